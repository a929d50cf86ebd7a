/*
 * Shows the page whose URL CustomReceiver put under PARA_0 in a WebView and removes the
 * notification whose id came under PARA_1. Back presses go through checkBack1, which steps back
 * through the WebView history before finishing the screen.
 */
package com.cm.app;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cm.app.base.BaseWebViewActivity;

import org.json.JSONException;

public class NoticeInfoWebActivity extends BaseWebViewActivity {
	private WebView webView;
	private NotificationManager manager;
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public WebView initWebView() {
		return webView;
	}

	@Override
	public String setLoadUrl() {
		// Null when the intent carries no PARA_0 extra.
		return getIntent().getStringExtra(CustomReceiver.PARA_0);
	}

	@Override
	public String getJSONObject() throws JSONException {
		return null;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.main_activity);	
	}

	@Override
	public void findViewById() {
		webView = (WebView)this.findViewById(R.id.webView);
		id = getIntent().getStringExtra(CustomReceiver.PARA_1);
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    // The id string must parse as an integer; it is the same value CustomReceiver used as the
	    // notification id, so this removes that exact notification.
	    manager.cancel(Integer.valueOf(id));
	}

	@Override
	public void setListener() {
		
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected boolean isTitleView() {
		return false;
	}

	@Override
	protected boolean isIntentAnimation() {
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press is consumed here; other keys return false without reaching the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkBack1();
			return true;
		}
		return false;
	}

	public void checkBack1(){
	 	// When getLoadUrlResult() returns true, the back press does nothing.
	 	if(!getLoadUrlResult()){
	    	if(webView.canGoBack()){
	    		webView.goBack();
	    	}else{
	    		finishActivity();
	    	}
	    }
	}
}
