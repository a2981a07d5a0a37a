/*
 * A single callback that receives one ChatLog.RoomEmoji message.
 */
package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

import mobi.ixderia.littlegamecenter.proto.ChatLog;

public interface ISendRoomEmojiListener {

    void sendRoomEmoji(ChatLog.RoomEmoji emoji);
}
