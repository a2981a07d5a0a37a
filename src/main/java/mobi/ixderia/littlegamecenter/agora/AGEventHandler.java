/*
 * Callbacks a listener implements to hear engine errors, channel join and leave results, and
 * speaker volume levels.
 */
package mobi.ixderia.littlegamecenter.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AGEventHandler {

    void onError(int error);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats status);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);


}
