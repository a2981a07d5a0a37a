/*
 * The sender of a message: id, display name and avatar path; MsgListAdapter loads only the avatar,
 * when it is not null.
 */
package cn.jiguang.imui.commons.models;

public interface IUser {
    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
