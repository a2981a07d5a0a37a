/*
 * Parses numbers from text and returns 0 for null, blank, malformed or out-of-range input, so a
 * real "0" cannot be told apart from a failure.
 */
package mobi.ixderia.littlegamecenter.util;

public class SafeParseUtils {

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
