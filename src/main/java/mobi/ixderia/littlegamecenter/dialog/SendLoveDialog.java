/*
 * Shows a full-screen, transparent panel inside a room activity where the user taps or holds a
 * heart button to give hearts to one user picked from a horizontal row of avatars. Each tap takes
 * a heart off the local count at once and feeds a combo counter. The hearts tapped in each gesture
 * are added up in mCount. A send request goes out when the combo view closes, or when the user
 * picks another avatar while hearts are pending. The heart count is loaded from the account
 * service when the panel opens and reloaded when a target has left the room. Closing the panel
 * waits for the heart animation to finish, using the isAdd and isDismiss flags.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.databinding.SendLovePopBinding;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;
import mobi.ixderia.littlegamecenter.view.ComboTextView;
import mobi.ixderia.littlegamecenter.view.LoveGroupView;
import mobi.ixderia.littlegamecenter.view.LoveImageView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.LoveModel;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;

public class SendLoveDialog extends BaseDialog {
    private SendLovePopBinding mBinding;
    /**
     * Selectable recipients in display order, with index selectPos as the current target. Both the
     * second constructor and init fill it, so it must be complete before the adapter is set.
     */
    public List<VoiceRoomBean> mikeList = new ArrayList<>();
    /**
     * Hearts the user has left. It is zero until the account lookup in init returns, and each tap
     * lowers it locally before anything reaches the server.
     */
    int loveNum;
    private BaseRoomActivity mActivity;
    private AnimatorSet animatorSet;
    /**
     * Index into mikeList of the chosen recipient. It defaults to 0, so the first avatar is
     * selected when the panel opens.
     */
    private int selectPos;
    private boolean changeObject;
    /**
     * Hearts tapped since the last send, summed from each gesture's onFinish count and reset to 0
     * after each send.
     */
    private int mCount;
    /**
     * Target uid passed in by the caller, or 0 with the one-argument constructor. It keeps that
     * user first in the list and stops them being added twice.
     */
    private int onLineUid;
    private String mHeadImg;
    private LoveSendWindow mPopWindow;

    public SendLoveDialog(Activity context) {
        super(context);
        // The cast throws ClassCastException unless the host is a BaseRoomActivity, whose room id,
        // mic list and membership check the dialog relies on.
        this.mActivity = (BaseRoomActivity) context;
    }


    public SendLoveDialog(Activity context, @NonNull int uid, @NonNull String headImg) {
        super(context);
        this.mActivity = (BaseRoomActivity) context;
        this.onLineUid = uid;
        this.mHeadImg = headImg;
        // Putting the given user at index 0 makes them the default selection, since selectPos
        // starts at 0.
        VoiceRoomBean roomBean = new VoiceRoomBean();
        roomBean.setUid(uid);
        roomBean.setHead_image(headImg);
        mikeList.add(roomBean);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.send_love_pop, null, false);
        mBinding.setDialog(this);
        setContentView(mBinding.getRoot());

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 is MATCH_PARENT for both sides; the width is replaced below with the display width.
        dialogWindow.setLayout(-1, -1);
        setCanceledOnTouchOutside(true);
        dialogWindow.setWindowAnimations(R.style.send_gift_anim);//添加动画
        dialogWindow.setDimAmount(0f); // 去除遮罩
        try {
            // Where the identifier lookup yields 0 or the view is absent, findViewById returns
            // null and the resulting exception is caught, so the dialog still opens.
            int dividerID = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // set size
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes((android.view.WindowManager.LayoutParams) p);

        // The long-press hint stays until one gesture sends more than two hearts; onFinish then
        // stores the flag and the hint no longer shows.
        mBinding.tvLongHint.setVisibility(SpApi.getBooleanByKey(mActivity, "love_long_hint", false) ? View.GONE : View.VISIBLE);
        mBinding.ivClickLove.setOnLoveSendListener(new LoveImageView.OnLoveSendListener() {
            @Override
            public void onLoveAdd(int num) {
                if (mActivity instanceof PrivateHutActivity) {
                    // 私聊小屋无需选择发送对象
                } else {
                    // Outside the private hut, a send needs a recipient with a nonzero uid at
                    // selectPos. An empty list fails here before get() could throw.
                    if (mikeList.size() == 0 || mikeList.get(selectPos).getUid() == 0) {
                        ToastUtils.showToast("请选择发送对象");
                        return;
                    }
                }
                if (SendLoveDialog.this.loveNum <= 0) {
                    ToastUtils.showToast("爱心不足");
                    return;
                }


                // The heart is spent locally right away. If the send is later skipped because the
                // target left, refreshLoveNum reloads the true value from the server.
                loveNum--;
                mBinding.ball.addLove();

                // Marks a heart animation in flight, so the close button defers dismiss until
                // addComplete clears it.
                isAdd = true;

                LoveModel model = new LoveModel();
                model.setNum(1);
                model.setId(2);
                mBinding.ctvCombo.loadGift(model);
                mBinding.tvLoveNum.setText(String.valueOf(loveNum));
            }

            @Override
            public void onFinish(int count) {
                if (count > 2) {
                    SpApi.putBooleanByKey(mActivity, "love_long_hint", true);
                    mBinding.tvLongHint.setVisibility(View.GONE);
                }
                // Caps the next gesture at the hearts still left. For example, 5 hearts and a
                // 3-heart gesture leave a cap of 2.
                mBinding.ivClickLove.setSEND_MAX(loveNum);
                // Gestures add up until the combo view closes, so quick gestures of 2 and then 3
                // give mCount 5.
                SendLoveDialog.this.mCount += count;
            }
        });

        mBinding.ctvCombo.setGiftAnimationListener(new ComboTextView.LeftGiftAnimationStatusListener() {
            @Override
            public void dismiss(ComboTextView comboTextView, int turnPage) {
                reStartAnimation();
                LogUtils.i("multi_mai", turnPage + "-setGiftAnimationListener=dismiss" + mCount + ",loveNum=" + Thread.currentThread());
                // Nothing is sent if an avatar click already sent the pending hearts, because that
                // click sets mCount to zero.
                if (mCount <= 0) return;

                // The amount sent is the turnPage value that the combo view reports; mCount only
                // decides whether to send and is cleared afterwards.
                sendLove(turnPage);
                mCount = 0;


            }
        });

        // 如果是双排房 添加第三个mike
        if (mActivity instanceof VoiceDoubleRoomActivity) {
            VoiceDoubleRoomActivity roomActivity = (VoiceDoubleRoomActivity) mActivity;
            // The owner is added only if known (uid > 0) and is neither the preset target nor the
            // logged-in user. This keeps anyone from appearing twice and stops the user from
            // picking themselves.
            if (roomActivity.mOwnerId > 0 && roomActivity.mOwnerId != onLineUid && roomActivity.mOwnerId != SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())) {
                VoiceRoomBean roomBean = new VoiceRoomBean();
                roomBean.setUid(roomActivity.mOwnerId);
                roomBean.setHead_image(roomActivity.mOwnerHead);
                mikeList.add(roomBean);
            }
        }

        // Mic seats with uid 0 are empty and are skipped, as are the logged-in user and the preset
        // target already at index 0.
        for (int i = 0; i < mActivity.mMikeGameRoomList.size(); i++) {
            if (mActivity.mMikeGameRoomList.get(i).getUid() != 0 && mActivity.mMikeGameRoomList.get(i).getUid() != SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid()))
                if (mActivity.mMikeGameRoomList.get(i).getUid() != onLineUid)
                    mikeList.add(mActivity.mMikeGameRoomList.get(i));
        }
        mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //爱心动画未结束时 先隐藏面板 待动画完成后再关闭
                if (isAdd) {
                    isDismiss = true;
                    mBinding.relaGray.setVisibility(View.GONE);
                    mBinding.tvLove.setVisibility(View.GONE);
                    mBinding.lotLove.setVisibility(View.GONE);

                    // Slides the gray panel 500 px down over two seconds while the remaining
                    // animation finishes; the real dismiss happens in addComplete.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mBinding.relaGray, "translationY", 0, 500);
                    animator.setDuration(2000);
                    animator.start();
                } else {
                    dismiss();

                }
            }

        });

        for (VoiceRoomBean b : mikeList) {
            LogUtils.e(b.getName() + "==>>" + b.getHead_image());
        }
        mBinding.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is handed mikeList itself, so changes to the list show after
        // notifyDataSetChanged.
        mBinding.rv.setAdapter(new MyAdapter(getContext(), R.layout.item_send_love, mikeList));
        // Shows 0 until the account request below returns.
        mBinding.tvLoveNum.setText(String.valueOf(loveNum));
        mBinding.getMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskPopouWindow taskPopouWindow = new TaskPopouWindow(mActivity);
                taskPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // A new dialog is built on return, so its init loads the heart count
                        // again; it reuses the same preset target when there was one.
                        if (onLineUid > 0) {
                            new SendLoveDialog(mActivity, onLineUid, mHeadImg).show();
                        } else {
                            new SendLoveDialog(mActivity).show();
                        }
                    }
                });
                taskPopouWindow.showPopouWindow();
                // This dialog closes as soon as the popup opens, and the listener above opens a
                // new one later.
                dismiss();
            }
        });

        mBinding.ivClickLove.setSEND_MAX(loveNum);
        // Asynchronous lookup of the user's heart total. On failure loveNum stays 0, so every tap
        // is refused with the not-enough toast.
        AccountManager.newInstance().callUserInfoDetail(AccountManager.newInstance().getLoginUid(), new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo info) {
                loveNum = info.getLove();

                mBinding.ivClickLove.setSEND_MAX(loveNum);
                mBinding.tvLoveNum.setText(String.valueOf(info.getLove()));
            }

            @Override
            public void getUserInfoFailed(String msg) {

            }
        });
        mBinding.ball.setListener(new LoveGroupView.AddLoveCompleteListener() {
            @Override
            public void addComplete() {
                LogUtils.i(isDismiss + "addComplete");
                // Clears the in-flight flag and completes a close that the dismiss button
                // deferred.
                isAdd = false;
                if (isDismiss) dismiss();
            }
        });


        startLove();
        // The bind-account promotion appears only for a user whose account is not bound and who
        // has no stored login phone number.
        if (!mActivity.isBindAccount && TextUtils.isEmpty(SpApi.getLoginPhoneNumber())) {
            mBinding.tvLove.setVisibility(View.VISIBLE);
            mBinding.lotLove.setVisibility(View.VISIBLE);
            GiftAnimUtil.getInstance().loadLottieAnimFromFolder(mBinding.lotLove, "lottie/aixin/images", "lottie/aixin/data.json");
        } else {
            mBinding.tvLove.setVisibility(View.GONE);
            mBinding.lotLove.setVisibility(View.GONE);
        }
        mBinding.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginBindDialog()
                        .setTitle("你被爱心大礼包砸中了")
                        .setMsg("马上绑定第三方账号\n领取100颗爱心大礼包")
                        .setIcon(R.drawable.icon_bind_aixin)
                        .show(mActivity.getFragmentManager(), "");
            }
        });
        mBinding.lotLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.tvLoveNum.performClick();
            }
        });

    }

    private void sendLove(int giftNum) {
        // Voice rooms send to the selected avatar, with roomType 1 for VoiceRoomActivity and 2
        // otherwise. The private hut sends to its other participant with roomType 3.
        if (mActivity instanceof VoiceDoubleRoomActivity || mActivity instanceof VoiceRoomActivity) {
            if (mikeList.size() == 0 || mikeList.get(selectPos).getUid() == 0) {
                ToastUtils.showToast("请选择发送对象");
            } else if (mikeList.get(selectPos).getUid() == SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())) {
                ToastUtils.showToast("不能给自己发送");
            } else {
                int type = mActivity instanceof VoiceRoomActivity ? 1 : 2;
                // If the target has left, no request is sent; instead the server count is
                // reloaded, which gives back the hearts already taken off locally.
                if (!mActivity.isExsistAllMember(String.valueOf(mikeList.get(selectPos).getUid()))) {
                    ToastUtils.showToast("该用户已离开房间");
                    refreshLoveNum();
                    return;
                }
                requestSendLove(mikeList.get(selectPos).getUid(), giftNum, type, mActivity.mRoomId);
            }

        } else if (mActivity instanceof PrivateHutActivity) {

            // The local chat line is a RoomEmoji of type 4 that carries the heart count as its
            // value, and it is shown before the server request is made.
            ChatLog.RoomEmoji.Builder builder = ChatLog.RoomEmoji.newBuilder();
            builder.setId(0);
            builder.setValue(String.valueOf(giftNum));
            builder.setType(4);
            PrivateHutActivity activity = (PrivateHutActivity) mActivity;
            UserInfo currentInfo = AccountManager.newInstance().getLoginUser();
            activity.updateChatUi(String.valueOf(currentInfo.getUid()), "爱心", "type_event_auto_change_type", currentInfo.getNickname(), currentInfo.getAvatarLarge(), currentInfo.getGender(), builder.build(), activity.rightName, activity.othersUid + "");
            requestSendLove(activity.othersUid, giftNum, 3, mActivity.mRoomId);
        }
    }

    private void requestSendLove(int toUid, int giftNum, int roomType, String roomId) {
        LogUtils.e("multi_mai", "sennLoveDialog,requestSendLove-" + giftNum);
        // The room id string is parsed to an int for the request. Results are only logged, so a
        // failed request does not restore loveNum.
        VoiceRoomManager.newInstance().sendLove(toUid, giftNum, roomType, SafeParseUtils.parseInt(roomId), new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                LogUtils.e("multi_mai", data);

            }

            @Override
            public void onRequestError(int errCode, String message) {
                LogUtils.e("multi_mai", message);
            }
        });
    }

    /**
     * Hides the combo counter and resets its shown state, so the next tap starts a new combo.
     */
    private void reStartAnimation() {
        mBinding.ctvCombo.setCurrentShowStatus(false);
        mBinding.ctvCombo.setVisibility(View.GONE);
    }


    /**
     * Pulses the heart button twice in 500 ms (scale 1 to 1.2 and back, twice), then waits one
     * second and repeats until dismiss.
     */
    private void startLove() {
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBinding.ivClickLove, "scaleX", 1f, 1.2f, 1f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBinding.ivClickLove, "scaleY", 1f, 1.2f, 1f, 1.2f, 1f);

        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // dismiss cancels animatorSet and sets it to null. Cancelling still
                        // reaches onAnimationEnd and posts this runnable, so this null check is
                        // what ends the loop.
                        if (animatorSet != null) animatorSet.start();
                    }
                }, 1000);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        // Stopping the pulse loop here keeps the delayed restart from running on a closed dialog.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        super.dismiss();
    }

    /**
     * Reloads the server heart total and resets the display and the send cap. sendLove calls it
     * when it skips a send because the target left.
     */
    public void refreshLoveNum() {
        AccountManager.newInstance().callUserInfoDetail(AccountManager.newInstance().getLoginUid(), new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo info) {
                LogUtils.i("multi_mai", "refreshLoveNum,发送失败时调用=" + info.getLove());

                loveNum = info.getLove();
                mBinding.ivClickLove.setSEND_MAX(loveNum);
                mBinding.tvLoveNum.setText(String.valueOf(info.getLove()));
            }

            @Override
            public void getUserInfoFailed(String msg) {

            }
        });
    }

    /**
     * Binds each recipient's avatar with a rank badge: positions 0 and 1 each get their own circle
     * drawable with 1 and 2, and the rest share a third with position+1. The selected item shows a
     * stroke.
     */
    class MyAdapter extends CommonAdapter<VoiceRoomBean> {

        public MyAdapter(Context context, int layoutId, List<VoiceRoomBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final VoiceRoomBean s, final int position) {
            NetworkImageView imageView = holder.getView(R.id.niv);
            TextView tvRank = holder.getView(R.id.tv_rank);
            imageView.setImageWithUrl(s.getHead_image());
            if (position == 0) {
                tvRank.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_yellow));
                tvRank.setText("1");
            } else if (position == 1) {
                tvRank.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_2f71fc));
                tvRank.setText("2");
            } else {
                tvRank.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_fd4a56));
                tvRank.setText(String.valueOf(position + 1));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBinding.ctvCombo.setCurrentShowStatus(false);

                    // selectPos changes after sendLove, so pending hearts go to the previously
                    // selected user.
                    LogUtils.e("multi_mai", "sennLoveDialog,position-" + position);
                    // With no pending hearts, only the selection moves, and the list redraws to
                    // move the stroke.
                    if (mCount <= 0) {
                        selectPos = position;
                        notifyDataSetChanged();
                        return;
                    }

                    sendLove(mCount);

                    mCount = 0;
                    selectPos = position;
                    notifyDataSetChanged();
                }
            });

            // Rebinding after notifyDataSetChanged moves the stroke to the new selectPos.
            holder.setVisible(R.id.iv_stoke, selectPos == position);
        }
    }

    /**
     * isAdd is true while a heart animation runs; isDismiss records a close requested during it.
     */
    private boolean isAdd, isDismiss;
}
