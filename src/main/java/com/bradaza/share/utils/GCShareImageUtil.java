/*
 * Decodes image files into bitmaps and into JPEG or PNG bytes, choosing the format from the path
 * suffix through getImageSuffix and getCompressFormat. getImageData first lowers the quality step
 * by step to get under 102400 bytes. If that fails, it decodes the file again in RGB_565 and
 * repeats the search, returning null when both passes fail. Every decode goes through
 * getBitmapOption, so images are read at half width and half height.
 */
package com.bradaza.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap工具类
 */
public class GCShareImageUtil {


    /**
     * 获取图片Bitmap
     *
     * @return Bitmap类型的图片资源
     */
    public static Bitmap getImageBitmap(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, getBitmapOption(Bitmap.Config.ARGB_8888));
        //图片的压缩质量
        int imageQuality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(getCompressFormat(filePath), imageQuality, baos);
        return bitmap;
    }

    /**
     * 获取图片byte[]
     *
     * @return byte[]类型的图片资源
     */
    public static byte[] getImageData(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, getBitmapOption(Bitmap.Config.ARGB_8888));
        //图片的压缩质量
        int imageQuality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(getCompressFormat(filePath), imageQuality, baos);
        byte[] imageByte = baos.toByteArray();
        // Each pass compresses at the current quality and then lowers it by 2, so ARGB_8888 output
        // is tried at 100, 98, down to 80. The first compress inside the loop repeats quality 100,
        // because the value only drops after it.
        while (imageByte.length > 102400) {
            baos.reset();
            bitmap.compress(getCompressFormat(filePath), imageQuality, baos);
            // Once quality reaches 78 the ARGB_8888 pass ends. The file is decoded again as
            // RGB_565, which uses 2 bytes per pixel instead of 4, and the quality search starts
            // over at 100.
            if (imageQuality < 80) {
                //图片分辨重新压缩
                bitmap = BitmapFactory.decodeFile(filePath, getBitmapOption(Bitmap.Config.RGB_565));
                baos.reset();
                bitmap.compress(getCompressFormat(filePath), imageQuality, baos);
                imageByte = baos.toByteArray();
                imageQuality = 100;
                //压缩质量递减
                while (imageByte.length > 102400) {
                    baos.reset();
                    bitmap.compress(getCompressFormat(filePath), imageQuality, baos);
                    // A second pass that reaches 78 without getting under 102400 bytes sets the
                    // result to null, so callers must handle a null return.
                    if (imageQuality < 80) {
                        imageByte = null;
                        break;
                    }
                    imageByte = baos.toByteArray();
                    imageQuality -= 2;
                }
                // Leaves the outer loop after the RGB_565 pass, whether that pass produced bytes
                // or null.
                break;
            }
            imageByte = baos.toByteArray();
            imageQuality -= 2;
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageByte;
    }

    public static BitmapFactory.Options getBitmapOption(Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inPreferredConfig = config;
        // A sample size of 2 keeps every second pixel in each dimension, so a 2000x1000 file
        // decodes to a 1000x500 bitmap.
        options.inSampleSize = 2;
        return options;
    }

    /**
     * 得到图片的后缀
     *
     * @param fullName 图片全路径
     * @return 文件后缀名
     */
    private static String getImageSuffix(String fullName) {
        String suffix = "";
        if (!TextUtils.isEmpty(fullName)) {
            // A path with no "/" or a file name with no "." returns an empty suffix.
            if (fullName.lastIndexOf("/") != -1 && fullName.lastIndexOf(".") > fullName.lastIndexOf("/")) {
                String fileName = fullName.substring(fullName.lastIndexOf("/") + 1);
                // The suffix keeps its leading dot: /sdcard/a.b/pic.PNG gives .PNG, while
                // /sdcard/a.b/pic gives an empty suffix because its last dot comes before the last
                // slash.
                suffix = fileName.substring(fileName.lastIndexOf("."));
            }
        }
        return suffix;
    }

    /**
     * Returns PNG for a .png suffix in any case and JPEG for any other suffix or none.
     */
    private static Bitmap.CompressFormat getCompressFormat(String url) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (".png".equalsIgnoreCase(getImageSuffix(url))) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if (".jpg".equals(getImageSuffix(url)) || ".jpeg".equals(getImageSuffix(url))) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        return compressFormat;
    }
}
