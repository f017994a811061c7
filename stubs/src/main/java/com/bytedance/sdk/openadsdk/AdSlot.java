// Stand-in for the Pangle (穿山甲 / Chuanshanjia) ad SDK's com.bytedance.sdk.openadsdk.AdSlot:
// the ad request, naming the ad slot ("code id") to load.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        private final AdSlot adSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
