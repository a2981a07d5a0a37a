/*
 * Wraps one MsgPlfLoveRainNtf message set at construction and returned as is by getData or the
 * public field.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: 闪恋浮标通知事件
 */
public class LoveRainNtfEvent {

    public Platform.MsgPlfLoveRainNtf rainNtf;
    public LoveRainNtfEvent(Platform.MsgPlfLoveRainNtf rainNtf) {
        this.rainNtf = rainNtf;
    }

    public Platform.MsgPlfLoveRainNtf getData() {
        return rainNtf;
    }
}
