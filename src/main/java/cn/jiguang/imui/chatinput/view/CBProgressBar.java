/*
 * Draws a translucent black mask over the view that is cut back clockwise from the top as progress
 * grows. A pie slice covers the unfinished part of a centered inner circle, and a thick stroked
 * ring covers the area outside it; both are clipped to a rounded rectangle. When progress equals
 * the maximum or the view is marked complete, nothing visible is drawn. setMaxProgress does not
 * redraw, while setCurrentProgress and setComplete do.
 */
package cn.jiguang.imui.chatinput.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.math.BigDecimal;
import java.math.BigInteger;

public class CBProgressBar extends View {

    private static final String TAG = "CircleProgressView";

    private Paint mPaint, mOuterCirclePaint;

    private int progress = 0;

    /**
     * With this default, progress reported before setMaxProgress maps to 0 degrees, so the inner
     * circle stays fully masked.
     */
    private int maxProgress = Integer.MAX_VALUE;

    //遮罩圈内圆半径
    int innerCircleRadius = 100;

    private int width;

    private int height;

    //遮罩圈外圆半径
    int radius;

    // 当前是否处于加载完成状态
    private boolean isComplete = false;

    RectF mInnerRectF, mRoundRectF;

    Path mPath;

    float []rounds = new float[]{15, 15, 15, 15, 15, 15, 15, 15};

    public CBProgressBar(Context context) {
        super(context);
        init();
    }

    public CBProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CBProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(150);

        mOuterCirclePaint = new Paint();
        mOuterCirclePaint.setColor(Color.BLACK);
        mOuterCirclePaint.setAntiAlias(true);
        mOuterCirclePaint.setAlpha(150);
        mOuterCirclePaint.setStrokeWidth(400);
        mOuterCirclePaint.setStyle(Paint.Style.STROKE);

        mInnerRectF = new RectF();
        mRoundRectF = new RectF();
        mPath = new Path();

        // The software layer lets canvas.clipPath apply the rounded path without depending on
        // hardware-accelerated path clipping.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The radius is half the diagonal, so the ring reaches the corners. For a 200x200 view,
        // radius is 141 and the stroke is 2*141-200-20=62. A stroke is centered on its circle, so
        // the ring spans radii 110 to 172, leaving 10 px uncovered outside the inner circle.
        radius = (int) Math.sqrt(Math.pow(width/2, 2) + Math.pow(height/2, 2));
        mOuterCirclePaint.setStrokeWidth(radius*2 - innerCircleRadius*2 - 20);
        mInnerRectF.set(width/2 - innerCircleRadius, height/2 - innerCircleRadius, width/2 + innerCircleRadius,  height/2 + innerCircleRadius);
        mRoundRectF.set(getLeft(), getTop(), width, height);
        mPath.addRoundRect(mRoundRectF, rounds, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.clipPath(mPath);

        // The complete branch draws a zero-sweep arc and a zero-radius circle, so the content
        // shows fully.
        if (isComplete || progress == maxProgress) {
            //非加载中状态，或加载完成状态
            canvas.drawArc(mInnerRectF, -90, 0, true, mPaint);
            canvas.drawCircle(0, 0, 0, mOuterCirclePaint);
            return;
        }

        BigDecimal bigDecimalProgress = BigDecimal.valueOf(progress);
        BigDecimal bigDecimalMaxProgress = BigDecimal.valueOf(maxProgress);
        BigDecimal bigDecimalProgress1 = bigDecimalProgress.multiply(BigDecimal.valueOf(360));
        // The int argument is a rounding mode, and the quotient keeps the dividend's scale of 0,
        // giving whole degrees; 30 of 100 gives 108. A maxProgress of 0 throws ArithmeticException
        // here unless progress is also 0.
        BigDecimal bigDecimalProgress2 = bigDecimalProgress1.divide(bigDecimalMaxProgress, 5);
        BigInteger bigInteger = bigDecimalProgress2.toBigInteger();
         int currentProgress = bigInteger.intValue();
        // The sweep is the done angle minus 360, so it runs counterclockwise from the top. For 108
        // it is -252, leaving the first 108 degrees clockwise from the top uncovered.
        canvas.drawArc(mInnerRectF, -90, currentProgress - 360, true, mPaint);
        canvas.drawCircle(width/2, height/2, radius, mOuterCirclePaint);

    }

    /**
     * Clears the complete flag so the mask is drawn again; postInvalidate also allows calls from a
     * background thread.
     */
    public void setCurrentProgress(int progress) {
        this.progress = progress;
        isComplete = false;
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        Log.d(TAG, "maxProgress:" + maxProgress);
        this.maxProgress = maxProgress;
    }



    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        this.isComplete = complete;
        postInvalidate();
    }

    /**
     * Only takes effect at the next onMeasure, which recomputes the inner rectangle and the ring
     * width.
     */
    public void setCircleRadius(int radius) {
        this.innerCircleRadius = radius;
    }
}
