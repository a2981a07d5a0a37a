/*
 * Builds a tab label in code: a centered 18sp TextView above a 19dp by 3dp underline bar, with a
 * 3dp gap between them. Overriding setSelected switches the text between two color resources and
 * shows the bar only when selected. When unselected, the bar is hidden with INVISIBLE, so it still
 * takes space and the label keeps the same height in both states.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;

public class UnderLineTextView extends LinearLayout {
    private int lineWidth;
    private TextView mTvTitle;
    private View mLine;

    public UnderLineTextView(Context context) {
        super(context);
        initView();
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(getContext());
        mTvTitle.setTextSize(18f);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle);

        mLine = new View(getContext());
        mLine.setBackgroundResource(R.drawable.under_line_bg);
        addView(mLine);
        // The cast works only because addView has already given the bar default LinearLayout
        // params; a new View has none before it is added.
        LayoutParams params = (LayoutParams) mLine.getLayoutParams();
        params.width = ScreenUtils.dip2px(getContext(), 19);
        params.height = ScreenUtils.dip2px(getContext(), 3);
        params.topMargin = ScreenUtils.dip2px(getContext(), 3);
        mLine.setLayoutParams(params);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so the view's own selected state is updated before the children are
        // restyled.
        super.setSelected(selected);
        if (selected) {
            onSelected();
        } else {
            onUnselected();
        }
    }

    private void onSelected() {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_343434));
        mLine.setVisibility(VISIBLE);
    }

    private void onUnselected() {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFAAAAAA));
        mLine.setVisibility(INVISIBLE);
    }


    public void setTextContent(String content) {
        mTvTitle.setText(content);
    }

    /**
     * The value is taken as sp, as TextView.setTextSize(float) uses.
     */
    public void setTextSize(int textSize) {
        mTvTitle.setTextSize(textSize);
    }



}
