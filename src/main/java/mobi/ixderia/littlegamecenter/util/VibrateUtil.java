/*
 * Vibrates once through the application's vibrator service: the pattern waits 100 ms, vibrates 200
 * ms, and repeat index -1 plays it a single time.
 */
package mobi.ixderia.littlegamecenter.util;

import android.os.Vibrator;

import mobi.ixderia.littlegamecenter.GameApplication;

public class VibrateUtil {

    /**
     * 产生震动
     */
    public static void vibrate() {
        Vibrator vibrator = (Vibrator) GameApplication.getsInstance().getSystemService(GameApplication.getsInstance().VIBRATOR_SERVICE);
        vibrator.vibrate(new long[]{100, 200},-1);
    }
}
