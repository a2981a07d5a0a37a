/*
 * Wraps one MsgPlfLoveGrabNtf message; getData returns the stored reference, which the public
 * field also exposes, and null is stored unchecked.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋save浮标通知事件
 */
public class LoveGetRainNtfEvent {

    public Platform.MsgPlfLoveGrabNtf msgPlfLoveGrabNtf;
    public LoveGetRainNtfEvent(Platform.MsgPlfLoveGrabNtf msgPlfLoveGrabNtf) {
        this.msgPlfLoveGrabNtf = msgPlfLoveGrabNtf;
    }

    public Platform.MsgPlfLoveGrabNtf getData() {
        return msgPlfLoveGrabNtf;
    }
}
