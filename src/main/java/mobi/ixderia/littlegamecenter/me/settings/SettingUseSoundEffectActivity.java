/*
 * Shows and changes the game sound-effect setting with a single switch. On open it loads the saved
 * setup from the server through AccountManager.getSetup and sets the switch from its game_voice
 * value. Each change of the switch saves the value in SpApi first and then sends it to the server
 * under the key "game_voice" as "1" or "0".
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

public class SettingUseSoundEffectActivity extends BaseAppActivity {

    @BindView(R.id.swUseSoundEffect)
    public Switch swUseSouundEffect;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_settings_use_sound_effect;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Called only after binding, because the fetch callback writes to swUseSouundEffect.
        getBtnCheckStatus();
    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view) {
        finish();
    }

    @OnCheckedChanged(R.id.swUseSoundEffect)
    public void onCheckChangedSoundEffect(CompoundButton switchButton, boolean isChecked) {
        // The local preference is written before the server call, so if the update fails the local
        // value and the server value can differ.
        SpApi.setUseGameSoundEffect(isChecked);
        setBtnCheckStatus("game_voice", isChecked ? "1" : "0");
    }


    private void getBtnCheckStatus() {
        showProgressDialog();
        AccountManager.newInstance().getSetup(new IBaseRequestCallback<SetupBean>() {
            @Override
            public void onRequestSuccess(SetupBean bean) {
                dismissProgressDialog();
                // Only "0" turns the switch off; any other value, including null, turns it on.
                // setChecked fires the change listener when the state differs, so loading a value
                // that differs from the switch's current state also writes it locally and sends it
                // back through updateSetup.
                if ("0".equals(bean.getGame_voice())) {
                    swUseSouundEffect.setChecked(false);
                } else {
                    swUseSouundEffect.setChecked(true);
                }
            }

            @Override
            public void onRequestError(int errCode, String err) {
                dismissProgressDialog();
                ToastUtils.showToast(err);
            }
        });
    }

    private void setBtnCheckStatus(String key, String value) {
        // A successful update needs no action, and a failed one only shows the error; the switch
        // is not reset.
        AccountManager.newInstance().updateSetup(key, value, new IBaseRequestCallback<SetupBean>() {
            @Override
            public void onRequestSuccess(SetupBean data) {
            }

            @Override
            public void onRequestError(int errCode, String err) {
                ToastUtils.showToast(err);
            }
        });


    }


}
