/*
 * Shows a bottom popup where the user picks a coin package from a server-loaded grid (with a
 * trailing custom-amount cell), chooses WeChat or Alipay, and places a payment order.
 * showPayItemView starts the item request and builds the popup; CommonPopupWindow then calls
 * getChildView to wire the inflated layout, and the adapter from initAdatpter renders items and
 * writes the shared selectPayItem, while the channel rows write pay_type. A click on tv_sure or
 * tv_pay_now calls payEventOrder, which reads both fields and hands the server response to PayUtil
 * for the chosen channel. While the buy layout is shown, a decor-view layout listener watches the
 * keyboard height; it is removed when that popup is dismissed.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.eventbus.AliPayResultEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.modle.CoinListBean;
import mobi.ixderia.littlegamecenter.modle.PayItemInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.KeyBoardUtil;
import mobi.ixderia.littlegamecenter.util.PayUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCoinPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    BaseAppActivity activity;
    CommonPopupWindow popupWindow;
    PopupWindow.OnDismissListener dismissListener;
    CommonRecyclerViewAdapter adapter;
    RelativeLayout rlContentRoot;
    /**
     * Only displayed; a needCoin of zero or less hides both the needed-coin value and its label.
     */
    int myCoin;
    int needCoin;
    /**
     * The same list instance is handed to the adapter, so refilling it in getPayItems and calling
     * notifyDataSetChanged updates the grid. After loading, its last element is always the
     * custom-amount placeholder.
     */
    List<PayItemInfo> datas = new ArrayList<>();
    View view;
    TextView tv_sure;
    /**
     * These keys are sent as pay_type to payEvent and also pick which response field payEventOrder
     * reads; WeChat is the default.
     */
    private final String WECHAT = "wechat", ALIPAY = "alipay";
    int index = 0;
    String pay_type = WECHAT;
    /**
     * Null until the item request succeeds; then it holds the first item and is replaced by each
     * grid click.
     */
    PayItemInfo selectPayItem;
    /**
     * True while the custom-amount cell is the selection; while it is true, the last cell hides
     * its tv_other label.
     */
    boolean isOther = false;
    /**
     * Coins per unit of price from the server, used for custom amounts: a price of 12.5 at rate 10
     * gives (int) 125.0 = 125 coins.
     */
    private int rmb_coin_rate;
    /**
     * Set when the custom cell opens the keyboard and cleared once the keyboard is seen open, so
     * the layout listener does not click rlContentRoot in between.
     */
    boolean isClickShowKeyboard=false;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    public BuyCoinPopouWindow(BaseAppActivity activity) {
        this.activity = activity;
        // The adapter must exist before getPayItems runs, because its success callback calls
        // notifyDataSetChanged on it.
        initAdatpter();
    }

    public void showPayItemView(View view, int myCoin, int needCoin) {
        // A second call while the popup is showing does nothing, so repeated taps neither stack
        // popups nor refetch the list.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        this.myCoin = myCoin;
        this.needCoin = needCoin;
        this.view = view;
        // The request starts before the popup exists; the grid binds the shared datas list, so
        // items that arrive later appear through notifyDataSetChanged. On failure the grid keeps
        // whatever datas already held.
        getPayItems();
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(R.layout.popou_buy_molibi_view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        // The popup works alongside the soft keyboard; ADJUST_PAN pans the content instead of
        // resizing it, and the keyboard starts hidden.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Removes the keyboard listener before forwarding to the caller's listener, so the
        // listener never outlives the buy popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeKeyboardLayoutListener();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Clearing the field makes repeated calls a no-op, which lets both getChildView and onDismiss
     * call it.
     */
    private void removeKeyboardLayoutListener() {
        if (keyboardLayoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
    }

    /**
     * The progress dialog shown here is dismissed in both the success and the error callback.
     */
    private void getPayItems() {
        activity.showProgressDialog();
        AccountManager.newInstance().getCoinList(new IBaseRequestCallback<CoinListBean>() {
            @Override
            public void onRequestSuccess(CoinListBean response) {
                activity.dismissProgressDialog();
                rmb_coin_rate = response.getRmb_coin_rate();
                datas.clear();
                datas.addAll(response.getList());
                // The zero-price placeholder is the custom-amount cell that the adapter recognises
                // by being last; its zero price keeps tv_sure from ordering until an amount is
                // entered.
                datas.add(new PayItemInfo(0,0));
                // Selects the first server item by default; with an empty server list this falls
                // back to the placeholder.
                selectPayItem = datas.get(0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int code, String message) {
                activity.dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });

    }

    /**
     * Replaces the popupWindow reference and attaches only the caller's dismiss listener; this
     * layout registers no keyboard listener, so nothing else needs removing.
     */
    private void showPayNowView() {
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(R.layout.popou_pay_view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called by CommonPopupWindow with each inflated layout; the layout id decides which
        // controls are wired.
        if (layoutResId == R.layout.popou_buy_molibi_view) {
            tv_sure = view.findViewById(R.id.tv_sure);
            TextView tvMyCoin = view.findViewById(R.id.tv_my_coin);
            TextView tvNeedCoinLabel = view.findViewById(R.id.need_coin);
            TextView tvNeedCoin = view.findViewById(R.id.tv_need_coin);
            RecyclerView recyclerView = view.findViewById(R.id.list);
            tvMyCoin.setText("" + myCoin);
            tvNeedCoin.setText("" + needCoin);
            tvNeedCoin.setVisibility(needCoin > 0 ? View.VISIBLE : View.GONE);
            tvNeedCoinLabel.setVisibility(tvNeedCoin.getVisibility());
            // Three columns with vertical scrolling turned off, so the grid does not scroll inside
            // the popup.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            adapter.setContentDatas(datas);
            recyclerView.setAdapter(adapter);
            tv_sure.setOnClickListener(this);
            view.findViewById(R.id.tv_tip).setOnClickListener(this);
            view.findViewById(R.id.tv_close).setOnClickListener(this);

            View layoutAliPay = view.findViewById(R.id.layout_ali_pay);
            View layoutWxPay = view.findViewById(R.id.layout_wx_pay);
            View img_wx = view.findViewById(R.id.img_wx);
            View img_ali = view.findViewById(R.id.img_ali);
            // Each channel row shows its own check image, hides the other and sets pay_type; the
            // starting check state comes from the layout.
            layoutWxPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_ali.setVisibility(View.GONE);
                    img_wx.setVisibility(View.VISIBLE);
                    pay_type = WECHAT;
                }
            });

            layoutAliPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_ali.setVisibility(View.VISIBLE);
                    img_wx.setVisibility(View.GONE);
                    pay_type = ALIPAY;
                }
            });
            // The listener is added to the activity's decor view each time this layout is
            // inflated, replacing any earlier one, and it is removed when the buy popup closes.
            removeKeyboardLayoutListener();
            keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                    // Keyboard height is the root height minus the bottom of the visible frame;
                    // with a root of 2000 and a visible bottom of 1200 it is 800, above the 300
                    // threshold, so the keyboard counts as open.
                    int keyboardHeight = screenHeight - rect.bottom;
                    if (keyboardHeight > screenHeight * 0.15) {
                        if (rlContentRoot != null) {
                            rlContentRoot.setVisibility(View.VISIBLE);
                        }
                        isClickShowKeyboard=false;
                    } else {
                        // With the keyboard closed, clicks the keyboard view saved from
                        // KeyBoardUtil if it still contains iv_send, unless the closed state
                        // follows the tap that opened the keyboard.
                        if (rlContentRoot != null && rlContentRoot.findViewById(R.id.iv_send) != null&&!isClickShowKeyboard) {
                            rlContentRoot.performClick();
                        }
                    }
                }
            };
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        } else if (layoutResId == R.layout.popou_pay_view) {
            TextView tvPayNow = view.findViewById(R.id.tv_pay_now);
            TextView tvCoin = view.findViewById(R.id.tv_coin);
            TextView tvRmb = view.findViewById(R.id.tv_rmb);
            View layoutAliPay = view.findViewById(R.id.layout_ali_pay);
            View layoutWxPay = view.findViewById(R.id.layout_wx_pay);
            View img_wx = view.findViewById(R.id.img_wx);
            View img_ali = view.findViewById(R.id.img_ali);
            // Relies on selectPayItem having been set by a successful item request.
            tvCoin.setText(selectPayItem.getCoin() + " 魔力币");
            tvRmb.setText("￥" + CommonUtils.getShowNum("" + selectPayItem.getPrice()));
            layoutWxPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_ali.setVisibility(View.GONE);
                    img_wx.setVisibility(View.VISIBLE);
                    pay_type = WECHAT;
                }
            });

            layoutAliPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_ali.setVisibility(View.VISIBLE);
                    img_wx.setVisibility(View.GONE);
                    pay_type = ALIPAY;
                }
            });
            tvPayNow.setOnClickListener(this);

            // This tip opens a different help page in WebViewActivity than the buy layout's tip
            // handled in onClick.
            view.findViewById(R.id.tv_tip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", "http://help.example/helpCenter.html?type=android&page=2");
                    activity.gotoActivity(WebViewActivity.class, bundle);
                }
            });
            view.findViewById(R.id.tv_close).setOnClickListener(this);
        }
    }

    private void initAdatpter() {
        adapter = new CommonRecyclerViewAdapter<PayItemInfo>(activity, datas, R.layout.popou_buy_molibi_item_view) {
            // Position of the last regular item selected, refreshed when the custom cell is chosen
            // so its highlight is cleared.
            int prePosition = 0;

            @Override
            public void contentConvert(RecyclerViewViewHolder viewHolder, PayItemInfo itemInfo, int position) {
                // Holders are not reused, so the visibility changes that click handlers make on
                // one row's views do not carry over to another row.
                viewHolder.setIsRecyclable(false);
                TextView tv_coin = viewHolder.getView(R.id.tv_coin);
                TextView tv_rmb = viewHolder.getView(R.id.tv_rmb);
                TextView tv_other = viewHolder.getView(R.id.tv_other);
                // The last cell is the custom amount: its tv_other label shows until it is chosen,
                // and the coin text is INVISIBLE rather than GONE so the cell keeps its size.
                if (position == getItemCount() - 1) {
                    if (isOther) {
                        tv_other.setVisibility(View.GONE);
                    } else {
                        tv_other.setVisibility(View.VISIBLE);
                    }
                    tv_coin.setVisibility(View.INVISIBLE);
                } else {
                    tv_other.setVisibility(View.GONE);
                    tv_coin.setVisibility(View.VISIBLE);
                }
                tv_coin.setText(itemInfo.getCoin() + "");
                tv_rmb.setText("￥" + CommonUtils.getShowNum("" + itemInfo.getPrice()));
                // The highlighted background follows selectPayItem, so a full refresh is enough to
                // move the highlight.
                if (itemInfo.equals(selectPayItem)) {
                    viewHolder.getView(R.id.content).setBackgroundResource(R.drawable.shape_game_bg);
                } else {
                    viewHolder.getView(R.id.content).setBackgroundResource(R.drawable.round_edeff2);
                }

                viewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPayItem = itemInfo;
                        tv_sure.setText("确认支付(" + CommonUtils.getShowNum("" + itemInfo.getPrice()) + "元)");
                        // For the custom cell the highlight is set directly and only the previous
                        // regular cell is refreshed before the amount keyboard opens.
                        if (position == getItemCount() - 1) {
                            viewHolder.getView(R.id.content).setBackgroundResource(R.drawable.shape_game_bg);
                            notifyItemChanged(prePosition);
                            isOther = true;
                            tv_other.setVisibility(View.GONE);
                            tv_coin.setVisibility(View.VISIBLE);
                            isClickShowKeyboard=true;
                            KeyBoardUtil.showKeybordDialog(activity, new KeyBoardUtil.OnCommonKeyboardCallback() {
                                @Override
                                public void onSend(String text, RelativeLayout view) {
                                    if (!TextUtils.isEmpty(text)) {
                                        // Entered text becomes the price, and coins are the price
                                        // times rmb_coin_rate, truncated; with rate 10, an input
                                        // of "6.6" gives 66 coins.
                                        itemInfo.setPrice(Float.valueOf(text));
                                        itemInfo.setCoin((int) (Float.valueOf(text) * rmb_coin_rate));
                                        tv_rmb.setText("￥" + CommonUtils.getShowNum("" + itemInfo.getPrice()));
                                        tv_coin.setText("" + itemInfo.getCoin());
                                        tv_sure.setText("确认支付(" + CommonUtils.getShowNum("" + itemInfo.getPrice()) + "元)");
                                    } else {
                                        // An empty send stores the keyboard's root view, which the
                                        // layout listener later reads.
                                        rlContentRoot = view;
                                    }
                                }
                            });
                        } else {
                            // Choosing a regular cell clears the custom state and redraws every
                            // cell so only the new selection is highlighted.
                            isOther = false;
                            prePosition = position;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
    }

    /**
     * The price is formatted by getShowNum before being sent as the amount. The response is JSON:
     * for WeChat its "params" string goes to PayUtil.weChatPay with the application context, and
     * for Alipay its "content" string goes to PayUtil.aliPay. A JSON error is only printed.
     */
    private void payEventOrder() {
        String money = "" + CommonUtils.getShowNum("" + selectPayItem.getPrice());
        activity.showProgressDialog();
        AccountManager.newInstance().payEvent("1", money, pay_type, "app", new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String response) {
                activity.dismissProgressDialog();
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    if (pay_type.equals(WECHAT)) {
                        String data = object.getString("params");
                        PayUtil.weChatPay(GameApplication.getsInstance(), data);

                    } else if (pay_type.equals(ALIPAY)) {
                        String data = object.getString("content");
                        PayUtil.aliPay(activity, data, new PayUtil.PayCallback() {
                            @Override
                            public void onPaySuccess() {
                                GameApplication.showToast("支付成功");
                                // The result is also posted on the default EventBus as an
                                // AliPayResultEvent, with code 0 for success and -1 for failure.
                                EventBus.getDefault().post(new AliPayResultEvent(0, "支付成功"));
                                bindAccount();
                            }

                            @Override
                            public void onPayError() {
                                GameApplication.showToast("支付失败");
                                EventBus.getDefault().post(new AliPayResultEvent(-1, "支付失败"));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                activity.dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });
    }

    /**
     * Offers LoginBindDialog after a payment when the logged-in user has not bound another login.
     */
    private void bindAccount() {
        if (!AccountManager.newInstance().getLoginUser().is_bind_other_login()) {
            LoginBindDialog dialog = new LoginBindDialog();
            dialog.show(activity.getFragmentManager(), "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_sure:
                // A positive price is required, so nothing is ordered before the list loads or
                // while the placeholder holds zero. The popup closes straight away, and the result
                // is handled in payEventOrder's callbacks.
                if (selectPayItem != null && selectPayItem.getPrice() > 0) {
                    payEventOrder();
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_pay_now:
                // pay_type starts as WECHAT and the rows only set non-empty keys, so this check
                // passes in the shown flows.
                if (TextUtils.isEmpty(pay_type)) {
                    ToastUtils.showToast("请选择支付方式");
                    return;
                }
                payEventOrder();
                popupWindow.dismiss();
                break;
            case R.id.tv_tip:
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "http://help.example/helpCenter.html?type=android&page=1");
                activity.gotoActivity(WebViewActivity.class, bundle);
                break;
        }
    }
}
