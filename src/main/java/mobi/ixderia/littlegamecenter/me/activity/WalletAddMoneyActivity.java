/*
 * Runs the coin top-up screen, where the user picks a preset amount from a three-column grid or
 * types a custom one on a pop-up keypad, picks a payment channel, and places an order. The
 * selected yuan amount is kept in payAmount. The item listener, the keypad callback and the
 * server's item list all write it, and the confirm button reads it. Orders go through
 * AccountManager.payEvent, and the returned JSON is passed to PayUtil. Alipay reports its result
 * through a callback, while WeChat reports it later as a WeChatPayResultEvent. Both success paths
 * end in bindAccount, and a MagicCoin event refreshes the balance shown.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.WeChatPayResultEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.me.adapter.WalletSelectCoinAdapter;
import mobi.ixderia.littlegamecenter.modle.CoinListBean;
import mobi.ixderia.littlegamecenter.modle.PayItemInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.KeyBoardUtil;
import mobi.ixderia.littlegamecenter.util.PayUtil;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Chinese title and button texts set in initData show that the screen is used for topping up
 * coins. The help link opens in WebViewActivity.
 */
public class WalletAddMoneyActivity extends BaseAppActivity implements View.OnClickListener {

    public static final String MAGIC_COIN = "magic_coin";
    public static final String IS_AUTO_FINISH = "is_auto_finish";

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.layout_wx_pay)
    FrameLayout layoutWxPay;
    @BindView(R.id.layout_ali_pay)
    FrameLayout layoutAliPay;
    @BindView(R.id.img_ali)
    ImageView imgAli;
    @BindView(R.id.img_wx)
    ImageView imgWx;
    @BindView(R.id.ll_withdraw_true)
    LinearLayout llWithTrue;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_cash_help)
    TextView tvCashHelp;
    @BindView(R.id.rl_content_keyboard)
    RelativeLayout rlContentKeyboard;
    /**
     * The grid is looked up with findViewById in initView rather than bound, so the generated
     * binding class does not set or clear it.
     */
    private RecyclerView recyclerview;
    private final String WECHAT = "wechat";
    private final String ALIPAY = "alipay";
    public List<PayItemInfo> mPayItemInfo = new ArrayList<>();
    private WalletSelectCoinAdapter mWalletSelectCoinAdapter;
    /**
     * Starts as WECHAT, so an order placed before either channel row is tapped goes to WeChat.
     */
    private String pay_type = WECHAT;//wechat alipay
    private String magicCoin;
    /**
     * The amount in yuan that gets ordered. An empty string means nothing is selected, and the
     * confirm button refuses both "" and "0".
     */
    private String payAmount = "";
    /**
     * Holds the last custom amount typed on the keypad. Tapping a preset item clears it, so a
     * non-empty value means the custom cell is still the current choice.
     */
    private String editMoney = "";
    /**
     * Holds the keypad layout that the keyboard dialog hands back on an empty send. The layout
     * listener in initData shows it again or clicks it.
     */
    RelativeLayout rlContentRoot;
    /**
     * Coins per yuan. It stays at 10 until getCoinList returns the server's rate.
     */
    private int rmbCoinRate = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_money;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        recyclerview = findViewById(R.id.recyclerview);
        tvBack.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);

        layoutWxPay.setOnClickListener(this);
        layoutAliPay.setOnClickListener(this);
        llWithTrue.setOnClickListener(this);

        tvCashHelp.setOnClickListener(this);

        // May be null when the extra is absent. initData then shows "0" as the balance.
        magicCoin = getIntent().getStringExtra(MAGIC_COIN);
        mWalletSelectCoinAdapter = new WalletSelectCoinAdapter(mPayItemInfo, this);
        recyclerview.setAdapter(mWalletSelectCoinAdapter);
        // Three columns per row for the coin amount items.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText("魔力币充值");
        tvRight.setOnClickListener(this);
        tvRight.setText("充值记录");
        tvRight.setTextSize(13);
        tvMoney.setText(TextUtils.isEmpty(magicCoin) ? "0" : magicCoin);
        // Runs asynchronously. Until it succeeds, the list is empty and payAmount is "".
        getPayItems();
        mWalletSelectCoinAdapter.setOnItemClickListener(new WalletSelectCoinAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, PayItemInfo payItemInfo) {
                payAmount = String.valueOf(payItemInfo.getPrice());
                editMoney = "";
            }
        });

        // The edit listener is registered through the same setOnItemClickListener name as the item
        // listener, but it is a different interface, so both listeners stay active.
        mWalletSelectCoinAdapter.setOnItemClickListener(new WalletSelectCoinAdapter.OnEditClickListener() {
            @Override
            public void onEditClickListener(final TextView tvCoinEdit, final TextView tvRmbEdit, TextView tvTitleEdit, RelativeLayout rlMoneyEdit) {
                UMengEventUtil.onEvent(WalletAddMoneyActivity.this, UMengEventUtil.UMengEvent.wallet_select_money_edit);
                tvCoinEdit.setVisibility(View.VISIBLE);
                tvRmbEdit.setVisibility(View.VISIBLE);
                tvTitleEdit.setVisibility(View.GONE);
                rlMoneyEdit.setBackgroundResource(R.drawable.shape_game_bg);
                tvCoinEdit.setTextColor(getResources().getColor(R.color.color_F84033));


                // Reopening the custom cell after a preset was chosen resets it to zero and clears
                // payAmount. Reopening it after a custom entry shows that entry again, for example
                // payAmount "5" at rate 10 gives "￥5" and 50 coins.
                if (TextUtils.isEmpty(editMoney)) {
                    tvRmbEdit.setText("￥0");
                    tvCoinEdit.setText("0");
                    payAmount = "";
                } else {
                    if (!TextUtils.isEmpty(payAmount)) {
                        tvRmbEdit.setText("￥" + payAmount);
                        tvCoinEdit.setText(String.valueOf(rmbCoinRate * Integer.parseInt(payAmount)));
                    }
                }
                // The flag marks that the keyboard was opened on purpose. This stops the layout
                // listener from clicking the keypad away before the keyboard has appeared.
                isClickShowKeyboard = true;

                KeyBoardUtil.showKeybordDialog(WalletAddMoneyActivity.this, new KeyBoardUtil.OnCommonKeyboardCallback() {
                    @Override
                    public void onSend(String str, RelativeLayout rlKeyboard) {
                        // A non-empty send becomes both the order amount and the remembered custom
                        // amount. For example, "12" at rate 10 shows "￥12" and 120 coins.
                        if (!TextUtils.isEmpty(str)) {
                            payAmount = str;
                            editMoney = str;
                            tvRmbEdit.setText("￥" + str);
                            int magicCoin =  (rmbCoinRate * Integer.parseInt(str));
                            tvCoinEdit.setText(String.valueOf(magicCoin));
                        } else {
                            rlContentRoot = rlKeyboard;
                        }
                    }
                });
            }
        });

        rlContentKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rlContentKeyboard.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rlContentKeyboard.getRootView()
                                .getHeight() ;
                        // Gives the height hidden below the visible frame. For example, a 2000 px
                        // root with r.bottom at 1200 gives 800, which is more than 300, so the
                        // keyboard counts as shown.
                        int heightDifference = screenHeight - r.bottom;
                        // soft keyboard is treated as shown when it hides more than 15% of the screen
                        if (heightDifference > screenHeight * 0.15) {
                            if (null != rlContentRoot){
                                rlContentRoot.setVisibility(View.VISIBLE);
                            }

                            isClickShowKeyboard = false;
                        } else {
                            // Once the keyboard has been shown and then hidden again, the stored
                            // keypad layout is clicked. A hide that happens while the flag is
                            // still set is skipped.
                            if (null!=rlContentRoot && !isClickShowKeyboard){
                                rlContentRoot.performClick();
                            }

                        }
                    }
                });
    }

    /**
     * Set just before the keypad dialog opens. It is cleared the first time the layout listener
     * sees the soft keyboard on screen.
     */
    boolean isClickShowKeyboard = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvBack:
                finish();
                break;
            case R.id.layout_wx_pay:

                // Only the tapped channel's check icon stays visible, and pay_type follows it.
                imgAli.setVisibility(View.GONE);
                imgWx.setVisibility(View.VISIBLE);
                pay_type = WECHAT;
                break;
            case R.id.layout_ali_pay:

                imgAli.setVisibility(View.VISIBLE);
                imgWx.setVisibility(View.GONE);
                pay_type = ALIPAY;
                break;
            case R.id.ll_withdraw_true:
                // payAmount is "" when the custom cell was opened with nothing entered, and it can
                // be "0" if zero was typed. Both cases show a toast instead of placing an order.
                if (!TextUtils.isEmpty(payAmount) && !"0".equals(payAmount)) {
                    UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.wallet_recharge);
                    payEventOrder();
                } else {
                    GameApplication.showToast("请选择充值金额");
                }

                break;
            case R.id.tvRight:
                gotoActivity(WalletAddMoneyRecordActivity.class);
                break;
            case R.id.tv_cash_help:
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "http://help.example/provisions/recharge.html");
                gotoActivity(WebViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to create an order for payAmount on the chosen channel, then starts the
     * matching SDK with the data that comes back.
     */
    private void payEventOrder(){
        String rechargeAmount = payAmount;
        showProgressDialog();

        AccountManager.newInstance().payEvent("1", rechargeAmount, pay_type, "app", new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // WeChat takes the "params" field, and its result arrives later in
                    // onGetWeChatPayResultEvent. Alipay takes the "content" field and reports
                    // through the callback below.
                    if (pay_type.equals(WECHAT)){
                        String payReq = jsonObject.getString("params");
                        PayUtil.weChatPay(GameApplication.getsInstance(), payReq);
                    }else if (pay_type.equals(ALIPAY)){
                        String payReq = jsonObject.getString("content");

                        PayUtil.aliPay(WalletAddMoneyActivity.this, payReq, new PayUtil.PayCallback() {
                            @Override
                            public void onPaySuccess() {
                                UMengEventUtil.onEvent(WalletAddMoneyActivity.this, UMengEventUtil.UMengEvent.wallet_recharge_success);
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
            public void onRequestError(int error_code, String error_message) {
                dismissProgressDialog();
                GameApplication.showToast(error_message);
            }
        });
    }

    /**
     * Runs after a successful payment on either channel. If the caller passed IS_AUTO_FINISH=true,
     * the screen returns RESULT_OK and closes. Otherwise it offers LoginBindDialog to a user whose
     * account is not yet bound to another login.
     */
    private void bindAccount() {
        boolean isAutoFinish = getIntent().getBooleanExtra(IS_AUTO_FINISH, false);
        if (isAutoFinish) {
            setResult(RESULT_OK);
            finish();
        } else if (!AccountManager.newInstance().getLoginUser().is_bind_other_login()) {
            LoginBindDialog loginBindDialog = new LoginBindDialog();
            loginBindDialog.show(getFragmentManager(), "");
        }
    }

    /**
     * Loads the preset amounts and the coin rate. The first item's price becomes the default
     * selection, so the confirm button works without any tap.
     */
    private void getPayItems(){
        showProgressDialog();
        AccountManager.newInstance().getCoinList(new IBaseRequestCallback<CoinListBean>() {
            @Override
            public void onRequestSuccess(CoinListBean data) {
                dismissProgressDialog();
                payAmount = String.valueOf(data.getList().get(0).getPrice());
                rmbCoinRate = data.getRmb_coin_rate();
                // Appends to the list the adapter was built with, so notifyDataSetChanged redraws
                // the grid with the new items.
                mPayItemInfo.addAll(data.getList());
                mWalletSelectCoinAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int error_code, String error_message) {
                dismissProgressDialog();
                GameApplication.showToast(error_message);
            }
        });
    }
    /**
     * Delivered on the main thread, so the toast and bindAccount can touch the UI. Result codes
     * other than 0, -1 and -2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWeChatPayResultEvent(WeChatPayResultEvent event) {
        // 0: paid, -1 / -2: failed or cancelled
        switch (event.getResultCode()) {
            case 0:
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.wallet_recharge_success);
                GameApplication.showToast("支付成功");
                bindAccount();
                break;
            case -2:
            case -1:
                GameApplication.showToast("支付失败");
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the shown balance with the coin count parsed from the event's protobuf payload. If
     * the payload cannot be parsed, the old balance stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin event) {
        try {
            Platform.MsgUserBagChange change = Platform.MsgUserBagChange.parseFrom(event.getChatData());
            tvMoney.setText(String.valueOf(change.getMagicCoin()));
        } catch (InvalidProtocolBufferException e) {
            e.getMessage();
        }

    }
}
