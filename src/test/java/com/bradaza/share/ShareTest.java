/*
 * Robolectric tests of GCSDKShare.gcShare across the WeChat, QQ, Weibo and Douyin paths. A test
 * registers packages with install, which decides which channels the share window offers; offered
 * reads those channels from the latest Dialog's grid as drawable resource names, and pick clicks
 * one and runs the main looper. Each test then inspects the last request recorded on the platform
 * SDK classes, or the results the callback turned into strings. Results arrive right away, as with
 * no channel or an unreadable file, or later through onNewIntent for Weibo, onActivityResult for
 * QQ, or by cancelling the dialog. freshProcess clears singleton and static state so no test sees
 * an earlier one's share.
 */
package com.bradaza.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.GridView;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcsdk.TestSupport;
import com.bradaza.share.config.GCShareConfig;
import com.bradaza.share.view.GCShareWindow;
import com.bytedance.sdk.open.aweme.base.DYVideoObject;
import com.bytedance.sdk.open.aweme.impl.TikTokOpenApiFactory;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Package names given to install; with none registered, gcShare shows no window at all.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String WEIBO = "com.sina.weibo";
    private static final String DOUYIN = "com.ss.android.ugc.aweme";

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Each result is recorded as a prefix plus the JSON string the share code built, e.g. code,
     * message and data.shareType.
     */
    private final GCInterfaceCallback callback = new GCInterfaceCallback() {
        @Override
        public void onSuccess(String result) {
            events.add("success:" + result);
        }

        @Override
        public void onCancel(String result) {
            events.add("cancel:" + result);
        }

        @Override
        public void onFailed(String result) {
            events.add("fail:" + result);
        }
    };

    @Before
    public void freshProcess() throws Exception {
        TestSupport.resetSingletons();
        // Static state the share path keeps outside the self-typed singletons: the window's context and
        // what the platform stand-ins last received.
        for (Class<?> type : Arrays.asList(GCShareWindow.class, WXAPIFactory.class, Tencent.class,
                WbSdk.class, WbShareHandler.class, TikTokOpenApiFactory.class)) {
            // Only static, non-final, reference-typed fields are nulled: Field.set throws for a
            // static final field, and a primitive field cannot take null.
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Built after the reset so the share code starts with no context from an earlier test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void noPlatformInstalledToastsAndFails() {
        // Arguments are share type, file path, title, description and an empty last value; with no
        // package installed the result is a failure with code 1 and empty shareType, and no dialog
        // opens.
        GCSDKShare.getInstance().gcShare(activity, "picture", picture(), "t", "d", "", callback);

        assertEquals("非常抱歉，您的设备上无支持的分享渠道", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(
                "fail:{\"code\":1,\"message\":\"C:分享失败\",\"data\":{\"shareType\":\"\"}}"), events);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void weChatPictureGoesToFriendsOrMoments() {
        install(WECHAT);
        GCSDKShare.getInstance().gcShare(activity, "picture", picture(), "title", "desc", "", callback);
        // With only WeChat installed the window offers moments before friends.
        assertEquals(Arrays.asList("gc_share_moments", "gc_share_friends"), offered());

        pick("gc_share_friends");

        // The friends item sends a session-scene request carrying the title and non-empty image
        // bytes, and no callback fires when it is sent.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastSentReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("title", req.message.title);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        assertTrue(events.isEmpty());

        // A second share over the same flow picks moments, which must send with the timeline
        // scene.
        GCSDKShare.getInstance().gcShare(activity, "picture", picture(), "title", "desc", "", callback);
        pick("gc_share_moments");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline,
                ((SendMessageToWX.Req) WXAPIFactory.getLastSentReq()).scene);
    }

    @Test
    public void weiboVideoResultsComeBackThroughOnNewIntent() {
        install(WEIBO);
        String video = file("clip.mp4");
        GCSDKShare.getInstance().gcShare(activity, "video", video, "t", "d", "", callback);
        assertEquals(Collections.singletonList("gc_share_sina"), offered());

        pick("gc_share_sina");
        // The Weibo message holds a content Uri for the file under the com.gc.streetbasketball.gc
        // authority, not the file path itself.
        assertEquals("content://com.gc.streetbasketball.gc/files/clip.mp4",
                WbShareHandler.getLastMessage().videoSourceObject.videoPath.toString());

        // Error codes 0, 1 and 2 are sent in that order, and the events show the mapping: 0 gives
        // success with code 0, 1 gives cancel with code 2, and 2 gives failure with code 1.
        for (int code : new int[] {0, 1, 2}) {
            GCSDKShare.getInstance().onNewIntent(activity, new Intent().putExtra("_weibo_resp_errcode", code));
        }
        assertEquals(Arrays.asList(
                "success:{\"code\":0,\"message\":\"C:分享成功\",\"data\":{\"shareType\":\"sina\"}}",
                "cancel:{\"code\":2,\"message\":\"C:取消分享\",\"data\":{\"shareType\":\"sina\"}}",
                "fail:{\"code\":1,\"message\":\"C:分享失败\",\"data\":{\"shareType\":\"sina\"}}"), events);
    }

    @Test
    public void qqPictureResultsComeBackThroughOnActivityResult() {
        install(QQ);
        String picture = picture();
        GCSDKShare.getInstance().gcShare(activity, "picture", picture, "t", "d", "", callback);
        assertEquals(Arrays.asList("gc_share_qq", "gc_share_qzone"), offered());

        pick("gc_share_qq");
        // For a QQ picture the local path goes through unchanged as imageLocalUrl, with req_type
        // 5.
        assertEquals(picture, Tencent.getLastShareParams().getString("imageLocalUrl"));
        assertEquals(5, Tencent.getLastShareParams().getInt("req_type"));

        // Request code 10103 with RESULT_OK and an empty Intent gives success; RESULT_CANCELED
        // with a null Intent gives cancel; an OK result carrying error code -6 gives a failure
        // whose code is -6 and whose message joins the fixed text and "bad image" with "|".
        GCSDKShare.getInstance().onActivityResult(activity, 10103, Activity.RESULT_OK, new Intent());
        GCSDKShare.getInstance().onActivityResult(activity, 10103, Activity.RESULT_CANCELED, null);
        GCSDKShare.getInstance().onActivityResult(activity, 10103, Activity.RESULT_OK, new Intent()
                .putExtra(Tencent.KEY_ERROR_CODE, -6).putExtra(Tencent.KEY_ERROR_MSG, "bad image"));
        assertEquals(Arrays.asList(
                "success:{\"code\":0,\"message\":\"C:分享成功\",\"data\":{\"shareType\":\"tencent\"}}",
                "cancel:{\"code\":2,\"message\":\"C:取消分享\",\"data\":{\"shareType\":\"tencent\"}}",
                "fail:{\"code\":-6,\"message\":\"C:分享失败|bad image\",\"data\":{\"shareType\":\"tencent\"}}"),
                events);
    }

    @Test
    public void douyinVideoReachesDouyinWithItsPath() {
        install(DOUYIN);
        String video = file("clip.mp4");
        GCSDKShare.getInstance().gcShare(activity, "video", video, "t", "d", "", callback);
        assertEquals(Collections.singletonList("gc_share_douyin"), offered());

        pick("gc_share_douyin");

        DYVideoObject sent = (DYVideoObject) TikTokOpenApiFactory.getLastShareRequest().mMediaContent.mMediaObject;
        // Douyin receives the absolute file path as given, unlike the Weibo path, which becomes a
        // content Uri.
        assertEquals(Collections.singletonList(video), sent.mVideoPaths);
        assertTrue(events.isEmpty());
    }

    @Test
    public void dismissingTheWindowReportsCancel() {
        install(WECHAT);
        GCSDKShare.getInstance().gcShare(activity, "picture", picture(), "t", "d", "", callback);

        // Cancelling the dialog posts its listener, so the looper must run before the single
        // cancel with empty shareType shows up; no WeChat request may have been sent.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(
                "cancel:{\"code\":2,\"message\":\"C:取消分享\",\"data\":{\"shareType\":\"\"}}"), events);
        assertNull(WXAPIFactory.getLastSentReq());
    }

    /** Each content type offers only the channels that can take it, in the set-up order. */
    @Test
    public void windowOffersTheChannelsThatTakeTheShareType() {
        for (String app : new String[] {WECHAT, QQ, WEIBO, DOUYIN}) {
            install(app);
        }
        // In each row the first entry is the share type and the rest are the expected drawables in
        // window order; the same picture file is passed as content for every type.
        String[][] expected = {
                {"picture", "gc_share_douyin", "gc_share_moments", "gc_share_friends", "gc_share_sina",
                        "gc_share_qq", "gc_share_qzone"},
                {"video", "gc_share_douyin", "gc_share_friends", "gc_share_sina", "gc_share_qq"},
                {"text", "gc_share_moments", "gc_share_friends"},
                {"url", "gc_share_moments", "gc_share_friends"},
                {"audio", "gc_share_friends"}};
        for (String[] row : expected) {
            GCSDKShare.getInstance().gcShare(activity, row[0], picture(), "t", "d", "", callback);
            assertEquals(row[0], Arrays.asList(row).subList(1, row.length), offered());
        }
    }

    /** A video goes to QQ as a content Uri, as Android 7 and later (N+ targets) refuse a file Uri. */
    @Test
    public void qqVideoGoesOutAsAContentUri() {
        install(QQ);
        String video = file("clip.mp4");
        GCSDKShare.getInstance().gcShare(activity, "video", video, "t", "d", "", callback);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        try {
            pick("gc_share_qq");
        } finally {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        assertEquals(Collections.singletonList(
                "success:{\"code\":0,\"message\":\"C:分享成功\",\"data\":{\"shareType\":\"tencent\"}}"), events);
        // The started Intent wraps the real send Intent in EXTRA_INTENT, and its EXTRA_STREAM must
        // be the content Uri.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.gc.streetbasketball.gc/files/clip.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    /** A picture named in capitals, or with no suffix, still goes to Weibo. */
    @Test
    public void weiboPictureNamedInCapitalsOrWithoutSuffixIsSent() {
        install(WEIBO);
        // renameTo moves shot.png to the new name, so picture() is called in each pass to write
        // shot.png again before the rename.
        for (String name : new String[] {"SHOT.PNG", "shot"}) {
            File shot = new File(activity.getFilesDir(), name);
            assertTrue(new File(picture()).renameTo(shot));
            GCSDKShare.getInstance().gcShare(activity, "picture", shot.getPath(), "t", "d", "", callback);
            pick("gc_share_sina");
            assertTrue(name + ": " + events, events.isEmpty());
            assertTrue(name, WbShareHandler.getLastMessage().imageObject.imageData.length > 0);
        }
    }

    /** Showing the same window again lists each channel once. */
    @Test
    public void windowShownAgainListsEachChannelOnce() {
        // Empty handlers leave only the window's item list to observe.
        GCShareWindow window = new GCShareWindow(activity) {
            @Override
            public void onCancel() {
            }

            @Override
            public void onShareItemClick(int position, ShareScene scene) {
            }
        };
        window.setShareTargetType("picture");
        // The window lists channels from addShare alone, without any installed package; after a
        // close and a second show it must still offer two items, not four.
        window.addShare(new String[] {"WeChat"});
        window.showWindow();
        window.closeWindow();
        window.showWindow();
        assertEquals(Arrays.asList("gc_share_moments", "gc_share_friends"), offered());
    }

    /** Failures from the share step: an empty path, and a file the picture step cannot read. */
    @Test
    public void sharesThatCannotBeSentFail() {
        // decode as a device does: a file that holds no image gives no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        install(WECHAT);
        install(QQ);
        // An empty path, picked for QQ, fails with code 1 and a message that adds a fixed suffix
        // after "|".
        GCSDKShare.getInstance().gcShare(activity, "picture", "", "t", "d", "", callback);
        pick("gc_share_qq");
        // notes.txt holds four bytes that decode to no bitmap, so the WeChat pick fails with a
        // message holding a java exception name, and nothing reaches QQ.
        GCSDKShare.getInstance().gcShare(activity, "picture", file("notes.txt"), "t", "d", "", callback);
        pick("gc_share_friends");

        assertEquals("fail:{\"code\":1,\"message\":\"C:分享失败|文件路径为空\",\"data\":{\"shareType\":\"\"}}",
                events.get(0));
        assertEquals(2, events.size());
        assertTrue(events.get(1), events.get(1).startsWith("fail:{\"code\":1,\"message\":\"C:分享失败|java."));
        assertNull(Tencent.getLastShareParams());
    }

    /** init.prop's share keys reach the share config; the general SDK settings stay out of it. */
    @Test
    public void shareConfigKeepsOnlyShareKeys() throws Exception {
        // Two channel_ keys must be present and the general SDK keys gameId, gameKey, channelId,
        // loginHost and dataHost absent.
        JSONObject params = GCShareConfig.getInstance().getShareParam();
        assertEquals("wxdev00000000001", params.getString("channel_wxShareAppId"));
        assertEquals("https://api.weibo.com/oauth2/default.html", params.getString("channel_wbShareRedirectUrl"));
        for (String key : new String[] {"gameId", "gameKey", "channelId", "loginHost", "dataHost"}) {
            assertTrue(key, !params.has(key));
        }
    }

    private void install(String packageName) {
        // A PackageInfo with only its package name set is enough for the shadow package manager to
        // list it as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private String file(String name) {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Four bytes that make a valid image in no format; enough where a test needs only an
            // existing path.
            out.write(new byte[] {1, 2, 3, 4});
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    private String picture() {
        File file = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 16x16 PNG overwrites shot.png on each call; PNG is lossless, so the quality value
            // 100 has no effect.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    private int id(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    private GridView grid() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("share window showing", dialog.isShowing());
        // The grid comes from the most recent dialog, so it reflects the latest gcShare or
        // showWindow call.
        return dialog.findViewById(id("gc_shareList", "id"));
    }

    private List<View> items() {
        GridView grid = grid();
        List<View> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a new row for each position, and its
            // img_share child carries the channel's background.
            items.add(grid.getAdapter().getView(i, null, grid).findViewById(id("img_share", "id")));
        }
        return items;
    }

    /** The drawable names of the channels the window shows, in order. */
    private List<String> offered() {
        List<String> names = new ArrayList<>();
        for (View item : items()) {
            // The shadow records the resource id the background was created from, which is turned
            // into its entry name, e.g. "gc_share_friends".
            names.add(activity.getResources().getResourceEntryName(
                    shadowOf(item.getBackground()).getCreatedFromResId()));
        }
        return names;
    }

    private void pick(String drawable) {
        List<String> names = offered();
        // indexOf gives -1 for a channel that is not offered, so get throws and the test fails;
        // idle then runs the work the click posted.
        items().get(names.indexOf(drawable)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
