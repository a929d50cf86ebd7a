// Stand-in for UMeng's PlatformConfig (SDK not available here): keeps the WeChat and QQ app keys.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;
    private static String qqZoneId;
    private static String qqZoneSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String secret) {
        qqZoneId = id;
        qqZoneSecret = secret;
    }
}
