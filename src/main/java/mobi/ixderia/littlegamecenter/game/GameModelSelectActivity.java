/*
 * Screen for picking a two- or four-player match. It shows the logged-in user's avatar, name, win
 * count, season rank and rank badge, plus two friend avatars. Choices launch
 * GameModelStartActivity with a Bundle describing mode, game id and invitee. initView wires clicks
 * and shows a notice chosen by the FROM_GO extra. initData loads the user (cached, or fetched
 * through iUserInfoCallback), the stage info and the friend list; their callbacks fill the views
 * and cache the friend data that onViewClicked later reads. Mode "1" pairs with game "60", and
 * mode "2" with game "61".
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameModelSelectActivity extends BaseAppActivity implements View.OnClickListener {


    @BindView(R.id.iv_model_back)
    ImageView mIvClose;
    @BindView(R.id.iv_double)
    ImageView ivDouble;
    @BindView(R.id.iv_four)
    ImageView ivFour;
    @BindView(R.id.longinHeadIcon_man)
    NetworkImageView mLonginHeadIconMan;
    @BindView(R.id.tv_model_name)
    TextView tvModelName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_rank_left)
    ImageView ivRankLeft;
    @BindView(R.id.model_online_head_first)
    NetworkImageView modelOnlineHeadFirst;
    @BindView(R.id.model_online_head_second)
    NetworkImageView modelOnlineHeadSecond;
    /**
     * Filled from the first two friends by getFriendsData; they stay null until that request
     * succeeds with two or more entries.
     */
    private String modelOnlineUidFirst;
    private String modelOnlineUidSecond;

    private String modelOnlineNameFirst;
    private String modelOnlineNameSecond;
    private String modelOnlineHeadFirstStr;
    private String modelOnlineHeadSecondStr;
    /**
     * Value of the incoming FROM_GO extra; only "2" and "3" trigger a notice in initView.
     */
    private String fromGo;

    /**
     * Used both as the incoming extra's key and as a key in the outgoing Bundles, where it carries
     * different values.
     */
    public static final String FROM_GO = "FROM_GO";


    /**
     * Eight badges indexed by stage minus one, which is why getStageInfo accepts stages 1 to 8
     * only.
     */
    private int[] mRankRes = {R.drawable.ic_rank_state_bg_1, R.drawable.ic_rank_state_bg_2, R.drawable.ic_rank_state_bg_3, R.drawable.ic_rank_state_bg_4, R.drawable.ic_rank_state_bg_5, R.drawable.ic_rank_state_bg_6, R.drawable.ic_rank_state_bg_7, R.drawable.ic_rank_state_bg_8,};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_model_select;
    }

    /**
     * Either the cached account from AccountManager or the one later delivered to
     * iUserInfoCallback; null until one of them is available.
     */
    UserInfo loginUser;

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBarWhite(this);
        // Must run before the listeners are set, since it assigns the bound fields.
        ButterKnife.bind(this);
        mIvClose.setOnClickListener(this);
        ivDouble.setOnClickListener(this);
        ivFour.setOnClickListener(this);

        fromGo = getIntent().getStringExtra(FROM_GO);
        // Putting the literal first keeps a missing extra (null) from throwing. "2" gives the
        // disbanded-team notice and "3" the full-team notice.
        if ("2".equals(fromGo)) {
            showDialog("该队伍已解散，\n组建你自己的队伍开战吧！");

        } else if ("3".equals(fromGo)) {
            showDialog("该队伍已满员，\n组建你自己的队伍开战吧！");
        }

    }

    /**
     * Both buttons only dismiss the dialog, and the positive button is given no label.
     */
    private void showDialog(String html) {

        DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(this);
        builder.setMessage(html);

        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.setNegativeButton("去组队", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.create().show();
    }


    @Override
    protected void initData() {
        super.initData();

        // With a cached user the header is drawn at once. Otherwise the uid alone drives the stage
        // request, and the header waits for the user-detail callback.
        loginUser = AccountManager.newInstance().getLoginUser();
        if (loginUser != null) {
            getStageInfo(loginUser.getUid());
            resetView(loginUser);
        } else {
            String loginUid = AccountManager.newInstance().getLoginUid();
            getStageInfo(loginUid);
            AccountManager.newInstance().callUserInfoDetail(loginUid, iUserInfoCallback);
        }

        // Runs in both branches, independent of the user lookup.
        getFriendsData();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关闭
            case R.id.iv_model_back:
                finish();
                break;
            // 双人
            case R.id.iv_double:
                Bundle bundle1 = new Bundle();
                // Two-player choice: mode "1" with game "60", the same game id that resetView and
                // getStageInfo use for the stats.
                bundle1.putString("SELECT_MODEL_TYPE", "1");
                bundle1.putString("GAME_ID", "60");

                bundle1.putString(FROM_GO, "1");
                //跳入二人或四人PK界面
                gotoActivity(GameModelStartActivity.class, bundle1);
                break;
            //四人
            case R.id.iv_four:
                Bundle bundle = new Bundle();
                // Four-player choice: mode "2" with game "61".
                bundle.putString("SELECT_MODEL_TYPE", "2");
                bundle.putString("GAME_ID", "61");

                bundle.putString(FROM_GO, "2");
                //跳入二人或四人PK界面
                gotoActivity(GameModelStartActivity.class, bundle);
                break;

        }
    }

    private void resetView(UserInfo userInfo) {
        // Reads the locally stored record for game "60" from the default Realm. If it is missing
        // or its stageRank is empty, no stats line is written and tvContent keeps whatever text it
        // had.
        GameList gameList = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", "60").findFirst();

        tvModelName.setText(userInfo.getNickname());
        mLonginHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
        if (gameList != null && !TextUtils.isEmpty(gameList.getStageRank())) {
            // A rank of "-1" shows the unranked label instead of a number; for example, win_cnt 12
            // with rank "-1" gives 12 followed by that label.
            if ("-1".equals(gameList.getStageRank())) {
                tvContent.setText(String.format(Locale.getDefault(), "获胜局数：%s / 赛季排名：%s", gameList.getWin_cnt() + "", "未上榜"));
            } else {

                tvContent.setText(String.format(Locale.getDefault(), "获胜局数：%s / 赛季排名：%s", gameList.getWin_cnt() + "", gameList.getStageRank()));
            }
        }


    }

    private void getStageInfo(String userId) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty("60")) {
            // The reply arrives in the callback below, which updates ivRankLeft.
            GameManager.newInstance().getSysLevelStageInfo("60", userId, new IBaseRequestCallback<List<StageInfo>>() {
                @Override
                public void onRequestSuccess(List<StageInfo> info) {
                    if (info != null) {

                        // Walks the list in order. Only entry 0 updates a view, and the first null
                        // or out-of-range entry ends the loop.
                        for (int i = 0; i < info.size(); i++) {
                            StageInfo stageInfo = info.get(i);
                            if (stageInfo != null && stageInfo.getStage() > 0 && stageInfo.getStage() <= 8) {
                                switch (i) {
                                    case 0:
                                        // A stage of 3, for example, selects mRankRes[2], the
                                        // third badge.
                                        ivRankLeft.setBackgroundResource(mRankRes[stageInfo.getStage() - 1]);
                                        break;

                                }

                            } else {
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onRequestError(int i, String str) {

                }
            });
        }
    }

    /**
     * On success, replaces loginUser and redraws the header; on failure, shows the message as a
     * toast.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {
            if (userInfo != null) {
                loginUser = userInfo;
                resetView(userInfo);
            }
        }

        @Override
        public void getUserInfoFailed(String msg) {
            GameApplication.showToast(msg);
        }
    };
    /**
     * Created on first use by the invite_qq_circle_bg branch and reused on later clicks.
     */
    private GameFriendsDialog gameFriendsDialog;


    /**
     * 获取好友
     */
    private void getFriendsData() {

        AccountManager.newInstance().requestFriendsList(1, "5", new IBaseRequestCallback<FriendsData>() {
            @Override
            public void onRequestSuccess(FriendsData data) {
                // The two avatar slots are filled only when the reply holds at least two friends.
                // With fewer, the slots keep their layout image and the cached uid, name and URL
                // fields stay null.
                if (data.getList() != null && data.getList().size() >= 2) {
                    // Cached for onViewClicked, which forwards them with the four-player launch
                    // when the matching avatar is tapped.
                    modelOnlineUidFirst = data.getList().get(0).getFriend_uid();
                    modelOnlineUidSecond = data.getList().get(1).getFriend_uid();

                    modelOnlineNameFirst = data.getList().get(0).getFriend_name();
                    modelOnlineNameSecond = data.getList().get(1).getFriend_name();

                    modelOnlineHeadFirstStr = data.getList().get(0).getImg_url();
                    modelOnlineHeadSecondStr = data.getList().get(1).getImg_url();


                    modelOnlineHeadFirst.setImageWithUrl(PictureUtil.getAvatarUrl(data.getList().get(0).getImg_url()), R.drawable.mine_head_bg);
                    modelOnlineHeadSecond.setImageWithUrl(PictureUtil.getAvatarUrl(data.getList().get(1).getImg_url()), R.drawable.mine_head_bg);
                }

            }

            @Override
            public void onRequestError(int code, String msg) {


                // Errors only produce a toast; avatars and fields already loaded are left as they
                // were.
                GameApplication.showToast(msg);
            }
        });

    }


    /**
     * Every branch launches or prepares game "61" in mode "2" with FROM_GO "3". FROM_GO_TYPE is
     * "1" for a chosen friend, while the two share buttons send "3" and "2" with an empty
     * SHARE_USER_ID.
     */
    @OnClick({R.id.invite_wechat_bg, R.id.invite_qq_bg, R.id.invite_qq_circle_bg, R.id.model_online_head_first, R.id.model_online_head_second})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.model_online_head_first:

                bundle = new Bundle();
                bundle.putString("SELECT_MODEL_TYPE", "2");
                bundle.putString("GAME_ID", "61");

                // May be null if the friend request has not yet delivered two entries.
                bundle.putString("SHARE_USER_ID", modelOnlineUidFirst);
                bundle.putString("SHARE_USER_NAME", modelOnlineNameFirst);
                bundle.putString("SHARE_USER_HEAD", modelOnlineHeadFirstStr);
                //来自点击头像
                bundle.putString(FROM_GO, "3");
                bundle.putString("FROM_GO_TYPE", "1");

                //跳入二人或四人PK界面
                gotoActivity(GameModelStartActivity.class, bundle);
                break;
            case R.id.model_online_head_second:
                bundle = new Bundle();
                bundle.putString("SELECT_MODEL_TYPE", "2");
                bundle.putString("GAME_ID", "61");

                bundle.putString("SHARE_USER_ID", modelOnlineUidSecond);
                bundle.putString("SHARE_USER_NAME", modelOnlineNameSecond);
                bundle.putString("SHARE_USER_HEAD", modelOnlineHeadSecondStr);

                //来自点击头像
                bundle.putString(FROM_GO, "3");
                bundle.putString("FROM_GO_TYPE", "1");

                //跳入二人或四人PK界面
                gotoActivity(GameModelStartActivity.class, bundle);
                break;

            case R.id.invite_wechat_bg:
                bundle = new Bundle();
                bundle.putString("SELECT_MODEL_TYPE", "2");
                bundle.putString("GAME_ID", "61");


                bundle.putString(FROM_GO, "3");
                bundle.putString("FROM_GO_TYPE", "3");
                //            微信好友
                bundle.putString("SHARE_USER_ID", "");
                //跳入二人或四人PK界面
                gotoActivity(GameModelStartActivity.class, bundle);
                break;
            case R.id.invite_qq_bg:
                bundle = new Bundle();
                bundle.putString("SELECT_MODEL_TYPE", "2");
                bundle.putString("GAME_ID", "61");


                bundle.putString(FROM_GO, "3");
                bundle.putString("FROM_GO_TYPE", "2");
//            QQ好友
                bundle.putString("SHARE_USER_ID", "");
                //跳入二人或四人PK界面
                gotoActivity(GameModelStartActivity.class, bundle);
                break;
            case R.id.invite_qq_circle_bg:

                // Built once with gameId "61" as its argument, then shown again on later clicks.
                if (gameFriendsDialog == null) {
                    gameFriendsDialog = new GameFriendsDialog();
                    Bundle b = new Bundle();
                    b.putSerializable("gameId", "61");
                    gameFriendsDialog.setArguments(b);
                }

                gameFriendsDialog.show(getFragmentManager(), "");

                // Set after show on every click, replacing the previous listener; a picked friend
                // is forwarded exactly like a tapped avatar.
                gameFriendsDialog.setStateChangeListener(new GameFriendsDialog.StateChangeListener() {
                    @Override
                    public void onSuccess(GetFriendsToGameList.FriendBean friendBean) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SELECT_MODEL_TYPE", "2");
                        bundle.putString("GAME_ID", "61");
                        bundle.putString("SHARE_USER_ID", friendBean.getFriend_uid());
                        bundle.putString("SHARE_USER_NAME", friendBean.getFriend_name());
                        bundle.putString("SHARE_USER_HEAD", friendBean.getImg_url());
                        //来自点击头像
                        bundle.putString(FROM_GO, "3");
                        bundle.putString("FROM_GO_TYPE", "1");
                        //跳入二人或四人PK界面
                        gotoActivity(GameModelStartActivity.class, bundle);
                    }
                });
                break;
        }
    }
}
