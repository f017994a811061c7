/*
 * Edits the locally saved record of the last logged-in user. Each method loads that record as
 * JSON, removes the old entry from the saved login list, changes fields, then adds the entry back
 * and saves it again as the last login. bindPhone switches the account to the phone type with the
 * number as its username, and changeIdentifyState marks it verified. Nothing happens when no last
 * login is saved, and a record that fails to parse is left unchanged.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;

import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GCOLocalUserChangePresenter {
    // 绑定手机号
    public static void bindPhone(Activity context, String phone) {
        // 获取保存的最后一次登录用户的信息
        GCOUserInfo bwUserInfo = null;
        String loginInfo = GCOUserInfoUtil.getLastLoginInfo(context);
        if (loginInfo != null && loginInfo.length() > 0) {
            try {
                JSONObject bwUserInfoJson = new JSONObject(loginInfo);
                bwUserInfo = new GCOUserInfo(bwUserInfoJson);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // The old entry is removed before the edit and the edited one added after it, so the
            // login list and the last-login record end up holding the same updated data.
            GCOUserInfoUtil.delLoginInfo(context, bwUserInfo);
            bwUserInfo.setGcAccountType("phone");
            bwUserInfo.setGcUserName(phone);
            GCOUserInfoUtil.addLoginInfo(context, bwUserInfo);
            GCOUserInfoUtil.setLastLoginInfo(context, bwUserInfo.toString());
        }
    }

    // 更新实名认证状态
    public static void changeIdentifyState(Activity context) {
        // 获取保存的最后一次登录用户的信息
        GCOUserInfo bwUserInfo = null;
        String loginInfo = GCOUserInfoUtil.getLastLoginInfo(context);
        if (loginInfo != null && loginInfo.length() > 0) {
            try {
                JSONObject bwUserInfoJson = new JSONObject(loginInfo);
                bwUserInfo = new GCOUserInfo(bwUserInfoJson);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            GCOUserInfoUtil.delLoginInfo(context, bwUserInfo);
            // The verified state is stored as the string "yes", not as a boolean.
            bwUserInfo.setHasIdentify("yes");
            GCOUserInfoUtil.addLoginInfo(context, bwUserInfo);
            GCOUserInfoUtil.setLastLoginInfo(context, bwUserInfo.toString());
        }
    }

}
