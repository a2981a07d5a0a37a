/*
 * Wraps one MsgPlfDcChangeGameNtf message; getData returns the same reference held in the public
 * enterNtf field, which stays writable.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋游戏切换
 */
public class DoubleGameNameChangeEvent {
    public Platform.MsgPlfDcChangeGameNtf enterNtf;

    public DoubleGameNameChangeEvent(Platform.MsgPlfDcChangeGameNtf enterNtf) {
        this.enterNtf = enterNtf;
    }

    public Platform.MsgPlfDcChangeGameNtf getData() {
        return enterNtf;
    }
}
