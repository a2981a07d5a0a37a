/*
 * Describes one music track stored with Realm: album metadata, a size, a duration, an id, an order
 * number, a source URL and a local path. The path is the primary key. equals treats two songs as
 * the same track when either their paths match or their non-empty origin URLs match, so entries
 * with different paths but one shared source URL compare equal.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Objects;

public class Song extends RealmObject {

    private String album_musician;
    private String album_name;
    private long album_size;
    private int album_time;
    private int id;
    private String order_no;
    private String origin_url;
    @PrimaryKey
    private String path;
    private int review_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getAlbum_musician() {
        return album_musician;
    }

    public void setAlbum_musician(String album_musician) {
        this.album_musician = album_musician;
    }

    public int getReview_status() {
        return review_status;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }

    public int getAlbum_time() {
        return album_time;
    }

    public void setAlbum_time(int album_time) {
        this.album_time = album_time;
    }

    public long getAlbum_size() {
        return album_size;
    }

    public void setAlbum_size(long album_size) {
        this.album_size = album_size;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    // Same song if the paths match, or if both share the same non-empty origin url
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so an instance of a subclass never equals a Song.
        if (o == null || getClass() != o.getClass()) return false;
        Song song = (Song) o;
        // Example: songs with paths a.mp3 and b.mp3 and the same origin url u are equal. Two songs
        // whose paths are both null are also equal, since Objects.equals treats two nulls as a
        // match.
        return Objects.equals(path, song.path) || (!TextUtils.isEmpty(origin_url) && Objects.equals(origin_url, song.origin_url));
    }

    @Override
    public int hashCode() {
        // Constant, because equals can match on either path or origin url
        return 0;
    }
}
