// Stand-in for the outside ad SDK: values from the Android API, empty where the device withholds them.
package com.mobvista.msdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.TimeZone;
import java.util.concurrent.Callable;

public class CommonDeviceUtil {
    private static <T> T read(Callable<T> reader, T empty) {
        try {
            T value = reader.call();
            return value == null ? empty : value;
        } catch (Exception e) {
            return empty;
        }
    }

    private static String versionName(Context context, String packageName) {
        return read(() -> context.getPackageManager().getPackageInfo(packageName, 0).versionName, "");
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return versionName(context, context.getPackageName());
    }

    public static int getVersionCode(Context context) {
        return read(() -> context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode, 0);
    }

    public static int orientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    // Google Play services, not here, give this id.
    public static String getGoogleAdId() {
        return "";
    }

    public static String getMNC(Context context) {
        return read(() -> telephony(context).getNetworkOperator().substring(3), "");
    }

    public static String getMCC(Context context) {
        return read(() -> telephony(context).getNetworkOperator().substring(0, 3), "");
    }

    public static int getNetworkType(Context context) {
        return read(() -> ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo().getType(), -1);
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getDefaultUserAgent_UI() {
        return System.getProperty("http.agent", "");
    }

    public static String getGoogleVersion(Context context) {
        return versionName(context, "com.android.vending");
    }

    public static int getDisplayW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getIMEI(Context context) {
        return read(() -> telephony(context).getDeviceId(), "");
    }

    public static String getMacAddress(Context context) {
        return read(() -> ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress(), "");
    }

    public static String getAndroidID(Context context) {
        return read(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), "");
    }
}
