/*
 * Robolectric tests that drive GCSDKAd's splash and reward-video paths for two network keys, as a
 * game would, and compare the ordered list of GCADCallback calls each show produces. setUp resets
 * the singletons, builds a plain host Activity and calls initAd on it. startSplash and
 * showRewardVideo clear the event list, ask GCSDKAd to show, then run the paused main looper. Time
 * is advanced only through idle, so the countdown and video timers fire exactly when a test moves
 * the clock by the duration constants the ad classes expose.
 */
package com.bradaza.officialad;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bradaza.gcsdk.TestSupport;
import com.bradaza.officialad.activity.CSJSplashActivity;
import com.bradaza.officialad.activity.GDTSplashActivity;
import com.bradaza.officialad.callback.GCADCallback;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash and reward-video ads on both networks, driven through GCSDKAd as a game does. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Network keys passed to GCSDKAd; startSplash expects CSJSplashActivity for CSJ and
     * GDTSplashActivity for any other key.
     */
    private static final String CSJ = "chuanshanjia";
    private static final String GDT = "guangdiantong";

    private Activity game;
    /**
     * Each callback appends one string, and load failures carry their code and message, for
     * example "loadFail:40006:code id is empty", so assertions check both the calls and their
     * order.
     */
    private final List<String> events = new ArrayList<>();
    private final GCADCallback callback = new GCADCallback() {
        public void onAdShown() { events.add("shown"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdCompleted() { events.add("completed"); }
        public void onRewarded() { events.add("rewarded"); }
        public void onAdLoadSuccess() { events.add("loadSuccess"); }
        public void onAdLoadFail(int errorCode, String errorMsg) { events.add("loadFail:" + errorCode + ":" + errorMsg); }
        public void onAdError(int errorCode, String errorMsg) { events.add("error:" + errorCode + ":" + errorMsg); }
        public void onAdVideoNoCompleteClosed() { events.add("noCompleteClosed"); }
        public void onAdVideoBeginPlay() { events.add("beginPlay"); }
    };

    /**
     * The reset must come before initAd so that getInstance returns a fresh GCSDKAd tied to this
     * test's game activity.
     */
    @Before
    public void setUp() {
        // a new game process: drops GCSDKAd and the controllers of earlier tests
        TestSupport.resetSingletons();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GCSDKAd.getInstance().initAd(game, "5001121", "1101152570");
    }

    @Test
    public void splashShowsInItsActivityAndFinishesWhenTheAdEndsOrIsSkipped() {
        // These arrays are indexed in step with networks: index 0 holds the CSJ value, index 1 the
        // GDT value.
        long[] countdown = {TTSplashAd.COUNTDOWN_MILLIS, SplashAD.COUNTDOWN_MILLIS};
        String[] emptyIdError = {"loadFail:40006:code id is empty", "loadFail:4001:pos id is empty"};
        String[] networks = {CSJ, GDT};
        for (int i = 0; i < networks.length; i++) {
            Activity splash = startSplash(networks[i], "887382976");
            ViewGroup container = splash.findViewById(
                    splash.getResources().getIdentifier("splash_container", "id", splash.getPackageName()));
            assertNotNull(networks[i], container.findViewWithTag("ad"));
            assertEquals(networks[i], Arrays.asList("loadSuccess", "shown"), events);
            assertFalse(networks[i], splash.isFinishing());
            // Moving the clock by exactly the countdown length lets the splash's timer run, and
            // the activity must then be finishing.
            idle(countdown[i]);
            assertTrue(networks[i], splash.isFinishing());

            splash = startSplash(networks[i], "887382976");
            // The skip view is found by tag in the splash window; clicking it must finish the
            // activity without any clock advance.
            splash.getWindow().getDecorView().findViewWithTag("ad_skip").performClick();
            assertTrue(networks[i], splash.isFinishing());

            // An empty id yields only the load-failure event, with no shown event, and the splash
            // activity finishes at once.
            splash = startSplash(networks[i], "");
            assertEquals(networks[i], Collections.singletonList(emptyIdError[i]), events);
            assertTrue(networks[i], splash.isFinishing());
        }
    }

    @Test
    public void rewardVideoRewardsOnlyAVideoWatchedToTheEnd() {
        long[] video = {TTRewardVideoAd.VIDEO_MILLIS, RewardVideoAD.VIDEO_MILLIS};
        String[] emptyIdError = {"loadFail:40006:code id is empty", "loadFail:4001:pos id is empty"};
        String[] networks = {CSJ, GDT};
        // Expected events right after the show, before any time passes: loadSuccess, beginPlay,
        // shown.
        List<String> begun = Arrays.asList("loadSuccess", "beginPlay", "shown");
        for (int i = 0; i < networks.length; i++) {
            showRewardVideo(networks[i], "945000000");
            assertEquals(networks[i], begun, events);
            // After the full video length, completed and then rewarded are appended.
            idle(video[i]);
            assertEquals(networks[i], Arrays.asList("loadSuccess", "beginPlay", "shown", "completed", "rewarded"), events);
            // Closing a finished video adds no event, so the count stays at five, and the ad view
            // leaves the game window.
            gameView("ad_close").performClick();
            assertEquals(networks[i], 5, events.size());
            assertNull(networks[i], gameView("ad"));

            showRewardVideo(networks[i], "945000000");
            // Stopping one millisecond short of the end and closing there, then idling a full
            // length more, checks that no late completed or rewarded fires; only noCompleteClosed
            // is added.
            idle(video[i] - 1);
            gameView("ad_close").performClick();
            idle(video[i]);
            assertEquals(networks[i], Arrays.asList("loadSuccess", "beginPlay", "shown", "noCompleteClosed"), events);
            assertNull(networks[i], gameView("ad"));

            showRewardVideo(networks[i], "");
            assertEquals(networks[i], Collections.singletonList(emptyIdError[i]), events);
            assertNull(networks[i], gameView("ad"));
        }
    }

    /** A later splash builds its ad in its own activity, not in the finished one of the first splash. */
    @Test
    public void laterSplashAdIsBuiltInItsOwnActivity() {
        // The first splash is finished before the second starts, so the ad view's context must be
        // the second activity.
        startSplash(CSJ, "887382976").finish();
        Activity splash = startSplash(CSJ, "887382976");
        assertEquals(splash, splash.getWindow().getDecorView().findViewWithTag("ad").getContext());
    }

    @Test
    public void anUnknownNetworkCallsNothing() {
        // "baidu" matches neither key; the 60000 ms idle lets any scheduled work run, and still no
        // event, started activity or ad view may appear.
        GCSDKAd.getInstance().showSplashAd(game, "baidu", "887382976", callback);
        GCSDKAd.getInstance().showRewardVideoAd(game, "baidu", "945000000", callback);
        idle(60000);
        assertEquals(Collections.emptyList(), events);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(gameView("ad"));
    }

    /** Shows a splash as the game does and creates the Activity the SDK started, as the system would. */
    private Activity startSplash(String network, String adId) {
        events.clear();
        GCSDKAd.getInstance().showSplashAd(game, network, adId, callback);
        // getNextStartedActivity takes the Intent the SDK fired from the game; resolveActivity
        // returns null when the activity is not declared in the manifest.
        Intent intent = shadowOf(game).getNextStartedActivity();
        Class<? extends Activity> type = CSJ.equals(network) ? CSJSplashActivity.class : GDTSplashActivity.class;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull("declared in the manifest", game.getPackageManager().resolveActivity(intent, 0));
        // The activity is built from that Intent and taken through setup, then idle(0) runs tasks
        // already due without moving the clock.
        Activity splash = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return splash;
    }

    private void showRewardVideo(String network, String adId) {
        events.clear();
        GCSDKAd.getInstance().showRewardVideoAd(game, network, adId, callback);
        idle(0);
    }

    /**
     * Returns null when no view with that tag is in the game window.
     */
    private View gameView(String tag) {
        return game.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
