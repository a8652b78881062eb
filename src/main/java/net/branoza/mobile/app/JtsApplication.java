/*
 * The application object. In onCreate it stores itself in a static field and then sets up, in
 * order, the logger, screen-size measurement on a background thread, analytics and push
 * registration, and the ad SDK and media player. Other code reaches the running application
 * through getInstance and shares one HTTP client through getOkHttpClient. The screen size goes
 * into static fields of Utils. Registering for push uploads the device id on success.
 */
package net.branoza.mobile.app;

import android.content.Context;
import android.graphics.Point;
import android.support.multidex.MultiDexApplication;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alivc.player.AccessKey;
import com.alivc.player.AccessKeyCallback;
import com.alivc.player.AliVcMediaPlayer;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.activity.WelcomeActivity;
import net.branoza.mobile.service.JtsBackService;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.util.Utils;

import okhttp3.OkHttpClient;

public class JtsApplication extends MultiDexApplication {
    /**
     * Set to this object in onCreate, and read by getInstance.
     */
    public static JtsApplication instance=null;
    public static final String LOG_TAG ="jts";
    public static OkHttpClient okHttpClient=null;


    /**
     * Once onCreate has run, this returns the running application that onCreate stored.
     */
    public static JtsApplication getInstance() {
        if (instance==null){
            instance=new JtsApplication();
        }
        return instance;
    }


    /**
     * LogLevel.NONE turns off all Logger output, including the push success and failure messages
     * below. methodCount(3) would print three stack frames for each message if logging were on.
     */
    public void initLogger() {
        // 初始化Logcat输出工具
        Logger
                .init(LOG_TAG)                 // default PRETTYLOGGER or use just init()
                .methodCount(3)                 // default 2
                .hideThreadInfo()               // default shown
                .logLevel(LogLevel.NONE)        // default LogLevel.FULL
                .methodOffset(0);               // default 0
    }
    public void initUtils(){

        // The screen size is measured on a new thread, so Utils.screen_width and screen_height are
        // only filled in once that thread has run, not when onCreate returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取屏幕大小
                WindowManager wm = (WindowManager) JtsApplication.this.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                // getSize fills the point with the display's width and height in pixels.
                display.getSize(size);
                Utils.screen_width = size.x;
                Utils.screen_height = size.y;
            }
        }).start();


    }

    /**
     * Starts analytics first, then the vendor push registration. The cloud push service is
     * initialised before it is fetched and registered.
     */
    public void initAliyunComponent(){
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().init(this, this);
        HuaWeiRegister.register(getInstance());
        PushServiceFactory.init(this);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous. On success the device id is uploaded through
        // JtsBackService; on failure the error code and message are only logged.
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.e("init cloudchannel success"+response);
                JtsBackService.uploadDeviceId(JtsApplication.getInstance());
            }

            @Override
            public void onFailed(String responseCode, String responseMessage) {
                Logger.e("init cloudchannel failed -- errorcode:" + responseCode + " -- errorMessage:" + responseMessage);
            }
        });
    }


    /**
     * Registers three activities with the ad SDK, then initialises the media player with a
     * callback that supplies the access key when it is asked for one.
     */
    public void initAFP(){
        MMUSDKFactory.getMMUSDK().init(getInstance());
        MMUSDKFactory.registerAcvitity(WelcomeActivity.class);
        MMUSDKFactory.registerAcvitity(ScoreDetailActivity.class);
        MMUSDKFactory.registerAcvitity(MainActivity.class);
        AliVcMediaPlayer.init(getApplicationContext(), "video_live",
                new AccessKeyCallback() {
                    public AccessKey getAccessToken() {
                        return new AccessKey("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
                    }

                });

    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the init calls, because initAliyunComponent and initAFP call
        // getInstance and need it to return this object.
        instance=this;
        initLogger();
        initUtils();
        //初始化阿里云组件
        initAliyunComponent();
        initAFP();
    }

    /**
     * Created on the first call and reused by every later call.
     */
    public static OkHttpClient getOkHttpClient(){
        if (okHttpClient==null)
            okHttpClient=new OkHttpClient();
        return okHttpClient;
    }


}
