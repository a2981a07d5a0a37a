// Stand-in for ReYun's Tracking: accepts the calls and logs them.
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {
    /**
     * Only logs here; nothing is sent.
     */
    public static void setRegisterWithAccountID(String accountId) {
        Log.d("Tracking", "register " + accountId);
    }

    public static void exitSdk() {
    }
}
