/*
 * Prepares SDK state at startup. It restores the SDK version and session id saved in shared
 * preferences into the global config and stores the caller's Handler there. It then records the
 * app's versionName as the game version before reporting success. The common request parameters
 * read these values, so init should run before any presenter builds a request.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.utils.GCSPUtil;

/**
 * sdk初始化
 *
 */
public class GCOInitPresenter extends GCOBasePresenter {
    protected static GCOInitPresenter Instance = null;

    public static GCOInitPresenter getInstance() {
        if (Instance == null)
            Instance = new GCOInitPresenter();
        return Instance;
    }

    /**
     * 初始化
     */
    public void init(Activity context, Handler handler, GCOCallback gcoInitCallback) {
        GCOGlobalConfig.getInstance().setSdkVersion(GCSPUtil.getInstance(GCOSysConfig.SP_KEY).getString(GCOSysConfig.SP_SDKVERSION));
        GCOGlobalConfig.getInstance().setGcSessionId(GCSPUtil.getInstance(GCOSysConfig.SP_KEY).getString(GCOSysConfig.SP_GCSESSIONID));

        GCOGlobalConfig.getInstance().setHandler(handler);

        // If the lookup fails, only the stack trace is printed. The game version keeps its earlier
        // value and init still reports success.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 保存游戏版本号
        if (packageInfo != null) {
            String gameVersion = packageInfo.versionName;
            GCOGlobalGame.getInstance().setGameVersion(gameVersion);
        }

        // Success is reported with null data in every case, including when the package lookup
        // failed.
        gcoInitCallback.onSuccess(null);
    }

}
