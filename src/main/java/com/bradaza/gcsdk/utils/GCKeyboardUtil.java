package com.bradaza.gcsdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Soft keyboard state.
 */
public class GCKeyboardUtil {

    /**
     * Below this many pixels hidden under the content view, the soft input counts as hidden.
     */
    private static final int MIN_SOFT_INPUT_HEIGHT = 200;

    private GCKeyboardUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The soft input is taken as visible when it covers at least MIN_SOFT_INPUT_HEIGHT pixels of
     * the activity's content view.
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        // Without a content view there is nothing to measure, so the soft input counts as hidden.
        if (contentView == null) {
            return false;
        }
        Rect outRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(outRect);
        // The visible frame's bottom moves up by the keyboard height. For example, a content
        // bottom of 1920 and a frame bottom of 1100 give 820, which counts as visible.
        return contentView.getBottom() - outRect.bottom >= MIN_SOFT_INPUT_HEIGHT;
    }
}
