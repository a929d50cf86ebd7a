// Stand-in for afinal's FinalBitmap (SDK not available here): loads an image URL off the main thread into an ImageView.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FinalBitmap {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public void display(ImageView view, String url) {
        new Thread(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return;
            }
            if (bitmap != null) {
                mainHandler.post(() -> view.setImageBitmap(bitmap));
            }
        }).start();
    }
}
