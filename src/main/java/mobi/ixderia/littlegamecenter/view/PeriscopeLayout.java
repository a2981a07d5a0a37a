/*
 * Floats a heart or emoji image across the layout each time addHeart is called. addHeart stores
 * the type, adds a new ImageView built from the shared drawable and layout params, and starts the
 * animator from getAnimator. That set pairs an entry fade or scale with a ValueAnimator whose
 * PointF values, shaped by two random control points from getPointF, move the view through
 * BezierListener. The type decides the entry effect, the interpolator and the direction: bottom to
 * top for room and profile, top to bottom for game end. AnimEndListener removes each view when its
 * animation ends, so finished images do not pile up.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.LogUtils;

/**
 * 爱心view
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * Values for addHeart; any type other than TYPE_ROOM or TYPE_GAME_END takes the same path as
     * TYPE_PROFILE.
     */
    public static final int TYPE_ROOM = 1;
    public static final int TYPE_PROFILE = 2;
    public static final int TYPE_GAME_END = 3;
    /**
     * Image for every heart; only the two-argument constructor reads it from XML, otherwise init
     * falls back to like_true_bg.
     */
    private Drawable mPraiseDrawable;
    private Random random = new Random();
    private Interpolator line = new LinearInterpolator();
    private Interpolator acc = new AccelerateInterpolator();
    private Interpolator dce = new DecelerateInterpolator();
    private Interpolator accdec = new AccelerateDecelerateInterpolator();
    /**
     * Filled by init with the four interpolators above; room and profile hearts pick one of them
     * at random for each heart.
     */
    private Interpolator[] interpolators;
    /**
     * Intrinsic drawable size, taken once in init; it centers the start point, offsets points from
     * the bottom edge and narrows the game-end x range.
     */
    private int dHeight;
    private int dWidth;
    /**
     * One LayoutParams instance shared by every room and profile heart: drawable-sized, centered
     * horizontally and aligned to the bottom.
     */
    private LayoutParams lp;

    /**
     * Set by addHeart and read by getAnimator and getBezierValueAnimator, so it must be set before
     * either of them runs.
     */
    private int type;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the PeriscopeLayout styleable supplies the drawable; it is read before init
        // so that init keeps it instead of the default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PeriscopeLayout);
        mPraiseDrawable = a.getDrawable(0);
        init();
        a.recycle();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Replaces only the drawable; dWidth, dHeight and lp keep the sizes init took from the earlier
     * drawable.
     */
    public void setmPraiseDrawable(Drawable mPraiseDrawable) {
        this.mPraiseDrawable = mPraiseDrawable;
    }

    private void init() {
        if (mPraiseDrawable == null) {
            mPraiseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.like_true_bg);
        }
        dHeight = mPraiseDrawable.getIntrinsicHeight();
        dWidth = mPraiseDrawable.getIntrinsicWidth();
        lp = new LayoutParams(dWidth, dHeight);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        interpolators = new Interpolator[4];
        interpolators[0] = line;
        interpolators[1] = acc;
        interpolators[2] = dce;
        interpolators[3] = accdec;
    }

    class MyInterpolator extends android.graphics.Interpolator {
        public MyInterpolator(int visiblity) {
            super(visiblity);
        }

        public MyInterpolator(int visibility, int colissionState) {
            super(visibility, colissionState);
        }
    }

    /**
     * Measured size saved by onMeasure; both are 0 before the first measure pass, which getPointF
     * covers with its 100 px fallback.
     */
    private int mHeight;
    private int mWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //用于获得该ViewGroup的测量大小，在整个过程中是不需要参与测量的
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * Each call makes a fresh ImageView, so many hearts can float at once. Game-end images get no
     * layout params here and take the default ones from addView.
     */
    public void addHeart(int type) {
        this.type = type;
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(mPraiseDrawable);
        if (type != TYPE_GAME_END) {
            lp.addRule(CENTER_HORIZONTAL, TRUE);
            lp.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            iv.setLayoutParams(lp);
        }
        addView(iv);
        // getAnimator reads the type just stored above.
        Animator set = getAnimator(iv);
        // Removes the view from this layout when its animation ends.
        set.addListener(new AnimEndListener(iv));
        set.start();
    }

    private Animator getAnimator(View target) {
        Interpolator inter;
        AnimatorSet enter;
        // Room hearts shrink and fade from 1 to 0.2 over 1500 ms, game-end images only fade over
        // 1500 ms with a decelerating curve, and other types grow in from 0.2 over 200 ms.
        if (type == TYPE_ROOM) {
            enter = getLoveEnterAnimtor(target);
            inter = interpolators[random.nextInt(4)];
        } else if (type == TYPE_GAME_END) {
            inter = new DecelerateInterpolator();
            enter = getEmojiEnterAnimtor(target);
        } else {
            enter = getEnterAnimtor(target);
            inter = interpolators[random.nextInt(4)];
        }
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playSequentially(enter);
        finalSet.playSequentially(bezierValueAnimator);
        // One interpolator for the whole set; for example random.nextInt(4) returning 2 picks the
        // decelerate one.
        finalSet.setInterpolator(inter);
        finalSet.setTarget(target);
        return finalSet;
    }

    private AnimatorSet getEnterAnimtor(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alpha, scaleX, scaleY);
        set.setTarget(target);
        return set;
    }

    private AnimatorSet getLoveEnterAnimtor(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0.2f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 0.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 0.2f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alpha, scaleX, scaleY);
        set.setTarget(target);
        return set;
    }

    private AnimatorSet getEmojiEnterAnimtor(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0.2f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alpha);
        set.setTarget(target);
        return set;
    }

    private ValueAnimator getBezierValueAnimator(View target) {
        // 初始化一个贝塞尔计算器- - 传入
        BezierEvaluator evaluator = new BezierEvaluator
                (getPointF(2), getPointF(1));

        // The path needs the laid-out width; with a width of 0 or less no path animator is made.
        if (getWidth() <= 0) {
            return null;
        }
        // 这里最好传一个对象进去而不要传两个点进去
        ValueAnimator animator;
        // Game-end path: starts at top center and ends at a random x in [0, width - dWidth) on the
        // bottom edge; random.nextInt throws if the layout is not wider than the drawable.
        if (type == TYPE_GAME_END) {
            animator = ValueAnimator.ofObject(evaluator, new PointF((getWidth() - dWidth) / 2, 0),
                    new PointF(random.nextInt(getWidth() - dWidth), mHeight - dHeight));
        } else {
            // Room and profile path: starts at bottom center and ends at a random x along the top
            // edge. With mWidth 1080, mHeight 1920 and an 80 px drawable, the start is ((1080 -
            // 80) / 2, 1920 - 80) = (500, 1840).
            animator = ValueAnimator.ofObject(evaluator, new PointF((mWidth - dWidth) / 2, mHeight - dHeight),
                    new PointF(random.nextInt(getWidth()), 0));
        }
        animator.addUpdateListener(new BezierListener(target));
        animator.setTarget(target);
        // The path lasts 1500 ms, the same as the room and game-end entry sets.
        animator.setDuration(1500);
        return animator;
    }

    // 这里获取一个点，作为贝赛尔曲线的控制点
    private PointF getPointF(int scale) {
        // Control point for the path: x is random in [0, mWidth - 100), y is random in [0, mHeight
        // - 100) divided by scale plus 30, using integer division. With mHeight 1920 and scale 2,
        // y falls in 30..939; with scale 1, in 30..1849.
        PointF pointF = new PointF();
        if (mWidth <= 100) {
            // 减100只是为了控制x轴活动范围，不必纠结
            pointF.x = random.nextInt(100);
        } else {
            // 减100只是为了控制x轴活动范围，不必纠结
            pointF.x = random.nextInt(mWidth - 100);
        }
        // When the height is 100 px or less, including 0 before measuring, y is random in [0, 100)
        // divided by scale with no 30 offset.
        if (mHeight <= 100) {
            //保证内容不要超出布局 ，不必纠结 这个-100
            pointF.y = random.nextInt(100) / scale;
        } else {
            //保证内容不要超出布局 ，不必纠结 这个-100
            pointF.y = random.nextInt(mHeight - 100) / scale + 30;
        }

        return pointF;
    }

    /**
     * Moves one view along the path on each frame and fades it from 1 to 0 as the fraction goes
     * from 0 to 1.
     */
    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The evaluator's PointF becomes the view's new top-left corner in this layout's
            // coordinates.
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            LogUtils.i(pointF.x + "===" + pointF.y);

            // 这里顺便做了透明度动画
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * Removes only the one view it was built for.
     */
    private class AnimEndListener extends AnimatorListenerAdapter {

        private View target;

        AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(target);
        }
    }

}
