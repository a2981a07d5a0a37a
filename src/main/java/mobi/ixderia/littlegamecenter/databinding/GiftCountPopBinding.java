/*
 * Binds the gift_count_pop layout, a root LinearLayout holding the RecyclerView list, and carries
 * one variable, popwindow, of type GiftCountPopWindow. setVariable routes variable id 2 to
 * setPopwindow, and getPopwindow returns what was stored. The setter sets no dirty bit and
 * requests no rebind, and executeBindings does not read the value, so storing it leaves the views
 * untouched. The static factories inflate or wrap a view after checking its root tag.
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
import android.widget.LinearLayout;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.GiftCountPopWindow;

public class GiftCountPopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private GiftCountPopWindow mPopwindow;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only list is mapped by id, to slot 1; the root takes slot 0 of the 2 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.list, 1);
    }

    public GiftCountPopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1L sets every bit, so the binding counts as pending until invalidateAll narrows it.
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        list = (RecyclerView) bindings[1];
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites earlier bits with 2L, the value that marks a full invalidation here.
            mDirtyFlags = 2L;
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
        boolean variableSet = true;
        // 2 is the generated id of the "popwindow" variable
        if (2 == variableId) {
            // A non-null value of another type throws ClassCastException; null is accepted and
            // clears the stored window.
            setPopwindow((GiftCountPopWindow) variable);
        } else {
            // Unknown ids report false so the caller learns the variable is not part of this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPopwindow(@Nullable GiftCountPopWindow Popwindow) {
        // Plain assignment: no lock, no dirty bit and no requestRebind.
        mPopwindow = Popwindow;
    }

    @Nullable
    public GiftCountPopWindow getPopwindow() {
        return mPopwindow;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read flags are unused; the pass only clears mDirtyFlags under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static GiftCountPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftCountPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GiftCountPopBinding>inflate(inflater, R.layout.gift_count_pop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GiftCountPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftCountPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then reuses bind for the tag check.
        return bind(inflater.inflate(R.layout.gift_count_pop, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static GiftCountPopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftCountPopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/gift_count_pop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new GiftCountPopBinding(bindingComponent, view);
    }
}
