/*
 * ChatBody subtype for audio messages that adds url, size and duration as strings, and passes the
 * base message fields to ChatBody's constructors.
 */
package mobi.ixderia.littlegamecenter.modle;

public class AudioChatBody extends ChatBody {


    private String url;
    private String size;
    private String duration;

    /**
     * Passes lat, lng and distance on to the nine-argument ChatBody constructor.
     */
    public AudioChatBody(String _id, int messageTimestamp, int messageType, String fromUserId, String toUserId, ChatUser setForm, String url, String size, String duration, String lat,String lng ,String distance) {
        super(_id, messageTimestamp, messageType, fromUserId, toUserId, setForm,lat,lng,distance);
        this.url = url;
        this.size = size;
        this.duration = duration;
    }

    /**
     * Uses the six-argument ChatBody constructor with no location, so location fields get whatever
     * that constructor leaves.
     */
    public AudioChatBody(String _id, int messageTimestamp, int messageType, String fromUserId, String toUserId, ChatUser setForm, String url, String size, String duration) {
        super(_id, messageTimestamp, messageType, fromUserId, toUserId, setForm);
        this.url = url;
        this.size = size;
        this.duration = duration;
    }

    /**
     * No-arg form leaves every field null, for filling through setters.
     */
    public AudioChatBody() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
