/*
 * Plain holder for one share channel: its name, plus two flags for whether the channel's app is
 * installed and whether its parameters are configured. The values are set and read through
 * accessors with no checks.
 */
package com.bradaza.share.bean;

/**
 * 分享渠道信息：渠道名称、应用是否安装、渠道参数是否配置
 */
public class ShareBean {

    /**
     * 渠道名称：Sina、Tencent、WeChat、DouYin
     */
    private String appName;

    /**
     * 渠道应用是否已安装
     */
    private boolean appInstalled;

    /**
     * 渠道参数是否已配置
     */
    private boolean channelApplied;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isAppInstalled() {
        return appInstalled;
    }

    public void setAppInstalled(boolean appInstalled) {
        this.appInstalled = appInstalled;
    }

    public boolean isChannelApplied() {
        return channelApplied;
    }

    public void setChannelApplied(boolean channelApplied) {
        this.channelApplied = channelApplied;
    }
}
