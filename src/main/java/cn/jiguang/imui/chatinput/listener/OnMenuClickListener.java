/*
 * Receives every action of the chat input: sending text, files, games and emoji, and requests to
 * open the microphone, gallery, camera, emoji and game panels. Each boolean switchTo answer
 * decides whether the panel opens, while switchToCameraMode has no answer. onSendEmoji has an
 * empty default, so implementations only override it when they send emoji.
 */
package cn.jiguang.imui.chatinput.listener;

import java.util.List;

import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.view.CBProgressBar;

/** Actions of the chat input. A switchTo...Mode answer of true opens that panel. */
public interface OnMenuClickListener {
    /** True when the text was sent; the input is then cleared. */
    boolean onSendTextMessage(CharSequence input);

    /**
     * Gets the chosen pictures or videos, for example the list built by
     * SelectPhotoView.getSelectFiles.
     */
    void onSendFiles(List<FileItem> list);

    boolean switchToMicrophoneMode();

    boolean switchToGalleryMode();

    void switchToCameraMode();

    boolean switchToEmojiMode();

    boolean switchToGameMode();

    /**
     * The progress bar passed is the one in the tapped game's cell.
     */
    void onSendGame(GameBean gameBean, CBProgressBar progressBar);

    void selectAllPhone();

    default void onSendEmoji(EmojiData emojiData) {
    }
}
