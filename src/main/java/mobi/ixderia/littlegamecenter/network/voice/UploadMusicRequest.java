/*
 * Uploads local song files with their metadata to /upload/files as a POST_FORM request. Each song
 * adds its path to the file list and one entry to each of three comma-joined text fields. The n-th
 * time, name and musician therefore line up with the n-th file.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

public class UploadMusicRequest extends BaseAppRequest {
    public UploadMusicRequest(List<Song> songs, String id) {
        List<String> contents = new ArrayList<>();
        // Each loop pass prepends a comma, which substring(1) strips later; for albums A and B,
        // albumNames grows to ",A,B" and is sent as "A,B".
        String albumNames = "";
        String uploadTime = "";
        String albumMusicians = "";
        for (Song song : songs) {
            contents.add(song.getPath());
            albumNames += "," + song.getAlbum_name();
            uploadTime += "," + song.getAlbum_time();
            albumMusicians += "," + song.getAlbum_musician();
        }

        if (contents != null && contents.size() > 0) {
            addFileList("Content[]", contents);
        }
        // type is fixed at 7 for every music upload.
        addParams("type", 7);
        // Requires at least one song: with none, the strings stay empty and substring(1) throws
        // StringIndexOutOfBoundsException.
        addParams("time", uploadTime.substring(1));
        addParams("names", albumNames.substring(1));
        addParams("musicians", albumMusicians.substring(1));
        // id is sent only when it is non-null and non-empty; otherwise the parameter is left out.
        if (!TextUtils.isEmpty(id)) {
            addParams("id", id);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/upload/files";
    }

    @Override
    public String getRequestType() {
        return "POST_FORM";
    }
}
