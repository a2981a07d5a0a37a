/*
 * Finds the name of the process running this code by matching its pid against ActivityManager's
 * running app processes, returning "" when no entry matches.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

public class ProcessUtils {

	public static String getCurrentProcessName(Context context) {
		int mPid = android.os.Process.myPid();
		String mProcessName = "";
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The loop does not stop at a match, so the last matching entry wins.
		for (RunningAppProcessInfo mAppProcessInfo : mActivityManager.getRunningAppProcesses()) {
			if (mAppProcessInfo.pid == mPid) {
				mProcessName = mAppProcessInfo.processName;
			}
		}
		return mProcessName;
	}
}
