/*
 * Binds the receive_gift_view layout, whose root LinearLayout holds four copies of the
 * recv_gift_item layout, each wrapped in its own child binding. The constructor has mapBindings
 * build the four child bindings and registers each one with setContainedBinding. After that,
 * invalidateAll, hasPendingBindings and executeBindings all forward to the children. A rebind
 * requested on this parent therefore also runs the children's bindings in the same pass, in the
 * order item1 to item4. No variables are declared, so the parent's own flag only records that a
 * pass is due.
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

public class ReceiveGiftViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final RecvGiftItemBinding item1;
    @Nullable
    public final RecvGiftItemBinding item2;
    @Nullable
    public final RecvGiftItemBinding item3;
    @Nullable
    public final RecvGiftItemBinding item4;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Own pending state only; the children's flags are separate and are checked in
     * hasPendingBindings.
     */
    private long mDirtyFlags;

    static {
        // Five slots in total: the root at 0 and the four included layouts at 1 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Index 0 says that the includes sit inside the root view. The three arrays line up by
        // position, so slot 1 gets the first recv_gift_item and slot 4 the last.
        sIncludes.setIncludes(0, new String[]{"recv_gift_item", "recv_gift_item", "recv_gift_item", "recv_gift_item"},
                new int[]{1, 2, 3, 4},
                new int[]{R.layout.recv_gift_item, R.layout.recv_gift_item, R.layout.recv_gift_item, R.layout.recv_gift_item});
        // No plain views with ids are captured; only the included layouts and the root are mapped.
        sViewsWithIds = null;
    }

    public ReceiveGiftViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // mapBindings creates a RecvGiftItemBinding for each included layout, so slots 1 to 4 hold
        // bindings rather than views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        item1 = (RecvGiftItemBinding) bindings[1];
        // Links the child to this parent, so that its rebinds are driven through this binding's
        // executeBindings.
        setContainedBinding(item1);
        item2 = (RecvGiftItemBinding) bindings[2];
        setContainedBinding(item2);
        item3 = (RecvGiftItemBinding) bindings[3];
        setContainedBinding(item3);
        item4 = (RecvGiftItemBinding) bindings[4];
        setContainedBinding(item4);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag, so binding this root again through bind fails the tag
        // check.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Each child is marked dirty before requestRebind, so the next pass refreshes all four
        // children together with the parent.
        item1.invalidateAll();
        item2.invalidateAll();
        item3.invalidateAll();
        item4.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks the parent's own flag first, then each child in turn, and returns at the
            // first one that still has pending work. For example, with the parent clean and only
            // item3 dirty, it returns true at the third check.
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
        if (item4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Any id is accepted and ignored, since no variables exist.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The parent flag is cleared before the children run, so a flag set during a child's pass is
     * kept for the next pass.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs a child's pending bindings within this pass.
        executeBindingsOn(item1);
        executeBindingsOn(item2);
        executeBindingsOn(item3);
        executeBindingsOn(item4);
    }

    @NonNull
    public static ReceiveGiftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReceiveGiftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, which also inflates the four included items.
        return DataBindingUtil.<ReceiveGiftViewBinding>inflate(inflater, R.layout.receive_gift_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReceiveGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReceiveGiftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, then validated and wrapped by bind.
        return bind(inflater.inflate(R.layout.receive_gift_view, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ReceiveGiftViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReceiveGiftViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of receive_gift_view passes; any other view, or one whose tag was already
        // cleared, throws RuntimeException.
        if (!"layout/receive_gift_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReceiveGiftViewBinding(bindingComponent, view);
    }
}
