/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): the SDK's device-id calls, made through the
 * real Android APIs. */
package com;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Stack {
    public static String getDeviceId(TelephonyManager telephonyManager) {
        return telephonyManager.getDeviceId();
    }

    public static String systemGetString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
