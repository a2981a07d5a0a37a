package mobi.ixderia.littlegamecenter.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import mobi.ixderia.littlegamecenter.login.Steps;

/** Shared steps of the game tests. */
public final class Games {
    private Games() {
    }

    /**
     * Steps.device(), then FileDownloader connected to its own download service: device() leaves one default binder for
     * every bindService (IMService's), and FileDownloader keeps in static fields the connection that an earlier test's
     * application made (its database among them), so they are set up again and the new service is handed to its connection as the system would on binding.
     */
    public static void device() throws Exception {
        Steps.device();
        Application app = RuntimeEnvironment.getApplication();
        FileDownloader.setupOnApplicationOnCreate(app);
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        Field guard = FileDownloadServiceProxy.class.getDeclaredField("handler");
        guard.setAccessible(true);
        ((ServiceConnection) guard.get(FileDownloadServiceProxy.getImpl())).onServiceConnected(intent.getComponent(), binder);
    }

    /** Waits until the activity starts a screen of the given class, passing over others it starts, and returns its intent. */
    public static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        Steps.await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }
}
