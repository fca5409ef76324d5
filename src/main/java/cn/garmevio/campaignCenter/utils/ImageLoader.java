/*
 * Static helpers around Glide: loadWithOptions builds one drawable request into an ImageView from
 * placeholder, scale type and fade options, loadBitmap loads a raw Bitmap through
 * BitmapLoadTarget, and both report to an ImageLoadCallback.
 */
package cn.garmevio.campaignCenter.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class ImageLoader {
    public interface ImageLoadCallback {
        public void onResourceReady(Object obj);
        public void onLoadFailed();
    }

    public static void load2(Context context, String url, ImageView target, boolean fade, ImageLoadCallback callback) {
       // Uses no placeholder and no scale transformation.
       loadWithOptions(context, url, target, 0, null, fade, callback);
    }

    public static void loadWithOptions(Context context, String url, ImageView target, int placeholderId, ImageView.ScaleType st, boolean fade, ImageLoadCallback callback) {
        if(context == null){
            throw new RuntimeException("context为空");
        }
        DrawableRequestBuilder builder = Glide.with(context).load(url);
        // A placeholderId of 0 means no placeholder.
        if(placeholderId != 0){
            builder.placeholder(placeholderId);
        }
        // Scale types other than FIT_CENTER and CENTER_CROP, including null, add no
        // transformation.
        if(st == ImageView.ScaleType.FIT_CENTER){
            builder.fitCenter();
        }
        else if(st == ImageView.ScaleType.CENTER_CROP){
            builder.centerCrop();
        }
        if (fade) {
            builder.crossFade();
        } else {
            builder.dontAnimate();
        }
        builder.listener(new ImageLoadRequestListener(callback)).into(target);
    }

    public static void loadBitmap(Context context, String url, ImageLoadCallback callback) {
        // An empty or null URL fails at once without starting Glide, so callback must be non-null
        // here.
        if (TextUtils.isEmpty(url)) {
            callback.onLoadFailed();
            return;
        }
        Glide.with(context).load(url).asBitmap().into(new BitmapLoadTarget(callback));
    }

    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }
}
