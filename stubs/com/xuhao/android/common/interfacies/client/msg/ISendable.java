// Stand-in for OkSocket's (com.xuhao.android) sendable packet.
package com.xuhao.android.common.interfacies.client.msg;

public interface ISendable {
    byte[] parse();
}
