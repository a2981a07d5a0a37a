package mobi.ixderia.littlegamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Collections;

/**
 * The application as every test's device starts it (Robolectric picks a Test-named subclass by
 * itself): the app's task runs with Home on top from the start, as on a device, so IMService's
 * top-task query, which a late packet of an earlier test's socket makes too, always finds one.
 */
public class TestGameApplication extends GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(this, HomeActivity.class);
        shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
