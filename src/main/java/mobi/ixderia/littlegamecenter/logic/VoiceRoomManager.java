/*
 * Voice-room client calls: each public method builds one request object from its arguments,
 * attaches the caller's callback to it, and passes it to sendAppRequest inherited from
 * LogicManager. On a successful response, the processResponseSuccess override finds the response's
 * concrete type, pulls that type's payload and hands it to the callback stored on the originating
 * request. The processResponseFailed override passes the response code and message to the same
 * callback instead. The callback travels inside the request, so the manager keeps no per-call
 * state, and newInstance hands out one shared object.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.voice.ChangeRoomPropertyRequest;
import mobi.ixderia.littlegamecenter.network.voice.ChangeRoomPropertyResponse;
import mobi.ixderia.littlegamecenter.network.voice.CreateVoiceRoomRequest;
import mobi.ixderia.littlegamecenter.network.voice.CreateVoiceRoomResponse;
import mobi.ixderia.littlegamecenter.network.voice.DeleteRoomMusicRequest;
import mobi.ixderia.littlegamecenter.network.voice.DeleteRoomMusicResponse;
import mobi.ixderia.littlegamecenter.network.voice.EnterRoomRequest;
import mobi.ixderia.littlegamecenter.network.voice.EnterRoomResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetHeadWearRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetHeadWearResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetNewVoiceRoomRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetNewVoiceRoomResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomAnnouncementRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomAnnouncementResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomAnnouncementSendRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomAnnouncementSendResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomAnnouncementStatusRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomAnnouncementStatusResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomMusicRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomMusicResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetVoiceRoomHistoryRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetVoiceRoomHistoryResponse;
import mobi.ixderia.littlegamecenter.network.voice.LeaveRoomRequest;
import mobi.ixderia.littlegamecenter.network.voice.LeaveRoomResponse;
import mobi.ixderia.littlegamecenter.network.voice.MySpeechRoomInfoRequest;
import mobi.ixderia.littlegamecenter.network.voice.MySpeechRoomInfoResponse;
import mobi.ixderia.littlegamecenter.network.voice.RoomInfoRequest;
import mobi.ixderia.littlegamecenter.network.voice.RoomInfoResponse;
import mobi.ixderia.littlegamecenter.network.voice.SendLoveRequest;
import mobi.ixderia.littlegamecenter.network.voice.SendLoveResponse;
import mobi.ixderia.littlegamecenter.network.voice.UpdateTicketAdRequest;
import mobi.ixderia.littlegamecenter.network.voice.UpdateTicketAdResponse;
import mobi.ixderia.littlegamecenter.network.voice.UpdateTicketRequest;
import mobi.ixderia.littlegamecenter.network.voice.UpdateTicketResponse;
import mobi.ixderia.littlegamecenter.network.voice.UploadMusicRequest;
import mobi.ixderia.littlegamecenter.network.voice.UploadMusicResponse;
import mobi.ixderia.littlegamecenter.network.voice.VoiceGameListRequest;
import mobi.ixderia.littlegamecenter.network.voice.VoiceGameListResponse;
import mobi.ixderia.littlegamecenter.network.voice.VoiceRoomCategoryRequest;
import mobi.ixderia.littlegamecenter.network.voice.VoiceRoomCategoryResponse;
import mobi.ixderia.littlegamecenter.network.voice.VoiceRoomDetailRequest;
import mobi.ixderia.littlegamecenter.network.voice.VoiceRoomDetailResponse;
import mobi.ixderia.littlegamecenter.network.voice.VoiceRoomFollowedRequest;
import mobi.ixderia.littlegamecenter.network.voice.VoiceRoomFollowedResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.CreateVoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomFollowBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomHistoryBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;

/**
 * Implements IVoiceRoomManager with one request method per server call; all of them return
 * immediately and deliver results only through the callback.
 */
public class VoiceRoomManager extends LogicManager implements IVoiceRoomManager{

    /**
     * Typed as the interface and filled lazily by newInstance; it stays null until the first call.
     */
    private static IVoiceRoomManager instance;

    /**
     * Returns the cached object whenever one exists, so only the first call constructs a
     * VoiceRoomManager and every later call gets that same object.
     */
    public static IVoiceRoomManager newInstance(){
        if (instance==null){
            instance=new VoiceRoomManager();
        }
        return instance;
    }

    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        // The callback is read back from the request that produced this response, which is why
        // every request method sets it before sending.
        IBaseAppCallBack callBack=response.getRequest().getCallBack();
        // A request sent with a null callback has its successful result discarded here without
        // error.
        if (callBack==null){
            return;
        }

        // Each branch requires the attached callback to be an IBaseRequestCallback, and the cast
        // is not guarded by instanceof as it is on the failure path. The payload getter differs
        // per type and must match the callback's generic type; for example,
        // CreateVoiceRoomResponse yields getCreateVoiceRoom() for an
        // IBaseRequestCallback<CreateVoiceRoomBean>. For GetRoomAnnouncementSendResponse the
        // payload is the numeric response code turned into text, so a code of 200 arrives as
        // "200". A response type not listed here reaches no callback at all.
        if (response instanceof LeaveRoomResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((LeaveRoomResponse) response).getResult());
        }else if (response instanceof ChangeRoomPropertyResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((ChangeRoomPropertyResponse) response).getResult());
        }else if (response instanceof EnterRoomResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((EnterRoomResponse) response).getResult());
        }else if (response instanceof CreateVoiceRoomResponse){
             ((IBaseRequestCallback) callBack).onRequestSuccess(((CreateVoiceRoomResponse) response).getCreateVoiceRoom());
        }else if (response instanceof GetVoiceRoomHistoryResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetVoiceRoomHistoryResponse) response).getHistoryBean());
        }else if (response instanceof MySpeechRoomInfoResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((MySpeechRoomInfoResponse) response).getMySpeechRoomInfo());
        }else if (response instanceof RoomInfoResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((RoomInfoResponse) response).getVoiceBean());
        }else if (response instanceof VoiceGameListResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((VoiceGameListResponse) response).getGameList());
        }else if (response instanceof VoiceRoomCategoryResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((VoiceRoomCategoryResponse) response).getVoiceRoomPageBean());
        }else if (response instanceof GetRoomMusicResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetRoomMusicResponse) response).getDataList());
        }else if (response instanceof UploadMusicResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((UploadMusicResponse) response).getDataList());
        }else if (response instanceof DeleteRoomMusicResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((DeleteRoomMusicResponse) response).getResult());
        }else if (response instanceof GetHeadWearResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetHeadWearResponse) response).getHeadurl());
        }else if (response instanceof SendLoveResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((SendLoveResponse) response).getMessage());
        }else if (response instanceof VoiceRoomDetailResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((VoiceRoomDetailResponse) response).getRoomData());
        }else if (response instanceof VoiceRoomFollowedResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((VoiceRoomFollowedResponse) response).getFollowList());
        }else if (response instanceof GetNewVoiceRoomResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetNewVoiceRoomResponse) response).getVoicePartyRoomBean());
        }else if(response instanceof GetRoomAnnouncementResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetRoomAnnouncementResponse) response).getContent());
        }else if(response instanceof GetRoomAnnouncementStatusResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetRoomAnnouncementStatusResponse) response).getStatus());
        }else if(response instanceof GetRoomAnnouncementSendResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(""+((GetRoomAnnouncementSendResponse) response).getmResponseCode());
        }else if(response instanceof UpdateTicketResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((UpdateTicketResponse) response).getResult());
        }else if(response instanceof UpdateTicketAdResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((UpdateTicketAdResponse) response).getResult());
        }
    }

    /**
     * Failures of every request type share this one path, with no per-type handling.
     */
    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        IBaseAppCallBack callBack=response.getRequest().getCallBack();
        // Callbacks that are null or not IBaseRequestCallback get no error notice; the others
        // receive the raw response code together with the message.
        if (callBack!=null&&callBack instanceof IBaseRequestCallback){
            ((IBaseRequestCallback) callBack).onRequestError(response.getmResponseCode(),response.getMessage());
        }
    }

    /**
     * On success the callback receives EnterRoomResponse.getResult().
     */
    @Override
    public void requestEnterRoom(int roomId, IBaseRequestCallback<String> callback) {
        EnterRoomRequest request=new EnterRoomRequest(roomId);
        // The callback must be attached before sending, because both response handlers look it up
        // on the request and not on the manager.
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * On success the callback receives LeaveRoomResponse.getResult().
     */
    @Override
    public void requestLeaveRoom(int roomId, IBaseRequestCallback<String> callback) {
        LeaveRoomRequest request=new LeaveRoomRequest(roomId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The key and value strings go to the request unchanged; on success the callback receives
     * ChangeRoomPropertyResponse.getResult().
     */
    @Override
    public void requestChangeRoomProperty(int roomId, String key, String value, IBaseRequestCallback<String> callback) {
        ChangeRoomPropertyRequest request=new ChangeRoomPropertyRequest(roomId,key,value);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * All six creation arguments are passed in this order to CreateVoiceRoomRequest; on success
     * the callback receives the CreateVoiceRoomBean from getCreateVoiceRoom().
     */
    @Override
    public void createVoiceRoom(int gameId, int roomType, int maxMembers, int privacy, String name, String password, IBaseRequestCallback<CreateVoiceRoomBean> callback) {
        CreateVoiceRoomRequest request=new CreateVoiceRoomRequest(gameId,roomType,maxMembers,privacy,name,password);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Sends a GetVoiceRoomHistoryRequest with no arguments; on success the callback receives the
     * VoiceRoomHistoryBean from getHistoryBean().
     */
    @Override
    public void getVoiceRoomInfo( IBaseRequestCallback<VoiceRoomHistoryBean> callback) {
        GetVoiceRoomHistoryRequest request=new GetVoiceRoomHistoryRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Sends a MySpeechRoomInfoRequest with no arguments; on success the callback receives
     * getMySpeechRoomInfo().
     */
    @Override
    public void getMyVoiceRoomInfo(IBaseRequestCallback<VoiceBean> callback) {
        MySpeechRoomInfoRequest request=new MySpeechRoomInfoRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Same VoiceBean callback type as getMyVoiceRoomInfo, but this call names the room by roomId,
     * and the payload comes from RoomInfoResponse.getVoiceBean().
     */
    @Override
    public void getRoomInfo(int roomId, IBaseRequestCallback<VoiceBean> callback) {
        RoomInfoRequest request=new RoomInfoRequest(roomId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * On success the callback receives the list from VoiceGameListResponse.getGameList().
     */
    @Override
    public void getRoomGameList(IBaseRequestCallback<List<VoiceGameEntity>> callback) {
        VoiceGameListRequest request=new VoiceGameListRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Sends a VoiceRoomCategoryRequest; on success the callback receives getVoiceRoomPageBean().
     */
    @Override
    public void getVoiceRoomPageData(IBaseRequestCallback<VoiceRoomPageBean> callback) {
        VoiceRoomCategoryRequest request=new VoiceRoomCategoryRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The song list and file path both go to UploadMusicRequest; on success the callback receives
     * a song list from UploadMusicResponse.getDataList().
     */
    @Override
    public void uploadMusic(List<Song> musicList, String filePath, IBaseRequestCallback<List<Song>> callback) {
        UploadMusicRequest request=new UploadMusicRequest(musicList,filePath);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * On success the callback receives the song list from GetRoomMusicResponse.getDataList(), the
     * same getter name the upload path uses.
     */
    @Override
    public void getRoomMusic(IBaseRequestCallback<List<Song>> callback) {
        GetRoomMusicRequest request=new GetRoomMusicRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Only the list of songs to delete is sent; on success the callback receives
     * DeleteRoomMusicResponse.getResult() as a String.
     */
    @Override
    public void deleteRoomMusic(List<Song> deleteMusicList, IBaseRequestCallback<String> callback) {
        DeleteRoomMusicRequest request=new DeleteRoomMusicRequest(deleteMusicList);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * On success the callback receives the string from GetHeadWearResponse.getHeadurl().
     */
    @Override
    public void getHeadWear(int userId, IBaseRequestCallback<String> callback) {
        GetHeadWearRequest request=new GetHeadWearRequest(userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The four ints go to SendLoveRequest in the order fromId, toId, heart, rocket; on success the
     * callback receives SendLoveResponse.getMessage().
     */
    @Override
    public void sendLove(int fromId, int toId, int heart, int rocket, IBaseRequestCallback<String> callback) {
        SendLoveRequest request=new SendLoveRequest(fromId,toId,heart,rocket);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Here userId is a String and start is passed alongside it; on success the callback receives
     * VoiceRoomDetailResponse.getRoomData().
     */
    @Override
    public void getVoiceRoomDetail(String userId, int start, IBaseRequestCallback<VoiceRoomPageCategoryBean> callback) {
        VoiceRoomDetailRequest request=new VoiceRoomDetailRequest(userId,start);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * On success the callback receives the list from VoiceRoomFollowedResponse.getFollowList().
     */
    @Override
    public void getVoiceRoomFollowList(String userId, IBaseRequestCallback<List<VoiceRoomFollowBean>> callback) {
        VoiceRoomFollowedRequest request=new VoiceRoomFollowedRequest(userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The speechIds list goes to the request together with the int userId; on success the callback
     * receives getVoicePartyRoomBean().
     */
    @Override
    public void getNewVoiceRoom(int userId, List<Integer> speechIds, IBaseRequestCallback<VoicePartyRoomBean> callback) {
        GetNewVoiceRoomRequest request=new GetNewVoiceRoomRequest(userId,speechIds);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * On success the callback receives the announcement text from
     * GetRoomAnnouncementResponse.getContent().
     */
    @Override
    public void getRoomAnnouncement(int roomId, int userId, IBaseRequestCallback<String> callback) {
        GetRoomAnnouncementRequest request=new GetRoomAnnouncementRequest(roomId,userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * On success the callback receives GetRoomAnnouncementStatusResponse.getStatus().
     */
    @Override
    public void getRoomAnnouncementStatus(int roomId, int userId, IBaseRequestCallback<String> callback) {
        GetRoomAnnouncementStatusRequest request=new GetRoomAnnouncementStatusRequest(roomId,userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Sends the content for the room; on success the callback gets only the response code as a
     * string, not any body value.
     */
    @Override
    public void getRoomAnnouncementSend(int roomId, String content, IBaseRequestCallback<String> callback) {
        GetRoomAnnouncementSendRequest request=new GetRoomAnnouncementSendRequest(roomId,content);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * On success the callback receives UpdateTicketResponse.getResult().
     */
    @Override
    public void updateTicket(int roomId, int userId, IBaseRequestCallback<String> callback) {
        UpdateTicketRequest request=new UpdateTicketRequest(roomId,userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Takes no arguments; on success the callback receives UpdateTicketAdResponse.getResult().
     */
    @Override
    public void updateTicketAd(IBaseRequestCallback<String> callback) {
        UpdateTicketAdRequest request=new UpdateTicketAdRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }
}
