/*
 * Wraps one MsgPlfDcMatchNumNtf message; getData returns the stored reference, which the public
 * field also exposes for writing.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋匹配人数通知
 */
public class DoubleMatchNumChangeEvent {
    public Platform.MsgPlfDcMatchNumNtf enterNtf;

    public DoubleMatchNumChangeEvent(Platform.MsgPlfDcMatchNumNtf enterNtf) {
        this.enterNtf = enterNtf;
    }

    public Platform.MsgPlfDcMatchNumNtf getData() {
        return enterNtf;
    }
}
