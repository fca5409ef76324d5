/*
 * Decodes an image given as an asset URL string, a file path or an Integer resource id into a
 * Bitmap sized for a target width. Each branch decodes bounds first, sets inSampleSize from the
 * larger side over bWidth, raises it when the estimated four-bytes-per-pixel size would exceed a
 * share of the heap, then decodes the pixels. File images are then passed through ImageUtils with
 * the orientation values from BitmapUtils. Null activity or data, any other data type, or a path
 * that FileUtils2.exists2 rejects yields null.
 */
package com.elnenor.videotemplatelibs.rhythm;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ImageUtils;

import com.elnenor.videotemplatelibs.utils.FileUtils2;

import java.io.IOException;
import java.io.InputStream;

/**
 * 按目标尺寸和可用内存计算采样率后解码图片
 */
public class BitmapLoader {
    public static Bitmap loadBitmap(Activity activity, Object data, int bWidth) {
        if (activity != null && data != null) {
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            options.inSampleSize = sample;
            // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
            // returns no pixels; sample starts at 1 so images within bWidth keep full size.
            options.inJustDecodeBounds = true;
            if (data instanceof String) {
                //本地图片
                String filepath = (String) data;
                // The asset prefix is stripped because AssetManager.open takes a path relative to
                // the assets folder.
                if (filepath.startsWith("file:///android_asset/")) {
                    AssetManager am = activity.getAssets();
                    try {
                        InputStream stream = am.open(filepath.substring("file:///android_asset/".length()));
                        BitmapFactory.decodeStream(stream, null, options);
                        stream.close();
                        if (options.outWidth > bWidth || options.outHeight > bWidth) {
                            // bWidth bounds the longer side: a 4000x3000 image with bWidth 1000
                            // gives max(4.0, 3.0) = 4, while 1500x1000 gives 1.5, truncated to 1.
                            // The decoder may round non-power-of-two values down.
                            sample = (int) Math.max(options.outWidth / (float) bWidth, options.outHeight / (float) bWidth);
                            sample = sample < 2.0F ? 1 : sample;
                            options.inSampleSize = sample;
                        }

                        // The memory check replaces the size-based sample with one computed from
                        // the full dimensions: 4000x3000 with bWidth 4000 needs 48,000,000 bytes,
                        // and with a 16,000,000 byte budget ceil(sqrt(3)) = 2.
                        long maxMemory = (long) (Runtime.getRuntime().maxMemory() * ImageUtils.maxMemoryRatio);
                        long needMemory = options.outWidth / sample * options.outHeight / sample * 4;
                        if (needMemory > maxMemory) {
                            sample = (int) Math.ceil(Math.sqrt((double) ((long) options.outWidth * options.outHeight * 4) / maxMemory));
                            options.inSampleSize = sample;
                        }
                        options.inJustDecodeBounds = false;
                        // The bounds pass consumed the first stream, so the asset is opened again
                        // for the pixel decode.
                        stream = am.open(filepath.substring("file:///android_asset/".length()));
                        bitmap = BitmapFactory.decodeStream(stream, null, options);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (FileUtils2.exists2(filepath)) {
                    // The second value is the axis-swap flag; both values are applied after
                    // decoding.
                    int[] val = BitmapUtils.getImageOrientation(filepath);//旋转角度
                    int rotate = val[0];
                    int swapXy = val[1];
                    BitmapFactory.decodeFile(filepath, options);
                    if (options.outWidth > bWidth || options.outHeight > bWidth) {
                        sample = (int) Math.max(options.outWidth / (float) bWidth, options.outHeight / (float) bWidth);
                        sample = sample < 2.0F ? 1 : sample;
                        options.inSampleSize = sample;
                    }

                    long maxMemory = (long) (Runtime.getRuntime().maxMemory() * ImageUtils.maxMemoryRatio);
                    long needMemory = options.outWidth / sample * options.outHeight / sample * 4;
                    if (needMemory > maxMemory) {
                        sample = (int) Math.ceil(Math.sqrt((double) ((long) options.outWidth * options.outHeight * 4) / maxMemory));
                        options.inSampleSize = sample;
                    }
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(filepath, options);
                    // Only a non-zero rotation or swap replaces the decoded bitmap with the result
                    // of ImageUtils.createBitmap in ARGB_8888.
                    if (rotate != 0 || swapXy != 0) {
                        bitmap = ImageUtils.createBitmap(bitmap, rotate, swapXy, -1.0F, -1, -1, Bitmap.Config.ARGB_8888);
                    }
                }
            } else if (data instanceof Integer) {
                Resources res = activity.getResources();
                // Resources are decoded by id twice, bounds then pixels, with the same sampling
                // rules.
                BitmapFactory.decodeResource(res, (Integer) data, options);
                if (options.outWidth > bWidth || options.outHeight > bWidth) {
                    sample = (int) Math.max(options.outWidth / (float) bWidth, options.outHeight / (float) bWidth);
                    sample = sample < 2.0F ? 1 : sample;
                    options.inSampleSize = sample;
                }

                long maxMemory = (long) (Runtime.getRuntime().maxMemory() * ImageUtils.maxMemoryRatio);
                long needMemory = options.outWidth / sample * options.outHeight / sample * 4;
                if (needMemory > maxMemory) {
                    sample = (int) Math.ceil(Math.sqrt((double) ((long) options.outWidth * options.outHeight * 4) / maxMemory));
                    options.inSampleSize = sample;
                }
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeResource(activity.getResources(), (Integer) data, options);
            }
            return bitmap;
        }
        return null;
    }
}
