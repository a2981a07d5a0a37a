/*
 * Wraps the item_room_emoji layout, whose root is the GridLayout grid and whose only mapped view
 * is that root. No variables, includes or id-mapped views exist, so the binding exposes grid and
 * keeps one dirty flag that invalidateAll sets and executeBindings clears without writing anything
 * to the view. The static inflate and bind factories produce instances, and bind rejects any view
 * not tagged as this layout's root.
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

public class ItemRoomEmojiBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GridLayout grid;
    private long mDirtyFlags;

    public ItemRoomEmojiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // One slot, since only the root is mapped; its children, if any, are not reachable through
        // this binding.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        grid = (GridLayout) bindings[0];
        // grid is the root itself, so its marker tag is cleared before setRootTag stores this
        // binding on it.
        grid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRoomEmojiBinding>inflate(inflater, R.layout.item_room_emoji, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_room_emoji, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemRoomEmojiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRoomEmojiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view of another layout, such as one tagged layout/item_item_room_emoji_0, with
        // a RuntimeException.
        if (!"layout/item_room_emoji_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ItemRoomEmojiBinding(bindingComponent, view);
    }

    static {
        // Both tables are null, so mapBindings only records the root; this block runs at class
        // load before any constructor despite its place.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for everything being dirty, overwriting any earlier value.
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
            dirtyFlags = mDirtyFlags;
            // The read flags are unused; clearing them is the pass's only effect.
            mDirtyFlags = 0;
        }
    }
}
