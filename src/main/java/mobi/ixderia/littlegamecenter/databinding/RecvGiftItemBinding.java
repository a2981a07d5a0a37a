/*
 * Binds a single recv_gift_item layout, the unit that ReceiveGiftViewBinding includes four times.
 * It looks up eleven views by id in the inflated hierarchy, including NetworkImageView and
 * ComboStrokeTextView instances, and exposes them as final fields. Those views are filled by
 * whoever holds the binding, because no variables are bound. When this binding is included, the
 * parent calls invalidateAll and hasPendingBindings on it and runs its executeBindings. When
 * inflated alone through inflate or bind, it behaves as a standalone binding with one dirty flag.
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
import mobi.ixderia.littlegamecenter.view.ComboStrokeTextView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class RecvGiftItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 11 of the mapped array. The constructor's cast fails unless the layout's view at
     * R.id.count is a ComboStrokeTextView.
     */
    @NonNull
    public final ComboStrokeTextView count;
    @NonNull
    public final TextView countX;
    @NonNull
    public final ImageView expensiveGiftBg;
    @NonNull
    public final FrameLayout expensiveGiftBgView;
    @NonNull
    public final ImageView gifBling;
    @NonNull
    public final NetworkImageView giftImg;
    /**
     * Slot 3, not the root; the root FrameLayout is held privately in mboundView0.
     */
    @NonNull
    public final LinearLayout itemView;
    @NonNull
    public final NetworkImageView userImg1;
    @NonNull
    public final NetworkImageView userImg2;
    @NonNull
    public final TextView userName1;
    @NonNull
    public final TextView userName2;
    /**
     * Root of the item layout, slot 0; it has no public field because it has no id in
     * sViewsWithIds.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Set to 1 by invalidateAll and to 0 by executeBindings. A parent binding reads it through
     * hasPendingBindings.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this list, not the field order. For example, user_name2 is slot 6 while
        // user_img2 is slot 7.
        sViewsWithIds.put(R.id.expensive_gift_bg_view, 1);
        sViewsWithIds.put(R.id.expensive_gift_bg, 2);
        sViewsWithIds.put(R.id.item_view, 3);
        sViewsWithIds.put(R.id.user_img1, 4);
        sViewsWithIds.put(R.id.user_name1, 5);
        sViewsWithIds.put(R.id.user_name2, 6);
        sViewsWithIds.put(R.id.user_img2, 7);
        sViewsWithIds.put(R.id.gift_img, 8);
        sViewsWithIds.put(R.id.gif_bling, 9);
        sViewsWithIds.put(R.id.count_x, 10);
        sViewsWithIds.put(R.id.count, 11);
    }

    public RecvGiftItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Twelve slots: the root plus the eleven ids above. mapBindings leaves a slot null if the
        // id is not found, which would make the matching final field null despite @NonNull.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        expensiveGiftBgView = (FrameLayout) bindings[1];
        expensiveGiftBg = (ImageView) bindings[2];
        itemView = (LinearLayout) bindings[3];
        // userImg1, userImg2 and giftImg are cast to NetworkImageView, so those ids must be that
        // view type in the layout.
        userImg1 = (NetworkImageView) bindings[4];
        userName1 = (TextView) bindings[5];
        userName2 = (TextView) bindings[6];
        userImg2 = (NetworkImageView) bindings[7];
        giftImg = (NetworkImageView) bindings[8];
        gifBling = (ImageView) bindings[9];
        countX = (TextView) bindings[10];
        count = (ComboStrokeTextView) bindings[11];
        mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout marker tag. The root can then no longer be passed to bind, and an
        // included copy carries no marker tag for a parent to trip over.
        mboundView0.setTag(null);
        setRootTag(root);
        // Ends construction with the binding dirty and a rebind requested, even though the rebind
        // only clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // When this item is included, the parent calls this as well from its own invalidateAll, so
        // both flags go dirty together.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flag is checked, since it contains no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returns false, so no observable change ever schedules a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag and binds nothing; when included, the parent reaches this through
     * executeBindingsOn.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RecvGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecvGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which ends in bind below with the root of the inflated
        // layout.
        return DataBindingUtil.<RecvGiftItemBinding>inflate(inflater, R.layout.recv_gift_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecvGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecvGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A detached root is inflated here, with no parent and attachToRoot false.
        return bind(inflater.inflate(R.layout.recv_gift_item, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static RecvGiftItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecvGiftItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The equals check also rejects a null tag, so a view without the recv_gift_item marker
        // throws RuntimeException.
        if (!"layout/recv_gift_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecvGiftItemBinding(bindingComponent, view);
    }
}
