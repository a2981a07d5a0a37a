/*
 * Wraps one MsgPlfDcMatchNtf message, readable through getData or the public field directly;
 * nothing checks it for null.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋配对成功
 */
public class DoubleDateSuccessEvent {
    public Platform.MsgPlfDcMatchNtf dcMatchNtf;


    public DoubleDateSuccessEvent(Platform.MsgPlfDcMatchNtf dcMatchNtf) {
        this.dcMatchNtf = dcMatchNtf;
    }

    public Platform.MsgPlfDcMatchNtf getData() {
        return dcMatchNtf;
    }
}
