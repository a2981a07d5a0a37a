/*
 * Links each data-binding layout of the app to its generated Binding class, and turns layout tags
 * and BR ids into values and names. LAYOUT_IDS and LAYOUT_NAMES are parallel arrays, so the name
 * at index i belongs to the layout id at index i. getLayoutId relies on that pairing.
 * getDataBinder keeps its own switch over the same layouts. Adding a layout means adding an entry
 * to both arrays at the same index and a case to the switch.
 */
package android.databinding;

import android.view.View;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.databinding.*;

/**
 * Maps each data-binding layout of the app to its Binding class, for DataBindingUtil.
 */
public class DataBinderMapper {
    public static final int TARGET_MIN_SDK = 19;
    /**
     * Kept in the same order as LAYOUT_NAMES; getLayoutId returns the id at the index where the
     * name matched.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.enter_room_anim_view,
            R.layout.enter_room_anim_item,
            R.layout.gift_count_item,
            R.layout.gift_count_pop,
            R.layout.item_item_room_emoji,
            R.layout.item_room_emoji,
            R.layout.recv_gift_item,
            R.layout.receive_gift_view,
            R.layout.send_love_pop,
            R.layout.send_love_user_item,
            R.layout.love_send_pop,
            R.layout.send_gift_pop,
            R.layout.send_gift_user_item,
            R.layout.slide_pager_item_view,
            R.layout.rec_grid_item,
            R.layout.select_item_view,
            R.layout.select_item,
            R.layout.dialog_room_emoji,
            R.layout.item_view_photo_slide,
            R.layout.activity_view_photo_slide};
    /**
     * Bare layout names; getLayoutId wraps each one as "layout/<name>_0" before comparing it with
     * a view tag.
     */
    private static final String[] LAYOUT_NAMES = {
            "enter_room_anim_view",
            "enter_room_anim_item",
            "gift_count_item",
            "gift_count_pop",
            "item_item_room_emoji",
            "item_room_emoji",
            "recv_gift_item",
            "receive_gift_view",
            "send_love_pop",
            "send_love_user_item",
            "love_send_pop",
            "send_gift_pop",
            "send_gift_user_item",
            "slide_pager_item_view",
            "rec_grid_item",
            "select_item_view",
            "select_item",
            "dialog_room_emoji",
            "item_view_photo_slide",
            "activity_view_photo_slide"};
    /**
     * Indexed by BR id, so id 0 is "_all", 1 is "dialog" and 2 is "popwindow".
     */
    private static final String[] BR_NAMES = {"_all", "dialog", "popwindow"};

    /**
     * Binds an inflated root view to the Binding class of its layout; the cases must cover the
     * same layouts as LAYOUT_IDS.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.enter_room_anim_view:
                return EnterRoomAnimViewBinding.bind(view, bindingComponent);
            case R.layout.enter_room_anim_item:
                return EnterRoomAnimItemBinding.bind(view, bindingComponent);
            case R.layout.gift_count_item:
                return GiftCountItemBinding.bind(view, bindingComponent);
            case R.layout.gift_count_pop:
                return GiftCountPopBinding.bind(view, bindingComponent);
            case R.layout.item_item_room_emoji:
                return ItemItemRoomEmojiBinding.bind(view, bindingComponent);
            case R.layout.item_room_emoji:
                return ItemRoomEmojiBinding.bind(view, bindingComponent);
            case R.layout.recv_gift_item:
                return RecvGiftItemBinding.bind(view, bindingComponent);
            case R.layout.receive_gift_view:
                return ReceiveGiftViewBinding.bind(view, bindingComponent);
            case R.layout.send_love_pop:
                return SendLovePopBinding.bind(view, bindingComponent);
            case R.layout.send_love_user_item:
                return SendLoveUserItemBinding.bind(view, bindingComponent);
            case R.layout.love_send_pop:
                return LoveSendPopBinding.bind(view, bindingComponent);
            case R.layout.send_gift_pop:
                return SendGiftPopBinding.bind(view, bindingComponent);
            case R.layout.send_gift_user_item:
                return SendGiftUserItemBinding.bind(view, bindingComponent);
            case R.layout.slide_pager_item_view:
                return SlidePagerItemViewBinding.bind(view, bindingComponent);
            case R.layout.rec_grid_item:
                return RecGridItemBinding.bind(view, bindingComponent);
            case R.layout.select_item_view:
                return SelectItemViewBinding.bind(view, bindingComponent);
            case R.layout.select_item:
                return SelectItemBinding.bind(view, bindingComponent);
            case R.layout.dialog_room_emoji:
                return DialogRoomEmojiBinding.bind(view, bindingComponent);
            case R.layout.item_view_photo_slide:
                return ItemViewPhotoSlideBinding.bind(view, bindingComponent);
            case R.layout.activity_view_photo_slide:
                return ActivityViewPhotoSlideBinding.bind(view, bindingComponent);
        }
        // A layout id outside the list falls through to null.
        return null;
    }

    /**
     * Returns null for every layout id, whatever views are given.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Finds the layout whose tag form equals tag, e.g. "layout/gift_count_pop_0" gives
     * R.layout.gift_count_pop. A null tag ends the loop at once, and 0 means no layout matched.
     */
    public int getLayoutId(String tag) {
        for (int i = 0; tag != null && i < LAYOUT_NAMES.length; i++) {
            if (tag.equals("layout/" + LAYOUT_NAMES[i] + "_0")) {
                return LAYOUT_IDS[i];
            }
        }
        return 0;
    }

    /**
     * Bounds-checked lookup, e.g. 1 gives "dialog", while -1 or 3 gives null.
     */
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
