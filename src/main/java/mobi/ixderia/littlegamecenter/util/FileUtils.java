/*
 * Small file helpers: deletion is delegated to DownNewFile, and the emoji check probes the app's
 * bundled assets.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public class FileUtils {

    public static void deleteFile(File file) {
        DownNewFile.deleteDir(file);
    }

    /**
     * Whether the room emoji's animation (assets lottie/emoji_&lt;id&gt;/data.json, as RoomEmojiManager
     * plays it) ships with the app.
     */
    public static boolean lottieIsExist(long emojiId, Context context) {
        // A missing asset makes open throw, which the catch turns into false. Emoji 5 probes
        // lottie/emoji_5/data.json, and the stream is closed at once.
        try (InputStream in = context.getAssets().open("lottie/emoji_" + emojiId + "/data.json")) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }
}
