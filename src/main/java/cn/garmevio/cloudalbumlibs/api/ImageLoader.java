/*
 * Loads image URLs into ImageViews with Glide, either with the library's default placeholder
 * drawable or with one the caller supplies.
 */
package cn.garmevio.cloudalbumlibs.api;

import android.content.Context;
import android.widget.ImageView;

import cn.garmevio.cloudalbumlibs.R;

import com.bumptech.glide.Glide;

public class ImageLoader {

    private static final int placeholderRes;

    static {
        // Resolved once when the class loads and used by every load3 call.
        placeholderRes = R.drawable.cloudalbum_default_placeholder;
    }

    public static void load3(Context context, String imageUrl, ImageView imageView) {
        loadWithPlaceholder(context, imageUrl, placeholderRes, imageView);
    }

    public static void loadWithPlaceholder(Context context, String imageURl, int placeholderRes, ImageView imageView) {
        // Glide is bound to the given context, so that context decides the request's lifecycle.
        Glide.with(context).load(imageURl).placeholder(placeholderRes).into(imageView);
    }
}
