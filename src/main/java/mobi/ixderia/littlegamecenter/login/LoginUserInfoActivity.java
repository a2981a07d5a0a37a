/*
 * Collects a new user's nickname, gender, birth date and avatar, then submits them and opens the
 * home screen. initView reads a prefilled avatar URL, gender and name from the launching intent.
 * initData fills the form, limits the nickname length and presets a birth date, and when no avatar
 * URL came in it shows a server default avatar that follows the gender choice. onClickConfirm
 * chooses one of three avatar paths: upload the picked local image, reuse the existing URL, or ask
 * the server for a gender default. Each path ends in setUserData, which calls goToNextActivity on
 * success, and the shared avatarLarge, photoPathList and mSex fields carry state between these
 * callbacks.
 */
package mobi.ixderia.littlegamecenter.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.reyun.tracking.sdk.Tracking;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.DefaultAvatarInfo;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UploadUtil;
import mobi.ixderia.littlegamecenter.util.UtilHelpers;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * * @description: 完善用户信息
 */

public class LoginUserInfoActivity extends BaseAppActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks
{
    /**
     * View fields filled by ButterKnife.bind in initView; they are null before that call.
     */
    @BindView(R.id.ivUserHeadIcon) public NetworkImageView ivUserHeadIcon;
    @BindView(R.id.etNickName) public EditText etNickName;
    @BindView(R.id.rgSex) public RadioGroup rgSex;
    @BindView(R.id.rbMan) public RadioButton rbMan;
    @BindView(R.id.rbFemale) public RadioButton rbFemale;
    @BindView(R.id.btnConfirm) public Button btnConfirm;
    @BindView(R.id.tvAge) public TextView mTvAge;

    /**
     * Intent extra keys read in initView for the prefilled avatar URL, gender and nickname.
     */
    public static final String USER_HEAD = "USER_HEAD";
    public static final String USER_GENDER = "USER_GENDER";
    public static final String USER_NAME = "USER_NAME";

    /**
     * Latest nickname text from onTextChanged, which afterTextChanged reads to enforce the length
     * limit; editStart and editEnd hold the cursor range at that moment.
     */
    private CharSequence temp;
    private int editStart, editEnd;

    private String mNickNamel = "";
    /**
     * initView overwrites this with the USER_GENDER extra, which may be null; onClickConfirm then
     * resets it to "1" or "2" from the radio buttons before anything is sent.
     */
    private String mSex = "1"; // 1=男 2=女
    /**
     * Birth date string sent to the server; initData presets "1995-01-01" and the birthday dialog
     * replaces it, so canSure normally finds it non-empty.
     */
    private String mAge = "";
    private String mLocalAvatarPath = "";
    private String nickName;
    /**
     * Birth date calendar created in initData and passed to the birthday dialog as its starting
     * value.
     */
    Calendar mCalender;

    /**
     * Default avatars cached by the first initDefaultHead call that loads them; if the list is
     * null or empty, the next call fetches it again.
     */
    private List<DefaultAvatarInfo> mDefaultAvatarInfoList;

    /**
     * Holds at most the one picked local image path; when it is non-empty, confirm uploads it and
     * gender changes stop swapping the default avatar.
     */
    List<String> photoPathList = new ArrayList<>();
    /**
     * Remote avatar URL sent by setUserData; it starts as the intent extra and is replaced by the
     * upload or default-avatar result.
     */
    private String avatarLarge = "";

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login_user_info;
    }

    @Override
    protected void initView()
    {
        super.initView();
        ButterKnife.bind(this);
        avatarLarge = getIntent().getStringExtra(USER_HEAD);
        mSex = getIntent().getStringExtra(USER_GENDER);
        nickName = getIntent().getStringExtra(USER_NAME);
        mTvAge.setOnClickListener(this);
        ivUserHeadIcon.setOnClickListener(this);
    }

    /**
     * Shows the first default avatar whose gender equals sex (callers pass 1 or 2). On the first
     * call it fetches the list asynchronously and matches inside the callback; later calls match
     * against the cached list. It only changes the image, not avatarLarge, so confirm still goes
     * through setDefaultAvatar.
     */
    private void initDefaultHead(int sex)
    {
        if (mDefaultAvatarInfoList == null || mDefaultAvatarInfoList.size() == 0)
        {
            AccountManager.newInstance()
                          .getDefaultAvatar(new IBaseRequestCallback<List<DefaultAvatarInfo>>()
                          {
                              @Override
                              public void onRequestSuccess(List<DefaultAvatarInfo> data)
                              {
                                  mDefaultAvatarInfoList = data;
                                  if (mDefaultAvatarInfoList != null)
                                  {
                                      for (DefaultAvatarInfo defaultAvatarInfo : mDefaultAvatarInfoList)
                                      {
                                          if (defaultAvatarInfo.getGender() == sex)
                                          {
                                              ivUserHeadIcon.setImageWithUrl(defaultAvatarInfo.getOrigin_url(), R.drawable.mine_head_bg);
                                              return;
                                          }
                                      }
                                  }
                              }

                              @Override
                              public void onRequestError(final int code, final String errorMessage)
                              {

                              }
                          });
            // Returns so the cached-list loop below does not run before the fetch completes.
            return;
        }
        for (DefaultAvatarInfo defaultAvatarInfo : mDefaultAvatarInfoList)
        {
            if (defaultAvatarInfo.getGender() == sex)
            {
                ivUserHeadIcon.setImageWithUrl(defaultAvatarInfo.getOrigin_url(), R.drawable.mine_head_bg);
                return;
            }
        }
    }

    @Override
    protected void initData()
    {
        super.initData();
        if (!TextUtils.isEmpty(avatarLarge))
        {
            ivUserHeadIcon.setImageWithUrl(avatarLarge, R.drawable.mine_head_bg);
        }
        if (!TextUtils.isEmpty(nickName))
        {
            etNickName.setText(nickName);
            etNickName.setSelection(etNickName.getText().length());
        }
        if (!TextUtils.isEmpty(mSex))
        {
            // "m" checks the man button and any other non-empty value checks the female one; a
            // null or empty extra leaves the layout's default choice.
            if ("m".equals(mSex))
            {
                rbMan.setChecked(true);
                rbFemale.setChecked(false);
            } else
            {
                rbMan.setChecked(false);
                rbFemale.setChecked(true);
            }
        }
        etNickName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
            {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
            {
                temp = s;
            }

            @Override
            public void afterTextChanged(final Editable s)
            {
                editStart = etNickName.getSelectionStart();
                editEnd = etNickName.getSelectionEnd();
                // Example: typing a 21st character gives a length of 21, so the character before
                // the cursor is removed, the text is reset and the cursor moves to the end. The
                // setText call runs this watcher again, but then the length is 20 and nothing more
                // is deleted.
                if (temp.length() > 20)
                {
                    GameApplication.showToast("字太多了~");
                    s.delete(editStart - 1, editEnd);
                    etNickName.setText(s);
                    etNickName.setSelection(etNickName.getText().length());
                }
            }
        });
        try
        {
            mCalender = Calendar.getInstance();
            // Calendar months start at 0, so this is January 1, 1995; mAge is set to match so the
            // form validates without opening the dialog.
            mCalender.set(1995, 0, 1);
            mAge = "1995-01-01";
            mTvAge.setText(CommonUtils.getAge(mCalender.getTime()) + "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Default avatars are shown only when the intent supplied no avatar URL; the first one
        // shown uses gender 2, and the listener then follows the radio choice until a local photo
        // is picked.
        if (TextUtils.isEmpty(avatarLarge))
        {
            initDefaultHead(2);
            rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(final RadioGroup group, final int checkedId)
                {
                    if (photoPathList == null || photoPathList.size() == 0)
                    {
                        if (checkedId == R.id.rbMan)
                        {
                            initDefaultHead(1);
                        } else if (checkedId == R.id.rbFemale)
                        {
                            initDefaultHead(2);
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the server to assign the gender's default avatar, then takes the URL of the first
     * returned file as avatarLarge and submits. The progress dialog shown here is dismissed either
     * by the error callback or by setUserData's callbacks.
     */
    private void setDefaultAvatar(final int sex)
    {
        showProgressDialog();
        AccountManager.newInstance()
                      .setDefaultAvatar(sex, new IBaseRequestCallback<List<FileModel>>()
                      {
                          @Override
                          public void onRequestSuccess(List<FileModel> data)
                          {
                              if (data != null && data.size() > 0)
                              {
                                  avatarLarge = data.get(0)
                                                    .getOrigin_url();
                                  setUserData();
                              }
                          }

                          @Override
                          public void onRequestError(int code, String errorMessage)
                          {
                              dismissProgressDialog();
                          }
                      });
    }

    /**
     * A tap outside the focused input hides the soft keyboard when UtilHelpers decides it should;
     * the event is still passed on normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (UtilHelpers.isShouldHideInput(v, ev))
            {
                UtilHelpers.hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivUserHeadIcon:
                // Opening the photo picker goes through the permission check first.
                checkApplicationPermission();
                break;
            case R.id.tvAge:
                // The dialog starts at mCalender; its callback stores the chosen date string in
                // mAge and shows the computed age with a suffix.
                DialogUtils.showBirthdayDialog(
                        LoginUserInfoActivity.this, mCalender, new DialogUtils.OnSetBirthdayCallback()
                        {
                            @Override
                            public void onSetBirthday(final String date, final Date age)
                            {
                                try
                                {
                                    mAge = date;
                                    String birthday = CommonUtils.getAge(age) + "";
                                    mTvAge.setText(String.format("%s岁", birthday));
                                    mTvAge.setTextColor(getResources().getColor(R.color.color_343434));

                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Reads the trimmed nickname and the gender as "1"/"2", then runs canSure before the chosen
     * avatar path: a picked photo is uploaded, an existing URL is submitted directly, and
     * otherwise a default avatar is requested with 1 for man and 2 for anything else.
     */
    @OnClick(R.id.btnConfirm)
    public void onClickConfirm(View v)
    {
        mNickNamel = etNickName.getText()
                               .toString()
                               .trim();
        mSex = rbMan.isChecked() ? "1" : "2";
        if (photoPathList != null && photoPathList.size() > 0)
        {
            if (canSure())
            {
                sendAvatar();
            }
        } else if (!TextUtils.isEmpty(avatarLarge))
        {
            if (canSure())
            {
                // setUserData does not show the progress dialog itself, but its callbacks dismiss
                // it, so it is shown here.
                showProgressDialog();
                setUserData();
            }
        } else
        {
            if (canSure())
            {
                int sex = rbMan.isChecked() ? 1 : 2;
                setDefaultAvatar(sex);
            }
        }
    }

    /**
     * Uploads the picked image with type "1", stores that image type through SpApi, and submits
     * with the first uploaded file's URL; on failure it dismisses the dialog and shows the
     * returned message.
     */
    private void sendAvatar()
    {
        showProgressDialog();
        UploadUtil.sendImageList(photoPathList, "1", "", new ISendImageListCallback()
        {
            @Override
            public void onUploadImageListSuccess(final List<FileModel> data)
            {
                SpApi.setIamgeType("1");
                avatarLarge = data.get(0)
                                  .getOrigin_url();
                setUserData();
            }

            @Override
            public void onUploadImageListFailed(String data)
            {
                dismissProgressDialog();
                GameApplication.showToast(data);
            }
        });
    }

    /**
     * Sends nickname, avatar URL, gender and birth date, plus two empty strings. It expects a
     * progress dialog already shown; on success it registers the returned uid with Tracking before
     * leaving the screen.
     */
    private void setUserData()
    {
        AccountManager.newInstance()
                      .setUserData(mNickNamel, avatarLarge, mSex, mAge, "", "", new IUserCallback()
                      {
                          @Override
                          public void onUserDataSuccess(final UserInfo userInfo)
                          {
                              dismissProgressDialog();
                              Tracking.setRegisterWithAccountID(userInfo.getUid());
                              goToNextActivity();
                          }

                          @Override
                          public void onUserDataFailed(String data)
                          {
                              dismissProgressDialog();
                              GameApplication.showToast(data);
                          }
                      });
    }

    /**
     * Only the first failing check is reported; nickname is checked before birth date.
     */
    private boolean canSure()
    {
        if (TextUtils.isEmpty(mNickNamel))
        {
            GameApplication.showToast("请输入您的昵称");
            return false;
        }
        if (TextUtils.isEmpty(mAge))
        {
            GameApplication.showToast("请输入您的年龄");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null)
        {
            // Request code 7 carries the Matisse picker result. The list is cleared first so a new
            // pick replaces the old one, only the first selected path is kept, and the preview is
            // loaded with Glide using a center crop.
            if (requestCode == 7)
            {
                List<String> mSelected = Matisse.obtainPathResult(data);
                photoPathList.clear();
                mLocalAvatarPath = "";
                mLocalAvatarPath = mSelected.get(0);
                photoPathList.add(mSelected.get(0));
                if (!TextUtils.isEmpty(mSelected.get(0)))
                {
                    Glide.with(this)
                         .load(new File(mSelected.get(0)))
                         .apply(new RequestOptions().centerCrop())
                         .into(ivUserHeadIcon);
                }
            }
        }
    }

    /**
     * Storage and camera permissions that must all be held before the photo dialog opens.
     */
    private final String[] mApplicationPermission =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private void checkApplicationPermission()
    {
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission))
        {
            // Uses request code 1024 with a rationale message; once the permissions are granted,
            // onPermissionsGranted opens the picker.
            EasyPermissions.requestPermissions(this, "魔力小游戏需要使用获取图片权限，您是否允许？", 1024, mApplicationPermission);
        } else
        {
            requestHead();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> perms)
    {
        requestHead();
    }

    private void requestHead()
    {
        // Shows the photo source dialog: album calls getHeadIsCropPhone with false and camera with
        // true, while the other options do nothing. The chosen image comes back through
        // onActivityResult.
        DialogUtils.showPhotoDialog(this, "1", new DialogUtils.OnGetPhotoCallback()
        {
            @Override
            public void onAlbun()
            {
                CommonUtils.getHeadIsCropPhone(LoginUserInfoActivity.this, false);
            }

            @Override
            public void onPhoto()
            {
                CommonUtils.getHeadIsCropPhone(LoginUserInfoActivity.this, true);
            }

            @Override
            public void onBigPhoto()
            {
            }

            @Override
            public void onQQ()
            {
            }

            @Override
            public void onWechat()
            {
            }
        });
    }

    /**
     * Denial does nothing, so the current avatar stays as it is.
     */
    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms)
    {

    }

    /**
     * Posts BindIMServiceEvent(0), logs the completion event, opens HomeActivity and finishes so
     * that Back does not return to this form.
     */
    private void goToNextActivity()
    {
        EventBus.getDefault()
                .post(new BindIMServiceEvent(0));
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.click_complete_data);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
