/*
 * Wraps one MsgPlfDcMatchReadyNtf message; reads go through getData or the public dcMatchNtf
 * field, both giving the stored reference.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋配对准备游戏
 */
public class DoublePrivateReadyEvent {
    public Platform.MsgPlfDcMatchReadyNtf dcMatchNtf;


    public DoublePrivateReadyEvent(Platform.MsgPlfDcMatchReadyNtf dcMatchNtf) {
        this.dcMatchNtf = dcMatchNtf;
    }

    public Platform.MsgPlfDcMatchReadyNtf getData() {
        return dcMatchNtf;
    }
}
