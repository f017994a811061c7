// Stand-in for the support library's android.support.v4.content.ContextCompat (served only as a Gradle AAR):
// the one member the SDK calls, delegating to the framework.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
