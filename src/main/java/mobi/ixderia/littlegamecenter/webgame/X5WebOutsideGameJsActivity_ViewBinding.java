/*
 * Wires the close and share image views in the activity's layout to onViewClicked through
 * debouncing click listeners, and removes those listeners on unbind. The one-argument constructor
 * finds views under the window's decor view, so it works only after setContentView, which onCreate
 * calls just before ButterKnife.bind.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class X5WebOutsideGameJsActivity_ViewBinding implements Unbinder {
    private X5WebOutsideGameJsActivity target;

    private View view2131296840;
    private View view2131296850;

    @UiThread
    public X5WebOutsideGameJsActivity_ViewBinding(X5WebOutsideGameJsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public X5WebOutsideGameJsActivity_ViewBinding(final X5WebOutsideGameJsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id; the string names the method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.iv_game_close, "method 'onViewClicked'");
        view2131296840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_game_share, "method 'onViewClicked'");
        view2131296850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. Clearing the listeners stops the views from holding the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296840.setOnClickListener(null);
        view2131296840 = null;
        view2131296850.setOnClickListener(null);
        view2131296850 = null;
    }
}
