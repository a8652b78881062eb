/*
 * Drives LoginActivity through three submissions in one session. A blank password is refused with
 * a toast, and a wrong one leaves the user logged out and the screen open. The right one finishes
 * the screen, stores uid, name and cookies, and starts the device-id upload service.
 */
package net.branoza.mobile.me;

import net.branoza.mobile.R;
import net.branoza.mobile.util.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends MeTestBase {

    @Test
    public void blankAndWrongPasswordAreRefusedAndTheRightOneLogsInAndBindsPush() {
        LoginActivity login = open(LoginActivity.class, null);
        submitAccount(login, "zhangsan", "   ");
        assertEquals(" 账号或密码不能为空", toast());

        submitAccount(login, "zhangsan", "guitar999");
        assertEquals("登录失败，用户名或密码错误", toast());
        assertFalse(SpUtils.isLogging());
        assertFalse(login.isFinishing());
        // Drains the started-service queue so the final check sees only services the successful
        // login started.
        startedServices();

        submitAccount(login, "zhangsan", "guitar123");
        assertTrue(login.isFinishing());
        assertTrue(SpUtils.isLogging());
        assertEquals("1", SpUtils.getUid());
        assertEquals("zhangsan", SpUtils.getUsername());
        assertFalse(SpUtils.getAllCookies().isEmpty());
        assertTrue(startedServices().contains("_action.upload.device.id"));
    }
}
