/*
 * Loads a URL as a bitmap into an ImageView through Glide, with a shared placeholder, an optional
 * fixed size and a fade-in. init must run before any displayImage call, or the private overload
 * throws; clear drops the context so later calls throw again. Every public overload funnels into
 * the private one, passing zeros and null for the options it does not take.
 */
package cn.garmevio.cloudalbumlibs.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import cn.garmevio.cloudalbumlibs.R;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

/**
 * 描述：简化的图片加载方法(基于GLide)
 */
public class ImageLoaderUtil
{

    private static Context sContext;
    /**
     * Used whenever a caller passes placeholder 0, which the three overloads without a placeholder
     * argument always do.
     */
    private static int sPlaceholder = R.drawable.cloudalbum_default_placeholder;

    public static void init(Context context)
    {
        sContext = context;
    }

    public static void displayImage(String url, ImageView imageView)
    {
        displayImage(url, imageView, 0, 0, 0, null, true);
    }

    public static void displayImage(String url, ImageView imageView, int width, int height)
    {
        displayImage(url, imageView, width, height, 0, null, true);
    }

    public static void displayImage(String url, ImageView imageView, @DrawableRes int placeholder)
    {
        displayImage(url, imageView, 0, 0, placeholder, null, true);
    }

    public static void displayImage(String url, ImageView imageView, ImageView.ScaleType scaleType)
    {
        displayImage(url, imageView, 0, 0, 0, scaleType, true);
    }

    private static void displayImage(String url, ImageView imageView, int width, int height, int placeholder, ImageView.ScaleType scaleType, boolean crossAni)
    {
        if (sContext == null) {
            throw new RuntimeException("请先调用ImageLoaderUtil.init()初始化");
        }
        BitmapTypeRequest<String> request = Glide.with(sContext).load(url).asBitmap();
        // Size is forced only when both sides are positive; e.g. width 200 with height 0 applies
        // no override.
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        if (placeholder != 0) {
            request.placeholder(placeholder);
        } else {
            request.placeholder(sPlaceholder);
        }
        //此处只简单实现了2种scaletype，有需求可以自己加
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            request.fitCenter();
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            request.centerCrop();
        }
        // All public overloads pass true, so the fade-in branch is the one taken.
        if (crossAni) request.animate(android.R.anim.fade_in);
        else request.dontAnimate();
        request.into(imageView);
    }

    public static void clear()
    {
        sContext = null;
    }
}
