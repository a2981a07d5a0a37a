/*
 * Wraps one MsgPlfDcMatchExitNtf message; the public field and getData expose the same reference,
 * and construction accepts null.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋配对退出
 */
public class DoublePrivateExitEvent {
    public Platform.MsgPlfDcMatchExitNtf dcMatchNtf;


    public DoublePrivateExitEvent(Platform.MsgPlfDcMatchExitNtf dcMatchNtf) {
        this.dcMatchNtf = dcMatchNtf;
    }

    public Platform.MsgPlfDcMatchExitNtf getData() {
        return dcMatchNtf;
    }
}
