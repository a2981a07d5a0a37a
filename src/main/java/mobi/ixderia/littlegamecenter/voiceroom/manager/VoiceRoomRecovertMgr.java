/*
 * Process-wide singleton holding one room's saved chat messages, a deduplicated list of mike
 * request strings, and a flag that says whether a screen should restore them. The lists are
 * created once and only their contents change, so references obtained through the getters stay
 * live. removeData also clears the room type and id saved through SpApi.
 */
package mobi.ixderia.littlegamecenter.voiceroom.manager;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;

public class VoiceRoomRecovertMgr {
    private static VoiceRoomRecovertMgr instance = new VoiceRoomRecovertMgr();
    public  List<MessageBean> messageBeanList;
    //是否还原数据
    public boolean needToRescover = false;
    public List<String> mMikeRequest;

    private VoiceRoomRecovertMgr(){
        messageBeanList=new ArrayList<>();
        mMikeRequest=new ArrayList<>();
    }
    public static VoiceRoomRecovertMgr getInstance(){
        return instance;
    }
    /**
     * Copies into the existing list instead of replacing it, which keeps earlier references from
     * getMessageBeanList valid.
     */
    public void saveData(List<MessageBean> messageBeans){
        this.messageBeanList.clear();
        this.messageBeanList.addAll(messageBeans);
    }
    /**
     * Unlike saveData, this clears SpApi state on every call, even when no messages are stored.
     */
    public void removeData(){
        this.messageBeanList.clear();
        SpApi.setVoiceRoomType("");
        SpApi.setVoiceRoomId("");
    }
    public List<MessageBean> getMessageBeanList(){
        return messageBeanList;
    }
    public List<String> getmMikeRequest(){
        return mMikeRequest;
    }
    /**
     * Duplicates are detected with equals on the string, so each request is kept once, in arrival
     * order.
     */
    public void addMikeRequest(String msgLog){
        if (!mMikeRequest.contains(msgLog)){
            mMikeRequest.add(msgLog);
        }
    }
    public void removeMikeRequest(){
        mMikeRequest.clear();
    }


    public boolean isNeedToRescover() {
        return needToRescover;
    }

    public void setNeedToRescover(boolean needToRescover) {
        this.needToRescover = needToRescover;
    }
}
