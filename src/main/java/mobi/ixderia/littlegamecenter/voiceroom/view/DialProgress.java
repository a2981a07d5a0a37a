/*
 * Draws a faint ring and, over it, an arc whose sweep is value over max; either setter triggers a
 * redraw.
 */
package mobi.ixderia.littlegamecenter.voiceroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress around the goddess seat: a faint full circle and an arc for value / max.
 */
public class DialProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMaxValue = 100;
    private float mValue;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is 3dp in pixels; at density 3.0 it is 9px.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so the ring is not clipped at the edges: a 9px stroke
        // in a 100px view gives a rect from 4.5 to 95.5.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(0x33FFFFFF);
        canvas.drawOval(mRect, mPaint);
        if (mMaxValue > 0 && mValue > 0) {
            mPaint.setColor(Color.rgb(0xFF, 0x58, 0x8C));
            // Starts at the top (-90 degrees) and sweeps clockwise, with value capped at max: 25
            // of 100 gives 90 degrees, 150 of 100 a full 360. The guard above keeps a max of 0
            // from dividing by zero.
            canvas.drawArc(mRect, -90, 360 * Math.min(mValue, mMaxValue) / mMaxValue, false, mPaint);
        }
    }
}
