/*
 * Wraps audio-mixing calls on the RTC engine, which it reaches through the GameApplication
 * singleton's worker thread. The engine is fetched anew on every call and no reference is kept.
 * The control methods log the engine's int result under the multi_mai tag instead of returning it,
 * while the getters pass the engine's values straight back. controlSetPosition turns a percentage
 * into an absolute position from the engine's reported duration, so it depends on mixing already
 * running.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.util.Random;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class VoiceAudio {

    /**
     * 随机播放一首本地音乐，或一首在线音乐
     */
    public void controlStartAudioMixing() {
        Random random = new Random();
        // nextInt(4) yields 0 to 3. Values 0, 1 and 2 pick a bundled asset such as
        // /assets/music_2.mp3, and 3 swaps in a fixed online file, so each choice has a
        // one-in-four chance.
        int nextInt = random.nextInt(4);
        String mTempMusicLocalPath = "/assets/music_" + nextInt + ".mp3";
        if (nextInt == 3) {
            mTempMusicLocalPath = "http://file.kuyinyun.com/group1/M00/90/B7/rBBGdFPXJNeAM-nhABeMElAM6bY151.mp3";
        }
        // The final argument is -1 here and 1 in controlStartPlay; otherwise the two calls are the
        // same.
        int result = GameApplication.getsInstance().getWorkerThread().getRtcEngine().startAudioMixing(mTempMusicLocalPath, false, false, -1);
        LogUtils.i("multi_mai", "控制播放音乐,result-" + result);
    }
    public void controlStartPlay(String path) {
        GameApplication.getsInstance().getWorkerThread().getRtcEngine().startAudioMixing(path, false, false, 1);
    }
   public void controlSetPosition( int percent) {
        int time=GameApplication.getsInstance().getWorkerThread().getRtcEngine().getAudioMixingDuration();
        // Integer math truncates. A duration of 200000 at 25 percent gives 200000*25/100 = 50000.
        // percent is not clamped to 0..100.
        int timeSet=time*percent/100;
       GameApplication.getsInstance().getWorkerThread().getRtcEngine().setAudioMixingPosition(timeSet);
    }
    /**
     * 停止播放音乐文件及混音
     */
    public void controlStopAudioMixing() {
        int result = GameApplication.getsInstance().getWorkerThread().getRtcEngine().stopAudioMixing();
        LogUtils.i("multi_mai", "停止播放音乐文件及混音,result-" + result);
    }

    /**
     * 暂停播放音乐文件及混音
     */
    public void controlPauseAudioMixing() {
        int result = GameApplication.getsInstance().getWorkerThread().getRtcEngine().pauseAudioMixing();
        LogUtils.i("multi_mai", "暂停播放音乐文件及混音,result-" + result);
    }

    /**
     * 恢复播放音乐文件及混音
     */
    public void controlResumeAudioMixing() {
        int result = GameApplication.getsInstance().getWorkerThread().getRtcEngine().resumeAudioMixing();
        LogUtils.i("multi_mai", "恢复播放音乐文件及混音,result-" + result);
    }

    /**
     * 调节混音里伴奏在本端和远端播放的音量大小
     */
    public void controlAdjustAudioMixingVolume(int volume) {
        // No range check is applied to volume here; it is handed to the engine unchanged.
        int result = GameApplication.getsInstance().getWorkerThread().getRtcEngine().adjustAudioMixingVolume(volume);
        LogUtils.i("multi_mai", volume+"=volume,调节混音里伴奏在本端和远端播放的音量大小,result-" + result);
    }



    /**
     * 获取 混音里伴奏在本端播放的音量大小
     */
    public int getAudioMixingPlayoutVolume() {
        return GameApplication.getsInstance().getWorkerThread().getRtcEngine().getAudioMixingPlayoutVolume();
    }

    /**
     * 调节音乐文件的本地播放音量
     */
    public void controlAdjustAudioMixingPlayoutVolume(int volume) {
        int result = GameApplication.getsInstance().getWorkerThread().getRtcEngine().adjustAudioMixingPlayoutVolume(volume);
        LogUtils.i("multi_mai", "调节音乐文件的本地播放音量,result-" + result);
    }

    /**
     * 调节音乐文件的远端播放音量
     */
    public void controlAdjustAudioMixingPublishVolume(int volume) {
        int result = GameApplication.getsInstance().getWorkerThread().getRtcEngine().adjustAudioMixingPublishVolume(volume);
       LogUtils.i("multi_mai", "调节音乐文件的远端播放音量,result-" + result);
    }

    /**
     * 获取音乐文件当前的播放的位置
     */
    public long getAudioMixingCurrentPosition() {
        return GameApplication.getsInstance().getWorkerThread().getRtcEngine().getAudioMixingCurrentPosition();
    }

    public long getAudioMixingDuration() {
        // Returns the engine's int duration widened to long.
        return  GameApplication.getsInstance().getWorkerThread().getRtcEngine().getAudioMixingDuration();
    }
}
