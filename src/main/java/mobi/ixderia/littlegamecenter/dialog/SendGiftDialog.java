/*
 * Shows a bottom-anchored dialog where the user picks a gift, a recipient and a count, then posts
 * the gift send request. The constructor inflates the layout and requests the gift list, the coin
 * balance and the count presets. Their callbacks fill a paged grid of gifts, the coin label and
 * the count popup. The check flags on UserBean and GiftListBean hold the current choice, and
 * postSendGift reads them along with mGiftCount. When the server answers code 466 or the user taps
 * charge, the dialog hides itself with mBuyingCoin set, shows a coin purchase popup, and shows
 * itself again when that popup closes.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.databinding.RecGridItemBinding;
import mobi.ixderia.littlegamecenter.databinding.SendGiftPopBinding;
import mobi.ixderia.littlegamecenter.databinding.SendGiftUserItemBinding;
import mobi.ixderia.littlegamecenter.databinding.SlidePagerItemViewBinding;
import mobi.ixderia.littlegamecenter.eventbus.AliPayResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.WeChatPayResultEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.modle.GiftNumBean;
import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.GiftSendView;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendGiftDialog extends Dialog {

    /**
     * Each grid page is 2 rows by 4 columns; updateGiftList splits pages with the literal 8, which
     * has to stay equal to this product.
     */
    private static final int RECCOMMEND_ROW_COUNT = 2;
    private static final int RECCOMMEND_COLUMN_COUNT = 4;
    private SendGiftPopBinding mBinding;
    private UserAdapter mUserAdapter;
    private ArrayList<UserBean> mUserList = new ArrayList<>();
    /**
     * When non-empty, postSendGift sends to this uid and ignores the check flags in mUserList.
     */
    private String mOtherUid;
    /**
     * Uid last checked through checkUser; setUserList reads it to keep the same recipient checked
     * when the user list is rebuilt.
     */
    private String mCheckedUid;
    /**
     * Id of the selected gift, set by checkGift; it is sent as the gift id, and sendGiftCount uses
     * it to find the cell that shows the running count.
     */
    private int mCheckedGid;
    private int mRoomId;
    /**
     * Passed to the send request; in UserAdapter, scene 1 hides the seat order badge.
     */
    private int mScene = 1;
    private GiftPagerAdapter mAdapter;
    private GiftCountPopWindow mGiftCountPopWindow;
    /**
     * Number of gifts sent per request; set from the count popup, or from the send view's count
     * when mSingleMode is true.
     */
    private int mGiftCount = 1;
    /**
     * Set from the popup's single flag and passed to sendGift.setContinuous; when true, onFinish
     * replaces mGiftCount with the send view's count.
     */
    private boolean mSingleMode = true;
    /**
     * The bean whose checked flag checkGift set; its price gives the coin shortfall and it is
     * handed to SendGiftListener.
     */
    private GiftListBean mCheckGiftBean;
    private SendGiftListener mSendGiftListener;
    /**
     * mHasGodness, mGodnessId and mGodness describe one extra user kept at index 0, which
     * setUserList adds again on every rebuild.
     */
    private boolean mHasGodness = false;
    private String mGodnessId;
    private String mAvatar;
    private UserBean mGodness;
    private Activity mActivity;
    /**
     * Last known balance, from the user info or from the send response; passed to the purchase
     * popup.
     */
    private int mMyCoin;
    /**
     * removeMeFromUserList drops this uid, so the logged-in user is not offered as a recipient.
     */
    private String mMyUid;
    private int mNeedCoin;
    private Typeface mTypeface;
    private GiftDismissListener giftDismissListener;
    private boolean mInit=false;

    /**
     * Passed to giftDismissListener on each dismiss; it starts true and becomes false after a
     * successful send or when a purchase starts, then stays false for later dismisses of this
     * instance.
     */
    boolean showPreDialog = true ;

    /** True while the coin purchase opened from this dialog is showing in its place. */
    private boolean mBuyingCoin;

    public void setGiftDismissListener(GiftDismissListener giftDismissListener) {
        this.giftDismissListener = giftDismissListener;
    }

    /**
     * init runs here, so the network requests start before show and their callbacks can rely on
     * mBinding already existing.
     */
    public SendGiftDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
        // Registers in the constructor so that WeChat and Alipay payment results refresh the coin
        // balance even while the dialog is hidden for the coin purchase. Any other close leaves
        // the bus, and showing the dialog again joins it again.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Call this before setOtherAvatar, which copies mOtherUid into the UserBean it creates.
     */
    public SendGiftDialog setOtherUid(String mOtherUid) {
        this.mOtherUid = mOtherUid;
        return this;
    }

    /**
     * Each call appends one more checked UserBean for mOtherUid to mUserList.
     */
    public SendGiftDialog setOtherAvatar(String avatar) {
        this.mAvatar = avatar;
        UserBean userBean = new UserBean();
        userBean.setUid(mOtherUid);
        userBean.setAvatar(mAvatar);
        userBean.setCheck(true);
        mUserList.add(userBean);
        return this;
    }

    public SendGiftDialog setRoomId(int roomId) {

        this.mRoomId = roomId;
        return this;
    }


    public SendGiftDialog setScene(int scene) {
        this.mScene = scene;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit=true;
    }

    @Override
    protected void onStart() {
        // Joins the bus again after the dismiss listener left it; the isRegistered guard is needed
        // because EventBus throws when an already registered subscriber registers again, as on the
        // first show after the constructor.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.send_gift_pop, null, false);
        mBinding.setPopwindow(this);
        setContentView(mBinding.getRoot());
        // A null background removes the default window background, so only the layout's own
        // background is drawn.
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(true);
        Window w = getWindow();
        w.setWindowAnimations(R.style.send_gift_anim);
        w.setGravity(Gravity.BOTTOM);
        // A dim amount of zero leaves the screen behind the dialog undimmed.
        w.setDimAmount(0.0f);
        Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = defaultDisplay.getWidth();
        getWindow().setAttributes(layoutParams);


        mAdapter = new GiftPagerAdapter();
        mBinding.pager.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.userList.setLayoutManager(manager);
        mUserAdapter = new UserAdapter();
        mBinding.userList.setAdapter(mUserAdapter);
        // The font is loaded once and reused for the count labels of every grid cell.
        mTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/din.OTF");
        mBinding.txtcount.setTypeface(mTypeface);

        // onAdd shows the running count on the checked gift cell; onFinish sends the gift and then
        // clears that count with sendGiftCount(0).
        mBinding.sendGift.setOnSendListener(new GiftSendView.OnSendListener() {
            @Override
            public void onAdd(int count) {
                sendGiftCount(count);
            }

            @Override
            public void onFinish(int count) {
                // In single mode the send view's count replaces the popup's count; otherwise the
                // preset picked in the popup is sent.
                if (mSingleMode)
                    mGiftCount = count;
                postSendGift();
                sendGiftCount(0);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stays on the bus while the purchase popup stands in, so payment results still
                // refresh the coin; onStart registers again on the next show.
                if (!mBuyingCoin)
                    EventBus.getDefault().unregister(SendGiftDialog.this);
                if (giftDismissListener != null) {
                    giftDismissListener.onDismiss(showPreDialog);
                }
            }
        });

        // The count popup has to exist before getGiftNum, because that request's success callback
        // writes into it.
        initCountPop();
        getGiftList();
        getMyCoin();
        getGiftNum();
        // Cell side = (screen width − 20dp) / 4; at 1080px with 20dp = 60px this is (1080 − 60) /
        // 4 = 255px, so the pager is 2 × 255 = 510px high, since pxJiange adds no gap.
        int pxIndex = (mActivity.getResources().getDisplayMetrics().widthPixels -
                ScreenUtils.dip2px(getContext(), 20)) / RECCOMMEND_COLUMN_COUNT;
        int pxJiange = 0;
        mBinding.pager.getLayoutParams().height = RECCOMMEND_ROW_COUNT * pxIndex + (RECCOMMEND_ROW_COUNT - 1) * pxJiange;


    }

    private void initCountPop() {
        if (mGiftCountPopWindow == null) {
            mGiftCountPopWindow = new GiftCountPopWindow(mActivity);
            // Closing the popup by any route flips the arrow animation.
            mGiftCountPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    startArowRotateAnim();

                }
            });
            mGiftCountPopWindow.setOnCountClickListener(new GiftCountPopWindow.OnCountClickListener() {
                @Override
                public void onCountClick(int count, boolean single) {
                    // A chosen preset updates the label, the count to send and the send mode
                    // together.
                    mBinding.count.setText(String.valueOf(count));
                    mGiftCount = count;
                    mSingleMode = single;
                    mBinding.sendGift.setContinuous(mSingleMode);
                }
            });
        }
    }

    private void getGiftList() {
        MeaageManager.newInstance().requesGiftList(new IBaseRequestCallback<List<GiftListBean>>() {
            @Override
            public void onRequestSuccess(List<GiftListBean> list) {
                // A null or empty list leaves the grid untouched, so updateGiftList always gets at
                // least one gift to read at index 0.
                if (list == null || list.size() == 0) {
                    return;
                }
                updateGiftList(list);
            }

            @Override
            public void onRequestError(int code, String msg) {
                GameApplication.showToast(msg);
            }
        });
    }

    private void getGiftNum() {

        MeaageManager.newInstance().requesGiftNum(new IBaseRequestCallback<List<GiftNumBean>>() {
            @Override
            public void onRequestSuccess(List<GiftNumBean> data) {
                mGiftCountPopWindow.setGiftNumList(data);
            }

            @Override
            public void onRequestError(int code, String msg) {
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Both payment handlers ignore the event's content and just fetch the balance again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayResult(WeChatPayResultEvent event) {
        LogUtils.i("multi_mai", "SendGiftDialog 微信支付成功  刷新礼物弹框金币 ");
        getMyCoin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aLiPayResult(AliPayResultEvent event) {
        LogUtils.i("multi_mai", "SendGiftDialog ali支付成功  刷新礼物弹框金币 ");
        getMyCoin();
    }


    /**
     * Returns without change when nobody is logged in; on success it updates the balance label,
     * stores the user's own uid and removes that user from the recipient list, and on failure the
     * old balance stays.
     */
    public void getMyCoin() {
        if (!AccountManager.newInstance().isLogin()) {
            LogUtils.i("multi_mai", "SendGiftDialog 刷新礼物弹框金币 ");
            return;
        }
        String uid = AccountManager.newInstance().getLoginUid();
        AccountManager.newInstance().callUserInfoDetail(uid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                mMyCoin = userInfo.getMagic_coin();
                mBinding.coin.setText(String.valueOf(mMyCoin));
                mMyUid = userInfo.getUid();
                removeMeFromUserList(true);
            }

            @Override
            public void getUserInfoFailed(String sessionId) {

            }
        });

    }

    private void sendGiftFinish(String msg) {
        GameApplication.showToast(msg);
    }


    /**
     * The recipient is mOtherUid when set, otherwise the first checked UserBean; if both give an
     * empty uid, a toast is shown and nothing is sent.
     */
    private void postSendGift() {


        String uid = "";

        if (TextUtils.isEmpty(mOtherUid)) {
            Iterator<UserBean> iterator = mUserList.iterator();
            while (iterator.hasNext()) {
                UserBean next = iterator.next();
                if (next.isCheck()) {
                    uid = next.getUid();
                    break;
                }
            }
        } else {
            uid = mOtherUid;
        }

        if (TextUtils.isEmpty(uid)) {
            GameApplication.showToast(getContext().getString(R.string.user_not_checked));
            return;
        }
        MeaageManager.newInstance().postSendGift(uid, mRoomId, mScene, mCheckedGid, mGiftCount, new IBaseRequestCallback<SendGiftData>() {
            @Override
            public void onRequestSuccess(SendGiftData data) {
               // Clearing showPreDialog before dismiss makes the dismiss listener report false;
               // the balance is then taken from the response and the listener is told which gift
               // and count were sent.
               showPreDialog = false ;
                if(isShowing()){
                    dismiss();
                }
                mBinding.coin.setText(String.valueOf(data.getMagic_coin()));
                mMyCoin = data.getMagic_coin();
                if (mSendGiftListener != null) {
                    mSendGiftListener.onSuccess(mCheckGiftBean, mGiftCount);
                }

            }

            @Override
            public void onRequestError(int code, String msg) {
                // Code 466 is handled as not enough coins; every other error only shows the send
                // failed toast.
                if (code == 466) {
                    sendGiftFinish(getContext().getString(R.string.coin_not_enough));
                    if(mCheckGiftBean==null)
                        return;
                    // Shortfall = price × count − balance; for example a price of 30, a count of
                    // 10 and a balance of 120 give 300 − 120 = 180.
                    int needCoin = mCheckGiftBean.getPrice() * mGiftCount - mMyCoin;
                    BuyCoinPopouWindow buyCoinPopouWindow = new BuyCoinPopouWindow((BaseAppActivity) mActivity);
                    // When the purchase popup closes, mBuyingCoin is cleared and the dialog shows
                    // itself again.
                    buyCoinPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            SpApi.putBooleanByKey(mActivity, "sendgiftvisible", false);
                            mBuyingCoin = false;
                            show();
                        }
                    });
                    showPreDialog = false ;
                    // mBuyingCoin is set before dismiss because the dismiss listener reads it to
                    // decide whether to leave the bus.
                    mBuyingCoin = true;
                    if(isShowing()){
                        dismiss();
                    }
                    buyCoinPopouWindow.showPayItemView(mBinding.bottomView, mMyCoin, needCoin);

                } else {
                    sendGiftFinish(getContext().getString(R.string.send_failed));
                }
            }
        });

    }

    /**
     * Dispatched by view id: gift_count_view toggles the count popup, and charge_coin opens the
     * purchase popup with a need of 0.
     */
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.gift_count_view) {
            startArowRotateAnim();
            if (mGiftCountPopWindow.isShowing()) {
                mGiftCountPopWindow.dismiss();
            } else {
                int[] pos = new int[2];
                v.getLocationOnScreen(pos);
                // With a view at x = 600, 200px wide, and 20dp = 60px, the x offset is 600 / 2 −
                // 200 / 2 + 60 = 260; the y offset is the view's height plus 10dp.
                mGiftCountPopWindow.showAtLocation(v, Gravity.BOTTOM, pos[0] / 2 - v.getWidth() / 2 + ScreenUtils.dip2px(getContext(), 20),
                        v.getHeight() + ScreenUtils.dip2px(mActivity, 10));
            }

        } else if (i == R.id.charge_coin) {
            BuyCoinPopouWindow buyCoinPopouWindow = new BuyCoinPopouWindow((BaseAppActivity) mActivity);
            buyCoinPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    SpApi.putBooleanByKey(mActivity, "sendgiftvisible", false);
                    mBuyingCoin = false;
                    show();
                }
            });
            // Follows the same steps as the 466 path, but dismisses without checking isShowing and
            // passes no shortfall.
            showPreDialog = false ;
            mBuyingCoin = true;
            dismiss();
            buyCoinPopouWindow.showPayItemView(mBinding.bottomView, mMyCoin, 0);
            UMengEventUtil.onEvent(mActivity, UMengEventUtil.UMengEvent.room_double_add_money);


        }
    }

    /**
     * Tracks the arrow's direction; each startArowRotateAnim call flips it.
     */
    private boolean countPopOpen = false;

    private void startArowRotateAnim() {
        ObjectAnimator animator = null;
        if (!countPopOpen) {
            // Rotates to the absolute angle 180 or 0 over 500ms, so repeated calls alternate
            // between down and up.
            animator = ObjectAnimator.ofFloat(mBinding.arowDown, "rotation", 180);
        } else {
            animator = ObjectAnimator.ofFloat(mBinding.arowDown, "rotation", 0);
        }
        animator.setDuration(500).start();
        countPopOpen = !countPopOpen;
    }


    /**
     * Rebuilds mUserList with the godness entry first, then each room user whose uid is not "0",
     * keeps the user matching mCheckedUid checked, and otherwise checks index 0.
     */
    public void setUserList(List<VoiceRoomBean> users) {
        mUserList.clear();
        boolean hasCheckUserInSource = false;
        if (mHasGodness && mGodness != null) {
            mUserList.add(mGodness);
        }
        if (users == null || users.size() == 0) {
            if (mUserAdapter != null)
                mUserAdapter.notifyDataSetChanged();
            // An empty source returns before checkUser, so the godness entry, if present, stays
            // unchecked.
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            VoiceRoomBean roomBean = users.get(i);
            UserBean userBean = new UserBean();
            // The uid becomes a String so it can be compared with mCheckedUid; a "0" uid is
            // skipped below but still counts as a match.
            String uid = String.valueOf(roomBean.getUid());
            userBean.setUid(uid);
            userBean.setAvatar(roomBean.getHead_image());
            userBean.setGender(roomBean.getSex());
            boolean check = uid.equals(mCheckedUid);
            userBean.setCheck(check);
            if (uid.equals(mCheckedUid))
                hasCheckUserInSource = true;
            if (!"0".equals(userBean.getUid()))
                mUserList.add(userBean);
        }
        // No notify here, since the adapter is notified just below.
        removeMeFromUserList(false);
        if (mUserAdapter != null)
            mUserAdapter.notifyDataSetChanged();
        // On an empty list checkUser(0) checks nothing and leaves mCheckedUid unchanged.
        if (!hasCheckUserInSource)
            checkUser(0);

    }

    /**
     * Does nothing until getMyCoin has stored mMyUid, and removes only the first entry with that
     * uid.
     */
    private void removeMeFromUserList(boolean notify) {

        if (TextUtils.isEmpty(mMyUid))
            return;
        UserBean me = null;
        for (UserBean userBean : mUserList) {
            if(mMyUid.equals(userBean.getUid())){
                me = userBean ;
                break;
            }
        }
        if (me != null) {
            if (mUserList.contains(me)) {
                mUserList.remove(me);
                if (notify && mUserAdapter != null)
                    mUserAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateGiftList(List<GiftListBean> list) {
        int size = list.size();
        List<List<GiftListBean>> viewpagerList = new ArrayList<>();
        // Pages of 8; for example 19 gifts give 19 % 8 = 3, so 19 / 8 + 1 = 3 pages holding 8, 8
        // and 3, with i / 8 picking each gift's page.
        int pagerCount = size % 8 == 0 ? size / 8 : size / 8 + 1;
        for (int pager = 0; pager < pagerCount; pager++) {
            viewpagerList.add(new ArrayList<GiftListBean>());
        }
        for (int i = 0; i < size; i++) {
            viewpagerList.get(i / 8).add(list.get(i));
        }
        mAdapter.setData(viewpagerList);
        mAdapter.notifyDataSetChanged();
        // The indicator is bound after the data is set so it sees the new page count; the first
        // gift is then checked by default.
        mBinding.indicator.setViewPager(mBinding.pager);
        checkGift(viewpagerList.get(0).get(0).getId());
    }


    /**
     * Single selection: only the index given is checked, and an index out of range unchecks
     * everyone while leaving mCheckedUid unchanged.
     */
    private void checkUser(int checkedPostion) {
        for (int i = 0; i < mUserList.size(); i++) {
            UserBean userBean = mUserList.get(i);
            if (checkedPostion == i) {
                userBean.setCheck(true);
                mCheckedUid = userBean.getUid();
            } else {
                userBean.setCheck(false);
            }
        }
        if (mUserAdapter != null)
            mUserAdapter.notifyDataSetChanged();

    }

    /**
     * Sets both the checked and bling flags on every gift with this id across all pages; with
     * duplicate ids, mCheckGiftBean ends on the last match.
     */
    private void checkGift(int checkedGid) {
        mCheckedGid = checkedGid;
        Iterator<List<GiftListBean>> iterator = mAdapter.getData().iterator();
        while (iterator.hasNext()) {
            List<GiftListBean> next = iterator.next();
            Iterator<GiftListBean> iterator1 = next.iterator();
            while (iterator1.hasNext()) {
                GiftListBean giftListBean = iterator1.next();
                giftListBean.setChecked(giftListBean.getId() == checkedGid);
                giftListBean.setBling(giftListBean.getId() == checkedGid);
                if (giftListBean.isChecked())
                    mCheckGiftBean = giftListBean;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rewrites the checked flags from mCheckedGid and sets the count only on that gift; a count of
     * 0 hides its badge, and other gifts keep their earlier counts.
     */
    private void sendGiftCount(int count) {
        List<List<GiftListBean>> data = mAdapter.getData();
        if (data == null)
            return;
        Iterator<List<GiftListBean>> iterator = data.iterator();
        while (iterator.hasNext()) {
            List<GiftListBean> next = iterator.next();
            Iterator<GiftListBean> iterator1 = next.iterator();
            while (iterator1.hasNext()) {
                GiftListBean giftListBean = iterator1.next();
                giftListBean.setChecked(giftListBean.getId() == mCheckedGid);
                if (giftListBean.isChecked()) {
                    giftListBean.setSendGiftCount(count);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first call takes effect until removeGodness runs; the entry goes to index 0 and is
     * announced with notifyItemInserted.
     */
    public void addGodness(UserBean userBean) {
        if (!mHasGodness) {
            mUserList.add(0, userBean);
            if (mUserAdapter != null)
                mUserAdapter.notifyItemInserted(0);
            mHasGodness = true;
            mGodnessId = userBean.getUid();
            mGodness = userBean;
        }
    }

    public void removeGodness() {
        if (mHasGodness && !TextUtils.isEmpty(mGodnessId)) {
            if (mUserList.size() > 0) {
                Iterator<UserBean> iterator = mUserList.iterator();
                while (iterator.hasNext()) {
                    UserBean next = iterator.next();
                    if (mGodnessId.equals(next.getUid())) {
                        // The break right after remove keeps the iterator from advancing over the
                        // changed list, which would throw ConcurrentModificationException.
                        mUserList.remove(next);
                        if (mUserAdapter != null)
                            mUserAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // The godness state is cleared even when no entry with that uid was found.
            mHasGodness = false;
            mGodness = null;
            mGodnessId = null;
        }

    }

    /**
     * Called after a successful send with the selected gift bean and the count that was sent.
     */
    public interface SendGiftListener {
        void onSuccess(GiftListBean giftBean, int sendCount);
    }

    public void setSendGiftListener(SendGiftListener sendGiftListener) {
        this.mSendGiftListener = sendGiftListener;
    }

    /**
     * Binds mUserList directly: avatar, check ring, a 1-based order badge that scene 1 hides, and
     * a badge background that is male for gender 1 and female otherwise.
     */
    private class UserAdapter extends RecyclerView.Adapter<UserHolder> {

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            SendGiftUserItemBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.send_gift_user_item, viewGroup, false);
            return new UserHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder userHolder, int i) {
            UserBean userBean = mUserList.get(i);
            userHolder.binding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so inserts such as addGodness do not
                    // leave a stale index in the listener.
                    checkUser(userHolder.getAdapterPosition());
                }
            });
            LogUtils.i(userBean.getAvatar());
            userHolder.binding.checkBg.setVisibility(userBean.isCheck() ? View.VISIBLE : View.INVISIBLE);
            userHolder.binding.avatar.setImageWithUrl(userBean.getAvatar(), R.drawable.mine_head_bg);
            userHolder.binding.order.setText(String.valueOf(i + 1));
            userHolder.binding.order.setVisibility(mScene == 1 ? View.GONE : View.VISIBLE);
            userHolder.binding.order.setBackgroundResource(userBean.getGender() == 1 ? R.drawable.index_male_bg : R.drawable.index_female_bg);

        }

        @Override
        public int getItemCount() {
            return mUserList.size();
        }
    }

    private class UserHolder extends RecyclerView.ViewHolder {
        private SendGiftUserItemBinding binding;

        public UserHolder(SendGiftUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Builds every page from scratch in instantiateItem; returning POSITION_NONE makes
     * notifyDataSetChanged destroy and rebuild the pages, which is how changes to check, bling and
     * count reach the screen.
     */
    private class GiftPagerAdapter extends PagerAdapter {

        private List<List<GiftListBean>> mList;
        private int mPageSize;

        public void setData(List<List<GiftListBean>> list) {
            this.mList = list;
            // The page count is cached here, and getCount returns it.
            this.mPageSize = list.size();
        }

        public List<List<GiftListBean>> getData() {
            return mList;
        }

        @Override
        public int getCount() {
            return mPageSize;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            SlidePagerItemViewBinding binding = DataBindingUtil.inflate(layoutInflater,
                    R.layout.slide_pager_item_view, null, false);
            List<GiftListBean> giftList = mList.get(position);
            for (int i = 0; i < giftList.size(); i++) {
                GiftListBean recCommendData = giftList.get(i);
                RecGridItemBinding recGridItemBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.rec_grid_item, binding.grid, true);
                recGridItemBinding.giftName.setText(recCommendData.getName());
                // Uses the same cell side as the pager height in init, so two rows of square cells
                // fill the pager.
                int rootWidth = (mActivity.getResources().getDisplayMetrics().widthPixels -
                        ScreenUtils.dip2px(getContext(), 20)) / RECCOMMEND_COLUMN_COUNT;
                recGridItemBinding.rootView.getLayoutParams().width = rootWidth;
                recGridItemBinding.rootView.getLayoutParams().height = rootWidth;

                // The bling gif is loaded into every cell, and the isBling flag only decides
                // whether it is visible.
                Glide.with(getContext()).asGif().load(R.mipmap.bling).into(recGridItemBinding.gifBling);

                recGridItemBinding.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkGift(recCommendData.getId());
                        // After one second the tapped gift's bling is cleared and the pages are
                        // rebuilt, so the sparkle shows briefly while the check stays.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recCommendData.setBling(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        }, 1000);

                    }
                });

                int flagResId = 0;
                // Tags 1, 2 and 3 map to the hot, new and deadline badges; any other tag passes
                // resource id 0, which leaves the flag without an image.
                switch (recCommendData.getTag()) {
                    case 1:
                        flagResId = R.drawable.gift_hot_bg;
                        break;
                    case 2:
                        flagResId = R.drawable.gift_new_bg;
                        break;
                    case 3:
                        flagResId = R.drawable.gift_deadline_bg;
                        break;

                }
                recGridItemBinding.flag.setImageResource(flagResId);

                recGridItemBinding.checkBg.setVisibility(recCommendData.isChecked() ? View.VISIBLE : View.GONE);
                recGridItemBinding.gifBling.setVisibility(recCommendData.isBling() ? View.VISIBLE : View.GONE);
                Glide.with(mActivity).load(recCommendData.getGift_image())
                        .apply(new RequestOptions().placeholder(R.drawable.gift_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(recGridItemBinding.giftImg);
                recGridItemBinding.coin.setText(String.valueOf(recCommendData.getPrice()));
                recGridItemBinding.giftCount.setTypeface(mTypeface);
                recGridItemBinding.giftCountX.setTypeface(mTypeface);
                int giftCount = recCommendData.getSendGiftCount();
                // The badge shows only for a count above 0, so sendGiftCount(0) after a send hides
                // it.
                recGridItemBinding.giftCountView.setVisibility(giftCount > 0 ? View.VISIBLE : View.INVISIBLE);
                recGridItemBinding.giftCount.setText(String.valueOf(giftCount));
            }
            View itemView = binding.getRoot();

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Receives showPreDialog: true on a plain dismiss, false after a send or when a purchase
     * starts.
     */
    public interface GiftDismissListener {
        void onDismiss(boolean close);
    }


    /**
     * A candidate recipient; check marks the selected one, and gender 1 picks the male badge
     * background in UserAdapter.
     */
    public static class UserBean {
        private String uid;
        private String avatar;
        private int gender;
        private boolean check;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
