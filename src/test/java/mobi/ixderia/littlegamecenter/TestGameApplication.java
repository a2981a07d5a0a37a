/*
 * Clears process-wide statics by reflection, then runs the normal application startup, then
 * registers one running task topped by HomeActivity with Robolectric's ActivityManager shadow. The
 * resets come before super.onCreate so the app's own startup sees the cleared values.
 */
package mobi.ixderia.littlegamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;
import java.util.Collections;

import butterknife.internal.DebouncingOnClickListener;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * The application as every test's device starts it (Robolectric picks a Test-named subclass by
 * itself): the app's task runs with Home on top from the start, as on a device, so IMService's
 * top-task query, which a late packet of an earlier test's socket makes too, always finds one.
 * The JVM's statics that a new process starts without are taken back first: Glide's view tag id, the
 * account manager (with its gate against a second login), the toast made for the last test's application
 * (a refusal shown on it reaches no test) and the click guards (ButterKnife's, the app's taps and seat requests).
 */
public class TestGameApplication extends GameApplication {
    @Override
    public void onCreate() {
        // Each reset writes a static field by reflection, so a renamed or removed field fails
        // every test at startup with an IllegalStateException instead of leaving stale state
        // behind.
        try {
            reset(ViewTarget.class, "tagId", null);
            reset(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            reset(AccountManager.class, "instance", null);
            reset(ToastUtils.class, "sCommonToast", null);
            reset(VoiceRoomUtils.class, "lastClickTime", 0L);
            reset(VoiceRoomUtils.class, "lastMaiReqClickTime", 0L);
            reset(DebouncingOnClickListener.class, "enabled", true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(this, HomeActivity.class);
        // setTasks replaces the shadow's task list with this one entry, so the top-task query
        // answers HomeActivity until a test sets another list.
        shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Looks the field up on exactly the given class (declared, not inherited) and sets it with a
     * null instance, which works only for static fields.
     */
    private static void reset(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
