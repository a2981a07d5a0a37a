/*
 * Opens a voice room screen after first checking, through an asynchronous request, which room the
 * current user is already in. If the user is already in the target room, the screen opens
 * directly. If the user owns a different room, a dialog must be confirmed before leaving it. Any
 * other current room is left without asking, and the screen opens afterwards. Because every branch
 * runs inside the callback, jumpToRoom returns before any screen starts, and a failed lookup only
 * shows a toast.
 */
package mobi.ixderia.littlegamecenter.voiceroom.manager;

import android.app.Activity;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class JumpRoomUtil {
    /**
     * roomId must be non-null because it is compared with equals on the success path. isDoubleRoom
     * picks the two-person screen (which also gets roomTiltle) or the regular one.
     */
    public  static void jumpToRoom( final boolean isDoubleRoom, final Activity activity, final String roomId, final String roomTiltle) {

        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(final VoiceBean voiceBean) {
                LogUtils.i("multi_mai", "JumpRoomUtil,view,自己的语音房信息" + voiceBean);
                // A null bean, or any in_room value other than 1, counts as not being in a room
                // and goes to the plain-open branch at the end.
                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                    if (roomId.equals(voiceBean.getRoom_id())) {
                        LogUtils.i("multi_mai", "JumpRoomUtil,view,同一房间,直接跳=" + voiceBean);
                        if (isDoubleRoom) {
                            VoiceDoubleRoomActivity.startDoubleRoomActivity(activity, roomId, roomTiltle);
                        } else {
                            // Only this same-room path passes true as the fourth argument; every
                            // path that enters a different room passes false.
                            VoiceRoomActivity.startRoomActivity(activity, roomId, 0, true, false);
                        }

                    } else {
                        //房主身份需要退出房间才能加入新的房间
                        if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner()))
                            VoiceRoomUtils.showCommonDialog(activity, "退出自己的房间，才能加入新的语音房", "关闭并加入", new IListener() {
                                @Override
                                public void success() {

                                    // The old room is exited using its own id and type before the
                                    // new screen starts, and only when the owner confirms the
                                    // dialog; dismissing it leaves the user where they are.
                                    VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(),voiceBean.getType());
                                    if (isDoubleRoom) {
                                        VoiceDoubleRoomActivity.startDoubleRoomActivity(activity, roomId, roomTiltle);
                                    } else {
                                        VoiceRoomActivity.startRoomActivity(activity, roomId, 0, false, false);
                                    }
                                }
                            });
                        else {
                            LogUtils.e("multi_mai", "JumpRoomUtil，view非房主，需要先离开mRoomId=" + voiceBean.getRoom_id());

                            if (!roomId.equals(voiceBean.getRoom_id())) {
                                // A non-owner leaves the old room without being asked, and the
                                // exit is issued before the new screen is started.
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(),voiceBean.getType());
                            }
                            if (isDoubleRoom) {
                                VoiceDoubleRoomActivity.startDoubleRoomActivity(activity, roomId, roomTiltle);
                            } else {
                                VoiceRoomActivity.startRoomActivity(activity, roomId, 0, false, false);
                            }

                        }

                    }
                } else {
                    // Reached for a null bean as well as for a user who is in no room, so nothing
                    // needs to be exited.
                    LogUtils.e("multi_mai", "JumpRoomUtil，view不在任何房间");

                    if (isDoubleRoom) {
                        VoiceDoubleRoomActivity.startDoubleRoomActivity(activity, roomId, roomTiltle);
                    } else {
                        VoiceRoomActivity.startRoomActivity(activity, roomId, 0, false, false);
                    }
                }

            }

            @Override
            public void onRequestError(int errorCode, String desc) {
                LogUtils.e("multi_mai", "JumpRoomUtil，voicebean,错误信息" + desc);
                // The server's description is shown as is and no screen is opened.
                ToastUtils.showToast(desc);
            }
        });

    }
}
