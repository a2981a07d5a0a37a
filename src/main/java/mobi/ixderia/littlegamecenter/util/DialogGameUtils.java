/*
 * Builds and handles a game-result dialog and opens player profiles. showGameScoreDialog inflates
 * the score layout, binds its views and click handlers to this instance through ButterKnife, fills
 * the left side from the login user's entry and the right side from the other player's, and stores
 * the activity, result and opponent uid that onViewClicked later reads, so it must run before any
 * click arrives. The static sDialog holds the one open dialog, and every show and every closing
 * click goes through dismissDialog. Clicks open profiles, follow, send a ready packet to play
 * again, or start matching a new opponent.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketReadyGame;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.BattleEndingList;
import mobi.ixderia.littlegamecenter.modle.BattleListInfo;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Game dialogs shown over a chat or a game screen: the two-player score card (the login user on
 * the left) and the player info opened from inside a game. One dialog is shown at a time.
 */
public class DialogGameUtils {

    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.iv_head_left)
    NetworkImageView ivHeadLeft;
    @BindView(R.id.tv_vs)
    TextView tvVs;
    @BindView(R.id.iv_head_right)
    NetworkImageView ivHeadRight;
    @BindView(R.id.tv_name_left)
    TextView tvNameLeft;
    @BindView(R.id.tv_name_right)
    TextView tvNameRight;
    @BindView(R.id.btn_follow)
    Button btnFollow;
    @BindView(R.id.tv_play_count)
    TextView tvPlayCount;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_game_state)
    ImageView ivGameState;
    @BindView(R.id.tv_play_again)
    TextView tvPlayAgain;
    @BindView(R.id.tv_change_gamer)
    TextView tvChangeGamer;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.iv_sex_left)
    ImageView ivSexLeft;
    @BindView(R.id.iv_sex_right)
    ImageView ivSexRight;
    @BindView(R.id.iv_crown_left)
    ImageView ivCrownLeft;
    @BindView(R.id.iv_crown_right)
    ImageView ivCrownRight;
    @BindView(R.id.tv_score_best)
    TextView tvScoreBest;
    @BindView(R.id.tv_score_top)
    TextView tvScoreTop;
    @BindView(R.id.group_score_score_top)
    Group groupScoreScoreTop;

    /**
     * Static, so a dialog shown by one instance is closed by another instance's show or by
     * dismissDialog.
     */
    private static Dialog sDialog;
    private final Context mContext;
    /**
     * Set by showGameScoreDialog; the click handlers start activities on it, and changePlayer
     * finishes it.
     */
    private Activity mActivity;
    private BattleResult mResult;
    /**
     * The uid of the player who is not the login user, taken in showGameScoreDialog; if there is
     * more than one such player, the last one wins.
     */
    private String mUid;

    public DialogGameUtils(Context context) {
        mContext = context;
    }

    /**
     * The reference is cleared even when the dialog was already hidden, so no closed dialog is
     * kept.
     */
    public static void dismissDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }

    /**
     * Opens the profile of a player tapped inside a game.
     */
    public void getInfoData(Activity activity, String uid) {
        openProfile(activity, uid);
    }

    public void showGameScoreDialog(Activity activity, BattleResult result, String pkId, String isScore, boolean leaveFlag) {
        dismissDialog();
        mActivity = activity;
        mResult = result;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_game_score, null);
        ButterKnife.bind(this, view);
        // An isScore of "1" shows the best and current score rows; any other value, including
        // null, hides them.
        groupScoreScoreTop.setVisibility("1".equals(isScore) ? View.VISIBLE : View.GONE);
        String loginUid = AccountManager.newInstance().getLoginUid();
        String winLeft = "", winRight = "";
        for (BattleEndingList player : result.getList()) {
            // Stats come from the first info entry only. A null or empty list leaves that side's
            // win count empty and skips the follow and play-count updates.
            BattleListInfo info = player.getInfo() == null || player.getInfo().isEmpty() ? null : player.getInfo().get(0);
            // An entry goes to the left when its uid equals the login uid and to the right
            // otherwise, so a two-player result fills one side each.
            boolean me = player.getUid().equals(loginUid);
            (me ? ivHeadLeft : ivHeadRight).setImageWithUrl(PictureUtil.getAvatarUrl(player.getProfileImageUrl()), R.drawable.mine_head_bg);
            (me ? tvNameLeft : tvNameRight).setText(player.getNickname());
            (me ? ivSexLeft : ivSexRight).setBackgroundResource("1".equals(player.getGender()) ? R.drawable.mine_info_man : R.drawable.mine_info_feman);
            if (me) {
                // This is the login user's outcome. "1" puts the crown on the left and shows
                // victory, "2" puts it on the right and shows defeat, and anything else shows a
                // draw with no crown. The lose sound plays only for "2", so a draw plays the win
                // sound.
                String type = player.getPk_result_type();
                ivCrownLeft.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
                ivCrownRight.setVisibility("2".equals(type) ? View.VISIBLE : View.GONE);
                ivGameState.setBackgroundResource("1".equals(type) ? R.drawable.ic_game_victory
                        : "2".equals(type) ? R.drawable.ic_game_defeat : R.drawable.ic_game_draw);
                SoundPlayManager.get().play(activity, "2".equals(type) ? R.raw.lose : R.raw.win);
                tvScoreBest.setText(String.format(Locale.getDefault(), "历史最佳：%s分", player.getHistory_hightest_score()));
                tvScoreTop.setText(String.format("%s分", player.getScore()));
                if (info != null) {
                    winLeft = info.getWin_cnt();
                    // An is_follow of "1" in this entry's info hides the follow button; INVISIBLE
                    // keeps its space in the layout.
                    btnFollow.setVisibility("1".equals(info.getIs_follow()) ? View.INVISIBLE : View.VISIBLE);
                }
            } else {
                mUid = player.getUid();
                if (info != null) {
                    winRight = info.getWin_cnt();
                    tvPlayCount.setText(String.format(Locale.getDefault(), "今日已对决%s场", info.getPlay_cnt()));
                }
            }
        }
        // Shows the two win counts as left : right; a side with no info shows an empty string, as
        // in "3  :  ".
        tvScore.setText(String.format("%s  :  %s", winLeft, winRight));
        if (leaveFlag) {
            // Posted on the view one second later, after the dialog is showing, to mark the
            // opponent as gone and disable play again.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvPlayAgain.setText("对方已离开");
                    tvPlayAgain.setEnabled(false);
                }
            }, 1000);
        }
        // The transparent window background lets the layout draw its own shape in place of the
        // default dialog background.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Stored before show so that a later dismissDialog can close this dialog.
        sDialog = dialog;
        dialog.show();
    }

    @OnClick({R.id.btn_close, R.id.iv_head_left, R.id.iv_head_right, R.id.btn_follow, R.id.tv_play_again, R.id.tv_change_gamer, R.id.tv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            case R.id.tv_chat:
                dismissDialog();
                break;
            case R.id.iv_head_left:
                // Each avatar click opens the profile first and then closes the dialog.
                openProfile(mActivity, AccountManager.newInstance().getLoginUid());
                dismissDialog();
                break;
            case R.id.iv_head_right:
                openProfile(mActivity, mUid);
                dismissDialog();
                break;
            case R.id.btn_follow:
                // Sends the opponent uid and "3" through AccountManager.removeFollows. On success
                // a toast shows and the button hides; on failure the error text is shown.
                AccountManager.newInstance().removeFollows(mUid, "3", new IAuthCodeCallback() {
                    @Override
                    public void onRequestAuthCodeSuccess(String authCode) {
                        GameApplication.showToast("关注成功");
                        btnFollow.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onRequestAuthCodeFailed(String errorMsg) {
                        GameApplication.showToast(errorMsg);
                    }
                });
                break;
            case R.id.tv_play_again:
                // The packet is sent only when the send manager exists and the socket is logged
                // in, but the button switches to its waiting text and is disabled either way.
                // Source and destination ids are both the login uid parsed as a long, so a
                // non-numeric uid throws here.
                if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                    SocketReadyGame packet = new SocketReadyGame();
                    packet.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    packet.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    IMService.sendManage().send(packet);
                }
                tvPlayAgain.setText("等待对方接受");
                tvPlayAgain.setEnabled(false);
                break;
            case R.id.tv_change_gamer:
                // Looks up the game by the result's game id. The dialog closes even when no game
                // is found, and then nothing else happens.
                GameList game = GameContentIfElse.gainGameList(mResult.getGame_id());
                dismissDialog();
                if (game != null) {
                    changePlayer(game);
                }
                break;
        }
    }

    /**
     * Starts matching a new opponent for the same game with the bundle GameDoubleMachingActivity
     * reads, and closes the screen the dialog was shown over.
     */
    private void changePlayer(GameList game) {
        // The key joins the login uid and the game id as text, so "1001" and "5" give "10015". The
        // larger of the listed best score and the stored one is written back, so a stored 1200
        // beats a listed 900.
        String scoreKey = AccountManager.newInstance().getLoginUid() + game.getGame_id();
        int score = Math.max(game.getHistory_hightest_score(), SpApi.getIntByKey(mContext, scoreKey, 0));
        SpApi.putIntByKey(mContext, scoreKey, score);
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", game.getGame_id());
        bundle.putString("GAME_NAME", game.getGame_name());
        // Game id "60" always gets type "2", whatever its listed type.
        bundle.putString("GAME_TYPE", "60".equals(game.getGame_id()) ? "2" : game.getGame_type());
        bundle.putString("GAME_PATH", SpApi.getStringByGameKey(mContext, game.getGame_id(), ""));
        bundle.putString("GAME_POR_LAND", game.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", game.getGame_engine_type());
        bundle.putString("GAME_IMAGE", game.getImg_url());
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", game.getShow_ad());
        bundle.putInt("GAME_HISTORY_SCORE", score);
        // Finishing the current activity leaves the new matching screen in its place.
        mActivity.startActivity(new Intent(mActivity, GameDoubleMachingActivity.class).putExtras(bundle));
        mActivity.finish();
    }

    private static void openProfile(Activity activity, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", uid);
        // USER_JUMP_TYPE is "0" for the login user's own profile and "1" for anyone else,
        // including a null uid.
        bundle.putString("USER_JUMP_TYPE", uid != null && uid.equals(AccountManager.newInstance().getLoginUid()) ? "0" : "1");
        activity.startActivity(new Intent(activity, UserProfileActivity.class).putExtras(bundle));
    }
}
