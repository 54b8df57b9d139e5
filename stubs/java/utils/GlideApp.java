/*
 * Stand-in for Glide's generated GlideApp (Glide is served but can't run without AndroidX
 * libraries that can't be had): loads an image URL off the main thread and puts it into the view,
 * showing the options' placeholder meanwhile and their error drawable when it fails.
 */
package utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;

/**
 * Each into() downloads the URL on a new thread, posting the bitmap to the main thread unless the
 * activity is destroyed; unlike Glide, nothing is cached.
 */
public class GlideApp {
    private final Activity mActivity;
    private String mUrl;
    private RequestOptions mOptions = new RequestOptions();

    private GlideApp(Activity activity) {
        mActivity = activity;
    }

    public static GlideApp with(Activity activity) {
        return new GlideApp(activity);
    }

    public GlideApp load(String url) {
        mUrl = url;
        return this;
    }

    public GlideApp apply(RequestOptions options) {
        // Replaces prior options; Glide merges them.
        mOptions = options;
        return this;
    }

    public void into(ImageView view) {
        if (mOptions.placeholderId != 0) {
            view.setImageResource(mOptions.placeholderId);
        }
        String url = mUrl;
        int errorId = mOptions.errorId;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap result = bitmap;
            main.post(() -> {
                if (mActivity.isDestroyed()) {
                    return;
                }
                if (result != null) {
                    view.setImageBitmap(result);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                }
            });
        }).start();
    }
}
