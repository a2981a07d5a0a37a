/*
 * A dialog asking the user to pay coins to create a room. Chainable setters store the title,
 * message, icon and coin count in fields and apply each value at once if its view exists; bindView
 * applies the stored values when the view is created, so the setters work before or after showing.
 * The pay button calls OnCreateRoomListener, logs an event and closes the dialog. onStart sizes
 * the window to three quarters of the screen width.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;

public class PayCoinDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "LoginDialog";
    public static final int REQ_RECHARGE = 568;
    String msg;
    private TextView tv_pay;
    private ImageView img_gold;
    private TextView tv_title;
    private TextView tv_msg;
    /**
     * 0 means no icon override, so the layout's own image stays.
     */
    int rId = 0;
    String title;
    int required_coin = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.dialog_pay_coin, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null && dialog != null && dialog.getWindow() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 75% of the screen, truncated: 1079 px gives 809.25, which becomes 809; the
            // height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), RelativeLayout.LayoutParams.WRAP_CONTENT);

        }
    }

    OnCreateRoomListener onCreateRoomListener;

    public PayCoinDialog setOnCreateRoomListener(OnCreateRoomListener onCreateRoomListener) {
        this.onCreateRoomListener = onCreateRoomListener;
        return this;
    }


    private void bindView(View view) {
        img_gold = (ImageView) view.findViewById(R.id.img_gold);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Uses whatever required_coin holds at view creation, which is 0 if setRequired_coin was
        // not called first.
        tv_pay.setText("支付"+required_coin+"魔力币创建房间");
        tv_pay.setOnClickListener(this);
        // A null or empty title or message keeps the text from the layout.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tv_msg.setText(msg);
        }
        if (rId != 0) {
            img_gold.setImageResource(rId);
        }
    }

    public PayCoinDialog setTitle(String title) {
        this.title = title;
        // tv_title is null until onViewCreated, so in that case the title is kept only in the
        // field and bindView shows it later.
        if (!TextUtils.isEmpty(title) && tv_title != null) {
            tv_title.setText(title);
        }
        return this;
    }


    public PayCoinDialog setMsg(String msg) {
        this.msg = msg;
        if (!TextUtils.isEmpty(msg) && tv_msg != null) {
            tv_msg.setText(msg);
        }
        return this;
    }

    public PayCoinDialog setIcon(int id) {
        this.rId = id;
        if (id != 0 && img_gold != null) {
            img_gold.setImageResource(id);
        }
        return this;
    }

    public PayCoinDialog setRequired_coin(int id) {
        this.required_coin = id;
        // Unlike the other setters, there is no value check: any count, including 0, updates the
        // label.
        if ( tv_pay != null) {
            tv_pay.setText("支付"+id+"魔力币创建房间");
        }
        return this;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_pay:
                // With no listener set, tapping pay only dismisses the dialog, and no event is
                // logged.
                if(onCreateRoomListener!=null){
                   //直接支付创建房间
                    onCreateRoomListener.onCreateRoom();
                    UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.ticket_ad_create_pay);

                }
                dismiss();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 100 returns, the host is marked as bound only if a login phone number
        // is stored and the host is a BaseRoomActivity.
        if (requestCode == 100) {
            if (!TextUtils.isEmpty(SpApi.getLoginPhoneNumber()) && getActivity() instanceof BaseRoomActivity) {
                ((BaseRoomActivity) getActivity()).isBindAccount = true;
            }
        }

    }

    /**
     * Implemented by the caller to create the room once the user confirms payment.
     */
    public interface OnCreateRoomListener {
        void onCreateRoom();
    }
}
