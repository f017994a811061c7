/*
 * Drives the SDK's login, account, real-name and bind dialogs under Robolectric the way a player
 * would. It clicks views found by resource name in the newest showing dialog, then checks toasts,
 * the saved account JSON and the events a TestSupport.Recorder collects. Most tests begin with
 * start, which builds a game activity with certification on or off and opens login. Requests are
 * answered by the test server on other threads, so steps that wait for an answer poll with
 * idleUntil, while local checks only settle the main looper. Phone numbers are random, so each run
 * registers a new player; id numbers are built with a valid check character.
 */
package com.bradaza.gcsdk;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.utils.GCIDCardValidateUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.utils.GCUriUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.bradaza.gcsdk.TestSupport.idleUntil;
import static com.bradaza.gcsdk.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved-account picker, real-name check, bind phone and logout, played as a game against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by all tests and used only to make phone numbers.
     */
    private static final Random RANDOM = new Random();
    private Activity activity;
    /**
     * Records each login callback as a string; a success entry is "success:" followed by the user
     * JSON, which result parses.
     */
    private final TestSupport.Recorder login = new TestSupport.Recorder();

    @Test
    public void logoutMakesTheNextLoginShowThePickerInsteadOfLoggingIn() throws Exception {
        // "close" turns real-name certification off, so the first sign-in logs in without the
        // identity dialog.
        start("close");
        newPlayer();
        assertEquals(1, login.events.size());
        GCOfficial.getInstance().startLogout(activity);

        // Logout clears the last-login record to an empty string, so the next login call has no
        // account to resume.
        assertEquals("", GCOUserInfoUtil.getLastLoginInfo(activity));
        GCOfficial.getInstance().login(activity, login);
        // No new event appears: with saved accounts but no last login, login shows the picker
        // instead of logging in by itself.
        assertTrue(shown("otherAccountBtn"));
        assertEquals(1, login.events.size());
    }

    @Test
    public void pickerShowsMaskedAccountsAndPicksAndDeletesThem() throws Exception {
        start("close");
        String phone = newPlayer();
        logoutAndLogin();
        // The picker fills the field with the masked phone number, so 13912345678 shows as
        // 139****5678.
        assertEquals(mask(phone), text("gc_account"));

        click("otherAccountBtn");
        // Switches to account-and-password login; the idleUntil below passes only if the server
        // accepts player02 with password02.
        click("gcAccountLayout");
        type("gc_account", "player02");
        type("gc_password", "password02");
        click("startGameBtn");
        idleUntil("the password login", () -> login.events.size() == 2);
        logoutAndLogin();
        assertEquals("player02", text("gc_account"));
        // The last account fills the field, and the drop-down lists only the other saved accounts.
        assertEquals(List.of(mask(phone)), rows(dropDown()));

        rowView(dropDown(), 0, "gc_login_textView").performClick();
        assertEquals(mask(phone), text("gc_account"));
        click("checkBox");
        click("startGameBtn");
        idleUntil("the picked account's login", () -> login.events.size() == 3);
        // The login result carries the full number, not the masked form shown in the list.
        assertEquals(phone, result(2).getString("gcUserName"));

        logoutAndLogin();
        ListView list = dropDown();
        assertEquals(List.of("player02"), rows(list));
        // Deleting a row asks for confirmation through gc_del_account. After that, only the phone
        // account stays saved, the drop-down closes and the field keeps the current account.
        rowView(list, 0, "gc_login_btn_del").performClick();
        click("gc_del_account");
        JSONArray saved = new JSONArray(GCOUserInfoUtil.getLoginInfo(activity));
        assertEquals(1, saved.length());
        assertEquals(phone, saved.getJSONObject(0).getString("gcUserName"));
        assertFalse(list.isAttachedToWindow());
        assertEquals(mask(phone), text("gc_account"));
    }

    @Test
    public void realNameRefusesABadIdLocallyAndReportsTheAgeOfAGoodOne() throws Exception {
        start("open");
        newPlayer();
        // With certification on, the real-name dialog follows the agreement, before any login
        // event.
        assertTrue(shown("submitBtn"));

        type("gc_authentication_name", "张三");
        // Born 20 years and one day ago, so the age comes out as exactly 20 on any run date, even
        // near the birthday.
        String good = idNumber(LocalDate.now().minusYears(20).minusDays(1));
        // Swaps the last character between 0 and 1, so the check character is wrong while the
        // length stays 18.
        type("gc_authentication_id", good.substring(0, 17) + (good.charAt(17) == '0' ? '1' : '0'));
        int toasts = ShadowToast.shownToastCount();
        click("submitBtn");
        // The bad id must be refused before any request; the wait lets an unexpected server answer
        // show up as a second toast or a login event.
        waitForAnyAnswer();
        assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(login.events.isEmpty());

        type("gc_authentication_id", good);
        click("submitBtn");
        idleUntil("the login after the real-name check", () -> login.events.size() == 1);
        // The login result carries an age derived from the id's birth date, and the saved record
        // is marked as identified.
        assertEquals(20, result(0).getInt("age"));
        assertEquals("yes", new JSONObject(GCOUserInfoUtil.getLastLoginInfo(activity)).getString("hasIdentify"));
        assertFalse(shown("submitBtn"));
    }

    @Test
    public void realNameRefusedByTheServerStaysOpenAndClosingStillLogsIn() throws Exception {
        start("open");
        newPlayer();

        // A one-letter name is refused at once: the toast count rises without any idling.
        type("gc_authentication_name", "A");
        type("gc_authentication_id", idNumber(LocalDate.now().minusYears(30)));
        int toasts = ShadowToast.shownToastCount();
        find("submitBtn").performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请输入正确姓名", ShadowToast.getTextOfLatestToast());

        // A Latin name passes the local check, but the server refuses it with a toast whose text
        // differs from the local one.
        type("gc_authentication_name", "Zhang San");
        click("submitBtn");
        idleUntil("the server's refusal", () -> "请输入正确的姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown("submitBtn"));
        assertTrue(login.events.isEmpty());

        // Closing the refused dialog still completes login, with no age field and hasIdentify set
        // to no.
        click("gcCloseBtn");
        assertEquals(1, login.events.size());
        assertFalse(result(0).has("age"));
        assertEquals("no", result(0).getString("hasIdentify"));
    }

    @Test
    public void guestBindsAPhoneAndItsSavedAccountBecomesAPhoneAccount() throws Exception {
        start("close");
        // The guest login is saved with gcAccountType guest; binding must keep its gcOpenId.
        newGuest();
        JSONObject guest = new JSONObject(GCOUserInfoUtil.getLastLoginInfo(activity));
        assertEquals("guest", guest.getString("gcAccountType"));

        TestSupport.Recorder bind = new TestSupport.Recorder();
        GCOfficial.getInstance().bindPhone(activity, bind);
        String phone = newPhone();
        type("gc_account", phone);
        click("getAuthCodeBtn");
        // The test server records each SMS code it issues, so the test reads the code back instead
        // of receiving a message.
        idleUntil("the SMS code", () -> server().lastCode(phone) != null);
        type("authCodeET", server().lastCode(phone));
        click("bindingPhoneBtn");
        idleUntil("the bind result", () -> !bind.events.isEmpty());

        // The bind callback reports only the new user name; the saved record becomes type phone
        // under the same openId and stays the only entry.
        assertEquals(List.of("success:{\"gcUserName\":\"" + phone + "\"}"), bind.events);
        JSONObject saved = new JSONObject(GCOUserInfoUtil.getLastLoginInfo(activity));
        assertEquals("phone", saved.getString("gcAccountType"));
        assertEquals(phone, saved.getString("gcUserName"));
        assertEquals(guest.getString("gcOpenId"), saved.getString("gcOpenId"));
        JSONArray list = new JSONArray(GCOUserInfoUtil.getLoginInfo(activity));
        assertEquals(1, list.length());
        assertEquals(phone, list.getJSONObject(0).getString("gcUserName"));
    }

    @Test
    public void bindPhoneRefusesBadInputReportsServerErrorsAndCancel() {
        start("close");
        newGuest();
        TestSupport.Recorder bind = new TestSupport.Recorder();
        GCOfficial.getInstance().bindPhone(activity, bind);

        // Each is refused with a toast before any request: the second digit is 2, the number has
        // ten digits, or the second digit is 1.
        for (String bad : new String[] {"12345678901", "1381234567", "11812345678"}) {
            type("gc_account", bad);
            int toasts = ShadowToast.shownToastCount();
            find("getAuthCodeBtn").performClick();
            // The bad number is the assertion message, so a failure names the input that got
            // through.
            assertEquals(bad, toasts + 1, ShadowToast.shownToastCount());
            assertEquals(bad, "请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        type("gc_account", newPhone());
        // A five-digit code is refused locally; the six-digit wrong code below reaches the server,
        // is refused there, and leaves the button text as it was.
        type("authCodeET", "12345");
        click("bindingPhoneBtn");
        assertEquals("请填写正确验证码", ShadowToast.getTextOfLatestToast());
        type("authCodeET", "000000");
        click("bindingPhoneBtn");
        idleUntil("the server's refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定手机", text("bindingPhoneBtn"));
        assertTrue(bind.events.isEmpty());

        // Closing the bind dialog reports a single cancel event and removes the dialog.
        click("gcCloseBtn");
        assertEquals(List.of("cancel"), bind.events);
        assertFalse(shown("bindingPhoneBtn"));
    }

    @Test
    public void idNumberRules() {
        String good = idNumber(LocalDate.of(1990, 3, 7));
        assertTrue(GCIDCardValidateUtil.validate(good));
        // the check character X is taken in either case
        String withX = null;
        // Tries sequence numbers upward from 100 until the computed check character is X.
        for (int seq = 100; withX == null; seq++) {
            String id = idNumber("110101", "19850101", String.valueOf(seq));
            withX = id.endsWith("X") ? id : null;
        }
        assertTrue(GCIDCardValidateUtil.validate(withX));
        assertTrue(GCIDCardValidateUtil.validate(withX.toLowerCase()));
        String body = good.substring(0, 17);
        // Each must fail: null, empty, 17 characters, 19 characters, the X id with 0 in place of
        // X, a wrong final digit, a letter in first place, and a lowercase x moved inside the
        // body.
        for (String bad : new String[] {null, "", body, good + "0", withX.substring(0, 17) + "0",
                body + (good.endsWith("0") ? "1" : "0"), "a" + good.substring(1), body.substring(1) + "x" + good.charAt(17)}) {
            assertFalse(bad, GCIDCardValidateUtil.validate(bad));
        }
    }

    @Test
    public void savedAccountListRules() throws Exception {
        activity = TestSupport.gameActivity("close");
        GCOUserInfo a = new GCOUserInfo("13912345678", "openA", "t1", "d", "n", "phone", "no");
        GCOUserInfo b = new GCOUserInfo("player01", "openB", "t2", "d", "n", "account", "no");
        GCOUserInfoUtil.addLoginInfo(activity, a);
        GCOUserInfoUtil.addLoginInfo(activity, b);
        a.setGcToken("t3");
        // Adding a again with a new token replaces its entry and moves it to the end: the list
        // stays two long, with b first and a's token now t3.
        GCOUserInfoUtil.addLoginInfo(activity, a);
        JSONArray list = new JSONArray(GCOUserInfoUtil.getLoginInfo(activity));
        assertEquals(2, list.length());
        assertEquals("openB", list.getJSONObject(0).getString("gcOpenId"));
        assertEquals("t3", list.getJSONObject(1).getString("gcToken"));

        // delLoginInfo and removeLoginInfo each drop one entry here; an emptied list is stored as
        // an empty string, not as [].
        GCOUserInfoUtil.delLoginInfo(activity, b);
        assertEquals(1, new JSONArray(GCOUserInfoUtil.getLoginInfo(activity)).length());
        GCOUserInfoUtil.delLoginInfo(activity, a);
        assertEquals("", GCOUserInfoUtil.getLoginInfo(activity));
        GCOUserInfoUtil.addLoginInfo(activity, a);
        GCOUserInfoUtil.addLoginInfo(activity, b);
        GCOUserInfoUtil.removeLoginInfo(activity, a);
        list = new JSONArray(GCOUserInfoUtil.getLoginInfo(activity));
        assertEquals(1, list.length());
        assertEquals("openB", list.getJSONObject(0).getString("gcOpenId"));
        GCOUserInfoUtil.removeLoginInfo(activity, b);
        assertEquals("", GCOUserInfoUtil.getLoginInfo(activity));
        // With nothing saved, login shows the first-login dialog, which has gcAccountLayout but no
        // otherAccountBtn.
        GCOfficial.getInstance().login(activity, login);
        assertTrue(shown("gcAccountLayout"));
        assertFalse(shown("otherAccountBtn"));
    }

    @Test
    public void helpersWithNothingToFindAnswerEmpty() {
        activity = TestSupport.gameActivity("close");
        assertTrue(GCOUserInfoUtil.extractMessageByRegular("no list here").isEmpty());
        // A content URI on an authority that no provider serves yields no file.
        assertNull(GCUriUtil.uri2File(Uri.parse("content://" + activity.getPackageName() + ".none/1"), "_data"));
    }

    // ------------------------------------------------------------------ the game's part

    private void start(String enableCertification) {
        server();
        activity = TestSupport.gameActivity(enableCertification);
        GCOfficial.getInstance().login(activity, login);
    }

    /** A new player signs in with a phone and an SMS code on the first-login dialog and accepts the agreement. */
    private String newPlayer() {
        String phone = newPhone();
        type("gc_account", phone);
        click("getAuthCodeBtn");
        idleUntil("the SMS code", () -> server().lastCode(phone) != null);
        type("authCodeET", server().lastCode(phone));
        click("startGameBtn");
        // Signing in with the code leads to the agreement dialog, which must be accepted to finish
        // login.
        idleUntil("the user agreement", () -> shown("gc_agreement"));
        click("gc_agreement");
        return phone;
    }

    /** A new player plays as a guest from the first-login dialog and accepts the agreement. */
    private void newGuest() {
        click("quickGameLayout");
        click("gc_guest_login");
        idleUntil("the user agreement", () -> shown("gc_agreement"));
        click("gc_agreement");
    }

    private void logoutAndLogin() {
        GCOfficial.getInstance().startLogout(activity);
        GCOfficial.getInstance().login(activity, login);
        assertTrue(shown("otherAccountBtn"));
    }

    /**
     * The drop-down opens in its own window, not inside the dialog, so the window roots are
     * searched from newest to oldest.
     */
    private ListView dropDown() {
        click("dropdown");
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View list = roots.get(i).findViewById(id("listView"));
            if (list != null) {
                return (ListView) list;
            }
        }
        throw new AssertionError("no drop-down shown");
    }

    private List<String> rows(ListView list) {
        // Settling lets the ListView lay out its rows; only laid-out children are read.
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(id("gc_login_textView"))).getText().toString());
        }
        return rows;
    }

    private View rowView(ListView list, int row, String name) {
        settle();
        return list.getChildAt(row).findViewById(id(name));
    }

    private static String mask(String phone) {
        // Keeps the first three and last four digits, so 13812345678 becomes 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String newPhone() {
        // Gives 13 followed by nine zero-padded random digits, always 11 digits; for example
        // nextInt returning 42 gives 13000000042.
        return String.format("13%09d", RANDOM.nextInt(1000000000));
    }

    /** An 18-character id number with its check character, for someone born on that day. */
    private static String idNumber(LocalDate birth) {
        // Region 110101 and sequence 123 are fixed; only the birth date changes.
        return idNumber("110101", String.format("%04d%02d%02d", birth.getYear(), birth.getMonthValue(), birth.getDayOfMonth()), "123");
    }

    private static String idNumber(String region, String birth, String seq) {
        String body = region + birth + seq;
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Assumes all 17 body characters are digits.
            sum += (body.charAt(i) - '0') * weight[i];
        }
        // The weighted sum mod 11 picks the check character from this string; for example, a
        // remainder of 2 gives X and a remainder of 0 gives 1.
        return body + "10X98765432".charAt(sum % 11);
    }

    private JSONObject result(int index) throws Exception {
        String event = login.events.get(index);
        // Fails with the event text as its message when the entry is a cancel or anything other
        // than a success.
        assertTrue(event, event.startsWith("success:"));
        return new JSONObject(event.substring("success:".length()));
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The newest dialog still showing. */
    private static Dialog top() {
        // Dialogs stay in this list after they are dismissed, so the newest one still showing is
        // chosen.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private boolean shown(String name) {
        // Looks only in the newest showing dialog; a view that sits in an older dialog counts as
        // not shown.
        return top() != null && top().findViewById(id(name)) != null;
    }

    private <T extends View> T find(String name) {
        settle();
        // Asserting with the name makes a missing view fail with that name rather than a null
        // pointer.
        assertTrue(name, shown(name));
        return top().findViewById(id(name));
    }

    private void click(String name) {
        find(name).performClick();
        // Settling after the click runs posted UI work, such as a dialog opening.
        settle();
    }

    private void type(String name, String text) {
        this.<EditText>find(name).setText(text);
    }

    private String text(String name) {
        return this.<TextView>find(name).getText().toString();
    }

    /** Idles long enough for the server stand-in to have answered a request, had one gone out. */
    private static void waitForAnyAnswer() throws InterruptedException {
        // 25 rounds of idling and a 20 ms sleep, about half a second in all.
        for (int i = 0; i < 25; i++) {
            settle();
            Thread.sleep(20);
        }
    }

    private static void settle() {
        // Runs the main-looper tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
