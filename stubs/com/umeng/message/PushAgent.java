// Stand-in for Umeng push's PushAgent: accepts the calls, changes nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Does nothing here.
     */
    public void onAppStart() {
    }
}
