/*
 * Gives activities two bottom popups of share targets and a set of share actions, all routed
 * through one main-thread Handler. A popup tap closes the popup and calls the matching method of
 * the callback passed in when it was shown, and the subclass usually answers by calling one of the
 * share methods. Each share method packs its arguments into a Message whose what code picks the
 * Handler branch: Umeng ShareAction, clipboard copy, image download, or a multi-image WeChat
 * timeline flow. That flow uses the fields imagesMsg and imagesLeft to wait until every image
 * download has succeeded or failed before it opens the choice dialog.
 */
package com.cm.app.base;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.custom.CustomWeixinDialog;
import com.cm.app.custom.CustomWeixinDialog2;
import com.cm.app.custom.SharePopupWindow;
import com.cm.app.model.ShareModel;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class BaseShareFragmentActivity extends BaseFragmentActivity{
	/**
	 * One method per button in share_pop, called after that popup has been dismissed.
	 */
	public interface ShareCallback {
		public void weixinCallback();

		public void weixin_friCallback();

		public void erweimaCallback();

		public void qqCallback();

		public void qqkjCallback();

		public void linkCallback();
	}
	/**
	 * Same as ShareCallback, but for the three buttons of share_pop2.
	 */
	public interface ShareCallback2 {
		public void weixinCallback();

		public void weixin_friCallback();

		public void linkCallback();

	}
	// 剪贴板
	private ClipboardManager cmb;

	/**
	 * The handler's cases 4 and 9 use cmb and customWeixinDialog2, so share methods must only be
	 * called after this has run.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		weixinShareDialog = new CustomWeixinDialog(this);
		customWeixinDialog2 = new CustomWeixinDialog2(this);
		cmb = (ClipboardManager) getApplicationContext().getSystemService(
				CLIPBOARD_SERVICE);
		super.onCreate(savedInstanceState);
	}

	private ShareCallback shareCallback;
	private ShareCallback2 shareCallback2;
	private SharePopupWindow sharePopupWindow;
	private SharePopupWindow sharePopupWindow2;
	private LinearLayout shareView;
	private LinearLayout shareView2;
	private TextView share_weixin, share_weixin_fri, share_erweima, share_qq,
			share_qqkj, share_link;
	private TextView share_weixin2, share_weixin_fri2, share_link2;
	// 展示分享view
	public void showShareView(View rootView, ShareCallback shareCallback) {
		// The callback is replaced on every call, so taps go to the latest caller, while the popup
		// and its views are built only on the first call and then reused.
		this.shareCallback = shareCallback;
		if (sharePopupWindow == null) {
			sharePopupWindow = new SharePopupWindow(this,
					R.layout.share_pop);
			View popRootView = sharePopupWindow.getmMenuView();
			shareView = (LinearLayout) popRootView.findViewById(R.id.pop_lin);
			// Alpha 200 of 255 leaves the popup background partly transparent.
			shareView.getBackground().setAlpha(200);
			share_weixin = (TextView) popRootView
					.findViewById(R.id.share_weixin);
			share_weixin_fri = (TextView) popRootView
					.findViewById(R.id.share_weixin_fri);
			share_erweima = (TextView) popRootView
					.findViewById(R.id.share_erweima);
			share_qq = (TextView) popRootView.findViewById(R.id.share_qq);
			share_qqkj = (TextView) popRootView.findViewById(R.id.share_qqkj);
			share_link = (TextView) popRootView.findViewById(R.id.share_link);
			share_weixin.setOnClickListener(shareOnClickListener);
			share_weixin_fri.setOnClickListener(shareOnClickListener);
			share_erweima.setOnClickListener(shareOnClickListener);
			share_qq.setOnClickListener(shareOnClickListener);
			share_qqkj.setOnClickListener(shareOnClickListener);
			share_link.setOnClickListener(shareOnClickListener);
		}
		// Anchored at the bottom centre of the window that holds rootView, with no offset.
		sharePopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	public CustomWeixinDialog2 customWeixinDialog2;
	// 展示分享2view
	public void showShareView2(View rootView, ShareCallback2 shareCallback2) {
		// Mirrors showShareView for the three-button layout; share_pop2 reuses the ids pop_lin,
		// share_weixin, share_weixin_fri and share_link.
		this.shareCallback2 = shareCallback2;
		if (sharePopupWindow2 == null) {
			sharePopupWindow2 = new SharePopupWindow(this,
					R.layout.share_pop2);
			View popRootView = sharePopupWindow2.getmMenuView();
			shareView2 = (LinearLayout) popRootView.findViewById(R.id.pop_lin);
			shareView2.getBackground().setAlpha(200);
			share_weixin2 = (TextView) popRootView
					.findViewById(R.id.share_weixin);
			share_weixin_fri2 = (TextView) popRootView
					.findViewById(R.id.share_weixin_fri);
			share_link2 = (TextView) popRootView.findViewById(R.id.share_link);
			share_weixin2.setOnClickListener(shareOnClickListener2);
			share_weixin_fri2.setOnClickListener(shareOnClickListener2);
			share_link2.setOnClickListener(shareOnClickListener2);
		}
		sharePopupWindow2.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 按钮点击监听
	 */
	private OnClickListener shareOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each branch closes the popup first and then calls the callback stored by the last
			// showShareView call; ids from other views fall through to default.
			switch (v.getId()) {
			case R.id.share_weixin:
				// 微信分享
				sharePopupWindow.dismiss();
				shareCallback.weixinCallback();
				break;
			case R.id.share_weixin_fri:
				// 朋友圈分享
				sharePopupWindow.dismiss();
				shareCallback.weixin_friCallback();
				break;
			case R.id.share_erweima:
				// 二维码
				sharePopupWindow.dismiss();
				shareCallback.erweimaCallback();
				break;
			case R.id.share_qq:
				// qq分享
				sharePopupWindow.dismiss();
				shareCallback.qqCallback();
				break;
			case R.id.share_qqkj:
				// qq空间
				sharePopupWindow.dismiss();
				shareCallback.qqkjCallback();
				break;
			case R.id.share_link:
				// link分享
				sharePopupWindow.dismiss();
				shareCallback.linkCallback();
				break;
			default:
				break;
			}
		}
	};
	private OnClickListener shareOnClickListener2 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Uses the same ids as the first listener, but it is only set on share_pop2's views,
			// so it always reports to shareCallback2.
			switch (v.getId()) {
			case R.id.share_weixin:
				// 微信分享
				sharePopupWindow2.dismiss();
				shareCallback2.weixinCallback();
				break;
			case R.id.share_weixin_fri:
				// 朋友圈分享
				sharePopupWindow2.dismiss();
				shareCallback2.weixin_friCallback();
				break;
			case R.id.share_link:
				// link分享
				sharePopupWindow2.dismiss();
				shareCallback2.linkCallback();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Turns Umeng results into toasts; the WEIXIN_FAVORITE platform is matched by enum name and
	 * gets the "saved" wording, all others the "shared" wording.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				showToast(platform + " 收藏成功啦");
			} else {
				showToast(platform + " 分享成功啦");
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			showToast(platform + " 分享失败啦");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			showToast(platform + " 分享取消了");
		}
	};
	// 微信分享
	public void shareWechat(ShareModel shareMode) {
		// Posts instead of sharing directly, so the work runs on the thread that built myHandler.
		// Code 0 selects WeChat; the next methods use 1 moments, 2 QQ, 3 QZone and 4 link copy.
		Message message = new Message();
		message.what = 0;
		message.obj = shareMode;
		myHandler.sendMessage(message);
	}
	public void shareWechatMoments(ShareModel shareMode) {
		Message message = new Message();
		message.what = 1;
		message.obj = shareMode;
		myHandler.sendMessage(message);
	}
	public void shareQQ(ShareModel shareMode) {
		Message message = new Message();
		message.what = 2;
		message.obj = shareMode;
		myHandler.sendMessage(message);
	}
	public void shareQqSpace(ShareModel shareMode) {
		Message message = new Message();
		message.what = 3;
		message.obj = shareMode;
		myHandler.sendMessage(message);
	}
	public void shareLinkCopy(String link) {
		Message message = new Message();
		message.what = 4;
		message.obj = link;
		myHandler.sendMessage(message);
	}
	public void shareQRCode(String url,String imageUrl) {
		Message message = new Message();
		message.what = 5;
		Bundle bundle = new Bundle();
		// Bundle keys "0" and "1" are positional: the first and second argument.
		bundle.putString("0", url);
		bundle.putString("1", imageUrl);
		message.setData(bundle);
		myHandler.sendMessage(message);
	}
	public void saveQRCode(String imageUrl) {
		Message message = new Message();
		message.what = 6;
		message.obj = imageUrl;
		myHandler.sendMessage(message);
	}
	public void shareWechatImages(String link,String images){
		Message message = new Message();
		message.what = 7;
		Bundle bundle = new Bundle();
		bundle.putString("0", link);
		bundle.putString("1", images);
		message.setData(bundle);
		myHandler.sendMessage(message);
	}
	/**
	 * Created with no Looper, so it binds to the thread that builds the activity. Codes 8 and 9
	 * are never posted by callers: downImage posts 8, and the multi-image flow posts 9.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				ShareModel shareModel = (ShareModel) msg.obj;
				// Empty or null content falls back to "来自:" plus the app name; for example,
				// app_name "X" gives "来自:X". Cases 1 to 3 build the same action for other
				// platforms.
				new ShareAction(BaseShareFragmentActivity.this)
						.withText(
								TextUtils.isEmpty(shareModel.getContent()) ? "来自:"
										+ getApplication().getString(
												R.string.app_name) : shareModel
										.getContent())
						.withTitle(shareModel.getTitle())
						.withMedia(
								new UMImage(BaseShareFragmentActivity.this,
										shareModel.getImageUrl()))
						.withTargetUrl(shareModel.getWebUrl())
						.setPlatform(SHARE_MEDIA.WEIXIN)
						.setCallback(umShareListener).share();
				break;
			case 1:
				ShareModel shareModel1 = (ShareModel) msg.obj;
				new ShareAction(BaseShareFragmentActivity.this)
						.withText(
								TextUtils.isEmpty(shareModel1.getContent()) ? "来自:"
										+ getApplication().getString(
												R.string.app_name) : shareModel1
										.getContent())
						.withTitle(shareModel1.getTitle())
						.withMedia(
								new UMImage(BaseShareFragmentActivity.this,
										shareModel1.getImageUrl()))
						.withTargetUrl(shareModel1.getWebUrl())
						.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
						.setCallback(umShareListener).share();
				break;
			case 2:
				ShareModel model = (ShareModel) msg.obj;
				new ShareAction(BaseShareFragmentActivity.this)
						.withText(
								TextUtils.isEmpty(model.getContent()) ? "来自:" + getApplication().getString(R.string.app_name) : model.getContent())
						.withTitle(model.getTitle())
						.withMedia(
								new UMImage(BaseShareFragmentActivity.this,
										model.getImageUrl()))
						.withTargetUrl(model.getWebUrl())
						.setPlatform(SHARE_MEDIA.QQ)
						.setCallback(umShareListener).share();
				break;
			case 3:
				ShareModel shareModel2 = (ShareModel) msg.obj;
				new ShareAction(BaseShareFragmentActivity.this)
						.withText(
								TextUtils.isEmpty(shareModel2.getContent()) ? "来自:"
										+ getApplication().getString(
												R.string.app_name) : shareModel2
										.getContent())
						.withTitle(shareModel2.getTitle())
						.withMedia(
								new UMImage(BaseShareFragmentActivity.this,
										shareModel2.getImageUrl()))
						.withTargetUrl(shareModel2.getWebUrl())
						.setPlatform(SHARE_MEDIA.QZONE)
						.setCallback(umShareListener).share();
				break;
			case 4:
				String url4 = (String) msg.obj;
				// Overwrites whatever the clipboard held.
				cmb.setText(url4);
				showToast("链接复制成功");
				break;
			case 5:
				Bundle data5 = msg.getData();
				String url5 = data5.getString("0");
				data5.getString("1");
				System.out.println(url5);
				break;
			case 6:
				// Downloads with isShowMsg true, so success shows a toast and the multi-image
				// counter is left alone.
				String url6 = (String) msg.obj;
				downImage(url6, true);
				break;
			case 7:
				Bundle data7 = msg.getData();
				String url7 = data7.getString("0");
				String images = data7.getString("1");
				initWeixinImages(url7,images);
			break;
			case 8:
				Bundle data = msg.getData();
				try {
					MediaStore.Images.Media.insertImage(
							getApplication().getContentResolver(),
							data.getString("1"), data.getString("0"), null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				getApplication()
						.sendBroadcast(
								new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.parse("file://"
												+ data.getString("1"))));
				break;
				case 9:
					// Closes the progress dialog opened by initWeixinImages. Key "0" holds the
					// link given to shareWechatImages, used here as the text, and key "1" holds
					// the local image paths. One button switches to weixinShareDialog; the other
					// sends the images to the WeChat timeline.
					customProDialog.dismiss();
					Bundle data1 = msg.getData();
					final String	title = data1.getString("0");
					final List<String> images2 = data1.getStringArrayList("1");
					customWeixinDialog2.showDialog();
					customWeixinDialog2.getSelect_weixin_btn().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							customWeixinDialog2.dismiss();
							weixinShareDialog.showDialog();
						}
					});
					customWeixinDialog2.getStatr_weixin_btn().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							customWeixinDialog2.dismiss();
							toWexinCircle(title,images2);
						}
					});
				break;
			}
		}
	};
	private void toWexinCircle(String title, List<String> images) {
		Intent intent = new Intent();
		// An explicit component, so the intent goes straight to WeChat's timeline-share screen
		// rather than to a chooser.
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("image/*");
		// The text travels under the extra key "Kdescription", alongside the image stream.
		intent.putExtra("Kdescription", title);
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		for (String image : images) {
			imageUris.add(Uri.parse("file://" + image));
		}
		System.out.println(imageUris.toString());
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		startActivity(intent);
	}

	// 图片全部下载完（或失败）后才打开分享对话框
	private Message imagesMsg;
	/**
	 * Downloads in the current batch not yet finished. Both callbacks decrement it when isShowMsg
	 * is false, and reaching zero posts imagesMsg. A new call to initWeixinImages overwrites both
	 * fields, so only one batch can be tracked at a time.
	 */
	private int imagesLeft;

	/**
	 * Copies the link to the clipboard before parsing. images must be a JSON array of URL strings,
	 * parsed with Gson; '["a/x.jpg","b/y.png"]' starts two downloads, and imagesSd gets
	 * .../DCIM/Camera/x.jpg and .../DCIM/Camera/y.png.
	 */
	private void initWeixinImages(String link, String images) {
		customProDialog.showProDialog("处理中...");
		cmb.setText(link);
		Type type = new TypeToken<List<String>>(){
		}.getType();
		if (TextUtils.isEmpty(images)) {
			customProDialog.dismiss();
			showToast("参数错误");
		}else {
			List<String> list = gson.fromJson(images, type);
			ArrayList<String> imagesSd = new ArrayList<String>();
			// The count is set before any download starts, so callbacks decrement from the full
			// total.
			imagesLeft = list.size();
			for (String url : list) {
				imagesSd.add(downImage(url, false));
			}
			Message msg = new Message();
			msg.what = 9;
			Bundle bundle = new Bundle();
			bundle.putString("0",link);
			bundle.putStringArrayList("1",imagesSd);
			msg.setData(bundle);
			imagesMsg = msg;
			// For "[]" no download runs and no callback will decrement, so message 9 is sent here
			// with an empty list.
			if (imagesLeft == 0)
				myHandler.sendMessage(msg);

		}
	}
	public CustomWeixinDialog weixinShareDialog;
	/**
	 * Starts an asynchronous download into DCIM/Camera and returns at once, before the file
	 * exists. mkdir creates only the last folder of that path.
	 */
	protected String downImage(String url, final boolean isShowMsg) {
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera", "");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// The name is the text after the last "/": "a/b/pic.jpg" gives "pic.jpg"; with no "/",
		// lastIndexOf gives -1, so the whole URL is used.
		String substring = url.substring(url.lastIndexOf("/") + 1);
		File file = new File(appDir, substring);
		fh.download(url, file.getAbsolutePath(),
				new AjaxCallBack<File>() {
					@Override
					public void onSuccess(File t) {
						super.onSuccess(t);
						Message msg = new Message();
						msg.what = 8;
						Bundle data = new Bundle();
						data.putString("0", t.getName());
						data.putString("1", t.getAbsolutePath());
						msg.setData(data);
						myHandler.sendMessage(msg);
						// For a single save, show a toast; in a batch, this download counts toward
						// releasing message 9.
						if (isShowMsg)
							showToast("图片已经存储到本地");
						else if (--imagesLeft == 0)
							myHandler.sendMessage(imagesMsg);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						showToast("图片下载失败");
						if (!isShowMsg) {
							// In a batch, the failed file's path is removed from the list stored
							// in imagesMsg's data before the count drops, so the dialog receives
							// only downloaded files.
							imagesMsg.getData().getStringArrayList("1").remove(file.getAbsolutePath());
							if (--imagesLeft == 0)
								myHandler.sendMessage(imagesMsg);
						}
					}

				});
		return file.getAbsolutePath();
	}
}
