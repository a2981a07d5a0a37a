/*
 * Wraps a MsgPlfDcGoddessRep, a Rep type despite the field name, exposed only through the public
 * field.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 女神上麦操作反馈事件
 */
public class DoubleGodnessFailureEvent {
    public Platform.MsgPlfDcGoddessRep goddessNtf;

    public DoubleGodnessFailureEvent(Platform.MsgPlfDcGoddessRep goddessNtf) {
        this.goddessNtf = goddessNtf;
    }
}
