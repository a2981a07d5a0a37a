/*
 * Binds the slide_pager_item_view layout, whose root is itself a support GridLayout exposed as the
 * public grid field so callers can add cells to it. Inflate and bind both end in the constructor,
 * which maps the single root slot and calls invalidateAll to schedule a rebind. With no variables
 * the rebind just resets mDirtyFlags, so hasPendingBindings turns false after the first
 * executeBindings pass and stays false until invalidateAll runs again.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixderia.littlegamecenter.R;

public class SlidePagerItemViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GridLayout grid;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Null because the root is the only mapped view and it needs no id lookup.
        sViewsWithIds = null;
    }

    public SlidePagerItemViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        grid = (GridLayout) bindings[0];
        // The grid is both the root and the exposed field; clearing its tag removes the layout
        // marker that bind checked.
        grid.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id by returning true, though the value is never stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SlidePagerItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SlidePagerItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root, attaching when asked, and returns the binding typed
        // for this layout.
        return DataBindingUtil.<SlidePagerItemViewBinding>inflate(inflater, R.layout.slide_pager_item_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SlidePagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SlidePagerItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.slide_pager_item_view, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static SlidePagerItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SlidePagerItemViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view that is not the root of slide_pager_item_view, before the cast to
        // GridLayout.
        if (!"layout/slide_pager_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SlidePagerItemViewBinding(bindingComponent, view);
    }
}
