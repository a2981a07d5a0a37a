/*
 * Shows the signed-in user's profile page: avatar, nickname, id, social counts and withdrawable
 * cash, plus a banner inviting an account with no linked login to bind QQ or WeChat. Data arrives
 * two ways. refreshMineInfo paints the locally cached login user when the view is set up.
 * getUserInfo asks AccountManager for fresh details, which land in iUserInfoCallback and then
 * resetView; it runs on resume, after a dialog login, after a bind, and on a bind-state event.
 * onClick routes every tap, and for protected entries it opens the login dialog when the user is
 * signed out.
 */
package mobi.ixderia.littlegamecenter.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.activity.AdviseActivity;
import mobi.ixderia.littlegamecenter.me.activity.FightActivity;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserEditActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.activity.WalletActivity;
import mobi.ixderia.littlegamecenter.me.activity.WalletBenefitsActivity;
import mobi.ixderia.littlegamecenter.me.manager.MagicCoinMgr;
import mobi.ixderia.littlegamecenter.me.settings.SettingAccountBindingActivity;
import mobi.ixderia.littlegamecenter.me.settings.SettingNewActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are injected by ButterKnife, and the unbinder clears them to null when the view is
 * destroyed. That is why the refresh methods and the async callbacks check a view for null before
 * touching the layout.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.ivUserHeadIcon)
    NetworkImageView ivUserHeadIcon;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;

    @BindView(R.id.mine_layout_friends)
    LinearLayout mineLayoutFriends;
    @BindView(R.id.mine_layout_follows)
    LinearLayout mineLayoutFollows;
    @BindView(R.id.mine_layout_fans)
    LinearLayout mineLayoutFans;

    @BindView(R.id.mine_friend)
    TextView mineFriends;
    @BindView(R.id.mine_follows)
    TextView mineFollows;
    @BindView(R.id.mine_fans)
    TextView mineFans;
    @BindView(R.id.tv_mine_num)
    TextView tvMineNum;
    @BindView(R.id.rl_not_login)
    RelativeLayout rlNotLogin;
    @BindView(R.id.iv_bind)
    ImageView ivBind;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.tv_benefits)
    TextView tvBenefits;
    @BindView(R.id.iv_user_edit)
    ImageView mIvUserEdit;
    @BindView(R.id.ll_user_edit)
    LinearLayout mLlUserEdit;

    @BindView(R.id.mine_wallet_layout)
    RelativeLayout mineWalletLayout;
    @BindView(R.id.mine_wallet_benefits)
    RelativeLayout mineWalletBenefits;
    @BindView(R.id.mine_mysely_layout)
    RelativeLayout mineMyselyLayout;
    @BindView(R.id.mine_invite_layout)
    RelativeLayout mineInviteLayout;
    @BindView(R.id.mine_battle_layout)
    RelativeLayout mineBattleLayout;
    @BindView(R.id.mine_advise_layout)
    RelativeLayout mineAdviseLayout;
    @BindView(R.id.mine_setting_layout)
    RelativeLayout mineSettingLayout;
    /**
     * Fourteen days in milliseconds: 1000 * 60 * 60 * 24 * 14 = 1,209,600,000, which still fits in
     * an int. setBottomBindView keeps the bind banner hidden for this long after the user closes
     * it.
     */
    private static final int BIND_CLOSE_TIME = 1000 * 60 * 60 * 24 * 14;
    @BindView(R.id.layout_bind)
    View layoutBind;
    @BindView(R.id.iv_close)
    ImageView ivCloseBind;
    private boolean isBind;
    private static final String TAG = "MineFragment";
    @BindView(R.id.iv_qq_bind)
    ImageView ivQQBind;
    @BindView(R.id.iv_wx_bind)
    ImageView ivWxBind;
    /**
     * Latest profile seen by this fragment, set both by the detail callback and by resetView. The
     * wallet tap and the id-copy tap read it and skip their use of it while it is null.
     */
    private UserInfo userInfo;

    /**
     * Receives the result of callUserInfoDetail. Both banner calls set layoutBind, so the later
     * one, setBottomBindView with its fourteen-day rule, decides the final visibility.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {
            // The field is stored even when null, so a null reply clears the cached profile that
            // the wallet tap and the id copy depend on.
            MineFragment.this.userInfo = userInfo;
            if (userInfo != null) {
                resetView(userInfo);
                setVisitorWarmingState(MineFragment.this.userInfo.is_bind_other_login());
                setBottomBindView(MineFragment.this.userInfo.is_bind_other_login());
            }
        }

        @Override
        public void getUserInfoFailed(String errorMsg) {
            // On failure the page keeps whatever it showed before, and only a toast reports the
            // error.
            GameApplication.showToast(errorMsg);
        }
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The colour string is ARGB, so the 0x33 alpha gives a status bar tint of about 20 percent
        // black.
        StatusUtil.setUseStatusBarColor(getActivity(), 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(getActivity(), true, true);
        // Every click wired below goes to this fragment's onClick, which tells the views apart by
        // id.
        ButterKnife.bind(this, rootView);
        mIvUserEdit.setOnClickListener(this);
        mLlUserEdit.setOnClickListener(this);
        mineMyselyLayout.setOnClickListener(this);
        mineInviteLayout.setOnClickListener(this);
        mineBattleLayout.setOnClickListener(this);
        mineAdviseLayout.setOnClickListener(this);
        mineSettingLayout.setOnClickListener(this);
        mineLayoutFriends.setOnClickListener(this);
        mineLayoutFollows.setOnClickListener(this);
        mineLayoutFans.setOnClickListener(this);
        ivUserHeadIcon.setOnClickListener(this);
        tvMineNum.setOnClickListener(this);
        rlNotLogin.setOnClickListener(this);
        ivBind.setOnClickListener(this);
        ivQQBind.setOnClickListener(this);
        ivWxBind.setOnClickListener(this);
        ivCloseBind.setOnClickListener(this);
        mineWalletLayout.setOnClickListener(this);
        mineWalletBenefits.setOnClickListener(this);
    }

    /**
     * Toggles between the signed-out prompt and the signed-in layout, returning early if the views
     * are not bound. When signed out it also blanks the cash text so an earlier amount is not left
     * on screen.
     */
    private void refreshLoginView() {
        if (rlNotLogin == null) {
            return;
        }
        if (AccountManager.newInstance().isLogin()) {
            rlNotLogin.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        } else {
            rlNotLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            tvBenefits.setText("");
        }
    }


    @Override
    protected void initData(View view) {
        super.initData(view);
        refreshMineInfo();
    }

    /**
     * Paints from the account cached in AccountManager without a network call. The cached user is
     * drawn only when logged in and non-null, but the login layout is refreshed either way.
     */
    public void refreshMineInfo() {
        UserInfo data = AccountManager.newInstance().getLoginUser();
        if (AccountManager.newInstance().isLogin()) {
            if (data != null) {
                resetView(data);
            }
        }
        refreshLoginView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        refreshLoginView();
    }

    /**
     * Does nothing for a signed-out user; otherwise the reply is delivered to iUserInfoCallback.
     */
    private void getUserInfo() {
        if (AccountManager.newInstance().isLogin()) {
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }
    }

    @Override
    public void onClick(View v) {
        // Wallet, benefits, profile, battle and settings require login and open the login dialog
        // instead when signed out. Invite, advise, edit and the social-count entries open
        // directly.
        switch (v.getId()) {
            case R.id.mine_wallet_layout:
                if (AccountManager.newInstance().isLogin()) {
                    UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.wallet_mine);
                    // This Bundle is scoped to the if block. The wallet receives magic_coin only
                    // when a profile has been loaded; otherwise the extra is absent.
                    Bundle bundle = new Bundle();
                    if (userInfo != null) {
                        bundle.putInt("magic_coin", userInfo.getMagic_coin());
                    }
                    gotoActivity(WalletActivity.class, bundle);
                } else {
                    gainLoginDialog();
                }
                break;
            case R.id.mine_wallet_benefits:
                if (AccountManager.newInstance().isLogin()) {
                    UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.wallet_my_benefits);
                    gotoActivity(WalletBenefitsActivity.class);
                } else {
                    gainLoginDialog();
                }
                break;
            // The profile row and the avatar share this branch, which opens the profile for the
            // signed-in uid with jump type "0".
            case R.id.mine_mysely_layout:
            case R.id.ivUserHeadIcon:
                if (AccountManager.newInstance().isLogin()) {
                    UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.mine_click_head);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id",
                            AccountManager.newInstance().getLoginUid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    gotoActivity(UserProfileActivity.class, bundle);
                } else {
                    gainLoginDialog();
                }
                break;
            case R.id.mine_invite_layout:
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.mine_click_invite);
                gotoActivity(InviteFriendsActivity.class);
                break;
            case R.id.mine_battle_layout:
                if (AccountManager.newInstance().isLogin()) {
                    UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.mine_click_battle);
                    gotoActivity(FightActivity.class);
                } else {
                    gainLoginDialog();
                }
                break;
            case R.id.mine_advise_layout:
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.mine_click_advise);
                gotoActivity(AdviseActivity.class);
                break;
            case R.id.mine_setting_layout:
                if (AccountManager.newInstance().isLogin()) {
                    gotoActivity(SettingNewActivity.class);
                } else {
                    gainLoginDialog();
                }
                break;
            case R.id.iv_wx_bind:
                bindWechat();
                break;
            case R.id.iv_qq_bind:
                bindQq();
                break;
            case R.id.iv_user_edit:
            case R.id.ll_user_edit:
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.mine_click_edit);
                UserEditActivity.startActivity(getActivity(), null);
                break;
            // Tapping the id hands it to copyId, with the uid string parsed to an int first.
            case R.id.tv_mine_num:
                if (userInfo != null) {
                    CipherTextManager.newInstance().copyId(getActivity(), SafeParseUtils.parseInt(userInfo.getUid()));
                }
                break;
            case R.id.mine_layout_friends:
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.mine_click_friends);
                // Declared at switch level, so the follows and fans cases below reuse this
                // variable by reassignment rather than declaring it again. SELECT_ID passes 0 for
                // friends, 1 for follows and 2 for fans to the same activity.
                Bundle bundle = new Bundle();
                bundle.putInt("SELECT_ID", 0);
                gotoActivity(FollowfriendAndFansActivity.class, bundle);
                break;
            case R.id.mine_layout_follows:
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.mine_click_follows);
                bundle = new Bundle();
                bundle.putInt("SELECT_ID", 1);
                gotoActivity(FollowfriendAndFansActivity.class, bundle);
                break;
            case R.id.mine_layout_fans:
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.mine_click_fans);
                bundle = new Bundle();
                bundle.putInt("SELECT_ID", 2);
                gotoActivity(FollowfriendAndFansActivity.class, bundle);
                break;
            case R.id.rl_not_login:
                gainLoginDialog();
                break;
            case R.id.iv_bind:
                // Opens the account binding settings with request code 100.
                startActivityForResult(new Intent(getActivity(), SettingAccountBindingActivity.class), 100);
                break;
            case R.id.iv_close:
                // The close time is saved so setBottomBindView keeps the banner hidden. For
                // example, if the banner is closed at time T, at T plus 13 days the difference is
                // below 1,209,600,000 ms and the banner stays hidden; at T plus 14 days it may
                // show again.
                SpApi.setMineUnBindViewCloseTime(System.currentTimeMillis());
                layoutBind.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Copies the profile into the views, updating each text only when its value is non-empty, so
     * an empty nickname or count leaves the previous text in place. It also updates userInfo and
     * the magic coin manager, then the login layout.
     */
    private void resetView(UserInfo data) {
        if (ivUserHeadIcon == null) {
            return;
        }
        this.userInfo = data;
        // The large avatar wins; when it is empty the profile image url is used. In both cases
        // mine_head_bg is the placeholder.
        if (!TextUtils.isEmpty(data.getAvatarLarge())) {
            ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(data.getAvatarLarge()), R.drawable.mine_head_bg);
        } else {
            ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(data.getProfileImageUrl()), R.drawable.mine_head_bg);
        }
        if (!TextUtils.isEmpty(data.getNickname())) {
            tvMineName.setText(data.getNickname());
        }

        if (!TextUtils.isEmpty(data.getUid())) {
            tvMineNum.setText(data.getUid());
        }
        if (!TextUtils.isEmpty(data.getFriend_cnt())) {
            mineFriends.setText(data.getFriend_cnt());
        }
        if (!TextUtils.isEmpty(data.getFollow_cnt())) {
            mineFollows.setText(data.getFollow_cnt());
        }
        if (!TextUtils.isEmpty(data.getFan_cnt())) {
            mineFans.setText(data.getFan_cnt());
        }
        if (!TextUtils.isEmpty(userInfo.getWithdrawable_cash())) {
            // The cash string gets the yuan sign appended, so "12.5" shows as "12.5元".
            tvBenefits.setText(userInfo.getWithdrawable_cash() + "元");
        }
        // Magic coin is an int in UserInfo and is handed to the manager as text, so 30 becomes
        // "30".
        MagicCoinMgr.getInstance().setMagicCoin(String.valueOf(userInfo.getMagic_coin()));
        refreshLoginView();
    }

    /**
     * Shows the bind banner when no third-party login is linked and hides it otherwise, ignoring
     * the fourteen-day rule. The bind-state event uses it only to hide the banner.
     */
    private void setVisitorWarmingState(boolean isBindOtherLogin) {
        if (layoutBind == null) return;
        if (isBindOtherLogin) {
            layoutBind.setVisibility(View.GONE);
        } else {
            layoutBind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like setVisitorWarmingState, except an unbound account sees the banner only when at least
     * BIND_CLOSE_TIME has passed since it was last closed.
     */
    private void setBottomBindView(boolean isBindOtherLogin) {
        if (layoutBind == null) return;
        if (isBindOtherLogin) {
            layoutBind.setVisibility(View.GONE);
        } else {
            if (System.currentTimeMillis() - SpApi.getMineUnBindViewCloseTime() >= BIND_CLOSE_TIME) {
                layoutBind.setVisibility(View.VISIBLE);
            } else {
                layoutBind.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After a login through the dialog, the profile is fetched again. When a non-null reply
     * arrives, resetView switches the page to the signed-in layout.
     */
    private void gainLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getActivity().getFragmentManager(), "");
        loginDialog.setLoginStateChangeListener(new LoginDialog.LoginStateChangeListener() {
            @Override
            public void onSuccess() {
                getUserInfo();
            }
        });
    }

    /**
     * Shows a loading dialog, asks ShareSDK for the QQ user's info, then posts the QQ openid with
     * bind type "1". The dialog is dismissed on error or cancel, and when the bind request
     * succeeds or fails.
     */
    private void bindQq() {
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", false);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action starts the bind; other action codes fall through
                // without a request.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    String openid = platDB.getUserId();//获取用户账号
                    platDB.getToken(); //获取授权token
                    String icon = platDB.getUserIcon(); //获取用户头像
                    String gender = platDB.getUserGender(); //获取用户性别，m=男
                    String name = platDB.getUserName(); //获取用户名字
                    // QQ sends its openid first and leaves the fifth argument empty, where the
                    // WeChat flow passes its openid.
                    AccountManager.newInstance().bandPhone(openid, "1", "", name, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindDatas) {
                            GameApplication.showToast("绑定成功");
                            if (layoutBind != null) {
                                layoutBind.setVisibility(View.GONE);
                                llLogin.setVisibility(View.GONE);
                            }
                            // name, icon and gender are effectively final locals captured by this
                            // callback, so the profile update uses the values read from the
                            // platform DB.
                            setUserInfo(name, icon, gender);
                            LoadingDialogManager.getDefault().dismissDialog();
                        }

                        @Override
                        public void onRequestError(int errorCode, String message) {
                            LoadingDialogManager.getDefault().dismissDialog();
                            ToastUtils.showToast(message);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogManager.getDefault().dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogManager.getDefault().dismissDialog();
            }
        });
        platform.showUser(null);
    }

    /**
     * Mirrors bindQq, but sends the unionid first with type "2" and the openid fifth, both read
     * from the PlatformDb by key.
     */
    private void bindWechat() {
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", false);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    String userId = platDB.get("unionid");//获取用户账号
                    platDB.getToken(); //获取授权token
                    String icon = platDB.getUserIcon(); //获取用户头像
                    String gender = platDB.getUserGender(); //获取用户性别，m=男
                    String name = platDB.getUserName(); //获取用户名字
                    String openId = platDB.get("openid");
                    AccountManager.newInstance().bandPhone(userId, "2", "", name, openId, new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindDatas) {
                            // Unlike the QQ path, the loading dialog is dismissed before the toast
                            // and the profile update.
                            LoadingDialogManager.getDefault().dismissDialog();
                            GameApplication.showToast("绑定成功");
                            if (layoutBind != null) {
                                layoutBind.setVisibility(View.GONE);
                                llLogin.setVisibility(View.GONE);
                            }
                            setUserInfo(name, icon, gender);
                        }

                        @Override
                        public void onRequestError(int errorCode, String message) {
                            LoadingDialogManager.getDefault().dismissDialog();
                            ToastUtils.showToast(message);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogManager.getDefault().dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogManager.getDefault().dismissDialog();
            }
        });
        platform.showUser(null);
    }

    /**
     * 第三方账号绑定成功后设置用户头像，名称，性别。
     */
    private void setUserInfo(String name, String icon, String gender) {
        // Gender "m" maps to "1"; anything else, including null, maps to "2". Calling equals on
        // the literal avoids a null dereference.
        String sex = "m".equals(gender) ? "1" : "2";
        AccountManager.newInstance().setUserData(name, icon, sex, "",
                "", "", new IUserCallback() {
                    @Override
                    public void onUserDataSuccess(UserInfo userInfo) {
                        // On success the uid is registered with the tracking SDK and the profile
                        // is refetched so the new name and avatar appear.
                        Tracking.setRegisterWithAccountID(userInfo.getUid());
                        getUserInfo();
                    }

                    @Override
                    public void onUserDataFailed(String errorMsg) {
                        GameApplication.showToast(errorMsg);
                    }
                });
    }

    /**
     * Delivered on the main thread, so view changes are allowed here. State 0 refetches the
     * profile, state 1 hides the bind banner, and other values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoginState(BindIMServiceEvent event) {
        if (event.getBindState() == 0) {
            getUserInfo();
        } else if (event.getBindState() == 1) {
            setVisitorWarmingState(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding here produces the Unbinder that
        // onDestroyView releases.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the injected views, so later async callbacks see null views
        // and return early through their checks.
        unbinder.unbind();
    }
}
