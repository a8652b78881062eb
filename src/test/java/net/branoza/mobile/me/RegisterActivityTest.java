/*
 * Exercises registration: the phone check before an SMS code is sent, the 60-second resend
 * countdown, refusal of a wrong code, a changed phone or a short password, and login plus the
 * device-id upload start after success. submit() is shared with QqSignInTest. The code to enter is
 * read back from the server by phone number.
 */
package net.branoza.mobile.me;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import net.branoza.mobile.R;
import net.branoza.mobile.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends MeTestBase {

    /** Types the form and submits it. */
    static void submit(RegisterActivity reg, String code, String username, String password) {
        type(reg, R.id.et_sms_code, code);
        type(reg, R.id.et_username, username);
        type(reg, R.id.et_pwd, password);
        tap(reg, R.id.tv_btn_submit);
    }

    /**
     * Makes a code that differs only in its sixth character, which wraps from '9' to '0' and
     * otherwise goes up by one; for example "482519" becomes "482510". Anything after the sixth
     * character is dropped. Codes shorter than six characters throw.
     */
    static String wrong(String code) {
        return code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
    }

    @Test
    public void aBadPhoneIsRefusedTheCodeIsSentAndCountedDownAndTheRightCodeRegisters() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        TextView send = reg.findViewById(R.id.tv_btn_send_sms);
        // Seven digits is refused before any code is sent, so the button stays enabled.
        type(reg, R.id.et_phone, "1390000");
        tap(reg, R.id.tv_btn_send_sms);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(send.isEnabled());

        // Typed with spaces, as a phone number often is.
        type(reg, R.id.et_phone, "139 1234 5678");
        tap(reg, R.id.tv_btn_send_sms);
        assertFalse(send.isEnabled());
        assertEquals("60秒后重新发送", send.getText().toString());
        String code = server.smsCode("13912345678");

        submit(reg, wrong(code), "新琴友", "secret88");
        assertEquals("验证码错误", toast());
        assertFalse(reg.isFinishing());
        assertFalse(SpUtils.isLogging());

        submit(reg, code, "新琴友", "secret88");
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        assertTrue(SpUtils.isLogging());
        assertEquals("新琴友", SpUtils.getUsername());
        assertTrue(startedServices().contains("_action.upload.device.id"));

        // Running the main looper 60 seconds ahead ends the countdown and re-enables the button.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals("重新发送", send.getText().toString());
    }

    @Test
    public void submitIsRefusedForAnotherPhoneThanTheCodeWasSentToAndForAShortPassword() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        type(reg, R.id.et_phone, "13912345678");
        tap(reg, R.id.tv_btn_send_sms);
        String code = server.smsCode("13912345678");
        // The code was sent to a different phone than the one now typed, so submission is refused.
        type(reg, R.id.et_phone, "13912345679");
        submit(reg, code, "新琴友", "secret88");
        assertEquals("请保证发短信手机号和输入的手机号一致!", toast());

        type(reg, R.id.et_phone, "13912345678");
        // Five characters is one below the minimum length of 6.
        submit(reg, code, "新琴友", "12345");
        assertEquals("密码最小长度为6", toast());
        assertFalse(reg.isFinishing());
        assertFalse(SpUtils.isLogging());
    }
}
