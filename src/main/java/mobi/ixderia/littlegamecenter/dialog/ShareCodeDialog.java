/*
 * Shows a small dialog with another user's avatar and reports that user as the inviter.
 * show(String, Activity) does nothing when the id is the logged-in user's own. Otherwise it
 * fetches the user's details, reports the invite, and only then puts the dialog on screen. This
 * order means mUseriNfo is set before the view is built and the avatar is read from it.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ShareCodeDialog extends BaseDialogFragment {
    @BindView(R.id.iv_avatar)
    NetworkImageView ivAvatar;
    /**
     * Set by the user-info callback before the dialog is shown, because onViewCreated dereferences
     * it.
     */
    UserInfo mUseriNfo;
    Unbinder unbinder;
    Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested here, before the dialog's content is attached.
        // The transparent drawable replaces the window's default background.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_share_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is 246 dp converted to pixels for the screen density, and height wraps the
        // content. This is applied again on each resume.
        getDialog().getWindow().setLayout(ScreenUtils.dip2px(getActivity(), 246), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivAvatar.setImageWithUrl(mUseriNfo.getProfileImageUrl());
    }

    public void show(String uid, Activity activity) {
        this.activity = activity;
        LogUtils.e(uid + "uiduid" + AccountManager.newInstance().getLoginUid());
        // The logged-in user's own id ends the flow with no request and no dialog.
        if (TextUtils.equals(uid, AccountManager.newInstance().getLoginUid())) {
            return;
        }
        requestInfo(uid);
    }

    /**
     * The dialog can only be shown from this success callback, which casts the stored activity to
     * FragmentActivity. A plain Activity passed to show would fail at that cast.
     */
    private void requestInfo(final String uid) {
        AccountManager.newInstance().callUserInfoDetail(uid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                mUseriNfo = userInfo;
                // The invite is reported with the id parsed to an int, and its outcome does not
                // hold back the display.
                requestInviteSucess(SafeParseUtils.parseInt(uid));
                show(((FragmentActivity) activity).getSupportFragmentManager(), "");

            }

            // On failure no invite is reported and the dialog never appears.
            @Override
            public void getUserInfoFailed(String errMsg) {

            }
        });
    }

    private void requestInviteSucess(int inviter) {
        AccountManager.newInstance().requestInviteSucess(inviter, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                LogUtils.e("uuuu" + data);
            }

            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound avatar field once the view is destroyed.
        unbinder.unbind();
    }
}
