/*
 * Shows a small tip image pinned to the top-right of a fullscreen, undimmed window. The "lm_tip"
 * argument chooses between two drawables. The image bobs up and down without end until the
 * fragment is destroyed.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import mobi.ixderia.littlegamecenter.R;

public class RtcEngineDialog extends BaseDialogFragment {

    private ImageView ivLianmaiTip;
    private String type = "";
    private TranslateAnimation alphaAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requires an arguments bundle. A "1" value selects the say-hi image, and any other value,
        // including a missing key, selects the other drawable.
        type = getArguments().getString("lm_tip");
        View view = inflater.inflate(R.layout.dialog_lianmai_tip, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to come before super.onActivityCreated, because DialogFragment sets
        // the dialog's content view there and window features cannot be requested after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        getDialog().getWindow().setDimAmount(0);
        // There is no dim, and touching outside cancels the tip.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivLianmaiTip = (ImageView) view.findViewById(R.id.iv_lianmai_tip);
        if ("1".equals(type)) {
            ivLianmaiTip.setImageResource(R.drawable.lianmai_say_hi);
        } else {
            ivLianmaiTip.setImageResource(R.drawable.lianmai_together_bg);
        }

        // Moves 20 pixels down on the Y axis over 1000ms. Infinite reverse repeats then bring it
        // back, so each round trip takes two seconds.
        alphaAnimation = new TranslateAnimation(0f, 0f, 0f, 20f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        ivLianmaiTip.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the endlessly repeating animation when the fragment is destroyed.
        if (alphaAnimation != null)
            alphaAnimation.cancel();
    }
}
