/*
 * Shows a user's profile page. onCreate reads the target uid, jump type and voice bean from the
 * Intent, fills the header from a cached Realm UserInfo if one exists, starts loading recent
 * battles and wires the album ViewPager. Each onResume fetches the user detail and the album again
 * through AccountManager. The detail callback stores the result in the shared userInfo field and
 * re-runs resetView, which sets the rank badge, labels, room entry and bottom bar. Most clicks
 * branch on isMine(): the owner edits the profile, changes the avatar or binds QQ/WeChat, while
 * visitors like, follow, message, remark, report or block.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dennis.common.library.widget.ImageViewerActivity;
import com.reyun.tracking.sdk.Tracking;
import com.zhihu.matisse.Matisse;

import crossoverone.statuslib.StatusUtil;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.HorizontalSpaceItemDecoration;
import mobi.ixderia.littlegamecenter.dialog.GuideEditProfieDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.dialog.PopulationValueDialog;
import mobi.ixderia.littlegamecenter.eventbus.FollowStateEvent;
import mobi.ixderia.littlegamecenter.eventbus.ViewPagerClickEvent;
import mobi.ixderia.littlegamecenter.honer_game.HonorGameActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.CipherTextManager;
import mobi.ixderia.littlegamecenter.me.RecentPlayResultListRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.me.ReportPersonActivity;
import mobi.ixderia.littlegamecenter.me.adapter.UserProfilePageAdapter;
import mobi.ixderia.littlegamecenter.me.adapter.UserRecentGameListAnimationAdapter;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.me.beans.RecentPlayResultItem;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.Call;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.LikeInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo_RankInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UploadUtil;
import mobi.ixderia.littlegamecenter.view.CakeView;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.PeriscopeLayout;
import mobi.ixderia.littlegamecenter.view.SelectItemDialog;
import mobi.ixderia.littlegamecenter.voiceroom.manager.JumpRoomUtil;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the answer to the avatar permission
 * request, sent with request code 1024, comes back through onPermissionsGranted or
 * onPermissionsDenied.
 */
public class UserProfileActivity extends BaseAppActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra key for the jump type. When its value is "1", the say-hi and send-message
     * buttons call finish() instead of opening a chat, so the user returns to the previous screen.
     */
    public static final String USER_JUMP_TYPE = "USER_JUMP_TYPE";
    /**
     * Intent extra key for a Serializable VoiceBean; onCreate reads it into voiceBean.
     */
    public static final String VOICE_BEAN="voice_bean";
    @BindView (R.id.tv_uid) TextView tvUid;
    @BindView (R.id.tv_text_like) TextView tvTextLike;
    @BindView (R.id.iv_placeholder) ImageView ivPlaceholder;
    @BindView (R.id.ll_sex) LinearLayout llSex;
    @BindView (R.id.ll_birthday) LinearLayout llBirthday;
    @BindView (R.id.btn_say_hi) TextView btnSayHi;
    @BindView (R.id.tv_edit) TextView tv_edit;
    @BindView (R.id.lottie_view_room) LottieAnimationView mLottieAnimationView;
    @BindView (R.id.iv_state) ImageView ivState;
    @BindView (R.id.viewpager) ViewPager viewpager;
    @BindView (R.id.indicator) LinearLayout llIndicator;
    @BindView (R.id.nestedScrollView) NestedScrollView nestedScrollView;
    @BindView (R.id.ll_room) LinearLayout mLlRoom;
    @BindView (R.id.tv_popular_num) TextView tvPopularNum;
    @BindView (R.id.tv_power_num) TextView tvPowerNum;
    /**
     * Index of the album page last selected in the ViewPager. initAlbum passes it to
     * initIndicator, so the same dot stays highlighted after the album list reloads.
     */
    private int mCurrentPosition = 0;
    /**
     * Intent extra key for the uid of the profiled user. onCreate shows a toast and finishes when
     * this extra is missing or empty.
     */
    public static final String USER_ID = "user_id";
    @BindView (R.id.btn_send_message) TextView btnSendMessage;
    @BindView (R.id.iv_camera) TextView ivCamera;
    @BindView (R.id.iv_like_status) ImageView ivLikeStatus;
    @BindView (R.id.tv_name) TextView tvName;
    @BindView (R.id.tv_room) TextView tvRoom;
    @BindView (R.id.tv_sign) TextView tvSign;
    @BindView (R.id.tv_label_sex) TextView tvLabelSex;
    @BindView (R.id.tv_star) TextView tvStar;
    @BindView (R.id.tv_label_age) TextView tvLabelAge;
    @BindView (R.id.iv_sex) ImageView ivSex;
    @BindView (R.id.tv_location) TextView tvLocation;
    @BindView (R.id.btn_back) ImageView btnBack;
    @BindView (R.id.cl_label) LinearLayout clLabel;
    @BindView (R.id.tv_rank) TextView tvRank;
    @BindView (R.id.tv_rank_view) View tvRankView;
    @BindView (R.id.rv_recent) RecyclerView rvRecent;
    @BindView (R.id.tv_empty_recent) TextView tvEmptyRecent;
    @BindView (R.id.networkImageView) NetworkImageView networkImageView;
    @BindView (R.id.btn_edit) ImageView btnEdit;
    @BindView (R.id.cakeView) CakeView cakeView;
    @BindView (R.id.bottom_layout) LinearLayout bottomLayout;
    @BindView (R.id.bottom_layout2) LinearLayout bottomLayout2;
    @BindView (R.id.btn_user_follow) TextView btnUserFollow;
    @BindView (R.id.tv_record_title) TextView tvRecordTitle;
    @BindView (R.id.tv_rank_list_icon) View tvRankListIcon;
    @BindView (R.id.tv_rank_line) View tvRankLine;
    @BindView (R.id.iv_official) ImageView ivOfficial;
    @BindView (R.id.layout_praise) PeriscopeLayout layoutPraise;
    /**
     * Uid of the profiled user. It is non-empty once onCreate has passed its guard, and every
     * request, isMine() and the chat entry use it.
     */
    private String mUserId;
    /**
     * Asset path of the room Lottie animation, chosen in resetView from the room type.
     */
    private String lottiFile;
    /**
     * 1 when the viewer has liked this user, 0 otherwise. resetView sets it from the server, and
     * sendLike flips it after a successful request.
     */
    private int likeType;
    /**
     * Jump type read from USER_JUMP_TYPE. Only the value "1" is checked, by the say-hi and
     * send-message branches.
     */
    private String mJumpType;
    /**
     * Album entries from the last non-empty album response. The pager adapter, the dot indicator
     * and the full-screen viewer all read this one list, so a page index maps to the same item in
     * each.
     */
    private List<AlbumItem> albumItemList = new ArrayList<>();
    /**
     * Built during field initialization with the activity's support fragment manager.
     * initViewPager attaches it to the ViewPager once, and later responses refill it through
     * addData.
     */
    private UserProfilePageAdapter userProfilePageAdapter =
            new UserProfilePageAdapter(getSupportFragmentManager());
    private VoiceBean voiceBean;
    /**
     * Created lazily in showSelectItem and then reused. resetView refreshes its pick list whenever
     * it already exists.
     */
    private SelectItemDialog mSelectItemDialog;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info1);
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#ffffff"));
        ButterKnife.bind(this);
        mUserId = getIntent().getStringExtra(USER_ID);
        mJumpType = getIntent().getStringExtra(USER_JUMP_TYPE);
        voiceBean= (VoiceBean) getIntent().getSerializableExtra(VOICE_BEAN);
        // Checked before any other setup, because all requests and isMine() depend on a non-empty
        // mUserId.
        if (TextUtils.isEmpty(mUserId)) {
            GameApplication.showToast("获取个人主页信息失败,请稍后再试!");
            finish();
            return;
        }
        // initUserInfo runs first so that userInfo can already hold the cached record when later
        // steps and the async callbacks read it.
        initUserInfo();
        initRecentPlayGame();
        initViewPager();
        initGuideDialog();
        // The heart burst needs the PeriscopeLayout to be measured first. It therefore waits for
        // the first global layout, plays once, and removes the listener so later layouts don't
        // replay it.
        layoutPraise.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        showHeart();
                        //移除观察者
                        layoutPraise.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * 引导弹窗
     */
    private void initGuideDialog() {
        // The edit-profile guide appears only on the viewer's own profile.
        if (isMine()) {
            new GuideEditProfieDialog().show(this);
        }
    }

    /**
     * 头像高斯模糊处理
     */
    private void initEmptyAlbum(String headImgUr) {
        // The placeholder is the avatar shown while the album is empty. The owner gets a heavy
        // blur (radius 60), while other users get radius 1, which leaves the image almost sharp.
        BlurTransformation transformation;
        if (isMine()) {
            transformation = new BlurTransformation(60);
        } else {
            transformation = new BlurTransformation(1);
        }

        // Guard needed because this method runs from async callbacks (user detail, avatar upload,
        // account binding) that can return after the activity is destroyed. Glide refuses to start
        // a load for a destroyed activity.
        if (!isDestroyed()) {
            Glide.with(this)
                    .load(headImgUr)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user_info_loading)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .into(ivPlaceholder);
        }
    }

    private void initViewPager() {
        // Only page selection matters here: it records the page and rebuilds the dots. Scroll
        // progress and scroll state are ignored.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) {

            }

            @Override public void onPageSelected(int position) {
                mCurrentPosition = position;
                initIndicator(mCurrentPosition);
            }

            @Override public void onPageScrollStateChanged(int i) {

            }
        });
        viewpager.setAdapter(userProfilePageAdapter);
    }

    /**
     * Rebuilds the dot row from scratch, adding one ImageView per album item. The first dot has no
     * left margin and each later one has 25px. For example, with 3 items and currentPosition 1 the
     * dots are normal, selected, normal with margins 0, 25, 25. An empty album leaves the row
     * empty.
     */
    private void initIndicator(int currentPosition) {
        llIndicator.removeAllViews();
        for (int i = 0; i < albumItemList.size(); i++) {
            ImageView indicatorView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(25, 0, 0, 0);
            }
            if (currentPosition == i) {
                indicatorView.setImageResource(R.drawable.ic_user_info_indicator_selected);
            } else {
                indicatorView.setImageResource(R.drawable.ic_user_info_indicator_normal);
            }
            indicatorView.setLayoutParams(layoutParams);
            llIndicator.addView(indicatorView);
        }
    }

    /**
     * Runs on every return to the foreground, so changes made in the edit, remark or report
     * screens show up. The flag field decides whether this album reload shows a progress dialog.
     */
    @Override public void onResume() {
        super.onResume();
        AccountManager.newInstance().callUserInfoDetail(mUserId, iUserInfoCallback);
        initAlbum(flag);
    }

    private void initUserInfo() {
        // Reads the cached UserInfo for this uid from the default Realm, so the header can be
        // drawn before the network detail arrives. When there is no cached row, the header stays
        // unfilled until iUserInfoCallback runs.
        UserInfo userInfo =
                Realm.getDefaultInstance().where(UserInfo.class).equalTo("uid", mUserId).findFirst();
        if (userInfo != null) {
            resetView(userInfo);
        }
        // Visitors lose the signature's compound drawables and don't see the edit entry or the
        // CakeView. These views are shown for the owner.
        if (!isMine()) {//查看他人
            tvSign.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_edit.setVisibility(View.GONE);
            cakeView.setVisibility(View.GONE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
            cakeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isshow controls only whether a progress dialog appears. Both the success and the error
     * callback dismiss it, so calling dismiss without a prior show must be harmless.
     */
    private void initAlbum(boolean isshow) {
        if (isshow) {
            showProgressDialog();
        }
        AccountManager.newInstance().getUserAlbumList(mUserId, new IBaseRequestCallback<List<AlbumItem>>() {
            @Override public void onRequestSuccess(List<AlbumItem> data) {
                dismissProgressDialog();
                // With a non-empty album, the pager is shown, the camera entry and placeholder are
                // hidden, the list is replaced and the dots are rebuilt. With a null or empty
                // album, the pager becomes INVISIBLE and keeps its space. The blurred avatar
                // placeholder shows once userInfo is known, and the camera entry appears only for
                // the owner.
                if (data != null && data.size() != 0) {
                    ivCamera.setVisibility(View.GONE);
                    viewpager.setVisibility(View.VISIBLE);
                    ivPlaceholder.setVisibility(View.GONE);
                    albumItemList.clear();
                    albumItemList.addAll(data);
                    userProfilePageAdapter.addData(albumItemList);
                    initIndicator(mCurrentPosition);
                } else {
                    viewpager.setVisibility(View.INVISIBLE);
                    ivPlaceholder.setVisibility(View.VISIBLE);
                    if (userInfo != null) {
                        initEmptyAlbum(userInfo.getProfileImageUrl());
                    }
                    if (isMine()) {
                        ivCamera.setVisibility(View.VISIBLE);
                    } else {
                        ivCamera.setVisibility(View.GONE);
                    }
                }
            }

            // On error the views keep whatever state the previous load left.
            @Override public void onRequestError(int code, String message) {
                dismissProgressDialog();
            }
        });
    }

    private void initRecentPlayGame() {
        // Adapters are chained: the list adapter wraps recentPlayResultList, and the animation
        // adapter wraps the list adapter. The RecyclerView holds the animation adapter, so change
        // notifications must go to scaleInAnimationAdapter.
        recentPlayResultListAdapter = new RecentPlayResultListRecyclerViewAdapter(recentPlayResultList, null);
        // Adds a spacing of 50 between items of the horizontal list of recent games.
        rvRecent.addItemDecoration(new HorizontalSpaceItemDecoration(50));
        scaleInAnimationAdapter = new UserRecentGameListAnimationAdapter(recentPlayResultListAdapter);
        rvRecent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecent.setAdapter(scaleInAnimationAdapter);
        getRecentlyBattle();
    }

    private void getRecentlyBattle() {
        // A non-empty response replaces the list contents in place, because the adapter holds this
        // same list object. An empty or null response hides the list. The empty-text hint appears
        // only when userInfo is already known and the user isn't official.
        AccountManager.newInstance().getBattleList(mUserId, new IBaseRequestCallback<List<RecentPlayResultItem>>() {
            @Override public void onRequestSuccess(List<RecentPlayResultItem> data) {
                if (data != null && data.size() != 0) {
                    recentPlayResultList.clear();
                    recentPlayResultList.addAll(data);
                    scaleInAnimationAdapter.notifyDataSetChanged();
                } else {
                    if (userInfo != null && !userInfo.is_official()) {
                        tvEmptyRecent.setVisibility(View.VISIBLE);
                    }
                    rvRecent.setVisibility(View.GONE);
                }
            }

            // Failures are reported with the server message as a toast.
            @Override public void onRequestError(int code, String message) {
                GameApplication.showToast(message);
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Latest UserInfo from the Realm cache or the detail callback. It stays null until one of them
     * supplies a value, and the click handlers that read it assume a load has already completed.
     */
    private UserInfo userInfo;

    /**
     * 用户详情赋值
     */
    private void resetView(UserInfo user) {
        // Assigned first because setPick, setBottomLayout and setOfficial, called further down,
        // read the field and not the parameter.
        userInfo = user;
        // The header avatar uses the profile image URL and falls back to avatarLarge when that URL
        // is empty.
        networkImageView.setImageWithUrl(PictureUtil.getAvatarUrl(TextUtils.isEmpty(user.getProfileImageUrl()) ? user.getAvatarLarge() : user.getProfileImageUrl()), R.drawable.mine_head_bg);
        String name = user.getNickname();
        // A remark name (back_name) set by the viewer takes priority over the nickname.
        if (!TextUtils.isEmpty(user.getBack_name())) {
            name = user.getBack_name();
        }
        tvName.setText(name);
        tvTextLike.setText(String.valueOf(user.getLike_cnt()));
        tvUid.setText("ID: " + user.getUid());
        likeType = user.getLiked();
        if (likeType == 1) {//0没有点赞，1点赞
            ivLikeStatus.setImageResource(R.drawable.like_true_bg);
        } else {
            ivLikeStatus.setImageResource(R.drawable.like_false_bg);
        }
        // The rank badge logic runs only when rankTop3 is non-null. The badge first takes its
        // style from rankTop3 (ranks 1 to 3; any other rank hides it). setPick then applies the
        // picked call, which can override that style or visibility.
        UserInfo_RankInfo rankTop3 = user.getRankTop3();
        //设置排名
        if (rankTop3 != null) {
            tvRankView.setVisibility(View.VISIBLE);
            if (rankTop3.getRank() == 1) {
                tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank1));
                tvRank.setText(rankTop3.getPronvince() + "最强" + " " + rankTop3.getGame_name());
            } else if (rankTop3.getRank() == 2) {
                tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank2));
                tvRank.setText(rankTop3.getPronvince() + "第二" + " " + rankTop3.getGame_name());
            } else if (rankTop3.getRank() == 3) {
                tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank3));
                tvRank.setText(rankTop3.getPronvince() + "第三" + " " + rankTop3.getGame_name());
            } else {
                tvRankView.setVisibility(View.GONE);
            }
            setPick(userInfo.getCalls());
            if (mSelectItemDialog != null) {
                mSelectItemDialog.updatePickList(user.getCalls());
            }
            // The divider and the list icon are shown only to the owner, and only with more than
            // one call, because those are the only cases where showSelectItem opens the selector.
            tvRankLine.setVisibility(isMine() && userInfo.getCalls().size() > 1 ?
                    View.VISIBLE :
                    View.GONE);
            tvRankListIcon.setVisibility(
                    isMine() && userInfo.getCalls().size() > 1 ? View.VISIBLE : View.GONE);
            // The listener is attached on every resetView, and clicks open the selector only for
            // the owner. showSelectItem itself ignores lists with one call or fewer.
            tvRankView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (isMine()) {
                        showSelectItem(userInfo.getCalls());
                    }
                }
            });
        }

        // When the location is blank after trimming, CommonUtils.getLocation() supplies the value
        // instead.
        if (!TextUtils.isEmpty(user.getLocation().trim())) {
            tvLocation.setText(user.getLocation());
        } else {
            tvLocation.setText(CommonUtils.getLocation());
        }

        // The age row appears only when ageStr is non-empty. For example, "22" is shown with the
        // age suffix added by the format string.
        if (!TextUtils.isEmpty(user.getAgeStr())) {
            llBirthday.setVisibility(View.VISIBLE);
            tvLabelAge.setText(String.format("%s岁", user.getAgeStr()));
        } else {
            llBirthday.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getConstellation())) {
            tvStar.setText(user.getConstellation());
            tvStar.setVisibility(View.VISIBLE);
        } else {
            tvStar.setVisibility(View.GONE);
        }

        // An empty signature gets a placeholder text, which differs for the owner and for
        // visitors.
        if (!TextUtils.isEmpty(user.getFeatureSignature())) {
            tvSign.setText(user.getFeatureSignature());
        } else {
            if (isMine()) {
                tvSign.setText("听说有趣的人都有个性签名");
            } else {
                tvSign.setText("一个来自神秘宇宙的小可爱~");
            }
        }

        // Gender code "1" selects the male styling and "2" the female styling. Any other value,
        // including null, hides the sex label.
        if ("1".equals(user.getGender())) {
            ivSex.setImageResource(R.drawable.ic_male_white);
            tvLabelSex.setText(R.string.man);
            llSex.setBackgroundResource(R.drawable.bg_user_info_age_blue);
            llSex.setVisibility(View.VISIBLE);
        } else if ("2".equals(user.getGender())) {
            ivSex.setImageResource(R.drawable.ic_female_white);
            tvLabelSex.setText(R.string.female);
            llSex.setBackgroundResource(R.drawable.bg_user_info_age);
            llSex.setVisibility(View.VISIBLE);
        } else {
            llSex.setVisibility(View.GONE);
        }


        // Counts the visible label children and remembers the last one. When exactly one is
        // visible, it gets new WRAP_CONTENT x MATCH_PARENT params with no left margin, which
        // replace its previous params.
        int labelNumber = 0;
        View labelView = null;

        //如果只有一个标签页实现居中操作，主要解决linearlayout取消父控件水平居中后居左的问题
        for (int i = 0; i < clLabel.getChildCount(); i++) {
            if (clLabel.getChildAt(i).getVisibility() == View.VISIBLE) {
                labelView = clLabel.getChildAt(i);
                labelNumber++;
            }
        }

        if (labelView != null && labelNumber == 1) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = 0;
            labelView.setLayoutParams(params);
        }

        // The room entry appears only when a room exists and has a non-empty type. Type "390"
        // loads and plays the game animation immediately. Type "270" sets the chat styling and
        // records lottiFile, but calls neither setAnimation nor playAnimation here.
        if (user.getRoom() != null) {
            if (!TextUtils.isEmpty(user.getRoom().getType())) {
                //根据房间类型设置房间文字：游戏--390，聊天--270
                mLlRoom.setVisibility(View.VISIBLE);
                if ("390".equals(user.getRoom().getType())) {
                    mLlRoom.setBackgroundResource(R.drawable.bg_user_info_room_game);
                    tvRoom.setText("心跳陪玩中");
                    tvRoom.setTextColor(getResources().getColor(R.color.color_ffff53a6));
                    lottiFile = "lottie/userGame/data.json";
                    mLottieAnimationView.setAnimation(lottiFile);
                    mLottieAnimationView.playAnimation();
                } else if ("270".equals(user.getRoom().getType())) {
                    mLlRoom.setBackgroundResource(R.drawable.bg_user_info_room_chat);
                    tvRoom.setText("在聊天房");
                    tvRoom.setTextColor(getResources().getColor(R.color.color_ff35b965));
                    lottiFile = "lottie/userChat/data.json";
                }
            } else {
                mLlRoom.setVisibility(View.GONE);
            }
        } else {
            mLlRoom.setVisibility(View.GONE);
        }
        // The top-right button shows an edit icon to the owner and a more icon to visitors. The
        // btn_edit branch of onViewClicked follows the same split.
        if (isMine()) {
            btnEdit.setImageResource(R.drawable.ic_user_info_edit);
        } else {
            btnEdit.setImageResource(R.drawable.ic_user_info_more);
        }
        // Charm and contribution values are turned into text by string concatenation.
        tvPopularNum.setText(user.getCharm_val() + "");
        tvPowerNum.setText(user.getContribution_val() + "");

        // Both calls run after userInfo has been updated above, because they branch on its follow,
        // block and official fields.
        setBottomLayout();
        setOfficial();
    }

    /**
     * Official accounts get the badge, and the whole recent-record section is hidden. When this
     * runs after getRecentlyBattle, it overrides the visibility that method set.
     */
    private void setOfficial() {
        if (userInfo != null) {
            if (userInfo.is_official()) {
                ivOfficial.setVisibility(View.VISIBLE);
                tvRecordTitle.setVisibility(View.GONE);
                rvRecent.setVisibility(View.GONE);
                tvEmptyRecent.setVisibility(View.GONE);

            } else {
                ivOfficial.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Receives album page clicks on the main thread. It opens the full-screen viewer at the
     * clicked index over the URLs parsed from albumItemList, the same list that feeds the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnViewPagerClick(ViewPagerClickEvent event) {
        ImageViewerActivity.startActivity(this, PictureUtil.parseAlbumUrlList(albumItemList), event.getIndex(), R.drawable.default_circle_icon, false, 0);
    }

    /**
     * Butter Knife routes clicks on all of these ids to onViewClicked, which switches on the view
     * id.
     */
    @OnClick ({
            R.id.btn_back, R.id.btn_edit, R.id.btn_say_hi, R.id.iv_popular, R.id.btn_send_message,
            R.id.ll_popular, R.id.ll_power, R.id.iv_power, R.id.btn_user_follow, R.id.iv_placeholder,
            R.id.ll_like, R.id.networkImageView, R.id.ll_room, R.id.tv_sign
    })
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            // Logged-in users send a like toggle. The heart burst and the analytics event fire
            // only when likeType is 0, which means this click is a like rather than an unlike.
            // Logged-out users get the login dialog. The click sound plays in both cases.
            case R.id.ll_like://点赞
                if (AccountManager.newInstance().isLogin()) {
                    sendLike();
                    if (likeType == 0) {
                        showHeart();
                        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.user_click_like);
                    }
                } else {
                    new LoginDialog().show(getFragmentManager(), "");
                }
                SoundPlayManager.get().play(this, R.raw.click_like);
                break;
            // On the owner's avatar, a tap goes through the permission check toward changing the
            // avatar. On a visitor's view, it opens the large avatar.
            case R.id.networkImageView://头像
                if (isMine()) {
                    checkApplicationPermission();
                } else {
                    watchUserAvatar();
                }
                break;

            case R.id.ll_room://房间
                // The first argument of jumpToRoom is true for a game room ("390") and false for a
                // chat room ("270"). Other types do nothing.
                if ("390".equals(userInfo.getRoom().getType())) {
                    JumpRoomUtil.jumpToRoom(true, this,
                            String.valueOf(userInfo.getRoom().getId()), userInfo.getRoom().getName());
                } else if ("270".equals(userInfo.getRoom().getType())) {
                    JumpRoomUtil.jumpToRoom(false, this,
                            String.valueOf(userInfo.getRoom().getId()), userInfo.getRoom().getName());
                }
                break;
            case R.id.tv_num://id
                // The id is copied only when the logged-in uid matches the shown user.
                if (TextUtils.equals(AccountManager.newInstance().getLoginUid(),
                        userInfo.getUid())) {
                    CipherTextManager.newInstance().copyId(this, SafeParseUtils.parseInt(userInfo.getUid()));
                }
                break;
            case R.id.iv_placeholder://空相册占位
                if (isMine()) {
                    UserEditActivity.startActivity(this, null);
                }
                break;
            case R.id.tv_sign://签名点击
                if (isMine()) {
                    // flag is set to true before opening the editor, so the album reload on return
                    // shows a progress dialog.
                    flag = true;
                    UserEditActivity.startActivity(this, null);
                }
                break;
            case R.id.btn_edit:
                //编辑，更多
                if (!AccountManager.newInstance().isLogin()) {
                    showLoginDialog();
                    return;
                }
                if (isMine()) {//编辑
                    flag = true;
                    UserEditActivity.startActivity(this, null);
                } else {//查看非自己的用户资料
                    // The menu is built from the current fan, follow and block states. Its type
                    // codes differ from the request codes: 2 calls removeFollow("1"), 3 confirms
                    // and then calls removeFollow("2"), 6 confirms and then calls sendReport("1"),
                    // and 5 calls sendReport("2").
                    DialogUtils.showMineDialog(this, userInfo.getIs_fan(), userInfo.getIs_follow(),
                            userInfo.getIs_blacks(), new DialogUtils.OnGetMineCallback() {
                                @Override public void onMineInfo(int type) {
                                    if (type == 1) {//添加备注
                                        UMengEventUtil.onEvent(UserProfileActivity.this,
                                                UMengEventUtil.UMengEvent.user_click_remark);
                                        // The remark screen receives the uid and the name
                                        // currently displayed, preferring the remark over the
                                        // nickname. flag is set to false so the return reload runs
                                        // without a dialog.
                                        Bundle bundle = new Bundle();
                                        bundle.putString(USER_ID, mUserId);
                                        String userName = "";
                                        if (!TextUtils.isEmpty(userInfo.getBack_name())) {
                                            userName = userInfo.getBack_name();
                                        } else {
                                            userName = userInfo.getNickname();
                                        }
                                        bundle.putString("USER_NAME", userName);
                                        gotoActivity(RemarkActivity.class, bundle);
                                        flag = false;
                                    } else if (type == 2) {//取消关注
                                        removeFollow("1", "取关成功");
                                    } else if (type == 3) {//移除粉丝
                                        showRemoveFollowDialog();
                                    } else if (type == 4) {//举报
                                        flag = false;
                                        // The report screen receives the block state, the uid, the
                                        // REPORT_PERSON_ROOM value "1" and an empty ROOM_ID.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("BLACK_ID", userInfo.getIs_blacks());
                                        bundle.putString(USER_ID, mUserId);
                                        bundle.putString("REPORT_PERSON_ROOM", "1");
                                        bundle.putString("ROOM_ID", "");
                                        gotoActivity(ReportPersonActivity.class, bundle);
                                    } else if (type == 6) {//屏蔽
                                        againSureReport();
                                    } else if (type == 5) {//取消屏蔽
                                        sendReport("2", "取消成功");
                                    }
                                }
                            });
                }
                break;
            case R.id.btn_say_hi://打招呼
                // For the owner this button edits the profile. For visitors it opens a chat with
                // type "3", or just finishes when the jump type is "1".
                if (AccountManager.newInstance().isLogin()) {//已登录
                    if (isMine()) {
                        //编辑资料
                        flag = true;
                        UserEditActivity.startActivity(this, null);
                    } else {
                        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.user_click_hi);
                        if ("1".equals(mJumpType)) {
                            finish();
                        } else {
                            sayHello("3");
                        }
                    }
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.btn_send_message:
                // This branch has no login check. It opens a chat with type "0", or finishes when
                // the jump type is "1".
                if ("1".equals(mJumpType)) {
                    finish();
                } else {
                    sayHello("0");
                }
                break;
            case R.id.btn_user_follow:

                // For the owner this button opens the honor page. For visitors it sends a follow
                // request with type "3".
                if (AccountManager.newInstance().isLogin()) {//已登录
                    if (isMine()) {
                        //我的荣耀
                        UMengEventUtil.onEvent(this,
                                UMengEventUtil.UMengEvent.honor_game_from_user_home);
                        gotoActivity(HonorGameActivity.class);
                    } else {
                        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.user_click_follow);
                        removeFollow("3", "关注成功，互关即成好友～");
                    }
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.iv_popular:
            case R.id.ll_popular://人气值
                // The same dialog class is used with mode 1 for the popularity value and mode 2
                // for the contribution value.
                PopulationValueDialog.newInstance(1).show(getSupportFragmentManager(), "");
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_population_valu);
                break;
            case R.id.iv_power:
            case R.id.ll_power://贡献值
                PopulationValueDialog.newInstance(2).show(getSupportFragmentManager(), "");
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_contribution_valu);
                break;
            default:
                break;
        }
    }

    /**
     * After a successful login, the detail and album are reloaded exactly as onResume does,
     * because isMine() and the follow and block states depend on who is logged in.
     */
    private void showLoginDialog() {
        LoginDialog dialog = new LoginDialog();
        dialog.show(getFragmentManager(), "");
        dialog.setLoginStateChangeListener(new LoginDialog.LoginStateChangeListener() {
            @Override public void onSuccess() {
                AccountManager.newInstance().callUserInfoDetail(mUserId, iUserInfoCallback);
                initAlbum(flag);
            }
        });
    }

    private void showHeart() {
        // Adds six hearts to the PeriscopeLayout, passing 2 to each addHeart call.
        for (int i = 0; i < 6; i++) {
            layoutPraise.addHeart(2);
        }
    }

    /**
     * 查看用户头像
     */
    private void watchUserAvatar() {
        // This prefers avatarLarge and falls back to the profile image URL, which is the reverse
        // of the header's order. The viewer opens on this single URL at index 0.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(PictureUtil.getAvatarUrl(
                TextUtils.isEmpty(userInfo.getAvatarLarge()) ? userInfo.getProfileImageUrl()
                        : userInfo.getAvatarLarge()));
        ImageViewerActivity.startActivity(this, strings, 0, R.drawable.default_circle_icon, false,
                0);
    }

    /**
     * 是否是自己
     */
    private boolean isMine() {
        // When mUserId is non-empty, the check compares it with the logged-in uid and doesn't
        // touch userInfo. The branch that compares userInfo's uid runs only for an empty mUserId.
        return mUserId.isEmpty() ?
                userInfo != null && AccountManager.newInstance()
                        .getLoginUid()
                        .equals(userInfo.getUid()) :
                AccountManager.newInstance().getLoginUid().equals(mUserId);
    }

    /**
     * 取关，关注
     *
     * @param type 1:"取消关注"、2:"移除粉丝"、3:"关注"
     * @param msg 操作提示
     */
    private void removeFollow(final String type, final String msg) {
        // Request types: "3" follows, "1" unfollows, "2" removes the user as a fan. On success, a
        // follow shows bottomLayout, sets is_follow to "1" and posts follow=1. An unfollow does
        // the reverse and posts follow=2. Removing a fan only clears is_fan, with no event and no
        // layout change. Both outcomes dismiss the dialog and show a toast.
        showProgressDialog();
        AccountManager.newInstance().removeFollows(mUserId, type, new IAuthCodeCallback() {
            @Override public void onRequestAuthCodeSuccess(String authCode) {
                FollowStateEvent followStateEvent = new FollowStateEvent();
                followStateEvent.setUid(mUserId);
                if (type.equals("3")) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout2.setVisibility(View.GONE);
                    userInfo.setIs_follow("1");
                    followStateEvent.setFollow(1);
                    EventBus.getDefault().post(followStateEvent);
                } else if (type.equals("1")) {
                    userInfo.setIs_follow("0");
                    bottomLayout.setVisibility(View.GONE);
                    bottomLayout2.setVisibility(View.VISIBLE);
                    followStateEvent.setFollow(2);
                    EventBus.getDefault().post(followStateEvent);
                } else if (type.equals("2")) {
                    userInfo.setIs_fan("0");
                }
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }

            @Override public void onRequestAuthCodeFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * When true, the next initAlbum call (from onResume or after login) shows a progress dialog.
     * It starts true and is reset before leaving for each screen: true for the editor, false for
     * remark, report and photo picking.
     */
    private boolean flag = true;
    /**
     * Shared by onResume, login success and a pick selection. It stores the result even when null,
     * but redraws only a non-null user: first the blurred placeholder from the profile URL, then
     * the full resetView.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override public void getUserInfoSuccess(UserInfo userInfo) {
            UserProfileActivity.this.userInfo = userInfo;
            if (userInfo != null) {
                initEmptyAlbum(UserProfileActivity.this.userInfo.getProfileImageUrl());
                resetView(userInfo);
            }
        }

        @Override public void getUserInfoFailed(String message) {
            GameApplication.showToast(message);
        }
    };

    /**
     * Owned by the inner list adapter, and getRecentlyBattle is the only place that changes its
     * contents.
     */
    ArrayList<RecentPlayResultItem> recentPlayResultList = new ArrayList<>();

    private RecentPlayResultListRecyclerViewAdapter recentPlayResultListAdapter;

    UserRecentGameListAnimationAdapter scaleInAnimationAdapter;

    /**
     * The button labels are swapped against their roles here: the positive button only dismisses
     * the dialog, and the negative button performs the fan removal through removeFollow("2").
     */
    private void showRemoveFollowDialog() {
        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage("确定将" + tvName.getText().toString() + "移除你的粉丝吗？");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("移除", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                removeFollow("2", "移除成功");
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The type is passed to the chat screen. The name prefers the remark, and the avatar prefers
     * avatarLarge over the profile image. Nothing happens while userInfo is still null.
     */
    private void sayHello(String type) {
        if (userInfo != null) {
            String userName = "";
            if (!TextUtils.isEmpty(userInfo.getBack_name())) {
                userName = userInfo.getBack_name();
            } else {
                userName = userInfo.getNickname();
            }
            String userAvatar = "";
            if (!TextUtils.isEmpty(userInfo.getAvatarLarge())) {
                userAvatar = userInfo.getAvatarLarge();
            } else {
                userAvatar = userInfo.getProfileImageUrl();
            }

            ChatListNewActivity.startChatActivity(this, mUserId, userName, userAvatar, type, "");
        }
    }

    /**
     * Maps a constellation name to an icon drawable. Any name without a case gets the drawable
     * returned after the switch.
     */
    private int getStarRes(String constellation) {
        switch (constellation) {
            case "白羊座"://白羊座
                return R.drawable.ic_user_info_shizi;
            case "金牛座":
                return R.drawable.ic_user_info_jinniu;
            case "双子座":
                return R.drawable.ic_user_info_shuangzi;
            case "巨蟹座":
                return R.drawable.ic_user_info_juxie;
            case "狮子座":
                return R.drawable.ic_user_info_shizi;
            case "处女座":
                return R.drawable.ic_user_info_chulv;
            case "天秤座":
                return R.drawable.ic_user_info_tiancheng;
            case "射手座":
                return R.drawable.ic_user_info_sheshou;
            case "摩羯座":
                return R.drawable.ic_user_info_mojie;
            case "水瓶座":
                return R.drawable.ic_user_info_shuiping;
            case "双鱼座":
                return R.drawable.ic_user_info_shuangyu;
        }
        return R.drawable.ic_user_info_shizi;
    }

    /**
     * 屏蔽确认
     */
    private void againSureReport() {
        // Logs the analytics event, then asks for confirmation. Blocking runs only from the
        // positive button, through sendReport("1").
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.user_click_report);
        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage("屏蔽对方将解除双方的关注关系，且\n对方无法给你发消息并关注你");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendReport("1", "屏蔽成功");
            }
        });
        builder.create().show();
    }

    /**
     * 屏蔽、取消屏蔽
     */
    private void sendReport(final String type, final String msg) {
        // Type "1" blocks the user: on success it sets is_blacks to "1" and clears an existing
        // follow. Any other type unblocks by setting is_blacks to "0". setBottomLayout then
        // re-evaluates the bar, and a block hides both bottom layouts.
        showProgressDialog();
        AccountManager.newInstance().requestReport(mUserId, type, new IAuthCodeCallback() {
            @Override public void onRequestAuthCodeSuccess(String authCode) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
                if (type.equals("1")) {
                    userInfo.setIs_blacks("1");
                    if ("1".equals(userInfo.getIs_follow())) {
                        userInfo.setIs_follow("0");
                    }
                } else {
                    userInfo.setIs_blacks("0");
                }
                setBottomLayout();
            }

            @Override public void onRequestAuthCodeFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * 上传头像
     */
    private void sendAvatar() {
        // Uploads the single path that onActivityResult placed in photoPathList, passing "1" as
        // the upload type. The first returned model's origin URL then refreshes both the blurred
        // placeholder and the header avatar. An empty URL leaves both views unchanged.
        showProgressDialog();
        UploadUtil.sendImageList(photoPathList, "1", "", new ISendImageListCallback() {
            @Override public void onUploadImageListSuccess(List<FileModel> models) {
                dismissProgressDialog();
                String iconUrl = models.get(0).getOrigin_url();
                if (!TextUtils.isEmpty(iconUrl)) {
                    initEmptyAlbum(iconUrl);
                    networkImageView.setImageWithUrl(iconUrl, R.drawable.mine_head_bg);
                }
            }

            @Override public void onUploadImageListFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }

    private void sendLike() {
        // Sends the current state, 1 if already liked and 0 otherwise. On success the count comes
        // from the response and likeType flips. For example, likeType 0 sends 0 and becomes 1,
        // which shows the filled icon. Errors are ignored, so the state and icon stay unchanged.
        final int likeSta = (likeType == 1) ? 1 : 0;
        AccountManager.newInstance().requestLike(mUserId, likeSta, new IBaseRequestCallback<LikeInfo>() {
            @Override public void onRequestSuccess(LikeInfo data) {
                tvTextLike.setText(String.valueOf(data.getNum()));
                likeType = (likeSta == 1) ? 0 : 1;
                if (likeType == 1) {
                    ivLikeStatus.setImageResource(R.drawable.like_true_bg);
                } else {
                    ivLikeStatus.setImageResource(R.drawable.like_false_bg);
                }
            }

            @Override public void onRequestError(int code, String message) {

            }
        });
    }

    private void setBottomLayout() {

        // The owner gets no bottom padding and bottomLayout2, whose buttons are relabeled to
        // edit-profile and honor. The btn_say_hi and btn_user_follow branches in onViewClicked
        // check isMine() to match.
        if (isMine()) {
            nestedScrollView.setPadding(0, 0, 0, 0);
            bottomLayout.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.VISIBLE);
            //编辑资料
            btnSayHi.setText("编辑资料");
            //我的荣耀
            btnUserFollow.setText("我的荣耀");
        } else {//查看他人资料
            // The bottom padding is the bar's current height plus 10 px, so the content can scroll
            // clear of it. Before the first layout the height is 0, and the padding is just 10. A
            // bar height of 150 gives a padding of 160.
            bottomLayout.setVisibility(View.VISIBLE);
            nestedScrollView.setPadding(0, 0, 0, (bottomLayout.getHeight() + 10));
            // A blocked user shows neither bar. Otherwise is_follow "1" shows bottomLayout, and
            // any other non-empty value shows bottomLayout2 and logs a visit event. An empty
            // is_follow leaves bottomLayout visible.
            if ("1".equals(userInfo.getIs_blacks())) {//如果屏蔽对方 隐藏
                bottomLayout.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(userInfo.getIs_follow())) {//有是否关注，切换栏目
                    if (userInfo.getIs_follow().equals("1")) {//已关注
                        bottomLayout2.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        bottomLayout2.setVisibility(View.VISIBLE);
                        UMengEventUtil.onEvent(this,
                                UMengEventUtil.UMengEvent.visit_not_follow_layout);
                    }
                }
            }

            // Visitors of official accounts don't get the more button.
            if (userInfo.is_official()) {
                btnEdit.setVisibility(View.GONE);
            } else {
                btnEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Permissions needed to pick or take a photo for the avatar. All three must be granted before
     * requestHead runs.
     */
    private final String[] mApplicationPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private void checkApplicationPermission() {
        // When any permission is missing, the request goes out with code 1024. The answer comes
        // back through onRequestPermissionsResult and then onPermissionsGranted, which opens
        // requestHead. A denial does nothing.
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {// 未拥有权限
            EasyPermissions.requestPermissions(this, "魔力小游戏需要使用获取图片权限，您是否允许？", 1024,
                    mApplicationPermission);
        } else {
            requestHead();
        }
    }

    private void requestHead() {
        // Picking from the album or taking a photo sets flag to false, so the return reload runs
        // quietly. The result arrives in onActivityResult. The remaining options show the large
        // avatar or start a QQ or WeChat account binding.
        DialogUtils.showPhotoDialog(this, "2", new DialogUtils.OnGetPhotoCallback() {
            @Override public void onAlbun() {
                // 相册，单张裁剪
                flag = false;
                CommonUtils.getHeadIsCropPhone(UserProfileActivity.this, false);
            }

            @Override public void onPhoto() {
                // 拍照，单张裁剪
                flag = false;
                CommonUtils.getHeadIsCropPhone(UserProfileActivity.this, true);
            }

            @Override public void onBigPhoto() {
                watchUserAvatar();
            }

            @Override public void onQQ() {
                bindQq();
            }

            @Override public void onWechat() {
                bindWechat();
            }
        });
    }

    private void bindQq() {
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        plat.SSOSetting(false);
        // A progress dialog is shown only when the platform's stored data already has a unionid.
        // Every listener outcome still dismisses it.
        if (!TextUtils.isEmpty(plat.getDb().get("unionid"))) {
            showProgressDialog();
        }

        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override public void onComplete(Platform platform, int i,
                    HashMap<String, Object> hashMap) {
                // Only the user-info action is handled. The platform's user id is bound with
                // bandPhone using type "1". On success, the platform's name, icon and gender are
                // written to the profile through setUserInfo.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    String uid = db.getUserId();
                    db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();
                    final String mUserName = db.getUserName();
                    AccountManager.newInstance()
                            .bandPhone(uid, "1", "", mUserName, "",
                                    new IBaseRequestCallback<List<BindData>>() {
                                        @Override public void onRequestSuccess(List<BindData> data) {
                                            Toast.makeText(GameApplication.getsInstance(), "绑定成功",
                                                    Toast.LENGTH_SHORT).show();
                                            dismissProgressDialog();
                                            setUserInfo(mUserName, mUserIcon, mUserGender);
                                        }

                                        @Override
                                        public void onRequestError(int code, String message) {
                                            dismissProgressDialog();
                                            ToastUtils.showToast(message);
                                        }
                                    });
                }
            }

            @Override public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        // Sends the user-info request. Its result arrives at the listener registered above, so the
        // listener must be set before this call.
        plat.showUser(null);  //请求用户资料
    }

    private void bindWechat() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.SSOSetting(false);
        // Same flow as bindQq, but the identifier sent is the stored unionid and the bind type is
        // "2".
        if (!TextUtils.isEmpty(plat.getDb().get("unionid"))) {
            showProgressDialog();
        }

        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override public void onComplete(Platform platform, int i,
                    HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    String openid = db.get("unionid");
                    db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();
                    final String mUserNam = db.getUserName();
                    AccountManager.newInstance()
                            .bandPhone(openid, "2", "", mUserNam, "",
                                    new IBaseRequestCallback<List<BindData>>() {
                                        @Override public void onRequestSuccess(List<BindData> data) {
                                            dismissProgressDialog();
                                            Toast.makeText(GameApplication.getsInstance(), "绑定成功",
                                                    Toast.LENGTH_SHORT).show();

                                            setUserInfo(mUserNam, mUserIcon, mUserGender);
                                        }

                                        @Override
                                        public void onRequestError(int code, String message) {
                                            dismissProgressDialog();
                                            ToastUtils.showToast(message);
                                            LogUtils.i("onRequestError", "userprofile---" + message);
                                        }
                                    });
                }
            }

            @Override public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        plat.showUser(null);  //请求用户资料
    }

    private void setUserInfo(String nickName, final String head, String gender) {
        // Gender "m" maps to "1", and every other value, including null, maps to "2". These match
        // the codes that resetView reads.
        String sex = "m".equals(gender) ? "1" : "2";
        AccountManager.newInstance().setUserData(nickName, head, sex, "", "", "", new IUserCallback() {
            @Override public void onUserDataSuccess(UserInfo userInfo) {
                // On success the uid is registered with Tracking, and the header avatar and
                // blurred placeholder switch to the new head URL.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                initEmptyAlbum(head);
                networkImageView.setImageWithUrl(head, R.drawable.mine_head_bg);
            }

            @Override public void onUserDataFailed(String message) {
                GameApplication.showToast(message);
            }
        });
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 改变权限，跳转回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 授予权限，弹出头像选择
        requestHead();
    }

    @Override public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7 with RESULT_OK and non-null data is handled. The first Matisse path
        // replaces photoPathList, and sendAvatar uploads it.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 7) {
                List<String> datas = Matisse.obtainPathResult(data);
                photoPathList.clear();
                String path = datas.get(0);
                photoPathList.add(path);
                sendAvatar();
            }
        }
    }

    /**
     * Holds at most one path in this class, because onActivityResult clears it before adding the
     * selected path.
     */
    List<String> photoPathList = new ArrayList<>();

    private void showSelectItem(RealmList<Call> calls) {
        // A selector makes sense only with two or more calls, so smaller lists return early.
        if (calls.size() <= 1) {
            return;
        }
        if (mSelectItemDialog == null) {
            mSelectItemDialog = new SelectItemDialog(this);
        }
        // The listener is set again on each show. Choosing a call reloads the user detail, so
        // resetView and setPick redraw the badge from the new pick.
        mSelectItemDialog.setOnCountClickListener(new SelectItemDialog.OnCountClickListener() {
            @Override public void onCountClick(Call call) {
                AccountManager.newInstance().callUserInfoDetail(mUserId, iUserInfoCallback);
            }
        });
        mSelectItemDialog.updatePickList(calls);
        mSelectItemDialog.show();
    }

    private void setPick(RealmList<Call> callss) {
        // With no calls, the badge is hidden and nothing else is evaluated.
        if (callss.size() <= 0) {
            tvRankView.setVisibility(View.GONE);
            return;
        }
        Call call = null;
        // Picks the first call whose pick is 1, and otherwise keeps the first call. For example,
        // with [rank 2 pick 0, rank 1 pick 1] the second call is chosen, which gives the rank 1
        // style and text.
        for (int i = 0; i < callss.size(); i++) {
            Call callItem = callss.get(i);
            if (i == 0) {
                call = callItem;
            }
            if (callItem.getPick() == 1) {
                call = callItem;
                break;
            }
        }
        if (call != null) {
            tvRankView.setVisibility(View.VISIBLE);
            // Restyling happens only for a picked call of rank 1 to 3. An unpicked fallback makes
            // the badge visible with the styling resetView already applied from rankTop3.
            if (call.getPick() == 1) {
                if (call.getRank() == 1) {
                    tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank1));
                    tvRank.setText(call.getPronvince() + "最强" + " " + call.getGame_name());
                } else if (call.getRank() == 2) {
                    tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank2));
                    tvRank.setText(call.getPronvince() + "第二" + " " + call.getGame_name());
                } else if (call.getRank() == 3) {
                    tvRankView.setBackground(getResources().getDrawable(R.drawable.bg_user_info_rank3));
                    tvRank.setText(call.getPronvince() + "第三" + " " + call.getGame_name());
                } else {
                    tvRankView.setVisibility(View.GONE);
                }
            }
        }
        UserInfo_RankInfo rankTop3 = userInfo.getRankTop3();
        // More than one call forces the badge visible so the owner can open the selector. With
        // exactly one call, the badge is hidden when both rankTop3 and that call have rank -1.
        if (callss.size() > 1) {
            tvRankView.setVisibility(View.VISIBLE);
        } else if (callss.size() == 1 && rankTop3.getRank() == -1 &&
                callss.get(0).getRank() == -1) {
            tvRankView.setVisibility(View.GONE);
        }
    }
}
