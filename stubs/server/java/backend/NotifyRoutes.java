package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Notifications, the learning pages and enterprise registration.
 * - "messages" {id, userId, messageItemType (19 platform notice), title, content, createTime (ms),
 *   status (1 unread, 3 read)}: listed per type and page, marked read by id.
 * - Learning pages (learningBaseUrl, opened in the app's web view): plain HTML for the person of
 *   the "zhiduoxin_token" cookie; seed "trainings" and "exams", and the person's won task bids.
 * - Enterprise registration: licence recognition reads the licence text the uploaded JPEG carries
 *   (its comment segment, "label：value" lines, as the outside recognition service would read the
 *   print); a registration joins "companies" with verified 1 (审核中, 2 passed, 3 rejected) and
 *   its enterprise account; packages come from seed "workerPackages"; a package order is an
 *   unpaid "payOrders" record (PersonRoutes' billing stand-in answers unpaid for it).
 */
public class NotifyRoutes implements Area {
    static final int PAGE_SIZE = 10;
    static final long DAY = 24L * 60 * 60 * 1000;
    static final int MAX_LICENCE_BYTES = 1572864;
    static final String TOKEN_COOKIE = "zhiduoxin_token";
    /** Licence labels as printed -> PerceptioningLicenseEntity keys. */
    static final String[][] LICENCE_LABELS = {{"统一社会信用代码", "regNum"}, {"名称", "name"},
            {"法定代表人", "person"}, {"营业期限", "validPeriod"}, {"住所", "address"}};
    static final String[] REVIEW_TEXT = {"", "审核中", "审核通过", "审核未通过"};

    /** Uploaded licence images by file name. */
    private final Map<String, byte[]> licences = new HashMap<>();

    @Override
    public void register(Router router, Store store) {
        Map<Integer, JSONObject> messages = store.table("messages");
        long now = System.currentTimeMillis();
        for (JSONObject seeded : objects(store.seed().getJSONArray("messages"))) {
            JSONObject message = JSONObject.parseObject(seeded.toJSONString());
            message.put("createTime", now - message.getLongValue("daysAgo") * DAY);
            message.remove("daysAgo");
            message.put("status", 1);
            messages.put(message.getIntValue("id"), message);
        }

        //region messages

        // userMessagesListUrl: messageItemType, currentPage -> PlatformNotifyEntity, newest first
        router.get("/v2/users/me/messages", request -> {
            Store.User user = request.requireUser();
            String type = request.param("messageItemType");
            List<JSONObject> own = new ArrayList<>();
            for (JSONObject message : messages.values()) {
                if (message.getIntValue("userId") == user.id
                        && (type == null || type.equals(message.getString("messageItemType")))) {
                    own.add(message);
                }
            }
            own.sort(Comparator.comparingLong((JSONObject message) -> message.getLongValue("createTime")).reversed());
            int page = Math.max(1, intParam(request, "currentPage", 1));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(own.size(), page * PAGE_SIZE); i++) {
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"id", "title", "content", "createTime", "status"}) {
                    item.put(key, own.get(i).get(key));
                }
                data.add(item);
            }
            JSONObject result = new JSONObject(true);
            result.put("currentPage", page);
            result.put("last_page", Math.max(1, (own.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            result.put("total", own.size());
            result.put("data", data);
            return Response.ok(result);
        });

        // userMessagesReadUrl: ids (comma separated, the caller's own) -> marked read (status 3)
        router.post("/v2/users/me/messages/read", request -> {
            Store.User user = request.requireUser();
            String ids = request.param("ids");
            if (ids == null || ids.trim().isEmpty()) {
                throw ApiError.unprocessable("请选择消息");
            }
            List<JSONObject> chosen = new ArrayList<>();
            for (String id : ids.split(",")) {
                JSONObject message = id.trim().matches("\\d+") ? messages.get(Integer.parseInt(id.trim())) : null;
                if (message == null || message.getIntValue("userId") != user.id) {
                    throw ApiError.unprocessable("消息不存在");
                }
                chosen.add(message);
            }
            for (JSONObject message : chosen) {
                message.put("status", 3);
            }
            return Response.ok(msg("已读"));
        });

        //endregion

        //region learning pages

        // trainsIndexUrl: the training courses
        router.get("/trains/index", request -> page(store, request, "职业培训", user -> {
            StringBuilder list = new StringBuilder();
            for (JSONObject training : objects(store.seed().getJSONArray("trainings"))) {
                list.append(item(training.getString("title"), training.getString("organizer") + " · "
                        + training.getIntValue("hours") + "课时" + (enrolled(training, user) ? " · 已报名" : "")));
            }
            return list.toString();
        }));

        // myTrainUrl: the courses the person joined, with the progress
        router.get("/trains/myTrain", request -> page(store, request, "我的培训", user -> {
            StringBuilder list = new StringBuilder();
            for (JSONObject training : objects(store.seed().getJSONArray("trainings"))) {
                if (enrolled(training, user)) {
                    list.append(item(training.getString("title"),
                            training.getJSONObject("progress").getString(String.valueOf(user.id))));
                }
            }
            return list.length() == 0 ? "<p>暂无培训记录</p>" : list.toString();
        }));

        // examMeListUrl: the person's exams and scores
        router.get("/exam/me/list", request -> page(store, request, "我的考试", user -> {
            StringBuilder list = new StringBuilder();
            for (JSONObject exam : objects(store.seed().getJSONArray("exams"))) {
                if (exam.getIntValue("userId") == user.id) {
                    list.append(item(exam.getString("title"), exam.getString("examDate") + " · "
                            + exam.getIntValue("score") + "分 · " + (exam.getBooleanValue("passed") ? "通过" : "未通过")));
                }
            }
            return list.length() == 0 ? "<p>暂无考试记录</p>" : list.toString();
        }));

        // taskOrderMeUrl: the tasks the person won (bids past bidding), with their status
        router.get("/taskOrder/me", request -> page(store, request, "我的订单", user -> {
            StringBuilder list = new StringBuilder();
            for (JSONObject bid : store.table("bids").values()) {
                JSONObject status = bid.getJSONObject("status");
                String key = status == null ? "" : status.getString("key");
                JSONObject task = store.table("tasks").get(bid.getIntValue("taskId"));
                if (bid.getIntValue("userId") == user.id && task != null
                        && !List.of("recommend", "waitBid", "alreadybid", "reject", "notwinning").contains(key)) {
                    list.append(item(task.getString("title"), "￥" + task.getString("price") + " · " + status.getString("value")));
                }
            }
            return list.length() == 0 ? "<p>暂无任务订单</p>" : list.toString();
        }));

        //endregion

        //region enterprise registration

        Map<Integer, JSONObject> companies = store.table("companies");

        // companyBusinessVerifyUrl (POST, multipart "urlFile"): recognises the business licence
        // -> PerceptioningLicenseEntity; success false when the image carries no licence text
        router.post("/v2/companies/business/verify", request -> {
            request.requireUser();
            Request.Part part = request.part("urlFile");
            if (part == null || part.data == null || part.data.length == 0) {
                throw ApiError.unprocessable("请上传营业执照");
            }
            if (part.data.length > MAX_LICENCE_BYTES) {
                throw ApiError.unprocessable("图片大小不能超过1.5MB");
            }
            boolean jpeg = part.data.length > 3 && (part.data[0] & 0xff) == 0xff && (part.data[1] & 0xff) == 0xd8;
            boolean png = part.data.length > 8 && (part.data[0] & 0xff) == 0x89 && part.data[1] == 'P';
            if (!jpeg && !png) {
                throw ApiError.unprocessable("请上传图片");
            }
            String name = "licence-" + store.nextId("file") + (jpeg ? ".jpg" : ".png");
            licences.put(name, part.data);
            JSONObject data = jpeg ? readLicence(part.data) : new JSONObject(true);
            JSONObject result = new JSONObject(true);
            result.put("success", data.getString("regNum") != null && data.getString("name") != null);
            data.put("requestId", UUID.randomUUID().toString());
            data.put("url", "http://" + request.header("Host") + "/v2/files/licence/" + name);
            result.put("data", data);
            return Response.ok(result);
        });

        router.get("/v2/files/licence/{name}", request -> {
            byte[] data = licences.get(request.param("name"));
            if (data == null) {
                throw ApiError.notFound("文件不存在");
            }
            return Response.ok(data);
        });

        // companiesUrl (JSON): the enterprise and its account; joins "companies" under review
        router.post("/v2/companies", request -> {
            Store.User user = request.requireUser();
            String[][] required = {{"account", "请输入账号"}, {"name", "请输入企业名称"}, {"person", "请输入法定代表人"},
                    {"commonCode", "请输入统一社会信用代码"}, {"validPeriod", "请输入营业期限"}, {"province", "请选择省份"},
                    {"city", "请选择城市"}, {"area", "请选择区县"}, {"address", "请输入公司地址"}, {"telephone", "请输入手机号码"}};
            for (String[] field : required) {
                if (blank(request.param(field[0]))) {
                    throw ApiError.unprocessable(field[1]);
                }
            }
            String telephone = request.param("telephone").trim();
            if (!telephone.matches("1\\d{10}")) {
                throw ApiError.unprocessable("手机号码格式不正确");
            }
            String password = request.param("password");
            if (password == null || password.length() < 6) {
                throw ApiError.unprocessable("密码不能少于6位");
            }
            for (JSONObject company : companies.values()) {
                JSONObject registration = company.getJSONObject("registration");
                // A rejected registration holds nothing: it may be sent again
                if (registration == null || company.getIntValue("verified") == 3) {
                    continue;
                }
                if (request.param("account").trim().equals(registration.getString("account"))) {
                    throw ApiError.unprocessable("该账号已被注册");
                }
                if (request.param("commonCode").trim().equals(registration.getString("commonCode"))) {
                    throw ApiError.unprocessable("该企业已注册");
                }
                if (telephone.equals(registration.getString("telephone"))) {
                    throw ApiError.unprocessable("该手机号已注册企业账号");
                }
            }
            int id = store.nextId("company");
            JSONObject company = new JSONObject(true);
            company.put("id", id);
            company.put("name", request.param("name").trim());
            company.put("logo", "");
            company.put("province", request.param("province"));
            company.put("city", request.param("city"));
            company.put("district", request.param("area"));
            company.put("address", request.param("address").trim());
            company.put("verified", 1);
            JSONObject registration = new JSONObject(true);
            registration.put("userId", store.nextId("enterpriseUser"));
            registration.put("applicantId", user.id);
            registration.put("account", request.param("account").trim());
            registration.put("telephone", telephone);
            registration.put("email", request.param("email"));
            registration.put("person", request.param("person").trim());
            registration.put("commonCode", request.param("commonCode").trim());
            registration.put("validPeriod", request.param("validPeriod").trim());
            registration.put("businessLicense", request.param("businessLicense"));
            String salt = UUID.randomUUID().toString();
            registration.put("salt", salt);
            registration.put("passwordHash", Store.hash(salt, password));
            company.put("registration", registration);
            companies.put(id, company);
            JSONObject result = msg("注册成功");
            result.put("userId", registration.getIntValue("userId"));
            result.put("companyId", id);
            return Response.ok(result);
        });

        // companyBusinessVerifyUrl (GET): the review state of the caller's latest registration
        router.get("/v2/companies/business/verify", request -> {
            JSONObject company = ownCompany(companies, request.requireUser());
            JSONObject result = new JSONObject(true);
            result.put("companyId", company.getIntValue("id"));
            result.put("name", company.getString("name"));
            result.put("verified", company.getIntValue("verified"));
            result.put("verifiedName", REVIEW_TEXT[company.getIntValue("verified")]);
            return Response.ok(result);
        });

        // workerPackagePageUrl: the service packages -> WorkerPackageEntity {data}
        router.get("/v2/worker/package/page", request -> {
            ownCompany(companies, request.requireUser());
            JSONObject result = new JSONObject(true);
            result.put("data", store.seed().getJSONArray("workerPackages"));
            return Response.ok(result);
        });

        // workerPackageOrderUrl: packageId -> {orderNo, result: the order text for the Alipay SDK}
        router.post("/v2/worker/package/order", request -> {
            Store.User user = request.requireUser();
            JSONObject company = ownCompany(companies, user);
            if (company.getIntValue("verified") == 3) {
                throw ApiError.unprocessable("企业审核未通过，请重新注册");
            }
            JSONObject chosen = null;
            for (JSONObject item : objects(store.seed().getJSONArray("workerPackages"))) {
                if (item.getString("id").equals(request.param("packageId"))) {
                    chosen = item;
                }
            }
            if (chosen == null) {
                throw ApiError.unprocessable("套餐不存在");
            }
            long fen = new java.math.BigDecimal(chosen.getString("actualMoney")).movePointRight(2).longValueExact();
            JSONObject order = PersonRoutes.newOrder(store, user, "alipay", String.valueOf(fen));
            order.put("packageId", chosen.getIntValue("id"));
            order.put("companyId", company.getIntValue("id"));
            JSONObject result = new JSONObject(true);
            result.put("orderNo", order.getString("orderNo"));
            result.put("result", "out_trade_no=" + order.getString("orderNo") + "&subject=" + chosen.getString("title")
                    + "&total_amount=" + chosen.getString("actualMoney"));
            return Response.ok(result);
        });

        // alipayPayCancelUrl: orderNo (the caller's, not paid) -> cancelled
        router.post("/v2/alipay/app/pay/cancel", request -> {
            Store.User user = request.requireUser();
            for (JSONObject order : store.table("payOrders").values()) {
                if (order.getString("orderNo").equals(request.param("orderNo")) && order.getIntValue("userId") == user.id) {
                    if ("paid".equals(order.getString("status"))) {
                        throw ApiError.unprocessable("订单已支付");
                    }
                    order.put("status", "cancelled");
                    return Response.ok(msg("订单已取消"));
                }
            }
            throw ApiError.unprocessable("订单不存在");
        });

        //endregion
    }

    /** The caller's latest enterprise registration, or 422. */
    static JSONObject ownCompany(Map<Integer, JSONObject> companies, Store.User user) {
        JSONObject own = null;
        for (JSONObject company : companies.values()) {
            JSONObject registration = company.getJSONObject("registration");
            if (registration != null && registration.getIntValue("applicantId") == user.id) {
                own = company;
            }
        }
        if (own == null) {
            throw ApiError.unprocessable("请先完成企业注册");
        }
        return own;
    }

    /** The licence fields printed in the JPEG's comment segments ("label：value" lines). */
    static JSONObject readLicence(byte[] jpeg) {
        StringBuilder text = new StringBuilder();
        int at = 2;
        while (at + 4 <= jpeg.length && (jpeg[at] & 0xff) == 0xff) {
            int marker = jpeg[at + 1] & 0xff;
            int length = ((jpeg[at + 2] & 0xff) << 8) | (jpeg[at + 3] & 0xff);
            if (marker == 0xda || marker == 0xd9 || length < 2 || at + 2 + length > jpeg.length) {
                break;
            }
            if (marker == 0xfe) {
                text.append(new String(jpeg, at + 4, length - 2, StandardCharsets.UTF_8)).append('\n');
            }
            at += 2 + length;
        }
        JSONObject data = new JSONObject(true);
        for (String line : text.toString().split("\n")) {
            String[] pair = line.split("[：:]", 2);
            for (String[] label : LICENCE_LABELS) {
                if (pair.length == 2 && pair[0].trim().equals(label[0]) && !pair[1].trim().isEmpty()) {
                    data.put(label[1], pair[1].trim());
                }
            }
        }
        return data;
    }

    interface PageBody {
        String html(Store.User user);
    }

    /** A learning page for the person of the token cookie, or a 401 page without one. */
    static Response page(Store store, Request request, String title, PageBody body) {
        Store.User user = null;
        String cookies = request.header("Cookie");
        for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(TOKEN_COOKIE)) {
                user = store.userForAuthorization(pair[1]);
            }
        }
        if (user == null) {
            return Response.html(401, html("请先登录", "<p>登录已失效，请重新登录</p>"));
        }
        return Response.html(200, html(title, body.html(user)));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    static String item(String title, String detail) {
        return "<div class=\"item\"><h3>" + escape(title) + "</h3><p>" + escape(detail) + "</p></div>";
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static boolean enrolled(JSONObject training, Store.User user) {
        return training.getJSONArray("enrolled").contains(user.id);
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    static int intParam(Request request, String name, int fallback) {
        String value = request.param(name);
        return value != null && value.trim().matches("\\d{1,9}") ? Integer.parseInt(value.trim()) : fallback;
    }

    static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static JSONObject msg(String text) {
        JSONObject result = new JSONObject(true);
        result.put("msg", text);
        return result;
    }
}
