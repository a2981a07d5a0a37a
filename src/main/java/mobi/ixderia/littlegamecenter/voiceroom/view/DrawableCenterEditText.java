/*
 * EditText that centres its left compound drawable together with its text (or with the hint when
 * the text is empty) by shrinking the right padding and shifting the canvas before the normal
 * draw.
 */
package mobi.ixderia.littlegamecenter.voiceroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class DrawableCenterEditText extends EditText {
    public DrawableCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterEditText(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable leftDrawable = drawables[0];
            if (leftDrawable != null) {
                float textWidth = getPaint().measureText(getText().toString());
                CharSequence hint = getHint();
                // The hint width counts only when there is no text, since only one of the two is
                // drawn.
                float hintWidth = textWidth > 0 || hint == null ? 0 : getPaint().measureText(hint
                        .toString());
                int drawablePadding = getCompoundDrawablePadding();
                // Example: width 300, text 100, no hint, drawable 24 and padding 8 give a body of
                // 132, a right padding of 168 and a shift of 84, so the 132-pixel block sits
                // centred.
                float bodyWidth = textWidth + hintWidth + leftDrawable.getIntrinsicWidth() + drawablePadding;
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2f, 0);
            }
        }
        super.onDraw(canvas);
    }

}
