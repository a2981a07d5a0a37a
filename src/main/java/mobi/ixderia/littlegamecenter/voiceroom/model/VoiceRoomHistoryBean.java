/*
 * A plain holder with no Realm base class that carries preset room names, names the user entered
 * before, and the coin cost of creating a room. The lists are stored and returned by reference,
 * and they stay null until set.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.util.List;

/**
 * description:语聊房历史记录bean，同时包含默认的房间名以及创建房间需要的金币数量
 */
public class VoiceRoomHistoryBean {
    private List<String> default_names;//默认的房间名
    private List<String> user_build_rooms;//用户输入过的历史
    private int create_require_coin;//创建房间需要的金币数量

    public List<String> getDefault_names() {
        return default_names;
    }

    public void setDefault_names(List<String> default_names) {
        this.default_names = default_names;
    }

    public List<String> getUser_build_rooms() {
        return user_build_rooms;
    }

    public void setUser_build_rooms(List<String> user_build_rooms) {
        this.user_build_rooms = user_build_rooms;
    }

    public int getCreate_require_coin() {
        return create_require_coin;
    }

    public void setCreate_require_coin(int create_require_coin) {
        this.create_require_coin = create_require_coin;
    }
}
