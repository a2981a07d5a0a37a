/*
 * Wraps one MsgPlfLoveGrabRep response; getData returns the same reference held in the public
 * plfLoveGrabRep field, with no null check.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * description: save浮标通知事件 请求响应
 */
public class LoveRainRepEvent {

    public Platform.MsgPlfLoveGrabRep plfLoveGrabRep;
    public LoveRainRepEvent(Platform.MsgPlfLoveGrabRep plfLoveGrabRep) {
        this.plfLoveGrabRep = plfLoveGrabRep;
    }

    public Platform.MsgPlfLoveGrabRep getData() {
        return plfLoveGrabRep;
    }
}
