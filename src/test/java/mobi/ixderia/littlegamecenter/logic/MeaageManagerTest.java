/*
 * Creates a voice room through VoiceRoomManager, then reads the room list through MeaageManager.
 * The new room's name must appear in that list, so the two managers must see the same server data,
 * and the list is read only after the create call has succeeded.
 */
package mobi.ixderia.littlegamecenter.logic;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.voiceroom.model.CreateVoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceListBean;

@RunWith(RobolectricTestRunner.class)
public class MeaageManagerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void createdVoiceRoomIsInTheRoomList() throws Exception {
        Calls.login("13800004201");
        Calls.Result<CreateVoiceRoomBean> created = new Calls.Result<>();
        VoiceRoomManager.newInstance().createVoiceRoom(1, 0, 1, 0, "HTTP测试房", "", created);
        // A null msg means the create call took the success branch, so the list is read only after
        // the room exists.
        assertNull(created.await().msg);

        Calls.Result<VoiceListBean> list = new Calls.Result<>();
        // Only the rooms returned by this one list call are searched for the new name.
        MeaageManager.newInstance().getSpeechRoomList(1, 20, list);
        list.await();
        List<String> names = new ArrayList<>();
        // The names are collected so that a failed check prints them all.
        for (VoiceBean room : list.data.getList()) names.add(room.getName());
        assertTrue(names.toString(), names.contains("HTTP测试房"));
    }
}
