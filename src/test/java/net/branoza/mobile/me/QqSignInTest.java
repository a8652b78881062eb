/*
 * Walks QQ sign-in end to end. The login screen opens CallBackWebActivity and finishes. signIn
 * performs the provider's callback over HTTP and hands the final URL to the web view's client. An
 * unbound QQ account is sent to BindActivity, where it can be bound to an existing account or go
 * on to registration. Once bound, a second sign-in logs straight in without starting another
 * screen.
 */
package net.branoza.mobile.me;

import android.content.Intent;
import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.branoza.mobile.R;
import net.branoza.mobile.util.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QqSignInTest extends MeTestBase {

    /** Opens QQ sign-in from the login screen, as the user does. */
    static CallBackWebActivity openSignInPage() {
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, R.id.qqLogin);
        Intent page = started(login, CallBackWebActivity.class);
        // The login screen closes as soon as it hands off to the web page.
        assertTrue(login.isFinishing());
        return open(CallBackWebActivity.class, page);
    }

    /**
     * Signs in on the stand-in QQ page as a browser would (the form's GET, following its redirect)
     * and hands the page's callback URL to the web view's client, which the web view would ask.
     */
    static void signIn(CallBackWebActivity page, String account) throws IOException {
        // HttpURLConnection follows the server's redirect on its own. After the stream is read,
        // getURL() is the redirect target, and that is the callback URL passed on below.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + "source/plugin/bigapp/api/qqconnect/connect.php?mod=callback&account=" + account).openConnection();
        c.getInputStream().close();
        WebView web = page.findViewById(R.id.web_view);
        // True means the client took over the callback URL instead of letting the web view load
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, c.getURL().toString()));
        settle();
    }

    @Test
    public void anUnboundQqAccountIsBoundToAnExistingAccountAndThenSignsStraightIn() throws IOException {
        CallBackWebActivity page = openSignInPage();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl()
                .contains("qqconnect/connect.php?mod=login"));
        signIn(page, "qq_lisi");
        assertTrue(page.isFinishing());
        // An unbound account is not logged in yet; the page finishes and starts BindActivity.
        assertFalse(SpUtils.isLogging());
        BindActivity bind = open(BindActivity.class, started(page, BindActivity.class));

        // A wrong password keeps the bind screen open so the user can retry.
        submitAccount(bind, "lisi", "guitar000");
        assertEquals("用户名或密码错误", toast());
        assertFalse(bind.isFinishing());

        submitAccount(bind, "lisi", "guitar456");
        assertEquals("绑定成功", toast());
        assertTrue(bind.isFinishing());
        // Binding logs in as the existing account, uid "2".
        assertEquals("2", SpUtils.getUid());
        assertTrue(SpUtils.isLogging());

        SpUtils.loginOut();
        startedServices();
        page = openSignInPage();
        signIn(page, "qq_lisi");
        // Now that it is bound, no bind screen is started and the session is restored directly.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
        assertTrue(SpUtils.isLogging());
        assertEquals("lisi", SpUtils.getUsername());
        assertTrue(startedServices().contains("_action.upload.device.id"));
    }

    @Test
    public void anUnboundQqAccountCanRegisterANewAccount() throws IOException {
        CallBackWebActivity page = openSignInPage();
        signIn(page, "qq_newbie");
        BindActivity bind = open(BindActivity.class, started(page, BindActivity.class));
        tap(bind, R.id.register);
        Intent next = started(bind, RegisterActivity.class);
        // The register screen is told the sign-in platform was "qq", so the new account gets bound
        // to it.
        assertEquals("qq", next.getStringExtra("third_login_platform"));
        RegisterActivity reg = open(RegisterActivity.class, next);

        type(reg, R.id.et_phone, "13912345678");
        tap(reg, R.id.tv_btn_send_sms);
        // Uses the code the server recorded for that phone.
        RegisterActivityTest.submit(reg, server.smsCode("13912345678"), "qq新人", "secret88");
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        assertTrue(SpUtils.isLogging());
        assertEquals("qq新人", SpUtils.getUsername());

        SpUtils.loginOut();
        // The new account is now bound, so signing in with QQ again logs in as it.
        signIn(openSignInPage(), "qq_newbie");
        assertEquals("qq新人", SpUtils.getUsername());
    }
}
