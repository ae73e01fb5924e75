package com.lorvaria.cleaner.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.activity.PermissionActivity;
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean;
import com.lorvaria.cleaner.module.mine.account.LoginActivity;
import com.lorvaria.cleaner.module.mine.account.LoginTest;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;

import accountserver.AccountServer;
import unnamed.ARouterFacade;
import unnamed.AccountManager;
import unnamed.RoutePaths;
import wendu.dsbridge.DWebView;

/**
 * A page in the app's web screen (route /web/CommonWebViewActivity) calling each group of the JS bridge as DSBridge
 * pages do: window._dsbridge.call(method, {data, _dscbstub}), the answer coming back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private Application app;
    private AccountServer server;
    private CommonWebViewActivity screen;
    private ShadowWebView page;
    private DWebView.Bridge bridge;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        server = new AccountServer();
        app.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putString("server_host", server.url()).commit();
        ARouterFacade.getInstance().build(RoutePaths.COMMON_WEB_ACTIVITY_PATH)
                .withString(CommonWebViewFragment.KEY_URL, "about:blank")
                .withString(CommonWebViewFragment.KEY_TITLE, "Tasks")
                .navigation(app);
        screen = (CommonWebViewActivity) LoginTest.startNext(app);
        page = shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view));
        bridge = (DWebView.Bridge) page.getJavascriptInterface(DWebView.BRIDGE_NAME);
        assertNotNull("the page reaches the bridge", bridge);
        assertEquals("about:blank", page.getLastLoadedUrl());
    }

    @After
    public void tearDown() {
        WXAPIFactory.authCode = null;
        server.close();
    }

    /** The page calls method with data; returns the call's direct return value. */
    private Object call(String method, String data) throws Exception {
        String ret = bridge.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject result = new JSONObject(ret);
        assertEquals(method + " was found", 0, result.getInt("code"));
        return result.opt("data");
    }

    /** The last answer the page's callback got. */
    private String answer() throws Exception {
        String script = page.getLastEvaluatedJavascript();
        assertNotNull("an answer reached the page", script);
        String start = "window.cb(";
        int from = script.indexOf(start) + start.length();
        return (String) new JSONTokener(script.substring(from)).nextValue();
    }

    private static String inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!inflater.finished()) {
            out.write(buf, 0, inflater.inflate(buf));
        }
        return out.toString("UTF-8");
    }

    @Test
    public void pageReachesEachGroupOfTheBridge() throws Exception {
        // page control: loading page, covered title bar (answers the bar heights in dp)
        call("showLoadingPage", "{}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_loading).getVisibility());
        call("hideLoadingPage", "{}");
        assertEquals(View.GONE, screen.findViewById(R.id.web_loading).getVisibility());
        call("updateCoveredTitleBar", "{}");
        assertEquals("{\"\":48}", answer());

        // device info: installed apps
        call("isAppInstall", "{\"\":\"" + app.getPackageName() + "\"}");
        assertEquals("{\"\":1}", answer());
        call("isAppInstall", "{\"\":\"com.example.absent\"}");
        assertEquals("{\"\":0}", answer());

        // ads: the page asks for an ad; with no ad server to answer, it hears that the load failed (state 2)
        call("loadAdSdk", "{\"\":\"30001\"}");
        LoginTest.await(() -> page.getLastEvaluatedJavascript().contains("2}"));
        assertEquals("{\"\":2}", answer());
        // asked again with another callback, the position's worker answers that one
        bridge.call("loadAdSdk", "{\"data\":{\"\":\"30001\"},\"_dscbstub\":\"cb2\"}");
        LoginTest.await(() -> page.getLastEvaluatedJavascript().contains("window.cb2("));
        assertTrue(page.getLastEvaluatedJavascript().contains("window.cb2("));

        // share and files: the page's data, stamped and compressed
        String packed = (String) call("saveDateForCompress", "{\"score\":7}");
        JSONObject unpacked = new JSONObject(inflate(Base64.decode(packed, Base64.NO_WRAP)));
        assertEquals(7, unpacked.getInt("score"));
        assertTrue(unpacked.getLong("") > 0);

        // tasks: an unharvested task is offered until the page marks it shown
        HomeDataBean.PhoneSpeedTask task = new HomeDataBean.PhoneSpeedTask();
        task.setId(5);
        task.setTitle("Boost once");
        task.setPhoneSpeedTaskValue(new HomeDataBean.PhoneSpeedTask.PhoneSpeedTaskValue());
        CommonSettingConfig.getInstance().setPhoneSpeedTask(task);
        call("hasFinishTask", "{}");
        assertEquals("{\"\":true}", answer());
        call("finishTask", "{\"\":true}");
        call("hasFinishTask", "{}");
        assertEquals("{\"\":{\"\":\"Boost once\"}}", answer());

        // navigation: a route the page names opens that screen, whatever its group; an unknown one opens nothing
        call("launch", "{\"\":\"" + RoutePaths.LOGIN_PATH + "\"}");
        Activity next = LoginTest.startNext(app);
        assertEquals(LoginActivity.class, next.getClass());
        call("launch", "{\"\":\"" + RoutePaths.PERMISSION_ACTIVITY_PATH + "\"}");
        assertEquals(PermissionActivity.class, LoginTest.startNext(app).getClass());
        call("launch", "{\"\":\"/nowhere/UnknownActivity\"}");
        assertNull(shadowOf(app).getNextStartedActivity());

        // page control: close
        call("close", "{}");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageSignsTheUserInThroughWeChatAndTheAccountServer() throws Exception {
        LoginTest.installWeChat(app);
        WXAPIFactory.authCode = "page-code";
        call("login", "{}");
        LoginTest.startNext(app);  // WeChat's sign-in screen
        LoginTest.await(AccountManager::isLoggedIn);
        LoginTest.await(() -> page.getLastEvaluatedJavascript() != null);
        assertEquals("{\"\":1}", answer());
        assertEquals(1, server.accountCount());
    }
}
