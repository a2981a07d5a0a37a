/*
 * Shows a user's profile card as a bottom popup inside a room screen and runs the room and social
 * actions offered from it. The constructor reads the room id and host flag from the hosting
 * activity. showPopouWindow decides whether the card is for the logged-in user, starts an
 * asynchronous profile fetch and builds the CommonPopupWindow. getChildView binds the views, and
 * updateUi fills them and sets button roles once the fetch succeeds. Clicks go to onClick by view
 * id. userInfo and mUserInfo are set only by a successful fetch, so most actions depend on it
 * having finished.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.ReportPersonActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.BitmapUtil;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.GainDataUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * Acts as both the popup's view-binding callback and the single click handler for every action
 * button, which onClick tells apart by view id.
 */
public class PopularityPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    BaseAppActivity activity;
    ImageView avatar,img_headwear;
    ImageView iv_headframe;
    View layout_aixin,layout_gift,layout_gx,layout_follow,layout_xiamai,layout_kick_out,layout_add_follow,view_dot_line,layout_content;
    TextView tv_title, tv_subtitle, tv_aixin, tv_gx, tv_chong,tv_give, tv_follow, tv_xiamai, tv_kick_out,tv_shoot;
    CommonPopupWindow popupWindow;
    UserInfo userInfo;
    TextView tv_report,tv_invite;
    String uid;
    PopupWindow.OnDismissListener dismissListener;
    /**
     * Recomputed on every showPopouWindow call by comparing uid with the logged-in user's uid; it
     * decides the labels and actions of the shared button slots.
     */
    boolean isMyself = false;
    /**
     * Set only when the host is a VoiceRoomActivity, so in every other activity it stays false.
     */
    boolean isHost = false;
    /**
     * Holds the same object as userInfo after a successful fetch; the love-sending action reads
     * this copy and checks it for null.
     */
    private UserInfo mUserInfo;
    /**
     * Handed to SendGiftDialog.setScene when the gift action opens the gift dialog for another
     * user.
     */
    private int mGiftScene = 3;
    /**
     * Used for gift, kick-out, leave-mic and invite requests; setRoomId can replace the value read
     * from the activity.
     */
    private int mRoomId;
    View line2,line3;

    /**
     * The room id is resolved here, so the hosting activity must already expose it when the popup
     * is created.
     */
    public PopularityPopouWindow(BaseAppActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
        initRoomId();
    }

    /**
     * VoiceDoubleRoomActivity is checked before VoiceRoomActivity; when the activity is neither,
     * mRoomId stays 0 unless setRoomId is called, and isHost stays false.
     */
    private void initRoomId() {
        if(activity instanceof VoiceDoubleRoomActivity) {
            mRoomId = Integer.valueOf(((VoiceDoubleRoomActivity) activity).getmRoomId());
        } else if(activity instanceof VoiceRoomActivity) {
            mRoomId = Integer.valueOf(((VoiceRoomActivity) activity).getmRoomId());
            isHost = ((VoiceRoomActivity) activity).isHost();;
        }
    }

    /**
     * Takes effect only if called before the gift button is clicked.
     */
    public void setGiftScene(int scene) {
        mGiftScene =scene;
    }

    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }

    /**
     * The guard stops a second card from opening while one is visible, and a new content view is
     * inflated on each show.
     */
    public void showPopouWindow(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.popou_popularity_view, null, false);
        // Comparing with the logged-in user here, before the window is built, lets getChildView
        // hide the report link for one's own card.
        if(!AccountManager.newInstance().getLoginUser().getUid().equals(uid)) {
            isMyself = false;
        } else {
            isMyself = true;
        }
        // Starts the fetch before the window exists; the card fills in later through updateUi.
        getDatas();
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // The listener must be set through setDismissListener before this call, because it is only
        // attached here and in the gift dialog's re-show path.
        if(dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Registers the window with the activity so the activity keeps a reference to the popup
        // that is open.
        activity.setmPopupWindow(popupWindow);
        UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.room_double_user_car);
    }

    /**
     * The progress dialog is dismissed on both success and failure, so it never stays on screen
     * after the request ends.
     */
    private void getDatas() {
        activity.showProgressDialog();
        // 获取用户资料
        AccountManager.newInstance().callUserInfoDetail(""+uid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(final UserInfo userInfo) {
                activity.dismissProgressDialog();
                // A null result on success only hides the progress dialog; the card keeps its
                // layout defaults and userInfo stays unset.
                if(null != userInfo) {
                    // Stored before updateUi because the click handlers read userInfo for uid,
                    // avatar and blacklist data.
                    PopularityPopouWindow.this.userInfo = userInfo;
                    updateUi(userInfo);
                }
            }

            @Override
            public void getUserInfoFailed(String errorStr) {
                activity.dismissProgressDialog();
                GameApplication.showToast(errorStr);
            }
        });
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Only looks up views and wires the report link and dismissal; text, visibility and most
     * listeners wait for updateUi.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_subtitle = view.findViewById(R.id.tv_subtitle);
        tv_aixin = view.findViewById(R.id.tv_aixin);
        tv_gx = view.findViewById(R.id.tv_gx);
        tv_shoot = view.findViewById(R.id.tv_shoot);
        tv_chong = view.findViewById(R.id.tv_chong);
        tv_give = view.findViewById(R.id.tv_give);
        tv_follow = view.findViewById(R.id.tv_follow);
        avatar = view.findViewById(R.id.avatar);
        img_headwear = view.findViewById(R.id.img_headwear);
        layout_follow = view.findViewById(R.id.layout_follow);
        layout_gx = view.findViewById(R.id.layout_gx);
        layout_aixin = view.findViewById(R.id.layout_aixin);
        layout_add_follow = view.findViewById(R.id.layout_add_follow);
        layout_gift = view.findViewById(R.id.layout_gift);
        view_dot_line = view.findViewById(R.id.view_dot_line);
        layout_content = view.findViewById(R.id.layout_content);
        layout_xiamai = view.findViewById(R.id.layout_xiamai);
        layout_kick_out = view.findViewById(R.id.layout_kick_out);
        tv_invite = view.findViewById(R.id.tv_invite);
        tv_report = view.findViewById(R.id.tv_report);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        tv_kick_out = view.findViewById(R.id.tv_kick_out);
        tv_xiamai = view.findViewById(R.id.tv_xiamai);
        iv_headframe = view.findViewById(R.id.iv_headframe);
        tv_report.setOnClickListener(this);
        // Relies on isMyself already being set by showPopouWindow.
        tv_report.setVisibility(isMyself ? View.GONE : View.VISIBLE);
        // The window is full width, so a tap on the root view anywhere outside the content card
        // closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Swallow clicks on the card so they don't reach the dismissing root view
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
    /**
     * Fills the card from the fetched profile and gives the shared button slots their roles; it
     * runs on each successful fetch.
     */
    private void updateUi(UserInfo detail) {
        mUserInfo = detail;
        // One options object caches both original and transformed images on disk; each Glide call
        // sets its own placeholder on it.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity).load(detail.getProfileImageUrl()).apply(options.placeholder(R.drawable.mine_head_bg)).into(avatar);
        // The headwear image loads only when a URL is present; otherwise the view keeps its layout
        // default.
        if(!TextUtils.isEmpty(detail.getHeadwear())) {
            Glide.with(activity).load(detail.getHeadwear()).apply(options.placeholder(R.drawable.voice_room_head_host)).into(img_headwear);
        }
        tv_title.setText(detail.getNickname());
        tv_aixin.setText(CommonUtils.formatNum(detail.getCharm_val()));
        tv_gx.setText(CommonUtils.formatNum(detail.getContribution_val()));
        String age = "";
        if(!TextUtils.isEmpty(detail.getAgeStr())){
            age = "·" + detail.getAgeStr() + "岁";
        }
        String str_constellation = TextUtils.isEmpty(detail.getConstellation()) ? "" : "·"+detail.getConstellation();
        String str_location = TextUtils.isEmpty(detail.getLocation()) ? "" : "·"+detail.getLocation();
        // Gender "1" shows 男 and any other value shows 女, then each non-empty part is added with a
        // "·" prefix; for example gender "1", age "25", no constellation and location "X" gives
        // "男·25岁·X".
        tv_subtitle.setText((detail.getGender().equals("1") ? "男" : "女") + age + str_constellation+ str_location);
        // A contribution value of 0 or less hides the contribution block entirely.
        layout_gx.setVisibility(detail.getContribution_val() <= 0 ? View.GONE : View.VISIBLE);
        tv_shoot.setOnClickListener(this);
        layout_gx.setOnClickListener(this);
        layout_aixin.setOnClickListener(this);
        layout_add_follow.setOnClickListener(this);
        layout_gift.setOnClickListener(this);
        avatar.setOnClickListener(this);

        // Host-only controls exist only in VoiceRoomActivity: invite when the user is off the mic,
        // leave-mic when on it, and kick-out whenever the host views someone else.
        if(activity instanceof VoiceRoomActivity) {
            boolean inMai = ((VoiceRoomActivity) activity).inMai(detail.getUid());

            tv_invite.setVisibility(isHost && !isMyself && !inMai ? View.VISIBLE : View.GONE);
            layout_kick_out.setVisibility(isHost && !isMyself ? View.VISIBLE : View.GONE);
            // Each divider copies the visibility of the button it belongs to, so no stray
            // separator shows.
            line3.setVisibility(layout_kick_out.getVisibility());
            layout_xiamai.setVisibility(isHost && !isMyself && inMai ? View.VISIBLE : View.GONE);
            line2.setVisibility(layout_xiamai.getVisibility());
            tv_invite.setOnClickListener(this);
            layout_kick_out.setOnClickListener(this);
            layout_xiamai.setOnClickListener(this);

            // With both kick-out and leave-mic showing there are four buttons in a row, so all
            // their icons are removed to make room.
            if(layout_kick_out.getVisibility() == View.VISIBLE && layout_xiamai.getVisibility() == View.VISIBLE) {
                tv_give.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_follow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_xiamai.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_kick_out.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
        }

        // On one's own card the shoot and chong labels swap roles, and the follow slot is hidden
        // unless the user sits on a mic as a non-host.
        if(isMyself) {
            layout_follow.setVisibility(View.GONE);
            view_dot_line.setVisibility(View.GONE);
            tv_shoot.setText("人气");
            tv_chong.setText("冲榜");
            tv_chong.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.mine_userifo_edit_next,0);
            tv_shoot.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            // For a non-host user on the mic, the gift and follow slots become leave-mic and mic
            // toggle; onClick follows the same isMyself split.
            if(activity instanceof BaseRoomActivity && (((BaseRoomActivity) activity).inMai(detail.getUid()) && !isHost)) {
                layout_follow.setVisibility(View.VISIBLE);
                view_dot_line.setVisibility(View.VISIBLE);
                tv_give.setText("下麦");
                tv_give.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mai_off,0,0,0);
                // A mike state of 1 shows the close-mic label, so the button always offers the
                // opposite of the current state.
                if(VoiceMgr.getInstance().quary().isMike_state()==1){
                    tv_follow.setText("关麦");
                    tv_follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mai_close,0,0,0);
                }else{
                    tv_follow.setText("开麦");
                    tv_follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mai_open,0,0,0);
                }
            }
        } else {
            // For other users, an is_follow value of "0" means not yet followed: red text, an add
            // icon and an enabled button; any other value gives grey text, no icon and a disabled
            // button.
            layout_follow.setVisibility(View.VISIBLE);
            view_dot_line.setVisibility(View.VISIBLE);
            tv_shoot.setText("发射");
            tv_chong.setText("贡献值");
            tv_chong.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tv_shoot.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.mine_userifo_edit_next,0);
            tv_follow.setText("0".equals(detail.getIs_follow()) ? "关注" : "已关注");
            tv_follow.setTextColor(activity.getResources().getColor(detail.getIs_follow().equals("0") ? R.color.color_F84033 : R.color.color_ff969696));
            tv_follow.setCompoundDrawablesWithIntrinsicBounds(detail.getIs_follow().equals("0") ? R.drawable.icon_add_follow : 0,0,0,0);
            layout_add_follow.setEnabled(detail.getIs_follow().equals("0"));
        }

        // The custom card background is cropped onto the content card; only style "1" switches the
        // title, subtitle and report text to white.
        if(!TextUtils.isEmpty(detail.getCard_background())) {
            BitmapUtil.loadBmpAndCrop(layout_content,detail.getCard_background(), -1, false);
            if("1".equals(detail.getCard_background_style())) {
                tv_title.setTextColor(Color.WHITE);
                tv_subtitle.setTextColor(Color.WHITE);
                tv_report.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Several cases read userInfo, which is set only after a successful profile fetch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the profile screen with the shown user's id and a jump type of "0".
            case R.id.avatar:
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userInfo.getUid());
                bundle.putString("USER_JUMP_TYPE","0");
                activity.gotoActivity(UserProfileActivity.class,bundle);
                break;
            // This slot is a mic toggle on one's own card and a follow button on others' cards.
            case R.id.layout_add_follow:
            case R.id.tv_follow:
                if(isMyself) {
                    if(!(activity instanceof BaseRoomActivity)){
                        return;
                    }
                    // The state is read before clickMicro toggles it, so the label set below names
                    // the action now available; state 1 becomes "开麦".
                    int mike_state = VoiceMgr.getInstance().quary().isMike_state();
                    ((BaseRoomActivity) activity).clickMicro();
                    tv_follow.setText(mike_state == 1 ? "开麦" : "关麦");
                    tv_follow.setCompoundDrawablesWithIntrinsicBounds(mike_state == 1 ? R.drawable.icon_mai_open : R.drawable.icon_mai_close,0,0,0);
                } else {
                    // On success the button switches to the followed look and is disabled, so no
                    // second request can be sent from this card.
                    AccountManager.newInstance().removeFollows(userInfo.getUid(), "3", new IAuthCodeCallback() {
                        @Override
                        public void onRequestAuthCodeSuccess(String AuthCode) {
                            GameApplication.showToast("关注成功");
                            tv_follow.setText("已关注");
                            tv_follow.setTextColor(activity.getResources().getColor(R.color.color_ff969696));
                            tv_follow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                            layout_add_follow.setEnabled(false);
                        }

                        @Override
                        public void onRequestAuthCodeFailed(String message) {
                            GameApplication.showToast(message);
                        }
                    });
                }
                break;
            case R.id.layout_aixin:
            case R.id.tv_shoot:
                // Sending love is offered only for other users and needs the fetched profile for
                // the target id and large avatar.
                if(!isMyself && mUserInfo != null) {
                    new SendLoveDialog(activity, SafeParseUtils.parseInt(mUserInfo.getUid()), mUserInfo.getAvatarLarge()).show();
                }
                break;
            case R.id.layout_gift:
            case R.id.tv_give:
                // On one's own card this slot sends a leave-mic request, and the room type string
                // chooses which of two platform commands is used.
                if(isMyself) {
                    short sAction = (short) ("390".equals(((BaseRoomActivity) activity).mRoomType)
                            ? Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ : Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ).getNumber();
                    VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData(sAction, 1, 0, ((BaseRoomActivity) activity).mRoomId, 0);
                    popupWindow.dismiss();
                } else {
                    SendGiftDialog giftDialog = new SendGiftDialog(activity);
                    giftDialog.setScene(mGiftScene);
                    giftDialog.setRoomId(mRoomId);
                    // When the gift dialog closes and asks for its parent, the card is shown again
                    // at the bottom of the window and the outside dismiss listener is restored.
                    giftDialog.setGiftDismissListener(new SendGiftDialog.GiftDismissListener() {

                        @Override
                        public void onDismiss(boolean needShowParent) {
                            if (needShowParent) {
                                if (dismissListener != null) {
                                    popupWindow.setOnDismissListener(dismissListener);
                                }
                                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            }
                        }
                    });

                    giftDialog.setOtherUid(userInfo.getUid()).setOtherAvatar(GainDataUtils.gainUserHead(userInfo)).show();
                    // Clearing the listener before dismissing keeps the outside listener from
                    // firing while the popup is only hidden behind the gift dialog.
                    popupWindow.setOnDismissListener(null);
                    popupWindow.dismiss();
                }
                break;
            case R.id.layout_gx:
                // The contribution list opens only from one's own card, using the activity's mike
                // game room list; other users' cards do nothing here.
                if(isMyself) {
                    if(activity instanceof VoiceDoubleRoomActivity) {
                        new ContributionPopouWindow(activity).showPopouWindow(((VoiceDoubleRoomActivity) activity).getmMikeGameRoomList());
                    } else if(activity instanceof VoiceRoomActivity) {
                        new ContributionPopouWindow(activity).showPopouWindow(((VoiceRoomActivity) activity).getmMikeGameRoomList());
                    }
                }
                break;
            case R.id.layout_kick_out:
                // Kick-out needs confirmation, and only after it does the request go out and the
                // card close.
                VoiceRoomUtils.showCommonDialog(activity,"用户被踢出将不能再回到房间，确认踢出吗？","确定",new IListener() {
                    @Override
                    public void success() {
                        VoiceRoomSockectMgr.getInstance().sendSokectForceData((short) Common.PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ.getNumber(), mRoomId + "",Integer.valueOf(userInfo.getUid()),1);
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.layout_xiamai:
                // Sends the same force command as kick-out but with a last argument of 0 instead
                // of 1, then swaps leave-mic for invite right away without waiting for a server
                // reply.
                VoiceRoomSockectMgr.getInstance().sendSokectForceData((short) Common.PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ.getNumber(), mRoomId + "",Integer.valueOf(userInfo.getUid()),0);
                layout_xiamai.setVisibility(View.GONE);
                tv_invite.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_invite:
                // Sends an invite to the mic for this user in the current room; the card stays
                // open.
                VoiceRoomSockectMgr.getInstance().sendSokectInviteMaiData(userInfo.getUid(),mRoomId + "");
                break;
            case R.id.tv_report:
                // This case is the only one that checks for a missing profile, so the report
                // screen needs a finished fetch.
                if (userInfo == null) {
                    break;
                }
                //  举报个人
                Bundle bundle1 = new Bundle();
                // Passes the blacklist flag and user id, marks the report as coming from a room
                // and leaves the room id empty.
                bundle1.putString("BLACK_ID",userInfo.getIs_blacks());
                bundle1.putString("user_id",String.valueOf(userInfo.getUid()));
                bundle1.putString("REPORT_PERSON_ROOM","1");
                bundle1.putString("ROOM_ID","");
                ReportPersonActivity.launch(activity, bundle1);
                break;
        }

    }
}
