/*
 * Searches for a user by the typed text and opens that user's profile. A text watcher keeps the
 * clear icon and the search row visible only while the box has text, and shows the typed text in
 * the row's label. Tapping the row first checks the active network, then shows a progress dialog
 * and calls AccountManager.requestSearch. A non-empty result is passed to UserProfileActivity as
 * the user id. The back text closes the screen and the clear icon empties the box.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

public class SearchActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.tv_quxiao)
    TextView mTvQuXiao;
    @BindView(R.id.iv_close_right)
    ImageView mIvCloseRight;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_search_key)
    TextView mTvSearchKey;
    @BindView(R.id.rl_visible_gone)
    RelativeLayout mRlVisibleGone;
    /**
     * Latest box text, set by the watcher and sent as the search term.
     */
    private String getEditText;
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        mTvQuXiao.setOnClickListener(this);
        mIvCloseRight.setOnClickListener(this);
        mRlVisibleGone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getEditText = mEtName.getText().toString();
                // The row and the clear icon show or hide together, so the row can be tapped only
                // when there is text to search for.
                if (!TextUtils.isEmpty(getEditText)) {
                    mIvCloseRight.setVisibility(View.VISIBLE);
                    mRlVisibleGone.setVisibility(View.VISIBLE);
                } else {
                    mIvCloseRight.setVisibility(View.GONE);
                    mRlVisibleGone.setVisibility(View.GONE);
                }
                // Example: typing "abc" gives the label "搜索：abc"; the label is also updated when
                // the box is emptied.
                mTvSearchKey.setText(String.format(Locale.getDefault(), "搜索：%s", getEditText));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quxiao:
                finish();
                break;
            case R.id.iv_close_right:
                mEtName.setText("");
                break;
            case R.id.rl_visible_gone:
                // The search runs only when the network check passes; when it fails, the check has
                // already shown a toast.
                if (setNetAvailableState()) {
                    getSearchUser();
                }


                break;


        }

    }


    /**
     * Returns true when the active network is Wi-Fi or mobile and is both connected and available.
     * With no active network, or an unconnected Wi-Fi or mobile one, it shows a toast and returns
     * false.
     */
    public boolean setNetAvailableState() {
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info != null) {
            // Only wifi and mobile connections are checked for their state
            if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                NetworkInfo.State mobile = info.getState();
                if (NetworkInfo.State.CONNECTED == mobile && info.isAvailable()) {
                    return true;
                } else {
                    ToastUtils.showToast(R.string.network_not_available);
                    return false;
                }
            } else {
                // Any other network type passes without a state check.
                return true;
            }
        } else {
            ToastUtils.showToast(R.string.network_not_available);
            return false;
        }
    }

    private void getSearchUser() {

        showProgressDialog();

        // Shows the progress dialog first; both callbacks dismiss it.
        AccountManager.newInstance().requestSearch(getEditText, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                dismissProgressDialog();
                // An empty result only closes the dialog, with no message and no navigation.
                if (!TextUtils.isEmpty(data)) {
                    Bundle bundle = new Bundle();
                    // The found id goes under "user_id", with jump type "0".
                    bundle.putString("user_id", data);
                    bundle.putString("USER_JUMP_TYPE", "0");
                    gotoActivity(UserProfileActivity.class, bundle);
                }
            }

            @Override
            public void onRequestError(int statusCode, String error) {
                dismissProgressDialog();
                GameApplication.showToast(error);
            }
        });

    }

}
