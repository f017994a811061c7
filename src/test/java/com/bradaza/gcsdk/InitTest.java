/*
 * Checks that SDK init, given a freshly set-up Activity and a main-looper Handler, reports exactly
 * one success with a null result and stores "1.0.0" as the game version.
 */
package com.bradaza.gcsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bradaza.gcsdk.global.GCOGlobalGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initReportsSuccessAndReadsTheGameVersionFromThePackage() {
        TestSupport.resetSingletons();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.Recorder init = new TestSupport.Recorder();

        GCOfficial.getInstance().init(activity, new Handler(Looper.getMainLooper()), init);

        // This is asserted without idling the looper, so init must report before it returns.
        assertEquals(Collections.singletonList("success:null"), init.events);
        assertEquals("1.0.0", GCOGlobalGame.getInstance().getGameVersion());
    }
}
