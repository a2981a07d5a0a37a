/*
 * Supplies a RecyclerView of voice rooms: an optional header row of followed rooms, then one row
 * per room from a list that can be refreshed or extended by paging. The row count, the view type
 * and the position lookup all depend on one condition: whether the followed list is non-null and
 * non-empty. When it is, position 0 is the header and every room row shifts down by one.
 * mRoomType, set through setRoomType, chooses the colours, count format and row height during
 * binding, and also which activity gotoVoiceRoom opens. Tapping a room or a followed card first
 * checks login, then fetches the user's current room, leaves it if needed and opens the target.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomFollowBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategorySubBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class GangUpAdapter extends RecyclerView.Adapter {
    /**
     * Followed rooms shown in the header row. setFavoriteList stores the caller's list itself, and
     * null or empty means no header.
     */
    private List<VoiceRoomFollowBean> voiceRoomFollowBeanList;
    /**
     * Rooms listed below the header. setData clears or appends to this single instance, so it is
     * never null.
     */
    private List<VoiceRoomPageCategorySubBean> voiceRoomPageCategoryBeanList = new ArrayList<>();

    /**
     * Row kinds. getItemViewType yields TYPE_TOP for the header and TYPE_ROOM for everything else.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_ROOM = 1;
    private static final int TYPE_MATCH = 2;
    /**
     * Status codes compared with getStatus() in onBindViewHolder to pick the status icon. Any
     * other value sets no icon.
     */
    private static final int ROOM_STATUS_GAMING = 4;
    private static final int ROOM_STATUS_UN_FULL = 5;
    private static final int ROOM_STATUS_FULL = 6;
    /**
     * Room categories accepted by setRoomType. Any other input is stored as ROOM_TYPE_GAME.
     */
    private static final int ROOM_TYPE_GAME = 0;
    private static final int ROOM_TYPE_PARTY = 270;
    private static final int ROOM_TYPE_HEART_BREAK = 390;

    /**
     * Always one of the three ROOM_TYPE values. It is 0 (game) until setRoomType runs, because int
     * fields start at zero.
     */
    private int mRoomType;
    /**
     * Capacity printed after the slash in game rows. It stays 0 until setMaxRoomNum is called,
     * which would print "3/0".
     */
    private int mMaxRoomNum;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The header gets the favorite layout. Room rows share item_gang_up and also get the press
        // scale effect from ViewClickScaleHelper.
        if (viewType == TYPE_TOP) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_favorite, parent, false);
            return new FavoriteViewHolder(view);
        } else if (viewType == TYPE_ROOM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gang_up, parent, false);
            ViewClickScaleHelper.setView(view);
            return new VoiceRoomViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gang_up, parent, false);
            return new VoiceRoomViewHolder(view);
        }
    }

    /**
     * Normalises the input to a known category: 270 and 390 are kept, while 5 becomes 0. It does
     * not notify, so rows already on screen keep their old look until they are bound again.
     */
    public void setRoomType(int roomType) {
        if (ROOM_TYPE_PARTY == roomType || ROOM_TYPE_HEART_BREAK == roomType) {
            mRoomType = roomType;
        } else {
            mRoomType = ROOM_TYPE_GAME;
        }
    }

    /**
     * Swaps the header list and redraws everything, because gaining or losing the header shifts
     * every room position by one.
     */
    public void setFavoriteList(List<VoiceRoomFollowBean> voiceRoomFollowBeanList) {
        this.voiceRoomFollowBeanList = voiceRoomFollowBeanList;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored. With isRefresh true the list replaces the rooms; with false it is
     * appended, so 10 rooms plus a page of 10 gives 20.
     */
    public void setData(List<VoiceRoomPageCategorySubBean> list, boolean isRefresh) {
        if (list == null) {
            return;
        }
        if (isRefresh) {
            voiceRoomPageCategoryBeanList.clear();
            voiceRoomPageCategoryBeanList.addAll(list);
        } else {
            voiceRoomPageCategoryBeanList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置房间最大人数
     *
     * @param maxRoomNum
     */
    public void setMaxRoomNum(int maxRoomNum) {
        // Only stored. The new value appears in rows when they are next bound.
        mMaxRoomNum = maxRoomNum;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A FavoriteViewHolder exists only for the header at position 0. Any other holder is a
        // room row.
        if (holder instanceof FavoriteViewHolder) {
            ((FavoriteViewHolder) holder).bindView();
        } else if (holder instanceof VoiceRoomViewHolder) {
            final VoiceRoomViewHolder vh = (VoiceRoomViewHolder) holder;
            // The adapter position is mapped past the header to an index in the room list.
            final VoiceRoomPageCategorySubBean subBean = getVoiceRoomPageCategorySubBean(position);
            vh.tvRoomName.setText(subBean.getName());
            vh.ivHead.setImageWithUrl(subBean.getOwner(), R.drawable.mine_head_bg);
            // For example, 3 players with mMaxRoomNum 6 shows "3/6". The party and heart-break
            // branches below overwrite this with the bare count.
            vh.tvNum.setText(String.format(Locale.CHINA,"%d/%d", subBean.getPlayers_num(), mMaxRoomNum));
            if (subBean.getStatus() == ROOM_STATUS_UN_FULL) {
                vh.ivStatus.setBackgroundResource(R.drawable.ic_voice_room_state_unfull);
            } else if (subBean.getStatus() == ROOM_STATUS_FULL) {
                vh.ivStatus.setBackgroundResource(R.drawable.ic_voice_room_state_full);
            } else if (subBean.getStatus() == ROOM_STATUS_GAMING) {
                vh.ivStatus.setBackgroundResource(R.drawable.ic_voice_room_state_in_game);
            }
            // The listener is set again on every bind so that a recycled row opens the room it now
            // shows, not the one it showed before.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIsLogin(v.getContext())) {
                        gotoVoiceRoom(vh.itemView, subBean.getRoom_id(), subBean.getName());
                    }
                }
            });

            // Rows are recycled, so the recommendation views are hidden again and any blink
            // animator from an earlier bind is cancelled before the current bean is applied.
            vh.tvOfficial.setVisibility(View.GONE);
            vh.lottieOfficial.setVisibility(View.GONE);
            vh.ivBlink.setVisibility(View.GONE);
            // playVictoryAnimate keeps its animator in the ImageView tag, and that is where it is
            // found here.
            if (vh.ivBlink.getTag() instanceof ValueAnimator) {
                ((ValueAnimator) vh.ivBlink.getTag()).cancel();
            }
            // A recommended room shows its label text, the Lottie view and the sweeping blink
            // image.
            if (subBean.getRecommended_type() == 1) { //推荐
                vh.tvOfficial.setVisibility(View.VISIBLE);
                vh.tvOfficial.setText(subBean.getRecommended_words());
                vh.lottieOfficial.setVisibility(View.VISIBLE);
                // Each bind of a recommended row starts a new animator on ivBlink; the previous one
                // was cancelled above.
                playVictoryAnimate(vh.ivBlink);
            }

            // Hidden by default. Only the party branch below shows it.
            vh.tvChatTimeDesc.setVisibility(View.GONE);
            // Game rows keep the default logo and the "n/max" count. Party rows get the green
            // logo, the status text and a bare count. Heart-break rows get the pink logo, hide the
            // label and status icon, and are set to 170 dp high.
            if (mRoomType == ROOM_TYPE_GAME) {
                vh.ivTitleBg.setBackground(vh.itemView.getContext().getResources().getDrawable(R.drawable.ic_message_logo));
            } else if (mRoomType == ROOM_TYPE_PARTY) {
                vh.ivTitleBg.setBackground(vh.itemView.getContext().getResources().getDrawable(R.drawable.ic_message_logo_green));
                vh.tvChatTimeDesc.setVisibility(View.VISIBLE);
                vh.tvChatTimeDesc.setText(subBean.getRoom_status_desc());
                vh.tvNum.setText(String.format(Locale.CHINA,"%d", subBean.getPlayers_num()));
            } else if (mRoomType == ROOM_TYPE_HEART_BREAK) {
                vh.ivTitleBg.setBackground(vh.itemView.getContext().getResources().getDrawable(R.drawable.ic_message_logo_pink));
                vh.tvChatTimeDesc.setVisibility(View.GONE);
                vh.tvOfficial.setVisibility(View.GONE);
                vh.ivStatus.setVisibility(View.GONE);
                vh.tvNum.setText("" + subBean.getPlayers_num());
                // Edits the existing layout params in place. The 170 dp value is converted to
                // pixels for the current screen density.
                vh.itemView.getLayoutParams().height = ScreenUtils.dip2px(vh.itemView.getContext(), 170);
            }
            // TextView marquee text scrolls only while the view is selected.
            vh.tvRoomName.setSelected(true);
        }
    }

    /**
     * 设置播放横向滚动动画
     *
     * @param ivBlink
     */
    private void playVictoryAnimate(ImageView ivBlink) {
        // Slides ivBlink from 0 to 100 px to the right over 800 ms at constant speed, then jumps
        // back to 0 and repeats without end. The animator is stored in the view tag so that the
        // next bind can cancel it.
        ivBlink.setVisibility(View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofFloat(ivBlink, "translationX", 0f, 100f);
        oa.setDuration(800);
        oa.setRepeatMode(ValueAnimator.RESTART);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setInterpolator(new LinearInterpolator());
        // Must happen before start so that the reference exists for the cancel in
        // onBindViewHolder.
        ivBlink.setTag(oa);
        oa.start();
    }

    /**
     * Room row holder. ButterKnife fills the annotated fields through
     * GangUpAdapter$VoiceRoomViewHolder_ViewBinding.
     */
    class VoiceRoomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvRoomName;
        @BindView(R.id.iv_title_bg)
        ImageView ivTitleBg;
        @BindView(R.id.iv_head)
        NetworkImageView ivHead;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_chat_time_desc)
        TextView tvChatTimeDesc;
        @BindView(R.id.tv_official)
        TextView tvOfficial;
        @BindView(R.id.lottie_official)
        LottieAnimationView lottieOfficial;
        @BindView(R.id.iv_blink)
        ImageView ivBlink;

        public VoiceRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * With a header present, room i sits at position i + 1, so position 3 reads index 2. Without a
     * header, positions map directly. Only room rows call this, never position 0 with a header.
     */
    private VoiceRoomPageCategorySubBean getVoiceRoomPageCategorySubBean(int position) {
        if (voiceRoomFollowBeanList != null && voiceRoomFollowBeanList.size() > 0) {
            return voiceRoomPageCategoryBeanList.get(position - 1);
        }
        return voiceRoomPageCategoryBeanList.get(position);
    }

    @Override
    public int getItemCount() {
        // The room count plus one for the header when the followed list is non-null and non-empty,
        // so 10 rooms and 2 followed give 11.
        return voiceRoomPageCategoryBeanList.size() + ((voiceRoomFollowBeanList != null && voiceRoomFollowBeanList.size() > 0) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same header condition as getItemCount and getVoiceRoomPageCategorySubBean. All
        // three must agree, or rows are read one index off.
        if (position == 0 && (voiceRoomFollowBeanList != null && voiceRoomFollowBeanList.size() > 0)) {
            return TYPE_TOP;
        } else {
            return TYPE_ROOM;
        }
    }

    /**
     * Sets the header's left icon to the default, green or pink variant to match mRoomType.
     */
    private void setFavorite(TextView tvFavorite) {
        if (mRoomType == ROOM_TYPE_GAME) {
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(tvFavorite.getContext().getResources().getDrawable(R.drawable.ic_my_favorite), null, null, null);
        } else if (mRoomType == ROOM_TYPE_PARTY) {
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(tvFavorite.getContext().getResources().getDrawable(R.drawable.ic_my_favorite_green), null, null, null);
        } else if (mRoomType == ROOM_TYPE_HEART_BREAK) {
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(tvFavorite.getContext().getResources().getDrawable(R.drawable.ic_my_favorite_pink), null, null, null);
        }
    }

    /**
     * Header row. One, two or three followed rooms use fixed layouts cl_1, cl_2 and cl_3; more
     * than three use a nested RecyclerView.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView tvFavorite;
        ViewGroup constraintLayout1;
        ViewGroup constraintLayout2;
        ViewGroup constraintLayout3;
        RecyclerView recyclerView;

        /**
         * Nested adapter and the exact list it was built from, both kept across rebinds of this
         * holder so the adapter can be reused.
         */
        VoiceRoomCardItemAdapter adapter;
        List<VoiceRoomFollowBean> adapterList;
        /**
         * Created and added at most once per holder.
         */
        RecyclerView.ItemDecoration itemDecoration;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFavorite = itemView.findViewById(R.id.tv_favorite);
            constraintLayout1 = itemView.findViewById(R.id.cl_1);
            constraintLayout2 = itemView.findViewById(R.id.cl_2);
            constraintLayout3 = itemView.findViewById(R.id.cl_3);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }

        /**
         * Hides all four containers first, because this holder may be reused with a different
         * count. It then shows only the one that matches the list size and fills its cards in list
         * order.
         */
        void bindView() {
            setFavorite(tvFavorite);
            constraintLayout1.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            if (GangUpAdapter.this.voiceRoomFollowBeanList != null) {
                if (GangUpAdapter.this.voiceRoomFollowBeanList.size() == 1) {
                    constraintLayout1.setVisibility(View.VISIBLE);
                    setChildViewInfo(constraintLayout1, GangUpAdapter.this.voiceRoomFollowBeanList.get(0));
                } else if (GangUpAdapter.this.voiceRoomFollowBeanList.size() == 2) {
                    constraintLayout2.setVisibility(View.VISIBLE);
                    // The two-card and three-card layouts reuse the same child ids, so each lookup
                    // is scoped to its own container.
                    setChildViewInfo(constraintLayout2.findViewById(R.id.layout_favorite_1), GangUpAdapter.this.voiceRoomFollowBeanList.get(0));
                    setChildViewInfo(constraintLayout2.findViewById(R.id.layout_favorite_2), GangUpAdapter.this.voiceRoomFollowBeanList.get(1));
                } else if (GangUpAdapter.this.voiceRoomFollowBeanList.size() == 3) {
                    constraintLayout3.setVisibility(View.VISIBLE);
                    setChildViewInfo(constraintLayout3.findViewById(R.id.layout_favorite_1), GangUpAdapter.this.voiceRoomFollowBeanList.get(0));
                    setChildViewInfo(constraintLayout3.findViewById(R.id.layout_favorite_2), GangUpAdapter.this.voiceRoomFollowBeanList.get(1));
                    setChildViewInfo(constraintLayout3.findViewById(R.id.layout_favorite_3), GangUpAdapter.this.voiceRoomFollowBeanList.get(2));
                } else if (GangUpAdapter.this.voiceRoomFollowBeanList.size() > 3) {
                    recyclerView.setVisibility(View.VISIBLE);
                    bindMoreData();
                }
            }
        }

        /**
         * Fills the nested list used when more than three rooms are followed.
         */
        private void bindMoreData() {
            if (itemDecoration == null) {
                // Adds a 7 dp left gap before every card except the first, which gets 0.
                itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.left = ScreenUtils.dip2px(view.getContext(), 0f);
                        } else {
                            outRect.left = ScreenUtils.dip2px(view.getContext(), 7f);
                        }
                    }
                };
                // Added only once. Adding it on every bind would stack the gaps, giving 14 dp
                // after a second bind.
                recyclerView.addItemDecoration(itemDecoration);
            }

            // Created with the list held at that moment. Later rebinds reuse that adapter while the
            // list is the same.
            if (adapter == null || adapterList != GangUpAdapter.this.voiceRoomFollowBeanList) {
                adapterList = GangUpAdapter.this.voiceRoomFollowBeanList;
                adapter = new VoiceRoomCardItemAdapter(adapterList);
            }
            recyclerView.setAdapter(adapter);
        }

        /**
         * Fills one card with the avatar, name and room name from the bean, and makes the card
         * open that room after the login check.
         */
        private void setChildViewInfo(final View view, final VoiceRoomFollowBean bean) {
            NetworkImageView ivHead = view.findViewById(R.id.iv_head);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvRoomName = view.findViewById(R.id.tv_room_name);
            ivHead.setImageWithUrl(bean.getAvatar(), R.drawable.mine_head_bg);
            tvName.setText(bean.getName());
            tvRoomName.setText(bean.getRoom_name());
            ViewClickScaleHelper.setView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIsLogin(v.getContext())) {
                        gotoVoiceRoom(view, bean.getRoom_id(), bean.getRoom_name());
                    }
                }
            });
        }
    }

    /**
     * Returns true when the user is logged in. Otherwise it shows LoginDialog and returns false,
     * so the caller does nothing further. The context is cast to Activity to get its fragment
     * manager.
     */
    private boolean checkIsLogin(Context context) {
        boolean result = true;
        if (!AccountManager.newInstance().isLogin()) {
            result = false;
            LoginDialog loginDialog = new LoginDialog();
            loginDialog.show(((Activity) context).getFragmentManager(), "");
        }
        return result;
    }

    /**
     * Fetches the user's current voice room asynchronously, decides whether to leave it, then
     * opens the target room. hallName is passed only when opening a heart-break room.
     */
    private void gotoVoiceRoom(final View view, final int room_id, final String hallName) {
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(final VoiceBean infoBean) {
                LogUtils.i("multi_mai","GangUpAdpter,view,自己的语音房信息" + infoBean);
                // This branch runs only for a non-null result whose getIn_room() is 1. Otherwise
                // the user is treated as being in no room.
                if (infoBean != null && infoBean.getIn_room() == 1) {
                    //房主可以加入其他房间，非房主需要先退出当前房间
                    if (AccountManager.newInstance().getLoginUid().equals(infoBean.getOwner())
                            && !infoBean.getRoom_id().equals(String.valueOf(room_id))) {
                        // After the user confirms the dialog, the current room is left, then the
                        // target opens as a double room or a regular room, depending on mRoomType.
                        VoiceRoomUtils.showCommonDialog(
                                (Activity) view.getContext(),
                                "退出自己的房间，才能加入新的语音房",
                                "关闭并加入", new IListener() {
                                    @Override
                                    public void success() {
                                        // Leaves the current room, identified by its id and type,
                                        // before the target activity starts.
                                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(infoBean.getRoom_id(), infoBean.getType());
                                        if (mRoomType == ROOM_TYPE_HEART_BREAK) {
                                            VoiceDoubleRoomActivity.startDoubleRoomActivity((Activity) view.getContext(), String.valueOf(room_id), hallName, false);
                                        } else {
                                            VoiceRoomActivity.startRoomActivity((Activity) view.getContext(), "" + room_id, 0, false, false);
                                        }
                                    }
                                });
                    } else {
                        // Reached when the user does not own the current room, or owns it and it
                        // is the target itself.
                        LogUtils.e("multi_mai", "GangUpAdpter，view非房主，需要先离开mRoomId=" + infoBean.getRoom_id());
                        //语音连麦的房间
                        if(mRoomType == ROOM_TYPE_HEART_BREAK){
                            LogUtils.e("multi_mai", "gamefragmet，view非房主，需要先离开mRoomId=" + infoBean.getRoom_id());
                            // Compared as ints here, but as strings in the other checks. The
                            // current room is left only when it differs from the target, and the
                            // double room opens in both cases.
                            if(room_id != SafeParseUtils.parseInt(infoBean.getRoom_id())){
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(infoBean.getRoom_id(), infoBean.getType());
                            }
                            VoiceDoubleRoomActivity.startDoubleRoomActivity((Activity) view.getContext(),String.valueOf(room_id),hallName,false);
                        }else {//普通的房间
                            // Already in the target room: it is reopened with the fourth argument
                            // true, where every other call passes false.
                            if (infoBean.getRoom_id().equals(String.valueOf(room_id))) { //已在目标房间中  返回房间
                                VoiceRoomActivity.startRoomActivity((Activity) view.getContext(), "" + room_id, 0, true, false);
                            } else {//不是目标房间
                                // Leaves the other room first, so the regular room opens with the
                                // fourth argument false.
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(infoBean.getRoom_id(), infoBean.getType());
                                VoiceRoomActivity.startRoomActivity((Activity) view.getContext(), "" + room_id, 0, false, false);
                            }
                        }
                    }
                } else {
                    // Not in any room, so nothing needs to be left. Heart-break rooms open the
                    // double-room activity, and all other types open the regular one.
                    if(mRoomType == ROOM_TYPE_HEART_BREAK){//语音连麦
                        VoiceDoubleRoomActivity.startDoubleRoomActivity((Activity) view.getContext(),String.valueOf(room_id),hallName,false);
                    }else{
                        LogUtils.e("multi_mai","GangUpAdpter，view不在任何房间");
                        VoiceRoomActivity.startRoomActivity((Activity) view.getContext(), "" + room_id, 0, false, false);
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                LogUtils.e("multi_mai","GangUpAdpter，view错误信息" + msg);
                ToastUtils.showToast(msg);
            }
        });
    }
}
