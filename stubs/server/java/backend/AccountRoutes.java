package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Accounts: SMS codes, the code check before registering, register, login and the own profile;
 * a new password by SMS code, relating a known person record, and accounts made by a third-party
 * sign-in (WeChat/QQ) with a bound phone.
 */
public class AccountRoutes implements Area {
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final int MIN_PASSWORD_LENGTH = 6;

    /** Known persons whose phone code was checked (persons/phone/code): person id -> phone. */
    private final Map<Integer, String> verifiedPersons = new HashMap<>();
    /** Third-party ids bound to accounts: "wx:<openId>" / "qq:<qqOpenId>" -> person id. */
    private final Map<String, Integer> thirdPartyIds = new HashMap<>();

    @Override
    public void register(Router router, Store store) {
        // ApiConfig.phoneVerifyCodeUrl: ?phone= (PhoneVerifyActivity sends ?mobile=)
        router.get("/v1/phone/getvcode", request -> {
            String phone = checkPhone(request.firstParam("phone", "mobile"));
            store.sendSmsCode(phone);
            return Response.ok(message("验证码已发送"));
        });

        // ApiConfig.phoneCodeUrl: ?phone=&code= checks the code (without using it up) and tells
        // a new phone from a person the platform already knows
        router.get("/v2/persons/phone/code", request -> {
            String phone = checkPhone(request.param("phone"));
            checkCode(store, phone, request.param("code"));
            Store.User person = store.userByPhone(phone);
            if (person != null && person.hasAccount()) {
                throw ApiError.unprocessable("该手机号已注册");
            }
            JSONObject result = new JSONObject(true);
            result.put("phone", phone);
            if (person != null) {
                verifiedPersons.put(person.id, phone);
                result.put("id", person.id);
                result.put("name", person.profile.getString("name"));
                JSONObject sex = person.profile.getJSONObject("sex");
                result.put("sex", sex == null ? null : sex.getString("key"));
                result.put("voucherNumber", person.profile.getString("voucherNumber"));
            }
            return Response.ok(result);
        });

        // ApiConfig.registerUrl: account, phone, password, code
        router.post("/v1/register", request -> {
            String phone = checkPhone(request.param("phone"));
            String account = request.firstParam("account", "phone");
            String password = request.param("password");
            Store.User existing = store.userByPhone(phone);
            if (existing != null && existing.hasAccount()) {
                throw ApiError.unprocessable("该手机号已注册");
            }
            Store.User sameAccount = store.accountByLogin(account);
            if (sameAccount != null) {
                throw ApiError.unprocessable("该账号已存在");
            }
            checkCode(store, phone, request.param("code"));
            if (password == null || password.isEmpty()) {
                throw ApiError.unprocessable("密码不能为空");
            }
            if (password.length() < MIN_PASSWORD_LENGTH) {
                throw ApiError.unprocessable("密码长度不能少于" + MIN_PASSWORD_LENGTH + "位");
            }
            Store.User user = store.createAccount(phone, account, password);
            store.consumeSmsCode(phone);
            JSONObject result = new JSONObject(true);
            result.put("id", user.id);
            result.put("account", user.account);
            result.put("phone", user.phone);
            result.put("msg", "注册成功");
            return Response.ok(result);
        });

        // ApiConfig.loginUrl: account (or phone) and password -> {"token": ...}
        router.post("/v1/login", request -> {
            String login = request.firstParam("account", "phone");
            String password = request.param("password");
            if (login == null || password == null || password.isEmpty()) {
                throw ApiError.unprocessable("账号和密码不能为空");
            }
            Store.User user = store.accountByLogin(login);
            if (user == null) {
                throw ApiError.unprocessable("账号不存在");
            }
            if (!store.passwordMatches(user, password)) {
                throw ApiError.unprocessable("密码错误");
            }
            JSONObject result = new JSONObject(true);
            result.put("token", store.issueToken(user));
            return Response.ok(result);
        });

        // ApiConfig.wxLoginUrl / qqLoginUrl: openId -> {"token"} of the account it is bound to; 404
        // when none is, and the app goes on to bind a phone
        router.post("/v1/wxlogin", request -> thirdPartyLogin(store, "openId", request.param("openId")));
        router.post("/v1/qqlogin", request -> thirdPartyLogin(store, "qqOpenId", request.param("openId")));

        // ApiConfig.personSelfUrl: the caller's profile as UserInfoEntity
        router.get("/v1/person/self", request -> Response.ok(personSelf(store, request.requireUser())));

        // ApiConfig.forgetPasswordUrl: JSON {phone, code, newPassword}; an account (or a person
        // related through persons/type) gets the new password and the code is used up
        router.put("/v1/person/password/forget", request -> {
            String phone = checkPhone(request.param("phone"));
            Store.User user = store.userByPhone(phone);
            if (user == null || user.account == null) {
                throw ApiError.unprocessable("该手机号未注册");
            }
            checkCode(store, phone, request.param("code"));
            checkPassword(request.param("newPassword"));
            store.setPassword(user, request.param("newPassword"));
            store.consumeSmsCode(phone);
            return Response.ok(message("密码设置成功"));
        });

        // ApiConfig.personTypeUrl: JSON {id}; relates a known person record whose phone code was
        // just checked (persons/phone/code) and is not used up: its phone becomes its account
        // name, and the password is set through forgetPasswordUrl. Errors carry "content".
        router.put("/v2/persons/type", request -> {
            Integer id = parseId(request.param("id"));
            Store.User person = id == null ? null : store.userById(id);
            if (person == null) {
                throw ApiError.unprocessable("该人员不存在").with("content", "该人员不存在");
            }
            if (person.hasAccount()) {
                throw ApiError.unprocessable("该人员已关联账号").with("content", "该人员已关联账号");
            }
            String phone = verifiedPersons.get(person.id);
            if (phone == null || !phone.equals(person.phone) || store.lastSmsCode(phone) == null) {
                throw ApiError.unprocessable("请先验证手机号").with("content", "请先验证手机号");
            }
            person.account = person.phone;
            verifiedPersons.remove(person.id);
            store.consumeSmsCode(phone);
            JSONObject result = message("关联成功");
            result.put("id", person.id);
            return Response.ok(result);
        });

        // ApiConfig.wxRegisterUrl: JSON {phone, phoneVerifyCode, openId+unionId | qqOpenId,
        // nickname, headImgUrl, sex, province, city}; makes the account (without a password until
        // the user sets one), binds the third-party id and answers {"id", "phone", "token"}
        router.post("/v2/wx/register", request -> {
            String phone = checkPhone(request.param("phone"));
            String openId = request.param("openId");
            String qqOpenId = request.param("qqOpenId");
            String key = notEmpty(openId) ? "wx:" + openId : notEmpty(qqOpenId) ? "qq:" + qqOpenId : null;
            if (key == null) {
                throw ApiError.unprocessable("第三方账号信息缺失");
            }
            if (thirdPartyIds.containsKey(key)) {
                throw ApiError.unprocessable("该第三方账号已绑定");
            }
            Store.User existing = store.userByPhone(phone);
            if (existing != null && existing.hasAccount()) {
                throw ApiError.unprocessable("该手机号已注册");
            }
            checkCode(store, phone, request.param("phoneVerifyCode"));
            Store.User user = store.createAccount(phone, phone, null);
            store.consumeSmsCode(phone);
            thirdPartyIds.put(key, user.id);
            JSONObject profile = user.profile;
            if (notEmpty(openId)) {
                profile.put("openId", openId);
                profile.put("unionid", request.param("unionId"));
            } else {
                profile.put("qqOpenId", qqOpenId);
            }
            putIfAbsent(profile, "name", request.param("nickname"));
            putIfAbsent(profile, "faviconImg", request.param("headImgUrl"));
            putIfAbsent(profile, "province", request.param("province"));
            putIfAbsent(profile, "city", request.param("city"));
            String sex = request.param("sex");
            if (!profile.containsKey("sex") && ("男".equals(sex) || "女".equals(sex))) {
                JSONObject sexValue = new JSONObject(true);
                sexValue.put("key", "男".equals(sex) ? "male" : "female");
                sexValue.put("value", sex);
                profile.put("sex", sexValue);
            }
            JSONObject result = new JSONObject(true);
            result.put("id", user.id);
            result.put("phone", user.phone);
            result.put("token", store.issueToken(user));
            return Response.ok(result);
        });
    }

    private static Response thirdPartyLogin(Store store, String field, String openId) {
        Store.User user = store.userWithProfile(field, openId);
        if (user == null) {
            throw ApiError.notFound("该第三方账号未绑定");
        }
        JSONObject result = new JSONObject(true);
        result.put("token", store.issueToken(user));
        return Response.ok(result);
    }

    static void checkPassword(String password) {
        if (password == null || password.isEmpty()) {
            throw ApiError.unprocessable("密码不能为空");
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            throw ApiError.unprocessable("密码长度不能少于" + MIN_PASSWORD_LENGTH + "位");
        }
    }

    static Integer parseId(String id) {
        try {
            return id == null ? null : Integer.valueOf(id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    static void putIfAbsent(JSONObject profile, String key, String value) {
        if (notEmpty(value) && !notEmpty(profile.getString(key))) {
            profile.put(key, value);
        }
    }

    /**
     * The profile in UserInfoEntity's shape: seed personDefaults, then the person's own fields, and
     * the invite links of seed personShareLinks made from the person's id.
     */
    public static JSONObject personSelf(Store store, Store.User user) {
        JSONObject result = new JSONObject(true);
        JSONObject defaults = store.seed().getJSONObject("personDefaults");
        if (defaults != null) {
            result.putAll(JSON.parseObject(defaults.toJSONString()));
        }
        result.putAll(JSON.parseObject(user.profile.toJSONString()));
        result.put("id", user.id);
        result.put("account", user.account);
        result.put("phone", user.phone);
        result.put("hasPassword", user.hasAccount());
        JSONObject links = store.seed().getJSONObject("personShareLinks");
        for (String key : links.keySet()) {
            result.put(key, links.getString(key).replace("{id}", String.valueOf(user.id)));
        }
        JSONObject level = levelFor(store, result.getIntValue("integral"));
        if (level != null) {
            result.put("integralObj", level);
            result.put("levelName", level.getString("name"));
        }
        return result;
    }

    /** The highest seed integralLevels entry whose minIntegral the points reach, as {name, img_url}. */
    public static JSONObject levelFor(Store store, int integral) {
        JSONArray levels = store.seed().getJSONArray("integralLevels");
        JSONObject found = null;
        for (int i = 0; levels != null && i < levels.size(); i++) {
            JSONObject level = levels.getJSONObject(i);
            if (integral >= level.getIntValue("minIntegral")
                    && (found == null || level.getIntValue("minIntegral") >= found.getIntValue("minIntegral"))) {
                found = level;
            }
        }
        if (found == null) {
            return null;
        }
        JSONObject result = new JSONObject(true);
        result.put("name", found.getString("name"));
        result.put("img_url", found.getString("img_url"));
        return result;
    }

    static String checkPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            throw ApiError.unprocessable("手机号不能为空");
        }
        if (!PHONE.matcher(phone).matches()) {
            throw ApiError.unprocessable("手机号格式不正确");
        }
        return phone;
    }

    static void checkCode(Store store, String phone, String code) {
        if (code == null || code.isEmpty()) {
            throw ApiError.unprocessable("验证码不能为空");
        }
        if (!store.smsCodeMatches(phone, code)) {
            throw ApiError.unprocessable("验证码错误");
        }
    }

    static JSONObject message(String text) {
        JSONObject result = new JSONObject(true);
        result.put("msg", text);
        return result;
    }
}
