/*
 * Event for one property update. The five constructor values are final, while maxNum and minNum
 * can only be given later by setters and otherwise stay 0. A reader must check propertyType before
 * trusting any other field.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * One room property change; propertyType says which of the other fields applies.
 */
public class VoiceRoomPropertyEvent {
    private final String propertyType;
    private final int type;
    private final String background;
    private final int show;
    private final String name;
    /**
     * Stays 0 unless setMaxNum is called after construction, so a reader cannot tell an unset
     * value from a real 0.
     */
    private int maxNum;
    /**
     * Same rule as maxNum: 0 until setMinNum runs after construction.
     */
    private int minNum;

    public VoiceRoomPropertyEvent(String propertyType, int type, String background, int show, String name) {
        this.propertyType = propertyType;
        this.type = type;
        this.background = background;
        this.show = show;
        this.name = name;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public int getType() {
        return type;
    }

    public String getBackground() {
        return background;
    }

    public int getShow() {
        return show;
    }

    public String getName() {
        return name;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }
}
