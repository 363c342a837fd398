package com.baidu.mapapi.navi;

import android.content.Context;

/**
 * Stand-in for Baidu navigation (no registry serves the SDK): there is no Baidu Map app to hand
 * the route to, so it always throws BaiduMapAppNotSupportNaviException.
 */
public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("navigation is not supported here");
    }
}
