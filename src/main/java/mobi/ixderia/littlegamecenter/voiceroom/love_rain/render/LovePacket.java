/*
 * Mutable state of one heart, stepped by its caller each frame: position moves by deltas, and
 * setType restarts the per-type frame count.
 */
package mobi.ixderia.littlegamecenter.voiceroom.love_rain.render;

/**
 * One falling heart: its position, current image and animation type (0 falling, 3 clicked,
 * 5 boom, 8 love), with a frame counter that restarts at each new type.
 */
public class LovePacket {
    private int x;
    private int y;
    private int imageRes;
    private int index;
    private int type;
    private int typeIndex;

    public LovePacket(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Moves and returns the new coordinate in one call.
     */
    public int nextX(int dx) {
        return x += dx;
    }

    public int nextY(int dy) {
        return y += dy;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        typeIndex = 0;
    }

    public int addTypeIndex(int n) {
        return typeIndex += n;
    }

    /**
     * Only type 0 accepts taps.
     */
    public boolean isClickable() {
        return type == 0;
    }

    public boolean isInArea(int px, int py, int w, int h) {
        // Box test with inclusive edges from the top-left corner, with the size supplied by the
        // caller; e.g. x 10 and w 50 accept px from 10 to 60.
        return px >= x && px <= x + w && py >= y && py <= y + h;
    }
}
