/*
 * Turns chat events into ChatModel rows in the local chat database. Each receive method first
 * builds a JSON body through one of the get*BodyJson helpers. Those helpers call
 * ChatUtil.buildChatBody with a type code, a display text and a ChatUser snapshot of the logged-in
 * account, then serialize the result with ChatUtil.buildBodyJson. The string goes to
 * ChatUtil.getChatModel; when a model comes back, fixed action, session and state values are set
 * with the message id, timestamp and sender, and the model is inserted through the ChatDBService
 * singleton. The receive methods come in two overload families: one takes the sender as uid, name
 * and avatar strings, the other as a serialized Platform.MsgPlfChatNtf read by
 * getChatUser(byte[]).
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.db.ChatDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.AudioChatBody;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.EmojiChatBody;
import mobi.ixderia.littlegamecenter.modle.GameTeamInviteChatBody;
import mobi.ixderia.littlegamecenter.modle.GiftChatBody;
import mobi.ixderia.littlegamecenter.modle.ImageChatBody;
import mobi.ixderia.littlegamecenter.modle.NotifiChatBody;
import mobi.ixderia.littlegamecenter.modle.RoomInviteChatBody;
import mobi.ixderia.littlegamecenter.modle.ShareChatBody;
import mobi.ixderia.littlegamecenter.modle.TextChatBody;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * Holds only static methods and no fields, so every call reads the current login user and the
 * database singleton again.
 */
public class ChatToFromUtils {

    /**
     * String-sender variant for plain text: the body wraps content under type code 1, and the
     * sender ChatUser is built from uid, name and avtar. If ChatUtil.getChatModel returns null,
     * nothing is stored and the caller is not told.
     */
    public static void receiveTextMessage(String content, long activeTime, String id, String uid, String name, String avtar) {
        String bodyJson = getTextBodyJson(content);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            // The constants 2, 104 and 101 are repeated in every receive method and in
            // sendNotifiMessage, so a change to one must be mirrored in all of them to keep stored
            // rows consistent.
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            // The row's ChatUser is the sender built from the arguments, while the body JSON was
            // built with the logged-in user; the two are separate objects.
            chatModel.setChatUser(getChatUser(uid, name, avtar));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }


    /**
     * Stores a type 6 body that carries content plus pic, desc and link, attributed to the given
     * sender.
     */
    public static void receiveGraphicMsgMessage( String content, String pic, String desc, String link
            , long activeTime, String id, String uid, String name, String avtar){
        String bodyJson = getNotifiBodyJson(content, pic, desc, link);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(uid, name, avtar));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * Stores a type 7 body whose display text is a fixed placeholder rather than an argument; the
     * id, url, gif flag and size travel as body fields.
     */
    public static void receiveEmojiMessage(long emoj_id, String emoj_url, boolean is_gif, float width, float height
            , long activeTime, String id, String uid, String name, String avtar) {
        String bodyJson = getEmojiBodyJson(emoj_id, emoj_url, is_gif, width, height);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(uid, name, avtar));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }


    /**
     * Stores a type 8 room invitation body with fixed display text; fromWhere is copied into the
     * body unchanged.
     */
    public static void receiveRoomInviteMessage(String room_id, String share_title, String share_desc, int fromWhere
            , long activeTime, String id, String uid, String name, String avtar) {
        String bodyJson = getShareRoomBodyJson(room_id,share_title,share_desc,fromWhere);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(uid, name, avtar));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * Stores a type 10 gift body whose display text is derived from giftCount and giftName, as
     * traced in getGiftBodyJson.
     */
    public static void receiveGiftMessage(long giftId, int animId, String giftName, long giftPrice,
                                          long giftCount, int giftBg, String giftImg
            , long activeTime, String id, String uid, String name, String avtar) {
        String bodyJson = getGiftBodyJson(giftId, animId, giftName, giftPrice, giftCount, giftBg, giftImg);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(uid, name, avtar));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * Stores a type 2 body; content is passed through as the body text without checks.
     */
    public static void receiveImgMessage(String content, long activeTime, String id, String uid, String name, String avtar) {
        String bodyJson = getImageBodyJson(content);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(uid, name, avtar));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }



    /**
     * Stores a type 3 body; duration is kept as a decimal string inside the body.
     */
    public static void receiveVoiceMessage(String content, int duration, long activeTime, String id, String uid, String name, String avtar) {
        String bodyJson = getAudioBodyJson(content, duration);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(uid, name, avtar));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }


    /**
     * Unlike the other receive methods, this one copies game image, name and id onto the ChatModel
     * itself, so they can be read without parsing bodyJson. game_id reaches only the model,
     * because the body receives just the image and the name.
     */
    public static void receiveGameMessage(String gameImage, long activeTime, String id, String uid, String name, String avtar, String game_name, String game_id) {
        String bodyJson = getGameBodyJson(gameImage, game_name);

        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setGameImage(gameImage);
            chatModel.setGameName(game_name);
            chatModel.setGameId(game_id);
            chatModel.setChatUser(getChatUser(uid, name, avtar));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 获取聊天用户
     */
    private static ChatUser getChatUser(String uid, String name, String avtar) {

        // A new ChatUser is made on each call, and null arguments are stored as they are, with no
        // defaults.
        ChatUser chatUser = new ChatUser();
        chatUser.setUserId(uid);
        chatUser.setNickName(name);
        chatUser.setHeadImg(avtar);
        return chatUser;
    }


    /**
     * Takes a snapshot of the logged-in account at call time. When AccountManager has no login
     * user, the ChatUser comes back with no fields set, so bodies built then carry a blank user
     * instead of failing.
     */
    private static ChatUser getLoginChatUser() {
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        ChatUser chatUser = new ChatUser();
        if ( userInfo != null) {
            chatUser.setUserId(userInfo.getUid());
            chatUser.setNickName(userInfo.getNickname());
            // Prefers the profile image URL; TextUtils.isEmpty treats null and "" alike, so either
            // one falls back to the large avatar, which may itself be null.
            chatUser.setHeadImg(!TextUtils.isEmpty(userInfo.getProfileImageUrl()) ? userInfo.getProfileImageUrl() : userInfo.getAvatarLarge());
        }
        return chatUser;
    }

    /**
     * Every get*BodyJson helper follows the same pattern: build a typed body with a numeric type
     * code and display text, fill in the type-specific fields, then serialize with
     * ChatUtil.buildBodyJson. Here the type is 1 and the text is the raw content.
     */
    public static String getTextBodyJson(String content) {
        TextChatBody textChatBody = ChatUtil.buildChatBody(1,content,getLoginChatUser());
        return ChatUtil.buildBodyJson(textChatBody);
    }

    public static String getImageBodyJson(String content) {
        ImageChatBody imageChatBody = ChatUtil.buildChatBody(2,content,getLoginChatUser());
        return ChatUtil.buildBodyJson(imageChatBody);
    }

    /**
     * duration is converted with String.valueOf, so 15 becomes "15"; no unit conversion is done.
     */
    public static String getAudioBodyJson(String content, int duration) {
        AudioChatBody audioChatBody = ChatUtil.buildChatBody(3,content,getLoginChatUser());
        audioChatBody.setDuration(String.valueOf(duration));
        return ChatUtil.buildBodyJson(audioChatBody);
    }


    /**
     * Type code 5 uses gameImage both as the body's display text and as a separate field, and the
     * status is set to a fixed string whatever the input.
     */
    public static String getGameBodyJson(String gameImage, String game_name) {
        ShareChatBody textChatBody = ChatUtil.buildChatBody(5,gameImage,getLoginChatUser());
        textChatBody.setGameImage(gameImage);
        textChatBody.setGameName(game_name);
        textChatBody.setGameStatus("约战已失效");
        return ChatUtil.buildBodyJson(textChatBody);
    }

    /**
     * Type code 6; pic, desc and link are copied verbatim, null included.
     */
    public static String getNotifiBodyJson(String content, String pic, String desc, String link) {
        NotifiChatBody notifiChatBody = ChatUtil.buildChatBody(6,content,getLoginChatUser());
        notifiChatBody.setPic(pic);
        notifiChatBody.setDesc(desc);
        notifiChatBody.setLink(link);
        return ChatUtil.buildBodyJson(notifiChatBody);
    }

    /**
     * Type code 7 takes a constant placeholder as display text instead of any argument; width and
     * height are stored as the floats given.
     */
    public static String getEmojiBodyJson(long emojiId, String emojiUrl, boolean isGif, float width, float height) {
        EmojiChatBody emojiChatBody = ChatUtil.buildChatBody(7,"[动画表情]",getLoginChatUser());
        emojiChatBody.setEmoj_id(emojiId);
        emojiChatBody.setEmoj_url(emojiUrl);
        emojiChatBody.setIs_gif(isGif);
        emojiChatBody.setWidth(width);
        emojiChatBody.setHeight(height);
        return ChatUtil.buildBodyJson(emojiChatBody);
    }




    /**
     * Type code 8 with a fixed invitation text; roomId, title, description and fromWhere are
     * copied into the body.
     */
    public static String getShareRoomBodyJson(String roomId, String shareTitle,String shareDesc,int fromWhere) {
        RoomInviteChatBody bean = ChatUtil.buildChatBody(8,"邀请加入聊天室",getLoginChatUser());
        bean.setRoom_id(roomId);
        bean.setShare_title(shareTitle);
        bean.setShare_desc(shareDesc);
        bean.setFromWhere(fromWhere);
        return ChatUtil.buildBodyJson(bean);
    }


    /**
     * Type code 9; besides the game fields and the room id, gameStatus is preset to a fixed
     * string, so every invite body starts with that value.
     */
    public static String getInviteTeamGameBodyJson(String gameImage, String gameName,String gameId,String roomId) {
        GameTeamInviteChatBody bean = ChatUtil.buildChatBody(9,"[游戏邀请]",getLoginChatUser());
        bean.setGameImage(gameImage);
        bean.setGameName(gameName);
        bean.setGameId(gameId);
        bean.setRoom_id(roomId);
        bean.setGameStatus("邀请已失效");
        return ChatUtil.buildBodyJson(bean);
    }

    public static String getGiftBodyJson(long giftId,int animId,String giftName,long giftPrice,
                                         long giftCount,int giftBg,String giftImg) {
        // The display text is built by concatenation: giftCount 3 and giftName "Rose" give
        // "我送给你3个Rose", and a null giftName becomes the literal "null".
        GiftChatBody bean = ChatUtil.buildChatBody(10,"我送给你"+giftCount+"个"+giftName,getLoginChatUser());
        bean.setGiftId(giftId);
        bean.setGiftName(giftName);
        bean.setGiftPrice(giftPrice);
        bean.setGiftCount(giftCount);
        bean.setAnimId(animId);
        bean.setGiftBg(giftBg);
        bean.setGiftImg(giftImg);
        return ChatUtil.buildBodyJson(bean);
    }





    /**
     * Protobuf-sender variant. It is the only method that checks its inputs: null or empty content
     * or id returns early without storing anything, while the other byte[] overloads go straight
     * to building the body.
     */
    public static void receiveTextMessage(String content, byte[] info, String id, long activeTime) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(id)) {
            return;
        }
        String bodyJson = getTextBodyJson(content);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            // The sender comes from parsing info; if parsing fails, the row is still inserted,
            // with a blank ChatUser.
            chatModel.setChatUser(getChatUser(info));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }
    /**
     * Same flow as the text variant but with a type 2 body, and with no empty check on content or
     * id.
     */
    public static void receiveImgMessage(String content, byte[] info, String id, long activeTime) {
        String bodyJson = getImageBodyJson(content);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(info));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }
    /**
     * Audio counterpart; duration becomes a string in the body and the sender is read from info.
     */
    public static void receiveVoiceMessage(String content, int duration, byte[] info, String id, long activeTime) {
        String bodyJson = getAudioBodyJson(content, duration);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(info));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }
    /**
     * The parameter roles differ from what the names suggest: id is the game id copied onto the
     * model, id1 is the message id, and name is the game name. The sender comes only from info.
     */
    public static void receiveGameMessage(String gameImage, String name, String id, byte[] info, String id1, long activeTime) {
        String bodyJson = getGameBodyJson(gameImage,name);

        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id1);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setGameImage(gameImage);
            chatModel.setGameName(name);
            chatModel.setGameId(id);
            chatModel.setChatUser(getChatUser(info));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }


    /**
     * gameImage, name, id and room_id go only into the type 9 body JSON; unlike
     * receiveGameMessage, no game fields are set on the ChatModel. id1 is the message id.
     */
    public static void receiveTeamGameMessage(String gameImage, String name, String id, String room_id, byte[] info, String id1, long activeTime) {
        String bodyJson = getInviteTeamGameBodyJson(gameImage,name,id,room_id);

        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id1);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(info));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * Protobuf-sender counterpart of receiveGraphicMsgMessage, storing a type 6 body with pic,
     * desc and link.
     */
    public static void receiveNotifiImageMessage(String content, String pic, String desc, String link,
                                                 byte[] info, String id, long activeTime) {
        String bodyJson = getNotifiBodyJson(content, pic, desc, link);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(info));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }
    /**
     * Emoji counterpart that takes the sender from info1; id1 is the message id.
     */
    public static void receiveEmojiMessage(long emoj_id, String emoj_url, boolean is_gif, float width, float height, byte[] info1, String id1, long activeTime) {
        String bodyJson = getEmojiBodyJson(emoj_id, emoj_url, is_gif, width, height);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id1);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(info1));
            ChatDBService.getInstance().insertMessage(chatModel);

        }
    }

    /**
     * Room invite counterpart; fromWhere passes through unchanged into the body.
     */
    public static void receiveRoomInviteMessage(String room_id, String share_title,
                                                String share_desc,  int fromWhere,
                                                byte[] info1, String id1, long activeTime) {
        String bodyJson = getShareRoomBodyJson(room_id,share_title,share_desc,fromWhere);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id1);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(info1));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }


    /**
     * Gift counterpart; the display text is derived in getGiftBodyJson from the count and the
     * name.
     */
    public static void receiveGiftMessage(long giftId, int animId, String giftName, long giftPrice,
                                          long giftCount, int giftBg, String giftImg,
                                          byte[] info1, String id1, long activeTime) {
        String bodyJson = getGiftBodyJson(giftId, animId, giftName, giftPrice, giftCount, giftBg, giftImg);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id1);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getChatUser(info1));
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }


    /**
     * Parses info as a Platform.MsgPlfChatNtf and reads uid, name and avatar from its info.send
     * sub-message; a numeric uid of 42 becomes "42". Any exception, for example from invalid or
     * null bytes, is printed, and the ChatUser is returned with whatever fields were set before
     * the failure, usually none.
     */
    public static ChatUser getChatUser(byte[] info) {
        ChatUser chatUser = new ChatUser();
        try {
            Platform.MsgPlfChatNtf data = Platform.MsgPlfChatNtf.parseFrom(info);


            chatUser.setUserId(String.valueOf(data.getInfo().getSend().getUid()));
            chatUser.setNickName(data.getInfo().getSend().getName());
            chatUser.setHeadImg(data.getInfo().getSend().getAvatar());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatUser;
    }



    /**
     * Despite its name, this stores a type 1 text body with the same constants as the receive
     * methods. The only difference is the sender, which comes from getNotifiChatUser. No empty
     * check is made on content or id.
     */
    public static void sendNotifiMessage(String content, String id, long activeTime) {
        String bodyJson = getTextBodyJson(content);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            chatModel.setMessageActionType(2);
            chatModel.setSessionType(104);
            chatModel.setMessageState(101);
            chatModel.setMessageId(id);
            chatModel.setMessageTimestamp(activeTime);
            chatModel.setChatUser(getNotifiChatUser());
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 获取聊天用户
     */
    public static ChatUser getNotifiChatUser() {
        // Fills id, name and avatar from shared preferences under the INTERACT-* keys and falls
        // back to built-in defaults when a key is absent, for example id "10001". Any exception
        // from the lookup is printed and leaves the remaining fields unset.
        ChatUser chatUser = new ChatUser();
        try {
            chatUser.setUserId(SpApi.getStringByKey(GameApplication.getsInstance(), "INTERACT-UID", "10001"));
            chatUser.setNickName(SpApi.getStringByKey(GameApplication.getsInstance(), "INTERACT-NAME", "互动通知"));
            chatUser.setHeadImg(SpApi.getStringByKey(GameApplication.getsInstance(), "INTERACT-AVATAR", "http://images.example/icons/interact.png"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatUser;
    }
}
