/*
 * Measures and empties the app's internal and external cache directories: getTotalCacheSize adds
 * up file lengths through a recursive walk, clearAllCache deletes what each directory holds, and
 * getFormatSize turns a byte count into display text.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

import java.io.File;

public class AndroidUtils {

    /**
     * A missing file or a null directory counts as 0. listFiles returns null for a plain file, so
     * that branch yields the file's length, while a directory adds up its children recursively.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /**
     * Bytes used by the app's internal and external cache directories.
     */
    public static long getTotalCacheSize(Context context) {
        return size(context.getCacheDir()) + size(context.getExternalCacheDir());
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    /**
     * Only the children are deleted, so the cache directory itself stays. A null directory, as
     * when there is no external cache, is skipped.
     */
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteFile(child);
            }
        }
    }

    public static String getFormatSize(long size) {
        return CommonUtils.getSize(size);
    }
}
