/*
 * Wraps one inflated rec_grid_item layout: it locates the nine views that carry ids, exposes them
 * as final fields, and keeps a dirty flag that the data binding library reads to decide whether a
 * rebind is due. Instances come only from the static inflate and bind methods, which all end in
 * the constructor. The constructor maps the views, attaches this binding to the root and marks
 * everything dirty. The layout declares no variables, so executeBindings only clears the flag, and
 * callers fill the views themselves through the fields.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

public class RecGridItemBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * create here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the slot it fills in the array that mapBindings returns; the root view
     * always takes slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View checkBg;
    @NonNull
    public final TextView coin;
    @NonNull
    public final ImageView flag;
    @NonNull
    public final ImageView gifBling;
    @NonNull
    public final TextView giftCount;
    @NonNull
    public final LinearLayout giftCountView;
    @NonNull
    public final TextView giftCountX;
    @NonNull
    public final ImageView giftImg;
    @NonNull
    public final TextView giftName;
    /**
     * Slot 0 of the mapped array, that is, the outermost view of the layout, which is also the
     * view passed to the constructor.
     */
    @NonNull
    public final FrameLayout rootView;
    /**
     * Nonzero means a rebind is pending. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 is the root; the constructor casts each slot to the type
        // of the view at that id.
        sViewsWithIds.put(R.id.check_bg, 1);
        sViewsWithIds.put(R.id.gift_img, 2);
        sViewsWithIds.put(R.id.gif_bling, 3);
        sViewsWithIds.put(R.id.flag, 4);
        sViewsWithIds.put(R.id.gift_name, 5);
        sViewsWithIds.put(R.id.coin, 6);
        sViewsWithIds.put(R.id.gift_count_view, 7);
        sViewsWithIds.put(R.id.gift_count_x, 8);
        sViewsWithIds.put(R.id.gift_count, 9);
    }

    public RecGridItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // The size 10 is the root plus the nine ids in sViewsWithIds. If the layout's view at an
        // id has a different type from the cast below, construction fails with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        checkBg = (View) bindings[1];
        giftImg = (ImageView) bindings[2];
        gifBling = (ImageView) bindings[3];
        flag = (ImageView) bindings[4];
        giftName = (TextView) bindings[5];
        coin = (TextView) bindings[6];
        giftCountView = (LinearLayout) bindings[7];
        giftCountX = (TextView) bindings[8];
        giftCount = (TextView) bindings[9];
        rootView = (FrameLayout) bindings[0];
        // Clears the layout marker tag that bind checks, so a later bind on this same root fails
        // the tag check instead of creating a second binding.
        rootView.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with the single flag bit and schedules executeBindings through
        // requestRebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings has run and set the
            // flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and ignores the value, because this layout has no variables to store.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing observable is registered, so field changes never mark this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; no view is touched here.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RecGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout and builds the binding through
        // bind.
        return DataBindingUtil.<RecGridItemBinding>inflate(inflater, R.layout.rec_grid_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and
        // without parent layout params.
        return bind(inflater.inflate(R.layout.rec_grid_item, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static RecGridItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecGridItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or the root of any other layout fails this equals check, and the method
        // throws before any view is cast.
        if (!"layout/rec_grid_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecGridItemBinding(bindingComponent, view);
    }
}
