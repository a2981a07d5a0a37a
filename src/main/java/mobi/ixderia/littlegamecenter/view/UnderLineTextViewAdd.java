/*
 * Builds a tab label in code: a centered 18sp title sized to its text, above a 38dp by 3dp
 * underline bar with a 3dp gap. setSelected switches the title between two color resources and
 * shows the bar only when selected. When unselected, the bar uses INVISIBLE, so the label's height
 * does not change between states.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;

public class UnderLineTextViewAdd extends LinearLayout {
    private int lineWidth;
    private TextView mTvTitle;
    private View mLine;

    public UnderLineTextViewAdd(Context context) {
        super(context);
        initView();
    }

    public UnderLineTextViewAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnderLineTextViewAdd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(getContext());
        mTvTitle.setTextSize(18f);
        // Explicit wrap-content params keep the title only as wide as its text, instead of the
        // match-parent width a vertical LinearLayout gives children by default.
        mTvTitle.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle);

        mLine = new View(getContext());
        mLine.setBackgroundResource(R.drawable.under_line_bg);
        addView(mLine);

        // Read after addView, which is what supplies the LinearLayout params being cast here.
        LayoutParams params = (LayoutParams) mLine.getLayoutParams();
        params.width = ScreenUtils.dip2px(getContext(), 38);
        params.height = ScreenUtils.dip2px(getContext(), 3);
        params.topMargin = ScreenUtils.dip2px(getContext(), 3);
        mLine.setLayoutParams(params);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so the container's selected state is set before the title and bar are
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


}
