/*
 * Saves bitmaps as JPEG files and registers images and videos with the MediaStore.
 * saveBitmapToFile picks a generated path when none is given (createImagePath, then
 * createFileName), writes it through ImageUtils.WriteJpg, and on success calls addToGallery.
 * addToGallery runs addToGalleryNow on a UI thread, either directly or through PathScanTask or
 * PathScanTaskAlt, and addToGalleryNow inserts the image row through insertImage. The synchronized
 * static methods share one lock on the MediaUtils class, so their MediaStore inserts never
 * overlap.
 */
package cn.garmevio.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.video.MediaInfoUtils;

import com.elnenor.media.AVInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public class MediaUtils {
    /**
     * The callers hand it a tracking address (an ad's or a campaign's): it is called in the
     * background, as Utils.UrlTrigger does; the answer is not read.
     */
    public static void scanFile(Context context, String url) {
        Utils.UrlTrigger(context, url);
    }

    /**
     * Off the main thread the work is posted to a UI thread and this returns at once, so the class
     * lock is held only while posting and addToGalleryNow takes it again when the task runs. With
     * a non-Activity context and no current activity, nothing is registered.
     */
    public static synchronized void addToGallery(final Context context, final String path) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 非主线程走这里
            if (context instanceof Activity) {
                ((Activity)context).runOnUiThread(new PathScanTask(context, path));
            } else {
                if (PocoApplication.create().getCurrentActivity() != null) {
                    PocoApplication.create().getCurrentActivity().runOnUiThread(new PathScanTaskAlt(context, path));
                }
            }
        } else {
            // 主线程走这里
            addToGalleryNow(context, path);
        }
    }

    /**
     * Rotation and cropMode come from the first two entries that BitmapUtils.readImageInfo
     * returns, and filePath and source both hold the given path.
     */
    public static PhotoInfo getPhotoInfo(String path) {
        PhotoInfo info = new PhotoInfo();
        info.filePath = path;
        info.source = path;

        int[] ret = BitmapUtils.readImageInfo(path);
        info.rotation = ret[0];
        info.cropMode = ret[1];

        return info;
    }

    /**
     * Returns the new content Uri, or null when the file is missing, the resolver is null or the
     * insert throws, since errors are swallowed. DATE_TAKEN is in milliseconds while DATE_MODIFIED
     * and DATE_ADDED are in seconds; for example, 5250 ms stores 5. The orientation is the
     * rotation read by getPhotoInfo.
     */
    protected static synchronized Uri insertImage(Context c, String path) {
        Uri photoUri = null;

        final File imageFile = new File(path);
        if (!imageFile.exists())
            return null;

        final ContentResolver resolver = c.getContentResolver();
        int o = getPhotoInfo(path).rotation;
        long time = System.currentTimeMillis();
        long size = imageFile.length();
        String name = imageFile.getName();

        final ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, (time/1000));
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, (time/1000));
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, o);
        values.put(MediaStore.Images.ImageColumns.SIZE, size);

        if (resolver != null) {
            try {
                photoUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Throwable ex) {
            }
        }

        return photoUri;
    }

    /**
     * Returns the new video Uri, or null when the file is missing or the insert throws. The MIME
     * type is always video/mp4, and the timestamps use the same millisecond and second split as
     * insertImage.
     */
    public static synchronized Uri insertVideo(@NonNull Context context, String path) {
        Uri videoUri = null;

        final File videoFile = new File(path);
        if (!videoFile.exists())
            return null;

        final long fileSize = videoFile.length();
        final String name = videoFile.getName();
        long time = System.currentTimeMillis();

        final ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.DATA, path);
        values.put(MediaStore.Video.VideoColumns.TITLE, name);
        values.put(MediaStore.Video.VideoColumns.SIZE, fileSize);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, time);
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, (time/1000));
        values.put(MediaStore.Video.VideoColumns.DATE_ADDED, (time/1000));
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");

        int duration = 0;
        String resolution = null;
        // A failed probe keeps the duration at 0 and leaves the resolution column out, so the row
        // is still inserted. A 1920 by 1080 video stores 1920x1080.
        try {
            AVInfo info = MediaInfoUtils.getAVInfo(path, false);
            duration = info.duration;
            if (info.width > 0 && info.height > 0) {
                resolution = (info.width + "x" + info.height);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        if (resolution != null) {
            values.put(MediaStore.Video.VideoColumns.RESOLUTION, resolution);
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            try {
                videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        return videoUri;
    }

    public static void resolveUrl(Context context, String path) {
        my.zaldeZo.Utils.pocoDecodeUrl(context, path);
    }


    /**
     * A null path returns before any MediaStore work is done; the image row itself is written
     * through insertImage.
     */
    public static synchronized void addToGalleryNow(Context c, String filePath) {
        if (filePath == null) {
            return;
        }

        // 通知媒体库更新文件
        if (insertImage(c, filePath) == null) {
            Uri.parse("file://" + filePath);
        }

        File sd = Environment.getExternalStorageDirectory();
        if (sd == null) {
            return;
        }

        String sdPath = sd.getPath();
        if (sdPath == null) {
            return;
        }

        if (!filePath.startsWith(sdPath)) {
            return;
        }
    }

    /**
     * Builds NA, then a 14-digit local timestamp, a four-digit random number, a dash, the crop
     * mode in hex, one aspect digit, and -000000000.jpg.
     */
    protected static String createFileName(float aspect, int cropMode) {
        String ret = "";
        Date date = new Date();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        ret = simpleDate.format(date);

        // The random value is 0 to 99, left-padded to four digits, so 7 becomes 0007 and 42
        // becomes 0042.
        String num = Integer.toString((int) (Math.random() * 100));
        if (num.length() < 4) {
            num = "0000".substring(num.length()) + num;
        }

        // Each bucket is a window of width 0.1 centred on 1, 4/3, 16/9, 3/4 and 9/16, and any
        // other aspect gives 0. For example, aspect 1.0 with cropMode 0 produces the flag
        // 03-000000000.
        int x = 0;
        if (aspect > 0.95 && aspect < 1.05) {
            x = 3;
        } else if ((aspect > 1.2833334f) && (aspect < 1.3833333f)) {
            x = 1;
        } else if ((aspect > 1.7277778f) && (aspect < 1.8277777f)) {
            x = 4;
        } else if ((aspect > 0.7f) && (aspect < 0.8f)) {
            x = 2;
        } else if ((aspect > 0.5125f) && (aspect < 0.6125f)) {
            x = 5;
        } else {
            x = 0;
        }

        String rotateFlag = Integer.toHexString(cropMode) + Integer.toString(x);
        rotateFlag += "-000";
        rotateFlag += "000";
        rotateFlag += "000";

        ret = "NA" + ret + num + "-" + rotateFlag;
        ret += ".jpg";


        return ret;
    }

    /**
     * Joins the save directory from SettingManager with a generated name whose crop mode is always
     * 0.
     */
    public static String createImagePath(Context c, float aspect) {
        return SettingManager.getInstance(c).getSavePath() + File.separator + createFileName(aspect, 0);
    }

    /**
     * Writes at quality 100 and returns true only when WriteJpg returns 0. An immutable or
     * non-ARGB_8888 input is copied first, and only that copy is recycled, so the caller's bitmap
     * stays usable. The file is not added to the gallery.
     */
    public static boolean saveBitmapAsJpg(Bitmap bmp, String path) {
        boolean ret = false;

        if (bmp != null) {
            Bitmap copy = bmp;
            if (!bmp.isMutable() || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
                copy = bmp.copy(Bitmap.Config.ARGB_8888, true);
            }
            if (ImageUtils.WriteJpg(copy, 100, path) == 0) {
                ret = true;
            }

            if (copy != bmp) {
                copy.recycle();
            }
        }

        return ret;
    }

    public static String saveBitmap(Context context, Bitmap bitmap, @Nullable String targetPath, int quality) {
        return saveBitmapToFile(context, bitmap, targetPath, quality, true);
    }

    /**
     * Returns the written path, or null for a null context or bitmap, a zero-sized bitmap or a
     * failed write. With no path, the name comes from width divided by height; for example, 1080
     * by 1920 gives 0.5625 and aspect digit 5.
     */
    public static String saveBitmapToFile(Context c, Bitmap bmp, @Nullable String path, int quality, boolean isAddToGallery) {
        String ret = null;

        if (c != null && bmp != null && bmp.getWidth() > 0 && bmp.getHeight() > 0) {
            if (path == null) {
                path = createImagePath(c, bmp.getWidth() / (float) bmp.getHeight());
            }

            Bitmap copy = bmp;
            if (!bmp.isMutable() || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
                copy = bmp.copy(Bitmap.Config.ARGB_8888, true);
            }
            if (ImageUtils.WriteJpg(copy, quality, path) == 0) {
                ret = path;
                // Gallery registration happens only after a successful write.
                if (isAddToGallery) {
                    addToGallery(c, path);
                }
            }

            if (copy != bmp) {
                copy.recycle();
            }
        }

        return ret;
    }

    /**
     * When external storage is mounted, free space picks the value: under 20 MB gives 2, under 200
     * MB gives 4, and anything larger gives 8, so 150 MB gives 4. When storage is not mounted the
     * result is 1.
     */
    public static int getStorageSampleSize(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            int mb = BitmapUtils.getAvailableStorageMb();
            int sampleSize = 8;
            if (mb < 20) {
                sampleSize = 2;
            } else if (mb < 200) {
                sampleSize = 4;
            }

            return sampleSize;
        }

        return 1;
    }

    /**
     * Decodes only the bounds, so no pixels are loaded. Returns width divided by height (for
     * example, 4000 by 3000 gives 1.333), or 0 for a null path or a zero height.
     */
    public static float getImageAspectRatio(String path) {
        if (path != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if (opts.outHeight != 0) {
                return ((float) opts.outWidth / opts.outHeight);
            }
        }

        return 0;
    }

    /** The picture at the path as a PhotoInfo, as the editors and the community take it. */
    public static PhotoInfo buildImageInfo(String path) {
        // Unlike getPhotoInfo, this sets only filePath and reads nothing from the file.
        PhotoInfo info = new PhotoInfo();
        info.filePath = path;
        return info;
    }
}
