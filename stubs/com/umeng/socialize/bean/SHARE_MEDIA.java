// Stand-in for Umeng share (com.umeng.socialize): bean.SHARE_MEDIA, the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SMS,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
