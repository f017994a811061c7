/*
 * getMetrics reports the screen size as width "x" height in pixels from the application's display
 * metrics, or a fixed failure string when no application is available; dip2px converts dp to
 * pixels for a given context.
 */
package com.bradaza.gcsdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class GCDisplayMetricsUtil {

    /**
     * 获取屏幕分辨率
     */
    public static String getMetrics(){
        String metrics = "获取失败";
        if (GCUtils.getApp() != null){
            DisplayMetrics dm = GCUtils.getApp().getResources().getDisplayMetrics();
            metrics = dm.widthPixels + "x" + dm.heightPixels;
        }
        return metrics;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // The cast truncates: at density 1.5, 3 dp gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
