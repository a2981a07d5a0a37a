/*
 * ButterKnife view binding for TicketDialog. The constructor looks up six TextViews by id, stores
 * them into the dialog's fields, and attaches a debouncing click listener that forwards each tap
 * to onViewClicked. Each clicked view is also kept in a field here so unbind can detach its
 * listener. unbind clears the dialog's fields and these references, and it may run only once.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class TicketDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private TicketDialog target;

    /**
     * Views carrying click listeners, kept so unbind can remove them.
     */
    private View view2131297674;
    private View view2131297883;
    private View view2131297891;
    private View view2131297865;

    private View view2131297700;
    private View view2131297959;

    @UiThread
    public TicketDialog_ViewBinding(final TicketDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_ad, "field 'mAd' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is assigned to the dialog's
        // field.
        target.mAd = Utils.castView(view, R.id.tv_ad, "field 'mAd'", TextView.class);
        view2131297674 = view;
        // DebouncingOnClickListener suppresses a tap that follows another too quickly, then calls
        // doClick, which hands the tapped view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mPay' and method 'onViewClicked'");
        target.mPay = Utils.castView(view, R.id.tv_pay, "field 'mPay'", TextView.class);
        view2131297883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play, "field 'mPlay' and method 'onViewClicked'");
        target.mPlay = Utils.castView(view, R.id.tv_play, "field 'mPlay'", TextView.class);
        view2131297891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nomore, "field 'mNoMore' and method 'onViewClicked'");
        target.mNoMore = Utils.castView(view, R.id.tv_nomore, "field 'mNoMore'", TextView.class);
        view2131297865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131297700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        view2131297959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        TicketDialog target = this.target;
        // A second call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAd = null;
        target.mPay = null;
        target.mPlay = null;
        target.mNoMore = null;
        target.tvCancel = null;
        target.tvSure = null;

        // Removing each listener drops its reference to target, so the views no longer hold the
        // dialog.
        view2131297674.setOnClickListener(null);
        view2131297674 = null;
        view2131297883.setOnClickListener(null);
        view2131297883 = null;
        view2131297891.setOnClickListener(null);
        view2131297891 = null;
        view2131297865.setOnClickListener(null);
        view2131297865 = null;

        view2131297700.setOnClickListener(null);
        view2131297700 = null;
        view2131297959.setOnClickListener(null);
        view2131297959 = null;
    }
}
