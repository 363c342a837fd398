/*
 * Sends the app's HTTP calls through two static loopj clients, one asynchronous and one
 * synchronous, both with 20-second connect and response timeouts. Each public method logs the verb
 * and URL, then clears the headers left from the previous call. It then adds its own headers (an
 * Authorization token, one named header, a map or a Header array) and hands the request and the
 * caller's handler to the client. The Header-array overloads pass the array straight to the
 * library call instead of going through addHeader. cancelAllRequests stops work on both clients.
 */
package com.obsarex.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Both clients are static and shared by every caller, so any header added in one call is added on
 * the same object every other call uses. The asynchronous client puts them on each request as it
 * is queued, so a later call does not change the headers of a request that has not run yet.
 */
public class HttpClientHelper {
    /**
     * Tag under which every request is logged.
     */
    private static final String TAG = "AsyncHttpUtilClient";

    // Asynchronous client, used for most requests. Each request gets a context of its own over the
    // shared one: requests running at once would otherwise read each other's connection from it.
    private static AsyncHttpClient primaryClient = new AsyncHttpClient() {
        // Keyed by header name, so a second addHeader with the same name replaces the value.
        // HashMap iteration order is unspecified, so headers reach the request in no fixed order.
        private final Map<String, String> headers = new HashMap<>();

        @Override
        public void addHeader(String header, String value) {
            // Does not call super, so the parent's own header store stays untouched and these
            // values reach a request only through newAsyncHttpRequest.
            headers.put(header, value);
        }

        @Override
        public void removeAllHeaders() {
            // Clears only this map, leaving the parent's header store alone just as addHeader
            // does.
            headers.clear();
        }

        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // setHeader overwrites a header of the same name already on the request instead of
            // adding a duplicate.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                uriRequest.setHeader(header.getKey(), header.getValue());
            }
            // The wrapping context looks up any attribute it lacks in the shared one, so
            // client-wide settings still apply while writes stay with this request.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    // Synchronous client, used by getSync
    private static SyncHttpClient secondaryClient = new SyncHttpClient();

    static {
        // Timeouts are in milliseconds: 20000 gives 20 seconds to connect and 20 seconds to wait
        // for a response.
        primaryClient.setConnectTimeout(20000);
        primaryClient.setResponseTimeout(20000);

        secondaryClient.setConnectTimeout(20000);
        secondaryClient.setResponseTimeout(20000);
    }

    /**
     * Blocks the calling thread until the request completes, since SyncHttpClient runs it in
     * place. A null securityToken sends no Authorization header.
     */
    public static void getSync(String url, String securityToken, RequestParams params, ResponseHandlerInterface responseHandler) {
        // The (Object) cast picks Logger's d(Object) overload, so the already formatted text is
        // logged as is and a percent sign in the URL is not read as a format specifier.
        Logger.t(TAG).d((Object) String.format("Action：Get，URL：%s", url));

        // Every method calls removeAllHeaders() on its client first and only then adds that request's headers;
        // keep that order when adding methods.
        secondaryClient.removeAllHeaders();

        if (securityToken != null)
            secondaryClient.addHeader("Authorization", securityToken);

        secondaryClient.get(url, params, responseHandler);
    }

    /**
     * Same as getSync but queued on the asynchronous client, so it returns at once and the handler
     * is called later.
     */
    public static void get(String url, String securityToken, RequestParams params, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Get，URL：%s", url));

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.get(url, params, responseHandler);
    }

    /**
     * This overload takes no token, so clearing first is what keeps a token from an earlier call
     * off this request.
     */
    public static void get(String url, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Get，URL：%s", url));

        primaryClient.removeAllHeaders();

        primaryClient.get(url, responseHandler);
    }

    /**
     * Differs from the first get only in sending no query params.
     */
    public static void get(String url, String securityToken, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Get，URL：%s", url));

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.get(url, responseHandler);
    }

    /**
     * httpEntity must not be null, because the log line calls toString on it. Each Header is
     * copied into the client's map, so a repeated name keeps only its last value.
     */
    public static void get(Context context, String url, Header[] httpHeaders, HttpEntity httpEntity, String contentType, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Get，Context：%s，\nUrl：%s，\nHeaders[]：%s，\nHttpEntity：%s，\nContent-Type：%s", context, url, Arrays.toString(httpHeaders), httpEntity.toString(), contentType);

        primaryClient.removeAllHeaders();

        if (httpHeaders != null)
            for (Header header : httpHeaders) {
                primaryClient.addHeader(header.getName(), header.getValue());
            }

        primaryClient.get(context, url, httpEntity, contentType, responseHandler);
    }

    /**
     * params must not be null because of the log line. The headers go straight into the library
     * call, so the client's map is only cleared and stays empty.
     */
    public static void get(Context context, String url, Header[] httpHeaders, RequestParams params, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Get，Context：%s，\nUrl：%s，\nHeaders[]：%s，\nRequestParams：%s", context, url, Arrays.toString(httpHeaders), params.toString());

        primaryClient.removeAllHeaders();

        primaryClient.get(context, url, httpHeaders, params, responseHandler);
    }

    public static void post(String url, String securityToken, RequestParams params, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Post，URL：%s", url));

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.post(url, params, responseHandler);
    }

    public static void post(String url, String securityToken, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Post，URL：%s", url));

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.post(url, responseHandler);
    }

    /**
     * The header is added only when both name and value are non-null; otherwise the request goes
     * out with no added header.
     */
    public static void postWithHeader(String url, String strHeaderName, String strHeaderValue, RequestParams params, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Post，URL：%s", url));

        primaryClient.removeAllHeaders();

        if (strHeaderValue != null && strHeaderName != null) {
            primaryClient.addHeader(strHeaderName, strHeaderValue);
        }

        primaryClient.post(url, params, responseHandler);
    }

    /**
     * Each map entry becomes one header; a null map sends the request with no added header.
     */
    public static void postWithHeaders(String url, RequestParams params, Map<String, String> headers, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Post，URL：%s", url));
        primaryClient.removeAllHeaders();
        if (headers != null)
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                primaryClient.addHeader(entry.getKey(), entry.getValue());
            }
        primaryClient.post(url, params, responseHandler);
    }

    /**
     * The token is logged as *** so its value stays out of the log. null is passed as the Header
     * array, so Authorization comes only from the client's map.
     */
    public static void post(Context context, String url, String securityToken, HttpEntity httpEntity, String contentType, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Post，Context：%s，\nUrl：%s，\nHeader：%s，\nHttpEntity：%s，\nContent-Type：%s", context, url, securityToken == null ? null : "***", httpEntity.toString(), contentType);

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.post(context, url, null, httpEntity, contentType, responseHandler);
    }

    public static void post(Context context, String url, Header[] httpHeaders, RequestParams params, String contentType, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Post，Context：%s，\nUrl：%s，\nHeaders[]：%s，\nRequestParams：%s，\nContent-Type：%s", context, url, Arrays.toString(httpHeaders), params.toString(), contentType);

        primaryClient.removeAllHeaders();

        primaryClient.post(context, url, httpHeaders, params, contentType, responseHandler);
    }

    /**
     * Sends an entity body with DELETE. httpEntity must be non-null for the log line, and the
     * token is masked there as in post.
     */
    public static void delete(Context context, String url, String securityToken, HttpEntity httpEntity, String contentType, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Delete，Context：%s，\nUrl：%s，\nHeader：%s，\nHttpEntity：%s，\nContent-Type：%s", context, url, securityToken == null ? null : "***", httpEntity.toString(), contentType);

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.delete(context, url, httpEntity, contentType, responseHandler);
    }

    public static void delete(String url, String securityToken, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Delete，URL：%s", url));

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.delete(url, responseHandler);
    }

    /**
     * The handler type here is the concrete AsyncHttpResponseHandler, so a caller holding only a
     * ResponseHandlerInterface cannot use this overload.
     */
    public static void delete(String url, String securityToken, RequestParams params, AsyncHttpResponseHandler responseCallBack) {
        Logger.t(TAG).d((Object) String.format("Action：Delete，URL：%s", url));

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.delete(url, params, responseCallBack);
    }

    public static void delete(Context context, String url, Header[] httpHeaders, HttpEntity httpEntity, String contentType, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Delete，Context：%s，\nUrl：%s，\nHeaders[]：%s，\nHttpEntity：%s，\nContent-Type：%s", context, url, Arrays.toString(httpHeaders), httpEntity.toString(), contentType);

        primaryClient.removeAllHeaders();

        if (httpHeaders != null)
            for (Header header : httpHeaders) {
                primaryClient.addHeader(header.getName(), header.getValue());
            }

        primaryClient.delete(context, url, httpEntity, contentType, responseHandler);
    }

    public static void delete(Context context, String url, Header[] httpHeaders, RequestParams params, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Delete，Context：%s，\nUrl：%s，\nHeaders[]：%s，\nRequestParams：%s", context, url, Arrays.toString(httpHeaders), params.toString());

        primaryClient.removeAllHeaders();

        primaryClient.delete(context, url, httpHeaders, params, responseHandler);
    }

    /**
     * Forces a form-encoded UTF-8 Content-Type for the params body. Because it sits in the shared
     * map, the next call's removeAllHeaders clears it again.
     */
    public static void put(String url, String securityToken, RequestParams params, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Put，URL：%s", url));

        primaryClient.removeAllHeaders();

        primaryClient.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.put(url, params, responseHandler);
    }

    /**
     * Map headers are added after the fixed Content-Type, so an entry with the exact key
     * Content-Type replaces it. A key that differs only in case is kept as a second map entry.
     */
    public static void putWithHeaders(String url, RequestParams params, Map<String, String> headers, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Put，URL：%s", url));
        primaryClient.removeAllHeaders();
        primaryClient.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        if (headers != null)
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                primaryClient.addHeader(entry.getKey(), entry.getValue());
            }
        primaryClient.put(url, params, responseHandler);
    }

    /**
     * Mind the argument order: the entity and content type come before the Header array here,
     * unlike the delete and patch overloads.
     */
    public static void put(Context context, String url, HttpEntity httpEntity, String contentType, Header[] httpHeaders, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Put，Context：%s，\nUrl：%s，\nHeaders[]：%s，\nHttpEntity：%s，\nContent-Type：%s", context, url, Arrays.toString(httpHeaders), httpEntity.toString(), contentType);

        primaryClient.removeAllHeaders();

        primaryClient.put(context, url, httpHeaders, httpEntity, contentType, responseHandler);
    }

    /**
     * Passes null headers, so the only added header is the token from the map; contentType labels
     * the entity.
     */
    public static void put(Context context, String url, String securityToken, HttpEntity httpEntity, String contentType, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Put，Context：%s，\nUrl：%s，\nHeaders：%s，\nHttpEntity：%s，\nContent-Type：%s", context, url, securityToken == null ? null : "***", httpEntity.toString(), contentType);

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.put(context, url, null, httpEntity, contentType, responseHandler);
    }

    public static void patch(String url, String securityToken, RequestParams params, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Patch，URL：%s", url));

        primaryClient.removeAllHeaders();

        if (securityToken != null)
            primaryClient.addHeader("Authorization", securityToken);

        primaryClient.patch(url, params, responseHandler);
    }

    /**
     * The Header array goes straight to the library, as in the other array overloads, so the
     * cleared map adds nothing.
     */
    public static void patch(Context context, String url, Header[] httpHeaders, HttpEntity httpEntity, String contentType, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d("Action：Patch，Context：%s，\nUrl：%s，\nHeaders[]：%s，\nHttpEntity：%s，\nContent-Type：%s", context, url, Arrays.toString(httpHeaders), httpEntity.toString(), contentType);

        primaryClient.removeAllHeaders();

        primaryClient.patch(context, url, httpHeaders, httpEntity, contentType, responseHandler);
    }

    /**
     * Map entries go through the client's map rather than as a Header array, so they reach the
     * request in newAsyncHttpRequest.
     */
    public static void patchWithHeaders(Context context, String url, Map<String, String> headers, HttpEntity httpEntity, String contentType, ResponseHandlerInterface responseHandler) {
        Logger.t(TAG).d((Object) String.format("Action：Patch，URL：%s", url));

        primaryClient.removeAllHeaders();

        if (headers != null)
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                primaryClient.addHeader(entry.getKey(), entry.getValue());
            }

        primaryClient.patch(context, url, httpEntity, contentType, responseHandler);
    }

    /**
     * Passing true lets requests that are already running be interrupted as well. Both clients are
     * cancelled even if only one was used.
     */
    public static void cancelAllRequests() {
        if (primaryClient != null)
            primaryClient.cancelAllRequests(true);

        if (secondaryClient != null)
            secondaryClient.cancelAllRequests(true);
    }
}
