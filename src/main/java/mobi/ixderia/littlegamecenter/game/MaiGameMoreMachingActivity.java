/*
 * Shows a waiting screen while the server looks for opponents for a multiplayer game, then
 * launches the game once a match arrives. A once-a-second timer counts the seconds shown on screen
 * and resends the match request whenever `flag` allows. After 90 seconds it gives up, sends a
 * cancel request and finishes. EventBus handlers do the rest: a match reply reopens `flag` on
 * rejection, and a match notice (only while the `isMaiMoreActivity` preference is true, between
 * onStart and onStop) shows up to seven opponent avatars, then builds JSON launch data and opens
 * the Cocos or Unity activity. Close and back both send a cancel request; its progress dialog is
 * dismissed by a finish event of type 300.
 */
package mobi.ixderia.littlegamecenter.game;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.chat.SocketCancleGame;
import mobi.ixderia.littlegamecenter.chat.SocketSendGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameMatchReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RippleBackground;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MaiGameMoreMachingActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.tv_machingtime)
    TextView tvMachingTime;
    @BindView(R.id.longinHeadIcon)
    NetworkImageView mLonginHeadIcon;
    /**
     * Seven avatar slots in the listed id order; startMoreMatchAnimation and the hide step index 0
     * to 6, so the list must keep exactly seven views.
     */
    @BindViews({R.id.head_first, R.id.head_second, R.id.head_third, R.id.head_four,R.id.head_five, R.id.head_six, R.id.head_sevent})
    List<NetworkImageView> mMoreMatchList;
    private ScaleAnimation scaleAnimation;
    private RippleBackground rippleBackground;
    private String gameId = "";
    private String gameName = "";
    private String gameOrientation = "";
    private String gameType = "";
    private String gamePath = "";
    private int gameHistoryScore = 0;
    private String gameEngineType = "";
    private String gameImage = "";
    private boolean gameVoice = true;
    private String gameShowAd = "";
    /**
     * True means the next timer tick may send a match request; sendMachongGame clears it and a
     * non-zero rcode reply sets it again.
     */
    private boolean flag = true;
    private boolean isRobot = false;
    private String win_cnt,stageRank;
    /**
     * Runs `task` on its own thread; cancelled in onDestroy so ticks stop once the activity is
     * gone.
     */
    Timer timer = new Timer();
    UserInfo loginUser;

    /**
     * Seconds waited so far; only read and written inside the UI-thread runnable, so no locking is
     * needed.
     */
    private int recLen = 0;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // TimerTask runs on the timer thread, but views may only be touched on the UI thread,
            // so each tick is posted there.
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    recLen++;
                    tvMachingTime.setText(String.format(Locale.getDefault(), "已等待%d秒", recLen));
                    // The retry check runs before the timeout check, so on the 90th tick a request
                    // can still be sent just before the cancel follows.
                    if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus() && flag) {
                        sendMachongGame();
                    }
                    // First tick comes at 1 s and then every second, so recLen reaches 90 about 90
                    // seconds after initView; the timer itself keeps running until onDestroy.
                    if (recLen == 90) {
                        ToastUtils.showToast("当前未匹配到玩家，换个游戏试试吧～");
                        cancleMachongGame();
                        finish();
                    }
                }
            });
        }
    };

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Shrinks from 120% to normal size about the view's own centre over 500 ms and holds the
        // final scale.
        scaleAnimation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        rippleBackground = (RippleBackground) findViewById(R.id.wave);
        gameId = getIntent().getStringExtra("GAME_ID");
        gameName = getIntent().getStringExtra("GAME_NAME");
        gameOrientation = getIntent().getStringExtra("GAME_POR_LAND");
        gameType = getIntent().getStringExtra("GAME_TYPE");
        gamePath = getIntent().getStringExtra("GAME_PATH");
        gameEngineType = getIntent().getStringExtra("GAME_ENGINE_TYPE");
        gameImage = getIntent().getStringExtra("GAME_IMAGE");
        gameVoice = getIntent().getBooleanExtra("GAME_VOICE", true);
        gameShowAd = getIntent().getStringExtra("GAME_SHOW_AD");
        // The best score is the larger of the intent value and the stored value, keyed by uid
        // concatenated with gameId (uid "1001", game "7" gives key "10017"). Writing it back keeps
        // the stored value at the maximum, e.g. intent 50 and stored 80 keep 80.
        gameHistoryScore = Math.max(getIntent().getIntExtra("GAME_HISTORY_SCORE", 0), SpApi.getIntByKey(MaiGameMoreMachingActivity.this, AccountManager.newInstance().getLoginUid() + gameId, 0));
        SpApi.putIntByKey(MaiGameMoreMachingActivity.this, AccountManager.newInstance().getLoginUid() + gameId, gameHistoryScore);
        win_cnt=getIntent().getStringExtra("GAME_win_cnt");
        stageRank=getIntent().getStringExtra("GAME_stageRank");
        // The first request goes out at once instead of waiting a second; it clears `flag`, so
        // ticks will not resend unless a rejection reopens it.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            sendMachongGame();
        }
        timer.schedule(task, 1000, 1000); // every second
        rippleBackground.startRippleAnimation();
        UMengEventUtil.onEvent(MaiGameMoreMachingActivity.this, UMengEventUtil.UMengEvent.visit_multiMatch_layout);
        // Marks this screen as active so onGetGameMessageEvent accepts match notices.
        SpApi.putBooleanByKey(this,"isMaiMoreActivity",true);
    }

    @Override
    protected void initData() {
        super.initData();
        // A cached user fills the avatar at once; otherwise the user is fetched and
        // iUserInfoCallback does the same work when it returns.
        loginUser = AccountManager.newInstance().getLoginUser();
        if (loginUser != null) {
            resetView(loginUser);
        } else {
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }
    }

    @Override
    protected boolean isNeedRequestedOrientation() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_more_maching_mai;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled: the cancel request is sent before finishing so the
        // server stops matching this user.
        switch (v.getId()) {
            case R.id.iv_close:
                UMengEventUtil.onEvent(MaiGameMoreMachingActivity.this, UMengEventUtil.UMengEvent.game_maching_more_exit);
                cancleMachongGame();
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Passing 0 for both animations suppresses the transition animation when this screen is
        // left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the cancel request is still sent afterwards because
        // finishing does not stop this method.
        super.onBackPressed();
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_maching_more_exit);
        cancleMachongGame();
    }

    /**
     * Skipped when gameImage is "pk", and sent only when the socket manager exists and the socket
     * is logged in. The login uid is both source and destination. Long.parseLong and
     * Integer.parseInt throw NumberFormatException on non-numeric ids, which reaches the caller.
     */
    private void sendMachongGame() {
        if(gameImage.equals("pk")) return;
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            // Cleared before sending so the next tick does not send a duplicate while the reply is
            // pending.
            flag = false;
            SocketSendGame socketSendGame = new SocketSendGame();
            socketSendGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketSendGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketSendGame.setGameId(Integer.parseInt(gameId));
            socketSendGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ.getNumber());
            IMService.sendManage().send(socketSendGame);
        }
    }

    /**
     * Uses the same guards as sendMachongGame; the progress dialog it opens stays until
     * onConnectStateChangeEvent receives finish type 300.
     */
    private void cancleMachongGame() {
        if(gameImage.equals("pk")) return;
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            showProgressDialog();
            SocketCancleGame cancelGame = new SocketCancleGame();
            cancelGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            cancelGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            cancelGame.setGameId(Integer.parseInt(gameId));
            cancelGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REQ.getNumber());
            IMService.sendManage().send(cancelGame);
        }
    }

    private void resetView(UserInfo userInfo) {
        mLonginHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
        getStageInfo(userInfo.getUid());
    }

    /**
     * Returns without a request when either id is empty; failures are only logged.
     */
    private void getStageInfo(String userId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(gameId)) {
            return;
        }

        GameManager.newInstance().getSysLevelStageInfo(gameId, userId, new IBaseRequestCallback<List<StageInfo>>() {
            @Override
            public void onRequestSuccess(List<StageInfo> stageInfo) {
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.e(message);
            }
        });
    }

    /**
     * All seven slots are hidden first, then entry i fills slot i for i below min(count, 7),
     * because RandomList holds 0..n-1 in order. The entry whose uid equals the login uid leaves
     * its slot hidden: with three entries and the second one being this user, slots 0 and 2 show.
     * Sex 1 gets the blue border and any other value gets the pink one.
     */
    public void startMoreMatchAnimation(final Platform.MsgPlfPkMatchNtf msgPlfPkMatchNtf) {
        List<Integer> RandomList = new ArrayList<>();
        RandomList.clear();
        for (int i = 0; i < msgPlfPkMatchNtf.getInfoList().size(); i++) {
            RandomList.add(i);
        }
        for (int i=0;i<7;i++) {
            mMoreMatchList.get(i).setVisibility(View.GONE);
        }

        int ranMax;
        if (RandomList.size() > 7) {
            ranMax = 7;
        } else {
            ranMax = RandomList.size();
        }
        for (int i = 0; i < ranMax; i++) {
            // Integer.parseInt on the login uid throws for non-numeric or out-of-int-range ids.
            if(msgPlfPkMatchNtf.getInfo(i).getUid()!=Integer.parseInt(AccountManager.newInstance().getLoginUid())){
                mMoreMatchList.get(RandomList.get(i)).setVisibility(View.VISIBLE);
                if (msgPlfPkMatchNtf.getInfo(i).getSex() == 1) {
                    mMoreMatchList.get(RandomList.get(i)).setBorderColor(Color.parseColor("#3893f7"));
                    mMoreMatchList.get(RandomList.get(i)).setImageWithUrl(PictureUtil.getAvatarUrl(msgPlfPkMatchNtf.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                } else {
                    mMoreMatchList.get(RandomList.get(i)).setBorderColor(Color.parseColor("#ec5d93"));
                    mMoreMatchList.get(RandomList.get(i)).setImageWithUrl(PictureUtil.getAvatarUrl(msgPlfPkMatchNtf.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                }

            }

        }
        // Created from a mHandler runnable, so this Handler uses the UI thread's looper and
        // goingActivity runs on the UI thread 1.5 s after the avatars appear.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                goingActivity(msgPlfPkMatchNtf);
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMatchEvent(ChatGameMatchReceive matchReceive) {
        // A parse failure is only printed and leaves `flag` as it was, so no retry is triggered by
        // that reply.
        try {
            Platform.MsgPlfPkMatchRep receiveMatch = Platform.MsgPlfPkMatchRep.parseFrom(matchReceive.getChatData());
            // rcode 0 means the request was accepted. Any other value allows a resend on the
            // next tick.
            if (receiveMatch.getRcode() == 0) {
            } else {
                flag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Created with the activity on the UI thread, so its delayed runnables run there too.
     */
    private Handler mHandler=new Handler();
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive receiveGameMatch) {
        try {
            // The preference is true only between onStart and onStop, so notices that arrive while
            // this screen is not visible are dropped.
            if(!SpApi.getBooleanByKey(MaiGameMoreMachingActivity.this,"isMaiMoreActivity",false))
                return;
            final Platform.MsgPlfPkMatchNtf matchNtf = Platform.MsgPlfPkMatchNtf.parseFrom(receiveGameMatch.getChatData());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMoreMatchAnimation(matchNtf);
                }
            },2000);

             mHandler.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     for (int i=0;i<7;i++) {
                         mMoreMatchList.get(i).setVisibility(View.GONE);
                     }
                 }
             },10000);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries with mid 0 are flagged as robots. Any exception, such as a missing or non-numeric
     * win_cnt or stageRank, is printed, and the screen then stays open without launching the game.
     */
    private void goingActivity(Platform.MsgPlfPkMatchNtf matchNtf) {
        try {
            JSONArray usersArray = new JSONArray();
            JSONObject data = new JSONObject();

            for (int i = 0; i < matchNtf.getInfoCount(); i++) {
                if(matchNtf.getInfo(i).getMid()==0){
                    isRobot=true;
                }else {
                    isRobot=false;
                }
                JSONObject userData = new JSONObject();
                userData.put("uid", matchNtf.getInfo(i).getUid());
                userData.put("name", matchNtf.getInfo(i).getName());
                userData.put("sex", matchNtf.getInfo(i).getSex());
                userData.put("headImg", matchNtf.getInfo(i).getHeadImage());
                userData.put("isRobot",isRobot);
                usersArray.put(userData);
            }

            data.put("uid", AccountManager.newInstance().getLoginUid());
            data.put("gameId", gameId);
            data.put("gameName", gameName);
            data.put("gameType", gameType);
            // This pkId is replaced below: JSONObject.put overwrites the key, giving a string for
            // Cocos and a number for other engines.
            data.put("pkId", matchNtf.getId());
            data.put("gamePath", gamePath);
            data.put("screen_orientation", gameOrientation);
            data.put("gameScore", gameHistoryScore);
            data.put("win_cnt",Integer.parseInt(win_cnt));
            data.put("stageRank",Integer.parseInt(stageRank));
            // Opponent list goes under the key "userDate" exactly as spelled; readers of GAME_DATA
            // must use that key.
            data.put("userDate", usersArray);
            data.put("gameVoice", gameVoice);
            data.put("fromGo",false);

            if ("cocos".equals(gameEngineType)) {
                data.put("pkId", String.valueOf(matchNtf.getId()));
            } else {

                data.put("pkId", matchNtf.getId());
            }
            data.put("host", matchNtf.getHost());
            data.put("ip", BaseAppRequest.URL_BASE_SERVER);

            Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", data.toString());
            // Sets the isGame preference before either game activity starts.
            SpApi.putBooleanByKey(this, "isGame", true);
            if ("cocos".equals(gameEngineType)) {
                // Cocos receives the same JSON twice, through DataApi and through the bundle.
                DataApi.setGameData(data.toString());
                gotoActivity(CocosAcvity.class, bundle);
            } else {
                gotoActivity(UnityActivity.class, bundle);
            }
            // Finishing here keeps back navigation from the game from returning to this matching
            // screen.
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the fetched user and fills the avatar and stage request; a null user is ignored and
     * errors are shown as a toast.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo info) {
            if (info != null) {
                loginUser = info;
                resetView(info);
            }
        }

        @Override
        public void getUserInfoFailed(String errorMsg) {
            GameApplication.showToast(errorMsg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared when the screen stops being visible, which makes onGetGameMessageEvent drop
        // notices.
        SpApi.putBooleanByKey(this,"isMaiMoreActivity",false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set again on each start, so the flag is restored when the user returns to this screen.
        SpApi.putBooleanByKey(this,"isMaiMoreActivity",true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent finishActivitye) {
         // Only finish type 300 dismisses the dialog that cancleMachongGame opened; other types
         // are ignored here.
         if(finishActivitye.getFinishType()==300){
             dismissProgressDialog();
         }
    }

}
