/*
 * A Matisse Filter whose constructor takes the GIF selection limits that callers pass when they
 * set up the picker.
 */
package mobi.ixderia.littlegamecenter.util;

import com.zhihu.matisse.filter.Filter;

/**
 * Selection limits for GIFs (minimum width and height, maximum size in bytes); the platform picker
 * behind the Matisse stand-in applies no filters.
 */
public class GifSizeFilter extends Filter {
    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
    }
}
