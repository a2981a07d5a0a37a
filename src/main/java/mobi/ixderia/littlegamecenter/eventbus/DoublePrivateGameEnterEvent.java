/*
 * Wraps one MsgPlfDcGameEnterNtf message set once by the constructor; getData returns it, though
 * the public field can be reassigned.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋匹配的游戏
 */
public class DoublePrivateGameEnterEvent {
    public Platform.MsgPlfDcGameEnterNtf enterNtf;

    public DoublePrivateGameEnterEvent(Platform.MsgPlfDcGameEnterNtf enterNtf) {
        this.enterNtf = enterNtf;
    }

    public Platform.MsgPlfDcGameEnterNtf getData() {
        return enterNtf;
    }
}
