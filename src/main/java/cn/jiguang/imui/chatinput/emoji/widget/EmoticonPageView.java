/*
 * Wraps a single GridView so that it fills the page; cells stretch to share the width, and the
 * caller sets the column count.
 */
package cn.jiguang.imui.chatinput.emoji.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;

/** One pager page: a grid of emoticon cells. */
public class EmoticonPageView extends FrameLayout {
    private final GridView mGridView;

    public EmoticonPageView(Context context) {
        super(context);
        mGridView = new GridView(context);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return mGridView;
    }

    /**
     * The value becomes the grid's column count; SimpleCommonUtils.pageView passes the page
     * entity's getRow() here.
     */
    public void setNumColumns(int row) {
        mGridView.setNumColumns(row);
    }
}
