/*
 * Shows a pop-up anchored to the top of the screen with two seek bars, and closes itself three
 * seconds after the last change. One bar sets the music volume through a VolumeChangeObserver. The
 * other, the Lianmai bar, sends its level to an IVolumeListener. onCreate inflates the layout and
 * calls bindView, which wires the views, the listeners and the observer; onStart then sizes the
 * window and starts the timer. Each seek-bar change clears pending handler callbacks and posts the
 * timer again, the volume keys step the music volume through the observer, and tapping the blank
 * area or losing focus dismisses the dialog at once.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.NumberFormat;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IVolumeListener;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VolumeChangeObserver;

/**
 * 音量调节弹窗
 */

public class VolumeSeekBarDialog extends Dialog {

    private TextView mTvSpeakerPercent;
    private TextView mTvMicPercent;
    private ImageView mIvSpeaker;
    private ImageView mIvMic;
    private SeekBar mSeekBarMusic;
    private SeekBar mSeekBarLianmai;
    /**
     * Created in bindView and holds the pending dismiss runnables, so autoDismiss must not run
     * before bindView has run.
     */
    private Handler mHandler;
    private VolumeChangeObserver mVolumeChangeObserver;
    private Activity activity;
    private IVolumeListener listener;
    /**
     * Every Lianmai percentage is computed against this value, even after setLianmaiMax changes
     * the bar's own max.
     */
    public static final int MAX_LIANMAI = 400;
    /**
     * Denominator for the music percentage; it keeps its value of 15 until setMusicMax replaces it
     * along with the bar's max.
     */
    public int mMaxVolume = 15;

    public VolumeSeekBarDialog(Activity activity ,IVolumeListener listener) {
        super(activity, R.style.seekVoiceDialogStyle);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_seek);
        bindView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i("multi_mai", "VolumeDialog onStart=");
        Window window = getWindow();
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口高度为包裹内容
        lp.gravity = Gravity.TOP;
        // Full width and wrap-content height, with top gravity set just above, so the panel spans
        // the top edge.
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Posts another 3-second dismiss; the one bindView already posted stays queued unless a
        // seek-bar change clears the handler first.
        autoDismiss();
    }

    private void bindView() {
        mHandler = new Handler();

        mSeekBarMusic = (SeekBar) findViewById(R.id.seekbar_video);
        mSeekBarLianmai = (SeekBar) findViewById(R.id.seekbar_lianmai);

        mTvSpeakerPercent = (TextView) findViewById(R.id.seek_tv_speaker_percent);
        mTvMicPercent = (TextView) findViewById(R.id.seek_tv_mic_percent);

        mIvSpeaker = (ImageView) findViewById(R.id.seek_iv_speaker);
        mIvMic = (ImageView) findViewById(R.id.seek_iv_mic);
        // A tap on the view_blank area closes the dialog straight away.
        findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //set max
        mSeekBarLianmai.setMax(MAX_LIANMAI);
        // Starts the bar at 100 of 400, so the label reads "25%" and the open-mic icon is shown.
        mSeekBarLianmai.setProgress(100);
        mIvMic.setImageResource(R.drawable.seek_voice_micopen);
        mTvMicPercent.setText(cacultePercent(100, MAX_LIANMAI));

        // The music listener and both key handlers read and change the volume only through this
        // observer.
        mVolumeChangeObserver = new VolumeChangeObserver(getContext());
        autoDismiss();
        LogUtils.i("multi_mai", "VolumeDialog bindView=");
        //监听进度条值并处理
        mSeekBarMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Removing every pending callback before posting again restarts the three-second
                // countdown from the latest change, so the dialog stays open while the bar is
                // being dragged.
                LogUtils.i("multi_mai", "媒体进度条 onProgressChanged=" + seekBar.getProgress());
                //重新发
                mHandler.removeCallbacksAndMessages(null);
                autoDismiss();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.i("multi_mai", "媒体进度条 onStopTrackingTouch=" + seekBar.getProgress());
                // The volume is applied only when the touch ends, not on each progress step; a
                // progress of 0 switches to the closed-speaker icon.
                mVolumeChangeObserver.setCurrentMusicVolume(seekBar.getProgress());
                mTvSpeakerPercent.setText(cacultePercent(seekBar.getProgress(), mMaxVolume));
                if (seekBar.getProgress() == 0) {
                    mIvSpeaker.setImageResource(R.drawable.seek_voice_speakerclose);
                } else {
                    mIvSpeaker.setImageResource(R.drawable.seek_voice_speakeropen);
                }
            }
        });

        mSeekBarLianmai.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same countdown restart as for the music bar.
                LogUtils.i("multi_mai", "连麦进度条 onProgressChanged=" + seekBar.getProgress());
                //重新发
                mHandler.removeCallbacksAndMessages(null);
                autoDismiss();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The listener may be null; when present it gets the raw progress on the 0 to
                // MAX_LIANMAI scale, not a percentage.
                if(listener!=null){
                    listener.process(seekBar.getProgress());
                }
                mTvMicPercent.setText(cacultePercent(seekBar.getProgress(), MAX_LIANMAI));
                if (seekBar.getProgress() == 0) {
                    mIvMic.setImageResource(R.drawable.seek_voice_mic_close);
                } else {
                    mIvMic.setImageResource(R.drawable.seek_voice_micopen);
                }
            }
        });
    }


    //自动销毁
    private void autoDismiss() {
        // Each call queues a new runnable without cancelling earlier ones, so several dismiss
        // calls can be pending at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    /**
     * The seek bars are assigned in bindView, so this and the other setters need the dialog to
     * have been created first.
     */
    public void setMusicMax(int max) {
        mMaxVolume = max;
        mSeekBarMusic.setMax(max);
    }
    public void setMusicProgress(int progress) {
        // Changing the progress fires onProgressChanged, which also restarts the countdown; for
        // example, 7 of 15 is 46.67, which shows as "47%".
        mSeekBarMusic.setProgress(progress);
        mTvSpeakerPercent.setText(cacultePercent(progress, mMaxVolume));
        if (progress == 0) {
            mIvSpeaker.setImageResource(R.drawable.seek_voice_speakerclose);
        } else {
            mIvSpeaker.setImageResource(R.drawable.seek_voice_speakeropen);
        }
    }

    public void setLianmaiMax(int max) {
        mSeekBarLianmai.setMax(max);
    }
    public void setLianmaiProgress(int progress) {
        // Only the bar and the label are updated here; the mic icon keeps whatever state it had.
        mSeekBarLianmai.setProgress(progress);
        mTvMicPercent.setText(cacultePercent(progress, MAX_LIANMAI));
    }

    /**
     * 百分数是表示一个数是另一个数百分之几的数，也叫做百分率或百分比。
     */

    public String cacultePercent(int num1, int num2) {
        // Divides as floats, multiplies by 100 and formats with the default locale and no
        // decimals; a num2 of zero gives a float infinity or NaN instead of throwing.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);//设置小数的精确度
        String result = numberFormat.format((float) num1 / (float) num2 * 100);

        LogUtils.i("multi_mai", "num1和num2的百分比为:" + result + "%");
        return result + "%";
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Consumes the release of both volume keys so the default key handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            LogUtils.i("multi_mai", "seekDialog onKeyUp,KEYCODE_VOLUME_UP=" + mVolumeChangeObserver.getCurrentMusicVolume());
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            LogUtils.i("multi_mai", "seekDialog onKeyUp,KEYCODE_VOLUME_DOWN=" + mVolumeChangeObserver.getCurrentMusicVolume());
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps the volume through the observer, then reads it back so the bar, label and icon
        // show the real level, and restarts the countdown.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            LogUtils.i("multi_mai", "seekDialog onKeyDown,KEYCODE_VOLUME_UP=" + mVolumeChangeObserver.getCurrentMusicVolume());
            mVolumeChangeObserver.raiseMusicVolume(false);
            setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
            autoDismiss();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            LogUtils.i("multi_mai", "seekDialog onKeyDown,KEYCODE_VOLUME_DOWN=" + mVolumeChangeObserver.getCurrentMusicVolume());
            mVolumeChangeObserver.lowerMusicVolume(false);
            setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
            autoDismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus, for example to another window, closes the dialog.
        if(!hasFocus){
            dismiss();
        }
    }
}
