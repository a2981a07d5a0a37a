// Stand-in for X5's SslError (the app reads none of it).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
