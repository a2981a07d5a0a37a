/*
 * Declares the chat and gift calls: the gift catalogue and counts, sending gifts, stickers, the
 * chat list, message status, voice tokens, ad rewards and speech rooms. Every method reports
 * through an IBaseRequestCallback. requestGameList returns GameList from the jiguang chat UI
 * models, not from the app's own modle package.
 */
package mobi.ixderia.littlegamecenter.logic;

import cn.jiguang.imui.chatinput.emoji.data.EmojiListBean;
import cn.jiguang.imui.commons.models.GameList;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.ADReward;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.modle.GiftNumBean;
import mobi.ixderia.littlegamecenter.modle.MessageStatus;
import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceListBean;

public interface IMeaageManager {

    /**
     * Takes only the callback; the catalogue arrives as GiftListBean items.
     */
    void requesGiftList(IBaseRequestCallback<List<GiftListBean>> iBaseRequestCallback);

    /**
     * Counts arrive separately as GiftNumBean items.
     */
    void requesGiftNum(IBaseRequestCallback<List<GiftNumBean>> iBaseRequestCallback);

    /**
     * senMap is one string, while giftId, giftNum, sendType and allGiftNum are ints; the result is
     * SendGiftData.
     */
    void postSendGift(String senMap,int giftId,int giftNum,int sendType,int allGiftNum,IBaseRequestCallback<SendGiftData> iBaseRequestCallback);

    /**
     * The sticker set arrives as an EmojiListBean from the chat UI library.
     */
    void getSticker(IBaseRequestCallback<EmojiListBean> iBaseRequestCallback);

    void requestChatList(IBaseRequestCallback<List<ChatModelWrapper>> iBaseRequestCallback);
    /**
     * 获取语音房开黑个人信息配置
     * @param uid
     * @param iBaseRequestCallback
     */
    void requestGameList(String uid,IBaseRequestCallback<List<GameList>> iBaseRequestCallback);
    /**
     * 获取聊天建议用语
     *  @param uid
     *  @param toUid
     */
    void requestStatus(String uid,String toUid,IBaseRequestCallback<MessageStatus> iBaseRequestCallback);
    /**
     * 获取声网Token
     *  @param channelName
     *  @param role
     *      role :0是频道 1-12-是用户，客户端保持数字一致
     */
    void requestLianmaiVoiceToken(String channelName,int role,IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Takes a uid string, and the reward arrives as an ADReward.
     */
    void adReward(String uid,IBaseRequestCallback<ADReward> callback);

    /**
     * Paged by int page, and also takes an int gameType; the result is one VoiceListBean.
     */
    void getSpeechRoomList(int page,int gameType,IBaseRequestCallback<VoiceListBean> iBaseRequestCallback);
}
