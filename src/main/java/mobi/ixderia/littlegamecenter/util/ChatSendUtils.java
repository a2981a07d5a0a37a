/*
 * Builds outgoing chat messages of several kinds and stores each one through ChatDBService. Each
 * send method asks a matching get…BodyJson helper for a JSON body. The helper creates the body
 * with ChatUtil.buildChatBody, using the logged-in user as sender, and serializes it with
 * ChatUtil.buildBodyJson. ChatUtil.getChatModel then turns that JSON back into a ChatModel.
 * modifyWrapper stamps the envelope fields, after which the send method may overwrite the state
 * and inserts the model. When getChatModel returns null nothing is stored, and the caller is not
 * told.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.db.ChatDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.AudioChatBody;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.EmojiChatBody;
import mobi.ixderia.littlegamecenter.modle.GameTeamInviteChatBody;
import mobi.ixderia.littlegamecenter.modle.GiftChatBody;
import mobi.ixderia.littlegamecenter.modle.ImageChatBody;
import mobi.ixderia.littlegamecenter.modle.RoomInviteChatBody;
import mobi.ixderia.littlegamecenter.modle.ShareChatBody;
import mobi.ixderia.littlegamecenter.modle.TextChatBody;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

/**
 * Holds only static methods and keeps no state of its own; every body helper reads the login user
 * again from AccountManager, so each message reflects whoever is logged in at that moment.
 */
public class ChatSendUtils {

    /**
     * Stores a text message whose state is always 99, with no notify flag. The assignment must
     * follow modifyWrapper, because that call sets state 101 and would overwrite any earlier
     * value.
     */
    public static void sendEventMessage(String content,String userId,String userName,String userHeader,String sendId){
        String bodyJosn = getTextBodyJson(content);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJosn, "");
        // A null model ends the method silently, so no row is inserted and no error reaches the
        // caller.
        if (chatModel != null)
        {
            // The same JSON that was parsed is kept on the model, so the stored row carries the
            // exact body that was built.
            chatModel.setBodyJson(bodyJosn);
            modifyWrapper(chatModel,userId,userName,userHeader,sendId);
            chatModel.setMessageState(99);
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * Content is passed on unchecked, so null or empty text goes straight into buildChatBody. With
     * notify true the stored state is 102; otherwise it stays at the 101 set by modifyWrapper.
     */
    public static void sendTextMessage(String content, String userId, String userName, String userHeader,
                                       String sendId, boolean notify) {
        // 加载json对应的pojo，修改一些东西成最终发送的pojo
        String bodyJosn = getTextBodyJson(content);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJosn, "");
        if (chatModel != null)
        {
            chatModel.setBodyJson(bodyJosn);
            modifyWrapper(chatModel, userId, userName,userHeader, sendId);
            // This check has to come after modifyWrapper, which resets the state to 101 and would
            // undo an earlier override.
            if (notify)
                chatModel.setMessageState(102);
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * Follows the same steps as sendTextMessage, with the file path used as the body content.
     */
    public static void sendImageMsg(String path,String userId, String userName, String userHeader,
                               String sendId, boolean notify){
        String bodyJosn = getImageBodyJson(path);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJosn, "");
        if (chatModel != null)
        {
            chatModel.setBodyJson(bodyJosn);
            modifyWrapper(chatModel, userId, userName,userHeader, sendId);
            if (notify)
                chatModel.setMessageState(102);
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * The id, path, gif flag, width and height go into dedicated body fields, while the body
     * content itself is a fixed placeholder text.
     */
    public static void sendEmojiMsg(long id,String path,boolean isGif,float width,float height,String userId, String userName, String userHeader,
                               String sendId, boolean notify){

        String bodyJosn = getEmojiBodyJson(id,path,isGif,width,height);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJosn, "");
        if (chatModel != null)
        {
            chatModel.setBodyJson(bodyJosn);
            modifyWrapper(chatModel, userId, userName,userHeader, sendId);
            if (notify)
                chatModel.setMessageState(102);
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * The duration in the body is a string, as getAudioBodyJson shows.
     */
    public static void sendAudioMsg(String path,int duration,String userId, String userName, String userHeader,
                                    String sendId, boolean notify){
        String bodyJosn = getAudioBodyJson(path,duration);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJosn, "");
        if (chatModel != null)
        {
            chatModel.setBodyJson(bodyJosn);
            modifyWrapper(chatModel, userId, userName,userHeader, sendId);
            if (notify)
                chatModel.setMessageState(102);
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * Besides the JSON body, the game image and name are also written onto the model itself, so
     * they can be read without parsing the body.
     */
    public static void sendGameMsg(String path,String gameName,String gameUrl,String userId, String userName, String userHeader,
                                    String sendId, boolean notify,long gameId){

        String bodyJosn = getGameBodyJson(path,gameName);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJosn, "");
        if (chatModel != null)
        {
            chatModel.setBodyJson(bodyJosn);
            modifyWrapper(chatModel, userId, userName,userHeader, sendId);
            chatModel.setGameImage(path);
            chatModel.setGameName(gameName);
            chatModel.setGameId(gameUrl);
            chatModel.setMessageTimestamp(gameId);
            if (notify)
                chatModel.setMessageState(102);
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * Room id, title, description and fromWhere travel only inside the JSON body.
     */
    public static void sendRoomShareMsg(String roomId,String share_title,String share_desc,int fromWhere,String userId, String userName, String userHeader,
                                        String sendId, boolean notify,long gameId){


        String bodyJosn = getShareRoomBodyJson(roomId,share_title,share_desc, fromWhere);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJosn, "");
        if (chatModel != null)
        {
            chatModel.setBodyJson(bodyJosn);
            modifyWrapper(chatModel, userId, userName,userHeader, sendId);
            chatModel.setMessageTimestamp(gameId);
            if (notify)
                chatModel.setMessageState(102);
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * The icon, name, download URL and room id are carried only in the body built by
     * getGameTeamBodyJson.
     */
    public static void sendGameTeamShareMsg(String icon,String gameName,String downloadUrl,String roomId,String userId, String userName, String userHeader,
                                        String sendId, boolean notify,long gameId){

        String bodyJosn = getGameTeamBodyJson(icon,gameName,downloadUrl,roomId);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJosn, "");
        if (chatModel != null)
        {
            chatModel.setBodyJson(bodyJosn);
            modifyWrapper(chatModel, userId, userName,userHeader, sendId);
            chatModel.setMessageTimestamp(gameId);
            if (notify)
                chatModel.setMessageState(102);
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * The gift fields live only in the body. Its text content is derived from count and giftName,
     * as getGiftBodyJson shows.
     */
    public static void sendGiftMsg(long giftId,int animId,String giftName,long price,long count,String userId, String userName, String userHeader,
                                    String sendId, boolean notify){
        String bodyJosn = getGiftBodyJson(giftId, animId, giftName, price, count);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJosn, "");
        if (chatModel != null)
        {
            chatModel.setBodyJson(bodyJosn);
            modifyWrapper(chatModel, userId, userName,userHeader, sendId);
            if (notify)
                chatModel.setMessageState(102);
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * Fills the envelope fields shared by every send path. The sender set here comes from the
     * arguments, whereas the body built earlier names the logged-in user, so the two can differ.
     * Callers that want another state must set it after this call.
     */
    public static void modifyWrapper(ChatModel chatModel, String userId, String userName, String userHeader, String sendId) {
        chatModel.setMessageId(sendId);
        chatModel.setMessageActionType(1);
        chatModel.setSessionType(104);
        chatModel.setMessageState(101);
		ChatUser chatUser = getChatUser(userId,userName,userHeader);
		chatModel.setChatUser(chatUser);
    }

    /**
     * 指定userId,userName,userHeader
     */
    public static ChatUser getChatUser(String userId, String userName, String userHeader) {
    	// A fresh ChatUser is created on each call, so no two models share one instance.
    	ChatUser chatUser = new ChatUser();
        chatUser.setUserId(userId);
		chatUser.setNickName(userName);
		chatUser.setHeadImg(userHeader);
		return chatUser;
    }

    /**
     * 当前登录用户自己发送的消息设置
     */
    public static ChatUser getLoginChatUser() {
        // No null check follows, so this requires a logged-in user; a null result would throw
        // NullPointerException on the next lines.
        UserInfo user = AccountManager.newInstance().getLoginUser();
        ChatUser chatUser = new ChatUser();
        chatUser.setUserId(user.getUid());
        chatUser.setNickName(user.getNickname());
        // TextUtils.isEmpty is true for both null and "", so a user with an empty profile image
        // URL falls back to the large avatar.
        chatUser.setHeadImg(!TextUtils.isEmpty(user.getProfileImageUrl()) ?
                user.getProfileImageUrl() : user.getAvatarLarge());
        return chatUser;
    }

    public static String getTextBodyJson(String content) {
        // Each helper pairs a type code with the body class it casts to (1 text, 2 image, 3 audio,
        // 5 share, 7 emoji, 8 room invite, 9 game team, 10 gift). If buildChatBody returned
        // another class for that code, the cast would throw ClassCastException.
        TextChatBody chatBody = (TextChatBody) ChatUtil.buildChatBody(1, content, getLoginChatUser());
        return ChatUtil.buildBodyJson(chatBody);
    }

    public static String getImageBodyJson(String path) {
        ImageChatBody chatBody = (ImageChatBody) ChatUtil.buildChatBody(2, path, getLoginChatUser());
        return ChatUtil.buildBodyJson(chatBody);
    }

    public static String getAudioBodyJson(String path,int duration){
        AudioChatBody chatBody = (AudioChatBody) ChatUtil.buildChatBody(3, path, getLoginChatUser());
        // The duration is turned into text, so 15 becomes "15".
        chatBody.setDuration(String.valueOf(duration));
        return ChatUtil.buildBodyJson(chatBody);
    }

    public static String getGameBodyJson(String path,String gameName){
        // The path serves both as the body content and as the game image, and the status starts as
        // a fixed text set here rather than by the caller.
        ShareChatBody chatBody = (ShareChatBody) ChatUtil.buildChatBody(5, path, getLoginChatUser());
        chatBody.setGameImage(path);
        chatBody.setGameName(gameName);
        chatBody.setGameStatus("约战已失效");
        return ChatUtil.buildBodyJson(chatBody);
    }

    public static String getEmojiBodyJson(long id,String path,boolean isgif,float width,float height){
        // The fixed placeholder text is the content, while the real emoji location goes into
        // emoj_url.
        EmojiChatBody chatBody = (EmojiChatBody) ChatUtil.buildChatBody(7, "[动画表情]", getLoginChatUser());
        chatBody.setEmoj_id(id);
        chatBody.setEmoj_url(path);
        chatBody.setIs_gif(isgif);
        chatBody.setWidth(width);
        chatBody.setHeight(height);
        return ChatUtil.buildBodyJson(chatBody);
    }

    public static String getShareRoomBodyJson(String roomId,String share_title,String share_desc,int fromWhere){
        // The content is a fixed invitation text, and the caller's values fill the room fields.
        RoomInviteChatBody chatBody = (RoomInviteChatBody) ChatUtil.buildChatBody(8, "邀请加入聊天室", getLoginChatUser());
        chatBody.setRoom_id(roomId);
        chatBody.setShare_title(share_title);
        chatBody.setShare_desc(share_desc);
        chatBody.setFromWhere(fromWhere);
        return ChatUtil.buildBodyJson(chatBody);
    }

    public static String getGameTeamBodyJson(String gameImage,String gameName,String downloadUrl,String roomId){
        // The download URL is stored through setGameId, and the status starts as a fixed text, as
        // in getGameBodyJson.
        GameTeamInviteChatBody chatBody = (GameTeamInviteChatBody) ChatUtil.buildChatBody(9, "[游戏邀请]", getLoginChatUser());
        chatBody.setGameImage(gameImage);
        chatBody.setGameName(gameName);
        chatBody.setGameId(downloadUrl);
        chatBody.setRoom_id(roomId);
        chatBody.setGameStatus("邀请已失效");
        return ChatUtil.buildBodyJson(chatBody);
    }

    public static String getGiftBodyJson(long giftId,int anidId,String giftName,long price,long count){
        // The content is built by string concatenation, so count 3 and giftName "花" give
        // "我送给你3个花".
        GiftChatBody chatBody = (GiftChatBody) ChatUtil.buildChatBody(10, "我送给你" + count + "个" + giftName,
                getLoginChatUser());
        chatBody.setGiftId(giftId);
        chatBody.setAnimId(anidId);
        chatBody.setGiftName(giftName);
        chatBody.setGiftPrice(price);
        chatBody.setGiftCount(count);
        return ChatUtil.buildBodyJson(chatBody);
    }
}
