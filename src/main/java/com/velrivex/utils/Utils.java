/*
 * Static helpers shared across an Android app, covering screen metrics and pixel scaling, bitmap
 * decoding and transforms, file copying and saving under external storage, drawable and
 * color-state builders, skin tinting, HTML assembly, device and network queries, and tracking
 * requests. init must run with an Activity before any screen field is read, because the
 * pixel-scaling helpers, slide animations, noBottomBar and getAvailableMem read values it stores
 * in static fields. The bitmap helpers build on each other: decodeFile picks a sample size from a
 * bounds-only pass and applies EXIF rotation through getJpgRotation, the crop and scale methods
 * produce new bitmaps (scaleBitmap can hand back its input), and the save methods pass results to
 * a native JPEG writer and, in one case, to fileScan. Skin helpers read their colors from static
 * fields of Community and treat 0 as no color, and the two isFastClick overloads share one static
 * timestamp.
 */
package com.velrivex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import cn.garmevio.imagecore.ImageProcessJni;
import cn.garmevio.imagecore.ImageUtils2Java;
import cn.garmevio.utils.VideoUtils;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.amap.api.maps.model.LatLng;
import com.velrivex.common.TextPicView.MixItem;
import com.velrivex.common.browser.AutoPlayActivity;
import com.velrivex.common.bean.publish.VideoPlayInfo;
import com.velrivex.common.friendpage.photoview.ImageBroser;
import com.velrivex.common.gaode.GaoDeMap;
import com.velrivex.common.photopicker.ImageStore;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.share.ShareData;
import com.velrivex.common.videocomp.VideoCompService;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import cn.garmevio.system.ConfigIni;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.PLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static; the static fields hold screen metrics filled in by init and the click
 * timestamp used by isFastClick.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class Utils {

    public static final boolean IS_USE_IMAGELOADER = false;
    // Display density factor and dpi copied from the Activity's DisplayMetrics in init; both stay
    // 0 until then, which makes getRealPixel return 0 for every input except 1.
    public static float sDensity;
    public static float sDensityDpi;
    // Shorter and longer display side in pixels, stored independent of orientation so that a
    // landscape start still gives width below height; read by the pixel-scaling helpers,
    // noBottomBar and the slide animations.
    public static int sScreenW;
    public static int sScreenH;
    // Reference design size: getRealPixel2, getRealPixelIn720P and getRealPixel_h convert values
    // between this 720x1280 basis and the real screen.
    public static int sRelativeScreenW = 720;
    public static int sRelativeScreenH = 1280;

    // Stored by init; getAvailableMem returns 0 while this is still null.
    public static ActivityManager sActivityManager;

    public static int sCount;

    // Counter behind generateViewId; atomic so ids can be handed out from several threads, and it
    // starts at 1.
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    // Must be called with a live Activity before any helper that reads the screen fields. The two
    // display sides are sorted, so a 1920x1080 landscape display yields sScreenW 1080 and sScreenH
    // 1920, the same as in portrait.
    public static void init(Activity main) {
        Display display = main.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int w = display.getWidth();
        int h = display.getHeight();
        sScreenW = w < h ? w : h;
        sScreenH = w < h ? h : w;
        sDensity = dm.density;
        sDensityDpi = dm.densityDpi;

        sActivityManager = (ActivityManager) main.getSystemService(main.ACTIVITY_SERVICE);
    }

    public static int getScreenW() {
        return sScreenW;
    }

    public static int getScreenH(){ return sScreenH;}

    // Reads the status bar height resource id by reflection on the platform's internal dimension
    // class and resolves it to pixels for this context; any reflection or lookup failure is
    // printed and 0 is returned.
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    // Heap limit of this process in whole megabytes, truncated; for example a maxMemory of
    // 268435456 bytes gives 256.
    public static int getMaxMemory() {
        long heapSize = Runtime.getRuntime().maxMemory();
        return (int) (heapSize / 1024.0f / 1024.0f);
    }

    // Compare-and-set loop: it reads the counter, computes the next value and returns only if no
    // other thread changed the counter in between, otherwise it retries. Returned ids stay within
    // 1..0x00FFFFFF, and after the top value the counter restarts at 1.
    public static int generateViewId() {
        for(;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    // Returns versionName with the mini-version string from ConfigIni appended when that string is
    // non-null, e.g. "3.1" plus "a" gives "3.1a"; null when the package manager is missing or the
    // lookup fails. context must be non-null.
    public static String getAppVersion(Context context){
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    String version = pi.versionName;
                    String ver = ConfigIni.getMiniVer();
                    if (ver != null) {
                        version += ver;
                    }
                    return version;
                }
            } catch (NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    // Plain versionName with no suffix; unlike getAppVersion it accepts a null context and returns
    // null for it.
    public static String getAppVersionNoSuffix(Context context){
        PackageManager pm = null;
        if( context!=null) {
            pm =  context.getPackageManager();
        }
        PackageInfo pi;
        if (pm != null) {
            try {
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                return pi != null ? pi.versionName:null;
            } catch (NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    // versionName with the literal ".777" appended when the debug-version flag in the shared
    // Configure info is set; null on lookup failure. context must be non-null.
    public static String getAppVersionOfCodeUpdateMode(Context context){
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        if( pm != null) {
            try {
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                if( pi != null ) {
                    String version = pi.versionName;
                    if (Configure.getConfigInfo().boolDebugAppVer == true) {
                        version += ".777";
                    }
                    return version;
                }
            } catch (NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    //*****************************************************************************************************************
    public static void clone(Object src, Object dst) {
        Class<?> srcc = src.getClass();
        Class<?> dstc = dst.getClass();
        if (!srcc.getName().equals(dstc.getName())) {
            throw new RuntimeException("The type of src is different with dst");
        }

        clone(src, dst, src.getClass());
    }

    // Copies every declared field of cls, private ones included through setAccessible, then
    // recurses into the superclass until the parent is null, so inherited fields are copied as
    // well. References are copied, not the objects they point to. A reflection failure is printed
    // and ends the copy at that field, leaving dst partly updated.
    public static void clone(Object src, Object dst, Class<?> cls) {
        try {
            Field[] fs = cls.getDeclaredFields();
            for (int i = 0; i < fs.length; i++) {
                Field f = fs[i];
                f.setAccessible(true);
                f.set(dst, f.get(src));
            }

            Class<?> parent = cls.getSuperclass();
            if (parent != null) {
                clone(src, dst, parent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //*****************************************************************************************************************
    public static Object callMethod(Object obj, String name, Object... args) {
        if (obj == null) return null;
        return callMethod(obj, obj.getClass(), name, args);
    }

    // Invokes the first declared method of cls whose name matches and whose parameter count equals
    // the number of args; parameter types are not compared, so among overloads with the same count
    // the order returned by getDeclaredMethods decides. Without a match the search climbs to the
    // superclass, and null comes back when no class in the chain matches. Exceptions thrown by the
    // invocation are rethrown wrapped in RuntimeException.
    public static Object callMethod(Object obj, Class<?> cls, String name, Object... args) {
        if (obj == null) return null;
        Method method = null;
        Method[] ms = cls.getDeclaredMethods();
        if (ms != null) {
            for (int i = 0; i < ms.length; i++) {
                method = ms[i];
                if (method.getName().equals(name)) {
                    Class<?>[] cs = method.getParameterTypes();
                    // A null varargs array counts as zero arguments.
                    int ps = (args != null) ? args.length : 0;
                    int cc = (cs != null) ? cs.length : 0;
                    if (ps == cc) {
                        try {
                            return method.invoke(obj, args);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }

        Class<?> parent = cls.getSuperclass();
        if (parent != null) {
            return callMethod(obj, parent, name, args);
        }
        return null;
    }

    //*****************************************************************************************************************
    public static void clearWebCacheFolder()
    {
        // Builds the path from the external storage root plus Constant.PATH_WEBCACHE and clears it
        // through delDir only if it exists; IO errors are printed, not thrown.
        String root = Utils.getSdcardPath();
        String folder = root+ Constant.PATH_WEBCACHE;
        File file = new File(folder);
        if(file.exists())
        {
            PLog.out("clear webcache");
            try {
                delDir(folder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /// array search _________________________________
    public static int arraySearch(int[] a, int i) {
        // Linear scan returning the index of the first element equal to i, or -1; a null array
        // throws NullPointerException.
        for (int k = 0; k < a.length; k++) {
            if (a[k] == i) {
                return k;
            }
        }
        return -1;
    }

    /// sdcard path ___________________________________
    public static String getSdcardPath() {
        // External storage root path, or an empty string when the platform returns no directory;
        // the cache, share and database path builders below prefix their Constant folders onto
        // this value.
        String path;
        File SDCardDir = Environment.getExternalStorageDirectory();
        if (SDCardDir == null) {
            return "";
        }
        path = SDCardDir.getPath();
        return path;
    }


    /// view take screen shot _________________________
    public static Bitmap takeScreenShot(View scr) {
        // The stale cache is destroyed before enabling and rebuilding it, so the bitmap reflects
        // the view's current drawing. The returned bitmap is the view's own drawing cache, not a
        // copy, so it changes or becomes unusable when that cache is rebuilt or destroyed.
        scr.destroyDrawingCache();
        scr.setDrawingCacheEnabled(true);
        scr.buildDrawingCache();
        Bitmap map = scr.getDrawingCache();
        return map;
    }

    // Captures the view's drawing cache, copies it into a mutable bitmap, runs the native
    // fakeGlass filter on the copy with the mask color, then destroys the cache; because the copy
    // is returned, destroying the cache does not affect the result.
    public static Bitmap takeFakeGlassScreenShot(View scr, int maskcolor) {
        scr.destroyDrawingCache();
        scr.setDrawingCacheEnabled(true);
        scr.buildDrawingCache();

        // For APP_CODE 4 and 5 the caller's mask color is replaced by the title-bar skin color.
        if ((Community.APP_CODE == 5) || (Community.APP_CODE == 4)) {
            maskcolor = Utils.GetTitleBgSkinColor();
        }

        Bitmap bt = scr.getDrawingCache();
        // The copy is made mutable because the native filter writes into its pixels; if copy
        // returns null, the filter is skipped and null is returned.
        Bitmap bt2 = bt.copy(bt.getConfig(), true);
        if (bt2 != null) {
            ImageProcessJni.fakeGlass(bt2, maskcolor);
        }
        scr.destroyDrawingCache();
        return bt2;
    }


    // Applies the native filter to the whole window: context is cast to Activity to reach the
    // decor view. The filter works in place on the drawing cache returned by takeScreenShot, and
    // that cache is left enabled afterwards.
    public static Bitmap getFakeGlassBgBitmap(Context context, int maskcolor) {
        View scr = (((Activity) context).getWindow().getDecorView());
        scr.invalidate();

        Bitmap bt2 = takeScreenShot(scr);//将整个屏幕保存

        if (bt2 != null) {
            ImageProcessJni.fakeGlass(bt2, maskcolor);
        }

        return bt2;
    }

    /// sdcard avaiable size __________________________
    public static long getSdcardAvaiableSize() {
        // Free bytes on external storage as available blocks times block size, in long so that
        // large volumes do not overflow; e.g. 1000000 blocks of 4096 bytes give 4096000000.
        // Returns 0 when storage is not mounted.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            return availCount * blockSize;
        }
        return 0;
    }

    // System-wide available RAM in megabytes from ActivityManager.MemoryInfo, e.g. an availMem of
    // 1073741824 gives 1024.0; 0 until init has stored the manager.
    public static double getAvailableMem() {
        if (sActivityManager != null) {
            MemoryInfo mi = new MemoryInfo();
            sActivityManager.getMemoryInfo(mi);
            return (mi.availMem / 1024.0f) / 1024.0f;
        } else {
            return 0;
        }
    }

    // Side length of a square image at 4 bytes per pixel that would use about a twelfth of the
    // heap limit, floored at 640. With a 256 MB heap, 268435456 / 12 / 4 = 5592405, whose square
    // root gives 2364; a 16 MB heap gives about 591, which is raised to 640.
    public static int getMaxOutputPhotoSize() {
        long maxMem = Runtime.getRuntime().maxMemory();
        int max = (int) (Math.sqrt(maxMem / 12 / 4));
        if (max < 640) {
            max = 640;
        }

        return max;
    }

    // Maps the EXIF orientation tag to clockwise degrees: only the three pure rotation values give
    // 90, 180 or 270, while a null path, a missing tag, mirrored orientations, unreadable files
    // and parse errors all give 0.
    public static int getJpgRotation(String filepath) {
        if (filepath == null) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            String rotStr = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (rotStr != null && rotStr.length() > 0) {
                int rot = Integer.parseInt(rotStr);
                if (rot == ExifInterface.ORIENTATION_ROTATE_90) {
                    return 90;
                }

                if (rot == ExifInterface.ORIENTATION_ROTATE_180) {
                    return 180;
                }

                if (rot == ExifInterface.ORIENTATION_ROTATE_270) {
                    return 270;
                }
            }
        } catch (Exception e) {
        }

        return 0;
    }

    // Makes the media store pick up a written file. Before KITKAT it broadcasts a scan intent, and
    // only for paths under the external storage root with a non-null context, clearing the
    // ImageStore cache first; from KITKAT on it asks MediaScannerConnection to scan the single
    // path with an empty completion callback.
    public static void fileScan(Context main, String filepath) {
        if (filepath == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            final Uri uri01 = Uri.parse("file://" + filepath);

            File sdcardDir = Environment.getExternalStorageDirectory();
            if (sdcardDir == null) {
                return;
            }
            String sdcardPath = sdcardDir.getPath();
            if (sdcardPath == null) {
                return;
            }

            if (!filepath.startsWith(sdcardPath)) {
                return;
            }

            if (main != null) {
                ImageStore.clearCache();
                main.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri01));
            }
        } else {
            MediaScannerConnection.scanFile(main, new String[]{filepath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }
    }

    // For .jpg, .png and .bmp files it removes the matching MediaStore row by its DATA column and
    // deletes the file only when at least one row was removed; otherwise it logs and the file
    // stays. Other files are deleted directly, and directories or missing paths are left alone.
    public static void updateFileFromDatabase(Context context, File file) {
        if (file.isFile()) {
            String filePath = file.getPath();
            if (filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".bmp")) {
                ContentResolver contentResolver = context.getContentResolver();
                int result = contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "= ?", new String[]{filePath});
                if (result > 0)
                    file.delete();
                else
                    Log.e("ContentValues", "删除文件失败");
            } else {
                file.delete();
            }

            return;
        }
    }

    // Center-crops src to the width/height ratio rtSrc into a new bitmap of the given config by
    // shortening the side that is too long. Example: 1000x500 with rtSrc 1.0 has rtImg 2.0, so h
    // stays 500, w becomes 500, and the offsets are x 250, y 0.
    public static Bitmap clipBitmap(Bitmap src, double rtSrc, Config config) {
        int w = src.getWidth();
        int h = src.getHeight();
        float rtImg = (float) w / h;
        if (rtImg < rtSrc) {
            h = (int) (w / rtSrc);
        } else {
            w = (int) (h * rtSrc);
        }
        int x = (src.getWidth() - w) / 2;
        int y = (src.getHeight() - h) / 2;

        Bitmap dst = clipBitmap(src, x, y, w, h, config);
        return dst;
    }

    // Draws src shifted by (-x, -y) onto a fresh w x h bitmap, so the region starting at (x, y)
    // lands at the origin; any area outside src keeps the new bitmap's zero pixels.
    public static Bitmap clipBitmap(Bitmap src, int x, int y, int w, int h, Config config) {
        Bitmap dst = Bitmap.createBitmap(w, h, config);
        Canvas c = new Canvas(dst);
        c.drawBitmap(src, -x, -y, null);
        return dst;
    }

    // Always resizes, up or down, so that the longer side equals maxlen; a null config falls back
    // to ARGB_8888.
    public static Bitmap scaleBitmap(Bitmap src, int maxlen) {
        Config config = src.getConfig();
        if (config == null) {
            config = Config.ARGB_8888;
        }
        return scaleBitmap(src, maxlen, config, false);
    }

    // With isScaleSmall true, a bitmap whose sides are both below maxlen is returned unchanged
    // instead of being enlarged.
    public static Bitmap scaleBitmap(Bitmap src, int maxlen, boolean isScaleSmall) {
        Config config = src.getConfig();
        if (config == null) {
            config = Config.ARGB_8888;
        }
        return scaleBitmap(src, maxlen, config, isScaleSmall);
    }

    // Keeps the aspect ratio: for portrait (w/h below 1) the height becomes maxlen, otherwise the
    // width does. Example: 4000x3000 with maxlen 2048 has rt 1.333, giving 2048x1536. The early
    // return needs both sides strictly below maxlen.
    public static Bitmap scaleBitmap(Bitmap src, int maxlen, Config config, boolean isScaleSmall) {
        int w = src.getWidth();
        int h = src.getHeight();

        if (isScaleSmall && w < maxlen && h < maxlen) {
            return src;
        }

        float rt = (float) w / h;
        if (rt < 1f) {
            w = (int) (maxlen * rt);
            h = maxlen;
        } else {
            w = maxlen;
            h = (int) (maxlen / rt);
        }
        return scaleBitmap(src, w, h, config);
    }

    // Allocates the target with both sides clamped to at least 1. On OutOfMemoryError it halves
    // both sides and tries again, with three allocation attempts in all; if every attempt fails,
    // src itself is returned unscaled, so callers cannot assume a new bitmap. src is then drawn
    // stretched over the whole target.
    public static Bitmap scaleBitmap(Bitmap src, int w, int h, Config config) {
        boolean done = false;

        if (w < 1) {
            w = 1;
        }

        if (h < 1) {
            h = 1;
        }

        int retry = 1;
        Bitmap dst = null;
        while (!done) {
            try {
                dst = Bitmap.createBitmap(w, h, config);
                done = true;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                retry++;
                if (retry > 3) {
                    return src;
                }

                w /= 2;
                h /= 2;

                if (w < 1) {
                    w = 1;
                }

                if (h < 1) {
                    h = 1;
                }
            }
        }
        Canvas c = new Canvas(dst);
        // The draw filter enables bitmap filtering and anti-aliasing for draws on this canvas,
        // which smooths the resampled result.
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        c.setDrawFilter(pfd);

        Rect dr = new Rect(0, 0, w, h);
        c.drawBitmap(src, null, dr, null);
        return dst;
    }

    // Converts a value meant for a density-2 layout: orig * density / 2, truncated, so 100 on a
    // density-3.0 screen gives 150. An input of 1 that would truncate to 0 is kept at 1.
    public static int getRealPixel(int orig) {
        int real = (int) (orig * sDensity / 2);
        if ((orig == 1) && (real == 0)) {
            return 1;
        }
        return real;
    }

    // Scales a 720-wide design value to the real width in integer math with the multiplication
    // first, so 100 on a 1080-wide screen gives 1080 * 100 / 720 = 150; an input of 1 is never
    // reduced to 0.
    public static int getRealPixel2(int orig) {
        int real = Utils.sScreenW * orig / Utils.sRelativeScreenW;
        if ((orig == 1) && (real == 0)) {
            return 1;
        }
        return real;
    }

    // Inverse of getRealPixel2, converting real pixels back to the 720-wide basis: 150 on a
    // 1080-wide screen is 150 / 1.5 = 100. Before init the divisor is 0, so a positive orig
    // becomes an infinite float and the int cast yields Integer.MAX_VALUE.
    public static int getRealPixelIn720P(int orig) {
        int real = (int) (orig / ((float) Utils.sScreenW / (float) Utils.sRelativeScreenW));
        if ((orig == 1) && (real == 0)) {
            return 1;
        }
        return real;
    }

    // Height counterpart of getRealPixel2 on the 1280 basis, without the keep-1 rule; 100 on a
    // 1920-high screen gives 150.
    public static int getRealPixel_h(int orig){
        return orig * sScreenH / sRelativeScreenH;
    }

    // Longer side divided by 640 and truncated: 3000x2000 gives 4, while 600x400 gives 0.
    public static int computeSampleSize(int w, int h) {
        int max = w > h ? w : h;
        return max / 640;
    }

    // Copies src into directory dst under the same file name and returns the new path. A missing
    // trailing slash is added, but the directory is not created. Null arguments or a missing
    // source give null, and a target equal to src returns src without copying. Both streams are
    // closed in finally blocks, and IO errors propagate to the caller.
    public static String copyFile(String src, String dst) throws Exception {
        if (src == null || dst == null) {
            return null;
        }

        File srcFile = new File(src);
        if (!srcFile.exists()) {
            return null;
        }

        // lastIndexOf('/') equals length - 1 only when the path already ends with a slash; for
        // "/a/b" it is 2 against 3, so a slash is appended. An empty dst gives -1 on both sides
        // and gets none.
        if (dst.lastIndexOf('/') != dst.length() - 1) {
            dst = dst + "/";
        }

        dst += srcFile.getName();

        if (src.equals(dst)) {
            return src;
        }

        FileInputStream fis = new FileInputStream(srcFile);
        try {
            FileOutputStream fos = new FileOutputStream(dst);
            try {
                // 10 KB buffer; read returns -1 only at end of file, and each write passes exactly
                // the number of bytes just read.
                byte[] buffer = new byte[1024 * 10];
                int i;
                while ((i = fis.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, i);
                }
            } finally {
                fos.close();
            }
        } finally {
            fis.close();
        }
        return dst;
    }

    // Copies src to the exact file path dst, creating missing parent directories first, and
    // returns dst; null comes back for null arguments, a missing source or a failed mkdirs. src
    // and dst must name different files, because opening the output stream truncates the target
    // before it is read.
    public static String copyFileTo(String src, String dst) throws Exception {
        if (src == null || dst == null) {
            return null;
        }

        File srcFile = new File(src);
        if (!srcFile.exists()) {
            return null;
        }

        // A dst with no slash has no parent part, so nothing is created and the file is opened
        // relative to the process working directory.
        int index = dst.lastIndexOf('/');
        if (index != -1) {
            File out = new File(dst.substring(0, index));
            if (!out.exists()) {
                if (!out.mkdirs()) {
                    return null;
                }
            }
        }

        FileInputStream fis = new FileInputStream(srcFile);
        try {
            FileOutputStream fos = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[1024 * 10];
                int i;
                while ((i = fis.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, i);
                }
            } finally {
                fos.close();
            }
        } finally {
            fis.close();
        }
        return dst;
    }

    // Not a byte copy: it decodes src with EXIF rotation and a sample size of the longer side
    // divided by 1024 (3000 pixels gives 2, about 1500 pixels), then re-encodes it as JPEG quality
    // 85 into dst/name, creating the directory if needed. Returns the new path, src when the
    // target equals src, or null for null arguments, a missing source, a failed mkdirs or failed
    // compression.
    public static String copyFileToName(String src, String dst, String name) throws Exception {
        if (src == null || dst == null) {
            return null;
        }

        File srcFile = new File(src);
        if (!srcFile.exists()) {
            return null;
        }

        if (dst.lastIndexOf('/') != dst.length() - 1) {
            dst = dst + "/";
        }

        File dstFile = new File(dst);
        if (!dstFile.exists()) {
            if (!dstFile.mkdirs()) {
                return null;
            }
        }

        dst += name;

        if (src.equals(dst)) {
            return src;
        }

        FileOutputStream fos = new FileOutputStream(dst);

        // The output file is opened before decoding, so it exists even when decoding or
        // compression fails; a null decode result throws inside the try and is reported as null,
        // with the stream still closed by finally.
        Bitmap bitmap = decodeFile(src, 1024);

        try {
            if (!bitmap.compress(CompressFormat.JPEG, 85, fos)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            fos.close();
        }

        return dst;
    }

    // Moves every entry of srcDir into dstDir by rename, creating dstDir if needed, then clears
    // srcDir with delDir. A missing, non-directory or empty source does nothing. An existing
    // target of the same name is deleted before each rename, and exceptions are rethrown
    // unchanged.
    public static void fileMove(String srcDir, String dstDir) throws Exception {
        try {
            File src = new File(srcDir);
            if (!src.exists() || !src.isDirectory()) {
                return;
            }

            File[] files = src.listFiles();
            if (files == null || files.length < 1) {
                return;
            }

            File dstpath = new File(dstDir);
            if (!dstpath.exists()) {
                dstpath.mkdirs();
            }

            PLog.out("fileMove==");
            for (int i = 0; i < files.length; i++) {
                // Subdirectories are moved recursively into a same-named folder under dstDir, and
                // the emptied source folder is then removed.
                if (files[i].isDirectory()) {
                    fileMove(files[i].getPath(), dstDir + File.separator + files[i].getName());
                    files[i].delete();
                }
                File file = new File(dstpath.getPath() + File.separator + files[i].getName());
                if (file.exists()) {
                    file.delete();
                }
                files[i].renameTo(file);
            }

            delDir(srcDir);
        } catch (Exception e) {
            throw e;
        }
    }

    // Writes the bitmap as JPEG quality 90 through the native writer to one fixed file in the
    // share cache folder, so each call overwrites the previous one; returns the path, or null when
    // the writer reports a non-zero result.
    public static String saveShareTempImage(Bitmap bitmap) {
        String dirname = Utils.getSdcardPath() + Constant.PATH_SHARE_CACHE;
        File file = new File(dirname);
        if (!file.exists()) {
            file.mkdirs();
        }

        String filename = dirname + File.separator + "share.img";
        int re = ImageUtils2Java.WriteJpgAndCount(bitmap, 90, filename);
        if (re != 0) {
            return null;
        }
        return filename;
    }

    // Writes to the caller's exact path after creating its parent directory; a non-zero native
    // result gives null.
    public static String saveImage(Bitmap bitmap, String filename) {
        File file = new File(filename).getParentFile();
        if (file != null && !file.exists()) {
            file.mkdirs();
        }

        int re = ImageUtils2Java.WriteJpgAndCount(bitmap, 90, filename);
        if (re != 0) {
            return null;
        }
        return filename;
    }

    // Saves at JPEG quality 100 into the web image save folder under a time-plus-random name, then
    // calls fileScan so the media store indexes it; the scan runs only after a successful write.
    public static String saveImageToPhoto(Context context, Bitmap bitmap) {
        String dirname = Utils.getSdcardPath() + Constant.PATH_WEBIMGSAVE;
        File file = new File(dirname);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A fixed locale keeps the generated name independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // The name is the 14-digit timestamp to the second followed by the random number 0..9999
        // without zero padding, so it adds 1 to 4 digits; two saves in the same second collide
        // only when the random parts match.
        String filename = format.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".jpg";
        filename = dirname + "/" + filename;
        int re = ImageUtils2Java.WriteJpgAndCount(bitmap, 100, filename);
        if (re != 0) {
            return null;
        } else {
            Utils.fileScan(context, filename);
        }
        return filename;
    }

    // Same naming as saveImageToPhoto but quality 90, an .img suffix, the general cache folder and
    // no media scan.
    public static String saveTempImage(Bitmap bitmap) {
        String dirname = Utils.getSdcardPath() + Constant.PATH_CACHE;
        File file = new File(dirname);
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String filename = format.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".img";
        filename = dirname + "/" + filename;
        int re = ImageUtils2Java.WriteJpgAndCount(bitmap, 90, filename);
        if (re != 0) {
            return null;
        }
        return filename;
    }

    // Same behaviour as saveTempImage; getFirstFramePath saves its frame through this method.
    public static String saveTempImage1(Bitmap bitmap) {
        String dirname = Utils.getSdcardPath() + Constant.PATH_CACHE;
        File file = new File(dirname);
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String filename = format.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".img";
        filename = dirname + "/" + filename;
        int re = ImageUtils2Java.WriteJpgAndCount(bitmap, 90, filename);
        if (re != 0) {
            return null;
        }
        return filename;
    }

    // Fixed name in the cache folder, so each call replaces the previous file.
    public static String saveTempImageDefault(Bitmap bitmap) {
        String dirname = Utils.getSdcardPath() + Constant.PATH_CACHE;
        File file = new File(dirname);
        if (!file.exists()) {
            file.mkdirs();
        }
        String filename = "sharetemp.img";
        filename = dirname + "/" + filename;
        int re = ImageUtils2Java.WriteJpgAndCount(bitmap, 90, filename);
        if (re != 0) {
            return null;
        }
        return filename;
    }

    // Writes through the same native JPEG writer as the other savers; only the file suffix is
    // .gif.
    public static String saveTempGif(Bitmap bitmap) {
        String dirname = Utils.getSdcardPath() + Constant.PATH_CACHE;
        File file = new File(dirname);
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String filename = format.format(new Date()) + String.format("%d", (int) (Math.random() * 10000)) + ".gif";
        filename = dirname + "/" + filename;
        int re = ImageUtils2Java.WriteJpgAndCount(bitmap, 90, filename);
        if (re != 0) {
            return null;
        }
        return filename;
    }
    // Timestamp-plus-random name with no folder and no suffix, in the same form the temp image
    // savers use.
    public static String createFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String filename = format.format(new Date()) + String.format("%d", (int) (Math.random() * 10000));
        return filename;
    }

    // Takes the last path segment of url, strips ?, &, =, . and :, then appends url.hashCode() so
    // that URLs sharing a last segment still get different names. For a url ending in "/a.jpg?w=1"
    // the segment becomes "ajpgw1" followed by the hash, which can be negative and add a minus
    // sign. A null url throws.
    public static String createFileNameByUrl(String url) {
        String name;
        int idx = url.lastIndexOf('/');
        if (idx == -1) {
            name = url;
        } else {
            name = url.substring(idx + 1);
        }
        name = name.replace("?", "");
        name = name.replace("&", "");
        name = name.replace("=", "");
        name = name.replace(".", "");
        name = name.replace(":", "");
        name += url.hashCode();
        return name;
    }

    // Two-pass decode: the first pass with inJustDecodeBounds reads only the dimensions, and the
    // second decodes with inSampleSize set to the longer side divided by max. Afterwards JPEG or
    // unknown types are rotated by their EXIF orientation, so width and height of the result can
    // be swapped.
    public static Bitmap decodeFile(String path, int max) {
        if (path == null && max == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Config.ARGB_8888;
        BitmapFactory.decodeFile(path, options);

        int len;
        if (options.outWidth > options.outHeight) {
            len = options.outWidth;
        } else {
            len = options.outHeight;
        }

        // max must be positive whenever the image is larger than it, because this divides by max;
        // 4000x3000 with max 1024 gives a sample size of 3.
        if (len > max) {
            options.inSampleSize = len / max;
        }

        options.inJustDecodeBounds = false;
        Bitmap dst = BitmapFactory.decodeFile(path, options);

        // outMimeType is null when the decode failed; getJpgRotation then usually returns 0, and
        // the dst null check keeps a failed decode from reaching createBitmap.
        if (options.outMimeType == null || options.outMimeType.equals("image/jpeg")) {
            int rot = getJpgRotation(path);
            if (rot != 0 && dst != null) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rot);
                dst = Bitmap.createBitmap(dst, 0, 0, dst.getWidth(), dst.getHeight(), matrix, false);
            }
        }

        return dst;
    }

    // Decodes with the caller's options and, for JPEG or unknown types, replaces the result with a
    // copy rotated by the EXIF orientation; options comes back with the outWidth and outHeight
    // from before rotation.
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        Bitmap dst = BitmapFactory.decodeFile(path, options);
        if (options.outMimeType == null || options.outMimeType.equals("image/jpeg")) {
            int rot = getJpgRotation(path);
            if (rot != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rot);
                dst = Bitmap.createBitmap(dst, 0, 0, dst.getWidth(), dst.getHeight(), matrix, false);
            }
        }
        return dst;
    }

    // Chooses a sample size that leaves enough pixels for a later center crop to ratio rtSrc. Both
    // ratios are first normalised to short side over long side. When the target ratio is squarer
    // than the image, sampling uses the short side so the crop keeps about maxPhotoSize pixels,
    // unless the 4-byte-per-pixel estimate exceeds memoryUse of the heap limit, in which case the
    // long side is used again. No EXIF rotation is applied.
    public static Bitmap decodeFileWithRatio(String path, double rtSrc, int maxPhotoSize, float memoryUse) {
        if (rtSrc > 1.0) {
            rtSrc = 1.0 / rtSrc;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Config.ARGB_8888;
        BitmapFactory.decodeFile(path, options);

        int len;
        if (options.outWidth > options.outHeight) {
            len = options.outWidth;
        } else {
            len = options.outHeight;
        }

        double rtImg = (double) options.outWidth / (double) options.outHeight;
        if (rtImg > 1.0) {
            rtImg = 1.0 / rtImg;
        }

        // Example: 4000x1000 with rtSrc 1.0 and maxPhotoSize 1000 gives rtImg 0.25, so len becomes
        // the short side 1000 and the estimate is 4000 * 1000 * 4 = 16000000 bytes. With a 256 MB
        // heap and memoryUse 0.1 (about 26.8 MB) that fits, and no sampling is applied; with
        // memoryUse 0.05 (about 13.4 MB) len reverts to 4000 and inSampleSize becomes 4.
        if (rtSrc > rtImg) {
            if (options.outWidth > options.outHeight) {
                len = options.outHeight;
            } else {
                len = options.outWidth;
            }

            int cell = len / maxPhotoSize;
            if (cell == 0) {
                cell = 1;
            }

            int w = options.outWidth / cell;
            int h = options.outHeight / cell;

            // The estimate uses the sides already divided by cell; cell 2 on 4000x3000 gives 2000
            // * 1500 * 4 = 12000000 bytes.
            if (w * h * 4 > Runtime.getRuntime().maxMemory() * memoryUse) {
                if (options.outWidth > options.outHeight) {
                    len = options.outWidth;
                } else {
                    len = options.outHeight;
                }
            }
        }

        if (len > maxPhotoSize) {
            options.inSampleSize = len / maxPhotoSize;
        }
        options.inJustDecodeBounds = false;

        Bitmap dst = BitmapFactory.decodeFile(path, options);
        return dst;
    }

    // Same sample-size choice as decodeFileWithRatio, but decodes as RGB_565 (2 bytes per pixel,
    // no alpha) and returns a copy rotated by the caller's rotate degrees instead of reading EXIF.
    // A failed decode makes the rotation step throw NullPointerException.
    public static Bitmap decodeFileWithRatioRo(String path, double rtSrc, int maxPhotoSize, int rotate, float memoryUse) {
        if (rtSrc > 1.0) {
            rtSrc = 1.0 / rtSrc;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Config.ARGB_8888;
        BitmapFactory.decodeFile(path, options);

        int len;
        if (options.outWidth > options.outHeight) {
            len = options.outWidth;
        } else {
            len = options.outHeight;
        }

        double rtImg = (double) options.outWidth / (double) options.outHeight;
        if (rtImg > 1.0) {
            rtImg = 1.0 / rtImg;
        }

        if (rtSrc > rtImg) {
            if (options.outWidth > options.outHeight) {
                len = options.outHeight;
            } else {
                len = options.outWidth;
            }

            int cell = len / maxPhotoSize;
            if (cell == 0) {
                cell = 1;
            }

            int w = options.outWidth / cell;
            int h = options.outHeight / cell;

            if (w * h * 4 > Runtime.getRuntime().maxMemory() * memoryUse) {
                if (options.outWidth > options.outHeight) {
                    len = options.outWidth;
                } else {
                    len = options.outHeight;
                }
            }
        }

        if (len > maxPhotoSize) {
            options.inSampleSize = len / maxPhotoSize;
        }
        options.inJustDecodeBounds = false;

        // RGB_565 is set only for the second pass; the first pass reads bounds only, so its
        // preferred config does not matter.
        options.inPreferredConfig = Config.RGB_565;

        Bitmap dst = BitmapFactory.decodeFile(path, options);

        Matrix matrix = new Matrix();
        matrix.setRotate(rotate);
        dst = Bitmap.createBitmap(dst, 0, 0, dst.getWidth(), dst.getHeight(), matrix, false);
        return dst;
    }

    // Same sample-size rules as decodeFileWithRatio applied to an encoded image held in memory;
    // data must be non-null, and undecodable bytes give null.
    public static Bitmap decodeByteArrayWithRatio(byte[] data, double rtSrc, int maxPhotoSize, float memoryUse) {
        if (rtSrc > 1.0) {
            rtSrc = 1.0 / rtSrc;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Config.ARGB_8888;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int len;
        if (options.outWidth > options.outHeight) {
            len = options.outWidth;
        } else {
            len = options.outHeight;
        }

        double rtImg = (double) options.outWidth / (double) options.outHeight;
        if (rtImg > 1.0) {
            rtImg = 1.0 / rtImg;
        }

        if (rtSrc > rtImg) {
            if (options.outWidth > options.outHeight) {
                len = options.outHeight;
            } else {
                len = options.outWidth;
            }

            int cell = len / maxPhotoSize;
            if (cell == 0) {
                cell = 1;
            }
            int w = options.outWidth / cell;
            int h = options.outHeight / cell;

            if (w * h * 4 > Runtime.getRuntime().maxMemory() * memoryUse) {
                if (options.outWidth > options.outHeight) {
                    len = options.outWidth;
                } else {
                    len = options.outHeight;
                }
            }
        }

        if (len > maxPhotoSize) {
            options.inSampleSize = len / maxPhotoSize;
        }
        options.inJustDecodeBounds = false;

        Bitmap dst = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        return dst;
    }

    // Center crop to ratio rtSrc like the overload that takes a config, but cut with
    // Bitmap.createBitmap and then copied into a mutable ARGB_8888 bitmap, which drawVideoIcon
    // needs for drawing. 1000x500 with 1.0 gives the middle 500x500 square.
    public static Bitmap clipBitmap(Bitmap src, double rtSrc) {
        int w = src.getWidth();
        int h = src.getHeight();
        float rtImg = (float) w / h;
        if (rtImg < rtSrc) {
            h = (int) (w / rtSrc);
        } else {
            w = (int) (h * rtSrc);
        }

        int x = (src.getWidth() - w) / 2;
        int y = (src.getHeight() - h) / 2;

        // createBitmap can return src itself when the crop covers the whole image; copy always
        // produces a separate bitmap, so the result never aliases src.
        Bitmap dst = Bitmap.createBitmap(src, x, y, w, h, null, false);
        dst = dst.copy(Config.ARGB_8888, true);

        return dst;
    }

    // Center-crops to ratio rtSrc, shrinks so the longer cropped side is at most maxSize (never
    // enlarging), rotates by transRotate and returns a mutable ARGB_8888 copy. Example: 4000x3000
    // with rtSrc 1.0 and maxSize 1000 crops 3000x3000 at x 500, then scales by 1000 / 3000 = 0.333
    // to about 1000x1000.
    public static Bitmap createBitmap(Bitmap src, double rtSrc, int maxSize, int transRotate) {
        int w = src.getWidth();
        int h = src.getHeight();
        float rtImg = (float) w / h;
        if (rtImg < rtSrc) {
            h = (int) (w / rtSrc);
        } else {
            w = (int) (h * rtSrc);
        }
        int x = (src.getWidth() - w) / 2;
        int y = (src.getHeight() - h) / 2;

        int max = w > h ? w : h;
        float scale = (float) maxSize / max;
        if (scale > 1) {
            scale = 1f;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Scaling is applied first and rotation second, about the centre of the unscaled crop;
        // filter true in the createBitmap call below smooths the resampling.
        matrix.postRotate(transRotate, w / 2, h / 2);

        Bitmap dst = Bitmap.createBitmap(src, x, y, w, h, matrix, true);
        dst = dst.copy(Config.ARGB_8888, true);

        return dst;
    }

    // Tries the native JPEG reader first with the caller's inSampleSize, falling back to
    // BitmapFactory when it returns null; a bounds-only request skips the native reader. With
    // isRotate, JPEG or unknown types get their EXIF rotation, the unrotated bitmap is recycled,
    // and for 90 or 270 degrees outWidth and outHeight are swapped so the caller sees the rotated
    // size even after a bounds-only call.
    public static Bitmap decodeFile(String path, BitmapFactory.Options options, boolean isRotate) {
        Bitmap dst = null;
        if (!options.inJustDecodeBounds) {
            dst = ImageUtils2Java.ReadJpgAndCount(path, options.inSampleSize);
        }

        if (dst == null) {
            dst = BitmapFactory.decodeFile(path, options);
        }

        // When the native reader succeeds, BitmapFactory never fills outMimeType, so it keeps the
        // caller's value; a fresh Options object holds null there, which counts as JPEG.
        if (isRotate && (options.outMimeType == null || options.outMimeType.equals("image/jpeg"))) {
            int rot = getJpgRotation(path);
            if (rot != 0) {
                if (dst != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rot);
                    Bitmap tmp = Bitmap.createBitmap(dst, 0, 0, dst.getWidth(), dst.getHeight(), matrix, false);
                    dst.recycle();
                    dst = tmp;
                }

                if (rot % 180 != 0) {
                    int i = options.outWidth;
                    options.outWidth = options.outHeight;
                    options.outHeight = i;
                }
            }
        }

        return dst;
    }

    // Shows a one-button alert with msg. Thread id 1 is treated as the main thread; from any other
    // thread the same dialog is built inside a Runnable posted to the main looper, since dialogs
    // must be created and shown on the UI thread. context must be able to host a dialog.
    public static void msgBox(final Context context, final String msg) {
        if (Thread.currentThread().getId() == 1) {
            final AlertDialog mDlgExit = new AlertDialog.Builder(context).create();
            mDlgExit.setTitle("提示");
            mDlgExit.setMessage(msg);
            mDlgExit.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ensure), (DialogInterface.OnClickListener) null);
            mDlgExit.show();
        } else {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    final AlertDialog mDlgExit = new AlertDialog.Builder(context).create();
                    mDlgExit.setTitle("提示");
                    mDlgExit.setMessage(msg);
                    mDlgExit.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ensure), (DialogInterface.OnClickListener) null);
                    mDlgExit.show();

                }
            });
        }

    }

    // Path of a named entry under the IM folder of external storage; nothing is created on disk.
    public static String buildDbDir(String name) {
        return Utils.getSdcardPath() + Constant.PATH_IM + "/" + name;
    }

    // Device model from Build.MODEL, also written to the log.
    public static String get_machine_mode() {
        String mode = android.os.Build.MODEL;
        PLog.out(mode);
        return mode;
    }

    // Reads the telephony device id through the static CommunityLayout.sContext, which must
    // already be set; the call needs the phone-state permission.
    public static String get_machine_imei() {
        String deviceid = ((TelephonyManager) CommunityLayout.sContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        PLog.out(deviceid);
        return deviceid;
    }

    // True only when an active network exists and its type is Wi-Fi; false before the shared
    // context is set or without a connection.
    public static boolean isWifi(){
        if (CommunityLayout.sContext == null) return false;

        ConnectivityManager manager = (ConnectivityManager) CommunityLayout.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }


    // Mobile-data counterpart of isWifi with the same handling of a missing context or connection.
    public static boolean isMobileState(){
        if (CommunityLayout.sContext == null) return false;

        ConnectivityManager manager = (ConnectivityManager) CommunityLayout.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    // Reads is to end of stream in 10 KB chunks into one byte array; a null stream gives null. The
    // caller keeps ownership of is and must close it.
    public static byte[] getBytesFromInputStream(InputStream is) throws IOException {
        if (is == null) {
            return null;
        }

        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[1024 * 10];
        int rc = 0;
        while ((rc = is.read(buff, 0, buff.length)) != -1) {
            swapStream.write(buff, 0, rc);
        }
        byte[] in2b = swapStream.toByteArray();

        swapStream.close();

        return in2b;
    }

    // Stamps today's date in the default locale's medium format near the bottom-right corner of
    // map, which must be mutable. The text color comes from the average brightness of the area
    // behind the text: black on light backgrounds, white on dark ones.
    public static void attachDate(Bitmap map) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        String now = df.format(new Date());

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextSize(14f);
        p.setFakeBoldText(true);

        // The sample box starts 93 pixels from the right and 27 from the bottom, is clamped to 0
        // for small bitmaps and covers at most 90x14 pixels; a 640x480 bitmap samples x 547..636
        // and y 453..466, and the text baseline sits at y 453.
        int x = map.getWidth() - (80 + 13);
        int y = map.getHeight() - (12 + 15);

        if (x < 0) {
            x = 0;
        }

        if (y < 0) {
            y = 0;
        }

        int w = map.getWidth() - x;
        int h = map.getHeight() - y;

        if (w > 90) {
            w = 90;
        }

        if (h > 14) {
            h = 14;
        }

        int len = w * h;
        int[] ps = new int[len];
        map.getPixels(ps, 0, w, x, y, w, h);

        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < len; i++) {
            int c = ps[i];
            r += (c & 0x00ff0000) >> 16;
            g += (c & 0x0000ff00) >> 8;
            b += c & 0x000000ff;
        }

        r /= len;
        g /= len;
        b /= len;

        // Mean brightness as a fraction of full white: channel averages 200, 180 and 160 give 540
        // / 765 = 0.71, above 0.5, so the text is black. Alpha is ignored.
        float c = (r + g + b) / (255.0f + 255.0f + 255.0f);
        if (c > 0.5) {
            p.setColor(Color.BLACK);
        } else {
            p.setColor(Color.WHITE);
        }

        Canvas canvas = new Canvas(map);
        canvas.drawText(now, x, y, p);
    }

    // Turns each byte into two lowercase hex digits, high nibble first; masking before the shift
    // keeps negative bytes in range, so 0xA5 (-91) gives 'a' then '5'. Works on any byte array.
    public static String md5ToHexString(byte[] bytesMD5){
        StringBuilder hex = new StringBuilder(bytesMD5.length * 2);
        for (int i = 0; i < bytesMD5.length; i++) {
            hex.append(HEX_DIGITS[(bytesMD5[i] & 0xF0) >>> 4]);
            hex.append(HEX_DIGITS[bytesMD5[i] & 0x0F]);
        }
        return hex.toString();
    }

    private static final char HEX_DIGITS[] =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                    '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    // MD5 of target's bytes in the platform default charset as 32 lowercase hex characters; any
    // failure, including a null target, yields an empty string.
    public static String md5sum(String target){
        try{
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(target.getBytes());
            return md5ToHexString(instance.digest());
        }catch(Exception e){
            return "";
        }
    }

    // Blocks the calling thread for a fixed 20 ms, then, if the view has an unfinished animation
    // with a positive duration, for that whole duration regardless of how much has already run.
    // Interrupts are swallowed and the result is always 0. Calling it on the main thread freezes
    // the UI for that time.
    public static long waitAnimation(View view) {
        if (view != null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
            }
            Animation ani = view.getAnimation();
            if (ani != null) {
                long time = ani.getDuration();
                if (time > 0 && !ani.hasEnded()) {
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException ex) {
                    }
                    PLog.out("waitAnimation");
                }
            }
        }
        return 0;
    }

    // True when an active network exists and reports itself available; false for a null context or
    // no active network.
    public static boolean hasNetwork(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    // Line-1 number from telephony through the shared context, with "0" used when none is known
    // and a leading "+86" removed, so "+86" followed by eleven digits returns just those eleven
    // digits.
    public static String getPhoneNumber() {
        String number = ((TelephonyManager) CommunityLayout.sContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        if (number == null) {
            number = "0";
        }

        if (number.startsWith("+86")) {
            number = number.substring(3, number.length());
        }

        PLog.out("debug", "本机号码:" + number);
        return number;
    }

    // Checks up to 1000 running services for one whose short class name equals serviceName. The
    // short name starts with a dot when the class lives inside the package, so serviceName must be
    // given in that form.
    public static boolean checkService(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(1000);
        Iterator<ActivityManager.RunningServiceInfo> iterator = serviceList.iterator();
        while (iterator.hasNext()) {
            if (serviceName.equals(iterator.next().service.getShortClassName())) {
                return true;
            }
        }
        return false;
    }

    // True only if a process named exactly like the package has foreground importance; processes
    // with a suffixed name are not counted, and a null process list means false.
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procScuList = activityManager.getRunningAppProcesses();
        if (procScuList == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo procInfo : procScuList) {
            if (procInfo.processName.equals(packageName) && procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    // Builds a StateListDrawable from resource ids, with -1 meaning no drawable. The first entry
    // whose states all match wins, so the order sets priority: pressed and enabled, enabled and
    // focused, enabled, focused, window focused, then the empty set as catch-all. Since any
    // enabled view matches the third entry, the window-focused image is reached only by views that
    // are neither enabled nor focused.
    public static StateListDrawable newSelector(Context context, int idNormal, int idPressed, int idFocused, int idUnable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        Drawable focused = idFocused == -1 ? null : context.getResources().getDrawable(idFocused);
        Drawable unable = idUnable == -1 ? null : context.getResources().getDrawable(idUnable);
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_window_focused}, unable);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    // Pressed image while pressed and enabled, the normal image otherwise; -1 leaves that slot
    // empty.
    public static StateListDrawable newSelector(Context context, int idNormal, int idPressed) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    // Same priority order as the resource-id version, but null drawables are left out instead of
    // added as empty entries, so a later matching entry takes over.
    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unable) {
        StateListDrawable bg = new StateListDrawable();
        if (pressed != null) {
            bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        }

        if (focused != null) {
            bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        }

        if (normal != null) {
            bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        }

        if (focused != null) {
            bg.addState(new int[]{android.R.attr.state_focused}, focused);
        }

        if (unable != null) {
            bg.addState(new int[]{android.R.attr.state_window_focused}, unable);
        }

        if (normal != null) {
            bg.addState(new int[]{}, normal);
        }
        return bg;
    }

    // Pressed while pressed and enabled, normal otherwise; the drawables are added as given, nulls
    // included.
    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    // Colors pair by index with the states below, in the same priority as newSelector: the first
    // matching state set wins and the empty set is the default.
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    // Keeps the six-entry layout, but the focused and window-focused entries map to color 0, which
    // is fully transparent; a view that is not enabled therefore gets transparent color whenever
    // it or its window has focus.
    public static ColorStateList createColorStateList(int normal, int pressed) {
        int[] colors = new int[]{pressed, normal, normal, 0, 0, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    // Recursively deletes the contents of path. The directory itself is removed only when it was
    // already empty at the start; a non-empty directory is emptied but kept. Missing paths and
    // plain files are ignored.
    public static void delDir(String path) throws IOException {

        File dir = new File(path);
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        if (dir.listFiles().length == 0) {
            dir.delete();
        } else {
            File[] files = dir.listFiles();
            int len = dir.listFiles().length;
            for (int i = 0; i < len; i++) {
                if (files[i].isDirectory()) {
                    delDir(files[i].getAbsolutePath());
                }
                files[i].delete();
            }
        }

    }

    //存储空间

    public static long getAvailaleSize() {

        // Free external storage in whole megabytes, truncated: 1000000 blocks of 4096 bytes give
        // 3906. Unlike getSdcardAvaiableSize, the mounted state is not checked.
        File path = Environment.getExternalStorageDirectory(); //取得sdcard文件路径

        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize / 1024 / 1024;

    }

    // Total external storage capacity in bytes, not megabytes: block count times block size.
    public static long getAllSize() {

        File path = Environment.getExternalStorageDirectory(); //取得sdcard文件路径

        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();

        long allBlocks = stat.getBlockCount();

        return allBlocks * blockSize;

    }


    // Returns the file's text with line terminators removed, because readToBuffer appends lines
    // without separators; "a\nb" reads back as "ab".
    public static String readFileToString(String path) throws IOException {

        StringBuffer sb = new StringBuffer();

        readToBuffer(sb, path);

        return sb.toString();

    }
    /* 导入到StringBuffer
	 * 读取到sb中,参考readFileToString */

    public static void readToBuffer(StringBuffer buffer, String filePath) throws IOException {

        // Decodes with the platform default charset. Closing the reader also closes is, so the
        // second close in finally has no further effect.
        InputStream is = new FileInputStream(filePath);

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        try {

            String line = reader.readLine(); // 读取第一行

            while (line != null) { // 如果 line 为空说明读完了

                buffer.append(line); // 将读到的内容添加到 buffer 中

                line = reader.readLine(); // 读取下一行

            }

        } finally {

            reader.close();

            is.close();

        }

    }

    //**************************************

    public static void hideInput(Activity activity) {
        // Hides the soft keyboard using the decor view's window token; peekDecorView returns null
        // when the window has no decor yet, and then nothing happens.
        if (activity != null) {
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    // Same as the Activity overload, but context is cast to Activity, so any other kind of context
    // throws ClassCastException.
    public static void hideInput(Context context) {
        if (context != null) {
            Activity activity = (Activity) context;
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    // Requests focus and toggles the soft keyboard; toggleSoftInput flips the current state, so
    // calling this while the keyboard is showing can hide it. requestFocus only succeeds if v is
    // already focusable at that moment, since setFocusable runs afterwards.
    public static void showInput(View v) {
        if (v != null) {
            v.requestFocus();
            v.setFocusable(true);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    // setCornerRadii takes four x/y pairs clockwise from top-left, so each corner value is
    // repeated to give circular corners.
    public static GradientDrawable getGradientDrawable(int color, float topLeft, float topRight, float buttomRight, float buttomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        float[] radii = new float[]{topLeft, topLeft, topRight, topRight, buttomRight, buttomRight, buttomLeft, buttomLeft};
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    // Rounded rectangle without a border, since a stroke width of 0 skips setStroke.
    public static GradientDrawable getGradientDrawable(int color, float radius){
        return getGradientDrawable(color, radius, 0, 0);
    }

    public static GradientDrawable getGradientDrawable(int color, float radius, int stroke_wid, int stroke_color){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        if(stroke_wid > 0){
            drawable.setStroke(stroke_wid, stroke_color);
        }
        return drawable;
    }

    //**************************************

    public static int Dp2Px(Context context, float dp) {
        // Converts dp to pixels with the context's density, rounding half up: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // Inverse of Dp2Px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, truncated
    // to 10.
    public static int Px2Dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    //左右动画
    public static TranslateAnimation doInAnimation() {
        // Slides in from one screen width to the right over 300 ms; it moves 0 pixels until init
        // has set sScreenW. With fillAfter false the view returns to its layout position when the
        // animation ends.
        TranslateAnimation animation = new TranslateAnimation(Utils.sScreenW, 0, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(false);
        return animation;
    }

    public static TranslateAnimation doOutAnimation() {
        // Mirror of doInAnimation: moves off to the right by one screen width in 300 ms, and with
        // fillAfter false the view reappears at its layout position afterwards unless the caller
        // hides it.
        TranslateAnimation animation = new TranslateAnimation(0, Utils.sScreenW, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(false);
        return animation;
    }

    //缩放和淡入动画
    public static AnimationSet doScaleAndAlphaAnimation() {
        //渐变+缩放  效果
        AnimationSet temp = new AnimationSet(true);
        // The set shares one interpolator (constructor argument true); the scale from 80 % about
        // the view centre ends at 400 ms while the fade from transparent runs to 600 ms, so the
        // view reaches full size before it is fully opaque.
        ScaleAnimation scale = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(400);
        scale.setFillAfter(false);
        temp.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(600);
        alpha.setFillAfter(false);
        temp.addAnimation(alpha);
        return temp;
    }

    // Uses only the long-to-short side ratio from init: 2160 / 1080 = 2.0 and 1920 / 1080 = 1.78
    // both give true, while 1280 / 800 = 1.6 gives false. Before init both sides are 0, the ratio
    // is NaN and the comparison gives false.
    public static boolean noBottomBar() {
        float height = Utils.getScreenH();
        float wid = Utils.getScreenW();
        float curSize = height / wid;
        Log.i("wxf", "height->" + height);
        Log.i("wxf", "wid->" + wid);
        Log.i("wxf", "rate->" + curSize);
        if (curSize > 1.7) { //全面屏手机
            return true;
        } else { //普通手机
            return false;
        }
    }

    // Builds HTML with content in one paragraph followed by one image-package div per photo URL,
    // each img carrying data-ow and data-oh from the ImageRect at the same index; imageRects needs
    // at least as many entries as photos. Text and URLs are inserted as they are, without
    // escaping.
    public static String getHtmlString2(String content, JSONArray photos, ArrayList<PageDataInfo.ImageRect> imageRects) throws JSONException {
        StringBuilder sb = new StringBuilder();
        sb.append("<p>");
        sb.append(content);
        sb.append("</p>");

        if (photos != null && photos.length() > 0) {

            sb.append("<div class=\"image-package\">");
            sb.append("<img src=\"");
            for (int i = 0; i < photos.length(); i++) {

                // Every entry but the last closes its div and opens the next div and img in one
                // literal, while the last closes its own tag and div. Attributes follow the
                // closing quote directly, producing src="u"data-ow="100"data-oh="50">.
                if (i < photos.length() - 1) {
                    sb.append(photos.getString(i));
                    sb.append("\"");
                    sb.append("data-ow=\"");
                    sb.append(imageRects.get(i).width);
                    sb.append("\"");
                    sb.append("data-oh=\"");
                    sb.append(imageRects.get(i).hight);
                    sb.append("\"");
                    sb.append("></div> <div class=\"image-package\"> <img src=\"");
                } else {
                    sb.append(photos.getString(i));
                    sb.append("\"");
                    sb.append("data-ow=\"");
                    sb.append(imageRects.get(i).width);
                    sb.append("\"");
                    sb.append("data-oh=\"");
                    sb.append(imageRects.get(i).hight);
                    sb.append("\"");
                    sb.append(">");
                    sb.append("</div>");
                }
            }
        }
        return sb.toString();
    }


    // Walks the items in order: type 0 is text split into paragraphs, any other type consumes the
    // next photo slot. pos counts image items so far, so the n-th image item pairs with photos and
    // imageRects at index n; when photos has fewer entries the item produces no markup but still
    // advances pos. Null or empty textPics gives "".
    public static String getHtmlString3(List<MixItem> textPics, JSONArray photos, ArrayList<PageDataInfo.ImageRect> imageRects) throws JSONException {
        StringBuilder sb = new StringBuilder();

        if (textPics != null) {
            if (textPics.size() > 0) {
                int pos = 0;
                for (int i = 0; i < textPics.size(); i++) {
                    final MixItem info = textPics.get(i);
                    if (info.type == 0) {
                        // String.split drops trailing empty strings, so blank lines at the very
                        // end disappear; blank lines in between become a paragraph holding a <br>.
                        String[] texts = info.text.split("\\n");
                        for (int j = 0; j < texts.length; j++) {
                            if (texts[j].length() > 0) {
                                sb.append("<p>");
                                sb.append(texts[j]);
                                sb.append("</p>");

                            } else {
                                sb.append("<p>");
                                sb.append("<br>");
                                sb.append(texts[j]);
                                sb.append("</p>");

                            }
                        }
                    } else {

                        if (photos != null && photos.length() > 0) {
                            if (photos.length() > pos) {
                                sb.append("<div class=\"image-package\">");
                                sb.append("<img src=\"");
                                sb.append(photos.getString(pos));
                                sb.append("\"");
                                sb.append("data-ow=\"");
                                sb.append(imageRects.get(pos).width);
                                sb.append("\"");
                                sb.append("data-oh=\"");
                                sb.append(imageRects.get(pos).hight);
                                sb.append("\"");
                                sb.append("></div>");
                            }

                        }
                        pos++;
                    }
                }
            }

        }


        return sb.toString();
    }


    // Wraps body markup in a page that loads zepto.js relative to the page's base URL, inlines
    // style and adds handlers that forward image taps (with the img's data-pos value) and link
    // taps (with the href) to a JavaScript interface named clickOnAndroid. The link handler
    // returns false so the page does not follow the link itself. script is appended after the
    // closing html tag.
    public static String getFullHtmlData(String data, String style, String script) {

        StringBuilder sb = null;
        try {
            sb = new StringBuilder();
            sb.append("<html><head>");
            sb.append("<script src=\"zepto.js\"></script>");
            sb.append("<style>" + style + "</style>");
            sb.append(" <script language=\"javascript\"> $(function(){$('img').click(function(){ var pos = $(this).data('pos'); window.clickOnAndroid.clickImage(pos);});}) </script>");
            sb.append(" <script language=\"javascript\"> $(function(){$('a').click(function(){ var protocol = $(this).attr('href'); window.clickOnAndroid.clickLink(protocol);return false;})}) </script>");
            sb.append("</head><body><div class=\"container\">" +
                    "<div class=\"content\">");
            sb.append(data);
            sb.append("</div></div></body></html>");
            sb.append(script);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    // Checks permission for this process's own pid and uid; a null context counts as denied.
    public static boolean checkPermission(Context context, String permission) {
        int r;
        if (context != null) {
            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            r = context.checkPermission(permission, pid, uid);
        } else {
            r = PackageManager.PERMISSION_DENIED;
        }

        return r == PackageManager.PERMISSION_GRANTED;
    }

    // Matches either a whole paragraph, with its inner text in group 2, or an img tag, with its
    // attributes in group 3. The lazy [\s\S]+? spans newlines and stops at the first closing </p>;
    // empty paragraphs do not match because at least one character is required.
    public static Pattern buildPattern() {
        Pattern p;
        p = Pattern.compile("(<p>([\\s\\S]+?)</p>|<img([^>]+)>)");

        return p;
    }

    //是否安装了指定包名的应用
    public static boolean isAppInstall(Context context, String packageName) {
        // Installed means the package manager returns info for the name; a missing package raises
        // NameNotFoundException, which is printed and turned into false.
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    //获取指定包名的应用信息
    public static PackageInfo getAppPackageInfo(Context context, String packageName) {
        // PackageInfo including activities, or null when the package is not installed.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    //设置系统闹钟的方法
    public static void setAlarmClockTime(String message, int hour, int minutes, Context context) {
        // Sends a set-alarm intent to whatever app handles it; context must be an Activity, and
        // with no handler startActivity throws ActivityNotFoundException.
        Intent alarmIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
        alarmIntent.putExtra(AlarmClock.EXTRA_MESSAGE, message);
        alarmIntent.putExtra(AlarmClock.EXTRA_HOUR, hour);
        alarmIntent.putExtra(AlarmClock.EXTRA_MINUTES, minutes);
        ((Activity) context).startActivity(alarmIntent);
    }


    /**
     * 根据图片的uri在媒体数据库中查询图片的绝对路径
     *
     * @param uri
     * @param parent
     * @return 解析后的图片路径，查询不到时返回null
     */
    public static String getAbsoluteImagePath(Uri uri, Context parent) {
        // file URIs are mapped to media content URIs first so the DATA lookup works for both
        // kinds; parent must be an Activity because the query goes through managedQuery, which
        // ties the cursor to that Activity's lifecycle.
        String imagePath = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Uri myUri = file2Content(uri, parent);

        Cursor cursor = ((Activity) parent).managedQuery(myUri, proj, null, null, null);

        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
        }
        return imagePath;
    }

    // For file: URIs, looks the decoded path up in the external images table and, if a row exists,
    // returns a content URI built from its _ID; other schemes, unmatched paths and an id of 0
    // return the input. When several rows match, the last one's id is used because each pass
    // overwrites index.
    public static Uri file2Content(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                cur.close();
                if (index == 0) {
                    // 未查询到，保持原uri
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    // New mutable ArrayList holding the array's elements in order; a null array throws.
    public static List<String> arrayToList(String[] array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    // Sets the grid's height to the sum of its row heights, measuring only the first item of each
    // row, so a row whose items differ in height is sized by that first item; vertical spacing and
    // padding are not added. With 7 items in 3 columns, items 0, 3 and 6 are measured.
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int columns = gridView.getNumColumns();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += columns) {
            // 获取gridview每一行的第一个item
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height
            // without a width limit.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();
        }
        // 获取gridview的布局参数
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        // 设置gridview的布局参数
        gridView.setLayoutParams(params);
    }

    /**
     * 分割字符串
     * @param temp
     * @return
     */
    public static String[] splitStr(String temp) {
        // Splits on commas; trailing empty pieces are dropped, so "a,b,," gives two elements. A
        // null input throws.
        return temp.split(",");
    }


    //设置输入框提示文字的大小
    public static SpannedString setHintTextSize(String content, int size) {
        // The span sets the size in density-independent pixels (second argument true), and the
        // result is copied into an immutable SpannedString.
        SpannableString ss = new SpannableString(content);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannedString value = new SpannedString(ss);

        return value;
    }


    /**
     * 过滤换行符
     *
     * @param str
     * @return
     */
    public static String filteLineBreak(String str) {
        // Removes every carriage return and line feed; null and empty input come back unchanged.
        if (!TextUtils.isEmpty(str)) {
            str = str.replaceAll("\r|\n", "");
        }
        return str;
    }

    // Joins extObject of each entry with semicolons and no trailing separator: entries a, b, c
    // give "a;b;c". A null or empty list gives "", and a null extObject is written as the text
    // null.
    public static String setImageStr(ArrayList<PageDataInfo.AliyunUploadPhotoResultInfo> info) {
        String joined = "";

        if (info != null && info.size() > 0) {
            for (PageDataInfo.AliyunUploadPhotoResultInfo info1 : info) {
                joined = joined + info1.extObject + ";";
            }
            if (joined.endsWith(";")) {
                joined = joined.substring(0, joined.length() - 1);
            }
        }
        return joined;
    }


    // regex is used as a set of characters: backslashes are stripped so the text cannot end the
    // \Q...\E quoting early, the rest becomes a quoted character class, and each single occurrence
    // of any of those characters in orig gets the color, plus bold if asked. "ab" on "cabbage"
    // styles positions 1 to 4. A regex of only backslashes leaves orig unstyled.
    public static SpannableString setHighLightText(String orig, String regex, int highLightColor, boolean bold) {
        SpannableString spannable = new SpannableString(orig);
        String chars = regex;
        chars = chars.replace("\\", "");
        if (chars.length() == 0) {
            return spannable;
        }
        String sp1 = "[\\Q" + chars + "\\E]";
        // 匹配regex中出现的任意一个字符
        Pattern spcompile = Pattern.compile(sp1);
        Matcher spMatcher = spcompile.matcher(orig);
        while (spMatcher.find()) {
            if (!"".equals(spMatcher.group())) {
                int start = spMatcher.start();
                int end = spMatcher.end();
                spannable.setSpan(new ForegroundColorSpan(highLightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bold)
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    // Uses the skin color, or a fixed fallback color when none is set, without bold.
    public static SpannableString setHighLightText(String orig, String regex) {
        int colorSkin = -1;
        if (GetSkinColor() != 0) {
            colorSkin = GetSkinColor();
        } else {
            colorSkin = 0xFF96A8D0;
        }
        return setHighLightText(orig, regex, colorSkin, false);
    }


    /**
     * 判断图片是否为长图
     *
     * @param path
     * @return
     */
    public static boolean IsLargePicture(String path) {
        // Reads only the bounds and reports true when height over width exceeds 16/9: 1080x2400
        // gives 2.22 and true, while 1080x1920 equals 16/9 exactly and gives false. Wide images
        // never qualify, and an unreadable file leaves both sizes at -1, a ratio of 1.
        boolean islarge = false;
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, ops);
        float curSize = (float) ops.outHeight / (float) ops.outWidth;
        Log.i("curSize", "curSize:" + curSize);
        if (curSize > 16 / 9f) {
            islarge = true;
        }
        return islarge;
    }

    /**
     * 手机震动提示
     *
     * @param milliseconds 毫秒时间
     * @param context
     */
    public static void shakePhone(int milliseconds, Context context) {
        // Vibrates once for the given number of milliseconds; requires the vibrate permission.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }


    /**
     * 获取虚拟按键的高度
     *
     * @return
     */
    public static int getVirtualBarHeigh(Context context) {
        // Full physical display height, read by reflection through getRealMetrics, minus the
        // height reported to the app, i.e. the part hidden from the app window such as a
        // navigation bar; 0 when reflection fails.
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * 获取本地视频缩略图
     *
     * @param filePath
     * @return
     */
    public static Bitmap getLocalVideoThumbnail(String filePath) {
        // Returns a frame chosen by MediaMetadataRetriever, or null when the path is rejected; the
        // retriever is released in finally.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 调节屏幕背景亮度
     *
     * @param alpha 0=leisure 暗，1=busy 亮
     */
    public static void darkenBackground(Float alpha, Context context) {
        // Sets the window's alpha and turns on dimming behind it; exactly 1 also clears the dim
        // flag again. context must be an Activity, and a null alpha throws when unboxed.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
        if (alpha == 1F) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    /**
     * 旋转Bitmap
     * @param b
     * @param rotateDegree
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap b, float rotateDegree){
        // Returns b rotated by rotateDegree. createBitmap can hand back b itself when no new
        // bitmap is needed, so b is recycled only when a different bitmap was created; either way
        // callers should use only the returned bitmap afterwards.
        if (b == null) return null;
        int w = b.getWidth();
        int h = b.getHeight();

        Matrix matrix = new Matrix();

        matrix.setRotate(rotateDegree);

        Bitmap rotaBitmap = null;

        long start = System.currentTimeMillis();

        rotaBitmap = Bitmap.createBitmap(b, 0, 0, w, h, matrix, false);
        long time = System.currentTimeMillis() - start;
        Log.i("createBitmap", "time:" + time);
        if (rotaBitmap.equals(b)) {
        } else {
            b.recycle();
        }
        return rotaBitmap;
    }

    // MD5 of the UTF-8 bytes as 32 lowercase hex characters; bytes below 16 get a leading 0
    // because toHexString omits it, so 0x0F becomes "0f". Returns null on failure, and a null
    // string throws.
    public static String stringToMD5(String string) {
        byte[] hash;

        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 255) < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(255 & b));
        }
        return hex.toString();
    }

    // Tints the image with the global skin color only when one is set; otherwise any earlier
    // filter on the view stays.
    public static void AddSkin(Context context, ImageView src) {
        if (Community.s_APP_SKIN_COLOR != 0) {
            AddSkinColor(context, src, Community.s_APP_SKIN_COLOR);
        }
    }

    // Applies the main skin color only when a main color exists and no second color is set.
    public static void AddSecondSkin(Context context, ImageView src){
        if( Community.s_APP_SECOND_SKIN_COLOR == 0 && Community.s_APP_SKIN_COLOR != 0 ){
            AddSkinColor(context, src, Community.s_APP_SKIN_COLOR);
        }
    }

    // SRC_IN keeps the background's shape and alpha and paints it in the skin color; nothing
    // happens without a skin color or a background.
    public static void AddViewBackgroundSkin(View src){

        if (Community.s_APP_SKIN_COLOR != 0) {
            Drawable dr = src.getBackground();
            if( dr != null ){
                dr.setColorFilter(Community.s_APP_SKIN_COLOR, Mode.SRC_IN);
            }
        }
    }

    public static void AddViewBackgroundSkinWithColor(View src, int color){

        if (color != 0) {
            Drawable dr = src.getBackground();
            if( dr != null ){
                dr.setColorFilter(color, Mode.SRC_IN);
            }
        }
    }

    // Background variant of AddSecondSkin with the same condition.
    public static void AddViewBackgroundSecondSkin(View src){
        if( Community.s_APP_SECOND_SKIN_COLOR == 0 && Community.s_APP_SKIN_COLOR != 0 ){
            Drawable dr = src.getBackground();
            if( dr != null ){
                dr.setColorFilter(Community.s_APP_SKIN_COLOR, Mode.SRC_IN);
            }
        }
    }

    // Tints the ImageView's content, not its background, with col through SRC_IN; context is not
    // used.
    public static void AddSkinColor(Context context, ImageView src, int col) {
        if (src != null) {
            src.setColorFilter(col, Mode.SRC_IN);
        }
    }

    // Skin color with its alpha set to 128, about half opacity, keeping its RGB; 0 when no skin
    // color is set.
    public static int getSkinColorWithAphla(){
        if(GetSkinColor() != 0){
            int skinColor = Color.argb(128, Color.red(GetSkinColor()), Color.green(GetSkinColor()), Color.blue(GetSkinColor()));
            return skinColor;
        }
        return 0;
    }

    // Same as getSkinColorWithAphla, based on GetSkinColor1 and so on its fallback to the main
    // color.
    public static int getSkinColor1WithAphla(){
        if(GetSkinColor1() != 0){
            int skinColor = Color.argb(128, Color.red(GetSkinColor1()), Color.green(GetSkinColor1()), Color.blue(GetSkinColor1()));
            return skinColor;
        }
        return 0;
    }

    // Replaces color's alpha with the clamped alpha scaled to 0..255, so 0.5 gives 127; a color of
    // 0 is returned as 0.
    public static int getColorWithAlpha(int color, float alpha){
        if(color == 0){
            return 0;
        }
        if(alpha < 0f){
            alpha = 0f;
        }
        if(alpha > 1f){
            alpha = 1f;
        }
        color = Color.argb((int)(255 * alpha), Color.red(color), Color.green(color), Color.blue(color));
        return color;
    }

    // dr must be non-null; the tint is applied only when a skin color is set.
    public static void drawableAddSkin(Drawable dr){
        if( GetSkinColor() != 0 ){
            dr.setColorFilter(GetSkinColor(), Mode.SRC_IN);
        }
    }
    public static void viewBgAddColorFilter(View view,int col) {
        if (view != null) {
            Drawable dr = view.getBackground();
            if (dr != null) {
                dr.setColorFilter(col, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    // Clears any color filter on the image, undoing AddSkin and AddSkinColor.
    public static void RemoveSkin(Context context, ImageView src) {
        if (src != null) {
            src.clearColorFilter();
        }
    }

    // Main skin color from Community; the helpers in this class treat 0 as no skin.
    public static int GetSkinColor(){
        return Community.s_APP_SKIN_COLOR;
    }

    // Falls back to the main skin color when no second color is set.
    public static int GetSecondSkinColor(){
        if( Community.s_APP_SECOND_SKIN_COLOR != 0 ){
            return Community.s_APP_SECOND_SKIN_COLOR;
        }
        else {
            return Community.s_APP_SKIN_COLOR;
        }
    }

    // GetSkinColor1 and GetSkinColor2 both fall back to the main skin color when their own color
    // is 0.
    public static int GetSkinColor1(){
        if( Community.s_APP_SKIN_COLOR1 == 0 ){
            return GetSkinColor();
        }
        else{
            return Community.s_APP_SKIN_COLOR1;
        }
    }

    public static int GetSkinColor2(){
        if( Community.s_APP_SKIN_COLOR2 == 0 ){
            return GetSkinColor();
        }
        else{
            return Community.s_APP_SKIN_COLOR2;
        }
    }

    // isTitleBgSkinChanged below is true whenever this color is non-zero.
    public static int GetTitleBgSkinColor(){
       return Community.s_TITLE_BAR_SKIN_COLOR;
    }

    public static boolean isTitleBgSkinChanged(){
        if(GetTitleBgSkinColor() != 0){
            return true;
        }
        else{
            return false;
        }
    }

    public static int GetTitleProSkinColor(){
        return Community.s_TITLE_PRO_SKIN_COLOR;
    }
    // Tints only when both the view and the title-pro skin color are non-null or non-zero; context
    // is not used.
    public static void AddTitleProSkin(Context context, ImageView src) {
        if (src != null) {
            if( GetTitleProSkinColor() != 0 ) {
                src.setColorFilter(GetTitleProSkinColor(), Mode.SRC_IN);
            }
        }
    }

    // Formats the resource string with args through String.format in the default locale;
    // placeholders that do not fit the arguments throw IllegalFormatException.
    public static String getString(Context context, int strID, Object... args) {
        String str = context.getResources().getString(strID);

        str = String.format(str, args);
        if (str == null) {
            str = "";
        }
        return str;

    }

    // Dims the touched view to half opacity on press and restores it on release, cancel or outside
    // touch; returning false lets the view's own click and long-press handling run.
    public static View.OnTouchListener getAlphaTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        Log.e("zx", "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        v.setAlpha(1f);
                        Log.e("zx", "ACTION_UP");
                        break;
                }
                return false;
            }
        };
    }

    // Like getAlphaTouchListener, but changes the alpha of each direct child of view rather than
    // of the touched view; view is captured, so the listener may be attached to a different view
    // than the group it dims.
    public static View.OnTouchListener getAlphaTouchListenerWithViewGroup(ViewGroup view) {
        return new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int childCount = view.getChildCount();
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN: //多点触屏出发的事件不一样
                            for (int i = 0; i < childCount; i++) {
                                View child = view.getChildAt(i);
                                if (child != null) {
                                    child.setAlpha(0.5f);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            for (int i = 0; i < childCount; i++) {
                                View child = view.getChildAt(i);
                                if (child != null) {
                                    child.setAlpha(1f);
                                }
                            }
                            break;
                    }
                    return false;
                }
            };
    }

    /**
     * @param latitude 纬度
     * @param longitude 经度
     * @param buildingName 建筑物名称
     * @param address 地址
     */
    public static void OpenGaoDeMap(String latitude, String longitude, String buildingName, String address) {
        // Empty coordinates and the literal "null" abort silently; anything else goes through
        // Double.valueOf, so non-numeric text throws NumberFormatException. The map activity is
        // started from the shared CommunityLayout context.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || "null".equals(longitude) || "null".equals(latitude)) {
            return;
        }
        Intent intent = new Intent(CommunityLayout.sContext, GaoDeMap.class);
        intent.putExtra("getLatitude", Double.valueOf(latitude));
        intent.putExtra("getLongitude", Double.valueOf(longitude));
        intent.putExtra("getBuildingName", buildingName);
        intent.putExtra("getAddress", address);
        CommunityLayout.sContext.startActivity(intent);
    }


    // A substring test, not a suffix test: any path containing ".gif" anywhere counts.
    public static boolean isGif(String filePath){
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        if(filePath.contains(".gif")){
            return true;
        }
        return false;
    }

    // Copies each top-level key and its value into parallel lists of a new info object; values
    // stay as parsed, so nested objects remain JSONObject or JSONArray. Empty input gives null,
    // and malformed JSON is printed and yields an info with no entries added by this call.
    public static ShareData.ShareExtraInfo getKeyValueFromJson(String sJson){
        if(TextUtils.isEmpty(sJson)){
            return null;
        }
        ShareData.ShareExtraInfo info = new ShareData.ShareExtraInfo();
        try {
            JSONObject jsonObject = new JSONObject(sJson);
            Iterator keysToCopyIterator = jsonObject.keys();
            while(keysToCopyIterator.hasNext()){
                String key = (String)keysToCopyIterator.next();
                info.keyList.add(key);
                Object value = jsonObject.get(key);
                info.valueList.add(value);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return info;
    }

    public static void modifyEditTextCursorWithThemeColor(EditText ev){
        if(GetSkinColor() != 0){
            modifyEditTextCursor(ev, GetSkinColor());
        }
    }

    // Recolors the text cursor by reflection on TextView internals: it reads the cursor drawable
    // resource id, loads it twice into a two-element array, tints both with SRC_IN and writes the
    // array into the editor's cursor field. Any failure, including a missing field, is swallowed
    // and the cursor stays as it was.
    public static void modifyEditTextCursor(EditText ev, int color) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int mCursorDrawableRes = f.getInt(ev);

            Field fe = TextView.class.getDeclaredField("mEditor");
            fe.setAccessible(true);
            Object editor = fe.get(ev);

            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = ContextCompat.getDrawable(ev.getContext(), mCursorDrawableRes);
            drawables[1] = ContextCompat.getDrawable(ev.getContext(), mCursorDrawableRes);
            drawables[0].setColorFilter(color, Mode.SRC_IN);
            drawables[1].setColorFilter(color, Mode.SRC_IN);

            fCursorDrawable.set(editor, drawables);

        } catch (Throwable ignored) {
        }
    }

    // Fires one GET per monitor URL on the given executor, only while the current Unix time in
    // seconds lies within startTime..endTime inclusive. Each URL is first passed through
    // AdUtils.AdDecodeUrl; the response code is read to complete the request and the body is
    // ignored. Non-numeric times throw NumberFormatException on the calling thread, while request
    // errors are printed on the worker.
    public static void doShowMonitor(final Context context, ExecutorService service, String startTime,
                                     String endTime, final ArrayList<String> monitors) {
        if (service == null) {
            return;
        }
        long curTime = System.currentTimeMillis() / 1000;
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || monitors == null) {
            return;
        }
        if (curTime < Long.valueOf(startTime) || curTime > Long.valueOf(endTime)) {
            return;
        }
        for (int i = 0; i < monitors.size(); i++) {
            // index is copied to a final local so each task reads its own entry; the list itself
            // is read only when the task runs.
            final int index = i;
            service.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(AdUtils.AdDecodeUrl(context, monitors.get(index)));
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(30000);
                        conn.getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }

                    }

                }
            });
        }
    }

    // Same request pattern as doShowMonitor for click URLs; here the argument checks run before
    // the clock is read.
    public static void doClickMonitor(final Context context, ExecutorService service, String startTime, String endTime, final ArrayList<String> clickMonitors) {
        if (service == null) {
            return;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || clickMonitors == null) {
            return;
        }
        long curTime = System.currentTimeMillis() / 1000;
        if (curTime < Long.valueOf(startTime) || curTime > Long.valueOf(endTime)) {
            return;
        }
        for (int i = 0; i < clickMonitors.size(); i++) {
            final int index = i;
            service.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(AdUtils.AdDecodeUrl(context, clickMonitors.get(index)));
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(30000);
                        conn.getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }

                    }

                }
            });
        }
    }

    /**
     * uri地址包装，提供给sns传给外部页面
     * @param pid
     * @param key
     * @param value
     * @return
     */
    public static String structSNSUri(String pid, String key, String value) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            return "sns://goto?type=inner_app&pid=" + pid + "&" + key + "=" + value;
        }
        return "sns://goto?type=inner_app&pid=" + pid;
    }

    /**
     * 图片浏览
     */
    public static void openImageBrowser(Context context, String[] urls, int position, boolean canSave) {
        // Each entry pairs the URL with "_m165" appended and the plain URL, and the browser page
        // is then pushed through the global CommunityLayout.main with its popup animation; a null
        // urls array throws.
        ImageBroser imageBrowserLayout = new ImageBroser(context);
        ArrayList<String[]> mlist = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            mlist.add(new String[]{urls[i] + "_m165", urls[i]});
        }
        imageBrowserLayout.setImages(mlist, position);
        imageBrowserLayout.setCanSaveImg(canSave);
        CommunityLayout.main.popupPageAnim(imageBrowserLayout, 5, false);
    }

    /**
     * 视频播放
     */
    public static void openVideoPlay(Context context, String url,String coverUrl) {
        // Passes 0 for both cover dimensions.
        openVideoPlay(context, url, coverUrl, 0, 0);
    }

    // Packs the play info into a Serializable extra under "VIDEOINFO" and starts the player with a
    // fade transition; the intent is built from the shared context but started from context, which
    // must be an Activity for the transition call.
    public static void openVideoPlay(Context context, String url, String coverUrl, int coverUrlWidth, int coverUrlHeight) {
        if (context == null)
            return;
        VideoPlayInfo info = new VideoPlayInfo(url, coverUrl, coverUrlWidth, coverUrlHeight, false);
        Intent intent = new Intent(CommunityLayout.sContext, AutoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEOINFO", info);//传递info数据
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    // Authority string made of the package name plus ".fileprovider".
    public static final String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    // Picks the loading animation for the current APP_CODE; codes 3 and 9 share one resource, and
    // any code not listed, like 1, uses the default.
    public static int getUpLoadingDrawableResource(){
        int res = R.drawable.anim_loading_more;
        switch (Community.APP_CODE){
            case 1:
                res = R.drawable.anim_loading_more;
                break;
            case 2:{
                res = R.drawable.beauty_up_loading_anim_normal;
                break;
            }
            case 3:{
                res = R.drawable.jane_up_loading_anim;
                break;
            }
            case 4:{
                res = R.drawable.interphoto_loading_more_anim;
                break;
            }
            case 5:{
                res = R.drawable.pmix_loading_anim;
                break;
            }
            case 9:{
                res = R.drawable.jane_up_loading_anim;
                break;
            }
            default:
                break;
        }
        return res;
    }

    // Empty string when there is no telephony service; otherwise whatever getDeviceId returns,
    // which can be null.
    public static String getDeviceId(Context context){
       TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getDeviceId();
        }
        return "";
    }

    // Replaces the single character at index with newChar, which may be longer or empty: index 1
    // of "abc" with "XY" gives "aXYc". index must lie within 0..length-1.
    public static String ReplaceIndex(int index, String str, String newChar){
        String strNew = str.substring(0, index) + newChar + str.substring(index+1);
        return strNew;
    }

    // Decodes the first video frame natively, scales it so the longer side is 2048 (up or down),
    // rotates it by the stored video rotation and saves it as a temp image, returning that path or
    // null on any failure. rotateBitmap recycles the scaled bitmap when it creates a new one.
    public static String getFirstFramePath(String videoFilePath) {
        String firstFrameImage = null;
        try {
            Bitmap map = AVUtils.avDecodeOneFrame(videoFilePath, 0);
            AVInfo avInfo = new AVInfo();
            AVUtils.avInfo(videoFilePath, avInfo, false);
            int rotation = avInfo.videoRotation;
            Bitmap scaleBitmap = scaleBitmap(map, 2048);
            Bitmap rotationBitmap = rotateBitmap(scaleBitmap, rotation);
            firstFrameImage = saveTempImage1(rotationBitmap);
            map.recycle();
            rotationBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstFrameImage;
    }

    // Solid color that switches to colorPressed while pressed; the negated attribute matches any
    // state that is not pressed.
    public static StateListDrawable getLayoutBGSelector(int color, int colorPressed){
        StateListDrawable bg = new StateListDrawable();
        ColorDrawable colorPressedDrawable = new ColorDrawable(colorPressed);
        ColorDrawable colorDefaultDrawable = new ColorDrawable(color);
        bg.addState(new int[]{android.R.attr.state_pressed}, colorPressedDrawable);
        bg.addState(new int[]{-android.R.attr.state_pressed}, colorDefaultDrawable);
        return bg;
    }

    // Treats null, "" and the literal text "null" as empty.
    public static boolean isEmpty(String str){
        if(TextUtils.isEmpty(str)){
            return true;
        }

        if("null".equals(str)){
            return true;
        }
        return false;
    }

    // True when either side of the video exceeds 1280 pixels according to the video info helper;
    // any exception is printed and reported as false.
    public static boolean isNeedComp(String videoPath){
        boolean ret = false;
        try{
            AVInfo avInfo = VideoUtils.getVideoInfo(videoPath, true);
            if(avInfo.width > 1280 || avInfo.height > 1280){
                ret = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    // True when the reported bitrate exceeds time, compared directly in bits per second, or when
    // the longer side exceeds 1280. Missing metadata makes Integer.valueOf throw, which is caught
    // and gives false; the retriever is released in finally.
    public static boolean isNeedComp(String videoPath, float time){
        boolean ret = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try{
            retriever.setDataSource(videoPath);
            int bps = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            int videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            if(bps > time){
                ret = true;
            }else if(Math.max(videoWidth, videoHeight) > 1280){
                ret = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if((retriever != null))
            {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }


    /**
     * 给图标加播放按钮
     */
    public static Bitmap drawVideoIcon(Context context, Bitmap normal) {

        // Crops normal to its centre square into a new mutable bitmap, leaving normal untouched,
        // and draws the play icon over it. The icon is moved to its centred position, then scaled
        // about the square's centre to 1.7/3 of the square: a 300-pixel square and a 100-pixel
        // icon give offset 100 and scale 1.7, a centred 170-pixel icon. Null input gives null.
        if (normal != null) {
            Bitmap iconBitmap = clipBitmap(normal,1.0);

            Canvas canvas = new Canvas(iconBitmap);

            PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(pfd);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            Bitmap playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_play_icon_normal);
            Matrix matrix = new Matrix();
            matrix.postTranslate((iconBitmap.getWidth() - playBitmap.getWidth()) / 2, (iconBitmap.getHeight() - playBitmap.getHeight()) / 2);
            matrix.postScale(iconBitmap.getWidth() * 1.0f * 1.7f / 3f / playBitmap.getWidth(), iconBitmap.getHeight() * 1.0f * 1.7f / 3f / playBitmap.getHeight(), iconBitmap.getWidth() / 2, iconBitmap.getHeight() / 2);
            canvas.drawBitmap(playBitmap, matrix, paint);

            return iconBitmap;
        }


        return null;
    }


    /**
     * @param uri 以sns开头且带hasEnterCommunityLogin参数的链接
     * @return hasEnterCommunityLogin为1时返回true
     */
    public static boolean openCommunityPageNeedLogin(String uri) {
        // The contains check filters before parsing; the parameter must equal exactly "1", so
        // "true" gives false. A null uri throws.
        if (uri.startsWith("sns") && uri.contains("hasEnterCommunityLogin")) {
            Uri url = Uri.parse(uri);
            String value = url.getQueryParameter("hasEnterCommunityLogin");
            if ("1".equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLoader(){
        return false;

    }

    // Timestamp of the last call to either isFastClick overload, shared process-wide, so a tap on
    // one control can make a tap on another count as fast.
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;
    // True when less than MIN_DELAY_TIME (1000 ms) has passed since the previous call. The
    // timestamp is updated on every call, including those that return true, so steady taps 800 ms
    // apart keep returning true; the first call compares against 0 and returns false.
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
    // Same check with a caller-chosen interval in milliseconds.
    public static boolean isFastClick(long interval) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < interval) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    // Normal color when checkedAttr is absent, checked color when it is set; checkedAttr is a
    // state attribute such as android.R.attr.state_checked.
    public static ColorStateList getColorStateList(int normalColor, int checkedColor, int checkedAttr){
        int[] colors = new int[]{ normalColor, checkedColor, normalColor};
        int[][] states = new int[3][];
        states[0] = new int[]{-checkedAttr};
        states[1] = new int[]{ checkedAttr};
        states[2] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * 在没有选中时默认背景，在选中时为setTintColor的颜色，
     * @param inactive 默认背景
     * @param tintColor 选中状态下的颜色
     * @return 复合下的Selector drawable
     */
    public static StateListDrawable getStateListDrawable(Drawable inactive, Drawable tintColor, int checkedAttr) {
        // Tints the passed tintColor drawable itself with the skin color or the fixed fallback and
        // shows it while checkedAttr is set; inactive is shown otherwise.
        int cl = Utils.GetSkinColor() != 0 ? Utils.GetSkinColor() : 0xFF96A8D0;
        StateListDrawable bg = new StateListDrawable();
        tintColor.setColorFilter(cl,PorterDuff.Mode.SRC_IN) ;
        bg.addState(new int[]{checkedAttr}, tintColor);
        bg.addState(new int[]{-checkedAttr}, inactive);
        return bg;
    }


    /**
     * 取消视频压缩任务
     * @param context
     * @param id
     */
    public static void cancelServiceVideoComp(Context context, long id){
        // Delivers a cancel request for task id as an action on VideoCompService through
        // startService, which also starts the service if it is not running.
        Intent intent = new Intent(context, VideoCompService.class);
        intent.setAction("video_comp_cancel");
        intent.putExtra("id", id);
        context.startService(intent);
    }

    /**
     * 获取照片中的地址
     */
    public static LatLng getPhotoLocation(String path) {
        // Reads the four EXIF GPS tags and converts them to signed decimal degrees. Missing tags
        // or an unreadable file give 0 for both values, and a parse failure leaves at 0 any
        // coordinate not yet computed, so a real position at (0, 0) cannot be told apart from
        // none.
        float latitude = 0;
        float longitude = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String latTmp = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lonTmp = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lonRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            if (latTmp != null && latRef != null && lonTmp != null && lonRef != null) {
                try {
                    latitude = convertRationalLatLonToFloat(
                            latTmp, latRef);
                    longitude = convertRationalLatLonToFloat(
                            lonTmp, lonRef);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LatLng(latitude, longitude);
    }

    // Parses the EXIF degrees, minutes, seconds rational form and combines d + m/60 + s/3600,
    // negating for S or W: "31/1,14/1,3000/100" with ref N gives 31 + 0.2333 + 0.0083 = 31.2417. A
    // malformed part throws NumberFormatException or ArrayIndexOutOfBoundsException.
    private static float convertRationalLatLonToFloat(
            String rationalString, String ref) {
        String[] parts = rationalString.split(",");

        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        double result = degrees + (minutes / 60) + (seconds / 3600);
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float) result;

    }

    /**
     * 根据月、日计算星座。
     */
    public static String dateMatchXingzuo(int month, int day) {

        // Maps month and day to a sign name using one cutoff day per month: days up to the cutoff
        // get the sign for the month's start, later days the next sign, so month 3, day 21 is past
        // cutoff 20. Months outside 1..12 give an empty string; days are not range-checked, so day
        // 0 or 40 falls in the later sign.
        String mXzName = "";

        switch (month) {

            case 1:

                if (day >= 1 && day <= 19) {

                    mXzName = "摩羯座";

                } else {

                    mXzName = "水瓶座";

                }

                break;

            case 2:

                if (day >= 1 && day <= 18) {

                    mXzName = "水瓶座";

                } else {

                    mXzName = "双鱼座";

                }

                break;

            case 3:

                if (day >= 1 && day <= 20) {

                    mXzName = "双鱼座";

                } else {

                    mXzName = "白羊座";

                }

                break;

            case 4:

                if (day >= 1 && day <= 19) {

                    mXzName = "白羊座";

                } else {

                    mXzName = "金牛座";

                }

                break;

            case 5:

                if (day >= 1 && day <= 20) {

                    mXzName = "金牛座";

                } else {

                    mXzName = "双子座";

                }

                break;

            case 6:

                if (day >= 1 && day <= 21) {

                    mXzName = "双子座";

                } else {

                    mXzName = "巨蟹座";

                }

                break;

            case 7:

                if (day >= 1 && day <= 22) {

                    mXzName = "巨蟹座";

                } else {

                    mXzName = "狮子座";

                }

                break;

            case 8:

                if (day >= 1 && day <= 22) {

                    mXzName = "狮子座";

                } else {

                    mXzName = "处女座";

                }

                break;

            case 9:

                if (day >= 1 && day <= 22) {

                    mXzName = "处女座";

                } else {

                    mXzName = "天秤座";

                }

                break;

            case 10:

                if (day >= 1 && day <= 23) {

                    mXzName = "天秤座";

                } else {

                    mXzName = "天蝎座";

                }

                break;

            case 11:

                if (day >= 1 && day <= 22) {

                    mXzName = "天蝎座";

                } else {

                    mXzName = "射手座";

                }

                break;

            case 12:

                if (day >= 1 && day <= 21) {

                    mXzName = "射手座";

                } else {

                    mXzName = "摩羯座";

                }

                break;

        }

        return mXzName;

    }

    /**
     *  保留len位小数（截断）
     */
    public static  float formatData(float data,int len){
        // Truncates toward zero to len decimals by scaling, casting to int and scaling back:
        // 3.14159 with len 2 becomes 314.159, then 314, then 3.14. A len of 0 or less leaves the
        // factor at 1 and keeps only the integer part.
        float f = 1;
        while (len>0){
            f *= 10;
            len--;
        }
        return (int) (data * f)/f;
    }

    // Always reports 0 without querying any state.
    public static int getWifiApState() {
        return 0;
    }
}
