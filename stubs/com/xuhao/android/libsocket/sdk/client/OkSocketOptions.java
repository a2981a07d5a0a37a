// Stand-in for OkSocket's (com.xuhao.android) connection options; the defaults are the only ones used.
package com.xuhao.android.libsocket.sdk.client;

public class OkSocketOptions {
    public static class Builder {
        public OkSocketOptions build() {
            return new OkSocketOptions();
        }
    }
}
