/*
 * Service side of ProcessInterface. createBinder returns a Stub whose methods forward to the
 * VoiceMgr singleton, passing this service as the listener when voice parameters are set.
 * VoiceMgr's button and active-user updates come back through the ILianMaiListener methods at the
 * end. Each of those packs a method name and its arguments into callback(...), and handleCallback
 * turns them back into the matching LianMaiCallback call. The names on both sides must match
 * exactly, because an unknown name is ignored without notice.
 */
package mobi.ixderia.littlegamecenter;

import android.app.Activity;
import android.os.RemoteException;

import com.ixderia.sgadsproxy.SGAdsProxy;

import java.util.List;

import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.base.BaseProcessService;
import mobi.ixderia.littlegamecenter.callback.LianMaiCallback;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ILianMaiListener;
import mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus;

/**
 * The voice link (lian mai) service that the game screens bind by name: it drives VoiceMgr for them
 * and hands VoiceMgr's button states back to their registered callbacks.
 */
public class ProcessService extends BaseProcessService<LianMaiCallback, ProcessInterface.Stub> implements ILianMaiListener {

    @Override
    protected ProcessInterface.Stub createBinder() {
        return new ProcessInterface.Stub() {
            @Override
            public void registerLianMaiCallback(LianMaiCallback callback) {
                register(callback);
            }

            @Override
            public void setVoiceParams(String gameType) {
                // Hands VoiceMgr the game type together with this service, which implements
                // ILianMaiListener.
                VoiceMgr.getInstance().setVoiceParams(gameType, ProcessService.this);
            }

            @Override
            public MaiStatus getMaiStatus() {
                // Builds a fresh snapshot on each call from the two kept room ids; later changes
                // in VoiceMgr do not show up in a status already returned.
                MaiStatus status = new MaiStatus();
                status.setKeepSuccessRoomId(VoiceMgr.getInstance().getKeepSuccessRoomId());
                status.setKeepOppositeSuccessRoomId(VoiceMgr.getInstance().getKeepOppositeSuccessRoomId());
                return status;
            }

            @Override
            public void startLianMai(String roomId, String gameType, String oppositeId) {
                // The newest live activity, the last one added to mActivityList, is given to
                // VoiceMgr. With no live activity the request is dropped and the caller gets no
                // signal.
                List<Activity> activities = GameApplication.getsInstance().mActivityList;
                if (!activities.isEmpty()) {
                    VoiceMgr.getInstance().startLianMai(roomId, gameType, activities.get(activities.size() - 1), oppositeId);
                }
            }

            @Override
            public void leaveLianMai() {
                VoiceMgr.getInstance().simpleLeaveMai();
            }

            @Override
            public void sendleaveRoom(String roomId) {
                VoiceMgr.getInstance().leaveLianmaiVoiceRoom(roomId);
            }

            /** type 1 is the speaker (the others' voices), type 2 the own microphone; toggle true opens. */
            @Override
            public void controllOptSpeakerAndMic(String roomId, boolean toggle, int type) {
                // VoiceMgr's flag runs opposite to toggle, hence !toggle: toggle true with type 1
                // calls controlOtherMai(false). Every type other than 1 goes to the microphone.
                if (type == 1) {
                    VoiceMgr.getInstance().controlOtherMai(!toggle);
                } else {
                    VoiceMgr.getInstance().controlSelfMai(!toggle);
                }
            }

            @Override
            public void controlLianmaiVolume(int volume) {
                VoiceMgr.getInstance().controlPlaybackSignalVolume(volume);
            }

            @Override
            public boolean getAdIsReady(String sceneName) {
                // Answered directly by the ad proxy, independent of VoiceMgr and of any voice link
                // state.
                return SGAdsProxy.getSGAdsProxy().isAdReady(sceneName);
            }
        };
    }

    @Override
    protected void handleCallback(LianMaiCallback callback, Object... args) throws RemoteException {
        // args[0] is the method name set by the listener methods below, and args[1] and args[2]
        // are cast to the types those methods pass. For example, setOppositeMultiBtnStatus sends
        // ("setOppositeMultiBtnStatus", uid, status). A name that matches no case calls nothing.
        switch ((String) args[0]) {
            case "setOppositeBtnStatus":
                // The cast unboxes the Boolean that was autoboxed when the listener method passed
                // its boolean into callback(...).
                callback.setOppositeBtnStatus((Boolean) args[1]);
                break;
            case "setPersonBtnStatus":
                callback.setPersonBtnStatus((Boolean) args[1]);
                break;
            case "setOppositeMultiBtnStatus":
                callback.setOppositeMultiBtnStatus((String) args[1], (String) args[2]);
                break;
            case "setAllRemoteAudioBtnStatus":
                callback.setAllRemoteAudioBtnStatus((String) args[1]);
                break;
            case "setActiveUser":
                callback.setActiveUser((String) args[1]);
                break;
        }
    }

    @Override
    public void setOppositeBtnStatus(boolean status) {
        // Each listener method packs its own name and values for handleCallback; these name
        // strings must equal the case labels above.
        callback("setOppositeBtnStatus", status);
    }

    @Override
    public void setPersonBtnStatus(boolean status) {
        callback("setPersonBtnStatus", status);
    }

    @Override
    public void setOppositeMultiBtnStatus(String uid, String status) {
        callback("setOppositeMultiBtnStatus", uid, status);
    }

    @Override
    public void setAllRemoteAudioBtnStatus(String status) {
        callback("setAllRemoteAudioBtnStatus", status);
    }

    @Override
    public void setActiveUser(String uid) {
        callback("setActiveUser", uid);
    }
}
