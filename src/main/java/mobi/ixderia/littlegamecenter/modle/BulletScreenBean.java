package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Realm-persisted, serializable pair of avatar and text; the explicit empty public constructor is
 * the no-arg form Realm uses to create model objects.
 */
public class BulletScreenBean extends RealmObject implements Serializable {

    private String avatar;
    private String text;
    public BulletScreenBean(){

    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
