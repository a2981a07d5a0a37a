// Stand-in for OkSocket's (com.xuhao.android) heartbeat packet.
package com.xuhao.android.libsocket.sdk.client.bean;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

public interface IPulseSendable extends ISendable {
}
