// Stand-in for Matisse (com.zhihu.matisse): thumbnail engine marker (the platform picker draws its own thumbnails).
package com.zhihu.matisse.engine.impl;

/**
 * Empty here, unlike Matisse's Glide-backed engine.
 */
public class GlideEngine {
}
