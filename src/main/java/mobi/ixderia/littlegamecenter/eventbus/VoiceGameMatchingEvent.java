/*
 * Filled through setters after construction. Both booleans start false, so an event whose setters
 * were never called reads as a match that neither succeeded nor was cancelled.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import java.util.List;

import mobi.ixderia.littlegamecenter.proto.Common;

/**
 * A voice room game match outcome: result true with the matched room id and players, false with the
 * reply text, or cancle true when the match was cancelled.
 */
public class VoiceGameMatchingEvent {
    private boolean result;
    private boolean cancle;
    private String id;
    private String info;
    /**
     * The player list is stored by reference, not copied, so later changes to the caller's list
     * show through here.
     */
    private List<Common.PkPlayerInfo> infoList;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setCancle(boolean cancle) {
        this.cancle = cancle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfoList(List<Common.PkPlayerInfo> infoList) {
        this.infoList = infoList;
    }
}
