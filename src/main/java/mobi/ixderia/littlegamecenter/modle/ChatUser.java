/*
 * Holds the mutable id, nickname and avatar of a chat participant. ChatModelInfo nests one as
 * userInfo, and the setters let code fill one in as well as parsing.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class ChatUser implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
