// Stand-in for the old WeChat SDK's IWXAPI (billing): requests go nowhere, no payment ever succeeds.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
