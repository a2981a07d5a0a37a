/*
 * Callbacks that set button states, either by boolean or by string status per uid, and mark a uid
 * as active.
 */
package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

public interface ILianMaiListener {

    void setOppositeBtnStatus(boolean status);

    void setPersonBtnStatus(boolean status);

    void setOppositeMultiBtnStatus(String uid,String status);

    void setAllRemoteAudioBtnStatus(String status);

    void setActiveUser(String uid);
}
