/*
 * A strip of three image items that fly in from the right edge, pause, then slide left and fade
 * out. initView inflates three hidden 35dp squares stacked at the group's left.
 * startAnimation(List) fills each one with an image URL and a background drawable, then the
 * private startAnimation runs the entry animators. When the third item's entry ends, control
 * passes to dismiss, which runs the exit animators. Entry positions come from getWidth(), so the
 * group must already be laid out when the animation starts.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;

public class HeadScrollViewGroup extends FrameLayout {
    public HeadScrollViewGroup(Context context) {
        super(context);
        initView();
    }

    public HeadScrollViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeadScrollViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Side of each item in pixels, 35dp converted for the screen density.
     */
    int childViewWidth;
    /**
     * Gap in pixels between neighbouring items once they settle.
     */
    int spacing;

    private void initView() {
        childViewWidth = ScreenUtils.dip2px(getContext(), 35);
        spacing = ScreenUtils.dip2px(getContext(), 1);
        // Each item is added with alpha 0, so nothing shows until its entry animator starts. The
        // inflated root must be a FrameLayout, because startAnimation casts it.
        for (int i = 0; i < 3; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_top_honour, null);
            itemView.setLayoutParams(new FrameLayout.LayoutParams(childViewWidth, childViewWidth));
            itemView.setAlpha(0);
            addView(itemView);
        }

    }

    /**
     * 开始动画
     */
    public void startAnimation(List<String> urlList) {
        // With fewer URLs than items, nothing is loaded or animated; URLs beyond the third are
        // ignored.
        if (urlList.size() < getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            FrameLayout child = (FrameLayout) getChildAt(i);
            for (int j = 0; j < child.getChildCount(); j++) {
                View grandchild = child.getChildAt(j);
                // The NetworkImageView test comes first, so a view matching both branches takes
                // the URL rather than a background.
                if (grandchild instanceof NetworkImageView) {
                    ((NetworkImageView) grandchild).setImageWithUrl(urlList.get(i), R.drawable.mine_head_bg);
                } else if (grandchild instanceof ImageView) {
                    // Item 0 gets the num_3 drawable, item 1 gets num_2 and item 2 gets num_1, the
                    // reverse of the item order.
                    if (i == 0) {
                        grandchild.setBackgroundResource(R.drawable.ic_home_top_rank_num_3);
                    }
                    if (i == 1) {
                        grandchild.setBackgroundResource(R.drawable.ic_home_top_rank_num_2);
                    }
                    if (i == 2) {
                        grandchild.setBackgroundResource(R.drawable.ic_home_top_rank_num_1);
                    }
                }
            }

        }


        startAnimation();
    }


    private void startAnimation() {
        // Entry targets, worked for a width of 1080 px with 35dp = 105 px and 1dp = 3 px: item 0
        // ends at 975, item 1 at 1080-210-3 = 867 and item 2 at 1080-315-6 = 759, so item 2 lands
        // leftmost. Before layout getWidth() is 0, and all targets are negative.
        int screenWidth = getWidth();

        View child1 = getChildAt(0);
        View child2 = getChildAt(1);
        View child3 = getChildAt(2);


        //  第一个 ImageView 直接移动到结束位置
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(child1, View.TRANSLATION_X, screenWidth, screenWidth - childViewWidth * 1);
        //  第二个 ImageView 移动一个图片的位置 plus 一个图片间隙
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(child2, View.TRANSLATION_X, screenWidth, screenWidth - childViewWidth * 2 - spacing * 1);
        //  第三个 ImageView 移动两个图片的位置 plus 两个图片间隙
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(child3, View.TRANSLATION_X, screenWidth, screenWidth - childViewWidth * 3 - spacing * 2);
        // Durations and delays stagger the arrivals: item 0 ends at 1300 ms, item 1 at 1500 ms and
        // item 2 at 1600 ms, so item 2 finishes last.
        objectAnimator1.setDuration(300);
        objectAnimator2.setDuration(400);
        objectAnimator3.setDuration(500);
        objectAnimator1.setStartDelay(1000);
        objectAnimator2.setStartDelay(1100);
        objectAnimator3.setStartDelay(1100);
        // Alpha turns to 1 only as each animator starts, which keeps the items hidden through
        // their start delay.
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                child1.setAlpha(1);
            }
        });
        objectAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                child2.setAlpha(1);
            }
        });
        objectAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                child3.setAlpha(1);
            }
        });

        // Because item 2 arrives last, the end of its entry starts the exit for all three items.
        objectAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });


        objectAnimator1.start();
        objectAnimator2.start();
        objectAnimator3.start();
    }


    /**
     * 消失动画
     */
    private void dismiss() {
        View child1 = getChildAt(0);
        View child2 = getChildAt(1);
        View child3 = getChildAt(2);

        // getX() is the item's left plus its translation. With the items at the group's left edge
        // and no padding, it equals the translation reached, so each item slides one width further
        // left from where it stopped.
        float startX1 = child1.getX();
        float startX2 = child2.getX();
        float startX3 = child3.getX();


        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(child1, View.TRANSLATION_X, startX1, startX1 - child1.getWidth());
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(child2, View.TRANSLATION_X, startX2, startX2 - child2.getWidth());
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(child3, View.TRANSLATION_X, startX3, startX3 - child3.getWidth());
        objectAnimator1.setDuration(300);
        objectAnimator2.setDuration(300);
        objectAnimator3.setDuration(300);
        // The exit runs in reverse order: item 2 leaves at 1000 ms, item 1 at 1200 ms and item 0
        // at 1400 ms.
        objectAnimator1.setStartDelay(1400);
        objectAnimator2.setStartDelay(1200);
        objectAnimator3.setStartDelay(1000);

        objectAnimator1.start();
        objectAnimator2.start();
        objectAnimator3.start();

        // Each fade shares its slide's timing, and ending at alpha 0 hides the items again, so a
        // later startAnimation call reveals them through the entry listeners.
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(child1, View.ALPHA, 1, 0);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(child2, View.ALPHA, 1, 0);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(child3, View.ALPHA, 1, 0);
        objectAnimator4.setDuration(300);
        objectAnimator5.setDuration(300);
        objectAnimator6.setDuration(300);
        objectAnimator4.setStartDelay(1400);
        objectAnimator5.setStartDelay(1200);
        objectAnimator6.setStartDelay(1000);

        objectAnimator4.start();
        objectAnimator5.start();
        objectAnimator6.start();

    }
}
