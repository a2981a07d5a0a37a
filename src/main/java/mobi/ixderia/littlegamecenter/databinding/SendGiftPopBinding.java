/*
 * Binds the send_gift_pop layout, mapping eleven views such as the user RecyclerView, a ViewPager
 * with its CircleIndicator, the coin labels and a GiftSendView. It also holds a SendGiftDialog
 * variable named popwindow. Setting that variable marks bit 1 dirty, notifies observers of
 * property 2 and requests a rebind. On the next executeBindings, the dialog's onClick is wired as
 * the click handler of both giftCountView and chargeCoin, or both handlers are cleared when the
 * dialog is null. The order is setPopwindow, then a rebind pass, then live click listeners.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.SendGiftDialog;
import mobi.ixderia.littlegamecenter.view.CircleIndicator;
import mobi.ixderia.littlegamecenter.view.GiftSendView;

public class SendGiftPopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView arowDown;
    @NonNull
    public final LinearLayout bottomView;
    @NonNull
    public final TextView chargeCoin;
    @NonNull
    public final TextView coin;
    @NonNull
    public final TextView count;
    @NonNull
    public final LinearLayout giftCountView;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final GiftSendView sendGift;
    @NonNull
    public final TextView txtcount;
    @NonNull
    public final RecyclerView userList;
    /**
     * Root LinearLayout, slot 0 of the mapped array; it has no id, so it is held privately.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Dialog whose onClick receives taps on giftCountView and chargeCoin once a rebind has run;
     * null means those views get no listener.
     */
    @Nullable
    private SendGiftDialog mPopwindow;
    /**
     * Bit 1 is set when popwindow changes and bit 2 by invalidateAll; executeBindings acts if
     * either bit is set.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slot numbers follow this put order; for example, send_gift ends up in slot 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_list, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.bottom_view, 4);
        sViewsWithIds.put(R.id.coin, 5);
        sViewsWithIds.put(R.id.charge_coin, 6);
        sViewsWithIds.put(R.id.gift_count_view, 7);
        sViewsWithIds.put(R.id.txtcount, 8);
        sViewsWithIds.put(R.id.count, 9);
        sViewsWithIds.put(R.id.arow_down, 10);
        sViewsWithIds.put(R.id.send_gift, 11);
    }

    public SendGiftPopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Twelve slots: the root plus the eleven ids. Each cast below must match the view type in
        // the layout, for example a GiftSendView at R.id.send_gift.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        userList = (RecyclerView) bindings[1];
        pager = (ViewPager) bindings[2];
        indicator = (CircleIndicator) bindings[3];
        bottomView = (LinearLayout) bindings[4];
        coin = (TextView) bindings[5];
        chargeCoin = (TextView) bindings[6];
        giftCountView = (LinearLayout) bindings[7];
        txtcount = (TextView) bindings[8];
        count = (TextView) bindings[9];
        arowDown = (ImageView) bindings[10];
        sendGift = (GiftSendView) bindings[11];
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag, so passing this root to bind again throws.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2; together with the mask of 3 in executeBindings, this makes the
            // first pass install listeners even before any dialog is set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means work is pending, whether from bit 1, bit 2 or both.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 is the popwindow variable. Other ids return false and leave the binding unchanged.
        if (2 == variableId) {
            setPopwindow((SendGiftDialog) variable);
            return true;
        }
        return false;
    }

    public void setPopwindow(@Nullable SendGiftDialog popwindow) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new dialog.
        mPopwindow = popwindow;
        synchronized (this) {
            // ORs in bit 1 rather than assigning, so a pending bit 2 from invalidateAll is kept.
            // For example, 2 | 1 gives 3.
            mDirtyFlags |= 1L;
        }
        // Tells listeners registered for property 2 that popwindow changed, then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Nullable
    public SendGiftDialog getPopwindow() {
        return mPopwindow;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared inside one lock, so a setPopwindow that runs after
            // this point sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit triggers the listener update. For example, flags 1, 2 and 3 give 1, 2 and 3
        // when masked with 3, and all are nonzero.
        if ((dirtyFlags & 3L) != 0) {
            // Captured as a final local so the listener keeps calling the dialog from this pass,
            // even if mPopwindow is replaced later.
            final SendGiftDialog popwindow = mPopwindow;
            // One listener instance is shared by both views; a null dialog yields a null listener,
            // which removes any earlier click handler.
            View.OnClickListener listener = popwindow == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the tapped view, so the dialog can tell giftCountView and
                    // chargeCoin apart by the view it receives.
                    popwindow.onClick(v);
                }
            };
            giftCountView.setOnClickListener(listener);
            chargeCoin.setOnClickListener(listener);
        }
    }

    @NonNull
    public static SendGiftPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SendGiftPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates send_gift_pop and returns the binding built by bind.
        return DataBindingUtil.<SendGiftPopBinding>inflate(inflater, R.layout.send_gift_pop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SendGiftPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SendGiftPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is detached, then checks and wraps it through bind.
        return bind(inflater.inflate(R.layout.send_gift_pop, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static SendGiftPopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SendGiftPopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view other than a send_gift_pop root, or a null tag, makes this throw
        // RuntimeException before the constructor runs.
        if (!"layout/send_gift_pop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SendGiftPopBinding(bindingComponent, view);
    }
}
