/*
 * Provides a single-line, centered, end-ellipsized tab title for MagicIndicator's common
 * navigator. It restyles itself when the navigator calls onSelected or onDeselected, switching
 * color, text size in sp (13 when no size is set), top padding and a left compound drawable. The
 * getContent methods report the text's box, so an indicator can size itself to the text plus
 * mHorizontalPadding on each side. The color, size and top-padding setters only store values for
 * the next selection change, while setSelectImg, setDrawablePadding, setViewPadding and
 * setLeftAndRightPadding apply at once.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;

    /**
     * A zero in these sizes, paddings and image ids means unset; each use checks for a value above
     * zero.
     */
    protected int mSelectedTextSize=0;
    protected int mNormalTextSize=0;
    protected int mNormalTextTopPadding=0;
    protected int mImgSelect = 0;
    protected int mImgUnSelect = 0;

    //文字左右间距
    private  int mHorizontalPadding = 0;
    //文字item 左右边距
    private int mLeftAndRightPadding = 0;
    //文字item 顶部和底部边距
    private int mTopAndBottonPadding = 0;
    //文字和图片的间距
    private int mDrawablePadding = 0;
    private Context mContext;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        // mContext must be assigned before init, because requestItemPaddingLayout passes it to
        // dip2px; at that point both padding fields are still 0, so the first padding applied is
        // zero.
        mContext = context;
        init(context);

    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        requestItemPaddingLayout();
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    //设置内边距
    public void setViewPadding(int mLeft, int mTop, int mRight, int mBottom) {
        setPadding(mLeft, mTop, mRight, mBottom);
    }

    public void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);

        if (mSelectedTextSize>0){
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedTextSize);
        }else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        // When a normal-state top padding is configured, selecting clears all four paddings and
        // deselecting restores only the top one, which also discards padding set by
        // requestItemPaddingLayout.
        if (mNormalTextTopPadding>0) {
            this.setPadding(0, 0, 0, 0);
        }
        if (mImgSelect>0) {
            this.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(mImgSelect), null, null, null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);

        if (mNormalTextSize>0){
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalTextSize);
        }else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        if (mNormalTextTopPadding>0) {
            this.setPadding(0, mNormalTextTopPadding, 0, 0);
        }
        if (mImgUnSelect>0) {
            this.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(mImgUnSelect), null, null, null);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        Log.e("onDeselected","index"+index+"leavePercent"+leavePercent);

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        Log.e("onDeselected","index"+index+"enterPercent"+enterPercent);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        Paint paint = getPaint();
        paint.getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        // Left edge of the text in parent coordinates is the view center minus half the measured
        // text width minus mHorizontalPadding; left 100, width 80, text 40 and padding 5 give 100
        // + 40 - 20 - 5 = 115.
        return getLeft() + getWidth() / 2 - contentWidth / 2 - mHorizontalPadding;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Uses the font's full top-to-bottom height rather than the glyph bounds, measured from
        // the view's own top rather than getTop(); height 40 with content height 20 gives 10.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        Paint paint = getPaint();
        paint.getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        // Mirror of getContentLeft; with the same numbers, 100 + 40 + 20 + 5 = 165.
        return getLeft() + getWidth() / 2 + contentWidth / 2 + mHorizontalPadding;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        mSelectedTextSize = selectedTextSize;
    }

    public void setNormalTextSize(int normalTextSize) {
        mNormalTextSize = normalTextSize;
    }

    public void setNormalTextTopPadding(int topPadding) {
        mNormalTextTopPadding = topPadding;
    }

    /**
     * 设置选中和未选中的图片
     */
    public void setSelectImg(int imgSelect, int imgUnSelect) {
        mImgSelect = imgSelect;
        mImgUnSelect = imgUnSelect;
        // Only the selected image is drawn here, so a newly configured title shows it until
        // onDeselected swaps in the unselected one.
        if (mImgSelect>0) {
            this.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(mImgSelect), null, null, null);
        }
        requestLayout();
    }

    /**
     * 设置图片文字间距
     */
    public void setDrawablePadding(int padding) {
        mDrawablePadding = padding;
        // The stored value is in dp and is converted to pixels before being applied.
        setCompoundDrawablePadding(UIUtil.dip2px(mContext,mDrawablePadding));
       requestLayout();
    }

    /**
     * 设置文字左右及上下边距
     */
    public void setLeftAndRightPadding(int leftAndRightPadding,int topAndBottonPadding) {
        mLeftAndRightPadding = leftAndRightPadding;
        mTopAndBottonPadding = topAndBottonPadding;
        requestItemPaddingLayout();
    }

    /**
     * 设置内边距
     */
    private void requestItemPaddingLayout() {
        // Both stored paddings are dp values; the horizontal one is applied to both left and
        // right, and the vertical one to both top and bottom.
        int horizontalPadding = (int) UIUtil.dip2px(mContext, mLeftAndRightPadding);
        int verticalPadding = (int) UIUtil.dip2px(mContext, mTopAndBottonPadding);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        requestLayout();
    }

}
