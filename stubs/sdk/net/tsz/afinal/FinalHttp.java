// Stand-in for afinal's FinalHttp (SDK not available here): form POST and file download over HttpURLConnection, results on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {
    private interface BodyReader<T> {
        T read(InputStream in) throws IOException;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        byte[] form = params.getParamString().getBytes(StandardCharsets.UTF_8);
        request(url, form, FinalHttp::readText, callBack);
    }

    public void download(String url, String target, AjaxCallBack<File> callBack) {
        request(url, null, in -> {
            File file = new File(target);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return file;
        }, callBack);
    }

    // GET (or POST when form is not null) on a background thread; the outcome is posted to the main thread.
    private <T> void request(String url, byte[] form, BodyReader<T> reader, AjaxCallBack<T> callBack) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                if (form != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form);
                    }
                }
                int status = conn.getResponseCode();
                if (status >= 200 && status < 300) {
                    T result;
                    try (InputStream in = conn.getInputStream()) {
                        result = reader.read(in);
                    }
                    mainHandler.post(() -> callBack.onSuccess(result));
                } else {
                    InputStream err = conn.getErrorStream();
                    String body = err == null ? "" : readText(err);
                    IOException e = new IOException("HTTP " + status + " from " + url);
                    mainHandler.post(() -> callBack.onFailure(e, status, body));
                }
            } catch (IOException e) {
                mainHandler.post(() -> callBack.onFailure(e, 0, e.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
