// Stand-in for appcompat v7's android.support.v7.app.AlertDialog (served only as a Gradle AAR, with its
// own themes): a framework AlertDialog with the Builder members the SDK calls.
package android.support.v7.app;

import android.content.Context;
import android.view.View;

/**
 * Appcompat's AlertDialog extends AppCompatDialog, not the framework AlertDialog as here.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private View customTitleView;
        private View view;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setCustomTitle(View customTitleView) {
            this.customTitleView = customTitleView;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            dialog.setCustomTitle(customTitleView);
            dialog.setView(view);
            return dialog;
        }
    }
}
