/*
 * Renders a voice room's chat log in a RecyclerView, turning each MessageBean into either a normal
 * chat or event row or a guide card. getItemViewType picks the holder, and each holder's setupView
 * reads the bean at the bound position, resets the recycled views and builds styled text through
 * handleContent, handleGift and handleEmoji. Clickable names in that text open a user popup
 * through MyclickSpan. The hosting Activity is cast to BaseRoomActivity for host status, owner id,
 * room type and mic or member checks, so it must be one. The shared color field is written on
 * every normal-row bind and read later when spans are built and drawn.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.PopularityPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.SendLoveDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SpanUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.LastLineNoSpaceTextView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IChatAdapterListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * Keeps its own copy of the message beans; callers change what is shown only through the
 * constructors and setData.
 */
public class VoiceRoomChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned list, filled by copying the caller's elements, so later edits to the caller's list are
     * not seen until setData is called.
     */
    private List<MessageBean> messageBeanList = new ArrayList<>();
    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder; a bean whose
     * getViewType() is 1 becomes VIEW_TYPE_GUIDE.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_GUIDE = 2;

    /**
     * Bean type strings for guide content. The guide holder's switch handles FOCUS, SEND_LOVE,
     * THEME and INVITE; WELCOM and TASK are also checked inside normal rows.
     */
    public static final String GUIDE_TYPE_FOCUS = "guide_type_focus";
    public static final String GUIDE_TYPE_WELCOM = "guide_type_welcom";
    public static final String GUIDE_TYPE_SEND_LOVE = "guide_type_send_love";
    public static final String GUIDE_TYPE_TASK = "guide_type_task";
    public static final String GUIDE_TYPE_THEME = "guide_type_theme";
    public static final String GUIDE_TYPE_INVITE = "guide_type_invite";
    /**
     * Name and highlight colour for the current room style. It is chosen on each normal-row bind
     * from the Activity class and read by handleContent and MyclickSpan.updateDrawState, so it
     * must be set before those run.
     */
    private int color;

    protected final LayoutInflater inflater;
    protected Activity context;
    protected String mRoomId;

    private int mGiftScene;
    private IChatAdapterListener listener;

    /**
     * Copies the given beans into the adapter's list and leaves listener null, so taps on theme
     * and invite guide cards do nothing with this form.
     */
    public VoiceRoomChatAdapter(Activity context, List<MessageBean> messageBeanList, String roomId, int giftScene) {
        this.context = context;
        inflater = context.getLayoutInflater();
        this.messageBeanList.clear();
        this.messageBeanList.addAll(messageBeanList);
        this.mRoomId = roomId;
        mGiftScene = giftScene;
    }

    /**
     * Same as the four-argument form, but keeps a listener that receives onClickEdit and
     * onClickInvite from theme and invite guide cards.
     */
    public VoiceRoomChatAdapter(Activity context, List<MessageBean> messageBeanList, String roomId, int giftScene, IChatAdapterListener l) {
        this.context = context;
        inflater = context.getLayoutInflater();
        this.messageBeanList.clear();
        this.messageBeanList.addAll(messageBeanList);
        this.mRoomId = roomId;
        mGiftScene = giftScene;
        listener = l;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the fixed room title row, whatever bean sits there;
        // MyViewHolder.setupView draws it from a string resource.
        if (position == 0) {
            return VIEW_TYPE_NORMAL;
        }
        // Only getViewType() == 1 selects the guide layout; any other value, such as 0 or 2, gives
        // a normal row.
        return messageBeanList.get(position).getViewType() == 1 ? VIEW_TYPE_GUIDE : VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType can return.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.msg_item_layout, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == VIEW_TYPE_GUIDE) {
            View view = inflater.inflate(R.layout.msg_guide_item_layout, parent, false);
            holder = new GuideViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which always matches the layout chosen in
        // onCreateViewHolder for that view type.
        if (holder instanceof GuideViewHolder) {
            GuideViewHolder mViewHolder = (GuideViewHolder) holder;
            mViewHolder.setupView(mViewHolder, position);
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder mViewHolder = (MyViewHolder) holder;
            mViewHolder.setupView(mViewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    /**
     * Holder for the normal layout: avatar, name, host action button (mTvPermission), system text,
     * notice text and the three-slot mLlTiger row used by one emoji type.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvPermission;
        private NetworkImageView mIvUserAvator;
        private final View relaRoot;
        private TextView mTvSys;
        private TextView mTvNotice;
        private LinearLayout mLlTiger;
        private TextView mTvTigerOne;
        private TextView mTvTigerTwo;
        private TextView mTvTigerThree;

        public MyViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.item_tv_name);
            mTvPermission = (TextView) view.findViewById(R.id.item_tv_host_permission);
            mIvUserAvator = (NetworkImageView) view.findViewById(R.id.item_iv_chat);
            relaRoot = view.findViewById(R.id.rela_root);
            mTvSys = (TextView) view.findViewById(R.id.item_tv_sys);
            mTvNotice = (TextView) view.findViewById(R.id.item_tv_notice);
            mLlTiger = (LinearLayout) view.findViewById(R.id.ll_tiger);
            mTvTigerOne = (TextView) view.findViewById(R.id.tiger_one);
            mTvTigerTwo = (TextView) view.findViewById(R.id.tiger_two);
            mTvTigerThree = (TextView) view.findViewById(R.id.tiger_three);
        }

        /**
         * Rebuilds the whole row from the bean on each bind, because recycled views keep their
         * earlier visibility, text and listeners. The order is: style, then the title row at 0,
         * then the notice-style events, then user rows split into host and guest, and finally
         * listeners that act on the same bean.
         */
        private void setupView(MyViewHolder mViewHolderTemp, final int position) {
            final MessageBean bean = messageBeanList.get(position);
            // Hidden by default on every bind; only handleEmoji with emoji type 2 shows it again.
            mViewHolderTemp.mLlTiger.setVisibility(View.GONE);
            // Private hut and double room screens get the room background and grey names. Every
            // other Activity gets the party background and yellow names.
            if (context instanceof PrivateHutActivity || context instanceof VoiceDoubleRoomActivity) {
                color = context.getResources().getColor(R.color.color_9F9DAC);
                mViewHolderTemp.relaRoot.setBackgroundResource(R.drawable.shape_voice_room_normal_bg);
            } else {
                mViewHolderTemp.relaRoot.setBackgroundResource(R.drawable.shape_voice_party_normal_bg);
                color = context.getResources().getColor(R.color.color_FFD17F);
            }
            // The title row hides every user view and shows only the notice text, in a fixed
            // colour.
            if (position == 0) {
                mViewHolderTemp.mIvUserAvator.setVisibility(View.GONE);
                mViewHolderTemp.mTvName.setVisibility(View.GONE);
                mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                mViewHolderTemp.mTvSys.setVisibility(View.GONE);
                mViewHolderTemp.mTvNotice.setTextColor(Color.parseColor("#FED68E"));
                mViewHolderTemp.mTvNotice.setText(context.getString(R.string.voice_room_title));
                mViewHolderTemp.mTvNotice.setVisibility(View.VISIBLE);
            } else {
                // These three event types render as a notice line with no avatar, name or button.
                // The text comes from the bean's message and may be replaced below by an emoji or
                // gift line.
                if (bean.getType().equals("type_event_auto_change_type") || bean.getType().equals("type_event_auto_change_owner") || bean.getType().equals("type_event_start_game")) {
                    mViewHolderTemp.mIvUserAvator.setVisibility(View.GONE);
                    mViewHolderTemp.mTvName.setVisibility(View.GONE);
                    mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                    mViewHolderTemp.mTvSys.setVisibility(View.GONE);
                    mViewHolderTemp.mTvNotice.setTextColor(Color.parseColor("#FED68E"));
                    // The message is parsed as HTML, so markup inside it is rendered as styled
                    // text rather than shown literally.
                    mViewHolderTemp.mTvNotice.setText(Html.fromHtml(bean.getMessage()));
                    mViewHolderTemp.mTvNotice.setVisibility(View.VISIBLE);
                    // A type-4 emoji replaces the HTML text with "<user> 给 <target> 发射了" plus the
                    // love_num image and the count. With no emoji but a target uid, handleGift
                    // replaces the text with a gift line instead.
                    if (bean.getRoomEmoji() != null && bean.getRoomEmoji().getType() == 4) {
                        mViewHolderTemp.mTvNotice.setTextColor(Color.parseColor("#FFFFFF"));
                        handleEmoji(bean.getRoomEmoji(), bean.getTargetName(), mViewHolderTemp.mTvNotice, mViewHolderTemp, bean.getUserName(), bean.getAccount(), bean.getTargetUid());
                    } else if (bean.getRoomEmoji() == null && !TextUtils.isEmpty(bean.getTargetUid())) {
                        handleGift(bean.getTargetName(), mViewHolderTemp.mTvNotice, bean.getUserName(), bean.getAccount(), bean.getTargetUid(), bean.getMessage());
                    }

                } else {
                    mViewHolderTemp.mTvNotice.setVisibility(View.GONE);
                    mViewHolderTemp.mTvSys.setVisibility(View.GONE);
                    // For most types handleContent later overwrites this text with the name and
                    // message spans. The plain name stays only on emoji rows; the welcome row
                    // replaces it with "房主".
                    setText(mViewHolderTemp.mTvName, bean.getUserName());
                    mViewHolderTemp.mTvName.setTextColor(color);
                    mViewHolderTemp.mIvUserAvator.setImageWithUrl(bean.getUserHead(), R.drawable.head_logol);
                    // Hosts get actionable buttons in mTvPermission; guests never do.
                    if (((BaseRoomActivity) context).isHost()) {
                        if (bean.getType().equals("type_event_room_enter")) {
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_enter_room), mViewHolderTemp.mTvName, bean.getAccount());
                            // The invite button appears on enter events only when mRoomType is
                            // "270"; in any other room it is hidden.
                            if ("270".equals(((BaseRoomActivity) context).mRoomType)) {
                                mViewHolderTemp.mTvPermission.setVisibility(View.VISIBLE);
                                mViewHolderTemp.mTvPermission.setText(context.getString(R.string.voice_room_auto_invite_mai));
                                mViewHolderTemp.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_invite_bg);
                            } else {
                                mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                            }
                        } else if (bean.getType().equals("type_event_room_exit")) {
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_exit_room), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_mai_request")) {
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_request_mai), mViewHolderTemp.mTvName, bean.getAccount());
                            mViewHolderTemp.mTvPermission.setVisibility(View.VISIBLE);
                            mViewHolderTemp.mTvPermission.setText(context.getString(R.string.voice_room_auto_accept_mai));
                            mViewHolderTemp.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_accept_bg);
                        } else if (bean.getType().equals("type_event_mai_success")) {
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_success_mai), mViewHolderTemp.mTvName, bean.getAccount());
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                        } else if (bean.getType().equals("type_event_mai_leave")) {
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_leave_mai), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_mai_force_leave")) {
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_force_leave_mai), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_room_force_exit")) {
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_force_exit_room), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_room_setting_private")) {
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_setting_private_room), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_room_emoji")) {
                            handleEmoji(bean.getRoomEmoji(), bean.getTargetName(), mViewHolderTemp.mTvSys, mViewHolderTemp, "", "", "");
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                        } else {
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                            handleContent(bean.getUserName(), bean.getMessage(), mViewHolderTemp.mTvName, bean.getAccount());
                        }
                        // Rows about the room owner never show an action button, whatever the
                        // branch above set.
                        if (bean.getAccount().equals(String.valueOf(((BaseRoomActivity) context).mOwnerId))) {
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                        }
                    } else {
                        // Guests see the same texts as hosts for these events, but the button is
                        // always hidden.
                        mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                        if (bean.getType().equals("type_event_room_enter")) {
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_enter_room), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_room_exit")) {
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_exit_room), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_mai_request")) {
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_request_mai), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_mai_success")) {
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_success_mai), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_mai_leave")) {
                            handleContent(bean.getUserName(), context.getString(R.string.voice_room_auto_leave_mai), mViewHolderTemp.mTvName, bean.getAccount());
                        } else if (bean.getType().equals("type_event_room_emoji")) {
                            handleEmoji(bean.getRoomEmoji(), bean.getTargetName(), mViewHolderTemp.mTvSys, mViewHolderTemp, "", "", "");
                        } else if (bean.getType().equals(GUIDE_TYPE_WELCOM)) {
                            mViewHolderTemp.mIvUserAvator.setVisibility(View.VISIBLE);
                            mViewHolderTemp.mTvPermission.setVisibility(View.GONE);
                            mViewHolderTemp.mTvSys.setVisibility(View.VISIBLE);
                            mViewHolderTemp.mTvName.setVisibility(View.VISIBLE);
                            mViewHolderTemp.mTvName.setText("房主");
                            mViewHolderTemp.mTvSys.setText(bean.getMessage());
                            mViewHolderTemp.mTvSys.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            handleContent(bean.getUserName(), bean.getMessage(), mViewHolderTemp.mTvName, bean.getAccount());
                        }
                    }
                    // The avatar is shown for every user row; the task branch below hides it
                    // again.
                    mViewHolderTemp.mIvUserAvator.setVisibility(View.VISIBLE);
                    mViewHolderTemp.mTvPermission.setTextColor(Color.parseColor("#ffffff"));
                    // A task guide turns the row into a card with a "使用" button, which opens
                    // SendLoveDialog in the listener below. Its text is the part of the message
                    // before "爱心".
                    if (bean.getType().equals(VoiceRoomChatAdapter.GUIDE_TYPE_TASK)) {
                        mViewHolderTemp.relaRoot.setBackgroundResource(R.drawable.shape_voice_party_normal_bg);
                        mViewHolderTemp.mIvUserAvator.setVisibility(View.GONE);
                        mViewHolderTemp.mTvPermission.setVisibility(View.VISIBLE);
                        mViewHolderTemp.mTvPermission.setText("使用");
                        mViewHolderTemp.mTvSys.setVisibility(View.VISIBLE);
                        mViewHolderTemp.mTvNotice.setVisibility(View.GONE);
                        mViewHolderTemp.mTvName.setVisibility(View.GONE);
                        String[] piecesTemp = new String[]{};
                        try {
                            // Example: "今日任务送3爱心" splits into ["今日任务送3"] because trailing empty
                            // strings are dropped, so piecesTemp[0] is "今日任务送3".
                            piecesTemp = bean.getMessage().split("爱心");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This gives "今日任务送3 ", then the love_num image, then " ~", with the
                        // leading text in the FED68E colour.
                        SpanUtils.with(mViewHolderTemp.mTvSys).append(piecesTemp[0] + " ").setForegroundColor(context.getResources().getColor(R.color.color_FED68E)).appendImage(context.getResources().getDrawable(R.drawable.love_num), 3).append(" " + "~").create();
                    }
                }
                // Runs for both event and user rows, so every button in a normal row ends up with
                // white text.
                mViewHolderTemp.mTvPermission.setTextColor(Color.parseColor("#ffffff"));

                // One-element array so the anonymous listeners can write the mic state. It is
                // created per bind and shared by this row's two listeners.
                final boolean[] upMai = {false};

                // An avatar tap opens the user dialog for the row's user; welcome rows use the
                // owner instead.
                mViewHolderTemp.mIvUserAvator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Welcome rows stand for the owner, so the dialog is built with mOwnerId
                        // and the on-mic flag fixed to true.
                        if (GUIDE_TYPE_WELCOM.equals(bean.getType())) {
                            Common.PkPlayerInfo pkPlayerInfo = Common.PkPlayerInfo.newBuilder().setHeadImage(bean.getUserHead()).setUid(((BaseRoomActivity) context).mOwnerId).setName(bean.getUserName()).setSex(SafeParseUtils.parseInt(bean.getSex())).build();
                            VoiceRoomUtils.showSetNameRoomDialog(context, true, true, pkPlayerInfo, mRoomId, String.valueOf(((BaseRoomActivity) context).mOwnerId), mGiftScene);
                        } else {
                            // Other rows use the bean's account as the uid. The on-mic flag comes
                            // from VoiceRoomActivity.isOnMic; if the Activity is another class,
                            // the cast throws, the exception is caught and the flag keeps its
                            // current value.
                            Common.PkPlayerInfo pkPlayerInfo = Common.PkPlayerInfo.newBuilder().setHeadImage(bean.getUserHead()).setUid(SafeParseUtils.parseInt(bean.getAccount())).setName(bean.getUserName()).setSex(SafeParseUtils.parseInt(bean.getSex())).build();
                            try {
                                upMai[0] = ((VoiceRoomActivity) context).isOnMic(bean.getAccount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            VoiceRoomUtils.showSetNameRoomDialog(context, true, upMai[0], pkPlayerInfo, mRoomId, String.valueOf(((BaseRoomActivity) context).mOwnerId), mGiftScene);
                        }
                    }
                });

                // A button tap handles the three roles the button can have: invite on enter
                // events, send-love on task cards, and accepting a mic request.
                mViewHolderTemp.mTvPermission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.i("multi_mai", "语音房，当前点击ID=" + bean.getAccount());
                        // For enter events the invite is sent first. The expiry, mic and member
                        // checks below still run for the same tap, because only the task type
                        // skips them.
                        if (bean.getType().equals("type_event_room_enter")) {
                            VoiceRoomSockectMgr.getInstance().sendSokectInviteMaiData(bean.getAccount(), mRoomId);
                        }
                        if (bean.getType().equals(VoiceRoomChatAdapter.GUIDE_TYPE_TASK)) {
                            LogUtils.i("multi_mai", "语音房,指引 发送爱心=" + bean.getAccount());
                            new SendLoveDialog(context).show();
                            UMengEventUtil.onEvent(context, UMengEventUtil.UMengEvent.room_double_main_love);
                        } else {
                            // Each successful accept marks the bean expired, so a second tap on
                            // the same request stops here with a toast.
                            if (bean.isExpire()) {
                                ToastUtils.showToast("申请已过期");
                                return;
                            }
                            try {
                                // The cast here is to BaseRoomActivity, unlike the avatar
                                // listener. If isOnMic throws, the flag keeps its earlier value.
                                upMai[0] = ((BaseRoomActivity) context).isOnMic(bean.getAccount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (upMai[0]) {
                                ToastUtils.showToast("用户已在麦上");
                                return;
                            }
                            // The request is accepted only while the user still appears in the
                            // room's full member list.
                            boolean is_exist = ((BaseRoomActivity) context).isExsistAllMember(bean.getAccount());
                            if (!is_exist) {
                                ToastUtils.showToast("用户已经离开房间");
                                return;
                            }
                            VoiceRoomSockectMgr.getInstance().sendSokectAcceptMaiData(bean.getAccount(), 0, mRoomId);
                            // The flag is set only after the accept is sent. Because it lives on
                            // the bean, it survives rebinding.
                            bean.setExpire(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holder for guide cards: an icon, a message view and an action button, reused across all
     * guide types.
     */
    class GuideViewHolder extends RecyclerView.ViewHolder {
        private final View relaRoot;
        private TextView mTvPermission;
        private NetworkImageView mIvUserAvator;
        private LastLineNoSpaceTextView mTvSys;

        public GuideViewHolder(View view) {
            super(view);
            mTvPermission = (TextView) view.findViewById(R.id.item_tv_host_permission);
            mIvUserAvator = (NetworkImageView) view.findViewById(R.id.item_iv_chat);
            relaRoot = view.findViewById(R.id.rela_root);
            mTvSys = (LastLineNoSpaceTextView) view.findViewById(R.id.item_tv_sys);
        }

        /**
         * Resets shared defaults first, then each guide type adjusts the icon and button; a type
         * outside the switch keeps the defaults. The listeners check the bean's type at tap time,
         * not at bind time.
         */
        private void setupView(final GuideViewHolder mViewHolder, final int position) {
            final MessageBean bean = messageBeanList.get(position);
            // Without this reset, a recycled card could keep the hidden button or custom icon of a
            // different guide type.
            mViewHolder.mTvPermission.setVisibility(View.VISIBLE);
            mViewHolder.mTvPermission.setTextColor(Color.parseColor("#28AFF7"));
            mViewHolder.mIvUserAvator.setVisibility(View.VISIBLE);
            mViewHolder.mTvSys.setText(bean.getMessage());
            mViewHolder.relaRoot.setBackgroundResource(R.drawable.shape_voice_room_guide_bg);
            mViewHolder.mIvUserAvator.setOval(false);
            switch (bean.getType()) {
                case GUIDE_TYPE_FOCUS:
                    // 指引关注
                    mViewHolder.mIvUserAvator.setVisibility(View.GONE);
                    // is_follow "0" means not yet followed. Any other value, including null, shows
                    // the grey followed state.
                    if ("0".equals(bean.getIs_follow())) {
                        mViewHolder.mTvPermission.setText("关注");
                        mViewHolder.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_item_guide_btn_bg);
                    } else {
                        mViewHolder.mTvPermission.setText("已关注");
                        mViewHolder.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_item_guide_btn_gray_bg);
                    }
                    break;
                case GUIDE_TYPE_SEND_LOVE:
                    // 发送爱心
                    mViewHolder.mTvPermission.setVisibility(View.GONE);
                    mViewHolder.mIvUserAvator.setImageWithUrl("", R.drawable.voice_guide_love);
                    // Formats guide_send_love with the message, then appends the love_num image
                    // and a fixed tail. The text itself acts as the button through the mTvSys
                    // listener below.
                    SpanUtils.with(mViewHolder.mTvSys).append(context.getResources().getString(R.string.guide_send_love, bean.getMessage()) + " ").setForegroundColor(GameApplication.getsInstance().getResources().getColor(R.color.color_ffffff)).appendImage(context.getResources().getDrawable(R.drawable.love_num), 3).append(" " + "。点击发射爱心试试~").create();
                    break;
                case GUIDE_TYPE_THEME:
                    // 设置房间主题
                    mViewHolder.mTvPermission.setVisibility(View.GONE);
                    mViewHolder.mIvUserAvator.setImageWithUrl("", R.drawable.voice_guide_theme);
                    break;
                case GUIDE_TYPE_INVITE:
                    // 邀请用户
                    mViewHolder.mTvPermission.setVisibility(View.GONE);
                    mViewHolder.mIvUserAvator.setImageWithUrl("", R.drawable.voice_guide_invite);
                    break;
            }

            // Only focus and welcome cards react to an icon tap, by opening the owner's user
            // dialog with the on-mic flag set to true.
            mViewHolder.mIvUserAvator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GUIDE_TYPE_FOCUS.equals(bean.getType())
                            || GUIDE_TYPE_WELCOM.equals(bean.getType())) {
                        Common.PkPlayerInfo pkPlayerInfo = Common.PkPlayerInfo.newBuilder()
                                .setHeadImage(bean.getUserHead()).setUid(((BaseRoomActivity) context).mOwnerId).setName(bean.getUserName()).setSex(SafeParseUtils.parseInt(bean.getSex())).build();
                        VoiceRoomUtils.showSetNameRoomDialog(context, true, true,
                                pkPlayerInfo, mRoomId, String.valueOf(((BaseRoomActivity) context).mOwnerId), mGiftScene);
                    }
                }
            });

            // Only focus cards react to a button tap; the button is hidden or ignored for the
            // other guide types.
            mViewHolder.mTvPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GUIDE_TYPE_FOCUS.equals(bean.getType())) {
                        LogUtils.i("multi_mai", "语音房,指引关注=" + bean.getAccount());
                        // The request is made only when the bean says not followed; otherwise a
                        // toast says the user is already followed.
                        if ("0".equals(bean.getIs_follow())) {
                            // On success the callback turns this holder's button into the grey
                            // followed state and disables it. On failure it only shows the
                            // returned message.
                            AccountManager.newInstance().removeFollows(bean.getAccount(), "3", new IAuthCodeCallback() {
                                @Override
                                public void onRequestAuthCodeSuccess(String text) {
                                    GameApplication.showToast("关注成功");
                                    mViewHolder.mTvPermission.setText("已关注");
                                    mViewHolder.mTvPermission.setBackgroundResource(R.drawable.shape_voice_room_item_guide_btn_gray_bg);
                                    mViewHolder.mTvPermission.setEnabled(false);
                                }

                                @Override
                                public void onRequestAuthCodeFailed(String errorMsg) {
                                    GameApplication.showToast(errorMsg);
                                }
                            });
                        } else {
                            ToastUtils.showToast("已关注");
                        }
                    }
                }
            });

            // A text tap drives three guide types: send-love opens the dialog, while theme and
            // invite are forwarded to the listener and do nothing when it is null.
            mViewHolder.mTvSys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GUIDE_TYPE_SEND_LOVE.equals(bean.getType())) {
                        LogUtils.i("multi_mai", "语音房,指引 发送爱心=");
                        new SendLoveDialog(context).show();
                        UMengEventUtil.onEvent(context, UMengEventUtil.UMengEvent.room_double_main_love);
                    } else if (GUIDE_TYPE_THEME.equals(bean.getType())) {
                        if (listener != null) {
                            listener.onClickEdit();
                        }
                    } else if (GUIDE_TYPE_INVITE.equals(bean.getType())) {
                        if (listener != null) {
                            listener.onClickInvite();
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps a dice value from 1 to 6 onto its image through a zero-based array.
     */
    private int getDiceImg(int value) {
        int[] diceArray = {R.drawable.dice_dice_1, R.drawable.dice_dice_2, R.drawable.dice_dice_3, R.drawable.dice_dice_4,
                R.drawable.dice_dice_5,
                R.drawable.dice_dice_6};
        try {
            // Example: a value of 3 reads index 2, dice_dice_3. A value of 0 or 7 throws, is
            // caught and falls through to the fallback image.
            return diceArray[value - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.drawable.dice_1;
    }

    /**
     * Builds "<user> 送给 <target> <message>". Both names are clickable spans for their own uids and
     * use the shared colour when drawn; the connector and message are white.
     */
    private void handleGift(String target, TextView mTvNotice, String userName, String account, String targetUId, String message) {
        mTvNotice.setVisibility(View.VISIBLE);
        SpanUtils.with(mTvNotice).append(userName).setClickSpan(new MyclickSpan(context, account)).append(" 送给 ").setForegroundColor(context.getResources().getColor(R.color.color_ffffff)).append(target + " ").setClickSpan(new MyclickSpan(context, targetUId)).append(message).setForegroundColor(context.getResources().getColor(R.color.color_ffffff)).create();
    }

    /**
     * Writes the first argument plus two spaces in the room colour, clickable to open the popup
     * for userId, followed by the message in white. The result replaces the whole text of mTvChat.
     */
    private void handleContent(String account, String string, TextView mTvChat, String userId) {
        mTvChat.setVisibility(View.VISIBLE);
        SpanUtils.with(mTvChat).append(account + "  ").setForegroundColor(color).setClickSpan(new MyclickSpan(context, userId)).append(string).setForegroundColor(context.getResources().getColor(R.color.color_ffffff)).create();
    }

    /**
     * Chooses the rendering by emoji type: 4 is a love line with clickable names, 1 is a dice
     * image, 2 is the three-slot row, and anything else is a drawable looked up by emoji id.
     * Normal user rows pass empty names and uids, so their spans open nothing.
     */
    private void handleEmoji(ChatLog.RoomEmoji emoji, String target, TextView mTvSys, MyViewHolder mViewHolderTemp, String userName, String account, String targetUId) {
        mTvSys.setVisibility(View.VISIBLE);
        if (emoji.getType() == 4) {
            SpanUtils.with(mTvSys).append(userName).setClickSpan(new MyclickSpan(context, account)).append(" 给 ").append(target).setClickSpan(new MyclickSpan(context, targetUId)).append(" 发射了 ").appendImage(context.getResources().getDrawable(R.drawable.love_num), 3).append(" " + "*" + emoji.getValue()).create();
        } else if (emoji.getType() == 1) {
            // The emoji value is parsed to an int and passed to getDiceImg, which shows the
            // fallback image when the number is outside 1 to 6.
            SpanUtils.with(mTvSys).appendImage(getDiceImg(SafeParseUtils.parseInt(emoji.getValue())), 1).create();
        } else if (emoji.getType() == 2) {
            // The slot row replaces the text view, so mTvSys is hidden while mLlTiger is shown.
            mTvSys.setVisibility(View.GONE);
            mViewHolderTemp.mLlTiger.setVisibility(View.VISIBLE);
            // Each of the value's first three characters fills one slot, in order. A shorter value
            // throws at the first missing index; the exception is caught, and slots before that
            // index keep their new text.
            try {
                mViewHolderTemp.mTvTigerOne.setText(emoji.getValue().charAt(0) + "");
                mViewHolderTemp.mTvTigerTwo.setText(emoji.getValue().charAt(1) + "");
                mViewHolderTemp.mTvTigerThree.setText(emoji.getValue().charAt(2) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The drawable name is "id_id_" followed by the emoji id, looked up in this app's
            // package.
            String id = "id_id_" + emoji.getId();
            // getIdentifier returns 0 when no drawable with that name exists.
            int resID = context.getResources().getIdentifier(id, "drawable", context.getPackageName());
            SpanUtils.with(mTvSys).appendImage(resID).create();
        }
    }


    /**
     * Used for the name so that a view hidden on an earlier bind of this holder becomes visible
     * again.
     */
    private void setText(TextView textView, String str) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(str);
    }

    /**
     * Replaces all beans and redraws every row with no diffing, so the new first bean is again
     * shown as the title row.
     */
    public void setData(List<MessageBean> messageBeanList) {
        this.messageBeanList.clear();
        this.messageBeanList.addAll(messageBeanList);
        notifyDataSetChanged();
    }

    /**
     * Clickable name span that opens the user popup for uid in this room and gift scene.
     */
    class MyclickSpan extends ClickableSpan {
        Activity activity;
        String uid = "";

        public MyclickSpan(Activity activity, String uid) {
            this.activity = activity;
            this.uid = uid;
        }

        /**
         * The colour is read from the adapter's shared color field at draw time, not fixed at
         * construction, and the link underline is removed.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // An empty uid makes the span inert; the empty uids that handleEmoji gets from normal
            // user rows depend on this.
            if (TextUtils.isEmpty(uid))
                return;
            PopularityPopouWindow popularityPopouWindow = new PopularityPopouWindow((BaseAppActivity) activity, uid + "");
            popularityPopouWindow.setGiftScene(mGiftScene);
            // mRoomId must be a decimal integer string here, because Integer.parseInt throws
            // NumberFormatException otherwise.
            popularityPopouWindow.setRoomId(Integer.parseInt(mRoomId));
            popularityPopouWindow.showPopouWindow(activity.getWindow().getDecorView());
        }
    }
}
