/*
 * Starts a voice-game match for the game id passed in the Intent and opens the matched voice room.
 * initView parses the id as the match type. showMatchDialog asks VoiceRoomManager for the user's
 * current room and, if the user is in one, exits it, after a confirmation dialog when the user
 * owns it, then calls startMatch 500 ms later. startMatch sends a SocketMatchGameMsg when the
 * socket is logged in and starts a one-second timer that resends while flag is set and gives up
 * after 15 ticks. A VoiceGameMatchingEvent on the main thread ends the wait by opening
 * VoiceRoomActivity.
 */
package mobi.ixderia.littlegamecenter.game;

import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.chat.SocketMatchGameMsg;
import mobi.ixderia.littlegamecenter.eventbus.VoiceGameMatchingEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameMatchActivity extends BaseAppActivity {

    public static final String GAME_ID = "GAME_ID";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_macth;
    }

    @Override
    protected void initView() {
        super.initView();

        gameId = getIntent().getStringExtra(GAME_ID);
        // A missing id closes the screen with a toast; a non-numeric id makes parseInt below
        // throw.
        if (TextUtils.isEmpty(gameId)) {
            finish();
            ToastUtils.showToast("获取数据失败");
            return;
        }

        showMatchDialog(Integer.parseInt(gameId));
    }

    private void showMatchDialog(int gameType) {
        LogUtils.i("" + gameType);
        // A rapid repeat shows a toast and returns before the progress dialog, the room lookup or
        // the timer start.
        if (VoiceRoomUtils.isFastClick()) {
            ToastUtils.showToast("点击太频繁");
            return;
        }
        showProgressDialog();
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean voiceBean) {
                LogUtils.i("multi_mai", "匹配,自己的语音房信息" + voiceBean);
                // When in_room is 1 the current room is exited before matching; otherwise matching
                // starts at once.
                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                    // The owner must confirm in a dialog, and matching only goes on from its
                    // success callback; anyone else leaves the room without being asked.
                    if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())) {//房间是自己的要解散
                        VoiceRoomUtils.showCommonDialog(GameMatchActivity.this, "退出自己的房间，才能加入新的语音房", "关闭并加入", new IListener() {
                            @Override
                            public void success() {
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                                // The match request comes 500 ms after the exit request, run on
                                // the application's handler.
                                GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startMatch(gameType);
                                    }
                                }, 500);
                            }
                        });
                    } else {//房间不是自己的，直接退出
                        LogUtils.e("multi_mai", "匹配，非房主，需要先离开mRoomId=" + voiceBean.getRoom_id());
                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                        GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startMatch(gameType);
                            }
                        }, 500);
                    }
                } else {
                    LogUtils.e("multi_mai", "匹配，不在任何房间");
                    startMatch(gameType);
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                // Any error in the room lookup shows the message and closes this screen.
                dismissProgressDialog();
                LogUtils.e("multi_mai", "匹配，错误信息");
                ToastUtils.showToast(message);
                finish();
            }
        });
    }

    /**
     * If the socket is logged in, the request is sent once and flag is cleared, and the timer
     * only counts toward the timeout. Otherwise the timer retries every second.
     */
    private void startMatch(int i) {
        LogUtils.i(i + "-------------i");
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            flag = false;
            LogUtils.i(i + "----hh---------i");
            SocketMatchGameMsg msg = new SocketMatchGameMsg();
            // The uid is parsed as an int and srcid as a long from the same login uid string, so a
            // uid beyond int range throws here.
            msg.setUid(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            msg.setType(i);//请求开始语音匹配
            msg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            // Both branches schedule the same task; Timer allows a task to be scheduled only once,
            // so startMatch must run at most once per activity.
            timer.schedule(task, 1000, 1000);
        } else {
            timer.schedule(task, 1000, 1000);
        }
    }

    Timer timer = new Timer();
    private int recLen = 0;

    private boolean flag = true;

    private String gameId = "";

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    recLen++;
                    // Sends on every tick where the socket is ready and flag is still true; the
                    // tick itself never clears flag, and the type is parsed again from gameId.
                    if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus() && flag) {
                        SocketMatchGameMsg msg = new SocketMatchGameMsg();
                        msg.setUid(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
                        msg.setType(Integer.parseInt(gameId));//请求开始语音匹配
                        msg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                        IMService.sendManage().send(msg);
                    }
                    // Gives up 15 ticks (about 15 s) after the timer starts.
                    if (recLen == 15) {
                        ToastUtils.showToast("当前未匹配到玩家，换个游戏试试吧～");
                        finish();
                    }
                }
            });
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voiceGameMatchingEvent(VoiceGameMatchingEvent matchingEvent) {
        // A match result closes the progress dialog, opens the voice room for the matched id and
        // finishes this screen.
        dismissProgressDialog();
        flag = true;
        VoiceRoomActivity.startRoomActivity(this, matchingEvent.getId(), 0, false, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here also stops the 15-tick timeout from showing its toast for a screen that
        // has already closed.
        timer.cancel();
    }
}
