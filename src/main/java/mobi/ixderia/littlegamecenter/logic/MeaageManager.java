/*
 * Builds one request object per chat, voice, sticker, gift and ad-reward operation, stores the
 * caller's callback on that request and sends it through LogicManager.sendAppRequest. The callback
 * travels with the request. When the reply arrives, the base class attaches the request to the
 * response. processResponseSuccess then picks the typed payload by response class, while
 * processResponseFailed passes the code and message to onRequestError. newInstance hands out a
 * single shared instance.
 */
package mobi.ixderia.littlegamecenter.logic;

import cn.jiguang.imui.chatinput.emoji.data.EmojiListBean;
import cn.jiguang.imui.commons.models.GameList;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.ADReward;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.modle.GiftNumBean;
import mobi.ixderia.littlegamecenter.modle.MessageStatus;
import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.message.ADRewardRequest;
import mobi.ixderia.littlegamecenter.network.message.ADRewardResponse;
import mobi.ixderia.littlegamecenter.network.message.ChatListRequest;
import mobi.ixderia.littlegamecenter.network.message.ChatListResponse;
import mobi.ixderia.littlegamecenter.network.message.GetStickerListRequest;
import mobi.ixderia.littlegamecenter.network.message.GetStickerListResponse;
import mobi.ixderia.littlegamecenter.network.message.GiftListRequest;
import mobi.ixderia.littlegamecenter.network.message.GiftListResponse;
import mobi.ixderia.littlegamecenter.network.message.GiftNumRequest;
import mobi.ixderia.littlegamecenter.network.message.GiftNumResponse;
import mobi.ixderia.littlegamecenter.network.message.InviteGameListRequest;
import mobi.ixderia.littlegamecenter.network.message.InviteGameListResponse;
import mobi.ixderia.littlegamecenter.network.message.SendGiftRequest;
import mobi.ixderia.littlegamecenter.network.message.SendGiftResponse;
import mobi.ixderia.littlegamecenter.network.message.UserStatusRequest;
import mobi.ixderia.littlegamecenter.network.message.UserStatusResponse;
import mobi.ixderia.littlegamecenter.network.voice.LianmaiVoiceRequest;
import mobi.ixderia.littlegamecenter.network.voice.LianmaiVoiceResponse;
import mobi.ixderia.littlegamecenter.network.voice.SpeechRoomListRequest;
import mobi.ixderia.littlegamecenter.network.voice.SpeechRoomListResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceListBean;

public class MeaageManager extends LogicManager implements IMeaageManager {

    /**
     * The shared instance is created on the first newInstance call and returned on every later
     * call. Nothing in this class replaces or clears it.
     */
    private static IMeaageManager instance;

    public static IMeaageManager newInstance() {
        if (instance == null) {
            instance = new MeaageManager();
        }
        return instance;
    }

    @Override
    public void requestChatList(IBaseRequestCallback<List<ChatModelWrapper>> callBack) {
        // Every request method follows this pattern: the constructor carries the parameters,
        // setCallBack records where the result goes, and sendAppRequest dispatches it. Nothing is
        // returned, and results arrive only through callBack.
        ChatListRequest request = new ChatListRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void requestLianmaiVoiceToken(String userId, int tokenType, IBaseRequestCallback<String> callBack) {
        // The String result is taken from the response's raw getData in processResponseSuccess,
        // unlike the typed getters used for the other replies.
        LianmaiVoiceRequest request = new LianmaiVoiceRequest(userId, tokenType);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void requestStatus(String userId, String targetId, IBaseRequestCallback<MessageStatus> callBack) {
        UserStatusRequest request = new UserStatusRequest(userId, targetId);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void requestGameList(String targetId, IBaseRequestCallback<List<GameList>> callBack) {
        InviteGameListRequest request = new InviteGameListRequest(targetId);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void getSticker(IBaseRequestCallback<EmojiListBean> callBack) {
        GetStickerListRequest request = new GetStickerListRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void getSpeechRoomList(int rows, int page, IBaseRequestCallback<VoiceListBean> callBack) {
        // rows and page are forwarded to the request unchecked, so one page of the room list is
        // asked for exactly as given.
        SpeechRoomListRequest request = new SpeechRoomListRequest(rows, page);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void requesGiftList(IBaseRequestCallback<List<GiftListBean>> callBack) {
        GiftListRequest request = new GiftListRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void requesGiftNum(IBaseRequestCallback<List<GiftNumBean>> callBack) {
        GiftNumRequest request = new GiftNumRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void postSendGift(String room_id, int gift_id, int gift_num, int room_type, int has_lucky_bag, IBaseRequestCallback<SendGiftData> callBack) {
        // The five parameters are forwarded in declaration order without any validation here.
        SendGiftRequest request = new SendGiftRequest(room_id, gift_id, gift_num, room_type, has_lucky_bag);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void adReward(String secure_code, IBaseRequestCallback<ADReward> callBack) {
        ADRewardRequest request = new ADRewardRequest(secure_code);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }


    @Override
    protected void processResponseSuccess(BaseAppResponse baseResponse) {
        // This is the callback set by the request method. It can be reached because LogicManager
        // attached the request to this response before calling here.
        IBaseAppCallBack callBack = baseResponse.getRequest().getCallBack();
        // Each branch casts the stored callback to the result type paired with its request method
        // and hands over that response's payload. For example, a GiftNumResponse yields
        // getDataList() as a List<GiftNumBean>. A response type not listed here reaches no
        // callback.
        if (baseResponse instanceof ChatListResponse) {
            ((IBaseRequestCallback<List<ChatModelWrapper>>) callBack).onRequestSuccess(((ChatListResponse) baseResponse).getDataList());
        } else if (baseResponse instanceof LianmaiVoiceResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(baseResponse.getData());
        } else if (baseResponse instanceof UserStatusResponse) {
            ((IBaseRequestCallback<MessageStatus>) callBack).onRequestSuccess(((UserStatusResponse) baseResponse).getMessageStatus());
        } else if (baseResponse instanceof InviteGameListResponse) {
            ((IBaseRequestCallback<List<GameList>>) callBack).onRequestSuccess(((InviteGameListResponse) baseResponse).getDataList());
        } else if (baseResponse instanceof GetStickerListResponse) {
            ((IBaseRequestCallback<EmojiListBean>) callBack).onRequestSuccess(((GetStickerListResponse) baseResponse).getmDataList());
        } else if (baseResponse instanceof SpeechRoomListResponse) {
            ((IBaseRequestCallback<VoiceListBean>) callBack).onRequestSuccess(((SpeechRoomListResponse) baseResponse).getSpeechRoomList());
        } else if (baseResponse instanceof GiftListResponse) {
            ((IBaseRequestCallback<List<GiftListBean>>) callBack).onRequestSuccess(((GiftListResponse) baseResponse).getDataList());
        } else if (baseResponse instanceof SendGiftResponse) {
            ((IBaseRequestCallback<SendGiftData>) callBack).onRequestSuccess(((SendGiftResponse) baseResponse).getSendGiftData());
        } else if (baseResponse instanceof GiftNumResponse) {
            ((IBaseRequestCallback<List<GiftNumBean>>) callBack).onRequestSuccess(((GiftNumResponse) baseResponse).getDataList());
        } else if (baseResponse instanceof ADRewardResponse) {
            ((IBaseRequestCallback<ADReward>) callBack).onRequestSuccess(((ADRewardResponse) baseResponse).getmADReward());
        }
    }

    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // A null callback, or one that is not an IBaseRequestCallback, is ignored, so failures for
        // such requests stay silent.
        if (callBack == null || !(callBack instanceof IBaseRequestCallback)) {
            return;
        }
        ((IBaseRequestCallback) callBack).onRequestError(response.getmResponseCode(), response.getMessage());
    }
}
