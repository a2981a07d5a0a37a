// Stand-in for Agora's RtcEngine (voice service): no audio flows; it keeps the call's state and answers join/leave and music mixing with the SDK's callbacks.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int role = 2;
    private boolean speakerphone = true;
    private int mixingVolume = 100;
    private int mixingPosition;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        // Context and appId are ignored in this stub; Agora's create uses them to start the engine
        // and can throw.
        return new RtcEngine(handler);
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, final int uid) {
        if (channel != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onError(17);
                }
            });
            return -17;
        }
        channel = channelName;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, uid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                }
            });
        }
        return 0;
    }

    public int setClientRole(final int newRole) {
        final int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onClientRoleChanged(oldRole, newRole);
                }
            });
        }
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int startAudioMixing(String path, boolean loopback, boolean replace, int cycle) {
        // No file is opened or played here, and the path, loopback, replace and cycle arguments
        // are ignored, whereas Agora's SDK mixes the file into the call.
        mixingPosition = 0;
        return mixingState(710);
    }

    public int pauseAudioMixing() {
        return mixingState(711);
    }

    public int resumeAudioMixing() {
        return mixingState(710);
    }

    public int stopAudioMixing() {
        return mixingState(713);
    }

    private int mixingState(final int state) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onAudioMixingStateChanged(state, 0);
            }
        });
        return 0;
    }

    public int getAudioMixingDuration() {
        // Always 0 here, whereas Agora returns the mixing file's length in milliseconds.
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        // Never advances on its own here; it returns 0 after a start or else the last value set.
        return mixingPosition;
    }

    public int setAudioMixingPosition(int pos) {
        mixingPosition = pos;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }

    public int getAudioMixingPlayoutVolume() {
        return mixingVolume;
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int startAudioRecording(String path, int quality) {
        return 0;
    }

    public int stopAudioRecording() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setLogFile(String path) {
        return 0;
    }

    public int setVideoEncoderConfiguration(io.agora.rtc.video.VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(io.agora.rtc.video.VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
