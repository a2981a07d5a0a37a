/*
 * Has a room owner publish a voice room notice, then reopen it to see the text. The room is
 * created and looked up through VoiceRoomManager with callbacks that drop their result into a
 * one-slot array, which the test polls with Rooms.until. The socket is then connected, and
 * VoiceRoomActivity is opened on that room id and awaited until it has joined its channel.
 * Rooms.closeAll closes the opened screens after each test.
 */
package mobi.ixderia.littlegamecenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.voiceroom.Rooms;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.CreateVoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

@RunWith(RobolectricTestRunner.class)
public class RoomNoticeDialogTest {
    @After
    public void closeScreens() {
        Rooms.closeAll();
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    private static <T> IBaseRequestCallback<T> into(Object[] box) {
        return new IBaseRequestCallback<T>() {
            @Override
            public void onRequestSuccess(T data) {
                // A null success result is stored as "" so the slot still turns non-null and the
                // poll ends; an error stores its message, which ends the poll too.
                box[0] = data == null ? "" : data;
            }

            @Override
            public void onRequestError(int code, String msg) {
                box[0] = msg;
            }
        };
    }

    private static PopupWindow openNotice(VoiceRoomActivity room) throws Exception {
        room.findViewById(R.id.tv_notice).performClick();
        // The popup is captured right after the tap; the wait for the latest dialog to close lets
        // that work finish before the caller reads the popup.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Rooms.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return notice;
    }

    @Test
    public void ownerPublishesTheNoticeAndReopeningShowsIt() throws Exception {
        Rooms.login("rooms-notice");
        Object[] box = new Object[1];
        VoiceRoomManager.newInstance().createVoiceRoom(270, 270, 8, 0, "公告房", "", RoomNoticeDialogTest.<CreateVoiceRoomBean>into(box));
        Rooms.until(() -> box[0] != null);
        // Cleared so the next poll waits for the second callback instead of seeing the creation
        // result.
        box[0] = null;
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(RoomNoticeDialogTest.<VoiceBean>into(box));
        Rooms.until(() -> box[0] != null);
        // The cast expects the lookup to have succeeded; an error message in the slot would throw
        // ClassCastException here.
        String roomId = ((VoiceBean) box[0]).getRoom_id();
        Rooms.device(VoiceRoomActivity.class);
        Rooms.connectSocket();
        VoiceRoomActivity room = Rooms.open(VoiceRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceRoomActivity.class).putExtra("key_room_id", roomId));
        // The notice is opened only after the room has joined its channel.
        Rooms.until(() -> room.joinChannelSuccess);

        PopupWindow notice = openNotice(room);
        assertFalse(notice.getContentView().findViewById(R.id.tv_notice).isShown()); // the owner edits; the read-only text is hidden
        ((EditText) notice.getContentView().findViewById(R.id.edt)).setText("周五晚八点开黑");
        notice.getContentView().findViewById(R.id.iv_save).performClick();
        // The save counts as done once the expected toast text appears.
        Rooms.until(() -> "发布成功".equals(Rooms.toast()));

        // Reopening must show the saved notice in the read-only tv_notice view.
        notice = openNotice(room);
        assertEquals("周五晚八点开黑", ((TextView) notice.getContentView().findViewById(R.id.tv_notice)).getText().toString());
    }
}
