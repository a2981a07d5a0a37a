/*
 * Assembles a chat message object from values collected through chained setters. Each setter
 * stores one value and returns the same builder. build() reads messageType to pick a ChatBody
 * subclass, puts the body string into that subclass's own field and sets a fixed type tag. It then
 * calls buildChatBodyEntity to copy ts, id and userInfo and to stamp fromSys 0 and the current
 * version. The builder keeps its values after build(), so a second call yields a new object with
 * the same data.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * 构建聊天消息体
 */
public class ChatBodyBuilder {
    /**
     * Version number written into every message that buildChatBodyEntity fills in.
     */
    public static final int CURRENT_VERSION = 1;

    /**
     * 1 发送文字内容
     * 2 发送图片内容
     */
    private int messageType; // 1 文字消息 2 图片消息
    private String ts;
    private String id;
    private ChatUser userInfo;
    private String body;

    public ChatBody build() {
        // Stays null when messageType matches no case, e.g. the default 0 or the value 4, so
        // build() returns null for those. Codes 1, 2, 3, 5, 6, 7, 8, 9 and 10 each map to one
        // subclass.
        ChatBody chatBody = null;
        switch (messageType) {
            case 1:
                chatBody = buildTextEntity();
                break;
            case 2:
                chatBody = buildImageEntity();
                break;
            case 3:
                chatBody = buildAudioEntity();
                break;
            case 5:
                chatBody = buildShareEntity();
                break;
            case 6:
                chatBody = buildNotifiEntity();
                break;
            case 7:
                chatBody = buildEmojiEntity();
                break;
            case 8:
                chatBody = buildRoomInviteEntity();
                break;
            case 9:
                chatBody = buildGameTeamInviteEntity();
                break;
            case 10:
                chatBody = buildGiftEntity();
                break;
        }
        return chatBody;
    }

    /**
     * Returns this so calls chain, as every setter here does. For example, new
     * ChatBodyBuilder().setMessageType(1).setBody("hi").build() gives a TextChatBody of type
     * hg_text with body hi.
     */
    public ChatBodyBuilder setMessageType(int messageType) {
        this.messageType = messageType;
        return this;
    }

    public ChatBodyBuilder setTs(String ts) {
        this.ts = ts;
        return this;
    }

    public ChatBodyBuilder setId(String id) {
        this.id = id;
        return this;
    }


    public ChatBodyBuilder setUserInfo(ChatUser userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public ChatBodyBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    private ChatBody buildTextEntity() {
        TextChatBody textEntity = new TextChatBody();
        buildChatBodyEntity(textEntity);
        // The text case copies the shared fields before setting type and body, unlike the other
        // cases; the order has no effect because the shared step touches neither field.
        textEntity.setType("hg_text");
        textEntity.setBody(body);
        return textEntity;
    }

    private ChatBody buildImageEntity() {
        ImageChatBody imageEntity = new ImageChatBody();
        imageEntity.setType("hg_image");
        // The body string is taken as the image URL; width and height are fixed at the string 100
        // whatever the real image size.
        imageEntity.setUrl(body);
        imageEntity.setWidth("100");
        imageEntity.setHeight("100");
        buildChatBodyEntity(imageEntity);
        return imageEntity;
    }

    private ChatBody buildAudioEntity() {
        AudioChatBody audioEntity = new AudioChatBody();
        audioEntity.setType("hg_audio");
        audioEntity.setUrl(body);
        buildChatBodyEntity(audioEntity);
        return audioEntity;
    }

    private ChatBody buildShareEntity() {
        ShareChatBody shareEntity = new ShareChatBody();
        shareEntity.setType("hg_share");
        // For share messages the body string fills the game image field instead of a text field.
        shareEntity.setGameImage(body);
        buildChatBodyEntity(shareEntity);
        return shareEntity;
    }

    private ChatBody buildNotifiEntity() {
        NotifiChatBody notifiEntity = new NotifiChatBody();
        notifiEntity.setType("hg_notifi");
        notifiEntity.setTitle(body);
        buildChatBodyEntity(notifiEntity);
        return notifiEntity;
    }

    private ChatBody buildEmojiEntity() {
        EmojiChatBody emojiEntity = new EmojiChatBody();
        emojiEntity.setType("hg_emoji");
        emojiEntity.setEmoj_url(body);
        buildChatBodyEntity(emojiEntity);
        return emojiEntity;
    }


    private ChatBody buildRoomInviteEntity() {
        RoomInviteChatBody roomInviteEntity = new RoomInviteChatBody();
        roomInviteEntity.setType("hg_room");
        roomInviteEntity.setShare_title(body);
        buildChatBodyEntity(roomInviteEntity);
        return roomInviteEntity;
    }

    private ChatBody buildGameTeamInviteEntity() {
        GameTeamInviteChatBody gameTeamInviteEntity = new GameTeamInviteChatBody();
        gameTeamInviteEntity.setType("hg_game");
        gameTeamInviteEntity.setGameImage(body);
        buildChatBodyEntity(gameTeamInviteEntity);
        return gameTeamInviteEntity;
    }
    private ChatBody buildGiftEntity() {
        // The body string becomes the gift name here.
        GiftChatBody gameTeamInviteEntity = new GiftChatBody();
        gameTeamInviteEntity.setType("hg_gift");
        gameTeamInviteEntity.setGiftName(body);
        buildChatBodyEntity(gameTeamInviteEntity);
        return gameTeamInviteEntity;
    }

    /**
     * Fills the fields every message kind shares; fromSys is set to 0 on every call. It returns
     * its argument, but the callers above ignore that value.
     */
    private ChatBody buildChatBodyEntity(ChatBody msg) {
        msg.setTs(ts);
        msg.setId(id);
        msg.setFromSys(0);
        msg.setVersion(CURRENT_VERSION);
        msg.setUserInfo(userInfo);
        return msg;
    }

    /**
     * The getters return the stored builder state unchanged, which shows what the next build()
     * will use.
     */
    public int getMessageType() {
        return messageType;
    }

    public String getTs() {
        return ts;
    }

    public String getId() {
        return id;
    }

    public ChatUser getUserInfo() {
        return userInfo;
    }

    public String getBody() {
        return body;
    }
}
