/*
 * Collects free-text feedback, submits it through AccountManager, and offers a tap that copies the
 * R.string.moli_qq text to the clipboard. initView binds the views and sends every clickable one
 * to onClick. initData sets the title and installs a watcher that toggles the clear icon and the
 * commit color by whether the field holds text. On commit, onClick copies the field into content
 * before canFeedback checks it. A progress dialog covers the request and is dismissed in both
 * callbacks, but only success closes the screen.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import mobi.ixderia.littlegamecenter.util.ToastUtils;

public class AdviseActivity extends BaseAppActivity implements View.OnClickListener {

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
    @BindView(R.id.tv_moli_qq)
    TextView tvMoliqq;
    /**
     * Text captured from the field on each commit tap; canFeedback reads this field instead of the
     * view, so it must be assigned before that check runs.
     */
    String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advise;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding has to come first: every line after it uses the fields that ButterKnife assigns
        // here.
        ButterKnife.bind(this);
        tvRight.setText(R.string.commit);
        tvRight.setVisibility(View.VISIBLE);
        // Commit starts grey, matching the empty-field branch of the watcher installed in
        // initData.
        tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        mIvCloseRight.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvMoliqq.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(getString(R.string.str_mine_advise_ruturn_title));

        etEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty field shows the clear icon and darkens commit, and an empty one
                // reverses both. The color only signals state: commit still reaches onClick on
                // empty text, where canFeedback rejects it.
                if (!TextUtils.isEmpty(etEditText.getText().toString())) {
                    mIvCloseRight.setVisibility(View.VISIBLE);
                    tvRight.setTextColor(Color.parseColor("#343434"));
                } else {
                    mIvCloseRight.setVisibility(View.GONE);
                    tvRight.setTextColor(getResources().getColor(R.color.color_B4B4B4));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.iv_close_right:
                // Setting "" fires the watcher, which then hides this icon and greys the commit
                // button.
                etEditText.setText("");
                break;
            case R.id.tvRight:
                content = etEditText.getText().toString();
                if (canFeedback()) {
                    showProgressDialog();
                    // Sends content with "1", the logged-in uid and an empty string; the authCode
                    // passed to the success callback is ignored here.
                    AccountManager.newInstance().requestFeedback(content, "1", AccountManager.newInstance
                            ().getLoginUid(), "", new IAuthCodeCallback() {
                        @Override
                        public void onRequestAuthCodeSuccess(String authCode) {
                            dismissProgressDialog();
                            GameApplication.showToast(getString(R.string.str_mine_advise_ruturn_msg));
                            finish();
                        }

                        @Override
                        public void onRequestAuthCodeFailed(String error) {
                            // On failure the dialog closes but the screen stays open with the text
                            // intact, so the user can resubmit; the callback's error string is
                            // shown as it is.
                            dismissProgressDialog();
                            GameApplication.showToast(error);
                        }
                    });
                }
                break;
            case R.id.tv_moli_qq:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", getString(R.string.moli_qq));
                // The copy and its confirmation toast are skipped together when no clipboard
                // service is returned.
                if (cmb != null) {
                    cmb.setPrimaryClip(mClipData);
                    ToastUtils.showToast(R.string.copy_qq_success);
                }
                break;
        }
    }

    /**
     * Returns false with a toast when content is null or empty; whitespace-only text passes,
     * because TextUtils.isEmpty does not trim.
     */
    private boolean canFeedback() {
        if (TextUtils.isEmpty(content)) {
            GameApplication.showToast(getString(R.string.str_mine_advise_ruturn_null));
            return false;
        }
        return true;
    }

}
