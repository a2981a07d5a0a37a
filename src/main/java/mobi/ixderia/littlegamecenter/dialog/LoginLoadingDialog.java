/*
 * Shows a borderless, undimmed loading dialog whose label repeats a login string followed by one
 * to three dots, and closes it on request. onCreateView styles the window and creates the handler.
 * onViewCreated finds the label and starts an endless animator. delayDismiss stops the animator,
 * can swap the label, and asks the weakly held handler to dismiss the fragment half a second
 * later. show always commits with state loss allowed.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import mobi.ixderia.littlegamecenter.R;

public class LoginLoadingDialog extends DialogFragment{

    TextView tvLogin;
    ValueAnimator valueAnimator;
    /**
     * Only value handled by the handler; any other message is ignored.
     */
    private static final int MSG_DELAY_DISMISS = 1;
    /**
     * Created in onCreateView, so delayDismiss must not be called before the view exists.
     */
    LoginLoadingDialogHandler loginLoadingDialogHandler;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window is touched only when present, and its title feature is requested before the
        // content view is returned.
        if (getDialog().getWindow() != null){
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getDialog().getWindow().setDimAmount(0.0f);
            getDialog().setCanceledOnTouchOutside(false);
        }
        // A Handler built without a looper binds to the calling thread's looper, here the thread
        // running onCreateView.
        loginLoadingDialogHandler = new LoginLoadingDialogHandler(this);
        return inflater.inflate(R.layout.dialog_login_loading, container,false);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        playAnimator(tvLogin);
    }

    /**
     * 播放登录文本动画
     */
    private void playAnimator(final TextView textView) {
        // Values run from 0 to 3 over 2000 ms and restart forever, so the label shows one, two,
        // then three dots per cycle.
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(2000);

        final String[] loadingDots = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int index = (int) valueAnimator.getAnimatedValue();
                // The value can reach 3, one past the last dot string, so the range check skips
                // it; isAdded keeps getString from running once the fragment is detached.
                if (index >= 0 && index < 3 && isAdded()) {
                    textView.setText(getString(R.string.logon) + loadingDots[index]);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * msg is a string resource id for the final label, or -1 to keep the current text; tvLogin and
     * the handler must already be set.
     */
    public void delayDismiss(int msg){
        if (valueAnimator != null){
            // Stopping first keeps the animator from overwriting the new label.
            valueAnimator.end();
        }

        if (msg != -1){
            tvLogin.setText(msg);
        }
        // The dismiss waits 500 ms so the final label stays visible briefly.
        loginLoadingDialogHandler.sendEmptyMessageDelayed(MSG_DELAY_DISMISS,500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the endless animator so it does not outlive the fragment.
        if (valueAnimator != null){
            valueAnimator.end();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Plain show goes through the state-loss variant, so showing after the activity saved its
        // state does not throw.
        showAllowingStateLoss(manager,tag);
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this,tag);
        ft.commitAllowingStateLoss();
    }




    private static class LoginLoadingDialogHandler extends Handler{

        /**
         * A pending delayed message does not keep a destroyed dialog alive; if the dialog was
         * collected, the message does nothing.
         */
        WeakReference<LoginLoadingDialog> loadingDialogWeakReference;

        private LoginLoadingDialogHandler(LoginLoadingDialog loginLoadingDialog){
            super();
            loadingDialogWeakReference = new WeakReference<>(loginLoadingDialog);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DELAY_DISMISS:
                    if (loadingDialogWeakReference.get() != null){
                        loadingDialogWeakReference.get().dismissAllowingStateLoss();
                    }
                    break;
                default:
            }
        }
    }

}
