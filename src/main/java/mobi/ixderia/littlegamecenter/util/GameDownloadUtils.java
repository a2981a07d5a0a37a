/*
 * Builds the local path for a downloaded game zip.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

import java.io.File;

/**
 * Where a game's zip package is downloaded: littleGame.zip under the app's files, named after the
 * last segment of its URL (as DownNewFile stores it).
 */
public class GameDownloadUtils {

    public static String getGameDownloadPath(Context context, String url) {
        // Here littleGame.zip is a directory, created along with its parents when it is missing.
        File dir = new File(context.getFilesDir(), "/littleGame.zip");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // split drops trailing empty parts, so "x/y/pack.zip/" still ends in "pack.zip"; a null
        // URL names the file "null".
        String[] parts = String.valueOf(url).split("/");
        return dir.getAbsolutePath() + "/" + parts[parts.length - 1];
    }
}
