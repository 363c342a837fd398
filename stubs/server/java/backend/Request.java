package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed request. param(name) looks in the path pattern's {names}, then the query string, then
 * a form-urlencoded body, then the top level of a JSON object body.
 */
public class Request {
    public final String method;
    public final String path;
    public final Headers headers;
    /** Raw body text ("" when there is none). */
    public final String body;
    final Map<String, String> pathParams = new LinkedHashMap<>();
    final Map<String, List<String>> query;
    final Map<String, List<String>> form;
    private final JSONObject json;
    private final Store store;

    Request(String method, String path, String rawQuery, Headers headers, String body, Store store) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.store = store;
        this.query = decodeForm(rawQuery);
        String type = contentType();
        boolean isJson = type.contains("json") || body.trim().startsWith("{");
        boolean isForm = !isJson && (type.isEmpty() || type.contains("form-urlencoded"));
        this.form = isForm ? decodeForm(body) : Collections.emptyMap();
        this.json = isJson && body.trim().startsWith("{") ? JSON.parseObject(body) : null;
    }

    public String contentType() {
        String type = headers.getFirst("Content-Type");
        return type == null ? "" : type.toLowerCase();
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The value of a parameter, or null. */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        List<String> values = params(name);
        if (!values.isEmpty()) {
            return values.get(0);
        }
        if (json != null && json.containsKey(name)) {
            return json.getString(name);
        }
        return null;
    }

    /** The first non-empty value of any of the names, or null. */
    public String firstParam(String... names) {
        for (String name : names) {
            String value = param(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /** All values of a repeated query/form parameter (also "name[]" as async-http sends lists). */
    public List<String> params(String name) {
        List<String> values = new ArrayList<>();
        for (Map<String, List<String>> source : List.of(query, form)) {
            values.addAll(source.getOrDefault(name, Collections.emptyList()));
            values.addAll(source.getOrDefault(name + "[]", Collections.emptyList()));
        }
        return values;
    }

    /** The JSON object body, or null when the body is not a JSON object. */
    public JSONObject json() {
        return json;
    }

    /** The account that the Authorization header's token belongs to, or null. */
    public Store.User user() {
        return store.userForAuthorization(header("Authorization"));
    }

    /** As user(), but answers 401 when the token is missing or unknown. */
    public Store.User requireUser() {
        Store.User user = user();
        if (user == null) {
            throw ApiError.unauthorized();
        }
        return user;
    }

    static Map<String, List<String>> decodeForm(String text) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }
}
