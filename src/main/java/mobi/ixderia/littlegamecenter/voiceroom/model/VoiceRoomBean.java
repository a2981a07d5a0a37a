/*
 * Serializable seat record of plain fields with getters and setters; ints default to 0 and Strings
 * to null, so a fresh bean already reads as an empty seat.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.io.Serializable;

/** A seat (mike) in a voice room and the user on it; uid 0 means the seat is empty. */
public class VoiceRoomBean implements Serializable {
    private int uid;
    private String name;
    private String head_image;
    private int sex;
    private int age;
    /**
     * constellation and localtion have getters only; nothing in this class assigns them, so on a
     * bean filled through setters they stay null.
     */
    private String constellation;
    private String localtion;
    private int popularity;
    private String headwear;
    private int state;
    /**
     * readyGame, playGameStatus and state are raw ints; no values are checked or named here.
     */
    private int readyGame;
    private int playGameStatus;
    private String gameId;
    /**
     * time is stored as given, with no unit or range checked.
     */
    private int time;
    /**
     * position can be set but has no getter here.
     */
    private int position;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getLocaltion() {
        return localtion;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public String getHeadwear() {
        return headwear;
    }

    public void setHeadwear(String headwear) {
        this.headwear = headwear;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getReadyGame() {
        return readyGame;
    }

    public void setReadyGame(int readyGame) {
        this.readyGame = readyGame;
    }

    public int getPlayGameStatus() {
        return playGameStatus;
    }

    public void setPlayGameStatus(int playGameStatus) {
        this.playGameStatus = playGameStatus;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
