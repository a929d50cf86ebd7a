/*
 * Builds the app's page and API addresses by appending fixed paths to one base read from the
 * server_url string resource; one instance is made on the first getInstance and reused.
 */
package com.cm.app.config;

import android.content.Context;

import com.cm.app.R;

/**
 * 类描述：接口地址配置，服务器地址取自资源 server_url
 */
public class Config {
    private static Config config;
    private String server_url;

    public static synchronized Config getInstance(Context context) {
        if (config == null) {
            config = new Config(context);
        }
        return config;
    }

    private Config(Context context) {
        // Read once, so later calls with another Context change nothing.
        server_url = context.getString(R.string.server_url);
    }

    //网站首页
    public String getWebview_url() {
        // Plain concatenation: the base must end with a slash, or index.php runs straight into the
        // host part.
        return server_url + "index.php";
    }

    //启动广告
    public String getAd_url() {
        return server_url + "ad";
    }

    //消息列表
    public String getNotice_list_url() {
        return server_url + "index.php?route=notice/list";
    }

    //支付 charge
    public String getCharge_url() {
        return server_url + "charge";
    }

    //支付成功页
    public String getSuccess_url() {
        return server_url + "index.php?route=pay/success";
    }
}
