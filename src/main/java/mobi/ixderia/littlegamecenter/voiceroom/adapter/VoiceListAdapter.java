/*
 * Drives a RecyclerView list of voice rooms, where each row is backed by a VoiceBean and is drawn
 * as a header, a room entry or a game-matching countdown according to the bean's view type. The
 * header sits at position 0 and the matching row, when present, at position 1. startMatch inserts
 * the matching row; removeMatchingItem or its cancel button takes it out, and the adapter edits
 * the caller's list in place. Clicks check login and VoiceRoomSockectMgr's matching flag, then ask
 * VoiceRoomManager for the user's current room before matching or joining, leaving any other room
 * by socket message and voice call first. Match state is shared through VoiceRoomSockectMgr's
 * isMatchMode, matching and mMatchGameType fields.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.chat.SocketCancelMatchGameMsg;
import mobi.ixderia.littlegamecenter.chat.SocketMatchGameMsg;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.modle.Banner;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.BannerRoundView;
import mobi.ixderia.littlegamecenter.view.CountDownTextView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VoiceSelectGameDialog;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

/**
 * Keeps no copy of the room data: every count, type lookup, insert and removal works on the list
 * passed to the constructor, so changes the caller makes must be followed by the usual notify
 * calls.
 */
public class VoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match what VoiceBean.getViewType returns, since getItemViewType passes
     * that value straight through and both onCreateViewHolder and onBindViewHolder switch on it.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_MATCHING = 2;

    /**
     * Compared as strings against VoiceBean.getType. Only the party value picks a branch in
     * setDefaultView; every other type, including null, is drawn as a game room.
     */
    private static final String ROOM_TYPE_GAME = "1";
    private static final String ROOM_TYPE_PARTY = "270";

    /**
     * An Activity is needed because the login and game-select dialogs are shown through its
     * getFragmentManager.
     */
    protected Activity context;
    private List<VoiceBean> voiceListBeanList;
    /**
     * Read only when the header binds. showMatchDialog resets it and refreshes position 0 itself,
     * but setShowEnterRoomView does not.
     */
    private boolean showEnterRoomView = false;
    /**
     * Start of the current match in epoch milliseconds. setMatchView derives the remaining
     * countdown from it, so rebinding the matching row resumes the count instead of restarting it.
     */
    private long matchTime;
    /**
     * Only one countdown is tracked. setMatchView cancels it before building another, and
     * removeMatchingItem cancels it when the row goes away.
     */
    private CountDownTextView countDownTextView;
    /**
     * Set through setBannerList without notifying; null or empty hides the banner on the next
     * header bind.
     */
    private List<Banner> bannerList;

    public VoiceListAdapter(Activity context, List<VoiceBean> voiceListBeanList) {
        this.context = context;
        this.voiceListBeanList = voiceListBeanList;

    }

    /**
     * Any view type other than header or matching, unknown values included, falls back to the room
     * row layout. Inflating with attachToRoot false leaves attaching the item to the RecyclerView.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_voice_list_top, parent, false);
            return new VoiceTopViewHolder(view);
        } else if (viewType == TYPE_MATCHING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_voice_game_matching, parent, false);
            return new GameMatchingViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice_list_layout, parent, false);
        return new VoiceListViewHolder(view);
    }

    /**
     * Dispatches on the holder's own view type, so each cast matches the holder that
     * onCreateViewHolder made for that type; a type outside the three constants is left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_DEFAULT) {
            setDefaultView((VoiceListViewHolder) holder, position);
        } else if (holder.getItemViewType() == TYPE_TOP) {
            setTopView((VoiceTopViewHolder) holder);
        } else if (holder.getItemViewType() == TYPE_MATCHING) {
            setMatchView((GameMatchingViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        // The header and matching rows are VoiceBeans in the same list, so they count as items
        // here too.
        return voiceListBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return voiceListBeanList.get(position).getViewType();
    }

    /**
     * Binds one room row. Holders are recycled, so each branch resets the visibility, text, colors
     * and drawables that the other branch changes; a row that showed a party room can later show a
     * game room without leftover state.
     */
    private void setDefaultView(VoiceListViewHolder holder, int position) {
        // Captured as final so the click listener acts on the bean of this binding, not on
        // whatever the holder shows after it is reused.
        final VoiceBean voiceBean = voiceListBeanList.get(position);
        holder.clContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否过快
                if (VoiceRoomUtils.isFastClick()) {
                    ToastUtils.showToast("点击太频繁");
                    return;
                }
                // Stored in a shared field because gotoVoiceRoom and the confirm callback read
                // mCurrentClickVoiceBean. The callback reads it only when the user confirms, so it
                // uses whichever row was clicked last.
                mCurrentClickVoiceBean = voiceBean;
                if (!AccountManager.newInstance().isLogin()) {
                    LoginDialog dialog = new LoginDialog();
                    dialog.show(context.getFragmentManager(), "");
                } else if (VoiceRoomSockectMgr.getInstance().matching) {
                    VoiceRoomUtils.showCommonDialog(context, context.getString(R.string.voice_filter_match_join_room), "确定", new IListener() {
                        @Override
                        public void success() {
                            VoiceRoomSockectMgr.getInstance().filterCanleMatch();
                            gotoVoiceRoom(mCurrentClickVoiceBean);
                        }
                    });
                } else {
                    gotoVoiceRoom(mCurrentClickVoiceBean);
                }
            }
        });

        holder.tvTitle.setText(voiceBean.getName());
        holder.tvTime.setText(voiceBean.getCreate_time_desc());

        // Party rooms show an online count and an animated icon in place of the per-sex counts,
        // player ratio and game info that game rooms show.
        if (ROOM_TYPE_PARTY.equals(voiceBean.getType())) {
            //派对
            holder.ivRoomType.setBackgroundResource(R.drawable.ic_voice_party_room);
            holder.tvJoin.setBackgroundResource(R.drawable.bg_voice_room_join);
            holder.tvJoin.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvJoin.setText(R.string.voice_room_join);
            holder.tvGameName.setText("");
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText(context.getResources().getString(R.string.human_online, voiceBean.getEnter_room_cnt()));
            // Example: 100 visitors or more turns the count red, while 99 keeps it in the
            // transparent_new color.
            if (voiceBean.getEnter_room_cnt() >= 100) {
                holder.tvNum.setTextColor(context.getResources().getColor(R.color.color_FFFF5858));
            } else {
                holder.tvNum.setTextColor(context.getResources().getColor(R.color.transparent_new));
            }

            // Setting the resource on each bind gives a drawable to start. The cast requires
            // animation_voice_room_list to be an animation-list; any other drawable type throws
            // ClassCastException here.
            holder.ivVoiceAnimator.setImageResource(R.drawable.animation_voice_room_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivVoiceAnimator.getDrawable();
            animationDrawable.start();
            holder.ivVoiceAnimator.setVisibility(View.VISIBLE);
            holder.tvWomanNum.setVisibility(View.GONE);
            holder.tvManNum.setVisibility(View.VISIBLE);
            holder.tvManNum.setText("");
            holder.tvManNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvRadio.setVisibility(View.GONE);
            holder.ivGame.setVisibility(View.GONE);
            holder.tvGameName.setVisibility(View.GONE);
        } else {
            holder.ivRoomType.setBackgroundResource(R.drawable.ic_voice_game_room);

            // These two counts drive both the text and the margins set further down.
            int on_voice_m_cnt = voiceBean.getOn_voice_m_cnt();
            int on_voice_f_cnt = voiceBean.getOn_voice_f_cnt();
            holder.tvManNum.setText(context.getResources().getString(R.string.human, on_voice_m_cnt));
            holder.tvWomanNum.setText(context.getResources().getString(R.string.human, on_voice_f_cnt));

            if (voiceBean.getGameInfo() != null) {
                // Shows voice seats taken over the game's player limit, for example 3/6.
                holder.tvRadio.setText(voiceBean.getOn_voice_cnt() + "/" + voiceBean.getGameInfo().getMax_players_num());
            }

            // A room counts as full only on exact equality. 6 of 6 gets the full style; any other
            // count, including one above the maximum, keeps the join style.
            if (voiceBean.getGameInfo() != null && voiceBean.getOn_voice_cnt() == voiceBean.getGameInfo().getMax_players_num()) {
                holder.tvJoin.setBackgroundResource(R.drawable.ic_voice_room_bg_full);
                holder.tvJoin.setTextColor(context.getResources().getColor(R.color.color_FFAAAAAA));
                holder.tvJoin.setText(R.string.voice_room_full);
            } else {
                holder.tvJoin.setBackgroundResource(R.drawable.bg_voice_room_join);
                holder.tvJoin.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvJoin.setText(R.string.voice_room_join);
            }
            if (voiceBean.getGameInfo() != null) {
                holder.ivGame.setImageWithUrl(voiceBean.getGameInfo().getImg_url());
                holder.tvGameName.setText(voiceBean.getGameInfo().getGamename());
            }
            holder.tvNum.setVisibility(View.GONE);
            holder.ivVoiceAnimator.setVisibility(View.GONE);
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.color_343434));
            holder.tvWomanNum.setVisibility(View.VISIBLE);
            holder.tvManNum.setVisibility(View.VISIBLE);
            holder.tvRadio.setVisibility(View.VISIBLE);
            holder.ivGame.setVisibility(View.VISIBLE);
            holder.tvGameName.setVisibility(View.VISIBLE);

            // With no men, the view is emptied rather than hidden, so it still takes part in the
            // constraint layout.
            if (on_voice_m_cnt == 0) {
                holder.tvManNum.setText("");
                holder.tvManNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.tvManNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_voice_room_man_empty), null, null, null);
            }
            if (on_voice_f_cnt == 0) {
                holder.tvWomanNum.setVisibility(View.GONE);
            } else {
                holder.tvWomanNum.setVisibility(View.VISIBLE);
            }

            // Example: 0 men and 2 women puts the women count flush against the empty men view.
            // Any other mix uses a 4 dp gap.
            if (on_voice_m_cnt == 0 && on_voice_f_cnt != 0) {
                ((ConstraintLayout.LayoutParams) holder.tvWomanNum.getLayoutParams()).leftMargin = 0;
            } else {
                ((ConstraintLayout.LayoutParams) holder.tvWomanNum.getLayoutParams()).leftMargin = ScreenUtils.dip2px(context, 4);
            }

            // With no one on voice, the ratio text starts flush; otherwise it keeps a 13 dp gap.
            // Both margins are set on every bind because recycled rows keep their previous layout
            // params.
            if (on_voice_m_cnt == 0 && on_voice_f_cnt == 0) {
                ((ConstraintLayout.LayoutParams) holder.tvRadio.getLayoutParams()).leftMargin = 0;
            } else {
                ((ConstraintLayout.LayoutParams) holder.tvRadio.getLayoutParams()).leftMargin = ScreenUtils.dip2px(context, 13);
            }
        }
    }

    /**
     * Binds the header: two action buttons, the optional enter-room group and the banner.
     * Listeners are replaced on each bind, so they always work on the current adapter state.
     */
    private void setTopView(VoiceTopViewHolder holder) {
        holder.tvLeft.setText(R.string.create_room);
        holder.tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons show the login dialog first when no account is signed in.
                if (!AccountManager.newInstance().isLogin()) {
                    LoginDialog dialog = new LoginDialog();
                    dialog.show(context.getFragmentManager(), "");
                } else {
                    // While matching, the create-room button only offers to cancel the pending
                    // match and then returns.
                    if (VoiceRoomSockectMgr.getInstance().matching) {
                        VoiceRoomUtils.showCommonDialog(context, context.getString(R.string.voice_filter_match_create_room), "确定", new IListener() {
                            @Override
                            public void success() {
                                VoiceRoomSockectMgr.getInstance().filterCanleMatch();
                            }
                        });
                        return;
                    }
                }
            }
        });
        holder.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.newInstance().isLogin()) {
                    LoginDialog dialog = new LoginDialog();
                    dialog.show(context.getFragmentManager(), "");
                } else {
                    showMatchDialog();
                }
            }
        });
        // A constraint Group sets the visibility of every view it references in one call.
        if (showEnterRoomView) {
            holder.groupBottom.setVisibility(View.VISIBLE);
            // Clicks here go through the fast-click throttle only.
            holder.lottieView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否过快
                    if (VoiceRoomUtils.isFastClick()) {
                        ToastUtils.showToast("点击太频繁");
                        return;
                    }
                }
            });
        }
        else
        {
            holder.groupBottom.setVisibility(View.GONE);
        }

        // The banner appears only when a non-empty list was set through setBannerList.
        if (bannerList != null && bannerList.size() > 0) {
            setBanner(holder, bannerList);
            holder.banner.setVisibility(View.VISIBLE);
        } else {
            holder.banner.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the carousel on every header bind, giving it the app's Banner models as the image
     * list, and then starts it.
     */
    private void setBanner(VoiceTopViewHolder holder, final List<Banner> imageList) {
        final Context context = holder.itemView.getContext();
        holder.banner.setImages(imageList);
        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The library hands each list element back as path, so this cast holds as long as
                // setImages received Banner models.
                Banner banner = (Banner) path;
                Glide.with(context).load(banner.getImg_url()).into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                // Each slide is drawn in a BannerRoundView.
                return new BannerRoundView(context);
            }
        });
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes imageList, the same list given to setImages, so each slide
                // opens its own link.
                WebViewCommonActivity.jumpActivity(context, "", imageList.get(position).getLink());
            }
        });
        holder.banner.start();
    }

    /**
     * Starts the match flow from the header's right button. It is throttled and refused while a
     * match runs; otherwise it opens a game-select dialog, and the chosen game triggers a check of
     * the user's current room before matching.
     */
    private void showMatchDialog() {
        //判断是否过快
        if (VoiceRoomUtils.isFastClick()) {
            ToastUtils.showToast("点击太频繁");
            return;
        }
        if (VoiceRoomSockectMgr.getInstance().matching) {
            ToastUtils.showToast("正在匹配中");
            return;
        }

        VoiceSelectGameDialog dialog = new VoiceSelectGameDialog();
        dialog.show(context.getFragmentManager(), "");
        dialog.setOnMatchingGameListener(new VoiceSelectGameDialog.OnMatchingGameListener() {
            @Override
            public void onMatch(final int gameType) {
                //点击匹配按钮
                LoadingDialogManager.getDefault().showLoadingDialog(context, "", true);
                // The server's view of the user's room decides the path: no room means match at
                // once, owning a room means confirm and leave first, and being a member means
                // leave silently and then match.
                VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                    @Override
                    public void onRequestSuccess(final VoiceBean voiceBean) {
                        LoadingDialogManager.getDefault().dismissDialog();
                        LogUtils.i("multi_mai", "匹配,自己的语音房信息" + voiceBean);
                        // A null bean, or an in_room value other than 1, counts as not being in
                        // any room.
                        if (voiceBean == null || voiceBean.getIn_room() != 1) {
                            //没有房间
                            LogUtils.e("multi_mai", "匹配，不在任何房间");
                            // Clearing the recovery data and hiding the enter-room group stops the
                            // header from offering a return to a room the user is no longer in.
                            VoiceRoomRecovertMgr.getInstance().removeData();
                            showEnterRoomView = false;
                            notifyItemChanged(0);
                            startMatch(gameType);
                        } else {
                            // Owner status is an exact string match between the login uid and the
                            // bean's owner field.
                            if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())) {
                                //自己是房主
                                VoiceRoomUtils.showForceEnterRoomDialog(context, new IDialogListener() {
                                    @Override
                                    public void setOnCliceSure(int which, String reabon) {
                                        // Leaving takes three steps in this order: the socket exit
                                        // request, leaving the voice channel, then clearing the
                                        // recovery data.
                                        VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), voiceBean.getRoom_id());
                                        VoiceMgr.getInstance().leaveLianmaiVoiceRoom(voiceBean.getRoom_id());
                                        VoiceRoomRecovertMgr.getInstance().removeData();

                                        // The match is posted 500 ms later on the application's
                                        // handler, after the exit request; startMatch still checks
                                        // the socket state when it runs.
                                        GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startMatch(gameType);
                                            }
                                        },500);


                                    }
                                });
                            } else {
                                LogUtils.e("multi_mai", "匹配，非房主，需要先离开mRoomId=" + voiceBean.getRoom_id());

                                VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), voiceBean.getRoom_id());
                                VoiceMgr.getInstance().leaveLianmaiVoiceRoom(voiceBean.getRoom_id());
                                VoiceRoomRecovertMgr.getInstance().removeData();
                                // Unlike the owner path, the match starts immediately after the
                                // exit calls, before the header refresh.
                                startMatch(gameType);
                                showEnterRoomView = false;
                                notifyItemChanged(0);

                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // On failure the message is shown and the loading dialog closed; no match
                        // starts.
                        ToastUtils.showToast(msg);
                        LoadingDialogManager.getDefault().dismissDialog();

                    }
                });
            }
        });
    }

    /**
     * Game type of the running match, reused by the cancel button so the cancel message names the
     * same type that was matched.
     */
    private int mMatchGameType;

    /**
     * Inserts the matching row at position 1, sends the match request and sets the shared flags in
     * VoiceRoomSockectMgr.
     */
    private void startMatch(int gameType) {
        // A matching row already at position 1 means a match is on screen, so a second request is
        // ignored.
        if (voiceListBeanList.size() > 1 && voiceListBeanList.get(1).getViewType() == TYPE_MATCHING) {
            return;
        }
        // matchTime is set before the socket check, so it changes even when no request goes out.
        matchTime = System.currentTimeMillis();
        // Nothing is inserted or sent unless a send manager exists and the socket is logged in; in
        // that case matching stays false.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            VoiceBean bean = new VoiceBean();
            bean.setViewType(TYPE_MATCHING);
            voiceListBeanList.add(1, bean);
            notifyItemInserted(1);
            SocketMatchGameMsg msg = new SocketMatchGameMsg();
            mMatchGameType = gameType;
            // The login uid is parsed twice, as an int for uid and as a long for srcid. It must be
            // a decimal string within int range, or parseInt throws NumberFormatException.
            msg.setUid(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            msg.setType(gameType);
            msg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            VoiceRoomSockectMgr.getInstance().isMatchMode = true;
            VoiceRoomSockectMgr.getInstance().matching = true;
            VoiceRoomSockectMgr.getInstance().mMatchGameType = gameType;
        }
    }

    /**
     * Binds the matching row: a cancel button and a countdown rebuilt from matchTime on every
     * bind.
     */
    private void setMatchView(GameMatchingViewHolder holder) {
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does nothing unless the socket is available and logged in; otherwise the
                // row and the flags stay as they are.
                if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                    removeMatchingItem();
                    SocketCancelMatchGameMsg msg = new SocketCancelMatchGameMsg();
                    msg.setUid(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
                    msg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    // Uses mMatchGameType, the type stored by startMatch.
                    msg.setType(mMatchGameType);
                    IMService.sendManage().send(msg);
                    VoiceRoomSockectMgr.getInstance().isMatchMode = false;
                    VoiceRoomSockectMgr.getInstance().matching = false;
                }
            }
        });

        cancelCountDown();
        // Remaining time is matchTime plus 30 s minus now. Example: a row rebound 12 s after
        // matching gets 18000 ms; after 30 s the value is zero or negative and no countdown
        // starts.
        int countDownTime = (int) ((matchTime + 30 * 1000) - System.currentTimeMillis());
        if (countDownTime > 0) {
            // The countdown writes into tvContent every 1000 ms, putting the remaining count in
            // place of %d in the HTML display text.
            countDownTextView = new CountDownTextView.Builder()
                    .setTextView(holder.tvContent)
                    .setDisPlayText("预计队友<font color='#FFDE6D'> %d </font>到达战场")
                    .setInterval(1000)
                    .setTime(countDownTime)
                    .setFinisListener(new CountDownTextView.OnFinishListener() {
                        // On timeout the match is dropped through VoiceRoomSockectMgr and the row
                        // removed, and that removal also cancels this countdown.
                        @Override
                        public void onFinish() {
                            ToastUtils.showToast("暂时匹配不到队友，去派对广场看看吧～");
                            VoiceRoomSockectMgr.getInstance().filterCanleMatch();
                            removeMatchingItem();
                        }
                    })
                    .setReplaceText("%d")
                    .build();

        }
    }

    /**
     * Public so outside code can clear the row. It removes position 1 only when that entry is a
     * matching row, and it calls cancelCountDown either way.
     */
    public void removeMatchingItem() {
        if (voiceListBeanList.size() > 1 && voiceListBeanList.get(1).getViewType() == TYPE_MATCHING) {
            voiceListBeanList.remove(1);
            notifyItemRemoved(1);
        }
        cancelCountDown();
    }

    /**
     * Does nothing when no countdown exists. The field is not cleared, so a later call cancels the
     * same object again.
     */
    private void cancelCountDown() {
        if (countDownTextView != null) {
            countDownTextView.cancel();
        }
    }

    /**
     * Each holder fills its annotated fields through ButterKnife.bind, which uses the matching
     * ViewBinding class to look them up by resource id.
     */
    class VoiceListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        NetworkImageView ivHead;
        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_man_num)
        TextView tvManNum;
        @BindView(R.id.tv_woman_num)
        TextView tvWomanNum;
        @BindView(R.id.tv_radio)
        TextView tvRadio;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_join)
        TextView tvJoin;
        @BindView(R.id.iv_room_type)
        ImageView ivRoomType;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_game)
        NetworkImageView ivGame;
        @BindView(R.id.cl_content)
        ConstraintLayout clContent;
        @BindView(R.id.iv_voice_room_animator)
        ImageView ivVoiceAnimator;

        private VoiceListViewHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }
    }

    /**
     * The banner field is named in full because the app's Banner model is imported under the same
     * simple name.
     */
    class VoiceTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.iv_head)
        NetworkImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.group_bottom)
        Group groupBottom;
        @BindView(R.id.lottie)
        LottieAnimationView lottieView;
        @BindView(R.id.banner)
        com.youth.banner.Banner banner;

        public VoiceTopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the countdown text and the cancel button of the matching row.
     */
    class GameMatchingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;

        public GameMatchingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Takes effect only when the header binds again; notifyItemChanged(0) is needed to show the
     * change at once.
     */
    public void setShowEnterRoomView(boolean showEnterRoomView) {
        this.showEnterRoomView = showEnterRoomView;
    }

    /**
     * Last clicked room, set by the room row click handler before gotoVoiceRoom runs.
     */
    public VoiceBean mCurrentClickVoiceBean;

    /**
     * Drops any pending match, then shows an update dialog when the room's game status calls for
     * an upgrade, or otherwise checks the user's current room. It reads mCurrentClickVoiceBean
     * rather than the voiceBean argument, so that field must be set before calling.
     */
    public void gotoVoiceRoom(VoiceBean voiceBean) {
        VoiceRoomSockectMgr.getInstance().filterCanleMatch();
        if (mCurrentClickVoiceBean.getGameInfo() != null && GameNotEqualAppManager.getInstance().checkUpgrade(mCurrentClickVoiceBean.getGameInfo().getStatus())) {
            GameNotEqualAppManager.getInstance().showUpdateDialog(context, "");
        } else {
            VoiceRoomSockectMgr.getInstance().isMatchMode = false;
            LoadingDialogManager.getDefault().showLoadingDialog(context, "", true);
            VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                @Override
                public void onRequestSuccess(final VoiceBean myVoiceBean) {
                    LoadingDialogManager.getDefault().dismissDialog();
                    LogUtils.i("multi_mai", "进入房间入口，自己的语音房信息" + myVoiceBean);
                    // When the user is not in any room, only the recovery data is cleared.
                    if (myVoiceBean == null || myVoiceBean.getIn_room() != 1) {
                        LogUtils.i("multi_mai", "进入房间入口，不在房间中");
                        VoiceRoomRecovertMgr.getInstance().removeData();
                    } else {
                        LogUtils.i("multi_mai", "进入房间入口，在房间中");

                        // When the user is already in the clicked room, nothing beyond logging
                        // happens.
                        if (myVoiceBean.getRoom_id().equals(mCurrentClickVoiceBean.getRoom_id())) {
                            LogUtils.i("multi_mai", "进入房间入口，同一房间中");
                        } else {
                            LogUtils.i("multi_mai", "进入房间入口，进入别的房间");
                            if (myVoiceBean.getOwner().equals(AccountManager.newInstance().getLoginUid())) {//如果自己是房主，就提示必须退出
                                LogUtils.i("multi_mai", "进入房间入口，我之前是房主");
                                // The owner leaves only after confirming; dismissing the dialog
                                // keeps the current room.
                                VoiceRoomUtils.showCommonDialog(context, "退出自己的房间，才能加入新的语音房", "关闭并加入", new IListener() {
                                    @Override
                                    public void success() {
                                        VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), myVoiceBean.getRoom_id());
                                        VoiceMgr.getInstance().leaveLianmaiVoiceRoom(myVoiceBean.getRoom_id());
                                        VoiceRoomRecovertMgr.getInstance().removeData();
                                    }
                                });
                            } else {//不是房主就静默退出
                                LogUtils.i("multi_mai", "进入房间入口，自己之前是普通成员");
                                VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), myVoiceBean.getRoom_id());
                                VoiceMgr.getInstance().leaveLianmaiVoiceRoom(myVoiceBean.getRoom_id());
                                VoiceRoomRecovertMgr.getInstance().removeData();
                            }
                        }

                    }
                }

                @Override
                public void onRequestError(int code, String msg) {
                    ToastUtils.showToast(msg);
                    LoadingDialogManager.getDefault().dismissDialog();

                }
            });
        }
    }

    /**
     * Stores the reference without notifying; the header picks it up on its next bind.
     */
    public void setBannerList(List<Banner> voiceRoomBanner) {
        bannerList = voiceRoomBanner;
    }
}
