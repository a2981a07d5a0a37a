/*
 * Shows a transparent, undimmed loading dialog whose message is followed by one to three cycling
 * dots. newInstance stores the message in the arguments. onCreateView sets up the window and
 * creates the dismiss handler, and onViewCreated shows the text and starts an endlessly repeating
 * ValueAnimator. delayDismiss stops the animation, may replace the text, and posts a delayed
 * message whose handler dismisses the dialog through a weak reference. delayDismiss relies on
 * tvLoading and the handler, so it works only after the view has been created.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import mobi.ixderia.littlegamecenter.R;

public class LoadingDialog extends BaseDialogFragment {

    private static final int MSG_DELAY_DISMISS = 1;
    private static final String KEY_LOADING_STR = "loading_str";
    TextView tvLoading;
    ValueAnimator valueAnimator;
    LoginLoadingDialogHandler loginLoadingDialogHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A dim amount of 0 leaves the screen behind undarkened, and
            // setCanceledOnTouchOutside(false) stops outside taps from closing the dialog.
            getDialog().getWindow().setDimAmount(0f);
            getDialog().setCanceledOnTouchOutside(false);
        }
        // A new handler is made each time the view is created and holds the dialog only weakly.
        loginLoadingDialogHandler = new LoginLoadingDialogHandler(this);
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvLoading = view.findViewById(R.id.tv_loading);
        String str = getArguments().getString(KEY_LOADING_STR);
        tvLoading.setText(str);
        playAnimator(tvLoading, str);
    }

    private void playAnimator(TextView textView, String s) {
        // ofInt(0, 3) over 2000 ms spends about a third of each cycle on values 0, 1 and 2, which
        // map to ".", ".." and "..."; the final value 3 is filtered out below. For example,
        // "Loading" cycles through "Loading.", "Loading.." and "Loading...".
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        valueAnimator.setDuration(2000);

        final String[] scoreText = new String[]{".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int postion = (int) animation.getAnimatedValue();
                // The isAdded check stops text updates once the fragment is detached while the
                // animator still runs.
                if (postion >= 0 && postion < 3 && LoadingDialog.this.isAdded()) {
                    textView.setText(String.format("%s%s", s, scoreText[postion]));
                }
            }
        });
        valueAnimator.start();
    }

    public void delayDismiss(@StringRes int str, int millsecond) {
        if (valueAnimator != null) {
            // The animation ends first so its updates cannot overwrite the text set next.
            valueAnimator.end();
        }
        // Passing -1 keeps the current text, which is whatever dotted string was last shown.
        if (str != -1) {
            tvLoading.setText(str);
        }
        // The delay is in milliseconds, and 0 dismisses on the handler's next message pass.
        loginLoadingDialogHandler.sendEmptyMessageDelayed(MSG_DELAY_DISMISS, millsecond);
    }

    public void delayDismiss(String str, int millsecond) {
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        tvLoading.setText(str);
        loginLoadingDialogHandler.sendEmptyMessageDelayed(MSG_DELAY_DISMISS, millsecond);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ending the animator stops its infinite repeat once the dialog is destroyed.
        if (valueAnimator != null) {
            valueAnimator.end();
        }
    }

    public static LoadingDialog newInstance(String content) {
        LoadingDialog loadingDialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LOADING_STR, content);
        loadingDialog.setArguments(bundle);
        return loadingDialog;
    }


    /**
     * A static class with a WeakReference lets a queued message avoid keeping the dialog alive; if
     * the dialog is already collected, the message does nothing.
     */
    private static class LoginLoadingDialogHandler extends Handler {
        WeakReference<LoadingDialog> loadingDialogWeakReference;

        private LoginLoadingDialogHandler(LoadingDialog loadingDialog) {
            loadingDialogWeakReference = new WeakReference<>(loadingDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DELAY_DISMISS) {
                if (loadingDialogWeakReference.get() != null) {
                    // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss
                    // throws after the host has saved its state.
                    loadingDialogWeakReference.get().dismissAllowingStateLoss();
                }
            }
        }
    }
}
