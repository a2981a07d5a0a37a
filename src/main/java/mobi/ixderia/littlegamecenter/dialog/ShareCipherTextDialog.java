/*
 * Shows another user's avatar and name and offers to follow or message them, or in game mode to
 * join them in a game. Callers use the five-argument show: it stores the context, returns early
 * for the user's own uid, and fetches the profile. Only when that fetch succeeds does the dialog
 * store mUseriNfo and actually appear through the FragmentManager show. onViewCreated fills the
 * views from that profile, and onViewClicked routes taps. Both buttons need a login and replay
 * themselves after one. In game mode ifElseFileDown may download a new game package through
 * DownGameDialog before realJumpToGame opens the game.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;

import java.io.File;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.ClipboardUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.JumpGameUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ShareCipherTextDialog extends BaseDialogFragment {

    /**
     * Values for type. onViewCreated compares type with the literal 1 and the click handler
     * compares it with GO_GAME.
     */
    public static final int ADD_FRIEND = 1;
    public static final int GO_GAME = 2;

    @BindView(R.id.niv)
    NetworkImageView niv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Set by ifElseFileDown so the download callback can reload the game by id from Realm.
     */
    private String game_id;

    UserInfo mUseriNfo;
    /**
     * Any value other than 1 gets the game layout in onViewCreated, but only GO_GAME takes the
     * game path on click; any other value follows the user.
     */
    int type; // 1加好友， 2进游戏
    String gameId;
    String roomId;
    String cipher;
    /**
     * The activity passed to show; it must be a FragmentActivity, since its fragment manager is
     * used before this dialog is attached.
     */
    Activity activity;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requested here, before the view becomes the dialog's content, because a window feature
        // cannot be requested after content is added.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the layout's own drawing visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        View view = inflater.inflate(R.layout.dialog_share_cipher, container, false);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mUseriNfo is assigned in requestInfo before the dialog is shown, so it is non-null on
        // the show(...) path. A recreated dialog has no user info and is closed.
        if (mUseriNfo == null) {
            dismiss();
            return;
        }
        niv.setImageWithUrl(mUseriNfo.getProfileImageUrl(), R.drawable.ic_visitor_head);
        tvName.setText(mUseriNfo.getNickname());

        // In game mode the message and follow label change and the send button is hidden, so only
        // the follow button stays active.
        if (type != 1) {
            tvMsg.setText("         “快来和我一起玩游戏吧”         ");
            tvFollow.setText("去找ta");
            tvSend.setVisibility(View.GONE);
        }
        if (type == 1) {
            // The follow button is hidden when the profile reports Is_follow as "1".
            tvFollow.setVisibility(TextUtils.equals(mUseriNfo.getIs_follow(), "1") ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why goFollow's callback checks
        // tvFollow before using it.
        unbinder.unbind();
    }

    /**
     * The fields are set before the own-uid check, so that call updates them but shows nothing.
     * The profile request is asynchronous, and if it fails the dialog never appears.
     */
    public void show(String userId, Activity activity, int type, String gameId, String roomId) {
        this.activity = activity;
        this.type = type;
        this.gameId = gameId;
        this.roomId = roomId;

        if (TextUtils.equals(userId, AccountManager.newInstance().getLoginUid())) {
            return;
        }
        requestInfo(userId);
    }


    @OnClick({R.id.tv_follow, R.id.tv_send, R.id.niv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                LogUtils.e(gameId + "==" + roomId);
                if (mUseriNfo == null) {
                    return;
                }
                if (AccountManager.newInstance().isLogin()) {

                    // The game entry is looked up from gameId, and ifElseFileDown decides whether
                    // a download must come first.
                    if (type == GO_GAME) {
                        ifElseFileDown(GameContentIfElse.gainGameList(String.valueOf(gameId)));
                    } else {

                        goFollow();
                    }


                } else {
                    ((BaseAppActivity) getActivity()).gainLoginDialog(new LoginDialog.LoginStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            // After login succeeds, the tap is replayed so the same branch runs
                            // again, now logged in.
                            tvFollow.performClick();
                        }
                    });
                }
                break;
            case R.id.tv_send:
                if (mUseriNfo == null) {
                    return;
                }
                if (AccountManager.newInstance().isLogin()) {
                    //判断发送的人不能是自己
                    if (TextUtils.equals(AccountManager.newInstance().getLoginUid(), String.valueOf(mUseriNfo.getUid()))) {
                        GameApplication.showToast("不能给自己发送信息");
                        dismiss();
                    } else {
                        ChatListNewActivity.startChatActivity(getActivity(), mUseriNfo.getUid(), mUseriNfo.getNickname(),
                                mUseriNfo.getProfileImageUrl(), "4", "");
                        dismiss();
                    }
                } else {
                    ((BaseAppActivity) getActivity()).gainLoginDialog(new LoginDialog.LoginStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            tvSend.performClick();
                        }
                    });
                }
                break;

            case R.id.niv:
                break;
            default:
                break;
        }
    }

    /**
     * Calls removeFollows for this user with "3". On success it hides the follow button if the
     * view is still bound, shows a toast and leaves the dialog open. On failure it shows a message
     * and dismisses.
     */
    private void goFollow() {
        AccountManager.newInstance().removeFollows(String.valueOf(mUseriNfo.getUid()), "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authcode) {
                if (tvFollow != null) {
                    tvFollow.setVisibility(View.GONE);
                }
                GameApplication.showToast("关注成功");
            }

            @Override
            public void onRequestAuthCodeFailed(String message) {
                //判断关注的人不能是自己
                if (TextUtils.equals(AccountManager.newInstance().getLoginUid(), String.valueOf(mUseriNfo.getUid()))) {
                    GameApplication.showToast("不能关注自己");
                } else {
                    GameApplication.showToast(message);
                }
                dismiss();
            }

        });
    }

    /**
     * On success the profile is stored before show, so onViewCreated finds it non-null. On failure
     * nothing happens and the dialog stays hidden.
     */
    private void requestInfo(String uid) {
        AccountManager.newInstance().callUserInfoDetail(uid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo info) {
                mUseriNfo = info;
                // The invite report is sent before the dialog is shown; SafeParseUtils parses the
                // uid.
                requestInviteSucess(SafeParseUtils.parseInt(uid));
                // This is the DialogFragment show(FragmentManager, String) overload, not the
                // five-argument show above; it goes on the opening activity's manager, as this
                // dialog is not attached yet.
                show(((FragmentActivity) activity).getSupportFragmentManager(), "");
                ClipboardUtils.copyText("");
            }

            @Override
            public void getUserInfoFailed(String message) {

            }
        });
    }

    /**
     * The result is only logged, and errors are ignored.
     */
    private void requestInviteSucess(int uid) {
        AccountManager.newInstance().requestInviteSucess(uid, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s1) {
                LogUtils.e("uuuu" + s1);
            }

            @Override
            public void onRequestError(int i, String s1) {

            }
        });
    }

    /**
     * If a download is needed, the old game folder is deleted when GameContentIfElse says so. If a
     * package URL exists, DownGameDialog fetches it and a successful download opens the game and
     * closes both dialogs. If no download is needed, the game opens from the local path and this
     * dialog stays open.
     */
    private void ifElseFileDown(GameList item) {
        game_id = item.getGame_id();
        final String realHotId = GameContentIfElse.returnGameId(item.getGame_id());

        BaseAppActivity activity = (BaseAppActivity) getActivity();
        String filePath = GameContentIfElse.gainGameFile(getActivity(), item.getGame_id());
        String version = item.getHot_update_version();

        if (GameContentIfElse.ifElseDownGame(getActivity(), item.getGame_id(), version)) {
            //先将本地文件删除
            if (GameContentIfElse.ifElseDeleteGameFile(getActivity(), item.getGame_id())) {
                DownNewFile.deleteDir(new File(filePath));
            }
            //下载新包
            if (!TextUtils.isEmpty(item.getHot_update_url())) {
                final DownGameDialog downGameDialog = new DownGameDialog();
                Bundle bundle = new Bundle();
                bundle.putString("gameId", realHotId);
                bundle.putSerializable("gamelist", item);
                downGameDialog.setArguments(bundle);
                downGameDialog.show(getFragmentManager(), "");
                downGameDialog.setDownChangeListener(new DownGameDialog.DownChangeListener() {

                    @Override
                    public void onSuccess(String filePath, boolean status) {
                        if (status) {
                            // The item is reloaded from Realm by the saved game_id, since this
                            // callback's parameter and local names shadow the outer ones.
                            GameList item = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", game_id).findFirst();
                            realJumpToGame(item, filePath);
                            downGameDialog.dismissAllowingStateLoss();
                            dismiss();
                        }
                    }
                });
            }
        } else {
            realJumpToGame(item, filePath);
        }

    }

    /**
     * Chooses the launch by gameId. Games "1" and "81" use two JumpGameUtil routes with the
     * inviter's profile and room id. Games "60" and "61" enter a team game by numeric room id, and
     * parseInt throws if roomId is not numeric. Any other id does nothing.
     */
    private void realJumpToGame(GameList list, String filePath) {
        BaseAppActivity pager = (BaseAppActivity) getActivity();
        if ("1".equals(gameId)) {
            JumpGameUtil.gameJumpSna(pager, list, filePath, mUseriNfo.getUid(), mUseriNfo.getNickname(),
                    mUseriNfo.getProfileImageUrl(), roomId);
        } else if ("81".equals(gameId)) {
            JumpGameUtil.gameJumpHole(pager, list, filePath, mUseriNfo.getUid(), mUseriNfo.getNickname(),
                    mUseriNfo.getProfileImageUrl(), roomId);
        } else if ("60".equals(gameId) || "61".equals(gameId)) {
            SocketSendData.enterTeamGame(Integer.parseInt(roomId));
        }
    }

}
