/*
 * Builds and sends the SDK's network requests for subclasses. The handler runs on the main looper
 * and picks the request from the message code: getWhat sends a GET to requestUrl through
 * NetworkRequest with getCallback, and postWhat sends a POST of postParams to ApiPaths.postUrl
 * with postCallback. A subclass must fill the URL or params and the callback before it sends the
 * message. addCommonParams adds app identity, a sign, and app and device fields, plus a Base64
 * JSON "dvi" block whose contents depend on the per-app setting flags.
 */
package com.obsadex.ad.request;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obsadex.ApiPaths;
import com.mobvista.msdk.base.common.net.CommonRequestParams;
import com.mobvista.msdk.base.common.task.CommonTaskLoader;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.utils.CommonBase64Util;
import com.mobvista.msdk.base.utils.CommonDeviceUtil;
import com.mobvista.msdk.base.utils.CommonMD5;
import com.mobvista.msdk.setting.Setting;
import com.mobvista.msdk.setting.SettingManager;

import org.json.JSONObject;

/**
 * 请求基类
 */
public abstract class BaseRequest {
    protected Context context;
    // 请求参数
    protected CommonRequestParams requestParams;
    protected CommonRequestParams postParams;
    protected String requestUrl;
    protected GetCallback getCallback;
    protected PostCallback postCallback;

    protected CommonTaskLoader taskLoader;

    /**
     * Message codes read by the handler; they must stay distinct, and if a subclass made them
     * equal the GET branch would win because it is checked first.
     */
    protected int getWhat = 0;

    protected int postWhat = 1;


    public BaseRequest(Context context) {
        this.context = context;
        // The loader stays null when context is null, and callers check for null before running
        // tasks, so such a request silently does nothing.
        if (taskLoader == null) {
            if (context != null) {
                taskLoader = new CommonTaskLoader(context);
            }
        }
    }

    /**
     * This field initializer runs before the constructor body, and since the Handler is bound to
     * the main looper, every request starts from the main thread no matter which thread sent the
     * message.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == getWhat) {
                if (context == null) return;
                NetworkRequest request = new NetworkRequest(context);
                if (!TextUtils.isEmpty(requestUrl)) {
                    // The GET sends an empty params object, so all query data must already be
                    // encoded into requestUrl. A null or empty URL skips the request and the
                    // callback is never called.
                    request.get(requestUrl, new CommonRequestParams(), getCallback);
                }
            } else if (msg.what == postWhat) {
                NetworkRequest request = new NetworkRequest(context);
                request.post(ApiPaths.postUrl, postParams, postCallback);
            }
        }
    };


    /**
     * 给公共参数中添加共用参数
     *
     * @param params 请求参数
     */
    protected void addCommonParams(CommonRequestParams params) {
        params.add("app_id", MVSDKContext.getInstance().getAppId());
        // The sign is the MD5 of the app id followed directly by the app key, with no separator.
        params.add("sign", CommonMD5.getMD5(MVSDKContext.getInstance().getAppId() + MVSDKContext.getInstance().getAppKey()));
        int platform = 1;
        params.add("platform", platform + "");
        String os_version = Build.VERSION.RELEASE;  //  操作系统版本号
        params.add("os_version", os_version);
        String pn = CommonDeviceUtil.getPackageName(context);  //  应用包名
        params.add("package_name", pn);
        String v_name = CommonDeviceUtil.getVersionName(context);   //  应用版本名称
        params.add("app_version_name", v_name);
        int v_code = CommonDeviceUtil.getVersionCode(context);  //  应用版本号
        params.add("app_version_code", v_code + "");
        int ori = CommonDeviceUtil.orientation(context);
        params.add("orientation", ori + "");

        String model = CommonDeviceUtil.getModel();
        params.add("model", model);  //  手机型号
        String brand = CommonDeviceUtil.getPhoneBrand();
        params.add("brand", brand);  //  手机品牌
        String googleAdId = CommonDeviceUtil.getGoogleAdId();
        params.add("gaid", googleAdId);  //  google广告标识符
        String mnc = CommonDeviceUtil.getMNC(context);
        params.add("mnc", mnc);  //  手机服务商信息
        String mcc = CommonDeviceUtil.getMCC(context);
        params.add("mcc", mcc);  //  国家代码
        int networkType = CommonDeviceUtil.getNetworkType(context);
        params.add("network_type", networkType + "");  //  网络环境类型
        String language = CommonDeviceUtil.getLanguage(context);
        params.add("language", language);  //  设备系统语言
        String timezone = CommonDeviceUtil.getTimeZone();
        params.add("timezone", timezone);  //  时区
        String useragent = CommonDeviceUtil.getDefaultUserAgent_UI();
        params.add("useragent", useragent);  //  ua
        String sdkver = "MAL_8.3.7";
        params.add("sdk_version", sdkver);  //  sdk版本
        String googleVersion = CommonDeviceUtil.getGoogleVersion(context);
        params.add("gp_version", googleVersion);  //  google play版本
        int dw = CommonDeviceUtil.getDisplayW(context);
        int dh = CommonDeviceUtil.getDisplayH(context);
        String screen_size = dw + "x" + dh;
        params.add("screen_size", screen_size);  //  屏幕大小

        // Without a setting for this app id, no dvi field is sent at all.
        Setting setting = SettingManager.getInstance().getSettingByAppId(MVSDKContext.getInstance().getAppId());
        if (setting != null) {
            JSONObject dviJson = new JSONObject();
            // JSONObject.put can throw JSONException; the catch drops only dvi, and the fields
            // already added above stay in params.
            try {
                // Each flag must equal exactly 1 to include its group of identifiers; any other
                // value leaves them out.
                if (setting.getUpmi() == 1) {
                    dviJson.put("imei", CommonDeviceUtil.getIMEI(context));
                    dviJson.put("mac", CommonDeviceUtil.getMacAddress(context));
                }

                if (setting.getUpaid() == 1) {
                    dviJson.put("android_id", CommonDeviceUtil.getAndroidID(context));
                }

                if (setting.getUplc() == 1) {
                    Location location = MVSDKContext.getInstance().getLocation();
                    if (location != null) {
                        String lat = location.getLatitude() + "";
                        String lng = location.getLongitude() + "";
                        String gps_et = location.getTime() + "";
                        String gps_acc = location.getAccuracy() + "";
                        String gps_type = location.getProvider();
                        dviJson.put("lat", lat);
                        dviJson.put("lng", lng);
                        dviJson.put("gpst", gps_et);
                        dviJson.put("gps_accuracy", gps_acc);
                        dviJson.put("gps_type", gps_type);
                    }
                }
                // With all three flags off, the object still serializes as "{}", which passes this
                // check, so an encoded empty object is sent whenever a setting exists.
                if (!TextUtils.isEmpty(dviJson.toString())) {
                    String dviStr = CommonBase64Util.newBase64Encode(dviJson.toString());
                    if (!TextUtils.isEmpty(dviStr)) {
                        params.add("dvi", dviStr);// Base64 编码的设备信息
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
