package mobi.ixderia.littlegamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;
import java.util.Collections;

import mobi.ixderia.littlegamecenter.logic.AccountManager;

/**
 * The application as every test's device starts it (Robolectric picks a Test-named subclass by
 * itself): the app's task runs with Home on top from the start, as on a device, so IMService's
 * top-task query, which a late packet of an earlier test's socket makes too, always finds one.
 * Glide's view tag id and the account manager (with its gate against a second login, which a login still
 * in flight when the last test ended would keep shut) are taken back first, as a new process starts without them.
 */
public class TestGameApplication extends GameApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : false);
            }
            Field account = AccountManager.class.getDeclaredField("instance");
            account.setAccessible(true);
            account.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(this, HomeActivity.class);
        shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
