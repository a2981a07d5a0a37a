/*
 * Wraps one MsgPlfDcMatchAcceptNtf message; getData returns the same reference as the public
 * dcMatchNtf field, with no null check.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋配对确认
 */
public class DoublePrivateAcceptEvent {
    public Platform.MsgPlfDcMatchAcceptNtf dcMatchNtf;


    public DoublePrivateAcceptEvent(Platform.MsgPlfDcMatchAcceptNtf dcMatchNtf) {
        this.dcMatchNtf = dcMatchNtf;
    }

    public Platform.MsgPlfDcMatchAcceptNtf getData() {
        return dcMatchNtf;
    }
}
