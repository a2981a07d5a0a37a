/*
 * Carries one public fromType string, set by the constructor and writable.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 *缘分引导提示
 */
public class RoomGuideNociceEvent {

    public String fromType;

    public RoomGuideNociceEvent(String fromType){
        this.fromType = fromType;
    }
}
