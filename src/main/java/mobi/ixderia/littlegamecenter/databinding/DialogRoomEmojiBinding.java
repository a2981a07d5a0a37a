/*
 * Binds the room emoji dialog layout, a LinearLayout root that holds a dismiss View, a ViewPager
 * and a CircleIndicator, and exposes them as fields along with one SendRoomEmojiDialog variable.
 * The factories check the layout tag before building, and the constructor maps the views and marks
 * the binding dirty. Setting the variable only stores it: executeBindings reads nothing from it
 * and never touches the views.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.SendRoomEmojiDialog;
import mobi.ixderia.littlegamecenter.view.CircleIndicator;

public class DialogRoomEmojiBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final View viewDismiss;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private SendRoomEmojiDialog mPopwindow;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_dismiss, 1);
        sViewsWithIds.put(R.id.pager, 2);
        // Slots 1 to 3 follow this order, not the field order. Slot 0 is the root, so 4 slots are
        // mapped.
        sViewsWithIds.put(R.id.indicator, 3);
    }

    public DialogRoomEmojiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        viewDismiss = (View) bindings[1];
        pager = (ViewPager) bindings[2];
        indicator = (CircleIndicator) bindings[3];
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks a rebind as pending; a later setPopwindow does not change this flag.
            mDirtyFlags = 2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the only one handled. Any other id returns false, which tells the
        // caller the value was not applied.
        if (2 == variableId) {
            setPopwindow((SendRoomEmojiDialog) variable);
            return true;
        }
        return false;
    }

    public void setPopwindow(@Nullable SendRoomEmojiDialog popwindow) {
        // The value is stored without touching mDirtyFlags or requesting a rebind, so this call
        // does not update the views.
        mPopwindow = popwindow;
    }

    @Nullable
    public SendRoomEmojiDialog getPopwindow() {
        return mPopwindow;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; the views keep whatever the layout set.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which uses root for layout params and attaches the view
        // when attachToRoot is true.
        return DataBindingUtil.<DialogRoomEmojiBinding>inflate(inflater, R.layout.dialog_room_emoji, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogRoomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so the root's layout_ attributes are dropped before
        // bind checks the tag.
        return bind(inflater.inflate(R.layout.dialog_room_emoji, (android.view.ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static DialogRoomEmojiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRoomEmojiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from another layout, or for one already bound, because the constructor
        // clears the tag.
        if (!"layout/dialog_room_emoji_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRoomEmojiBinding(bindingComponent, view);
    }
}
