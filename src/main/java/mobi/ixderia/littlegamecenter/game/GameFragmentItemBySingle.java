/*
 * Game list page that hides its header bar and, when scrolled to the bottom, passes 2 to the
 * parent's mOnScroll listener.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;

import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.view.GameRecycleView;

/**
 *      !!!!   适合于 单人  到 开黑 方式跳转至 GameFragment.java 类
 */
public class GameFragmentItemBySingle extends GameFragment {
    @Override
    void hiddenHead() {
        super.hiddenHead();
        mRlTop.setVisibility(View.GONE);
    }

    @Override
    protected void initData(View dataView) {
        super.initData(dataView);
        mRecyclerView.setOnScroll(new GameRecycleView.OnScroll() {
            @Override
            public void alreadBottom(boolean isBottom) {
                LogUtils.i("GameRecycleView----发生跳转: 单人 跳 开黑");
                if (mOnScroll != null) {
                    mOnScroll.alreadBottom(2);
                }
            }
        });
    }
}
