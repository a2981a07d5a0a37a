/*
 * Shows a bottom sheet where the user picks WeChat or Alipay and starts a payment. bindView wires
 * the close button, the two payment rows and the pay button to onClick. Tapping a row only moves
 * the check mark and sets pay_type. The pay button calls thirdPay, which sends the order through
 * AccountManager and reads the reply according to pay_type. For WeChat it passes the reply's
 * "params" to PayUtil.weChatPay; for Alipay it passes "content" to PayUtil.aliPay, and a
 * successful Alipay payment may lead on to the account-binding dialog.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.PayUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPayDialog extends DialogFragment implements View.OnClickListener {
    private ImageView ivClose, imgAli, imgWx;
    private TextView tvPayMoney, tvGoodsName;
    private FrameLayout layoutWxPay, layoutAliPay;
    private RelativeLayout rlPayBtn;
    private final String WECHAT = "wechat";
    private final String ALIPAY = "alipay";
    /**
     * Starts as WeChat to match the layout's initial check mark; onClick changes it, and thirdPay
     * reads it both when sending the request and again when the reply arrives.
     */
    private String pay_type = WECHAT;
    private String amount;
    private String game_id;
    private String game_props_id;
    private String goodsName;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // requestFeature must run before the dialog gets content; the window null check means a
        // missing window simply keeps its title.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // The fragment must be created with an arguments Bundle, or getArguments() is null here;
        // each missing key leaves its field null.
        game_id = getArguments().getString("game_id");
        game_props_id = getArguments().getString("game_props_id");
        amount = getArguments().getString("amount");
        goodsName = getArguments().getString("goodsName");
        return inflater.inflate(R.layout.dialog_web_pay, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the dialog becomes visible, after its window exists, so the
        // settings below are applied again on each show.
        Window window = getDialog().getWindow();
        //设置背景为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The sheet is pinned to the bottom, width -1 is MATCH_PARENT, and the height is the fixed
        // popou_height_pay dimension rather than the content height.
        lp.gravity = Gravity.BOTTOM;
        lp.width = -1;
        lp.height = getResources().getDimensionPixelSize(R.dimen.popou_height_pay);
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    private void bindView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        tvPayMoney = view.findViewById(R.id.tv_pay_money);
        layoutWxPay = view.findViewById(R.id.layout_wx_pay);
        layoutAliPay = view.findViewById(R.id.layout_ali_pay);
        imgAli = view.findViewById(R.id.img_ali);
        imgWx = view.findViewById(R.id.img_wx);
        rlPayBtn = view.findViewById(R.id.rl_pay_btn);
        tvGoodsName = view.findViewById(R.id.tv_goodsName);

        ivClose.setOnClickListener(this);
        layoutWxPay.setOnClickListener(this);
        layoutAliPay.setOnClickListener(this);
        rlPayBtn.setOnClickListener(this);

        // A null or empty goodsName leaves the layout's own text in place.
        if (!TextUtils.isEmpty(goodsName)) {
            tvGoodsName.setText(goodsName);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the pay button sends a request. The Alipay and WeChat rows toggle which of imgAli
        // and imgWx is visible and set pay_type, and the close icon dismisses even if the state is
        // already saved.
        switch (view.getId()) {
            case R.id.rl_pay_btn:
                thirdPay("30", "1", "0.01");
                break;
            case R.id.layout_ali_pay:
                imgAli.setVisibility(View.VISIBLE);
                imgWx.setVisibility(View.GONE);
                pay_type = ALIPAY;
                break;
            case R.id.layout_wx_pay:
                imgAli.setVisibility(View.GONE);
                imgWx.setVisibility(View.VISIBLE);
                pay_type = WECHAT;
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
        }
    }

    public void thirdPay(String goodsId, String count, String money) {

        // The request carries the current pay_type and the channel string "app"; the reply is
        // handled asynchronously in the callback below.
        AccountManager.newInstance().thirdPay(goodsId, count, money, pay_type, "app", new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // pay_type is read when the reply arrives, so the branch follows the selection
                    // at that moment. A value other than the two constants parses the JSON and
                    // does nothing.
                    if (pay_type.equals(WECHAT)) {
                        String params = json.getString("params");
                        // The WeChat call gets the application instance rather than the activity,
                        // so it does not depend on this dialog still being attached.
                        PayUtil.weChatPay(GameApplication.getsInstance(), params);
                    } else if (pay_type.equals(ALIPAY)) {
                        String content = json.getString("content");
                        // Only the Alipay path reports its result here: success shows a toast and
                        // then checks binding, and failure shows a toast only.
                        PayUtil.aliPay(getActivity(), content, new PayUtil.PayCallback() {
                            @Override
                            public void onPaySuccess() {
                                GameApplication.showToast("支付成功");
                                bindAccount();
                            }

                            @Override
                            public void onPayError() {
                                GameApplication.showToast("支付失败");
                            }
                        });
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                // Server and network errors show the message text exactly as the request layer
                // supplied it.
                GameApplication.showToast(message);
            }
        });
    }

    private void bindAccount() {
        // The bind dialog appears only when the logged-in user is not yet bound to another login
        // method.
        if (!AccountManager.newInstance().getLoginUser().is_bind_other_login()) {
            LoginBindDialog loginBindDialog = new LoginBindDialog();
            loginBindDialog.show(getFragmentManager(), "");
        }
    }
}
