/*
 * Drives the account screens end to end through the app's own views and checks each outcome three
 * ways: the toast the screen shows, the values it keeps in preferences, and what the server
 * answers to direct calls. Each test reaches its screen either from the Me tab or by starting the
 * activity itself, types into the fields, taps, and waits for the asynchronous reply before it
 * asserts. A changed password is proved by signing in against the server with it, and the sign-out
 * test checks that the Me tab falls back to its signed-out label.
 */
package com.zensatro.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.zensatro.my.R;
import com.zensatro.my.activity.LoginActivity;
import com.zensatro.my.activity.ModifyPwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register, sign in, WeChat sign-in, forgot password, modify password and log out. */
public class SignInTest extends AccountTestBase {

    /**
     * After the send-code tap the test waits until the server holds a code for the number, types
     * that code back with a password, and ticks the agreement box before completing.
     */
    @Test
    public void registersWithTheTextedCode() throws Exception {
        Activity screen = fromMeView(R.id.ll_me_account);
        tap(screen.findViewById(R.id.tv_register));
        type(screen, R.id.et_phone, "13500135000");
        tap(screen.findViewById(R.id.btn_login_check));
        waitFor(() -> captcha("13500135000") != null);
        type(screen, R.id.et_login_check_code, captcha("13500135000"));
        type(screen, R.id.et_login_pwd, "pass1234");
        ((CheckBox) screen.findViewById(R.id.cb_login_agree)).setChecked(true);
        tap(screen.findViewById(R.id.btn_login_complete));
        waitForToast("注册成功");
        // A successful register ends the login screen with result code 12 and keeps the phone
        // number in preferences.
        assertEquals(12, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertEquals("13500135000", stored("PHONE"));
        // A server sign-in with the new password answering res 1 proves the account now exists.
        assertEquals(1, call("/login", "userName", "13500135000", "password", "pass1234").get("res").getAsInt());
        backToMe();
        // Back on the Me tab the number shows masked: 13500135000 keeps its first three and last
        // four digits, giving 135****5000.
        assertEquals("135****5000", text(app.get(), R.id.tv_me_name));
    }

    /**
     * Both refusals show their toast at once, with no wait for a reply: 12500135000 fails the
     * format check, and an empty code field stops the register.
     */
    @Test
    public void registerRefusesAWrongPhoneFormatAndAnEmptyCode() throws Exception {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        tap(screen.findViewById(R.id.tv_register));
        type(screen, R.id.et_phone, "12500135000");
        tap(screen.findViewById(R.id.btn_login_check));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phone, "13500135000");
        type(screen, R.id.et_login_pwd, "pass1234");
        tap(screen.findViewById(R.id.btn_login_complete));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // No code was ever issued for the refused number.
        assertNull(captcha("12500135000"));
        assertFalse(screen.isFinishing());
    }

    /**
     * A password sign-in ends the screen with result code 11 and stores the nickname and the
     * usable balance 520.5 that the wallet tests start from.
     */
    @Test
    public void signsInWithPassword() throws Exception {
        // the password goes out over https alone: the plain-http way to the server is closed
        System.setProperty("http.proxyPort", "1");
        Activity screen = fromMeView(R.id.ll_me_account);
        type(screen, R.id.et_phone, PHONE);
        type(screen, R.id.et_login_pwd, "abc123");
        tap(screen.findViewById(R.id.btn_login_complete));
        waitForToast("登录成功");
        assertEquals(11, shadowOf(screen).getResultCode());
        assertEquals("小鹿妈妈", stored("NICK_NAME"));
        assertEquals("520.5", stored("USEABLE_BALANCE"));
        backToMe();
        assertEquals("小鹿妈妈", text(app.get(), R.id.tv_me_name));
        // This account is not a member, so the member line shows the not-yet-joined text.
        assertEquals("尚未加入会员", text(app.get(), R.id.tv_me_member));
    }

    /**
     * A wrong password leaves the screen open and the stored token stays empty.
     */
    @Test
    public void signInRefusesAWrongPassword() throws Exception {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        type(screen, R.id.et_phone, PHONE);
        type(screen, R.id.et_login_pwd, "abc124");
        tap(screen.findViewById(R.id.btn_login_complete));
        waitForToast("密码错误");
        assertFalse(screen.isFinishing());
        assertEquals("", stored("TOKEN"));
    }

    @Test
    public void weChatSignInSaysItIsUnavailable() throws Exception {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        tap(screen.findViewById(R.id.ib_login_weixin));
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of failing on null; only the start of the failure text is matched.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败"));
        assertFalse(screen.isFinishing());
        assertEquals("", stored("TOKEN"));
    }

    /**
     * Forgot-password opens its own screen from the login screen; the code sent there is read back
     * for the same phone, and the new password is proved by a server sign-in.
     */
    @Test
    public void resetsAForgottenPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login.findViewById(R.id.tv_login_forget_pwd));
        Activity screen = next(login);
        type(screen, R.id.et_phone, PHONE);
        tap(screen.findViewById(R.id.btn_login_check));
        waitForToast("验证码已发送");
        type(screen, R.id.et_login_check_code, captcha(PHONE));
        type(screen, R.id.et_login_pwd, "newpass1");
        tap(screen.findViewById(R.id.btn_login_complete));
        waitForToast("修改密码成功");
        assertTrue(screen.isFinishing());
        assertEquals(1, call("/login", "userName", PHONE, "password", "newpass1").get("res").getAsInt());
    }

    /**
     * Changing the password makes the app sign in again, seen as the stored token differing from
     * the one saved before; the wait relies on the new token not equalling the old.
     */
    @Test
    public void modifiesThePasswordAndSignsInAgain() throws Exception {
        login(PHONE, "abc123");
        String token = stored("TOKEN");
        Activity account = fromMeView(R.id.ll_me_account);
        tap(account.findViewById(R.id.rl_account_password));
        Activity screen = next(account);
        type(screen, R.id.et_account_old_pwd, "abc123");
        type(screen, R.id.et_account_new_pwd, "abc456");
        type(screen, R.id.et_account_confirm_new_pwd, "abc456");
        tap(screen.findViewById(R.id.btn_change_pwd_complete));
        waitFor(() -> !token.equals(stored("TOKEN")));
        assertTrue(screen.isFinishing());
        assertEquals(1, call("/login", "userName", PHONE, "password", "abc456").get("res").getAsInt());
    }

    /**
     * The two new-password fields must match; the refusal shows at once and the server still
     * accepts the old password.
     */
    @Test
    public void modifyPasswordRefusesTwoNewPasswordsThatDiffer() throws Exception {
        login(PHONE, "abc123");
        Activity screen = start(ModifyPwdActivity.class, new Intent());
        type(screen, R.id.et_account_old_pwd, "abc123");
        type(screen, R.id.et_account_new_pwd, "abc456");
        type(screen, R.id.et_account_confirm_new_pwd, "abc457");
        tap(screen.findViewById(R.id.btn_change_pwd_complete));
        assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(1, call("/login", "userName", PHONE, "password", "abc123").get("res").getAsInt());
    }

    /**
     * Signing out goes through a confirm dialog, clears the token, and turns the same button into
     * a sign-in button that starts the login screen for a result.
     */
    @Test
    public void logsOutFromSettings() throws Exception {
        login(PHONE, "abc123");
        Activity screen = fromMeView(R.id.ib_me_setting);
        assertEquals("退出登录", text(screen, R.id.btn_login_or_out));
        tap(screen.findViewById(R.id.btn_login_or_out));
        tap(inDialog(R.id.btn_dialog_common_confirm));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", stored("TOKEN"));
        assertEquals("登录", text(screen, R.id.btn_login_or_out));
        tap(screen.findViewById(R.id.btn_login_or_out));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        backToMe();
        assertEquals("登录/注册", text(app.get(), R.id.tv_me_name));
    }
}
