// Stand-in for the Douyin open SDK's com.bytedance.sdk.open.aweme.api.TiktokOpenApi (not in Maven
// Central): the members the share module calls.
package com.bytedance.sdk.open.aweme.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface TiktokOpenApi {

    boolean isAppInstalled(int targetApp);

    boolean share(Share.Request request);
}
