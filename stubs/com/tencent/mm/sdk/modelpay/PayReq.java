// Stand-in for the old WeChat SDK's PayReq: the pay request's fields.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;
}
