/*
 * Serializable record of a user's uid, name and head image, filled through setters; all three stay
 * null until set.
 */
package mobi.ixderia.littlegamecenter.cocos.model;

import java.io.Serializable;

public class LoginUser implements Serializable {
    private String uid;
    private String name;
    private String headImg;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
