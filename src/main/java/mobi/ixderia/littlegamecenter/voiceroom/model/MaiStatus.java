/*
 * Carries two room id strings as an Android Parcelable. writeToParcel writes keepSuccessRoomId
 * then keepOppositeSuccessRoomId, and both the Parcel constructor and readFromParcel read them
 * back in that same order. Any new field must go at the same position in all three places, or
 * values will land in the wrong fields.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MaiStatus implements Parcelable {
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keepSuccessRoomId);
        dest.writeString(keepOppositeSuccessRoomId);
    }

    /**
     * Refills an existing instance instead of creating a new one, so it must mirror writeToParcel
     * field for field.
     */
    public void readFromParcel(Parcel source) {
        keepSuccessRoomId = source.readString();
        keepOppositeSuccessRoomId = source.readString();
    }

    public MaiStatus() {
    }

    protected MaiStatus(Parcel in) {
        keepSuccessRoomId = in.readString();
        keepOppositeSuccessRoomId = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<MaiStatus> CREATOR = new Creator<MaiStatus>() {
        @Override
        public MaiStatus createFromParcel(Parcel source) {
            return new MaiStatus(source);
        }

        @Override
        public MaiStatus[] newArray(int size) {
            return new MaiStatus[size];
        }
    };

    private String keepSuccessRoomId = "";//建立成功保持的房间id
    private String keepOppositeSuccessRoomId = "";//建立成功想要保持的对方的房间id

    public String getKeepSuccessRoomId() {
        return keepSuccessRoomId;
    }

    public void setKeepSuccessRoomId(String keepSuccessRoomId) {
        this.keepSuccessRoomId = keepSuccessRoomId;
    }

    @Override
    public String toString() {
        return "MaiStatus{" +
                "keepSuccessRoomId='" + keepSuccessRoomId + '\'' +
                ", keepOppositeSuccessRoomId='" + keepOppositeSuccessRoomId + '\'' +
                '}';
    }

    public String getKeepOppositeSuccessRoomId() {
        return keepOppositeSuccessRoomId;
    }

    public void setKeepOppositeSuccessRoomId(String keepOppositeSuccessRoomId) {
        this.keepOppositeSuccessRoomId = keepOppositeSuccessRoomId;
    }
}
