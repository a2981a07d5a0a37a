/*
 * Shows a centered popup that asks the user to go on the mic in a voice room, either by spending a
 * ticket, by paying with coins, or by watching an ad. The chosen option goes to an
 * ITicketDialogListener as one of the TICKET_TYPE strings, and the window then closes. Which
 * buttons show depends on ticketCount and magicCount. The ad button is enabled or disabled from an
 * ad counter and a timestamp kept in SpApi, and a Handler countdown shows the time left when it is
 * disabled. While the window is showing, the instance is subscribed to EventBus: an ad-finished
 * event re-checks the ad button, and the first coin balance triggers a ticket update.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.google.protobuf.InvalidProtocolBufferException;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.TicketAdFinishEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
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

public class TicketUpMaiPopouWindow implements CommonPopupWindow.ViewInterface , View.OnClickListener {
    /**
     * onClick passes TICKET_TYPE_AD, TICKET_TYPE_PAY or TICKET_TYPE_PLAY to the listener to say
     * which button closed the window.
     */
    public static final String TICKET_TYPE_AD = "ticket_type_ad";
    public static final String TICKET_TYPE_PLAY = "ticket_type_play";
    public static final String TICKET_TYPE_PAY = "ticket_type_pay";
    public static final String TICKET_TYPE_PAY_TO_PLAY = "ticket_type_pay_to_play";
    /**
     * Prefix joined with the login uid, so the once-a-day reset of the ad counters in
     * refreshCountDownTime is tracked per user.
     */
    private static final String PASS_DAY_KEY = "pass_day_key";

    CommonPopupWindow popupWindow;
    PopupWindow.OnDismissListener dismissListener;
    BaseAppActivity activity;
    TextView tv_title;
    TextView tv_subtitle;
    ImageView mIvClose;
    TextView tv_aixin;
    TextView tv_shoot;
    ImageView avatar;
    ImageView img_headwear;
    View layout_aixin;
    View tv_name;
    View layout_gift;
    View layout_content;
    ImageView iv_headframe;
    CheckBox cbSelect;
    UserInfo userInfo;
    boolean isMyself = false;
    boolean isHost = false;
    String uid;
    private int mRoomId;
    private int mGiftScene;
    private UserInfo mUserInfo;
    private ITicketDialogListener listener;
    private boolean isUpMai;
    private long ticketCount;
    private long magicCount;
    ImageView mIvVidio;
    TextView mTvDate;
    LinearLayout mLlRemember;
    TextView mTvMagicCoin;
    TextView mTvPay;
    TextView mTvAd;
    RelativeLayout mRlAdContainer;

    /**
     * Builds a window with no listener and zero ticket and coin counts, so its choice buttons
     * close the window without reporting anything.
     */
    public TicketUpMaiPopouWindow(BaseAppActivity activity, String uid) {
        mGiftScene = 3;
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    /**
     * ticketCount picks the layout in initUi: zero shows the pay and ad buttons, any other value
     * shows the use-ticket button. magicCount is the coin balance shown and checked in
     * onMagicCoinEvent.
     */
    public TicketUpMaiPopouWindow(BaseAppActivity activity, boolean isUpMai, String uid,long ticketCount,long magicCount, ITicketDialogListener listener) {
        mGiftScene = 3;
        this.listener = listener;
        this.isUpMai = isUpMai;
        this.ticketCount = ticketCount;
        this.magicCount = magicCount;
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    /**
     * Splits a second count into zero-padded hours, minutes and seconds. For example, 3725 gives
     * 62 minutes and 5 seconds, then 1 hour and 2 minutes, so the result is "01:02:05". Values
     * under 60 skip both splits.
     */
    public String formatLongToTimeStr(Long second) {
        int minute = 0;
        int secend = second.intValue();
        if (secend >= 60) {
            minute = second.intValue() / 60;
            secend = second.intValue() % 60;
        }
        int hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", secend);
    }

    private void initRoomId() {
        // Registration happens in showPopouWindow, so the subscriber methods below receive events
        // only while the window is showing.
        // The room id and host flag are only read from these two activity types; for any other
        // activity mRoomId stays 0 unless setRoomId is called.
        if(activity instanceof VoiceDoubleRoomActivity){
            mRoomId = Integer.valueOf(((VoiceDoubleRoomActivity) activity).getmRoomId());
        }else if(activity instanceof VoiceRoomActivity){
            mRoomId = Integer.valueOf(((VoiceRoomActivity) activity).getmRoomId());
            isHost = ((VoiceRoomActivity) activity).isHost();
        }
    }

    public void setGiftScene(int giftScene) {
        mGiftScene = giftScene;
    }

    /**
     * Overrides the room id read from the activity in initRoomId; call it before the room id is
     * used.
     */
    public void setRoomId(int mRoomId) {
        this.mRoomId = mRoomId;
    }

    public void showPopouWindow(View view) {
        // Returns early so the window cannot be shown twice; a second show would register with
        // EventBus again while already registered.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popLayout = LayoutInflater.from(activity).inflate(R.layout.popou_ticket_view, null, false);
        // isMyself decides whether the love-gift branch in onClick may open a dialog; it is false
        // when the shown uid belongs to another user.
        if (!AccountManager.newInstance().getLoginUser().getUid().equals(uid)) {
            isMyself = false;
        } else {
            isMyself = true;
        }
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(popLayout)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(this).create();

        // The wrapper is always installed; the listener from setDismissListener is called if set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                leftTime = 0;
                handler.removeCallbacks(update_thread);
                EventBus.getDefault().unregister(TicketUpMaiPopouWindow.this);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        // Registered right before showing and matched by the unregister in the dismiss wrapper, so
        // the two subscriber methods only run while the window is open.
        EventBus.getDefault().register(this);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        activity.setmPopupWindow(popupWindow);
        UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.room_double_user_car);
    }


    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Binds the views of the inflated layout and wires their clicks. Most buttons go to onClick in
     * this class. It ends with initUi, which needs every view found here.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        tv_title  = (TextView) view.findViewById(R.id.tv_title);
        tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        mIvClose = view.findViewById(R.id.iv_close);
        tv_aixin = (TextView) view.findViewById(R.id.tv_aixin);
        tv_shoot = (TextView) view.findViewById(R.id.tv_shoot);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        img_headwear = (ImageView) view.findViewById(R.id.img_headwear);
        layout_aixin = view.findViewById(R.id.layout_aixin);
        tv_name = view.findViewById(R.id.tv_name);
        layout_gift = view.findViewById(R.id.layout_gift);
        layout_content = view.findViewById(R.id.layout_content);
        iv_headframe = (ImageView) view.findViewById(R.id.iv_headframe);
        cbSelect = view.findViewById(R.id.cbSelect);
        mIvVidio = view.findViewById(R.id.iv_ad_video);
        mTvDate = view.findViewById(R.id.tv_date);
        mLlRemember = view.findViewById(R.id.ll_remember);
        mTvMagicCoin = view.findViewById(R.id.tv_magic_coin);
        mTvPay = view.findViewById(R.id.tv_pay_to_play);
        mTvAd = view.findViewById(R.id.tv_ad);
        mRlAdContainer = view.findViewById(R.id.rl_ad_container);
        mLlRemember.setOnClickListener(this);
        cbSelect.setOnClickListener(this);
        mTvDate.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mRlAdContainer.setOnClickListener(this);
        // Tapping anywhere on the root view outside a clickable child closes the window.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The empty listener takes in taps on the content area, so they don't reach the root
        // listener above and close the window.
        layout_content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        initUi();

    }

    /**
     * The ticketCount branch only switches visibility and the subtitle. Texts shared by both
     * layouts are set after it, and then refreshCountDownTime decides whether the ad button is
     * enabled.
     */
    private void initUi() {
        if(ticketCount == 0){
            mTvMagicCoin.setVisibility(View.VISIBLE);
            mTvPay.setVisibility(View.VISIBLE);
            mRlAdContainer.setVisibility(View.VISIBLE);
            mTvDate.setVisibility(View.GONE);
            mLlRemember.setVisibility(View.GONE);
            if(magicCount == 0){
                mTvMagicCoin.setVisibility(View.GONE);
            }else{
                mTvMagicCoin.setText(activity.getResources().getString(R.string.ticket_num, (int) magicCount));
            }
            tv_subtitle.setText("等TA约你玩游戏~");
        }else{
            mTvMagicCoin.setVisibility(View.GONE);
            mTvPay.setVisibility(View.GONE);
            mRlAdContainer.setVisibility(View.GONE);
            mTvDate.setVisibility(View.VISIBLE);
            mLlRemember.setVisibility(View.VISIBLE);
            tv_subtitle.setText("将消耗1张畅玩券，是否上麦？");
        }
        mTvAd.setText("免费上麦");
        mTvPay.setText("支付1魔力币上麦");
        tv_title.setText("上麦约玩");
        mTvMagicCoin.setText(activity.getResources().getString(R.string.ticket_num,(int) magicCount));
        refreshCountDownTime();
    }

    /**
     * Seconds left on the ad countdown. refreshCountDownTime sets it before the countdown starts,
     * and the dismiss wrapper and handlerStop set it to 0.
     */
    private long leftTime = 4200L;
    Handler handler = new Handler();

    /**
     * Lowers leftTime by one and reposts itself every second, showing the rest as hh:mm:ss on the
     * ad button. When leftTime reaches 0 it stops reposting and sends message 1 to handlerStop.
     */
    Runnable update_thread = new Runnable() {
        public void run() {
            leftTime--;
            LogUtils.e("daojishi", "leftTime=" + leftTime);
            if (leftTime > 0) {
                String leftTimeStr = formatLongToTimeStr(leftTime);
                mTvAd.setText(leftTimeStr + " 后继续免费");
                handler.postDelayed(this, 1000); // 1秒后继续执行当前线程

            } else {
                Message msg = new Message();
                msg.what = 1;
                handlerStop.sendMessage(msg);
            }
        }
    };

    /**
     * Handles the end of the countdown. It removes any pending update_thread post and runs
     * refreshCountDownTime again, so the ad button follows the stored counters once more.
     */
    final Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                leftTime = 0;
                handler.removeCallbacks(update_thread);
                refreshCountDownTime();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sets the ad button and pay button look from SpApi's ad counter and its last-note time in
     * seconds. The counter at 5 or 10 within two hours disables the ad and starts the countdown.
     * The counter at 15 disables it for the day. Every other case enables it.
     */
    private void refreshCountDownTime() {
        // Once a day has passed for this user, both stored values go back to 0. Then l becomes the
        // whole epoch-second time, so the first branch below cannot match.
        boolean isPassDay = TimeUtils.isPassNDay(PASS_DAY_KEY + AccountManager.newInstance().getLoginUid(), 1);
        if (isPassDay) {
            LogUtils.e("multi_mai", "相距上次时间=过了一天");
            SpApi.setAdTimes(0);
            SpApi.setAdNoteTime(0);
        }
        // l is the seconds since the ad time last noted in SpApi.
        long l = System.currentTimeMillis() / 1000 - SpApi.getAdNoteTime();
        LogUtils.i("menkan", "相距上次时间=" + l + ",当前点击次数=" + SpApi.getAdTimes());
        /**
         *  可以广告的次数，第5次、第10次。不能用大于之类的判断
         */
        if ((SpApi.getAdTimes() == 5 || SpApi.getAdTimes() == 10) && l < 7200) { //5、10次且不足2个小时
            mRlAdContainer.setClickable(false);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);
            // Seconds until two hours have passed, plus 2. For example, with l = 1000, leftTime =
            // 7200 - 1000 + 2 = 6202. The first run shows 6201 as "01:43:21". When it reaches 0, l
            // has passed 7200, so the re-check in handlerStop lands in the enabled branch.
            leftTime = 3600 * 2 - l + 2;
            handler.post(update_thread);
        }else if(SpApi.getAdTimes() == 15){
            mRlAdContainer.setClickable(false);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            mTvAd.setText("今日免费次数已达上限");
        }else {
            mRlAdContainer.setClickable(true);
            mIvVidio.setBackgroundResource(R.drawable.voice_ticket_ad_bg);
            mRlAdContainer.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            mTvPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_pay_bg);
            mTvPay.setTextColor(activity.getResources().getColor(R.color.color_F84033));
            mTvAd.setText("免费上麦");
        }
    }
    /**
     * The pay button and the ticket button both save the "remember" checkbox through
     * SpApi.setTikectTipsAgain before reporting. The ad button reports without saving it. All
     * three close the window even when no listener is set.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ad_container:
                if(listener!=null){
                    listener.setOnCliceSure(TICKET_TYPE_AD);
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_pay_to_play:
                SpApi.setTikectTipsAgain(cbSelect.isChecked());
                if(listener!=null){
                    listener.setOnCliceSure(TICKET_TYPE_PAY);
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_date:
                SpApi.setTikectTipsAgain(cbSelect.isChecked());
                if(listener!=null){
                    listener.setOnCliceSure(TICKET_TYPE_PLAY);
                }
                popupWindow.dismiss();
                break;
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_shoot:
            case R.id.layout_aixin:
                // The love-gift dialog opens only for another user's profile, and only once
                // mUserInfo is set.
                if (!isMyself) {
                    if (null != mUserInfo) {
                        new SendLoveDialog(activity, SafeParseUtils.parseInt(mUserInfo.getUid()), mUserInfo.getAvatarLarge()).show();
                    }
                }
                break;
            case R.id.avatar:
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userInfo.getUid());
                bundle.putString("USER_JUMP_TYPE", "0");
                activity.gotoActivity(UserProfileActivity.class, bundle);
                break;
            // The whole remember row toggles the checkbox, so tapping its label works the same as
            // tapping the box.
            case R.id.ll_remember:
                cbSelect.setChecked(!cbSelect.isChecked());
                break;
        }
    }

    /**
     * Delivered on the main thread because refreshCountDownTime changes views. It re-checks the ad
     * state after an ad has played, since the counters in SpApi may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAdFinish(TicketAdFinishEvent ticketAdFinishEvent) {
        LogUtils.i("multi_mai", "Bottom 收到刷新事件---广告播放完");
        refreshCountDownTime();
    }

    /**
     * Reads the coin balance from the protobuf bag-change payload. Only while magicCount is still
     * 0 does it store the balance and request one ticket through updateTicket; on success it shows
     * a toast and closes the window. Later events and payloads without a coin field change
     * nothing. A payload that fails to parse ends the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin magicCoin) {
        Platform.MsgUserBagChange msgUserBagChange = null;
        try {
            msgUserBagChange = Platform.MsgUserBagChange.parseFrom(magicCoin.getChatData());
            if(msgUserBagChange.hasMagicCoin()){
                if(magicCount == 0){ //首次
                    magicCount = msgUserBagChange.getMagicCoin();
                    try {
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
            }

        } catch (InvalidProtocolBufferException e) {
            e.getMessage();
        }
    }

    /**
     * 向服务端更新畅玩券
     */
    public static void updateTicket(Activity ac, int dataType, int num, final IListener listener) {
        VoiceRoomManager.newInstance().updateTicket(dataType, num, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                LogUtils.i("multi_mai", "bottomPop，买券-" + data);
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void onRequestError(int status, String message) {
                LogUtils.i("multi_mai", "语音房，updateTicket,onRequestError-" + message);
                ToastUtils.showToast("" + message);
            }
        });
    }
}
