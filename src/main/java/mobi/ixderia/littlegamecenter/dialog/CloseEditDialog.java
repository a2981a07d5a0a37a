/*
 * Shows a two-button prompt with a title, an optional subtitle and an optional text field, all
 * taken from fields set through the setters. The setters only store values; onViewCreated reads
 * them once, so they must be called before the view is created. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView. Either button passes a code and the current
 * field text to the IDialogListener, then dismisses.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.view.NameLengthFilter;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;

public class CloseEditDialog extends NoMoreClickDialog {

    private String title = "";
    private String subTitle = "";
    private String leftText = "";
    private String rightText = "";
    /**
     * Receives both button clicks; when null the buttons only dismiss.
     */
    private IDialogListener listener;
    private boolean isChangeBg;
    private boolean visibleEdit;

    Unbinder unbinder;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    public TextView tvSubtitle;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.dialog_close_edit, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText(title);
        // The subtitle view is made visible only when a subtitle was set; otherwise its layout
        // visibility is kept.
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubtitle.setText(subTitle);
            tvSubtitle.setVisibility(View.VISIBLE);
        }
        // Both button labels depend on leftText being non-empty: setting only rightText leaves
        // both labels as laid out, and setting only leftText blanks the right button because
        // rightText defaults to "".
        if (!TextUtils.isEmpty(leftText)) {
            tvCancel.setText(leftText);
            tvSure.setText(rightText);
        }
        if (isChangeBg) {
            // Swaps the shapes between the buttons, giving the left one the right-side background,
            // with white and red text respectively.
            tvCancel.setBackgroundResource(R.drawable.shape_btn_right);
            tvSure.setBackgroundResource(R.drawable.shape_btn_left);
            tvCancel.setTextColor(Color.parseColor("#ffffff"));
            tvSure.setTextColor(Color.parseColor("#ff2822"));
        }
        et.setVisibility(visibleEdit ? View.VISIBLE : View.GONE);
        if (visibleEdit) {
            // Focus and the soft keyboard are requested 100 ms later through a main-thread Handler
            // rather than immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    et.requestFocus();
                    KeyboardUtil.showKeyboard(et);
                }
            }, 100);

        }
        // The 25 limit via NameLengthFilter applies whether or not the field is shown.
        InputFilter[] filter = {new NameLengthFilter(25)};
        et.setFilters(filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    // Reports 1 for the left (cancel) button and 0 for the right (sure) button
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    // The field text is passed even when the field is hidden, in which case it is
                    // whatever the field holds.
                    listener.setOnCliceSure(1, et.getText().toString());
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (listener != null) {
                    listener.setOnCliceSure(0, et.getText().toString());
                }
                dismiss();
                break;
        }
    }

    public void setCallBack(IDialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setSubTitle(@NonNull String subTitle) {
        this.subTitle = subTitle;
    }

    public void setLeftText(@NonNull String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(@NonNull String rightText) {
        this.rightText = rightText;
    }

    public void changeLeftRightBg(boolean isChange) {
        this.isChangeBg = isChange;
    }

    /**
     * There is no way to hide the field again; once set, visibleEdit stays true for this instance.
     */
    public void setEditTextVisible() {
        this.visibleEdit = true;
    }
}
