/*
 * Builds a text-only tab label: a centered 13sp TextView whose color switches between two color
 * resources when setSelected is called. There is no underline view. Text and size in sp are set
 * through setTextContent and setTextSize.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

public class UnderLineWalletTextView extends LinearLayout {
    private TextView mTvTitle;

    public UnderLineWalletTextView(Context context) {
        super(context);
        initView();
    }

    public UnderLineWalletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnderLineWalletTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(getContext());
        mTvTitle.setTextSize(13f);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so the container's own selected state updates before the title color
        // changes.
        super.setSelected(selected);
        if (selected) {
            onSelected();
        } else {
            onUnselected();
        }
    }

    private void onSelected() {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4EBDF9));
    }

    private void onUnselected() {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BFBFBF));
    }


    public void setTextContent(String content) {
        mTvTitle.setText(content);
    }

    public void setTextSize(int textSize) {
        mTvTitle.setTextSize(textSize);
    }


}
