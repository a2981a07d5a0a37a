/*
 * Binds one voice-room category row of a game list: a title, a background, and up to three room
 * slots, or a single empty panel when the category has no rooms. Tapping a filled slot looks up
 * the user's current room through VoiceRoomManager and then opens VoiceRoomActivity, leaving the
 * current room first when it is a different one. Tapping an empty slot or the empty panel runs the
 * same lookup and then sends a create-room message over the IM socket. Both paths need a login
 * first. The shared posBean is refreshed on each bind with the row's position, category and shown
 * room ids.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.chat.SocketCreateVoiceRoomMsg;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GameSubTypeVoiceRoom;
import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomDetailActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.PosBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * Views are looked up once in the constructor, and bindView can run many times on the same holder
 * as rows are recycled, so each bind sets visibility and click listeners again instead of relying
 * on earlier state.
 */
public class VoiceRoomViewHolder extends BaseViewHolder<GameList> {
    TextView tvTitle;
    NetworkImageView ivBg;
    RelativeLayout rlEmpty;

    /**
     * The three slot layouts are filled in order for indexes 0, 1 and 2. Each must contain the
     * child views that setChildViewInfo looks up by id.
     */
    public ViewGroup cl1;
    public ViewGroup cl2;
    public ViewGroup cl3;
    /**
     * posBean is one public instance per holder. bindView overwrites its pos, type, title and ids,
     * and a slot click sets subPos, so its values always describe the most recently bound row.
     */
    public PosBean posBean = new PosBean();
    /**
     * mContext is used for the loading and confirm dialogs in the room-creation path. The login
     * check casts its context to Activity, so the item view must be hosted in an Activity.
     */
    Context mContext;

    public VoiceRoomViewHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivBg = itemView.findViewById(R.id.iv_bg);
        rlEmpty = itemView.findViewById(R.id.rl_empty);
        cl1 = itemView.findViewById(R.id.cl_1);
        cl2 = itemView.findViewById(R.id.cl_2);
        cl3 = itemView.findViewById(R.id.cl_3);
        mContext = itemView.getContext();
    }

    @Override
    public void bindView(int position, GameList data) {
        GameSubTypeVoiceRoom voiceTypeInfo = data.getVoiceInfo();
        posBean.setPos(position);
        // ids is cleared so room ids from a row this holder showed before are not kept. A reused
        // holder bound to a row with two rooms ends with exactly those two ids.
        posBean.ids.clear();
        tvTitle.setText(voiceTypeInfo.getTitle());
        ivBg.setImageWithUrl("", R.drawable.bg_voice_room_party);
        // A null or empty sub list shows only the empty panel. Its click checks the login and then
        // starts the in-room check and room creation, using the category type as the game id.
        if (voiceTypeInfo.getSub() == null || voiceTypeInfo.getSub().size() <= 0) {
            ViewClickScaleHelper.setView(rlEmpty);
            rlEmpty.setOnClickListener(v -> {
                if (checkIsLogin(v.getContext())) {
                    checkUserIsInRoom(voiceTypeInfo.getType() + "");
                }
            });
            rlEmpty.setVisibility(View.VISIBLE);
            cl1.setVisibility(View.INVISIBLE);
            cl2.setVisibility(View.INVISIBLE);
            cl3.setVisibility(View.INVISIBLE);
        } else {
            rlEmpty.setVisibility(View.INVISIBLE);
            // The loop always runs three times, even when there are fewer rooms. A missing index
            // leaves the bean null, so that slot is drawn as a create-room slot. With two rooms,
            // slots 1 and 2 show rooms and slot 3 offers creation.
            for (int index = 0; index < 3; index++) {
                // 最多展示3条
                VoicePartyRoomBean soulGangUpInfoBean = null;
                if (voiceTypeInfo.getSub().size() > index) {
                    soulGangUpInfoBean = voiceTypeInfo.getSub().get(index);
                }
                ViewGroup child = null;
                if (index == 0) {
                    child = cl1;
                }
                if (index == 1) {
                    child = cl2;
                }
                if (index == 2) {
                    child = cl3;
                }

                // Type and title are the same on every pass, so writing them inside the loop still
                // leaves the category values in posBean.
                posBean.setType(voiceTypeInfo.getType());
                posBean.setTitle(voiceTypeInfo.getTitle());
                if (soulGangUpInfoBean != null) {
                    // Only non-null slots add an id, in display order, so ids can hold fewer than
                    // three entries.
                    posBean.ids.add(soulGangUpInfoBean.getRoom_id());
                }
                setChildViewInfo(child, soulGangUpInfoBean, voiceTypeInfo.getType(), voiceTypeInfo.getTitle(), index);
                // All three slots are made visible again to undo the INVISIBLE state left by an
                // earlier empty-state bind of this holder.
                cl1.setVisibility(View.VISIBLE);
                cl2.setVisibility(View.VISIBLE);
                cl3.setVisibility(View.VISIBLE);
            }
        }

        // The row click sends the category type under the "room_id" extra and the category title
        // under "room_name". Both are turned into strings by concatenation.
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), VoiceRoomDetailActivity.class);
            intent.putExtra("room_id", "" + voiceTypeInfo.getType());
            intent.putExtra("room_name", "" + voiceTypeInfo.getTitle());
            v.getContext().startActivity(intent);
        });

    }

    // 设置子布局内的房间信息
    public void setChildViewInfo(View layout, VoicePartyRoomBean bean, int type, String roomName, int subPos) {
        NetworkImageView ivGameHead = layout.findViewById(R.id.iv_game_head);
        TextView tvRoomName = layout.findViewById(R.id.tv_room_name);
        TextView tvRoomNum = layout.findViewById(R.id.tv_room_num);
        Group layoutVisible = layout.findViewById(R.id.layout_visible);
        RelativeLayout rlCreateRoom = layout.findViewById(R.id.rl_create_room);
        ImageView ivLayoutBg = layout.findViewById(R.id.iv_bg);
        tvRoomName.setSelected(true);
        // A slot counts as empty when the bean is null, or when its room_id is 0 and its owner is
        // empty. A bean with room_id 0 but a non-empty owner is still drawn as a real room.
        if (bean == null || (bean.getRoom_id() == 0 && TextUtils.isEmpty(bean.getOwner()))) {
            rlCreateRoom.setVisibility(View.VISIBLE);
            layoutVisible.setVisibility(View.INVISIBLE);
            ivLayoutBg.setBackgroundResource(R.drawable.bg_voice_room_empty);
            ViewClickScaleHelper.setView(layout);
        } else {
            rlCreateRoom.setVisibility(View.INVISIBLE);
            layoutVisible.setVisibility(View.VISIBLE);
            ivLayoutBg.setBackgroundResource(R.drawable.bg_voice_room_enter);
            // The owner value is passed as the avatar image address, with mine_head_bg as the
            // fallback drawable.
            ivGameHead.setImageWithUrl(bean.getOwner(), R.drawable.mine_head_bg);
            tvRoomName.setText(bean.getName());
            // Formatting with %s turns players_num into text whatever its numeric type is.
            tvRoomNum.setText(String.format(Locale.CHINA, "%s", bean.getPlayers_num()));
            ViewClickScaleHelper.setView(layout);
        }

        // The click test is the exact inverse of the empty test above, so a slot drawn as a room
        // always enters and a slot drawn as empty always goes to creation. subPos is recorded only
        // when entering a room.
        layout.setOnClickListener(v -> {
            if (checkIsLogin(mContext)) {
                if (bean != null && (bean.getRoom_id() != 0 || !TextUtils.isEmpty(bean.getOwner()))) {
                    // 进入房间
                    posBean.setSubPos(subPos);
                    goToVoiceRoom(v, bean, type, roomName);
                } else {
                    checkUserIsInRoom(type + "");
                }
            }
        });

    }

    /**
     * Fetches the user's current voice-room state, then chooses one of four outcomes. If the user
     * owns a different room, a confirm dialog runs before the exit and entry. If the user is a
     * guest in a different room, it exits and enters right away. If the user is already in the
     * clicked room, it reconnects. If the user is in no room, it enters directly.
     */
    private void goToVoiceRoom(View v, VoicePartyRoomBean bean, int type, String roomName) {
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean voiceBean) {
                LogUtils.i("multi_mai", "GangUpAdpter,view,自己的语音房信息" + voiceBean);
                // Being in a room requires a non-null bean with in_room equal to 1. Any other
                // value goes to the direct-entry branch.
                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                    // 自己处于房间中
                    if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())
                            && !voiceBean.getRoom_id().equals(String.valueOf(bean.getRoom_id()))) {
                        // 当前房间是自己房间
                        VoiceRoomUtils.showCommonDialog((Activity) v.getContext(), "退出自己的房间，才能加入新的语音房", "关闭并加入", new IListener() {
                            @Override
                            public void success() {
                                // The current room is exited before the new room is started, so
                                // the user is never left in two rooms.
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                                VoiceRoomActivity.startRoomActivity((Activity) v.getContext(), bean.getRoom_id() + "", 0, type + "", roomName, false);
                            }
                        });
                    } else {
                        // 当前房间不是自己的房间，或正是所点的房间
                        LogUtils.e("multi_mai", "GangUpAdpter，view非房主，需要先离开mRoomId=" + voiceBean.getRoom_id());
                        // Room ids are compared as strings, because the bean's room_id is turned
                        // into a String. A match starts the activity with the final flag set to
                        // true, while all other entries pass false.
                        if (voiceBean.getRoom_id().equals(String.valueOf(bean.getRoom_id()))) {
                            // 重连进入
                            VoiceRoomActivity.startRoomActivity((Activity) v.getContext(), bean.getRoom_id() + "", 0, type + "", roomName, true);
                        } else {
                            // 退出当前房间进入新的房间
                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                            VoiceRoomActivity.startRoomActivity((Activity) v.getContext(), bean.getRoom_id() + "", 0, type + "", roomName, false);
                        }
                    }
                } else {
                    LogUtils.e("multi_mai", "GangUpAdpter，view不在任何房间");
                    VoiceRoomActivity.startRoomActivity((Activity) v.getContext(), bean.getRoom_id() + "", 0, type + "", roomName, false);
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                LogUtils.e("multi_mai", "GangUpAdpter，view错误信息" + msg);
                // On a lookup error the server message is shown and no room is opened.
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Returns true when the user is logged in. Otherwise it shows a LoginDialog and returns false,
     * so callers simply do nothing.
     */
    private boolean checkIsLogin(Context context) {
        if (AccountManager.newInstance().isLogin()) {
            return true;
        }
        LoginDialog mLoginDialog = new LoginDialog();
        mLoginDialog.show(((Activity) context).getFragmentManager(), "");
        return false;
    }

    /**
     * Shows a cancelable loading dialog, then checks the user's current room before creating one.
     * The gameId is the category type as a string, which createRoom parses back into a number.
     */
    private void checkUserIsInRoom(String gameId) {
        LoadingDialogManager.getDefault().showLoadingDialog(mContext, "", true);
        // 创建房间之前，检查自己是否在房间中
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean voiceBean) {
                LoadingDialogManager.getDefault().dismissDialog();
                LogUtils.i("multi_mai", "语音房，创建房间前检查自己的房间状态 voiceBean--" + voiceBean);

                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                    // An owner is asked to confirm before their own room is closed. A guest in
                    // someone else's room is taken out of it without a prompt.
                    if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())) {
                        // 当前房间是自己房间
                        new DialogCommon.Builder(mContext).setMessage("退出当前房间才能创建房间，确定退出吗？")
                                .setPositiveButton("退出并创建", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The exit is sent first, and createRoom runs on a Handler
                                        // 1500 ms later, so the create message is sent after the
                                        // exit message and not at the same moment.
                                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                                        LoadingDialogManager.getDefault().showLoadingDialog(mContext, "", true);
                                        dialog.dismiss();

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                createRoom(gameId);
                                            }
                                        }, 1500);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        // 当前房间不是自己的房间
                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                        // A fresh loading dialog is shown, because the first one was dismissed
                        // when the lookup returned.
                        LoadingDialogManager.getDefault().showLoadingDialog(mContext, "", true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                createRoom(gameId);
                            }
                        }, 1500);

                    }
                } else {
                    // A user who is not in any room creates one at once, with no delay.
                    createRoom(gameId);
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                // The loading dialog is dismissed before the toast so the screen is not left
                // blocked after a failed lookup.
                LoadingDialogManager.getDefault().dismissDialog();
                ToastUtils.showToast("创建失败，请重试");
            }
        });
    }

    /**
     * Sends the create message only when the IM sender exists and the socket is logged in.
     * Otherwise it dismisses the loading dialog and shows a toast. The parsed gameId fills both
     * type and gameId. The login uid is parsed as a long for srcid and as an int for creater. The
     * room is named after the user's nickname and created with private and notify both set to 0.
     */
    private void createRoom(String gameId) {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            int type = SafeParseUtils.parseInt(gameId);
            SocketCreateVoiceRoomMsg createVoiceRoomMsg = new SocketCreateVoiceRoomMsg();
            createVoiceRoomMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            createVoiceRoomMsg.setType(type);
            createVoiceRoomMsg.setGameId(type);
            createVoiceRoomMsg.setName(AccountManager.newInstance().getLoginUser().getNickname());
            createVoiceRoomMsg.setBackgroundUrl("");
            createVoiceRoomMsg.setIsPrivate(0);
            createVoiceRoomMsg.setIsNotify(0);
            createVoiceRoomMsg.setCreater(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(createVoiceRoomMsg);
        } else {
            LoadingDialogManager.getDefault().dismissDialog();
            ToastUtils.showToast("创建失败，请重试");
        }
    }
}
