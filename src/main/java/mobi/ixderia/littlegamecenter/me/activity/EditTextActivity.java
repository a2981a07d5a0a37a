/*
 * Single-field text editor started for a result, with two modes chosen by the request code it
 * receives. In edit mode (REQUEST_CODE_EDIT) it shows a character counter, keeps the clear icon
 * hidden, caps text at 30 and posts the text through HonorManager before closing. Any other code
 * caps text at 40 and simply returns it. startActivity packs the extras that initView reads back,
 * and in the watcher beforeTextChanged and onTextChanged fill mCountBefore and temp for
 * afterTextChanged to use. A successful save returns the text under "newText" with RESULT_OK.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UtilHelpers;

public class EditTextActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Intent extra keys. The request code also travels as an extra because the started activity
     * cannot read the code passed to startActivityForResult; FIELD_TEXT_FLAG is the first argument
     * to postMyFightingAnnocement.
     */
    public static final String KEY_TEXT = "text",
            KEY_TITLE_TEXT = "title_text",
            KEY_MAX_LENGTH = "max_length",
            FIELD_TEXT_FLAG = "text_flag",
            KEY_REQUEST_CODE = "0",
            FIELD_VOICE_UPDATE_ID = "voice_update_id",
            FIELD_VOICE_FLAG_URL = "voice_flag_url";
    /**
     * Request code that selects edit mode; every branch that differs between the two modes
     * compares requestCode against it.
     */
    public static final int REQUEST_CODE_EDIT = 5;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.et_edit_text)
    EditText etEditText;
    @BindView(R.id.iv_close_right)
    ImageView mIvCloseRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_text_num)
    TextView mTextNum;
    private String mText;
    private String titleText;
    /**
     * Text after the latest change; onTextChanged sets it and afterTextChanged reads it, together
     * with mCountBefore (the length before that change).
     */
    private CharSequence temp;
    private int mCountBefore;
    private int editStart;
    private int editEnd;
    /**
     * Only used as the denominator in the counter text; the lengths actually enforced are the
     * literals 30 and 40 in afterTextChanged.
     */
    private int mMaxLength;
    private int requestCode;

    /**
     * The request code is passed both to startActivityForResult, so the caller's onActivityResult
     * can match it, and as an extra, which selects the mode here.
     */
    public static void startActivity(Activity mActivity, String title, String data, int max, int requestCode) {
        Intent intent = new Intent(mActivity, EditTextActivity.class);
        intent.putExtra(KEY_TEXT, data);
        intent.putExtra(KEY_TITLE_TEXT, title);
        intent.putExtra(KEY_MAX_LENGTH, max);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        mText = getIntent().getStringExtra(KEY_TEXT);
        titleText = getIntent().getStringExtra(KEY_TITLE_TEXT);
        mMaxLength = getIntent().getIntExtra(KEY_MAX_LENGTH, 0);
        // When the extras are absent, max length and request code default to 0, so the screen runs
        // in the non-edit mode.
        requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        tvBack.setOnClickListener(this);
        mIvCloseRight.setOnClickListener(this);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
        tvRight.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_write;
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(TextUtils.isEmpty(titleText) ? "资料编辑" : titleText);
        if (!TextUtils.isEmpty(mText)) {
            etEditText.setText(mText);
            // In edit mode the counter is formatted with the current length and mMaxLength, and
            // the clear icon stays hidden even though text is present.
            if (requestCode == REQUEST_CODE_EDIT) {
                mIvCloseRight.setVisibility(View.GONE);
                etEditText.setHint(getString(R.string.honor_fighting_annocement_hint));
                mTextNum.setVisibility(View.VISIBLE);
                mTextNum.setText(getResources().getString(R.string.honor_edit_num, etEditText.getText()
                        .length(), mMaxLength));
            } else {
                mIvCloseRight.setVisibility(View.VISIBLE);
                mTextNum.setVisibility(View.GONE);
            }
        } else {
            if (requestCode == REQUEST_CODE_EDIT) {
                etEditText.setHint(getString(R.string.honor_fighting_annocement_hint));
                mTextNum.setVisibility(View.VISIBLE);
                mTextNum.setText(getResources().getString(R.string.honor_edit_num, 0, mMaxLength));
            } else {
                etEditText.setHint("听说有趣的人都有个性签名");
                mTextNum.setVisibility(View.GONE);
            }
            // Starting empty: both modes color the hint and hide the clear icon until something is
            // typed.
            etEditText.setHintTextColor(getResources().getColor(R.color.color_BEBCC9));
            mIvCloseRight.setVisibility(View.GONE);
        }
        etEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int count) {
                // Recording the pre-change length lets afterTextChanged tell growth from deletion,
                // so deleting never triggers a trim.
                mCountBefore = charSequence.length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                temp = charSequence;
                if (requestCode == REQUEST_CODE_EDIT) {
                    // Runs on every change, including the one caused by the trim's setText below,
                    // so the counter ends up showing the trimmed length.
                    mTextNum.setText(getResources().getString(R.string.honor_edit_num, temp.length(), mMaxLength));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etEditText.getText().toString())) {
                    mIvCloseRight.setVisibility(View.VISIBLE);
                    tvRight.setTextColor(Color.parseColor("#343434"));
                } else {
                    mIvCloseRight.setVisibility(View.GONE);
                    tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
                }
                // Edit mode overrides the visibility just set above, so there the clear icon stays
                // hidden even when the field has text.
                if (requestCode == REQUEST_CODE_EDIT) {
                    mIvCloseRight.setVisibility(View.GONE);
                }

                // Drop the last typed character once the text exceeds the allowed length
                editStart = etEditText.getSelectionStart();
                // The deletion range ends at the cursor and reaches back by the number of excess
                // characters, so it assumes the cursor sits right after the inserted text.
                editEnd = etEditText.getSelectionEnd();
                // The 40 limit applies in the other modes, and edit mode gets the stricter 30
                // check below. Only a change that adds text is trimmed, by what it added past the
                // limit. For example, with 41 characters and the cursor at 41, range 40–41 is
                // deleted, leaving 40.
                if (requestCode != REQUEST_CODE_EDIT && temp.length() > 40 && temp.length() > mCountBefore) {
                    GameApplication.showToast("字太多了~");
                    editable.delete(editStart - Math.min(temp.length() - mCountBefore, temp.length() - 40), editEnd);
                    // Setting the text again runs this watcher once more, but the length is now at
                    // the limit, so nothing more is deleted; setText resets the selection, so the
                    // next line moves the cursor to the end.
                    etEditText.setText(editable);
                    etEditText.setSelection(etEditText.getText().length());
                }

                if (requestCode == REQUEST_CODE_EDIT) {
                    // Worked case for edit mode: with 28 characters, pasting 5 at the end gives
                    // 33, min(33-28, 33-30) = 3, and range 30–33 is deleted, keeping the first two
                    // pasted characters.
                    if (temp.length() > 30 && temp.length() > mCountBefore) {
                        GameApplication.showToast("字太多了~");
                        editable.delete(editStart - Math.min(temp.length() - mCountBefore, temp.length() - 30), editEnd);
                        etEditText.setText(editable);
                        etEditText.setSelection(etEditText.getText().length());
                    }

                }
            }
        });
        // Places the cursor after any initial text instead of at the start.
        etEditText.setSelection(etEditText.getText().length());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the keyboard when UtilHelpers.isShouldHideInput approves for
        // the focused view; the event still goes to super, so normal touch handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UtilHelpers.isShouldHideInput(v, ev)) {
                UtilHelpers.hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.iv_close_right:
                etEditText.setText("");
                break;
            case R.id.tvRight:
                String getEditText = etEditText.getText().toString();
                if (!TextUtils.isEmpty(getEditText)) {
                    // Unchanged text closes without calling setResult, so the caller receives
                    // RESULT_CANCELED, the Activity default.
                    if (getEditText.equals(mText)) {
                        finish();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("newText", getEditText);
                    // The result is set before the post in edit mode, so it is already in place
                    // when the success callback finishes; on error the screen stays open with that
                    // result still set.
                    setResult(RESULT_OK, intent);
                    if (requestCode == REQUEST_CODE_EDIT) {
                        postMyAnnocement(getEditText);
                    } else {
                        finish();
                    }
                } else {
                    GameApplication.showToast("请输入编辑内容");
                }
                break;
        }
    }

    private void postMyAnnocement(final String text) {
        HonorManager.newInstance().postMyFightingAnnocement(FIELD_TEXT_FLAG, text, new IBaseRequestCallback<String>() {
            // Success only logs the response and finishes; the screen's result is the one set
            // before the post.
            @Override
            public void onRequestSuccess(String result) {
                LogUtils.i("honor_", "postMyAnnocement=" + result);
                finish();
            }

            @Override
            public void onRequestError(int errCode, String error) {
                // On error the message is logged and shown, and the activity stays open so the
                // user can retry.
                LogUtils.i("honor_", "postMyAnnocement=onRequestError=" + error);
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * Measures the trimmed text in bytes of the default charset, UTF-8 on Android, not in
     * characters: request code 1 allows 30 bytes, any other code 90. For example, ten 3-byte
     * characters make 30 and pass, and an eleventh fails.
     */
    private boolean checkUserName() {
        String str = etEditText.getText().toString();
        str = str.trim();
        int length = str.getBytes().length;
        if (requestCode == 1) {
            if (length > 30) {
                GameApplication.showToast("用户名不能超过10个字符");
                return false;
            }
        } else {
            if (length > 90) {
                GameApplication.showToast("用户名不能超过30个字符");
                return false;
            }
        }
        return true;
    }

}
