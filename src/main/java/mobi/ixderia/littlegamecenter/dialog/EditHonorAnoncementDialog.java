/*
 * Shows an edit box in a title-less, transparent dialog window and posts its text through
 * HonorManager. ButterKnife binds et in onCreateView and the Unbinder releases it in
 * onDestroyView, so et is only usable between those two calls. Tapping sure with empty text just
 * toasts. Otherwise the dialog stays open until the request callback either dismisses it or toasts
 * the server's error.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

/**
 * Edits the honor fighting announcement: sure posts the text and closes once it is saved, cancel
 * closes.
 */
public class EditHonorAnoncementDialog extends NoMoreClickDialog {

    @BindView(R.id.et)
    EditText et;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window may be null, and then both changes are skipped; colour 0 makes the background
        // fully transparent.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.dialog_edit_honor_anoncement, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Every click other than sure, that is cancel, only closes the dialog.
        if (view.getId() != R.id.tv_sure) {
            dismiss();
            return;
        }
        String text = et.getText().toString();
        if (TextUtils.isEmpty(text)) {
            GameApplication.showToast("请输入编辑内容");
            return;
        }
        HonorManager.newInstance().postMyFightingAnnocement("text_flag", text, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                // Allowing state loss because the reply may come back after the host has saved its
                // state, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onRequestError(int errCode, String error) {
                ToastUtils.showToast(error);
            }
        });
    }
}
