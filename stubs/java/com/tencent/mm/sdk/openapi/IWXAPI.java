// Stand-in for the WeChat SDK's API.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Whether the request was handed to WeChat. */
    boolean sendReq(PayReq req);
}
