/*
 * Robolectric tests that drive the login, registration and password-reset screens against an
 * in-process MallServer. They check the screens' toasts and navigation as well as the users,
 * sessions and requests the server records. The server starts once for the class, and the freshApp
 * rule wraps each test. Helpers type into fields, tap buttons and use waitFor for asynchronous
 * answers; captcha and SMS codes are read from what the server recorded, so every flow runs
 * without real messages.
 */
package activity;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.valvarel.mall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

/** Log in, register and forgotten password, from the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    private static MallServer server;

    @BeforeClass
    public static void startServer() {
        // One server serves the whole class; tests add users to its db and read its recorded
        // requests, captchas and SMS codes.
        server = MallServer.start();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the app's shared preferences, where login stores its token, user name and password; a
     * missing key reads as empty.
     */
    private static String sp(String key) {
        return SharedPreferencesUtils.getString(app(), key, "");
    }

    private static ZhlLoginActivity openLogin() {
        // setup takes the activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(ZhlLoginActivity.class, new Intent(app(), ZhlLoginActivity.class)).setup().get();
    }

    /** Types into the login screen and taps the login button; waits until the screen closes or toasts. */
    private static void logIn(ZhlLoginActivity login, String mobile, String password) {
        // Sleeping 600 ms clears that window even when logIn follows another tap closely, as with
        // the two attempts in forgottenPasswordIsReplaced.
        try { Thread.sleep(600); } catch (InterruptedException e) { throw new AssertionError(e); } // the button takes one tap per 500 ms
        // Cleared so the wait below reacts only to a toast from this attempt.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.mAccountEt)).setText(mobile);
        ((EditText) login.findViewById(R.id.mPasswordEt)).setText(password);
        tap(login.findViewById(R.id.mLoginButton));
        // Success closes the screen and failure shows a toast, so either one ends the wait.
        waitFor("login answer", () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void logInStoresTokenAndState_emptyPasswordIsRefused() {
        server.db().addUser("13900000001", "secret1");
        ZhlLoginActivity login = openLogin();
        ZhlButtonView button = login.findViewById(R.id.mLoginButton);

        ((EditText) login.findViewById(R.id.mAccountEt)).setText("13900000001");
        // With only the number entered, the tap must not reach the server: the button stays
        // disabled and no login request is recorded.
        tap(button);
        assertFalse("an empty password keeps the button off", button.isEnabled());
        assertFalse(login.isFinishing());
        assertFalse(server.requests().toString().contains("api/user/mobile/login"));

        logIn(login, "13900000001", "secret1");
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The saved token must map to a server session for this number, which ties the stored
        // token to a real login.
        assertEquals("13900000001", server.db().sessions.get(sp("sp_token")).mobile);
        assertTrue(SharedPreferencesUtils.getBoolean(app(), "LoginStateMall", false));
        assertEquals("13900000001", sp("sp_username"));
        // The password is stored in preferences exactly as typed.
        assertEquals("secret1", sp("sp_password"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        server.db().addUser("13900000001", "secret1");
        ZhlLoginActivity login = openLogin();
        logIn(login, "13900000001", "wrong11");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtils.getBoolean(app(), "LoginStateMall", false));
        assertEquals("", sp("sp_token"));
    }

    /** Fills the captcha dialog the screen opened with the text the server drew, and confirms. */
    private static DialogFragment dialogOf(AppCompatActivity screen) {
        // Returns the first DialogFragment in the screen's fragment manager, or null when none is
        // attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static void answerCaptcha(AppCompatActivity screen, String type) {
        // Waits until the server has drawn a captcha of this type and the dialog is attached,
        // since either can come first.
        waitFor("captcha " + type, () -> server.lastCaptcha(type) != null && dialogOf(screen) != null);
        Fragment dialog = dialogOf(screen);
        ((EditText) dialog.getView().findViewById(R.id.et_wright_code)).setText(server.lastCaptcha(type));
        dialog.getView().findViewById(R.id.dialog_btn_sure).performClick();
    }

    @Test
    public void registerThenLogIn() {
        String phone = "13900000002";
        ZhlLoginActivity login = openLogin();
        login.findViewById(R.id.mRegisterBtn).performClick();
        ZhlRegisterActivity register = next(login, ZhlRegisterActivity.class);

        ((EditText) register.findViewById(R.id.mPhoneEt)).setText(phone);
        register.findViewById(R.id.mSentCodeTv).performClick();
        // The type registered names the sign-up captcha; the reset flow uses findpwd.
        answerCaptcha(register, "registered");
        waitFor("SMS code", () -> server.lastSms(phone) != null);
        // Waiting for the dialog to close as well as for the SMS keeps the next step from running
        // while the dialog is still shown.
        waitFor("dialog closed", () -> dialogOf(register) == null);

        ((EditText) register.findViewById(R.id.mVerifyCodeEt)).setText(server.lastSms(phone));
        tap(register.findViewById(R.id.mRegisterBtn));
        ZhlSetPassWordActivity setPassword = next(register, ZhlSetPassWordActivity.class);
        // The registration screen closes once it hands over to password setting.
        assertTrue(register.isFinishing());

        ((EditText) setPassword.findViewById(R.id.mPasswordEt)).setText("newpass1");
        ((EditText) setPassword.findViewById(R.id.mConfirmPasswordEt)).setText("newpass1");
        setPassword.findViewById(R.id.mRegisterButton).performClick();
        ZhlLoginActivity back = next(setPassword, ZhlLoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The server now holds the password chosen on the set-password screen for the new number.
        assertEquals("newpass1", server.db().userByMobile(phone).password);

        // Logs in from the login screen that set-password returned to.
        logIn(back, phone, "newpass1");
        assertTrue(back.isFinishing());
        assertEquals(phone, server.db().sessions.get(sp("sp_token")).mobile);
    }

    @Test
    public void alreadyRegisteredNumberGetsNoCode() {
        server.db().addUser("13900000001", "secret1");
        ZhlRegisterActivity register = Robolectric.buildActivity(ZhlRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.mPhoneEt)).setText("13900000001");
        register.findViewById(R.id.mSentCodeTv).performClick();
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("此号码已经注册", ShadowToast.getTextOfLatestToast());
        // No dialog opens and the server draws no captcha, so the number is checked before the
        // captcha step.
        assertNull(dialogOf(register));
        assertNull(server.lastCaptcha("registered"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        String phone = "13900000003";
        server.db().addUser(phone, "oldpass1");
        ZhlLoginActivity login = openLogin();
        login.findViewById(R.id.mForgetPasswordButton).performClick();
        ZhlForgetPasswordStep1Activity step1 = next(login, ZhlForgetPasswordStep1Activity.class);

        ((EditText) step1.findViewById(R.id.mPhoneEt)).setText(phone);
        tap(step1.findViewById(R.id.mForgetPasswordButton));
        ZhlForgetPasswordStep2Activity step2 = next(step1, ZhlForgetPasswordStep2Activity.class);

        step2.findViewById(R.id.mSentCodeTv).performClick();
        answerCaptcha(step2, "findpwd");
        TextView info = step2.findViewById(R.id.mPhoneEt);
        // Once the code is sent, the step-2 phone field shows the sent-code message followed by
        // the number.
        waitFor("code sent", () -> info.getText().toString().startsWith("已发送验证码到"));
        assertEquals("已发送验证码到" + phone, info.getText().toString());

        ((EditText) step2.findViewById(R.id.mVerifyCodeEt)).setText(server.lastSms(phone));
        tap(step2.findViewById(R.id.mForgetPasswordButton));
        ZhlForgetPasswordStep3Activity step3 = next(step2, ZhlForgetPasswordStep3Activity.class);

        ((EditText) step3.findViewById(R.id.mPasswordEt)).setText("newpass2");
        ((EditText) step3.findViewById(R.id.mConfirmPasswordEt)).setText("newpass2");
        tap(step3.findViewById(R.id.mForgetPasswordButton));
        ZhlLoginActivity back = next(step3, ZhlLoginActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass2", server.db().userByMobile(phone).password);

        // The old password must fail before the new one is accepted.
        logIn(back, phone, "oldpass1");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        logIn(back, phone, "newpass2");
        assertTrue(back.isFinishing());
    }

    @Test
    public void unknownNumberCannotResetPassword() {
        ZhlForgetPasswordStep1Activity step1 = Robolectric.buildActivity(ZhlForgetPasswordStep1Activity.class).setup().get();
        ((EditText) step1.findViewById(R.id.mPhoneEt)).setText("13900000009");
        tap(step1.findViewById(R.id.mForgetPasswordButton));
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The number was never added to the server's db, so step 1 refuses it with a toast.
        assertEquals("此号码还没注册过", ShadowToast.getTextOfLatestToast());
    }
}
