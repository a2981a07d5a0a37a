/*
 * Draws a translucent black overlay, clipped to a rounded rectangle the size of the view, that
 * hides content in proportion to remaining progress. A pie-shaped wedge inside a central circle of
 * innerCircleRadius shrinks clockwise as progress rises. A thick stroked circle darkens everything
 * beyond that circle, leaving a thin clear ring between them. Callers set the maximum first, then
 * push progress or completion; each progress or completion change requests a redraw from any
 * thread.
 */
package mobi.ixderia.littlegamecenter.view;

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

public class CircleProgressView extends View {
    private static final String TAG = "CircleProgressView";
    private int progress = 0;
    /**
     * Until setMaxProgress is called, this huge default keeps the computed angle at about 0.
     */
    private int maxProgress = Integer.MAX_VALUE;
    private Paint mPaint;
    private Paint mOuterCirclePaint;
    Path mPath;
    RectF mRoundRectF;
    RectF mInnerRectF;
    int radius;
    /**
     * Radius in pixels of the central pie area.
     */
    int innerCircleRadius = 100;
    private boolean isComplete = false;//true代表任务完成

    /**
     * Eight values give x and y radii for the four corners, 15 pixels each.
     */
    float[] rounds = {15, 15, 15, 15, 15, 15, 15, 15};//添加圆角矩阵

    private int width, height;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }


    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

        // Uses a software layer so that the rounded clipPath in onDraw is applied even where
        // hardware rendering lacks path clipping.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);


        // Half the diagonal reaches the corners, so the stroked circle can cover the whole view.
        radius = (int) Math.sqrt((Math.pow(width / 2, 2)) + (Math.pow(height / 2, 2)));
        // The stroke is centred on radius, so it spans from innerCircleRadius + 10 to beyond the
        // corners. For example, with radius 500 the width is 780, running from 110 to 890.
        mOuterCirclePaint.setStrokeWidth((radius - innerCircleRadius) * 2 - 20);
        mInnerRectF.set(width / 2 - innerCircleRadius, height / 2 - innerCircleRadius, width / 2 + innerCircleRadius, height / 2 + innerCircleRadius);
        mRoundRectF.set(this.getLeft(), this.getTop(), width, height);
        mPath.addRoundRect(mRoundRectF,rounds, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipPath(mPath);
        if (!isComplete && progress != maxProgress) {
            BigDecimal bdProgress = BigDecimal.valueOf(progress);
            BigDecimal bdMaxProgress = BigDecimal.valueOf(maxProgress);
            // Computes progress × 360 / max, keeping the dividend's scale of 0, so the result is
            // in whole degrees. For example, 30 of 120 gives 90.
            int angle = bdProgress.multiply(BigDecimal.valueOf(360)).divide(bdMaxProgress, 5).toBigInteger().intValue();

            // A negative sweep draws counter-clockwise from 12 o'clock. At 90° the sweep is −270,
            // so three quarters of the circle stay dark and the cleared part grows clockwise.
            canvas.drawArc(mInnerRectF, -90, angle - 360, true, mPaint);
            canvas.drawCircle(width / 2, height / 2, radius, mOuterCirclePaint);
        } else {
            // On completion, or when progress equals the maximum, the arc uses zero sweep and the
            // circle zero radius.
            canvas.drawArc(mInnerRectF, -90, 0, true, mPaint);
            canvas.drawCircle(0, 0, 0, mOuterCirclePaint);
        }
    }


    /**
     * Any new progress value clears the completed state.
     */
    public void setCurrentProgress(int progress) {
        this.progress = progress;
        isComplete = false;
        postInvalidate();
    }

    /**
     * This does not request a redraw, so the new maximum is only used on the next progress update
     * or redraw.
     */
    public void setMaxProgress(int maxProgress) {
        Log.d(TAG, "maxProgress:" + maxProgress);
        this.maxProgress = maxProgress;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
        postInvalidate();
    }
}
