/*
 * Shows a full-width, bottom-anchored dialog where the user picks a room emoji from a two-page
 * pager. init sets up the window and builds two emoji lists, then hands them to GiftPagerAdapter,
 * which inflates one grid page per list and wires each cell's tap to moreActivityStartEmoji. That
 * method branches on the hosting activity. In the two voice room types it either plays the emoji
 * on the user's own seat view through a lazily created RoomEmojiManager, sending it over the room
 * socket when the animation starts, or passes it to the listener. In PrivateHutActivity it passes
 * it to the listener. The constructor casts the activity to BaseRoomActivity, so only such
 * activities can open this dialog.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.databinding.DialogRoomEmojiBinding;
import mobi.ixderia.littlegamecenter.databinding.ItemItemRoomEmojiBinding;
import mobi.ixderia.littlegamecenter.databinding.ItemRoomEmojiBinding;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameUpMaiGridAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ISendRoomEmojiListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.RoomEmojiManager;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

public class SendRoomEmojiDialog extends Dialog {
    /**
     * Holds the constructor's activity after the cast; it supplies resources, the seat grid, seat
     * lookup and room ids.
     */
    private BaseRoomActivity mActivity;
    private DialogRoomEmojiBinding mBinding;

    private GiftPagerAdapter mAdapter;


    /**
     * Built on the first seat tap with that seat's view holder and reused for every later tap.
     */
    private RoomEmojiManager roomEmojiManager;

    /**
     * May stay null; then the listener paths in moreActivityStartEmoji do nothing.
     */
    ISendRoomEmojiListener listener;

    public void setListener(ISendRoomEmojiListener listener) {
        this.listener = listener;
    }

    /**
     * The cast throws ClassCastException unless the activity is a BaseRoomActivity.
     */
    public SendRoomEmojiDialog(@NonNull Activity activity) {
        super(activity);
        mActivity = (BaseRoomActivity) activity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs here, so the bindings and pager exist once the dialog is first shown.
        init();
    }

    private void init() {
        // Inflated with no parent and set as the whole content view on the next lines.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.dialog_room_emoji, null, false);
        mBinding.setPopwindow(this);
        setContentView(mBinding.getRoot());

        // A null background together with zero dim below lets the panel sit over the room without
        // darkening it.
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.send_gift_anim);
        getWindow().setGravity(Gravity.BOTTOM);

        // Looks up the platform title divider by name; if the id is not found the lookup yields no
        // view, and the catch keeps init going.
        try {
            findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null))
                    .setBackgroundColor(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setDimAmount(0);
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Window width is set to the display width so the panel spans the screen.
        p.width = d.getWidth();
        getWindow().setAttributes(p);

        mAdapter = new GiftPagerAdapter();

        // List order is page order: the first list is page 0 and the second is page 1.
        List<List<EmojiBean>> list = new ArrayList<>();
        list.add(getEmojiList());
        list.add(getEmojiList2());

        mAdapter.setData(list);
        mBinding.pager.setAdapter(mAdapter);
        // The indicator is bound after the adapter is set, so it sees the two pages.
        mBinding.indicator.setViewPager(mBinding.pager);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mBinding.viewDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds page 0: ids 1 through 15, one entry each. Each icon is resolved by the drawable name
     * "id_" plus the id, and getIdentifier gives 0 when no such drawable exists. The type is 1 for
     * id 1, 2 for id 2 and 3 for the rest; for example i = 7 gives drawable id_7, id 7, type 3.
     */
    private List<EmojiBean> getEmojiList() {
        List<EmojiBean> list = new ArrayList<>();

        for (int i = 1; i < 16; i++) {
            EmojiBean emojiBean = new EmojiBean();
            String name = "id_" + i;

            emojiBean.resId = mActivity.getResources().getIdentifier(name, "drawable", mActivity.getPackageName());

            ChatLog.RoomEmoji.Builder builder = ChatLog.RoomEmoji.newBuilder();
            builder.setId(i);
            builder.setValue("");
            if (i == 1) {
                builder.setType(1);
            } else if (i == 2) {
                builder.setType(2);
            } else {
                builder.setType(3);
            }

            emojiBean.emoji = builder.build();


            list.add(emojiBean);
        }
        return list;
    }

    /**
     * Builds page 1: ids 16 through 22, seven entries, all type 3; the ids continue from page 0,
     * so no id repeats across pages.
     */
    private List<EmojiBean> getEmojiList2() {
        List<EmojiBean> list = new ArrayList<>();

        for (int i = 16; i < 23; i++) {
            EmojiBean emojiBean = new EmojiBean();
            String name = "id_" + i;
            emojiBean.resId = mActivity.getResources().getIdentifier(name, "drawable", mActivity.getPackageName());

            ChatLog.RoomEmoji.Builder builder = ChatLog.RoomEmoji.newBuilder();
            builder.setId(i);
            builder.setValue("");
            builder.setType(3);
            emojiBean.emoji = builder.build();

            list.add(emojiBean);
        }
        return list;
    }

    /**
     * Handles an emoji tap. In the two voice room types, the user must be on a seat or be the
     * host; otherwise only a toast appears. A seat position of 9 goes to the listener, and any
     * other position plays the animation on that seat's grid cell. In PrivateHutActivity the
     * listener gets the emoji and the dialog stays open. Other activity types do nothing.
     */
    private void moreActivityStartEmoji(final ChatLog.RoomEmoji emoji) {
        //麦位

        if (mActivity instanceof VoiceDoubleRoomActivity || mActivity instanceof VoiceRoomActivity) {
            GridView mGridView = mActivity.mGameGridView;
            if (mActivity.isOnMic(AccountManager.newInstance().getLoginUid()) || mActivity.isHost()) {
                // The seat index is used directly as the grid child index.
                int pos = mActivity.getPosByUid(AccountManager.newInstance().getLoginUid());
                // Any position other than 9 takes the local animation path; 9 falls to the
                // listener branch below.
                if (pos != 9) {
                    View view = mGridView.getChildAt(pos);
                    // The grid may have no child at that index; the tap is then dropped and the
                    // dialog stays open.
                    if (view == null) {
                        return;
                    }
                    // Relies on the grid adapter having stored its ViewHolder as each cell's tag.
                    GameUpMaiGridAdapter.ViewHolder holder = (GameUpMaiGridAdapter.ViewHolder) view.getTag();
                    if (roomEmojiManager == null) {
                        roomEmojiManager = new RoomEmojiManager(mActivity, holder);
                    }

                    // The socket message is sent only from onAnimationStart, so it goes out when
                    // RoomEmojiManager starts the animation and carries the emoji it passes back.
                    // This path does not dismiss the dialog.
                    roomEmojiManager.startRoomEmoji(new RoomEmojiManager.AnimationStartListener() {
                        @Override
                        public void onAnimationStart(ChatLog.RoomEmoji roomEmoji) {
                            // The command depends on room type: "390" uses the DC chat request and
                            // any other type the AC one. The sender's info comes from parsing the
                            // login uid as an int, which throws if the uid is not numeric.
                            VoiceRoomSockectMgr.getInstance().sendSokectRoomChatData(
                                    (short) ("390".equals(mActivity.mRoomType) ? Common.PLATFORM_CMD.CMD_PLF_DC_CHAT_REQ : Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_REQ).getNumber(),
                                    ChatLog.MsgType.ROOM_GIF_EMOJI,
                                    "房间表情",
                                    mActivity.getInfoById(Integer.parseInt(AccountManager.newInstance().getLoginUid())),
                                    mActivity.mRoomId,
                                    roomEmoji
                            );

                            //友盟统计房间表情
                            UMengEventUtil.onEvent(mActivity, UMengEventUtil.UMengEvent.room_double_big_emoji);
                        }
                    }, emoji);


                } else {
                    // The dialog closes here only when a listener is set.
                    if (listener != null) {
                        listener.sendRoomEmoji(emoji);
                        dismiss();
                    }

                }

            } else {
                ToastUtils.showToast("当前不在麦上");
            }

        } else if (mActivity instanceof PrivateHutActivity) {
            // Unlike the voice room branch, the dialog is not dismissed here.
            if (listener != null) {
                listener.sendRoomEmoji(emoji);
            }
        }


    }

    /**
     * Pairs a drawable resource id (0 if the lookup failed) with the prebuilt emoji message sent
     * on tap.
     */
    class EmojiBean {
        int resId;

        ChatLog.RoomEmoji emoji;
    }

    private class GiftPagerAdapter extends PagerAdapter {
        /**
         * 页数
         */
        private int mPageSize;
        /**
         * 表情列表
         */
        private List<List<EmojiBean>> mList;


        /**
         * The page count is taken from the list size at this call, so setData must come before
         * setAdapter, and later changes to the list do not change the count.
         */
        public void setData(List<List<EmojiBean>> list) {
            mList = list;
            this.mPageSize = list.size();
        }

        public List<List<EmojiBean>> getData() {
            return mList;
        }


        @Override
        public int getCount() {
            return mPageSize;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, int i) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            final ItemRoomEmojiBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_room_emoji, null, false);

            final List<EmojiBean> list = mList.get(i);

            for (int j = 0; j < list.size(); j++) {
                final EmojiBean bean = list.get(j);


                // attachToRoot true adds each cell to binding.grid as it is inflated, in list
                // order.
                final ItemItemRoomEmojiBinding binding1 = DataBindingUtil.inflate(inflater, R.layout.item_item_room_emoji, binding.grid, true);


                // The cast needs the cell's linear view to carry LinearLayout params, or it
                // throws.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding1.linear.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth() / 5;

                binding1.ivEmoji.setImageResource(bean.resId);


                binding1.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreActivityStartEmoji(bean.emoji);
                    }
                });
            }
            // The page root is both added to the container and returned as the page key, which
            // isViewFromObject matches by identity.
            container.addView(binding.getRoot());
            return binding.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same root view that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page rebuild whenever the adapter is notified of a change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }


    }
}
