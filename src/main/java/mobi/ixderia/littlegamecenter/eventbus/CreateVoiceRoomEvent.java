/*
 * A mutable holder filled through setters after a no-argument construction. Fields not set stay
 * false, 0 or null, so a room_id that was never set reads as 0. The fields success and rspStatus
 * are set separately, and nothing here keeps them consistent with each other.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The voice room create reply: success and status code, the reply text and the created room's data.
 */
public class CreateVoiceRoomEvent {
    private boolean success;
    private int rspStatus;
    private String msg;
    /**
     * Kept as an int; it reads as 0 both for a reply that carried room id 0 and when setRoom_id
     * was never called.
     */
    private int room_id;
    private String name;
    private int owner;
    private int creater;
    private int game_id;
    private int status;
    private int aPrivate;
    private int requireCoin;
    private String background_url;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getRspStatus() {
        return rspStatus;
    }

    public void setRspStatus(int rspStatus) {
        this.rspStatus = rspStatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setaPrivate(int aPrivate) {
        this.aPrivate = aPrivate;
    }

    public void setRequireCoin(int requireCoin) {
        this.requireCoin = requireCoin;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }
}
