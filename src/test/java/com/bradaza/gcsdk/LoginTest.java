/*
 * Drives the SDK's login flows end to end against a local GameServer. Each test opens a dialog
 * through GCOfficial.login, fills fields and clicks views found by resource-id name, then waits
 * with idleUntil for toasts, dialogs or server state. The helpers share the fields activity and
 * login: id() resolves names through the current activity, and relaunchAndLogin replaces both to
 * act like a restarted game. New sign-ins are reported to the game only after the agreement dialog
 * is accepted, and result() expects exactly one "success:" event whose JSON carries the account
 * fields. SMS codes are read back from the server, since no message reaches the test.
 */
package com.bradaza.gcsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import gcstandin.server.GameServer;

import static com.bradaza.gcsdk.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login as a game runs it against the server stand-in: phone + SMS code, password, guest, saved token. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * requestCode polls this server's lastCode for a number to learn the code it issued.
     */
    private GameServer server;
    private Activity activity;
    /**
     * Replaced by every login() and relaunchAndLogin call, so events hold only what the latest
     * login reported.
     */
    private TestSupport.Recorder login;

    @Before
    public void startGame() {
        // Starts the server once per JVM, before any dialog sends requests to it.
        server = TestSupport.server();
        // gameActivity resets the singletons, writes the SDK config with certification closed and
        // runs init, so each test starts as a fresh game.
        activity = TestSupport.gameActivity(GCOSysConfig.CERTIFICATION_CLOSE);
    }

    @Test
    public void newPlayerSignsInWithAnSmsCodeAfterAgreeingToTheTerms() throws Exception {
        Dialog phone = login("gcAccountLayout");
        String number = newPhoneNumber();

        // "12" plus the last nine digits gives an 11-digit number the dialog rejects locally. For
        // example, 13912345678 becomes 12912345678.
        type(phone, "gc_account", "12" + number.substring(2));
        click(phone, "getAuthCodeBtn");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String code = requestCode(phone, number);
        idleUntil("the code-sent toast", () -> ShadowToast.showedToast("验证码已发送，请查收"));
        // Adds one to the real code modulo one million and pads it to six digits, so the guess is
        // well formed but wrong. For example, 123456 becomes 123457, and 999999 wraps to 000000.
        submitCode(phone, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        idleUntil("the wrong-code toast", () -> ShadowToast.showedToast("验证码错误"));
        // After the failed request the start button is back to its idle label and the dialog stays
        // open for another try.
        assertEquals("进入游戏", text(phone, "startGameBtn"));
        assertTrue(phone.isShowing());

        // The right code does not report the login yet. It first opens the agreement dialog, whose
        // WebView loads webUrl's /userProtocol page.
        submitCode(phone, code);
        assertEquals(TestSupport.webUrl() + "/userProtocol", shadowOf((WebView) awaitDialog("gc_agreement")
                .findViewById(id("gc_user_agreement_webView"))).getLastLoadedUrl());
        JSONObject result = agree();
        assertEquals(number, result.getString("gcUserName"));
        assertEquals("phone", result.getString("gcAccountType"));
        // The openId and token returned by the server are both 32 characters long.
        assertEquals(32, result.getString("gcOpenId").length());
        assertEquals(32, result.getString("gcToken").length());
        assertFalse(phone.isShowing());
    }

    @Test
    public void passwordLoginFromThePhoneDialogTakesTheRightPasswordOnly() throws Exception {
        Dialog phone = login("gcAccountLayout");
        // The account link swaps dialogs. The password dialog is recognised by its gcPhoneNumBtn
        // view, and the phone dialog closes.
        click(phone, "gcAccountLayout");
        Dialog account = awaitDialog("gcPhoneNumBtn");
        assertFalse(phone.isShowing());

        submitPassword(account, "player01", "password09");
        idleUntil("the wrong-password toast", () -> ShadowToast.showedToast("账号或密码错误"));
        // A refused password reports nothing to the game callback.
        assertTrue(login.events.isEmpty());

        submitPassword(account, "player01", "password01");
        JSONObject result = agree();
        assertEquals("player01", result.getString("gcUserName"));
        assertEquals("account", result.getString("gcAccountType"));
        assertEquals(32, result.getString("gcToken").length());
    }

    @Test
    public void guestLoginMakesAGuestAndWarnsToBindAPhone() throws Exception {
        Dialog phone = login("gcAccountLayout");
        click(phone, "quickGameLayout");
        Dialog guest = awaitDialog("gc_guest_login");
        click(guest, "gc_guest_login");

        JSONObject result = agree();
        // Guest names start with "guest", and the latest toast is the warning to bind a phone.
        assertTrue(result.getString("gcUserName").startsWith("guest"));
        assertEquals("guest", result.getString("gcAccountType"));
        assertEquals(32, result.getString("gcToken").length());
        assertEquals("为了您的账号安全，请尽快绑定手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(guest.isShowing());
        assertFalse(phone.isShowing());

        // Saving a second guest result directly through the presenter replaces the stored last
        // login, which is checked by its openId.
        JsonObject other = new JsonObject();
        other.addProperty("gcOpenId", "openGuest2");
        other.addProperty("gcAccountType", "guest");
        GCOLoginPresenter.getInstance().saveGuestLoginResult(activity, other);
        assertEquals("openGuest2", new JSONObject(GCOUserInfoUtil.getLastLoginInfo(activity)).getString("gcOpenId"));
    }

    @Test
    public void returningPlayerGoesStraightInAndAStaleTokenAsksToSignInAgain() throws Exception {
        Dialog phone = login("gcAccountLayout");
        String number = newPhoneNumber();
        submitCode(phone, requestCode(phone, number));
        String token = agree().getString("gcToken");

        // The game starts again: the saved token signs in with no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        relaunchAndLogin();
        idleUntil("the token login", () -> !login.events.isEmpty());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        JSONObject back = result();
        assertEquals(number, back.getString("gcUserName"));
        // The token matches the first login's, so the saved record was used rather than a new
        // sign-in.
        assertEquals(token, back.getString("gcToken"));

        // A token the server no longer knows: a phone account signs in again with a code.
        staleSavedToken();
        relaunchAndLogin();
        // The psd_sign view marks the code dialog for a phone account. Its tip masks the number to
        // the first three and last four digits, e.g. 13912345678 shows as 139****5678.
        Dialog codeAgain = awaitDialog("psd_sign");
        assertEquals("正在对账号" + number.substring(0, 3) + "****" + number.substring(7) + "进行验证",
                text(codeAgain, "gc_tokenexpire_tip"));
        assertTrue(login.events.isEmpty());

        // From there another account signs in with its password (no terms again) ...
        click(codeAgain, "otherAccount");
        click(awaitDialog("gcAccountLayout"), "gcAccountLayout");
        submitPassword(awaitDialog("gcPhoneNumBtn"), "player02", "password02");
        // Only the event is awaited here, so the password login reports success without any
        // agreement dialog.
        idleUntil("the password login", () -> !login.events.isEmpty());
        assertEquals("player02", result().getString("gcUserName"));

        // ... and when its token goes stale, it is asked for its password.
        staleSavedToken();
        relaunchAndLogin();
        // For an account-type login, the dialog holding phone_sign appears and the tip shows the
        // name unmasked.
        Dialog passwordAgain = awaitDialog("phone_sign");
        assertEquals("正在对账号player02进行验证", text(passwordAgain, "gc_tokenexpire_tip"));
        assertTrue(login.events.isEmpty());
    }

    @Test
    public void phoneDialogChecksTheNumberAndTheCodeLengthBeforeAsking() {
        Dialog phone = login("gcAccountLayout");
        // These inputs are empty, ten digits, a leading 2, and the second digits 1 and 2. Each
        // must be refused both when asking for a code and when submitting one.
        String[] badNumbers = {"", "1391234567", "23912345678", "11912345678", "12912345678"};
        for (String bad : badNumbers) {
            // Reset before each action so getTextOfLatestToast reflects only that action; if no
            // toast was shown it returns null and the assertion fails.
            ShadowToast.reset();
            type(phone, "gc_account", bad);
            click(phone, "getAuthCodeBtn");
            // The bad number is the assertion message, so a failure names the input.
            assertEquals(bad, "请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            submitCode(phone, "123456");
            assertEquals(bad, "请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        type(phone, "gc_account", "13912345678");
        // Codes of zero, five and seven characters are refused locally, and the button keeps its
        // idle label, showing that no request started.
        for (String badCode : new String[]{"", "12345", "1234567"}) {
            ShadowToast.reset();
            submitCode(phone, badCode);
            assertEquals(badCode, "请填写正确验证码", ShadowToast.getTextOfLatestToast());
            assertEquals(badCode, "进入游戏", text(phone, "startGameBtn"));
        }
        // Any 6 characters go to the server, which judges them.
        submitCode(phone, " abcdef ");
        // The loading label shows the input passed the local check and went to the server. The
        // label returns to idle once the server's answer arrives.
        assertEquals("正在登录，请稍后...", text(phone, "startGameBtn"));
        idleUntil("the server's answer", () -> ShadowToast.showedToast("验证码错误"));
        assertEquals("进入游戏", text(phone, "startGameBtn"));
    }

    @Test
    public void passwordDialogTakesNamesOf6To15AndPasswordsOf6To16Characters() {
        click(login("gcAccountLayout"), "gcAccountLayout");
        Dialog account = awaitDialog("gcPhoneNumBtn");
        // Each row holds a name, a password and the expected toast: first a 5-character name, then
        // a valid name with a 5-character password.
        String[][] refused = {
                {"abcde", "password01", "请输入正确的账号"},
                {"abcdef", "abcde", "请输入正确的密码"},
        };
        for (String[] input : refused) {
            ShadowToast.reset();
            submitPassword(account, input[0], input[1]);
            assertEquals(input[0] + "/" + input[1], input[2], ShadowToast.getTextOfLatestToast());
            assertEquals("进入游戏", text(account, "startGameBtn"));
        }
        ShadowToast.reset();
        // A 15-character name and a 16-character password sit at the upper limits and pass
        // locally, so it is the server that refuses them.
        submitPassword(account, "abcdefghijklmno", "abcdefghijklmnop");
        assertEquals("正在登录，请稍后...", text(account, "startGameBtn"));
        // No toast is shown before the server answers, because the local checks raised none.
        assertNull(ShadowToast.getTextOfLatestToast());
        idleUntil("the server's answer", () -> ShadowToast.showedToast("账号或密码错误"));
        assertEquals("进入游戏", text(account, "startGameBtn"));
        assertTrue(login.events.isEmpty());
    }

    // ------------------------------------------------------------------ the game's and the player's part

    /** GCOfficial.login with a new callback; returns the dialog that opened, checked by a view only it holds. */
    private Dialog login(String viewId) {
        // A fresh Recorder for every login keeps earlier events out of the assertions.
        login = new TestSupport.Recorder();
        GCOfficial.getInstance().login(activity, login);
        // Waiting on a view only the wanted dialog holds avoids returning the previous step's
        // dialog.
        return awaitDialog(viewId);
    }

    private void relaunchAndLogin() {
        activity = TestSupport.gameActivity(GCOSysConfig.CERTIFICATION_CLOSE);
        login = new TestSupport.Recorder();
        GCOfficial.getInstance().login(activity, login);
        // Idles once so the saved-token login, or the dialog it opens, has run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The saved last login as it looks once the server has dropped its token. */
    private void staleSavedToken() throws Exception {
        // Reversing keeps the token's length but changes its value, e.g. abc1 becomes 1cba.
        // assertNotEquals guards against a token that reads the same backwards.
        JSONObject record = new JSONObject(GCOUserInfoUtil.getLastLoginInfo(activity));
        String token = record.getString("gcToken");
        record.put("gcToken", new StringBuilder(token).reverse().toString());
        assertNotEquals(token, record.getString("gcToken"));
        GCOUserInfoUtil.setLastLoginInfo(activity, record.toString());
    }

    private String requestCode(Dialog phone, String number) {
        type(phone, "gc_account", number);
        click(phone, "getAuthCodeBtn");
        // Polls until the server has recorded a code for this number.
        idleUntil("the SMS code", () -> server.lastCode(number) != null);
        return server.lastCode(number);
    }

    private void submitCode(Dialog phone, String code) {
        type(phone, "authCodeET", code);
        click(phone, "startGameBtn");
    }

    private void submitPassword(Dialog account, String name, String password) {
        type(account, "gc_account", name);
        type(account, "gc_password", password);
        click(account, "startGameBtn");
    }

    /** Waits for the terms, checks nothing was reported before, agrees and returns the one login result. */
    private JSONObject agree() throws Exception {
        Dialog agreement = awaitDialog("gc_agreement");
        assertTrue(login.events.isEmpty());
        click(agreement, "gc_agreement");
        assertFalse(agreement.isShowing());
        return result();
    }

    private JSONObject result() throws Exception {
        assertEquals(1, login.events.size());
        // The event text is the assertion message, so a fail or a cancel shows what actually
        // arrived.
        assertTrue(login.events.get(0), login.events.get(0).startsWith("success:"));
        // Strips the "success:" prefix added by Recorder to recover the JSON the SDK passed.
        return new JSONObject(login.events.get(0).substring("success:".length()));
    }

    private Dialog awaitDialog(String viewId) {
        // Polls because a dialog may open only after a network answer from another thread is
        // posted to the main looper.
        idleUntil("the dialog with " + viewId, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id(viewId)) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private void type(Dialog dialog, String viewId, String text) {
        ((EditText) dialog.findViewById(id(viewId))).setText(text);
    }

    private void click(Dialog dialog, String viewId) {
        dialog.findViewById(id(viewId)).performClick();
    }

    private String text(Dialog dialog, String viewId) {
        return ((TextView) dialog.findViewById(id(viewId))).getText().toString();
    }

    private int id(String name) {
        // Resolves a view name through the current activity's resources; getIdentifier returns 0
        // for an unknown name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static String newPhoneNumber() {
        // "139" followed by eight random digits, zero-padded, e.g. 42 gives 13900000042. The
        // number is random so that tests sharing the per-JVM server rarely reuse one.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }
}
