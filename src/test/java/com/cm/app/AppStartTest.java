/*
 * Checks what MyApp does on start: saving the push installation, storing the latest release info,
 * and reopening a saved chat client.
 */
package com.cm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.leanpushlibs.manager.AVImClientManager;
import com.app.leanpushlibs.utils.LeanSpUtil;
import com.avos.avoscloud.AVInstallation;
import com.cm.app.sp.SpImp;

import org.junit.Test;

public class AppStartTest extends AppTest {

    @Test
    public void startSavesInstallationAndStoresNewerVersion() throws Exception {
        assertNotNull(AVInstallation.getCurrentInstallation().getObjectId());
        SpImp sp = SpImp.getInstance(app);
        // The version reply is stored asynchronously; version 3, named 1.2, leaves the update
        // prompt on.
        waitFor(() -> sp.getFir_version() == 3);
        assertEquals("1.2", sp.getFirVersionName());
        assertTrue(sp.getUpdataUrl().endsWith("/download/app.apk"));
        assertFalse(sp.getUpdateLog().isEmpty());
        assertTrue(sp.isIs_up());
    }

    @Test
    public void sameVersionAsInstalledTurnsThePromptOff() throws Exception {
        serverAnswers("/fir/latest", "{\"version\":\"2\",\"versionShort\":\"1.1\",\"changelog\":\"\",\"installUrl\":\"\"}");
        // onCreate runs again so the start-up check meets the one-off reply, version 2, which
        // turns the prompt off.
        app.onCreate();
        SpImp sp = SpImp.getInstance(app);
        waitFor(() -> !sp.isIs_up());
    }

    @Test
    public void restartWithSavedClientReconnects() {
        LeanSpUtil.getInstance(app).setClientId("user-7");
        // With a client id saved, a new start opens that client and AVImClientManager holds it.
        app.onCreate();
        assertEquals("user-7", AVImClientManager.getInstance().getClient().getClientId());
    }
}
