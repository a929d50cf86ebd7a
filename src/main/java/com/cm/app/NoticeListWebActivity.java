/*
 * Shows a full-screen notice list in a WebView, with no title bar and an entry animation. The page
 * address comes from the app Config, and the layout and WebView are supplied when the base class
 * asks for them.
 */
package com.cm.app;

import android.webkit.WebView;

import com.cm.app.base.BaseWebViewActivity;
import com.cm.app.config.Config;

import org.json.JSONException;

public class NoticeListWebActivity extends BaseWebViewActivity {

	private WebView webView;
	@Override
	protected boolean isIntentAnimation() {
		return true;
	}

	@Override
	public WebView initWebView() {
		// Returns null if called before findViewById has assigned the field.
		return webView;
	}

	@Override
	public String setLoadUrl() {
		return Config.getInstance(getApplication()).getNotice_list_url();
	}

	@Override
	public String getJSONObject() throws JSONException {
		// No JSON payload is supplied for this page.
		return null;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.main_activity);
	}

	@Override
	public void findViewById() {
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	public void setListener() {
		
	}

	@Override
	protected boolean isTitleView() {
		return false;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

}
