/*
 * Bottom popup that shows the user's play-ticket count and two ways to get tickets: paying, or
 * watching ads. The ad button is locked by a daily counter and a countdown read from SpApi. The
 * constructor registers on EventBus, and the popup's dismiss runs onDestroy, which stops the
 * countdown and unregisters, so events only arrive between those two points. showPopouWindow
 * inflates the layout, CommonPopupWindow calls getChildView to bind the views, and
 * refreshCountDownTime then picks the ad-button state; it runs again when the countdown ends or an
 * ad-finished event arrives. A magic-coin bag-change event triggers a one-ticket purchase through
 * the static updateTicket.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.TimeUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ITicketListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketBottomPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    /**
     * Prefix of the per-user key passed to TimeUtils.isPassNDay; the login uid is appended so each
     * account has its own daily reset.
     */
    private static final String PASS_DAY_KEY = "pass_day_key";
    CommonPopupWindow popupWindow;
    BaseAppActivity activity;

    private ImageView mIvCar;
    private ImageView mIvVideo;
    private TextView tvCarNum;

    private TextView tvCarPay;
    private RelativeLayout rlCarAds;
    private TextView tvCarAds;
    private TextView tvMsg;//根据车票数量显示

    private int mRoomId;
    PopupWindow.OnDismissListener dismissListener;
    /**
     * Ticket count that chooses the icon and message; set by the five-argument constructor and
     * refreshTicketNum, otherwise 0.
     */
    private long ticketNum;
    /**
     * Works as a one-shot gate in onMagicCoinEvent: a purchase is only attempted while this is 0,
     * and the event's coin value replaces it before the request is sent.
     */
    private long mMagicCoinCount;

    /**
     * Receives pay and ad button clicks; only the five-argument constructor sets it.
     */
    private ITicketListener listener;

    /**
     * Created without a Looper argument, so the countdown runs on the thread that constructed this
     * object.
     */
    Handler handler = new Handler();
    /**
     * Seconds left on the ad countdown; refreshCountDownTime overwrites it before each countdown
     * starts.
     */
    private long leftTime = 70 * 60;

    public TicketBottomPopouWindow(BaseAppActivity mContext, String activityFrom) {
        this.activity = mContext;
        initRoomId();
    }

    public TicketBottomPopouWindow(BaseAppActivity mContext, String activityFrom, long ticketNum, long magicCoinCount,ITicketListener listener) {
        this.listener=listener;
        this.activity = mContext;
        this.ticketNum = ticketNum;
        mMagicCoinCount=magicCoinCount;
        initRoomId();
    }

    /**
     * Registers for EventBus and reads the room id from the host activity when it is one of the
     * two voice-room types; any other activity leaves mRoomId at 0 until setRoomId is called.
     */
    private void initRoomId() {
        EventBus.getDefault().register(this);
        if (activity instanceof VoiceDoubleRoomActivity) {
            mRoomId = Integer.valueOf(((VoiceDoubleRoomActivity) activity).getmRoomId());
        } else if (activity instanceof VoiceRoomActivity) {
            mRoomId = Integer.valueOf(((VoiceRoomActivity) activity).getmRoomId());
        }
    }

    /**
     * Runs from the popup's dismiss callback; removing queued update_thread posts stops the
     * countdown from touching views after the popup is gone.
     */
    public void onDestroy() {
        LogUtils.i("multi_mai", "bottomPopWindow,onDestroy=");
        handler.removeCallbacks(update_thread);
        EventBus.getDefault().unregister(this);
    }

    public void setRoomId(int mRoomId) {
        this.mRoomId = mRoomId;

    }

    public void showPopouWindow(View parentView) {
        // Returns early while a popup is already showing, so a second call cannot stack popups.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popou_ticket_bottom_view, null, false);
        //处理popWindow 显示内容
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(contentView)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Teardown runs from this dismiss callback, after the listener from setDismissListener if
        // one was set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                onDestroy();
            }
        });
        //设置显示位置
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // Hands the popup to the host activity so it holds a reference to the one currently shown.
        activity.setmPopupWindow(popupWindow);
        UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.room_double_user_car);
    }

    public void setDismissListener(PopupWindow.OnDismissListener dis) {
        dismissListener = dis;
    }

    /**
     * Layout callback from CommonPopupWindow once the content view exists: binds the views, shows
     * the count and message, then applies the ad-button state. refreshCountDownTime needs these
     * views, so it must not run before this.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        mIvCar = (ImageView) view.findViewById(R.id.iv_car);
        tvCarNum = (TextView) view.findViewById(R.id.tv_car_num);
        tvCarPay = (TextView) view.findViewById(R.id.tv_car_pay);
        rlCarAds = (RelativeLayout) view.findViewById(R.id.rl_car_ads);
        tvCarAds = (TextView) view.findViewById(R.id.tv_car_ads);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        mIvVideo = (ImageView) view.findViewById(R.id.iv_ad_video);

        tvCarPay.setOnClickListener(this);
        rlCarAds.setOnClickListener(this);

        if (ticketNum > 0) {
            mIvCar.setBackgroundResource(R.drawable.car_icon);
            tvMsg.setText("使用畅玩券即可在双人游戏厅 约ta玩游戏 或 上麦等约 噢！");
        } else {
            mIvCar.setBackgroundResource(R.drawable.car_icon_false);
            tvMsg.setText("还没有畅玩券，暂时不可以在双人游戏厅 约ta玩游戏 或 上麦等约 噢！");
        }

        tvCarNum.setText(ticketNum + "");
        //旁边可点击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        refreshCountDownTime();
    }

    /**
     * Stores the new count and redraws the count, icon and message. If called before getChildView
     * has bound the views, the null views throw and the catch swallows it, leaving only ticketNum
     * updated.
     */
    public void refreshTicketNum(int num) {
        try {
            ticketNum = num;
            tvCarNum.setText(num + "");

            if (num > 0) {
                mIvCar.setBackgroundResource(R.drawable.car_icon);
                tvMsg.setText("使用畅玩券即可在双人游戏厅 约ta玩游戏 或 上麦等约 噢！");
            } else {
                mIvCar.setBackgroundResource(R.drawable.car_icon_false);
                tvMsg.setText("还没有畅玩券，暂时不可以在双人游戏厅 约ta玩游戏 或 上麦等约 噢！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses one of three ad-button states from the stored ad count and the seconds since the
     * stored note time. Example: count 5 with the note time 600 s ago gives a locked button and a
     * countdown; count 5 with 7300 s elapsed falls through to the enabled branch.
     */
    private void refreshCountDownTime() {
        boolean passNDay = TimeUtils.isPassNDay(PASS_DAY_KEY + AccountManager.newInstance().getLoginUid(), 1);
        // When isPassNDay reports true for this user's key, both stored values go back to 0. Count
        // 0 then matches neither locked branch, so a new day starts enabled.
        if (passNDay) {
            LogUtils.e("multi_mai", "相距上次时间=过了一天");
            SpApi.setAdTimes(0);
            SpApi.setAdNoteTime(0);
        }
        // Seconds since the last note time; with a note time of 0 this is the whole epoch in
        // seconds, so the two-hour check cannot lock.
        long sec = System.currentTimeMillis() / 1000 - SpApi.getAdNoteTime();
        LogUtils.i("multi_mai", "相距上次时间=" + sec + ",当前点击次数=" + SpApi.getAdTimes());

        // Counts 5 and 10 lock the ad button for two hours (7200 s) from the note time. Only these
        // exact values match, so any other count below 15 falls to the enabled branch.
        if ((SpApi.getAdTimes() == 5 || SpApi.getAdTimes() == 10) && sec < 2 * 60 * 60) {
            rlCarAds.setClickable(false);
            rlCarAds.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
            tvCarPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            tvCarPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            mIvVideo.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);

            //开启倒计时
            leftTime = 2 * 60 * 60 - sec + 2;//2秒误差
            handler.post(update_thread);

        } else if (SpApi.getAdTimes() == 15) {
            rlCarAds.setClickable(false);
            rlCarAds.setBackgroundResource(R.drawable.shape_voice_room_ticket_ad_grey_bg);
            tvCarPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            tvCarPay.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            mIvVideo.setBackgroundResource(R.drawable.voice_ticket_ad_gray_bg);

            tvCarAds.setText("今日免费次数已达上限");

        } else {
            rlCarAds.setClickable(true);
            rlCarAds.setBackgroundResource(R.drawable.shape_voice_room_ticket_date_bg);
            tvCarPay.setBackgroundResource(R.drawable.shape_voice_room_ticket_pay_bg);
            mIvVideo.setBackgroundResource(R.drawable.voice_ticket_ad_bg);

            tvCarPay.setTextColor(activity.getResources().getColor(R.color.color_F84033));
            tvCarAds.setText("免费攒畅玩券");
        }
    }

    @Override
    public void onClick(View view) {
        // Pay and ad clicks are forwarded to listener, which decides whether to dismiss; iv_close
        // dismisses directly.
        switch (view.getId()) {
            case R.id.tv_car_pay:
                listener.payCallback();
                break;
            case R.id.rl_car_ads:
                listener.adsCallback();
                break;
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * One-second tick: it decrements first, then either shows the remaining time and reposts
     * itself, or at 0 hands off to handlerStop.
     */
    Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            leftTime--;
            LogUtils.e("daojishi", "leftTime=" + leftTime);
            if (leftTime > 0) {
                String timeStr = formatLongToTimeStr(leftTime);
                tvCarAds.setText(timeStr + " 后继续免费");
                handler.postDelayed(update_thread,
                        1000);
            } else {
                // The end of the countdown is posted as a message, so refreshCountDownTime reruns
                // from a fresh message rather than inside the tick.
                Message msg = new Message();
                msg.what = 1;
                handlerStop.sendMessage(msg);// 发送消息
            }
        }
    };

    //倒计时结束
    final Handler handlerStop = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Clears leftTime and any queued tick, then re-evaluates the ad state. By the time
            // leftTime reaches 0, more than 7200 s have passed since the note time, so the
            // two-hour lock no longer matches.
            switch (msg.what) {
                case 1:
                    leftTime = 0;
                    handler.removeCallbacks(update_thread);
                    refreshCountDownTime();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Splits seconds into hours, minutes and seconds, each zero-padded to two digits. For example,
     * 3725 becomes 62 min 5 s, then 1 h 2 min, giving "01:02:05".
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

        String strtime = String.format("%02d", hour) + ":" + String.format(
                "%02d", minute) + ":" + String.format("%02d", second);

        return strtime;
    }


    /**
     * Delivered on the main thread after an ad finishes; the stored counters may have changed, so
     * the button state is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAdFinish(TicketAdFinishEvent adFinishEvent) {
        LogUtils.i("multi_mai", "Bottom 收到刷新事件---广告播放完");
        refreshCountDownTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicCoinEvent(MagicCoin magicCoin) {
        try {
            // Parses the event's chat bytes as a bag-change protobuf; a parse failure is caught
            // and ignored.
            Platform.MsgUserBagChange change = Platform.MsgUserBagChange.parseFrom(magicCoin.getChatData());
            // Buys only when the change carries a coin value and none was known yet. Storing a
            // nonzero value first keeps later events from buying again.
            if (change.hasMagicCoin() && mMagicCoinCount==0) {
                mMagicCoinCount=change.getMagicCoin();
                LogUtils.i("multi_mai","充币买券-before");

                try {
                    // Requests one ticket with type 1; on success it shows a toast and closes the
                    // popup.
                    updateTicket(activity,1, 1, new IListener() {
                        @Override
                        public void success() {
                            ToastUtils.showToast(activity.getResources().getString(R.string.ticket_bug_success_get));
                            LogUtils.i("multi_mai","充币买券-");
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
     * Static, so callers outside the popup can buy tickets. It forwards to VoiceRoomManager and
     * calls listener only on success; an error just shows the server message as a toast.
     */
    public static void updateTicket(Activity activity,int type, int count, IListener listener) {
        VoiceRoomManager.newInstance().updateTicket(type, count, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String tag) {
                LogUtils.i("multi_mai", "bottomPop，买券-" + tag);
                if (listener!=null){
                    listener.success();
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.i("multi_mai", "语音房，updateTicket,onRequestError-" + message);
                ToastUtils.showToast("" + message);
            }
        });
    }
}
