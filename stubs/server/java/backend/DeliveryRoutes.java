package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Applications: delivery feedback, interview invitations, entry notices, who viewed my resume
 * and the business statistics (the followed companies are served by PositionRoutes).
 * A delivery ("deliveries": {id, userId, positionId, resumeId, companyId, status, createdAt}, made
 * by the positions area's apply or by deliver()) moves through its stages in "status":
 * delivered -> isView -> interview -> accept / refused -> toHired -> agreeHired / refusedHired
 * (the lists also know noFir, not suitable). The application's own keys: operationId (the resume
 * operation the app answers through interviewrecords/{id}/opt), viewedAt, interview
 * {interviewTime, address, description, number, gold, status, answeredAt}, offer {id, hiredate
 * (millis), address, note, number, status, answeredAt}. The employer's moves (the app has no
 * screen for them) are the static methods view / invite / offer.
 */
public class DeliveryRoutes implements Area {
    static final int PAGE_SIZE = 10;
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(Router router, Store store) {
        // ApiConfig.resumeLifecyclesUrl: type 0 all, 1 viewed, 2 invited to interview, 3 interview accepted
        router.get("/v1/resume/lifecycles", request -> {
            Store.User user = request.requireUser();
            Predicate<JSONObject> filter;
            switch (intParam(request, "type", 0)) {
                case 0: filter = d -> true; break;
                case 1: filter = d -> d.containsKey("viewedAt"); break;
                case 2: filter = d -> d.containsKey("interview"); break;
                case 3: filter = d -> d.containsKey("interview") && "accept".equals(d.getJSONObject("interview").getString("status")); break;
                default: throw ApiError.unprocessable("类型不正确");
            }
            return Response.ok(page(request, deliveriesOf(store, user, filter), d -> listItem(store, d, statusOf(d))));
        });

        // ApiConfig.resumeLifecycleUrl/{id}: one application by its delivery id
        router.get("/v1/resume/lifecycle/{id}", request -> {
            JSONObject delivery = ownDelivery(store, request.requireUser(), intParam(request, "id", 0));
            return Response.ok(detail(store, delivery, statusOf(delivery)));
        });

        // ApiConfig.interviewRecordsUrl: the invitations; type 0 all, 1 accepted, 2 refused
        router.get("/v1/interviewrecordss", request -> {
            Store.User user = request.requireUser();
            int type = intParam(request, "type", 0);
            if (type < 0 || type > 2) {
                throw ApiError.unprocessable("类型不正确");
            }
            String wanted = type == 1 ? "accept" : type == 2 ? "refused" : null;
            List<JSONObject> list = deliveriesOf(store, user, d -> d.containsKey("interview")
                    && (wanted == null || wanted.equals(d.getJSONObject("interview").getString("status"))));
            return Response.ok(page(request, list, d -> listItem(store, d, d.getJSONObject("interview").getString("status"))));
        });

        // ApiConfig.interviewRecordAddUrl/{id}: one invitation by its delivery id
        router.get("/v1/interviewrecords/{id}", request -> {
            JSONObject delivery = ownDelivery(store, request.requireUser(), intParam(request, "id", 0));
            if (!delivery.containsKey("interview")) {
                throw ApiError.notFound("没有面试邀请");
            }
            return Response.ok(detail(store, delivery, delivery.getJSONObject("interview").getString("status")));
        });

        // ApiConfig.interviewRecordDetailUrl/{id}/opt: the answer (opt ok / no) to what the resume
        // operation waits for: an interview invitation or an entry offer. The delivery screens send
        // it as PUT, the interview screen as POST.
        Router.Handler answer = request -> {
            Store.User user = request.requireUser();
            String opt = request.param("opt");
            if (!"ok".equals(opt) && !"no".equals(opt)) {
                throw ApiError.unprocessable("请选择接受或拒绝");
            }
            JSONObject delivery = byOperation(store, user, intParam(request, "id", 0));
            boolean ok = "ok".equals(opt);
            String status = statusOf(delivery);
            if ("interview".equals(status)) {
                if (ok) {
                    charge(store, user, delivery.getJSONObject("interview").getString("gold"));
                }
                answer(delivery, "interview", ok ? "accept" : "refused");
            } else if ("toHired".equals(status)) {
                answer(delivery, "offer", ok ? "agreeHired" : "refusedHired");
            } else {
                throw new ApiError(400, "该记录不需要答复");
            }
            JSONObject result = new JSONObject(true);
            result.put("msg", ok ? "已接受" : "已拒绝");
            result.put("status", keyValue(statusOf(delivery)));
            return Response.ok(result);
        };
        router.put("/v1/interviewrecords/{id}/opt", answer);
        router.post("/v1/interviewrecords/{id}/opt", answer);

        // ApiConfig.entryPositionTalentsUrl: the entry notices; type 0 all, 1 accepted, 2 refused
        router.get("/v1/entrypositiontalents", request -> {
            Store.User user = request.requireUser();
            int type = intParam(request, "type", 0);
            if (type < 0 || type > 2) {
                throw ApiError.unprocessable("类型不正确");
            }
            String wanted = type == 1 ? "agreeHired" : type == 2 ? "refusedHired" : null;
            List<JSONObject> list = deliveriesOf(store, user, d -> d.containsKey("offer")
                    && (wanted == null || wanted.equals(d.getJSONObject("offer").getString("status"))));
            return Response.ok(page(request, list, d -> entryItem(store, d)));
        });

        // ApiConfig.entryPositionTalentDetailUrl/{id}: one entry notice by its delivery id
        router.get("/v1/entrypositiontalent/{id}", request -> {
            JSONObject delivery = ownDelivery(store, request.requireUser(), intParam(request, "id", 0));
            if (!delivery.containsKey("offer")) {
                throw ApiError.notFound("没有入职通知");
            }
            return Response.ok(detail(store, delivery, delivery.getJSONObject("offer").getString("status")));
        });

        // ApiConfig.viewResumeUrl: the companies that viewed my resumes, latest first
        router.get("/v1/view-resume", request -> {
            Store.User user = request.requireUser();
            List<JSONObject> list = deliveriesOf(store, user, d -> d.containsKey("viewedAt"));
            list.sort((a, b) -> b.getString("viewedAt").compareTo(a.getString("viewedAt")));
            return Response.ok(page(request, list, d -> {
                JSONObject item = new JSONObject(true);
                item.put("created_at", d.getString("viewedAt"));
                item.put("enterprise", enterprise(store, d.getIntValue("companyId")));
                return item;
            }));
        });

        // ApiConfig.businessStatisticUrl: platform totals and today's additions (AcquisitionEntity),
        // for a person whose authorities allow it
        router.get("/v2/business/statistic", request -> {
            Store.User user = request.requireUser();
            JSONObject authorities = AccountRoutes.personSelf(store, user).getJSONObject("authorities");
            if (authorities == null || !authorities.getBooleanValue("businessStatistic")) {
                throw ApiError.unprocessable("没有查看业务统计的权限");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JSONObject result = new JSONObject(true);
            result.put("resumeTotal", store.table("resumes").size());
            result.put("companyTotal", store.table("companies").size());
            result.put("positionTotal", store.table("positions").size());
            result.put("resumeMatchTotal", store.table("deliveries").size());
            result.put("resumeAdd", count(store, "resumes", r -> onDay(r.get("createDate"), today)));
            result.put("companyAdd", count(store, "companies", c -> onDay(c.get("verifiedAt"), today)));
            result.put("positionAdd", count(store, "positions", p -> onDay(p.get("createDate"), today)));
            result.put("resumeMatch", count(store, "deliveries", d -> onDay(d.get("createdAt"), today)));
            result.put("resumeInterview", count(store, "deliveries", d -> d.containsKey("interview")
                    && "accept".equals(d.getJSONObject("interview").getString("status"))
                    && onDay(d.getJSONObject("interview").get("answeredAt"), today)));
            return Response.ok(result);
        });

        // the home page's nine squares: answered applications, open invitations and entry notices
        store.counter("deliveryFeedbackNum", user -> deliveriesOf(store, user, d -> !"delivered".equals(statusOf(d))).size());
        store.counter("interviewInvitationNum", user -> deliveriesOf(store, user, d -> "interview".equals(statusOf(d))).size());
        store.counter("entryNoticeNum", user -> deliveriesOf(store, user, d -> "toHired".equals(statusOf(d))).size());
    }

    //region the employer's moves (tests and other areas)

    /** A new delivery of a resume to a position (status delivered), as an apply makes it. */
    public static JSONObject deliver(Store store, int userId, int positionId, int resumeId) {
        JSONObject position = store.table("positions").get(positionId);
        JSONObject delivery = new JSONObject(true);
        delivery.put("id", store.nextId("delivery"));
        delivery.put("userId", userId);
        delivery.put("positionId", positionId);
        delivery.put("resumeId", resumeId);
        delivery.put("companyId", position == null ? 0 : position.getIntValue("companyId"));
        delivery.put("status", "delivered");
        delivery.put("createdAt", System.currentTimeMillis());
        store.table("deliveries").put(delivery.getIntValue("id"), delivery);
        return delivery;
    }

    /** The company opens the delivered resume: it shows as viewed and in "who viewed my resume". */
    public static void view(Store store, int deliveryId) {
        JSONObject delivery = delivery(store, deliveryId);
        delivery.put("viewedAt", now());
        if ("delivered".equals(statusOf(delivery))) {
            delivery.put("status", "isView");
        }
    }

    /** The company invites to an interview; gold is what accepting costs ("0" or null: free). */
    public static void invite(Store store, int deliveryId, String interviewTime, String address, String description, String gold) {
        JSONObject delivery = delivery(store, deliveryId);
        move(delivery, "interview", "delivered", "isView");
        if (!delivery.containsKey("viewedAt")) {
            delivery.put("viewedAt", now());
        }
        JSONObject interview = new JSONObject(true);
        interview.put("interviewTime", interviewTime);
        interview.put("address", address);
        interview.put("description", description);
        interview.put("number", "1");
        interview.put("gold", gold);
        interview.put("status", "interview");
        delivery.put("interview", interview);
    }

    /** The company offers entry after an accepted interview; hiredate as yyyy-MM-dd HH:mm:ss. */
    public static void offer(Store store, int deliveryId, String hiredate, String address, String note) {
        JSONObject delivery = delivery(store, deliveryId);
        move(delivery, "toHired", "accept");
        JSONObject offer = new JSONObject(true);
        offer.put("id", store.nextId("offer"));
        offer.put("hiredate", parseTime(hiredate));
        offer.put("address", address);
        offer.put("note", note);
        offer.put("number", "1");
        offer.put("status", "toHired");
        delivery.put("offer", offer);
    }

    private static JSONObject delivery(Store store, int deliveryId) {
        JSONObject delivery = store.table("deliveries").get(deliveryId);
        if (delivery == null) {
            throw new IllegalArgumentException("no delivery " + deliveryId);
        }
        return delivery;
    }

    private static void move(JSONObject delivery, String to, String... from) {
        if (!List.of(from).contains(statusOf(delivery))) {
            throw new IllegalStateException("delivery " + delivery.get("id") + " is " + statusOf(delivery) + ", not " + List.of(from));
        }
        delivery.put("status", to);
    }

    //endregion

    /** The stage of a delivery; one without a status is delivered. */
    static String statusOf(JSONObject delivery) {
        String status = delivery.getString("status");
        return status == null || status.isEmpty() ? "delivered" : status;
    }

    private static void answer(JSONObject delivery, String part, String status) {
        delivery.getJSONObject(part).put("status", status);
        delivery.getJSONObject(part).put("answeredAt", now());
        delivery.put("status", status);
    }

    /** Takes the interview's gold from the person's job-hunting money; 422 when it is short. */
    private static void charge(Store store, Store.User user, String gold) {
        BigDecimal cost = gold == null || gold.isEmpty() ? BigDecimal.ZERO : new BigDecimal(gold);
        if (cost.signum() <= 0) {
            return;
        }
        BigDecimal balance = new BigDecimal(AccountRoutes.personSelf(store, user).getString("jobHuntingMoney"));
        if (balance.compareTo(cost) < 0) {
            throw ApiError.unprocessable("金币不足，请先充值");
        }
        user.profile.put("jobHuntingMoney", balance.subtract(cost).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    private static JSONObject ownDelivery(Store store, Store.User user, int id) {
        JSONObject delivery = store.table("deliveries").get(id);
        if (delivery == null || delivery.getIntValue("userId") != user.id) {
            throw ApiError.notFound("投递记录不存在");
        }
        return delivery;
    }

    /** The user's delivery whose resume operation has this id (given to each on first use). */
    private static JSONObject byOperation(Store store, Store.User user, int operationId) {
        for (JSONObject delivery : deliveriesOf(store, user, d -> true)) {
            if (operationId(store, delivery) == operationId) {
                return delivery;
            }
        }
        throw ApiError.notFound("记录不存在");
    }

    private static int operationId(Store store, JSONObject delivery) {
        synchronized (delivery) {
            if (!delivery.containsKey("operationId")) {
                delivery.put("operationId", store.nextId("resumeOperation"));
            }
            return delivery.getIntValue("operationId");
        }
    }

    /** The user's deliveries that pass the filter, latest first. */
    static List<JSONObject> deliveriesOf(Store store, Store.User user, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store.table("deliveries")) {
            for (JSONObject delivery : store.table("deliveries").values()) {
                if (delivery.getIntValue("userId") == user.id && filter.test(delivery)) {
                    list.add(0, delivery);
                }
            }
        }
        return list;
    }

    //region answer shapes

    /** InterviewInfoEntity.DataEntity; status is the resume operation's status shown. */
    private static JSONObject listItem(Store store, JSONObject delivery, String status) {
        JSONObject position = store.table("positions").get(delivery.getIntValue("positionId"));
        JSONObject item = new JSONObject(true);
        JSONObject deliveryPart = new JSONObject(true);
        deliveryPart.put("id", delivery.getIntValue("id"));
        deliveryPart.put("isView", delivery.containsKey("viewedAt"));
        deliveryPart.put("deliveryTime", text(delivery.get("createdAt")));
        item.put("delivery", deliveryPart);
        item.put("deliveryStatus", keyValue(deliveryStatus(statusOf(delivery))));
        JSONObject positionPart = new JSONObject(true);
        positionPart.put("name", position == null ? null : position.getString("name"));
        positionPart.put("address", position == null ? null : position.getString("address"));
        item.put("positions", positionPart);
        item.put("company", company(store, delivery.getIntValue("companyId")));
        item.put("resumesDelivery", resumeTitle(store, delivery));
        item.put("resumeOperation", operation(store, delivery, status));
        if (delivery.containsKey("interview")) {
            JSONObject interview = delivery.getJSONObject("interview");
            JSONObject records = new JSONObject(true);
            records.put("interviewTime", interview.getString("interviewTime"));
            records.put("number", interview.getString("number"));
            records.put("description", interview.getString("description"));
            item.put("interviewRecords", records);
        }
        return item;
    }

    /** InterviewDetailEntity, for the delivery, interview and entry details. */
    private static JSONObject detail(Store store, JSONObject delivery, String status) {
        JSONObject position = store.table("positions").get(delivery.getIntValue("positionId"));
        JSONObject result = new JSONObject(true);
        JSONObject interview = delivery.getJSONObject("interview");
        result.put("interviewGold", interview == null ? null : interview.getString("gold"));
        if (position != null) {
            JSONObject positionPart = new JSONObject(true);
            for (String key : new String[]{"name", "type", "salaryRangeName", "treatment", "treatmentType",
                    "workExperienceName", "educationBackgroundName", "levelRequest", "responsibility",
                    "recruitingNumbers", "sex", "departmentName", "officeHours", "province", "city", "district", "address"}) {
                positionPart.put(key, position.get(key));
            }
            positionPart.put("benefits", names(position.get("benefits")));
            result.put("positions", positionPart);
        }
        result.put("company", company(store, delivery.getIntValue("companyId")));
        JSONObject deliveryPart = new JSONObject(true);
        deliveryPart.put("deliveryTime", text(delivery.get("createdAt")));
        result.put("delivery", deliveryPart);
        result.put("resumesDelivery", resumeTitle(store, delivery));
        result.put("resumeOperation", operation(store, delivery, status));
        if (interview != null) {
            JSONObject records = new JSONObject(true);
            records.put("interviewTime", interview.getString("interviewTime"));
            records.put("address", interview.getString("address"));
            records.put("description", interview.getString("description"));
            result.put("interviewRecords", records);
        }
        JSONObject offer = delivery.getJSONObject("offer");
        if (offer != null) {
            JSONObject vo = new JSONObject(true);
            vo.put("hiredate", text(offer.getLong("hiredate")));
            vo.put("address", offer.getString("address"));
            vo.put("note", offer.getString("note"));
            result.put("offerManageVo", vo);
        }
        return result;
    }

    /** EntryNotifyEntity.DataEntity. */
    private static JSONObject entryItem(Store store, JSONObject delivery) {
        JSONObject position = store.table("positions").get(delivery.getIntValue("positionId"));
        JSONObject company = company(store, delivery.getIntValue("companyId"));
        JSONObject offer = delivery.getJSONObject("offer");
        JSONObject item = new JSONObject(true);
        item.put("id", offer.getIntValue("id"));
        item.put("deliveryId", delivery.getIntValue("id"));
        item.put("resumeOperationId", operationId(store, delivery));
        item.put("positionName", position == null ? null : position.getString("name"));
        item.put("companyName", company == null ? null : company.getString("name"));
        item.put("resumeTitle", resumeTitle(store, delivery).getString("title"));
        item.put("hiredate", offer.getLong("hiredate"));
        item.put("number", offer.getString("number"));
        item.put("note", offer.getString("note"));
        item.put("status", offer.getString("status"));
        return item;
    }

    private static JSONObject operation(Store store, JSONObject delivery, String status) {
        JSONObject operation = new JSONObject(true);
        operation.put("id", operationId(store, delivery));
        operation.put("status", keyValue(status));
        return operation;
    }

    /** The delivery list's own status: the stage reached, later steps shown as the accepted interview. */
    private static String deliveryStatus(String status) {
        switch (status) {
            case "interview":
            case "refused":
            case "noFir":
                return status;
            case "accept":
            case "toHired":
            case "agreeHired":
            case "refusedHired":
                return "accept";
            default:
                return "delivered";
        }
    }

    static JSONObject keyValue(String key) {
        JSONObject kv = new JSONObject(true);
        kv.put("key", key);
        switch (key) {
            case "delivered": kv.put("value", "已投递"); break;
            case "isView": kv.put("value", "已查看"); break;
            case "interview": kv.put("value", "邀请面试"); break;
            case "accept": kv.put("value", "已接受面试"); break;
            case "refused": kv.put("value", "已拒绝面试"); break;
            case "noFir": kv.put("value", "不合适"); break;
            case "toHired": kv.put("value", "待入职"); break;
            case "agreeHired": kv.put("value", "已接受入职"); break;
            case "refusedHired": kv.put("value", "已拒绝入职"); break;
            default: kv.put("value", key);
        }
        return kv;
    }

    private static JSONObject company(Store store, int companyId) {
        JSONObject company = store.table("companies").get(companyId);
        if (company == null) {
            return null;
        }
        JSONObject result = new JSONObject(true);
        result.put("id", companyId);
        result.put("name", company.getString("name"));
        result.put("logo", company.getString("logo"));
        return result;
    }

    /** A company as the history list reads it (name, logo_img, industry, workfares). */
    private static JSONObject enterprise(Store store, int companyId) {
        JSONObject company = store.table("companies").get(companyId);
        if (company == null) {
            return null;
        }
        JSONObject result = new JSONObject(true);
        result.put("name", company.getString("name"));
        result.put("logo_img", company.getString("logo"));
        Object industry = company.get("industry");
        JSONObject industryPart = new JSONObject(true);
        industryPart.put("name", industry instanceof JSONObject ? ((JSONObject) industry).getString("name") : text(industry));
        result.put("industry", industryPart);
        JSONArray workfares = new JSONArray();
        String benefits = names(company.get("benefits"));
        for (String name : benefits == null ? new String[0] : benefits.split(",")) {
            if (!name.isEmpty()) {
                JSONObject fare = new JSONObject(true);
                fare.put("name", name);
                workfares.add(fare);
            }
        }
        result.put("workfares", workfares);
        return result;
    }

    private static JSONObject resumeTitle(Store store, JSONObject delivery) {
        JSONObject resume = store.table("resumes").get(delivery.getIntValue("resumeId"));
        JSONObject result = new JSONObject(true);
        result.put("title", resume == null ? null : resume.getString("title"));
        return result;
    }

    /** Benefits as the comma-separated text the details read ([{name}] or a text as it is). */
    private static String names(Object value) {
        if (!(value instanceof JSONArray)) {
            return value == null ? null : value.toString();
        }
        List<String> names = new ArrayList<>();
        for (Object item : (JSONArray) value) {
            names.add(item instanceof JSONObject ? ((JSONObject) item).getString("name") : String.valueOf(item));
        }
        return String.join(",", names);
    }

    //endregion

    //region helpers

    /** One page (currentPage, PAGE_SIZE a page) in the paged-list shape. */
    private static JSONObject page(Request request, List<JSONObject> list, java.util.function.Function<JSONObject, JSONObject> shape) {
        int current = Math.max(1, intParam(request, "currentPage", 1));
        int lastPage = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JSONArray data = new JSONArray();
        for (int i = (current - 1) * PAGE_SIZE; i < Math.min(list.size(), current * PAGE_SIZE); i++) {
            data.add(shape.apply(list.get(i)));
        }
        JSONObject result = new JSONObject(true);
        result.put("currentPage", current);
        result.put("last_page", lastPage);
        result.put("total", list.size());
        result.put("data", data);
        return result;
    }

    static int intParam(Request request, String name, int fallback) {
        String value = request.param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable(name + " 不正确");
        }
    }

    private static int count(Store store, String table, Predicate<JSONObject> filter) {
        int count = 0;
        synchronized (store.table(table)) {
            for (JSONObject record : store.table(table).values()) {
                if (filter.test(record)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Whether a date (text starting yyyy-MM-dd, or epoch millis) falls on the day. */
    private static boolean onDay(Object date, String day) {
        return date != null && text(date).startsWith(day);
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat(TIME).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("not " + TIME + ": " + text);
        }
    }

    /** A date as yyyy-MM-dd HH:mm:ss (epoch millis are formatted), any other value as its text, null as "". */
    private static String text(Object value) {
        if (value instanceof Long) {
            return new SimpleDateFormat(TIME).format(new Date((Long) value));
        }
        return value == null ? "" : value.toString();
    }

    //endregion
}
