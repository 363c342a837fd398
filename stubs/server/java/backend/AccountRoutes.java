package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

/**
 * Accounts: SMS codes, the code check before registering, register, login and the own profile.
 */
public class AccountRoutes implements Area {
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final int MIN_PASSWORD_LENGTH = 6;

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

        // ApiConfig.personSelfUrl: the caller's profile as UserInfoEntity
        router.get("/v1/person/self", request -> Response.ok(personSelf(store, request.requireUser())));
    }

    /** The profile in UserInfoEntity's shape: seed personDefaults, then the person's own fields. */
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
