/*
 * Screen for binding a third-party login to an existing account. start passes a Bundle whose
 * openid, token and platform extras initData copies into fields. login reads the trimmed username
 * and password, rejects empty ones and sends all five values with the common parameters to
 * platformBind. A response counts as success only by its exact message text. On success the
 * message is toasted; if SpUtils reports a login, the device id is uploaded and the analytics
 * account updated, and the screen closes. register forwards the same bundle to RegisterActivity
 * and closes this screen.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.me.domain.BindkBean;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.service.JtsBackService;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.Utils;

public class BindActivity extends BaseActivity {

    private String openid;

    private String token;

    private String platform;
    @BindView(R.id.et_username) EditText mUsernameEdit;
    @BindView(R.id.et_pwd) EditText mPasswordEdit;

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected String getTitleText() {
        // Besides returning the title, this makes the title bar container visible.
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "已有账号绑定";
    }

    @Override
    protected void initData() {
        initBundle();
    }

    @OnClick(R.id.tv_btn_submit)
    void login() {
        // Stored in fields declared further down rather than in locals.
        username = mUsernameEdit.getText().toString().trim();
        password = mPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Utils.toast(this, " 账号或密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Utils.toast(this, " 账号或密码不能为空");
            return;
        }

        Map map = Net.getCommonMap();
        // openid, token and platform stay null when the activity was started without extras.
        map.put("openid", openid);
        map.put("token", token);
        map.put("platform", platform);
        map.put("username", username);
        map.put("password", password);
        ApiAbstractSubscriber<BindkBean> subscriber = new ApiAbstractSubscriber<BindkBean>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, then the progress dialog is dismissed.
                super.onError(e);
                Utils.dismissProgress();
            }

            @Override
            public void onNext(BindkBean loginBean) {
                // Success is recognised only by this exact message text; any other message is
                // toasted and the screen stays open.
                if ("绑定成功".equals(loginBean.error_msg)) {
                    Utils.toast(BindActivity.this, loginBean.error_msg);
                    // Device id upload and analytics update run only when a login session exists,
                    // and use the stored username and uid rather than the response.
                    if (SpUtils.isLogging()) {
                        JtsBackService.uploadDeviceId(BindActivity.this);
                        MANService manService = MANServiceProvider.getService();
                        manService.getMANAnalytics().updateUserAccount(SpUtils.getUsername(), SpUtils.getUid());
                    }
                    finish();
                } else {
                    Utils.toast(BindActivity.this, loginBean.error_msg);
                }
            }
        };
        HttpMethods.getInstance().platformBind(map, subscriber);
    }

    private String username;

    private String password;
    @BindView(R.id.register)
    View register;
    private Bundle mBundle;

    @OnClick(R.id.register)
    void register() {
        // Passing the same bundle gives registration the same third-party extras; finishing means
        // back does not return here.
        RegisterActivity.start(this, mBundle);
        finish();
    }

    public void onClick() {
    }



    private void initBundle() {
        // getExtras is null when the intent had no extras, leaving the three fields null.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            openid = mBundle.getString("qq_login_openid");
            token = mBundle.getString("qq_login_token");
            platform = mBundle.getString("third_login_platform");
        }
    }
}
