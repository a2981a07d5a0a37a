/*
 * Fans the RTC engine's callbacks out to the app's business handlers. Callers register
 * AGEventHandler instances with addEventHandler and removeEventHandler, which keep at most one
 * entry per simple class name in an ordered list. The anonymous mRtcEventHandler is the object
 * handed to the engine. Join success, leave and error callbacks reach only the last handler in
 * that list, while volume indications reach every handler. Join success and leave also start and
 * stop VoiceMgr recording, audio-mixing state changes go to the default EventBus instead of the
 * list, and other callbacks are only logged or ignored.
 */
package mobi.ixderia.littlegamecenter.voiceroom.agora;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.EngineConfig;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.eventbus.RoomBgStateChangedEvent;
import mobi.ixderia.littlegamecenter.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class MoliEngineEventHandler {

    private final Context mContext;
    private final EngineConfig mConfig;
    private ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();
    /**
     * Order matters: the last element is the only one that receives join, leave and error
     * callbacks. It is accessed under this object's monitor in add/remove and when it is copied
     * for volume callbacks.
     */
    private List<AGEventHandler> list = new ArrayList<>();

    public MoliEngineEventHandler(Context ctx, EngineConfig config) {
        this.mContext = ctx;
        this.mConfig = config;
    }

    /**
     * Drops any handler whose class has the same simple name, then appends the new one so it
     * becomes the last entry. Example: with [A1, B1] registered, adding A2 (same class as A1)
     * leaves [B1, A2], so A2 now gets join, leave and error callbacks. Matching uses the simple
     * name only, so classes with equal simple names in different packages also replace each other.
     */
    public synchronized void addEventHandler(AGEventHandler handler) {
        LogUtils.i("multi_mai", "业务总回调，addEventHandler-getSimpleName-" + handler.getClass().getSimpleName());
        Iterator<AGEventHandler> iterator = list.iterator();
        while(iterator.hasNext()){
            AGEventHandler next = iterator.next();
            if (handler.getClass().getSimpleName().equals(next.getClass().getSimpleName())) {
                LogUtils.i("multi_mai", "业务总回调,addEventHandler，-移除之前的");
                iterator.remove();
            }
        }
        list.add(handler);
        Iterator<AGEventHandler> iterator2 = list.iterator();
        while (iterator2.hasNext()){
            AGEventHandler next = iterator2.next();
            LogUtils.i("multi_mai", "业务总回调，addEventHandler-所有的-" + next.getClass().getSimpleName());
        }
    }

    /**
     * Matches by simple class name, not by identity, so passing any instance of a registered class
     * unregisters whichever instance is stored.
     */
    public synchronized void removeEventHandler(AGEventHandler handler) {
        LogUtils.i("multi_mai", "业务总回调，removeEventHandler-getSimpleName-" + handler.getClass().getSimpleName());
        Iterator<AGEventHandler> iterator = list.iterator();
        while(iterator.hasNext()){
            AGEventHandler next = iterator.next();
            if (handler.getClass().getSimpleName().equals(next.getClass().getSimpleName())) {
                LogUtils.i("multi_mai", "业务总回调,removeEventHandler，-handler" + handler.getClass().getSimpleName());
                iterator.remove();
            }
        }
    }

    /**
     * event handler registered in engine; forwards most events to the most recently added handler
     */
    public IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        // Posts a RoomBgStateChangedEvent carrying the raw state and error code to the EventBus;
        // registered handlers are not called.
        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            LogUtils.i("multi_mai", "业务总回调，onAudioMixingStateChanged-state=" + state + ",errorCode=" + errorCode);
            EventBus.getDefault().post(new RoomBgStateChangedEvent(state, errorCode));
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            LogUtils.i("multi_mai", "业务总回调，onAudioRouteChanged--" + routing);
        }

        @Override
        public void onRtcStats(RtcStats rtcStats) {//回调描述当前通话统计信息
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        }

        @Override
        public void onLastmileQuality(int quality) {
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
            LogUtils.i("multi_mai", "业务总回调，onActiveSpeaker--" + uid);
        }

        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            LogUtils.i("multi_mai", "业务总回调，onAudioMixingFinished");
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LogUtils.i("multi_mai", "业务总回调，onUserJoined--" + uid);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            LogUtils.i("multi_mai", "业务总回调，onUserOffline--" + uid);
        }

        @Override
        public void onWarning(int warn) {
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            LogUtils.i("multi_mai", "业务总回调，onUserMuteVideo--" + uid);
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            // Recording stops before any handler hears about the leave, and it stops even when no
            // handler is registered.
            VoiceMgr.getInstance().stopRecoding();
            LogUtils.i("multi_mai", "业务总回调，onLeaveChannel--" + stats);
            if (list.size() >= 1) {
                LogUtils.i("multi_mai", "业务总回调，onLeaveChannel-getSimpleName-" + list.get(list.size() - 1).getClass().getSimpleName());
                list.get(list.size() - 1).onLeaveChannel(stats);
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtils.i("multi_mai", "业务总回调，onError--" + err);
            // Code 18, which the log text describes as a failed leave because the user already
            // left, is swallowed and no handler is called. Code 17, logged as a failed join
            // because the user is already in, falls through and is forwarded like any other error.
            if (err == 18) {
                LogUtils.i("multi_mai", "业务总回调，离开频道失败,用户已离开频道--" + err);
                return;
            } else if (err == 17) {
                LogUtils.i("multi_mai", "业务总回调，加入频道失败，用户已加入频道--" + err);
            }
            Iterator<AGEventHandler> it = mEventHandlerList.keySet().iterator();
            // Only the last registered handler gets the error; with an empty list the error is
            // only logged.
            if (list.size() >= 1) {
                list.get(list.size() - 1).onError(err);
            }
        }

        @Override
        public synchronized void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Recording starts before the join is forwarded, and it starts even when no handler is
            // registered.
            VoiceMgr.getInstance().startRecoding();//开启录音
            LogUtils.i("multi_mai", "业务总回调，onJoinChannelSuccess--" + channel);
            Iterator<AGEventHandler> iterator = list.iterator();
            while (iterator.hasNext()){
                AGEventHandler next = iterator.next();
                LogUtils.i("multi_mai", "业务总回调，onJoinChannelSuccess-所有的-" + next.getClass().getSimpleName());
            }
            // Only the most recently added handler receives the join; the loop above just logs
            // every registered class.
            if (list.size() >= 1) {
                LogUtils.i("multi_mai", "业务总回调，onJoinChannelSuccess-getSimpleName-" + list.get(list.size() - 1).getClass().getSimpleName());
                list.get(list.size() - 1).onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.i("multi_mai", "业务总回调，onRejoinChannelSuccess--" + channel);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            LogUtils.i("multi_mai", "业务总回调，onClientRoleChanged,newRole==" + newRole);
        }


        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            List<AGEventHandler> snapshot;
            // Copies the list under the outer instance's lock so that add and remove calls on
            // another thread cannot change it mid-iteration. Handlers then run outside the lock on
            // the copy, so a handler may add or remove handlers during the callback without
            // disturbing this loop.
            synchronized (MoliEngineEventHandler.this) {
                snapshot = new ArrayList<>(list);
            }
            if (snapshot.size() >= 1) {
                // Unlike join, leave and error, every registered handler receives volume updates,
                // in registration order.
                for (AGEventHandler agEventHandler : snapshot) {
                    agEventHandler.onAudioVolumeIndication(speakers, totalVolume);
                }
            }
        }
    };
}
