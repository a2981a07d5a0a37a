/*
 * Holds direct references to the views of the gift_count_item layout: the root LinearLayout item
 * and the TextViews itemNum and itemTxt. The layout has no variables and no observed fields, so
 * the binding only tracks a single dirty flag, and its executeBindings clears that flag without
 * writing anything to the views. The static factories inflate or wrap a view and reject one whose
 * root tag is not this layout's.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

public class GiftCountItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final TextView itemNum;
    @NonNull
    public final TextView itemTxt;
    private long mDirtyFlags;

    public GiftCountItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields, so onFieldChange has nothing to route and returns false.
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Three slots: the root at 0, then the id-mapped views at the slots given in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        item = (LinearLayout) bindings[0];
        // Only the root has its layout marker tag cleared; the TextViews are found by id, not by
        // tag.
        item.setTag(null);
        itemNum = (TextView) bindings[1];
        itemTxt = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static GiftCountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftCountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GiftCountItemBinding>inflate(inflater, R.layout.gift_count_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GiftCountItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftCountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.gift_count_item, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static GiftCountItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftCountItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/gift_count_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new GiftCountItemBinding(bindingComponent, view);
    }

    static {
        // The static block runs at class load, before any constructor, even though it sits after
        // the factories.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps item_num to slot 1 and item_txt to slot 2, matching the casts in the constructor.
        sViewsWithIds.put(R.id.item_num, 1);
        sViewsWithIds.put(R.id.item_txt, 2);
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks the whole binding dirty until executeBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Nothing depends on the read flags; the pass only resets mDirtyFlags to zero so
            // hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
