/*
 * Wraps one MsgPlfDcMatchCancelNtf message, stored as given by the constructor and returned
 * unchanged by getData or the public field.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋配对取消
 */
public class DoublePrivateCancleEvent {
    public Platform.MsgPlfDcMatchCancelNtf dcMatchNtf;

    public DoublePrivateCancleEvent(Platform.MsgPlfDcMatchCancelNtf dcMatchNtf) {
        this.dcMatchNtf = dcMatchNtf;
    }

    public Platform.MsgPlfDcMatchCancelNtf getData() {
        return dcMatchNtf;
    }
}
