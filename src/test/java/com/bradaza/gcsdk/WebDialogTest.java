/*
 * Exercises the SDK's WebView dialogs for pay, user center, forgot password and the user agreement
 * against pages served by the local GameServer. Each test starts a game through game(), drives
 * GCOfficial calls and finds the dialog's WebView with a breadth-first walk. fetch() downloads the
 * loaded URL, and fields() parses the table rows the server builds from the decoded requestBody,
 * so what the SDK encoded can be compared field by field. Page buttons are simulated by calling
 * the object registered as the "android" JavaScript interface by reflection, then idling the main
 * looper so the SDK's posted work runs.
 */
package com.bradaza.gcsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.utils.GCJSEncodingUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay, user center, forgot password and user agreement: the web dialogs on webUrl and the android bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {

    /**
     * One per test instance. passwordLogin asserts it holds exactly one event, so a test can log
     * in with it only once.
     */
    private final TestSupport.Recorder login = new TestSupport.Recorder();

    @Test
    public void payOpensThePayPageWithTheOrderAndReportsSuccessFailAndCancel() throws Exception {
        Activity activity = game();
        loginDialog(activity); // a game logs in before it sells; login() loads the SDK config startPay reads
        TestSupport.Recorder pay = new TestSupport.Recorder();

        Dialog dialog = startPay(activity, pay);
        String url = shadowOf(webView(dialog)).getLastLoadedUrl();
        // The URL is webUrl/pay with requestBody written only in the encoder's alphabet, plus a
        // numeric t parameter.
        assertTrue(url, url.matches(Pattern.quote(TestSupport.webUrl()) + "/pay\\?requestBody=[0A1B2C3D4E5F6789]+&t=\\d+"));
        // Fetching the same URL lets the server decode requestBody, so each sent field can be
        // checked.
        Map<String, String> order = fields(fetch(url));
        // rechargeAmount 600 is the int given to startPay. gid and gcPayType are not startPay
        // arguments, so those values come from elsewhere in the SDK.
        String[][] sent = {{"gcOrderId", "order-1"}, {"productName", "钻石礼包"}, {"productId", "diamond_60"}, {"rechargeAmount", "600"},
                {"roleId", "role-7"}, {"roleName", "剑客"}, {"gameServerId", "s1"}, {"gid", "1001"}, {"gcPayType", "1"}};
        for (String[] field : sent) {
            assertEquals(field[0], field[1], order.get(field[0]));
        }

        // Calls the bridge as the page's success button would. The dialog closes and the callback
        // gets the order id as JSON.
        call(bridge(dialog), "notifyPaySuccessResult", order.get("gcOrderId"), "支付成功");
        assertFalse(dialog.isShowing());
        // A second pay dialog reports failure the same way, with the same order id.
        call(bridge(startPay(activity, pay)), "notifyPayFailResult", order.get("gcOrderId"), "支付失败");
        Dialog third = startPay(activity, pay);
        // Back on a third dialog with no page history closes it and reports cancel, giving
        // success, fail and cancel in call order.
        third.onBackPressed();
        assertFalse(third.isShowing());
        assertEquals(Arrays.asList("success:{\"gcOrderId\":\"order-1\"}", "fail:{\"gcOrderId\":\"order-1\"}", "cancel"), pay.events);
    }

    @Test
    public void userCenterNeedsALoginThenShowsTheAccountAndChangeAccountLogsOut() throws Exception {
        Activity activity = game();
        List<Integer> gameMessages = new ArrayList<>();
        // Running init again with a Handler that records message codes captures what the SDK posts
        // to the game.
        GCOfficial.getInstance().init(activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                gameMessages.add(msg.what);
            }
        }, new TestSupport.Recorder());

        // Before any login, the user center shows the not-logged-in toast and opens no dialog.
        GCOfficial.getInstance().openUserCenter(activity, "role-7");
        assertEquals("用户未登陆", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        passwordLogin(activity);

        GCOfficial.getInstance().openUserCenter(activity, "role-7");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog center = ShadowDialog.getLatestDialog();
        String url = shadowOf(webView(center)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestSupport.webUrl() + "/userCenter?requestBody="));
        Map<String, String> account = fields(fetch(url));
        // The page shows the player01 login: its type, status and the role passed in. Its openId
        // matches the one in the login result.
        assertEquals("player01", account.get("username"));
        assertEquals("account", account.get("accountType"));
        assertEquals("no", account.get("accountStatus"));
        assertEquals("role-7", account.get("roleId"));
        assertTrue(login.events.get(0).contains("\"gcOpenId\":\"" + account.get("openId") + "\""));

        // The stored login is replaced by text that is not JSON. The bind-phone and identify
        // callbacks then leave it unchanged and do not throw, since invoke would surface an
        // exception.
        GCOUserInfoUtil.setLastLoginInfo(activity, "{broken");
        call(bridge(center), "bindPhoneComplete", "13912345678");
        call(bridge(center), "identifyComplete");
        assertEquals("{broken", GCOUserInfoUtil.getLastLoginInfo(activity));

        // changeAccount closes the center, empties the stored login and sends message 7003 exactly
        // once to the init handler.
        call(bridge(center), "changeAccount");
        assertFalse(center.isShowing());
        assertEquals("", GCOUserInfoUtil.getLastLoginInfo(activity));
        assertEquals(Collections.singletonList(7003), gameMessages);
    }

    @Test
    public void payAndUserCenterWithAnEmptyWebUrlShowTheNetworkToastAndOpenNoDialog() {
        Activity activity = game();
        GCOSdkConfigBean config = new GCOSdkConfigBean();
        // Login still completes with this empty webUrl, but pay and the user center must then open
        // nothing.
        config.setWebUrl("");
        config.setEnableCertification("close");
        TestSupport.writeSdkConfig(activity, config);
        passwordLogin(activity);
        // The agreement dialog is the latest one, and it stays the latest only if no web dialog
        // opens.
        Dialog agreement = ShadowDialog.getLatestDialog();

        // startPay returns the latest dialog, so equality with the agreement means no pay dialog
        // appeared.
        assertEquals(agreement, startPay(activity, new TestSupport.Recorder()));
        assertEquals("网络出现问题，请稍后重新进入游戏再试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        GCOfficial.getInstance().openUserCenter(activity, "role-7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(agreement, ShadowDialog.getLatestDialog());
        assertEquals("网络出现问题，请稍后重新进入游戏再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordOpensSelfServicePageAndPeopleServiceClosesWithBack() throws Exception {
        Activity activity = game();
        // forgetPwdLayout on the account dialog opens the forgot-password dialog with its
        // self-service and people-service choices.
        click(accountDialog(activity), "forgetPwdLayout");
        Dialog forget = ShadowDialog.getLatestDialog();

        click(forget, "gc_selfservice");
        Dialog self = ShadowDialog.getLatestDialog();
        assertTrue(self.isShowing());
        String url = shadowOf(webView(self)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestSupport.webUrl() + "/forgetPassword?requestBody="));
        // The page decodes the gid the SDK sent, 1001, the same as in the pay order.
        assertEquals("1001", fields(fetch(url)).get("gid"));
        call(bridge(self), "close");
        assertFalse(self.isShowing());

        click(forget, "gc_peopleservice");
        Dialog people = ShadowDialog.getLatestDialog();
        assertTrue(people.isShowing());
        // The people-service dialog closes with its back view and leaves the forgot-password
        // dialog showing underneath.
        click(people, "gc_back");
        assertFalse(people.isShowing());
        assertTrue(forget.isShowing());
    }

    @Test
    public void newPhonePlayerSeesTheAgreementPageAndAgreeingLogsIn() {
        Activity activity = game();
        Dialog phoneDialog = loginDialog(activity);
        type(phoneDialog, "gc_account", "13800000042");
        click(phoneDialog, "getAuthCodeBtn");
        TestSupport.idleUntil("the SMS code", () -> TestSupport.server().lastCode("13800000042") != null);
        type(phoneDialog, "authCodeET", TestSupport.server().lastCode("13800000042"));
        click(phoneDialog, "startGameBtn");
        // Waits until a dialog other than the phone dialog is the latest, which is the agreement
        // once the code is accepted.
        TestSupport.idleUntil("the agreement dialog", () -> ShadowDialog.getLatestDialog() != phoneDialog);

        Dialog agreement = ShadowDialog.getLatestDialog();
        WebView page = (WebView) view(agreement, "gc_user_agreement_webView");
        assertEquals(TestSupport.webUrl() + "/userProtocol", shadowOf(page).getLastLoadedUrl());
        // Nothing is reported to the game before the player agrees.
        assertEquals(Collections.emptyList(), login.events);
        click(agreement, "gc_agreement");

        assertFalse(agreement.isShowing());
        assertEquals(1, login.events.size());
        assertTrue(login.events.get(0), login.events.get(0).startsWith("success:{\"gcUserName\":\"13800000042\""));
        // The result carries action register, and the same user name is saved as the last login.
        assertTrue(login.events.get(0), login.events.get(0).contains("\"action\":\"register\""));
        assertTrue(GCOUserInfoUtil.getLastLoginInfo(activity).contains("\"gcUserName\":\"13800000042\""));
    }

    /** Each page's buttons call exactly the bridge methods these tests invoke, with the arity the bridge takes. */
    @Test
    public void pagesCallOnlyBridgeMethodsTheDialogRegistered() throws Exception {
        Activity activity = game();
        loginDialog(activity);
        // Every page's calls are looked up on the pay dialog's bridge object.
        Object bridge = bridge(startPay(activity, new TestSupport.Recorder()));
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("/pay", "[notifyPayFailResult/2, notifyPaySuccessResult/2]");
        expected.put("/userCenter", "[changeAccount/0, close/0]");
        expected.put("/forgetPassword", "[close/0]");
        expected.put("/userProtocol", "[]");
        Map<String, String> actual = new LinkedHashMap<>();
        for (String path : expected.keySet()) {
            TreeSet<String> calls = new TreeSet<>();
            // Finds each android.name(args) call in the served HTML. Arity is the comma count plus
            // one, or zero for empty parentheses, so android.notifyPayFailResult(id, msg) gives 2.
            Matcher call = Pattern.compile("android\\.(\\w+)\\(([^)]*)\\)").matcher(fetch(TestSupport.webUrl() + path));
            while (call.find()) {
                int arity = call.group(2).trim().isEmpty() ? 0 : call.group(2).split(",").length;
                // The method must exist with that arity and carry @JavascriptInterface, since a
                // WebView exposes only annotated methods to page scripts.
                Method method = method(bridge, call.group(1), arity);
                assertNotNull(path + " calls android." + call.group(1) + " with " + arity + " arguments", method);
                assertNotNull(method.getAnnotation(JavascriptInterface.class));
                // A TreeSet sorts and removes duplicates, so the comparison does not depend on the
                // order calls appear in the page.
                calls.add(call.group(1) + "/" + arity);
            }
            actual.put(path, calls.toString());
        }
        assertEquals(expected, actual);
    }

    @Test
    public void requestBodyEncodingIsWhatThePageDecodes() throws Exception {
        // The value mixes characters that URLEncoder escapes: &, =, space, +, %, /, ?, #, quotes,
        // angle brackets and non-ASCII text. The round trip through URLEncoder, GCJSEncodingUtil
        // and the server's decoding must return it unchanged.
        String value = "a&b=c d+e%f/?#中文\"'<>";
        String body = "gcOrderId=" + URLEncoder.encode(value, "utf-8") + "&productName=" + URLEncoder.encode("钻石", "utf-8");
        String encoded = GCJSEncodingUtil.encode(body);

        // A fixed one-character case pins the encoder's exact output.
        assertEquals("2A", GCJSEncodingUtil.encode("A"));
        assertTrue(encoded, encoded.matches("[0A1B2C3D4E5F6789]+"));

        // t=1 fills the parameter that pay URLs carry.
        Map<String, String> fields = fields(fetch(TestSupport.webUrl() + "/pay?requestBody=" + encoded + "&t=1"));
        assertEquals(value, fields.get("gcOrderId"));
        assertEquals("钻石", fields.get("productName"));
    }

    /** Only the pay dialog reports closes (7006), a page load error too; back with history goes to the page; links off webUrl's host open in the browser. */
    @Test
    public void webDialogRoutesClosesByKind() {
        Activity activity = game();
        click(accountDialog(activity), "forgetPwdLayout");
        click(ShadowDialog.getLatestDialog(), "gc_selfservice");
        Dialog forgetPage = ShadowDialog.getLatestDialog();
        // Back on the forgot-password page, which has no history, closes it.
        forgetPage.onBackPressed();
        assertFalse(forgetPage.isShowing());

        TestSupport.Recorder pay = new TestSupport.Recorder();
        Dialog failed = startPay(activity, pay);
        WebView page = webView(failed);
        // Simulates a name-resolution failure (error -2) while loading the pay page. The dialog
        // closes and the pay callback gets one cancel.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(page).getLastLoadedUrl());
        assertFalse(failed.isShowing());
        assertEquals(Collections.singletonList("cancel"), pay.events);

        Dialog deeper = startPay(activity, pay);
        // With history reported, back stays in the dialog: the WebView loads a javascript: URL and
        // no new pay event arrives.
        shadowOf(webView(deeper)).setCanGoBack(true);
        deeper.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deeper.isShowing());
        assertTrue(shadowOf(webView(deeper)).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals(1, pay.events.size());

        WebView payPage = webView(deeper);
        // A link on webUrl's host loads inside the WebView, while a link to another host starts an
        // Activity with that URL as its data.
        shadowOf(payPage).getWebViewClient().shouldOverrideUrlLoading(payPage, TestSupport.webUrl() + "/pay?step=2");
        shadowOf(payPage).getWebViewClient().shouldOverrideUrlLoading(payPage, "https://example.com/news");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TestSupport.webUrl() + "/pay?step=2", shadowOf(payPage).getLastLoadedUrl());
        assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // ---------------------------------------------------------------- helpers

    /** A game after init (real-name check closed) on a device that granted the manifest's INTERNET permission. */
    private static Activity game() {
        Activity activity = TestSupport.gameActivity("close");
        // Grants INTERNET on the shadow application so a permission check reports it as granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Starts the server if this is its first use in the JVM.
        TestSupport.server();
        return activity;
    }

    /** GCOfficial.login with nothing saved: the phone login dialog. */
    private Dialog loginDialog(Activity activity) {
        GCOfficial.getInstance().login(activity, login);
        // Idles so the login dialog is showing before it is returned as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog accountDialog(Activity activity) {
        // The account link on the phone dialog opens the password dialog, which becomes the
        // latest.
        click(loginDialog(activity), "gcAccountLayout");
        return ShadowDialog.getLatestDialog();
    }

    /** Account + password login of player01, agreeing to the agreement page. */
    private void passwordLogin(Activity activity) {
        Dialog accountDialog = accountDialog(activity);
        type(accountDialog, "gc_account", "player01");
        type(accountDialog, "gc_password", "password01");
        click(accountDialog, "startGameBtn");
        // Waits for the agreement dialog to replace the account dialog as the latest after the
        // server answers.
        TestSupport.idleUntil("the agreement dialog", () -> ShadowDialog.getLatestDialog() != accountDialog);
        click(ShadowDialog.getLatestDialog(), "gc_agreement");
        assertEquals(1, login.events.size());
    }

    private static Dialog startPay(Activity activity, TestSupport.Recorder pay) {
        // Fixed order data: amount 600, order-1, role-7, server s1 and the role name are what
        // payOpensThePayPage reads back from the page.
        GCOfficial.getInstance().startPay(activity, "钻石礼包", "diamond_60", 600, "order-1", "ext", "role-7", "12", "3", "s1", "剑客", pay);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View view(Dialog dialog, String name) {
        Context context = dialog.getContext();
        // Looks the id up by name through the dialog's own context and package.
        return dialog.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    private static void click(Dialog dialog, String name) {
        view(dialog, name).performClick();
        // Idles after every click so work posted by the click handler runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Dialog dialog, String name, String text) {
        ((EditText) view(dialog, name)).setText(text);
    }

    private static WebView webView(Dialog dialog) {
        // Breadth first: children are appended to the list while the index walks it, and the first
        // WebView found is returned.
        List<View> views = new ArrayList<>(Collections.singletonList(dialog.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof WebView) {
                return (WebView) view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no WebView in " + dialog);
    }

    private static Object bridge(Dialog dialog) {
        // The object the dialog registered under the name "android", which page scripts call.
        Object bridge = shadowOf(webView(dialog)).getJavascriptInterface("android");
        assertNotNull(bridge);
        return bridge;
    }

    private static Method method(Object bridge, String name, int arity) {
        for (Method method : bridge.getClass().getMethods()) {
            // Matches by name and parameter count only, returning the first public method that
            // fits.
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    /** Calls the bridge as the page's button does (the page runs it on a WebView thread; here on the main one). */
    private static void call(Object bridge, String name, Object... args) throws Exception {
        // Invokes on the test thread, then idles so work the bridge posts to the main looper runs.
        method(bridge, name, args.length).invoke(bridge, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Accepts only a 200 answer; the body is read as UTF-8.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The fields the page shows: the server stand-in decodes requestBody into its table. */
    private static Map<String, String> fields(String html) {
        Map<String, String> fields = new LinkedHashMap<>();
        // Non-greedy groups match one two-cell row at a time, and unescaping lets values such as
        // a&b compare with the raw strings.
        Matcher row = Pattern.compile("<tr><td>(.*?)</td><td>(.*?)</td></tr>").matcher(html);
        while (row.find()) {
            fields.put(unescape(row.group(1)), unescape(row.group(2)));
        }
        return fields;
    }

    private static String unescape(String html) {
        // &amp; is replaced last, so an escaped entity such as &amp;lt; becomes &lt; rather than
        // <.
        return html.replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
    }
}
