/*
 * Holds references to the views of the item_item_room_emoji layout: a private root LinearLayout,
 * an inner LinearLayout exposed as linear and the ImageView ivEmoji. No variables or observed
 * fields exist, so the dirty flag is only set by invalidateAll and cleared by executeBindings, and
 * no view property is written. The static factories either inflate the layout or wrap an existing
 * view whose tag marks it as this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.ixderia.littlegamecenter.R;

public class ItemItemRoomEmojiBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivEmoji;
    @NonNull
    public final LinearLayout linear;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // linear goes to slot 1 and iv_emoji to slot 2; the constructor casts by slot number, not
        // in field order.
        sViewsWithIds.put(R.id.linear, 1);
        sViewsWithIds.put(R.id.iv_emoji, 2);
    }

    public ItemItemRoomEmojiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1L marks everything dirty until invalidateAll sets the single bit.
        mDirtyFlags = -1L;
        // Three slots: root, linear, ivEmoji.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ivEmoji = (ImageView) bindings[2];
        linear = (LinearLayout) bindings[1];
        mboundView0 = (LinearLayout) bindings[0];
        // The root's layout marker tag is cleared before setRootTag stores this binding on it.
        mboundView0.setTag(null);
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
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No value is stored and every id returns true.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the superclass there is nothing to observe, so this
        // always returns false.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read flags drive nothing; clearing them is the whole pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemItemRoomEmojiBinding>inflate(inflater, R.layout.item_item_room_emoji, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not resolved against one,
        // then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_item_room_emoji, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemItemRoomEmojiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemItemRoomEmojiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view tagged layout/item_room_emoji_0 fails this check and throws
        // RuntimeException.
        if (!"layout/item_item_room_emoji_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ItemItemRoomEmojiBinding(bindingComponent, view);
    }
}
