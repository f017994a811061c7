/*
 * Supplies the shared database manager. getDb chooses a directory, lazily builds one GCDaoConfig
 * from the GCOSysConfig database name and version, and passes it to GCDbManagerImpl.getInstance.
 * It uses the app's private files directory plus "/db" whenever storage write permission is
 * missing or SQLITE_FILE_PATH_PRIVATE is true. Otherwise it uses BASE_DIR plus "/db".
 */
package com.bradaza.gcsdk.db;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.utils.GCThreadStack;

import java.io.File;

public class GCDbHelper {

    /**
     * Cached on the first call, so the directory chosen then stays fixed even if permission or the
     * private flag changes later.
     */
    static GCDbManager.GCDaoConfig daoConfig;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static GCDbManager getDb() {
        String dbPath;
        // The permission check and the private-directory branch both need GCOGlobalConfig to hold
        // an activity context before getDb is called.
        int permission = ContextCompat.checkSelfPermission(GCOGlobalConfig.getInstance().getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED || GCOSysConfig.SQLITE_FILE_PATH_PRIVATE) {                              // 如果没有写文件权限或者手动指定了私有目录
            File filesDir = GCOGlobalConfig.getInstance().getActivityContext().getFilesDir();
            dbPath = filesDir.toString() + GCOSysConfig.SQLITE_PATH;
        } else {
            dbPath = GCOSysConfig.BASE_DIR + GCOSysConfig.SQLITE_PATH;
        }

        if (daoConfig == null) {
            daoConfig = new GCDbManager.GCDaoConfig()
                    .setDbName(GCOSysConfig.SQLITE_DB_NAME)
                    .setDbDir(new File(dbPath))
                    .setDbVersion(GCOSysConfig.SQLITE_LITE_VERSION)
                    .setDbOpenListener(new GCDbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(GCDbManager gcDbManager) {
                            // Write-ahead logging is enabled each time the database opens, letting
                            // reads proceed alongside a write.
                            gcDbManager.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new GCDbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(GCDbManager gcDbManager, int oldVersion, int newVersion) {

                        }
                    });
        }

        GCThreadStack.getStack();
        // The same cached config object is passed on every call.
        return GCDbManagerImpl.getInstance(daoConfig);
    }
}
