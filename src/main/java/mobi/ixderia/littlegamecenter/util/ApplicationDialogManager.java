/*
 * Shows slide-down banner popups at the top of the current activity: a game invitation built from
 * a protobuf chat notification, and a "just followed you" notice built from a user-detail lookup.
 * parseMessage stores the sender and game fields and posts an ApplicationDialogEvent.
 * showApplicationDialog then renders those stored fields, so it must run after parseMessage. Both
 * banners share one layout, the swipe-up gesture, the downY field and the countDownTimer field.
 * Each banner closes on a button, on a swipe up, or when its timer runs out.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.ApplicationDialogEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;

public class ApplicationDialogManager {
    private static ApplicationDialogManager defaultInstance;
    private PopupWindow mGamePopupWindow;
    private View ivIgnore;
    private View ivFollow;

    public static ApplicationDialogManager getDefault() {
        if (defaultInstance == null) {
            synchronized (ApplicationDialogManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ApplicationDialogManager();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Sender and game of the most recent parsed invitation, read later when the invite banner is
     * built.
     */
    private String userId;
    private String userName;
    private String userHead;
    private String gameName;

    /**
     * If parsing fails, the fields keep their previous values and the event is still posted. A
     * later banner may then show an older invitation.
     */
    public void parseMessage(byte[] data) {
        try {
            Platform.MsgPlfChatNtf msgPlfChatNtf = Platform.MsgPlfChatNtf.parseFrom(data);
            userHead = msgPlfChatNtf.getInfo().getSend().getAvatar();
            userName = msgPlfChatNtf.getInfo().getSend().getName();
            userId = String.valueOf(msgPlfChatNtf.getInfo().getSend().getUid());
            gameName = msgPlfChatNtf.getInfo().getGame().getGameName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new ApplicationDialogEvent());
    }

    public void showApplicationDialog(Activity activity) {
        showGameInviteDialog(activity);
    }

    /**
     * Shared by both banners. It holds only the timer started most recently, so starting one
     * banner replaces the reference to the other's timer.
     */
    CountDownTimer countDownTimer;

    /**
     * Stops quietly if the activity is closing, or if the user is in a game, chat, voice or
     * mode-selection screen. Otherwise it replaces any invite banner already showing with a new
     * one.
     */
    private void showGameInviteDialog(final Activity context) {
        if (context.isDestroyed() || context.isFinishing()) return;
        // 判断当前是否在语音或者聊天界面
        boolean inGameRoom = SpApi.getBooleanByKey(context, "isGame", false);
        boolean inChatRoom = SpApi.getBooleanByKey(context, "isChatActivity", false);
        boolean inSingleRoom = SpApi.getBooleanByKey(context, "isVoiceActivity", false);
        boolean inActitvRoom = SpApi.getBooleanByKey(context, "isDoubleActivity", false);
        boolean inRandomRoom = SpApi.getBooleanByKey(context, "isMoreActivity", false);
        boolean inModelSelectRoom = SpApi.getBooleanByKey(context, "isModelActivity", false);
        // The two game screens are also checked by top-activity class name, because they are not
        // covered by a stored flag.
        final String activityName = CommonUtils.getTopActivity(GameApplication.getsInstance());
        if (inGameRoom || inChatRoom || inSingleRoom || inActitvRoom || inRandomRoom || inModelSelectRoom ||
                "mobi.ixderia.littlegamecenter.game.GameModelSelectActivity".equals(activityName)
                || "mobi.ixderia.littlegamecenter.game.ScrollGameActivity".equals(activityName)
                )
            return;
        if (mGamePopupWindow != null && mGamePopupWindow.isShowing()) {
            mGamePopupWindow.dismiss();
        }
        View inflateContent = View.inflate(context, R.layout.popup_top_invite_game, null);
        NetworkImageView userHeadIcon = inflateContent.findViewById(R.id.ivUserHeadIcon);
        TextView tv_mine_name = inflateContent.findViewById(R.id.tv_mine_name);
        TextView tv_mine_num = inflateContent.findViewById(R.id.tv_mine_num);
        ImageView ivIgnore = inflateContent.findViewById(R.id.iv_cancle);
        TextView ivAgree = inflateContent.findViewById(R.id.iv_sure);
        userHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(userHead));
        tv_mine_name.setText(userName);
        tv_mine_num.setText(String.format(Locale.getDefault(), "邀请你一起玩「%s」", gameName));
        ivAgree.setText("接受");
        ivIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGamePopupWindow != null) {
                    if (mGamePopupWindow.isShowing()) {
                        mGamePopupWindow.dismiss();
                    }
                }
            }
        });
        // Accepting closes the banner first, then opens the chat list with the stored sender.
        // KEY_TYPE "0" and an empty KEY_PK_ID are passed unchanged.
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGamePopupWindow != null && mGamePopupWindow.isShowing()) {
                    mGamePopupWindow.dismiss();
                }
                Intent intent = new Intent(GameApplication.getsInstance(), ChatListNewActivity.class);
                intent.putExtra("userId",
                        userId);
                intent.putExtra("userName",
                        userName);
                intent.putExtra("avatar",
                        userHead);
                intent.putExtra("KEY_TYPE", "0");
                intent.putExtra("KEY_PK_ID", "");
                context.startActivity(intent);
            }
        });

        // Swipe-up to dismiss. Only upward drags move the banner. On release it closes if it moved
        // more than height/2.1; otherwise it snaps back. Example: a 210 px banner has a 100 px
        // threshold, so a 120 px drag closes it and an 80 px drag does not.
        inflateContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getRawY();
                        if (moveY - downY < 0) {
                            v.setTranslationY(moveY - downY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(v.getTranslationY()) > (v.getMeasuredHeight() / 2.1)) {
                            if (mGamePopupWindow != null)
                                mGamePopupWindow.dismiss();
                        } else {
                            v.setTranslationY(0);
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes the whole gesture, so MOVE and UP events keep arriving
                // after DOWN.
                return true;
            }
        });

        // Not focusable and not outside-touchable, so the activity underneath keeps receiving
        // input while the banner shows.
        mGamePopupWindow = new PopupWindow(inflateContent,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mGamePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        mGamePopupWindow.setBackgroundDrawable(colorDrawable);
        // The anchor view only supplies a window token. The banner is placed at the top of the
        // screen at 0,0.
        mGamePopupWindow.showAtLocation(
                userHeadIcon,
                Gravity.TOP, 0, 0);
        mGamePopupWindow.setFocusable(false);
        mGamePopupWindow.update();
        mGamePopupWindow.setOutsideTouchable(false);
        // 回调接口
        mGamePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The window field is cleared before the timer's onFinish is called by hand. That
                // way onFinish finds null and does not try to dismiss a second time.
                mGamePopupWindow = null;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    countDownTimer = null;
                }
            }
        });
        // Auto-closes the invite after 4 seconds. The one-second ticks do nothing.
        countDownTimer = new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (mGamePopupWindow != null && mGamePopupWindow.isShowing())
                    mGamePopupWindow.dismiss();
            }
        }.start();
    }

    private PopupWindow mVoiceFollowWindow;

    /**
     * Fetches the user's details first and shows the banner only on success. A failed lookup shows
     * nothing.
     */
    public void showVoiceFollowDialog(final Activity context, final int uid) {
        AccountManager.newInstance().callUserInfoDetail(String.valueOf(uid), new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                showVoiceFollowDialog(
                        context,
                        userInfo.getNickname(),
                        uid,
                        userInfo.getIs_follow(),
                        userInfo.getProfileImageUrl()
                );
            }

            @Override
            public void getUserInfoFailed(String error) {

            }
        });
    }

    /**
     * Builds the follow notice from the same layout as the invite. Any earlier follow notice is
     * dismissed before the activity check, so it is removed even when no new banner can be shown.
     */
    private void showVoiceFollowDialog(final Activity context, String userName, final int uid, String isFollow, String avatar) {
        if (mVoiceFollowWindow != null && mVoiceFollowWindow.isShowing()) {
            mVoiceFollowWindow.dismiss();
        }
        if (context.isFinishing() || context.isDestroyed()) return;
        View inflateContent = View.inflate(context, R.layout.popup_top_invite_game, null);
        NetworkImageView userHeadIcon = inflateContent.findViewById(R.id.ivUserHeadIcon);
        TextView tv_mine_name = inflateContent.findViewById(R.id.tv_mine_name);
        TextView tv_mine_num = inflateContent.findViewById(R.id.tv_mine_num);
        ImageView ivIgnore = inflateContent.findViewById(R.id.iv_cancle);
        TextView ivFollow = inflateContent.findViewById(R.id.iv_sure);
        userHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(avatar));
        tv_mine_name.setText(userName);
        tv_mine_num.setText("刚刚关注了你");
        ivFollow.setText("关注");
        // When isFollow is "1", both buttons are hidden and the banner is informational only.
        if (TextUtils.equals("1", isFollow)) {
            ivIgnore.setVisibility(View.GONE);
            ivFollow.setVisibility(View.GONE);
        }
        ivIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVoiceFollowWindow != null) {
                    mVoiceFollowWindow.dismiss();
                }
            }
        });
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result callback hides both buttons after a successful request. A failed
                // request shows the server's error text instead.
                AccountManager.newInstance().removeFollows(String.valueOf(uid), "3",
                        new IAuthCodeCallback() {
                            @Override
                            public void onRequestAuthCodeSuccess(String interger) {
                                GameApplication.showToast("关注成功");
                                ivFollow.setVisibility(View.GONE);
                                ivIgnore.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRequestAuthCodeFailed(String errorMsg) {
                                GameApplication.showToast(errorMsg);
                            }
                        });

            }
        });
        // Same swipe-up-to-dismiss gesture as the invite banner, sharing the downY field.
        inflateContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getRawY();
                        if (moveY - downY < 0) {
                            v.setTranslationY(moveY - downY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(v.getTranslationY()) > (v.getMeasuredHeight() / 2.1)) {
                            if (mVoiceFollowWindow != null && mVoiceFollowWindow.isShowing())
                                mVoiceFollowWindow.dismiss();
                        } else {
                            v.setTranslationY(0);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        mVoiceFollowWindow = new PopupWindow(inflateContent,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mVoiceFollowWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        mVoiceFollowWindow.setBackgroundDrawable(colorDrawable);
        // Anchored on the name view, only for its window token; the position is the top of the
        // screen.
        mVoiceFollowWindow.showAtLocation(
                tv_mine_name,
                Gravity.TOP, 0, 0);
        mVoiceFollowWindow.setFocusable(false);
        mVoiceFollowWindow.update();
        mVoiceFollowWindow.setOutsideTouchable(false);
        // 回调接口
        mVoiceFollowWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cleared before onFinish runs, so the manual onFinish call does not dismiss a
                // second time. Because the timer field is shared, this may end the invite banner's
                // timer instead.
                mVoiceFollowWindow = null;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    countDownTimer = null;
                }
            }
        });
        // The follow notice stays up one second longer than the invite, 5 seconds in all.
        countDownTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (mVoiceFollowWindow != null && mVoiceFollowWindow.isShowing())
                    mVoiceFollowWindow.dismiss();
            }
        }.start();
    }

    /**
     * Raw Y of the last touch-down, shared by both swipe handlers.
     */
    int downY;

    /**
     * Closes only the invite banner; the follow notice is left alone.
     */
    public void closeWindow() {
        if (mGamePopupWindow != null) {
            if (mGamePopupWindow.isShowing()) {
                mGamePopupWindow.dismiss();
            }
        }
    }
}
