package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Settings and account security: the published app versions ("appVersions" table, seeded from
 * seed "appVersions"; the highest versionCode is the current one), passwords, phone and email
 * binding (codes through the Store's SMS stand-in; an email's code is kept under the address),
 * WeChat/QQ binding, the phone change and feedback ("feedbacks" table {id, userId, contact,
 * content, createdAt}).
 */
public class SettingRoutes implements Area {
    static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    static final int MAX_PASSWORD_LENGTH = 16;

    @Override
    public void register(Router router, Store store) {
        Map<Integer, JSONObject> versions = store.table("appVersions");
        JSONArray seedVersions = store.seed().getJSONArray("appVersions");
        for (int i = 0; seedVersions != null && i < seedVersions.size(); i++) {
            JSONObject version = (JSONObject) seedVersions.getJSONObject(i).clone();
            versions.put(version.getIntValue("id"), version);
        }

        // ApiConfig.appVersionUrl: the latest published version {versionCode, versionName, versionDesc, versionPath}
        router.get("/v1/appversion", request -> {
            JSONObject latest = null;
            synchronized (versions) {
                for (JSONObject version : versions.values()) {
                    if (latest == null || version.getIntValue("versionCode") > latest.getIntValue("versionCode")) {
                        latest = version;
                    }
                }
            }
            if (latest == null) {
                throw ApiError.notFound("暂无版本信息");
            }
            return Response.ok(latest);
        });

        // ApiConfig.personPasswordUrl: newPassword, and oldPassword when the account has a password
        router.put("/v1/person/password", request -> {
            Store.User user = request.requireUser();
            String newPassword = request.param("newPassword");
            String oldPassword = request.param("oldPassword");
            if (newPassword == null || newPassword.isEmpty()) {
                throw ApiError.unprocessable("新密码不能为空");
            }
            if (newPassword.length() < AccountRoutes.MIN_PASSWORD_LENGTH || newPassword.length() > MAX_PASSWORD_LENGTH) {
                throw ApiError.unprocessable("密码长度为6-16位");
            }
            if (user.hasAccount()) {
                if (oldPassword == null || oldPassword.isEmpty()) {
                    throw ApiError.unprocessable("原密码不能为空");
                }
                if (!store.passwordMatches(user, oldPassword)) {
                    throw ApiError.unprocessable("原密码错误");
                }
                if (oldPassword.equals(newPassword)) {
                    throw ApiError.unprocessable("新密码不能与原密码相同");
                }
            }
            store.setPassword(user, newPassword);
            return Response.ok(AccountRoutes.message("密码修改成功"));
        });

        // ApiConfig.phoneBindingCodeUrl: ?phone= a code for a phone no other person has
        router.get("/v1/phone/binding/getvcode", request -> {
            request.requireUser();
            String phone = freePhone(store, request.param("phone"));
            store.sendSmsCode(phone);
            return Response.ok(AccountRoutes.message("验证码已发送"));
        });

        // ApiConfig.phoneBindingUrl: phone, code
        router.post("/v1/phone/binding", request -> {
            Store.User user = request.requireUser();
            String phone = freePhone(store, request.param("phone"));
            AccountRoutes.checkCode(store, phone, request.param("code"));
            setPhone(user, phone);
            store.consumeSmsCode(phone);
            return Response.ok(AccountRoutes.message("绑定成功"));
        });

        // ApiConfig.changePhoneUrl: JSON {phone, code}; the code was sent by phoneVerifyCodeUrl
        router.put("/v2/change/phone", request -> {
            Store.User user = request.requireUser();
            String phone = AccountRoutes.checkPhone(request.param("phone"));
            if (phone.equals(user.phone)) {
                throw ApiError.unprocessable("新手机号不能与原手机号相同");
            }
            freePhone(store, phone);
            AccountRoutes.checkCode(store, phone, request.param("code"));
            if (user.account != null && user.account.equals(user.phone)) {
                user.account = phone;
            }
            setPhone(user, phone);
            store.consumeSmsCode(phone);
            return Response.ok(AccountRoutes.message("更换成功"));
        });

        // ApiConfig.emailBindingCodeUrl: ?email=
        router.get("/v1/email/binding/getvcode", request -> {
            request.requireUser();
            store.sendSmsCode(checkEmail(request.param("email")));
            return Response.ok(AccountRoutes.message("验证码已发送"));
        });

        // ApiConfig.emailBindingUrl: email, vcode
        router.post("/v1/email/binding", request -> {
            Store.User user = request.requireUser();
            String email = checkEmail(request.param("email"));
            AccountRoutes.checkCode(store, email, request.param("vcode"));
            user.profile.put("email", email);
            store.consumeSmsCode(email);
            return Response.ok(AccountRoutes.message("绑定成功"));
        });

        // ApiConfig.wxBindingUrl / qqBindingUrl: openId, unionid of the signed-in platform account
        router.post("/v1/wxbinding", request -> bindPlatform(request, "openId"));
        router.post("/v1/qqbinding", request -> bindPlatform(request, "qqOpenId"));

        // ApiConfig.userFeedbacksUrl: JSON {contact, content}
        Map<Integer, JSONObject> feedbacks = store.table("feedbacks");
        router.post("/v2/users/me/feedbacks", request -> {
            Store.User user = request.requireUser();
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw ApiError.unprocessable("反馈内容不能为空");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("id", store.nextId("feedback"));
            feedback.put("userId", user.id);
            feedback.put("contact", request.param("contact"));
            feedback.put("content", content);
            feedback.put("createdAt", System.currentTimeMillis());
            feedbacks.put(feedback.getIntValue("id"), feedback);
            return Response.ok(feedback);
        });
    }

    /** A well-formed phone that no person has yet. */
    private static String freePhone(Store store, String phone) {
        AccountRoutes.checkPhone(phone);
        if (store.userByPhone(phone) != null) {
            throw ApiError.unprocessable("该手机号已被使用");
        }
        return phone;
    }

    private static void setPhone(Store.User user, String phone) {
        user.phone = phone;
        user.profile.put("phone", phone);
    }

    private static String checkEmail(String email) {
        if (email == null || email.isEmpty()) {
            throw ApiError.unprocessable("邮箱不能为空");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw ApiError.unprocessable("邮箱格式不正确");
        }
        return email;
    }

    private static Response bindPlatform(Request request, String key) {
        Store.User user = request.requireUser();
        String openId = request.param("openId");
        if (openId == null || openId.isEmpty()) {
            throw ApiError.unprocessable("授权信息不完整");
        }
        user.profile.put(key, openId);
        if ("openId".equals(key)) {
            user.profile.put("unionid", request.param("unionid"));
        }
        return Response.ok(AccountRoutes.message("绑定成功"));
    }
}
