/*
 * Hosts a page inside a WebView and bridges it to native sharing, payment, login, file picking and
 * APK download. Subclasses supply the WebView and the start address, and onCreate configures the
 * WebView and loads that address. Page scripts call JSInterface methods, which run on the
 * WebView's JavaScript bridge thread, so most of them post numbered messages to mHandler, which
 * does the UI work on the main thread or calls JavaScript functions back in the page. Results of
 * started activities (payment, file pickers) return through onActivityResult, matched by request
 * code. A download started from the page is tracked through downloadManager, mTaskId, appFileName
 * and a completion receiver until the APK is handed to the installer.
 */
package com.cm.app.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.app.leanpushlibs.LeanPushLib;
import com.cm.app.R;
import com.cm.app.config.Config;
import com.cm.app.model.ShareModel;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Subclasses must implement initWebView and setLoadUrl; onCreate calls both.
 */
public abstract class BaseWebViewActivity extends BaseShareFragmentActivity {

	protected WebView webView; // 加载网页视图
	protected WebSettings webSetting; // 网页的一些属性
	private DisplayMetrics localDisplayMetrics; // 获取屏幕分辨率
	protected boolean isRightUrl = false; // 判断加载的地址是正常，还是非法地址（协议不对）
	private int currentapiVersion = 1; // 系统版本
	/**
	 * Pixels per density-independent pixel, used in onPageFinished to turn the WebView height into
	 * dp.
	 */
	private float density;
	/**
	 * Request codes 1 and 3 are for the two file-picker paths; 2 is used for the payment activity,
	 * so the three never collide in onActivityResult.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	private static final int FILECHOOSER_RESULTCODE_ANDROID5 = 3;
	/**
	 * Pending file-picker callbacks, held from the chooser call until onActivityResult delivers a
	 * result and clears them.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadMessageForAndroid5;
	private ShareCallback shareCallback;
	private ShareCallback2 shareCallback2;
	private NotificationManager manager;
	/**
	 * 接收下载完成后的intent
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		// Runs for every download-complete broadcast; checkDownloadStatus narrows the query to
		// mTaskId.
		@Override
		public void onReceive(Context context, Intent intent) {
			checkDownloadStatus();
		}
	};
	/**
	 * State of the most recent downloadAPK call, read by checkDownloadStatus; a second download
	 * overwrites it.
	 */
	long mTaskId;
	String appFileName;
	DownloadManager downloadManager;

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread. Codes 0-7 call page JavaScript share functions, 8 opens the share-type dialog, 9
	 * loads msg.obj as a URL, 10 and 11 show and hide the progress dialog, 12 toasts msg.obj, and
	 * 13 offers to download an app whose URL and name sit under bundle keys "0" and "1".
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				webView.loadUrl("javascript:share_wx()");
				break;
			case 1:
				webView.loadUrl("javascript:share_wx_card()");
				break;
			case 2:
				webView.loadUrl("javascript:share_wx_images()");
				break;
			case 3:
				webView.loadUrl("javascript:share_erweima()");
				break;
			case 4:
				webView.loadUrl("javascript:share_qq()");
				break;
			case 5:
				webView.loadUrl("javascript:share_qq_space()");
				break;
			case 6:
				webView.loadUrl("javascript:share_copy_link()");
				break;
			case 7:
				webView.loadUrl("javascript:share_qq_space_to_url()");
				break;
			case 8:
				showWeixinDialog();
				break;
			case 9:
				String url = (String) msg.obj;
				webView.loadUrl(url);
				break;
			case 10:
				customProDialog.showProDialog("处理中...");
				break;
			case 11:
				customProDialog.dismiss();
				break;
			case 12:
				showToast(msg.obj.toString());
				break;
			case 13:
				Bundle bundle = msg.getData();
				final String appUrl = bundle.getString("0");
				String appName = bundle.getString("1");
				customDialog.showDialog("提示", "您还没有安装" + appName + "APP,是否下载？",
						"确定", "取消", true);
				customDialog.getCancelBtn().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								customDialog.dismiss();
							}
						});
				customDialog.getSureBtn().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Starts the DownloadManager flow; install follows when the
								// completion broadcast arrives.
								downloadAPK(appUrl);
								customDialog.dismiss();
							}
						});
				break;
			default:
				break;
			}
		}
	};

	/**
	 * checkBack only navigates or offers to exit when this returns false; a subclass returning
	 * true makes the back key do nothing here.
	 */
	protected boolean getLoadUrlResult() {
		// 默认返回 isRightUrl 这个变量，也就是如果变量为真，即加载的为有效地址。
		return isRightUrl;
	}

	public abstract WebView initWebView();

	public abstract String setLoadUrl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both share callbacks are built before the page loads, so they are set by the time page
		// script calls webapp_share or webapp_share_link. Each option only posts a handler code;
		// the page's own share function then gathers its data and calls back into JSInterface.
		shareCallback = new ShareCallback() {

			@Override
			public void weixinCallback() {
				mHandler.sendEmptyMessage(0);
			}

			@Override
			public void weixin_friCallback() {
				mHandler.sendEmptyMessage(8);
			}

			@Override
			public void erweimaCallback() {
				mHandler.sendEmptyMessage(3);
			}

			@Override
			public void qqCallback() {
				mHandler.sendEmptyMessage(4);
			}

			@Override
			public void qqkjCallback() {
				mHandler.sendEmptyMessage(5);
			}

			@Override
			public void linkCallback() {
				mHandler.sendEmptyMessage(6);
			}
		};
		shareCallback2 = new ShareCallback2() {

			@Override
			public void weixinCallback() {
				mHandler.sendEmptyMessage(0);
			}

			@Override
			public void weixin_friCallback() {
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void linkCallback() {
				mHandler.sendEmptyMessage(6);
			}
		};
		super.onCreate(savedInstanceState);
		// Read before initWebViewSetting, which picks the viewport mode from this value.
		currentapiVersion = android.os.Build.VERSION.SDK_INT; // 获取系统版本号
		localDisplayMetrics = getResources().getDisplayMetrics(); // 获取屏幕分辨率
		density = getResources().getDisplayMetrics().density; // 屏幕密度
		webView = initWebView();
		initWebViewSetting();
		// 加载地址不为空时加载网页
		if (!TextUtils.isEmpty(setLoadUrl())) {
			// The NotificationManager is only fetched when a start address exists; appLogout
			// relies on it.
			webView.loadUrl(setLoadUrl());
			manager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	/**
	 * Sets up the two options of the inherited share dialog: the first posts code 1 (card share),
	 * the second code 2 (multi-image share).
	 */
	private void showWeixinDialog() {
		weixinShareDialog.showDialog();
		weixinShareDialog.getLink_pic_re().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						weixinShareDialog.dismiss();
						mHandler.sendEmptyMessage(1);
					}
				});
		weixinShareDialog.getMorepic_re().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						weixinShareDialog.dismiss();
						mHandler.sendEmptyMessage(2);
					}
				});
	}

	/**
	 * 初始化WebView的一些属性
	 * */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewSetting() {
		if (webView != null) {
			webSetting = webView.getSettings();// 获取网页的一些属性

			// 设置 WebView 支持JavaScript 脚本
			webSetting.setJavaScriptEnabled(true);

			// Lets page script open windows without a user gesture.
			webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
			// 设置是否支持缩放
			webSetting.setSupportZoom(true);
			webSetting.setBuiltInZoomControls(false);

			// On API 17 and below the page is laid out at the WebView width; newer versions honour
			// the page's viewport meta tag and start zoomed out to fit.
			if (currentapiVersion <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// 设置WebView推荐使用的窗口大小
				webSetting.setUseWideViewPort(false);
				webSetting.setLoadWithOverviewMode(false);
			} else {
				webSetting.setUseWideViewPort(true);
				webSetting.setLoadWithOverviewMode(true);
			}

			webSetting.setSaveFormData(true);
			// 设置默认的编码
			webSetting.setDefaultTextEncodingName("UTF-8");
			// 关闭应用缓存，开启本地dom存储
			webSetting.setAppCacheEnabled(false);
			webSetting.setDomStorageEnabled(true);

			// 在UserAgent中追加自定义标识
			String userAgent = webSetting.getUserAgentString() + " yunzhong";
			// The page can detect that it runs inside this app through the added suffix on the
			// user agent.
			webSetting.setUserAgentString(userAgent);
			String dir = getApplicationContext().getCacheDir()
					.getAbsolutePath(); // 缓存的路径，也就是WebView本地缓存的路径
			webSetting.setAppCachePath(dir);

			// 允许访问文件数据
			webSetting.setAllowFileAccess(true);

			// 清空历史记录
			webView.clearHistory();

			// 特殊协议和站外链接交给系统处理，本站链接在WebView内加载（只有本站页面能调用 JS 接口）
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					boolean result = false;
					// 判断打开的链接是否为特殊的链接或站外链接，是的话不在本应用的 webView 显示，否则在应用程序内显示（（一般是加载地址显示））
					if (url.startsWith("mailto:") || url.startsWith("geo:")
							|| url.startsWith("tel:")
							|| (url.startsWith("http") && !url.startsWith(getString(R.string.server_url)))) {// 判断是否为邮件地址etc
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(url));
						startActivity(intent);
						result = true;
					}
					return result;
				}

				@SuppressLint("NewApi")
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				// Tells the page its visible height in dp. Example: a height of 1920 px with
				// density 3.0 gives fun_meta(640); the int cast truncates any fraction.
				@Override
				public void onPageFinished(WebView view, String url) {
					int height = webView.getHeight();
					int newmeasuredHeight = (int) (height / density);
					
					webView.loadUrl("javascript:fun_meta("+newmeasuredHeight+")");
					customProDialog.dismiss();
				}
			});

			// Android 自带 alert 等 异常处理
			webView.setWebChromeClient(new chromeClient());
			
			// Every JSInterface method is exposed to page script under this name.
			webView.addJavascriptInterface(new JSInterface(), "PINGPP_ANDROID_SDK");

		}

	}

	/**
	 * 获得WebView 的 Setting
	 * 
	 * @return webSetting
	 */
	protected WebSettings getWebViewSetting() {
		// Lazily configures settings; if webView is still null, webSetting stays null and null is
		// returned.
		if (webSetting == null) {

			initWebViewSetting();
		}
		return webSetting;

	}

	/**
	 * 重写点击返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed (true), so the activity is never finished by the default
		// back handling; checkBack decides instead.
		boolean result = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.checkBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void checkBack() {
		if (!getLoadUrlResult()) {
			// Walks WebView history first, and asks before leaving only when no earlier page
			// remains.
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				customDialog.showDialog("提示", "是否退出？", "确定", "取消",
						true);
				customDialog.getSureBtn().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finishActivity();
							}
						});
				customDialog.getCancelBtn().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								customDialog.dismiss();
							}
						});
			}
		}
	}

	@Override
	protected void onDestroy() {
		// downloadManager is only set in downloadAPK, right before the receiver is registered, so
		// this unregisters only a receiver that was registered.
		if (downloadManager != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Methods here run on the WebView's JavaScript bridge thread, not the UI thread, which is why
	 * most of them go through mHandler or webView.post.
	 */
	class JSInterface {

		@JavascriptInterface
		public void callPay(String channel, String amount, String ordersn) {
			Log.i("js log", channel);
			Log.i("js log", String.valueOf(amount));
			// Code 10 shows the progress dialog; every exit path below sends 11 to close it.
			mHandler.sendEmptyMessage(10);
			try {
				AjaxParams params = new AjaxParams();
				params.put("channel", channel);
				params.put("amount",String.valueOf(amount));
				params.put("ordersn", ordersn);
				params.put("token", spImp.getToken());
				// Posts the order to the charge URL with the stored token; the response body
				// becomes the charge passed to the payment activity.
				fh.post(Config.getInstance(getApplication()).getCharge_url(),
						params, new AjaxCallBack<String>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								mHandler.sendEmptyMessage(11);
								// An errorNo of 0 is reported as a server timeout; any message
								// still empty becomes a parameter-error toast through code 12.
								if (errorNo == 0) {
									strMsg = "服务器链接超时";
								}
								Message message = new Message();
								message.what = 12;
								message.obj = TextUtils.isEmpty(strMsg) ? "参数错误"
										: strMsg;
								mHandler.sendMessage(message);
							}

							@Override
							public void onSuccess(String t) {
								mHandler.sendEmptyMessage(11);
								System.out.println(t);
								Intent intent = new Intent();
								String packageName = getPackageName();
								// The target class name is built from this app's own package plus
								// ".wxapi.WXPayEntryActivity"; its result comes back under request
								// code 2.
								ComponentName componentName = new ComponentName(
										packageName, packageName
												+ ".wxapi.WXPayEntryActivity");
								intent.setComponent(componentName);
								intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
								        t);
								startActivityForResult(intent, 2);
								super.onSuccess(t);
							}
						});
			} catch (Exception e) {
				mHandler.sendEmptyMessage(11);
				Message message = new Message();
				message.what = 12;
				message.obj = "数据错误";
				mHandler.sendMessage(message);
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void appLogin(String open_id) {
			System.out.println(open_id);
			// The open_id is stored as the token that callPay later sends, then used to connect
			// the push library.
			spImp.setToken(open_id);
			LeanPushLib.connect(open_id, new LeanPushLib.ConnectCallback() {
				
				@Override
				public void succeed() {
					
				}
				
				@Override
				public void failure(String msg) {
					showToast(msg);
					
				}
			}, true);
		}
		
		@JavascriptInterface
		public void appLogout(){
			spImp.setToken("");
			LeanPushLib.close(true);
			// Clears every notification this app posted; manager must have been set in onCreate.
			manager.cancelAll();
		}
		
		@JavascriptInterface
		public void msgback(){
			// WebView navigation must run on the UI thread, so it is posted to the view instead of
			// run on the bridge thread.
			webView.post(new Runnable() {

				@Override
				public void run() {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finishActivity();
					}
				}
			});
		}

		@JavascriptInterface
		public void webapp_share() {
			// Shows the share panel anchored at the title bar; each choice goes through
			// shareCallback to a handler code.
			showShareView(findViewById(R.id.title_relative), shareCallback);
		}
		
		@JavascriptInterface
		public void webapp_share_link(){
			showShareView2(findViewById(R.id.title_relative), shareCallback2);
		}

		@JavascriptInterface
		public void app_share_wx(String title, String link, String imgurl,
				String desc) {
			ShareModel fshareModel = new ShareModel();
			fshareModel.setTitle(title);
			fshareModel.setContent(desc);
			fshareModel.setImageUrl(imgurl);
			fshareModel.setWebUrl(link);
			shareWechat(fshareModel);
		}

		@JavascriptInterface
		public void app_share_wx_card(String title, String link, String imgurl,
				String desc) {
			ShareModel fshareModel = new ShareModel();
			fshareModel.setTitle(title);
			fshareModel.setContent(desc);
			fshareModel.setImageUrl(imgurl);
			fshareModel.setWebUrl(link);
			shareWechatMoments(fshareModel);
		}

		@JavascriptInterface
		public void app_share_wx_images(String link, String imgurlsJson) {
			// Page script passes a missing value as the text "undefined", so that is rejected like
			// an empty string. Example: link "undefined" shows "参数错误" and nothing is shared.
			if (TextUtils.isEmpty(link) || TextUtils.isEmpty(imgurlsJson)
					|| link.equals("undefined")
					|| imgurlsJson.equals("undefined")) {
				showToast("参数错误");
				return;
			}
			System.out.println(imgurlsJson);
			shareWechatImages(link, imgurlsJson);
		}

		@JavascriptInterface
		public void app_share_qq(String title, String link, String imgurl,
				String desc) {
			ShareModel fshareModel = new ShareModel();
			fshareModel.setTitle(title);
			fshareModel.setContent(desc);
			fshareModel.setImageUrl(imgurl);
			fshareModel.setWebUrl(link);
			shareQQ(fshareModel);
		}

		@JavascriptInterface
		public void app_share_qq_space(String title, String link,
				String imgurl, String desc) {
			ShareModel fshareModel = new ShareModel();
			fshareModel.setTitle(title);
			fshareModel.setContent(desc);
			fshareModel.setImageUrl(imgurl);
			fshareModel.setWebUrl(link);
			shareQqSpace(fshareModel);
		}

		@JavascriptInterface
		public void app_share_copy_link(String link) {
			shareLinkCopy(link);
		}

		@JavascriptInterface
		public void app_share_QrCode(String url, String imageUrl) {
			shareQRCode(url, imageUrl);
			// After sharing, the URL is loaded in the WebView through code 9 so it runs on the UI
			// thread.
			Message message = new Message();
			message.what = 9;
			message.obj = url;
			mHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void app_save_QrCode(String imageUrl) {
			saveQRCode(imageUrl);
		}

		@JavascriptInterface
		public void start_app_by_action(String packageName, String appUrl,
				String appName) {
			if (TextUtils.isEmpty(packageName)) {
				showToast("参数错误");
				return;
			}
			// A non-null launch intent means the package is installed; it is started with extra
			// "0" set to "app". Otherwise, with an app URL, code 13 asks the user whether to
			// download it.
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					packageName);
			if (intent != null) {
				Bundle bundle = new Bundle();
				bundle.putString("0", "app");
				intent.putExtras(bundle);
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(intent);
			} else {
				if (!TextUtils.isEmpty(appUrl)) {
					Bundle bundle = new Bundle();
					bundle.putString("0", appUrl);
					bundle.putString("1", appName);
					Message message = new Message();
					message.what = 13;
					message.setData(bundle);
					mHandler.sendMessage(message);
				} else {
					showToast("参数错误");
				}
			}
		}
	}

	/**
	 * Opens a picker for page file inputs and parks the WebView callback until onActivityResult
	 * delivers the choice.
	 */
	protected class chromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// 获得 WebView 标题，可以放在 TextView 控件上面显示
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// 获得 WebView 加载进程的百分比
			super.onProgressChanged(view, newProgress);
		}

		/**
		 * These openFileChooser overloads are not WebChromeClient overrides; they match signatures
		 * older WebView builds look up. All three share mUploadMessage and request code 1; only
		 * the two-argument form accepts any file type.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public boolean onShowFileChooser(WebView mWebView,
				ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {

			// Returning true means this code owns the callback, so it must be called exactly once;
			// onActivityResult does so even when nothing was chosen.
			mUploadMessageForAndroid5 = filePathCallback;

			Intent contentSelectionIntent = new Intent(
					Intent.ACTION_GET_CONTENT);
			contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
			contentSelectionIntent.setType("image/*");

			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

			startActivityForResult(chooserIntent,
					FILECHOOSER_RESULTCODE_ANDROID5);

			return true;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the payment activity started in callPay; pay_result "success" loads
		// the success URL, while "fail" and "cancel" only toast.
		if (requestCode == 2) {
		    if (resultCode == RESULT_OK) {
		        Bundle bundle = data.getExtras();
		        System.out.println(bundle);
		        // 处理支付结果
		        String result = data.getExtras().getString("pay_result");
		        String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
		        String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
		        System.out.println("errorMsg_" +errorMsg);
		        System.out.println(extraMsg);
		        if (result.equalsIgnoreCase("success")) {
		        	webView.loadUrl(Config.getInstance(getApplication()).getSuccess_url());
		        }else if(result.equalsIgnoreCase("fail")){
		        	Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		        }else if(result.equalsIgnoreCase("cancel")){
		        	Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
		        }
		    } else if (resultCode == RESULT_CANCELED) {
		    	Toast.makeText(this, "User canceled", Toast.LENGTH_SHORT).show();
		    }
		}else if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			Uri result = null;
			// A cancelled or empty pick still calls the callback with null, so the page's file
			// input is released.
			if (data != null && resultCode == RESULT_OK) {
				result = data.getData();
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		} else if (requestCode == FILECHOOSER_RESULTCODE_ANDROID5) {
			if (null == mUploadMessageForAndroid5)
				return;
			// Nothing chosen is reported as an empty array rather than null; either way the field
			// is cleared so the next chooser starts fresh.
			Uri result = data == null || resultCode != RESULT_OK ? null : data
					.getData();
			if (result != null) {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] { result });
			} else {
				mUploadMessageForAndroid5
						.onReceiveValue(new Uri[] {});
			}
			mUploadMessageForAndroid5 = null;
		}
	}
	
	//-----------------安装升级内容---------------------//
	private void downloadAPK(String appUrl) {
		appFileName = getFileName(appUrl);
		if (TextUtils.isEmpty(appFileName)) {
			showToast("下载地址错误");
			return;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appUrl));
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type comes from the URL's extension, e.g. "apk" for the example above.
		String mimeString = mimeTypeMap
				.getMimeTypeFromExtension(MimeTypeMap
						.getFileExtensionFromUrl(appUrl));
		request.setMimeType(mimeString);
		// 设置状态栏中显示Notification
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		// 在下载界面中显示
		request.setVisibleInDownloadsUi(true);
		// The file lands in the public Downloads folder under appFileName, the same path
		// checkDownloadStatus rebuilds before installing.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				appFileName);
		downloadManager = (DownloadManager) this
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// The returned id is kept so the completion receiver can query this download only.
		mTaskId = downloadManager.enqueue(request);

		// 设置过滤器，只接收下载完成的Notification
		IntentFilter filter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registration happens here, not in onCreate, which is why onDestroy unregisters only when
		// downloadManager is set.
		this.registerReceiver(receiver, filter);
	}

	// 检查下载状态
	private void checkDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(mTaskId);
		// Query by id returns at most one row; an empty cursor skips straight to close.
		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			switch (c.getInt(columnIndex)) {
			// PAUSED and PENDING have no break, so they run on into the RUNNING case and stop
			// there; only SUCCESSFUL and FAILED act.
			case DownloadManager.STATUS_PAUSED:
				System.out.println(">>>下载暂停");
			case DownloadManager.STATUS_PENDING:
				System.out.println(">>>下载延迟");
			case DownloadManager.STATUS_RUNNING:
				System.out.println(">>>正在下载");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				System.out.println(">>>下载完成");
				// Rebuilt from the same directory and name given to
				// setDestinationInExternalPublicDir in downloadAPK.
				String filePath = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
						+ File.separator + appFileName;
				installAPK(new File(filePath));
				break;
			case DownloadManager.STATUS_FAILED:
				System.out.println(">>>下载失败");
				showToast("app下载失败，请稍后重试");
				break;
			}
		}
		c.close();
	}

	protected void installAPK(File file) {
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri path = Uri.parse("file://" + file.toString());
			intent.setDataAndType(path,
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			this.startActivity(intent);
		}
	}

	// 按"/"截取最后的一个字符串
	public String getFileName(String pathandname) {
		// Example: "a/b/c.apk" gives "c.apk"; with no "/" null is returned; a null argument throws
		// NullPointerException here.
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.length();
		if (start != -1 && end != -1) {
			return pathandname.substring(start + 1, end);
		} else {
			return null;
		}
	}
}
