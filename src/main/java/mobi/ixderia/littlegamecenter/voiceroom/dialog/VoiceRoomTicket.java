/*
 * Shows a bottom-sheet dialog for inviting people to a voice room, or to find playmates, by
 * external social share or by direct in-app messages to friends. onCreateView reads the room
 * details from the fragment arguments and picks the share title and text. bindView wires the
 * buttons and starts two requests: one for the share link, which fills path, and one for the
 * friend list, which fills mDataList. Share buttons hand the stored fields to ShareSDK. The send
 * button pushes an invite over the IM socket for each selected friend. A share callback reporting
 * success, or a socket send, reports task completion to the server.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.DialogFragment;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.chat.SocketVoiceRoomShare;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.message.IOnlineUserItemOnClickListener;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.modle.ShareModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.ChatSendUtils;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.GainDataUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.OnlineListInviteAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * 语音房的邀请票
 */
public class VoiceRoomTicket extends DialogFragment implements View.OnClickListener {

    private RecyclerView recyclerview;
    private TextView tvNoneData;
    private ImageView inviteWeixinBg;
    private ImageView inviteFriendBg;
    private ImageView inviteQqBg;
    private ImageView inviteQqCircleBg;
    private ImageView ivSendInvite;
    private OnlineListInviteAdapter mOnlineListInviteAdapter;
    /**
     * Friends offered for invitation; refilled in place by getFriendsData, and indexed by the
     * adapter's selected positions when invites are sent.
     */
    protected ArrayList<FriendsList> mDataList = new ArrayList<FriendsList>();
    private String roomId;//房间Id
    private String roomTitle;//房间名称
    private String nicName;//房主名称
    private String mTvRoomTypeUrl;//房间icon

    private int fromWhere;//来自哪个界面 1：语音房  2：找玩伴
    /**
     * Share headline; which text it holds is chosen by fromWhere in onCreateView.
     */
    private String shareTitle;
    /**
     * Web link carried by every share; it keeps this initial value until getShareUrl succeeds, so
     * a share made before the response arrives has no real link.
     */
    private String path = "";
    /**
     * Share body text, picked at random once per dialog creation.
     */
    private String sharecontent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the window gets its content, which is why it happens
        // here, ahead of inflating the layout.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Arguments are required; a fragment created without a Bundle fails here on
        // getArguments().
        roomId = getArguments().getString("roomId");
        roomTitle = getArguments().getString("roomTitle");
        nicName = getArguments().getString("nicName");
        mTvRoomTypeUrl = getArguments().getString("mTvRoomTypeUrl");
        // getInt returns 0 for a missing key, and any value other than 2 takes the room-invite
        // branch, so a missing value behaves like 1.
        fromWhere = getArguments().getInt("fromWhere");
        if(fromWhere == 2){//1:房间邀请  2:找玩伴
            shareTitle = "快来心跳陪玩找你的最佳玩友！";
        }else {
            shareTitle = "快来加入" + nicName + "的语音房一起嗨!";
        }
        // An empty or missing room icon falls back to the logged-in user's avatar, so shares
        // normally carry some image URL.
        if(TextUtils.isEmpty(mTvRoomTypeUrl)){
            mTvRoomTypeUrl = GainDataUtils.gainUserHead(AccountManager.newInstance().getLoginUser());
        }
        // nextInt(4) yields 0 to 3, so getVoiceShareTitle() must return at least four entries or
        // this throws.
        Random random = new Random();
        int i = random.nextInt(4);
        sharecontent = CommonUtils.getVoiceShareTitle()[i];
        return inflater.inflate(R.layout.dialog_voice_room_ticket, container, false);
    }

    /**
     * Anchors the dialog to the bottom edge at full width with a fixed height from resources; the
     * transparent background lets the layout's own shape show.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = getResources().getDimensionPixelSize(R.dimen.popou_height);
        window.setAttributes(wl);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    /**
     * Runs once per view creation: it caches the views, routes the five buttons to onClick, and
     * attaches the adapter before either request can return into it.
     */
    private void bindView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        tvNoneData = view.findViewById(R.id.tv_none_data);
        inviteWeixinBg = view.findViewById(R.id.invite_weixin_bg);
        inviteFriendBg = view.findViewById(R.id.invite_friend_bg);
        inviteQqBg = view.findViewById(R.id.invite_qq_bg);
        inviteQqCircleBg = view.findViewById(R.id.invite_qq_circle_bg);
        ivSendInvite = view.findViewById(R.id.iv_send_invite);
        inviteWeixinBg.setOnClickListener(this);
        inviteFriendBg.setOnClickListener(this);
        inviteQqBg.setOnClickListener(this);
        inviteQqCircleBg.setOnClickListener(this);
        ivSendInvite.setOnClickListener(this);

        mOnlineListInviteAdapter = new OnlineListInviteAdapter(mDataList, new IOnlineUserItemOnClickListener() {
            @Override
            public void onClick(View view, FriendsList onlineUsersList, int pos) {

            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mOnlineListInviteAdapter);
        // Both requests are asynchronous and independent; their callbacks write path and mDataList
        // later.
        getShareUrl();
        getFriendsData();
    }

    /**
     * The four share cases differ only in the target platform and the extra QQ-style fields. Each
     * case dismisses the dialog first, builds a web-page share from shareTitle, sharecontent, path
     * and the icon URL, and attaches toast callbacks. Only a completed share reports the task.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_weixin_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams sp1 = new Platform.ShareParams();
                sp1.setShareType(Platform.SHARE_WEBPAGE);
                sp1.setTitle(shareTitle);
                sp1.setText(sharecontent);
                sp1.setUrl(path);
                sp1.setImageUrl(mTvRoomTypeUrl);
                // The bundled logo bitmap is attached only when the icon URL is null.
                if (mTvRoomTypeUrl == null) {
                    sp1.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                // WeChat chat target.
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.share(sp1);
                wx.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast("分享成功");
                        completeTask();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast("取消分享");
                    }
                });
                break;
            case R.id.invite_friend_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams sp2 = new Platform.ShareParams();
                sp2.setShareType(Platform.SHARE_WEBPAGE);
                sp2.setTitle(shareTitle);
                sp2.setText(sharecontent);
                sp2.setUrl(path);
                sp2.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    sp2.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                // WeChat Moments target; the parameters are the same as the chat case.
                Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
                friend.share(sp2);
                friend.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast("分享成功");
                        completeTask();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast("取消分享");
                    }
                });

                break;
            // QQ target. Besides the common fields it sets title URL, comment, site and site URL
            // from the same link, title and text.
            case R.id.invite_qq_bg:
                dismissAllowingStateLoss();

                Platform.ShareParams sp3 = new Platform.ShareParams();
                sp3.setShareType(Platform.SHARE_WEBPAGE);
                sp3.setTitle(shareTitle);
                sp3.setText(sharecontent);
                sp3.setUrl(path);
                sp3.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    sp3.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                sp3.setTitleUrl(path);
                sp3.setComment(sharecontent);
                sp3.setSite(shareTitle);
                sp3.setSiteUrl(path);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.share(sp3);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast("分享成功");
                        completeTask();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast("取消分享");
                    }
                });

                break;
            // QZone target, with the same parameters as the QQ case.
            case R.id.invite_qq_circle_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams sp4 = new Platform.ShareParams();
                sp4.setShareType(Platform.SHARE_WEBPAGE);
                sp4.setTitle(shareTitle);
                sp4.setText(sharecontent);
                sp4.setUrl(path);
                sp4.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    sp4.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                sp4.setTitleUrl(path);
                sp4.setComment(sharecontent);
                sp4.setSite(shareTitle);
                sp4.setSiteUrl(path);
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                qZone.share(sp4);
                qZone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast("分享成功");
                        completeTask();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast("取消分享");
                    }
                });
                break;
            // The adapter's selection list holds positions into mDataList; each is resolved to a
            // friend and invited in turn. With nothing selected, only a prompt toast is shown and
            // the dialog stays open.
            case R.id.iv_send_invite:
                if (mOnlineListInviteAdapter.getPosIndexCb().size() > 0) {
                    dismissAllowingStateLoss();
                    for (int i = 0; i < mOnlineListInviteAdapter.getPosIndexCb().size(); i++) {
                        sendInviteData(mDataList.get(mOnlineListInviteAdapter.getPosIndexCb().get(i)));
                    }
                    // The success toast and the task report appear only when the IM sender exists
                    // and the socket is logged in. When they are missing, each sendInviteData call
                    // has already shown the network toast instead.
                    if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                        GameApplication.showToast("发送成功");
                        completeTask();
                    }
                } else {
                    GameApplication.showToast("先选择好友才能邀请哦！");
                }
                break;
        }
    }

    /**
     * Tells the server that the task identified by 3 was done. Both callbacks are empty, so
     * failures are silently ignored.
     */
    private void completeTask(){
        AccountManager.newInstance().taskNotify(3, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {

            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    /**
     * Does nothing when logged out, leaving the layout's default visibility. The arguments 1 and
     * "4" are passed through unchanged. An empty or null list shows the empty-state text and hides
     * the list and send button. Otherwise the list contents are replaced, friends that
     * VoiceRoomUtils reports as already in the room are dropped, and the adapter is notified.
     */
    public void getFriendsData() {
        if (AccountManager.newInstance().isLogin()) {
            AccountManager.newInstance().requestFriendsList(1, "4", new IBaseRequestCallback<FriendsData>() {
                @Override
                public void onRequestSuccess(FriendsData friendsData) {
                    if (friendsData.getList() == null || friendsData.getList().size() == 0) {
                        recyclerview.setVisibility(View.GONE);
                        tvNoneData.setVisibility(View.VISIBLE);
                        ivSendInvite.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.VISIBLE);
                        ivSendInvite.setVisibility(View.VISIBLE);
                        tvNoneData.setVisibility(View.GONE);
                        mDataList.clear();
                        mDataList.addAll(friendsData.getList());
                        // Removal goes through the iterator because removing from an ArrayList
                        // during a for-each loop throws ConcurrentModificationException.
                        for (Iterator<FriendsList> it = mDataList.iterator(); it.hasNext(); ) {
                            FriendsList friendsList = it.next();
                            if(VoiceRoomUtils.checkOnRoom(friendsList.getFriend_uid())){
                                //已在房间中的好友从列表中移除
                                it.remove();
                            }

                        }
                        mOnlineListInviteAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onRequestError(int code, String msg) {
                    GameApplication.showToast(msg);
                }
            });
        }
    }

    /**
     * Fetches the share link for roomId and stores it in path on success. On error it shows the
     * server message, and path keeps its previous value.
     */
    private void getShareUrl(){
        if (AccountManager.newInstance().isLogin()) {
            AccountManager.newInstance().getShareUrl(roomId, new IBaseRequestCallback<ShareModel>() {
                @Override
                public void onRequestSuccess(ShareModel shareModel) {
                    path = shareModel.getUrl();
                }

                @Override
                public void onRequestError(int code, String msg) {
                    GameApplication.showToast(msg);
                }
            });
        }

    }

    /**
     * Sends one invite to a friend. The sender's large avatar is used, with the profile image URL
     * as a fallback when the large one is empty.
     */
    private void sendInviteData(FriendsList mDataBean){
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        userInfo.getUid();
        String nickname = userInfo.getNickname();
        String avatarLarge = userInfo.getAvatarLarge();
        String avatarSmall = userInfo.getProfileImageUrl();
        String headImgUrl = TextUtils.isEmpty(avatarLarge) ? avatarSmall : avatarLarge;

        String mTalkUserId = mDataBean.getFriend_uid();
        String mTalkUserName = mDataBean.getFriend_name();
        String mTalkUserAvatar = mDataBean.getImg_url();
        String msg = "";
        // The description line also follows fromWhere: a fixed playmate line for 2, otherwise the
        // sender's nickname plus the room suffix.
        if(fromWhere == 2){//1:房间邀请  2:找玩伴
            msg = "一秒找到你的最佳玩友！";
        }else {
            msg = nickname+"的房间";
        }

        // Timestamp in whole seconds, for the local chat record.
        long msgTimeSendCount = System.currentTimeMillis() / 1000;
        // One id is shared by the socket packet and the local chat record, so both refer to the
        // same message.
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();

        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketVoiceRoomShare socketVoiceRoomShare = new SocketVoiceRoomShare();
            socketVoiceRoomShare.setmTalkUserId(mTalkUserId);
            // The packet carries the sender's nickname and avatar but the recipient's id. The
            // local record below instead gets the friend's name and avatar.
            socketVoiceRoomShare.setmTalkUserName(nickname);
            socketVoiceRoomShare.setmTalkUserAvatar(headImgUrl);
            // Both uids must be numeric strings; Long.parseLong throws NumberFormatException
            // otherwise.
            socketVoiceRoomShare.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketVoiceRoomShare.setDesid(Long.parseLong(mTalkUserId));
            socketVoiceRoomShare.setRoomId(roomId);
            socketVoiceRoomShare.setShareTitle(roomTitle);
            socketVoiceRoomShare.setShareDes(msg);
            socketVoiceRoomShare.setFromWhere(fromWhere);//1:房间邀请  2:找玩伴
            socketVoiceRoomShare.setMsgId(msgId);

            IMService.sendManage().send(socketVoiceRoomShare);
            LogUtils.i("multi_mai", "房间，发送邀请，roomId=" + roomId+",fromWhere"+fromWhere);

            // Also stores the invite in the local chat history with the friend; false is passed
            // through unchanged.
            ChatSendUtils.sendRoomShareMsg(roomId, roomTitle, msg, fromWhere, mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, false, msgTimeSendCount);
        } else {
            // Shown once per selected friend when the socket is unavailable.
            ToastUtils.showToast(getString(R.string.network_settings));
        }

    }

}
