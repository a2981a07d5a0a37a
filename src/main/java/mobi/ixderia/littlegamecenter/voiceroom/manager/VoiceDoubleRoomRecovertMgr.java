/*
 * Process-wide singleton that keeps message lists keyed by string so that two-person room chats
 * can be restored. Removing a key also clears the saved room type and id through SpApi.
 */
package mobi.ixderia.littlegamecenter.voiceroom.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;

public class VoiceDoubleRoomRecovertMgr {

    private static VoiceDoubleRoomRecovertMgr instance = new VoiceDoubleRoomRecovertMgr();
    HashMap<String, List<MessageBean>> mHashMap;
    private VoiceDoubleRoomRecovertMgr(){
        mHashMap=new HashMap<>();
    }
    public static VoiceDoubleRoomRecovertMgr getInstance(){
        return instance;
    }
    /**
     * Removing and then putting behaves like a single put: the newest list replaces any earlier
     * one, and the list reference itself is stored.
     */
    public void saveData(String key,List<MessageBean> messageBeans){
        if (!mHashMap.containsKey(key)){
            mHashMap.put(key,messageBeans);
        }else {
            mHashMap.remove(key);
            mHashMap.put(key,messageBeans);
        }
    }
    public void removeData(String key){
        // SpApi is cleared only when the key was present; an unknown key changes nothing.
        if (mHashMap.containsKey(key)){
            mHashMap.remove(key);
            SpApi.setVoiceRoomType("");
            SpApi.setVoiceRoomId("");
        }
    }
    /**
     * An unknown key yields a new empty list. A known key yields the stored list itself, so
     * changes to the result change the saved data.
     */
    public List<MessageBean> getMessageBeanList(String key){
        List<MessageBean> list = new ArrayList<>();
        if (mHashMap.containsKey(key)){
            list=mHashMap.get(key);
        }
        return list;
    }
}
