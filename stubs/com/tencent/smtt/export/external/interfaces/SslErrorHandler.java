// Stand-in for X5's SslErrorHandler: hands on to android.webkit's handler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
