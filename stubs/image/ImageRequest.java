// Stand-in for Picasso's RequestCreator (not served here): target size (builder.resize),
// centerCrop, noFade, placeholder; into(ImageView, callback) or into(ImageLoadCallback).
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import app.image.ImageLoadCallback;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageRequest {
    private final ImageManager manager;
    private final String url;
    /** The target size and crop of the decoded image. */
    public final Builder builder = new Builder();
    /** Kept for callers; images are set without a fade here. */
    public boolean noFade;
    private int placeholderResId;
    private int errorResId;

    ImageRequest(ImageManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    public ImageRequest centerCrop() {
        // Without a resize this is ignored, while Picasso throws when the request is made.
        builder.centerCrop = true;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        // Zero means no placeholder here, while Picasso's placeholder(0) throws; error(0)
        // likewise.
        placeholderResId = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        errorResId = resId;
        return this;
    }

    private String key() {
        return url + "#" + builder.targetWidth + "x" + builder.targetHeight + (builder.centerCrop ? "c" : "");
    }

    /** Sets the image on view; callback (may be null) hears success or failure on the main thread. */
    public void into(ImageView view, com.squareup.picasso.Callback callback) {
        // The calling thread is not checked, while Picasso throws off the main thread.
        ImageManager m = manager;
        Bitmap hit = m.cached(key());
        if (hit != null) {
            m.targets.remove(view);
            view.setImageBitmap(hit);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        m.targets.put(view, this);
        view.setImageDrawable(drawable(view.getContext(), placeholderResId));
        Context context = view.getContext().getApplicationContext();
        fetch(context, (bitmap, error) -> {
            // An outdated load runs to its end and is dropped only here, while Picasso cancels it
            // once the view gets a newer request.
            if (m.targets.get(view) != this) {
                return;
            }
            m.targets.remove(view);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (errorResId != 0) {
                    view.setImageDrawable(drawable(view.getContext(), errorResId));
                }
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /** Loads the bitmap alone and hands it to target on the main thread. */
    public void into(Context context, ImageLoadCallback target) {
        Bitmap hit = manager.cached(key());
        if (hit != null) {
            target.onLoaded(hit);
            return;
        }
        fetch(context.getApplicationContext(), (bitmap, error) -> {
            if (bitmap != null) {
                target.onLoaded(bitmap);
            } else {
                target.onError();
            }
        });
    }

    private interface Result {
        void done(Bitmap bitmap, Exception error);
    }

    private void fetch(Context context, Result result) {
        manager.executor.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = transform(decode(context));
                manager.store(key(), bitmap);
            } catch (Exception e) {
                error = e;
            }
            Bitmap loaded = bitmap;
            Exception failure = error;
            manager.mainHandler.post(() -> result.done(loaded, failure));
        });
    }

    private Bitmap decode(Context context) throws IOException {
        // A null url ends in the error drawable and onError here, while Picasso shows the
        // placeholder and calls no callback.
        if (url == null || url.isEmpty()) {
            throw new IOException("no image url");
        }
        byte[] bytes;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            try (Response response = manager.client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                bytes = response.body().bytes();
            }
        } else if (scheme.equals("file") || scheme.equals("content") || scheme.equals("android.resource")) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("cannot open " + url);
                }
                bytes = in.readAllBytes();
            }
        } else {
            throw new IOException("unsupported image url: " + url);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int w = builder.targetWidth, h = builder.targetHeight;
        while (w > 0 && h > 0 && bounds.outWidth / (options.inSampleSize * 2) >= w
                && bounds.outHeight / (options.inSampleSize * 2) >= h) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + url);
        }
        return bitmap;
    }

    private Bitmap transform(Bitmap source) {
        int w = builder.targetWidth, h = builder.targetHeight;
        // A zero side keeps the decoded size here, while Picasso scales that side to keep the
        // aspect ratio.
        if (w <= 0 || h <= 0 || (source.getWidth() == w && source.getHeight() == h)) {
            return source;
        }
        Rect from = new Rect(0, 0, source.getWidth(), source.getHeight());
        if (builder.centerCrop) {
            float scale = Math.max(w / (float) source.getWidth(), h / (float) source.getHeight());
            int cw = Math.round(w / scale), ch = Math.round(h / scale);
            int left = (source.getWidth() - cw) / 2, top = (source.getHeight() - ch) / 2;
            from.set(left, top, left + cw, top + ch);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, from, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static Drawable drawable(Context context, int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            return context.getDrawable(resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Target size of the decoded image. */
    public static final class Builder {
        int targetWidth;
        int targetHeight;
        boolean centerCrop;

        public Builder resize(int width, int height) {
            // Both sizes at zero are accepted, which Picasso's resize refuses.
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Width and height must be positive.");
            }
            targetWidth = width;
            targetHeight = height;
            return this;
        }
    }
}
