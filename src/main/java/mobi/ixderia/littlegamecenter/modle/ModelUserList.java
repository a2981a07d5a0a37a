/*
 * A mutable pair of a uid and an img string, each with a plain getter and setter and no checks.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class ModelUserList implements Serializable {
    private String uid;
    private String img;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
