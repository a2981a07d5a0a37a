/*
 * Looks up the current process's name by matching its pid against the running app processes that
 * ActivityManager lists.
 */
package mobi.ixderia.littlegamecenter.toutiao;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtil {

    public static String getProcessName(Context cxt) {
        String processName = null;
        int pid;
        try{
            pid=android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                // If several entries match, the last one wins. If none match, the name stays null.
                if (appProcess.pid == pid) {
                    processName =  appProcess.processName;
                }

            }
        }catch (Exception e)
        {
            // Any exception is printed rather than thrown, so the caller gets the name found so
            // far, or null.
            e.printStackTrace();
        }

        return processName;
    }
}
