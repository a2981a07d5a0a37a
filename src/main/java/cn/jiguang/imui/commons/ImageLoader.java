/*
 * Loading hooks that the message list calls to fill avatars, pictures, video covers, game pictures
 * and emoji into image views; the caller supplies the loading library.
 */
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String uri);

    void loadGame(ImageView imageView, String url);

    void loadInviteGame(ImageView imageView, String url);

    /**
     * By default isGif is ignored and emoji are loaded as ordinary pictures; an implementation
     * that can show animations overrides this.
     */
    default void loadEmojiImage(ImageView imageView, String url, boolean isGif) {
        loadImage(imageView, url);
    }
}
