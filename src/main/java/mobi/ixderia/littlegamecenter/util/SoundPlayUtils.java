/*
 * Plays short sound effects from one static SoundPool. init loads the win and lose clips, and play
 * starts a loaded sound by its id.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import mobi.ixderia.littlegamecenter.R;

public class SoundPlayUtils {

    public static SoundPool mSoundPlayer =
            new SoundPool(10, AudioManager.STREAM_MUSIC, 5);  //最多可以同时播放10个
    static Context mContext;

    public static SoundPlayUtils soundPlayUtils;

    public static SoundPlayUtils init(Context context) {
        if(soundPlayUtils == null){
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext=context;
        // load runs asynchronously and the sound ids it returns are not kept, so callers of play
        // must already know which ids these loads received.
        mSoundPlayer.load(mContext, R.raw.win, 1);
        mSoundPlayer.load(mContext, R.raw.lose, 1);
        return  soundPlayUtils;
    }


    public static void play(int soundId){
         // Plays at full volume on both channels, with priority 0, no looping and the normal
         // playback rate.
         mSoundPlayer.play(soundId, 1, 1, 0, 0, 1);
    }


}
