/*
 * Plays short sound resources through one shared instance. The constructor makes a SoundPool, and
 * initSoundPool loads six raw sounds into it and maps each resource id to its pool sound id in
 * sparseArray. play does not use that pool; it builds a MediaPlayer for each call and releases it
 * once playback completes.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import mobi.ixderia.littlegamecenter.R;

public class SoundPlayManager {
    private SoundPool mSoundPlayer;

    private SoundPlayManager(){
        // The pool allows up to 10 streams at once on the music stream; the last argument is the
        // sample quality.
        mSoundPlayer=new SoundPool(10, AudioManager.STREAM_MUSIC,5);
    }

    public static SoundPlayManager get(){
        return Holder.soundPlayManager;
    }

    private static class Holder{
        static SoundPlayManager soundPlayManager=new SoundPlayManager();
    }


    private int[] pool={R.raw.refresh,R.raw.click_like,R.raw.new_message,R.raw.game_start,R.raw.win,R.raw.lose};
    /**
     * Keys are raw resource ids; values are the sound ids that SoundPool.load returns.
     */
    private SparseIntArray sparseArray=new SparseIntArray();

    public void initSoundPool(Context context){
        // SoundPool loads asynchronously, so a sound may not be ready right after this returns.
        for(int poolId:pool){
            sparseArray.put(poolId,mSoundPlayer.load(context,poolId,1));
        }
    }




    public void play(Context context,int poolId){

        // Each call makes its own player, which the completion listener below releases.
        MediaPlayer mPlayer = MediaPlayer.create(context, poolId);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        //异步需要等待资源缓冲完毕才播放
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });

        //对播放完成进行监听,播放完毕就释放资源
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });

    }



}
