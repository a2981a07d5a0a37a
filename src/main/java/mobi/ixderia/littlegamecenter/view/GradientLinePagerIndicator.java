/*
 * Draws the tab line with a horizontal gradient from the paint's colour to the same colour with a
 * third of its alpha.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * A tab line that fades from its colour at the left end to a third of that colour's opacity at the right.
 */
public class GradientLinePagerIndicator extends LinePagerIndicator {

    public GradientLinePagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = paint.getColor();
        paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0, color,
                (color & 0x00FFFFFF) | ((Math.round((color >>> 24) / 3f)) << 24), Shader.TileMode.CLAMP));
        super.onDraw(canvas);
        // The shader is cleared after drawing, so the next frame starts from the plain colour and
        // builds a new gradient for the line's current ends.
        paint.setShader(null);
    }
}
