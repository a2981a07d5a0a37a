/*
 * Plays voice clips through one MediaPlayer shared by the whole process, so only one clip sounds
 * at a time. playVoice and replayVoice both end in start, which resets the player, applies the
 * chosen stream type and plays the file. mPlayingPath records which clip holds the player. It is
 * cleared when a clip completes, when one is stopped and when start fails, so replayVoice only
 * acts while a clip is current.
 */
package cn.jiguang.imui.messages;

import android.media.AudioManager;
import android.media.MediaPlayer;

/** Plays the voice clips of the message list, one at a time. */
public class ViewHolderController {
    /**
     * Created eagerly when the class loads, so the single player and its completion listener exist
     * for the life of the process.
     */
    private static final ViewHolderController sInstance = new ViewHolderController();
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private String mPlayingPath;
    /**
     * Read only inside start, so a new stream type takes effect on the next playVoice or on
     * replayVoice.
     */
    private int mStreamType = AudioManager.STREAM_MUSIC;

    private ViewHolderController() {
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayingPath = null;
            }
        });
    }

    public static ViewHolderController getInstance() {
        return sInstance;
    }

    MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    /** Plays the clip, or stops it when it is the one playing. */
    void playVoice(String path) {
        // Pressing the clip that is sounding stops it. A different path, or the same path after it
        // has finished, starts playback from the beginning.
        if (path != null && path.equals(mPlayingPath) && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mPlayingPath = null;
            return;
        }
        start(path);
    }

    /** Plays the current clip again from its start, on the stream now chosen. */
    public void replayVoice() {
        if (mPlayingPath != null) {
            start(mPlayingPath);
        }
    }

    private void start(String path) {
        try {
            // reset is needed before setDataSource because the player may still be playing or
            // finished; prepare runs synchronously on the calling thread.
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(mStreamType);
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mPlayingPath = path;
        } catch (Exception e) {
            e.printStackTrace();
            mPlayingPath = null;
        }
    }
}
