/*
 * Static helpers for the voice-room screens that build popup menus and confirmation dialogs,
 * translate the user's choice into an integer code or a success callback, and send room changes
 * through VoiceRoomSockectMgr. Host and membership checks read the room activity held in the
 * static voiceRoomActivity field, so they give false answers until that field is set. Going on mic
 * follows a fixed chain: showChooseGameDialog picks a game, may offer the ad, pay or play popup,
 * then calls updateTicket and finally sends the mic request over the socket. Click throttles and
 * the open choose-game and accept-invite dialogs are kept in static fields and shared by every
 * caller.
 */
package mobi.ixderia.littlegamecenter.voiceroom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixderia.sgadsproxy.SGAdsProxy;

import io.realm.Realm;

import java.util.List;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.BuyCoinPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.ChooseGameDialog;
import mobi.ixderia.littlegamecenter.dialog.CloseEditDialog;
import mobi.ixderia.littlegamecenter.dialog.HowtoPlayDialog;
import mobi.ixderia.littlegamecenter.dialog.PopularityPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.RoomProfieDialog;
import mobi.ixderia.littlegamecenter.dialog.TicketDialog;
import mobi.ixderia.littlegamecenter.dialog.TicketUpMaiPopouWindow;
import mobi.ixderia.littlegamecenter.eventbus.FloatWindowPermissionEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.me.ReportPersonActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.DialogVoiceCommon;
import mobi.ixderia.littlegamecenter.voiceroom.TransActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.SelectGameDialog;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ITicketDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.UpMaiForWatchAdMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

import org.greenrobot.eventbus.EventBus;

public class VoiceRoomUtils {
    /**
     * State codes passed to showSetStateRoomDialog; they name the room's current state, not the
     * state being requested.
     */
    private static final int STATE_PRIVATE = 1;
    private static final int STATE_PUBLIC = 2;
    /**
     * Checked with Math.abs, so a clock that moves backwards still counts as a fast click while
     * the gap stays under one second.
     */
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击按钮之间的点击最小间隔时间
    private static final int MIN_MAI_REQ_DELAY_TIME = 3000;  // 两次上麦请求的间隔时间
    private static long lastClickTime;
    private static long lastMaiReqClickTime;
    private static final int MIN_DELAY_UPDATE_TIME = 3000;
    private static long lastUpdateTime;
    /**
     * Read by isHost, isSelf, checkeOnMic, checkOnRoom and showInviteOnMic; when it is null they
     * return false or do nothing, except isHost(int), which reads it directly.
     */
    public static BaseRoomActivity voiceRoomActivity;
    public static HomeActivity homeActivity;

    /**
     * Held statically so a second invite can dismiss the first while it is still visible, which
     * keeps at most one invite dialog on screen.
     */
    private static CloseEditDialog mAcceptMaiDialog;

    public static void showVoiceRoomSettingsPop(BaseRoomActivity activity, View mButtonDucation,
                                                VoiceBean voiceBean, final IDialogListener listener) {


        // Inflated with a null parent, so layout params come from the PopupWindow's WRAP_CONTENT
        // sizes rather than from the layout root.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_voice_room_popup_settings, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Giving the popup a background drawable lets a touch outside it or the back key close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown before the rows are set up; setFocusable and update at the end apply the remaining
        // settings to the popup that is already on screen.
        mPopupWindow.showAsDropDown(mButtonDucation, 30, 30);
        // The report row and the host-only block are mutually exclusive: the owner sees the host
        // controls, and any other user sees only the report row.
        popupView.findViewById(R.id.tv_report).setVisibility(
                VoiceRoomUtils.isHost() ? View.GONE : View.VISIBLE);
        popupView.findViewById(R.id.ll_host).setVisibility(
                VoiceRoomUtils.isHost() ? View.VISIBLE : View.GONE);
        // The change-background row appears only while mRoomType is the string "270".
        popupView.findViewById(R.id.change_bg).setVisibility(TextUtils.equals("270", activity.mRoomType) ? View.VISIBLE : View.GONE);

        // Without room data the state row keeps its layout text and icon, and its click handler
        // does nothing.
        if (voiceBean != null) {
            ((TextView) popupView.findViewById(R.id.tv_change_state))
                    .setText(voiceBean.getPrivateX().equals("0") ? "设为私密" : "设为公开");
            Drawable drawable = null;
            if (TextUtils.equals("0", voiceBean.getPrivateX())) {
                drawable = activity.getResources().getDrawable(R.drawable.private_room);
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.public_room);
            }
            // Compound drawables are not drawn until they have bounds, so the icon is sized to its
            // own minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) popupView.findViewById(R.id.tv_change_state))
                    .setCompoundDrawables(drawable, null, null, null);
        }
        ((TextView) popupView.findViewById(R.id.tv_change_room_type)).setText(
                TextUtils.equals("270", activity.mRoomType) ? "切换为开黑房" : "切换为聊天房");
        ((TextView) popupView.findViewById(R.id.tv_change_room_type)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // In a "270" room the game picker opens; in any other room the socket asks to
                // switch the room to type 270.
                if (TextUtils.equals("270", activity.mRoomType)) {
                    SelectGameDialog dialog = SelectGameDialog.newInstance("270".equals(activity.mRoomType) ? "270" : activity.mRoomType);
                    dialog.show(activity.getFragmentManager());
                } else {
                    VoiceRoomSockectMgr.getInstance().sendSokectChangeVoiceGameData(270, activity.mRoomId);

                }

            }
        });
        popupView.findViewById(R.id.tv_change_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                if (voiceBean != null) {
                    // Passes the current state, not the target. With privateX "0" it passes
                    // STATE_PUBLIC (2), and the dialog then asks whether to make the room private.
                    VoiceRoomUtils.showSetStateRoomDialog(activity, voiceBean.getPrivateX().equals("0") ?
                            STATE_PUBLIC : STATE_PRIVATE, listener);
                }


            }
        });

        popupView.findViewById(R.id.change_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // On API level 19 and below the image is picked through TransActivity, which gets
                // the room id under the "voice_bean" key and CLEAR_TOP. Newer versions open the
                // album picker directly.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(activity, TransActivity.class);
                    intent.putExtra("voice_bean", activity.mRoomId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    CommonUtils.getAlbumIsCropPhone(activity, false, 1);
                }
            }
        });
        popupView.findViewById(R.id.exit_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // Posted before the host check, so the event goes out on both branches and even if
                // the host later cancels the confirm dialog.
                EventBus.getDefault().post(new FloatWindowPermissionEvent(true));
                // The owner must confirm first, while a member leaves at once. Both paths reach
                // the listener with code 10, because the confirm dialog also forwards 10.
                if (VoiceRoomUtils.isHost()) {
                    VoiceRoomUtils.showSureCloseRoomDialog(activity, listener);
                } else {
                    listener.setOnCliceSure(10, "");
                }
            }
        });

        popupView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without room data there is no owner or room id to report, so the popup just
                // closes.
                if (voiceBean == null) {
                    mPopupWindow.dismiss();
                    return;
                }
                Bundle bundle = new Bundle();
                // Report extras: BLACK_ID "0", the reported user is the room owner,
                // REPORT_PERSON_ROOM "2", and ROOM_ID is the room's id.
                bundle.putString("BLACK_ID", "0");
                bundle.putString("user_id",
                        voiceBean.getOwner());
                bundle.putString("REPORT_PERSON_ROOM",
                        "2");
                bundle.putString("ROOM_ID",
                        voiceBean.getRoom_id());
                ReportPersonActivity.launch(activity, bundle);
                mPopupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.tv_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (activity instanceof BaseRoomActivity) {
                    activity.showBgMusic();
                }
            }
        });

        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
    }

    /**
     * Settings popup for the two-person room. Unlike the room menu above, it sets no focus but
     * makes outside touches close it.
     */
    public static void showVoiceDoubleRoomSetting(final Activity activity, View anchor, final IDialogListener listener) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_double_voice_room_popup_settings, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(anchor, 30, 30);
        TextView textVoice = (TextView) popupView.findViewById(R.id.tv_volume);
        // The label reads "turn sound off" when the voice record's speaker_state is 1 or when
        // there is no record, and "turn sound on" otherwise.
        if (VoiceMgr.getInstance().quary() != null) {
            textVoice.setText(VoiceMgr.getInstance().quary().isSpeaker_state() == 1 ? "关闭声音" : "打开声音");
        } else {
            textVoice.setText("关闭声音");
        }

        popupView.findViewById(R.id.tv_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();

            }
        });
        // Opens the how-to-play dialog while leaving this popup open. The activity must be a
        // FragmentActivity, because the cast gives access to the support fragment manager.
        popupView.findViewById(R.id.tv_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HowtoPlayDialog mHowtoPlayDialog = new HowtoPlayDialog();
                mHowtoPlayDialog.show(((FragmentActivity) activity)
                        .getSupportFragmentManager(), "");
            }
        });
        popupView.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // Same exit flow as the room menu: post the float-window event, then owners
                // confirm and members report code 10 right away.
                EventBus.getDefault().post(new FloatWindowPermissionEvent(true));
                if (VoiceRoomUtils.isHost()) {
                    VoiceRoomUtils.showSureCloseRoomDialog(activity, listener);
                } else {
                    listener.setOnCliceSure(10, "");
                }
            }
        });
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    /**
     * Inflates the floating bubble layout and starts its frame animation; the room data passed in
     * is not read.
     */
    public static void showFloatWindow(Activity context, VoiceBean voiceBean) {
        View floatView = LayoutInflater.from(context).inflate(
                R.layout.float_circle_view, null, false);
        NetworkImageView iv_head = (NetworkImageView) floatView.findViewById(R.id.iv_head);
        ImageView animationDraw = (ImageView) floatView.findViewById(R.id.iv_animation);
        animationDraw.setImageResource(R.drawable.animation_voice_float_window);
        // The ImageView returns the drawable loaded from the animation resource, so the cast holds
        // only while that resource stays an animation list.
        AnimationDrawable mAnimation = (AnimationDrawable) animationDraw.getDrawable();
        mAnimation.start();
    }

    public static void showDoubleFloatWindow(Activity context, String masicId, String masicName, String masicImage) {
        View floatView = LayoutInflater.from(context).inflate(
                R.layout.float_circle_view, null, false);
        NetworkImageView iv_head = (NetworkImageView) floatView.findViewById(R.id.iv_head);
        ImageView animationDraw = (ImageView) floatView.findViewById(R.id.iv_animation);
        animationDraw.setImageResource(R.drawable.animation_voice_float_window);
        AnimationDrawable mAnimation = (AnimationDrawable) animationDraw.getDrawable();
        mAnimation.start();

        // The head image loads from the given URL, with mine_head_bg as its fallback drawable.
        iv_head.setImageWithUrl(masicImage, R.drawable.mine_head_bg);

    }

    /**
     * Resend prompt; both buttons only dismiss, so the caller gets no result back.
     */
    public static void showDialog(Context context) {
        DialogVoiceCommon.Builder builder = new DialogVoiceCommon.Builder(context);
        builder.setMessage(context.getString(R.string.msg_again_send));
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(context.getString(R.string.again), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static void showSureCloseRoomDialog(Activity activity,
                                               final IDialogListener listener) {
        CloseEditDialog mCloseEditDiaog = new CloseEditDialog();
        mCloseEditDiaog.setTitle("确认退出房间？");
        mCloseEditDiaog.setSubTitle("退出房间后，您将不再是这个房间的房主，\n"
                + "是否退出？");
        // An exception from show is printed and swallowed, and the callback is still attached
        // afterwards.
        try {
            mCloseEditDiaog.show(activity.getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCloseEditDiaog.setCallBack(new IDialogListener() {

            @Override
            public void setOnCliceSure(int inputQuotes, String stringInput) {

                // The dialog reports 0 for confirm; that is turned into the room-level exit code
                // 10, and any other value is dropped.
                if (inputQuotes == 0)
                    listener.setOnCliceSure(10, stringInput);
            }
        });

    }

    public static void showStartGameDialog(Activity activity,
                                           final IListener listener) {
        CloseEditDialog mCloseEditDiaog = new CloseEditDialog();
        mCloseEditDiaog.setTitle(activity.getString(R.string.voice_room_start_game_make_sure));
        mCloseEditDiaog.setSubTitle(activity.getString(R.string.voice_room_start_game_title));
        mCloseEditDiaog.setRightText(activity.getString(R.string.voice_room_start_game_make_sure));
        mCloseEditDiaog.setLeftText(activity.getString(R.string.voice_room_start_game_cancle));
        try {
            mCloseEditDiaog.show(activity.getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCloseEditDiaog.setCallBack(new IDialogListener() {

            @Override
            public void setOnCliceSure(int inputQuotes, String stringInput) {

                // Only the confirm result (0) reaches listener.success(); cancelling does not call
                // the listener.
                if (inputQuotes == 0) {
                    listener.success();
                }
            }
        });

    }

    public static void showSetStateRoomDialog(Activity activity, final int state,
                                              final IDialogListener listener) {
        CloseEditDialog mCloseEditDiaog = new CloseEditDialog();
        // STATE_PUBLIC means the room is public now, so the dialog offers to make it private; any
        // other state offers to make it public.
        mCloseEditDiaog.setTitle(state == STATE_PUBLIC ? "房间设为私密？" : "房间设为公开？");
        mCloseEditDiaog.setSubTitle(state == STATE_PUBLIC ? "房间设为私密后，他人只能通过房内成员的邀请才能加入" : "房间设为公开后，将出现在派对列表，\n所有人都可以加入。");
        mCloseEditDiaog.show(activity.getFragmentManager());
        mCloseEditDiaog.setCallBack(new IDialogListener() {

            @Override
            public void setOnCliceSure(int inputQuotes, String stringInput) {

                // Confirm is forwarded as code 20 with the dialog's text, which tells the caller
                // to toggle privacy; cancel is not forwarded.
                if (inputQuotes == 0)
                    listener.setOnCliceSure(20, stringInput);

            }
        });
    }

    public static void showSetNameRoomDialog(Activity activity,
                                             final IDialogListener listener) {
        CloseEditDialog mCloseEditDiaog = new CloseEditDialog();
        mCloseEditDiaog.setTitle("修改房间名称");
        // The edit field is shown, and the caller's listener gets the dialog's own result code
        // together with the entered name.
        mCloseEditDiaog.setEditTextVisible();
        mCloseEditDiaog.show(activity.getFragmentManager());
        mCloseEditDiaog.setCallBack(listener);
    }

    // 接受邀请
    public static void showAcceptInviteRoomDialog(Activity activity,
                                                  final IDialogListener listener) {
        // The old invite dialog is closed only while it is visible, and the field is then
        // replaced, so the previous instance is no longer reachable from here.
        if (mAcceptMaiDialog != null && mAcceptMaiDialog.isVisible()) {
            mAcceptMaiDialog.dismiss();
        }
        mAcceptMaiDialog = new CloseEditDialog();
        mAcceptMaiDialog.setTitle("接受上麦邀请？");
        mAcceptMaiDialog.setSubTitle("房主邀请你上麦一起聊天");
        mAcceptMaiDialog.setLeftText("暂不上麦");
        mAcceptMaiDialog.setRightText("接受");
        mAcceptMaiDialog.show(activity.getFragmentManager());
        // The listener is attached after show, and the dialog's raw result code goes straight to
        // the caller.
        mAcceptMaiDialog.setCallBack(listener);
    }

    // 是否确认加入新的语音房
    public static void showForceEnterRoomDialog(Activity activity,
                                                final IDialogListener listener) {
        // Asks the user to leave their own room before entering another; the raw result goes to
        // the listener.
        CloseEditDialog mCloseEditDiaog = new CloseEditDialog();
        mCloseEditDiaog.setTitle("加入新的语音房？");
        mCloseEditDiaog.setSubTitle("退出自己的房间，才能加入新的语音房");
        mCloseEditDiaog.setLeftText("取消");
        mCloseEditDiaog.setRightText("关闭并加入");
        mCloseEditDiaog.show(activity.getFragmentManager());
        mCloseEditDiaog.setCallBack(listener);
    }

    public static void showLogoutExitRoomDialog(Activity activity,
                                                final IDialogListener listener) {
        // Logging out requires closing the voice room, and the listener decides what to do with
        // the result.
        CloseEditDialog mCloseEditDiaog = new CloseEditDialog();
        mCloseEditDiaog.setTitle("关闭语音房？");
        mCloseEditDiaog.setSubTitle("登出需要关闭语音房");
        mCloseEditDiaog.setLeftText("取消");
        mCloseEditDiaog.setRightText("关闭并退出");
        mCloseEditDiaog.show(activity.getFragmentManager());
        mCloseEditDiaog.setCallBack(listener);
    }

    /**
     * POPULAR
     **/
    public static void showPopularDialog(Activity activity,
                                         final IDialogListener listener, String content) {
        CloseEditDialog mCloseEditDiaog = new CloseEditDialog();
        // changeLeftRightBg(true) changes the button backgrounds; the right button is labelled
        // "what is popularity".
        mCloseEditDiaog.changeLeftRightBg(true);
        mCloseEditDiaog.setTitle("未达女神资格");
        mCloseEditDiaog.setSubTitle(content);
        mCloseEditDiaog.setLeftText("知道了");
        mCloseEditDiaog.setRightText("什么是人气值");
        mCloseEditDiaog.show(activity.getFragmentManager());
        mCloseEditDiaog.setCallBack(listener);
    }

    /**
     * POPULAR
     **/
    public static void showSetNameRoomDialog(Activity activity, boolean isWatchingUser,
                                             boolean isHost, Common.PkPlayerInfo playerInfo, String romeId, String roomType, int watchAdScene) {
        RoomProfieDialog mProfieDialog = new RoomProfieDialog();
        // Despite its name, this overload opens the popularity popup for the player's uid. The
        // activity must be a BaseAppActivity, and romeId must be numeric or Integer.parseInt
        // throws NumberFormatException.
        PopularityPopouWindow popularityPopouWindow = new PopularityPopouWindow((BaseAppActivity) activity, playerInfo.getUid() + "");
        popularityPopouWindow.setGiftScene(watchAdScene);
        popularityPopouWindow.setRoomId(Integer.parseInt(romeId));
        popularityPopouWindow.showPopouWindow(activity.getWindow().getDecorView());
    }

    public static void showCloseRoomDialog(Activity activity, Common.PkPlayerInfo userInfo, long host) {
        // Shows the profile dialog for the given user, with the host id passed along.
        RoomProfieDialog mProfieDialog = new RoomProfieDialog();
        mProfieDialog.show(activity, userInfo, host);
    }


    /**
     * Only one choose-game dialog is tracked; each call overwrites it, and closeDialog dismisses
     * the latest one.
     */
    private static ChooseGameDialog chooseGameDialog;

    /**
     * type 0 changes the game for the given mic seat, and type 1 takes that seat with the chosen
     * game. For type 1 the activity must be a BaseRoomActivity, because its coupon and coin counts
     * are read through a cast.
     */
    public static void showChooseGameDialog(final AppCompatActivity activity, final String roomId, final int type, final int mike_position) {
        chooseGameDialog = new ChooseGameDialog();
        chooseGameDialog.setSubmitText(type == 0 ? "确认修改" : "上麦");
        chooseGameDialog.setOnSubmitClickListener(new ChooseGameDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick(DialogFragment dialog, final GameList game) {
                // Runs before either type is handled: a game whose status needs a newer app shows
                // the update dialog and stops here.
                if (GameNotEqualAppManager.getInstance().checkUpgrade(game.getStatus())) {
                    GameNotEqualAppManager.getInstance().showUpdateDialog(activity, game.getGame_name());
                    return;
                }

                if (type == 0) {
                    // game_id must be a numeric string, because Integer.parseInt throws
                    // NumberFormatException on anything else.
                    VoiceRoomSockectMgr.getInstance().sendSokectDcChangeGameNameData(roomId, Integer.parseInt(game.getGame_id()), mike_position);
                } else if (type == 1) {

                    // A user who holds coupons and has the tip preference set goes straight on
                    // mic. Anyone else sees the popup with three options.
                    if (((BaseRoomActivity) activity).mInviteGameCount > 0 && SpApi.getTikectTipsAgain()) {
                        decreseTicketAndUpmai(activity, game, roomId, mike_position);
                    } else {
                        // Cleared before the popup opens so an earlier ad flow does not mark this
                        // request as ad-driven; only the ad branch sets it back to true.
                        UpMaiForWatchAdMgr.getInstance().setFromTicketUpMai(false);
                        TicketUpMaiPopouWindow window = new TicketUpMaiPopouWindow((BaseAppActivity) activity, true, "100049", ((BaseRoomActivity) activity).mInviteGameCount, ((BaseRoomActivity) activity).mMagicCoinCount, new ITicketDialogListener() {
                            @Override
                            public void setOnCliceSure(String type) {
                                if ("ticket_type_ad".equals(type)) {
                                    UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.ticket_ad_upmai_ad);
                                    ToastUtils.showToast("视频加载中，看完即可得券");
                                    AdMgr.getInstance().setSrcActivityName(BaseRoomActivity.class.getSimpleName());
                                    // The ad is requested first and the game and seat are stored
                                    // in UpMaiForWatchAdMgr afterwards. Whatever finishes the ad
                                    // flow reads them from there, because this listener does not
                                    // go on mic itself.
                                    SGAdsProxy.getSGAdsProxy().showAd("ruchangjuan001", null);
                                    UpMaiForWatchAdMgr.getInstance().setFromTicketUpMai(true);
                                    UpMaiForWatchAdMgr.getInstance().setGame(game);
                                    UpMaiForWatchAdMgr.getInstance().setMike_position(mike_position);

                                } else if ("ticket_type_pay".equals(type)) {

                                    UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.ticket_ad_upmai_pay);
                                    UpMaiForWatchAdMgr.getInstance().setFromTicketUpMai(false);
                                    // With zero coins the buy-coin popup opens instead and no mic
                                    // request is made.
                                    if (((BaseRoomActivity) activity).mMagicCoinCount == 0) {
                                        BuyCoinPopouWindow mBuyPopouWindow = new BuyCoinPopouWindow((BaseAppActivity) activity);
                                        mBuyPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        mBuyPopouWindow.showPayItemView(activity.getWindow().getDecorView(), (int) ((BaseRoomActivity) activity).mMagicCoinCount, 0);
                                        UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.room_double_add_money);
                                    } else {
                                        // Credits one coupon (type 1), then its success callback
                                        // spends one (type 2) and requests the mic. If the credit
                                        // fails, nothing further happens.
                                        VoiceRoomUtils.updateTicket(activity, 1, 1, new IListener() {
                                            @Override
                                            public void success() {
                                                decreseTicketAndUpmai(activity, game, roomId, mike_position);
                                            }
                                        });
                                    }
                                } else if ("ticket_type_play".equals(type)) { //玩一会儿再说
                                    UpMaiForWatchAdMgr.getInstance().setFromTicketUpMai(false);
                                    // Goes on mic straight away, still through the
                                    // coupon-deducting path.
                                    decreseTicketAndUpmai(activity, game, roomId, mike_position);
                                }
                            }
                        });
                        // roomId must parse as an int, or NumberFormatException is thrown before
                        // the popup is shown.
                        window.setRoomId(Integer.parseInt(roomId));
                        window.showPopouWindow(activity.getWindow().getDecorView());
                    }
                }

            }
        });

        try {
            // The dialog is registered with the BaseAppActivity before show, and any exception
            // from show is printed and swallowed.
            if (activity instanceof BaseAppActivity) {
                ((BaseAppActivity) activity).setMdDialogFragment(chooseGameDialog);
            }
            chooseGameDialog.show(activity.getSupportFragmentManager(), "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 减麦券并且上麦
     */
    private static void decreseTicketAndUpmai(Activity activity, final GameList game, final String roomId, final int mike_position) {
        // Deducts one coupon (type 2, count 1); only after the server confirms is the mic request
        // sent with CMD_PLF_DC_MIKE_REQ, 0, the numeric game id, the room and the seat. On a
        // failed deduction updateTicket only shows a toast.
        VoiceRoomUtils.updateTicket(activity, 2, 1, new IListener() {
            @Override
            public void success() {
                VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ.getNumber(), 0, Integer.parseInt(game.getGame_id()), roomId, mike_position);
            }
        });
    }

    public static void closeDialog() {
        if (chooseGameDialog != null) {
            LogUtils.i("multi_mai", "2人厅，关闭对话框--");
            chooseGameDialog.dismiss();
            // Cleared after dismiss so that a later call does nothing until showChooseGameDialog
            // creates a new dialog.
            chooseGameDialog = null;
        }

    }

    /**
     * Requires voiceRoomActivity to be set, because this overload has no null check.
     */
    public static boolean isHost(int userId) {
        return voiceRoomActivity.mOwnerId == userId;
    }

    /**
     * The login uid goes through SafeParseUtils before it is compared with the room owner's id;
     * with no active room this returns false.
     */
    public static boolean isHost() {
        if (voiceRoomActivity == null) {
            return false;
        }

        boolean isHost = false;
        String account = AccountManager.newInstance().getLoginUid();

        if (voiceRoomActivity.mOwnerId == SafeParseUtils.parseInt(account)) {
            isHost = true;
        }

        return isHost;
    }

    /**
     * Compares with the parsed login uid but still returns false when no room activity is set, so
     * it only answers inside a room.
     */
    public static boolean isSelf(int userId) {
        if (voiceRoomActivity == null) {
            return false;
        }

        boolean isSelf = false;
        String account = AccountManager.newInstance().getLoginUid();

        if (userId == SafeParseUtils.parseInt(account)) {
            isSelf = true;
        }

        return isSelf;
    }

    /**
     * Delegates to the room activity's mic list and returns false when there is no room.
     */
    public static boolean checkeOnMic(String userId) {
        if (voiceRoomActivity == null) {
            return false;
        }
        return voiceRoomActivity.isOnMic(userId);
    }

    /**
     * Delegates to the room activity's member list and returns false when there is no room.
     */
    public static boolean checkOnRoom(String userId) {
        if (voiceRoomActivity == null) {
            return false;
        }
        return voiceRoomActivity.isExsistAllMember(userId);
    }

    /**
     * Every call records its time, fast or not. Example: taps at 10,000 ms and 10,600 ms differ by
     * 600, which is under 1000, so the second tap is fast. The first call measures from 0 and so
     * is never fast.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFast = (Math.abs(currentTime - lastClickTime) < MIN_DELAY_TIME);
        lastClickTime = currentTime;
        return isFast;
    }

    /**
     * 检验两次上麦请求的间隔
     */
    public static boolean isMaiReqFastClick() {
        // Same rule with a 3000 ms window. Requests at 20,000 and 22,500 ms differ by 2,500, so
        // the second request is too soon.
        long currentTime = System.currentTimeMillis();
        boolean isFast = (Math.abs(currentTime - lastMaiReqClickTime) < MIN_MAI_REQ_DELAY_TIME);
        lastMaiReqClickTime = currentTime;
        return isFast;
    }

    /**
     * Both buttons only dismiss, and nothing is reported to the caller.
     */
    public static void showUpdateDialog(final Activity context, String message) {
        DialogCommon.Builder builder = new DialogCommon.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.go_to_update, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.think_again, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static void showCommonDialog(final Context context, String message, String positiveButtonText, final IListener listener) {
        DialogCommon.Builder builder = new DialogCommon.Builder(context);
        builder.setMessage(message);
        // The positive button dismisses, then calls the listener if one was given; the negative
        // button dismisses and clears the activity's stored dialog.
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.success();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (context instanceof BaseAppActivity) {
                    ((BaseAppActivity) context).setmDialog(null);
                }
            }
        });
        // Losing window focus closes the dialog, so it does not stay open behind other windows.
        builder.setDialogWindowFocusChanged(new DialogCommon.DialogWindowFocusChanged() {
            @Override
            public void onWindowFocusChanged(Dialog dialog, boolean hasFocus) {
                if (!hasFocus) {
                    dialog.dismiss();
                }
            }
        });
        DialogCommon mDialog = builder.create();
        // Stored on the activity before show, so the activity holds a reference to the open
        // dialog.
        if (context instanceof BaseAppActivity) {
            ((BaseAppActivity) context).setmDialog(mDialog);
        }
        mDialog.show();
    }

    public static boolean isCompatibleForPlatform(String gameId) {
        boolean canJoin = true; // 默认可以加入，不兼容才不能加入
        // The id is first mapped through GameContentIfElse before it is matched against the cached
        // games.
        String platFormGameId = GameContentIfElse.returnGameId(gameId);
        Realm realm = Realm.getDefaultInstance();
        // Only games with voice "1" are loaded. They are copied out of Realm so the list can still
        // be read after the instance is closed on the next line.
        List<GameList> gameLists = realm.copyFromRealm(realm.where(GameList.class)
                .equalTo("voice", "1")
                .findAll());
        realm.close();
        // 以最后一个匹配的游戏为准
        for (GameList gameList:gameLists) {
            if (gameList.getGame_id().equals(platFormGameId)) {
                if (gameList.getStatus() == 0) { // 兼容
                    canJoin = true;
                } else {   // 不兼容
                    canJoin = false;
                }
            }
        }

        return canJoin;
    }

    public static void showInviteOnMic() {
        try {
            if (voiceRoomActivity == null) {
                return;
            }
            View view = LayoutInflater.from(voiceRoomActivity).inflate(R.layout.popup_invite_on_mic, null);
            PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The second call replaces the background set on the line above with a transparent
            // color.
            popupWindow.setBackgroundDrawable(new ColorDrawable(voiceRoomActivity.getResources().getColor(R.color.transparent)));
            popupWindow.update();

            // Records under "hasShowInviteOnMic" that the invite hint was prepared.
            SpApi.putBooleanByKey(voiceRoomActivity, "hasShowInviteOnMic", true);

        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }


    }

    public static void showTicketDialog(Activity activity, final ITicketDialogListener listener) {
        TicketDialog dialog = new TicketDialog();
        dialog.show(activity.getFragmentManager());
        // Forwards the dialog's chosen type string and skips the call when no listener was given.
        dialog.setCallBack(new ITicketDialogListener() {
            @Override
            public void setOnCliceSure(String type) {
                if (listener != null) {
                    listener.setOnCliceSure(type);
                }
            }
        });
    }

    /**
     * type 1 credits coupons and type 2 spends them, each by count. A success toast follows for
     * type 1, and for type 2 only when the tip preference is set. The listener runs only on
     * success; an error shows the server message and does not call it.
     */
    public static void updateTicket(final Activity activity, final int type, final int count, final IListener listener) {
        VoiceRoomManager.newInstance().updateTicket(type, count, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                LogUtils.i("multi_mai", "语音房，updateTicket-" + data);
                if (type == 1) {
                    ToastUtils.showToast(activity.getResources().getString(R.string.ticket_get));
                } else if (type == 2) {
                    if (SpApi.getTikectTipsAgain()) {
                        ToastUtils.showToast("上麦成功，畅玩券-1");
                    }

                }

                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                LogUtils.i("multi_mai", "语音房，updateTicket,onRequestError-" + message);

                ToastUtils.showToast("" + message);
            }
        });
    }

}
