package cn.garmevio.cloudAlbum;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * The image loader's set-up for the cloud album's thumbnails and big pictures: three loading
 * threads, a memory cache of an eighth of the heap, files cached on disk under their URL's MD5.
 */
public class ImageLoaderConfig {
    public static ImageLoaderConfiguration getConfig(Context context) {
        return new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPoolSize(3)
                .memoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 8))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
    }
}
