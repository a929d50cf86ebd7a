/*
 * Drives MainActivity's JavaScript bridge as the site does, through AppTest.js. It checks what the
 * user would see from payment, the share menus, Weixin sharing, copying links, QR codes, starting
 * or downloading other apps, WebView link handling, file picking and closing. Most calls reach
 * BackendServer; some tests swap in one-off servers to shape or delay replies.
 */
package com.cm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.cm.app.config.Config;
import com.pingplusplus.android.PaymentActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The JavaScript bridge PINGPP_ANDROID_SDK, called as the site calls it. */
public class BridgeTest extends AppTest {

    /**
     * Clicks one item of the most recently shown popup and checks that the click also dismissed
     * it.
     */
    private PopupWindow clickInLatestPopup(int item) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        idle();
        assertFalse(popup.isShowing());
        return popup;
    }

    private void install(String packageName) {
        // Registers a package with the shadow package manager so the app sees it as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private String clipboard() {
        // Call only after something was copied; an empty clipboard has no text to read.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void payOpensPaymentAndHandlesItsAnswer() throws Exception {
        MainActivity main = open(MainActivity.class);
        // callPay takes channel, amount and order number; the charge comes back from the backend
        // asynchronously.
        js(main, "callPay", "wx", "100", "SN1");
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(main).getNextStartedActivityForResult();
        // The payment screen is started for result with request code 2, through a component whose
        // targetActivity is PaymentActivity.
        assertEquals(2, pay.requestCode);
        assertEquals("com.pingplusplus.android.PaymentActivity",
                app.getPackageManager().getActivityInfo(pay.intent.getComponent(), 0).targetActivity);
        // The charge handed over carries the order number and the amount, as a number, from the
        // call.
        JSONObject charge = new JSONObject(pay.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        assertEquals("SN1", charge.getString("order_no"));
        assertEquals(100, charge.getInt("amount"));

        // Running the real payment screen with that intent and returning its result to
        // MainActivity yields the failure toast.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        shadowOf(main).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付失败", toast());
        // A pay_result of cancel gives its toast; success loads Config's success page.
        shadowOf(main).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("取消支付", toast());
        shadowOf(main).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals(Config.getInstance(app).getSuccess_url(), loadedUrl(main));
    }

    @Test
    public void payServerErrorsAreToasted() throws Exception {
        MainActivity main = open(MainActivity.class);
        // An empty amount brings back the missing-parameter message, which the app toasts.
        js(main, "callPay", "wx", "", "SN1");
        waitFor(() -> "缺少参数：channel、amount、ordersn".equals(toast()));
        // With no server listening the request fails and the timeout message is toasted.
        serverAnswers(null, null);
        js(main, "callPay", "wx", "100", "SN1");
        waitFor(() -> "服务器链接超时".equals(toast()));
    }

    @Test
    public void shareMenuItemsCallThePageOrOpenTheWechatChoice() throws Exception {
        MainActivity main = open(MainActivity.class);
        js(main, "webapp_share");
        // In the share menu, the share_qq item calls the page's share_qq function through a
        // javascript: URL.
        clickInLatestPopup(R.id.share_qq);
        assertEquals("javascript:share_qq()", loadedUrl(main));
        js(main, "webapp_share");
        // Here the share_weixin_fri item opens the two-option dialog, whose multi-picture row
        // calls share_wx_images.
        clickInLatestPopup(R.id.share_weixin_fri);
        assertTrue(main.weixinShareDialog.isShowing());
        main.weixinShareDialog.getMorepic_re().performClick();
        idle();
        assertEquals("javascript:share_wx_images()", loadedUrl(main));

        // In the link menu the same item skips that dialog and calls share_wx_card directly.
        js(main, "webapp_share_link");
        clickInLatestPopup(R.id.share_weixin_fri);
        assertEquals("javascript:share_wx_card()", loadedUrl(main));
    }

    @Test
    public void shareGoesToTheInstalledAppOrReportsFailure() throws Exception {
        MainActivity main = open(MainActivity.class);
        js(main, "app_share_wx", "标题", "https://site.example/a", "https://site.example/a.png", "描述");
        // Without com.tencent.mm installed the share fails and a toast says so.
        assertEquals("WEIXIN 分享失败啦", toast());

        // Once installed, a card share sends a text intent to that package with the title as
        // subject and the app name plus link as text.
        install("com.tencent.mm");
        js(main, "app_share_wx_card", "标题", "https://site.example/a", "https://site.example/a.png", "");
        Intent send = next(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("来自:" + app.getString(R.string.app_name) + "\nhttps://site.example/a",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("WEIXIN_CIRCLE 分享成功啦", toast());
    }

    @Test
    public void wechatImagesAreSavedThenSharedToMoments() throws Exception {
        MainActivity main = open(MainActivity.class);
        String image = app.getString(R.string.server_url) + "ad.png";
        // The literal string undefined in either argument gives the parameter error and copies
        // nothing.
        js(main, "app_share_wx_images", "https://site.example/a", "undefined");
        js(main, "app_share_wx_images", "undefined", "[\"" + image + "\"]");
        assertEquals("参数错误", toast());
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        // the second picture takes longer than five seconds to come
        CountDownLatch slow = new CountDownLatch(1);
        // Port 0 lets the system pick a free port; the handler waits on the latch, then serves the
        // same bytes as the first image, read from the backend.
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        late.createContext("/", ex -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] png = new URL(image).openStream().readAllBytes();
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        late.start();
        String lateImage = "http://127.0.0.1:" + late.getAddress().getPort() + "/late.png";
        js(main, "app_share_wx_images", "https://site.example/a", "[\"" + image + "\",\"" + lateImage + "\"]");
        // The link is copied at once, before any image is saved.
        assertEquals("https://site.example/a", clipboard());
        // idleFor moves only the looper's clock while the late server stays blocked in real time,
        // so five simulated seconds pass without the dialog showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(main.customWeixinDialog2.isShowing());
        // Releasing the latch lets the second download finish, after which the dialog shows.
        slow.countDown();
        waitFor(main.customWeixinDialog2::isShowing);
        late.stop(0);
        // The start button opens the timeline share screen with the saved files as a list of
        // stream URIs.
        main.customWeixinDialog2.getStatr_weixin_btn().performClick();
        Intent moments = next(main);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        List<Uri> images = moments.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Images are saved under DCIM/Camera, named by the last segment of their URL; late.png
        // matches ad.png in size because both hold the same bytes.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertEquals(Uri.fromFile(new File(camera, "ad.png")), images.get(0));
        assertEquals(new File(camera, "ad.png").length(), new File(camera, "late.png").length());
    }

    @Test
    public void copyLinkAndQrCode() throws Exception {
        MainActivity main = open(MainActivity.class);
        js(main, "app_share_copy_link", "https://site.example/b");
        assertEquals("https://site.example/b", clipboard());
        assertEquals("链接复制成功", toast());

        String qr = app.getString(R.string.server_url) + "ad.png";
        // Showing a QR code loads the given link in the WebView; saving downloads the image in the
        // background, hence the wait for the toast.
        js(main, "app_share_QrCode", "https://site.example/qr", qr);
        assertEquals("https://site.example/qr", loadedUrl(main));
        js(main, "app_save_QrCode", qr);
        waitFor(() -> "图片已经存储到本地".equals(toast()));
    }

    @Test
    public void startAppLaunchesItOrOffersItsDownload() throws Exception {
        MainActivity main = open(MainActivity.class);
        js(main, "start_app_by_action", "", "", "");
        assertEquals("参数错误", toast());

        // A launcher activity registered for com.other.app makes it count as installed, so the
        // call starts it directly, with extra "0" set to "app".
        ComponentName other = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, launcher);
        js(main, "start_app_by_action", "com.other.app", "", "Other");
        Intent started = next(main);
        assertEquals(other, started.getComponent());
        assertEquals("app", started.getStringExtra("0"));

        // For a package that is not installed a dialog offers the download, and its confirm button
        // queues one DownloadManager request.
        js(main, "start_app_by_action", "com.missing.app", app.getString(R.string.server_url) + "download/missing.apk", "Missing");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.customDialog.getSureBtn().performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // the system finishes the download and says so
        Cursor queued = downloads.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        // The request is marked successful and the file written where Downloads would hold it,
        // under the name from the URL, before the completion broadcast.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "missing.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        // The completion broadcast leads to an install intent for that APK file.
        Intent install = next(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
    }

    @Test
    public void pageLinksAndLoadedPages() {
        MainActivity main = open(MainActivity.class);
        WebView web = webView(main);
        // tel: links are taken out of the WebView and passed on in an intent carrying that URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), next(main).getData());
        // Addresses on the app's own server stay in the WebView; other hosts open outside it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, app.getString(R.string.server_url) + "c"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://site.example/c"));
        assertEquals(Uri.parse("https://site.example/c"), next(main).getData());
        // A finished page load is followed by a call to the page's fun_meta(0).
        shadowOf(web).getWebViewClient().onPageFinished(web, loadedUrl(main));
        assertEquals("javascript:fun_meta(0)", loadedUrl(main));
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        MainActivity main = open(MainActivity.class);
        WebView web = webView(main);
        List<Uri[]> picked = new ArrayList<>();
        ValueCallback<Uri[]> upload = picked::add;
        // Null fileChooserParams are passed, so the chooser is built without them.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, upload, null);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://media/1");
        // The picked file's URI reaches the page's callback as a one-element array.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked.get(0)[0]);
    }

    @Test
    public void msgbackClosesWhenThereIsNoPageToGoBackTo() throws Exception {
        MainActivity main = open(MainActivity.class);
        // With no WebView history, msgback finishes the activity.
        js(main, "msgback");
        assertTrue(main.isFinishing());
    }
}
