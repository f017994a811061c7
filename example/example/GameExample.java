/*
 * Drives the SDK end to end under Robolectric. A local GameServer is started and its port goes
 * into the SDK config saved in shared preferences, then init and login run, in that order, against
 * a plain Activity. Each callback is printed through a Printer labelled with its job. After the
 * main looper is idled, texts walks the latest dialog's view tree so its visible labels appear in
 * the output.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradaza.gcsdk.GCOfficial;
import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gcstandin.server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the game's part. Starts the server stand-in, makes a plain Activity, writes the SDK
 * config the host framework would write, then calls GCOfficial.init and GCOfficial.login and prints
 * each callback and the dialog that opened.
 * Run: mvn -q -f stubs/pom.xml install && mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() {
        // The server is stopped in the finally block, so it shuts down even when init, login or
        // the dialog lookup throws.
        GameServer server = GameServer.start();
        try {
            // setup() takes the Activity through create, start and resume, so it can host dialogs.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            GCOSdkConfigBean config = new GCOSdkConfigBean();
            config.setWebUrl("http://127.0.0.1:" + GameServer.settings().getProperty("port"));
            // Mode 0 is a private preferences file; commit() writes synchronously, so the JSON is
            // stored before init is called.
            activity.getSharedPreferences(GCOSysConfig.SDK_CONFIG_OFFICIAL, 0).edit()
                    .putString(GCOSysConfig.SDK_INIT_CONFIG_OFFICIAL, GCGsonHelper.gson().toJson(config)).commit();

            GCOfficial.getInstance().init(activity, new Handler(Looper.getMainLooper()), new Printer("init"));
            GCOfficial.getInstance().login(activity, new Printer("login"));
            // Runs everything queued on the main looper, including work posted through the Handler
            // given to init, so callbacks and dialogs exist before they are read.
            shadowOf(Looper.getMainLooper()).idle();

            // The most recently shown dialog, or null when none was shown.
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("dialog opened: " + (dialog == null ? "none" : texts(dialog.getWindow().getDecorView(), new ArrayList<>())));
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that appends to out and returns the same list, so the recursion shares one
     * list.
     */
    private static List<String> texts(View view, List<String> out) {
        // isShown() is true only when the view and all its ancestors are visible, so hidden fields
        // are left out.
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            // An empty field shows its hint in brackets; a field with hint "Phone" gives
            // "[Phone]", and one with no hint gives "[null]".
            out.add(textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static class Printer implements GCOCallback {
        private final String job;

        Printer(String job) {
            this.job = job;
        }

        @Override
        public void onSuccess(String result) {
            System.out.println(job + " onSuccess: " + result);
        }

        @Override
        public void onFail(String result) {
            System.out.println(job + " onFail: " + result);
        }

        @Override
        public void onCancel() {
            System.out.println(job + " onCancel");
        }
    }
}
