/*
 * Username and password login screen. getTitleText sets the title and adds a register text button
 * to the title bar that opens RegisterActivity and closes this screen. initData rounds and colours
 * the submit button's background. login validates the trimmed input, shows a progress dialog and
 * posts to HttpMethods.login. On error code "0" it stores uid, username and email in SpUtils,
 * uploads the device id, updates the analytics account and finishes; otherwise it toasts the
 * server's message. The QQ button opens a QQ connect login page in CallBackWebActivity and closes
 * this screen.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.me.domain.LoginBean;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.service.JtsBackService;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

public class LoginActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTitleText() {
        // Besides returning the title, this makes the title bar container visible and adds the
        // register button to it.
        mTitleViewContainer.setVisibility(View.VISIBLE);
        TextView tv = new TextView(this);
        tv.setText("注册");
        // Semi-transparent white: alpha 0xaa over full white.
        tv.setTextColor(Color.parseColor("#aaffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv.setPadding(Utils.dip2px(this, 20), 0, Utils.dip2px(this, 20), 0);
        tv.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sits at the right edge with its bottom aligned to the title view's bottom.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, mTitleView.getId());
        // Each call adds another view to the container.
        mTitleViewContainer.addView(tv, lp);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(LoginActivity.this);
                // Finishing means back from registration does not return to the login screen.
                finish();
            }
        });
        return "登录";
    }

    @Override
    protected void initData() {
        // The cast requires the submit button's background to be a GradientDrawable, as a shape
        // drawable is; any other background throws.
        GradientDrawable gd = (GradientDrawable) tvBtnSubmit.getBackground();
        gd.setCornerRadius(Utils.dip2px(this, 5));
        gd.setColor(getResources().getColor(R.color.colorPrimary));
    }

    @OnClick(R.id.tv_btn_submit)
    void login() {
        final String username = etUsername.getText().toString().trim();
        final String pwd = etPwd.getText().toString().trim();
        // Checked on the trimmed values, so input made only of spaces is rejected.
        if (StringUtil.isBlank(username) || StringUtil.isBlank(pwd)) {
            Utils.toast(this, " 账号或密码不能为空");
            return;
        }
        ApiAbstractSubscriber<LoginBean> subscriber = new ApiAbstractSubscriber<LoginBean>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.dismissProgress();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                // Only error code "0" is success; any other code leaves the screen open and toasts
                // error_msg.
                if (loginBean.error_code.equalsIgnoreCase("0")) {
                    SpUtils.saveUid(loginBean.uid);
                    SpUtils.saveUserName(loginBean.username);
                    SpUtils.saveUserEmail(loginBean.email);
                    //登录上传deviceid
                    JtsBackService.uploadDeviceId(LoginActivity.this);
                    MANService manService = MANServiceProvider.getService();
                    manService.getMANAnalytics().updateUserAccount(loginBean.username, loginBean.uid);
                    // Returning here skips the failure toast below.
                    finish();
                    return;
                }
                Utils.toast(LoginActivity.this, loginBean.error_msg);
            }
        };
        Map map = Net.getCommonMap();
        map.put("username", username);
        map.put("password", pwd);
        // The dialog shown here is dismissed by the subscriber's onCompleted or onError.
        Utils.showEmptyProgress(this, false);
        HttpMethods.getInstance().login(map, subscriber);
    }

    @OnClick(R.id.qqLogin)
    public void onClick() {
        // A fixed path and query are appended to the forum base address to reach the QQ connect
        // login entry.
        String QQdomain = "https://www.forum.example";
        CallBackWebActivity.start(this, QQdomain + "/source/plugin/bigapp/api/qqconnect/connect.php?mod=login&op=init&referer=forum.php&statfrom=login_simple", "QQ登录");
        finish();
    }
}
