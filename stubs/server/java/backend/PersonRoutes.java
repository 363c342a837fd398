package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * The person center: profile edit and avatar, daily sign-in, points (records, ways to earn,
 * level), recharge orders (billing stand-in: every order stays unpaid), withdraw and refund
 * applications, account details by kind, and the caller's recommendations.
 * Points and money are fields of the person's profile (integral, signInDays, money, cashIncome,
 * jobHuntingMoney); the records behind them are in the tables "integralLogs" (see addIntegral),
 * "personJournal", "moneyApplies", "payOrders" and "recommendations".
 * Paged answers carry total = the number of pages (the callers compare currentPage < total).
 */
public class PersonRoutes implements Area {
    static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
    static final long DAY = 24L * 60 * 60 * 1000;
    static final String[] CASH_FIELDS = {"money", "cashIncome", "jobHuntingMoney"};
    static final String[] PAY_METHODS = {"", "支付宝", "微信", "银行卡"};

    /** Uploaded avatars: file name -> bytes, served under /v1/files/avatar/{name}. */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    @Override
    public void register(Router router, Store store) {
        loadSeed(store);

        // ApiConfig.personInfoUrl: the person center's profile (UserInfoEntity)
        router.get("/v1/person/info", request -> Response.ok(AccountRoutes.personSelf(store, request.requireUser())));

        // ApiConfig.personSelfUpdateUrl (PUT, form): the account profile; email, mobile and ID
        // number are checked when filled. The phone itself changes through phone binding only.
        router.put("/v1/person/self", request -> {
            Store.User user = request.requireUser();
            JSONObject profile = user.profile;
            String email = request.param("email");
            if (notEmpty(email) && !EMAIL.matcher(email).matches()) {
                throw ApiError.unprocessable("邮箱格式不正确");
            }
            String mobile = request.param("mobile");
            if (notEmpty(mobile) && !AccountRoutes.PHONE.matcher(mobile).matches()) {
                throw ApiError.unprocessable("手机号格式不正确");
            }
            JSONObject voucherType = null;
            String typeId = request.param("voucherType");
            if (notEmpty(typeId)) {
                voucherType = byId(store.seed().getJSONArray("voucherTypes"), typeId);
                if (voucherType == null) {
                    throw ApiError.unprocessable("证件类型不正确");
                }
            }
            String voucherNumber = request.param("voucherNumber");
            if (notEmpty(voucherNumber) && !ID_CARD.matcher(voucherNumber.trim()).matches()) {
                throw ApiError.unprocessable("证件号码格式不正确");
            }
            String sex = request.param("sex");
            if (notEmpty(sex) && !sex.equals("male") && !sex.equals("female")) {
                throw ApiError.unprocessable("性别不正确");
            }
            String marital = request.param("maritaled");
            String maritalName = marital == null ? null
                    : marital.equals("isMarried") ? "已婚" : marital.equals("unmarried") ? "未婚" : marital.equals("secrecy") ? "保密" : null;
            if (notEmpty(marital) && maritalName == null) {
                throw ApiError.unprocessable("婚姻状况不正确");
            }
            String birthday = request.param("birthday");
            if (notEmpty(birthday)) {
                Date date = parseDate(birthday);
                if (date == null) {
                    throw ApiError.unprocessable("出生日期格式不正确");
                }
                profile.put("birthday", new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
            for (String key : new String[]{"name", "email", "province", "city", "area", "stature", "origin"}) {
                String value = request.param(key);
                if (value != null) {
                    profile.put(key, value);
                }
            }
            if (notEmpty(sex)) {
                profile.put("sex", keyValue(sex, sex.equals("male") ? "男" : "女"));
            }
            if (notEmpty(marital)) {
                profile.put("maritaled", keyValue(marital, maritalName));
            }
            if (voucherType != null) {
                profile.put("voucherType", voucherType);
            }
            if (voucherNumber != null) {
                profile.put("voucherNumber", voucherNumber.trim());
            }
            return Response.ok(AccountRoutes.personSelf(store, user));
        });

        // ApiConfig.personAvatarUrl: multipart file part "faviconImg" -> {"fileUrl"}
        router.post("/v1/person/avatar", request -> {
            Store.User user = request.requireUser();
            Request.Part part = request.part("faviconImg");
            if (part == null || part.filename == null || part.data.length == 0) {
                throw ApiError.unprocessable("请选择头像图片");
            }
            String name = "person-" + user.id + "-" + store.nextId("file") + ".jpg";
            avatars.put(name, part.data);
            String fileUrl = "http://" + request.header("Host") + "/v1/files/avatar/" + name;
            user.profile.put("faviconImg", fileUrl);
            JSONObject result = new JSONObject(true);
            result.put("fileUrl", fileUrl);
            return Response.ok(result);
        });

        router.get("/v1/files/avatar/{name}", request -> {
            byte[] data = avatars.get(request.param("name"));
            if (data == null) {
                throw ApiError.notFound("文件不存在");
            }
            return Response.ok(data);
        });

        // ApiConfig.isCheckinsUrl: today's sign-in records of the caller ([] when not signed in)
        router.get("/v1/ischeckins", request -> {
            Store.User user = request.requireUser();
            JSONArray result = new JSONArray();
            result.addAll(logs(store, log -> log.getIntValue("userId") == user.id
                    && "SignIn".equals(log.getString("subType")) && isToday(log.getLongValue("createDate"))));
            return Response.ok(result);
        });

        // ApiConfig.checkinsUrl (POST): once a day (a second one gets 401 and its "error", as
        // SignInActivity reads a refusal); the points go up and the run of days grows
        // (or starts again after a missed day) -> {"integral": points added, "signInDays"}
        router.post("/v1/checkins", request -> {
            Store.User user = request.requireUser();
            List<JSONObject> signIns = logs(store, log -> log.getIntValue("userId") == user.id
                    && "SignIn".equals(log.getString("subType")));
            long last = signIns.isEmpty() ? 0 : signIns.get(signIns.size() - 1).getLongValue("createDate");
            if (last > 0 && isToday(last)) {
                throw new ApiError(401, "今天已经签到过了");
            }
            boolean yesterday = last > 0 && day(last).equals(LocalDate.now().minusDays(1));
            user.profile.put("signInDays", yesterday ? user.profile.getIntValue("signInDays") + 1 : 1);
            JSONObject log = addIntegral(store, user, "SignIn", System.currentTimeMillis());
            JSONObject result = new JSONObject(true);
            result.put("integral", log.getIntValue("integral"));
            result.put("signInDays", user.profile.getIntValue("signInDays"));
            return Response.ok(result);
        });

        // ApiConfig.integralJournalAccountUrl: ?currentPage -> IntegralDetailEntity, newest first
        router.get("/v1/integral/journal/account", request -> {
            Store.User user = request.requireUser();
            List<JSONObject> own = logs(store, log -> log.getIntValue("userId") == user.id);
            java.util.Collections.reverse(own);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject log : own) {
                JSONObject row = new JSONObject(true);
                row.put("typeName", log.getString("name"));
                row.put("createDate", log.getLongValue("createDate"));
                row.put("addOrMinus", log.getString("addOrMinus"));
                row.put("integral", log.getIntValue("integral"));
                rows.add(row);
            }
            return Response.ok(page(rows, intParam(request, "currentPage", 1), 10));
        });

        // ApiConfig.integralTaskCompleteUrl: the ways to earn points, with completeStatus 1 for a
        // one-time task already done or the daily sign-in done today
        router.get("/v2/integral/task/complete", request -> {
            Store.User user = request.requireUser();
            JSONArray result = new JSONArray();
            JSONArray tasks = store.seed().getJSONArray("integralTasks");
            for (int i = 0; i < tasks.size(); i++) {
                JSONObject task = tasks.getJSONObject(i);
                String subType = task.getString("subType");
                boolean done = !logs(store, log -> log.getIntValue("userId") == user.id && subType.equals(log.getString("subType"))
                        && (!task.getBooleanValue("daily") || isToday(log.getLongValue("createDate")))).isEmpty();
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"type", "subType", "name", "remark", "integral"}) {
                    item.put(key, task.get(key));
                }
                item.put("completeStatus", done ? 1 : 0);
                result.add(item);
            }
            return Response.ok(result);
        });

        // ApiConfig.integralDetailUrl: ?startTime&endTime (empty = all) &pageNumber&pageSize ->
        // IntegralRecordEntity: points earned per type (1-6) and the earning records
        router.get("/v2/integral/detail", request -> {
            Store.User user = request.requireUser();
            Date start = parseDate(request.param("startTime"));
            Date end = parseDate(request.param("endTime"));
            List<JSONObject> earned = logs(store, log -> log.getIntValue("userId") == user.id
                    && "add".equals(log.getString("addOrMinus")) && within(log.getLongValue("createDate"), start, end));
            int[] sums = new int[7];
            List<JSONObject> rows = new ArrayList<>();
            for (int i = earned.size() - 1; i >= 0; i--) {
                JSONObject log = earned.get(i);
                sums[log.getIntValue("type")] += log.getIntValue("integral");
                JSONObject row = new JSONObject(true);
                row.put("name", log.getString("name"));
                row.put("remark", log.getString("remark"));
                row.put("integral", log.getIntValue("integral"));
                rows.add(row);
            }
            JSONArray integralList = new JSONArray();
            for (int type = 1; type <= 6; type++) {
                JSONObject item = new JSONObject(true);
                item.put("type", type);
                item.put("integral", String.valueOf(sums[type]));
                integralList.add(item);
            }
            JSONObject result = new JSONObject(true);
            result.put("integralList", integralList);
            result.put("integralLogList", page(rows, intParam(request, "pageNumber", 1), intParam(request, "pageSize", 10)));
            return Response.ok(result);
        });

        // ApiConfig.integralLevelUrl: IntegralLevelEntity: the level reached, the points still
        // needed for the next one, and the points earned per type against all points earned.
        // Its point values are in hundredths (the entity shows them divided by 100).
        router.get("/v2/integral/level", request -> {
            Store.User user = request.requireUser();
            int integral = user.profile.getIntValue("integral");
            JSONObject level = AccountRoutes.levelFor(store, integral);
            JSONObject next = null;
            JSONArray levels = store.seed().getJSONArray("integralLevels");
            for (int i = 0; i < levels.size(); i++) {
                JSONObject candidate = levels.getJSONObject(i);
                if (candidate.getIntValue("minIntegral") > integral
                        && (next == null || candidate.getIntValue("minIntegral") < next.getIntValue("minIntegral"))) {
                    next = candidate;
                }
            }
            int[] sums = new int[7];
            int total = 0;
            for (JSONObject log : logs(store, log -> log.getIntValue("userId") == user.id && "add".equals(log.getString("addOrMinus")))) {
                sums[log.getIntValue("type")] += log.getIntValue("integral");
                total += log.getIntValue("integral");
            }
            JSONArray integralList = new JSONArray();
            for (int type = 1; type <= 6; type++) {
                JSONObject item = new JSONObject(true);
                item.put("type", type);
                item.put("integral", sums[type] * 100);
                integralList.add(item);
            }
            JSONObject result = new JSONObject(true);
            result.put("integralLevelName", level == null ? "" : level.getString("name"));
            result.put("nextIntegralName", next == null ? (level == null ? "" : level.getString("name")) : next.getString("name"));
            result.put("nextIntegral", next == null ? 0 : (next.getIntValue("minIntegral") - integral) * 100);
            result.put("integral", integral * 100);
            result.put("totalIntegral", total * 100);
            result.put("integralList", integralList);
            return Response.ok(result);
        });

        // ApiConfig.alipayOrderUrl: money (fen) -> {"orderNo", "result": the order text for the
        // Alipay SDK}. Billing stand-in: the order is kept unpaid, the balance does not change.
        router.post("/v2/alipay/app/order", request -> {
            Store.User user = request.requireUser();
            JSONObject order = newOrder(store, user, "alipay", request.param("money"));
            JSONObject result = new JSONObject(true);
            result.put("orderNo", order.getString("orderNo"));
            result.put("result", "out_trade_no=" + order.getString("orderNo") + "&subject=账户充值&total_amount="
                    + yuan(order.getLongValue("amount")));
            return Response.ok(result);
        });

        // ApiConfig.rechargeWxPayUrl: price (fen), deviceInfo, openId, tradeType -> WeChatPayEntity.
        // Billing stand-in: no prepay is made, so payItem stays absent and the order unpaid.
        router.post("/v2/recharge/wxpay", request -> {
            Store.User user = request.requireUser();
            if (!notEmpty(request.param("openId"))) {
                throw ApiError.unprocessable("请先绑定微信");
            }
            JSONObject order = newOrder(store, user, "wxpay", request.param("price"));
            JSONObject result = new JSONObject(true);
            result.put("orderNo", order.getString("orderNo"));
            return Response.ok(result);
        });

        // ApiConfig.alipayPayResultUrl: orderNo; the billing stand-in reports every order unpaid
        router.post("/v2/alipay/app/pay/result", request -> {
            Store.User user = request.requireUser();
            JSONObject order = null;
            for (JSONObject candidate : store.table("payOrders").values()) {
                if (candidate.getString("orderNo").equals(request.param("orderNo")) && candidate.getIntValue("userId") == user.id) {
                    order = candidate;
                }
            }
            if (order == null) {
                throw ApiError.unprocessable("订单不存在");
            }
            throw ApiError.unprocessable("订单未支付");
        });

        // ApiConfig.userMoneyApplyUrl (JSON): applyType 1 refund (from money, needs refundReason)
        // or 2 withdraw (from cashIncome); applyMoney in fen (1 to 20000 yuan, within the
        // balance); payMethod 1 Alipay, 2 WeChat, 3 bank; the WeChat account must be bound.
        // The balance goes down by the amount; the fee (0.1%, at least 0.10) is kept off the payout.
        router.post("/v2/users/me/money/apply", request -> {
            Store.User user = request.requireUser();
            int applyType = intParam(request, "applyType", 0);
            if (applyType != 1 && applyType != 2) {
                throw ApiError.unprocessable("申请类型不正确");
            }
            String field = applyType == 1 ? "money" : "cashIncome";
            long amount = fen(request.param("applyMoney"));
            if (amount <= 0) {
                throw ApiError.unprocessable("请输入正确的金额");
            }
            long balance = balanceFen(user.profile.getString(field));
            if (amount > Math.max(balance, 0)) {
                throw ApiError.unprocessable(applyType == 1 ? "退款金额不能大于可退金额" : "提现金额不能大于账户余额");
            }
            if (amount < 100 || amount > 2000000) {
                throw ApiError.unprocessable("金额须在1至20000元之间");
            }
            int payMethod = intParam(request, "payMethod", 0);
            if (payMethod < 1 || payMethod > 3) {
                throw ApiError.unprocessable("请选择收款方式");
            }
            if (!notEmpty(user.profile.getString("openId")) || !notEmpty(user.profile.getString("unionid"))) {
                throw ApiError.unprocessable("您尚未绑定微信账号，请先绑定");
            }
            String reason = request.param("refundReason");
            if (applyType == 1 && !notEmpty(reason)) {
                throw ApiError.unprocessable("请输入退款原因");
            }
            long fee = Math.max(BigDecimal.valueOf(amount).multiply(new BigDecimal("0.001")).setScale(0, RoundingMode.HALF_UP).longValue(), 10);
            user.profile.put(field, yuan(balance - amount));
            int id = store.nextId("moneyApply");
            JSONObject apply = new JSONObject(true);
            apply.put("id", id);
            apply.put("userId", user.id);
            apply.put("applyType", applyType);
            apply.put("applyMoney", amount);
            apply.put("fee", fee);
            apply.put("payMethod", payMethod);
            apply.put("refundReason", reason);
            apply.put("status", "applied");
            apply.put("createDate", now());
            store.table("moneyApplies").put(id, apply);
            addJournal(store, user.id, applyType == 1 ? 0 : 1, applyType == 1 ? "申请退款" : "申请提现",
                    PAY_METHODS[payMethod], "out", yuan(amount), System.currentTimeMillis());
            JSONObject result = new JSONObject(true);
            result.putAll(apply);
            result.put("fee", yuan(fee));
            result.put("msg", "申请已提交");
            return Response.ok(result);
        });

        // ApiConfig.userCashUrl: ?cashType (0 balance, 1 cash income, 2 job-hunting money)
        // &currentPage -> PersonJournalAccountEntity, newest first
        router.get("/v2/users/me/cash", request -> Response.ok(journal(store, request)));
        // ApiConfig.personJournalAccountUrl: the same records (cashType optional), &perPage
        router.get("/v1/person-journal-account", request -> Response.ok(journal(store, request)));

        // ApiConfig.reportPageUrl: the caller's recommendations of userType 1 (persons) or 2
        // (companies), filtered by startDate/endDate, verified ("1" not verified, "2" verified)
        // and isSale ("1" has spent, "2" has not); paged by from (page) and perPage
        router.get("/v2/report/page", request -> {
            Store.User user = request.requireUser();
            int userType = intParam(request, "userType", 1);
            Date start = parseDate(request.param("startDate"));
            Date end = parseDate(request.param("endDate"));
            String verified = request.param("verified");
            String isSale = request.param("isSale");
            List<JSONObject> rows = new ArrayList<>();
            int verifiedCount = 0;
            int spentCount = 0;
            for (JSONObject rec : store.table("recommendations").values()) {
                if (rec.getIntValue("referrerId") != user.id || rec.getIntValue("userType") != userType
                        || !within(rec.getLongValue("createTime"), start, end)) {
                    continue;
                }
                boolean isVerified = rec.getIntValue("verified") == 2;
                boolean spent = !rec.getJSONArray("sales").isEmpty();
                if ("1".equals(verified) && isVerified || "2".equals(verified) && !isVerified
                        || "1".equals(isSale) && !spent || "2".equals(isSale) && spent) {
                    continue;
                }
                verifiedCount += isVerified ? 1 : 0;
                spentCount += spent ? 1 : 0;
                JSONObject row = new JSONObject(true);
                row.put("userId", rec.getIntValue("userId"));
                row.put("companyId", rec.getIntValue("companyId"));
                row.put("name", rec.getString("name"));
                row.put("logo", rec.getString("logo"));
                row.put("amount", sum(rec.getJSONArray("sales"), "amount"));
                row.put("rechargeAmount", sum(rec.getJSONArray("recharges"), "actualAmout"));
                row.put("createDate", format(rec.getLongValue("createTime")));
                row.put("verified", rec.getIntValue("verified"));
                rows.add(row);
            }
            JSONObject result = page(rows, intParam(request, "from", 1), intParam(request, "perPage", 10));
            result.put("countNum", rows.size());
            result.put("totalVerified", verifiedCount);
            result.put("totalSpending", spentCount);
            return Response.ok(result);
        });

        // ApiConfig.reportDetailUrl: objectId, objectType (1 person, 2 company), queryType sale
        // or recharge, from, perPage -> RecommendDetailEntity with that one paged list
        router.get("/v2/report/detail", request -> {
            Store.User user = request.requireUser();
            int objectId = intParam(request, "objectId", -1);
            int objectType = intParam(request, "objectType", -1);
            JSONObject found = null;
            for (JSONObject rec : store.table("recommendations").values()) {
                if (rec.getIntValue("referrerId") == user.id && rec.getIntValue("userType") == objectType
                        && rec.getIntValue(objectType == 2 ? "companyId" : "userId") == objectId) {
                    found = rec;
                }
            }
            if (found == null) {
                throw ApiError.notFound("推荐记录不存在");
            }
            boolean sale = "sale".equals(request.param("queryType"));
            if (!sale && !"recharge".equals(request.param("queryType"))) {
                throw ApiError.unprocessable("查询类型不正确");
            }
            List<JSONObject> rows = new ArrayList<>();
            JSONArray items = found.getJSONArray(sale ? "sales" : "recharges");
            for (int i = items.size() - 1; i >= 0; i--) {
                JSONObject item = items.getJSONObject(i);
                JSONObject row = new JSONObject(true);
                if (sale) {
                    row.put("payType", item.getIntValue("payType"));
                    row.put("statDay", new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getLongValue("time"))));
                    row.put("amount", item.getString("amount"));
                } else {
                    row.put("createDate", format(item.getLongValue("time")));
                    row.put("actualAmout", item.getString("actualAmout"));
                }
                rows.add(row);
            }
            JSONObject result = new JSONObject(true);
            result.put(sale ? "saleRecordPagerResult" : "rechargeRecordPagerResult",
                    page(rows, intParam(request, "from", 1), intParam(request, "perPage", 10)));
            return Response.ok(result);
        });
    }

    //region points

    /**
     * Adds a points record of one of the seed integralTasks (by subType) for the person and puts
     * its points on profile.integral. Record: {id, userId, type, subType, name, remark, integral,
     * addOrMinus "add"/"minus", createDate millis}. Other areas may call it.
     */
    public static JSONObject addIntegral(Store store, Store.User user, String subType, long time) {
        JSONObject task = null;
        JSONArray tasks = store.seed().getJSONArray("integralTasks");
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.getJSONObject(i).getString("subType").equals(subType)) {
                task = tasks.getJSONObject(i);
            }
        }
        if (task == null) {
            throw new IllegalArgumentException("unknown integral task " + subType);
        }
        int id = store.nextId("integralLog");
        JSONObject log = new JSONObject(true);
        log.put("id", id);
        log.put("userId", user.id);
        log.put("type", task.getIntValue("type"));
        log.put("subType", subType);
        log.put("name", task.getString("name"));
        log.put("remark", task.getString("remark"));
        log.put("integral", task.getIntValue("integral"));
        log.put("addOrMinus", "add");
        log.put("createDate", time);
        store.table("integralLogs").put(id, log);
        user.profile.put("integral", user.profile.getIntValue("integral") + task.getIntValue("integral"));
        return log;
    }

    static List<JSONObject> logs(Store store, Predicate<JSONObject> filter) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject log : store.table("integralLogs").values()) {
            if (filter.test(log)) {
                result.add(log);
            }
        }
        result.sort((a, b) -> Long.compare(a.getLongValue("createDate"), b.getLongValue("createDate")));
        return result;
    }

    //endregion

    //region money

    static JSONObject newOrder(Store store, Store.User user, String channel, String amountText) {
        long amount = fen(amountText);
        if (amount <= 0) {
            throw ApiError.unprocessable("充值金额不正确");
        }
        int id = store.nextId("payOrder");
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("orderNo", "R" + System.currentTimeMillis() + id);
        order.put("userId", user.id);
        order.put("channel", channel);
        order.put("amount", amount);
        order.put("status", "unpaid");
        order.put("createDate", now());
        store.table("payOrders").put(id, order);
        return order;
    }

    /** A journal record {id, userId, cashType, businessName, typeName, inOrOut, price, status, createDate}. */
    static void addJournal(Store store, int userId, int cashType, String businessName, String typeName,
                           String inOrOut, String price, long time) {
        int id = store.nextId("journal");
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("userId", userId);
        row.put("cashType", cashType);
        row.put("businessName", businessName);
        row.put("typeName", typeName);
        row.put("inOrOut", inOrOut);
        row.put("price", price);
        row.put("status", "in".equals(inOrOut) ? 3 : 2);
        row.put("createDate", format(time));
        store.table("personJournal").put(id, row);
    }

    static JSONObject journal(Store store, Request request) {
        Store.User user = request.requireUser();
        String cashType = request.param("cashType");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.table("personJournal").values()) {
            if (row.getIntValue("userId") == user.id && (!notEmpty(cashType) || cashType.equals(row.getString("cashType")))) {
                rows.add(0, row);
            }
        }
        return page(rows, intParam(request, "currentPage", 1), intParam(request, "perPage", 10));
    }

    /** An amount in fen as the app sends it ("1250"); -1 when it is not whole digits. */
    static long fen(String text) {
        if (!notEmpty(text) || !text.trim().matches("\\d{1,12}")) {
            return -1;
        }
        return Long.parseLong(text.trim());
    }

    /** A profile balance in yuan ("12.50", absent = 0) in fen. */
    static long balanceFen(String yuan) {
        return notEmpty(yuan) ? new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue() : 0;
    }

    /** Fen to "12.50". */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    static String sum(JSONArray items, String key) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (int i = 0; i < items.size(); i++) {
            total = total.add(new BigDecimal(items.getJSONObject(i).getString(key)));
        }
        return total.toPlainString();
    }

    //endregion

    //region seed

    /**
     * Seed keys personAccounts (money fields per person id), integralLogs, personJournal and
     * recommendations; their times are given as daysAgo and become real times here.
     */
    private static void loadSeed(Store store) {
        JSONObject seed = store.seed();
        JSONObject accounts = seed.getJSONObject("personAccounts");
        for (String id : accounts == null ? java.util.Collections.<String>emptySet() : accounts.keySet()) {
            Store.User user = store.userById(Integer.parseInt(id));
            if (user != null) {
                user.profile.putAll(JSON.parseObject(accounts.getJSONObject(id).toJSONString()));
            }
        }
        long now = System.currentTimeMillis();
        JSONArray logs = seed.getJSONArray("integralLogs");
        for (int i = 0; logs != null && i < logs.size(); i++) {
            JSONObject log = logs.getJSONObject(i);
            Store.User user = store.userById(log.getIntValue("userId"));
            if (user != null) {
                // the seeded profile already counts these points
                int before = user.profile.getIntValue("integral");
                addIntegral(store, user, log.getString("subType"), now - log.getIntValue("daysAgo") * DAY);
                user.profile.put("integral", before);
            }
        }
        JSONArray journal = seed.getJSONArray("personJournal");
        for (int i = 0; journal != null && i < journal.size(); i++) {
            JSONObject row = journal.getJSONObject(i);
            addJournal(store, row.getIntValue("userId"), row.getIntValue("cashType"), row.getString("businessName"),
                    row.getString("typeName"), row.getString("inOrOut"), row.getString("price"), now - row.getIntValue("daysAgo") * DAY);
        }
        JSONArray recommendations = seed.getJSONArray("recommendations");
        for (int i = 0; recommendations != null && i < recommendations.size(); i++) {
            JSONObject rec = JSON.parseObject(recommendations.getJSONObject(i).toJSONString());
            rec.put("createTime", now - rec.getIntValue("daysAgo") * DAY);
            for (String key : new String[]{"sales", "recharges"}) {
                JSONArray items = rec.getJSONArray(key);
                for (int j = 0; j < items.size(); j++) {
                    items.getJSONObject(j).put("time", now - items.getJSONObject(j).getIntValue("daysAgo") * DAY);
                }
            }
            int id = store.nextId("recommendation");
            rec.put("id", id);
            store.table("recommendations").put(id, rec);
        }
    }

    //endregion

    //region helpers

    /** {currentPage, last_page, total (= pages), data} of one page (pages count from 1). */
    static JSONObject page(List<JSONObject> rows, int page, int size) {
        size = Math.max(size, 1);
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        page = Math.max(page, 1);
        JSONObject result = new JSONObject(true);
        result.put("currentPage", page);
        result.put("last_page", pages);
        result.put("total", pages);
        result.put("data", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return result;
    }

    static int intParam(Request request, String name, int fallback) {
        String value = request.param(name);
        try {
            return notEmpty(value) ? Integer.parseInt(value.trim()) : fallback;
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable("参数格式不正确: " + name);
        }
    }

    static boolean notEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    static JSONObject byId(JSONArray items, String id) {
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id.trim())) {
                return JSON.parseObject(items.getJSONObject(i).toJSONString());
            }
        }
        return null;
    }

    static JSONObject keyValue(String key, String value) {
        JSONObject result = new JSONObject(true);
        result.put("key", key);
        result.put("value", value);
        return result;
    }

    /** "yyyy-M-d", "yyyy-M-d H:m:s" (the app's pickers) or null. */
    static Date parseDate(String text) {
        if (!notEmpty(text)) {
            return null;
        }
        for (String pattern : new String[]{DATETIME, "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** Inside [start, end's whole day]; a missing bound does not limit. */
    static boolean within(long time, Date start, Date end) {
        return (start == null || time >= start.getTime()) && (end == null || time < end.getTime() + DAY);
    }

    static LocalDate day(long millis) {
        return new Date(millis).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static boolean isToday(long millis) {
        return day(millis).equals(LocalDate.now());
    }

    static String format(long millis) {
        return new SimpleDateFormat(DATETIME).format(new Date(millis));
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    //endregion
}
