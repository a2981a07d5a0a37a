/*
 * Dialog fragment offering ticket options. Each of the four option buttons passes a TICKET_TYPE_*
 * string to the ITicketDialogListener before dismissing, while cancel and sure only dismiss.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView. The label and
 * background setters only take effect if called before the view is created, because onViewCreated
 * reads them once.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ITicketDialogListener;

public class TicketDialog extends NoMoreClickDialog {
    /**
     * Values passed to ITicketDialogListener.setOnCliceSure to say which option button was tapped.
     */
    public static final String TICKET_TYPE_AD = "ticket_type_ad";
    public static final String TICKET_TYPE_PAY = "ticket_type_pay";
    public static final String TICKET_TYPE_PLAY = "ticket_type_play";
    public static final String TICKET_TYPE_NOMORE = "ticket_type_nomore";


    @BindView(R.id.tv_ad)
    public TextView mAd;
    @BindView(R.id.tv_pay)
    public TextView mPay;

    @BindView(R.id.tv_play)
    TextView mPlay;
    @BindView(R.id.tv_nomore)
    TextView mNoMore;


    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_sure)
    TextView tvSure;
    Unbinder unbinder;
    private ITicketDialogListener listener;
    private String title = "";
    private String subTitle = "";
    private String leftText = "";
    private String rightText = "";
    private boolean visibleEdit;
    private boolean isChangeBg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before inflation;
        // the transparent background lets the layout's own shape show at the edges.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_ticket, container, false);
        // Keeps the Unbinder so onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels change only when leftText is non-empty, and rightText is applied along with it.
        // Setting only rightText therefore leaves both default labels.
        if (!TextUtils.isEmpty(leftText)) {
            tvCancel.setText(leftText);
            tvSure.setText(rightText);
        }

        // Swaps the two buttons' backgrounds and text colours.
        if (isChangeBg) {
            tvCancel.setBackgroundResource(R.drawable.shape_btn_right);
            tvSure.setBackgroundResource(R.drawable.shape_btn_left);
            tvCancel.setTextColor(Color.parseColor("#ffffff"));
            tvSure.setTextColor(Color.parseColor("#ff2822"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the click listeners; unbinder is only set in
        // onCreateView, so this relies on that having run.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure, R.id.tv_ad, R.id.tv_pay, R.id.tv_nomore, R.id.tv_play})

    public void onViewClicked(View view) {
        // Each option tap notifies the listener when one is set and always dismisses; with no
        // listener the tap just closes the dialog.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                dismiss();
                break;
            case R.id.tv_ad:
                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_AD);
                }
                dismiss();
                break;
            case R.id.tv_pay:
                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_PAY);
                }
                dismiss();
                break;
            case R.id.tv_play:
                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_PLAY);
                }
                dismiss();
                break;
            case R.id.tv_nomore:
                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_NOMORE);
                }
                dismiss();
                break;
        }
    }

    /**
     * Must be set before a tap for the chosen option to reach anyone.
     */
    public void setCallBack(ITicketDialogListener listener) {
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

    /**
     * Read once in onViewCreated; changes after that have no visible effect.
     */
    public void changeLeftRightBg(boolean isChangeBg) {
        this.isChangeBg = isChangeBg;
    }

    public void setEditTextVisible() {
        this.visibleEdit = true;
    }
}
