package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The main screen: the push device token of the logged-in person, uploaded when the push service
 * hands one out and removed when the main screen closes. Kept in the "deviceTokens" table
 * {id, userId, deviceToken, createdAt}; a device belongs to the person who uploaded it last.
 */
public class MainRoutes implements Area {
    @Override
    public void register(Router router, Store store) {
        Map<Integer, JSONObject> tokens = store.table("deviceTokens");

        // ApiConfig.deviceTokenUrl: JSON {"content": deviceToken}
        router.post("/v1/person/deviceToken", request -> {
            Store.User user = request.requireUser();
            String deviceToken = deviceToken(request);
            synchronized (tokens) {
                tokens.values().removeIf(record -> deviceToken.equals(record.getString("deviceToken")));
                JSONObject record = new JSONObject(true);
                record.put("id", store.nextId("deviceToken"));
                record.put("userId", user.id);
                record.put("deviceToken", deviceToken);
                record.put("createdAt", System.currentTimeMillis());
                tokens.put(record.getIntValue("id"), record);
            }
            return Response.ok(message("设备已登记"));
        });

        // ApiConfig.deviceTokenDeleteUrl: JSON {"content": deviceToken}
        router.post("/v1/person/deviceToken/delete", request -> {
            Store.User user = request.requireUser();
            String deviceToken = deviceToken(request);
            boolean removed;
            synchronized (tokens) {
                removed = tokens.values().removeIf(record -> record.getIntValue("userId") == user.id
                        && deviceToken.equals(record.getString("deviceToken")));
            }
            if (!removed) {
                throw ApiError.unprocessable("设备未登记");
            }
            return Response.ok(message("设备已注销"));
        });
    }

    private static String deviceToken(Request request) {
        String deviceToken = request.param("content");
        if (deviceToken == null || deviceToken.isEmpty() || "null".equals(deviceToken)) {
            throw ApiError.unprocessable("设备号不能为空");
        }
        return deviceToken;
    }

    private static JSONObject message(String text) {
        JSONObject result = new JSONObject(true);
        result.put("msg", text);
        return result;
    }
}
