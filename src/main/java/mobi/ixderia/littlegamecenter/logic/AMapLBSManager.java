/*
 * Keeps the device's current city and coordinates, which start at fixed defaults, and refreshes
 * them from an AMap location fix. A caller gets the shared object from newInstance and calls
 * requestLocation. The first location callback copies city code, name and coordinates into the
 * fields and notifies the caller's listener. It then posts the coordinates to the server through
 * GameManager when the user is logged in. While a coordinate field is 0, its getter falls back to
 * a LocationModel given through setLocation, and then to the default.
 */
package mobi.ixderia.littlegamecenter.logic;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.LocationModel;

public class AMapLBSManager {

    /**
     * Reports whether the fix succeeded; on success the getters already return the new values by
     * the time it is called.
     */
    public interface RequestLocationListener {

        void onRequestedSuccess();
        void onRequestedError();
    }

    private AMapLocationClient mLocationClient = null;

    /**
     * These are the defaults used until a successful fix overwrites city code, city name and
     * coordinates.
     */
    private String cityCode = "0755";

    private String cityName = "深圳";

    private double longitude = 114.017534;

    private double latitude = 22.537250;

    private static AMapLBSManager instance;

    /**
     * Created lazily by newInstance; the location client is bound to the application context so it
     * does not hold any screen.
     */
    private AMapLBSManager() {
        mLocationClient = new AMapLocationClient(GameApplication.getsInstance());
    }

    /**
     * The coordinate getters read this only as a fallback, and only while the matching field is 0.
     */
    private LocationModel mLocation;

    public static AMapLBSManager newInstance() {
        if (instance == null) {
            instance = new AMapLBSManager();
        }
        return instance;
    }

    /**
     * If the client is missing or already running, no new fix is started and the coordinates held
     * now are posted at once. Otherwise the listener posts coordinates after its first callback
     * even when the fix failed, so the server then gets the previous or default values.
     */
    public void requestLocation(final RequestLocationListener listener) {
        if (mLocationClient == null || mLocationClient.isStarted()) {
            sendLocation();
            return;
        }
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        // Updates are requested every 2000 ms, but the listener below detaches itself and stops the
        // client on its first callback.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Detaching before any other work keeps later interval updates from reaching this
                // listener.
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.stopLocation();
                // A null location skips both listener callbacks but still reaches sendLocation
                // below.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        cityCode = aMapLocation.getCityCode();
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        cityName = aMapLocation.getCity();
                        mLocationClient.stopLocation();
                        if(listener != null){
                            listener.onRequestedSuccess();
                        }
                    }else {
                        if(listener != null){
                            listener.onRequestedError();
                        }
                    }
                }
                sendLocation();
            }
        });
        mLocationClient.startLocation();
    }

    // 获取城市区号
    public String getCityCode() {
        return cityCode;
    }

    // 获取城市名称
    public String getCityName() {
        return cityName;
    }

    public double getLongitude() {
        // Example: with longitude 0 and a model whose longitude string is "abc", parsing throws
        // NumberFormatException and the default is returned.
        if (longitude == 0) {
            if (mLocation != null) {

                try {
                    return Double.parseDouble(mLocation.getLongitude());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 114.017534;
                }

            }
            return 114.017534;
        }
        return longitude;
    }

    public double getLatitude() {
        if (latitude == 0) {
            if (mLocation != null) {

                try {
                    return Double.parseDouble(mLocation.getLatitude());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 22.537250;
                }

            }
            return 22.537250;
        }
        return latitude;
    }

    public void setLocation(LocationModel location) {
        mLocation = location;
    }

    /**
     * Does nothing unless the user is logged in; the server's reply is ignored by both empty
     * callbacks.
     */
    private void sendLocation() {
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }
        GameManager.newInstance().requestLocation(latitude, longitude, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String response) {

            }

            @Override
            public void onRequestError(int errcode, String errMsg) {

            }
        });
    }

}
