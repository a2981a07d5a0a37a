/*
 * Binds a list of VoiceRoomBean mic seats to grid cells in a voice room. It picks each cell's
 * visibility, placeholder head and click behaviour from the host BaseRoomActivity's room type and
 * the logged-in uid. The constructor and setData copy the seats into a copy-on-write list that
 * getView reads by position. Click handlers request or leave seats, send invitations and buy or
 * spend tickets through VoiceRoomSockectMgr, the popups and updateTicket, which calls its listener
 * only after the server succeeds. The other public methods reach into a live GridView by child
 * index to animate one cell: a ripple, the entry scale and Lottie effect, room emoji with dice or
 * three-reel results, and date-button styling.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ixderia.sgadsproxy.SGAdsProxy;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.BuyCoinPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.PopularityPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.TicketPopouWindow;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.RandomUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.CountDownTextView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.WaveMic;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ITicketDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * 主播上麦Adapter
 *
 */
public class GameUpMaiGridAdapter extends BaseAdapter {
    /**
     * Host activity, cast to BaseRoomActivity throughout and in some paths to VoiceRoomActivity or
     * VoiceDoubleRoomActivity, so any other context type fails with ClassCastException.
     */
    private BaseAppActivity mContext;
    /**
     * The adapter's own copy of the seats. The constructor and setData both clear it and then
     * addAll, so later edits to the caller's list are not seen until setData runs again.
     */
    private List<VoiceRoomBean> mMikeVoiceRoomList = new CopyOnWriteArrayList<>();
    /**
     * Set only by setOwner. An empty-head click compares it with the login uid. While it is unset
     * it stays null, equals returns false, and the non-owner branch runs.
     */
    private String ownerId;
    /**
     * Countdown views keyed by seat uid. Each is cancelled before resetTimer, removeCountDownTime
     * or removeIllegalCountDownTimer drops it from the map.
     */
    private HashMap<String, CountDownTextView> mHashMap = new HashMap<>();
    /**
     * Room id handed to the popups; socket requests read the activity's own mRoomId instead.
     */
    private int mRoomId;
    /**
     * Compared with the activity's mRoomType. A match hides the fans value, the date container and
     * the game-name container for every seat.
     */
    public static final String VOICE_TYPE_VOICE = "270";
    /**
     * Forwarded unchanged to PopularityPopouWindow when an occupied head is tapped.
     */
    private int mGiftScene;

    /**
     * Receives a rebuilt copy of the played emoji whose value holds the result produced on this
     * device: a dice roll, or the three reel digits when the emoji has type 2.
     */
    public interface AnimationStartListener{
        void onAnimationStart(ChatLog.RoomEmoji emoji);
    }

    /**
     * The list must be non-null because addAll dereferences it; roomid is stored for popups only.
     */
    public GameUpMaiGridAdapter(BaseAppActivity context, List<VoiceRoomBean> list, int roomid, int giftScene) {
        this.mContext = context;
        mMikeVoiceRoomList.clear();
        mMikeVoiceRoomList.addAll(list);
        mRoomId = roomid;

        mGiftScene = giftScene;
    }

    public static final String VOICE_TYPE_GAME = "1";
    /**
     * Room type for which occupied seats show a gradient game name and an invite button, and empty
     * seats get their own placeholder.
     */
    public static final String VOICE_TYPE_DOUBLE = "390";

    @Override
    public int getCount() {
        // One grid cell per seat, including empty seats whose uid is 0.
        return mMikeVoiceRoomList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift whenever setData reorders seats.
        return i;
    }

    @SuppressLint("CheckResult")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps whatever visibility the previous seat or an animation left on it,
        // which is why the branches below set visibility explicitly instead of trusting layout
        // defaults.
        final ViewHolder viewHolder;
        final VoiceRoomBean info = mMikeVoiceRoomList.get(position);
        // Views are inflated and looked up once per cell and cached in the tag; later calls reuse
        // the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_voice_game_up, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemMikeHeadImg = convertView.findViewById(R.id.iv_room_up_head);
            viewHolder.itemMikeIv = convertView.findViewById(R.id.iv_room_up_mike);
            viewHolder.itemReadyGameIv = convertView.findViewById(R.id.iv_ready_game);
            viewHolder.itemPersonName = convertView.findViewById(R.id.tv_person_name);
            viewHolder.itemOwner = convertView.findViewById(R.id.iv_owner);
            viewHolder.itemWaveMic = convertView.findViewById(R.id.wave_room_up_head_wave);
            viewHolder.itemFansValue = convertView.findViewById(R.id.tv_fans_value);
            viewHolder.itemRlDatePlayContainer = convertView.findViewById(R.id.rl_date_play_container);
            viewHolder.itemRlGameNameContainer = convertView.findViewById(R.id.item_rl_game_name_container);
            viewHolder.itemLlNameContainer = convertView.findViewById(R.id.ll_name_container);
            viewHolder.itemDatePlay = convertView.findViewById(R.id.tv_date_play);
            viewHolder.tv_date_other = convertView.findViewById(R.id.tv_date_other);
            viewHolder.iv_clock = convertView.findViewById(R.id.iv_clock);
            viewHolder.itemGamename = convertView.findViewById(R.id.item_tv_game_name);
            viewHolder.ivAnimateResult = convertView.findViewById(R.id.iv_animation_result);
            viewHolder.ivHeadWear = convertView.findViewById(R.id.iv_head_wear);
            viewHolder.lottie = convertView.findViewById(R.id.lottie);
            viewHolder.tigerOne = convertView.findViewById(R.id.tiger_one);
            viewHolder.tigerTwo = convertView.findViewById(R.id.tiger_two);
            viewHolder.tigerThree = convertView.findViewById(R.id.tiger_three);
            viewHolder.iv_headframe = convertView.findViewById(R.id.iv_headframe);
            viewHolder.lottieAnimationViewNewMan = convertView.findViewById(R.id.lottie_new_man);
            viewHolder.ll = convertView.findViewById(R.id.ll_tiger);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (VOICE_TYPE_VOICE.equals(((BaseRoomActivity) mContext).mRoomType)) {
            viewHolder.itemFansValue.setVisibility(View.GONE);
            viewHolder.itemRlDatePlayContainer.setVisibility(View.GONE);
            viewHolder.itemRlGameNameContainer.setVisibility(View.GONE);
        } else if (VOICE_TYPE_DOUBLE.equals(((BaseRoomActivity) mContext).mRoomType)) {
            viewHolder.itemFansValue.setVisibility(View.GONE);
            if (info.getUid() != 0) {
                viewHolder.itemRlGameNameContainer.setVisibility(View.VISIBLE);
                //文字渐变
                LinearGradient gradient = new LinearGradient(0, 0, 0, 50, Color.parseColor("#36FFF5"), Color.parseColor("#3284FF"), Shader.TileMode.CLAMP);
                // Game name comes from the activity's lookup by this seat's game id.
                String gameName = ((BaseRoomActivity) mContext).getGameNameByType(info.getGameId());
                viewHolder.itemGamename.setText(gameName);
                viewHolder.itemGamename.getPaint().setShader(gradient);
                // The invite button shows only to viewers who are neither this seat's user nor the
                // host. INVISIBLE keeps its layout space so the cells stay the same height.
                if (!AccountManager.newInstance().getLoginUid().equals(String.valueOf(info.getUid())) && !((BaseRoomActivity) mContext).isHost()) {
                    viewHolder.itemRlDatePlayContainer.setVisibility(View.VISIBLE);
                    // Sex 1 selects the male background; any other value selects the female one.
                    viewHolder.itemRlDatePlayContainer.setBackgroundResource(info.getSex() == 1 ? R.drawable.shape_voice_mike_date_male_bg : R.drawable.shape_voice_mike_date_female_bg);
                    viewHolder.tv_date_other.setText("约TA");
                    viewHolder.iv_clock.setVisibility(View.GONE);
                }else {
                    viewHolder.itemRlDatePlayContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                // Resets views that startHead may have changed on this recycled cell, so an empty
                // seat never shows the entry Lottie or a hidden name.
                viewHolder.itemRlGameNameContainer.setVisibility(View.INVISIBLE);
                viewHolder.itemRlDatePlayContainer.setVisibility(View.INVISIBLE);
                viewHolder.lottieAnimationViewNewMan.setVisibility(View.GONE);
                viewHolder.itemPersonName.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.itemRlGameNameContainer.setVisibility(View.GONE);
            viewHolder.itemRlDatePlayContainer.setVisibility(View.GONE);
            viewHolder.itemFansValue.setVisibility(View.GONE);
        }

        // An empty name falls back to a 1-based label: position 2 shows "NO. 3".
        viewHolder.itemPersonName.setText(TextUtils.isEmpty(info.getName()) ? "NO. " + (position + 1) : info.getName());

        //单人房默认占位，和双人房默认占位设置成不同的
        if (VOICE_TYPE_DOUBLE.equals(((BaseRoomActivity) mContext).mRoomType)) {
            // Placeholder choice, traced with maxGameMem 4 in a game room: position 5 empty shows
            // the lock, position 2 empty shows the add icon, and any occupied seat shows the
            // visitor head while its URL loads. Double and voice rooms never show the lock.
            viewHolder.itemMikeHeadImg.setImageWithUrl(info.getHead_image(), info.getUid() == 0?R.drawable.voice_room_add:R.drawable.ic_visitor_head);
        } else if (VOICE_TYPE_VOICE.equals(((BaseRoomActivity) mContext).mRoomType)) {
            viewHolder.itemMikeHeadImg.setImageWithUrl(info.getHead_image(), info.getUid() != 0 ? R.drawable.ic_visitor_head : R.drawable.voice_party_add);
        } else {
            viewHolder.itemMikeHeadImg.setImageWithUrl(info.getHead_image(), info.getUid() == 0 ? position >= (((VoiceRoomActivity) mContext).maxGameMem) ? R.drawable.voice_party_lock : R.drawable.voice_party_add : R.drawable.ic_visitor_head);
        }

        // An empty headwear URL hides the overlay so a recycled cell does not keep the previous
        // seat's image.
        if (TextUtils.isEmpty(info.getHeadwear())) {
            viewHolder.ivHeadWear.setVisibility(View.GONE);
        } else {
            viewHolder.ivHeadWear.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(info.getHeadwear()).into(viewHolder.ivHeadWear);
        }
        // Only the seat's own user can open the game chooser from the game name; everyone else's
        // tap does nothing. The chooser is called with 0 here and with 1 from the empty-seat tap
        // below.
        viewHolder.itemRlGameNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择游戏
                if (!AccountManager.newInstance().getLoginUid().equals(String.valueOf(info.getUid()))) {
                    return;
                }
                VoiceRoomUtils.showChooseGameDialog(mContext,((BaseRoomActivity) mContext).mRoomId,0,position);
            }
        });
        viewHolder.itemRlDatePlayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Realm's default instance is queried by game id. Without a local GameList row
                // whose scene string contains "8", the user is asked to refresh the home page and
                // nothing is sent.
                GameList gameType = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", info.getGameId()).findFirst();
                if (gameType == null || !gameType.getScene().contains("8")) {
                    ToastUtils.showToast("你还未加载该游戏，请到首页刷新");
                    return;
                }
                // The host never acts here. The cast to VoiceDoubleRoomActivity matches the branch
                // above that makes this container visible only in double rooms.
                if (info == null || ((VoiceDoubleRoomActivity) mContext).isHost()) {
                    return;
                }
                // Tapping one's own seat asks for confirmation before leaving it.
                if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(info.getUid()))) {
                    //确认下麦
                    String tip= "离开麦位他人将无法约你进入游戏，是否要下麦？";
                    VoiceRoomUtils.showCommonDialog(mContext, tip, "下麦", new IListener() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void success() {
                            // Leave request: CMD_PLF_DC_MIKE_REQ with arguments 1 and 0, the room
                            // id and this seat position.
                            VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ.getNumber(), 1, 0, ((BaseRoomActivity)mContext).mRoomId,position);
                        }
                    });
                } else {
                    // A viewer already on a mic sends the invitation straight away, with no ticket
                    // check or spend.
                    if (((BaseRoomActivity) mContext).isOnMic(AccountManager.newInstance().getLoginUid())) {
                        VoiceRoomSockectMgr.getInstance().sendSokectDateOtherData(((BaseRoomActivity)mContext).mRoomId, info.getUid(),position);
                        return;
                    }
                    // With at least one ticket and the saved tips flag set, the popup is skipped
                    // and one ticket is spent before inviting.
                    if (((BaseRoomActivity) mContext).mInviteGameCount > 0 && SpApi.getPlayTikectTipsAgain()) {
                        //直接弹出确认框
                        decreseAndPlay(info,position);
                    } else {
                        // Otherwise the ticket popup offers three choices, reported back as the
                        // type strings below, and the current ticket and coin counts are passed in
                        // for display.
                        TicketPopouWindow ticketPopouWindow = new TicketPopouWindow(mContext, true, String.valueOf(info.getUid()), ((BaseRoomActivity) mContext).mInviteGameCount, ((BaseRoomActivity) mContext).mMagicCoinCount, new ITicketDialogListener() {
                            @Override
                            public void setOnCliceSure(String type) {
                                // The ad choice only records an event, tells the source activity
                                // name to AdMgr and shows the ad for that placement. No ticket is
                                // changed and no invitation is sent on this path.
                                if ("ticket_type_ad".equals(type)) {
                                    UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ticket_ad_play_ad);
                                    ToastUtils.showToast("视频加载中，看完即可得券");
                                    AdMgr.getInstance().setSrcActivityName(BaseRoomActivity.class.getSimpleName());
                                    SGAdsProxy.getSGAdsProxy().showAd("ruchangjuan001", null);
                                } else if ("ticket_type_pay".equals(type)) {
                                    UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ticket_ad_play_pay);
                                    // With zero coins the buy-coin popup opens. Otherwise the pay
                                    // path makes two server calls in order: updateTicket(1, 1)
                                    // obtains a ticket, and only its success runs decreseAndPlay,
                                    // which spends one and invites.
                                    if (((BaseRoomActivity) mContext).mMagicCoinCount == 0) {
                                        BuyCoinPopouWindow buyCoinPopouWindow = new BuyCoinPopouWindow(mContext);
                                        buyCoinPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                        buyCoinPopouWindow.showPayItemView(mContext.getWindow().getDecorView(), (int) ((BaseRoomActivity) mContext).mMagicCoinCount, 0);
                                        UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.room_double_add_money);
                                    } else {
                                        updateTicket(1, 1, new IListener() {
                                            @SuppressLint("CheckResult")
                                            @Override
                                            public void success() {
                                                decreseAndPlay(info, position);
                                            }
                                        });
                                    }
                                } else if ("ticket_type_play".equals(type)) {
                                    // Spends an owned ticket and invites, with no purchase step.
                                    decreseAndPlay(info, position);
                                }
                            }
                        });
                        ticketPopouWindow.setRoomId(mRoomId);
                        // Destroys the popup when it is dismissed, whichever choice closed it.
                        ticketPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ticketPopouWindow.onDestroy();
                            }
                        });
                        ticketPopouWindow.showPopouWindow(mContext.getWindow().getDecorView());
                    }
                }
            }
        });

        viewHolder.itemMikeHeadImg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // An empty head image is treated as an empty seat. The room owner gets the
                // friend-invite flow instead of taking the seat.
                if (TextUtils.isEmpty(info.getHead_image())) {
                    if (AccountManager.newInstance().getLoginUid().equals(ownerId)) {
                        ((BaseRoomActivity) mContext).inviteFriend();
                    } else {
                        // A viewer already on a mic cannot take a second seat.
                        if (((BaseRoomActivity) mContext).isOnMic(AccountManager.newInstance().getLoginUid())) {
                            ToastUtils.showToast(mContext.getString(R.string.voice_on_mai));
                            return;
                        }
                        // In double rooms the host cannot take a guest seat; everyone else picks a
                        // game first, passing flag 1 and the position so the chooser can take that
                        // seat.
                        if (mContext instanceof VoiceDoubleRoomActivity) { //双人房点空位上麦
                            if (((BaseRoomActivity) mContext).isHost()) {
                                ToastUtils.showToast(mContext.getString(R.string.voice_on_mai));
                                return;
                            }else {
                                //上麦
                                VoiceRoomUtils.showChooseGameDialog(mContext,((BaseRoomActivity) mContext).mRoomId,1,position);
                            }
                        }else {
                            // Other rooms request the seat at once: CMD_PLF_AC_MIKE_REQ with
                            // arguments 0 and 0, the room id and the position.
                            VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ.getNumber(), 0, 0, ((BaseRoomActivity)mContext).mRoomId,position);
                        }
                    }
                } else {
                    // An occupied seat opens the popularity popup for that user. The protobuf only
                    // gathers the head, sex, uid and name, and the popup receives the uid as a
                    // string.
                    Common.PkPlayerInfo pkInfo = Common.PkPlayerInfo.newBuilder().setHeadImage(info.getHead_image())
                            .setSex(info.getSex())
                            .setUid(info.getUid())
                            .setName(info.getName())
                            .build();

                    PopularityPopouWindow popouWindow;
                    if (mContext instanceof VoiceRoomActivity) {
                        popouWindow = new PopularityPopouWindow(mContext, pkInfo.getUid() + "");
                    } else {
                        popouWindow = new PopularityPopouWindow(mContext, pkInfo.getUid() + "");
                    }
                    popouWindow.setGiftScene(mGiftScene);
                    popouWindow.setRoomId(mRoomId);
                    popouWindow.showPopouWindow(mContext.getWindow().getDecorView());
                }
            }
        });
        if (info.getState() == 0) { // 麦位开
            viewHolder.itemMikeIv.setVisibility(View.VISIBLE);
            viewHolder.itemMikeIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.voice_room_female_open_mai));
        } else if (info.getState() == 1) {//麦位关
            viewHolder.itemMikeIv.setVisibility(View.VISIBLE);
            viewHolder.itemMikeIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.voice_room_female_close_mai));
        } else { // 开闭麦被关闭
            viewHolder.itemMikeIv.setVisibility(View.GONE);
        }
        viewHolder.itemMikeIv.setVisibility(View.GONE);
        // Position 0 is treated as the room owner's seat: its badge shows in every room type
        // except double rooms, and it never shows ready or playing icons.
        if (position == 0) {//房主
            viewHolder.itemOwner.setVisibility(VOICE_TYPE_DOUBLE.equals(((BaseRoomActivity) mContext).mRoomType) ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.itemOwner.setVisibility(View.GONE);
            // The ready icon is reset before the checks. Playing is checked last, so it wins when
            // both flags are 1: ready 1 with playing 1 shows the playing image.
            viewHolder.itemReadyGameIv.setVisibility(View.GONE);
            if (info.getReadyGame() == 1) {// 准备
                viewHolder.itemReadyGameIv.setVisibility(View.VISIBLE);
                viewHolder.itemReadyGameIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.voice_gametype_ready));
            }
            if (info.getPlayGameStatus() == 1) {//游戏中
                viewHolder.itemReadyGameIv.setVisibility(View.VISIBLE);
                viewHolder.itemReadyGameIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.voice_gametype_playing));
            }
        }
        return convertView;
    }


    /**
     * 少游戏券，并约他
     *
     * @param info
     */
    private void decreseAndPlay(VoiceRoomBean info, int position) {
        // Type 2 with count 1 spends one ticket. The invitation is sent only from the success
        // callback, so a failed spend shows the server message and sends nothing.
        updateTicket(2, 1, new IListener() {
            @SuppressLint("CheckResult")
            @Override
            public void success() {
                VoiceRoomSockectMgr.getInstance().sendSokectDateOtherData(((BaseRoomActivity)mContext).mRoomId, info.getUid(), position);
            }
        });
    }

    /**
     * Replaces every seat and redraws the grid; positions held by other methods refer to the new
     * order afterwards.
     */
    public void setData(List<VoiceRoomBean> list) {
        mMikeVoiceRoomList.clear();
        mMikeVoiceRoomList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Needed before empty-seat taps can route the owner to inviteFriend.
     */
    public void setOwner(String uid) {
        ownerId = uid;
    }

    public void updateSingleData(GridView mGridView, int position) {
        // position is used as an index among the grid's visible children, so it matches the seat
        // only while the first visible cell is seat 0. An index past the last visible child gives
        // null and nothing animates.
        View view = mGridView.getChildAt(position);
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.itemWaveMic.startRippleAnimation();
        }
    }

    /**
     * 移除倒计时的Timer
     */
    public void removeCountDownTime() {
        // Cancels every countdown and removes it through the iterator, which avoids
        // ConcurrentModificationException from removing during iteration.
        Iterator<Map.Entry<String, CountDownTextView>> iterator = mHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CountDownTextView> entry = iterator.next();
            LogUtils.i("multi_mai", "adapter,removeCountDownTime,key=" + entry.getKey());
            entry.getValue().cancel();
            iterator.remove();
        }
        // Logs any entries still left after the clearing loop; an empty map logs nothing.
        Iterator<Map.Entry<String, CountDownTextView>> iterator1 = mHashMap.entrySet().iterator();
        while (iterator1.hasNext()) {
            LogUtils.i("multi_mai", "adapter,removeCountDownTime,不打印说明移除完了result,=" + iterator1.next().getKey());
        }
    }

    /**
     * 移除非法的计时器
     */
    private void removeIllegalCountDownTimer() {
        // Keeps only countdowns whose uid the activity still reports as on a mic; every other
        // entry is cancelled and removed.
        Iterator<Map.Entry<String, CountDownTextView>> iterator = mHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CountDownTextView> entry = iterator.next();
            if (!((BaseRoomActivity) mContext).inMai(entry.getKey())) {
                LogUtils.i("multi_mai", "adapter,removeIllegalCountDownTimer,key=" + entry.getKey());
                entry.getValue().cancel();
                iterator.remove();
            }
        }
    }

    /**
     * 点击确定游戏后，修改发布者头像的游戏发布布局
     *
     * @param gridView
     * @param position
     */
    public void updateSingleDataForCountDownUI(GridView gridView, int position, VoiceRoomBean info) {
        // Looks up the visible child at position, as updateSingleData does. A missing child skips
        // the update, and any failure inside is caught and logged rather than thrown to the
        // caller.
        View view = gridView.getChildAt(position);
        LogUtils.e("multi_mai", view + "更新倒计时-updateSingleDataForCountDownUI=" + position);
        if (view != null) {
            try {
                ViewHolder holder = (ViewHolder) view.getTag();
                // The host sees a clock styled by the seat user's sex: sex 1 gives the male clock
                // and a blue play text, anything else the female clock and a pink one.
                if (((BaseRoomActivity) mContext).isHost()) {
                    //房主
                    holder.itemRlDatePlayContainer.setBackgroundResource(R.drawable.shape_voice_godness);
                    holder.tv_date_other.setVisibility(View.GONE);
                    holder.iv_clock.setVisibility(View.VISIBLE);
                    if (info.getSex()==1){
                        holder.itemDatePlay.setTextColor(Color.parseColor("#32B8FD"));
                        holder.iv_clock.setImageResource(R.drawable.voice_clock_male);
                    }else {
                        holder.itemDatePlay.setTextColor(Color.parseColor("#FE4DBB"));
                        holder.iv_clock.setImageResource(R.drawable.voice_clock_female);
                    }
                    LogUtils.i("multi_mai", "updateSingleDataForCountDownUI=god/mike");
                } else {
                    LogUtils.i("multi_mai", "updateSingleDataForCountDownUI=god/mike=god/mike no ");
                    //观众
                    if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(info.getUid()))) {//主播自己
                        holder.itemRlDatePlayContainer.setBackgroundResource(info.getSex() == 1 ? R.drawable.shape_voice_req_mike_order_bg_male : R.drawable.shape_voice_req_mike_order_bg_female);
                        holder.tv_date_other.setVisibility(View.GONE);
                        holder.iv_clock.setVisibility(View.VISIBLE);
                        holder.iv_clock.setImageResource(info.getSex() == 1 ? R.drawable.voice_room_clock_male : R.drawable.voice_room_clock_female);
                    } else {//其他主播
                        // Other viewers get the invite button with white play text.
                        holder.itemRlDatePlayContainer.setBackgroundResource(info.getSex() == 1 ? R.drawable.shape_voice_mike_date_male_bg : R.drawable.shape_voice_mike_date_female_bg);
                        holder.tv_date_other.setText("约TA");
                        holder.tv_date_other.setVisibility(View.VISIBLE);
                        holder.iv_clock.setVisibility(View.GONE);
                        holder.itemDatePlay.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("multi_mai", "updateSingleDataForCountDownUI=error " + e.getMessage());
            }
        }
    }

    /**
     * info must be non-null in both branches, since startHead and the uid comparison read it.
     */
    public void updateSingleDataForCountDownTime(boolean inProgress, final GridView gridView, final int position, int time, Common.PkPlayerInfo info) {
        View view = gridView.getChildAt(position);
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // The in-progress branch hides the name and date views and plays the entry animation,
            // which puts them back when it ends.
            if (inProgress) {
                // 这个就是点游戏后的再次请求麦流程；
                holder.itemPersonName.setVisibility(View.INVISIBLE);
                holder.itemRlDatePlayContainer.setVisibility(View.INVISIBLE);
                holder.itemDatePlay.setVisibility(View.INVISIBLE);
                startHead(holder, holder.itemMikeHeadImg, holder.lottieAnimationViewNewMan, info, position);

            } else {

                holder.itemPersonName.setVisibility(View.VISIBLE);
                // The invite button stays hidden on the viewer's own seat and shows on everyone
                // else's.
                holder.itemRlDatePlayContainer.setVisibility(AccountManager.newInstance().getLoginUid().equals(String.valueOf(info.getUid())) ? View.INVISIBLE : View.VISIBLE);
                holder.tv_date_other.setVisibility(View.VISIBLE);
                holder.iv_clock.setVisibility(View.GONE);
                holder.tv_date_other.setText("约TA");
            }
        }
    }

    /**
     * The most recent startHead set. Each call replaces the reference, and an earlier set keeps
     * running on its own view.
     */
    private AnimatorSet animatorSet;

    private void startCountDown(int time, Common.PkPlayerInfo info, ViewHolder holder) {

        // Puts the date container into its invite state: invite text shown, clock and play text
        // gone.
        holder.tv_date_other.setVisibility(View.VISIBLE);
        holder.itemRlDatePlayContainer.setVisibility(View.VISIBLE);
        holder.iv_clock.setVisibility(View.GONE);
        holder.itemDatePlay.setVisibility(View.GONE);
        holder.tv_date_other.setText("约TA");
    }

    /**
     * Cancels and forgets the countdown for one uid; a uid with no entry is ignored.
     */
    public void resetTimer(String uid) {
        if (mHashMap.containsKey(uid)) {
            mHashMap.get(uid).cancel();
            mHashMap.remove(uid);
        }
    }

    /**
     * Views cached per cell in its tag. Methods that reach a cell through GridView.getChildAt cast
     * the tag back to this type.
     */
    public class ViewHolder {
        NetworkImageView itemMikeHeadImg;
        ImageView itemMikeIv;
        ImageView itemReadyGameIv;
        ImageView itemOwner;
        WaveMic itemWaveMic;
        TextView itemPersonName;
        TextView itemFansValue;
        RelativeLayout itemRlDatePlayContainer;
        RelativeLayout itemRlGameNameContainer;
        LinearLayout itemLlNameContainer;
        TextView itemDatePlay;
        TextView tv_date_other;
        ImageView iv_clock;
        TextView itemGamename;
        public ImageView ivAnimateResult;
        ImageView ivHeadWear;
        public LottieAnimationView lottie;
        public ImageView tigerOne;
        public ImageView tigerTwo;
        public ImageView tigerThree;
        /**
         * Gate for room emoji on this cell. startRoomEmoji sets it false when playback begins and
         * the Lottie end callback sets it true again, so emoji arriving meanwhile are dropped.
         */
        public boolean canStart = true;
        public ImageView iv_headframe;
        private LottieAnimationView lottieAnimationViewNewMan;
        public LinearLayout ll;
    }


    /**
     * Scales the head from 0.5 up to 1, down to 0.8 and back to 1 on both axes together over 800
     * ms with an accelerating curve. When that ends it plays the entry Lottie, and when the Lottie
     * ends it restores the name and date views.
     */
    private void startHead(ViewHolder vHolder, View view, LottieAnimationView lottieAnimationViewNewMan, Common.PkPlayerInfo info, int pos) {
        animatorSet = new AnimatorSet();
        ObjectAnimator scalex = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1, 0.8f, 1f);

        ObjectAnimator scaley = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1, 0.8f, 1f);
        animatorSet.playTogether(scalex, scaley);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(800);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAnimationViewNewMan.setVisibility(View.VISIBLE);
                lottieAnimationViewNewMan.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        lottieAnimationViewNewMan.setVisibility(View.GONE);
                        vHolder.itemPersonName.setVisibility(View.VISIBLE);
                        // Occupancy is checked again when the Lottie ends because setData may have
                        // emptied the seat during the animation. The button shows only for an
                        // occupied seat that is not the viewer's own.
                        if (isInMic(pos) && !AccountManager.newInstance().getLoginUid().equals(String.valueOf(info.getUid()))) {
                            vHolder.itemRlDatePlayContainer.setVisibility(View.VISIBLE);
                        }else {
                            vHolder.itemRlDatePlayContainer.setVisibility(View.INVISIBLE);
                        }
                        vHolder.tv_date_other.setText("约TA");
                        vHolder.iv_clock.setVisibility(View.GONE);
                    }
                });
               lottieAnimationViewNewMan.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * i selects the operation: success toasts the granted ticket for 1, and for 2 toasts the spend
     * only while the tips flag is set. On error only the server message is shown (a null message
     * prints as "null") and the listener is never called.
     */
    public void updateTicket(int i, int count, IListener listener) {
        //获取券
        VoiceRoomManager.newInstance().updateTicket(i, count, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String response) {
                LogUtils.i("multi_mai", "语音房，updateTicket-" + response);

                if (i == 1) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.ticket_get));
                } else if (i == 2) {
                    if (SpApi.getPlayTikectTipsAgain()) {
                        ToastUtils.showToast("约玩成功，畅玩券-1");
                    }
                }
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.i("multi_mai", "语音房，updateTicket,onRequestError-" + message);
                ToastUtils.showToast(message + "");
            }
        });
    }

    public void startRoomEmoji(GridView mGvGameUpMai, int position, AnimationStartListener listener, ChatLog.RoomEmoji roomEmoji) {
        try {
            //仅仅再语音房中可以生效
            if (!SpApi.getBooleanByKey(mContext, "isVoiceActivity", false)) {
                return;
            }
            View view = mGvGameUpMai.getChildAt(position);
            //同一个麦序只能播放当前的动画
            Random random = new Random();
            //1~6的随机产生个数
            final int ran = random.nextInt(6) + 1;
            if (view != null) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // A previous dice result is hidden even when the new emoji is rejected below.
                viewHolder.ivAnimateResult.setVisibility(View.GONE);
                if (!viewHolder.canStart) {
                    return;
                }
                viewHolder.canStart = false;
                viewHolder.lottie.setVisibility(View.VISIBLE);
                // Assets are found by emoji id: id 3 loads images from lottie/emoji_3/images and
                // the animation from lottie/emoji_3/data.json.
                String imageAssetsFolder = "lottie/emoji_" + roomEmoji.getId() + "/images";
                String json = "lottie/emoji_" + roomEmoji.getId() + "/data.json";
                viewHolder.lottie.setImageAssetsFolder(imageAssetsFolder);
                viewHolder.lottie.setAnimation(json);
                // Every type except 2 reports ran at once; type 2 reports its own three digits
                // from setTigerNum, and only when the value arrived empty.
                if (listener != null && roomEmoji.getType() != 2) {
                    ChatLog.RoomEmoji.Builder builder = ChatLog.RoomEmoji.newBuilder();
                    builder.setId(roomEmoji.getId());
                    builder.setValue(ran + "");
                    builder.setType(roomEmoji.getType());
                    listener.onAnimationStart(builder.build());
                }
                if (roomEmoji.getType() == 2) {
                    //处理老虎机的数据
                    setTigerNum(viewHolder.tigerOne, viewHolder.tigerTwo, viewHolder.tigerThree, roomEmoji, listener);
                }
                // The cell's Lottie view is reused, so earlier listeners are removed first;
                // otherwise an old handler would also fire when this animation ends.
                viewHolder.lottie.removeAllAnimatorListeners();
                viewHolder.lottie.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // For the slot machine, the reel row shows with each reel hidden, then the
                        // reels slide in one after another at 1003, 1100 and 1200 ms after the
                        // Lottie starts.
                        if (roomEmoji.getType() == 2) {
                            ViewHolder vHolder = viewHolder;
                            vHolder.ll.setVisibility(View.VISIBLE);
                            vHolder.tigerOne.setVisibility(View.GONE);
                            vHolder.tigerTwo.setVisibility(View.GONE);
                            vHolder.tigerThree.setVisibility(View.GONE);
                            vHolder.lottie.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startTranslate(vHolder.tigerOne);
                                }
                            }, 1003);
                            vHolder.lottie.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startTranslate(vHolder.tigerTwo);
                                }
                            }, 1100);
                            vHolder.lottie.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startTranslate(vHolder.tigerThree);
                                }
                            }, 1200);
                        } else {
                            viewHolder.ll.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Re-opens the cell for the next emoji as soon as the Lottie ends, even
                        // though result images may still be on screen.
                        viewHolder.canStart = true;
                        //骰子 显示结果
                        if (roomEmoji.getType() == 1) {
                            viewHolder.ivAnimateResult.setVisibility(View.VISIBLE);
                            // The received value wins when it parses within 1..6; otherwise the
                            // locally rolled ran is shown. A value of "4" shows the four. The
                            // result image hides itself 2000 ms later.
                            viewHolder.ivAnimateResult.setImageResource(getDiceImg(SafeParseUtils.parseInt(roomEmoji.getValue()) > 0 && SafeParseUtils.parseInt(roomEmoji.getValue()) <= 6 ? SafeParseUtils.parseInt(roomEmoji.getValue()) : ran));
                            viewHolder.lottie.setVisibility(View.GONE);
                            viewHolder.ll.setVisibility(View.GONE);
                            viewHolder.ivAnimateResult.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.ivAnimateResult.setVisibility(View.GONE);
                                }
                            }, 2000);
                        } else if (roomEmoji.getType() == 2) {
                            // The reels stay visible for 2000 ms after the Lottie ends, then the
                            // Lottie and the reel row are hidden together.
                            viewHolder.ivAnimateResult.setVisibility(View.GONE);
                            //动画完全结束后延迟两秒消失
                            viewHolder.ll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.lottie.setVisibility(View.GONE);
                                    viewHolder.ll.setVisibility(View.GONE);
                                }
                            }, 2000);

                        } else {

                            // Emoji without a result view are cleared as soon as they end.
                            viewHolder.ll.setVisibility(View.GONE);
                            viewHolder.lottie.setVisibility(View.GONE);
                            viewHolder.ivAnimateResult.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                viewHolder.lottie.playAnimation();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据接收到的结果 显示3个数字
     *
     * @param tigerOne
     * @param tigerTwo
     * @param tigerThree
     * @param roomEmoji
     * @param listener
     */
    private void setTigerNum(ImageView tigerOne, ImageView tigerTwo, ImageView tigerThree, ChatLog.RoomEmoji roomEmoji, AnimationStartListener listener) {
        // An empty value means this device produces the result. Each reel gets a digit from
        // RandomUtils.nextInt(0, 10) and the drawable named ti_ plus that digit. The digits are
        // joined, for example "507", and sent to the listener.
        if (TextUtils.isEmpty(roomEmoji.getValue())) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                //老虎机的值0~9
                int value = RandomUtils.nextInt(0, 10);
                String word = "ti_" + value;
                stringBuilder.append(value);
                // getIdentifier looks the drawable up by name at runtime and returns 0 when no
                // resource has that name.
                int identifier = mContext.getResources().getIdentifier(word, "drawable", mContext.getPackageName());
                if (i == 0) {
                    tigerOne.setImageResource(identifier);
                } else if (i == 1) {
                    tigerTwo.setImageResource(identifier);
                } else {
                    tigerThree.setImageResource(identifier);
                }
            }
            //回传随机生成的老虎机结果
            if (listener != null) {
                ChatLog.RoomEmoji.Builder builder = ChatLog.RoomEmoji.newBuilder();
                builder.setId(roomEmoji.getId());
                builder.setValue(stringBuilder.toString());
                builder.setType(roomEmoji.getType());
                listener.onAnimationStart(builder.build());
            }
        } else {
            String value = roomEmoji.getValue();
            // A received value must be exactly three characters; "507" maps each reel to ti_5,
            // ti_0 and ti_7. Any other length leaves the reels showing their previous images.
            if (value.length() == 3) {
                for (int i = 0; i < 3; i++) {
                    String word = "ti_" + value.charAt(i);
                    int identifier = mContext.getResources().getIdentifier(word, "drawable", mContext.getPackageName());
                    if (i == 0) {
                        tigerOne.setImageResource(identifier);
                    } else if (i == 1) {
                        tigerTwo.setImageResource(identifier);
                    } else {
                        tigerThree.setImageResource(identifier);
                    }
                }
            }
        }


    }

    /*根据值去拿图片*/
    private int getDiceImg(int value) {
        // Maps face 1 to 6 onto index value - 1, so 4 selects dice_dice_4. Values outside 1 to 6
        // throw ArrayIndexOutOfBoundsException, so callers must pass a checked face.
        int[] img = {R.drawable.dice_dice_1, R.drawable.dice_dice_2, R.drawable.dice_dice_3, R.drawable.dice_dice_4, R.drawable.dice_dice_5, R.drawable.dice_dice_6};
        return img[value - 1];
    }

    /*老虎机向上位移的动画*/
    private void startTranslate(View view) {
        // Animates translationY from 0 to 20 dp converted to pixels over 1000 ms; a positive
        // translationY moves the view down by that distance.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, ScreenUtils.dip2px(mContext, 20));
        translationYAnimator.setDuration(1000);
        translationYAnimator.setTarget(view);
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The reel becomes visible only when its slide starts, so the staggered delays in
                // startRoomEmoji reveal the reels one by one.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationYAnimator.start();
    }

    private boolean isInMic(int position){
        boolean isInmic = false;
        // Bounds-checked so a position from a shorter, newer list returns false instead of
        // throwing: with 4 seats, position 5 gives false, and an existing seat with uid 0 also
        // gives false.
        if (mMikeVoiceRoomList.size()>position&&mMikeVoiceRoomList.get(position)!=null && mMikeVoiceRoomList.get(position).getUid()!=0){
            isInmic = true;
        }
        return isInmic;
    }

}
