/*
 * Draws a red pill-shaped count badge and pins it over the top-right corner of another view. The
 * constructor fixes its look and FrameLayout placement and starts it hidden. setTargetView moves
 * the badge into a FrameLayout that holds the target, and setBadgeCount then sets the text and
 * shows or hides it.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red count badge laid over the top-right corner of a target view; a count of 0 hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        // Sizes are given in dp and multiplied by density, so at density 2 the badge is 36 px tall
        // with an 18 px corner radius.
        float d = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF4141);
        // A radius of half the 18 dp height rounds the ends fully, so the badge is a circle at its
        // minimum width and a pill when it is wider.
        bg.setCornerRadius(9 * d);
        setBackground(bg);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * d));
        setPadding((int) (4 * d), 0, (int) (4 * d), 0);
        // The params are FrameLayout params, because setTargetView always places the badge inside
        // a FrameLayout, where END|TOP pins it to the corner.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (18 * d));
        lp.gravity = Gravity.END | Gravity.TOP;
        setLayoutParams(lp);
        // The badge stays hidden until a positive count is set.
        setVisibility(GONE);
    }

    public void setBadgeCount(int count) {
        // Counts above 99 are capped in the text, so 150 shows "99+" and 7 shows "7".
        setText(count > 99 ? "99+" : String.valueOf(count));
        // A count of zero or below hides the badge.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Wraps the target in a FrameLayout in its place, so the badge can sit over its corner.
     */
    public void setTargetView(View target) {
        // A view can have only one parent, so the badge leaves any earlier target before it is
        // attached again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target that is not attached anywhere cannot be wrapped, so the badge is left detached.
        if (parent == null) {
            return;
        }
        // A FrameLayout parent can already place the badge by its gravity, so no wrapper is
        // needed.
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // The wrapper takes the target's index, layout params and id, so the parent's layout and
        // any lookups by that id still work.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setId(target.getId());
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this);
        parent.addView(frame, index, lp);
    }
}
