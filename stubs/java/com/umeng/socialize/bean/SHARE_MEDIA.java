package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform enum (no registry serves the SDK): the platforms the app
 * shares to and signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
