/*
 * Binds the send_love_pop layout: a root frame and eleven child views found by id, exposed as
 * public fields for the dialog code to drive. Construction through inflate or bind maps the tree
 * in one mapBindings pass, then invalidateAll schedules a rebind. The one layout variable is a
 * SendLoveDialog, routed by setVariable to setDialog. It is only stored and handed back by
 * getDialog, because executeBindings just clears the dirty flags and reads nothing.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.SendLoveDialog;
import mobi.ixderia.littlegamecenter.view.ComboTextView;
import mobi.ixderia.littlegamecenter.view.LoveGroupView;
import mobi.ixderia.littlegamecenter.view.LoveImageView;

public class SendLovePopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LoveGroupView ball;
    @NonNull
    public final ComboTextView ctvCombo;
    @NonNull
    public final View dismiss;
    @NonNull
    public final TextView getMore;
    @NonNull
    public final LoveImageView ivClickLove;
    @NonNull
    public final LottieAnimationView lotLove;
    @NonNull
    public final RelativeLayout relaGray;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final TextView tvLongHint;
    @NonNull
    public final TextView tvLove;
    @NonNull
    public final TextView tvLoveNum;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Held only for getDialog; setting it marks nothing dirty and does not call requestRebind.
     */
    @Nullable
    private SendLoveDialog mDialog;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because mapBindings puts the root at slot 0; the count of 12 passed in
        // the constructor must stay one more than the highest slot, 11.
        sViewsWithIds.put(R.id.rela_gray, 1);
        sViewsWithIds.put(R.id.dismiss, 2);
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.tv_love, 4);
        sViewsWithIds.put(R.id.tv_love_num, 5);
        sViewsWithIds.put(R.id.get_more, 6);
        sViewsWithIds.put(R.id.tv_long_hint, 7);
        sViewsWithIds.put(R.id.iv_click_love, 8);
        sViewsWithIds.put(R.id.ball, 9);
        sViewsWithIds.put(R.id.ctv_combo, 10);
        sViewsWithIds.put(R.id.lot_love, 11);
    }

    public SendLovePopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Sets every bit for the moment; invalidateAll below replaces it with its own pending
        // value.
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        relaGray = (RelativeLayout) bindings[1];
        dismiss = (View) bindings[2];
        rv = (RecyclerView) bindings[3];
        tvLove = (TextView) bindings[4];
        tvLoveNum = (TextView) bindings[5];
        getMore = (TextView) bindings[6];
        tvLongHint = (TextView) bindings[7];
        ivClickLove = (LoveImageView) bindings[8];
        ball = (LoveGroupView) bindings[9];
        ctvCombo = (ComboTextView) bindings[10];
        lotLove = (LottieAnimationView) bindings[11];
        // The root is cast from slot 0; its tag is cleared so the layout marker checked in bind
        // does not stay on the view.
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is taken, and its value is cast to SendLoveDialog, so a value of
        // another type throws ClassCastException. Any other id returns false so the caller knows
        // it was not consumed.
        if (1 == variableId) {
            setDialog((SendLoveDialog) variable);
            return true;
        }
        return false;
    }

    public void setDialog(@Nullable SendLoveDialog dialog) {
        mDialog = dialog;
    }

    @Nullable
    public SendLoveDialog getDialog() {
        return mDialog;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resetting the flags ends the pending state that hasPendingBindings reports; no view is
     * updated because no layout expression reads the dialog.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SendLovePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout under root, attaching it when attachToRoot is true, and
     * returns the binding for that layout.
     */
    @NonNull
    public static SendLovePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SendLovePopBinding>inflate(inflater, R.layout.send_love_pop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SendLovePopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SendLovePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.send_love_pop, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static SendLovePopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SendLovePopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the send_love_pop marker, for example the root of
        // another layout, so the slot casts in the constructor cannot fail later.
        if (!"layout/send_love_pop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SendLovePopBinding(bindingComponent, view);
    }
}
