/*
 * Plain holder for a single int award id with a getter and setter.
 */
package mobi.ixderia.littlegamecenter.voiceroom.love_rain.model;

/**
 * One heart of a love rain, known by its award id.
 */
public class BoxInfo {
    private int awardId;

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }
}
