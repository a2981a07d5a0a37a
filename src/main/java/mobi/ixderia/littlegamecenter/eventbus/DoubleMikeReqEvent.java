/*
 * Wraps one MsgPlfDcMikeNtf message in a public field; there is no getter, so receivers read the
 * field.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 闪恋邀请提醒
 */
public class DoubleMikeReqEvent {
    public Platform.MsgPlfDcMikeNtf msgPlfDcMikeNtf;


    public DoubleMikeReqEvent(Platform.MsgPlfDcMikeNtf msgPlfDcMikeNtf) {
        this.msgPlfDcMikeNtf = msgPlfDcMikeNtf;
    }
}
