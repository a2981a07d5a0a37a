/*
 * Shows the result screen after a multiplayer game and lets the player follow opponents or start
 * another round. The result arrives either as a JSON string in the intent or as a sticky protobuf
 * event, and both paths build a GameEndingInfo that refreshData renders into the header views and
 * a rank-sorted RecyclerView. JSON without a data field is first converted by
 * unityJson2CocosJavaBean. After each render, initUserFollows fetches follow state and the
 * player's stage info for every listed uid, which updates the list and rank widgets and may open
 * an upgrade dialog. playGameAgain uses the cached GameList row to open a two-player match, a
 * multi-player match (after leaving any voice room) or a direct Cocos launch.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.imui.utils.WebViewTxtActivity;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.dialog.GameUpgradeDialog;
import mobi.ixderia.littlegamecenter.eventbus.FollowStateEvent;
import mobi.ixderia.littlegamecenter.eventbus.GameEndingResult;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.game.adapter.GameEndingAdapter;
import mobi.ixderia.littlegamecenter.game.beans.GameEndingInfo;
import mobi.ixderia.littlegamecenter.game.beans.UnityGameEndingInfo;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankProgressView;
import mobi.ixderia.littlegamecenter.view.RankStarView;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameEndingActivity extends BaseAppActivity implements View.OnClickListener {

    public static final String TAG = "GameEndingActivity";
    /**
     * Extra key for the whole result JSON string, which parseData deserialises.
     */
    public static final String KEY_PK_ID = "KEY_PK_ID";
    /**
     * When true, initData shows the voice-room footer and back-home link instead of the normal
     * footer.
     */
    public static final String KEY_FROM_VOICE_ROOM = "key_from_voice_room";
    /**
     * Only read when KEY_FROM_VOICE_ROOM is true; false shows the not-full tip.
     */
    public static final String KEY_FROM_VOICE_ROOM_ISFULL = "key_from_voice_room_isfull";
    /**
     * The view fields below are filled by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.tv_current_score)
    TextView tvCurrentScore;
    @BindView(R.id.tv_his_score)
    TextView tvHisScore;
    @BindView(R.id.iv_victory)
    ImageView ivVictory;
    @BindView(R.id.tv_name_score)
    TextView tvNameScore;
    @BindView(R.id.ivUserHeadIcon)
    NetworkImageView ivUserHeadIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_rank)
    RankImageView ivRank;
    @BindView(R.id.rank_name)
    TextView tvRankName;
    @BindView(R.id.rank_progress)
    RankProgressView rankProgressView;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.iv_sex_logo)
    ImageView tvSexLogo;
    @BindView(R.id.bottom_layout)
    LinearLayout llLayotNormal;
    @BindView(R.id.bottom_layout_voice)
    LinearLayout llLayotVoice;
    @BindView(R.id.recyclerView_list)
    RecyclerView mRecyclerViewList;
    @BindView(R.id.rank_star)
    RankStarView rankStar;
    @BindView(R.id.btn_ranking)
    Button btnRanking;
    @BindView(R.id.tv_back_home)
    TextView tvBackHome;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.tv_not_full_tips)
    TextView tvNotFullTips;
    /**
     * Replaced as a whole by parseData or unityJson2CocosJavaBean, and null until one of them
     * succeeds.
     */
    private GameEndingInfo gameEndingInfo;
    /**
     * Local Realm row for the finished game, set in refreshData. It is null when no row matches,
     * which hides the score column and makes playGameAgain do nothing.
     */
    private GameList gameListInfo;
    private boolean isFromVoice;
    private boolean isFull;

    /**
     * Recreated on every refreshData. The follow-click listener is attached to it afterwards by
     * initUserFollows.
     */
    private GameEndingAdapter gameEndingAdapter;

    private static final int UPGRADE = 1;

    private String mUids; //关注

    private StageInfo myStageInfo;

    /**
     * Starts the screen from a chat or voice room. pkId must hold the result JSON, not an id.
     */
    public static void startChatGameEndingActivity(Context context, String pkId, boolean isFromVoice, boolean isFull) {
        Intent intent = new Intent(context, GameEndingActivity.class);
        intent.putExtra(KEY_PK_ID, pkId);
        intent.putExtra(KEY_FROM_VOICE_ROOM, isFromVoice);
        intent.putExtra(KEY_FROM_VOICE_ROOM_ISFULL, isFull);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_ending;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_multiGameResult_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        // The defaults are false, so a caller that passes only the JSON gets the normal footer.
        String pkID = getIntent().getStringExtra(KEY_PK_ID);
        isFromVoice = getIntent().getBooleanExtra(KEY_FROM_VOICE_ROOM, false);
        isFull = getIntent().getBooleanExtra(KEY_FROM_VOICE_ROOM_ISFULL, false);
        // Does nothing while gameEndingInfo is still null, which is the case here unless it was
        // set before initData ran.
        refreshData();

        // parseData renders again once the JSON is parsed.
        parseData(pkID);

        if (isFromVoice) {
            tvBackHome.setVisibility(View.VISIBLE);
            llLayotVoice.setVisibility(View.VISIBLE);
            llLayotNormal.setVisibility(View.GONE);
            if (isFull) {
                tvNotFullTips.setVisibility(View.GONE);
            } else {
                tvNotFullTips.setVisibility(View.VISIBLE);
            }
        } else {
            tvBackHome.setVisibility(View.GONE);
            llLayotVoice.setVisibility(View.GONE);
            llLayotNormal.setVisibility(View.VISIBLE);
        }
    }

    private void parseData(String pkID) {
        Log.d(TAG, String.valueOf(pkID));
        LogUtils.i(pkID);
        // Null or empty input leaves the screen empty.
        if (TextUtils.isEmpty(pkID)) {
            return;
        }
        try {
            // A missing data array means the string is in the Unity format and must be converted
            // field by field. Any parse failure, including a NumberFormatException from sortList,
            // is caught below and leaves the screen as it was.
            gameEndingInfo = new Gson().fromJson(pkID, GameEndingInfo.class);
            if (gameEndingInfo.getData() == null) {
                unityJson2CocosJavaBean(pkID);
            } else {
                refreshData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStateChanged(FollowStateEvent event) {
        // Updates only the first row whose uid matches. The numeric follow value is stored as a
        // string, so 1 becomes "1", the form addFollow compares against.
        for (int i = 0; i < gameEndingInfo.getData().size(); i++) {
            if (gameEndingInfo.getData().get(i).getUid().equals(event.getUid())) {
                gameEndingInfo.getData().get(i).setIsFollow(event.getFollow() + "");
                break;
            }
        }
        gameEndingAdapter.notifyDataSetChanged();
    }

    private void refreshData() {
        if (gameEndingInfo != null) {
            gameListInfo = getGameList(gameEndingInfo.getGameId());
            // The score column shows only when the cached game row has is_log_score "1". A missing
            // row counts as no score. INVISIBLE keeps the layout space.
            boolean is_log_score = gameListInfo != null && "1".equals(gameListInfo.getIs_log_score());
            llScore.setVisibility(is_log_score ? View.VISIBLE : View.INVISIBLE);
            // Sorting in place before building the adapter makes list positions follow rank order.
            // onFollowClick positions index this sorted list.
            sortList(gameEndingInfo.getData());
            gameEndingAdapter = new GameEndingAdapter(gameEndingInfo.getUid(), gameEndingInfo.getData(), is_log_score);
            mRecyclerViewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRecyclerViewList.setAdapter(gameEndingAdapter);
            ivUserHeadIcon.setImageWithUrl(gameEndingInfo.getHeadImg(), R.drawable.head_logol);
            tvCurrentScore.setText(gameEndingInfo.getScore() + getString(R.string.score));
            tvHisScore.setText(getString(R.string.history_best_score) + gameEndingInfo.getHistoryScore() + getString(R.string.score));
            tvName.setText(gameEndingInfo.getGameName());
            tvGameName.setText(gameEndingInfo.getGame());
            tvGameName.setVisibility(View.VISIBLE);
            // Any sex value other than "1" or "2" leaves the icon's current image unchanged.
            if ("1".equals(gameEndingInfo.getSex())) {
                tvSexLogo.setImageResource(R.drawable.mine_info_man);
            } else if ("2".equals(gameEndingInfo.getSex())) {
                tvSexLogo.setImageResource(R.drawable.mine_info_feman);
            }
            // Ranks "1" to "3" get a medal image. Any other rank hides the medal and writes the
            // rank text on btnRanking instead.
            if ("1".equals(gameEndingInfo.getRank())) {
                ivVictory.setImageResource(R.drawable.ranking_first_big);
                btnRanking.setVisibility(View.GONE);
            } else if ("2".equals(gameEndingInfo.getRank())) {
                ivVictory.setImageResource(R.drawable.ranking_second_big);
                btnRanking.setVisibility(View.GONE);
            } else if ("3".equals(gameEndingInfo.getRank())) {
                ivVictory.setImageResource(R.drawable.ranking_third_big);
                btnRanking.setVisibility(View.GONE);
            } else {
                btnRanking.setVisibility(View.VISIBLE);
                ivVictory.setVisibility(View.GONE);
                btnRanking.setText(String.valueOf(gameEndingInfo.getRank()));
            }
            // Builds a comma-joined uid list with a trailing comma, for example uids a and b give
            // "a,b,". It is sent to getFollowList.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < gameEndingInfo.getData().size(); i++) {
                builder.append(gameEndingInfo.getData().get(i).getUid());
                builder.append(",");
            }
            mUids = builder.toString();
            initUserFollows();
        }

    }

    private void sortList(List<GameEndingInfo.DataBean> data) {
        Collections.sort(data, new Comparator<GameEndingInfo.DataBean>() {
            @Override
            public int compare(GameEndingInfo.DataBean dataBean, GameEndingInfo.DataBean dataBean2) {
                // Ascending by numeric rank, so ranks "3","1","2" sort to 1,2,3. A non-numeric
                // rank throws NumberFormatException out of Collections.sort.
                return Integer.parseInt(dataBean.getRank())-Integer.parseInt(dataBean2.getRank());
            }
        });

    }

    /**
     * 请求 mUids 对应用户与自己的关注情况
     */
    private void initUserFollows() {
        // Errors are ignored, so the list keeps whatever follow flags the result JSON carried.
        AccountManager.newInstance().getFollowList(gameEndingInfo.getGameId(), mUids, new IBaseRequestCallback<List<UserFollowBean>>() {
            @Override
            public void onRequestSuccess(List<UserFollowBean> followList) {
                setUserFollows(followList);
                gameEndingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int errcode, String errmsg) {

            }
        });
        // Registered after the request is sent, on the adapter created by the same refreshData
        // call.
        gameEndingAdapter.setOnFollowItemClickListener(new GameEndingAdapter.OnFollowItemClickListener() {
            @Override
            public void onFollowClick(int pos) {
                addFollow(gameEndingInfo.getData().get(pos));
            }
        });
    }

    /**
     * For each result row, scans the follow list for an entry with the same uid and copies its
     * follow flag and stage info. Rows with an empty uid are skipped.
     */
    private void setUserFollows(List<UserFollowBean> followList) {
        List<GameEndingInfo.DataBean> data = gameEndingInfo.getData();
        if (data == null) return;
        UserFollowBean myStagFollow = null;
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < followList.size(); j++) {
                if (data.get(i).getUid() == null || data.get(i).getUid().isEmpty()) continue;
                // This check runs for every row/entry pair before the match test, so the logged-in
                // user's stage info may be applied several times. myStagFollow ends up as that
                // user's entry.
                if (AccountManager.newInstance().getLoginUser().getUid().equals(followList.get(j).getUid())) {
                    setRankInfo(followList.get(j).getStageInfo(), followList.get(j).getStagePkScore());
                    myStagFollow = followList.get(j);
                }
                // The inner loop stops at the first matching entry, so later entries cannot
                // override it.
                if (data.get(i).getUid().equals(followList.get(j).getUid())) {
                    data.get(i).setIsFollow(followList.get(j).getIs_follow());
                    data.get(i).setStageInfo(followList.get(j).getStageInfo());
                    break;
                }
            }
        }
        // The upgrade dialog is considered only when the follow list included the logged-in user.
        if (myStagFollow != null) {
            showUpgradeDialog(myStagFollow);
        }
    }

    private void setRankInfo(StageInfo rankInfo, String stagePkScore) {
        if (rankInfo != null) {
            // Progress counts points already earned in the level. For example, level_need_score
            // 100 and update_score 30 give a bar of 70 out of 100.
            rankStar.setStar(rankInfo.getLevel());
            rankProgressView.setMaxProgress(rankInfo.getLevel_need_score());
            rankProgressView.setProgress(rankInfo.getLevel_need_score() - rankInfo.getUpdate_score());
            rankProgressView.setScore(stagePkScore);
            if (gameEndingInfo != null) {
                tvNameScore.setText(getResources().getString(R.string.accumulate_points) + rankInfo.getScore());
            }
            ivRank.setRankImage(rankInfo.getStage());
            tvRankName.setText(rankInfo.getStage_name());
            // Stage 0 overrides the server's stage name with the locked-rank text.
            if (rankInfo.getStage() == 0) tvRankName.setText(R.string.rank_not_unlock);
        }
    }

    private void showUpgradeDialog(UserFollowBean followBean) {
        // Shown only when the server marks stageState 1 and sends stage info.
        if (followBean.getStageState() == 1 && followBean.getStageInfo() != null && gameEndingInfo != null) {
            // The follow request completes asynchronously, so the activity may already be gone.
            // Showing a fragment then would fail.
            if (!isDestroyed()) {
                GameUpgradeDialog.newInstance(gameEndingInfo.getGame(),
                        followBean.getStageInfo().getStage_name(),
                        followBean.getStageInfo().getStage())
                        .show(getSupportFragmentManager(), "");
            }
        }
    }

    private void addFollow(final GameEndingInfo.DataBean dataBean) {
        if (dataBean == null || TextUtils.isEmpty(dataBean.getIsFollow())) {
            return;
        }
        // Both actions use removeFollows. Type "1" is sent when the row is currently followed, and
        // "3" otherwise, including for any value other than "1".
        String type = "1".equals(dataBean.getIsFollow()) ? "1" : "3";
        final String message = dataBean.getIsFollow().equals("1") ? "取关成功" : "关注成功，互关即成好友～";
        showProgressDialog();
        // The progress dialog is dismissed in both callbacks.
        AccountManager.newInstance().removeFollows(dataBean.getUid(), type, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authcode) {
                dismissProgressDialog();
                GameApplication.showToast(message);
                // On success only the local flag is flipped, with no refetch. "1" becomes "0", and
                // anything else becomes "1".
                if ("1".equals(dataBean.getIsFollow())) {
                    dataBean.setIsFollow("0");
                } else {
                    dataBean.setIsFollow("1");
                }
                gameEndingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestAuthCodeFailed(String errmsg) {
                dismissProgressDialog();
                GameApplication.showToast(errmsg);
            }
        });
    }


    @Override
    @OnClick({R.id.tv_match_agin, R.id.iv_info, R.id.tv_back, R.id.tv_play, R.id.tv_back_home, R.id.tv_back_voice})
    public void onClick(View view) {
        // tv_back logs an analytics event and then falls through to the same finish as
        // tv_back_voice.
        switch (view.getId()) {
            case R.id.iv_info:
                Intent intent = new Intent(this, WebViewTxtActivity.class);
                intent.putExtra("URL", "http://app.example/web/index.html");
                startActivity(intent);
                break;
            case R.id.tv_back:
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.multigame_dialog_return_home);
            case R.id.tv_back_voice:
                this.finish();
                break;
            case R.id.tv_match_agin:
            case R.id.tv_play:
                playGameAgain();
                break;
            case R.id.tv_back_home:
                finish();
                break;
            default:
                break;
        }
    }

    private void playGameAgain() {
        // Needs a parsed result, a cached game row and a game id. Otherwise the click does
        // nothing.
        if (gameEndingInfo != null && gameListInfo != null && !TextUtils.isEmpty(gameEndingInfo.getGameId())) {
            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.multigame_dialog_invite_game);
            // Local install path stored for this game id. Empty means the game package is not on
            // the device.
            String GAME_PATH = SpApi.getStringByGameKey(this, gameListInfo.getGame_id(), "");

            //检测本地有无游戏
            if (TextUtils.isEmpty(GAME_PATH)) {
                finish();
                GameApplication.showToast("请先更新游戏包");
                return;
            }
            GameApplication.showToast("游戏跳转中");
            // Launch parameters shared by the match screens. Only anotherGame builds its own JSON
            // instead.
            Bundle bundle = new Bundle();
            bundle.putString("GAME_ID", gameListInfo.getGame_id());
            bundle.putString("GAME_NAME", gameListInfo.getGame_name());
            bundle.putString("GAME_TYPE", gameListInfo.getGame_type());
            bundle.putString("GAME_PATH", GAME_PATH);
            bundle.putInt("GAME_HISTORY_SCORE", gameListInfo.getHistory_hightest_score());
            bundle.putString("GAME_POR_LAND", gameListInfo.getScreen_orientation());
            bundle.putString("GAME_ENGINE_TYPE", gameListInfo.getGame_engine_type());
            bundle.putString("GAME_IMAGE", gameListInfo.getImg_url());
            bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
            bundle.putString("GAME_SHOW_AD", gameListInfo.getShow_ad());
            // Games whose engine type is not "other" go through a matching screen chosen by
            // game_type. Types other than "2" and "3" do nothing beyond the earlier toast.
            if (!"other".equals(gameListInfo.getGame_engine_type())) {
                if ("2".equals(gameListInfo.getGame_type())) {
                    //根据type判断跳转不同匹配页面
                    Intent intent = new Intent(this, GameDoubleMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if ("3".equals(gameListInfo.getGame_type())) {
                    LoadingDialogManager.getDefault().showLoadingDialog(this, "", true);
                    VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                        @Override
                        public void onRequestSuccess(final VoiceBean data) {
                            // These two game ids skip the room check and open the mode-selection
                            // screen with a fixed set of extras.
                            if ("61".equals(gameEndingInfo.getGameId()) || "60".equals(gameEndingInfo.getGameId())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("SELECT_MODEL_TYPE", "2");
                                bundle.putString("GAME_ID", "61");
                                bundle.putString("FROM_GO", "2");
                                gotoActivity(GameModelStartActivity.class, bundle);
                                finish();
                            } else {
                                LoadingDialogManager.getDefault().dismissDialog();
                                LogUtils.i("multi_mai", "重新匹配，自己的语音房信息" + data);
                                // In a room, the user must confirm leaving. Without confirmation
                                // the screen stays open.
                                if (data != null && data.getIn_room() == 1) {
                                    LogUtils.i("multi_mai", "重新匹配，我在房间中");
                                    VoiceRoomUtils.showCommonDialog(GameEndingActivity.this, "退出当前语音房才能够匹配新队伍开战，确定退出吗？",
                                            "退出并匹配", new IListener() {
                                                @Override
                                                public void success() {
                                                    // Leaves the room in four steps: announces the exit
                                                    // locally, tells the room socket, leaves the voice
                                                    // channel and drops the saved room-recovery data.
                                                    // Only then does it open matching with the outer
                                                    // bundle.
                                                    EventBus.getDefault().post(new VoiceRoomAutoTextReceiveEvent("type_event_room_exit", AccountManager.newInstance().getLoginUid()));
                                                    VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), data.getRoom_id());
                                                    VoiceMgr.getInstance().leaveLianmaiVoiceRoom(data.getRoom_id());
                                                    VoiceRoomRecovertMgr.getInstance().removeData();
                                                    jumpToMoreMatch(bundle);
                                                }
                                            });
                                } else {
                                    LogUtils.i("multi_mai", "重新匹配，不在房间中");
                                    jumpToMoreMatch(bundle);
                                }

                            }

                        }

                        @Override
                        public void onRequestError(int errcode, String errmsg) {
                            ToastUtils.showToast(errmsg);
                            LoadingDialogManager.getDefault().dismissDialog();
                        }
                    });
                }
            } else {
                // Engine type "other" launches the game directly with only the local player.
                anotherGame(gameListInfo, GAME_PATH);
            }
        }

    }

    /**
     * Looks up the cached game row by the mapped id. If none matches, it retries with the last
     * character replaced by "0", so "123" retries as "120".
     */
    private GameList getGameList(String gameId) {
        GameList gameList;
        gameId = GameContentIfElse.returnGameId(gameId);
        gameList = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", gameId).findFirst();
        if (gameList == null && !TextUtils.isEmpty(gameId)) {
            // A single-character id becomes "" and the retry looks for "0".
            String realGameId = gameId.substring(0, gameId.length() - 1);
            gameId = realGameId;
            gameList = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", gameId + "0").findFirst();
        }
        return gameList;
    }

    private void jumpToMoreMatch(Bundle bundle) {
        Intent intent = new Intent(this, GameMoreMachingActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the JSON that the Cocos screen reads: a one-entry user array holding the logged-in
     * user as a non-robot, wrapped in a game object with the install path and settings. Any
     * exception is printed and the launch is skipped.
     */
    private void anotherGame(final GameList gameList, String path) {
        try {
            final UserInfo userInfo = AccountManager.newInstance().getLoginUser();
            final JSONArray userArray = new JSONArray();
            JSONObject userObj = new JSONObject();
            final JSONObject gameObj = new JSONObject();
            userObj.put("uid", userInfo.getUid());
            userObj.put("name", userInfo.getNickname());
            userObj.put("sex", userInfo.getGender());
            // Falls back to the large avatar when no profile image URL is set.
            if (!TextUtils.isEmpty(userInfo.getProfileImageUrl())) {
                userObj.put("headImg", userInfo.getProfileImageUrl());
            } else {
                userObj.put("headImg", userInfo.getAvatarLarge());
            }
            userObj.put("isRobot", false);
            userArray.put(userObj);
            //game
            gameObj.put("uid", userInfo.getUid());
            gameObj.put("gameId", gameList.getGame_id());
            gameObj.put("gameName", gameList.getGame_name());
            gameObj.put("gameType", gameList.getGame_type());
            gameObj.put("gamePath", path);
            gameObj.put("screen_orientation", gameList.getScreen_orientation());
            gameObj.put("gameScore", gameList.getHistory_hightest_score());
            gameObj.put("userDate", userArray);
            gameObj.put("gameVoice", SpApi.getUseGameSoundEffect());
            gameObj.put("fromGo", false);

            // Handler on the calling thread's looper, which is the main thread when reached from a
            // click. The message stores the game data, sets the "isGame" preference, opens
            // CocosAcvity with the same JSON and closes this screen.
            final Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GAME_DATA", gameObj.toString());
                    DataApi.setGameData(gameObj.toString());
                    SpApi.putBooleanByKey(GameEndingActivity.this, "isGame", true);
                    GameEndingActivity.this.gotoActivity(CocosAcvity.class, bundle);
                    GameEndingActivity.this.finish();
                    return false;
                }
            });
            // The launch runs 200 ms later rather than inside the click.
            handler.sendEmptyMessageDelayed(0, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetGameEndingEvent(GameEndingResult gameEndingResult) {
        try {
            Platform.MsgPlfPkResultNtf gameEndingInfo = Platform.MsgPlfPkResultNtf.parseFrom(gameEndingResult.getChatData());
            // Results are used only for ids flagged true under that id as a preference key.
            // Unflagged results are dropped.
            boolean isbattle = SpApi.getBooleanByKey(this, String.valueOf(gameEndingInfo.getId()), false);
            String pkID = gameEndingInfo.getBattleResult();
            if (isbattle) {
                unityJson2CocosJavaBean(pkID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removed even after a parse failure, so the same sticky result is not delivered again.
        EventBus.getDefault().removeStickyEvent(gameEndingResult);
    }

    /**
     * Converts Unity-format result JSON into a GameEndingInfo, fills the header fields from the
     * entry matching the logged-in user, then renders. Any exception, such as a missing list,
     * aborts before refreshData and leaves the previous state in place.
     */
    private void unityJson2CocosJavaBean(String unityJson) {
        try {
            UnityGameEndingInfo unityGameEndingInfo = new Gson().fromJson(unityJson, UnityGameEndingInfo.class);
            GameList gameList = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", GameContentIfElse.returnGameId(String.valueOf(unityGameEndingInfo.getGame_id()))).findFirst();
            UserInfo myInfo = AccountManager.newInstance().getLoginUser();
            gameEndingInfo = new GameEndingInfo();
            gameEndingInfo.setGameId(unityGameEndingInfo.getGame_id() + "");
            // An empty game name falls back to the cached game row. With neither available, the
            // game name stays unset.
            if (TextUtils.isEmpty(unityGameEndingInfo.getGame_name())) {
                if (gameList != null) {
                    gameEndingInfo.setGame(gameList.getGame_name());
                }
            } else {
                gameEndingInfo.setGame(unityGameEndingInfo.getGame_name());
            }
            List<GameEndingInfo.DataBean> list = new ArrayList<>();
            // Builds one row per player in the input order. refreshData sorts them by rank later.
            for (UnityGameEndingInfo.ListBean listBean : unityGameEndingInfo.getList()) {
                GameEndingInfo.DataBean dataBean = new GameEndingInfo.DataBean();

                if (listBean.getInfo() != null) {
                    // Only the first info element's follow flag is used. A missing info list
                    // leaves the flag unset until the follow request fills it.
                    dataBean.setIsFollow(listBean.getInfo().get(0).getIs_follow());
                }
                dataBean.setGameName(listBean.getNickname());
                dataBean.setHeadImg(listBean.getProfileImageUrl());
                dataBean.setRank(listBean.getRank());
                dataBean.setScore(listBean.getScore());
                dataBean.setSex(listBean.getGender());
                dataBean.setUid(listBean.getUid());
                list.add(dataBean);
                // Header fields come from the logged-in user's own entry. If no entry matches,
                // uid, score and rank stay unset.
                if (myInfo.getUid().equals(listBean.getUid())) {
                    gameEndingInfo.setUid(myInfo.getUid());
                    gameEndingInfo.setGameName(myInfo.getNickname());
                    gameEndingInfo.setHeadImg(myInfo.getProfileImageUrl());
                    // An empty remote best score is replaced by the best score stored on the
                    // device. The device value is then written back as the maximum, which keeps it
                    // from decreasing.
                    if (TextUtils.isEmpty(listBean.getHistory_hightest_score())) {
                        if (gameList != null) {
                            int remoteScore = 0;
                            try {
                                // An empty string always fails to parse here, so remoteScore stays
                                // 0. For example, a local value of 850 gives max(0, 850) = 850.
                                remoteScore = Integer.parseInt(listBean.getHistory_hightest_score());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Key is the login uid concatenated with the game id, for example uid
                            // "u1" and game 5 give "u15".
                            int localScore = SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + unityGameEndingInfo.getGame_id(), 0);
                            int result = Math.max(remoteScore, localScore);
                            SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + unityGameEndingInfo.getGame_id(), result);
                            gameEndingInfo.setHistoryScore(result + "");
                        }
                    } else {
                        // A non-empty remote best score is shown as is, and the device record is
                        // not updated.
                        gameEndingInfo.setHistoryScore(listBean.getHistory_hightest_score());
                    }
                    gameEndingInfo.setScore(listBean.getScore());
                    gameEndingInfo.setRank(listBean.getRank());
                    gameEndingInfo.setSex(listBean.getGender());
                }


            }
            // Replacing the data makes refreshData rebuild the adapter and request follow state
            // again.
            gameEndingInfo.setData(list);
            refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
