/*
 * Checks DataSdkUtils and NetWorkUtils under Robolectric against the ymxt MainActivity. It covers
 * the base parameters in map and JSON form, single device and app lookups, the permission gate on
 * the IMSI, the generated IMEI, the fallback for a missing Android ID, and the network labels. App
 * values such as the app id, package and versions are fixed by the app under test, so they change
 * with its build.
 */
package com.ixnofen.sdk.impl.jzsdk.da.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DataSdkUtilsTest {
    private Activity activity;

    @Before
    public void start() {
        // The SDK's init runs as the game screen starts.
        activity = Robolectric.setupActivity(com.torsavo.ymxt.MainActivity.class);
    }

    @Test
    public void baseParametersGiveTheSameFieldsInBothForms() throws Exception {
        HashMap<String, String> map = DataSdkUtils.getBaseParameter(activity);
        JSONObject json = DataSdkUtils.getBaseJSONObject(activity);
        // Both forms must hold the same fifteen keys with equal string values, so a parameter
        // added to only one of them fails here.
        assertEquals(15, map.size());
        assertEquals(map.size(), json.length());
        for (String key : map.keySet()) {
            assertEquals(key, map.get(key), json.getString(key));
        }
        assertEquals("10007", map.get("sdkappid"));
        assertEquals("jz", map.get("pf"));
        // The expected package is the app's, com.torsavo.ymzx, not the package of the activity
        // class.
        assertEquals("com.torsavo.ymzx", map.get("gamePackage"));
        assertEquals("1.0", map.get("gameVersion"));
        assertEquals("1", map.get("gameVersionCode"));
        // Both version keys are expected to hold the value that the next test reads from the
        // sdkLogicVersionCode metadata.
        assertEquals("112", map.get("jhsdkVersion"));
        assertEquals("112", map.get("sdkVersion"));
        assertEquals(Build.MODEL, map.get("osModel"));
        assertEquals(DataSdkUtils.getAndroidId(activity), map.get("androidid"));
        // deviceId is expected to repeat imei.
        assertEquals(map.get("imei"), map.get("deviceId"));
    }

    @Test
    public void deviceAndAppInfoComeFromThisDeviceAndApp() {
        assertEquals("112", DataSdkUtils.getMetaData(activity, "sdkLogicVersionCode"));
        // A missing metadata key comes back as the text "null", not as Java null or an empty
        // string.
        assertEquals("null", DataSdkUtils.getMetaData(activity, "absent"));
        assertEquals("1", DataSdkUtils.getVersionCode(activity));
        assertEquals("1.0", DataSdkUtils.getVersionName(activity));
        assertEquals(Build.VERSION.RELEASE, DataSdkUtils.getSystemVersion());
        assertEquals(Build.BRAND, DataSdkUtils.getDeviceBrand());
        assertEquals(Build.MANUFACTURER, DataSdkUtils.getDeviceManufacturer());
        // Only presence is checked, because the address depends on the environment.
        assertNotNull(DataSdkUtils.getMacAddress(activity));

        // IMSI only with READ_PHONE_STATE.
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSubscriberId("460001234567890");
        // The shadow already holds a subscriber id, yet without READ_PHONE_STATE the result is an
        // empty string.
        assertEquals("", DataSdkUtils.getIMSI(activity));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("460001234567890", DataSdkUtils.getIMSI(activity));
    }

    @Test
    public void pseudoImeiFromBuildFieldsOnAndroid10On() {
        // The brand is set before the IMEI is built. The asserts expect fifteen digits starting
        // with 35, with a 1 at index 3 for this brand.
        ShadowBuild.setBrand("abcdefghijk");
        String imei = DataSdkUtils.getIMEI(activity);
        assertTrue(imei.matches("35\\d{13}"));
        assertEquals('1', imei.charAt(3));
        // getDeviceId returns the same generated value.
        assertEquals(imei, DataSdkUtils.getDeviceId(activity));
    }

    @Test
    public void androidIdMissingIsZero() {
        // An empty ANDROID_ID and a missing one both become "0", so callers never get an empty id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals("0", DataSdkUtils.getAndroidId(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals("0", DataSdkUtils.getAndroidId(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Any other value comes back unchanged.
        assertEquals("9774d56d682e549c", DataSdkUtils.getAndroidId(activity));
    }

    @Test
    public void netModeIsWifiMobileGenerationOrNone() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The WiFi network is given subtype 0; because the type check comes first, that subtype is
        // never looked at.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", NetWorkUtils.getAPNType2(activity));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", NetWorkUtils.getAPNType2(activity));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        assertEquals("2G", NetWorkUtils.getAPNType2(activity));
        // No active network at all also gives NONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("NONE", NetWorkUtils.getAPNType2(activity));
    }
}
