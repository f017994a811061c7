/*
 * Converts between File and Uri for the application returned by GCUtils.getApp(). file2Uri builds
 * a Uri for a file, and uri2File finds a file path for a Uri through a content query. Neither
 * method holds state, and the private constructor throws, so the class is never instantiated.
 */
package com.bradaza.gcsdk.utils;

import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * File 与 Uri 之间的转换工具
 */
public final class GCUriUtil {

    private GCUriUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 根据文件获取到对应的Uri
     * @param file
     * @return
     */
    public static Uri file2Uri(final File file) {
        if (file == null) {
            return null;
        }
        Uri uri;
        // From API 24 the Uri comes from FileProvider with the authority package name plus
        // ".utilcode.provider". A matching provider must be declared in the manifest, or
        // getUriForFile throws. Older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = GCUtils.getApp().getPackageName() + ".utilcode.provider";
            uri = FileProvider.getUriForFile(GCUtils.getApp(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 根据Uri获取到对应的文件
     * @param uri
     * @param columnName 通过MediaStore.Images.Media.Data 查询 uri 对应的 file
     * @return
     */
    public static File uri2File (final Uri uri, final String columnName) {
        if (uri == null) {
            return null;
        }
        CursorLoader cl = new CursorLoader(GCUtils.getApp());
        cl.setUri(uri);
        cl.setProjection(new String[]{columnName});
        // loadInBackground runs the query synchronously on the calling thread.
        Cursor cursor = cl.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(columnName);
        // Only the first row is read. A null or empty cursor, or a null column value, gives null.
        String img_path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        if (img_path == null) {
            return null;
        }
        return new File(img_path);
    }

}
