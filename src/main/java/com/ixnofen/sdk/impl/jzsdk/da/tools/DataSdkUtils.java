/*
 * Collects device, app and SDK identifiers for the data-reporting layer and packs them into one
 * parameter set. Each getter reads a single value from the package manager, Build constants,
 * telephony, Wi-Fi or secure settings. Failures become a fallback value (empty string, the text
 * "null", "0" or null) instead of an exception. getBaseParameter and getBaseJSONObject gather the
 * same fields through these getters, plus the SDK app id, pf and oaid from the SDK classes. The
 * first returns a string map; the second fills an InitInfo and converts it to a JSONObject through
 * Gson.
 */
package com.ixnofen.sdk.impl.jzsdk.da.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.impl.jzimp.game.JZSDKImplApplication;
import com.ixnofen.sdk.impl.jzsdk.da.model.InitInfo;
import com.ixnofen.sdk.utils.ConfigWrapper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */

public class DataSdkUtils {
    /**
     * Reads one meta-data entry from this app's own manifest. String.valueOf turns a missing key
     * into the text "null", not null. Null comes back only when the lookup throws, for example
     * when the app declares no meta-data and appInfo.metaData is null.
     */
    public static String getMetaData(Context context,String key){
        String st = null;
        try
        {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object objStr = appInfo.metaData.get(key);
            st = String.valueOf(objStr);


        }catch (Exception e){
            e.printStackTrace();
        }
        return st;
    }

    /**
     * Returns the integer versionCode as text, so 27 becomes "27". The empty string comes back
     * only when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionCode = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode =   info.versionCode+"";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取包名版本号VersionName
    public static String getVersionName(Context context) {
        // Same lookup as getVersionCode but reads versionName; a failed package lookup leaves the
        // empty string.
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName =   info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * From Android 10 (API 29) on, telephony is not queried; the Build-derived string from
     * getIMEINew is returned without any permission check. Below that, the device id is read only
     * when READ_PHONE_STATE is granted. A denied permission, a null id or any exception leaves the
     * empty string.
     */
    public final static String getIMEI(Context context) {
        String deviceId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = getIMEINew(context);
        }else {
            if (PermissionChecker.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = telephonyManager.getDeviceId();
                    if (deviceId == null) {
                        deviceId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return deviceId;
    }

    /**
     * 根据设备硬件信息拼出一个伪IMEI
     */
    public static String getIMEINew(Context context) {
        // The chain starts with a String, so each term is appended as a digit rather than summed.
        // The result is two fixed characters followed by thirteen digits, one per Build field's
        // length modulo 10, for 15 characters. A Build.MODEL of length 12 contributes "2". Since
        // only build properties feed it, devices running the same build get the same value.
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        return m_szDevIDShort;
    }

    /**
     * @Title: getIMSI
     * @Description: 获取设备的IMSI信息
     * @param context
     * @return String
     */

    public static String getIMSI(Activity context) {
        // Reads the subscriber id only when READ_PHONE_STATE is granted. Unlike getIMEI there is
        // no Android-version branch; a denied permission, a null id or an exception all give the
        // empty string.
        String imsi = "";
        int permission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imsi = manager.getSubscriberId();
                if (imsi == null) {
                    imsi = "";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return imsi;
    }

    /**
     * 获取手机操作系统版本
     *
     * @return
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
    /**
     * 获取手机系统语言
     *
     * @return
     */
    public static String getSystemLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }
    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }
    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;

    }

    /**
     * 获取设备ID，目前即为IMEI
     *
     * @param context
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {
        // Delegates to getIMEI, so the imei and deviceId entries built below come from two
        // separate calls to the same lookup.
        return getIMEI(context);
    }


    /**
     * Callers never get a Java null: a missing Wi-Fi service, missing connection info, or a null
     * or empty address all yield the four-letter text "null".
     */
    public static String getMacAddress(Context context) {
        // 获取wifi服务
        WifiManager localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 获取信息
        WifiInfo localWifiInfo = localWifiManager == null ? null : localWifiManager.getConnectionInfo();
        String macAddress = "null";
        if(localWifiInfo != null) {
            // 获取MAC地址
            macAddress = localWifiInfo.getMacAddress();
            if(macAddress == null || macAddress.equals("")) {
                macAddress = "null";
            }
        }
        return  macAddress;
    }
    /**
     * 获取Android ID，一个长度为16的16进制数字字符串，能够在大多数情况下唯一标识设备，除了一些极端的情况
     *
     * @param context the context
     * @return String ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        // Both a null and an empty ANDROID_ID are reported as "0", so the result is never empty.
        String ANDROID_ID = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (ANDROID_ID == null) {
            ANDROID_ID = "0";
        } else if ("".equals(ANDROID_ID)) {
            ANDROID_ID = "0";
        }

        return ANDROID_ID;
    }



    /**
     * Each value comes from one getter call, so the fallbacks above pass through unchanged: a
     * missing sdkLogicVersionCode appears as "null" and an absent Android ID as "0". The actions
     * varargs reach only getPf. jhsdkVersion is a fixed text that does not depend on the device.
     */
    public static HashMap<String, String> getBaseParameter(Context context, ConfigWrapper.Action... actions){
        HashMap<String, String> basemap=new HashMap<>();
        String sdkappid=JZSDK.getInstance().getSdkAppId();
        String pf=JZSDK.getInstance().getPf(actions);
        String imei= DataSdkUtils.getIMEI(context);
        String deviceId= DataSdkUtils.getDeviceId(context);
        String osModel=DataSdkUtils.getSystemModel();
        String osBrand=DataSdkUtils.getDeviceBrand();
        String osVersion=DataSdkUtils.getSystemVersion();
        String osNetMode= NetWorkUtils.getAPNType2(context);
        String gameVersion=DataSdkUtils.getVersionName(context);
        String gamePackage=context.getPackageName();
        basemap.put("sdkappid",sdkappid);
        basemap.put("pf",pf);
        basemap.put("imei",imei);
        basemap.put("deviceId",deviceId);
        basemap.put("osVersion",osVersion);
        basemap.put("osModel",osModel);
        basemap.put("osBrand",osBrand);
        basemap.put("osNetMode",osNetMode);
        basemap.put("gameVersion",gameVersion);
        basemap.put("gamePackage",gamePackage);
        basemap.put("gameVersionCode",DataSdkUtils.getVersionCode(context));
        basemap.put("jhsdkVersion", "112");
        basemap.put("sdkVersion", getMetaData(context, "sdkLogicVersionCode"));
        basemap.put("androidid", DataSdkUtils.getAndroidId(context));
        basemap.put("oaid", JZSDKImplApplication.getOaid());

        return basemap;
    }

    /**
     * Gathers the same fifteen values as getBaseParameter into an InitInfo, serialises it with
     * Gson and parses the text back into an org.json JSONObject. Key names are whatever Gson
     * derives from InitInfo and need not match the map keys above. A parse failure is printed and
     * null is returned.
     */
    public static JSONObject getBaseJSONObject(Context context, ConfigWrapper.Action... actions){
        JSONObject jsondata = null;
        InitInfo info=new InitInfo();
        String sdkappid=JZSDK.getInstance().getSdkAppId();
        String pf=JZSDK.getInstance().getPf(actions);
        String imei= DataSdkUtils.getIMEI(context);
        String deviceId= DataSdkUtils.getDeviceId(context);
        String osModel=DataSdkUtils.getSystemModel();
        String osBrand=DataSdkUtils.getDeviceBrand();
        String osVersion=DataSdkUtils.getSystemVersion();
        String osNetMode= NetWorkUtils.getAPNType2(context);
        String gameVersion=DataSdkUtils.getVersionName(context);
        String gamePackage=context.getPackageName();
        info.setSdkappid(sdkappid);
        info.setPf(pf);
        info.setImei(imei);
        info.setDeviceId(deviceId);
        info.setOsModel(osModel);
        info.setOsBrand(osBrand);
        info.setOsVersion(osVersion);
        info.setOsNetMode(osNetMode);
        info.setGameVersion(gameVersion);
        info.setGamePackage(gamePackage);
        info.setGameVersionCode(DataSdkUtils.getVersionCode(context));
        info.setJhsdkVersion("112");

        info.setSdkVersion(getMetaData(context,"sdkLogicVersionCode"));
        info.setAndroidid( DataSdkUtils.getAndroidId(context));
        info.setOaid( JZSDKImplApplication.getOaid());

        Gson gson=new Gson();
        String basejson=gson.toJson(info,InitInfo.class);
        try
        {
            jsondata= new JSONObject(basejson);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return jsondata;
    }


}
