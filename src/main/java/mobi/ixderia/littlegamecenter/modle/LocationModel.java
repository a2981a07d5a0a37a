/*
 * Holds latitude and longitude as strings and provides only getters, so this class never parses
 * them into numbers. The fixed serialVersionUID keeps existing serialized forms readable after the
 * class is edited.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

/**
 * Describe:地理位置
 */
public class LocationModel implements Serializable {


    private static final long serialVersionUID = -3031333925925380825L;
    /**
     * 地址的位置属性
     */
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

}
