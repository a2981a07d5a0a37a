/*
 * Builds the emoticon keyboard as a FrameLayout holding a single full-size ViewPager. A
 * PageSetAdapter supplies the pages, and setting a new one replaces all of them. setBottomMargin
 * moves the pager's lower edge inside this frame.
 */
package cn.jiguang.imui.chatinput.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.jiguang.imui.chatinput.emoji.adapter.PageSetAdapter;

/** The emoticon keyboard: the pages of a PageSetAdapter in a pager. */
public class EmojiView extends FrameLayout {
    private final ViewPager mPager;

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PageSetAdapter adapter) {
        mPager.setAdapter(adapter);
    }

    /**
     * The cast holds because the pager was added with FrameLayout.LayoutParams; requestLayout
     * makes the new margin take effect.
     */
    public void setBottomMargin(int margin) {
        ((LayoutParams) mPager.getLayoutParams()).bottomMargin = margin;
        mPager.requestLayout();
    }
}
