/*
 * Wraps one MsgPlfDcGoddessChangeNtf message set at construction; getData returns it, and the
 * public field allows direct reads or replacement.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋女生信息改变
 */
public class DoubleGonessInfoChangeEvent {
    public Platform.MsgPlfDcGoddessChangeNtf enterNtf;

    public DoubleGonessInfoChangeEvent(Platform.MsgPlfDcGoddessChangeNtf enterNtf) {
        this.enterNtf = enterNtf;
    }

    public Platform.MsgPlfDcGoddessChangeNtf getData() {
        return enterNtf;
    }
}
