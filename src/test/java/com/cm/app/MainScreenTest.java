/*
 * Tests the main web screen. It loads the configured site URL under the server address and
 * requests storage permission. It shows an update prompt whose choice decides the next start. Back
 * first steps back in page history, then asks before quitting.
 */
package com.cm.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cm.app.config.Config;
import com.cm.app.sp.SpImp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    /**
     * Reads the message text of the screen's custom dialog, used for both the update prompt and
     * the quit prompt.
     */
    private static String dialogMessage(MainActivity main) {
        return ((TextView) main.customDialog.getView().findViewById(R.id.txtMsg)).getText().toString();
    }

    @Test
    public void loadsTheSiteAndAsksForStorage() {
        MainActivity main = open(MainActivity.class);
        assertEquals(Config.getInstance(app).getWebview_url(), loadedUrl(main));
        assertTrue(loadedUrl(main).startsWith(app.getString(R.string.server_url)));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void updatePromptOpensTheDownloadOrAsksAgainNextStart() throws Exception {
        SpImp sp = SpImp.getInstance(app);
        // Waits until the stored update URL is non-empty, since the prompt depends on it.
        waitFor(() -> !sp.getUpdataUrl().isEmpty());
        MainActivity main = open(MainActivity.class);
        assertTrue(dialogMessage(main).startsWith("当前有最新版本1.2\n"));
        // Cancel only dismisses the dialog; the prompt returns on the next start.
        main.customDialog.getCancelBtn().performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main = open(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.customDialog.getSureBtn().performClick();
        Intent download = next(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Confirming opens the stored update URL in a view intent, after which later starts show
        // no prompt.
        assertEquals(sp.getUpdataUrl(), download.getDataString());

        open(MainActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backGoesBackInThePageThenAsksToQuit() {
        MainActivity main = open(MainActivity.class);
        WebView web = webView(main);
        // Two history entries give the web view one page to go back to.
        shadowOf(web).pushEntryToHistory(loadedUrl(main));
        shadowOf(web).pushEntryToHistory(loadedUrl(main) + "#next");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(main.isFinishing());
        // With no earlier entry left, the second Back shows the quit prompt instead of leaving,
        // and only confirming finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("是否退出？", dialogMessage(main));
        main.customDialog.getSureBtn().performClick();
        assertTrue(main.isFinishing());
    }
}
