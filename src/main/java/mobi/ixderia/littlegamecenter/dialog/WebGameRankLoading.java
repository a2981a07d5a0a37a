/*
 * Shows a full-screen white loading page with a looping frame-animated logo and a message whose
 * trailing dots cycle from one to three. The host is told the page is ending through
 * LoadingStateChangeListener, both when the back icon is tapped and when the fragment is
 * destroyed. delayDismiss stops both animations and posts a dismissal to a static Handler. That
 * handler holds the dialog only weakly, so a pending message does not keep a destroyed dialog
 * reachable.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import mobi.ixderia.littlegamecenter.R;

public class WebGameRankLoading extends BaseDialogFragment {

    /**
     * The only message code the handler acts on.
     */
    private static final int MSG_DELAY_DISMISS = 1;

    TextView tvGameMsg;
    ImageView ivLogol;
    ImageView ivBack;
    private LoadingStateChangeListener mLoadingStateChangeListener;
    WebGameRankLoadingHandler mWebGameRankLoadingHandler;

    AnimationDrawable animationDrawable;
    ValueAnimator valueAnimator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title must be removed before the dialog's content is set. The handler is created
        // here, so delayDismiss must not be called before onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWebGameRankLoadingHandler = new WebGameRankLoadingHandler(this);
        setLiuhai();
        return inflater.inflate(R.layout.layout_web_game_loading, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window styling runs after super.onActivityCreated, when the dialog has its content. A
        // match-parent size with zero dim gives an opaque white full-screen page.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setDimAmount(0);
    }

    /**
     * 背景全屏 刘海区域 透明
     */
    public void setLiuhai() {
        // Below API 28, a raw flag is ORed into the decor view's current system UI visibility,
        // keeping any flags already set.
        if (Build.VERSION.SDK_INT < 28) {
            View decorView = getDialog().getWindow().getDecorView();
            int option = 0x80;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        } else {//9.0以上异形屏适配
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Short-edges mode lets the window lay out into the display cutout on the short edges,
            // together with the translucent status bar set above.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvGameMsg = view.findViewById(R.id.tv_msg);
        ivLogol = view.findViewById(R.id.iv_logol);
        ivBack = view.findViewById(R.id.iv_back);

        // Both animations start as soon as the views exist; delayDismiss and onDestroy stop them.
        playAnimationLogo(ivLogol, R.drawable.animation_web_game);
        playAnimator(tvGameMsg);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon only notifies the listener, which must be set by then; it does not
                // dismiss the dialog itself.
                mLoadingStateChangeListener.onSuccess();
            }
        });
    }

    private void playAnimationLogo(ImageView imageView, int id) {
        imageView.setImageResource(id);
        // The resource must be an animation-list, since the drawable is cast to AnimationDrawable;
        // setOneShot(false) makes it loop.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    private void playAnimator(final TextView textView) {
        // Values run from 0 to 3 every 2000 ms and repeat forever. Value 3 appears only at the end
        // of a cycle and is skipped by the range check, so 0, 1 and 2 map to one, two and three
        // dots; value 2, for example, shows the loading text plus "...".
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(2000);
        final String[] scoreText = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frameIndex = (int) animation.getAnimatedValue();
                if (frameIndex >= 0 && frameIndex < 3) {
                    // getString needs the fragment to be attached, so updates that arrive after
                    // detach are ignored.
                    if (isAdded()) {
                        String stringText = getString(R.string.loading_web_game);
                        textView.setText(stringText + scoreText[frameIndex]);
                    }
                }
            }
        });
        valueAnimator.start();
    }

    public void delayDismiss(int delayTime) {
        if (valueAnimator != null)
            valueAnimator.end();
        if (animationDrawable != null)
            animationDrawable.stop();
        // Dismissal goes through the handler with a 5 ms delay, where dismissAllowingStateLoss is
        // used, so it also works after state has been saved.
        mWebGameRankLoadingHandler.sendEmptyMessageDelayed(MSG_DELAY_DISMISS, 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animations are stopped here too, in case the dialog is destroyed without
        // delayDismiss. At this point the listener is optional.
        if (valueAnimator != null)
            valueAnimator.end();
        if (animationDrawable != null)
            animationDrawable.stop();
        if (mLoadingStateChangeListener != null)
            mLoadingStateChangeListener.onSuccess();
    }

    /**
     * Static, with a WeakReference, so queued messages do not hold the dialog; a cleared reference
     * turns a message into a no-op.
     */
    private static class WebGameRankLoadingHandler extends Handler {
        WeakReference<WebGameRankLoading> loadingDialogWeakReference;

        private WebGameRankLoadingHandler(WebGameRankLoading loadingDialog) {
            loadingDialogWeakReference = new WeakReference<>(loadingDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DELAY_DISMISS:
                    if (loadingDialogWeakReference != null && loadingDialogWeakReference.get() != null) {
                        try {
                            // Any exception from dismissing is caught and printed, so a late
                            // message does not crash the app.
                            loadingDialogWeakReference.get().dismissAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setLoadingStateChangeListener(LoadingStateChangeListener listener) {
        mLoadingStateChangeListener = listener;
    }

    /**
     * The same callback is fired by the back icon and by onDestroy, so a host may receive it more
     * than once.
     */
    public interface LoadingStateChangeListener {
        void onSuccess();
    }

}
