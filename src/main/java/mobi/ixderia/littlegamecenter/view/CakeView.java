/*
 * Draws a ring chart. update stores the sweep angle and asks for a redraw, and onDraw draws a full
 * grey ring with the accent arc on top of it, starting at the top.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring chart: the part of the whole given to update(part, total) is drawn in the accent colour
 * over a grey ring.
 */
public class CakeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweep;

    public CakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void update(int part, int total) {
        // The sweep is a fraction of 360 degrees, and part is clamped to total. For example, part
        // 3 of total 4 gives 270 degrees, part 5 of 4 gives 360, and a total of zero or less draws
        // no arc.
        sweep = total <= 0 ? 0 : 360f * Math.min(part, total) / total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a sixth of the shorter side, so a 120 px view has a 20 px ring.
        float stroke = Math.min(getWidth(), getHeight()) / 6f;
        paint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke so the thick line stays inside the view's bounds.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFCE000);
        // Starting at -90 degrees puts the start of the arc at twelve o'clock, and a positive
        // sweep runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
