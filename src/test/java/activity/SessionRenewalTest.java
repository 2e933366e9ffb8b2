/*
 * Checks that the app's HTTP layer renews an expired session by itself only while the login flag
 * is set. With the flag on, a call that gets the expired answer is followed by one login with the
 * stored mobile and password, and the call then succeeds with a new token. With the flag off, the
 * expired answer reaches the caller and no login is sent. Each test stores a session, expires
 * every token at MallServer, then counts login requests in the server's request log.
 */
package activity;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.valvarel.mall.MainActivity;
import com.valvarel.mall.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

/** JudgeSessionInterceptor: an expired token answer ("000004") leads to a new login only while logged in. */
@RunWith(RobolectricTestRunner.class)
public class SessionRenewalTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    /**
     * Started once for the class; the freshApp rule resets its data to the seed before each test.
     */
    private static MallServer server;

    @BeforeClass
    public static void startServer() {
        server = MallServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // JUnit rules run before @Before methods, so the user is added after the rule's reset has
        // cleared the data.
        server.db().addUser("13900000001", "secret1");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Counts every request in the log whose path ends with the login endpoint.
     */
    private static long logins() {
        return server.requests().stream().filter(r -> r.endsWith("api/user/mobile/login")).count();
    }

    /**
     * Writes a live token from a direct server login under the app's own preference keys, plus the
     * credentials a renewal would use; loggedIn sets only the flag.
     */
    private static void storeSession(boolean loggedIn) {
        SharedPreferencesUtils.setString(app(), "sp_token", server.login("13900000001", "secret1"));
        SharedPreferencesUtils.setBoolean(app(), "LoginStateMall", loggedIn);
        SharedPreferencesUtils.setString(app(), "sp_username", "13900000001");
        SharedPreferencesUtils.setString(app(), "sp_password", "secret1");
    }

    @Test
    public void mainScreenShowsTheAccountAfterTheTokenExpired() {
        storeSession(true);
        server.expireTokens();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_mine).performClick();
        TextView name = main.findViewById(R.id.tv_mine_user_name);
        // waitFor keeps idling the main looper, because the answers arrive on io threads.
        waitFor("user name", () -> "用户0001".contentEquals(name.getText()));

        // At least one, since the main screen may send several calls that all meet the expired
        // token.
        assertTrue(logins() >= 1);
        // The token stored after renewal must be a live session at the server.
        assertNotNull(server.db().sessions.get(SharedPreferencesUtils.getString(app(), "sp_token", "")));
    }

    @Test
    public void expiredTokenIsRenewedWithStoredCredentials() {
        storeSession(true);
        String oldToken = SharedPreferencesUtils.getString(app(), "sp_token", "");
        server.expireTokens();

        BackResult<UserInfoBean> info = RetrofitHelper.getService(app()).getUserInfo().blockingFirst();

        assertEquals("000000", info.getRetCode());
        // Exactly one login, so the single call was renewed once and not retried in a loop.
        assertEquals(1, logins());
        String newToken = SharedPreferencesUtils.getString(app(), "sp_token", "");
        assertNotEquals(oldToken, newToken);
        assertNotNull(server.db().sessions.get(newToken));
    }

    @Test
    public void loggedOutCallKeepsTheExpiredAnswer() {
        storeSession(false);
        server.expireTokens();

        BackResult<UserInfoBean> info = RetrofitHelper.getService(app()).getUserInfo().blockingFirst();

        // The expired answer reaches the caller unchanged.
        assertEquals("000004", info.getRetCode());
        assertEquals(0, logins());
    }
}
