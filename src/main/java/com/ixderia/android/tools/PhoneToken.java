/*
 * Builds a device token by joining the IMEI, IMSI, OS release, line number and operator label into
 * one string and hashing it with MD5Utils. getPhoneNumber supplies the number part and falls back
 * to a fixed label when the number cannot be read.
 */
package com.ixderia.android.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class PhoneToken {

    public static final String getPhoneToken (Context applicationContext) {
        // The parts are joined in this order with no separators; a null from getPhoneNumber
        // becomes the text "null" through string concatenation, so a token is still produced.
        return "" + MD5Utils.getMD5String(ImeiImsiHelper.getIMEI(applicationContext) +
                ImeiImsiHelper.getIMSI(applicationContext) +
                Build.VERSION.RELEASE + getPhoneNumber(applicationContext) +
                SGOperator.getOperator(applicationContext));
    }

    public static final String getPhoneNumber(Context app) {
        try {
            TelephonyManager tm = ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
            String result = null;
            // The number is read only when all three permissions are granted; if any one is
            // missing, result stays null and becomes "unKnow" below.
            if ((ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                result = tm.getLine1Number();
            }
            if (TextUtils.isEmpty(result)) {
                result = "unKnow";
            }
            return result;
        } catch (Exception exception) {
            // null is returned only when an exception is thrown; an empty or unreadable number
            // gives "unKnow" instead.
            return null;
        }
    }

}
