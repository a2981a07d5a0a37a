/*
 * Runs the logged-in user's profile editor. It fills labelled rows with the user's details, lets
 * the user change name, gender, birthday, location, signature, avatar and a draggable photo album,
 * and sends the changes to the server. initView takes the user record from the local Realm cache
 * and shows it through setView; initData records the shown texts as baselines and loads the album
 * into itemArrayList, the list behind the DragAdapter grid. Edits arrive through dialogs and
 * onActivityResult, and saveData compares them with the baselines and dirty flags so that
 * onBackPressed can offer to save. Saving is a chain in which each request starts only after the
 * one before it succeeds: sendUserDetail, then setAlbumOrder, then sendAvatar. Photo and location
 * actions first pass EasyPermissions checks, and onPermissionsGranted resumes them after the user
 * grants access.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dennis.common.library.widget.ImageViewerActivity;
import com.reyun.tracking.sdk.Tracking;
import com.zhihu.matisse.Matisse;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AMapLBSManager;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.DragItemCallback;
import mobi.ixderia.littlegamecenter.me.IStartDragListener;
import mobi.ixderia.littlegamecenter.me.RecycleCallBack;
import mobi.ixderia.littlegamecenter.me.adapter.DragAdapter;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.me.settings.SettingAccountBindingActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UploadUtil;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own listener for row clicks, album drag starts (startDragItem), album item
 * taps and moves (itemOnClick, onMove) and EasyPermissions grant or denial results.
 */
public class UserEditActivity extends BaseAppActivity implements View.OnClickListener, IStartDragListener, RecycleCallBack, EasyPermissions.PermissionCallbacks {
    /**
     * Holds the date string from the birthday picker, which sendUserDetail passes to setUserData
     * in its age position; it stays null until a birthday is picked on this screen.
     */
    private String age;
    /**
     * Request codes for the name and signature editors; onActivityResult reads each one's
     * "newText" extra by matching these values.
     */
    public static final int REQUEST_CODE_NAME = 1;
    public static final int REQUEST_CODE_WRITE = 2;
    private ItemTouchHelper itemTouchHelper;
    private DragAdapter mDragAdapter;
    /**
     * Photo count from the last album load or delete; getMaxSelectSize uses it to limit new picks,
     * and getUserAlbumList uses it to decide the bottom margin.
     */
    private int mAlbumSize;
    /**
     * Gender code sent on save, "1" or "2"; setView loads it from the record and the gender dialog
     * replaces it.
     */
    private String sex;
    /**
     * saveAge, saveWrite and saveName are baselines captured by takeBaselines; saveData compares
     * them with the current row texts to detect edits.
     */
    private String saveAge;
    private String saveWrite;

    private String saveName;
    /**
     * The one list shared by DragAdapter and DragItemCallback. It is always changed in place
     * (clear, addAll, swap, remove) so that both keep seeing the same data, and its order becomes
     * the album order sent on save.
     */
    ArrayList<AlbumItem> itemArrayList = new ArrayList<>();
    @BindView(R.id.btnLogin)
    TextView mBtnSave;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_user_write)
    TextView mTvUserWrite;
    @BindView(R.id.rl_edit_write)
    RelativeLayout mRlEditWrite;
    @BindView(R.id.tv_user_address)
    TextView mTvUserAddress;
    @BindView(R.id.rl_edit_address)
    RelativeLayout mRlEditAddress;
    @BindView(R.id.tv_user_age)
    TextView mTvUserAge;
    @BindView(R.id.rl_edit_age)
    RelativeLayout mRlEditAge;
    @BindView(R.id.iv_arrow_sex)
    ImageView mTvUserSexArrow;

    @BindView(R.id.tv_user_sex)
    TextView mTvUserSex;
    @BindView(R.id.rl_edit_sex)
    RelativeLayout mRlEditSex;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.rl_edit_name)
    RelativeLayout mRlEditName;
    @BindView(R.id.iv_user_avatar)
    NetworkImageView ivUserHeadIcon;
    @BindView(R.id.rl_edit_head)
    RelativeLayout rlUserHeadIcon;

    @BindView(R.id.rvPhotoList)
    public RecyclerView rvPhotoList;

    /**
     * Record of the logged-in user; setView, the age and signature rows, requestLocation and
     * watchUserAvatar all read it.
     */
    private UserInfo mUserDetail;
    /**
     * addPhone and selectPhone record whether the current upload adds or replaces photos, which
     * picks the toast shown after sendImageList succeeds; each is cleared once used.
     */
    private boolean addPhone = false;
    private boolean selectPhone = false;
    public static final String KEY_USER_INFO = "key_user_info";
    private String mLoginUserId;

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.rl_visitor_login_warming)
    RelativeLayout rlVisitorLoginWarming;

    /**
     * Starts this screen and attaches the given user under KEY_USER_INFO.
     */
    public static void startActivity(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, UserEditActivity.class);
        intent.putExtra(KEY_USER_INFO, userInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    /**
     * Empty when new album photos are being added; holds the id of the photo being replaced when
     * one is chosen from the grid. sendImageList passes it with the upload and clears it after
     * success.
     */
    private String photoId = "";
    /**
     * Holds the newly picked avatar path. onActivityResult clears it and adds one path, so it has
     * at most one entry, and a non-empty list makes setAlbumOrder call sendAvatar.
     */
    List<String> photoPathList = new ArrayList<>();
    private String saveLocation;
    /**
     * 性别初始值
     */
    private String saveSex;

    /**
     * Dirty flags for changes that no text row shows: saveHead is set when a new avatar is picked,
     * savePhone when the album is reordered.
     */
    private boolean saveHead;
    private boolean savePhone;


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Both the record lookup and the gender lock below are keyed on this uid.
        mLoginUserId = AccountManager.newInstance().getLoginUid();
        // The views are filled from this cached record. When none is cached, getUserDetail
        // fetches the user into mUserDetail and then calls setView.
        mUserDetail = Realm.getDefaultInstance().where(UserInfo.class).equalTo("uid", mLoginUserId).findFirst();
        mRlEditName.setOnClickListener(this);
        // The per-user "sex" preference becomes true after a gender change is saved in
        // setAlbumOrder. When it is true, the gender row loses its listener and arrow, which
        // limits the gender to one change.
        boolean isMale = SpApi.getBooleanByKey(this, "sex" + AccountManager.newInstance().getLoginUid(), false);
        if (isMale) {
            mRlEditSex.setOnClickListener(null);
            mRlEditSex.setClickable(false);
            mTvUserSexArrow.setVisibility(View.INVISIBLE);
        } else {
            mRlEditSex.setClickable(true);
            mRlEditSex.setOnClickListener(this);
            mTvUserSexArrow.setVisibility(View.VISIBLE);
        }
        mRlEditAge.setOnClickListener(this);
        mRlEditAddress.setOnClickListener(this);
        mRlEditWrite.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        ivUserHeadIcon.setOnClickListener(this);
        rlUserHeadIcon.setOnClickListener(this);
        // A fetched record arrives later, so in that case setView runs from getUserDetail's
        // callback instead of here.
        if (mUserDetail == null) {
            getUserDetail();
        } else {
            setView();
        }
    }

    /**
     * Snapshots the current row texts for saveData. It must run after setView has filled the
     * views; otherwise the baselines are the layout's default texts and every real value would
     * look like an edit.
     */
    private void takeBaselines() {
        saveName = mTvUserName.getText().toString().trim();
        saveSex = mTvUserSex.getText().toString();
        saveAge = mTvUserAge.getText().toString();
        saveLocation = mTvUserAddress.getText().toString();
        saveWrite = mTvUserWrite.getText().toString();
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the values setView wrote when the record came from the cache; for a fetched record,
        // getUserDetail takes the baselines again once the data arrives.
        takeBaselines();

        // Shows the album as a four-column grid.
        rvPhotoList.setLayoutManager(new GridLayoutManager(this, 4));
        mDragAdapter = new DragAdapter(this, itemArrayList);
        // The touch callback gets the same list and this activity, so drag gestures reach onMove,
        // which reorders itemArrayList itself.
        itemTouchHelper = new ItemTouchHelper(new DragItemCallback(this, itemArrayList));
        itemTouchHelper.attachToRecyclerView(rvPhotoList);
        rvPhotoList.setAdapter(mDragAdapter);
        getUserAlbumList(true);
        setVisitorWarmingState();

    }

    /**
     * Hides the binding banner only when the cached record says the account is bound to another
     * login; a missing record leaves it visible. Tapping the banner logs an event and opens the
     * account binding settings.
     */
    private void setVisitorWarmingState() {
        UserInfo userInfo = Realm.getDefaultInstance().where(UserInfo.class).equalTo("uid", AccountManager.newInstance().getLoginUid()).findFirst();
        if (userInfo != null && userInfo.is_bind_other_login()) {
            rlVisitorLoginWarming.setVisibility(View.GONE);
        } else {
            rlVisitorLoginWarming.setVisibility(View.VISIBLE);
        }
        rlVisitorLoginWarming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengEventUtil.onEvent(UserEditActivity.this, UMengEventUtil.UMengEvent.edittext_band_longing);
                gotoActivity(SettingAccountBindingActivity.class);
            }
        });
    }

    /**
     * 点击图片回调
     *
     * @param position
     * @param imageViews
     */
    @Override
    public void itemOnClick(int position, View v, List<AlbumItem> imageViews) {
        // Without storage and camera permission the tap only starts a permission request under
        // PERMS_ADITION. A position equal to the list size lies past the last photo and is treated
        // as the add cell; any other position opens that photo's options.
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.edit_click_phone);
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            EasyPermissions.requestPermissions(this, "魔力小游戏需要使用获取图片权限，您是否允许？", PERMS_ADITION, mApplicationPermission);
        } else {
            if (position == itemArrayList.size()) {
                addImage();
            } else {
                selectImage(position, imageViews.get(position));
            }
        }

    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        try {
            // Skips the move only when fromPosition equals the list size and is 7 or less, which
            // is the add cell. Moves whose target lies outside the list are dropped as well.
            if (fromPosition > 7 || itemArrayList.size() != fromPosition) {
                if (toPosition < itemArrayList.size()) {
                    synchronized (this) {
                        // Moves the item one slot at a time by adjacent swaps. Example: from 3 to
                        // 1 swaps (3,2) and then (2,1), so the dragged item lands at 1 and items 1
                        // and 2 shift to 2 and 3.
                        if (fromPosition > toPosition) {
                            for (int i = 0; i < fromPosition - toPosition; i++) {

                                Collections.swap(itemArrayList, fromPosition - i, fromPosition - i - 1);
                            }
                        }
                        if (fromPosition < toPosition) {
                            for (int i = 0; i < toPosition - fromPosition; i++) {

                                Collections.swap(itemArrayList, fromPosition + i, fromPosition + i + 1);
                            }
                        }
                        // The adapter is told only about this single move, which matches the
                        // slot-by-slot shift of the list.
                        mDragAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                    // Marks the album order as changed, so onBackPressed prompts and a save sends
                    // the new order through setAlbumOrder.
                    savePhone = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加照片
     */
    private void addImage() {
        // Both picker choices set addPhone and clear photoId so that the upload adds photos
        // instead of replacing one. The boolean picks camera (true) or gallery (false), and the
        // count limits how many photos can be picked.
        DialogUtils.showPhotoDialog(this, "3", new DialogUtils.OnGetPhotoCallback() {
            @Override
            public void onPhoto() {
                addPhone = true;
                photoId = "";
                CommonUtils.getAlbumIsCropPhone(UserEditActivity.this, true, getMaxSelectSize());
            }

            @Override
            public void onAlbun() {
                addPhone = true;
                photoId = "";
                CommonUtils.getAlbumIsCropPhone(UserEditActivity.this, false, getMaxSelectSize());
            }

            @Override
            public void onBigPhoto() {

            }

            @Override
            public void onQQ() {

            }

            @Override
            public void onWechat() {

            }
        });
    }

    /**
     * Offers four actions for an existing photo: replace it from the camera or gallery (one pick,
     * photoId set to this photo's id), view the whole album full-screen starting at this position,
     * or delete it.
     */
    private void selectImage(int postion, AlbumItem albumItem) {
        DialogUtils.showPhotoBigDialog(this, new DialogUtils.OnGetPhotoBigCallback() {
            @Override
            public void onPhoto() {
                photoId = albumItem.getId();
                selectPhone = true;
                CommonUtils.getAlbumIsCropPhone(UserEditActivity.this, true, 1);
            }

            @Override
            public void onAlbun() {
                photoId = albumItem.getId();
                selectPhone = true;
                CommonUtils.getAlbumIsCropPhone(UserEditActivity.this, false, 1);
            }

            @Override
            public void onBigPhoto() {
                ImageViewerActivity.startActivity(UserEditActivity.this, PictureUtil.parseAlbumUrlList(itemArrayList),
                        postion, R.drawable.default_circle_icon, false, 0);
            }

            @Override
            public void onDelPhoto() {
                delPhoto(albumItem.getId(), postion);
            }
        });
    }

    /**
     * Room left in an album capped at eight photos; for example, 5 loaded photos allow 3 more
     * picks.
     */
    private int getMaxSelectSize() {
        return 8 - mAlbumSize;
    }

    /**
     * Replaces the list's contents with the server's album in place, so the adapter and drag
     * callback keep their reference. Null data leaves the grid unchanged, and an error only closes
     * the progress dialog.
     */
    private void getUserAlbumList(final boolean showVisible) {
        if (showVisible) {
            showProgressDialog();
        }
        AccountManager.newInstance().getUserAlbumList(mLoginUserId,
                new IBaseRequestCallback<List<AlbumItem>>() {
                    @Override
                    public void onRequestSuccess(List<AlbumItem> data) {
                        dismissProgressDialog();
                        if (data != null) {
                            itemArrayList.clear();
                            itemArrayList.addAll(data);
                            mDragAdapter.notifyDataSetChanged();
                            mAlbumSize = data.size();
                            // More than three photos fill a second grid row, and setBottomLayout
                            // then gives the bottom bar extra margin.
                            if (mAlbumSize > 3) {
                                setBottomLayout();
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Sets the bottom bar's margin to 78 through its LinearLayout params; the value is in pixels,
     * as layout params are.
     */
    private void setBottomLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlBottom.getLayoutParams();
        layoutParams.bottomMargin = 78;
        mLlBottom.setLayoutParams(layoutParams);
    }

    /**
     * Uploads newly picked album photos with type "2" and photoId, which is empty when adding and
     * a photo id when replacing. On success it reloads the whole album from the server, so the
     * grid reflects the server's result, and it shows the toast chosen by the add or replace flag.
     */
    private void sendImageList(List<String> imagePathList) {
        showProgressDialog();
        UploadUtil.sendImageList(imagePathList, "2", photoId, new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> files) {
                dismissProgressDialog();
                photoId = "";
                getUserAlbumList(true);
                if (addPhone) {
                    addPhone = false;
                    GameApplication.showToast("上传成功");
                }
                if (selectPhone) {
                    selectPhone = false;
                    GameApplication.showToast("更换成功");
                }
            }

            @Override
            public void onUploadImageListFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Fetches the user from the server when no cached record exists. A null result returns early,
     * which leaves the rows and baselines at their layout defaults.
     */
    private void getUserDetail() {
        showProgressDialog();
        AccountManager.newInstance().callUserInfoDetail(mLoginUserId, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                mUserDetail = userInfo;
                if (mUserDetail == null) {
                    return;
                }
                setView();
                takeBaselines();
            }

            @Override
            public void getUserInfoFailed(String errorMsg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Deletes a photo on the server, then removes the item at the position captured when its
     * dialog opened. Updating mAlbumSize raises the limit returned by getMaxSelectSize.
     */
    private void delPhoto(String albumId, int position) {
        showProgressDialog();
        AccountManager.newInstance().postDeletePhoto(albumId, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                dismissProgressDialog();
                GameApplication.showToast("删除成功");
                //删除集合数据
                AlbumItem albumItem = itemArrayList.get(position);
                itemArrayList.remove(albumItem);
                mAlbumSize = itemArrayList.size();
                //刷新
                mDragAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int code, String msg) {
                dismissProgressDialog();
                GameApplication.showToast("删除失败");
            }
        });
    }

    /**
     * Gender code "1" gives the male label, "2" the female label, and any other value a blank
     * label; the if-chain overrides the earlier ternary.
     */
    private void setView() {
        sex = mUserDetail.getGender();
        mTvUserName.setText(mUserDetail.getNickname());
        mTvUserSex.setText((mUserDetail.getGender().equals("1") ? "男" : "女"));
        if (mUserDetail.getGender().equals("1")) {
            mTvUserSex.setText("男");
        } else if (mUserDetail.getGender().equals("2")) {
            mTvUserSex.setText("女");
        } else {
            mTvUserSex.setText("");
        }
        mTvUserAge.setText(mUserDetail.getAgeStr() + "岁" + "-" + mUserDetail.getConstellation());
        // 判断是否为空
        if (!TextUtils.isEmpty(mUserDetail.getAgeStr()) && !TextUtils.isEmpty(mUserDetail.getConstellation())) {
            mTvUserAge.setText(mUserDetail.getAgeStr() + "岁" + "-" + mUserDetail.getConstellation());
        } else if (TextUtils.isEmpty(mUserDetail.getAgeStr()) && TextUtils.isEmpty(mUserDetail.getConstellation())) {
            mTvUserAge.setText("");
        } else if (TextUtils.isEmpty(mUserDetail.getAgeStr())) {
            mTvUserAge.setText(mUserDetail.getConstellation());
        } else if (TextUtils.isEmpty(mUserDetail.getConstellation())) {
            mTvUserAge.setText(mUserDetail.getAgeStr());
        }

        // An empty signature shows the placeholder text in a different colour; sendUserDetail
        // turns that placeholder back into an empty string when saving.
        if (!TextUtils.isEmpty(mUserDetail.getFeatureSignature())) {
            mTvUserWrite.setText(mUserDetail.getFeatureSignature());
            mTvUserWrite.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
        } else {
            mTvUserWrite.setText("听说有趣的人都有个性签名");
            mTvUserWrite.setTextColor(getResources().getColor(R.color.color_343434));
        }

        // A clear_location flag of 1, or a blank location, shows the placeholder text, which
        // sendUserDetail also sends as an empty address.
        if (mUserDetail.getClear_location() == 1) {
            mTvUserAddress.setText("定位你的星球");
            mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));
        } else {
            if (!TextUtils.isEmpty(mUserDetail.getLocation()) && !mUserDetail.getLocation().trim().equals("")) {
                mTvUserAddress.setText(mUserDetail.getLocation());
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
            } else {
                mTvUserAddress.setText("定位你的星球");
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));
            }
        }
        // Prefers the large avatar URL and falls back to the profile image URL when it is empty;
        // watchUserAvatar makes the same choice.
        String imgUrl = !TextUtils.isEmpty(mUserDetail.getAvatarLarge()) ? mUserDetail.getAvatarLarge() : mUserDetail.getProfileImageUrl();
        ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(imgUrl), R.drawable.mine_head_bg);
    }

    /**
     * Changes only the label and the sex field; nothing is sent until the user saves.
     */
    private void selectUserSex() {
        DialogUtils.showSexDialog(UserEditActivity.this, "", new DialogUtils.OnGetSexCallback() {
            @Override
            public void onSex(String roleGender) {
                sex = roleGender;
                if (roleGender.equals("1")) {
                    mTvUserSex.setText("男");
                } else if (roleGender.equals("2")) {
                    mTvUserSex.setText("女");
                } else {
                    mTvUserSex.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.iv_user_avatar:
            case R.id.rl_edit_head:
                UMengEventUtil.onEvent(UserEditActivity.this, UMengEventUtil.UMengEvent.edit_click_head);
                checkApplicationPermission();
                break;
            case R.id.rl_edit_sex:
                // Asks for confirmation before opening the gender selector, because a saved gender
                // change locks the row.
                new DialogCommon.Builder(this)
                        .setMessage("性别仅可修改一次,请选择真实性别")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectUserSex();
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.rl_edit_name:
                UMengEventUtil.onEvent(UserEditActivity.this, UMengEventUtil.UMengEvent.edit_click_name);
                EditTextNameActivity.startActivity(this, mTvUserName.getText().toString().trim(), REQUEST_CODE_NAME);
                break;
            case R.id.rl_edit_age:
                UMengEventUtil.onEvent(UserEditActivity.this, UMengEventUtil.UMengEvent.edit_click_age);
                Calendar calendar = Calendar.getInstance();
                // Expects birth_of_date as year-month-day. For example, "1990-07-15" gives 1990, 7
                // and 15, and the calendar gets month 6 because Calendar months start at zero. Any
                // other number of parts falls back to 1995-01-01, and Integer.parseInt throws on
                // non-numeric parts.
                String[] split = mUserDetail.getBirth_of_date().split("-");
                int year = 1995;
                int month = 1;
                int day = 1;
                if (split.length == 3) {
                    year = Integer.parseInt(split[0]);
                    month = Integer.parseInt(split[1]);
                    day = Integer.parseInt(split[2]);
                }
                calendar.set(year, month - 1, day);
                DialogUtils.showBirthdayDialog(this, calendar, new DialogUtils.OnSetBirthdayCallback() {
                    @Override
                    public void onSetBirthday(String dateStr, Date date) {

                        try {
                            // The date string goes into the age field that is sent on save, while
                            // the row shows only the computed age plus "岁". The new text then
                            // differs from the age-and-constellation baseline, so saveData reports
                            // an edit.
                            age = dateStr;
                            int age = CommonUtils.getAge(date);
                            String ageStr = age + "";
                            mTvUserAge.setText(ageStr + "岁");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.rl_edit_address:
                UMengEventUtil.onEvent(UserEditActivity.this, UMengEventUtil.UMengEvent.edit_click_location);
                DialogUtils.showLocationDialog(this, new DialogUtils.OnGetMineCallback() {
                    @Override
                    public void onMineInfo(int type) {
                        // Dialog type 6 checks location permission and then looks up the city;
                        // type 5 clears the address on the server straight away, without waiting
                        // for a save.
                        if (type == 6) {
                            checkLocationPermission();
                        } else if (type == 5) {
                            sendNullAddress();
                        }
                    }
                });
                break;
            case R.id.rl_edit_write:
                UMengEventUtil.onEvent(UserEditActivity.this, UMengEventUtil.UMengEvent.edit_click_write);
                // Opens the signature editor with the record's current signature and a
                // 30-character limit; the result returns under REQUEST_CODE_WRITE.
                startEditTextActivity(REQUEST_CODE_WRITE, mUserDetail.getFeatureSignature(), 30, "个性签名");
                break;
            case R.id.btnLogin:
                sendUserDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true if a new avatar was picked, the album was reordered, or any of the five row
     * texts differs from its baseline. Album uploads and deletes are absent from this check
     * because they reach the server at once.
     */
    private boolean saveData() {
        if (saveHead) {
            return saveHead;
        }
        if (savePhone) {
            return savePhone;
        }
        if (!saveName.equals(mTvUserName.getText().toString())) {
            return true;
        } else if (!saveSex.equals(mTvUserSex.getText().toString())) {
            return true;
        } else if (!saveAge.equals(mTvUserAge.getText().toString())) {
            return true;
        } else if (!saveLocation.equals(mTvUserAddress.getText().toString())) {
            return true;
        }
        if (!saveWrite.equals(mTvUserWrite.getText().toString())) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Discarding finishes the screen straight away. Saving starts sendUserDetail, which closes
        // the screen only after the full save chain succeeds.
        if (saveData()) {
            new DialogCommon.Builder(this)
                    .setMessage("   您的资料已更改，是否需要保存   ")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UserEditActivity.this.finish();
                        }
                    }).setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendUserDetail();
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            finish();
        }
    }

    /**
     * The progress dialog opened here stays up across setUserData and setAlbumOrder, and it is
     * dismissed only on a failure or at the end of the chain.
     */
    private void sendUserDetail() {
        showProgressDialog();
        String userName = mTvUserName.getText().toString();
        String clearAddress = "定位你的星球";
        String userAddress = mTvUserAddress.getText().toString();
        // Placeholder texts are mapped back to empty strings so they are never stored as a real
        // address or signature.
        if (clearAddress.equals(userAddress)) {
            userAddress = "";
        } else {
            userAddress = mTvUserAddress.getText().toString();
        }
        String signature = "听说有趣的人都有个性签名";
        if (signature.equals(mTvUserWrite.getText().toString())) {
            signature = "";
        } else {
            signature = mTvUserWrite.getText().toString();
        }
        // The avatar position is passed empty here; a newly picked avatar is uploaded separately
        // by sendAvatar at the end of the chain.
        AccountManager.newInstance().setUserData(userName, "", sex, age, userAddress, signature, new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                setAlbumOrder();
            }

            @Override
            public void onUserDataFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * Joins the album ids in grid order into a bracketed, comma-separated string without quotes.
     * Ids 11, 12 and 13 give "[11,12,13]", and an empty album gives "[]".
     */
    private void setAlbumOrder() {
        String idOrder = "";
        String[] arrayItem = new String[itemArrayList.size()];
        for (int i = 0; i < itemArrayList.size(); i++) {
            arrayItem[i] = itemArrayList.get(i).getId();
            if (i < itemArrayList.size() - 1) {
                idOrder += arrayItem[i] + ",";
            } else {
                idOrder += arrayItem[i];
            }
        }
        idOrder = "[" + idOrder + "]";
        AccountManager.newInstance().setAlbumOrder(idOrder, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                // A saved gender change locks the gender row at once and sets the per-user
                // preference, so initView also locks it on later visits.
                if (!saveSex.equals(mTvUserSex.getText().toString())) {
                    mTvUserSexArrow.setVisibility(View.INVISIBLE);
                    mRlEditSex.setOnClickListener(null);
                    mRlEditSex.setClickable(false);
                    SpApi.putBooleanByKey(UserEditActivity.this, "sex" + AccountManager.newInstance().getLoginUid(), true);
                }
                // The avatar upload, if any, is the last step and finishes the screen itself;
                // otherwise the chain ends here with a toast and finish.
                if (photoPathList.size() > 0) {
                    sendAvatar();
                } else {
                    dismissProgressDialog();
                    GameApplication.showToast("资料更新成功");
                    finish();
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                // On an order error only the dialog closes, the screen stays open and no message
                // is shown.
                dismissProgressDialog();
            }
        });
    }

    private void startEditTextActivity(int requestCode, String content, int maxFilter, String title) {
        EditTextActivity.startActivity(this, title, content, maxFilter, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the rows keep their current text.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_NAME:
                String nameString = data.getStringExtra("newText");
                // An empty name from the editor is ignored, which keeps the old name.
                if (!TextUtils.isEmpty(nameString)) {
                    mTvUserName.setText(nameString);
                }
                break;
            case REQUEST_CODE_WRITE:
                String writeString = data.getStringExtra("newText");
                // The signature colour switches to the filled-in style even when the returned text
                // is empty and the old text is kept.
                mTvUserWrite.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
                if (!TextUtils.isEmpty(writeString)) {
                    mTvUserWrite.setText(writeString);
                }
                break;
            // Request code 7 returns the picked avatar. Only the first path is kept; it is shown
            // locally and marked with saveHead, and the upload waits for a save.
            case 7:
                List<String> pathList = Matisse.obtainPathResult(data);
                photoPathList.clear();
                photoPathList.add(pathList.get(0));
                if (!TextUtils.isEmpty(pathList.get(0))) {
                    Glide.with(UserEditActivity.this).load(new File(pathList.get(0))).apply(new RequestOptions().centerCrop()).into(ivUserHeadIcon);
                    saveHead = true;
                }
                break;
            // Request code 8 returns album picks, which are uploaded at once through
            // sendImageList.
            case 8:
                List<String> imagePathList = Matisse.obtainPathResult(data);
                sendImageList(imagePathList);
                break;
            default:
                break;
        }
    }

    /**
     * Permission request codes: PERMS_REQUEST_CODE for location, PERMS_ADITION for the album add
     * cell and PERMS_APPLICATION for the avatar; onPermissionsGranted resumes only location and
     * avatar.
     */
    private static final int PERMS_REQUEST_CODE = 1000;
    private static final int PERMS_ADITION = 1023;
    private static final int PERMS_APPLICATION = 1024;
    private final String[] mApplicationPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // Location is looked up only when both fine and coarse permission are held; otherwise a
        // request is made and onPermissionsGranted calls requestLocation after the grant.
        String[] mLocationPermission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, mLocationPermission)) {
            requestLocation();
        } else {
            // Ask for both permissions
            EasyPermissions.requestPermissions(this, "魔力小游戏”想开启您的定位权限？",
                    PERMS_REQUEST_CODE, mLocationPermission);
        }
    }

    /**
     * 获取定位
     */
    private void requestLocation() {
        // A latitude equal to 22.53725 starts a fresh location request; any other value uses the
        // manager's stored city name.
        if (AMapLBSManager.newInstance().getLatitude() == 22.53725) {
            AMapLBSManager.newInstance().requestLocation(new AMapLBSManager.RequestLocationListener() {
                @Override
                public void onRequestedSuccess() {
                    mTvUserAddress.setText(AMapLBSManager.newInstance().getCityName());
                    mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
                }

                @Override
                public void onRequestedError() {
                    // If the request fails, the row falls back to the record's saved location, and
                    // then to the placeholder.
                    if (!TextUtils.isEmpty(mUserDetail.getLocation())) {
                        mTvUserAddress.setText(mUserDetail.getLocation());
                        mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
                    } else {
                        mTvUserAddress.setText("定位你的星球");
                        mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));
                    }
                }
            });
        } else if (!TextUtils.isEmpty(AMapLBSManager.newInstance().getCityName())) {
            mTvUserAddress.setText(AMapLBSManager.newInstance().getCityName());
            mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
        } else {
            // The same fallback applies when the stored city name is empty.
            if (!TextUtils.isEmpty(mUserDetail.getLocation())) {
                mTvUserAddress.setText(mUserDetail.getLocation());
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
            } else {
                mTvUserAddress.setText("定位你的星球");
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));
            }
        }
    }

    /**
     * Called by the adapter to start a drag on that holder; the ItemTouchHelper then calls onMove
     * as the item passes other slots.
     */
    @Override
    public void startDragItem(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    /**
     * Uploads the picked avatar with type "1" and no photo id. This is the final save step, so it
     * closes the progress dialog and the screen on success, and it leaves the screen open on
     * failure.
     */
    private void sendAvatar() {
        UploadUtil.sendImageList(photoPathList, "1", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> files) {
                dismissProgressDialog();
                FileModel fileModel = files.get(0);
                fileModel.getOrigin_url();
                GameApplication.showToast("资料更新成功");
                finish();
            }

            @Override
            public void onUploadImageListFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Opens the current avatar full-screen as a one-item viewer list.
     */
    private void watchUserAvatar() {
        ArrayList<String> avatarList = new ArrayList<>();
        String imgUrl = !TextUtils.isEmpty(mUserDetail.getAvatarLarge()) ? mUserDetail.getAvatarLarge() : mUserDetail.getProfileImageUrl();
        avatarList.add(PictureUtil.getAvatarUrl(imgUrl));
        ImageViewerActivity.startActivity(UserEditActivity.this, avatarList, 0,
                R.drawable.default_circle_icon, false, 0);
    }

    /**
     * Sends the literal string "null" as the location with the other fields empty, and on success
     * shows the placeholder. The row then differs from a non-placeholder baseline.
     */
    private void sendNullAddress() {
        showProgressDialog();
        AccountManager.newInstance().setUserData("", "", "", "", "null", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                mTvUserAddress.setText("定位你的星球");
                mTvUserAddress.setTextColor(getResources().getColor(R.color.color_343434));
            }

            @Override
            public void onUserDataFailed(String errorMsg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Storage and camera permission are needed before any avatar action; a grant under
     * PERMS_APPLICATION resumes with requestHead.
     */
    private void checkApplicationPermission() {
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            EasyPermissions.requestPermissions(this, "魔力小游戏需要使用获取图片权限，您是否允许？", PERMS_APPLICATION, mApplicationPermission);
        } else {
            requestHead();
        }
    }

    /**
     * The avatar dialog offers cropped camera or gallery capture, a full-size view of the avatar,
     * and QQ or WeChat binding.
     */
    private void requestHead() {
        DialogUtils.showPhotoDialog(this, "1", new DialogUtils.OnGetPhotoCallback() {
            @Override
            public void onPhoto() {
                CommonUtils.getHeadIsCropPhone(UserEditActivity.this, true);
            }

            @Override
            public void onAlbun() {
                CommonUtils.getHeadIsCropPhone(UserEditActivity.this, false);
            }

            @Override
            public void onBigPhoto() {
                watchUserAvatar();
            }

            @Override
            public void onQQ() {
                bindQq();
            }

            @Override
            public void onWechat() {
                bindWechat();
            }
        });
    }

    /**
     * 绑定QQ
     */
    private void bindQq() {
        // showUser starts the QQ authorisation and user-info fetch; onComplete handles only the
        // user-info action. It reads the QQ user id, name, icon and gender from the platform
        // database and binds them with type "1".
        showProgressDialog();
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    String uid = platDB.getUserId();
                    platDB.getToken();
                    final String mUserIcon = platDB.getUserIcon();
                    final String mUserGender = platDB.getUserGender();
                    final String mUserName = platDB.getUserName();
                    AccountManager.newInstance().bandPhone(uid, "1", "", mUserName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> data) {
                            Toast.makeText(GameApplication.getsInstance(), "绑定成功", Toast.LENGTH_SHORT).show();
                            dismissProgressDialog();
                            // After a successful bind, the QQ name, avatar and gender are pushed
                            // as the profile's nickname, avatar and gender.
                            setUserInfo(mUserName, mUserIcon, mUserGender);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        plat.showUser(null);
    }

    /**
     * 绑定微信
     */
    private void bindWechat() {
        // Same flow as bindQq, except that the bind uses the WeChat "unionid" entry from the
        // platform database as the id and type "2".
        showProgressDialog();
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    //通过DB获取各种数据
                    String uid = platDB.get("unionid");
                    platDB.getToken();
                    final String mUserIcon = platDB.getUserIcon();
                    final String mUserGender = platDB.getUserGender();
                    final String mUserName = platDB.getUserName();
                    AccountManager.newInstance().bandPhone(uid, "2", "", mUserName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> data) {
                            dismissProgressDialog();
                            Toast.makeText(GameApplication.getsInstance(), "绑定成功", Toast.LENGTH_SHORT).show();
                            setUserInfo(mUserName, mUserIcon, mUserGender);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(msg);
                            LogUtils.i("onRequestError", "useredit****" + msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        plat.showUser(null);
    }

    /**
     * 更新第三方登录用户的资料至服务器端。
     */
    private void setUserInfo(String nickname, final String avatar, String gender) {
        // Gender "m" maps to code "1"; every other value, null included, maps to "2".
        String sex;
        if ("m".equals(gender)) {
            sex = "1";
        } else {
            sex = "2";
        }
        // Updates the server profile with the third-party name, avatar and gender; on success it
        // registers the uid with Tracking and shows the new avatar. The name and gender rows on
        // this screen are left unchanged.
        AccountManager.newInstance().setUserData(nickname, avatar, sex, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                ivUserHeadIcon.setImageWithUrl(avatar, R.drawable.mine_head_bg);
            }

            @Override
            public void onUserDataFailed(String errorMsg) {
                GameApplication.showToast(errorMsg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == PERMS_APPLICATION) {
            requestHead();
        } else if (requestCode == PERMS_REQUEST_CODE) {
            requestLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Acts only when a permission is permanently denied. The dialog's positive button opens
        // the system location source settings screen, whichever request was denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showDialog("该应用需要该权限，否则无法正常使用，是否打开设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }
            });
        }

    }
}
