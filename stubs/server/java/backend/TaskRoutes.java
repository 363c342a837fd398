package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks I: the task hall (browse, filter, details, attachments), recommended tasks, bids and the
 * lists of the user's bids by status. Tables "tasks" and "bids" (shapes in the harness notes,
 * tasks.md); uploaded and seeded files in table "files". The employer's side (award or reject a
 * bid, recommend a task) are the static methods below, for tests.
 */
public class TaskRoutes implements Area {
    static final int PAGE_SIZE = 10;

    /** GET mytasks `type` -> the bid status keys that list shows. */
    public static final Map<Integer, List<String>> LIST_TYPES = new LinkedHashMap<>();
    /** Status key -> the text shown with it. */
    public static final Map<String, String> STATUS_TEXT = new LinkedHashMap<>();

    static {
        LIST_TYPES.put(11, List.of("recommend"));
        LIST_TYPES.put(121, List.of("waitBid"));
        LIST_TYPES.put(122, List.of("alreadybid"));
        LIST_TYPES.put(131, List.of("winning"));
        LIST_TYPES.put(132, List.of("uploadPlan", "adjustmentPlan"));
        LIST_TYPES.put(14, List.of("uploadContract", "signContract"));
        LIST_TYPES.put(21, List.of("tasking", "taskingAcceptance", "noAcceptance", "taskFinish", "payment",
                "noPassPayment", "passPayment", "noPassSettlement", "passSettlement"));
        LIST_TYPES.put(221, List.of("taskingAcceptance"));
        LIST_TYPES.put(222, List.of("taskFinish"));
        LIST_TYPES.put(223, List.of("noAcceptance"));
        LIST_TYPES.put(231, List.of("payment"));
        LIST_TYPES.put(233, List.of("noPassPayment"));
        LIST_TYPES.put(241, List.of("passPayment"));
        LIST_TYPES.put(242, List.of("noPassSettlement"));
        LIST_TYPES.put(243, List.of("passSettlement"));
        LIST_TYPES.put(25, List.of("pay"));
        LIST_TYPES.put(31, List.of("pay", "completion"));
        LIST_TYPES.put(32, List.of("notwinning"));
        LIST_TYPES.put(33, List.of("unfinished"));

        String[][] texts = {{"recommend", "推荐任务"}, {"waitBid", "待投标"}, {"alreadybid", "评标中"},
                {"reject", "已放弃"}, {"winning", "已中标"}, {"notwinning", "未中标"}, {"uploadPlan", "已上传方案"},
                {"adjustmentPlan", "方案调整中"}, {"uploadContract", "待签合同"}, {"signContract", "已签合同"},
                {"tasking", "执行中"}, {"taskingAcceptance", "待验收"}, {"noAcceptance", "验收未通过"},
                {"taskFinish", "验收通过"}, {"payment", "请款中"}, {"noPassPayment", "请款未通过"},
                {"passPayment", "请款通过"}, {"noPassSettlement", "不同意结算"}, {"passSettlement", "同意结算"},
                {"pay", "已付款"}, {"completion", "已完成"}, {"unfinished", "未完成"}};
        for (String[] text : texts) {
            STATUS_TEXT.put(text[0], text[1]);
        }
    }

    @Override
    public void register(Router router, Store store) {
        JSONObject seed = store.seed();
        Map<Integer, JSONObject> companies = store.table("companies");
        for (JSONObject company : objects(seed.getJSONArray("taskCompanies"))) {
            companies.putIfAbsent(company.getIntValue("id"), copy(company));
        }
        Map<Integer, JSONObject> files = store.table("files");
        for (JSONObject file : objects(seed.getJSONArray("taskFiles"))) {
            JSONObject record = copy(file);
            record.put("data", ((String) record.remove("content")).getBytes(StandardCharsets.UTF_8));
            files.put(record.getIntValue("id"), record);
        }
        for (JSONObject seeded : objects(seed.getJSONArray("tasks"))) {
            JSONObject task = copy(seeded);
            LocalDate today = LocalDate.now();
            task.put("createDate", today.minusDays(task.getIntValue("daysAgo")).toString());
            task.put("expirationTime", today.plusDays(task.getIntValue("expiresInDays")).toString());
            task.put("accomplishTime", today.plusDays(task.getIntValue("accomplishInDays")).toString());
            JSONObject company = companies.get(task.getIntValue("companyId"));
            JSONObject brief = new JSONObject(true);
            brief.put("name", company.getString("name"));
            brief.put("logo", company.getString("logo"));
            task.put("company", brief);
            task.put("industry", name(baseData(store, 31, task.getIntValue("industryId"))));
            Integer fileId = task.getInteger("attachmentFileId");
            if (fileId != null) {
                JSONObject file = files.get(fileId);
                JSONObject attachment = new JSONObject(true);
                attachment.put("name", file.getString("name"));
                attachment.put("url", "/v1/files/" + fileId + "/" + file.getString("path"));
                task.put("taskAttachment", attachment);
            }
            setStatus(task, "waitBid", "招标中");
            store.table("tasks").put(task.getIntValue("id"), task);
        }
        for (JSONObject seeded : objects(seed.getJSONArray("bids"))) {
            JSONObject bid = newBid(seeded.getIntValue("id"), seeded.getIntValue("userId"), seeded.getIntValue("taskId"));
            setStatus(bid, seeded.getString("status"));
            store.table("bids").put(bid.getIntValue("id"), bid);
        }

        // tasksUrl: the hall, open tasks filtered and sorted, paged
        router.get("/v1/tasks", request -> {
            request.requireUser();
            String title = request.param("title");
            int priceType = intParam(request, "priceType");
            int industryId = intParam(request, "industryType");
            int functionId = intParam(request, "jobType");
            int releaseTime = intParam(request, "releaseTime");
            int sort = intParam(request, "sort");
            int[] maxAge = {-1, 0, 2, 6, 30};
            double[][] priceRanges = {{0, Double.MAX_VALUE}, {0, 1000}, {1000, 5000}, {5000, 10000}, {10000, Double.MAX_VALUE}};
            if (priceType < 0 || priceType >= priceRanges.length || releaseTime < 0 || releaseTime >= maxAge.length) {
                throw ApiError.unprocessable("筛选条件不正确");
            }
            String today = LocalDate.now().toString();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject task : store.table("tasks").values()) {
                double price = Double.parseDouble(task.getString("price"));
                if (!"waitBid".equals(statusKey(task)) || task.getString("expirationTime").compareTo(today) < 0
                        || (title != null && !title.isEmpty() && !task.getString("title").contains(title))
                        || price < priceRanges[priceType][0] || (priceType > 0 && price >= priceRanges[priceType][1])
                        || !under(store, 31, task.getIntValue("industryId"), industryId)
                        || !under(store, 30, task.getIntValue("functionId"), functionId)
                        || (releaseTime > 0 && task.getString("createDate").compareTo(
                                LocalDate.now().minusDays(maxAge[releaseTime]).toString()) < 0)) {
                    continue;
                }
                found.add(task);
            }
            Comparator<JSONObject> byTime = Comparator.comparing((JSONObject t) -> t.getString("createDate"))
                    .thenComparing(t -> t.getIntValue("id")).reversed();
            Comparator<JSONObject> byPrice = Comparator.comparingDouble(t -> Double.parseDouble(t.getString("price")));
            found.sort(sort == 2 ? byPrice : sort == 3 ? byPrice.reversed() : byTime);
            List<Object> data = new ArrayList<>();
            JSONObject page = page(found, request, data);
            for (Object task : (List<?>) page.remove("rows")) {
                data.add(taskView((JSONObject) task, request));
            }
            page.put("last_page", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            page.put("total", found.size());
            return Response.ok(page);
        });

        // tasksUrl/{id}: one task's details (any status)
        router.get("/v1/tasks/{id}", request -> {
            request.requireUser();
            return Response.ok(taskView(task(store, request.param("id")), request));
        });

        // myTasksUrl?type=: the user's bids with the statuses of that list
        router.get("/v1/mytasks", request -> {
            Store.User user = request.requireUser();
            List<String> statuses = LIST_TYPES.get(intParam(request, "type"));
            if (statuses == null) {
                throw ApiError.unprocessable("列表类型不正确");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject bid : store.table("bids").values()) {
                if (bid.getIntValue("userId") == user.id && statuses.contains(statusKey(bid))) {
                    found.add(bid);
                }
            }
            found.sort(Comparator.comparing((JSONObject b) -> b.getIntValue("id")).reversed());
            List<Object> data = new ArrayList<>();
            JSONObject page = page(found, request, data);
            for (Object bid : (List<?>) page.remove("rows")) {
                data.add(listItem(store, (JSONObject) bid));
            }
            // The lists compare currentPage with total: total is the number of pages.
            page.put("total", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            return Response.ok(page);
        });

        // myTasksPageUrl/{taskId}: the task as "my task", with the number taking part
        router.get("/v1/mytasks/{id}", request -> {
            Store.User user = request.requireUser();
            JSONObject task = task(store, request.param("id"));
            JSONObject view = taskView(task, request);
            int participation = 0;
            for (JSONObject bid : store.table("bids").values()) {
                if (bid.getIntValue("taskId") == task.getIntValue("id") && bid.getString("tenderDate") != null) {
                    participation++;
                }
            }
            view.put("participation", participation);
            JSONObject mine = bidOf(store, user.id, task.getIntValue("id"));
            if (mine != null && mine.get("evaluation") instanceof JSONObject) {
                view.putAll(mine.getJSONObject("evaluation"));
            }
            return Response.ok(view);
        });

        // myTasksDetailUrl/{taskId}/info: what the bid screen shows (the user's bid, if any)
        router.get("/v1/mytasks/{id}/info", request -> {
            Store.User user = request.requireUser();
            JSONObject task = task(store, request.param("id"));
            JSONObject bid = bidOf(store, user.id, task.getIntValue("id"));
            JSONObject info = new JSONObject(true);
            info.put("bidsId", bid == null ? 0 : bid.getIntValue("id"));
            info.put("bond", task.getString("bond"));
            if (bid != null && bid.getIntValue("resumeId") > 0) {
                info.put("resumeId", bid.getIntValue("resumeId"));
                info.put("resumeTitle", bid.getString("resumeTitle"));
            }
            JSONObject person = new JSONObject(true);
            person.put("money", money(store, user));
            info.put("person", person);
            JSONObject brief = new JSONObject(true);
            brief.put("title", task.getString("title"));
            brief.put("price", task.getString("price"));
            info.put("tasks", brief);
            return Response.ok(info);
        });

        // myTasksSubmitUrl/{taskId}: submit the bid; the bond is taken from the balance
        router.put("/v1/mytasks/{id}", request -> {
            Store.User user = request.requireUser();
            JSONObject task = task(store, request.param("id"));
            if (!"waitBid".equals(statusKey(task))) {
                throw ApiError.unprocessable("该任务已停止投标");
            }
            JSONObject bid = bidOf(store, user.id, task.getIntValue("id"));
            if (bid != null && !List.of("recommend", "waitBid").contains(statusKey(bid))) {
                throw ApiError.unprocessable("您已投过该任务");
            }
            JSONObject resume = store.table("resumes").get(intParam(request, "resumeId"));
            if (resume == null || resume.getIntValue("userId") != user.id) {
                throw ApiError.unprocessable("请选择简历");
            }
            double balance = Double.parseDouble(money(store, user));
            double bond = Double.parseDouble(task.getString("bond"));
            if (bond > balance) {
                throw ApiError.unprocessable("账户余额不足以缴纳保证金，请先充值");
            }
            if (bid == null) {
                bid = newBid(store.nextId("bid"), user.id, task.getIntValue("id"));
                store.table("bids").put(bid.getIntValue("id"), bid);
            }
            user.profile.put("money", String.format("%.2f", balance - bond));
            bid.put("bond", task.getString("bond"));
            bid.put("resumeId", resume.getIntValue("id"));
            bid.put("resumeTitle", resume.getString("title"));
            bid.put("specialSkill", request.param("specialSkill"));
            bid.put("executionSpecification", request.param("executionSpecification"));
            bid.put("fileName", request.param("fileName"));
            bid.put("fileUrl", request.param("fileUrl"));
            bid.put("tenderDate", now());
            setStatus(bid, "alreadybid");
            JSONObject answer = new JSONObject(true);
            answer.put("bidsId", bid.getIntValue("id"));
            answer.put("msg", "投标成功");
            return Response.ok(answer);
        });

        // userTasksUrl{taskId}/status/{waitBid|reject}: answer a recommendation
        router.post("/v2/users/me/tasks/{id}/status/{status}", request -> {
            Store.User user = request.requireUser();
            String status = request.param("status");
            if (!List.of("waitBid", "reject").contains(status)) {
                throw ApiError.unprocessable("操作不正确");
            }
            JSONObject bid = bidOf(store, user.id, intParam(request, "id"));
            if (bid == null || !"recommend".equals(statusKey(bid))) {
                throw ApiError.unprocessable("该任务不在推荐列表中");
            }
            if ("waitBid".equals(status) && !"waitBid".equals(statusKey(task(store, request.param("id"))))) {
                throw ApiError.unprocessable("该任务已停止投标");
            }
            setStatus(bid, status);
            JSONObject answer = new JSONObject(true);
            answer.put("msg", "操作成功");
            return Response.ok(answer);
        });

        // bidsUrl/{id}: the bid document (money in fen, as BidsEntity reads it)
        router.get("/v1/bids/{id}", request -> {
            Store.User user = request.requireUser();
            JSONObject bid = store.table("bids").get(intParam(request, "id"));
            if (bid == null || bid.getIntValue("userId") != user.id || bid.getString("tenderDate") == null) {
                throw ApiError.unprocessable("标书不存在");
            }
            JSONObject task = store.table("tasks").get(bid.getIntValue("taskId"));
            JSONObject view = new JSONObject(true);
            view.put("id", bid.getIntValue("id"));
            view.put("userId", bid.getIntValue("userId"));
            view.put("resumesId", bid.getIntValue("resumeId"));
            view.put("resumesName", bid.getString("resumeTitle"));
            view.put("tenderDate", bid.getString("tenderDate"));
            view.put("specialSkill", bid.getString("specialSkill"));
            view.put("executionSpecification", bid.getString("executionSpecification"));
            view.put("name", bid.getString("fileName"));
            view.put("url", absolute(request, bid.getString("fileUrl")));
            view.put("title", task.getString("title"));
            view.put("createTime", task.getString("createDate"));
            view.put("expirationTime", task.getString("expirationTime"));
            view.put("price", fen(task.getString("price")));
            view.put("bond", fen(bid.getString("bond")));
            return Response.ok(view);
        });

        // attachmentUploadUrl: multipart type, relationId, file -> the file's address
        router.post("/v1/upload/attachments", request -> {
            Store.User user = request.requireUser();
            String type = request.param("type");
            if (!List.of("bidscontract", "bidsplan", "bidsdatum", "bidsenclosure", "scheduleenclosure").contains(type)) {
                throw ApiError.unprocessable("附件类型不正确");
            }
            Request.Part part = request.part("file");
            if (part == null || part.filename == null || part.data.length == 0) {
                throw ApiError.unprocessable("请选择要上传的文件");
            }
            JSONObject file = new JSONObject(true);
            int id = store.nextId("file");
            file.put("id", id);
            file.put("userId", user.id);
            file.put("type", type);
            file.put("relationId", intParam(request, "relationId"));
            file.put("name", part.filename);
            String extension = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.')) : "";
            file.put("path", "file" + extension);
            file.put("data", part.data);
            files.put(id, file);
            JSONObject answer = new JSONObject(true);
            answer.put("fileUrl", absolute(request, "/v1/files/" + id + "/" + file.getString("path")));
            answer.put("fileName", part.filename);
            return Response.ok(answer);
        });

        // the files that fileUrl / taskAttachment.url point at
        router.get("/v1/files/{id}/{path}", request -> {
            request.requireUser();
            JSONObject file = files.get(intParam(request, "id"));
            if (file == null || !file.getString("path").equals(request.param("path"))) {
                throw ApiError.notFound("文件不存在");
            }
            return Response.ok(file.get("data"));
        });
    }

    //region employer moves (tests call these)

    /** The employer awards the bid: it wins, the task leaves the hall, other bids on it lose. */
    public static void awardBid(Store store, int bidId) {
        JSONObject bid = store.table("bids").get(bidId);
        if (bid == null || !"alreadybid".equals(statusKey(bid))) {
            throw new IllegalStateException("bid " + bidId + " is not under evaluation");
        }
        setStatus(bid, "winning");
        setStatus(store.table("tasks").get(bid.getIntValue("taskId")), "winning", "已中标");
        for (JSONObject other : store.table("bids").values()) {
            if (other != bid && other.getIntValue("taskId") == bid.getIntValue("taskId")
                    && "alreadybid".equals(statusKey(other))) {
                rejectBid(store, other.getIntValue("id"));
            }
        }
    }

    /** The employer turns the bid down: it is lost and its bond goes back to the bidder. */
    public static void rejectBid(Store store, int bidId) {
        JSONObject bid = store.table("bids").get(bidId);
        if (bid == null || !"alreadybid".equals(statusKey(bid))) {
            throw new IllegalStateException("bid " + bidId + " is not under evaluation");
        }
        setStatus(bid, "notwinning");
        Store.User user = store.userById(bid.getIntValue("userId"));
        double balance = Double.parseDouble(money(store, user)) + Double.parseDouble(bid.getString("bond"));
        user.profile.put("money", String.format("%.2f", balance));
    }

    /** The platform recommends the task to the user (a bid in status "recommend"); returns it. */
    public static JSONObject recommend(Store store, int userId, int taskId) {
        JSONObject bid = newBid(store.nextId("bid"), userId, taskId);
        setStatus(bid, "recommend");
        store.table("bids").put(bid.getIntValue("id"), bid);
        return bid;
    }

    /** The employer publishes a task like seeded task 1 (company, industry, job) with these terms. */
    public static JSONObject publishTask(Store store, String title, String price, String bond) {
        JSONObject task = copy(store.table("tasks").get(1));
        task.put("id", store.nextId("task"));
        task.put("title", title);
        task.put("price", price);
        task.put("bond", bond);
        task.put("createDate", LocalDate.now().toString());
        task.remove("taskAttachment");
        setStatus(task, "waitBid", "招标中");
        store.table("tasks").put(task.getIntValue("id"), task);
        return task;
    }

    //endregion

    /** A mytasks list row (IndexTasksEntity.DataEntity) for the bid. */
    public static JSONObject listItem(Store store, JSONObject bid) {
        JSONObject task = store.table("tasks").get(bid.getIntValue("taskId"));
        JSONObject item = new JSONObject(true);
        item.put("bidsId", bid.getIntValue("id"));
        item.put("contractId", bid.getString("contractId"));
        item.put("bond", bid.getString("bond") == null ? task.getString("bond") : bid.getString("bond"));
        item.put("skillsRequiredName", task.getString("skillsRequiredName"));
        item.put("schedule", bid.get("schedule"));
        item.put("hasApprise", bid.get("hasApprise"));
        item.put("hasTaskMessage", bid.get("hasTaskMessage"));
        item.put("noAcceptanceReason", bid.getString("noAcceptanceReason"));
        item.put("status", bid.get("status"));
        JSONObject brief = new JSONObject(true);
        for (String key : List.of("id", "title", "price", "expirationTime", "accomplishTime", "status")) {
            brief.put(key, task.get(key));
        }
        item.put("task", brief);
        JSONObject company = new JSONObject(true);
        company.put("logo", task.getJSONObject("company").getString("logo"));
        item.put("company", company);
        item.put("billingInformationVo", bid.get("billingInformationVo"));
        return item;
    }

    /** Sets a record's status {key, value}, the value from STATUS_TEXT. */
    public static void setStatus(JSONObject record, String key) {
        setStatus(record, key, STATUS_TEXT.getOrDefault(key, key));
    }

    static void setStatus(JSONObject record, String key, String value) {
        JSONObject status = new JSONObject(true);
        status.put("key", key);
        status.put("value", value);
        record.put("status", status);
    }

    static String statusKey(JSONObject record) {
        return record.getJSONObject("status") == null ? null : record.getJSONObject("status").getString("key");
    }

    /** The user's bid on the task, or null. */
    public static JSONObject bidOf(Store store, int userId, int taskId) {
        for (JSONObject bid : store.table("bids").values()) {
            if (bid.getIntValue("userId") == userId && bid.getIntValue("taskId") == taskId) {
                return bid;
            }
        }
        return null;
    }

    /** The person's balance (yuan text), as person/self shows it. */
    static String money(Store store, Store.User user) {
        String money = user.profile.getString("money");
        return money != null ? money : store.seed().getJSONObject("personDefaults").getString("money");
    }

    private static JSONObject newBid(int id, int userId, int taskId) {
        JSONObject bid = new JSONObject(true);
        bid.put("id", id);
        bid.put("userId", userId);
        bid.put("taskId", taskId);
        bid.put("contractId", "");
        bid.put("schedule", 0);
        bid.put("hasApprise", false);
        bid.put("hasTaskMessage", false);
        bid.put("noAcceptanceReason", "");
        bid.put("createdAt", now());
        return bid;
    }

    private static JSONObject task(Store store, String id) {
        JSONObject task = id != null && id.matches("\\d+") ? store.table("tasks").get(Integer.parseInt(id)) : null;
        if (task == null) {
            throw ApiError.notFound("任务不存在");
        }
        return task;
    }

    /** The task as TasksEntity.DataEntity / MyTasksEntity.DataEntity read it. */
    private static JSONObject taskView(JSONObject task, Request request) {
        JSONObject view = new JSONObject(true);
        for (String key : List.of("id", "title", "description", "price", "bond", "createDate", "expirationTime",
                "accomplishTime", "skillsRequiredName", "status", "companyId", "company", "position",
                "departments", "industry")) {
            view.put(key, task.get(key));
        }
        JSONObject attachment = task.getJSONObject("taskAttachment");
        if (attachment != null) {
            JSONObject copy = copy(attachment);
            copy.put("url", absolute(request, attachment.getString("url")));
            view.put("taskAttachment", copy);
        }
        return view;
    }

    /** Cuts one page (currentPage, 1-based) of rows: {currentPage, rows}. */
    private static JSONObject page(List<JSONObject> rows, Request request, List<Object> data) {
        int current = Math.max(1, intParam(request, "currentPage"));
        JSONObject page = new JSONObject(true);
        page.put("currentPage", current);
        page.put("data", data);
        int from = Math.min(rows.size(), (current - 1) * PAGE_SIZE);
        page.put("rows", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
        return page;
    }

    /** True when the base-data entry `id` of the type is `wanted` or lies under it (0 = any). */
    private static boolean under(Store store, int type, int id, int wanted) {
        JSONObject entry = baseData(store, type, id);
        while (wanted != 0 && entry != null && entry.getIntValue("id") != wanted) {
            JSONObject parent = null;
            for (JSONObject other : objects(store.seed().getJSONArray("baseData"))) {
                if (other.getIntValue("type") == type && other.getIntValue("grade") == entry.getIntValue("pid")) {
                    parent = other;
                }
            }
            entry = parent;
        }
        return wanted == 0 || entry != null;
    }

    private static JSONObject baseData(Store store, int type, int id) {
        for (JSONObject entry : objects(store.seed().getJSONArray("baseData"))) {
            if (entry.getIntValue("type") == type && entry.getIntValue("id") == id) {
                return entry;
            }
        }
        return null;
    }

    private static JSONObject name(JSONObject entry) {
        JSONObject name = new JSONObject(true);
        name.put("name", entry == null ? "" : entry.getString("name"));
        return name;
    }

    /** A stored "/v1/..." address made absolute with the host the app called. */
    private static String absolute(Request request, String url) {
        return url != null && url.startsWith("/") ? "http://" + request.header("Host") + url : url;
    }

    private static long fen(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    private static int intParam(Request request, String name) {
        String value = request.param(name);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable("参数不正确: " + name);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject copy(JSONObject object) {
        return JSON.parseObject(object.toJSONString());
    }
}
