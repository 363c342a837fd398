package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * A handler's answer: a status and a body that is written as JSON (a String body is sent as is).
 */
public class Response {
    final int status;
    final Object body;
    /** The Content-Type sent; null sends JSON. */
    String contentType;

    public Response(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    public static Response ok(Object body) {
        return new Response(200, body);
    }

    /** A page of plain HTML (learning pages the app opens in its web view). */
    public static Response html(int status, String page) {
        Response response = new Response(status, page);
        response.contentType = "text/html;charset=utf-8";
        return response;
    }

    /** The bytes to send: a byte[] body as is (files), any other body as UTF-8 text. */
    byte[] bytes() {
        return body instanceof byte[] ? (byte[]) body : text().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    String text() {
        if (body == null) {
            return "";
        }
        if (body instanceof String) {
            return (String) body;
        }
        return JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect);
    }
}
