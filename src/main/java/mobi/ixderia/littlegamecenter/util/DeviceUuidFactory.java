/*
 * Returns a random UUID stored under a fixed key in private preferences, making and saving it on
 * the first call. The method is synchronized so that two first calls cannot each make and save a
 * different id. Clearing the app's data leads to a new id.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A device id made once per install and kept in the app's preferences.
 */
public class DeviceUuidFactory {

    private static final String PREFS = "device_id.xml", KEY = "device_id";

    public static synchronized String gainDeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
