/*
 * Binds one select_item layout: a FrameLayout root with a background view, an image frame holding
 * a NetworkImageView, a name label and a check image. The static inflate and bind methods produce
 * the instance. The constructor maps the five id views plus the root, attaches the binding to the
 * root and requests an initial rebind. No variables are declared, so the dirty flag only records
 * that this empty rebind is still due. Callers fill the views through the public fields.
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
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class SelectItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View bg;
    @NonNull
    public final ImageView check;
    @NonNull
    public final NetworkImageView img;
    @NonNull
    public final FrameLayout imgBg;
    /**
     * Slot 0: the root FrameLayout of the layout, exposed publicly rather than held privately.
     */
    @NonNull
    public final FrameLayout item;
    @NonNull
    public final TextView name;
    /**
     * Pending-rebind state guarded by synchronized(this); 0 means nothing is pending.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each id to the array slot that the constructor casts; slots 1 to 5 follow the put
        // order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.img_bg, 2);
        sViewsWithIds.put(R.id.img, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.check, 5);
    }

    public SelectItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Six slots: the root plus five ids. The casts below require the layout's views to match
        // these types, for example a NetworkImageView at R.id.img.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        bg = (View) bindings[1];
        imgBg = (FrameLayout) bindings[2];
        img = (NetworkImageView) bindings[3];
        name = (TextView) bindings[4];
        check = (ImageView) bindings[5];
        item = (FrameLayout) bindings[0];
        // Clearing the layout marker tag makes a repeated bind on this root throw instead of
        // building a second binding.
        item.setTag(null);
        setRootTag(root);
        // Overwrites the -1 assigned above with flag 1 and asks the library to schedule
        // executeBindings.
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
            // Stays true from construction until the first executeBindings run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any variable id is reported as handled, although nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are tracked, so this never requests a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag only; the views keep whatever values callers set.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation through DataBindingUtil. When root is non-null, the inflated view gets that
        // parent's layout params.
        return DataBindingUtil.<SelectItemBinding>inflate(inflater, R.layout.select_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, with a null parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.select_item, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static SelectItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a null tag and any view that is not a select_item root by throwing
        // RuntimeException.
        if (!"layout/select_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectItemBinding(bindingComponent, view);
    }
}
