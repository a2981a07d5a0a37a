/*
 * Wraps one MsgPlfDcItemNtf message; getData and the public enterNtf field give the same
 * reference, and null is stored unchecked.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋游戏贿赂
 */
public class DoubleGonessHeadFlowerChangeEvent {
    public Platform.MsgPlfDcItemNtf enterNtf;

    public DoubleGonessHeadFlowerChangeEvent(Platform.MsgPlfDcItemNtf enterNtf) {
        this.enterNtf = enterNtf;
    }

    public Platform.MsgPlfDcItemNtf getData() {
        return enterNtf;
    }
}
