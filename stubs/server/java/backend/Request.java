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
    /** The body's bytes as sent (set by the server; multipart() reads them). */
    byte[] raw = new byte[0];
    private List<Part> parts;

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
        Part part = part(name);
        if (part != null && part.filename == null) {
            return part.text();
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

    /** One part of a multipart/form-data body: a text field, or a file when filename is set. */
    public static class Part {
        public String name;
        public String filename;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The named part of a multipart/form-data body, or null (also when the body is not multipart). */
    public Part part(String name) {
        for (Part part : multipart()) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** The parts of a multipart/form-data body (empty for any other body). */
    public List<Part> multipart() {
        if (parts != null) {
            return parts;
        }
        parts = new ArrayList<>();
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (!contentType().startsWith("multipart/form-data") || at < 0) {
            return parts;
        }
        String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so indexes in the text are byte offsets.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headStart = start + delimiter.length();
            if (text.startsWith("--", headStart)) {
                break;
            }
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf("\r\n" + delimiter, headEnd < 0 ? headStart : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            Part part = new Part();
            for (String line : text.substring(headStart, headEnd).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    String utf8 = new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    part.name = dispositionValue(utf8, "name");
                    part.filename = dispositionValue(utf8, "filename");
                }
            }
            part.data = java.util.Arrays.copyOfRange(raw, headEnd + 4, next);
            if (part.name != null) {
                parts.add(part);
            }
            start = next + 2;
        }
        return parts;
    }

    private static String dispositionValue(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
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
