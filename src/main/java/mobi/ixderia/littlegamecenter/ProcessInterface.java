/*
 * Binder interface through which the game screens reach the voice link kept by ProcessService. It
 * covers callback registration, link and room control, speaker, microphone and volume switches,
 * and an ad readiness query. Stub is the service-side base: it attaches itself under DESCRIPTOR so
 * that asInterface can find it.
 */
package mobi.ixderia.littlegamecenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import mobi.ixderia.littlegamecenter.callback.LianMaiCallback;
import mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus;

/**
 * Binder interface the game activities (Unity, Cocos) use to drive the voice link (lian mai) held by
 * the main app's process service.
 */
public interface ProcessInterface extends IInterface {
    void registerLianMaiCallback(LianMaiCallback callback) throws RemoteException;

    void setVoiceParams(String gameType) throws RemoteException;

    MaiStatus getMaiStatus() throws RemoteException;

    void startLianMai(String roomId, String gameType, String oppositeId) throws RemoteException;

    void leaveLianMai() throws RemoteException;

    void sendleaveRoom(String roomId) throws RemoteException;

    void controllOptSpeakerAndMic(String roomId, boolean toggle, int type) throws RemoteException;

    void controlLianmaiVolume(int volume) throws RemoteException;

    boolean getAdIsReady(String sceneName) throws RemoteException;

    abstract class Stub extends Binder implements ProcessInterface {
        private static final String DESCRIPTOR = "mobi.ixderia.littlegamecenter.ProcessInterface";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service's own binder; a null binder, or one that does not carry this interface, gives null.
         */
        public static ProcessInterface asInterface(IBinder obj) {
            // queryLocalInterface returns the Stub only when the binder belongs to this process;
            // in every other case the result is null.
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ProcessInterface ? (ProcessInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
