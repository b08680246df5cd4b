/*
 * Builds and sends the HTTP requests for one API, each public method filling a parameter map for
 * one endpoint and handing it to a private sender. An endpoint URL is always the base URL, then a
 * service path (/User or /Driver), then a module path. postJson turns the map into a JSON object
 * whose values are each made a string and passed through Base64.encodeBase64Url, then posts it.
 * The two get helpers send a GET, either with query parameters encoded the same way or to a URL
 * that is already complete. Every request carries the caller's tag and reports its result through
 * the caller's okhttputils Callback.
 */
package com.evrelia.acjt.psnger.network;

import com.evrelia.library.utils.Base64;
import com.evrelia.library.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state and only static members, so calls need no setup or instance.
 */
public class ApiHttpClient {

    /**
     * Read once at class load from the system property api.url, with a fixed host as the default,
     * so setting the property after the class has loaded has no effect.
     */
    public static final String URL = System.getProperty("api.url", "http://203.0.113.1/TZCALL.API");
    /**
     * Service paths; a full URL is the base, then a service, then a module, e.g. URL + "/User" +
     * "/Login" for login.
     */
    private static final String SERVICE_USER = "/User";
    private static final String SERVICE_DRIVER = "/Driver";
    private static final String MODULE_LOGIN = "/Login";
    private static final String MODULE_REGISTER = "/Register";
    private static final String MODULE_SMS = "/SMS";
    private static final String MODULE_PWD = "/Pwd";
    private static final String MODULE_NEAR_BY = "/VehicleInfo";
    private static final String MODULE_CALL_BUSS = "/FastVehicle";
    private static final String MODULE_CANCEL_BUSS = "/CancelBuss";
    private static final String MODULE_UPDATE_BUSS = "/UpdateBuss";
    private static final String MODULE_FEED_BACK = "/FeedBack";
    private static final String MODULE_LOSTLIST = "/LostList";
    private static final String MODULE_AD_INFO = "/AdInfo";
    private static final String MODULE_NOTICE_LIST = "/NoticeList";
    private static final String MODULE_VISIT_AD = "/VisitAD";
    private static final String MODULE_ORDER_INFO = "/OrderInfo";
    private static final String MODULE_ASSESS_BUSS = "/AssessBuss";
    private static final String MODULE_ADDLOST = "/AddLost";
    private static final String MODULE_END_BUSS = "/EndBuss";
    private static final String MODULE_UPDATEUSER = "/UpdateUser";
    private static final String MODULE_UPDATE_USER_PHOTO = "/UpdateUserPhoto";
    private static final String MODULE_LAST_POSITION = "/GetLastPosition";
    /**
     * MobileType values: "2" is sent by login, register, callTaxi and cancelBuss, "1" by verify
     * and "3" by verifyPaw; both SMS calls hit the same /SMS module and differ only in this value.
     */
    private static final String MOBILE_TYPE = "2";
    private static final String MOBILE_TYPE_PAW = "3";
    private static final String MOBILE_TYPE_REGISTER = "1";
    /**
     * Fixed DeviceToken sent by login, register, verify and verifyPaw.
     */
    private static final String DEVICE_TOKEN = "1";
    /**
     * getAlipay appends its encoded query directly after this value, so the default ends in P=; a
     * value given through api.pay.url needs the same ending.
     */
    private static final String URL_PAY = System.getProperty("api.pay.url",
            "http://203.0.113.2:82/UnionPay/Handler/PayAli_ChengDu.ashx?P=");

    /**
     * Keys are kept as given, but no value is sent raw: each goes through String.valueOf first, so
     * the number 5 becomes "5" and a null value becomes the text "null", and only then is it
     * encoded.
     */
    private static void postJson(Object prmTag, String prmUrl, Map<String, Object> prmParams,
                                 Callback prmCallback) throws JSONException {

        JSONObject jsonParams = new JSONObject();
        for (String key : prmParams.keySet()) {
            Object object = prmParams.get(key);
            jsonParams.put(key, Base64.encodeBase64Url(String.valueOf(object)));
        }
        // Parameters may carry passwords, so only the URL is logged
        L.d(prmUrl);
        // The tag lets the caller refer to this request later through the library; the body is
        // sent with a JSON content type.
        OkHttpUtils.postString().tag(prmTag).url(prmUrl).mediaType(MediaType.parse
                ("application/json; charset=utf-8")).content(jsonParams.toString()).build()
                .execute(prmCallback);
    }

    /**
     * GET counterpart of postJson: the values get the same String.valueOf and
     * Base64.encodeBase64Url conversion but travel as query parameters instead of a JSON body.
     */
    private static void get(Object prmTag, String prmUrl, Map<String, Object> prmParams,
                            Callback prmCallback) throws JSONException {
        Map<String, String> queryParams = new HashMap<>();
        for (String key : prmParams.keySet()) {
            Object object = prmParams.get(key);
            queryParams.put(key, Base64.encodeBase64Url(String.valueOf(object)));
        }
        // Unlike postJson, this logs the encoded parameter map together with the URL.
        L.d(prmUrl + queryParams.toString());
        OkHttpUtils.get().tag(prmTag).url(prmUrl).params(queryParams).build().execute(prmCallback);
    }


    /**
     * Sends a GET to a URL exactly as given; nothing is encoded here, so a caller that needs
     * encoding does it first, as getAlipay does.
     */
    private static void get(Object prmTag, String prmUrl, Callback prmCallback) {
        L.d(prmUrl);
        OkHttpUtils.get().tag(prmTag).url(prmUrl).build().execute(prmCallback);
    }

    /**
     * Takes no parameters, so it uses the plain get and has no JSONException to handle.
     */
    public static void getAdInfo(Object prmTag, Callback prmCallback) {
        get(prmTag, URL + SERVICE_USER + MODULE_AD_INFO, prmCallback);
    }

    /**
     * Posts the ad flag, user id and user name to the user service's /VisitAD module.
     */
    public static void visitAd(Object prmTag, String prmAdFlag, String prmUserId, String
            prmUserName, Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("AdFlag", prmAdFlag);
        _params.put("UserId", prmUserId);
        _params.put("UserName", prmUserName);
        try {
            postJson(prmTag, URL + SERVICE_USER + MODULE_VISIT_AD, _params, prmCallback);
        } catch (JSONException e) {
            // A failure while building the request never reaches the network; it goes to onError
            // with a null Call, so callbacks must accept a null first argument. The same pattern
            // repeats in the methods below.
            prmCallback.onError(null, e);
        }
    }


    /**
     * Sends phone, password, longitude, latitude and version, together with the fixed MobileType
     * "2" and DeviceToken.
     */
    public static void login(Object prmTAG, String prmUserName, String prmUserPsw, String prmLon,
                             String prmLat, String prmVer, Callback prmCallback) {

        Map<String, Object> _params = new HashMap<>();
        _params.put("MobileType", MOBILE_TYPE);
        _params.put("DeviceToken", DEVICE_TOKEN);
        _params.put("Phone", prmUserName);
        _params.put("Pwd", prmUserPsw);
        _params.put("Lon", prmLon);
        _params.put("Lat", prmLat);
        _params.put("Ver", prmVer);
        try {
            postJson(prmTAG, URL + SERVICE_USER + MODULE_LOGIN, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Sends the same fields and MobileType as login; only the /Register module path tells the two
     * requests apart.
     */
    public static void register(Object prmTAG, String prmUserPhone, String prmUserPsw, String Lon,
                                String Lat, String Ver, Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("MobileType", MOBILE_TYPE);
        _params.put("DeviceToken", DEVICE_TOKEN);
        _params.put("Phone", prmUserPhone);
        _params.put("Pwd", prmUserPsw);
        _params.put("Lon", Lon);
        _params.put("Lat", Lat);
        _params.put("Ver", Ver);
        try {
            postJson(prmTAG, URL + SERVICE_USER + MODULE_REGISTER, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Requests an SMS with State "1" and MobileType "1".
     */
    public static void verify(Object prmTAG, String prmUserPhone, Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("MobileType", MOBILE_TYPE_REGISTER);
        _params.put("DeviceToken", DEVICE_TOKEN);
        _params.put("Phone", prmUserPhone);
        _params.put("State", "1");
        try {
            postJson(prmTAG, URL + SERVICE_USER + MODULE_SMS, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Same request as verify except that MobileType is "3".
     */
    public static void verifyPaw(Object prmTAG, String prmUserPhone, Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("MobileType", MOBILE_TYPE_PAW);
        _params.put("DeviceToken", DEVICE_TOKEN);
        _params.put("Phone", prmUserPhone);
        _params.put("State", "1");
        try {
            postJson(prmTAG, URL + SERVICE_USER + MODULE_SMS, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Every profile field is sent, including ones the caller leaves null; such a field arrives as
     * the encoded text "null" and is not left out.
     */
    public static void updateUser(Object prmTAG, String UserId, String Sex, String Age, String
            Name, String Sign, String Url, String industry, Callback prmCallback) {

        Map<String, Object> _params = new HashMap<>();
        _params.put("UserId", UserId);
        _params.put("Sex", Sex);
        _params.put("Age", Age);
        _params.put("Name", Name);
        _params.put("Sign", Sign);
        _params.put("Url", Url);
        _params.put("industry", industry);
        try {
            postJson(prmTAG, URL + SERVICE_USER + MODULE_UPDATEUSER, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Builds its JSON body itself instead of going through postJson: UserId passes through
     * Base64.encode rather than encodeBase64Url, Url is sent as given, and nothing is logged. If a
     * put throws, the stack trace is printed and the request is still sent with the fields added
     * so far.
     */
    public static void updateUserPhoto(Object prmTAG, String prmUserId, String prmUrl, Callback
            prmCallback) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("UserId", Base64.encode(prmUserId));
            jsonParams.put("Url", prmUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().tag(prmTAG).url(URL + SERVICE_USER + MODULE_UPDATE_USER_PHOTO)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonParams.toString()).build().execute(prmCallback);
    }

    /**
     * The notice id travels as the encoded query parameter noticeid.
     */
    public static void getNewsInfo(Object tag, String noticeId, Callback prmCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeid", noticeId);
        try {
            get(tag, URL + SERVICE_USER + MODULE_NOTICE_LIST, map, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Fetches a user's orders by GET, with UserId as an encoded query parameter.
     */
    public static void getOrderInfos(Object prmTag, String userId, Callback prmCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", userId);
        try {
            get(prmTag, URL + SERVICE_USER + MODULE_ORDER_INFO, map, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Despite its name, this posts BussId, Assess and Remark to the user service's /AssessBuss
     * module.
     */
    public static void getAssess(Object prmTAG, String BussId, String Assess, String Remark,
                                 Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("BussId", BussId);
        _params.put("Assess", Assess);
        _params.put("Remark", Remark);
        try {
            postJson(prmTAG, URL + SERVICE_USER + MODULE_ASSESS_BUSS, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Posts to the driver service; Price and Points are always sent as "0", and every other field
     * comes straight from the arguments.
     */
    public static void callTaxi(Object prmTAG, String UserId, String Name, String Phone, String
            From, String FromLon, String FromLat, String Target, String ToLon, String ToLat,
                                Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("MobileType", MOBILE_TYPE);
        _params.put("UserId", UserId);
        _params.put("Name", Name);
        _params.put("Phone", Phone);
        _params.put("From", From);
        _params.put("FromLon", FromLon);
        _params.put("FromLat", FromLat);
        _params.put("Target", Target);
        _params.put("ToLon", ToLon);
        _params.put("ToLat", ToLat);
        _params.put("Price", "0");
        _params.put("Points", "0");
        try {
            postJson(prmTAG, URL + SERVICE_DRIVER + MODULE_CALL_BUSS, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Uses the keys BusinessNo and BusinessPrice, not the BussNo key used by cancelBuss and
     * getLastPosition.
     */
    public static void endBuss(Object prmTAG, String BussNo, String BussPrice, Callback
            prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("BusinessNo", BussNo);
        _params.put("BusinessPrice", BussPrice);
        try {
            postJson(prmTAG, URL + SERVICE_DRIVER + MODULE_END_BUSS, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Posts only Lon and Lat to the driver service's /VehicleInfo module.
     */
    public static void getNearBy(Object tag, String prmLon, String prmLat, Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("Lon", prmLon);
        _params.put("Lat", prmLat);
        try {
            postJson(tag, URL + SERVICE_DRIVER + MODULE_NEAR_BY, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Posts Suid and BussNo to the driver service's /GetLastPosition module.
     */
    public static void getLastPosition(Object tag, String Suid, String BussNo, Callback
            prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("Suid", Suid);
        _params.put("BussNo", BussNo);
        try {
            postJson(tag, URL + SERVICE_DRIVER + MODULE_LAST_POSITION, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Posts MobileType "2" with the user id, BussNo, Opid and Trano to the user service's
     * /CancelBuss module.
     */
    public static void cancelBuss(Object prmTag, String prmUserId, String prmBusNo, String
            prmOpid, String prmTrano, Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("MobileType", MOBILE_TYPE);
        _params.put("UserId", prmUserId);
        _params.put("BussNo", prmBusNo);
        _params.put("Opid", prmOpid);
        _params.put("Trano", prmTrano);
        try {
            postJson(prmTag, URL + SERVICE_USER + MODULE_CANCEL_BUSS, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Uses the same BusinessNo and BusinessPrice keys as endBuss, adds PayMode and PayState, and
     * posts to the user service rather than the driver service.
     */
    public static void updateBuss(Object prmTag, String prmBussNo, String prmBussPrice, String
            prmPayMode, String prmPayState, Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("BusinessNo", prmBussNo);
        _params.put("BusinessPrice", prmBussPrice);
        _params.put("PayMode", prmPayMode);
        _params.put("PayState", prmPayState);
        try {
            postJson(prmTag, URL + SERVICE_USER + MODULE_UPDATE_BUSS, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Builds a single key=value&... string and fetches URL_PAY plus its encoding through the plain
     * get, so the server receives one encoded value after P= rather than separate query
     * parameters.
     */
    public static void getAlipay(Object prmTag, String subject, String body, String cityCode,
                                 String orderId, String price, String driverId, String driverName,
                                 Callback prmCallback) {

        // The key order is fixed and differs from the argument order: with subject S, body B,
        // price 9, driver D, name N, order O and city C the string is
        // subject=S&body=B&price=9&driverid=D&drivername=N&orderid=O&city=C.
        String _params = "";
        _params += "subject=" + subject + "&";
        _params += "body=" + body + "&";
        _params += "price=" + price + "&";
        _params += "driverid=" + driverId + "&";
        _params += "drivername=" + driverName + "&";
        _params += "orderid=" + orderId + "&";
        // The last pair has no trailing &; values are joined as given, and only the whole string
        // is encoded afterwards.
        _params += "city=" + cityCode;
        get(prmTag, URL_PAY + Base64.encodeBase64Url(_params), prmCallback);
    }

    /**
     * Posts a user id and free-text remark to the user service's /FeedBack module.
     */
    public static void feedBack(Object prmTag, String prmUserId, String prmRemark, Callback
            prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("UserId", prmUserId);
        _params.put("Remark", prmRemark);
        try {
            postJson(prmTag, URL + SERVICE_USER + MODULE_FEED_BACK, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Posts the user id, password and phone to the user service's /Pwd module.
     */
    public static void passWord(Object prmTag, String prmUserId, String prmPwd, String prmPhone,
                                Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("UserId", prmUserId);
        _params.put("Pwd", prmPwd);
        _params.put("Phone", prmPhone);
        try {
            postJson(prmTag, URL + SERVICE_USER + MODULE_PWD, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Posts the remark plus the on and off times and addresses, all passed as strings without
     * change.
     */
    public static void addLost(Object prmTag, String prmUserId, String prmRemark, String prmOnTime,
                               String prmOnAddress, String prmOffTime, String prmOffAddress,
                               Callback prmCallback) {

        Map<String, Object> _params = new HashMap<>();
        _params.put("UserId", prmUserId);
        _params.put("Remark", prmRemark);
        _params.put("OnTime", prmOnTime);
        _params.put("OnAddress", prmOnAddress);
        _params.put("OffTime", prmOffTime);
        _params.put("OffAddress", prmOffAddress);
        try {
            postJson(prmTag, URL + SERVICE_USER + MODULE_ADDLOST, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }

    /**
     * Fetches a user's lost-item list by GET, with UserId as an encoded query parameter.
     */
    public static void lostList(Object prmTag, String prmUserId, Callback prmCallback) {
        Map<String, Object> _params = new HashMap<>();
        _params.put("UserId", prmUserId);
        try {
            get(prmTag, URL + SERVICE_USER + MODULE_LOSTLIST, _params, prmCallback);
        } catch (JSONException e) {
            prmCallback.onError(null, e);
        }
    }
}
