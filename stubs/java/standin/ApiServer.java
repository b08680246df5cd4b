// Stand-in for the outside servers the app talks to: the dispatch server (ApiHttpClient.URL),
// the pay server (ApiHttpClient's URL_PAY) and the update service (read by the FIR stand-in).
// One HTTP server on 127.0.0.1 keeping its state in memory; the driver's side, another program,
// plays through the plain request /control/order.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {
    private static final double RADIUS = 5000; // metres searched around a pick-up point
    private static final double SPEED = 500; // metres a car drives in a minute (30 km/h)
    private static final List<String> DRIVER_STATES = Arrays.asList("2", "4", "5", "6");
    private static final Map<String, String> STATE_NAMES = new HashMap<>();
    private static final Map<String, String> PAY_MODE_NAMES = new HashMap<>();
    private static ApiServer sConfigured;

    static {
        String[] _s = {"2", "等待接驾", "3", "乘客取消", "4", "司机取消", "5", "服务中", "6", "已完成", "7", "无人应答"};
        for (int i = 0; i < _s.length; i += 2) {
            STATE_NAMES.put(_s[i], _s[i + 1]);
        }
        PAY_MODE_NAMES.put("-1", "现金");
        PAY_MODE_NAMES.put("1", "支付宝");
        PAY_MODE_NAMES.put("2", "微信");
    }

    private final HttpServer server;
    private final Random random = new Random();
    private Map<String, JsonObject> users;
    private Map<String, String> passwords, smsCodes;
    private Map<String, Integer> adVisits;
    private List<JsonObject> cars, notices, ads, lost;
    private List<Order> orders;
    private List<String> feedbacks, payRequests;
    private final Map<String, byte[]> images = new HashMap<>();
    private int updateVersion;
    private String updateLog;
    private int seq;

    /** One call: a pending call has no car yet; the car's JSON holds its position. */
    private static class Order {
        String bussNo, userId, opid, trano, from, to, callTime;
        String state = "7", price = "0", payState = "0", payMode = "", assess = "", remark = "";
        double fromLat, fromLon;
        JsonObject car;
        boolean open = true;
    }

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        reset();
        server.start();
    }

    /** Starts a new server on a free port of 127.0.0.1. */
    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    /**
     * Starts the server the app uses and points the settings api.url, api.pay.url and fir.url at
     * it. ApiHttpClient reads them once, so later calls return the same server, reset.
     */
    public static synchronized ApiServer startAndConfigure() throws IOException {
        if (sConfigured != null) {
            sConfigured.reset();
            return sConfigured;
        }
        sConfigured = start();
        System.setProperty("api.url", sConfigured.url());
        System.setProperty("api.pay.url", sConfigured.url() + "/pay?P=");
        System.setProperty("fir.url", sConfigured.url() + "/update");
        return sConfigured;
    }

    public static void main(String[] pArgs) throws IOException {
        System.out.println(startAndConfigure().url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed: the cars of drivers.json, three notices, three ads, no users. */
    public synchronized void reset() {
        users = new LinkedHashMap<>();
        passwords = new HashMap<>();
        smsCodes = new HashMap<>();
        adVisits = new HashMap<>();
        orders = new ArrayList<>();
        feedbacks = new ArrayList<>();
        payRequests = new ArrayList<>();
        lost = new ArrayList<>();
        cars = new ArrayList<>();
        for (JsonElement _e : JsonParser.parseReader(new InputStreamReader(ApiServer.class
                .getResourceAsStream("/standin/drivers.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject _car = _e.getAsJsonObject();
            _car.addProperty("DriverImage", url() + "/img/96x96/" + _car.get("Suid").getAsString() + ".png");
            cars.add(_car);
        }
        notices = new ArrayList<>();
        notice(1, "2024-12-30 09:00:00", "元旦出行提示", "元旦期间市区车流较大,请提前招车。");
        notice(2, "2025-01-15 10:30:00", "支付宝支付上线", "乘车后可在行程页面直接使用支付宝付款。");
        notice(3, "2025-02-01 08:00:00", "失物招领服务", "在侧栏\"失物招领\"中登记遗失物品,客服会尽快回复。");
        ads = new ArrayList<>();
        ad("AD1001", 1, "开屏广告", "360x640");
        ad("AD1002", 2, "新用户乘车优惠", "600x800");
        ad("AD1003", 3, "邀请好友得红包", "120x120");
        updateVersion = 1;
        updateLog = "当前版本";
    }

    private void notice(int pId, String pTime, String pTitle, String pText) {
        JsonObject _n = new JsonObject();
        _n.addProperty("NoticeID", pId);
        _n.addProperty("Title", pTitle);
        _n.addProperty("CreateTime", pTime);
        _n.addProperty("Notice", pText);
        notices.add(_n);
    }

    private void ad(String pFlag, int pType, String pName, String pSize) {
        JsonObject _a = new JsonObject();
        _a.addProperty("adflag", pFlag);
        _a.addProperty("adtype", pType);
        _a.addProperty("adname", pName);
        _a.addProperty("imgurl", url() + "/img/" + pSize + "/" + pFlag + ".png");
        _a.addProperty("linkurl", url() + "/page/" + pFlag);
        ads.add(_a);
    }

    // ---- for runs and tests ----------------------------------------------------------------

    /** Adds an account as Register would and returns its UserId. */
    public synchronized String addUser(String pPhone, String pPwd, String pName) {
        JsonObject _u = new JsonObject();
        String _id = String.valueOf(1001 + users.size());
        _u.addProperty("UserId", _id);
        _u.addProperty("Name", pName);
        _u.addProperty("Phone", pPhone);
        _u.addProperty("HeadUrl", url() + "/img/96x96/head" + _id + ".png");
        _u.addProperty("Sign", "");
        _u.addProperty("Gender", "");
        _u.addProperty("Age", "");
        _u.addProperty("Industry", "");
        _u.addProperty("CallSecond", 60);
        users.put(_id, _u);
        passwords.put(_id, pPwd);
        return _id;
    }

    /** The last code sent by SMS to this phone, or null. */
    public synchronized String smsCode(String pPhone) {
        return smsCodes.get(pPhone);
    }

    /** What the update service answers next. */
    public synchronized void setUpdate(int pVersion, String pChangelog) {
        updateVersion = pVersion;
        updateLog = pChangelog;
    }

    /** BusinessNo of the newest call, or null. */
    public synchronized String lastBussNo() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1).bussNo;
    }

    /** The order as the OrderInfo list shows it, or null. */
    public synchronized JsonObject order(String pBussNo) {
        Order _o = find(pBussNo);
        return _o == null ? null : info(_o);
    }

    public synchronized int adVisits(String pFlag) {
        return adVisits.getOrDefault(pFlag, 0);
    }

    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The requests the pay server got, decoded ("subject=..&price=<fen>&.."), oldest first. */
    public synchronized List<String> payRequests() {
        return new ArrayList<>(payRequests);
    }

    /**
     * The driver's side: sets an order's state (2 waiting for the passenger, 5 in service,
     * 6 to pay, 4 driver cancelled), price and car position; null leaves a value as it is.
     * Answers like the API, with the order's status.
     */
    public synchronized JsonObject control(String pBussNo, String pState, String pPrice, String pLat,
                                           String pLon) {
        Order _o = find(pBussNo);
        if (_o == null || _o.car == null) {
            return fail("订单不存在");
        }
        if (pState != null && !DRIVER_STATES.contains(pState)) {
            return fail("状态只能是2,4,5,6");
        }
        if (pPrice != null) {
            _o.price = pPrice;
        }
        if ("6".equals(pState)) {
            end(_o, null);
        } else if (pState != null) {
            _o.state = pState;
        }
        if (pLat != null) {
            _o.car.addProperty("lat", Double.parseDouble(pLat));
        }
        if (pLon != null) {
            _o.car.addProperty("lon", Double.parseDouble(pLon));
        }
        return ok("成功", status(_o));
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    @Override
    public synchronized void handle(HttpExchange pEx) throws IOException {
        String _path = pEx.getRequestURI().getPath();
        String _type = "application/json; charset=utf-8";
        int _status = HttpURLConnection.HTTP_OK;
        byte[] _out;
        try {
            Map<String, String> _q = query(pEx);
            Object _answer;
            if (_path.startsWith("/img/")) {
                _answer = image(_path);
                _type = "image/png";
            } else if (_path.startsWith("/page/")) {
                _answer = page(_path.substring(6));
                _type = "text/html; charset=utf-8";
            } else if (_path.equals("/pay")) {
                _answer = pay(decode(_q.get("P")));
                _type = "text/plain; charset=utf-8";
            } else if (_path.equals("/update")) {
                JsonObject _u = new JsonObject();
                _u.addProperty("version", updateVersion);
                _u.addProperty("changelog", updateLog);
                _u.addProperty("update_url", url() + "/page/update");
                _answer = _u;
            } else if (_path.equals("/control/order")) {
                _answer = control(_q.get("bussNo"), _q.get("state"), _q.get("price"), _q.get("lat"), _q.get("lon"));
            } else {
                _answer = api(_path, params(pEx, _path, _q));
            }
            if (_answer == null) {
                _status = HttpURLConnection.HTTP_NOT_FOUND;
                _answer = "not found: " + _path;
                _type = "text/plain; charset=utf-8";
            }
            _out = _answer instanceof byte[] ? (byte[]) _answer : _answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            _status = HttpURLConnection.HTTP_BAD_REQUEST;
            _type = "text/plain; charset=utf-8";
            _out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        pEx.getResponseHeaders().set("Content-Type", _type);
        pEx.sendResponseHeaders(_status, _out.length == 0 ? -1 : _out.length);
        pEx.getResponseBody().write(_out);
        pEx.close();
    }

    private static Map<String, String> query(HttpExchange pEx) throws UnsupportedEncodingException {
        Map<String, String> _q = new HashMap<>();
        String _raw = pEx.getRequestURI().getRawQuery();
        if (_raw != null) {
            for (String _pair : _raw.split("&")) {
                int i = _pair.indexOf('=');
                if (i > 0) {
                    _q.put(URLDecoder.decode(_pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(_pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return _q;
    }

    /** Query values and JSON body values, base64 decoded; UpdateUserPhoto's Url comes plain. */
    private static Map<String, String> params(HttpExchange pEx, String pPath, Map<String, String> pQuery) {
        Scanner _s = new Scanner(pEx.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String _body = _s.hasNext() ? _s.next().trim() : "";
        Map<String, String> _raw = new HashMap<>(pQuery);
        if (_body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(_body).getAsJsonObject().entrySet()) {
                _raw.put(e.getKey(), e.getValue().getAsString());
            }
        }
        Map<String, String> _p = new HashMap<>();
        for (Map.Entry<String, String> e : _raw.entrySet()) {
            boolean _plain = pPath.endsWith("/UpdateUserPhoto") && e.getKey().equals("Url");
            _p.put(e.getKey(), _plain ? e.getValue() : decode(e.getValue()));
        }
        return _p;
    }

    /** Standard or URL-safe base64, padded or not. */
    private static String decode(String pValue) {
        String _s = pValue.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
        return new String(Base64.getDecoder().decode(_s), StandardCharsets.UTF_8);
    }

    private static JsonObject reply(int pCode, String pMessage, List<JsonObject> pData) {
        JsonObject _o = new JsonObject();
        _o.addProperty("Code", pCode);
        _o.addProperty("Message", pMessage);
        JsonArray _a = new JsonArray();
        for (JsonObject d : pData) {
            _a.add(d);
        }
        _o.add("Data", _a);
        return _o;
    }

    private static JsonObject ok(String pMessage, JsonObject... pData) {
        return reply(1, pMessage, Arrays.asList(pData));
    }

    private static JsonObject fail(String pMessage) {
        return reply(0, pMessage, Collections.<JsonObject>emptyList());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean empty(String pS) {
        return pS == null || pS.isEmpty();
    }

    private JsonObject api(String pPath, Map<String, String> p) {
        JsonObject _u = users.get(p.get("UserId"));
        switch (pPath) {
            case "/User/SMS": {
                // MobileType 1: register (phone must be new); 3: password reset (phone must exist)
                boolean _reset = "3".equals(p.get("MobileType"));
                if (empty(p.get("Phone"))) {
                    return fail("请输入手机号");
                }
                if (_reset != (byPhone(p.get("Phone")) != null)) {
                    return fail(_reset ? "该手机号未注册" : "该手机号已注册");
                }
                String _code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(p.get("Phone"), _code);
                JsonObject _d = new JsonObject();
                _d.addProperty("Phone", p.get("Phone"));
                _d.addProperty("VerCode", _code);
                return ok("验证码已发送", _d);
            }
            case "/User/Register": {
                String _phone = p.get("Phone");
                if (empty(_phone) || empty(p.get("Pwd"))) {
                    return fail("手机号和密码不能为空");
                }
                if (byPhone(_phone) != null) {
                    return fail("该手机号已注册");
                }
                String _id = addUser(_phone, p.get("Pwd"), "乘客" + _phone.substring(Math.max(0, _phone.length() - 4)));
                return ok("注册成功", users.get(_id));
            }
            case "/User/Login": {
                JsonObject _user = byPhone(p.get("Phone"));
                if (_user == null) {
                    return fail("该手机号未注册");
                }
                if (!passwords.get(_user.get("UserId").getAsString()).equals(p.get("Pwd"))) {
                    return fail("密码错误");
                }
                return ok("登录成功", _user);
            }
            case "/User/Pwd": {
                // UserId "0": reset by phone; otherwise the phone must be the user's own
                JsonObject _user = "0".equals(p.get("UserId")) ? byPhone(p.get("Phone")) : _u;
                if (_user == null || !_user.get("Phone").getAsString().equals(p.get("Phone"))) {
                    return fail("用户不存在");
                }
                if (empty(p.get("Pwd"))) {
                    return fail("密码不能为空");
                }
                passwords.put(_user.get("UserId").getAsString(), p.get("Pwd"));
                return ok("密码修改成功");
            }
            case "/User/UpdateUser":
                if (_u == null) {
                    return fail("用户不存在");
                }
                String[] _keys = {"Sex", "Gender", "Age", "Age", "Name", "Name", "Sign", "Sign", "Url", "HeadUrl",
                        "industry", "Industry"};
                for (int i = 0; i < _keys.length; i += 2) {
                    if (p.get(_keys[i]) != null) {
                        _u.addProperty(_keys[i + 1], p.get(_keys[i]));
                    }
                }
                return ok("修改成功", _u);
            case "/User/UpdateUserPhoto":
                if (_u == null || empty(p.get("Url"))) {
                    return fail("用户不存在");
                }
                _u.addProperty("HeadUrl", p.get("Url"));
                return ok("修改成功", _u);
            case "/User/NoticeList": {
                int _above = p.get("noticeid") == null ? 0 : Integer.parseInt(p.get("noticeid").trim());
                List<JsonObject> _list = new ArrayList<>();
                for (JsonObject n : notices) {
                    if (n.get("NoticeID").getAsInt() > _above) {
                        _list.add(n);
                    }
                }
                return reply(1, "成功", _list);
            }
            case "/User/AdInfo":
                return reply(1, "成功", ads);
            case "/User/VisitAD":
                for (JsonObject a : ads) {
                    if (a.get("adflag").getAsString().equals(p.get("AdFlag"))) {
                        adVisits.merge(p.get("AdFlag"), 1, Integer::sum);
                        return ok("成功");
                    }
                }
                return fail("广告不存在");
            case "/User/FeedBack":
                if (empty(p.get("Remark"))) {
                    return fail("请输入反馈内容");
                }
                feedbacks.add(p.get("Remark"));
                return ok("感谢您的反馈");
            case "/User/AddLost": {
                JsonObject _l = new JsonObject();
                for (String k : new String[]{"UserId", "Remark", "OnTime", "OnAddress", "OffTime", "OffAddress"}) {
                    if (empty(p.get(k))) {
                        return fail("信息不完整");
                    }
                    _l.addProperty(k, p.get(k));
                }
                _l.addProperty("LostId", String.valueOf(lost.size() + 1));
                _l.addProperty("CreateTime", now());
                _l.addProperty("Reply", "");
                _l.addProperty("ReplyTime", "");
                lost.add(0, _l);
                return ok("提交成功");
            }
            case "/User/LostList": {
                List<JsonObject> _list = new ArrayList<>();
                for (JsonObject l : lost) {
                    if (l.get("UserId").getAsString().equals(p.get("UserId"))) {
                        _list.add(l);
                    }
                }
                return reply(1, "成功", _list);
            }
            case "/Driver/VehicleInfo": {
                double _lat = Double.parseDouble(p.get("Lat")), _lon = Double.parseDouble(p.get("Lon"));
                List<JsonObject> _list = new ArrayList<>();
                for (JsonObject c : carsNear(_lat, _lon, true)) {
                    double _d = distance(c, _lat, _lon);
                    JsonObject _n = new JsonObject();
                    _n.addProperty("lon", String.format("%.6f", c.get("lon").getAsDouble()));
                    _n.addProperty("lat", String.format("%.6f", c.get("lat").getAsDouble()));
                    _n.addProperty("distance", String.valueOf(Math.round(_d)));
                    _n.addProperty("arrivetime", (int) Math.max(1, Math.ceil(_d / SPEED)));
                    _list.add(_n);
                }
                return _list.isEmpty() ? fail("附近暂无空闲车辆") : reply(1, "成功", _list);
            }
            case "/Driver/FastVehicle": {
                // Polled until a car is assigned: the nearest free car within RADIUS takes the
                // call ("1"); with only busy cars around the call waits ("7"); no car, "0".
                if (_u == null) {
                    return fail("请先登录");
                }
                Order _o = null;
                for (Order o : orders) {
                    if (o.open && o.userId.equals(_u.get("UserId").getAsString())) {
                        _o = o;
                    }
                }
                if (_o == null) {
                    _o = new Order();
                    _o.bussNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++seq);
                    _o.userId = p.get("UserId");
                    _o.opid = "OP" + _o.userId;
                    _o.trano = Integer.toHexString(random.nextInt(0x10000000) + 0x10000000);
                    _o.from = p.get("From");
                    _o.to = p.get("Target");
                    _o.fromLat = Double.parseDouble(p.get("FromLat"));
                    _o.fromLon = Double.parseDouble(p.get("FromLon"));
                    _o.callTime = now();
                    orders.add(_o);
                }
                List<JsonObject> _free = carsNear(_o.fromLat, _o.fromLon, true);
                if (!_free.isEmpty()) {
                    _o.car = _free.get(0);
                    _o.state = "2";
                    _o.open = false;
                    return ok("司机已接单", driver(_o, "1"));
                }
                if (carsNear(_o.fromLat, _o.fromLon, false).isEmpty()) {
                    _o.open = false;
                    return ok("附近暂无车辆", driver(_o, "0"));
                }
                return ok("正在为您招车", driver(_o, "7"));
            }
            case "/Driver/GetLastPosition": {
                Order _o = find(p.get("BussNo"));
                if (_o == null || _o.car == null || !_o.car.get("Suid").getAsString().equals(p.get("Suid"))) {
                    return fail("订单不存在");
                }
                return ok("成功", status(_o));
            }
            case "/User/CancelBuss": {
                Order _o = find(p.get("BussNo"));
                if (_o == null || !_o.userId.equals(p.get("UserId")) || !_o.opid.equals(p.get("Opid"))
                        || !_o.trano.equals(p.get("Trano"))) {
                    return fail("订单信息有误");
                }
                if (_o.state.equals("5") || _o.state.equals("6")) {
                    return fail("行程已开始,无法取消");
                }
                if (_o.state.equals("2")) {
                    _o.state = "3";
                }
                _o.open = false;
                return ok("已取消");
            }
            case "/Driver/EndBuss": {
                Order _o = find(p.get("BusinessNo"));
                if (_o == null || _o.car == null || !Arrays.asList("2", "5", "6").contains(_o.state)) {
                    return fail("订单不存在或已取消");
                }
                end(_o, p.get("BusinessPrice"));
                return ok("行程已结束");
            }
            case "/User/UpdateBuss": {
                Order _o = find(p.get("BusinessNo"));
                if (_o == null || !_o.state.equals("6")) {
                    return fail("行程未结束,无法支付");
                }
                _o.price = p.get("BusinessPrice");
                _o.payMode = p.get("PayMode");
                _o.payState = p.get("PayState");
                return ok("支付状态已更新", status(_o));
            }
            case "/User/OrderInfo": {
                List<JsonObject> _list = new ArrayList<>();
                for (Order o : orders) {
                    if (o.userId.equals(p.get("UserId"))) {
                        _list.add(0, info(o));
                    }
                }
                return reply(1, "成功", _list);
            }
            case "/User/AssessBuss": {
                Order _o = find(p.get("BussId"));
                if (_o == null || !_o.state.equals("6")) {
                    return fail("行程未结束,无法评价");
                }
                if (!_o.assess.isEmpty()) {
                    return fail("已评价");
                }
                _o.assess = p.get("Assess");
                _o.remark = p.get("Remark");
                return ok("评价成功");
            }
            default:
                return null;
        }
    }

    private JsonObject byPhone(String pPhone) {
        for (JsonObject u : users.values()) {
            if (u.get("Phone").getAsString().equals(pPhone)) {
                return u;
            }
        }
        return null;
    }

    private Order find(String pBussNo) {
        for (Order o : orders) {
            if (o.bussNo.equals(pBussNo)) {
                return o;
            }
        }
        return null;
    }

    /** Cars within RADIUS of the point, nearest first; free ones only when asked. */
    private List<JsonObject> carsNear(final double pLat, final double pLon, boolean pFree) {
        List<JsonObject> _list = new ArrayList<>();
        for (JsonObject c : cars) {
            boolean _busy = false;
            for (Order o : orders) {
                _busy |= o.car == c && (o.state.equals("2") || o.state.equals("5"));
            }
            if (!(pFree && _busy) && distance(c, pLat, pLon) <= RADIUS) {
                _list.add(c);
            }
        }
        _list.sort(Comparator.comparingDouble(c -> distance(c, pLat, pLon)));
        return _list;
    }

    /** Metres between the car and the point (haversine). */
    private static double distance(JsonObject pCar, double pLat, double pLon) {
        double _lat = Math.toRadians(pCar.get("lat").getAsDouble()), _lat2 = Math.toRadians(pLat);
        double _dLat = _lat2 - _lat, _dLon = Math.toRadians(pLon - pCar.get("lon").getAsDouble());
        double _h = Math.pow(Math.sin(_dLat / 2), 2) + Math.cos(_lat) * Math.cos(_lat2) * Math.pow(Math.sin(_dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(_h));
    }

    /** The trip ends: state 6, the driver's order count grows once, the car is free. */
    private void end(Order pOrder, String pPrice) {
        if (!pOrder.state.equals("6")) {
            pOrder.car.addProperty("JNum", pOrder.car.get("JNum").getAsInt() + 1);
            pOrder.state = "6";
        }
        if (!empty(pPrice) && !pPrice.equals("0")) {
            pOrder.price = pPrice;
        }
    }

    /** The DriverInfo answer of FastVehicle. */
    private static JsonObject driver(Order pOrder, String pState) {
        JsonObject _d = new JsonObject();
        if (pOrder.car != null) {
            for (Map.Entry<String, JsonElement> e : pOrder.car.entrySet()) {
                if (!e.getKey().equals("lat") && !e.getKey().equals("lon")) {
                    _d.add(e.getKey(), e.getValue());
                }
            }
        }
        _d.addProperty("BussNo", pOrder.bussNo);
        _d.addProperty("BusinessState", pState);
        _d.addProperty("Opid", pOrder.opid);
        _d.addProperty("Trano", pOrder.trano);
        return _d;
    }

    /** The OrderStatus answer: state, price and the car's WGS-84 position. */
    private static JsonObject status(Order pOrder) {
        JsonObject _s = new JsonObject();
        _s.addProperty("businessstate", pOrder.state);
        _s.addProperty("businessprice", pOrder.price);
        _s.addProperty("lon", String.format("%.6f", pOrder.car.get("lon").getAsDouble()));
        _s.addProperty("lat", String.format("%.6f", pOrder.car.get("lat").getAsDouble()));
        return _s;
    }

    /** The OrderInfo answer. */
    private static JsonObject info(Order pOrder) {
        JsonObject _i = new JsonObject();
        _i.addProperty("BusinessNo", pOrder.bussNo);
        _i.addProperty("CallTime", pOrder.callTime);
        _i.addProperty("FromAddress", pOrder.from);
        _i.addProperty("ToAddress", pOrder.to);
        _i.addProperty("BusinessState", pOrder.state);
        _i.addProperty("BusinessStateName", pOrder.open ? "招车中" : STATE_NAMES.get(pOrder.state));
        _i.addProperty("BusinessPrice", pOrder.price);
        _i.addProperty("PayState", pOrder.payState);
        _i.addProperty("PayStateName", pOrder.payState.equals("1") ? "已支付" : "未支付");
        _i.addProperty("PayMode", pOrder.payMode);
        _i.addProperty("PayModeName", PAY_MODE_NAMES.getOrDefault(pOrder.payMode, ""));
        _i.addProperty("UserAssess", pOrder.assess);
        _i.addProperty("UserRemark", pOrder.remark);
        String[] _keys = {"DriverName", "DriverName", "DriverId", "DriverID", "DriverPhone", "Phone", "Vname", "Vname",
                "Company", "Company", "CarType", "Model", "OrderCount", "JNum", "Points", "DriverPoints"};
        for (int i = 0; i < _keys.length; i += 2) {
            _i.addProperty(_keys[i], pOrder.car == null ? "" : pOrder.car.get(_keys[i + 1]).getAsString());
        }
        return _i;
    }

    /**
     * The pay server: from "subject=..&body=..&price=<fen>&driverid=..&drivername=..&orderid=
     * <BusinessNo>_2&city=.." builds the signed order string the pay SDK takes; "" when the
     * order is not waiting for payment.
     */
    private String pay(String pRequest) throws Exception {
        payRequests.add(pRequest);
        Map<String, String> _p = new HashMap<>();
        for (String _pair : pRequest.split("&")) {
            int i = _pair.indexOf('=');
            if (i > 0) {
                _p.put(_pair.substring(0, i), _pair.substring(i + 1));
            }
        }
        String _orderId = _p.getOrDefault("orderid", "");
        Order _o = find(_orderId.replaceAll("_\\d+$", ""));
        int _fen = Integer.parseInt(_p.getOrDefault("price", "0"));
        if (_o == null || !_o.state.equals("6") || _o.payState.equals("1") || _fen <= 0) {
            return "";
        }
        String _content = "partner=\"standin\"&seller_id=\"" + _p.get("driverid") + "\"&out_trade_no=\"" + _orderId
                + "\"&subject=\"" + _p.get("subject") + "\"&body=\"" + _p.get("body") + "\"&total_fee=\""
                + String.format("%d.%02d", _fen / 100, _fen % 100) + "\"&city=\"" + _p.get("city") + "\"";
        StringBuilder _sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(_content.getBytes(StandardCharsets.UTF_8))) {
            _sign.append(String.format("%02x", b));
        }
        return _content + "&sign=\"" + _sign + "\"&sign_type=\"SHA256\"";
    }

    /** /img/<w>x<h>/<name>.png: a plain picture coloured after its name. */
    private byte[] image(String pPath) throws IOException {
        byte[] _png = images.get(pPath);
        if (_png == null) {
            String[] _parts = pPath.split("/");
            String[] _size = _parts[2].split("x");
            int _w = Integer.parseInt(_size[0]), _h = Integer.parseInt(_size[1]);
            BufferedImage _img = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_RGB);
            Graphics2D _g = _img.createGraphics();
            _g.setColor(new Color(_parts[3].hashCode() | 0x404040));
            _g.fillRect(0, 0, _w, _h);
            _g.setColor(Color.WHITE);
            _g.fillOval(_w / 4, _h / 4, _w / 2, _h / 2);
            _g.dispose();
            ByteArrayOutputStream _out = new ByteArrayOutputStream();
            ImageIO.write(_img, "png", _out);
            images.put(pPath, _png = _out.toByteArray());
        }
        return _png;
    }

    /** The ads' link pages and the update's download page. */
    private String page(String pName) {
        String _title = pName.equals("update") ? "新版本 " + updateVersion : null;
        for (JsonObject a : ads) {
            if (a.get("adflag").getAsString().equals(pName)) {
                _title = a.get("adname").getAsString();
            }
        }
        return _title == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + _title
                + "</title></head><body><h1>" + _title + "</h1><p>" + (pName.equals("update") ? updateLog : "")
                + "</p></body></html>";
    }
}
