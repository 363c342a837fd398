package com.baidu.mapapi.navi;

/**
 * Stand-in for Baidu navigation's "the Baidu Map app cannot navigate" error (no registry serves
 * the SDK).
 */
public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
