/*
 * Lets the user edit a remark name for another user and send it to the server. The user id and the
 * current name arrive as intent extras. initView reads them and wires the clicks, and initData
 * fills the text box and adds a watcher that caps the text at 10 characters and shows the clear
 * icon only while the box has text. Tapping save shows a progress dialog and calls
 * AccountManager.requestRename with the id and the typed text. It closes the screen on success and
 * shows the error on failure, dismissing the dialog in both cases.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;

public class RemarkActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    /**
     * Last text seen in onTextChanged; afterTextChanged reads its length for the 10-character
     * limit.
     */
    private CharSequence temp;
    /**
     * Cursor selection taken in afterTextChanged and used to delete the character just typed.
     */
    private int editStart;
    private int editEnd;
    private String getEditText;
    /**
     * Intent extra keys; a caller must put the user id and current name under these exact strings.
     */
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "USER_NAME";
    private String uid;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, and both values are used as they
        // come.
        uid = getIntent().getStringExtra(USER_ID);
        name = getIntent().getStringExtra(USER_NAME);
        tvBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#343434"));
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText("设置备注");
        mEtName.setText(name);
        // Added after the initial setText, so filling in the passed name does not run this
        // watcher.
        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                getEditText = mEtName.getText().toString();
                if (!TextUtils.isEmpty(getEditText)) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
                editStart = mEtName.getSelectionStart();
                editEnd = mEtName.getSelectionEnd();
                // Trim input beyond 10 characters
                if (temp.length() > 10) {
                    GameApplication.showToast("字太多了~");
                    s.delete(editStart - 1, editEnd);
                    mEtName.setText(s);
                    // setText moves the cursor, so it is put back at the end of the text.
                    mEtName.setSelection(mEtName.getText().length());
                }
            }
        });
        // Starts the cursor after the prefilled name.
        mEtName.setSelection(mEtName.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.iv_close:
                mEtName.setText("");
                break;
            case R.id.tvRight:

                showProgressDialog();

                getEditText = mEtName.getText().toString();

                // Sends the text as it is now, including an empty string.
                AccountManager.newInstance().requestRename(uid, getEditText, new IAuthCodeCallback() {
                    @Override
                    public void onRequestAuthCodeSuccess(String nickName) {
                        dismissProgressDialog();
                        GameApplication.showToast("修改成功");
                        finish();
                    }

                    @Override
                    public void onRequestAuthCodeFailed(String error) {
                        GameApplication.showToast(error);
                        dismissProgressDialog();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * True when the text last read from the box is non-empty.
     */
    private boolean canRenname() {
        return !TextUtils.isEmpty(getEditText);
    }


}
