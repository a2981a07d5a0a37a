/*
 * A DialogFragment whose whole view is one dice ImageView, built in code from the roomId and
 * fromWhere arguments. A tap checks that the login user is on a mic or is host, then asks the room
 * activity's seat adapter to start emoji id 1 type 1 on that user's seat. The rest happens in the
 * adapter's start callback: the face is drawn from the emoji's value, and a ROOM_GIF_EMOJI chat
 * message goes out over the room socket.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameUpMaiGridAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

/**
 * Dice game of a voice room: a tap plays the dice room emoji (id 1, type 1) on the thrower's seat,
 * as seat emojis play, and only when the seat is free does it throw: the face rolled there is the
 * one shown here and sent into the room (as its value), so every member sees it on the thrower's
 * seat and in the room chat. fromWhere 2 is the double room, any other the voice room.
 */
public class VoiceRoomDiceGame extends DialogFragment {
    /**
     * Indexed by value - 1, so emoji values "1" to "6" pick faces 1 to 6.
     */
    private static final int[] FACES = {R.drawable.dice_dice_1, R.drawable.dice_dice_2, R.drawable.dice_dice_3,
            R.drawable.dice_dice_4, R.drawable.dice_dice_5, R.drawable.dice_dice_6};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String roomId = getArguments().getString("roomId");
        final int fromWhere = getArguments().getInt("fromWhere");
        final ImageView dice = new ImageView(getActivity());
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        dice.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        dice.setImageResource(R.drawable.dice_1);
        dice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the host activity to be a BaseRoomActivity; its adapter, grid and seat
                // lookups drive everything below.
                final BaseRoomActivity room = (BaseRoomActivity) getActivity();
                String uid = AccountManager.newInstance().getLoginUid();
                // Users who are neither on a mic nor host get a toast, and nothing is sent.
                if (!room.isOnMic(uid) && !room.isHost()) {
                    ToastUtils.showToast("当前不在麦上");
                    return;
                }
                room.mGameUpMaiGridAdapter.startRoomEmoji(room.mGameGridView, room.getPosByUid(uid), new GameUpMaiGridAdapter.AnimationStartListener() {
                    @Override
                    public void onAnimationStart(ChatLog.RoomEmoji emoji) {
                        // The value comes from the emoji handed to the callback: "3" shows
                        // FACES[2].
                        dice.setImageResource(FACES[Integer.parseInt(emoji.getValue()) - 1]);
                        // The command is the double-room one when fromWhere is 2 and the
                        // voice-room one otherwise; the same emoji goes out with the sender's
                        // info, looked up by numeric login uid.
                        VoiceRoomSockectMgr.getInstance().sendSokectRoomChatData(
                                (short) (fromWhere == 2 ? Common.PLATFORM_CMD.CMD_PLF_DC_CHAT_REQ : Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_REQ).getNumber(),
                                ChatLog.MsgType.ROOM_GIF_EMOJI, "房间表情",
                                room.getInfoById(Integer.parseInt(AccountManager.newInstance().getLoginUid())),
                                roomId, emoji);
                    }
                }, ChatLog.RoomEmoji.newBuilder().setId(1).setType(1).setValue("").build());
            }
        });
        return dice;
    }
}
