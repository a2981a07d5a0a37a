/*
 * Base for bound services that keep a list of remote callbacks and broadcast to it. onCreate
 * builds the binder through createBinder, and onBind returns it. Subclasses register callbacks and
 * later call callback, which passes each registered callback to handleCallback with the given
 * arguments. onStartCommand returns START_STICKY, so the system restarts the started service if it
 * is killed.
 */
package mobi.ixderia.littlegamecenter.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import mobi.ixderia.littlegamecenter.util.LogUtils;

public abstract class BaseProcessService<CALLBACK extends IInterface, BINDER extends Binder> extends Service {


    private BINDER binder;

    protected BINDER getBinder() {
        return binder;
    }

    /**
     * RemoteCallbackList drops callbacks whose process dies, so callbacks from crashed clients
     * need no manual cleanup.
     */
    private final RemoteCallbackList<CALLBACK> callbackList = new RemoteCallbackList<CALLBACK>();

    protected void register(CALLBACK callback) {
        if (callback != null) {
            callbackList.register(callback);
        }
    }

    protected void unregister(CALLBACK callback) {
        if (callback != null) {
            callbackList.unregister(callback);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // binder stays null until onCreate runs, so getBinder must not be relied on before that.
        binder = createBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getBinder();
    }

    protected abstract BINDER createBinder();

    protected abstract void handleCallback(CALLBACK callback, Object... args) throws RemoteException;

    /**
     * Synchronized because beginBroadcast cannot be nested. Returns the number of registered
     * callbacks even when a RemoteException stops the loop early. The log line reads args[0], so
     * callers must pass at least one argument whenever any callback is registered.
     */
    protected synchronized int callback(Object... args) {
        int n = callbackList.beginBroadcast();
        LogUtils.i("multi_mai","Process,base,callback,n="+n);
        try {
            for (int i = 0; i < n; i++) {
                LogUtils.i("multi_mai","Process,synchronized base,callback="+args[0]);
                handleCallback(callbackList.getBroadcastItem(i), args);
            }
        } catch (RemoteException e) {
            // a failed callback ends the broadcast
        } finally {
            callbackList.finishBroadcast();
        }
        return n;
    }
}
