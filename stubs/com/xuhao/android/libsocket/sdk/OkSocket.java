// Stand-in for OkSocket's (com.xuhao.android) entry point.
package com.xuhao.android.libsocket.sdk;

import com.xuhao.android.libsocket.sdk.client.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.client.connection.IConnectionManager;

import java.util.HashMap;
import java.util.Map;

public class OkSocket {
    private static final Map<String, IConnectionManager> managers = new HashMap<>();

    /** One manager per server address: opening the same address again gives the same manager. */
    public static synchronized IConnectionManager open(ConnectionInfo info) {
        String key = info.getIp() + ":" + info.getPort();
        IConnectionManager manager = managers.get(key);
        if (manager == null) {
            manager = new IConnectionManager(info);
            managers.put(key, manager);
        }
        return manager;
    }
}
