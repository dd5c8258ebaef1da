// Stand-in for Umeng share (com.umeng.socialize): PlatformConfig, the platforms' app ids kept for the share side.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    public static class Platform {
        public String appId;
        public String appkey;
    }

    private static final Map<SHARE_MEDIA, Platform> configs = new HashMap<>();
    private static String wxFileProvider;

    public static void setWeixin(String id, String secret) {
        put(SHARE_MEDIA.WEIXIN, id, secret);
        put(SHARE_MEDIA.WEIXIN_CIRCLE, id, secret);
    }

    public static void setQQZone(String id, String key) {
        put(SHARE_MEDIA.QQ, id, key);
        put(SHARE_MEDIA.QZONE, id, key);
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }

    private static void put(SHARE_MEDIA media, String id, String key) {
        Platform p = new Platform();
        p.appId = id;
        p.appkey = key;
        configs.put(media, p);
    }
}
