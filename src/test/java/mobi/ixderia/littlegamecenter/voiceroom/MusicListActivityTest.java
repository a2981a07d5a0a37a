/*
 * Exercises the voice rooms' song library. It imports songs from the media store rows registered
 * by mediaStore into the user's Realm, lists them and deletes them. It also covers the room player
 * with no songs, with a song playing, and when an earlier song is deleted. Each test logs in its
 * own account. Tests that write songs delete every Song row in finally, so later tests start
 * empty.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import io.realm.Realm;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {
    @After
    public void closeScreens() {
        Rooms.closeAll();
    }

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** The device's media store with one song and one file too small to be one. */
    private static void mediaStore() {
        // Registering under MediaStore.AUTHORITY makes every media query return these two rows,
        // whatever the uri, projection or selection.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE});
                // This row has a duration of 180000 ms and a size of 600000 bytes. The display
                // name's part before the dash becomes the singer, and the part after it, without
                // the extension, becomes the song name.
                c.addRow(new Object[]{"Singer-Song.mp3", "<unknown>", "/sdcard/Music/Singer-Song.mp3", 180000, 600000L});
                // This 2000 ms, 512000-byte file must be left out by the add screen, since the
                // test expects only one row.
                c.addRow(new Object[]{"ring.mp3", "x", "/sdcard/Music/ring.mp3", 2000, 512000L});
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    private static int songsIn(android.app.Activity a) {
        // Idling first lets the adapter pick up data loaded or deleted by the previous click.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    @Test
    public void songsAddedFromTheDeviceAreListedSplitIntoSingerAndNameAndCanBeDeleted() throws Exception {
        Rooms.login("rooms-music");
        mediaStore();
        AddMusicActivity add = Rooms.open(AddMusicActivity.class, null);
        assertEquals(1, songsIn(add));
        // Ticks the only row's check box, and btn_submit then saves the checked songs and finishes
        // the screen.
        add.findViewById(R.id.cb).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        assertTrue(add.isFinishing());

        // The saved Song keeps the split: Singer-Song.mp3 gives album_name Song and album_musician
        // Singer.
        Song kept = Realm.getInstance(GameApplication.getsInstance().getUserConfig()).where(Song.class).findFirst();
        assertEquals("Song", kept.getAlbum_name());
        assertEquals("Singer", kept.getAlbum_musician());
        MusicListActivity list = Rooms.open(MusicListActivity.class, null);
        assertEquals(1, songsIn(list));
        // tv_right has to be clicked before the row check box and btn_del are used.
        list.findViewById(R.id.tv_right).performClick();
        list.findViewById(R.id.cb).performClick();
        list.findViewById(R.id.btn_del).performClick();
        assertEquals(0, songsIn(list));
        // Deleting from the list removes the row from Realm as well, not only from the adapter.
        assertEquals(0, Realm.getInstance(GameApplication.getsInstance().getUserConfig()).where(Song.class).findAll().size());
    }

    @Test
    public void theRoomsPlayerWithoutSongsSaysSoInsteadOfTheTrack() throws Exception {
        // A fresh account has no songs, so the player popup must show the empty text and hide the
        // track name.
        VoiceRoomActivity room = VoiceRoomActivityTest.enter("rooms-music-none", "7231");
        room.findViewById(R.id.rl_voice_settings).performClick();
        // The settings popup is the latest window, and its tv_music opens the player, which then
        // becomes the latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_music).performClick();
        View player = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(Steps.showsText(player, "还没有音乐"));
        assertFalse(player.findViewById(R.id.tv_name).isShown());
    }

    @Test
    public void songListOfTheRoomShowsTheSongPlaying() throws Exception {
        Rooms.login("rooms-music-list");
        mediaStore();
        AddMusicActivity add = Rooms.open(AddMusicActivity.class, null);
        add.findViewById(R.id.cb).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        try {
            // The song was saved before the room opens, so the player has the imported song to
            // play.
            VoiceRoomActivity room = VoiceRoomActivityTest.open("7184");
            room.findViewById(R.id.rl_voice_settings).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_music).performClick();
            View player = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            player.findViewById(R.id.img_play).performClick();
            // Waits until the stored state reports background music playing, since playback does
            // not start within the click.
            Rooms.until(SpApi::isBgPlaying);
            player.findViewById(R.id.img_list).performClick();
            PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(list.isShowing());
            // The list popup's Lottie view may load its composition later, so the wait retries
            // until the view exists and has one.
            Rooms.until(() -> {
                LottieAnimationView playing = list.getContentView().findViewById(R.id.lottie_view);
                return playing != null && playing.getComposition() != null;
            });
        } finally {
            // Songs stay in the user's Realm across tests, so they are removed even when an
            // assertion fails.
            Realm realm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
            realm.beginTransaction();
            realm.delete(Song.class);
            realm.commitTransaction();
        }
    }

    @Test
    public void deletingASongListedBeforeThePlayingOneKeepsThePlayerOnIt() throws Exception {
        Rooms.login("rooms-music-delete");
        Realm realm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
        realm.beginTransaction();
        for (String name : new String[]{"One", "Two"}) {
            Song song = new Song();
            song.setPath("/sdcard/Music/" + name + ".mp3");
            song.setAlbum_name(name);
            song.setAlbum_musician("Singer");
            // Distinct paths give two separate rows, One and Two.
            realm.copyToRealmOrUpdate(song);
        }
        realm.commitTransaction();
        try {
            VoiceRoomActivity room = VoiceRoomActivityTest.open("7186");
            room.findViewById(R.id.rl_voice_settings).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_music).performClick();
            View player = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            player.findViewById(R.id.img_next).performClick(); // the second song of the player's list
            Rooms.until(SpApi::isBgPlaying);
            // This is the path playing now, and the delete below must not change it.
            String playing = SpApi.getPlayPath();
            MusicListActivity list = Rooms.open(MusicListActivity.class, null);
            assertEquals(2, songsIn(list));
            list.findViewById(R.id.tv_right).performClick();
            // Idling again lets the rows show their check boxes before the loop clicks them.
            songsIn(list);
            RecyclerView rows = list.findViewById(R.id.list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // A row's name starts with the song name before its first space. Every row whose
                // name is not in the playing path gets checked, which here leaves only the playing
                // song unchecked.
                if (!playing.contains(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().split(" ")[0])) {
                    rows.getChildAt(i).findViewById(R.id.cb).performClick();
                }
            }
            list.findViewById(R.id.btn_del).performClick();
            player.findViewById(R.id.img_play).performClick(); // pause
            // The player still points at the same path after the other song is removed.
            assertEquals(playing, SpApi.getPlayPath());
        } finally {
            realm.beginTransaction();
            realm.delete(Song.class);
            realm.commitTransaction();
        }
    }
}
