/*
 * Lets the user bind a phone number to the account in two steps: request a verification code for
 * the typed number, then submit that code to bind. getVerifyCode stores the number in pn and, once
 * the code request succeeds, starts a one-second countdown that blocks re-requests on
 * tvGetVerifyCode. doBindingPhone later sends that stored pn with the typed code through
 * AccountManager. On success it saves the bound number to SpApi, returns RESULT_OK and closes;
 * codes 405 and 406 get their own dialogs.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;

public class SettingPhoneBindingActivity extends BaseAppActivity {

    @BindView(R.id.etInputPhoneNumber)
    public EditText etInputPhoneNumber;
    @BindView(R.id.etInputVerifyCode)
    public EditText etInputVerifyCode;
    @BindView(R.id.tvGetVerifyCode)
    public TextView tvGetVerifyCode;
    @BindView(R.id.btnBinding)
    public Button btnBinding;
    /**
     * Seconds left before another code can be requested; the countdown decrements it on the UI
     * thread and puts it back to 60 when it reaches zero.
     */
    private int mCountDownTime = 60;
    /**
     * Number captured at the last code request, not the field's current text; it stays null until
     * getVerifyCode gets a non-empty number.
     */
    String pn;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_setting_phone_binding;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields and attaches the click handlers, so views must not be touched
        // before initView runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.tvGetVerifyCode)
    public void onClickGetVerifyCode(View view) {
        getVerifyCode();
    }

    @OnClick(R.id.btnBinding)
    public void onClickBinding(View view) {
        // Only the code is checked here; the phone number sent is the one stored in pn when the
        // code was requested.
        String code = etInputVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            GameApplication.showToast(getString(R.string.plz_input_verfify_code));
            return;
        }
        doBindingPhone(code);
    }

    private void getVerifyCode() {
        // The number is saved here so the later bind call uses the same number the code was sent
        // to, even if the field is edited afterwards.
        pn = etInputPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(pn)) {
            GameApplication.showToast(getString(R.string.plz_input_phone_number));
            return;
        }
        showProgressDialog();
        AccountManager.newInstance().requestAuthCode(pn, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String message) {
                dismissProgressDialog();
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button enabled for a retry.
                countDownGetConfirmCode();
                GameApplication.showToast(getString(R.string.verify_code_send_success));
            }

            @Override
            public void onRequestAuthCodeFailed(String errMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errMsg);
            }
        });
    }

    /**
     * The progress dialog is dismissed on both success and error, so each path must keep its
     * dismissProgressDialog call.
     */
    private void doBindingPhone(String authCode) {
        showProgressDialog();
        AccountManager.newInstance().bandPhone(pn, "3", authCode, "", "", new IBaseRequestCallback<List<BindData>>() {
            @Override
            public void onRequestSuccess(List<BindData> list) {
                dismissProgressDialog();
                // Takes the first entry whose type is "3" and stores its open_wid as the login
                // phone number; if no entry matches, nothing is stored but the bind still counts
                // as a success.
                Iterator<BindData> iterator = list.iterator();
                while (iterator.hasNext()) {
                    BindData data = iterator.next();
                    if ("3".equals(data.getType())) {
                        SpApi.setLoginPhoneNumber(data.getOpen_wid());
                        break;
                    }
                }
                Toast.makeText(GameApplication.getsInstance(), "绑定成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the calling screen that the binding went through.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                dismissProgressDialog();
                // 405 and 406 each show a one-button dialog with their own message, and dismissing
                // it clears the code field so a new code has to be entered; any other code only
                // shows a generic failure toast.
                if (errCode == 405) {
                    DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(SettingPhoneBindingActivity.this);
                    builder.setMessage(R.string.binding_repeat);
                    builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            etInputVerifyCode.setText("");
                        }
                    });
                    builder.create().show();
                } else if (errCode == 406) {
                    DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(SettingPhoneBindingActivity.this);
                    builder.setMessage(R.string.binding_same_num);
                    builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            etInputVerifyCode.setText("");
                        }
                    });
                    builder.create().show();
                } else {
                    GameApplication.showToast("绑定失败");
                }
            }
        });
    }

    private void countDownGetConfirmCode() {
        tvGetVerifyCode.setEnabled(false);
        // A Timer runs its tasks on a background thread, which is why each tick switches to the UI
        // thread before touching views or the counter.
        final Timer timer = new Timer();

        // Zero delay and a 1000 ms period, so the first tick comes at once: 60 becomes 59 and the
        // label shows 59 straight away. After 59 more ticks, about 59 seconds later, the value
        // reaches 0.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCountDownTime--;
                        // At zero the timer is cancelled, the button is re-enabled with its
                        // original label and color, and the counter goes back to 60 for the next
                        // request.
                        if (mCountDownTime == 0) {
                            timer.cancel();
                            tvGetVerifyCode.setEnabled(true);
                            tvGetVerifyCode.setText(getString(R.string.get_verification_code));
                            tvGetVerifyCode.setTextColor(Color.parseColor("#FFFEC000"));
                            mCountDownTime = 60;
                        } else {
                            // The resend_verification_code string is formatted with the seconds
                            // left, shown in grey while the button is disabled.
                            tvGetVerifyCode.setText(String.format(Locale.getDefault(), getString(R.string.resend_verification_code), mCountDownTime));
                            tvGetVerifyCode.setTextColor(Color.parseColor("#C8C8C8"));
                        }
                    }
                });
            }
        }, 0, 1000);
    }


}
