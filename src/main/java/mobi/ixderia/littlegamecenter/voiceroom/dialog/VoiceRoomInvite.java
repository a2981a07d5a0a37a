/*
 * Shows a bottom-anchored invite sheet for a voice room, which either posts a web-page card
 * through ShareSDK to four external platforms or sends socket invitations to friends the user has
 * checked. onCreateView reads the room arguments and builds the share title and text.
 * onViewCreated then calls bindView, which wires the views and starts two asynchronous requests:
 * one fills the share link in path, the other loads the friends list into mDataList for the
 * adapter. Each external share closes the sheet at once, while the friend send closes it only
 * after the selection and socket checks pass. A successful share or a finished friend send reports
 * the task through completeTask.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.DialogFragment;
import android.graphics.BitmapFactory;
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
 * 语音房间分享邀请信息
 */

public class VoiceRoomInvite extends DialogFragment implements View.OnClickListener {
    private RecyclerView recyclerview;
    private TextView tvNoneData;
    private ImageView inviteWeixinBg;
    private ImageView inviteFriendBg;
    private ImageView inviteQqBg;
    private ImageView inviteQqCircleBg;
    private ImageView ivSendInvite;
    /**
     * Room identifier from the arguments; it keys the share-link request and is carried in every
     * friend invitation and local chat record.
     */
    private String roomId;
    private String roomTitle;
    /**
     * Read with getInt, so it is 0 when the key is absent; the value 2 switches both the share
     * title and the invitation description to fixed texts instead of ones built from nicName or
     * the sender's name.
     */
    private int fromWhere;
    private String nicName;
    /**
     * Image URL for the share card; onCreateView replaces an empty value with the logged-in user's
     * head image, so the app-logo fallback in onClick applies only if that replacement is null
     * too.
     */
    private String mTvRoomTypeUrl;
    private OnlineListInviteAdapter mOnlineListInviteAdapter;
    /**
     * Backing list shared with OnlineListInviteAdapter; the adapter's checked positions index into
     * it, and getFriendsData replaces its contents before calling notifyDataSetChanged.
     */
    protected ArrayList<FriendsList> mDataList = new ArrayList<>();
    /**
     * 分享页面链接
     */
    private String path = "";
    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 分享内容
     */
    private String sharecontent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content view is installed,
        // which is why this runs in onCreateView and not later.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // getArguments() is dereferenced directly, so the dialog must be created with an arguments
        // Bundle; absent string keys leave the fields null.
        roomId = getArguments().getString("roomId");
        roomTitle = getArguments().getString("roomTitle");
        nicName = getArguments().getString("nicName");
        mTvRoomTypeUrl = getArguments().getString("mTvRoomTypeUrl");
        fromWhere = getArguments().getInt("fromWhere");

        if(fromWhere==2){
            shareTitle = "快来心跳陪玩找你的最佳玩友！";
        }else{
            // If nicName was not passed, string concatenation puts the text null into this title.
            shareTitle = "快来加入" + nicName + "的语音房一起嗨!";
        }

        if (TextUtils.isEmpty(mTvRoomTypeUrl)) {
            mTvRoomTypeUrl = GainDataUtils.gainUserHead(AccountManager.newInstance().getLoginUser());
        }
        // nextInt(4) returns 0 to 3, so getVoiceShareTitle must return at least four entries;
        // position 2, for example, picks the third text, which every platform share from this view
        // then uses.
        int position = new Random().nextInt(4);
        sharecontent = CommonUtils.getVoiceShareTitle()[position];
        View view = inflater.inflate(R.layout.dialog_voice_room_invite, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns the dialog into a bottom sheet: a transparent window background so the layout's
        // own shape shows, pinned to the bottom, full screen width and a fixed height from the
        // popou_height dimension.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getResources().getDimensionPixelSize(R.dimen.popou_height);
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    /**
     * All five image buttons route to onClick, and the adapter's item click does nothing, so the
     * checked friends exist only in the adapter's getPosIndexCb list. Both requests start here,
     * after the views are found, because their callbacks change recyclerview, tvNoneData and
     * ivSendInvite.
     */
    private void bindView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        tvNoneData = (TextView) view.findViewById(R.id.tv_none_data);
        inviteWeixinBg = (ImageView) view.findViewById(R.id.invite_weixin_bg);
        inviteFriendBg = (ImageView) view.findViewById(R.id.invite_friend_bg);
        inviteQqBg = (ImageView) view.findViewById(R.id.invite_qq_bg);
        inviteQqCircleBg = (ImageView) view.findViewById(R.id.invite_qq_circle_bg);
        ivSendInvite = (ImageView) view.findViewById(R.id.iv_send_invite);
        inviteWeixinBg.setOnClickListener(this);
        inviteFriendBg.setOnClickListener(this);
        inviteQqBg.setOnClickListener(this);
        inviteQqCircleBg.setOnClickListener(this);
        ivSendInvite.setOnClickListener(this);
        mOnlineListInviteAdapter = new OnlineListInviteAdapter(mDataList, new IOnlineUserItemOnClickListener() {
            @Override
            public void onClick(View view, FriendsList item, int position) {

            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mOnlineListInviteAdapter);
        getShareUrl();
        getFriendsData();
    }

    @Override
    public void onClick(View view) {
        // The four platform cases differ only in the ShareSDK platform and, for QQ and QZone, the
        // extra title-link, comment and site fields. Each reads path at click time, so a click
        // before getShareUrl's response shares the initial value of path.
        switch (view.getId()) {
            /* 邀请微信*/
            case R.id.invite_weixin_bg:
                // The sheet closes before sharing starts, so the listener callbacks below do not
                // touch this fragment's views; they only show application-level toasts and call
                // completeTask.
                dismissAllowingStateLoss();
                Platform.ShareParams weChatShareParams = new Platform.ShareParams();
                weChatShareParams.setShareType(Platform.SHARE_WEBPAGE);
                //设置微信好友分享的标题
                weChatShareParams.setTitle(shareTitle);
                //设置微信好友分享的文本内容
                weChatShareParams.setText(sharecontent);
                //设置微信好友分享消息卡片的链接
                weChatShareParams.setUrl(path);
                // The image URL is always passed; the decoded app logo is added as raw image data
                // only when no URL exists.
                weChatShareParams.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    //微信分享应用图标
                    weChatShareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.share(weChatShareParams);
                // Success shows a toast and reports the task; failure and cancel only show a toast
                // and report nothing.
                weChat.setPlatformActionListener(new PlatformActionListener() {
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
            /* 邀请微信朋友圈*/
            case R.id.invite_friend_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams weChatMomentsShareParams = new Platform.ShareParams();
                weChatMomentsShareParams.setShareType(Platform.SHARE_WEBPAGE);
                //设置微信朋友圈分享的标题
                weChatMomentsShareParams.setTitle(shareTitle);
                //设置微信朋友圈分享的文本内容
                weChatMomentsShareParams.setText(sharecontent);
                //设置微信朋友圈分享消息卡片的链接
                weChatMomentsShareParams.setUrl(path);
                weChatMomentsShareParams.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    //微信朋友圈分享应用图标
                    weChatMomentsShareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                moments.share(weChatMomentsShareParams);
                moments.setPlatformActionListener(new PlatformActionListener() {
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
            /* 邀请QQ好友*/
            case R.id.invite_qq_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams qqShareParams = new Platform.ShareParams();
                qqShareParams.setShareType(Platform.SHARE_WEBPAGE);
                //设置QQ好友分享的标题
                qqShareParams.setTitle(shareTitle);
                //设置QQ好友分享的文本内容
                qqShareParams.setText(sharecontent);
                //设置QQ好友分享消息卡片的链接
                qqShareParams.setUrl(path);
                qqShareParams.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    //QQ好友分享应用图标
                    qqShareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }
                qqShareParams.setTitleUrl(path);  // 标题的超链接
                qqShareParams.setComment(sharecontent); // 我对此分享的评论
                qqShareParams.setSite(shareTitle);  // 发起分享的应用名称
                qqShareParams.setSiteUrl(path);   // 发起分享的应用名称  的  链接

                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.share(qqShareParams);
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
            /* 邀请QQ空间*/
            case R.id.invite_qq_circle_bg:
                dismissAllowingStateLoss();
                Platform.ShareParams qqZoneShareParams = new Platform.ShareParams();
                qqZoneShareParams.setShareType(Platform.SHARE_WEBPAGE);
                //设置QQ空间分享的标题
                qqZoneShareParams.setTitle(shareTitle);
                //设置QQ空间分享的文本内容
                qqZoneShareParams.setText(sharecontent);
                //设置QQ空间分享消息卡片的链接
                qqZoneShareParams.setUrl(path);
                qqZoneShareParams.setImageUrl(mTvRoomTypeUrl);
                if (mTvRoomTypeUrl == null) {
                    //QQ空间分享应用图标
                    qqZoneShareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                }

                qqZoneShareParams.setTitleUrl(path);  // 标题的超链接
                qqZoneShareParams.setComment(sharecontent); // 我对此分享的评论
                qqZoneShareParams.setSite(shareTitle);  // 发起分享的应用名称
                qqZoneShareParams.setSiteUrl(path);   // 发起分享的应用名称  的  链接

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.share(qqZoneShareParams);
                qzone.setPlatformActionListener(new PlatformActionListener() {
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
            /* 发送邀请*/
            case R.id.iv_send_invite:
                // getPosIndexCb holds the adapter positions of checked friends; an empty selection
                // only shows a prompt and keeps the sheet open.
                if (mOnlineListInviteAdapter.getPosIndexCb().size() > 0) {
                    // The socket check runs before dismissal, so when offline the user sees the
                    // network toast, the sheet stays open and the selection is kept for another
                    // try.
                    if (IMService.sendManage() == null || (!SocketLoginStatus.getInstance().isSocketLoginStatus())) {
                        ToastUtils.showToast(getString(R.string.network_settings));
                        break;
                    }
                    dismissAllowingStateLoss();
                    // Each checked position is mapped back to mDataList; for example, checked
                    // positions [0, 3] send to the first and fourth friends in the filtered list.
                    for (int i = 0; i < mOnlineListInviteAdapter.getPosIndexCb().size(); i++) {
                        sendInviteData(mDataList.get(mOnlineListInviteAdapter.getPosIndexCb().get(i)));
                    }

                    // The success toast and task report follow the loop whether or not
                    // sendInviteData returned early for any friend.
                    GameApplication.showToast("发送成功");
                    completeTask();
                } else {
                    GameApplication.showToast("先选择好友才能邀请哦！");
                }
                break;
        }
    }

    /**
     * Reports a finished task to the account service with the argument 3 and ignores both the
     * result and any error, so the share and send flows never wait on or react to it.
     */
    private void completeTask() {
        AccountManager.newInstance().taskNotify(3, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {

            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    /**
     * Loads the friends list only for a logged-in user; otherwise the list views keep their layout
     * defaults. A null or empty response hides the list and send button and shows the empty text
     * instead.
     */
    public void getFriendsData() {
        if (AccountManager.newInstance().isLogin()) {
            AccountManager.newInstance().requestFriendsList(1, "4", new IBaseRequestCallback<FriendsData>() {
                @Override
                public void onRequestSuccess(FriendsData data) {
                    // The empty check runs on the raw response, before the in-room filter below,
                    // so if every friend is filtered out the list and send button stay visible
                    // over an empty list.
                    if (data.getList() == null || data.getList().size() == 0) {
                        recyclerview.setVisibility(View.GONE);
                        tvNoneData.setVisibility(View.VISIBLE);
                        ivSendInvite.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.VISIBLE);
                        ivSendInvite.setVisibility(View.VISIBLE);
                        tvNoneData.setVisibility(View.GONE);
                        // The list is replaced rather than appended to, then friends for whom
                        // VoiceRoomUtils.checkOnRoom returns true are dropped; removal goes
                        // through the iterator because removing from the list inside a for-each
                        // loop throws ConcurrentModificationException.
                        mDataList.clear();
                        mDataList.addAll(data.getList());
                        Iterator<FriendsList> iterator = mDataList.iterator();
                        while (iterator.hasNext()){
                            FriendsList mFriendsList = iterator.next();
                            if(VoiceRoomUtils.checkOnRoom(mFriendsList.getFriend_uid())){
                                iterator.remove();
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
     * Fetches the share link for roomId and stores it in path; when logged out or on error, path
     * keeps its initial value and the platform shares use that.
     */
    private void getShareUrl() {
        if (AccountManager.newInstance().isLogin()) {
            AccountManager.newInstance().getShareUrl(roomId, new IBaseRequestCallback<ShareModel>() {
                @Override
                public void onRequestSuccess(ShareModel data) {
                    path = data.getUrl();
                }

                @Override
                public void onRequestError(int code, String msg) {
                    GameApplication.showToast(msg);
                }
            });
        }
    }

    /**
     * Sends one invitation to one friend: it builds a SocketVoiceRoomShare for the IM socket, then
     * writes the local chat record through ChatSendUtils, both carrying the same msgId.
     */
    private void sendInviteData(FriendsList item) {
        UserInfo current = AccountManager.newInstance().getLoginUser();
        String srcUid = current.getUid();
        String srcName = current.getNickname();
        String srcAvatar;
        // The large avatar is used when it is non-empty; otherwise the profile image URL is the
        // fallback, whatever its value.
        if (!TextUtils.isEmpty(current.getAvatarLarge())) {
            srcAvatar = current.getAvatarLarge();
        } else {
            srcAvatar = current.getProfileImageUrl();
        }

        String desUid = item.getFriend_uid();
        String desName = item.getFriend_name();
        String desAvatar = item.getImg_url();

        String shareDesc = "";
        if(fromWhere==2){
            shareDesc = "一秒找到你的最佳玩友！";
        }else{
            shareDesc = srcName + "的房间";
        }
        // Timestamp in whole seconds, passed only to the local chat record.
        long time = System.currentTimeMillis() / 1000;
        // One id generated per friend, so each invitation gets its own msgId even within a single
        // send loop.
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        /**控制网络问题，得先登录socket,然后才能发送socket消息*/
        if (IMService.sendManage() == null || (!SocketLoginStatus.getInstance().isSocketLoginStatus())) {
            // Each friend is checked separately. When the socket is down, the friend triggers a
            // toast and is skipped.
            ToastUtils.showToast(getString(R.string.network_settings));
            return;
        }
        SocketVoiceRoomShare socketVoiceRoomShare = new SocketVoiceRoomShare();
        socketVoiceRoomShare.setmTalkUserId(desUid);
        // The socket message pairs the receiver's uid with the sender's name and avatar.
        socketVoiceRoomShare.setmTalkUserName(srcName);
        socketVoiceRoomShare.setmTalkUserAvatar(srcAvatar);
        // Both ids go through Long.parseLong, so a non-numeric login uid or friend uid throws
        // NumberFormatException, which leaves onClick and ends the send loop.
        socketVoiceRoomShare.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
        socketVoiceRoomShare.setDesid(Long.parseLong(desUid));
        socketVoiceRoomShare.setRoomId(roomId);
        socketVoiceRoomShare.setShareTitle(roomTitle);
        socketVoiceRoomShare.setShareDes(shareDesc);
        socketVoiceRoomShare.setFromWhere(fromWhere);
        socketVoiceRoomShare.setMsgId(msgId);
        // sendManage() is fetched again here; the check above found it non-null just before.
        IMService.sendManage().send(socketVoiceRoomShare);

        LogUtils.i("multi_mai","房间，发送邀请，roomId="+roomId+",fromWhere"+fromWhere);
        // The local chat record is written after the socket send, with the false flag and the
        // seconds timestamp passed through as they are.
        ChatSendUtils.sendRoomShareMsg(roomId, roomTitle, shareDesc, fromWhere, desUid, desName, desAvatar, msgId, false, time);
    }
}
