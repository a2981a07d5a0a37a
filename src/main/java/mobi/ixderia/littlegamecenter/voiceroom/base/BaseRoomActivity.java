/*
 * Serves as the shared base for voice and game room screens. It wires the volume-key observer, the
 * red packet helper, the chat scroll listener and the notice click, and it keeps the room member
 * list, the mic list and cached ticket and coin balances. Subclasses finish the setup through
 * initRoomView, clickNotice, controlLianmaiVolume and onResumeDetail. initView calls initRoomView
 * before it touches mChatRecycleView and roomEditView, so a subclass must assign both there.
 * Event-bus handlers for notices, payment results, bag changes and ad results run on the main
 * thread and feed the same fields and the balance hooks.
 */
package mobi.ixderia.littlegamecenter.voiceroom.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.RoomNociceEvent;
import mobi.ixderia.littlegamecenter.eventbus.WeChatPayResultEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.view.LoveGroupView;
import mobi.ixderia.littlegamecenter.view.RoomEditView;
import mobi.ixderia.littlegamecenter.view.RoomMusicPopouWindow;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameUpMaiGridAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.OnLineDialog;
import mobi.ixderia.littlegamecenter.voiceroom.love_rain.render.LovePacketViewHelper;
import mobi.ixderia.littlegamecenter.voiceroom.manager.UpMaiForWatchAdMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VolumeChangeObserver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRoomActivity extends BaseAppActivity implements VolumeChangeObserver.VolumeChangeListener, RoomEditView.RoomEditListener {
    /**
     * When true, onKeyDown takes both volume keys and sends them to mVolumeChangeObserver instead
     * of the system; setIntercepteVolumeKey(false) hands them back to the default handling.
     */
    private boolean intercepteVolumeKey = true;

    //房间id
    public String mRoomId = "0";

    //房间号，这个没用
    private String channelId = "18";

    //语聊、同玩、贵族房标志
    public static final String VOICE_TYPE_VOICE = "270";
    public static final String VOICE_TYPE_GAME = "1";
    public static final String VOICE_TYPE_DOUBLE = "390";

    //音量控制
    public VolumeChangeObserver mVolumeChangeObserver;

    /**
     * isHost compares this with the login uid as decimal strings, so it only matters once a
     * subclass sets it.
     */
    public int mOwnerId;

    //房间类型
    public String mRoomType = VOICE_TYPE_GAME;

    //底部view
    protected RoomEditView roomEditView;

    //房间成员列表
    public List<Common.PkPlayerInfo> mAllMemberList = new ArrayList<>();

    //聊天信息列表
    public List<MessageBean> messageBeanList = new ArrayList<>();

    //点歌选择弹框
    protected RoomMusicPopouWindow mp;

    //判断是否绑定第三方账号
    public boolean isBindAccount;

    public ContributionBean contributionBean;

    //红包雨
    public LovePacketViewHelper mLovePacketViewHelper;

    public LoveGroupView loveGroupView;
    public RecyclerView mChatRecycleView;
    public GridView mGameGridView;

    /**
     * These cache the current user's balances; initTicket, updateInviteGameCount and
     * updateMagicCoinCount overwrite them.
     */
    public long mInviteGameCount;
    public long mMagicCoinCount;
    //检查是否在线的
    public OnLineDialog onLineDialog;
    protected TextView tv_notice;

    public GameUpMaiGridAdapter mGameUpMaiGridAdapter;
    /**
     * Only isOnMic reads this list here; it holds the users who sit on mic slots.
     */
    public List<VoiceRoomBean> mMikeGameRoomList = new ArrayList<>();

    public void setIntercepteVolumeKey(boolean intercepteVolumeKey) {
        this.intercepteVolumeKey = intercepteVolumeKey;

    }

    /**
     * 初始化activity
     */
    @Override
    protected void initView() {
        super.initView();
        LogUtils.i("multi_mai", "BaseRoomActivity，initView");
        //音量控制
        if (mVolumeChangeObserver == null) {
            mVolumeChangeObserver = new VolumeChangeObserver(this);
            mVolumeChangeObserver.registerReceiver();
            mVolumeChangeObserver.setVolumeChangeListener(this);
            controlLianmaiVolume(mVolumeChangeObserver.getCurrentMusicVolume());
        }
        if (mLovePacketViewHelper == null) {
            mLovePacketViewHelper = new LovePacketViewHelper(this);
        }
        // The static reference is cleared in onDestroy, so other code sees this activity only
        // while it is alive.
        VoiceRoomUtils.voiceRoomActivity = this;
        // The lines after this call use mChatRecycleView and roomEditView, so initRoomView has to
        // create both.
        initRoomView();
        mChatRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) mChatRecycleView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int lastVisiblePostion = layoutManager.findLastVisibleItemPosition();
                // This holds the last index, not the count. With 10 messages it is 9, and the
                // new-message marker hides when position 9 is the last visible item.
                int itemCount = messageBeanList.size() - 1;
                if (itemCount == lastVisiblePostion) {
                    roomEditView.hasNewMessage.setVisibility(View.GONE);
                }
            }
        });
        // The share button is hidden only in PrivateHutActivity and shown in every other room.
        roomEditView.ivRoomShare.setVisibility(this instanceof PrivateHutActivity ? View.GONE : View.VISIBLE);
        // The bind flag is read once here. onGetWeChatPayResultEvent asks AccountManager again
        // instead of using this cached copy.
        isBindAccount = AccountManager.newInstance().getLoginUser().is_bind_other_login();
        tv_notice = findViewById(R.id.tv_notice);
        // Some room layouts may have no notice view, so the click wiring is skipped when
        // findViewById returns null.
        if (tv_notice != null) {
            tv_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickNotice();
                }
            });
        }
    }

    protected abstract void clickNotice();


    protected void getRoomAnnouncementStatus() {
        // Both ids are parsed as ints, so a non-numeric mRoomType or mRoomId throws before the
        // request starts. A body of "1" shows the notice and anything else hides it. Errors leave
        // the visibility unchanged.
        VoiceRoomManager.newInstance().getRoomAnnouncementStatus(Integer.valueOf(mRoomType), Integer.valueOf(mRoomId), new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String body) {
                tv_notice.setVisibility("1".equals(body) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    protected abstract void initRoomView();

    public void inviteFriend() {
    }

    /**
     * 批量
     *
     * @param list
     */
    public void putAllPkPlayerFilter(List<Common.PkPlayerInfo> list) {
        // For each incoming player an absent uid is appended. A known uid has every old entry
        // removed and the new one appended, so an updated player moves to the end of the list. An
        // exception stops the loop, and the items already handled stay applied.
        try {
            for (Common.PkPlayerInfo newItem : list) {
                if (!isExsist(mAllMemberList, String.valueOf(newItem.getUid()))) {
                    mAllMemberList.add(newItem);
                } else {
                    if (isExsist(mAllMemberList, String.valueOf(newItem.getUid()))) {
                        removeInfoFromPKInfoList(String.valueOf(newItem.getUid()), mAllMemberList);
                        //覆盖
                        mAllMemberList.add(newItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "updateTicket，putAllPkPlayerFilter" + e.getMessage());
        }

    }

    /**
     * 删除用户移除麦位列表
     *
     * @param uid
     * @param gameRoomList
     */
    public void removeInfoFromPKInfoList(String uid, List<Common.PkPlayerInfo> gameRoomList) {
        // The iterator removes every entry with the uid, not just the first, and avoids a
        // ConcurrentModificationException while the list is walked.
        Iterator<Common.PkPlayerInfo> it = gameRoomList.iterator();
        while (it.hasNext()) {
            Common.PkPlayerInfo x = it.next();
            String string = String.valueOf(x.getUid());
            if (uid.equals(string)) {
                it.remove();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDestroyEvent(RoomNociceEvent event) {
        // Type "7" opens the bind dialog. Any other type shows the notice only for "5", except
        // that the host of a VoiceRoomActivity always sees it.
        if ("7".equals(event.fromType)) {
            new LoginBindDialog().setTitle("你被爱心大礼包砸中了").setMsg("马上绑定第三方账号\n" +
                    "领取100颗爱心大礼包").setIcon(R.drawable.icon_bind_aixin).show(getFragmentManager(), "");
        } else {
            if (tv_notice != null) {
                tv_notice.setVisibility("5".equals(event.fromType) ? View.VISIBLE : View.GONE);
                if (this instanceof VoiceRoomActivity && isHost()) {
                    tv_notice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 用户是否存在
     *
     * @param list
     * @param uid
     * @return
     */
    public boolean isExsist(List<Common.PkPlayerInfo> list, String uid) {
        // A null or empty list returns false. Uids are compared as decimal strings, so "12"
        // matches getUid() 12.
        if (list != null && list.size() >= 1) {
            for (Common.PkPlayerInfo downPkP : list) {
                if (uid.equals(String.valueOf(downPkP.getUid()))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Does the same string match as isExsist, but over VoiceRoomBean entries.
     */
    public boolean isExsistForRoom(List<VoiceRoomBean> list, String uid) {
        if (list != null && list.size() >= 1) {
            for (VoiceRoomBean downPkP : list) {
                if (uid.equals(String.valueOf(downPkP.getUid()))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 通过uid获取对象
     *
     * @param uid
     * @return
     */
    public Common.PkPlayerInfo getInfoById(int uid) {
        // The result is never null. When no member matches, an object with uid 0 is returned. On a
        // match, only the listed fields are copied and every other field keeps its protobuf
        // default.
        Common.PkPlayerInfo.Builder builder = Common.PkPlayerInfo.newBuilder();

        builder.setUid(0);
        for (Common.PkPlayerInfo allMemebr : mAllMemberList) {
            if (allMemebr.getUid() == uid) {
                builder.setUid(allMemebr.getUid());
                builder.setPosition(allMemebr.getPosition());
                builder.setHeadImage(allMemebr.getHeadImage());
                builder.setName(allMemebr.getName());
                builder.setSex(allMemebr.getSex());
                builder.setHeadwear(allMemebr.getHeadwear());
                builder.setPopularity(allMemebr.getPopularity());
                builder.setAge(allMemebr.getAge());
                //会玩卡
                builder.setInviteGameCard(allMemebr.getInviteGameCard());
                //魔法
                builder.setMagicCoin(allMemebr.getMagicCoin());
                break;
            }
        }
        return builder.build();
    }

    public void updateTicketCount(long ticket) {

    }

    public void updateCoinCount(long item) {

    }

    /**
     * 初始化门票数
     */
    public void initTicket() {
        // The login uid is parsed with Integer.parseInt and looked up twice. A user missing from
        // mAllMemberList gets 0 for both counts. Only updateTicketCount is called, so the coin
        // display is not refreshed here.
        mInviteGameCount = getInfoById(Integer.parseInt(AccountManager.newInstance().getLoginUid())).getInviteGameCard();
        mMagicCoinCount = getInfoById(Integer.parseInt(AccountManager.newInstance().getLoginUid())).getMagicCoin();
        updateTicketCount(mInviteGameCount);
        LogUtils.i("multi_mai", "updateTicket，initTicket;mInviteGameCount=" + mInviteGameCount + ",mMagicCoinCount=" + mMagicCoinCount);
    }

    /**
     * 账户余额有变动
     *
     * @param inviteGameCount
     */
    public void updateInviteGameCount(long inviteGameCount) {
        // Called from onMagicCoinEvent when a bag change carries an invite card count; the base
        // updateTicketCount does nothing until a subclass overrides it.
        mInviteGameCount = inviteGameCount;
        updateTicketCount(inviteGameCount);
        LogUtils.i("multi_mai", "updateTicket;更新券的数量为 mInviteGameCount=" + mInviteGameCount);
    }

    /**
     * 魔法币变动
     *
     * @param magicCoin
     */
    public void updateMagicCoinCount(long magicCoin) {
        // Called from onMagicCoinEvent when a bag change carries a coin count; the display refresh
        // goes through updateCoinCount.
        mMagicCoinCount = magicCoin;
        updateCoinCount(mMagicCoinCount);
        LogUtils.i("multi_mai", "updateTicket;更新魔法币的数量为 mMagicCoinCount=" + mMagicCoinCount);
    }

    /**
     * 麦克风和表情图标控制
     *
     * @param visible
     */
    public void setMicAndEmojiUIVisible(boolean visible) {
        // Both icons are toggled together, so the emoji button appears and disappears with the mic
        // button.
        roomEditView.setMicVisible(visible);
        roomEditView.setRommEmojiVisible(visible);
    }

    /**
     * 点击语音房间底部的麦克风
     */
    public void clickMicro() {
    }

    /**
     * 自己是否上麦
     *
     * @param selected
     */
    public void setMicState(boolean selected) {
        // The selected state maps to mike_state 2 and unselected maps to 1. The record for the
        // login user is then written through VoiceMgr.insertOrUpdate with the flags true and
        // false.
        LogUtils.i("multi_mai", "base,setMicState=" + selected);
        roomEditView.setMicSelect(selected);
        VoiceMgr.getInstance().controlSelfMai(selected);
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setMike_state(selected == true ? 2 : 1);
        VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, true, false);
    }

    /**
     * 第一次上麦失败，处理
     */
    public void initErrorSpeakerAndMic() {
        LogUtils.e("multi_mai", "语音房，第一次连麦失败，需显示error按钮状态--");
        // Runs on the UI thread because it changes views. It marks the mic selected with state 2,
        // the same values setMicState(true) writes, but it does not call controlSelfMai.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roomEditView.setMicSelect(true);
                MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
                mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
                mikeSpeakerData.setMike_state(2);
                VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, true, false);
            }
        });
    }

    @Override
    public void clickRoomEmoji() {

    }

    public void upMaiForWatchAd() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With interception on, both volume keys are consumed by returning true, and the observer
        // changes the music volume. Other keys, or interception off, fall through to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!intercepteVolumeKey) {
                    return super.onKeyDown(keyCode, event);
                }
                LogUtils.i("multi_mai", "onKeyDown,KEYCODE_VOLUME_UP=");
                mVolumeChangeObserver.raiseMusicVolume(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (!intercepteVolumeKey) {
                    return super.onKeyDown(keyCode, event);
                }
                LogUtils.i("multi_mai", "onKeyDown,KEYCODE_VOLUME_DOWN=");
                mVolumeChangeObserver.lowerMusicVolume(true);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWeChatPayResultEvent(WeChatPayResultEvent event) {
        // Code 0 shows success and then offers the bind dialog to users who have not bound an
        // account. Codes -1 and -2 show failure. Any other code is ignored.
        switch (event.getResultCode()) {
            case 0:
                GameApplication.showToast("支付成功");
                if (!AccountManager.newInstance().getLoginUser().is_bind_other_login()) {
                    new LoginBindDialog().show(getFragmentManager(), "");
                }
                break;
            case -1:
            case -2:
                GameApplication.showToast("支付失败");
                break;
        }
    }

    /**
     * 副播放音量UI需要显示
     */
    @Override
    public void onVolumeChanged(int volume) {
        controlLianmaiVolume(volume);
    }

    protected abstract void controlLianmaiVolume(int volume);

    protected abstract void onRoomVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    protected abstract void onJoinSuccess();

    protected abstract void onResumeDetail();


    @Override
    protected void onDestroy() {
        // This assumes initView created the observer. The static activity reference is dropped
        // before the superclass teardown.
        mVolumeChangeObserver.unregisterReceiver();
        VoiceRoomUtils.voiceRoomActivity = null;
        super.onDestroy();
    }

    /**
     * 点击打开歌单
     */
    public void showBgMusic() {
        // The popup is created on first use and the same instance is reused on every later call.
        if (mp == null) {
            mp = new RoomMusicPopouWindow(this);
        }
        mp.show();

    }

    /**
     * 是否在麦上
     *
     * @param uid
     * @return
     */
    public boolean isOnMic(String uid) {
        // Only mMikeGameRoomList is checked, not mAllMemberList, so a room member without a mic
        // slot gives false.
        for (VoiceRoomBean voiceRoomBean : mMikeGameRoomList) {
            if (uid.equals(String.valueOf(voiceRoomBean.getUid()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The base returns 0 for any uid.
     */
    public int getPosByUid(String mLoginUid) {
        return 0;
    }

    /**
     * The base returns false for any uid.
     */
    public boolean inMai(String loginUid) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclass resume work runs after the superclass onResume has finished.
        onResumeDetail();
    }

    /**
     * 点击编辑框外部，收起编辑框
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is still passed to super afterwards, so the tap
        // also reaches the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            //点击软键盘外部收起软键盘，点击表情外部隐藏表情
            if (roomEditView.isShouldHideInput(v, ev)) {
                KeyboardUtil.hideKeyboard(roomEditView);
                roomEditView.hideEmojiBorad();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 发送聊天消息统一处理
     *
     * @param content
     */
    @Override
    public void clickSend(String content) {
        // The command depends on the room type: VOICE_TYPE_DOUBLE uses the DC chat request and all
        // others use the AC one. The sender comes from getInfoById, so a user missing from the
        // member list sends with uid 0. The input is cleared right after the call.
        VoiceRoomSockectMgr.getInstance().sendSokectRoomChatData((short) (VOICE_TYPE_DOUBLE.equals(mRoomType) ? Common.PLATFORM_CMD.CMD_PLF_DC_CHAT_REQ_VALUE : Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_REQ_VALUE), ChatLog.MsgType.TEXT, content, getInfoById(Integer.parseInt(AccountManager.newInstance().getLoginUid())), mRoomId, null);
        roomEditView.clearContent();
    }


    public String getGameNameByType(String roomType) {
        try {
            // A type with no game list entry falls back to the together name. Any exception
            // returns an empty string.
            GameList game = GameContentIfElse.gainGameList(roomType);
            if (game == null) {
                return GameContentIfElse.getTogetherName(getBaseContext(), roomType);
            } else {
                return game.getGame_name();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    public void updateWindowCountDown() {

    }

    /**
     * The base returns 1 whatever room type is passed.
     */
    protected int getUpMaiPlayingGame(int roomType) {
        return 1;
    }

    /**
     * 判断是否房主
     *
     * @return
     */
    public boolean isHost() {
        // The string comparison means the default mOwnerId of 0 matches only a login uid of "0".
        return AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId));
    }

    /**
     * Does the same check as isExsist, but always on mAllMemberList.
     */
    public boolean isExsistAllMember(String uid) {
        if (mAllMemberList == null || mAllMemberList.size() < 1) {
            return false;
        }
        for (Common.PkPlayerInfo downPkP : mAllMemberList) {
            if (uid.equals(String.valueOf(downPkP.getUid()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 错误连麦码
     *
     * @param error
     */
    public void onLianmaiError(int error) {
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before pausing so it does not stay open over the next screen.
        KeyboardUtil.hideKeyboard(roomEditView.et);
        super.onPause();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin magicCoin) {
        //处理封装资产
        try {
            // The event bytes are parsed as a bag change, and each balance is updated only when
            // its field is present. A parse failure changes nothing.
            Platform.MsgUserBagChange msgUserBagChange = Platform.MsgUserBagChange.parseFrom(magicCoin.getChatData());
            if (msgUserBagChange.hasMagicCoin()) {
                updateMagicCoinCount(msgUserBagChange.getMagicCoin());
            }
            if (msgUserBagChange.hasInviteGameCard()) {
                updateInviteGameCount(msgUserBagChange.getInviteGameCard());
            }

        } catch (InvalidProtocolBufferException e) {
            e.getMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(AdsResultEvent event) {

        // Type 300 claims the reward through updateTicketAd. Type 200 shows a retry toast. Type
        // 100 only logs, and other types do nothing.
        if (event.getAdsResultType() == 300) {
            //看完广告有奖励
            LogUtils.i("multi_mai", "baseRoomAc---广告播放完有奖励--sdbfdhb");
            updateTicketAd();
        } else if (event.getAdsResultType() == 100) {
            LogUtils.i("multi_mai", "baseRoomAc---广告播放完有奖励--0");

        } else if (event.getAdsResultType() == 200) {
            ToastUtils.showToast("获取失败，请重试");
            LogUtils.i("multi_mai", "baseRoomAc---广告播放完有奖励--1");
        }


    }

    /**
     * 获取广告奖励
     */
    public void updateTicketAd() {
        VoiceRoomManager.newInstance().updateTicketAd(new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String body) {
                // A success adds one to the stored ad count and saves the time in epoch seconds.
                // Then the countdown is refreshed, and a mic-up that was waiting on the ticket
                // continues. The waiting flag is reset after every successful claim.
                SpApi.setAdTimes(SpApi.getAdTimes() + 1);
                SpApi.setAdNoteTime(System.currentTimeMillis() / 1000);

                ToastUtils.showToast(getResources().getString(R.string.ticket_get));
                LogUtils.i("multi_mai", "basA，广告看完获得1券-" + body);
                updateWindowCountDown();
                if (UpMaiForWatchAdMgr.getInstance().isFromTicketUpMai()) {
                    upMaiForWatchAd();
                }
                UpMaiForWatchAdMgr.getInstance().setFromTicketUpMai(false);

            }

            @Override
            public void onRequestError(int code, String msg) {
                // On failure only a log and a toast follow, and the stored ad count, the timestamp
                // and the waiting flag stay as they were.
                LogUtils.i("multi_mai", "语音房，updateTicketAd，onRequestError-" + msg);
                ToastUtils.showToast("畅玩券获取失败，请重试");
            }
        });
    }

}
