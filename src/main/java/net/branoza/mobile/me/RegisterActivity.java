/*
 * Registration screen where the user requests an SMS code for a phone number, then submits a
 * username, password and that code to create an account. sendSmsCode validates the number and
 * remembers it in phone; on a zero error code it starts a 60-second countdown that locks the send
 * button. submit checks that the phone field still matches the number the code was sent to and
 * validates the other fields. It then calls the plain register endpoint, or the platform register
 * endpoint when the starting intent carried a third-party openid. Success on either path finishes
 * the activity, and every request goes through HttpMethods with a subscriber that dismisses the
 * progress dialog.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import net.branoza.mobile.me.domain.BindkBean;
import net.branoza.mobile.me.domain.LoginBean;
import net.branoza.mobile.me.domain.SendSmsBean;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.service.JtsBackService;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.tv_sms)
    TextView tvSms;

    @BindView(R.id.et_sms_code)
    EditText etSmsCode;

    @BindView(R.id.et_username)
    EditText etUsername;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;
    @BindView(R.id.tv_btn_send_sms)
    TextView tvBtnSendSms;

    /**
     * Counts 60000 ms in 1000 ms steps. Each tick greys and disables the send button and shows the
     * whole seconds left, so 42700 ms left shows 42. onFinish restores the colored background and
     * enables the button for another request.
     */
    private CountDownTimer mSmsCountTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tvBtnSendSms.setBackgroundResource(R.drawable.bg_grey_radius);
            tvBtnSendSms.setEnabled(false);
            tvBtnSendSms.setText(getString(R.string.label_request_sms_code_after, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvBtnSendSms.setBackgroundResource(R.drawable.bg_1ba79b_radius);
            tvBtnSendSms.setEnabled(true);
            tvBtnSendSms.setText("重新发送");
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    /**
     * Extras passed here are read by initBundle, and a bundle holding the third-party openid
     * switches submit to the platform registration path.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Besides returning the title, this makes the title container visible. It also adds a text
     * view aligned to the right and to the title view's bottom, and tapping it opens LoginActivity
     * and closes this screen.
     */
    @Override
    protected String getTitleText() {
        mTitleViewContainer.setVisibility(View.VISIBLE);
        TextView tv = new TextView(this);
        tv.setText("登录");
        tv.setTextColor(Color.parseColor("#aaffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv.setPadding(Utils.dip2px(this, 20), 0, Utils.dip2px(this, 20), 0);
        tv.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, mTitleView.getId());
        mTitleViewContainer.addView(tv, lp);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(RegisterActivity.this);
                RegisterActivity.this.finish();
            }
        });

        return "注册";
    }

    @Override
    protected void initData() {
        // initBundle must run before any submit so that openid, token and platform are known when
        // the registration path is chosen.
        initBundle();
        // Assumes the submit button's background is a GradientDrawable; any other drawable type
        // makes this cast throw.
        GradientDrawable gd = (GradientDrawable) tvBtnSubmit.getBackground();
        gd.setCornerRadius(Utils.dip2px(this, 5));
        gd.setColor(getResources().getColor(R.color.colorPrimary));
    }

    @OnClick(R.id.tv_btn_send_sms)
    void sendSmsCode() {
        // Spaces are stripped, so a number typed in spaced groups is reduced to its digits. The
        // cleaned number is stored in phone, which submit later compares against.
        phone = etPhone.getText().toString().trim().replace(" ", "");
        if (!StringUtil.isMobilePhone(phone)) {
            Utils.toast(this, "请输入正确的手机号");
        } else {
            ApiAbstractSubscriber<SendSmsBean> subscriber = new ApiAbstractSubscriber<SendSmsBean>() {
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
                public void onNext(SendSmsBean sendSmsBean) {
                    // Only error_code "0" starts the countdown. Any other code shows the server's
                    // message and leaves the button usable.
                    if (sendSmsBean.error_code.equalsIgnoreCase("0")) {
                        mSmsCountTimer.start();
                    } else {
                        Utils.toast(RegisterActivity.this, sendSmsBean.error_msg);
                    }
                }
            };
            Utils.showEmptyProgress(this, false);
            // recnum carries the phone number to the SMS endpoint, the same key that both
            // registration requests use.
            Map map = Net.getCommonMap();
            map.put("recnum", phone);
            HttpMethods.getInstance().sendSms(map, subscriber);
        }
    }

    private String phone, username, password, smscode;

    @OnClick(R.id.tv_btn_submit)
    void submit() {
        username = etUsername.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        smscode = etSmsCode.getText().toString().trim();
        // Checks run in this order and only the first failure is shown. The phone comparison uses
        // the number from the last SMS request; if no code was requested, phone is null,
        // equalsIgnoreCase returns false and the mismatch message appears.
        if (StringUtil.isBlank(etPhone.getText().toString().trim())) {
            Utils.toast(this, "请输入正确的手机号");
        } else if (!etPhone.getText().toString().trim().replace(" ", "").equalsIgnoreCase(phone)) {
            Utils.toast(this, "请保证发短信手机号和输入的手机号一致!");
        } else if (StringUtil.isBlank(username)) {
            Utils.toast(this, "请输入用户名");
        } else if (username.length() > 15 || username.length() < 2) {
            Utils.toast(this, "请输入正确的用户名 长度2到15个字符 ");
        } else if (StringUtil.isBlank(smscode)) {
            Utils.toast(this, "请输入验证码");
        } else if (StringUtil.isBlank(password)) {
            Utils.toast(this, "请输入密码");
        } else if (password.length() < 6) {
            Utils.toast(this, "密码最小长度为6");
        } else {
            // A non-empty openid from the intent extras selects platform registration; otherwise
            // the plain register call is made.
            if (!TextUtils.isEmpty(openid)) {
                platformNewUser();
            } else simpleRegister();
        }

    }

    private void login(String phone, String password) {
        Subscriber<LoginBean> subscriber = new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean.error_code.equalsIgnoreCase("0")) {
                    SpUtils.saveUid(loginBean.uid);
                    SpUtils.saveUserName(loginBean.username);
                    SpUtils.saveUserEmail(loginBean.email);
                    JtsBackService.uploadDeviceId(RegisterActivity.this);
                    finish();
                } else {
                    Utils.toast(RegisterActivity.this, loginBean.error_msg);
                }
            }
        };
        Map map = Net.getCommonMap();
        map.put("username", phone);
        map.put("password", password);

        HttpMethods.getInstance().login(map, subscriber);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the send button after the activity is
        // destroyed.
        if (mSmsCountTimer != null)
            mSmsCountTimer.cancel();

    }

    private void simpleRegister() {
        ApiAbstractSubscriber<SendSmsBean> subscriber = new ApiAbstractSubscriber<SendSmsBean>() {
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
            public void onNext(SendSmsBean registerBean) {
                // On error_code "0" the server's message is shown as confirmation, then the device
                // id is uploaded before the screen closes.
                if (registerBean.error_code.equalsIgnoreCase("0")) {
                    Utils.toast(RegisterActivity.this, registerBean.error_msg);
                    JtsBackService.uploadDeviceId(RegisterActivity.this);
                    MANService manService = MANServiceProvider.getService();
                    // Analytics records the username just registered.
                    manService.getMANAnalytics().userRegister(username);
                    finish();
                } else {
                    Utils.toast(RegisterActivity.this, registerBean.error_msg);
                }
            }
        };
        // The request carries the phone from the SMS request rather than the field's current text,
        // though submit has already checked that they match.
        Map map = Net.getCommonMap();
        map.put("recnum", phone);
        map.put("username", username);
        map.put("password", password);
        map.put("smscode", smscode);
        Utils.showEmptyProgress(this, false);
        HttpMethods.getInstance().register(map, subscriber);
    }


    private String openid;
    private String platform;
    private String token;

    /**
     * Sends the same fields as simpleRegister plus openid, token and platform taken from the
     * intent extras.
     */
    private void platformNewUser() {
        Map map = Net.getCommonMap();
        map.put("recnum", phone);
        map.put("username", username);
        map.put("password", password);
        map.put("smscode", smscode);
        map.put("openid", openid);
        map.put("token", token);
        map.put("platform", platform);

        ApiAbstractSubscriber<BindkBean> subscriber = new ApiAbstractSubscriber<BindkBean>() {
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
            public void onNext(BindkBean loginBean) {
                // Success is judged by the exact message text rather than by an error code. Device
                // upload and analytics run only if SpUtils reports a logged-in user, and analytics
                // then uses the stored username.
                if ("注册成功".equals(loginBean.error_msg)) {
                    Utils.toast(RegisterActivity.this, loginBean.error_msg);
                    if (SpUtils.isLogging()) {
                        JtsBackService.uploadDeviceId(RegisterActivity.this);
                        MANService manService = MANServiceProvider.getService();
                        manService.getMANAnalytics().userRegister(SpUtils.getUsername());
                    }
                    finish();
                } else
                    Utils.toast(RegisterActivity.this, loginBean.error_msg);

            }
        };
        HttpMethods.getInstance().platformRegister(map, subscriber);
    }

    /**
     * Reads the third-party extras. When the activity was started without extras, mBundle stays
     * null and openid, token and platform remain null, which submit treats as the plain path.
     */
    private void initBundle() {
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            openid = mBundle.getString("qq_login_openid");
            token = mBundle.getString("qq_login_token");
            platform = mBundle.getString("third_login_platform");

        }

    }

    private Bundle mBundle;
}
