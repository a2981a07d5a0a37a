/*
 * Carries one public fromType string given at construction, with null allowed.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * 创建或者开房提示
 */
public class RoomNociceEvent {

    public String fromType;

    public RoomNociceEvent(String fromType){
        this.fromType = fromType;
    }
}
