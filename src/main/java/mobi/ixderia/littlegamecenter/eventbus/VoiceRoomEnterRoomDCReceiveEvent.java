/*
 * Wraps a single Platform.MsgPlfDcEnterRep message. The constructor sets it, and it can be read
 * through the public field or the getter; setEnterRep replaces it.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

public class VoiceRoomEnterRoomDCReceiveEvent {
    public Platform.MsgPlfDcEnterRep enterRep;

    public VoiceRoomEnterRoomDCReceiveEvent(Platform.MsgPlfDcEnterRep enterRep){
        this.enterRep = enterRep;
    }

    public Platform.MsgPlfDcEnterRep getEnterRep() {
        return enterRep;
    }

    public void setEnterRep(Platform.MsgPlfDcEnterRep enterRep) {
        this.enterRep = enterRep;
    }
}
