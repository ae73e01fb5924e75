/*
 * Tests sign-in through the login page reached from the home screen's Me tab, against a local
 * account server. Setup writes that server's URL into the app's server_host preference and
 * registers the sign-in app with a launcher activity. WXAPIFactory.authCode supplies the code the
 * sign-in flow returns, and tearDown clears it. Network answers arrive off the main thread, so the
 * tests poll with await, and startNext turns each activity the app asked for into a running one.
 * installWeChat, await and startNext are public static so other tests can reuse them.
 */
package com.lorvaria.cleaner.module.mine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.lorvaria.cleaner.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import accountserver.AccountServer;
import com.lorvaria.cleaner.module.HomeActivity;
import org.robolectric.android.controller.ActivityController;
import unnamed.AdTimeStore;
import unnamed.AccountManager;
import unnamed.NetworkManager2;

/** WeChat sign-in from the Me tab's login page (route /account/login) through the WeChat stand-in and the account server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Local account server, created for each test and closed in tearDown.
     */
    private AccountServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);  // blankj keeps the first test's Application otherwise
        server = new AccountServer();
        // commit writes synchronously, so the host is stored before any activity reads it.
        app.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putString("server_host", server.url()).commit();
        installWeChat(app);
    }

    @After
    public void tearDown() {
        // authCode is static, so clearing it keeps one test's code from carrying into the next.
        WXAPIFactory.authCode = null;
        server.close();
    }

    /** WeChat present on the device, as the sign-in checks it (a launchable com.tencent.mm). */
    public static void installWeChat(Application app) {
        // Both a package and a launcher activity with an ACTION_MAIN/CATEGORY_LAUNCHER filter are
        // registered, so a launch intent for the package resolves rather than merely finding the
        // package.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = "com.tencent.mm";
        activity.name = launcher.getClassName();
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads) or 10 s pass. */
    public static void await(BooleanSupplier condition) {
        long end = SystemClock.uptimeMillis() + 10_000;
        long wallEnd = System.currentTimeMillis() + 10_000;
        // The loop is bounded by wall-clock time because the answers come from real threads. Each
        // pass idles the main looper and sleeps 20 ms, so it runs about 500 passes at most.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < wallEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and skips the final idle.
                return;
            }
        }
        // A last idle runs whatever the answer posted; running out of time is not an error here,
        // and the caller's assertions decide the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the next activity the app asked for, as Android would. */
    public static Activity startNext(Application app) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        // The class comes from the intent's component name; asSubclass throws ClassCastException
        // if it is not an Activity.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Kept so the sign-in test can pause and resume the home screen and read its refreshed Me
     * account line.
     */
    private ActivityController<HomeActivity> home;

    /** The home screen with its Me tab (as cached from the server), and from there the login page. */
    private Activity openLoginPage() throws Exception {
        // A single cached tab, Me, with type 1 and id 1, so the home screen builds its Me page
        // from the cache.
        AdTimeStore.saveTabs("[{\"clientFakeId\":1,\"audit\":false,\"iconSelected\":\"\",\"iconUnSelect\":\"\",\"id\":1,"
                + "\"index\":0,\"title\":\"Me\",\"type\":1,\"url\":\"\"}]");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView account = home.get().findViewById(R.id.me_account);
        // While signed out, the account line shows the sign-in label; tapping it requests the
        // login activity.
        assertEquals(app.getString(R.string.login_wechat), account.getText().toString());
        account.performClick();
        Activity login = startNext(app);
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    @Test
    public void weChatSignInStoresTheServersUserAndSignOutForgetsIt() throws Exception {
        Activity login = openLoginPage();
        TextView status = login.findViewById(R.id.login_status);
        assertEquals(login.getString(R.string.login_signed_out), status.getText().toString());

        // The code the sign-in screen hands back, which the server turns into an account.
        WXAPIFactory.authCode = "auth-code-1";
        login.findViewById(R.id.login_wechat).performClick();
        // The sign-in screen must actually run for the code to reach the app.
        startNext(app);  // WeChat's sign-in screen
        await(AccountManager::isLoggedIn);

        assertEquals(1, server.accountCount());
        UserInfoBean user = NetworkManager2.getInstance().getAccountService().getUserInfo();
        // The token the app stored must map to an account on the server, which shows it came from
        // this sign-in.
        AccountServer.Account account = server.accountOfToken(user.accessToken);
        assertNotNull("the stored token is the server's", account);
        assertTrue(user.bindWeixinFlag);
        assertEquals(login.getString(R.string.login_signed_in, account.weixinName), status.getText().toString());
        // Pausing and resuming makes the home screen reread the sign-in state for its account
        // line.
        home.pause().resume();
        assertEquals(login.getString(R.string.login_signed_in, account.weixinName),
                ((TextView) home.get().findViewById(R.id.me_account)).getText().toString());

        Button logout = login.findViewById(R.id.login_logout);
        logout.performClick();
        // Checked without await, so sign-out takes effect on the main thread right away.
        assertFalse(AccountManager.isLoggedIn());
        assertEquals(login.getString(R.string.login_signed_out), status.getText().toString());

        // the same WeChat user signs in again: same account, new token
        WXAPIFactory.authCode = "auth-code-1";
        login.findViewById(R.id.login_wechat).performClick();
        startNext(app);
        await(AccountManager::isLoggedIn);
        // The same code signs in the same user, so the count stays at 1 and the user id matches
        // the first sign-in.
        assertEquals(1, server.accountCount());
        assertEquals(account.userId, NetworkManager2.getInstance().getAccountService().getUserInfo().userId);
    }

    @Test
    public void cancelledWeChatSignInLeavesTheUserSignedOut() throws Exception {
        Activity login = openLoginPage();
        // No auth code is set here, because it starts null and tearDown clears it, so the sign-in
        // screen returns without a code.
        login.findViewById(R.id.login_wechat).performClick();
        Activity weChat = startNext(app);
        // The failure appears as a toast, which is what the wait watches for.
        await(() -> ShadowToast.getLatestToast() != null);

        assertTrue(weChat.isFinishing());
        assertFalse(AccountManager.isLoggedIn());
        assertEquals(0, server.accountCount());
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // The button is enabled again, so the user can retry.
        assertTrue(login.findViewById(R.id.login_wechat).isEnabled());
    }

    @Test
    public void recreatedLoginPageKeepsOneLoginScreen() {
        // recreate destroys and rebuilds the activity, and the fragment manager restores its
        // fragments; counting checks that no second LoginFragment is added on top of the restored
        // one.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int screens = 0;
        for (androidx.fragment.app.Fragment fragment : login.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) screens++;
        }
        assertEquals(1, screens);
    }
}
