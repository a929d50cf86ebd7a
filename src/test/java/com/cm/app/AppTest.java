/*
 * Shared base for the app's Robolectric tests. BackendServer listens on the port from the
 * server_url setting before each test class runs. A test may replace it with a server that answers
 * one path. After each test that server is stopped, BackendServer is started again, and the static
 * fields of the listed classes are reset so the next test builds them afresh. Helpers open
 * screens, read started intents, toasts and WebView state, and call the page's JavaScript bridge.
 */
package com.cm.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Test base: the app as Robolectric starts it, the backend stand-in, and the app's singletons cleared after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Classes whose static state is reset after every test; a class left out keeps its state into
     * the next test.
     */
    private static final String[] SINGLETONS = {"com.cm.app.sp.SpImp", "com.cm.app.config.Config",
            "com.app.leanpushlibs.utils.LeanSpUtil", "com.app.leanpushlibs.db.LeanHelperSQLite",
            "com.app.leanpushlibs.utils.UserInfoUtils", "com.app.leanpushlibs.utils.ChatMessageUtil",
            "com.app.leanpushlibs.manager.AVImClientManager", "com.app.leanpushlibs.manager.PushUserInfoManager",
            "com.app.leanpushlibs.manager.ChatRecordManager", "com.avos.avoscloud.AVObject",
            "com.avos.avoscloud.AVInstallation", "com.avos.avoscloud.im.v2.AVIMClient",
            "com.avos.avoscloud.im.v2.AVIMMessageManager"};
    protected MyApp app;
    /**
     * JUnit makes a new instance per test, so this is null at the start of each test until
     * serverAnswers sets it.
     */
    private HttpServer oneOff;

    /** Up before the host creates MyApp, and again after a test stopped it, so the app's start-up requests reach it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(port());
    }

    @Before
    public void setUpApp() {
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void resetApp() throws Exception {
        // The one-off server uses BackendServer's port, so it is stopped before BackendServer
        // starts again.
        if (oneOff != null) {
            oneOff.stop(0);
        }
        startBackend();
        for (String name : SINGLETONS) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                // Only static reference fields are touched; primitive statics keep their values.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(null);
                // Maps and collections are emptied in place, final ones included;
                // PushUserInfoManager.pushUserInfo_map, for example, is cleared, not set to null.
                if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (!Modifier.isFinal(f.getModifiers())) {
                    // Any other non-final reference, such as SpImp.spImp or ChatRecordManager.db,
                    // becomes null; final ones such as SpImp.SP_NAME stay as they are.
                    f.set(null, null);
                }
            }
        }
    }

    /** The port of the app's server_url setting. */
    protected static int port() throws Exception {
        // Read relative to the working directory, so the tests must run from the module root.
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher url = Pattern.compile("name=\"server_url\">([^<]+)<").matcher(strings);
        url.find();
        // The first server_url match is used; it must carry an explicit port, since URI.getPort
        // gives -1 without one, and with no match group throws IllegalStateException.
        return URI.create(url.group(1)).getPort();
    }

    /** The server at the app's address answers requests to this path with this body; null: no server answers. */
    protected void serverAnswers(String path, String body) throws Exception {
        // BackendServer is stopped first so only the given path answers; requests to any other
        // path get 404 from HttpServer.
        BackendServer.stop();
        if (oneOff != null) {
            oneOff.stop(0);
        }
        if (body == null) {
            // With a null body nothing listens at all, so the app's requests fail to connect.
            return;
        }
        oneOff = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        oneOff.createContext(path, ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so multibyte text is
            // sent whole.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        oneOff.start();
    }

    /** Runs the main looper until the condition holds (work from other threads lands there). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep plus a looper idle, about ten seconds: the sleep
        // gives background threads time, the idle runs what they posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume, so it is ready for clicks
        // and bridge calls.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static Intent next(Activity activity) {
        // Takes the next started intent off the queue, so a second call returns the one after it,
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView);
    }

    protected static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** Calls the JavaScript bridge PINGPP_ANDROID_SDK as the page does. */
    protected static void js(Activity activity, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("PINGPP_ANDROID_SDK");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            // The first declared method with this name and argument count is used; overloads with
            // equal counts are picked in no set order.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                // Idling after the call runs whatever the bridge method posted to the main thread.
                idle();
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
