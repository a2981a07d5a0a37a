/*
 * Wraps AudioManager for the music stream: it reads the current and maximum level, sets the level
 * or steps it one notch, and forwards system volume broadcasts to a single listener.
 * registerReceiver starts the reports and unregisterReceiver stops them. The listener is read as
 * each broadcast arrives, so it can be set or swapped at any time.
 */
package mobi.ixderia.littlegamecenter.voiceroom.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reads and sets the music stream volume and reports its changes.
 */
public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mListener;
    private BroadcastReceiver mReceiver;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        // AudioManager comes from the application context, but the receiver is registered on the
        // context passed in, so that context must stay valid until unregisterReceiver.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxMusicVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setCurrentMusicVolume(int volume) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void raiseMusicVolume(boolean showUi) {
        adjust(AudioManager.ADJUST_RAISE, showUi);
    }

    public void lowerMusicVolume(boolean showUi) {
        adjust(AudioManager.ADJUST_LOWER, showUi);
    }

    private void adjust(int direction, boolean showUi) {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, showUi ? AudioManager.FLAG_SHOW_UI : 0);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        mListener = listener;
    }

    public void registerReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only music stream changes reach the listener. A missing stream extra reads as -1
                // and is ignored, and the level reported is read fresh from AudioManager rather
                // than taken from the intent.
                if (mListener != null && VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    mListener.onVolumeChanged(getCurrentMusicVolume());
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        // The null check makes a call before registering, or a second call, do nothing. Clearing
        // the field keeps a repeated call from unregistering the same receiver twice.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
