package com.obsarex.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * Copies the cookies kept by the HTTP layer's PersistentCookieStore into the WebView's
 * CookieManager for one url, so pages opened there carry the same cookies.
 */
public class WebViewCookies {
    private static final String TAG = "WebViewUtil";

    /**
     * 将本地cookie同步到webview中
     *
     * @param url    a https or http url
     * @param cookie one cookie value that you want to add to webview
     */
    public static void syncCookies(Context context, String url, String cookie) {
        // Below API 21, CookieSyncManager must exist before the sync() call at the end, or
        // getInstance() there has nothing to return.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // In API level 20 and lower, CookieSyncManager must be instantiated
            CookieSyncManager.createInstance(context);
        }

        CookieManager cookieManager = CookieManager.getInstance();

        // Enable cookies
        cookieManager.setAcceptCookie(true);

        // Remove current session cookies
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Session cookies go first, so only the stored cookies and the app cookie written
            // below remain as session state.
            cookieManager.removeSessionCookie();
        } else {
            cookieManager.removeSessionCookies(null);
        }
        // Stored cookies are written before the app cookie, so an app cookie with the same name is
        // set last and replaces the stored one.
        List<Cookie> cookies = new PersistentCookieStore(context).getCookies();
        for (int i = 0; i < cookies.size(); i++) {
            Cookie c = cookies.get(i);
            cookieManager.setCookie(url, c.getName() + "=" + c.getValue());
        }

        // Add app cookies
        cookieManager.setCookie(url, cookie);

        // Sync cookies
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Without this sync or flush, the new cookies may not be persisted before the WebView
            // loads the url.
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }
}
