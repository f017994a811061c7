package com.bradaza.officialad.callback;

/**
 * 广告回调
 */
public interface GCADCallback {
    /** 开屏显示成功 */
    public void onAdShown();
    /** 开屏点击离开 */
    public void onAdClicked();
    /** 视频播放完毕 */
    public void onAdCompleted();
    /** 获得奖励 */
    public void onRewarded();
    /** 广告请求成功 */
    public void onAdLoadSuccess();
    /** 广告请求失败 */
    public void onAdLoadFail(int errorCode, String errorMsg);
    /** 广告播放失败 */
    public void onAdError(int errorCode, String errorMsg);
    /** 未看完视频关闭 */
    public void onAdVideoNoCompleteClosed();

    /** 视频播放开始 */
    public void onAdVideoBeginPlay();
}
