/*
 * Screen where the player picks solo or two-player mode for one game, identified by the GAME_ID
 * intent extra. initView reads the id and wires the three clickable images. initData then resolves
 * the game file path, shows the cached user or fetches user details through iUserInfoCallback,
 * requests stage info for the rank badge, and swaps the mode images for two game ids. The gameList
 * and loginUser fields are filled lazily and are shared between the display code and the click
 * handlers. Solo mode builds a JSON payload and launches a Unity or Cocos activity, while
 * two-player mode passes game extras to GameDoubleMachingActivity.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 双人赛游戏模式选择
 */
public class DoubleGameModelSelectActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Intent extra key for the game id, read in initView; if the caller omits it, getStringExtra
     * leaves gameId null.
     */
    public static final String GAME_ID = "GAME_ID";
    @BindView(R.id.iv_model_back)
    ImageView mIvClose;
    @BindView(R.id.longinHeadIcon_man)
    NetworkImageView mLonginHeadIconMan;
    @BindView(R.id.iv_rank_left)
    ImageView ivRankLeft;
    @BindView(R.id.tv_model_name)
    TextView tvModelName;
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.iv_double)
    ImageView ivDouble;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Rank badge backgrounds indexed by stage minus one: stage 1 maps to index 0 and stage 8 to
     * index 7, so the array must keep eight entries for the range check in getStageInfo.
     */
    private int[] mRankRes = {R.drawable.ic_rank_state_bg_1, R.drawable.ic_rank_state_bg_2, R.drawable.ic_rank_state_bg_3,
            R.drawable.ic_rank_state_bg_4, R.drawable.ic_rank_state_bg_5, R.drawable.ic_rank_state_bg_6,
            R.drawable.ic_rank_state_bg_7, R.drawable.ic_rank_state_bg_8};

    String outPath;
    /**
     * Null until resetView or the first click loads it, which is why both click branches check it
     * before use.
     */
    GameList gameList;
    UserInfo loginUser;
    /**
     * The empty default is replaced in initView by the intent extra, which may be null.
     */
    private String gameId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_model_select_double;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBarWhite(this);
        // Binding must happen before the listener calls below, because the view fields stay null
        // until then.
        ButterKnife.bind(this);
        // Read here because initData uses gameId, so initView has to run first.
        gameId = getIntent().getStringExtra(GAME_ID);

        mIvClose.setOnClickListener(this);
        ivDouble.setOnClickListener(this);
        ivSingle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        outPath = GameContentIfElse.gainGameFile(this, gameId);
        loginUser = AccountManager.newInstance().getLoginUser();
        // Stage info is only requested when a user is already cached; a user fetched later through
        // iUserInfoCallback does not trigger this request again.
        getStageInfo(loginUser != null ? loginUser.getUid() : null);
        if (loginUser != null) {
            resetView(loginUser);
        } else {
            // No cached user, so details are fetched for the stored uid: success calls resetView
            // and failure shows a toast.
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }
        // Only the base ids "30" and "130" get dedicated mode images; other games keep the
        // layout's default images.
        if ("30".equals(GameContentIfElse.returnGameId(gameId))) {
            ivSingle.setImageResource(R.drawable.single_30);
            ivDouble.setImageResource(R.drawable.double_30);
        } else if ("130".equals(GameContentIfElse.returnGameId(gameId))) {
            ivSingle.setImageResource(R.drawable.single_130);
            ivDouble.setImageResource(R.drawable.double_130);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_model_back:
                this.finish();
                break;
            case R.id.iv_single:
                // gameList is still null if no user has been shown yet, so it is loaded here on
                // demand.
                if (gameList == null) {
                    gameList = GameContentIfElse.gainGameList(gameId);
                }
                singleGameCocos(DoubleGameModelSelectActivity.this, gameList, outPath);
                break;
            case R.id.iv_double:
                if (gameList == null) {
                    gameList = GameContentIfElse.gainGameList(gameId);
                }
                // Copies game metadata, the file path and the sound setting into extras for the
                // matching screen; this screen finishes once that screen is started.
                Bundle extras = new Bundle();
                extras.putString("GAME_ID", gameList.getGame_id());
                extras.putString("GAME_NAME", gameList.getGame_name());
                extras.putString("GAME_TYPE", gameList.getGame_type());
                extras.putString("GAME_PATH", outPath);
                extras.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                extras.putString("GAME_POR_LAND", gameList.getScreen_orientation());
                extras.putString("GAME_ENGINE_TYPE", gameList.getGame_engine_type());
                extras.putString("GAME_IMAGE", gameList.getImg_url());
                extras.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
                extras.putString("GAME_SHOW_AD", gameList.getShow_ad());

                Intent intent = new Intent(DoubleGameModelSelectActivity.this, GameDoubleMachingActivity.class);
                intent.putExtras(extras);
                startActivity(intent);
                finish();
                break;
        }
    }

    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {
            // A null user is ignored, so the name, avatar and stats are left unset.
            if (userInfo != null) {
                loginUser = userInfo;
                resetView(loginUser);
            }
        }

        @Override
        public void getUserInfoFailed(String errMag) {
            GameApplication.showToast(errMag);
        }
    };

    private void resetView(UserInfo loginUser){
        // Reloads gameList on every call, replacing any copy loaded by a click.
        gameList = GameContentIfElse.gainGameList(gameId);
        tvModelName.setText(loginUser.getNickname());
        mLonginHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(loginUser.getProfileImageUrl()), R.drawable.mine_head_bg);
        // A stage rank of "-1" is shown as 未上榜; for example, 5 wins give "获胜局数：5 / 赛季排名：未上榜".
        if("-1".equals(gameList.getStageRank())){
            tvContent.setText(String.format(Locale.getDefault(), "获胜局数：%s / 赛季排名：%s", gameList.getWin_cnt(), "未上榜"));
        }else {
            tvContent.setText(String.format(Locale.getDefault(), "获胜局数：%s / 赛季排名：%s", gameList.getWin_cnt(), gameList.getStageRank()));
        }
    }

    /**
     * 获取场次信息，显示段位背景
     */
    private void getStageInfo(String uid) {
        // Does nothing when uid or gameId is null or empty.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(gameId)) {
            GameManager.newInstance().getSysLevelStageInfo(GameContentIfElse.returnGameId(gameId), uid, new IBaseRequestCallback<List<StageInfo>>() {
                @Override
                public void onRequestSuccess(List<StageInfo> stageInfos) {
                    if (stageInfos != null) {
                        for (int i = 0; i < stageInfos.size(); i++) {
                            StageInfo stageInfo = stageInfos.get(i);
                            // The 1..8 check keeps stage-1 inside mRankRes, so stage 0 or 9 is
                            // skipped rather than indexing out of bounds.
                            if (stageInfo != null && stageInfo.getStage() > 0 && stageInfo.getStage() <= 8) {
                                // Only the first list entry sets ivRankLeft; later indices match
                                // no case.
                                switch (i) {
                                    case 0:
                                        ivRankLeft.setBackgroundResource(mRankRes[stageInfo.getStage() - 1]);
                                        break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRequestError(int errCode, String errMsg) {

                }
            });
        }
    }

    /**
     * 单机游戏逻辑（unity / cocos）
     */
    public void singleGameCocos(Context context, GameList gameList, String gamePath) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // Prefers the account manager's current user and falls back to the one cached by this
            // screen.
            UserInfo loginUser = AccountManager.newInstance().getLoginUser();
            if (loginUser == null) {
                loginUser = this.loginUser;
            }
            // Without a user no payload is built and the screen stays open.
            if (loginUser == null) {
                // No user yet: request it again; a failure is reported by iUserInfoCallback.
                AccountManager.newInstance().callUserInfoDetail(AccountManager.newInstance().getLoginUid(), iUserInfoCallback);
                return;
            }
            JSONObject userDate1 = new JSONObject();
            userDate1.put("uid", loginUser.getUid());
            userDate1.put("name", loginUser.getNickname());
            userDate1.put("sex", loginUser.getGender());
            // Falls back to the large avatar when the profile image URL is null or empty.
            userDate1.put("headImg", !TextUtils.isEmpty(loginUser.getProfileImageUrl()) ? loginUser.getProfileImageUrl() : loginUser.getAvatarLarge());
            userDate1.put("isRobot", false);
            jsonArray.put(userDate1);

            jsonObject.put("uid", AccountManager.newInstance().getLoginUid());
            // Uses the child id here, while the stage request and image choice use returnGameId.
            jsonObject.put("gameId", GameContentIfElse.returnGameChildenId(gameId));
            jsonObject.put("gameName", gameList.getGame_name());
            jsonObject.put("gameType", "1");
            jsonObject.put("gamePath", gamePath);
            jsonObject.put("screen_orientation", gameList.getScreen_orientation());
            jsonObject.put("gameScore", gameList.getHistory_hightest_score());
            jsonObject.put("userDate", jsonArray);
            jsonObject.put("gameVoice", SpApi.getUseGameSoundEffect());
            jsonObject.put("fromGo", false);

            // Fixed values for a session with no opponent or room; ip carries the base server URL.
            jsonObject.put("pkId", "0");
            jsonObject.put("host", 0);
            jsonObject.put("ip", BaseAppRequest.URL_BASE_SERVER);
            jsonObject.put("isTeam", false);
            jsonObject.put("roomId", "");

            Bundle extras = new Bundle();
            // Unity gets the payload only through the GAME_DATA extra; Cocos also gets it through
            // DataApi.setGameData.
            extras.putString("GAME_DATA", jsonObject.toString());
            // The isGame flag is set before the engine check, so it is set whichever branch runs.
            SpApi.putBooleanByKey(context, "isGame", true);
            if ("unity".equals(gameList.getGame_engine_type())) {
                Intent intent = new Intent(context, UnityActivity.class);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            } else if ("cocos".equals(gameList.getGame_engine_type())) {
                DataApi.setGameData(jsonObject.toString());
                Intent intent = new Intent(context, CocosAcvity.class);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
            // Runs even when the engine type matches neither "unity" nor "cocos" and no game
            // activity was started.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
