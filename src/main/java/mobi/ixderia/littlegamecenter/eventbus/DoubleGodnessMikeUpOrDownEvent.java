/*
 * Wraps one MsgPlfDcGoddessNtf message in a public field with no getter; the reference is stored
 * as given.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 女神上麦 下麦
 */
public class DoubleGodnessMikeUpOrDownEvent {
    public Platform.MsgPlfDcGoddessNtf goddessNtf;

    public DoubleGodnessMikeUpOrDownEvent(Platform.MsgPlfDcGoddessNtf goddessNtf) {
        this.goddessNtf = goddessNtf;
    }
}
