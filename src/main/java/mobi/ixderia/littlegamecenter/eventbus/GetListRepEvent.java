/*
 * Wraps one MsgPlfAcGetListRep response in a public field; there is no getter.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

public class GetListRepEvent {
    public Platform.MsgPlfAcGetListRep getListRep;
    public GetListRepEvent(Platform.MsgPlfAcGetListRep getListRep) {
        this.getListRep = getListRep;
    }

}
