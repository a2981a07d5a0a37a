/*
 * Builds the request that reports the logged-in user's position to /geo/report. It sends the
 * account uid as "id" along with "lat" and "lng".
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/**
 * Description :上报地理位置
 */
public class LocationRequest extends BaseAppRequest {
    public LocationRequest(double lat, double lng) {

        addParams("id", AccountManager.newInstance().getLoginUid());
        // Fall back to default coordinates when no valid location is known
        if (TextUtils.isEmpty(String.valueOf(lat)) || lat == 0 || lng == 0) {
            // A latitude or longitude of exactly 0.0 selects this fixed pair for both values. For
            // example, (0, 114.0) sends 22.53725 and 114.017534 rather than the given longitude.
            addParams("lat", 22.53725);
            addParams("lng", 114.017534);
        } else {
            addParams("lat", lat);
            addParams("lng", lng);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/geo/report";
    }
}
