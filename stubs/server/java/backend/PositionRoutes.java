package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Positions and companies: the full-time and part-time lists with their filters, the positions
 * recommended to a person (from the function and industry of their resumes), a position's details
 * and its views, applying with a resume, collected positions and followed companies.
 * Shared tables: "positions" and "companies" (seeded), "favorites" {id, userId, positionId,
 * createdAt}, "attentions" {id, userId, companyId, createdAt} and "deliveries" {id, userId,
 * positionId, resumeId, companyId, status, createdAt}. A position record keeps its company as
 * companyId, its function and industry as functionId/industryId and benefits as [{name}].
 * Paged answers count pages in "total" (the app pulls up while currentPage < total) and items
 * in "countNum".
 */
public class PositionRoutes implements Area {
    static final int PAGE_SIZE = 5;
    static final long DAY = 24L * 60 * 60 * 1000;

    /** Viewers of a position: "positionId/deviceCode" (or "/user:id" without a device code); hits count each once. */
    private final Set<String> views = new HashSet<>();

    @Override
    public void register(Router router, Store store) {
        Map<Integer, JSONObject> positions = store.table("positions");
        Map<Integer, JSONObject> companies = store.table("companies");
        Map<Integer, JSONObject> favorites = store.table("favorites");
        Map<Integer, JSONObject> attentions = store.table("attentions");
        Map<Integer, JSONObject> deliveries = store.table("deliveries");
        JSONArray seededCompanies = store.seed().getJSONArray("companies");
        for (int i = 0; seededCompanies != null && i < seededCompanies.size(); i++) {
            JSONObject company = copy(seededCompanies.getJSONObject(i));
            companies.put(company.getIntValue("id"), company);
        }
        JSONArray seededPositions = store.seed().getJSONArray("positions");
        long now = System.currentTimeMillis();
        for (int i = 0; seededPositions != null && i < seededPositions.size(); i++) {
            JSONObject position = copy(seededPositions.getJSONObject(i));
            // Release dates are kept relative to the start, so the release time filter has data.
            Object daysAgo = position.remove("releasedDaysAgo");
            String created = format(new Date(now - (daysAgo == null ? 0 : ((Number) daysAgo).longValue()) * DAY));
            position.put("createDate", created);
            position.put("modifyDate", created);
            positions.put(position.getIntValue("id"), position);
        }
        store.counter("collectionPostNum", user -> ownRecords(favorites, user.id).size());
        store.counter("positionRecommendNum", user -> recommended(store, user.id).size());

        // ApiConfig.positionsUrl: type (fullTime/partTime), name (keyword), province, city,
        // district, industryName (an industry id, "0" for any), releaseTime (0 all, 1 today,
        // 2 three days, 3 a week, 4 a month), currentPage
        router.get("/v1/positions", request -> {
            request.requireUser();
            String type = request.param("type");
            String keyword = request.param("name");
            int industryId = intOr(request.param("industryName"), 0);
            long since = releasedSince(intOr(request.param("releaseTime"), 0));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject position : values(positions)) {
                JSONObject company = companies.get(position.getIntValue("companyId"));
                if ((type == null || type.isEmpty() || type.equals(position.getJSONObject("type").getString("key")))
                        && (empty(keyword) || position.getString("name").contains(keyword)
                        || (company != null && company.getString("name").contains(keyword)))
                        && matches(request.param("province"), position.getString("province"))
                        && matches(request.param("city"), position.getString("city"))
                        && matches(request.param("district"), position.getString("district"))
                        && (industryId == 0 || position.getIntValue("industryId") == industryId)
                        && millis(position.getString("createDate")) >= since) {
                    found.add(listItem(position, company));
                }
            }
            // Newest first.
            found.sort((a, b) -> b.getString("createDate").compareTo(a.getString("createDate")));
            return Response.ok(page(found, intOr(request.param("currentPage"), 1)));
        });

        // ApiConfig.recommendedPositionsUrl: currentPage -> full-time positions of the function or
        // industry that one of the caller's resumes asks for
        router.get("/v1/positions/recommend", request -> {
            Store.User user = request.requireUser();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject position : recommended(store, user.id)) {
                found.add(listItem(position, companies.get(position.getIntValue("companyId"))));
            }
            return Response.ok(page(found, intOr(request.param("currentPage"), 1)));
        });

        // ApiConfig.positionUrl + "/{id}": the details, with the caller's favourite id (0 when not
        // collected) and the resume already sent to it (if any)
        router.get("/v1/position/{id}", request -> {
            Store.User user = request.requireUser();
            JSONObject position = position(positions, request.param("id"));
            JSONObject result = copy(position);
            JSONObject company = companies.get(position.getIntValue("companyId"));
            result.put("company", company == null ? null : companyBrief(company));
            result.put("favoritesId", 0);
            for (JSONObject favorite : ownRecords(favorites, user.id)) {
                if (favorite.getIntValue("positionId") == position.getIntValue("id")) {
                    result.put("favoritesId", favorite.getIntValue("id"));
                }
            }
            for (JSONObject delivery : ownRecords(deliveries, user.id)) {
                if (delivery.getIntValue("positionId") == position.getIntValue("id")) {
                    JSONObject resume = store.table("resumes").get(delivery.getIntValue("resumeId"));
                    result.put("resumeId", delivery.getIntValue("resumeId"));
                    result.put("resumeTitle", resume == null ? "" : resume.getString("title"));
                }
            }
            result.put("positionShareUrl", shareUrl(request, "position", position.getIntValue("id")));
            return Response.ok(result);
        });

        // ApiConfig.positionViewUrl: JSON {hirePosition, deviceCode}; each device (or person,
        // when the device has no id) counts once
        router.post("/v1/position/view", request -> {
            Store.User user = request.requireUser();
            JSONObject position = position(positions, request.param("hirePosition"));
            String device = request.param("deviceCode");
            String viewer = empty(device) ? "user:" + user.id : device;
            if (views.add(position.getIntValue("id") + "/" + viewer)) {
                position.put("hits", position.getIntValue("hits") + 1);
            }
            JSONObject result = message("浏览已记录");
            result.put("hits", position.getIntValue("hits"));
            return Response.ok(result);
        });

        // ApiConfig.untreatedResumeUrl: positionsId, rId -> a new application ("deliveries")
        router.post("/v1/resume/untreated", request -> {
            Store.User user = request.requireUser();
            JSONObject position = positions.get(intOr(request.param("positionsId"), 0));
            if (position == null) {
                throw ApiError.unprocessable("职位不存在");
            }
            JSONObject resume = store.table("resumes").get(intOr(request.param("rId"), 0));
            if (resume == null || resume.getIntValue("userId") != user.id) {
                throw ApiError.unprocessable("请选择您的简历");
            }
            synchronized (deliveries) {
                for (JSONObject delivery : ownRecords(deliveries, user.id)) {
                    if (delivery.getIntValue("positionId") == position.getIntValue("id")) {
                        throw ApiError.unprocessable("您已投递过该职位");
                    }
                }
                JSONObject delivery = new JSONObject(true);
                delivery.put("id", store.nextId("delivery"));
                delivery.put("userId", user.id);
                delivery.put("positionId", position.getIntValue("id"));
                delivery.put("resumeId", resume.getIntValue("id"));
                delivery.put("companyId", position.getIntValue("companyId"));
                delivery.put("status", "delivered");
                delivery.put("createdAt", System.currentTimeMillis());
                deliveries.put(delivery.getIntValue("id"), delivery);
                JSONObject result = message("投递成功");
                result.put("id", delivery.getIntValue("id"));
                return Response.ok(result);
            }
        });

        // ApiConfig.favoritesUrl: currentPage -> the caller's collected positions, newest first
        router.get("/v1/person/favorites", request -> {
            Store.User user = request.requireUser();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject favorite : ownRecords(favorites, user.id)) {
                JSONObject position = positions.get(favorite.getIntValue("positionId"));
                if (position == null) {
                    continue;
                }
                JSONObject company = companies.get(position.getIntValue("companyId"));
                JSONObject brief = new JSONObject(true);
                for (String key : List.of("name", "modifyDate", "province", "city", "district", "address", "salaryRangeName")) {
                    brief.put(key, position.get(key));
                }
                brief.put("companyName", company == null ? "" : company.getString("name"));
                brief.put("createDate", position.getString("createDate").substring(0, 10));
                JSONObject item = new JSONObject(true);
                item.put("id", favorite.getIntValue("id"));
                item.put("positionId", position.getIntValue("id"));
                item.put("position", brief);
                found.add(0, item);
            }
            return Response.ok(page(found, intOr(request.param("currentPage"), 1)));
        });

        // ApiConfig.favoritesAddUrl: positionId -> {id} of the new favourite
        router.post("/v1/person/favorites", request -> {
            Store.User user = request.requireUser();
            JSONObject position = position(positions, request.param("positionId"));
            synchronized (favorites) {
                for (JSONObject favorite : ownRecords(favorites, user.id)) {
                    if (favorite.getIntValue("positionId") == position.getIntValue("id")) {
                        throw ApiError.unprocessable("已收藏该职位");
                    }
                }
                JSONObject favorite = new JSONObject(true);
                favorite.put("id", store.nextId("favorite"));
                favorite.put("userId", user.id);
                favorite.put("positionId", position.getIntValue("id"));
                favorite.put("createdAt", System.currentTimeMillis());
                favorites.put(favorite.getIntValue("id"), favorite);
                JSONObject result = message("收藏成功");
                result.put("id", favorite.getIntValue("id"));
                return Response.ok(result);
            }
        });

        // ApiConfig.favoritesDeleteUrl + "/{id}": the caller's favourite only
        router.delete("/v1/person/favorites/{id}", request -> {
            Store.User user = request.requireUser();
            removeOwn(favorites, user, request.param("id"), "收藏不存在");
            return Response.ok(message("已取消收藏"));
        });

        // ApiConfig.companyUrl + "/{id}": the company with the positions it offers
        router.get("/v1/company/{id}", request -> {
            request.requireUser();
            JSONObject company = companies.get(intOr(request.param("id"), 0));
            if (company == null) {
                throw ApiError.unprocessable("企业不存在");
            }
            JSONObject result = copy(company);
            JSONArray offered = new JSONArray();
            for (JSONObject position : values(positions)) {
                if (position.getIntValue("companyId") == company.getIntValue("id")) {
                    JSONObject item = new JSONObject(true);
                    for (String key : List.of("id", "name", "type", "salaryRangeName", "treatment", "treatmentType")) {
                        item.put(key, position.get(key));
                    }
                    offered.add(item);
                }
            }
            result.put("positionsList", offered);
            result.put("companyShareUrl", shareUrl(request, "company", company.getIntValue("id")));
            return Response.ok(result);
        });

        // ApiConfig.enterpriseAttentionUrl: the caller's followed companies (enterprise_id picks
        // one company), paged by currentPage
        router.get("/v1/enterprise-attention", request -> {
            Store.User user = request.requireUser();
            int only = intOr(request.param("enterprise_id"), 0);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject attention : ownRecords(attentions, user.id)) {
                JSONObject company = companies.get(attention.getIntValue("companyId"));
                if (company == null || (only != 0 && only != company.getIntValue("id"))) {
                    continue;
                }
                JSONObject enterprise = new JSONObject(true);
                enterprise.put("name", company.getString("name"));
                StringBuilder address = new StringBuilder();
                for (String key : List.of("province", "city", "district", "address")) {
                    address.append(company.getString(key) == null ? "" : company.getString(key));
                }
                enterprise.put("address", address.toString());
                enterprise.put("industry", company.get("industry"));
                JSONObject item = new JSONObject(true);
                item.put("id", attention.getIntValue("id"));
                item.put("enterprise_id", company.getIntValue("id"));
                item.put("enterprise", enterprise);
                found.add(0, item);
            }
            return Response.ok(page(found, intOr(request.param("currentPage"), 1)));
        });

        // ApiConfig.enterpriseAttentionUrl: enterprise_id -> {id} of the new follow
        router.post("/v1/enterprise-attention", request -> {
            Store.User user = request.requireUser();
            JSONObject company = companies.get(intOr(request.param("enterprise_id"), 0));
            if (company == null) {
                throw ApiError.unprocessable("企业不存在");
            }
            synchronized (attentions) {
                for (JSONObject attention : ownRecords(attentions, user.id)) {
                    if (attention.getIntValue("companyId") == company.getIntValue("id")) {
                        throw ApiError.unprocessable("已关注该企业");
                    }
                }
                JSONObject attention = new JSONObject(true);
                attention.put("id", store.nextId("attention"));
                attention.put("userId", user.id);
                attention.put("companyId", company.getIntValue("id"));
                attention.put("createdAt", System.currentTimeMillis());
                attentions.put(attention.getIntValue("id"), attention);
                JSONObject result = message("关注成功");
                result.put("id", attention.getIntValue("id"));
                return Response.ok(result);
            }
        });

        // ApiConfig.enterpriseAttentionUrl + "/{id}": the app unfollows with a GET
        router.get("/v1/enterprise-attention/{id}", request -> {
            Store.User user = request.requireUser();
            removeOwn(attentions, user, request.param("id"), "关注不存在");
            return Response.ok(message("已取消关注"));
        });
    }

    /** Full-time positions whose function or industry one of the user's resumes asks for. */
    static List<JSONObject> recommended(Store store, int userId) {
        Set<Integer> functions = new HashSet<>();
        Set<Integer> industries = new HashSet<>();
        for (JSONObject resume : values(store.table("resumes"))) {
            if (resume.getIntValue("userId") == userId) {
                JSONObject function = resume.getJSONObject("position");
                JSONObject industry = resume.getJSONObject("industry");
                if (function != null) {
                    functions.add(function.getIntValue("id"));
                }
                if (industry != null) {
                    industries.add(industry.getIntValue("id"));
                }
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject position : values(store.table("positions"))) {
            if ("fullTime".equals(position.getJSONObject("type").getString("key"))
                    && (functions.contains(position.getIntValue("functionId"))
                    || industries.contains(position.getIntValue("industryId")))) {
                found.add(position);
            }
        }
        return found;
    }

    /** What the list rows read: the position with its company's name, logo, scale and state. */
    static JSONObject listItem(JSONObject position, JSONObject company) {
        JSONObject item = copy(position);
        if (company != null) {
            JSONObject brief = companyBrief(company);
            brief.put("scaleofcompany", company.getString("scaleOfCompany"));
            brief.put("verified", company.getIntValue("verified"));
            item.put("company", brief);
        }
        return item;
    }

    static JSONObject companyBrief(JSONObject company) {
        JSONObject brief = new JSONObject(true);
        brief.put("name", company.getString("name"));
        brief.put("logo", company.getString("logo"));
        return brief;
    }

    /** One page of the items: {currentPage, last_page, total (pages), countNum (items), data}. */
    static JSONObject page(List<JSONObject> items, int currentPage) {
        int pages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int current = Math.max(1, currentPage);
        JSONObject result = new JSONObject(true);
        result.put("currentPage", current);
        result.put("last_page", pages);
        result.put("total", pages);
        result.put("countNum", items.size());
        int from = Math.min(items.size(), (current - 1) * PAGE_SIZE);
        result.put("data", new JSONArray(new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)))));
        return result;
    }

    /** The earliest release time the filter lets through (0: any). */
    static long releasedSince(int releaseTime) {
        long now = System.currentTimeMillis();
        switch (releaseTime) {
            case 1:
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                return today.getTimeInMillis();
            case 2:
                return now - 3 * DAY;
            case 3:
                return now - 7 * DAY;
            case 4:
                return now - 30 * DAY;
            default:
                return 0;
        }
    }

    static JSONObject position(Map<Integer, JSONObject> positions, String id) {
        JSONObject position = positions.get(intOr(id, 0));
        if (position == null) {
            throw ApiError.notFound("职位不存在");
        }
        return position;
    }

    /** Removes the user's record with that id; 404 when unknown or another user's. */
    static void removeOwn(Map<Integer, JSONObject> table, Store.User user, String id, String missing) {
        synchronized (table) {
            JSONObject record = table.get(intOr(id, 0));
            if (record == null || record.getIntValue("userId") != user.id) {
                throw ApiError.notFound(missing);
            }
            table.remove(record.getIntValue("id"));
        }
    }

    static List<JSONObject> ownRecords(Map<Integer, JSONObject> table, int userId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject record : values(table)) {
            if (record.getIntValue("userId") == userId) {
                result.add(record);
            }
        }
        return result;
    }

    static List<JSONObject> values(Map<Integer, JSONObject> table) {
        synchronized (table) {
            return new ArrayList<>(table.values());
        }
    }

    static boolean matches(String wanted, String value) {
        return empty(wanted) || wanted.equals(value);
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    static int intOr(String text, int fallback) {
        if (empty(text)) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable("参数不正确");
        }
    }

    static String shareUrl(Request request, String kind, int id) {
        return "http://" + request.header("Host") + "/share/" + kind + "/" + id;
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    static long millis(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static JSONObject message(String text) {
        JSONObject result = new JSONObject(true);
        result.put("msg", text);
        return result;
    }

    static JSONObject copy(JSONObject object) {
        return JSON.parseObject(object.toJSONString());
    }
}
