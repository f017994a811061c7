/*
 * Keeps per-game account and timing data in Android SharedPreferences, and adds a few JSON, regex
 * and dialog helpers. Account data lives in a preferences file named by the game id from
 * GCOGlobalConfig followed by "UserInfo". The remembered accounts are one JSON array string under
 * "SL.user", the last login is under "UserLastInfo", and setProperty writes free keys into the
 * same file. addLoginInfo, removeLoginInfo and delLoginInfo each read the array, match entries by
 * open id ignoring case, and write the result back with a synchronous commit. Timestamps go to a
 * second file named by the game id plus "gameTime", so calls under different game ids see separate
 * data.
 */
package com.bradaza.gcsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCOUserInfoUtil {

	public static final String VERSION = "0.0.1";
	/**
	 * 存储key-value 为游戏使用
	 * @param ctx Context
	 * @param tag 键
	 * @param value 值
	 */
	public static void setProperty(Context ctx, final String tag, String value) {
		// This shares the account file, so a tag of "SL.user" or "UserLastInfo" overwrites the
		// account list or the last-login entry.
		SharedPreferences propPref = ctx.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId()+"UserInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = propPref.edit();
		editor.putString(tag, value);
		// commit writes synchronously on the calling thread, so the value is stored by the time
		// this returns.
		editor.commit();	
	}

    /**
     * 存储用户最后登录信息
     * @param ctx
     * @param value
     */
    public static void setLastLoginInfo(Context ctx, String value){
        SharedPreferences propPref = ctx.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId()+"UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = propPref.edit();
        editor.putString("UserLastInfo", value);
        editor.commit();
    }

    /**
     * 获取最后登录账号信息
     * @param ctx
     * @return
     */
    public static String getLastLoginInfo(Context ctx){
        SharedPreferences propPref = ctx.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId()+"UserInfo", Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved.
        return propPref.getString("UserLastInfo", "");
    }

    /**
     *  获取账号列表
     * @param ctx
     * @return
     */
    public static String getLoginInfo(Context ctx){
        SharedPreferences propPref = ctx.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId()+"UserInfo", Context.MODE_PRIVATE);
        // An empty result means no list is stored; it is also what delLoginInfo leaves after
        // deleting the last account.
        return propPref.getString("SL.user", "");
    }

    /**
     * 保存账号列表
     * @param ctx
     * @param userArray
     */
    public static void setLoginInfo(Context ctx, String userArray){
        SharedPreferences propPref = ctx.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId()+"UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = propPref.edit();
        // The string is stored as given; the add, remove and delete methods expect it to parse as
        // a JSON array of user objects.
        editor.putString("SL.user", userArray);
        editor.commit();
    }

    /**
     * 若存储的账号列表中有账号与给定账号的openid相同，则删除该账号；列表空了则删除该存储
     * @param ctx
     * @param userInfo
     */
    public static void removeLoginInfo(Context ctx, GCOUserInfo userInfo) {
        SharedPreferences propPref = ctx.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId()+"UserInfo", Context.MODE_PRIVATE);
        String st = propPref.getString("SL.user", "");
        if(st.length() > 0 ){
            try {
                JSONArray jArray = new JSONArray(st);
                // Walks from the end so that removing index i does not shift the entries still to
                // be visited; every entry whose open id matches is removed, not just the first.
                for(int i = jArray.length() - 1 ; i >= 0 ; i--)
                {
                    GCOUserInfo ui = new GCOUserInfo(jArray.getJSONObject(i));
                    if(ui.getGcOpenId().equalsIgnoreCase(userInfo.getGcOpenId()))
                    {
                        jArray.remove(i);
                        SharedPreferences.Editor editor = propPref.edit();
                        // An emptied list removes the key entirely, which getLoginInfo still reads
                        // back as an empty string. Each match is committed as soon as it is
                        // removed.
                        if(jArray.length() > 0) editor.putString("SL.user", jArray.toString()); else editor.remove("SL.user");
                        editor.commit();
                    }
                }
            } catch (JSONException e) {
                // A parse failure leaves the stored list as it was, apart from removals already
                // committed in earlier passes.
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加账号至登录列表里面去
     * @param ctx
     * @param userInfo
     */
    public static void addLoginInfo(Context ctx, GCOUserInfo userInfo) {
        SharedPreferences propPref = ctx.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId()+"UserInfo", Context.MODE_PRIVATE);
        String st = propPref.getString("SL.user", "");
        JSONArray jArray = new JSONArray();
        JSONArray updatedArray = new JSONArray();
        if(st.length() > 0 ){
            try {
                jArray = new JSONArray(st);
                // Copies every stored account except those with the new account's open id, so
                // re-adding an account moves it instead of duplicating it. Example: stored [A, B,
                // C] and a new B' sharing B's open id gives [A, C, B'].
                for(int i = 0 ; i < jArray.length() ; i++)
                {
                    GCOUserInfo ui = new GCOUserInfo(jArray.getJSONObject(i));
                    if(!ui.getGcOpenId().equalsIgnoreCase(userInfo.getGcOpenId()))
                    {
                        updatedArray.put(jArray.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                // If the stored text fails to parse, updatedArray keeps only the entries copied
                // before the failure, and the write below replaces the stored list with those
                // entries plus the new account.
                e.printStackTrace();
            }
        }
        // The new account always goes last, so the array runs from the oldest to the most recently
        // added account.
        updatedArray.put(userInfo.toJson());
        SharedPreferences.Editor editor = propPref.edit();
        editor.putString("SL.user", updatedArray.toString());
        editor.commit();
    }

    /**
     * 删除登录列表账号By Openid
     * @param ctx
     * @param userInfo
     */
    public static void delLoginInfo(Context ctx, GCOUserInfo userInfo) {
        SharedPreferences propPref = ctx.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId()+"UserInfo", Context.MODE_PRIVATE);
        String st = propPref.getString("SL.user", "");
        JSONArray jArray = new JSONArray();
        JSONArray updatedArray = new JSONArray();
        // Nothing is written when no list is stored.
        if(st.length() > 0 ){
            try {
                jArray = new JSONArray(st);
                for(int i = 0 ; i < jArray.length() ; i++)
                {
                    GCOUserInfo ui = new GCOUserInfo(jArray.getJSONObject(i));
                    if(!ui.getGcOpenId().equalsIgnoreCase(userInfo.getGcOpenId()))
                    {
                        updatedArray.put(jArray.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SharedPreferences.Editor editor = propPref.edit();
            if(updatedArray.length()>0){
                editor.putString("SL.user", updatedArray.toString());
            }
            else{
                // Unlike removeLoginInfo, an empty result is stored as an empty string instead of
                // removing the key; both read back as empty.
                editor.putString("SL.user", "");
            }

            editor.commit();
        }
    }

	/**
     * 设置Dialog的window属性
     *
     * @param dlg
     * @param ctx
	 */
	public static void setDialogWindowAttr(Dialog dlg, Context ctx){
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		// MATCH_PARENT in both directions makes the dialog window as large as its parent.
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;

		// The edited attributes are written back so that the window applies them.
		dlg.getWindow().setAttributes(wl);
	}



    /**
     * 使用正则取出字符串中第一个方括号内的内容，按逗号拆分后返回
     * @param message
     * @return
     */
    public static List<String> extractMessageByRegular(String message){
        List<String> list=new ArrayList<String>();
        // Matches '[' followed by any run of characters other than ']' and then ']', so brackets
        // do not nest and each match ends at the first closing bracket.
        Pattern p = Pattern.compile("(\\[[^\\]]*\\])");
        Matcher m = p.matcher(message);
        while(m.find()){
            list.add(m.group().substring(1, m.group().length()-1));
        }
        // Only the first bracketed group is split on commas, and later groups are dropped.
        // Example: "x[a,b]y[c]" gives ["a", "b"], "[]" gives one empty string, and text with no
        // brackets gives an empty list. The split result from Arrays.asList has a fixed size.
        return list.isEmpty() ? list : Arrays.asList(list.get(0).split(","));
    }

    /**
     * 将json字符串转换成map
     * @param str
     * @return
     */
    public static Map<String,String> jsonToMap(String str){
        Map<String,String> map;
        try {
            JSONObject jsonObject=new JSONObject(str);//首先是转为jsonObject；
            Iterator<String> keyIter=jsonObject.keys();//获取keys的迭代器；
            String key;
            String value;
            map=new HashMap<>();
            while (keyIter.hasNext()) {

                key=keyIter.next();
                // getString turns values that are not strings, including nested objects and
                // arrays, into their text form, so every map value is a string.
                value= jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON returns null instead of an empty map, so callers need to check for
            // null.
            map=null;
        }
        return map;
    }

    /**
     * map 转 json 字符串
     * @return
     */
    public static String mapToJson(Map<String,String> map)
    {
        JSONObject jb = new JSONObject();
        Set<String> keys = map.keySet();
        for (Iterator<String> it = keys.iterator(); it.hasNext();)
        {
            String key = it.next();
            try {
                // A null value removes the key from a JSONObject, so such entries are absent from
                // the output. An entry whose put fails is logged and skipped.
                jb.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return (jb.toString());
    }

    /**
     * 保存当前时间戳
     * @param context
     * @param keyName
     */
    public static void saveTime(Context context, String keyName){
        // Times go to a separate file named by the game id plus "gameTime", keyed by the caller's
        // name, as milliseconds since the epoch.
        SharedPreferences sp = context.getSharedPreferences(
                GCOGlobalConfig.getInstance().getGameId()+"gameTime", context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong(keyName,System.currentTimeMillis());
        ed.commit();
    }

    /**
     * 重置时间
     * @param context
     * @param keyName
     */
    public static void resetTime(Context context, String keyName){
        SharedPreferences sp = context.getSharedPreferences(
                GCOGlobalConfig.getInstance().getGameId()+"gameTime", context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Writing 0 matches the default that getTime returns for a missing key, so a reset key and
        // a key that was never saved look the same.
        ed.putLong(keyName,0);
        ed.commit();
    }

    /**
     * 获取时间戳
     * @param context
     * @param keyName
     * @return
     */
    public static long getTime(Context context, String keyName){
        SharedPreferences sp = context.getSharedPreferences(
                GCOGlobalConfig.getInstance().getGameId()+"gameTime", context.MODE_PRIVATE);
        return sp.getLong(keyName, 0);
    }
}
