/*
 * A plain room summary, not stored in Realm, that only holds values through getters and setters.
 * room_status is reached by two pairs of accessors: getRoom_status and setRoom_status, and
 * getStatus and setStatus.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

public class VoiceRoomPageCategorySubBean {//房间

    /**
     * room_id is an int here, unlike VoiceBean's String room_id, so ids from the two types must be
     * converted before they can be compared.
     */
    private int room_id;
    private String name;
    private int players_num;
    private int inside;
    private int room_status;
    private String room_status_desc;
    private String owner;
    private String game;
    private String img_1;
    private String img_2;

    private int recommended_type;
    private String recommended_words;

    public int getRecommended_type() {
        return recommended_type;
    }

    public void setRecommended_type(int recommended_type) {
        this.recommended_type = recommended_type;
    }

    public String getRecommended_words() {
        return recommended_words;
    }

    public void setRecommended_words(String recommended_words) {
        this.recommended_words = recommended_words;
    }

    public int getRoom_status() {
        return room_status;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public String getRoom_status_desc() {
        return room_status_desc;
    }

    public void setRoom_status_desc(String room_status_desc) {
        this.room_status_desc = room_status_desc;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayers_num() {
        return players_num;
    }

    public void setPlayers_num(int players_num) {
        this.players_num = players_num;
    }

    public int getInside() {
        return inside;
    }

    public void setInside(int inside) {
        this.inside = inside;
    }

    /**
     * This reads the same room_status field as getRoom_status, so the two getters always return
     * the same value.
     */
    public int getStatus() {
        return room_status;
    }

    /**
     * This writes room_status as well, so it overwrites any value set through setRoom_status, and
     * the reverse also holds.
     */
    public void setStatus(int room_status) {
        this.room_status = room_status;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getImg_1() {
        return img_1;
    }

    public void setImg_1(String img_1) {
        this.img_1 = img_1;
    }

    public String getImg_2() {
        return img_2;
    }

    public void setImg_2(String img_2) {
        this.img_2 = img_2;
    }
}
