/*
 * Wraps the Universal Image Loader singleton so callers can show a URL in an ImageView with one
 * shared set of display options. init must run first, because it configures the loader and builds
 * the options that every displayImage call reuses. The short overload passes zero sizes, which
 * leaves the target size unset.
 */
package cn.garmevio.cloudAlbum.page.util;

import android.content.Context;
import android.widget.ImageView;

import cn.garmevio.cloudAlbum.ImageLoaderConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import my.zaldeZo.R;

public class ImageLoaderUtil {

    private static DisplayImageOptions sOptions;

    public static void init(Context context) {
        ImageLoaderConfiguration configuration = ImageLoaderConfig.getConfig(context);
        ImageLoader.getInstance().init(configuration);

        // Images are cached in memory and on disk, and an empty URI shows the empty-album
        // drawable. The view is reset before each load, so a reused ImageView does not keep
        // showing its previous image.
        sOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.beauty_cloudalbum_empty_album)
                .resetViewBeforeLoading(true)
                .build();
    }

    public static void displayImage(Context context, String imageUrl, ImageView imageView) {
        displayImage(context, imageUrl, imageView, 0, 0);
    }

    /**
     * A target size is passed only when both dimensions are positive. Zero or a negative value in either leaves it
     * null.
     */
    public static void displayImage(Context context, String imageUrl, ImageView imageView, int imageWidth, int imageHeight) {
        ImageSize imageSize = null;
        if (imageWidth > 0 && imageHeight > 0) {
            imageSize = new ImageSize(imageWidth, imageHeight);
        }
        ImageLoader.getInstance().displayImage(imageUrl, new ImageViewAware(imageView), sOptions, imageSize, null, null);
    }
}
