/*
 * Shows a full-screen splash image and attaches an Alimama MMU welcome ad over it, moving on to
 * MainActivity when that ad closes. onCreate builds the image view and then calls setupMMU, which
 * fills WelcomeProperties with the dialog style, animation, container view, account channel and
 * the listener, then attaches them to the SDK instance from the factory. The listener only logs
 * events, except for the close callback, which navigates onward. onActivityResult uses mmuSDK,
 * which is assigned in setupMMU, so it relies on onCreate having run first.
 */
package net.branoza.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUWelcomeListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.alimama.mobile.sdk.config.WelcomeProperties;
import com.alimama.mobile.sdk.config.system.MMLog;

import net.branoza.mobile.R;

public class WelcomeActivity extends Activity {

    private MMUSDK mmuSDK;


    ImageView frame;

    /**
     * Each callback logs its event; onWelcomeClose is the only one that changes screens.
     */
    MMUWelcomeListener adsMogoWelcomeListener = new MMUWelcomeListener() {

        @Override
        public void onWelcomeClickAd() {
            MMLog.i("开屏广告被点击，只记录一次");
        }

        @Override
        public void onWelcomeRealClickAd() {
            MMLog.i("开屏广告被点击");
        }

        @Override
        public void onWelcomeError(String err) {
            MMLog.i("开屏广告展示失败，error:" + err);
        }

        @Override
        public void onWelcomeSucceed() {
            MMLog.i("开屏广告展示成功");
        }

        @Override
        public void onWelcomeClose() {
            MMLog.i("开屏广告关闭");
            // finish removes the splash from the back stack, so pressing Back in MainActivity does
            // not return here.
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }

        @Override
        public void onRequestAdSuccess(MMUAdInfo adInfo) {
            MMLog.i("开屏广告请求成功，使用数据接口时adInfo数据对象");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title and fullscreen window settings above come before setContentView, because
        // requestWindowFeature must be called before any content is added.
        frame = new ImageView(WelcomeActivity.this);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setImageResource(R.drawable.splash0);
        // FIT_XY stretches the splash drawable to fill the screen without keeping its aspect
        // ratio.
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(frame);

        String slotId = "YOUR_WELCOME_SLOT_ID";
        setupMMU(WelcomeActivity.this, slotId);
    }


    private void setupMMU(Activity activity, String slotId) {
        // The SDK object is kept in a field so onActivityResult can pass results to it later.
        mmuSDK = MMUSDKFactory.getMMUSDK();
        WelcomeProperties properties = new WelcomeProperties(activity, slotId, adsMogoWelcomeListener);

        //设置弹窗的style
        properties.setStyle(R.style.welcome_dialog_style);
        //设置弹窗的动画
        properties.setAnimations(R.style.welcome_dialog_animation);
        // The layout is inflated without a parent and is never added to this activity's view; it
        // is only handed to the properties.
        ViewGroup handleContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.welcome, null);
        properties.setWelcomeContainer(handleContainer);
        //设置所属渠道
        properties.setAcct(MmuProperties.ACCT.VIEW);
        // attach is called last, after every property has been set.
        mmuSDK.attach(properties);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass only sees the result when the SDK method returns false, meaning the SDK
        // did not take it.
        if (!mmuSDK.accountServiceHandleResult(requestCode, resultCode, data, WelcomeActivity.this))
            super.onActivityResult(requestCode, resultCode, data);
    }


}
