package com.bradaza.gcsdk.utils;

import java.io.File;

/**
 * File checks.
 */
public class GCFileUtil {

    private GCFileUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * False for "" as well, since no file has an empty path.
     */
    public static boolean isFileExists(String filePath) {
        // A null path throws a NullPointerException from the File constructor.
        return new File(filePath).exists();
    }
}
