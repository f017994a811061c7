// Stand-in for the QQ Connect SDK's com.tencent.tauth.Tencent (not in Maven Central): shareToQQ keeps the
// share parameters instead of handing them to QQ (see getLastShareParams()); QQ's answer comes back to the
// game's onActivityResult (request 10103) and onActivityResultData reads it from the result intent:
// RESULT_CANCELED (or no intent) is a cancel; RESULT_OK with extra KEY_ERROR_CODE 0 (or absent) is a
// success with extra KEY_RESPONSE; any other KEY_ERROR_CODE is an error with that code and KEY_ERROR_MSG.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_RESPONSE = "key_response";

    private static Bundle lastShareParams;

    private Tencent() {
    }

    /**
     * No app id is checked here.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The parameters of the last share handed to QQ, or null.
     */
    public static Bundle getLastShareParams() {
        return lastShareParams;
    }

    /**
     * The activity and listener are unused here. QQ is never started, so the listener hears only
     * through onActivityResultData.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params;
    }

    /**
     * Returns false when the request code is not a QQ share's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else {
            int errorCode = data.getIntExtra(KEY_ERROR_CODE, 0);
            if (errorCode == 0) {
                listener.onComplete(data.getStringExtra(KEY_RESPONSE));
            } else {
                listener.onError(new UiError(errorCode, data.getStringExtra(KEY_ERROR_MSG)));
            }
        }
        return true;
    }
}
