/*
 * Holds one int index, which stays 0 until setIndex is called.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class ViewPagerClickEvent {
    int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
