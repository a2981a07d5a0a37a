/*
 * Binds the enter_room_anim_view layout: a root LinearLayout holding three includes of
 * enter_room_anim_item, each exposed as an EnterRoomAnimItemBinding. mDirtyFlags keeps bits 1, 2
 * and 4 for changes of item2, item3 and item1 reported through onFieldChange, and bit 8 for a full
 * invalidation. invalidateAll, hasPendingBindings and executeBindings each also act on all three
 * children, so the tree rebinds as one. Instances come from the static inflate and bind factories,
 * which check the root tag first.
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

import mobi.ixderia.littlegamecenter.R;

public class EnterRoomAnimViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final EnterRoomAnimItemBinding item1;
    @Nullable
    public final EnterRoomAnimItemBinding item2;
    @Nullable
    public final EnterRoomAnimItemBinding item3;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Three includes of the same item layout hang off the root at index 0 and fill slots 1, 2
        // and 3 of the 4 declared above.
        sIncludes.setIncludes(0, new String[]{"enter_room_anim_item", "enter_room_anim_item", "enter_room_anim_item"},
                new int[]{1, 2, 3},
                new int[]{R.layout.enter_room_anim_item, R.layout.enter_room_anim_item,
                        R.layout.enter_room_anim_item});
        sViewsWithIds = null;
    }

    public EnterRoomAnimViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the count of local observable fields, which arrive in onFieldChange as
        // localFieldId 0, 1 and 2.
        super(bindingComponent, root, 3);
        mDirtyFlags = -1L;
        // One walk of the view tree fills the 4 slots, so the casts below depend on the slot
        // numbers in sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        item1 = (EnterRoomAnimItemBinding) bindings[1];
        setContainedBinding(this.item1);
        item2 = (EnterRoomAnimItemBinding) bindings[2];
        setContainedBinding(this.item2);
        item3 = (EnterRoomAnimItemBinding) bindings[3];
        setContainedBinding(this.item3);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checks; setRootTag then stores this binding on
        // the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so the child-change bits 1, 2 and 4 are dropped in
            // favour of the single full-invalidation bit 8.
            mDirtyFlags = 8L;
        }
        item1.invalidateAll();
        item2.invalidateAll();
        item3.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock, then each child in turn; the first pending one
            // returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (item1.hasPendingBindings()) {
            return true;
        }
        if (item2.hasPendingBindings()) {
            return true;
        }
        if (item3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow item order: 0 is item2, 1 is item3 and 2 is item1, so a
        // change in localFieldId 2 sets bit 4.
        switch (localFieldId) {
            case 0:
                return onChangeItem2((EnterRoomAnimItemBinding) object, fieldId);
            case 1:
                return onChangeItem3((EnterRoomAnimItemBinding) object, fieldId);
            case 2:
                return onChangeItem1((EnterRoomAnimItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem2(EnterRoomAnimItemBinding item2, int fieldId) {
        // Field id 0 is BR._all, a change of the whole child; any other field id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem3(EnterRoomAnimItemBinding item3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem1(EnterRoomAnimItemBinding item1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared in one locked step, so a change arriving during the pass
            // sets fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(item1);
        executeBindingsOn(item2);
        executeBindingsOn(item3);
    }

    @NonNull
    public static EnterRoomAnimViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EnterRoomAnimViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EnterRoomAnimViewBinding>inflate(inflater, R.layout.enter_room_anim_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EnterRoomAnimViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EnterRoomAnimViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.enter_room_anim_view, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static EnterRoomAnimViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EnterRoomAnimViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag, for example
        // layout/gift_count_item_0, and is rejected with a RuntimeException.
        if (!"layout/enter_room_anim_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new EnterRoomAnimViewBinding(bindingComponent, view);
    }
}
