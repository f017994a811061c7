/*
 * Implements the GCSDKAd entry points by routing on the network type string. initAd starts both
 * networks with their own app IDs. Each show call stores the slot ID in the matching GCContent
 * field, then delegates to that network's controller singleton. An adType that matches neither
 * constant does nothing, and the callback is never invoked in that case.
 */
package com.bradaza.officialad.controller;

import android.app.Activity;
import android.content.Context;

import com.bradaza.officialad.GCSDKAd;
import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.config.GCContent;

public class GCAdImplements extends GCSDKAd {

    @Override
    public void initAd(Context context, String csjAppId, String gdtAppId) {
        ChuanshanjiaAdController.getInstance().init(context, csjAppId);
        GuangdiantongAdController.getInstance().init(context, gdtAppId);
    }

    @Override
    public void showSplashAd(Activity activity, String adType, String adId, GCADCallback gcadCallback) {
        // equals is called on the constant, so a null adType falls through both branches without
        // throwing.
        if (GCContent.ADVERTISER_CSJ.equals(adType)) {
            // The slot ID is written before the show call, so it is already in place when the
            // controller runs.
            GCContent.csjAdSplashID = adId;
            ChuanshanjiaAdController.getInstance().showSplashAd(activity, gcadCallback);
        } else if(GCContent.ADVERTISER_GDT.equals(adType)) {
            GCContent.gdtAdSplashID = adId;
            GuangdiantongAdController.getInstance().showSplashAd(activity, gcadCallback);
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, String adType, String adId, GCADCallback gcadCallback) {
        if (GCContent.ADVERTISER_CSJ.equals(adType)) {
            GCContent.csjAdRewardID = adId;
            ChuanshanjiaAdController.getInstance().showRewardVideoAd(activity, gcadCallback);
        } else if(GCContent.ADVERTISER_GDT.equals(adType)) {
            GCContent.gdtAdRewardID = adId;
            GuangdiantongAdController.getInstance().showRewardVideoAd(activity, gcadCallback);
        }
    }
}
