package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The points mall: goods (table "goods", from the seed), shipping addresses ("addresses":
 * {id, userId, contactUser, phone, zipCode, province, city, area, address, isDefault}) and
 * exchanges ("exchanges": {id, userId, goodsId, companyMailAddressId, integral, status (1 awaiting
 * delivery, 2 delivered), courierCompany, courierNumber, createdAt}). An exchange takes the goods'
 * points from the person's profile "integral" and writes a "minus" record to "integralLogs".
 * A person's first address is the default; deleting the default passes it to the oldest one left.
 */
public class MallRoutes implements Area {
    static final String[] ADDRESS_FIELDS = {"contactUser", "phone", "province", "city", "area", "address", "zipCode"};

    @Override
    public void register(Router router, Store store) {
        JSONArray seedGoods = store.seed().getJSONArray("goods");
        for (int i = 0; seedGoods != null && i < seedGoods.size(); i++) {
            JSONObject goods = JSON.parseObject(seedGoods.getJSONObject(i).toJSONString());
            store.table("goods").put(goods.getIntValue("id"), goods);
        }

        // ApiConfig.goodsManagePageUrl: ?pageNumber&pageSize&titleName (part of the name, empty =
        // all) -> IntegralMallEntity {data: [{id, name, url, integral}]}
        router.get("/v2/goods/manage/page", request -> {
            request.requireUser();
            String title = request.param("titleName");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject goods : store.table("goods").values()) {
                if (PersonRoutes.notEmpty(title) && !goods.getString("name").contains(title.trim())) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"id", "name", "url", "integral"}) {
                    row.put(key, goods.get(key));
                }
                rows.add(row);
            }
            return Response.ok(PersonRoutes.page(rows, PersonRoutes.intParam(request, "pageNumber", 1),
                    PersonRoutes.intParam(request, "pageSize", 10)));
        });

        // ApiConfig.goodsManageDetailUrl: ?goodsId -> GoodsDetailEntity (no userId: not an exchange)
        router.get("/v2/goods/manage/detail", request -> {
            request.requireUser();
            return Response.ok(goodsDetail(goods(store, PersonRoutes.intParam(request, "goodsId", 0))));
        });

        // ApiConfig.mailPageUrl: ?pageNumber&pageSize&isDefault (1 = the default one only) ->
        // OrderAddressEntity {data: [address]}, oldest first
        router.get("/v2/mail/page", request -> {
            Store.User user = request.requireUser();
            boolean defaultOnly = PersonRoutes.intParam(request, "isDefault", 0) == 1;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject address : addresses(store, user)) {
                if (!defaultOnly || address.getIntValue("isDefault") == 1) {
                    rows.add(address);
                }
            }
            return Response.ok(PersonRoutes.page(rows, PersonRoutes.intParam(request, "pageNumber", 1),
                    PersonRoutes.intParam(request, "pageSize", 10)));
        });

        // ApiConfig.mailSaveUrl (POST, JSON body of ADDRESS_FIELDS) -> the new address
        router.post("/v2/mail/save", request -> {
            Store.User user = request.requireUser();
            JSONObject address = new JSONObject(true);
            int id = store.nextId("address");
            address.put("id", id);
            address.put("userId", user.id);
            fill(address, request);
            address.put("isDefault", addresses(store, user).isEmpty() ? 1 : 0);
            store.table("addresses").put(id, address);
            return Response.ok(address);
        });

        // ApiConfig.mailUpdateUrl (PUT, JSON body of ADDRESS_FIELDS) -> the changed address
        router.put("/v2/mail/{id}/update", request -> {
            JSONObject address = ownAddress(store, request);
            JSONObject changed = JSON.parseObject(address.toJSONString());
            fill(changed, request);
            address.putAll(changed);
            return Response.ok(address);
        });

        // ApiConfig.mailDeleteUrl (DELETE) -> {"msg"}
        router.delete("/v2/mail/{id}/delete", request -> {
            Store.User user = request.requireUser();
            JSONObject address = ownAddress(store, request);
            store.table("addresses").remove(address.getIntValue("id"));
            List<JSONObject> left = addresses(store, user);
            if (address.getIntValue("isDefault") == 1 && !left.isEmpty()) {
                left.get(0).put("isDefault", 1);
            }
            return Response.ok(message("删除成功"));
        });

        // ApiConfig.mailDefaultUrl (PUT, no body): this address becomes the only default -> it
        router.put("/v2/mail/{id}/default", request -> {
            Store.User user = request.requireUser();
            JSONObject address = ownAddress(store, request);
            for (JSONObject other : addresses(store, user)) {
                other.put("isDefault", 0);
            }
            address.put("isDefault", 1);
            return Response.ok(address);
        });

        // ApiConfig.goodsPayUrl (POST, JSON {goodsManageId, companyMailAddressId}) -> {"type", "msg"}:
        // PAY_SUCCESS (points taken, exchange kept) or INTEGRAL_NOT_ENOUGH (nothing changes)
        router.post("/v2/goods/pay", request -> {
            Store.User user = request.requireUser();
            JSONObject goods = goods(store, PersonRoutes.intParam(request, "goodsManageId", 0));
            JSONObject address = store.table("addresses").get(PersonRoutes.intParam(request, "companyMailAddressId", 0));
            if (address == null || address.getIntValue("userId") != user.id) {
                throw ApiError.unprocessable("请选择收货地址");
            }
            int price = goods.getIntValue("integral");
            int points = user.profile.getIntValue("integral");
            JSONObject result = new JSONObject(true);
            if (points < price) {
                result.put("type", "INTEGRAL_NOT_ENOUGH");
                result.put("msg", "积分不足");
                return Response.ok(result);
            }
            user.profile.put("integral", points - price);
            long now = System.currentTimeMillis();
            int id = store.nextId("exchange");
            JSONObject exchange = new JSONObject(true);
            exchange.put("id", id);
            exchange.put("userId", user.id);
            exchange.put("goodsId", goods.getIntValue("id"));
            exchange.put("companyMailAddressId", address.getIntValue("id"));
            exchange.put("integral", price);
            exchange.put("status", 1);
            exchange.put("courierCompany", "");
            exchange.put("courierNumber", "");
            exchange.put("createdAt", now);
            store.table("exchanges").put(id, exchange);
            int logId = store.nextId("integralLog");
            JSONObject log = new JSONObject(true);
            log.put("id", logId);
            log.put("userId", user.id);
            log.put("type", 0);
            log.put("subType", "Exchange");
            log.put("name", "积分兑换");
            log.put("remark", goods.getString("name"));
            log.put("integral", price);
            log.put("addOrMinus", "minus");
            log.put("createDate", now);
            store.table("integralLogs").put(logId, log);
            result.put("type", "PAY_SUCCESS");
            result.put("msg", "兑换成功");
            result.put("id", id);
            return Response.ok(result);
        });

        // ApiConfig.myChangeListUrl -> MyChangeEntity {data: [{goodsExChangeRecordId, name, url}]},
        // newest first
        router.get("/v2/my/change/list", request -> {
            Store.User user = request.requireUser();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject exchange : store.table("exchanges").values()) {
                if (exchange.getIntValue("userId") == user.id) {
                    JSONObject goods = store.table("goods").get(exchange.getIntValue("goodsId"));
                    JSONObject row = new JSONObject(true);
                    row.put("goodsExChangeRecordId", exchange.getIntValue("id"));
                    row.put("name", goods.getString("name"));
                    row.put("url", goods.getString("url"));
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            JSONObject result = new JSONObject(true);
            result.put("data", rows);
            return Response.ok(result);
        });

        // ApiConfig.goodsExchangeMessageUrl: ?goodsExchangeRecordId -> GoodsDetailEntity of the
        // goods with the exchange's userId, status, courierCompany, courierNumber, companyMailAddressId
        router.get("/v2/goods/exchange/message", request -> {
            Store.User user = request.requireUser();
            JSONObject exchange = store.table("exchanges").get(PersonRoutes.intParam(request, "goodsExchangeRecordId", 0));
            if (exchange == null || exchange.getIntValue("userId") != user.id) {
                throw ApiError.notFound("兑换记录不存在");
            }
            JSONObject result = goodsDetail(store.table("goods").get(exchange.getIntValue("goodsId")));
            for (String key : new String[]{"userId", "status", "courierCompany", "courierNumber", "companyMailAddressId"}) {
                result.put(key, exchange.get(key));
            }
            return Response.ok(result);
        });
    }

    private static JSONObject goods(Store store, int id) {
        JSONObject goods = store.table("goods").get(id);
        if (goods == null) {
            throw ApiError.notFound("商品不存在");
        }
        return goods;
    }

    private static JSONObject goodsDetail(JSONObject goods) {
        JSONObject result = new JSONObject(true);
        for (String key : new String[]{"id", "name", "url", "integral", "price", "remark"}) {
            result.put(key, goods.get(key));
        }
        return result;
    }

    private static List<JSONObject> addresses(Store store, Store.User user) {
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject address : store.table("addresses").values()) {
            if (address.getIntValue("userId") == user.id) {
                own.add(address);
            }
        }
        return own;
    }

    private static JSONObject ownAddress(Store store, Request request) {
        Store.User user = request.requireUser();
        JSONObject address = store.table("addresses").get(PersonRoutes.intParam(request, "id", 0));
        if (address == null || address.getIntValue("userId") != user.id) {
            throw ApiError.notFound("收货地址不存在");
        }
        return address;
    }

    /** Checks the fields in the form's order (as the app does) and puts them in. */
    private static void fill(JSONObject address, Request request) {
        String[] missing = {"请输入收货人姓名", "请输入手机号码", "请选择省份", "请选择城市", "请选择区县", "请输入详细地址", "请输入邮政编码"};
        for (int i = 0; i < ADDRESS_FIELDS.length; i++) {
            String value = request.param(ADDRESS_FIELDS[i]);
            if (!PersonRoutes.notEmpty(value)) {
                throw ApiError.unprocessable(missing[i]);
            }
            if (ADDRESS_FIELDS[i].equals("phone") && !AccountRoutes.PHONE.matcher(value.trim()).matches()) {
                throw ApiError.unprocessable("手机号码格式不正确");
            }
            address.put(ADDRESS_FIELDS[i], value.trim());
        }
    }

    private static JSONObject message(String msg) {
        JSONObject result = new JSONObject(true);
        result.put("msg", msg);
        return result;
    }
}
