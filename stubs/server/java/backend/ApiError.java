package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Thrown by a handler to answer with an error status. The body carries the message under "error"
 * and "msg" (the keys the app's failure handlers read); with(...) adds more keys, e.g. "content".
 */
public class ApiError extends RuntimeException {
    final int status;
    final JSONObject body = new JSONObject(true);

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
        body.put("error", message);
        body.put("msg", message);
    }

    public ApiError with(String key, Object value) {
        body.put(key, value);
        return this;
    }

    public static ApiError unprocessable(String message) {
        return new ApiError(422, message);
    }

    public static ApiError unauthorized() {
        return new ApiError(401, "登录已失效，请重新登录");
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, message);
    }
}
