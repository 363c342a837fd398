package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tasks II: what follows a won bid. The plan (schedule items, table "taskSchedules": {id, bidsId,
 * taskId, userId, planDate (ms), planContent, planAnnex, reportProgress, reportDate (ms),
 * reportAnnex, reportContent, status 0 none / 1 on time / 2 early / 3 late}), the contract (the
 * e-signature service is outside: its registration, signing page and viewing page are answered
 * here as a plain stand-in), progress reports, acceptance, payment requests, settlement and the
 * evaluation. Each step walks the bid record of table "bids" (TaskRoutes) through the status keys
 * the lists read; the bid keeps contractId, billingInformationVo {id, bidsId, amount (yuan),
 * content, settleAmount, settleRemark, noPassPaymentReason, noPassSettlementReason}, evaluation
 * {star, content, modifyDate, evaluateUsername}. The employer's moves are the static methods below
 * (tests call them).
 */
public class TaskProgressRoutes implements Area {
    /** billStatus of users/me/tasks/{taskId} -> the bid status whose bill it asks for. */
    private static final String[] BILL_STATUS = {null, "payment", "passPayment", "noPassPayment", "noPassSettlement"};

    @Override
    public void register(Router router, Store store) {
        Map<Integer, JSONObject> schedules = store.table("taskSchedules");
        store.counter("bidsTaskingNum", user -> countBids(store, user.id, 21, 25));
        store.counter("bidsTaskfinishNum", user -> countBids(store, user.id, 31, 33));
        // Seed "taskStages": won tasks of a person at later stages (their plans, evaluation).
        JSONArray stages = store.seed().getJSONArray("taskStages");
        for (int i = 0; stages != null && i < stages.size(); i++) {
            JSONObject stage = stages.getJSONObject(i);
            JSONObject task = TaskRoutes.publishTask(store, stage.getString("title"), stage.getString("price"), stage.getString("bond"));
            TaskRoutes.setStatus(task, "winning", "已中标");
            JSONObject bid = TaskRoutes.recommend(store, stage.getIntValue("userId"), task.getIntValue("id"));
            bid.put("bond", stage.getString("bond"));
            bid.put("contractId", stage.getString("contractId") == null ? "" : stage.getString("contractId"));
            TaskRoutes.setStatus(bid, stage.getString("status"));
            JSONArray plans = stage.getJSONArray("plans");
            for (int j = 0; plans != null && j < plans.size(); j++) {
                long day = java.time.LocalDate.now().plusDays(plans.getJSONObject(j).getIntValue("inDays"))
                        .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                JSONObject plan = newPlan(store, bid, day, plans.getJSONObject(j).getString("content"), null);
                schedules.put(plan.getIntValue("id"), plan);
            }
            if (stage.containsKey("evaluation")) {
                bid.put("evaluation", JSON.parseObject(stage.getString("evaluation")).fluentPut("modifyDate", now()));
                bid.put("hasApprise", true);
            }
        }

        // taskScheduleSavePatchUrl: the whole plan of a won bid (JSON array of HoldPlanEntity)
        router.patch("/v1/tasks/schedule/patch/save", request -> {
            Store.User user = request.requireUser();
            JSONArray items = request.body.trim().startsWith("[") ? JSON.parseArray(request.body) : new JSONArray();
            if (items.isEmpty()) {
                throw ApiError.unprocessable("请添加执行计划");
            }
            JSONObject bid = myBid(store, user, items.getJSONObject(0).getIntValue("bidsId"));
            requireStatus(bid, "当前状态不能提交计划", "winning");
            List<JSONObject> plans = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getIntValue("bidsId") != bid.getIntValue("id")) {
                    throw ApiError.unprocessable("计划不属于同一投标");
                }
                plans.add(newPlan(store, bid, item.getLongValue("planDate"), item.getString("planContent"),
                        item.getString("planAnnex")));
            }
            schedules.values().removeIf(plan -> plan.getIntValue("bidsId") == bid.getIntValue("id"));
            for (JSONObject plan : plans) {
                schedules.put(plan.getIntValue("id"), plan);
            }
            TaskRoutes.setStatus(bid, "uploadPlan");
            return Response.ok(message("提交成功"));
        });

        // taskScheduleListUrl?bidsId=: the bid's plan items by date
        router.get("/v1/tasks/schedule/list", request -> {
            JSONObject bid = myBid(store, request.requireUser(), intParam(request, "bidsId"));
            return Response.ok(plansOf(store, bid.getIntValue("id")));
        });

        // taskScheduleReasonUrl?bidsId=: why the employer asked for the plan to be adjusted
        router.get("/v1/tasks/schedule/reason", request -> {
            JSONObject bid = myBid(store, request.requireUser(), intParam(request, "bidsId"));
            requireStatus(bid, "方案不在调整中", "adjustmentPlan");
            JSONObject answer = new JSONObject(true);
            answer.put("reason", bid.getString("adjustReason"));
            return Response.ok(answer);
        });

        // taskScheduleSaveUrl: one more plan item while the plan is being adjusted
        router.post("/v1/tasks/schedule/save", request -> {
            JSONObject bid = myBid(store, request.requireUser(), intParam(request, "bidsId"));
            requireStatus(bid, "当前状态不能修改计划", "adjustmentPlan");
            JSONObject plan = newPlan(store, bid, parseDate(request.param("planDate")), request.param("planContent"),
                    request.param("planAnnex"));
            schedules.put(plan.getIntValue("id"), plan);
            return Response.ok(plan);
        });

        // taskScheduleDetailUrl/{id}/update: a plan item changed (adjustment) or reported on (running)
        router.put("/v1/tasks/schedule/{id}/update", request -> {
            Store.User user = request.requireUser();
            JSONObject plan = myPlan(store, user, request);
            JSONObject bid = myBid(store, user, plan.getIntValue("bidsId"));
            if (request.param("planContent") != null) {
                requireStatus(bid, "当前状态不能修改计划", "adjustmentPlan");
                long date = parseDate(request.param("planDate"));
                checkPlan(date, request.param("planContent"));
                plan.put("planDate", date);
                plan.put("planContent", request.param("planContent"));
                plan.put("planAnnex", request.param("planAnnex"));
                return Response.ok(plan);
            }
            requireStatus(bid, "任务不在执行中，不能汇报进度", "tasking", "noAcceptance");
            String progress = request.param("reportProgress");
            if (progress == null || !progress.trim().matches("\\d{1,3}") || Integer.parseInt(progress.trim()) > 100) {
                throw ApiError.unprocessable("完成进度应为0到100之间的整数");
            }
            if (blank(request.param("reportContent"))) {
                throw ApiError.unprocessable("请填写汇报内容");
            }
            long reported = parseDate(request.param("reportDate"));
            long day = plan.getLongValue("planDate");
            plan.put("reportProgress", Integer.parseInt(progress.trim()));
            plan.put("reportDate", reported);
            plan.put("reportContent", request.param("reportContent"));
            plan.put("reportAnnex", request.param("reportAnnex"));
            plan.put("status", reported < day ? 2 : reported == day ? 1 : 3);
            int sum = 0;
            JSONArray plans = plansOf(store, bid.getIntValue("id"));
            for (int i = 0; i < plans.size(); i++) {
                sum += plans.getJSONObject(i).getIntValue("reportProgress");
            }
            bid.put("schedule", sum / plans.size());
            return Response.ok(plan);
        });

        // taskScheduleUrl/{id}/delete: a plan item removed while adjusting
        router.delete("/v1/tasks/schedule/{id}/delete", request -> {
            Store.User user = request.requireUser();
            JSONObject plan = myPlan(store, user, request);
            requireStatus(myBid(store, user, plan.getIntValue("bidsId")), "当前状态不能修改计划", "adjustmentPlan");
            schedules.remove(plan.getIntValue("id"));
            return Response.ok(message("删除成功"));
        });

        // taskScheduleDetailUrl/{bidsId}/completeAdjustPlan: the adjusted plan goes back to the employer
        router.put("/v1/tasks/schedule/{id}/completeAdjustPlan", request -> {
            JSONObject bid = myBid(store, request.requireUser(), intParam(request, "id"));
            requireStatus(bid, "当前状态不能提交调整", "adjustmentPlan");
            if (plansOf(store, bid.getIntValue("id")).isEmpty()) {
                throw ApiError.unprocessable("请添加执行计划");
            }
            TaskRoutes.setStatus(bid, "uploadPlan");
            return Response.ok(message("提交成功"));
        });

        // fadadaRegisterUrl?userId=: the signing service knows a person with a name and an ID number
        router.get("/v1/contract/fadadaRegistered", request -> {
            Store.User user = request.requireUser();
            if (!String.valueOf(user.id).equals(request.param("userId"))) {
                throw ApiError.unprocessable("用户信息有误");
            }
            boolean known = !blank(user.profile.getString("name")) && !blank(user.profile.getString("voucherNumber"));
            return Response.ok(result(known ? "success" : "error", known ? "已注册" : "请先完善个人信息"));
        });

        // contractInvokeSignUrl {contractId, returnUrl}: the signing page of the user's contract
        router.post("/v1/contract/invokeExtSign", request -> {
            Store.User user = request.requireUser();
            JSONObject bid = bidOfContract(store, request.param("contractId"));
            if (bid == null || bid.getIntValue("userId") != user.id) {
                return Response.ok(result("error", "合同不存在"));
            }
            if (!"uploadContract".equals(TaskRoutes.statusKey(bid))) {
                return Response.ok(result("error", "合同已签署"));
            }
            String transaction = UUID.randomUUID().toString().replace("-", "");
            bid.put("signTransactionId", transaction);
            bid.put("signReturnUrl", request.param("returnUrl"));
            return Response.ok(result("success", "http://" + request.header("Host") + "/v1/contract/signPage?transaction_id="
                    + transaction + "&contract_id=" + bid.getString("contractId")));
        });

        // the signing service's page (stand-in): one link signs and goes back to the returnUrl
        router.get("/v1/contract/signPage", request -> {
            JSONObject bid = bidOfContract(store, request.param("contract_id"));
            if (bid == null || !java.util.Objects.equals(request.param("transaction_id"), bid.getString("signTransactionId"))) {
                throw ApiError.notFound("签署链接无效");
            }
            String back = bid.getString("signReturnUrl") + "?transaction_id=" + enc(bid.getString("signTransactionId"))
                    + "&contract_id=" + enc(bid.getString("contractId")) + "&result_code=3000";
            return Response.ok(html("签署合同", contractText(store, bid) + "<p><a href=\"" + back + "\">签署</a></p>"));
        });

        // contractResultUrl: where the signing service sends the user back; 3000 = signed
        router.get("/v1/contract/result", request -> {
            JSONObject bid = bidOfContract(store, request.param("contract_id"));
            if (bid == null || bid.getString("signTransactionId") == null
                    || !bid.getString("signTransactionId").equals(request.param("transaction_id"))) {
                throw ApiError.unprocessable("签署结果无效");
            }
            if (!"3000".equals(request.param("result_code"))) {
                return Response.ok(html("签署合同", "<p>签署未完成</p>"));
            }
            bid.remove("signTransactionId");
            TaskRoutes.setStatus(bid, "signContract");
            return Response.ok(html("签署合同", "<p>签署成功</p>"));
        });

        // the signing service's contract view (LookContractTaskActivity builds the link)
        router.get("/v1/contract/viewContract", request -> {
            JSONObject bid = bidOfContract(store, request.param("contract_id"));
            if (bid == null) {
                throw ApiError.notFound("合同不存在");
            }
            return Response.ok(html("合同", contractText(store, bid)));
        });

        // bidsUrl/{id}/update/status?status=taskingAcceptance: ask the employer for acceptance
        router.put("/v1/bids/{id}/update/status", request -> {
            JSONObject bid = myBid(store, request.requireUser(), intParam(request, "id"));
            if (!"taskingAcceptance".equals(request.param("status"))) {
                throw ApiError.unprocessable("操作不正确");
            }
            requireStatus(bid, "当前状态不能申请验收", "tasking", "noAcceptance");
            TaskRoutes.setStatus(bid, "taskingAcceptance");
            return Response.ok(message("已申请验收"));
        });

        // baseUrl + {bidsId}/billing {amount (fen), content}: a payment request after acceptance
        router.post("/v1/{id}/billing", request -> {
            JSONObject bid = myBid(store, request.requireUser(), intParam(request, "id"));
            requireStatus(bid, "当前状态不能申请付款", "taskFinish", "noPassPayment");
            String amount = request.param("amount");
            if (blank(amount)) {
                throw ApiError.unprocessable("请输入请款金额");
            }
            if (!amount.trim().matches("\\d{1,12}") || Long.parseLong(amount.trim()) == 0) {
                throw ApiError.unprocessable("请款金额不正确");
            }
            JSONObject task = store.table("tasks").get(bid.getIntValue("taskId"));
            if (Long.parseLong(amount.trim()) > Math.round(Double.parseDouble(task.getString("price")) * 100)) {
                throw ApiError.unprocessable("请款金额不能超过任务酬金");
            }
            if (blank(request.param("content"))) {
                throw ApiError.unprocessable("请填写请款说明");
            }
            JSONObject bill = new JSONObject(true);
            bill.put("id", store.nextId("bill"));
            bill.put("bidsId", bid.getIntValue("id"));
            bill.put("amount", String.format("%.2f", Long.parseLong(amount.trim()) / 100.0));
            bill.put("content", request.param("content"));
            bill.put("settleAmount", "");
            bill.put("settleRemark", "");
            bill.put("noPassPaymentReason", "");
            bill.put("noPassSettlementReason", "");
            bid.put("billingInformationVo", bill);
            TaskRoutes.setStatus(bid, "payment");
            return Response.ok(message("已提交请款"));
        });

        // userTasksUrl{taskId}?billStatus=: the task's price and the bill in that state
        router.get("/v2/users/me/tasks/{id}", request -> {
            JSONObject bid = TaskRoutes.bidOf(store, request.requireUser().id, intParam(request, "id"));
            int billStatus = intParam(request, "billStatus");
            if (bid == null || billStatus < 1 || billStatus >= BILL_STATUS.length
                    || !BILL_STATUS[billStatus].equals(TaskRoutes.statusKey(bid))) {
                throw ApiError.unprocessable("没有该状态的请款信息");
            }
            JSONObject answer = new JSONObject(true);
            JSONObject taskVo = new JSONObject(true);
            taskVo.put("price", store.table("tasks").get(bid.getIntValue("taskId")).getString("price"));
            answer.put("taskVo", taskVo);
            answer.put("billingInformationVo", bid.get("billingInformationVo"));
            return Response.ok(answer);
        });

        // userTasksUrl/{taskId}/bids/{bidsId}/bills/{billId} {status 5 agree | 4 disagree, reason}
        router.put("/v2/users/me/tasks/{taskId}/bids/{bidsId}/bills/{billId}", request -> {
            JSONObject bid = myBid(store, request.requireUser(), intParam(request, "bidsId"));
            JSONObject bill = bid.getJSONObject("billingInformationVo");
            if (bid.getIntValue("taskId") != intParam(request, "taskId") || bill == null
                    || bill.getIntValue("id") != intParam(request, "billId")) {
                throw ApiError.unprocessable("结算信息不存在");
            }
            requireStatus(bid, "当前状态不能确认结算", "passPayment", "noPassSettlement");
            String status = request.param("status");
            String reason = request.param("noPassSettlementReason");
            if ("5".equals(status)) {
                TaskRoutes.setStatus(bid, "passSettlement");
            } else if ("4".equals(status)) {
                if (blank(reason)) {
                    throw ApiError.unprocessable("请填写不同意的原因");
                }
                bill.put("noPassSettlementReason", reason);
                TaskRoutes.setStatus(bid, "noPassSettlement");
            } else {
                throw ApiError.unprocessable("操作不正确");
            }
            return Response.ok(message("提交成功"));
        });

        // userMessagesUrl {messageItemType 20, extendInfo taskId}: remind the employer to evaluate
        router.post("/v2/users/me/messages", request -> {
            Store.User user = request.requireUser();
            if (!"20".equals(request.param("messageItemType"))) {
                throw ApiError.unprocessable("消息类型不正确");
            }
            JSONObject bid = TaskRoutes.bidOf(store, user.id, intParam(request, "extendInfo"));
            if (bid == null) {
                throw ApiError.notFound("任务不存在");
            }
            requireStatus(bid, "该任务不在待评价状态", "pay");
            bid.put("urgeCount", bid.getIntValue("urgeCount") + 1);
            bid.put("urgedAt", now());
            return Response.ok(message("已提醒对方评价"));
        });

        // myTasksUrl/{bidsId}/evaluate: the employer's evaluation of the user's work
        router.get("/v1/mytasks/{id}/evaluate", request -> {
            JSONObject bid = myBid(store, request.requireUser(), intParam(request, "id"));
            if (!(bid.get("evaluation") instanceof JSONObject)) {
                throw ApiError.notFound("暂无评价");
            }
            return Response.ok(bid.getJSONObject("evaluation"));
        });
    }

    //region employer moves (tests call these)

    /** The employer accepts the submitted plan and sends the contract to sign. */
    public static void approvePlan(Store store, int bidId) {
        JSONObject bid = bid(store, bidId, "uploadPlan");
        bid.put("contractId", "HT" + store.nextId("contract"));
        TaskRoutes.setStatus(bid, "uploadContract");
    }

    /** The employer asks for the submitted plan to be adjusted. */
    public static void askPlanAdjustment(Store store, int bidId, String reason) {
        bid(store, bidId, "uploadPlan").put("adjustReason", reason);
        TaskRoutes.setStatus(store.table("bids").get(bidId), "adjustmentPlan");
    }

    /** The employer signs the contract the user signed: the task runs. */
    public static void signContract(Store store, int bidId) {
        TaskRoutes.setStatus(bid(store, bidId, "signContract"), "tasking");
    }

    /** The employer passes the work (reason null) or fails it with a reason. */
    public static void checkAcceptance(Store store, int bidId, String reason) {
        JSONObject bid = bid(store, bidId, "taskingAcceptance");
        bid.put("noAcceptanceReason", reason == null ? "" : reason);
        TaskRoutes.setStatus(bid, reason == null ? "taskFinish" : "noAcceptance");
    }

    /** The employer approves the payment request with the amount to settle, or refuses it (settleAmount null). */
    public static void answerPayment(Store store, int bidId, String settleAmount, String remarkOrReason) {
        JSONObject bid = bid(store, bidId, settleAmount == null ? new String[]{"payment"} : new String[]{"payment", "noPassSettlement"});
        JSONObject bill = bid.getJSONObject("billingInformationVo");
        if (settleAmount == null) {
            bill.put("noPassPaymentReason", remarkOrReason);
            TaskRoutes.setStatus(bid, "noPassPayment");
        } else {
            bill.put("settleAmount", settleAmount);
            bill.put("settleRemark", remarkOrReason);
            TaskRoutes.setStatus(bid, "passPayment");
        }
    }

    /** The employer pays the agreed settlement: it and the bond go to the user's balance. */
    public static void pay(Store store, int bidId) {
        JSONObject bid = bid(store, bidId, "passSettlement");
        Store.User user = store.userById(bid.getIntValue("userId"));
        double paid = Double.parseDouble(bid.getJSONObject("billingInformationVo").getString("settleAmount"))
                + Double.parseDouble(bid.getString("bond") == null ? "0" : bid.getString("bond"));
        user.profile.put("money", String.format("%.2f", Double.parseDouble(TaskRoutes.money(store, user)) + paid));
        TaskRoutes.setStatus(bid, "pay");
    }

    /** The employer evaluates the paid task: it is completed. */
    public static void evaluate(Store store, int bidId, float star, String content, String evaluator) {
        JSONObject bid = bid(store, bidId, "pay");
        JSONObject evaluation = new JSONObject(true);
        evaluation.put("star", star);
        evaluation.put("content", content);
        evaluation.put("modifyDate", now());
        evaluation.put("evaluateUsername", evaluator);
        bid.put("evaluation", evaluation);
        bid.put("hasApprise", true);
        TaskRoutes.setStatus(bid, "completion");
    }

    /** The employer ends a running task as not finished. */
    public static void endUnfinished(Store store, int bidId) {
        TaskRoutes.setStatus(bid(store, bidId, TaskRoutes.LIST_TYPES.get(21).toArray(new String[0])), "unfinished");
    }

    //endregion

    private static JSONObject bid(Store store, int bidId, String... statuses) {
        JSONObject bid = store.table("bids").get(bidId);
        if (bid == null || !List.of(statuses).contains(TaskRoutes.statusKey(bid))) {
            throw new IllegalStateException("bid " + bidId + " is not in " + List.of(statuses));
        }
        return bid;
    }

    private static JSONObject myBid(Store store, Store.User user, int bidId) {
        JSONObject bid = store.table("bids").get(bidId);
        if (bid == null || bid.getIntValue("userId") != user.id) {
            throw ApiError.unprocessable("投标不存在");
        }
        return bid;
    }

    private static JSONObject myPlan(Store store, Store.User user, Request request) {
        JSONObject plan = store.table("taskSchedules").get(intParam(request, "id"));
        if (plan == null || plan.getIntValue("userId") != user.id) {
            throw ApiError.notFound("计划不存在");
        }
        return plan;
    }

    private static void requireStatus(JSONObject bid, String message, String... statuses) {
        if (!List.of(statuses).contains(TaskRoutes.statusKey(bid))) {
            throw ApiError.unprocessable(message);
        }
    }

    private static JSONObject newPlan(Store store, JSONObject bid, long planDate, String content, String annex) {
        checkPlan(planDate, content);
        JSONObject plan = new JSONObject(true);
        plan.put("id", store.nextId("schedule"));
        plan.put("bidsId", bid.getIntValue("id"));
        plan.put("taskId", bid.getIntValue("taskId"));
        plan.put("userId", bid.getIntValue("userId"));
        plan.put("planDate", planDate);
        plan.put("planContent", content);
        plan.put("planAnnex", annex);
        plan.put("reportProgress", 0);
        plan.put("status", 0);
        return plan;
    }

    private static void checkPlan(long planDate, String content) {
        if (planDate <= 0) {
            throw ApiError.unprocessable("请选择执行计划时间");
        }
        if (blank(content)) {
            throw ApiError.unprocessable("请输入执行计划内容");
        }
    }

    private static JSONArray plansOf(Store store, int bidId) {
        List<JSONObject> plans = new ArrayList<>();
        for (JSONObject plan : store.table("taskSchedules").values()) {
            if (plan.getIntValue("bidsId") == bidId) {
                plans.add(plan);
            }
        }
        plans.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("planDate")).thenComparingInt(p -> p.getIntValue("id")));
        return new JSONArray(new ArrayList<>(plans));
    }

    private static JSONObject bidOfContract(Store store, String contractId) {
        for (JSONObject bid : store.table("bids").values()) {
            if (!blank(contractId) && contractId.equals(bid.getString("contractId"))) {
                return bid;
            }
        }
        return null;
    }

    private static String contractText(Store store, JSONObject bid) {
        JSONObject task = store.table("tasks").get(bid.getIntValue("taskId"));
        Store.User user = store.userById(bid.getIntValue("userId"));
        return "<h3>" + task.getString("title") + "</h3><p>合同编号：" + bid.getString("contractId") + "</p><p>甲方："
                + task.getJSONObject("company").getString("name") + "</p><p>乙方：" + user.profile.getString("name")
                + "</p><p>酬金：" + task.getString("price") + "元</p><p>完成时间：" + task.getString("accomplishTime") + "</p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
                + "</body></html>";
    }

    private static int countBids(Store store, int userId, int... listTypes) {
        List<String> statuses = new ArrayList<>();
        for (int type : listTypes) {
            statuses.addAll(TaskRoutes.LIST_TYPES.get(type));
        }
        int count = 0;
        for (JSONObject bid : store.table("bids").values()) {
            if (bid.getIntValue("userId") == userId && statuses.contains(TaskRoutes.statusKey(bid))) {
                count++;
            }
        }
        return count;
    }

    /** A date as the app sends it ("yyyy-M-d 00:00:00", "yyyy-MM-dd" or ms) in ms; 0 when none. */
    private static long parseDate(String text) {
        if (blank(text)) {
            return 0;
        }
        if (text.trim().matches("\\d{9,}")) {
            return Long.parseLong(text.trim());
        }
        try {
            return new SimpleDateFormat("yyyy-M-d").parse(text.trim()).getTime();
        } catch (ParseException e) {
            throw ApiError.unprocessable("日期格式不正确");
        }
    }

    private static JSONObject result(String type, String content) {
        JSONObject result = new JSONObject(true);
        result.put("type", type);
        result.put("content", content);
        return result;
    }

    private static JSONObject message(String text) {
        JSONObject answer = new JSONObject(true);
        answer.put("msg", text);
        return answer;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static int intParam(Request request, String name) {
        String value = request.param(name);
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable("参数不正确: " + name);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
