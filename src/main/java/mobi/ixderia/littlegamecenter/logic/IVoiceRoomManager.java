/*
 * Declares the voice-room calls: room lists and details, entering and leaving, announcements, room
 * properties, tickets, room music, sending love and creating rooms. Each method reports back later
 * through an IBaseRequestCallback typed to its result, and many of them deliver a plain String.
 * getVoiceRoomDetail takes its room id as a string, but most other calls take int ids.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.CreateVoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomFollowBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomHistoryBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;

public interface IVoiceRoomManager {

    /**
     * roomId is a string and follow is an int; the result is a VoiceRoomPageCategoryBean.
     */
    void getVoiceRoomDetail(String roomId,int follow,IBaseRequestCallback<VoiceRoomPageCategoryBean> iBaseRequestCallback);
    /**
     * 获取语音房信息扩展
     * @param iBaseRequestCallback
     */
    void getNewVoiceRoom(int page,List<Integer> typeList,IBaseRequestCallback<VoicePartyRoomBean> iBaseRequestCallback);

    /**
     * Takes only the callback and yields a VoiceRoomPageBean.
     */
    void getVoiceRoomPageData(IBaseRequestCallback<VoiceRoomPageBean> iBaseRequestCallback);

    /**
     * Takes an int roomId, unlike the string id of getVoiceRoomDetail.
     */
    void requestEnterRoom(int roomId,IBaseRequestCallback<String> iBaseRequestCallback);
    /**
     * 获取当前个人语音房信息
     * @param iBaseRequestCallback
     */
    void getMyVoiceRoomInfo(IBaseRequestCallback<VoiceBean> iBaseRequestCallback);
    /**
     * 获取房间公告
     */
    void getRoomAnnouncement(int id,int id1,IBaseRequestCallback<String> iBaseRequestCallback);
    /**
     * 获取关注房间列表
     * @param uid
     * @param iBaseRequestCallback
     */
    void getVoiceRoomFollowList(String uid,IBaseRequestCallback<List<VoiceRoomFollowBean>> iBaseRequestCallback);
    /**
     * 获取语音房历史信息
     * @param iBaseRequestCallback
     */
    void getVoiceRoomInfo(IBaseRequestCallback<VoiceRoomHistoryBean> iBaseRequestCallback);
    /**
     * 获取游戏列表
     * @param iBaseRequestCallback
     */
    void getRoomGameList(IBaseRequestCallback<List<VoiceGameEntity>> iBaseRequestCallback);
    /**
     * 更改房间属性
     * @param type 0为非密码房间 1为密码房间  2 为修改房间名称
     * @param describe 房间描述
     * @param password   房间密码
     * @param iBaseRequestCallback
     */
    void requestChangeRoomProperty(int type,String describe,String password,IBaseRequestCallback<String> iBaseRequestCallback);
    /**
     * 获取房间详情
     * @param voiceId
     * @param iBaseRequestCallback
     */
    void getRoomInfo(int voiceId,IBaseRequestCallback<VoiceBean> iBaseRequestCallback);

    /**
     * Takes an int id and an int status, and reports a String.
     */
    void getRoomAnnouncementStatus(int id, int status, IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Takes an int id plus a string token, and reports a String.
     */
    void getRoomAnnouncementSend(int id, String token, IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Takes a single int id and reports a String.
     */
    void getHeadWear(int id, IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Takes no inputs besides the callback, unlike updateTicket.
     */
    void updateTicketAd(IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * updateType and type are both ints.
     */
    void updateTicket(int updateType, int type, IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Takes an int type and reports a String.
     */
    void requestLeaveRoom(int type, IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Loads the room's songs as a list of Song.
     */
    void getRoomMusic(IBaseRequestCallback<List<Song>> iBaseRequestCallback);

    /**
     * Sends a Song list with a string type and receives a Song list back.
     */
    void uploadMusic(List<Song> list, String type, IBaseRequestCallback<List<Song>> iBaseRequestCallback);

    /**
     * Takes the Song list to delete and reports a String.
     */
    void deleteRoomMusic(List<Song> list, IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Takes four int inputs: roomId, updateTime, id and rank.
     */
    void sendLove(int roomId, int updateTime, int id, int rank, IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Takes rank, updateTime, type and id as ints plus roomName and password strings; the result
     * is a CreateVoiceRoomBean.
     */
    void createVoiceRoom(int rank, int updateTime, int type,int id, String roomName, String password, IBaseRequestCallback<CreateVoiceRoomBean> iBaseRequestCallback);
}
