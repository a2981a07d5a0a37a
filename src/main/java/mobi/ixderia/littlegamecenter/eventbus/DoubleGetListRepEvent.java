/*
 * Wraps one MsgPlfDcGetListRep response in a public field; there is no getter.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

public class DoubleGetListRepEvent {
    public Platform.MsgPlfDcGetListRep getListRep;
    public DoubleGetListRepEvent(Platform.MsgPlfDcGetListRep getListRep) {
        this.getListRep = getListRep;
    }

}
