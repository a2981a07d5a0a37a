/*
 * Makes a ConstraintLayout that cuts off child drawing at its own edges and padding.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * A ConstraintLayout that clips its children to its own bounds.
 */
public class ClipViewGroup extends ConstraintLayout {

    public ClipViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
        setClipToPadding(true);
    }
}
