package com.cm.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * This class is used to response the  result from wechat activity.
 *
 */
public class WXEntryActivity extends WXCallbackActivity {
}
