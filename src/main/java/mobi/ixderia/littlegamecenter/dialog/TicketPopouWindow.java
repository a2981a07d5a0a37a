/*
 * Shows a popup in a voice room that offers ways to spend or earn a play ticket, above a profile
 * card of the user given by uid. Each constructor registers with EventBus and reads the room id
 * from the hosting room activity. showPopouWindow then requests the user's details in the
 * background and builds the popup. Its getChildView binds the views and picks the "use ticket" or
 * "pay / watch ad" layout from ticketCount and magicCount. Option clicks report a TICKET_TYPE key
 * to the ITicketDialogListener and dismiss; refreshCountDownTime limits the ad option by counters
 * kept in SpApi, running a countdown on two Handlers. onDestroy must be called to stop that
 * countdown and unregister from EventBus.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.protobuf.InvalidProtocolBufferException;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.TicketAdFinishEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.TimeUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ITicketDialogListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    /**
     * Keys passed to ITicketDialogListener.setOnCliceSure by onClick: PLAY to spend a held ticket,
     * PAY to pay with magic coin, AD to watch an ad.
     */
    public static final String TICKET_TYPE_AD = "ticket_type_ad";
    public static final String TICKET_TYPE_PAY = "ticket_type_pay";
    public static final String TICKET_TYPE_PAY_TO_PLAY = "ticket_type_pay_to_play";
    public static final String TICKET_TYPE_PLAY = "ticket_type_play";
    /**
     * Parsed from the host activity's room id string; stays 0 for any other activity unless
     * setRoomId is called.
     */
    private int mRoomId;
    /**
     * Set by updateUi once the details load; null until then, which keeps the love dialog from
     * opening.
     */
    private UserInfo mUserInfo;

    /**
     * The listener stays null here, so option clicks only dismiss; ticketCount and magicCount stay
     * 0, so initUi shows the pay and ad options.
     */
    public TicketPopouWindow(BaseAppActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    public TicketPopouWindow(BaseAppActivity activity, boolean isUpMai, String uid, long ticketCount, long magicCount, ITicketDialogListener listener) {
        this.listener = listener;
        this.isUpMai = isUpMai;
        this.ticketCount = ticketCount;
        this.magicCount = magicCount;
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    private void initRoomId() {
        // Each instance stays registered from construction until onDestroy is called.
        EventBus.getDefault().register(this);
        if (activity instanceof VoiceDoubleRoomActivity) {
            // The room id is parsed from a string; a non-numeric value throws
            // NumberFormatException out of the constructor.
            mRoomId = Integer.valueOf(((VoiceDoubleRoomActivity) activity).getmRoomId());
        } else if (activity instanceof VoiceRoomActivity) {
            mRoomId = Integer.valueOf(((VoiceRoomActivity) activity).getmRoomId());
            // Only VoiceRoomActivity sets isHost; in a double room it stays false.
            isHost = ((VoiceRoomActivity) activity).isHost();
        }
    }

    CommonPopupWindow popupWindow;
    /**
     * activity
     */
    BaseAppActivity activity;
    /**
     * Recomputed on every show; it stops a user from sending love to their own profile.
     */
    boolean isMyself = false;
    boolean isHost = false;

    UserInfo userInfo;

    private ITicketDialogListener listener;
    String uid;
    private boolean isUpMai;
    private long ticketCount;

    public void setGiftScene(int giftScene) {
        mGiftScene = giftScene;
    }

    private int mGiftScene = 3;

    public void setRoomId(int roomId) {
        this.mRoomId = roomId;
    }

    private long magicCount;

    public void showPopouWindow(View view) {
        // A second call while the popup is open does nothing, so no duplicate popup or detail
        // request is made.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view_menu_window = LayoutInflater.from(activity)
                .inflate(R.layout.popou_ticket_play_view, null, false);
        if (!AccountManager.newInstance().getLoginUser().getUid().equals(uid)) {
            isMyself = false;
        } else {
            isMyself = true;
        }
        // The request starts before the popup is built; its callback fills views that getChildView
        // must already have bound.
        getDatas();

        // Passing this as the ViewInterface lets getChildView bind the layout; touches outside the
        // popup are allowed and the background is dimmed to half.
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view_menu_window)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(this)
                .create();

        // setDismissListener must be called before showing; a listener set later never reaches
        // this popup.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        activity.setmPopupWindow(popupWindow);
        UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.room_double_user_car);
    }

    PopupWindow.OnDismissListener dismissListener;

    /**
     * The progress dialog is dismissed on both outcomes. A failure only shows a toast, so the card
     * keeps its blank layout values.
     */
    private void getDatas() {
        activity.showProgressDialog();
        AccountManager.newInstance().callUserInfoDetail(uid + "", new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo mUserInfo) {
                activity.dismissProgressDialog();
                if (mUserInfo != null) {
                    //更新用户数据
                    userInfo = mUserInfo;
                    updateUi(mUserInfo);
                }
            }

            @Override
            public void getUserInfoFailed(String msg) {
                activity.dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Binds every view and wires its click handler, then calls initUi, which needs those views.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_subtitle = view.findViewById(R.id.tv_subtitle);
        mIvClose = view.findViewById(R.id.iv_close);
        tv_aixin = view.findViewById(R.id.tv_aixin);
        tv_shoot = view.findViewById(R.id.tv_shoot);
        tv_age = view.findViewById(R.id.tv_age);

        avatar = view.findViewById(R.id.avatar);
        img_headwear = view.findViewById(R.id.img_headwear);
        img_sex = view.findViewById(R.id.img_sex);

        layout_aixin = view.findViewById(R.id.layout_aixin);
        tv_name = view.findViewById(R.id.tv_name);
        layout_gift = view.findViewById(R.id.layout_gift);
        layout_content = view.findViewById(R.id.layout_content);
        iv_headframe = view.findViewById(R.id.iv_headframe);
        cbSelect = view.findViewById(R.id.cbSelect);
        mIvVidio = view.findViewById(R.id.iv_ad_video);
        mTvDate = view.findViewById(R.id.tv_date);
        mLlRemember = view.findViewById(R.id.ll_remember);
        mTvMagicCoin = view.findViewById(R.id.tv_magic_coin);
        mTvPay = view.findViewById(R.id.tv_pay_to_play);
        mTvAd = view.findViewById(R.id.tv_ad);
        mRlAdContainer = view.findViewById(R.id.rl_ad_container);
        mRlHead = view.findViewById(R.id.layout_avatar);
        mLlRemember.setOnClickListener(this);
        cbSelect.setOnClickListener(this);
        mTvDate.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mTvAd.setOnClickListener(this);
        mRlAdContainer.setOnClickListener(this);


        // A tap on the root outside the content area closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Consume clicks on the content so they don't dismiss the popup
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initUi();
    }

    private void initUi() {
        // No tickets: the pay and ad options are shown, and the coin balance is shown only when
        // magicCount is non-zero; for example, magicCount 3 fills ticket_num with 3. Any tickets:
        // only the use-ticket button and the remember row are shown.
        if (ticketCount == 0) {
            mTvMagicCoin.setVisibility(View.VISIBLE);
            mTvPay.setVisibility(View.VISIBLE);
            mRlAdContainer.setVisibility(View.VISIBLE);
            mTvDate.setVisibility(View.GONE);
            mLlRemember.setVisibility(View.GONE);
            if (magicCount == 0) {
                mTvMagicCoin.setVisibility(View.GONE);
            } else {
                mTvMagicCoin.setText(activity.getResources().getString(R.string.ticket_num, (int) magicCount));
            }
        } else {
            mTvMagicCoin.setVisibility(View.GONE);
            mTvPay.setVisibility(View.GONE);
            mRlAdContainer.setVisibility(View.GONE);
            mTvDate.setVisibility(View.VISIBLE);
            mLlRemember.setVisibility(View.VISIBLE);
        }
        mRlHead.setVisibility(View.VISIBLE);
        layout_aixin.setVisibility(View.VISIBLE);
        tv_name.setVisibility(View.VISIBLE);
        mTvAd.setText("免费攒畅玩券");
        mTvPay.setText("支付1魔力币约玩");
        tv_title.setText("和我一起玩游戏吧");
        tv_subtitle.setText("约玩将消耗" + "1" + "张畅玩券，是否约TA?");
        // Cancels any running countdown before refreshCountDownTime may start another, so two
        // runnables never tick at once.
        handler.removeCallbacks(update_thread);
        refreshCountDownTime();
    }

    /**
     * Fills the card from the loaded details. The shown code calls it only from getDatas's success
     * callback, after userInfo has been set.
     */
    private void updateUi(UserInfo userInfo) {
        mUserInfo = userInfo;
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(activity).load(userInfo.getProfileImageUrl()).apply(options.placeholder(R.drawable.mine_head_bg)).into(avatar);
        // Headwear loads only when a URL is present; otherwise img_headwear keeps its layout
        // image.
        if (!TextUtils.isEmpty(userInfo.getHeadwear())) {
            Glide.with(activity).load(userInfo.getHeadwear()).apply(options.placeholder(R.drawable.voice_room_head_host)).into(img_headwear);
        }
        tv_name.setText(userInfo.getNickname());
        tv_aixin.setText(CommonUtils.formatNum(userInfo.getCharm_val()));
        if (!TextUtils.isEmpty(userInfo.getAgeStr())) {
            String age = userInfo.getAgeStr() + "岁";
            tv_age.setText(age);
            tv_age.setVisibility(View.VISIBLE);
        } else {
            tv_age.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userInfo.getGender())) {
            img_sex.setVisibility(View.VISIBLE);
            // "1" shows the male icon and any other non-empty value the other icon; an empty
            // gender hides the icon with INVISIBLE, so its space is kept.
            if (userInfo.getGender().equals("1")) {
                img_sex.setImageResource(R.drawable.mine_info_man);
            } else {
                img_sex.setImageResource(R.drawable.mine_info_feman);
            }
        } else {
            img_sex.setVisibility(View.INVISIBLE);
        }

        String age_sex_cons = "";

        if (!TextUtils.isEmpty(userInfo.getConstellation())) {
            age_sex_cons = age_sex_cons + "·" + userInfo.getConstellation();
        }
        if (!TextUtils.isEmpty(userInfo.getLocation())) {
            age_sex_cons = age_sex_cons + "·" + userInfo.getLocation();
        }

        // These listeners are attached only here, after details load, so the avatar case in
        // onClick always finds userInfo set.
        tv_shoot.setOnClickListener(this);
        layout_aixin.setOnClickListener(this);
        avatar.setOnClickListener(this);

        tv_shoot.setText("人气值");
        TextUtils.isEmpty(userInfo.getCard_background());
    }

    View layout_aixin;
    View layout_gift;
    ImageView img_headwear, img_sex, iv_headframe;
    ImageView avatar;
    TextView tv_name, tv_shoot, tv_aixin, tv_age;
    TextView tv_title;
    TextView tv_subtitle;
    View layout_content;
    ImageView mIvClose;
    CheckBox cbSelect;
    ImageView mIvVidio;
    TextView mTvDate;
    LinearLayout mLlRemember;
    TextView mTvMagicCoin;
    TextView mTvPay;
    TextView mTvAd;
    RelativeLayout mRlAdContainer;
    RelativeLayout mRlHead;
    /**
     * Suffixed with the login uid in refreshCountDownTime, so the daily reset is tracked per
     * account.
     */
    private final static String PASS_DAY_KEY = "pass_day_key";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar://跳转个人资料页
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userInfo.getUid());
                bundle.putString("USER_JUMP_TYPE", "0");
                activity.gotoActivity(UserProfileActivity.class, bundle);
                break;
            case R.id.tv_shoot:
            case R.id.layout_aixin:
                // Opens only for another user whose details have loaded; the uid string goes
                // through SafeParseUtils.parseInt.
                if (!isMyself && mUserInfo != null) {
                    SendLoveDialog sendLoveDialog = new SendLoveDialog(activity, SafeParseUtils.parseInt(mUserInfo.getUid()), mUserInfo.getAvatarLarge());
                    sendLoveDialog.show();
                }
                break;
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_date:
                // The use and pay paths save the "don't remind" choice before reporting; the ad
                // path does not save it.
                SpApi.setPlayTikectTipsAgain(cbSelect.isChecked());
                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_PLAY);
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_pay_to_play:
                SpApi.setPlayTikectTipsAgain(cbSelect.isChecked());
                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_PAY);
                }
                popupWindow.dismiss();
                break;
            case R.id.rl_ad_container:
                if (listener != null) {
                    listener.setOnCliceSure(TICKET_TYPE_AD);
                }
                popupWindow.dismiss();
                break;
            case R.id.ll_remember:
                // The whole row toggles the checkbox, so the row works as a larger tap target.
                cbSelect.setChecked(!cbSelect.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Sets the ad option's state from SpApi's ad count and last ad time. At exactly 5 or 10 ads
     * within two hours the option is greyed out and a countdown runs. At 15 it is greyed out with
     * a limit message; otherwise it is enabled. Example: count 5 with the last ad 1000 s ago gives
     * leftTime = 7200 - 1000 + 2 = 6202.
     */
    private void refreshCountDownTime() {
        // Once a day has passed for this account, both counters are reset to 0 before the checks
        // below.
        boolean isPass = TimeUtils.isPassNDay(PASS_DAY_KEY + AccountManager.newInstance().getLoginUid(), 1);
        if (isPass) {
            LogUtils.e("multi_mai", "相距上次时间=过了一天");
            SpApi.setAdTimes(0);
            SpApi.setAdNoteTime(0);
        }
        // Seconds since the last noted ad; after a reset the note time is 0, so count is the
        // current epoch seconds, far above two hours, and no cooldown applies.
        long count = System.currentTimeMillis() / 1000 - SpApi.getAdNoteTime();
        LogUtils.i("menkan", "相距上次时间=" + count + ",当前点击次数=" + SpApi.getAdTimes());
        if (SpApi.getAdTimes() == 5 || SpApi.getAdTimes() == 10) {
            if (count < (60 * 60 * 2)) {
                // < 2小时 , 按钮置灰不可点击,显示倒计时
                mRlAdContainer.setClickable(false);
                mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
                mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
                mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);
                mTvPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
                leftTime = (60 * 60 * 2) - count + 2;
                // post runs the countdown straight away, and the return skips the branches below,
                // so the grey state stays while it ticks.
                handler.post(update_thread);
                return;
            }
        }
        // 15 is the daily cap; unlike 5 and 10, it has no timer and holds until the next daily
        // reset.
        if (SpApi.getAdTimes() == 15) {
            //不可点击， 显示已达上线
            mRlAdContainer.setClickable(false);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            mTvAd.setText("今日免费次数已达上限");

        } else {
            // 显示免费次数
            mRlAdContainer.setClickable(true);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_pay_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_F84033));
            mTvAd.setText("免费攒畅玩券");
        }
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this class must be
     * built on a thread with a Looper, such as the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Overwritten by refreshCountDownTime before update_thread is ever posted.
     */
    private long leftTime = 4200;

    /**
     * Decrements once per second and shows the remaining time; for example, leftTime 3661 shows
     * "01:01:01 后继续免费".
     */
    Runnable update_thread = new Runnable() {
        public void run() {
            leftTime--;
            LogUtils.e("daojishi", "leftTime=" + leftTime);
            if (leftTime > 0) {
                String daojishi = formatLongToTimeStr(leftTime);
                mTvAd.setText(daojishi + " 后继续免费");
                handler.postDelayed(update_thread, 1000);
            } else {
                // 倒计时结束，通知 handlerStop 停止并刷新
                Message message = new Message();
                message.what = 1;
                // At zero the runnable stops re-posting itself and hands off to handlerStop.
                handlerStop.sendMessage(message);
            }
        }
    };

    /**
     * Resets leftTime and re-runs refreshCountDownTime; by then count has passed two hours, so the
     * ad option is enabled again unless the count has reached 15.
     */
    final Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                leftTime = 0;
                handler.removeCallbacks(update_thread);
                refreshCountDownTime();
            }
        }
    };


    /**
     * Splits seconds into hours, minutes and seconds; for example, 3725 gives minute 62 and second
     * 5, then hour 1 and minute 2, so "01:02:05". Hours are not wrapped at 24.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second));
    }


    /**
     * 广告播放完弹框回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAdFinish(TicketAdFinishEvent event) {
        // After an ad finishes, the counters in SpApi may have changed, so the option's state is
        // checked again.
        LogUtils.i("multi_mai", "Bottom 收到刷新事件---广告播放完");
        refreshCountDownTime();
    }

    /**
     * Must be called when the popup's owner is torn down; without it the countdown keeps posting
     * and EventBus keeps this instance.
     */
    public void onDestroy() {
        LogUtils.i("multi_mai", "bottomPopWindow,onDestroy=");
        handler.removeCallbacks(update_thread);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收上墨币数目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin magicCoin) {
        // Parses the bag change from the event's raw bytes; a parse failure is swallowed and
        // nothing changes.
        try {
            Platform.MsgUserBagChange coinInfo = Platform.MsgUserBagChange.parseFrom(magicCoin.getChatData());
            // Acts only when the message has a coin value and magicCount was 0. Once a non-zero
            // balance is stored, later events are ignored, so at most one ticket is bought this
            // way per instance.
            if (coinInfo.hasMagicCoin() && magicCount == 0) {
                magicCount = coinInfo.getMagicCoin();
                try {
                    // Buys one ticket through the static updateTicket; on success it shows a toast
                    // and closes the popup.
                    updateTicket(activity, 1, 1, new IListener() {
                        @Override
                        public void success() {
                            ToastUtils.showToast(activity.getResources().getString(R.string.ticket_bug_success_get));
                            popupWindow.dismiss();
                        }
                    });
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.getMessage();
        }
    }

    /**
     * Static so it can be used without a popup; it calls listener.success() only on success when a
     * listener is given.
     */
    public static void updateTicket(Activity mActivity, int changeType, int changeNumber, final IListener listener) {
        VoiceRoomManager.newInstance().updateTicket(changeType, changeNumber,
                new IBaseRequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String s) {
                        LogUtils.i("multi_mai","bottomPop，买券-"+s);
                        if (listener != null) {
                            listener.success();
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String msg) {
                        LogUtils.i("multi_mai", "语音房，updateTicket,onRequestError-" + msg);
                        // Server errors are only shown as a toast; a null message becomes the text
                        // "null" through the string concatenation.
                        ToastUtils.showToast("" + msg);
                    }
                });
    }
}
