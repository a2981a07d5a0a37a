// Stand-in for Matisse (com.zhihu.matisse): where a camera capture would be stored (the platform picker offers no capture here).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    /**
     * Both arguments are ignored in this stub.
     */
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
