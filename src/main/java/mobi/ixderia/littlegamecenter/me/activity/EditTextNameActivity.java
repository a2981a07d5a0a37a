/*
 * Nickname editor started for a result, returning the edited text under "newText" with RESULT_OK.
 * initView reads the starting text from the Intent. initData shows it and installs a watcher that
 * toggles the clear icon and the save color and trims any addition that pushes the name past 10
 * characters. onClick saves only when canRenname accepts the trimmed text; back closes without a
 * result.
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
import mobi.ixderia.littlegamecenter.util.UtilHelpers;

public class EditTextNameActivity extends BaseAppActivity implements View.OnClickListener {
    public static final String KEY_TEXT = "text";

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tvRight)
    TextView tvRight;
    /**
     * getEditText holds a copy of the field taken on each change; mText is the text passed in at
     * launch.
     */
    private String mText, getEditText;
    private CharSequence temp;
    private int editStart;
    private int editEnd;
    /**
     * Net characters added by the latest change, count minus replaced length (i1): replacing 2
     * selected characters with 5 gives 3. It is zero or negative for deletions, which are
     * therefore never trimmed.
     */
    private int editAdded;

    public static void startActivity(Activity mActivity, String data, int requestCode) {
        Intent intent = new Intent(mActivity, EditTextNameActivity.class);
        intent.putExtra(KEY_TEXT, data);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        mText = getIntent().getStringExtra(KEY_TEXT);
        tvBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
        tvRight.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText("编辑昵称");
        if (!TextUtils.isEmpty(mText)) {
            mEtName.setText(mText);
            mIvClose.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.GONE);
        }
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                temp = charSequence;
                editAdded = count - i1;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getEditText = mEtName.getText().toString();
                if (!TextUtils.isEmpty(getEditText)) {
                    mIvClose.setVisibility(View.VISIBLE);
                    tvRight.setTextColor(Color.parseColor("#343434"));
                } else {
                    mIvClose.setVisibility(View.GONE);
                    tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
                }

                // Drop the last typed character once the name exceeds the allowed length
                editStart = mEtName.getSelectionStart();
                editEnd = mEtName.getSelectionEnd();
                // Worked case: 9 characters plus a 4-character paste at the end gives length 13
                // and editAdded 4, so min(4, 13-10) = 3 and range 10–13 is deleted, keeping the
                // first pasted character; the range assumes the cursor ends right after the
                // insertion.
                if (temp.length() > 10 && editAdded > 0) {
                    GameApplication.showToast("字太多了~");
                    editable.delete(editStart - Math.min(editAdded, temp.length() - 10), editEnd);
                    // Setting the text again reruns the watcher at exactly 10 characters, so
                    // nothing more is trimmed; the next line restores the cursor to the end.
                    mEtName.setText(editable);
                    mEtName.setSelection(mEtName.getText().length());
                }
            }
        });
        // Starts with the cursor after any initial name.
        mEtName.setSelection(mEtName.getText().length());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down, hides the keyboard when UtilHelpers.isShouldHideInput approves for the
        // focused view; the event still reaches super.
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
            case R.id.iv_close:
                mEtName.setText("");
                break;
            case R.id.tvRight:
                if (canRenname()) {
                    Intent intent = new Intent();
                    // canRenname checks the trimmed text, but the untrimmed text is returned, so
                    // leading and trailing spaces reach the caller.
                    intent.putExtra("newText", mEtName.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private boolean canRenname() {
        // Rejects null, empty or whitespace-only names with a toast; any other text is accepted,
        // since length is already capped while typing.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            GameApplication.showToast("备注名不能为空");
            return false;

        }
        return true;
    }

}
