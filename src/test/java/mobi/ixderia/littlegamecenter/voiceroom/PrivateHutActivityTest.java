package mobi.ixderia.littlegamecenter.voiceroom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.proto.Common.PkPlayerInfo;

@RunWith(RobolectricTestRunner.class)
public class PrivateHutActivityTest {
    @After
    public void closeScreens() {
        Rooms.closeAll();
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void eachChoiceWaitsForItsEventAndBackAsksBeforeLeaving() throws Exception {
        String me = Rooms.login("rooms-hut-back");
        mobi.ixderia.littlegamecenter.game.Games.cacheGames();
        Rooms.device(PrivateHutActivity.class);
        Intent download = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, download).create().get().onBind(download));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateHutActivity.class)
                .putExtra("userList", (Serializable) Arrays.asList(PkPlayerInfo.newBuilder().setUid(Integer.parseInt(me)).setName("me").build(),
                        PkPlayerInfo.newBuilder().setUid(990003).setName("partner").build()))
                .putExtra("gameId", "102").putExtra("roomId", "7007").putExtra("matchId", "8002");
        PrivateHutActivity hut = Rooms.open(PrivateHutActivity.class, intent);
        for (String choice : new String[]{"离开", "退出", "拒绝", "接受", "换个游戏"})
            org.junit.Assert.assertFalse(choice, mobi.ixderia.littlegamecenter.login.Steps.showsText(hut.getWindow().getDecorView(), choice));

        hut.onBackPressed();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(mobi.ixderia.littlegamecenter.login.Steps.showsText(ask.getWindow().getDecorView(), "中途落跑将会被惩罚，是否要退出？"));
        org.junit.Assert.assertFalse(hut.isFinishing());
    }

    @Test
    public void matchedPairMovesIntoTheHutAndJoinsItsVoiceChannel() throws Exception {
        String me = Rooms.login("rooms-hut");
        boolean[] games = new boolean[1]; // the game list the home screen stores, whose scene-8 games fill the hut's carousel
        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> list) {
                games[0] = true;
            }

            @Override
            public void onRequestError(int code, String msg) {
            }
        });
        Rooms.until(() -> games[0]);
        Rooms.device(PrivateHutActivity.class);
        Intent download = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, download).create().get().onBind(download));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateHutActivity.class)
                .putExtra("userList", (Serializable) Arrays.asList(PkPlayerInfo.newBuilder().setUid(Integer.parseInt(me)).setName("me").build(),
                        PkPlayerInfo.newBuilder().setUid(990002).setName("partner").build()))
                .putExtra("gameId", "102").putExtra("roomId", "7006").putExtra("matchId", "8001");
        PrivateHutActivity hut = Rooms.open(PrivateHutActivity.class, intent);
        Rooms.until(() -> hut.joinChannelSuccess);
    }
}
