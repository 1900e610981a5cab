/*
 * Runs the page's bridge calls against each app's MainActivity, once per row of apps(). A test
 * drives the activity as the page would: page() invokes a method of the "android" bridge on a
 * worker thread and then runs what that call posted to the main thread. result() then decodes the
 * javascript: URL by which the activity answered. The SDK's answers are played by calling the
 * activity's notifier fields, fetched by reflection, and log lines under JZPay and JZRole show
 * what was handed on. Activity state carries across calls within a test, so call order matters, as
 * with login before login info.
 */
package com.torsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnofen.sdk.notifier.ExitNotifier;
import com.ixnofen.sdk.notifier.LoginNotifier;
import com.ixnofen.sdk.notifier.LogoutNotifier;
import com.ixnofen.sdk.notifier.PayNofitier;
import com.ixnofen.sdk.notifier.SwitchAccountNotifier;
import com.torsavo.ymxt.LocalAssets;
import com.torsavo.ymxt.R;
import com.torsavo.ymxt.XDLWebViewClient;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** The game page's jobs, run against the MainActivity of each app. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GamePageTest {

    /**
     * Each row pairs an activity class with the URL it must load first. The runner builds the test
     * class once per row and labels each run with the class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> apps() {
        return Arrays.asList(new Object[][]{
                {com.torsavo.ymzx.MainActivity.class, "https://game.example/Game/jz/cid/2-10007"},
                {com.torsavo.ymxt.MainActivity.class, "https://launcher.example/Game/jz/cid/2-10007"},
        });
    }

    /**
     * Set once per row by the runner, while activity and webView are rebuilt for every test in
     * start.
     */
    private final Class<? extends Activity> app;
    private final String gameUrl;
    private Activity activity;
    private WebView webView;

    public GamePageTest(Class<? extends Activity> app, String gameUrl) {
        this.app = app;
        this.gameUrl = gameUrl;
    }

    @Before
    public void start() {
        // setup runs create, start and resume, so SDK init and the first page load have already
        // happened when a test begins.
        activity = Robolectric.buildActivity(app).setup().get();
        // Both apps' layouts are expected to use this same web_view id; a different id would leave
        // webView null.
        webView = activity.findViewById(R.id.web_view);
    }

    /**
     * Calls a method of the object the activity registered as "android", as the page does: on a
     * bridge thread of its own, not the UI thread.
     */
    private void page(String method, String... json) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // Each JSON text is passed as one String argument. A bridge method is therefore found only
        // if every parameter is a String and the count matches.
        Class<?>[] types = new Class<?>[json.length];
        Arrays.fill(types, String.class);
        Exception[] thrown = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) json);
            } catch (Exception e) {
                // Reflection wraps the method's own exception in an InvocationTargetException. It
                // is kept and rethrown on the test thread after join, because an exception left on
                // the worker thread would not fail the test.
                thrown[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
        // Work that the bridge call posted to the main thread runs now, so the caller can read its
        // effects as soon as page returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON that the last javascript: URL handed to the page function fn. */
    private JSONObject result(String fn) throws JSONException {
        String url = shadowOf(webView).getLastLoadedUrl();
        // Fails with the URL as message when the last load was not a call to fn, for example when
        // only the game URL has been loaded.
        assertTrue(url, url.startsWith("javascript:" + fn + "(") && url.endsWith(")"));
        // The 12 covers "javascript:" plus the opening parenthesis. For
        // javascript:sdkLogoutResult('{"res":1}') this leaves '{"res":1}', the single-quoted
        // argument.
        String arg = url.substring(fn.length() + 12, url.length() - 1);
        // Wrapping the argument in brackets lets org.json read the single-quoted string literal;
        // the content of that string is then parsed as the JSON object.
        return new JSONObject(new JSONArray("[" + arg + "]").getString(0));
    }

    private <T> T notifier(String field) {
        // Reads a private field of the activity by name, so the names the tests use must match its
        // fields.
        return ReflectionHelpers.getField(activity, field);
    }

    private AlertDialog click(int button) {
        // Takes the most recently shown dialog. The main looper is idled after the click so that
        // whatever the button posted has run.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static JSONObject lastLog(String tag) throws JSONException {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Null when nothing was logged under the tag; otherwise the newest message, which must be
        // a JSON object.
        return logs.isEmpty() ? null : new JSONObject(logs.get(logs.size() - 1).msg);
    }

    @Test
    public void gameScreenLoadsTheGameWithTheBridge() {
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof XDLWebViewClient);
        // The activity object itself is registered as the page's "android" bridge.
        assertSame(activity, shadowOf(webView).getJavascriptInterface("android"));
        // The game URL is still the last load, so no javascript: callback has been sent at start.
        assertEquals(gameUrl, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loginStartsOnceInitAndPageAreBothReady() throws Exception {
        // SDK init answered in onCreate: the page's call logs in.
        page("sdkLogin");
        JSONObject login = result("sdkLoginResult");
        // The guest login uses the Android ID as user id, builds the user name from it, and
        // returns a non-empty token.
        assertEquals(1, login.getInt("res"));
        assertEquals(com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils.getAndroidId(activity), login.getString("userId"));
        assertEquals("guest_" + login.getString("userId"), login.getString("userName"));
        assertFalse(login.getString("token").isEmpty());
        assertEquals("guest", login.getString("message"));

        // The page first: nothing until init succeeds.
        activity = Robolectric.buildActivity(app).setup().get();
        webView = activity.findViewById(R.id.web_view);
        // Clearing isInitEnd makes the new activity behave as if init had not answered yet.
        ReflectionHelpers.setField(activity, "isInitEnd", false);
        page("sdkLogin");
        // The login request left no callback: the last URL is still the game page.
        assertEquals(gameUrl, shadowOf(webView).getLastLoadedUrl());
        ReflectionHelpers.callInstanceMethod(activity, "sdkInitFun");
        // Running sdkInitFun afterwards completes the waiting login with res 1, with no page call
        // in between.
        assertEquals(1, result("sdkLoginResult").getInt("res"));
    }

    @Test
    public void loginCancelAndFailureOfferRetryAndClose() throws Exception {
        // Plays the SDK's login-cancel callback. On that dialog the negative button logs in again,
        // seen as a fresh res 1 result, and the activity stays open.
        this.<LoginNotifier>notifier("loginNotifier").onCancel();
        AlertDialog cancel = click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("登录取消", shadowOf(cancel).getTitle().toString());
        assertEquals(1, result("sdkLoginResult").getInt("res"));
        assertFalse(activity.isFinishing());

        // After a login failure, the same negative button closes the activity instead.
        this.<LoginNotifier>notifier("loginNotifier").onFailed("net", null);
        AlertDialog failed = click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("登录失败", shadowOf(failed).getTitle().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginInfoFollowsLoginAndLogout() throws Exception {
        page("sdkGetLoginInfo");
        JSONObject before = result("sdkLoginInfoResult");
        assertEquals(0, before.getInt("res"));
        // Only the ymzx app adds a liuhai key, and it does so even before login.
        assertEquals(app == com.torsavo.ymzx.MainActivity.class, before.has("liuhai"));

        page("sdkLogin");
        String token = result("sdkLoginResult").getString("token");
        page("sdkGetLoginInfo");
        JSONObject in = result("sdkLoginInfoResult");
        assertEquals(1, in.getInt("res"));
        assertEquals(token, in.getString("token"));

        page("sdkLogout");
        // Callbacks pass their JSON inside single quotes, as this exact URL shows.
        assertEquals("javascript:sdkLogoutResult('{\"res\":1}')", shadowOf(webView).getLastLoadedUrl());
        page("sdkGetLoginInfo");
        assertEquals(0, result("sdkLoginInfoResult").getInt("res"));

        // A logout failure reports res 0 through the same page function.
        this.<LogoutNotifier>notifier("logoutNotifier").onFailed("no", null);
        assertEquals("javascript:sdkLogoutResult('{\"res\":0}')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void switchAccountReplacesTheUser() throws Exception {
        page("sdkLogin");
        String first = result("sdkLoginResult").getString("userId");
        page("sdkSwitchAccount");
        JSONObject switched = result("sdkSwitchAccountResult");
        assertEquals(1, switched.getInt("res"));
        // Switching gives a user id different from the first login, and login info follows the new
        // one.
        assertNotEquals(first, switched.getString("userId"));
        page("sdkGetLoginInfo");
        assertEquals(switched.getString("userId"), result("sdkLoginInfoResult").getString("userId"));

        SwitchAccountNotifier notifier = notifier("switchAccountNotifier");
        notifier.onFailed("no", null);
        assertEquals(0, result("sdkSwitchAccountResult").getInt("res"));
        notifier.onCancel();
        // Switch results use 1 for success, 0 for failure and 2 for cancel.
        assertEquals(2, result("sdkSwitchAccountResult").getInt("res"));
    }

    @Test
    public void rechargeHandsEveryKeyToJZPay() throws Exception {
        // org.json reads this lenient text with unquoted keys and single-quoted values. Some of
        // the seventeen values are numbers, and they must reach the pay call as numbers for the
        // equality checks below to pass.
        JSONObject order = new JSONObject("{productId:'p1',productName:'gold',productDesc:'60 gold',price:6,"
                + "ratio:10,buyNum:1,coinNum:60,serverId:'s1',serverName:'S1',roleId:'r1',roleName:'hero',"
                + "roleLevel:9,payNotifyUrl:'https://pay.example/n',vip:'3',extension:'ext',union:'u1',orderID:'o1'}");
        page("sdkRecharge", order.toString());
        JSONObject paid = lastLog("JZPay");
        assertEquals(order.length(), paid.length());
        for (String key : (Iterable<String>) order::keys) {
            assertEquals(key, order.get(key), paid.get(key));
        }
        // The stand-in takes no payment.
        assertEquals(0, result("sdkRechargeResult").getInt("res"));
        PayNofitier notifier = notifier("payNofitier");
        notifier.onSuccess("o1", "ok", null);
        // A pay success gives res 1 and a cancel gives res 2, as with switching accounts.
        assertEquals(1, result("sdkRechargeResult").getInt("res"));
        notifier.onCancel("o1");
        assertEquals(2, result("sdkRechargeResult").getInt("res"));

        ShadowLog.clear();
        // Without union the order is not handed on, so nothing is logged under JZPay.
        order.remove("union");
        page("sdkRecharge", order.toString());
        assertNull(lastLog("JZPay"));
        assertEquals(2, result("sdkRechargeResult").getInt("res"));
    }

    @Test
    public void roleInfoSubmitsAllTwentyKeys() throws Exception {
        // Each pair is the key the page sends and the key that must reach the SDK. gameRoldName,
        // patyId and partyRoleID arrive under different names, so renaming either side breaks the
        // mapping.
        String[][] keys = {{"roletype", "roletype"}, {"serverID", "serverID"}, {"serverName", "serverName"},
                {"gameRoldName", "gameRoleName"}, {"gameRoleID", "gameRoleID"}, {"gameRoleBalance", "gameRoleBalance"},
                {"vipLevel", "vipLevel"}, {"gameRoleLevel", "gameRoleLevel"}, {"partyName", "partyName"},
                {"patyId", "partyId"}, {"roleCreateTime", "roleCreateTime"}, {"gameRoleGender", "gameRoleGender"},
                {"gameRolePower", "gameRolePower"}, {"partyRoleID", "partyRoleId"}, {"partyRoleName", "partyRoleName"},
                {"professionId", "professionId"}, {"profession", "profession"}, {"chapter", "chapter"},
                {"friendlist", "friendlist"}, {"pointValue", "pointValue"}};
        JSONObject role = new JSONObject();
        for (String[] key : keys) {
            // Each value is its key plus "-value", so every submitted value can be traced back to
            // its page key.
            role.put(key[0], key[0] + "-value");
        }
        page("sdkRoleInfo", role.toString());
        JSONObject submitted = lastLog("JZRole");
        assertEquals(20, submitted.length());
        for (String[] key : keys) {
            assertEquals(key[0] + "-value", submitted.getString(key[1]));
        }

        ShadowLog.clear();
        // Removing one page key, here patyId, stops the submission entirely.
        role.remove("patyId");
        page("sdkRoleInfo", role.toString());
        assertNull(lastLog("JZRole"));
    }

    @Test
    public void sysMsgDescribesThisDevice() throws Exception {
        page("sdkSysMsg");
        JSONObject msg = result("sdkSysMsgResult");
        assertEquals(Build.BRAND, msg.getString("brand"));
        assertEquals(Build.MODEL, msg.getString("model"));
        assertEquals(Locale.getDefault().getLanguage(), msg.getString("lan"));
        assertEquals(Build.VERSION.RELEASE, msg.getString("ver"));
        // The device id in the message has the same 35-prefixed fifteen-digit form as the
        // generated IMEI.
        assertTrue(msg.getString("imei").matches("35\\d{13}"));
    }

    @Test
    public void exitAsksFirstAndKeepsPlaying() throws Exception {
        page("sdkExitGame");
        // The page call shows a confirm dialog instead of exiting. Its positive button closes the
        // dialog and the game keeps running.
        AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        assertEquals("好吧", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("一会再玩", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The back key shows a new confirm dialog rather than leaving.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        // The activity finishes only on the exit notifier's success.
        this.<ExitNotifier>notifier("exitNotifier").onSuccess();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setLocalResMovesTheServedBaseUrl() throws Exception {
        // resUrl lives on a shared singleton, so it is restored in finally for the tests that run
        // afterwards.
        String before = LocalAssets.getInstance().resUrl;
        try {
            page("sdkSetLocalRes", "{\"resUrl\":\"https://cdn.example/v2/\"}");
            assertEquals("https://cdn.example/v2/", LocalAssets.getInstance().resUrl);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // A bundled file under the new base is served, so the base URL is read at each
            // request.
            assertNotNull(client.shouldInterceptRequest(webView, "https://cdn.example/v2/layabox.png"));
        } finally {
            LocalAssets.getInstance().resUrl = before;
        }
    }

    @Test
    @Config(instrumentedPackages = "com.torsavo.ymxt") // so that LocalAssets reads the test's clock
    public void localAssetsServeBundledFilesUnderResUrl() throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String resUrl = LocalAssets.getInstance().resUrl;
        // A query string after the file name does not stop the match. The MIME type follows the
        // extension, and every response allows any origin.
        WebResourceResponse served = client.shouldInterceptRequest(webView, resUrl + "layabox.png?v=3");
        assertEquals("image/png", served.getMimeType());
        assertEquals("*", served.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals(0x89, served.getData().read());

        // A file absent from the assets, an extension outside GameResEnum and a URL under another
        // base all give null, so the WebView loads them itself.
        assertNull(client.shouldInterceptRequest(webView, resUrl + "missing.png"));
        assertNull(client.shouldInterceptRequest(webView, resUrl + "index.html"));
        assertNull(client.shouldInterceptRequest(webView, "https://other.example/layabox.png"));

        // Each request keeps its own response and stream; the stored headers serve until three
        // minutes have passed.
        WebResourceResponse again = client.shouldInterceptRequest(webView, resUrl + "layabox.png");
        assertNotSame(served, again);
        // served's stream goes on to its second byte while again's starts at the first, so the two
        // streams are separate.
        assertEquals('P', served.getData().read());
        assertEquals(0x89, again.getData().read());
        assertSame(served.getResponseHeaders(), again.getResponseHeaders());
        // Exactly three minutes already counts as passed: the next request gets a new header map.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        WebResourceResponse later = client.shouldInterceptRequest(webView, resUrl + "layabox.png");
        assertNotSame(served.getResponseHeaders(), later.getResponseHeaders());
    }
}
