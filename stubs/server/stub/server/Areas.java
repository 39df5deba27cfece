/*
 * Stand-in for the app's backend (stubs/server), not the real service: the endpoints the app calls, one method per area.
 * Each answer is computed from the request and the in-memory state (Core); nothing is canned.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

abstract class Areas extends Core {
    static final int EXPIRES = 1800; // seconds to accept or pay an order
    static final String[] MESSAGE_KINDS = {"activity", "order", "system"};
    // order list filters: the type a screen sends -> the status codes it shows
    static final Map<String, List<Integer>> ACTIVITY = filters("waitPay:1", "InProgress:2", "final:5", "cancel:3,4");
    static final Map<String, List<Integer>> RENTER = filters("wait:2", "waitPay:3", "InProgress:9", "final:7,8", "cancel:4,5,6");
    static final Map<String, List<Integer>> OWNER = filters("waitPay:3", "InProgress:9", "final:7,8", "cancel:4,5,6");

    void routes() {
        account(); home(); rent(); finance(); circle(); shop(); orders(); member(); wallet(); messages(); settings(); payments();
    }

    // ---- A. account ----------------------------------------------------------------------------------------------

    void account() {
        on("POST login/phone", r -> {
            JsonObject u = find("users", "phone", r.need("phone", "手机号"));
            if (u == null) throw fail("该手机号未注册");
            if (!s(u, "_password").equalsIgnoreCase(r.s("password"))) throw fail("密码错误");
            return userView(u, login(u));
        });
        on("POST login/wechat", r -> {
            String openid = r.need("openid", "openid");
            JsonObject u = find("users", "_openid", openid);
            if (u != null) return userView(u, login(u));
            String t = newSession(obj("uid", 0, "openid", openid));
            return obj("uid", 0, "token", t, "jsessionid", t, "needBind", true);
        });
        on("GET register/captcha/v2", r -> {
            String phone = phone(r);
            JsonObject s = session(r);
            boolean bind = s != null && s.has("openid") && i(s, "uid") == 0;
            if (!bind && find("users", "phone", phone) != null) throw fail("该手机号已注册");
            String t = bind ? r.token : newSession(obj("uid", 0));
            sessions.get(t).addProperty("phone", phone);
            sms(phone);
            return t;
        });
        on("POST register/captcha/v2", r -> {
            String phone = phone(r);
            JsonObject s = session(r), u = find("users", "phone", phone);
            boolean pending = s != null && i(s, "uid") == 0, bind = pending && s.has("openid");
            if (u != null && !bind) throw fail("该手机号已注册");
            if (u == null) r.need("password", "密码");
            checkCode(phone, r.s("captcha"));
            if (u == null) u = add("users", newUser(phone, r.s("password").toLowerCase()));
            if (bind) u.addProperty("_openid", s(s, "openid"));
            if (!pending) return userView(u, login(u));
            s.addProperty("uid", i(u, "uid")); // the captcha token becomes the new user's session
            return userView(u, r.token);
        });
        on("GET rest/captcha", r -> {
            String phone = phone(r);
            if (find("users", "phone", phone) == null) throw fail("该手机号未注册");
            JsonObject v = viewer(r);
            sms(phone);
            return obj("token", v != null && s(v, "phone").equals(phone) ? r.token : newSession(obj("uid", 0, "phone", phone)));
        });
        on("POST rest", r -> {
            if (r.token == null) throw new Fail(101, "请先获取验证码");
            JsonObject s = session(r);
            if (s == null) throw new Fail(-200, "验证码已失效，请重新获取");
            JsonObject u = i(s, "uid") > 0 ? user(i(s, "uid")) : find("users", "phone", s(s, "phone"));
            if (u == null) throw fail("该手机号未注册");
            String password = r.need("password", "新密码");
            checkCode(s(u, "phone"), r.s("captcha"));
            u.addProperty("_password", password.toLowerCase());
            return null;
        });
        on("GET user/phone/captcha", r -> {
            JsonObject u = me(r);
            if (!phone(r).equals(s(u, "phone"))) throw fail("请输入当前绑定的手机号");
            session(r).addProperty("oldOk", false);
            sms(s(u, "phone"));
            return obj("token", r.token);
        });
        on("POST user/phone/captcha", r -> {
            JsonObject u = me(r);
            checkCode(s(u, "phone"), r.s("captcha"));
            session(r).addProperty("oldOk", true);
            return userView(u, r.token);
        });
        on("GET user/phone/new/captcha", r -> {
            me(r);
            JsonObject s = session(r);
            if (!b(s, "oldOk")) throw fail("请先验证原手机号");
            String phone = phone(r);
            if (find("users", "phone", phone) != null) throw fail("该手机号已被注册");
            s.addProperty("newPhone", phone);
            sms(phone);
            return obj("token", r.token);
        });
        on("POST user/phone/new/captcha", r -> {
            JsonObject u = me(r), s = session(r);
            if (!b(s, "oldOk") || !s.has("newPhone")) throw fail("请先获取验证码");
            checkCode(s(s, "newPhone"), r.s("captcha"));
            u.addProperty("phone", s(s, "newPhone"));
            s.remove("newPhone");
            s.remove("oldOk");
            return userView(u, r.token);
        });
        on("PUT user/password", r -> {
            JsonObject u = me(r);
            if (!s(u, "_password").equalsIgnoreCase(r.s("oldPassword"))) throw fail("原密码错误");
            u.addProperty("_password", r.need("newPassword", "新密码").toLowerCase());
            return null;
        });
        on("GET user/detail|GET user", r -> userView(me(r), r.token));
        on("PUT user", r -> {
            JsonObject u = me(r);
            for (String k : new String[]{"headImg", "nickName", "job", "wechat", "qq", "email", "signature"}) if (r.has(k)) u.addProperty(k, r.s(k));
            if (r.has("sex")) u.addProperty("sex", r.i("sex"));
            if (r.has("countyId")) region(u, r.s("countyId"));
            if (r.has("birthday")) u.addProperty("birthday", r.s("birthday").equals("null") ? "" : r.s("birthday"));
            return userView(u, r.token);
        });
        // asked on every home view, logged in or not: without a session it answers 401, which the app passes over silently
        on("GET user/rong/token", r -> {
            if (r.token == null) throw new Fail(401, "未登录");
            // The IM token here is only "rong-" plus the user id. RongCloud's IM SDK connects only
            // with a token that RongCloud's own server issued for the app key, so this string
            // cannot open a real IM connection.
            return "rong-" + i(me(r), "uid");
        });
    }

    String login(JsonObject u) { return newSession(obj("uid", i(u, "uid"))); }

    /** Sets the county and its province and city names from the area dictionary the app's picker also reads (province.json). */
    static void region(JsonObject u, String county) throws IOException {
        u.addProperty("countyId", num(county));
        for (JsonElement p : new JsonParser().parse(new String(Files.readAllBytes(Paths.get("src/main/assets/province.json")), StandardCharsets.UTF_8)).getAsJsonArray())
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                int k = strings(c.getAsJsonObject().getAsJsonArray("areaCode")).indexOf(county);
                if (k < 0) continue;
                u.addProperty("provinceName", s(p.getAsJsonObject(), "name"));
                u.addProperty("cityName", s(c.getAsJsonObject(), "name"));
                u.addProperty("countyName", c.getAsJsonObject().getAsJsonArray("area").get(k).getAsString());
            }
    }

    static String phone(Req r) {
        String p = r.need("phone", "手机号");
        if (!p.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return p;
    }

    static JsonObject newUser(String phone, String password) {
        return obj("phone", phone, "_password", password, "nickName", "用户" + phone.substring(7), "headImg", "", "sex", 0, "birthday", "",
                "provinceName", "", "cityName", "", "countyName", "", "countyId", 0, "job", "", "wechat", "", "qq", "", "email", "",
                "signature", "", "identifying", "1", "userSystem", "failOrdinary", "vVip", false, "supermember", "", "vipLeve", 1,
                "_vipStatus", 0, "_points", 0, "_balance", 0, "_garage", "0");
    }

    static JsonObject userView(JsonObject u, String token) {
        JsonObject v = withUrl(pub(u), "headImg");
        v.addProperty("token", token);
        v.addProperty("jsessionid", token);
        v.addProperty("imToken", "rong-" + i(u, "uid"));
        v.addProperty("vvip", b(u, "vVip"));
        v.addProperty("needBind", false);
        return v;
    }

    // ---- B. home, news, activities, collections ------------------------------------------------------------------

    void home() {
        on("GET home", r -> {
            JsonObject v = viewer(r);
            return obj("carousel", t("banners").stream().map(b -> withUrl(pub(b), "image")).collect(Collectors.toList()),
                    "activity", newest("activities", a -> true).stream().limit(3).map(a -> card(a, "activity", v)).collect(Collectors.toList()),
                    "news", newest("news", n -> s(n, "_kind").equals("news")).stream().limit(3).map(n -> card(n, "news", v)).collect(Collectors.toList()));
        });
        on("GET news|GET cars", r -> page(newest("news", n -> s(n, "_kind").equals(r.path)), r, n -> card(n, "news", viewer(r))));
        on("GET news/detail|GET cars/detail", r -> card(get("news", "uid", r.i("uid"), "资讯不存在"), "news", viewer(r)));
        on("GET news/read", r -> {
            JsonObject n = get("news", "uid", r.i("uid"), "资讯不存在");
            n.addProperty("readCount", i(n, "readCount") + 1);
            return null;
        });
        on("POST news/collect", r -> {
            collect(r, "news");
            return null;
        });
        on("POST activity/collect", r -> meeting(collect(r, "activity"), me(r)));
        on("GET activity", r -> page(newest("activities", a -> s(a, "address").contains(r.s("city"))), r, a -> card(a, "activity", viewer(r))));
        on("GET activity/listPast", r -> page(newest("activities", this::past), r, a -> card(a, "activity", viewer(r))));
        on("GET activity/listConduct", r -> newest("activities", a -> !past(a)).stream().map(a -> card(a, "activity", viewer(r))).collect(Collectors.toList()));
        on("GET activity/detail", r -> meeting(get("activities", "uid", r.i("uid"), "活动不存在"), viewer(r)));
        on("POST activity/join/v2", r -> {
            JsonObject u = me(r), a = get("activities", "uid", r.i("uid"), "活动不存在");
            String[] apply = s(a, "applyTime").split("~");
            long now = System.currentTimeMillis();
            if (apply.length == 2 && ms(apply[0]) > now) throw fail("报名未开始");
            if (past(a) || apply.length == 2 && ms(apply[1]) + 86400000L < now) throw fail("报名已结束");
            if (joined(a, u)) throw fail("您已报名该活动");
            if (i(a, "joinPeople") >= i(a, "totalPeople")) throw fail("名额已满");
            double price = d(a, "price");
            JsonObject o = order("activity", u, price, price > 0 ? 1 : 2, "_activityId", i(a, "uid"), "name", s(a, "title"),
                    "title", s(a, "title"), "image", s(a, "image"), "beginTime", s(a, "beginTime"), "endTime", s(a, "endTime"),
                    "address", s(a, "address"), "contact", r.need("name", "姓名"), "contactPhone", phone(r), "sex", r.i("sex"));
            a.addProperty("joinPeople", i(a, "joinPeople") + 1);
            return obj("orderNo", s(o, "orderNo"), "price", price, "expires", expires(o, "_created"));
        });
        on("GET user/collect", r -> {
            JsonObject u = me(r);
            String type = r.s("type").equals("activity") ? "activity" : "news";
            List<JsonObject> rows = where("collects", c -> i(c, "_userId") == i(u, "uid") && s(c, "_type").equals(type)).stream()
                    .map(c -> find(type.equals("news") ? "news" : "activities", "uid", i(c, "_objId"))).filter(Objects::nonNull).collect(Collectors.toList());
            Collections.reverse(rows);
            return page(rows, r, x -> card(x, type, u));
        });
        on("DELETE user/collect", r -> {
            JsonObject u = me(r);
            String type = r.s("type").equals("activity") ? "activity" : "news";
            t("collects").removeIf(c -> i(c, "_userId") == i(u, "uid") && s(c, "_type").equals(type) && i(c, "_objId") == r.i("uid"));
            return null;
        });
        on("GET config/bootpage", r -> obj("bootpage", url(s(config, "bootpage"))));
    }

    List<JsonObject> newest(String table, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> l = where(table, p);
        l.sort(Comparator.comparing((JsonObject o) -> s(o, "time")).thenComparingInt(o -> i(o, "uid")).reversed());
        return l;
    }

    boolean past(JsonObject a) { return ms(s(a, "endTime")) < System.currentTimeMillis(); }

    boolean joined(JsonObject a, JsonObject u) {
        return u != null && !where("orders", o -> s(o, "_kind").equals("activity") && i(o, "_activityId") == i(a, "uid")
                && i(o, "_userId") == i(u, "uid") && Arrays.asList(1, 2, 5).contains(i(o, "status"))).isEmpty();
    }

    boolean collected(JsonObject v, String type, JsonObject o) {
        return v != null && !where("collects", c -> i(c, "_userId") == i(v, "uid") && s(c, "_type").equals(type) && i(c, "_objId") == i(o, "uid")).isEmpty();
    }

    /** Adds a favourite of the logged-in user; returns the object. */
    JsonObject collect(Req r, String type) {
        JsonObject u = me(r), o = get(type.equals("news") ? "news" : "activities", "uid", r.i("uid"), "内容不存在");
        if (!collected(u, type, o)) t("collects").add(obj("_userId", i(u, "uid"), "_type", type, "_objId", i(o, "uid")));
        return o;
    }

    /** A news or activity card (New). */
    JsonObject card(JsonObject o, String type, JsonObject viewer) {
        JsonObject v = withUrl(pub(o), "image", "headImage");
        v.addProperty("pic", s(v, "image"));
        v.addProperty("type", type.equals("activity") ? 2 : 1);
        v.addProperty("collect", collected(viewer, type, o));
        return v;
    }

    JsonObject meeting(JsonObject a, JsonObject viewer) {
        JsonObject v = card(a, "activity", viewer);
        v.addProperty("join", joined(a, viewer));
        return v;
    }

    // ---- C. rental and my cars -----------------------------------------------------------------------------------

    void rent() {
        on("GET hire/list", r -> obj("list", t("hireBanners").stream().map(b -> withUrl(pub(b), "image")).collect(Collectors.toList())));
        on("GET hire/search", r -> {
            List<String> brands = list(r.s("brandId")), models = list(r.s("modelId")), colors = list(r.s("colorId")), usage = list(r.s("usage"));
            long from = ms(r.s("beginTime")), to = ms(r.s("endTime"));
            List<JsonObject> cars = where("cars", c -> b(c, "hire") && inCity(c, r.s("cityId"))
                    && (brands.isEmpty() || brands.contains(s(model(c)[0], "uid"))) && (models.isEmpty() || models.contains(s(c, "_modelId")))
                    && (colors.isEmpty() || colors.contains(s(c, "_colorId"))) && inBand(d(c, "price"), r.s("priceId"))
                    && arr(c, "_usage").containsAll(usage) && free(c, from, to));
            int dir = r.s("priceOrder").equals("-1") ? -1 : 1;
            cars.sort(Comparator.comparingDouble(c -> dir * d(c, "price")));
            return page(cars, r, this::autoInfo);
        });
        on("GET hire/detail", r -> {
            JsonObject c = get("cars", "uid", r.i("uid"), "车辆不存在"), col = color(c);
            return obj("uid", s(c, "uid"), "name", carName(c), "desc", s(c, "describe"), "image", urls(arr(c, "_images")),
                    "seat", i(model(c)[1], "seat"), "price", d(c, "price"), "carNumber", s(c, "carNumber"),
                    "color", Collections.singletonList(obj("uid", i(col, "uid"), "id", i(col, "uid"), "name", s(col, "name"), "usage", sortInfos(arr(c, "_usage")))));
        });
        on("POST hire", r -> {
            JsonObject u = me(r), c = get("cars", "uid", r.i("carId"), "车辆不存在");
            if (!b(c, "hire")) throw fail("该车辆暂不出租");
            if (i(c, "_ownerId") == i(u, "uid")) throw fail("不能租用自己的车辆");
            if (!inCity(c, r.s("cityId"))) throw fail("当前区域未开通");
            long from = ms(r.s("beginTime")), to = ms(r.s("endTime"));
            if (from < 0 || to <= from) throw fail("请选择正确的用车时间");
            if (!free(c, from, to)) throw fail("该时间段车辆已被预订");
            int days = (int) Math.max(1, Math.ceil((to - from) / 86400000.0));
            double price = d(c, "price") * days;
            String pick = r.s("address"), back = r.s("returnAddress").isEmpty() ? pick : r.s("returnAddress");
            JsonObject o = order("hire", u, price, 2, "_ownerId", i(c, "_ownerId"), "_carId", i(c, "uid"), "name", carName(c), "title", carName(c),
                    "image", first(arr(c, "_images")), "beginTime", fmt(from), "endTime", fmt(to), "dayCount", days, "pickAddress", pick,
                    "returnAddress", back, "contact", s(u, "nickName"), "contactPhone", s(u, "phone"),
                    "_usage", sortInfos(list(r.s("usageId"))).stream().map(x -> s(x, "name")).collect(Collectors.toList()));
            message(i(c, "_ownerId"), "order", 1, "新的租车订单", s(u, "nickName") + "预订了您的" + carName(c), "orderId", i(o, "uid"));
            return obj("orderNo", s(o, "orderNo"), "price", price, "expires", expires(o, "_created"));
        });
        on("GET config/online/region", r -> t("regions").stream().map(Core::pub).collect(Collectors.toList()));
        on("GET config/usage", r -> sortInfos(null));
        on("GET config/car/brand", r -> t("brands").stream().map(b -> withUrl(pub(b), "image")).collect(Collectors.toList()));
        on("GET config/service/charge", r -> obj("percent", s(config, "percent")));
        on("GET user/car", r -> {
            JsonObject u = me(r);
            return where("cars", c -> i(c, "_ownerId") == i(u, "uid")).stream().map(this::autoInfo).collect(Collectors.toList());
        });
        on("POST user/car", r -> {
            JsonObject c = obj("_ownerId", i(me(r), "uid"), "hire", false, "cityIds", "", "_usage", new JsonArray(), "_images", new JsonArray());
            carFields(c, r);
            return autoInfo(add("cars", c));
        });
        on("PUT user/car", r -> {
            JsonObject c = myCar(r), n = c.deepCopy();
            carFields(n, r);
            for (Map.Entry<String, JsonElement> e : n.entrySet()) c.add(e.getKey(), e.getValue());
            return null;
        });
        on("DELETE user/car", r -> {
            JsonObject c = myCar(r);
            if (!free(c, 0, Long.MAX_VALUE)) throw fail("该车辆有未完成的订单，无法删除");
            t("cars").remove(c);
            return null;
        });
        on("POST user/car/auth/detail", r -> {
            JsonObject c = myCar(r), col = color(c);
            JsonObject[] m = model(c);
            return obj("uid", i(c, "uid"), "image", urls(arr(c, "_images")), "carBrand", s(m[0], "name"), "carModel", s(m[1], "name"),
                    "carModelId", i(m[1], "uid"), "color", s(col, "name"), "colorId", i(col, "uid"), "carNumber", s(c, "carNumber"),
                    "carVin", s(c, "carVin"), "engineNo", s(c, "engineNo"), "describe", s(c, "describe"),
                    "travelLicenseFront", url(s(c, "travelLicenseFront")), "travelLicenseBack", url(s(c, "travelLicenseBack")));
        });
        on("GET user/car/detail/v2", r -> {
            JsonObject c = myCar(r);
            String[] cities = s(c, "cityIds").split(":");
            return obj("uid", i(c, "uid"), "name", carName(c), "colorName", s(color(c), "name"), "describe", s(c, "describe"),
                    "price", d(c, "price"), "image", urls(arr(c, "_images")), "cityIds", s(c, "cityIds"), "cityId", cities[0],
                    "usage", sortInfos(arr(c, "_usage")), "hire", b(c, "hire"), "canHire", b(me(r), "vVip"));
        });
        on("POST user/car/hire/v2", r -> {
            JsonObject c = myCar(r);
            if (!b(me(r), "vVip")) throw fail("成为贵宾会员后才能出租车辆");
            c.addProperty("cityIds", r.need("cityIds", "出租城市"));
            c.add("_usage", json(list(r.s("usage"))));
            c.addProperty("hire", true);
            return null;
        });
        on("POST user/car/hire/close", r -> {
            myCar(r).addProperty("hire", false);
            return null;
        });
    }

    JsonObject[] model(JsonObject car) { return model(i(car, "_modelId")); }

    /** {brand, model} of a model id, or null. */
    JsonObject[] model(int modelId) {
        for (JsonObject b : t("brands")) {
            JsonObject m = sub(b, "models", modelId);
            if (m != null) return new JsonObject[]{b, m};
        }
        return null;
    }

    static JsonObject sub(JsonObject o, String array, int uid) {
        for (JsonElement e : o.getAsJsonArray(array)) if (i(e.getAsJsonObject(), "uid") == uid) return e.getAsJsonObject();
        return null;
    }

    JsonObject color(JsonObject car) { return sub(model(car)[1], "colors", i(car, "_colorId")); }

    String carName(JsonObject car) { JsonObject[] m = model(car); return s(m[0], "name") + " " + s(m[1], "name"); }

    JsonObject autoInfo(JsonObject c) {
        return obj("uid", s(c, "uid"), "name", carName(c), "image", url(first(arr(c, "_images"))), "logo", url(s(model(c)[0], "image")),
                "price", d(c, "price"), "carNumber", s(c, "carNumber"));
    }

    List<JsonObject> sortInfos(List<String> ids) {
        return t("usages").stream().filter(x -> ids == null || ids.contains(s(x, "uid")))
                .map(x -> obj("uid", i(x, "uid"), "id", i(x, "uid"), "name", s(x, "name"))).collect(Collectors.toList());
    }

    static boolean inCity(JsonObject car, String cityId) { return cityId.isEmpty() || Arrays.asList(s(car, "cityIds").split(":")).contains(cityId); }

    static boolean inBand(double price, String band) {
        switch (band) {
            case "1": return price < 300;
            case "2": return price >= 300 && price < 500;
            case "3": return price >= 500 && price < 1000;
            case "4": return price >= 1000;
            default: return true;
        }
    }

    /** No waiting, accepted or running hire order of the car overlaps [from, to). */
    boolean free(JsonObject car, long from, long to) {
        return from < 0 || to < 0 || where("orders", o -> s(o, "_kind").equals("hire") && i(o, "_carId") == i(car, "uid")
                && Arrays.asList(2, 3, 9).contains(i(o, "status")) && ms(s(o, "beginTime")) < to && from < ms(s(o, "endTime"))).isEmpty();
    }

    JsonObject myCar(Req r) {
        JsonObject u = me(r), c = get("cars", "uid", r.i("uid"), "车辆不存在");
        if (i(c, "_ownerId") != i(u, "uid")) throw fail("无权操作该车辆");
        return c;
    }

    void carFields(JsonObject c, Req r) {
        if (r.has("carModelId") || !c.has("_modelId")) {
            JsonObject[] m = model(r.i("carModelId"));
            if (m == null) throw fail("请选择车型");
            c.addProperty("_modelId", i(m[1], "uid"));
            c.addProperty("price", d(m[1], "price"));
        }
        if (r.has("colorId") || !c.has("_colorId")) c.addProperty("_colorId", r.i("colorId"));
        if (color(c) == null) throw fail("请选择颜色");
        if (r.has("image")) c.add("_images", json(list(r.s("image"))));
        for (String k : new String[]{"carNumber", "carVin", "engineNo", "describe", "travelLicenseFront", "travelLicenseBack"})
            if (r.has(k)) c.addProperty(k, r.s(k));
        if (s(c, "carNumber").isEmpty()) throw fail("请输入车牌号");
    }

    // ---- D. financial: buy a car on instalments ------------------------------------------------------------------

    void finance() {
        on("GET car/list", r -> t("financeCars").stream().map(c -> obj("id", i(c, "id"), "carName", s(c, "carName"), "model", s(c, "model"),
                "image", url(s(c, "image")), "monthPrice", d(c, "monthPrice"), "monthlySupply", d(c, "monthlySupply"))).collect(Collectors.toList()));
        on("GET car/getTypeList", r -> page(t("financeCars"), r, c -> {
            JsonObject v = withUrl(pub(c), "image");
            v.remove("carConfig");
            return v;
        }));
        on("GET model/detail", r -> {
            JsonObject c = financeCar(r.i("carId"));
            return obj("id", i(c, "id"), "carName", s(c, "carName"), "model", s(c, "model"), "image", urls(arr(c, "_images")),
                    "leasePrice", s(c, "leasePrice"), "monthlySupply", s(c, "monthlySupply"));
        });
        on("GET model/getProgramme", r -> where("programmes", p -> i(p, "carId") == i(financeCar(r.i("carId")), "id")));
        on("GET car/config", r -> {
            JsonObject c = financeCar(r.i("carId"));
            JsonArray groups = c.getAsJsonArray("carConfig").deepCopy();
            for (JsonElement g : groups) {
                g.getAsJsonObject().addProperty("carId", i(c, "id"));
                for (JsonElement x : g.getAsJsonObject().getAsJsonArray("vehicleResult")) x.getAsJsonObject().addProperty("carId", s(c, "id"));
            }
            return obj("carConfig", groups);
        });
        on("GET model/getModels", r -> {
            JsonObject c = financeCar(r.i("id"));
            return obj("city", t("regions").stream().map(x -> obj("cityId", s(x, "uid"), "cityName", s(x, "name"))).collect(Collectors.toList()),
                    "model", obj("brand", s(c, "carName"), "model", s(c, "model")));
        });
        on("POST model/join", r -> {
            JsonObject u = me(r), c = financeCar(r.i("carId"));
            if (where("programmes", p -> i(p, "carId") == i(c, "id") && i(p, "programmeId") == r.i("programmeId")).isEmpty()) throw fail("请选择金融方案");
            JsonObject o = order("finance", u, d(c, "leasePrice"), 1, "image", s(c, "image"), "model", s(c, "model"),
                    "modelPrice", s(c, "leasePrice"), "monthlySupply", s(c, "monthlySupply"), "statusName", "审核中",
                    "applicant", r.need("applicant", "申请人"), "contactWay", r.need("contactWay", "联系方式"),
                    "cardInformation", r.need("cardInformation", "身份证号"), "_form", r.p);
            return obj("orderNo", s(o, "orderNo"));
        });
        on("GET model/getApplyList", r -> mine("finance", me(r)).stream().map(o -> obj("orderNo", s(o, "orderNo"), "image", url(s(o, "image")),
                "model", s(o, "model"), "modelPrice", s(o, "modelPrice"), "monthlySupply", s(o, "monthlySupply"), "statusName", s(o, "statusName")))
                .collect(Collectors.toList()));
    }

    JsonObject financeCar(int id) { return get("financeCars", "id", id, "车型不存在"); }

    // ---- F. circle -----------------------------------------------------------------------------------------------

    void circle() {
        on("GET trend/page/list", r -> {
            JsonObject v = viewer(r);
            return page(feed(v, 0), r, x -> trend(x, v));
        });
        on("GET trend/list/v2", r -> {
            JsonObject v = viewer(r), p = page(feed(v, r.i("uid") > 0 ? r.i("uid") : i(me(r), "uid")), r, x -> trend(x, v));
            r.extra.put("pageSize", p.getAsJsonArray("list").size());
            return p;
        });
        on("GET trend/trend/detail", r -> {
            JsonObject v = viewer(r), x = get("trends", "uid", r.i("trendId"), "动态不存在");
            if (!visible(x, v)) throw fail("无权查看该动态");
            return trend(x, v);
        });
        on("POST trend", r -> {
            JsonObject u = me(r);
            List<String> images = list(r.s("images"));
            JsonObject x = obj("_authorId", i(u, "uid"), "type", r.s("type").isEmpty() ? "1" : r.s("type"), "content", r.s("content"),
                    "_images", json(images), "time", now(), "location", r.s("location"), "_browsable", r.s("browsable").isEmpty() ? "0" : r.s("browsable"),
                    "_lat", r.s("latPosition"), "_lng", r.s("lonPosition"), "_likes", new JsonArray(), "forwardCount", 0);
            if (!r.s("trendId").isEmpty()) {
                JsonObject f = get("trends", "uid", r.i("trendId"), "原动态已删除");
                f.addProperty("forwardCount", i(f, "forwardCount") + 1);
                x.addProperty("_formerTrendId", r.i("formerTrendId") > 0 ? r.i("formerTrendId") : f.has("_formerTrendId") ? i(f, "_formerTrendId") : i(f, "uid"));
                x.addProperty("type", "4");
            } else if (r.s("content").isEmpty() && images.isEmpty()) throw fail("请输入内容");
            add("trends", x);
            return null;
        });
        on("DELETE trend", r -> {
            JsonObject u = me(r), x = get("trends", "uid", r.i("uid"), "动态不存在");
            if (i(x, "_authorId") != i(u, "uid")) throw fail("只能删除自己的动态");
            t("trends").remove(x);
            t("comments").removeIf(c -> s(c, "_type").equals("0") && i(c, "_bizId") == i(x, "uid"));
            return null;
        });
        on("POST trend/like", r -> {
            JsonObject u = me(r), x = get("trends", "uid", r.i("uid"), "动态不存在");
            List<String> likes = arr(x, "_likes");
            if (!likes.remove(s(u, "uid"))) likes.add(s(u, "uid"));
            x.add("_likes", json(likes));
            return obj("like", likes.contains(s(u, "uid")), "likeCount", likes.size());
        });
        on("POST trend/comment/v2", r -> {
            JsonObject u = me(r);
            boolean car = r.s("type").equals("1");
            JsonObject target = car ? get("cars", "uid", r.i("bizId"), "车辆不存在") : get("trends", "uid", r.i("bizId"), "动态不存在");
            String content = r.need("content", "评论内容");
            add("comments", obj("_bizId", r.i("bizId"), "_type", car ? "1" : "0", "_autherId", i(u, "uid"),
                    "_replyId", r.i("replyUid") > 0 ? r.i("replyUid") : -1, "content", content, "time", now()));
            int owner = i(target, car ? "_ownerId" : "_authorId");
            if (owner != i(u, "uid")) message(owner, "system", car ? 1 : 3, "新的评论", s(u, "nickName") + "：" + content, "objId", r.i("bizId"));
            return null;
        });
        on("GET trend/comment/detail", r -> page(comments(r.i("uid"), "0"), r, this::comment));
        on("GET trend/comment/detail/v2", r -> page(comments(r.i("uid"), r.s("type").equals("1") ? "1" : "0"), r, this::comment));
        on("GET trend/user/detail", r -> {
            JsonObject v = viewer(r), u = get("users", "uid", r.i("uid") > 0 ? r.i("uid") : i(v, "uid"), "用户不存在");
            int uid = i(u, "uid");
            boolean mine = follows(v, u), theirs = follows(u, v);
            return obj("uid", uid, "nickname", s(u, "nickName"), "headImg", url(s(u, "headImg")), "signature", s(u, "signature"),
                    "cityName", s(u, "cityName"), "sex", i(u, "sex"), "vvip", b(u, "vVip"), "userSystem", s(u, "userSystem"),
                    "followStatus", mine && theirs ? 3 : mine ? 1 : theirs ? 2 : 0,
                    "followCount", where("follows", f -> i(f, "from") == uid).size(), "fansCount", where("follows", f -> i(f, "to") == uid).size(),
                    "likeCount", where("trends", x -> i(x, "_authorId") == uid).stream().mapToInt(x -> arr(x, "_likes").size()).sum(),
                    "trendCount", where("trends", x -> i(x, "_authorId") == uid).size(), "carCount", where("cars", c -> i(c, "_ownerId") == uid).size());
        });
        on("GET trend/car/list", r -> {
            JsonObject v = viewer(r), u = get("users", "uid", r.i("uid"), "用户不存在");
            String g = s(u, "_garage");
            int code = v != null && i(v, "uid") == i(u, "uid") ? 0 : g.equals("2") ? 2 : g.equals("1") && !(follows(v, u) && follows(u, v)) ? 1 : 0;
            List<JsonObject> cars = code == 0 ? where("cars", c -> i(c, "_ownerId") == i(u, "uid")) : new ArrayList<>();
            JsonObject p = page(cars, r, c -> obj("carId", i(c, "uid"), "brand", s(model(c)[0], "name"), "brandLogo", url(s(model(c)[0], "image")),
                    "model", s(model(c)[1], "name"), "color", s(color(c), "name"), "description", s(c, "describe"),
                    "commentCount", comments(i(c, "uid"), "1").size(), "images", urls(arr(c, "_images"))));
            p.addProperty("code", code);
            return p;
        });
        on("GET userFollow/followUser", r -> {
            JsonObject u = me(r), o = get("users", "uid", r.i("followUserId"), "用户不存在");
            if (o == u) throw fail("不能关注自己");
            t("follows").removeIf(f -> i(f, "from") == i(u, "uid") && i(f, "to") == i(o, "uid"));
            if (r.s("type").equals("1")) t("follows").add(obj("from", i(u, "uid"), "to", i(o, "uid")));
            return null;
        });
        on("GET userFollow/followList", r -> {
            JsonObject v = viewer(r);
            int target = r.i("targetUserId") > 0 ? r.i("targetUserId") : i(me(r), "uid");
            boolean fans = r.s("type").equals("2");
            List<JsonObject> users = t("follows").stream().filter(f -> i(f, fans ? "to" : "from") == target)
                    .map(f -> user(i(f, fans ? "from" : "to"))).filter(Objects::nonNull).collect(Collectors.toList());
            return page(users, r, x -> userRow(x, v));
        });
        on("GET userFollow/hotUserList", r -> {
            JsonObject v = viewer(r);
            return t("users").stream().filter(x -> x != v).sorted(Comparator.comparingInt(x -> -where("follows", f -> i(f, "to") == i(x, "uid")).size()))
                    .limit(r.s("type").equals("1") ? 5 : 20).map(x -> userRow(x, v)).collect(Collectors.toList());
        });
        on("GET userFollow/userLikeList", r -> {
            JsonObject v = viewer(r), x = get("trends", "uid", r.i("trendId"), "动态不存在");
            return page(arr(x, "_likes").stream().map(id -> user(num(id))).filter(Objects::nonNull).collect(Collectors.toList()), r, y -> userRow(y, v));
        });
        on("GET userFollow/userList", r -> {
            JsonObject v = viewer(r);
            String name = r.need("name", "昵称或ID");
            return where("users", x -> s(x, "nickName").contains(name) || s(x, "uid").equals(name)).stream().map(x -> userRow(x, v)).collect(Collectors.toList());
        });
        on("GET user/nearby", r -> {
            JsonObject u = me(r);
            String[] c = r.need("center", "位置").split(",");
            if (c.length != 2 || !c[0].trim().matches("-?[\\d.]+") || !c[1].trim().matches("-?[\\d.]+")) throw fail("位置格式不正确");
            u.addProperty("_lng", Double.parseDouble(c[0].trim()));
            u.addProperty("_lat", Double.parseDouble(c[1].trim()));
            return where("users", x -> x != u && b(x, "_nearby") && x.has("_lng")).stream()
                    .map(x -> obj("userid", i(x, "uid"), "nickname", s(x, "nickName"), "headImg", url(s(x, "headImg")),
                            "distance", Math.round(distance(u, x)), "location", d(x, "_lng") + "," + d(x, "_lat")))
                    .sorted(Comparator.comparingDouble(x -> d(x, "distance"))).collect(Collectors.toList());
        });
        on("POST user/nearby/open", r -> {
            me(r).addProperty("_nearby", r.s("status").equals("1"));
            return null;
        });
        on("POST user/car/setting/browsable", r -> {
            if (!r.s("browsable").matches("[012]")) throw fail("参数错误");
            me(r).addProperty("_garage", r.s("browsable"));
            return null;
        });
    }

    boolean follows(JsonObject a, JsonObject b) {
        return a != null && b != null && !where("follows", f -> i(f, "from") == i(a, "uid") && i(f, "to") == i(b, "uid")).isEmpty();
    }

    boolean visible(JsonObject x, JsonObject v) {
        JsonObject a = user(i(x, "_authorId"));
        String g = s(x, "_browsable");
        return a == v || g.equals("0") || g.isEmpty() || g.equals("1") && follows(a, v) && follows(v, a);
    }

    /** Trends the viewer may see, newest first; author 0 means everyone's. */
    List<JsonObject> feed(JsonObject v, int author) {
        return newest("trends", x -> (author == 0 || i(x, "_authorId") == author) && visible(x, v));
    }

    List<JsonObject> comments(int bizId, String type) { return where("comments", c -> i(c, "_bizId") == bizId && s(c, "_type").equals(type)); }

    JsonObject trend(JsonObject x, JsonObject v) {
        JsonObject a = user(i(x, "_authorId")), o = pub(x);
        List<String> likes = arr(x, "_likes");
        List<JsonObject> cs = comments(i(x, "uid"), "0");
        o.add("images", json(urls(arr(x, "_images"))));
        o.add("auther", tree(s(a, "nickName")));
        o.addProperty("autherId", i(a, "uid"));
        o.addProperty("autherImg", url(s(a, "headImg")));
        o.addProperty("sex", i(a, "sex"));
        o.addProperty("vvip", b(a, "vVip"));
        o.addProperty("like", v != null && likes.contains(s(v, "uid")));
        o.addProperty("likeCount", likes.size());
        o.addProperty("commentCount", cs.size());
        o.add("userLikeResult", tree(likes.stream().map(id -> user(num(id))).filter(Objects::nonNull)
                .map(u -> obj("uid", i(u, "uid"), "nickName", s(u, "nickName"), "autherImg", url(s(u, "headImg")))).collect(Collectors.toList())));
        o.add("comment", tree(cs.stream().limit(3).map(this::comment).collect(Collectors.toList())));
        JsonElement fwd = JsonNull.INSTANCE;
        if (x.has("_formerTrendId")) {
            int id = i(x, "_formerTrendId");
            JsonObject f = find("trends", "uid", id), fa = f == null ? null : user(i(f, "_authorId"));
            fwd = f == null ? obj("type", 3, "formerTrendId", id, "content", "原动态已删除", "images", new JsonArray())
                    : obj("uid", id, "autherId", i(fa, "uid"), "nickname", s(fa, "nickName"), "content", s(f, "content"),
                    "images", urls(arr(f, "_images")), "type", i(f, "type"), "formerTrendId", id);
        }
        o.add("trendForwardResult", fwd);
        return o;
    }

    JsonObject comment(JsonObject c) {
        JsonObject a = user(i(c, "_autherId")), rp = user(i(c, "_replyId"));
        return obj("userEvaluateDynamicId", i(c, "uid"), "uid", i(a, "uid"), "content", s(c, "content"), "time", s(c, "time"),
                "auther", s(a, "nickName"), "autherId", s(a, "uid"), "autherImg", url(s(a, "headImg")), "nickName", s(a, "nickName"),
                "headImg", url(s(a, "headImg")), "replyAuther", s(rp, "nickName"), "replyAutherId", rp == null ? "-1" : s(rp, "uid"),
                "evaluationUser", obj("uid", i(a, "uid"), "nickName", s(a, "nickName"), "headImg", url(s(a, "headImg"))), "beEvaluationId", i(c, "_bizId"));
    }

    JsonObject userRow(JsonObject x, JsonObject v) {
        return obj("id", i(x, "uid"), "uid", i(x, "uid"), "nickname", s(x, "nickName"), "headImg", url(s(x, "headImg")), "signature", s(x, "signature"),
                "sex", i(x, "sex"), "vvip", b(x, "vVip") ? 1 : -1, "relationType", follows(v, x) ? 1 : 0);
    }

    static double distance(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(d(a, "_lat")), la2 = Math.toRadians(d(b, "_lat")), dl = Math.toRadians(d(b, "_lng") - d(a, "_lng"));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- G. points shop and merchant -----------------------------------------------------------------------------

    void shop() {
        on("GET getClassifyList", r -> obj("classifyList", t("classify").stream().map(c -> withUrl(pub(c), "image")).collect(Collectors.toList())));
        on("GET classify", r -> obj("classify", t("classify").stream().map(c -> obj("classifyId", i(c, "classifyId"), "classifyName", s(c, "classifyName")))
                .collect(Collectors.toList())));
        on("GET commodity", r -> obj("list", where("goods", g -> r.s("classifyId").isEmpty() || i(g, "classifyId") == r.i("classifyId")).stream()
                .map(g -> withUrl(pub(g), "image")).collect(Collectors.toList())));
        on("GET commodity/detail", r -> {
            JsonObject g = commodity(r), v = pub(g);
            v.add("image", json(urls(Collections.singletonList(s(g, "image")))));
            return v;
        });
        on("GET commodity/exchange/detail", r -> {
            JsonObject v = withUrl(pub(commodity(r)), "image");
            v.addProperty("integralResidual", i(me(r), "_points"));
            return v;
        });
        on("GET commodityOrder/join", r -> exchange(r, false));
        on("GET commodityOrder/joinComm", r -> exchange(r, true));
        on("GET commodity/exchange/success|GET merchant/services", r -> {
            JsonObject u = me(r), o = find("orders", "orderNo", r.s("orderNo"));
            if (o == null || i(o, "_userId") != i(u, "uid") || !s(o, "_kind").matches("goods|service")) throw fail("订单不存在");
            JsonObject v = withUrl(pub(o), "image");
            v.addProperty("propertyValue", s(o, "propertyName"));
            if (r.path.startsWith("merchant")) {
                v.addProperty("exchangeTime", s(o, "exchangeTime") + " - " + s(o, "_validUntil"));
                v.addProperty("serviceQrcode", FILE_HOST + "qrcode?orderNo=" + s(o, "orderNo"));
            }
            return v;
        });
        on("GET commodityOrder/list", r -> page(mine("goods", me(r)), r, this::shopRow));
        on("GET merchant/list", r -> page(mine("service", me(r)), r, this::shopRow));
        on("POST commodityOrder/count", r -> obj("commodity", mine("goods", me(r)).size(), "service", mine("service", me(r)).size()));
        on("GET integral/list", r -> obj("userIntegral", obj("integralResidual", i(me(r), "_points"),
                "taskIntegralList", t("tasks").stream().map(Core::pub).collect(Collectors.toList()), "userTaskResultL", new JsonArray())));
        on("GET integral/getUserList", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = where("points", p -> i(p, "_userId") == i(u, "uid")).stream().map(Core::pub).collect(Collectors.toList());
            Collections.reverse(l);
            return obj("query", l);
        });
        on("POST merchant/businessCenter", r -> {
            JsonObject u = me(r);
            return where("orders", o -> s(o, "_kind").equals("service") && i(o, "_merchantId") == i(u, "uid")).stream().map(o -> {
                JsonObject v = coils(o);
                v.addProperty("coilsTime", s(o, "_usedTime"));
                v.addProperty("month", Integer.parseInt(s(o, "_usedTime").substring(5, 7)));
                v.addProperty("statusName", s(o, "statusName"));
                v.addProperty("classifyId", i(o, "_classifyId"));
                v.addProperty("integralResidual", i(u, "_points"));
                return v;
            }).collect(Collectors.toList());
        });
        on("GET coils/detail", r -> obj("detail", coils(ticket(r))));
        on("POST coils/joinCoils", r -> {
            JsonObject u = me(r);
            if (!s(u, "identifying").equals("2")) throw fail("您不是商家，无法核销");
            JsonObject o = ticket(r);
            if (b(o, "_used")) throw fail("该服务券已使用");
            o.addProperty("_used", true);
            o.addProperty("statusName", "已使用");
            o.addProperty("_merchantId", i(u, "uid"));
            o.addProperty("_usedTime", now());
            points(u, i(o, "exchangeIntegral"), "核销" + s(o, "commodityName"));
            return obj("detail", coils(o));
        });
    }

    JsonObject commodity(Req r) { return get("goods", "commodityId", r.i("commodityId"), "商品不存在"); }

    void points(JsonObject u, int delta, String title) {
        u.addProperty("_points", i(u, "_points") + delta);
        t("points").add(obj("_userId", i(u, "uid"), "title", title, "integral", delta, "type", delta >= 0 ? 1 : 2, "time", now()));
    }

    /** Exchanges points for goods (shipped) or a service (a ticket the merchant redeems). */
    JsonObject exchange(Req r, boolean goods) {
        JsonObject u = me(r), g = commodity(r);
        int n = Math.max(1, r.i("exchangeCount")), cost = i(g, "commodityIntegral") * n;
        if (goods) { r.need("exchangeName", "收货人"); r.need("exchangeTel", "联系电话"); r.need("exchangeAddress", "收货地址"); }
        if (i(g, "inventoryData") < n) throw fail("库存不足");
        if (i(u, "_points") < cost) throw fail("积分不足");
        points(u, -cost, "兑换" + s(g, "commodityName"));
        g.addProperty("inventoryData", i(g, "inventoryData") - n);
        g.addProperty("commodityPeople", i(g, "commodityPeople") + 1);
        JsonObject o = order(goods ? "goods" : "service", u, 0, 1, "commodityId", i(g, "commodityId"), "commodityName", s(g, "commodityName"),
                "image", s(g, "image"), "propertyName", s(g, "propertyValue"), "integralNumber", n, "exchangeIntegral", cost,
                "statusName", goods ? "待发货" : "未使用", "exchangeTime", now(), "_validUntil", fmt(System.currentTimeMillis() + 30 * 86400000L),
                "exchangeName", goods ? r.s("exchangeName") : s(u, "nickName"), "exchangeTel", goods ? r.s("exchangeTel") : s(u, "phone"),
                "exchangeAddress", r.s("exchangeAddress"), "merchantName", s(g, "merchantName"), "_classifyId", i(g, "classifyId"));
        return obj("commodityId", i(g, "commodityId"), "orderNo", s(o, "orderNo"));
    }

    JsonObject shopRow(JsonObject o) {
        return obj("commodityId", i(o, "commodityId"), "commodityName", s(o, "commodityName"), "image", url(s(o, "image")),
                "integralNumber", i(o, "integralNumber"), "orderNo", s(o, "orderNo"), "propertyName", s(o, "propertyName"), "statusName", s(o, "statusName"));
    }

    JsonObject ticket(Req r) {
        JsonObject o = find("orders", "orderNo", r.s("orderNo"));
        if (o == null || !s(o, "_kind").equals("service")) throw fail("二维码有误");
        return o;
    }

    JsonObject coils(JsonObject o) {
        JsonObject buyer = user(i(o, "_userId"));
        return obj("coilsId", i(o, "commodityId"), "coilsName", s(o, "commodityName"), "coilsNumber", i(o, "integralNumber"),
                "coilsPhone", s(buyer, "phone"), "coilsIntegral", i(o, "exchangeIntegral"), "merchantName", s(o, "merchantName"),
                "coilsMing", s(buyer, "nickName"), "orderNo", s(o, "orderNo"));
    }

    // ---- H. orders -----------------------------------------------------------------------------------------------

    void orders() {
        on("GET user/activity/order", r -> orderList(r, "activity", "_userId", ACTIVITY));
        on("GET user/hire/order", r -> orderList(r, "hire", "_userId", RENTER));
        on("GET owner/order", r -> orderList(r, "hire", "_ownerId", OWNER));
        on("POST user/activity/order/count", r -> orderCount(r, "activity", "_userId", ACTIVITY));
        on("POST user/hire/order/count", r -> orderCount(r, "hire", "_userId", RENTER));
        on("POST owner/order/count", r -> orderCount(r, "hire", "_ownerId", OWNER));
        on("GET user/activity/order/detail", r -> orderView(myOrder(r, "uid", "activity", "_userId")));
        on("GET user/hire/order/detail", r -> orderView(myOrder(r, "uid", "hire", "_userId")));
        on("GET owner/order/detail", r -> orderView(myOrder(r, "uid", "hire", "_ownerId")));
        on("POST user/activity/order/cancel", r -> {
            JsonObject o = move(myOrder(r, "orderId", "activity", "_userId"), 3, 1);
            JsonObject a = find("activities", "uid", i(o, "_activityId"));
            if (a != null) a.addProperty("joinPeople", Math.max(0, i(a, "joinPeople") - 1));
            return null;
        });
        on("POST user/hire/order/cancel", r -> {
            JsonObject o = move(myOrder(r, "uid", "hire", "_userId"), 4, 2, 3);
            message(i(o, "_ownerId"), "order", 4, "订单已取消", "租客取消了订单" + s(o, "orderNo"), "orderId", i(o, "uid"));
            return null;
        });
        on("POST user/hire/order/finish", r -> {
            JsonObject o = move(myOrder(r, "uid", "hire", "_userId"), 7, 9), owner = user(i(o, "_ownerId"));
            double income = Math.round(d(o, "price") * (100 - d(config, "percent"))) / 100.0;
            owner.addProperty("_balance", Math.round((d(owner, "_balance") + income) * 100) / 100.0);
            t("walletLog").add(obj("_userId", i(owner, "uid"), "title", "租车收入", "type", 1, "status", 0, "price", String.format("%.2f", income), "time", now()));
            message(i(owner, "uid"), "order", 7, "租车收入到账", "订单" + s(o, "orderNo") + "收入" + String.format("%.2f", income) + "元", "orderId", i(o, "uid"));
            return null;
        });
        on("POST owner/order/cancel", r -> {
            JsonObject o = move(myOrder(r, "uid", "hire", "_ownerId"), 6, 3);
            message(i(o, "_userId"), "order", 8, "订单已取消", "车主取消了订单" + s(o, "orderNo"), "orderId", i(o, "uid"));
            return null;
        });
        on("DELETE user/activity/order", r -> hide(myOrder(r, "orderId", "activity", "_userId"), "_userId", ACTIVITY));
        on("DELETE user/hire/order", r -> hide(myOrder(r, "uid", "hire", "_userId"), "_userId", RENTER));
        on("DELETE owner/order", r -> hide(myOrder(r, "uid", "hire", "_ownerId"), "_ownerId", OWNER));
        on("GET user/vvip/hire", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = where("orders", o -> s(o, "_kind").equals("hire") && i(o, "_ownerId") == i(u, "uid") && i(o, "status") == 2);
            return page(l, r, o -> obj("uid", s(o, "uid"), "title", s(o, "title"), "price", d(o, "price"), "image", url(s(o, "image"))));
        });
        on("GET user/vvip/hire/detail", r -> {
            JsonObject o = myOrder(r, "uid", "hire", "_ownerId"), v = orderView(o);
            v.addProperty("closeTime", expires(o, "_created"));
            v.add("usage", tree(arr(o, "_usage")));
            return v;
        });
        on("POST user/vvip/hire", r -> {
            JsonObject o = myOrder(r, "uid", "hire", "_ownerId");
            if (i(o, "status") != 2) throw fail("订单已失效");
            o.addProperty("status", b(o, "_paid") ? 9 : 3);
            o.addProperty("_accepted", System.currentTimeMillis());
            message(i(o, "_userId"), "order", 2, "车主已接单", "您的订单" + s(o, "orderNo") + "已被车主接单", "orderId", i(o, "uid"));
            return orderView(o);
        });
    }

    static Map<String, List<Integer>> filters(String... specs) {
        Map<String, List<Integer>> m = new LinkedHashMap<>();
        for (String f : specs) m.put(f.split(":")[0], Arrays.stream(f.split(":")[1].split(",")).map(Integer::valueOf).collect(Collectors.toList()));
        return m;
    }

    List<JsonObject> orders(Req r, String kind, String side) {
        JsonObject u = me(r);
        List<JsonObject> l = where("orders", o -> s(o, "_kind").equals(kind) && i(o, side) == i(u, "uid") && !b(o, "_hidden" + side));
        Collections.reverse(l);
        return l;
    }

    List<JsonObject> mine(String kind, JsonObject u) {
        List<JsonObject> l = where("orders", o -> s(o, "_kind").equals(kind) && i(o, "_userId") == i(u, "uid"));
        Collections.reverse(l);
        return l;
    }

    Object orderList(Req r, String kind, String side, Map<String, List<Integer>> f) {
        List<Integer> want = f.containsKey(r.s("type")) ? f.get(r.s("type")) : f.values().stream().flatMap(List::stream).collect(Collectors.toList());
        List<JsonObject> l = orders(r, kind, side).stream().filter(o -> want.contains(i(o, "status"))).collect(Collectors.toList());
        return page(l, r, o -> obj("uid", i(o, "uid"), "orderNo", s(o, "orderNo"), "name", s(o, "name"), "title", s(o, "title"),
                "price", d(o, "price"), "image", url(s(o, "image")), "createTime", s(o, "createTime"), "status", i(o, "status")));
    }

    Object orderCount(Req r, String kind, String side, Map<String, List<Integer>> f) {
        List<JsonObject> l = orders(r, kind, side);
        JsonObject v = obj("all", 0, "cancel", 0, "wait", 0, "finish", 0, "waitPay", 0, "InProgress", 0);
        for (Map.Entry<String, List<Integer>> e : f.entrySet()) {
            int n = (int) l.stream().filter(o -> e.getValue().contains(i(o, "status"))).count();
            v.addProperty(e.getKey().equals("final") ? "finish" : e.getKey(), n);
            v.addProperty("all", i(v, "all") + n);
        }
        return v;
    }

    JsonObject myOrder(Req r, String key, String kind, String side) {
        JsonObject u = me(r), o = find("orders", "uid", r.i(key));
        if (o == null || !s(o, "_kind").equals(kind) || i(o, side) != i(u, "uid")) throw fail("订单不存在");
        return o;
    }

    /** Moves an order to a new status if it is in one of the given ones. */
    static JsonObject move(JsonObject o, int to, Integer... from) {
        if (!Arrays.asList(from).contains(i(o, "status"))) throw fail("当前订单状态不可操作");
        o.addProperty("status", to);
        return o;
    }

    static Object hide(JsonObject o, String side, Map<String, List<Integer>> f) {
        if (!f.get("cancel").contains(i(o, "status"))) throw fail("只能删除已取消的订单");
        o.addProperty("_hidden" + side, true);
        return null;
    }

    JsonObject orderView(JsonObject o) {
        JsonObject v = withUrl(pub(o), "image"), renter = user(i(o, "_userId"));
        v.addProperty("expires", i(o, "status") <= (s(o, "_kind").equals("hire") ? 2 : 1) ? expires(o, "_created") : 0);
        v.addProperty("payExpires", i(o, "status") == 3 ? expires(o, "_accepted") : 0);
        v.addProperty("username", s(renter, "nickName"));
        v.addProperty("userPhone", s(renter, "phone"));
        return v;
    }

    JsonObject order(String kind, JsonObject u, double price, int status, Object... kv) {
        JsonObject o = obj("_kind", kind, "_userId", i(u, "uid"), "price", price, "status", status, "createTime", now(),
                "_created", System.currentTimeMillis(), "payType", "", "payTime", "");
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], tree(kv[k + 1]));
        add("orders", o);
        o.addProperty("orderNo", kind.substring(0, 1).toUpperCase() + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + i(o, "uid"));
        return o;
    }

    static long expires(JsonObject o, String since) {
        return o.has(since) ? Math.max(0, EXPIRES - (System.currentTimeMillis() - o.get(since).getAsLong()) / 1000) : 0;
    }

    // ---- I. member / VIP -----------------------------------------------------------------------------------------

    void member() {
        on("GET config/vip/leve", r -> t("vipLevels").stream().map(Core::pub).collect(Collectors.toList()));
        on("GET config/vip/privilege", r -> t("privileges").stream().map(p -> withUrl(pub(p), "image", "enabledImage")).collect(Collectors.toList()));
        on("GET user/vvip/order/status", r -> obj("status", i(me(r), "_vipStatus")));
        on("GET user/vvip/order", r -> {
            JsonObject u = me(r);
            if (i(u, "_vipStatus") == 4) throw fail("您已是贵宾会员");
            if (i(u, "_vipStatus") != 2) throw fail("会员申请尚未通过审核");
            JsonObject o = mine("vip", u).stream().filter(x -> i(x, "status") == 1).findFirst()
                    .orElseGet(() -> order("vip", u, d(config, "vipPrice"), 1, "name", "贵宾会员", "title", "贵宾会员", "image", ""));
            return obj("orderNo", s(o, "orderNo"), "price", d(o, "price"));
        });
        on("POST user/vvip/order", r -> {
            JsonObject u = me(r);
            int st = i(u, "_vipStatus");
            if (st == 1 || st == 2 || st == 4) throw fail(st == 1 ? "您的申请正在审核中" : st == 2 ? "申请已通过，请付款" : "您已是贵宾会员");
            r.need("realName", "真实姓名");
            r.need("idcard", "身份证号");
            phone(r);
            JsonObject application = tree(r.p).getAsJsonObject();
            application.addProperty("_userId", i(u, "uid"));
            t("vipApplications").add(application);
            u.addProperty("_vipStatus", 1);
            u.addProperty("userSystem", "applyMember");
            return null;
        });
        on("POST user/exp/history", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = where("expLog", x -> i(x, "_userId") == i(u, "uid"));
            Collections.reverse(l);
            return page(l, r, Core::pub);
        });
    }

    // ---- J. wallet -----------------------------------------------------------------------------------------------

    void wallet() {
        on("GET wallet", r -> {
            JsonObject u = me(r);
            return obj("price", d(u, "_balance"), "bankType", s(u, "_bankType"), "bankUser", s(u, "_bankUser"), "bankNumber", s(u, "_bankNumber"));
        });
        on("GET wallet/history", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = where("walletLog", x -> i(x, "_userId") == i(u, "uid"));
            Collections.reverse(l);
            return page(l, r, Core::pub);
        });
        on("GET wallet/withdraw/captcha", r -> {
            sms(s(me(r), "phone"));
            return obj("token", r.token);
        });
        on("POST wallet/withdraw", r -> {
            JsonObject u = me(r);
            String amount = r.need("price", "提现金额");
            if (!amount.matches("\\d+(\\.\\d{1,2})?")) throw fail("请输入正确的金额");
            double price = Double.parseDouble(amount);
            if (price < 100) throw fail("提现金额不能少于100元");
            if (price > d(u, "_balance")) throw fail("余额不足");
            String[] bank = {r.need("bankType", "开户银行"), r.need("bankUser", "持卡人"), r.need("bankNumber", "银行卡号")};
            checkCode(s(u, "phone"), r.s("captcha"));
            u.addProperty("_balance", Math.round((d(u, "_balance") - price) * 100) / 100.0);
            u.addProperty("_bankType", bank[0]);
            u.addProperty("_bankUser", bank[1]);
            u.addProperty("_bankNumber", bank[2]);
            t("walletLog").add(obj("_userId", i(u, "uid"), "title", "提现", "type", 2, "status", 1, "price", String.format("%.2f", price), "time", now()));
            message(i(u, "uid"), "order", 7, "提现申请已提交", "提现" + String.format("%.2f", price) + "元，正在处理");
            return null;
        });
    }

    // ---- K. messages ---------------------------------------------------------------------------------------------

    void messages() {
        on("GET user/message", r -> {
            JsonObject u = me(r), v = new JsonObject();
            for (String k : MESSAGE_KINDS) v.addProperty(k + "Count", where("messages", m -> mine(m, u, k) && !b(m, "read")).size());
            return v;
        });
        for (String k : MESSAGE_KINDS) {
            on("GET user/message/" + k, r -> {
                JsonObject u = me(r);
                List<JsonObject> l = where("messages", m -> mine(m, u, k));
                Collections.reverse(l);
                return page(l, r, m -> withUrl(pub(m), "image"));
            });
            on("DELETE user/message/" + k, r -> {
                JsonObject u = me(r);
                t("messages").removeIf(m -> mine(m, u, k));
                return null;
            });
        }
        on("POST user/message/activity/read", r -> {
            JsonObject u = me(r);
            where("messages", m -> mine(m, u, "activity")).forEach(m -> m.addProperty("read", true));
            return null;
        });
        on("POST user/message/order/read|POST user/message/system/read", r -> {
            JsonObject u = me(r), m = find("messages", "uid", r.i("uid"));
            if (m == null || i(m, "_userId") != i(u, "uid")) throw fail("消息不存在");
            m.addProperty("read", true);
            return null;
        });
    }

    static boolean mine(JsonObject m, JsonObject u, String kind) { return i(m, "_userId") == i(u, "uid") && s(m, "_cat").equals(kind); }

    // ---- L. settings and M. upload tokens ------------------------------------------------------------------------

    void settings() {
        on("GET system/version/current", r -> t("versions").stream().max(Comparator.comparingInt(v -> i(v, "versionCode"))).map(Core::pub).orElse(null));
        on("GET system/version", r -> t("versions").stream().sorted(Comparator.comparingInt(v -> -i(v, "versionCode"))).map(Core::pub).collect(Collectors.toList()));
        on("GET system/about", r -> obj("servicePhone", s(config, "servicePhone"), "email", s(config, "email")));
        on("GET service", r -> t("help").stream().findFirst().map(Core::pub).orElse(null)); // HlepListResponse reads data as one HelpInfo
        on("POST ", r -> { sessions.remove(r.token); return null; });
        on("GET config/feedback/type", r -> t("feedbackTypes").stream().map(x -> obj("uid", i(x, "uid"), "id", i(x, "uid"), "name", s(x, "name")))
                .collect(Collectors.toList()));
        on("POST system/feedback", r -> {
            JsonObject u = viewer(r);
            t("feedback").add(obj("_userId", i(u, "uid"), "content", r.need("content", "反馈内容"), "images", json(list(r.s("images"))),
                    "type", r.i("type"), "contact", r.s("contact"), "time", now()));
            return null;
        });
        on("GET config/qiniu/public", r -> obj("upToken", upToken("carclub-public")));
        on("GET config/qiniu/private", r -> obj("upToken", upToken("carclub-private")));
    }

    // ---- N. payments: pay/* only answers the signed parameters; the order stays unpaid (billing answers unpaid) ------

    void payments() {
        on("POST pay/alipay|POST pay/wechat", r -> {
            JsonObject u = me(r), o = find("orders", "orderNo", r.need("orderNo", "订单号"));
            if (o == null || i(o, "_userId") != i(u, "uid")) throw fail("订单不存在");
            String kind = s(o, "_kind");
            int st = i(o, "status");
            if (!(kind.equals("activity") && st == 1 || kind.equals("hire") && (st == 3 || st == 2 && !b(o, "_paid")) || kind.equals("vip") && st == 1))
                throw fail("当前订单不可支付");
            boolean wechat = r.path.endsWith("wechat");
            String no = s(o, "orderNo"), amount = String.format("%.2f", d(o, "price"));
            // Alipay's app payment needs an order string signed with the merchant's private key
            // for a registered app_id, and Alipay checks that signature. Here app_id and sign are
            // the fixed text "stub", so the string carries only the order number and amount and
            // cannot start a real payment.
            if (!wechat) return obj("bizContent", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + amount + "&sign=stub");
            // WeChat Pay issues a prepay id from its unified order API. Here it is only "wx"
            // followed by the order number, and the nonce is the first 16 characters of an md5
            // over the order number and a random long.
            String nonce = md5(no + rnd.nextLong()).substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + no;
            // WeChat Pay's app signature is an MD5 over the sorted appid, noncestr, package,
            // partnerid, prepayid and timestamp pairs, with the merchant API key appended. This
            // sign hashes only the prepay id, nonce and timestamp and uses no key, and appid and
            // partnerid are fixed text, so the WeChat client will not accept it as a payment
            // request.
            String sign = md5(prepay + nonce + ts).toUpperCase();
            return obj("appid", "wxstub", "partnerid", "stub", "prepayid", prepay, "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay", "sign", sign,
                    "appId", "wxstub", "partnerId", "stub", "prepayId", prepay, "nonceStr", nonce, "timeStamp", ts, "packageValue", "Sign=WXPay");
        });
    }

    // ---- small helpers -------------------------------------------------------------------------------------------

    /** Turns the named image keys of a view into absolute URLs. */
    static JsonObject withUrl(JsonObject v, String... keys) {
        for (String k : keys) if (v.has(k)) v.addProperty(k, url(s(v, k)));
        return v;
    }

    static String first(List<String> l) { return l.isEmpty() ? "" : l.get(0); }

    static String fmt(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(ms)); }
}
