/*
 * Stores a profile image URL and a gender string as a Realm-persisted, Serializable object. Each
 * field has a plain getter and setter, gender is kept as free text with no check, and toString
 * prints both values quoted.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class OwnerInfo extends RealmObject implements Serializable {

    private String profileImageUrl;
    private String gender;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "OwnerInfo{" +
                "profileImageUrl='" + profileImageUrl + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }
}
