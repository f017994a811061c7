// Stand-in for the Douyin open SDK's com.bytedance.sdk.account.bdopen.impl.BDOpenConfig (not in Maven
// Central): the app's Douyin client key.
package com.bytedance.sdk.account.bdopen.impl;

public class BDOpenConfig {

    public String clientKey;

    public BDOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
