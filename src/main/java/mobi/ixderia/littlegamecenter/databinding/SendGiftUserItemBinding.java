/*
 * Binds the send_gift_user_item layout: a root frame plus the avatar, check_bg and order views,
 * looked up by id and kept in public fields. Both inflate and bind end in the constructor, which
 * maps the view tree once with mapBindings and then calls invalidateAll so a rebind is scheduled.
 * The layout declares no variables, so executeBindings only resets the dirty flag and never writes
 * to a view. Callers fill the row through the public fields directly.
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
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class SendGiftUserItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final NetworkImageView avatar;
    @NonNull
    public final View checkBg;
    @NonNull
    public final TextView order;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Nonzero while a rebind is pending; every read and write of it sits in a block synchronized
     * on this binding.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each id to its slot in the array mapBindings returns; the root takes slot 0, so the
        // children use slots 1 to 3 and the constructor asks for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.check_bg, 2);
        sViewsWithIds.put(R.id.order, 3);
    }

    public SendGiftUserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        avatar = (NetworkImageView) bindings[1];
        checkBg = (View) bindings[2];
        order = (TextView) bindings[3];
        mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout marker tag that bind checked; setRootTag then records this binding on
        // the root so it can be looked up from the view.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any nonzero value makes hasPendingBindings true until executeBindings resets it to 0.
     */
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
     * The layout has no variables, yet every id returns true and the value is dropped.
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
    public static SendGiftUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SendGiftUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SendGiftUserItemBinding>inflate(inflater, R.layout.send_gift_user_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SendGiftUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SendGiftUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then goes through bind, so the new root must
        // pass the tag check before the binding is built.
        return bind(inflater.inflate(R.layout.send_gift_user_item, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static SendGiftUserItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SendGiftUserItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root inflated from send_gift_user_item carries this tag; any other view,
        // including one with a null tag, throws here before the constructor casts its children.
        if (!"layout/send_gift_user_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SendGiftUserItemBinding(bindingComponent, view);
    }
}
