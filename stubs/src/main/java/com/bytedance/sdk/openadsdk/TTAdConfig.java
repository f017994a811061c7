// Stand-in for the Pangle (穿山甲 / Chuanshanjia) ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig:
// the settings TTAdSdk.init takes, built with the Builder calls the SDK's callers make.
package com.bytedance.sdk.openadsdk;

/**
 * Of these settings this stub reads back only appId, for PlaceholderAdNative's empty-id check; the
 * rest are stored but have no effect, unlike in the Pangle SDK.
 */
public class TTAdConfig {

    private String appId;
    private String appName;
    private boolean useTextureView;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private boolean supportMultiProcess;
    private int[] directDownloadNetworkType;
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            config.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            config.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
