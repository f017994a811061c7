/*
 * Checks the splash helper. show() opens a full-screen dialog whose VideoView fills it and starts
 * the packaged raw clip. Back presses leave the dialog open, and completion of the clip closes it
 * and runs the finish callback once. For an Activity that is already finishing, the callback runs
 * at once and no new dialog appears. findVideoView walks the dialog's view tree depth first to
 * reach the player.
 */
package com.bradaza.gcsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.VideoView;

import com.bradaza.gcsdk.helper.GcSplashAnimationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void theSplashPlaysTheRawClipFullScreenAndFinishesOnceWhenItCompletes() throws Exception {
        TestSupport.resetSingletons();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counts finish callbacks so the test can tell one call apart from none or two.
        AtomicInteger finished = new AtomicInteger();

        GcSplashAnimationHelper.getInstance().show(activity, finished::incrementAndGet);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        VideoView video = findVideoView((ViewGroup) dialog.getWindow().getDecorView());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        ShadowVideoView player = shadowOf(video);
        assertEquals("android.resource://com.gc.streetbasketball.gc/raw/gc", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // the clip that URI names is packaged
        int clip = activity.getResources().getIdentifier("gc", "raw", activity.getPackageName());
        try (InputStream in = activity.getResources().openRawResource(clip)) {
            assertTrue(in.read() >= 0);
        }

        // Back is ignored: the dialog stays open and finish has not run.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(0, finished.get());

        // Fires the completion the helper registered on the player, as the end of playback would.
        player.getOnCompletionListener().onCompletion(null);
        assertFalse(dialog.isShowing());
        assertEquals(1, finished.get());

        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        // A finishing Activity gets no dialog: finish runs immediately and the latest dialog is
        // still the first one.
        GcSplashAnimationHelper.getInstance().show(finishing, finished::incrementAndGet);
        assertEquals(2, finished.get());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Searches nested ViewGroups depth first and returns the first VideoView found, or null if
     * there is none.
     */
    private static VideoView findVideoView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof VideoView) {
                return (VideoView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                VideoView found = findVideoView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
