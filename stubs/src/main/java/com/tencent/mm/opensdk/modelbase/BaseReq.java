// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelbase.BaseReq (not in Maven Central):
// a request to WeChat with its transaction id.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract boolean checkArgs();
}
