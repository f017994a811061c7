/*
 * Loads share settings from the bundled init.prop resource into a JSONObject when the singleton is
 * first built. Keys containing ; or [, and a fixed list of framework keys, are skipped. Every
 * other value is trimmed, re-decoded as UTF-8 and stored under its key. The share-type and channel
 * constants are plain strings that callers compare against.
 */
package com.bradaza.share.config;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import com.bradaza.share.utils.GCShareLogUtil;

import org.json.JSONObject;

public class GCShareConfig {

    /***********      分享类型  **************/
    //分享的内容是网页
    public static final String SHARE_URL = "url";
    //分享的内容是文本
    public static final String SHARE_TEXT = "text";
    //分享的内容是图片
    public static final String SHARE_PICTURE = "picture";
    //分享的内容是视频
    public static final String SHARE_VIDEO = "video";
    //分享的内容是音频
    public static final String SHARE_AUDIO = "audio";

    public static final String CHANNEL_TENCENT = "tencent";
    public static final String CHANNEL_WECHAT = "wechat";
    public static final String CHANNEL_SINA = "sina";
    public static final String CHANNEL_DOUYIN = "douyin";

    public static final String ShareToWechat = "Wechat";
    public static final String ShareToWechatMoments = "WechatMoments";
    public static final String ShareToQQ = "QQ";
    public static final String ShareToQQZone = "QQZone";
    public static final String ShareToSinaWeibo = "SinaWeibo";

    private static GCShareConfig instance = null;

    private JSONObject shareParam = null;

    /**
     * Package-private, so classes outside this package go through getInstance. shareParam is
     * always null at this point, so each construction runs initParams once.
     */
    GCShareConfig() {
        if (shareParam == null) {
            initParams();
        }
    }

    /**
     * Both the method lock and the inner class lock guard creation, so only one instance is ever
     * built.
     */
    public static synchronized GCShareConfig getInstance() {
        if (null == instance) {
            synchronized (GCShareConfig.class) {
                if (null == instance) {
                    instance = new GCShareConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Can be called again to reload. Each call builds a fresh JSONObject and, if the file has
     * keys, replaces the old one.
     */
    public synchronized void initParams() {
        JSONObject propJsonObject = new JSONObject();
        try {
            Properties prop = new Properties();
            // The file is loaded from the classpath path /assets/init.prop. If it is missing, the
            // exception is logged and shareParam keeps its old value, which may be null.
            try (InputStream in = getClass().getResourceAsStream("/" +"assets" + "/" + "init.prop")) {
                prop.load(in);
            }
            Enumeration<?> enumKey = prop.keys();
            while (enumKey.hasMoreElements()) {
                String key = enumKey.nextElement().toString();
                // A key containing ; or [ is ignored entirely.
                if (key.indexOf(";") == -1 && key.indexOf("[") == -1) {
                    String val = prop.getProperty(key, "").trim();
                    // These framework keys are listed only so they stay out of the share
                    // parameters.
                    switch (key) {
                        case "testMode":
                        case "area":
                        case "gameId":
                        case "gameKey":
                        case "channelId":
                        case "initHost":
                        case "loginHost":
                        case "payHost":
                        case "dataHost":
                        case "initHostIP":
                        case "loginHostIP":
                        case "payHostIP":
                        case "dataHostIP":
                        case "channelServerVersion":
                        case "imeiModel":
                        case "accessModel":
                        case "logo":
                        case "channelList":
                            break;
                        default:
                            // Properties.load reads the stream as ISO-8859-1, so each UTF-8 byte
                            // becomes one char. Taking those bytes back and decoding them as UTF-8
                            // restores the text. For example, the two chars read for é turn back
                            // into é.
                            propJsonObject.put(key, new String(val.getBytes("ISO8859-1"), "UTF-8"));
                    }
                }
                // Assigned on every loop pass, so shareParam points at the same growing object
                // once the file has any key, even if every key was skipped. A file with no keys
                // leaves shareParam unchanged.
                shareParam = propJsonObject;
            }
        } catch (Exception e) {
            GCShareLogUtil.e(e);
        }
    }

    /**
     * Returns null if the first load failed or init.prop had no keys.
     */
    public JSONObject getShareParam() {
        return shareParam;
    }

}
