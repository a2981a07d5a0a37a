/*
 * Provides a toast with a custom view: white 14sp text, centered on screen, on the toast_bg
 * drawable, with a short duration. The constructor always uses the application instance as its
 * context, so no Activity is needed to create one. Callers set the message with setShowText and
 * then call the inherited show().
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;

public class CommonToast extends Toast {
    /**
     * The toast's only text view; init creates it during construction, so setShowText can be
     * called as soon as the object exists.
     */
    private TextView mTvToast;

    public CommonToast() {
        super(GameApplication.getsInstance());
        init(GameApplication.getsInstance());
    }

    private void init(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        mTvToast = new TextView(context);
        mTvToast.setGravity(Gravity.CENTER);
        // Padding is 30dp left and right and 8dp top and bottom, converted to pixels by
        // DensityUtil.
        int pdLr = DensityUtil.dp2px(30);
        int pdT = DensityUtil.dp2px(8);
        mTvToast.setPadding(pdLr, pdT, pdLr, pdT);
        linearLayout.addView(mTvToast);
        setDuration(Toast.LENGTH_SHORT);
        // Replaces the platform's default toast layout with the wrapper built here.
        setView(linearLayout);
        setGravity(Gravity.CENTER, 0, 0);
        linearLayout.setBackgroundResource(R.drawable.toast_bg);
        mTvToast.setTextColor(Color.parseColor("#ffffffff"));
        mTvToast.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvToast.getPaint().setDither(true);
    }

    public void setShowText(String string) {
        mTvToast.setText(string);
    }
}
