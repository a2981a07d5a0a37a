/*
 * Uploads a temporary file as an avatar through CommonManager.sendImageList and waits for the
 * callback. It then downloads the returned origin URL and compares the bytes with what was
 * written, and checks that the logged-in user's profile image URL now equals that same URL.
 */
package mobi.ixderia.littlegamecenter.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import okio.Okio;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.modle.FileModel;

@RunWith(RobolectricTestRunner.class)
public class CommonManagerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void uploadedAvatarIsServedAndBecomesTheProfileImage() throws Exception {
        Calls.login("13800004301");
        // The content need not be a real JPEG, because only the bytes are compared.
        byte[] image = "avatar-bytes".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("avatar", ".jpg");
        // The temporary file is deleted when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), image);
        final List<?>[] out = new List<?>[1];
        CommonManager.newInstance().sendImageList(Collections.singletonList(file.getPath()), "1", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> list) {
                out[0] = list;
            }

            @Override
            public void onUploadImageListFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        Calls.await(() -> out[0] != null);

        // The single uploaded path gives a single FileModel, and its origin URL is the one
        // checked.
        String url = ((FileModel) out[0].get(0)).getOrigin_url();
        try (InputStream in = new URL(url).openStream()) {
            // Okio reads the whole response body so it can be compared byte for byte.
            assertArrayEquals(image, Okio.buffer(Okio.source(in)).readByteArray());
        }
        assertEquals(url, Calls.detail("").getProfileImageUrl());
    }
}
