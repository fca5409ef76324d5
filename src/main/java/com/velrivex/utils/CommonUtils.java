/*
 * Static helpers for an Android app covering screen metrics, network state, colour theming, bitmap
 * decoding and saving, HTML assembly, reflection and launching screens. initScreenSize must run
 * before the scaling and aspect helpers, because it fills the shared static screen fields they
 * read, and those fields stay 0 until then. Theme colours are read from CircleConfig static
 * fields, where 0 usually means unset and leads to a fallback or a skipped tint. Bitmaps move
 * through decoding (optionally subsampled and EXIF-rotated), scaleBitmapTo/createScaledBitmap and
 * rotateBitmap, then go to a native JPEG writer whose 0 result counts as success. rotateBitmap and
 * decodeBitmapWithRotation recycle their input bitmap.
 */
package com.velrivex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.garmevio.communitylib.R;
import cn.garmevio.imagecore.ImageProcessJni;
import cn.garmevio.imagecore.ImageUtils2Java;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.amap.api.maps.model.LatLng;
import com.velrivex.common.bean.ActiveDetailInfo;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.SoftWareDetailInfo;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.common.bean.publish.VideoPlayInfo;
import com.velrivex.common.browser.AutoPlayActivity;
import com.velrivex.common.browser.ImageBrowserData;
import com.velrivex.common.gaode.GaoDeMap;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.notice.SendQueue;
import com.velrivex.common.share.ShareData;
import com.velrivex.common.videocomp.VideoCompService;
import com.google.gson.Gson;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.PathConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the screen fields below are shared by the whole process; the helpers
 * that read them see zeros until initScreenSize has run.
 */
public class CommonUtils {
    /**
     * Backs nextRequestId; it starts at 1, so the first id handed out is 1.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger(1);
    /**
     * Reference width for scaleWidth: a size designed for a 720-pixel short side is stretched to
     * the device's short side. The field is public and mutable, so changing it changes every later
     * scaleWidth result. hasBaseWidth and getBaseWidth do not read this field.
     */
    public static int baseWidth = 720;
    /**
     * Lowercase hex digits indexed by nibble value (0 to 15), used by bytesToHex.
     */
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * DisplayMetrics density factor that scaleBaseWidth reads; it stays 0 until initScreenSize
     * runs.
     */
    public static float density;
    public static float densityDpi;
    /**
     * The smaller and larger of the display's width and height, set independently of the current
     * orientation.
     */
    public static int shortSide;
    public static int longSide;

    /**
     * Returns the version name of the package. Returns null, not "", when
     * the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
                if (pinfo != null) {
                    versionName = pinfo.versionName;
                    return versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        // Reached when the PackageManager is null, the lookup throws NameNotFoundException, or
        // getPackageInfo returns null.
        return null;
    }


    /**
     * 获取手机屏幕信息，包括长边，窄边，密度，点密度
     *
     * @param activity
     */
    public static void initScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int displayHeight = display.getHeight();
        int displayWidth = display.getWidth();
        // Example: a 1080x2214 portrait display and the same display turned to 2214x1080 both give
        // shortSide 1080 and longSide 2214, so later scaling does not depend on the rotation at
        // the time of the call.
        shortSide = displayWidth < displayHeight ? displayWidth : displayHeight;
        longSide = displayWidth < displayHeight ? displayHeight : displayWidth;
        density = metrics.density;
        densityDpi = metrics.densityDpi;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the status_bar_height dimen id from the platform's internal R class by
            // reflection, then resolves it to pixels through the app's own Resources. Any failure
            // on the way, such as the class or field not being present, is logged and leaves the
            // result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            int bar = context.getResources().getDimensionPixelSize(x);
            result = bar;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 根据view获取Bitmap。
     *
     * @param v
     * @return
     */
    public static Bitmap getViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        // The old cache is destroyed first so the rebuilt one shows the view as it is drawn now,
        // not an earlier capture.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap resultBitmap = v.getDrawingCache();
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            // A mutable ARGB_8888 copy is returned, so the caller owns a bitmap that outlives the
            // view's drawing cache and can change it in place, as getDecorViewBlur does with the
            // blur.
            return resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            return null;
        }
    }


    /**
     * 检测网络是否可用
     *
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no network. Otherwise the result depends on
        // isAvailable, not on isConnected.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }



    /**
     * 隐藏软件盘
     *
     * @param context
     */
    public static void hideSoftKeyboard(Context context) {
        if (context != null) {
            // The context must be an Activity; any other Context fails at this cast with
            // ClassCastException.
            InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
            // peekDecorView returns null while the window has no decor view yet, and in that case
            // nothing is hidden.
            View view = ((Activity) context).getWindow().peekDecorView();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }


    /**
     * 根据时间戳加上四位以内随机数来生成文件名
     *
     * @return
     */
    public static String getDateRandomString() {
        // 获取时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String date = sdf.format(new Date());
        // 生成四位随机数
        int num = (int) (Math.random() * 10000);
        String smallnum = String.format("%d", num);
        return date + smallnum;
    }


    /**
     * 获取请求id
     *
     * @return int max 16M int min 1
     */
    public static int nextRequestId() {
        // Lock-free increment: read the counter, compute the successor, and retry if another
        // thread changed the counter in between. The value read is the one returned, so ids run
        // from 1 to 0xFFFFFF (16777215). When c is 16777215, k wraps to 1 and 16777215 is still
        // returned. 0 and negative ids are never produced.
        int c;
        int k;
        do {
            c = requestCounter.get();
            k = c + 1;
            if (k > 0xFFFFFF) {
                k = 1;
            }
        } while (!requestCounter.compareAndSet(c, k));
        return c;
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mWiFiNetworkInfo != null) {
            // Only the type of the active network is checked, not whether it is currently
            // connected.
            if (mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取屏幕长边
     *
     * @return
     */
    public static int getLongSide() {
        // Returns the value cached by initScreenSize, which is 0 before that call; the same holds
        // for getShortSide.
        return longSide;
    }

    /**
     * 获取屏幕窄边
     *
     * @return
     */
    public static int getShortSide() {
        return shortSide;
    }

    public static String getExternalStoragePath() {
        File file = Environment.getExternalStorageDirectory();
        // Returns an empty string when there is no external storage directory. Callers that append
        // a subdirectory then get a relative path.
        if (file == null)
            return "";

        return file.getPath();
    }


    /**
     * 计算字符串的MD5值
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        // Null and empty input both give an empty string. md5String does not have this check.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // 生成一个MD5加密计算摘要
        MessageDigest md = null;
        byte[] results = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            results = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // Each byte becomes two lowercase hex characters, and values below 0x10 get a leading zero
        // (0x0a gives "0a"), so the 16-byte digest always yields 32 characters.
        StringBuilder sb = new StringBuilder(results.length * 2);
        for (byte b : results) {
            int bval = b & 0xff;
            if (bval < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(bval));
        }
        return sb.toString();
    }



    /**
     * 获取菊花加载样式
     *
     * @return
     */
    public static int getLoadingAnimRes() {
        // This is the default for any circleType no case matches, for example 0 or 6.
        int animId = R.drawable.anim_loading_more;
        switch (CircleConfig.circleType) {

            case 1:
                animId = R.drawable.anim_loading_more;
                break;
            case 2:
            // Types 2 and 8 share this animation.
            case 8:
                animId = R.drawable.jane_up_loading_anim;
                break;
            case 5:
                animId = R.drawable.pmix_loading_anim;
                break;
            case 3:
                animId = R.drawable.beauty_up_loading_anim_normal;
                break;
            case 4:
                animId = R.drawable.interphoto_loading_more_anim;

                break;

        }
        return animId;
    }

    public static boolean isJaneUpStyle() {
        // Only type 2 counts here, even though type 8 shares its loading animation.
        if (CircleConfig.circleType == 2) {
            return true;
        }
        return false;
    }

    public static boolean hasBaseWidth() {
        // Reads getBaseWidth, which returns CircleConfig.retryCount, not the baseWidth field of
        // this class.
        if (getBaseWidth() == 0) {
            return false;
        }
        return true;
    }


    public static boolean isTallScreen() {
        // Example: 2214/1080 ≈ 2.05 and 1920/1080 ≈ 1.78 are tall, while 1280/800 = 1.6 is not.
        // Before initScreenSize both sides are 0, 0/0 gives NaN, and the comparison is false.
        float height = getLongSide();
        float wid = getShortSide();
        float rate = height / wid;
        Log.i("wxf", "height->" + height);
        Log.i("wxf", "wid->" + wid);
        Log.i("wxf", "rate->" + rate);
        if (rate > 1.7) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isNumeric(String str) {
        // Allows an optional sign followed by any number of digits, including none. So "-12" and
        // "+7" match, "12a" and "1.5" do not, and "" or a lone "-" also match. A null str throws
        // from matcher.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }


    public static String md5String(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset. Any exception leads to the
            // empty-string return below.
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();
            // bytesToHex gives the same 32-character lowercase form that md5 builds by hand.
            return bytesToHex(messageDigest);

        } catch (Exception e) {

        }
        return "";
    }


    public static boolean isMobileNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNInfo = connectivity.getActiveNetworkInfo();
        if (activeNInfo != null) {
            // Same test as isWifiConnected, but for TYPE_MOBILE on the active network.
            if (activeNInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    public static int parseIntSafe(String intStr) {
        // Null or empty text gives 0, while unparsable text gives Integer.MIN_VALUE, so callers
        // can tell absent from invalid. Examples: "" gives 0, "12x" gives MIN_VALUE, and " 5" also
        // gives MIN_VALUE because valueOf does not trim.
        if (TextUtils.isEmpty(intStr)) {
            return 0;
        } else {
            try {
                return Integer.valueOf(intStr);
            } catch (NumberFormatException e) {
                return Integer.MIN_VALUE;
            }
        }
    }


    public static int getBaseWidth() {
        // Returns CircleConfig.retryCount; getGlassBlurredView uses it as the blur radius for
        // circle types 4 and 5.
        return CircleConfig.retryCount;
    }

    /**
     * 获取touch 监听。
     */
    public static View.OnTouchListener getTouchListener() {
        // Each call builds a new listener, so views never share one listener's state.
        return new TouchEventListener();
    }

    /**
     * Gives the view the press effect of getTouchListener: half alpha while it is pressed.
     */
    public static void addClickEffect(View view) {
        view.setOnTouchListener(getTouchListener());
    }

    /**
     * Takes the press effect off the view again, at full alpha.
     */
    public static void clearClickEffect(View view) {
        view.setOnTouchListener(null);
        view.setAlpha(1.0f);
    }


    /**
     * 解析描点信息
     *
     * @return
     */
    public static ShareData.ShareExtraInfo parseShareExtraInfo(String strInfo) {
        if (TextUtils.isEmpty(strInfo))
            return null;

        // keyList and valueList are filled in parallel, in the order the JSONObject iterates its
        // keys, so index i in both lists belongs to the same entry. When the JSON cannot be
        // parsed, the exception is logged and an empty object is returned. Null is returned only
        // for null or empty input.
        ShareData.ShareExtraInfo extraInfo = new ShareData.ShareExtraInfo();
        try {
            JSONObject jsonObject = new JSONObject(strInfo);
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extraInfo.keyList.add(key);
                Object value = jsonObject.get(key);
                extraInfo.valueList.add(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extraInfo;
    }


    /**
     * SneakyThrows lets checked exceptions raised here propagate without a throws clause.
     */
    @SneakyThrows
    public static Bitmap getVideoFrame(String url) {
        // A bad URL throws IllegalArgumentException, which is logged and leaves bitmap null. The
        // retriever is released in finally either way.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(url);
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
     * 判断app是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and that case counts as not in the foreground.
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            // Only a process named exactly like the package counts, so a component running in a
            // separately named process never makes this true.
            if (runningAppProcess.processName.equals(context.getPackageName())
                    && runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是GIF
     *
     * @param path
     * @return
     */
    public static boolean isGifPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // A case-sensitive substring test: "a.gif?x=1" matches, "A.GIF" does not.
            if (path.contains(".gif")) {
                return true;
            }
        }
        return false;
    }



    /**
     * 反射调用对象内的方法
     *
     * @param invokeered 调用方法的对象
     * @param methodName 方法名
     * @param params     方法参数
     * @return 被调用方法的返回值（如果存在）
     */
    public static Object invokeMethod(Object invokeered, String methodName, Object... params) {
        if (invokeered == null) {
            return null;
        }
        Class invokeeredClass = invokeered.getClass();
        // The search starts at the object's runtime class, so methods declared on it and on its
        // superclasses can be reached.
        return invokeMethodInClass(invokeered, invokeeredClass, methodName, params);
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmptyOrNull(String str) {
        // Null, "" and the four-character text "null" all count as empty.
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 反射调用对象内的方法
     *
     * @param invokeered 调用方法的对象
     * @param clazz      对象的class对象
     * @param methodName 方法名
     * @param params     方法参数
     * @return 被调用方法的返回值（如果存在）
     */
    public static Object invokeMethodInClass(Object invokeered, Class<?> clazz, String methodName, Object... params) {
        if (invokeered == null) {
            return null;
        }

        // getDeclaredMethods lists only this class's own methods, of any visibility, which is why
        // the search then walks up the superclass chain.
        Method[] methodList = clazz.getDeclaredMethods();
        if (methodList != null) {
            Method method;
            Class[] parameterTypes;
            int paramsLen, parameterTypesLen;
            for (int i = 0; i < methodList.length; i++) {
                method = methodList[i];
                // Methods match by name and argument count only, not by parameter types. Among
                // overloads with the same arity, the first one in getDeclaredMethods order is
                // invoked. Null params count as zero arguments.
                if (method.getName().equals(methodName)) {
                    paramsLen = params != null ? params.length : 0;
                    parameterTypes = method.getParameterTypes();
                    parameterTypesLen = parameterTypes != null ? parameterTypes.length : 0;
                    if (paramsLen == parameterTypesLen) {
                        try {
                            // Exceptions from the call are rethrown wrapped in RuntimeException. A
                            // void method returns null here, the same result as a method that was
                            // not found.
                            return method.invoke(invokeered, params);
                        } catch (Exception ex) {
                            throw new RuntimeException(ex);
                        }
                    }
                }
            }
        }
        // 当前类中找不到方法，到父类中找
        Class superClass = clazz.getSuperclass();
        if (superClass != null) {
            // Recurses until getSuperclass returns null, and returns null when no class in the
            // chain has a match.
            return invokeMethodInClass(invokeered, superClass, methodName, params);
        }
        return null;
    }



    /**
     * @param bmp
     * @return 成功返回图片路径，失败返回null
     */
    public static String saveShareTempImage(Bitmap bmp) {
        // The file name is fixed, so each call overwrites the previous share image. JPEG quality
        // is 90, and a WriteJpgAndCount result of 0 is taken as success.
        String _opDir = getExternalStoragePath() + PathConfig.cacheDir;
        String _opFile = "/sharetemp.img";
        File _dir = new File(_opDir);
        if (!_dir.exists())
            _dir.mkdirs();

        _opDir += _opFile;
        if (ImageUtils2Java.WriteJpgAndCount(bmp, 90, _opDir) == 0) {
            return _opDir;
        } else {
            return null;
        }
    }


    /**
     * 获取图片方向
     */
    public static int getExifRotation(String path) {
        // Orientations other than rotate 90, 180 and 270, including flips, an absent tag and
        // unreadable files, all give 0. The returned values are clockwise degrees, as the inline
        // comments state.
        if (path == null) return 0;
        int res = 0;
        try {
            ExifInterface exifReader;
            exifReader = new ExifInterface(path);

            String rotationValue = exifReader.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (rotationValue != null && rotationValue.length() > 0) {
                // A non-numeric tag makes parseInt throw; the outer catch swallows it and 0 is
                // returned.
                int _value = Integer.parseInt(rotationValue);
                if (_value == ExifInterface.ORIENTATION_ROTATE_90) { // 顺时针旋转90度
                    res = 90;
                } else if (_value == ExifInterface.ORIENTATION_ROTATE_180) { // 顺时针旋转180度
                    res = 180;
                } else if (_value == ExifInterface.ORIENTATION_ROTATE_270) {// 顺时针旋转270度
                    res = 270;
                }
            }
        } catch (Exception e) {
        }
        return res;
    }



    /**
     * 获取图片ExIF 经纬度信息
     */
    public static LatLng getExifLatLng(String path) {
        // (0, 0) is returned when the file cannot be read or any of the four GPS tags is absent.
        LatLng latLng = new LatLng(0, 0);
        try {
            ExifInterface exifReader = new ExifInterface(path);
            String latAttr = exifReader.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lngAttr = exifReader.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exifReader.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = exifReader.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            // All four tags are needed because the reference tags decide the sign of each
            // coordinate.
            if (latAttr != null && latRef != null && lngAttr != null && lngRef != null) {
                float lat = 0, lng = 0;
                try {
                    lat = parseGpsCoordinate(latAttr, latRef);
                    // If parsing throws, the coordinate not yet assigned stays 0. A bad longitude
                    // therefore still keeps a parsed latitude.
                    lng = parseGpsCoordinate(lngAttr, lngRef);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                latLng = new LatLng(lat, lng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLng;
    }


    /**
     * 制作毛玻璃效果。
     */
    public static Bitmap getGlassBlurredView(View view, int radius) {
        // The cache is rebuilt so the capture shows the view's current content.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        int circleType = CircleConfig.circleType;
        // For circle types 4 and 5 the radius passed in is replaced by getBaseWidth
        // (CircleConfig.retryCount).
        if (circleType == 5 || circleType == 4) {
            radius = CommonUtils.getBaseWidth();
        }
        Bitmap bitmap = view.getDrawingCache();
        // A mutable copy in the cache's own config, so the native blur can work on it in place.
        Bitmap resultBitmap = bitmap.copy(bitmap.getConfig(), true);
        if (resultBitmap != null) {
            ImageProcessJni.fakeGlassNoAlpha(resultBitmap, radius);
        }
        // The view's cache is destroyed once copied; only the copy is blurred in place and
        // returned.
        view.destroyDrawingCache();
        return resultBitmap;
    }

    public static int getMaskColor() {
        // Keeps the theme colour's RGB and sets alpha to 128, about half opaque: a theme of
        // 0xFF3366CC gives 0x803366CC. When getThemeColor is 0 (neither height nor width is set),
        // 0 is returned, meaning no mask colour.
        if (getThemeColor() != 0) {
            return Color.argb(128, Color.red(getThemeColor()), Color.green(getThemeColor()), Color.blue(getThemeColor()));
        } else {
            return 0;
        }
    }

    /**
     * 获取底部Navigation bar高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        int bottomNavigationBarHeight = 0;

        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // getRealMetrics is reached by reflection and reports the full physical display
            // height, including system decorations.
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(defaultDisplay, displayMetrics);
            int realHeight = displayMetrics.heightPixels;
            int height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            // Real height minus usable height is the part of the display the app window does not
            // get, for example 2340 − 2214 = 126 pixels. Any exception leaves the result at 0.
            int performanceHeight = realHeight - height;
            bottomNavigationBarHeight = performanceHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bottomNavigationBarHeight;
    }


    public static int getAccentColor() {
        // Returns CircleConfig.timeout; applyThemeFilter treats 0 as no accent colour.
        return CircleConfig.timeout;
    }

    public static void showSoftInput(View view) {
        if (view != null) {
            //设置可获得焦点
            view.requestFocus();
            view.setFocusable(true);
            //弹出软键盘
            InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    public static int getThemeColor() {
        // A nonzero CircleConfig.height wins. Otherwise getDefaultColor (CircleConfig.width) is
        // used, which may itself be 0.
        if (CircleConfig.height == 0) {
            return getDefaultColor();
        } else {
            return CircleConfig.height;
        }
    }

    public static Bitmap getDecorViewBlur(Context context, int radiu) {
        // The context must be an Activity.
        Activity activity = (Activity) context;
        // 获取窗口最顶层的View
        View decorView = activity.getWindow().getDecorView();
        // invalidate only schedules a redraw; getViewBitmap then captures by rebuilding the
        // drawing cache.
        decorView.invalidate();
        Bitmap bgBitmap = CommonUtils.getViewBitmap(decorView);
        if (bgBitmap != null) {
            // Blurs the returned copy in place. When the capture failed, null is returned.
            ImageProcessJni.fakeGlassNoAlpha(bgBitmap, radiu);
        }
        return bgBitmap;
    }

    public static int scaleWidth(int srcInt) {
        // Multiplying before dividing keeps integer precision: shortSide 1080 and srcInt 100 give
        // 108000/720 = 150. An input of 1 that truncates to 0 (short side below 720) is kept at 1.
        // Before initScreenSize every input except 1 maps to 0.
        int dstInt = CommonUtils.getShortSide() * srcInt / CommonUtils.baseWidth;
        if (srcInt == 1 && dstInt == 0) {
            dstInt = 1;
        }

        return dstInt;
    }

    public static void applyThemeFilter(Context context, ImageView img) {
        // An accent of 0 leaves the image untouched. SRC_IN paints the accent colour over the
        // image while keeping the image's alpha shape.
        if (img == null || CommonUtils.getAccentColor() == 0) {
            return;
        }
        img.setColorFilter(CommonUtils.getAccentColor(), PorterDuff.Mode.SRC_IN);
    }

    public static int getPrimaryColor() {
        // A nonzero CircleConfig.spacing wins; otherwise the default colour is used.
        if (CircleConfig.spacing == 0) {
            return getDefaultColor();
        } else {
            return CircleConfig.spacing;
        }

    }


    /**
     * 保存为img图片路径地址存放在sd卡下，图片名根据当前时间戳来变换。
     *
     * @param bmp
     * @return 成功返回图片路径，失败返回null
     */
    public static String saveImageWithTime(Bitmap bmp) {
        // The cache directory is created on demand. The name is a timestamp plus a 0–4 digit
        // random suffix, as in getDateRandomString, and JPEG quality is 90.
        String _opDir = getExternalStoragePath() + PathConfig.cacheDir;
        File _dir = new File(_opDir);
        if (!_dir.exists())
            _dir.mkdirs();

        // 获取时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String date = sdf.format(new Date());
        // 生成四位随机数
        int num = (int) (Math.random() * 10000);
        String smallnum = String.format("%d", num);

        String outPath = _opDir + "/" + date + smallnum + ".img";
        if (ImageUtils2Java.WriteJpgAndCount(bmp, 90, outPath) == 0) {
            return outPath;
        }
        return null;
    }



    /**
     * 获取视频缩略图
     */
    public static String getVideoThumbnail(String videoPath) {
        String tempPath = null;
        try {
            // Decodes the frame at time 0, reads the stream's rotation, scales the long side to
            // 2048, rotates, and saves to the cache directory. Any exception is logged and null is
            // returned.
            Bitmap videoThumbnail = AVUtils.avDecodeOneFrame(videoPath, 0);
            AVInfo aVInfo = new AVInfo();
            AVUtils.avInfo(videoPath, aVInfo, false);
            int videoRotation = aVInfo.videoRotation;
            // rotateBitmap recycles its input, the scaled copy, unless the rotation returned that
            // same bitmap, so the scaled copy is not used after this line.
            Bitmap rotatedThumbnail = rotateBitmap(scaleBitmap(videoThumbnail, 2048), videoRotation);
            tempPath = saveImageWithTime(rotatedThumbnail);
            // Both the decoded frame and the rotated result are recycled after saving; only the
            // file path is kept.
            videoThumbnail.recycle();
            rotatedThumbnail.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempPath;
    }


    public static void scanMediaFile(Context context, String filePath) {
        if (filePath == null) {
            return;
        }
        // Below API 19 a scan broadcast is sent only for files under the external storage root.
        // The null checks and the prefix test return without broadcasting anything else.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {  // API 19以下
            Intent scanIntent = null;
            scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
            final File extStor = Environment.getExternalStorageDirectory();
            if (extStor == null)
                return;
            String path = extStor.getPath();
            if (path == null) {
                return;
            }
            if (!filePath.startsWith(path)) {
                return;
            }
            if (context != null) {
                // SendQueue.onBeforeBroadcast is called right before each broadcast sent here.
                SendQueue.onBeforeBroadcast();
                context.sendBroadcast(scanIntent);
            }
        } else {   // API 19 以上
            // From API 19 the scanner connection is used with an empty completion callback, so
            // this method returns before the scan ends.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        }
    }


    /**
     * file name from url
     *
     * @return
     */
    public static String filenameFromUrl(String url) {
        int pos = url.lastIndexOf('/');
        String filename = pos == -1 ? url : url.substring(pos + 1);
        filename = (filename.replace("?", "")
                .replace("&", "")
                .replace("=", "")
                .replace(".", "")
                .replace(":", "")
        ) + url.hashCode();
        return filename;
    }


    public static void deleteMediaFile(Context context, final File file) {
        // Directories and files that do not exist are ignored.
        if (file.isFile()) {
            String absolutePath = file.getPath();
            // Files with these extensions are first removed from MediaStore by their DATA path.
            // The file itself is deleted only if a row was removed; otherwise it stays and an
            // error is logged. Files with other extensions are deleted directly.
            if (absolutePath.endsWith(".jpg") || absolutePath.endsWith(".png") || absolutePath.endsWith(".bmp")) {
                int deleteCount = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "= ?", new String[]{absolutePath});
                if (deleteCount > 0) {
                    file.delete();
                } else {
                    Log.e("ContentValues", "删除文件失败");
                }
            } else {
                file.delete();
            }
        }
    }


    /**
     * Expects an EXIF rational triple such as "30/1,15/1,3600/100", which gives 30 + 15/60 +
     * 36/3600 = 30.26. A reference of S or W negates the result. Fewer than three parts, or a part
     * without '/', throws; getExifLatLng catches that.
     */
    private static float parseGpsCoordinate(String cord, String ref) {
        String[] DMS = cord.split(",");
        //先取到0的位置 度 的取值
        String[] stringD = DMS[0].split("/");
        double d = Double.parseDouble(stringD[0].trim());
        double d2 = Double.parseDouble(stringD[1].trim());
        double degrees = d / d2;

        //再取到1的位置  分 的取值
        String[] stringM = DMS[1].split("/");
        double d3 = Double.parseDouble(stringM[0].trim());
        double d4 = Double.parseDouble(stringM[1].trim());
        double minutes = d3 / d4;

        //再取到2的位置  秒 取值
        String[] stringS = DMS[2].split("/");
        double d5 = Double.parseDouble(stringS[0].trim());
        double d6 = Double.parseDouble(stringS[1].trim());
        double seconds = d5 / d6;


        double latitudeOrLongitude = degrees + (minutes / 60) + (seconds / 3600);

        if (ref.equals("S") || ref.equals("W")) {
            return (float) -latitudeOrLongitude;
        }
        return (float) latitudeOrLongitude;
    }


    /**
     * 缩放 Bitmap 使其长边为 size, 保持宽高比
     *
     * @param srcBitmap
     * @param size
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int size) {
        Bitmap.Config cfg = srcBitmap.getConfig();
        if (cfg == null) cfg = Bitmap.Config.ARGB_8888;
        // notCreate is false, so a new bitmap is always allocated, and sources smaller than size
        // are scaled up.
        return scaleBitmapTo(srcBitmap, size, cfg, false);
    }

    public static PackageInfo getPackageInfo2(Context context, String pkgName) {
        try {
            // GET_ACTIVITIES fills the activities array of the result. Null is returned when the
            // package is not installed.
            return context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SpannableString highlightWithDefaultColor(String text, String keywordRegex) {
        // Uses the fixed fallback colour when getDefaultColor is 0. The highlight is never bold
        // here.
        return highlightMatches(text, keywordRegex, getDefaultColor() != 0 ? getDefaultColor() : 0xff96a8d0, false);
    }

    public static Bitmap scaleBitmapIfLarger(Bitmap srcBitmap, int size, boolean notCreate) {
        Bitmap.Config cfg = srcBitmap.getConfig();
        if (cfg == null) cfg = Bitmap.Config.ARGB_8888;
        // With notCreate true, src comes back as it is when both sides are below size: 800x600
        // with size 1024 returns src, while 1200x600 is scaled to 1024x512.
        return scaleBitmapTo(srcBitmap, size, cfg, notCreate);
    }


    public static void applyDefaultFilter(Context context, ImageView img) {
        // Nothing is tinted while CircleConfig.width is 0.
        if (CircleConfig.width == 0) {
            return;
        }
        applyImageColorFilter(context, img, getDefaultColor());
    }

    public static void clearBackgroundFilter(View view) {
        if (view != null) {
            Drawable bg = view.getBackground();
            if (bg != null) bg.clearColorFilter();
        }
    }

    public static Bitmap scaleBitmapTo(Bitmap src, int size, Bitmap.Config cfg, boolean notCreate) {
        final int w = src.getWidth();
        final int h = src.getHeight();
        // 图片宽高都小于 size 的情况下, 直接返回原图
        if (notCreate && (w < size && h < size)) return src;

        // The long side becomes size and the other keeps the ratio: 4000x3000 with size 2048 gives
        // 2048x1536, 3000x4000 gives 1536x2048, and a square gives size x size.
        float ratio = w / (float) h;
        int toW = size;
        int toH = size;
        if (ratio < 1.f) toW = (int) (size * ratio);
        else toH = (int) (size / ratio);

        return createScaledBitmap(src, toW, toH, cfg);
    }

    public static int getDefaultColor() {
        return CircleConfig.width;
    }

    public static void runTasksInWindow(Context context, ExecutorService executor, String sTime, String eTime, final ArrayList<String> urls) {
        if (executor == null)
            return;

        // Times are compared in whole seconds since the epoch, inclusive at both ends.
        // Long.valueOf throws NumberFormatException on non-numeric text, and nothing here catches
        // it.
        long curTime = System.currentTimeMillis() / 1000;
        if (!TextUtils.isEmpty(sTime) && !TextUtils.isEmpty(eTime) && urls != null) {
            if (curTime >= Long.valueOf(sTime) && curTime <= Long.valueOf(eTime)) {
                for (int i = 0; i < urls.size(); i++) {
                    // One task per URL index; every task gets the whole list together with its own
                    // index.
                    executor.execute(new UrlPingTask(context, urls, i));
                }
            }
        }

    }

    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, Bitmap.Config cfg) {
        // Clamped to 1 because Bitmap.createBitmap rejects zero dimensions.
        if (dstWidth < 1) dstWidth = 1;
        if (dstHeight < 1) dstHeight = 1;

        Bitmap res = null;
        boolean over = false;
        // Allocation is tried up to three times, halving both sides after each OutOfMemoryError:
        // 2048x1536, then 1024x768, then 512x384. If the third attempt also fails, src is returned
        // unscaled, so callers may get src back or a bitmap smaller than requested.
        for (int i = 1; !over; i++) {
            try {
                res = Bitmap.createBitmap(dstWidth, dstHeight, cfg);
                over = true;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                if (i >= 3) {
                    return src;
                }
                dstWidth >>= 1;
                dstHeight >>= 1;
                if (dstWidth < 1) dstWidth = 1;
                if (dstHeight < 1) dstHeight = 1;
            }
        }
        Canvas canvas = new Canvas(res);
        // use bilinear
        PaintFlagsDrawFilter pdf = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pdf);

        Rect rect = new Rect(0, 0, dstWidth, dstHeight);

        // A null source rect draws all of src, stretched to the final destination size, including
        // any halving done above.
        canvas.drawBitmap(src, null, rect, null);

        return res;
    }


    public static final String getFileProviderAuthority(Context context) {
        // Package "a.b" gives the authority "a.b.fileprovider".
        return context.getPackageName() + ".fileprovider";
    }

    public static int scaleBaseWidth(int srcInt) {
        // Density 2.0 maps 1:1, and density 3.0 turns 10 into 15. An input of 1 that truncates to
        // 0 (density below 2) is kept at 1. Before initScreenSize the density is 0, so other
        // inputs give 0.
        int dstInt = (int) (srcInt * CommonUtils.density / 2.0);
        if (srcInt == 1 && dstInt == 0) {
            dstInt = 1;
        }

        return dstInt;
    }



    public static String copyFile(String srcFn, String desFn) throws Exception {
        String result = null;
        // Returns desFn after a full copy. Returns null when either name is null, the source does
        // not exist, or the target directory cannot be created. I/O errors are thrown to the
        // caller.
        if (srcFn != null && desFn != null) {
            File srcfile = new File(srcFn);
            if (srcfile.exists()) {
                // Only the part before the last '/' is created as a directory. A name without '/'
                // creates no directory.
                int index = desFn.lastIndexOf('/');
                if (index != -1) {
                    File dir = new File(desFn.substring(0, index));
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            return result;
                        }
                    }
                }
                // The nested try/finally closes the output before the input, and closes both even
                // when the copy throws.
                FileInputStream in = new FileInputStream(srcfile);
                try {
                    FileOutputStream out = new FileOutputStream(desFn);
                    try {
                        // Copies in 10240-byte chunks; the last read may be shorter, so only count
                        // bytes are written each time.
                        final int BUFFER = 10240;
                        int count;
                        byte data[] = new byte[BUFFER];
                        while ((count = in.read(data, 0, BUFFER)) != -1) {
                            out.write(data, 0, count);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                result = desFn;
            }
        }
        return result;
    }

    public static String saveBitmapTo(Bitmap bitmap, String fn) {
        File f = new File(fn);
        // Parent directories are created on demand; a bare file name has no parent and skips this.
        File dir = f.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (ImageUtils2Java.WriteJpgAndCount(bitmap, 90, fn) == 0) {
            return fn;
        } else {
            return null;
        }
    }


    /**
     * 保存jpg图片并通知媒体库扫描
     *
     * @param context
     * @param bmp
     * @return
     */
    public static String saveJpgToGallery(Context context, Bitmap bmp) {
        // Writes at quality 100, where the cache savers use 90, and a successful save triggers a
        // media scan so the new file is picked up by the media store.
        String path = getExternalStoragePath() + PathConfig.circleImageDir;
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();

        // 获取时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String strDate = sdf.format(new Date());
        // 生成四位随机数
        int num = (int) (Math.random() * 10000);
        String smallnum = String.format("%d", num);

        String outPath = path + "/" + strDate + smallnum + ".jpg";

        if (ImageUtils2Java.WriteJpgAndCount(bmp, 100, outPath) == 0) {
            CommonUtils.scanMediaFile(context, outPath);
            return outPath;
        }
        return null;
    }


    /**
     * 以时间戳为名字，保存至cache目录。
     *
     * @param bmp
     * @return 成功返回图片路径，失败返回null
     */
    public static String saveImgToDefault(Bitmap bmp) {
        // Uses the same directory, naming and quality as saveImageWithTime.
        String _opDir = getExternalStoragePath() + PathConfig.cacheDir;
        File _dir = new File(_opDir);
        if (!_dir.exists())
            _dir.mkdirs();
        // 获取时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String date = sdf.format(new Date());
        // 生成四位随机数
        int num = (int) (Math.random() * 10000);
        String smallnum = String.format("%d", num);
        String outPath = _opDir + "/" + date + smallnum + ".img";
        if (ImageUtils2Java.WriteJpgAndCount(bmp, 90, outPath) == 0) {
            return outPath;
        } else {
            return null;
        }
    }

    /**
     * 可缩放解码图片
     *
     * @param path
     * @param dstSize
     * @return
     */
    public static Bitmap decodeSampledBitmap(String path, int dstSize) {
        Bitmap res = null;

        // A null path or a dstSize of 0 returns null without reading the file.
        if (path != null && dstSize != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 仅获取宽高
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // This first pass reads only the bounds and returns no bitmap.
            res = BitmapFactory.decodeFile(path, options);

            int w = options.outWidth;
            int h = options.outHeight;
            int size = w > h ? w : h;
            // inSampleSize is the integer ratio of the long side to the target: a 4000 long side
            // with dstSize 1080 gives 3. When the long side is at most dstSize, no subsampling is
            // set. An unreadable file reports -1 sizes, so nothing is set and the second decode
            // returns null.
            if (size > dstSize) options.inSampleSize = size / dstSize;
            options.inJustDecodeBounds = false;
            res = BitmapFactory.decodeFile(path, options);

            // do/while(false) acts as a block that can be left with break. Non-JPEG images skip
            // the EXIF rotation, while a null MIME type, left by a failed decode, does not stop
            // the check.
            do {
                final String opMimeType = options.outMimeType;
                if (opMimeType != null && !opMimeType.equals("image/jpeg")) break;
                final int rotate = CommonUtils.getExifRotation(path);

                if (rotate != 0 && res != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotate);
                    // 创建新的图片
                    res = Bitmap.createBitmap(res, 0, 0, res.getWidth(),
                            res.getHeight(), matrix, false);
                }
            } while (false);
        }

        return res;
    }

    public static Bitmap decodeBitmapWithRotation(String filenameSrc, BitmapFactory.Options options, boolean bCheckRot) {
        Bitmap result = null;
        // The native reader is tried first with the options' inSampleSize, unless only bounds are
        // wanted. BitmapFactory is used when that returns null or when only bounds are requested.
        if (!options.inJustDecodeBounds) result = ImageUtils2Java.ReadJpgAndCount(filenameSrc, options.inSampleSize);
        if (result == null) result = BitmapFactory.decodeFile(filenameSrc, options);
        if (bCheckRot) {
            do {
                final String opMimeType = options.outMimeType;
                // After a successful native read this call has not set outMimeType, so it holds
                // whatever the caller's options had; null lets the EXIF check go ahead.
                if (opMimeType != null && !opMimeType.equals("image/jpeg")) break;
                final int rotate = CommonUtils.getExifRotation(filenameSrc);
                if (rotate == 0) break;
                if (result != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotate);
                    // 创建新的图片
                    Bitmap bitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, false);
                    // The unrotated source is recycled once the rotated copy exists, so the caller
                    // gets only the rotated bitmap.
                    result.recycle();
                    result = bitmap;
                }
                // For 90 and 270 degrees the reported width and height are swapped, so the options
                // describe the rotated image even in bounds-only mode: a 4000x3000 file with a
                // 90-degree tag reads as 3000x4000.
                if (rotate % 180 != 0) {
                    int tmp = options.outWidth;
                    options.outWidth = options.outHeight;
                    options.outHeight = tmp;
                }
            } while (false);
        }
        return result;
    }

    public static String bytesToHex(final byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // High nibble first, then low. The Java byte -85 (0xAB) masks to 0xA0, which shifts to
            // 10 and gives 'a', then 0x0B gives 'b'. Masking before the shift drops the sign
            // extension of negative bytes.
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }


    /**
     * @param context
     * @param normal   -1 代表不用
     * @param selected -1 代表不用
     * @return
     */
    public static StateListDrawable createStateListDrawable(Context context, int normal, int selected) {
        StateListDrawable bg = new StateListDrawable();
        // A value of -1 means no drawable, and the state is then added with null.
        Drawable normalDrawable = normal == -1 ? null : context.getResources().getDrawable(normal);
        Drawable pressedDrawable = selected == -1 ? null : context.getResources().getDrawable(selected);
        // Non focused states
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                pressedDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled},
                normalDrawable);
        bg.addState(new int[]{}, normalDrawable);
        return bg;
    }

    public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable selected) {
        // Same state order as createStateListDrawable, but takes the drawables directly, and
        // either may be null.
        StateListDrawable bg = new StateListDrawable();
        // Non focused states
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                selected);
        bg.addState(new int[]{android.R.attr.state_enabled},
                normal);
        bg.addState(new int[]{}, normal);
        return bg;
    }


    public static ColorStateList createColorStateList(int normal, int pressed) {
        // Colours line up by index with the state sets below. The focused-only and
        // window-focused-only entries give 0, which is fully transparent.
        final int[] colors = new int[]{
                pressed,
                normal,
                normal,
                0,
                0,
                normal,
        };
        // The first state set the view matches wins, so order matters. Pressed and enabled gives
        // the pressed color. Enabled and focused gives the normal color, as plain enabled does.
        // The empty set at the end is the fallback.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_window_focused},
                new int[]{}
        };
        return new ColorStateList(states, colors);
    }


    /**
     * 隐藏软件盘
     *
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Same steps as the Context overload, without the cast to Activity.
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    /**
     * 拼接文章内容的html标签
     *
     * @param content
     * @param imgs
     * @param rects
     * @return
     * @throws JSONException
     */
    public static String buildArticleHtml(String content, JSONArray imgs, ArrayList<ImageRect> rects) throws JSONException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<p>");
        // htmlEncode escapes characters such as < and & so the text cannot turn into markup.
        stringBuilder.append(content != null ? TextUtils.htmlEncode(content) : content);
        stringBuilder.append("</p>");
        if (imgs != null && imgs.length() > 0) {
            stringBuilder.append("<div class=\"image-package\">");
            stringBuilder.append("<img src=\"");
            // rects needs an entry for every image index, or get(i) throws. Each image except the
            // last closes its div and opens the next one; the last closes its tag and div, so each
            // image gets one div.image-package. URLs are escaped, and each rect's width and height
            // go into data-ow and data-oh.
            for (int i = 0; i < imgs.length(); i++) {
                if (i < imgs.length() - 1) {
                    stringBuilder.append(TextUtils.htmlEncode(imgs.getString(i)));
                    stringBuilder.append("\"");
                    stringBuilder.append("data-ow=\"");
                    stringBuilder.append(rects.get(i).width);
                    stringBuilder.append("\"");
                    stringBuilder.append("data-oh=\"");
                    stringBuilder.append(rects.get(i).height);
                    stringBuilder.append("\"");
                    stringBuilder.append("></div> <div class=\"image-package\"> <img src=\"");
                } else {
                    stringBuilder.append(TextUtils.htmlEncode(imgs.getString(i)));
                    stringBuilder.append("\"");
                    stringBuilder.append("data-ow=\"");
                    stringBuilder.append(rects.get(i).width);
                    stringBuilder.append("\"");
                    stringBuilder.append("data-oh=\"");
                    stringBuilder.append(rects.get(i).height);
                    stringBuilder.append("\"");
                    stringBuilder.append(">");
                    stringBuilder.append("</div>");
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 将html前后标签包装上
     *
     * @param htmlData html代码
     * @return html前后代码包装
     */
    public static String buildHtmlPage(String htmlData, String css, String videoJs) {
        StringBuilder stringBuilder = null;
        try {
            stringBuilder = new StringBuilder();
            stringBuilder.append("<html><head>");
            // zepto.js is loaded by relative path, so it resolves against whatever base URL the
            // page is loaded with.
            stringBuilder.append("<script src=\"zepto.js\"></script>");
            // css is inserted as given, without escaping.
            stringBuilder.append("<style>" + css + "</style>");
            // Clicking an image reads its data-pos and calls
            // window.clickOnAndroid.clickImage(pos), so the page expects a JavaScript object named
            // clickOnAndroid on window. An image without data-pos passes undefined.
            stringBuilder.append(" <script language=\"javascript\"> $(function(){" +
                    "$('img').click(function(){ var pos = $(this).data('pos');" +
                    " window.clickOnAndroid.clickImage(pos);" +
                    "});})" +
                    " </script>");
            // Clicking a link passes its href to clickLink and returns false, which cancels the
            // browser's own navigation.
            stringBuilder.append(" <script language=\"javascript\"> $(function(){" +
                    "$('a').click(function(){ var protocol = $(this).attr('href');" +
                    " window.clickOnAndroid.clickLink(protocol);return false;" +
                    "})})" +
                    " </script>");

            stringBuilder.append("</head><body><div class=\"container\"><div class=\"content\">");
            stringBuilder.append(htmlData);
            stringBuilder.append("</div></div></body></html>");
            stringBuilder.append(videoJs);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    /**
     * 跳转系统闹铃界面
     */
    public static void setAlarm(String message, int hour, int minutes, Context context) {
        // The context must be an Activity. If no app handles ACTION_SET_ALARM, startActivity
        // throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, message);
        intent.putExtra(AlarmClock.EXTRA_HOUR, hour);
        intent.putExtra(AlarmClock.EXTRA_MINUTES, minutes);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 制造匹配正则表达式的字符串前景色变化
     */
    public static SpannableString highlightMatches(String inputStr, String keywordRegex, int highlightColor, boolean isBold) {
        SpannableString spanText = new SpannableString(inputStr);
        // Backslashes are stripped, and the remaining characters form one character class, so each
        // character is highlighted on its own rather than the keyword as a whole: keyword "ab" in
        // "cabbage" colours indexes 1 to 4. Quoting keeps characters such as '.' or ']' literal
        // inside the class.
        String keywordChars = keywordRegex.replace("\\", "");
        // A keyword made only of backslashes, or an empty one, returns the text unstyled.
        if (keywordChars.isEmpty()) {
            return spanText;
        }
        Pattern p = Pattern.compile("[" + Pattern.quote(keywordChars) + "]");
        Matcher m = p.matcher(inputStr);
        while (m.find()) {
            if (!"".equals(m.group())) {
                int start = m.start();
                int end = m.end();
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match outside the
                // span.
                spanText.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (isBold) {
                    spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spanText;
    }


    /**
     * 判断是否是长图
     *
     * @param path
     * @return
     */
    public static boolean isLongImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 设置解析的option
        BitmapFactory.decodeFile(path, options);

        // Height over width must exceed 16/9 ≈ 1.778: 1080x2400 gives 2.22 and counts as long,
        // while 1080x1920 equals 16/9 exactly and does not. An unreadable file reports -1 by -1,
        // which gives 1.0 and false.
        float curSize = (float) options.outHeight / options.outWidth;
        Log.i("curSize", "curSize:" + curSize);
        if (curSize > ((float) 16 / 9)) {
            return true;
        }
        return false;
    }


    public static void setWindowAlpha(Float alpha, Context context) {
        final Activity activity = (Activity) context;
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The context must be an Activity. The alpha is applied with the dim flag set, and the
        // flag is cleared again when alpha is exactly 1.
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    public static Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // alpha is the rotation angle in degrees.
        matrix.setRotate(alpha);
        // 围绕原地进行旋转
        long time = System.currentTimeMillis();
        // createBitmap sizes the result to the rotated bounds (400x300 at 90 degrees gives
        // 300x400). With an identity transform it may return origin itself.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        Log.i("createBitmap", "time:" + (System.currentTimeMillis() - time));
        // When origin itself was returned, it is kept. Otherwise origin is recycled, and callers
        // must not use it after this call.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }


    public static void applyFilterIfUnset(Context context, ImageView img) {
        // Tints only when CircleConfig.cacheMode is 0 and CircleConfig.width is nonzero.
        if (CircleConfig.cacheMode != 0 || CircleConfig.width == 0) {
            return;
        }
        applyImageColorFilter(context, img, getDefaultColor());
    }

    public static void applyBackgroundFilter(View view) {
        if (CircleConfig.width == 0) {
            return;
        }
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            // SRC_IN replaces the background's colours with CircleConfig.width while keeping its
            // alpha.
            drawable.setColorFilter(CircleConfig.width, PorterDuff.Mode.SRC_IN);
        }

    }

    public static void applyBackgroundFilter(View view, int alpha) {
        // The alpha argument is used as the filter colour; 0 leaves the background unchanged.
        if (alpha == 0) {
            return;
        }
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.setColorFilter(alpha, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void applyColorFilter(Drawable drawable, int color) {

        if (drawable == null || color == 0) {
            return;
        }
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }


    public static void applyImageColorFilter(Context context, ImageView img, int color) {
        if (img == null) {
            return;
        }
        // There is no zero check here, unlike applyColorFilter: colour 0 with SRC_IN makes the
        // image fully transparent. context is not used.
        img.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }


    public static int adjustAlpha(int color, float scale) {
        // Colour 0 stays 0. scale is clamped to [0, 1], then alpha = (int)(scale * 255): 0.5 gives
        // 127, 1.5 gives 255, -1 gives 0. The RGB is kept and the original alpha is dropped.
        if (color == 0) {
            return 0;
        }
        if (scale < 0) {
            scale = 0;
        }
        scale = scale > 1 ? 1 : scale;
        int srcA = (int) (scale * 255);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(srcA, r, g, b);
    }


    public static int getActiveColor() {
        // CircleConfig.cacheMode wins when nonzero; otherwise CircleConfig.width is returned.
        if (CircleConfig.cacheMode != 0) {
            return CircleConfig.cacheMode;
        } else {
            return CircleConfig.width;
        }
    }


    public static String getFormattedString(Context context, int strid, Object... formatArgs) {
        Resources resources = context.getResources();
        String src = resources.getString(strid);
        src = String.format(src, formatArgs);
        if (src == null) {
            src = "";
        }
        return src;
    }


    /**
     * 打开高德地图
     */
    public static void openMap(Context mContext, String latitude, String longitude, String buildingName, String address) {
        // Empty or "null" coordinates return without launching. Other non-numeric text makes
        // Double.valueOf below throw NumberFormatException.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || "null".equals(longitude) || "null".equals(latitude)) {
            return;
        }


        // The coordinates go in as doubles, and the name and address as strings, under these extra
        // keys.
        Intent intent = new Intent(mContext, GaoDeMap.class);
        //纬度
        intent.putExtra("getLatitude", Double.valueOf(latitude));
        //经度
        intent.putExtra("getLongitude", Double.valueOf(longitude));
        //建筑名字
        intent.putExtra("getBuildingName", buildingName);
        //地址
        intent.putExtra("getAddress", address);

        mContext.startActivity(intent);
    }


    /**
     * 设置EditText控件的光标颜色
     *
     * @param editText
     */
    public static void setCursorColor(EditText editText) {
        // The cursor keeps its own colour while getDefaultColor is 0.
        if (getDefaultColor() != 0) {
            setCursorColor(editText, getDefaultColor());
        }
    }

    public static void setCursorColor(EditText editText, int color) {
        try {
            // 获取光标
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int cursorRes = f.getInt(editText);
            // 获取私有属性操作游标
            f = TextView.class.getDeclaredField("mEditor");
            f.setAccessible(true);
            Object editorObj = f.get(editText);
            Field cursorDrawableField = editorObj.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            Drawable drawable1 = ContextCompat.getDrawable(editText.getContext(), cursorRes);
            // Two separate drawable instances, one for each slot of the array.
            Drawable drawable2 = ContextCompat.getDrawable(editText.getContext(), cursorRes);
            Drawable[] drawables = {drawable1, drawable2};
            drawable1.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawable2.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            cursorDrawableField.set(editorObj, drawables);
        } catch (Throwable e) {

        }
    }

    public static void runTasksIfValid(Context context, ExecutorService executor, String sTime, String eTime, final ArrayList<String> urls) {
        // Same inclusive time-window check as runTasksInWindow, but it queues UrlPreloadTask
        // instead.
        if (executor != null && !TextUtils.isEmpty(sTime) && !TextUtils.isEmpty(eTime) && urls != null) {
            long curTime = System.currentTimeMillis() / 1000;
            if (curTime >= Long.valueOf(sTime) && curTime <= Long.valueOf(eTime)) {
                for (int i = 0; i < urls.size(); i++) {
                    executor.execute(new UrlPreloadTask(context, urls, i));
                }
            }
        }
    }


    /**
     * 开启图片浏览
     *
     * @param context
     * @param imgs          图片链接
     * @param position      当前图片位置
     * @param hideOperation 未使用
     */
    public static void openImageBrowser(Context context, String[] imgs, int position, boolean hideOperation) {
        ArrayList<String[]> url = new ArrayList<>();
        // Each URL becomes a pair of the URL with "_m165" appended and the URL itself: "u.jpg"
        // gives ["u.jpg_m165", "u.jpg"].
        for (int i = 0; i < imgs.length; i++) {
            String[] s = new String[2];
            s[0] = imgs[i] + "_m165";
            s[1] = imgs[i];
            url.add(s);
        }
        ImageBrowserData images = new ImageBrowserData();
        images.imgs = url;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("IMAGE_GROUP_LIST", images);
        hashMap.put("POSITION", position);
        // Launches through ActivityLoader with "1000001" as the target key and request code 1,
        // passing the pair list and the position in the map.
        ActivityLoader.startActivityForResult2(context, "1000001", hashMap, 1);
    }

    @Deprecated
    public static void playVideo(Context context, String videoUrl, String imgUrl) {
        // Passes width and height 0 and isCached true.
        playVideo(context, videoUrl, imgUrl, 0, 0, true);
    }

    public static void playVideo(Context context, String videoUrl, String imgUrl, int videoWidth, int videoHeight) {
        playVideo(context, videoUrl, imgUrl, videoWidth, videoHeight, true);
    }

    public static void playVideo(Context context, String videoUrl, String imgUrl, int videoWidth, int videoHeight, boolean isCached) {
        if (context == null)
            return;
        // Only URLs starting with "http" need a network; local paths play offline. A null videoUrl
        // throws.
        if (videoUrl.startsWith("http") && !CommonUtils.isNetworkAvailable(context)) {
            DialogUtils.showShortTips(context, context.getString(R.string.network_dead_try_again));
            return;
        }
        VideoPlayInfo videoInfo = new VideoPlayInfo(videoUrl, imgUrl, videoWidth, videoHeight, isCached);
        Intent intent = new Intent(context, AutoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEOINFO", videoInfo);
        intent.putExtras(bundle);
        // The context must be an Activity for the transition call made right after the start.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }


    public static void playVideo(Context context, String videoUrl, String imgUrl, int videoWidth, int videoHeight, boolean isCached, ArticleDetailInfo detailInfo) {
        if (context == null)
            return;
        if (videoUrl.startsWith("http") && !CommonUtils.isNetworkAvailable(context)) {
            DialogUtils.showShortTips(context, context.getString(R.string.network_dead_try_again));
            return;
        }
        VideoPlayInfo videoInfo = new VideoPlayInfo(videoUrl, imgUrl, videoWidth, videoHeight, isCached);
        // Monitor data and its times are copied only when frame_monitor is non-null; otherwise
        // this works like the six-argument overload.
        if (detailInfo != null) {
            if (detailInfo.frame_monitor != null) {
                videoInfo.mointor = detailInfo.frame_monitor;
                videoInfo.begin_time = detailInfo.begin_time;
                videoInfo.end_time = detailInfo.end_time;
            }
        }
        Intent intent = new Intent(context, AutoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEOINFO", videoInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }


    public static String replaceCharAt(int index, String baseStr, String newStr) {
        // Replaces the one character at index with newStr, which may be of any length: ("abc" at 1
        // with "XY") gives "aXYc". index must be below baseStr.length().
        return baseStr.substring(0, index) + newStr + baseStr.substring(index + 1);
    }

    public static ColorStateList createToggleColorStateList(int normal, int power, int key) {
        // Colours line up by index with the states below: views without key get normal, views with
        // it get power. For a nonzero key one of the first two sets always matches, for example
        // key android.R.attr.state_checked.
        final int[] colors = new int[]{
                normal,
                power,
                normal,
        };
        final int[][] states = new int[][]{
                new int[]{-key},
                new int[]{key},
                new int[]{}
        };
        return new ColorStateList(states, colors);
    }

    public static StateListDrawable createToggleDrawable(Drawable normalDrawable, Drawable checkedDrawable, int value) {
        // The fixed fallback colour is used when getDefaultColor is 0. The passed checkedDrawable
        // is tinted in place, so the caller's object changes.
        int color = getDefaultColor() != 0 ? getDefaultColor() : 0xff96a8d0;
        StateListDrawable listDrawable = new StateListDrawable();
        checkedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // value is a state attribute: the checked drawable shows when it is present, the normal
        // one when it is absent.
        listDrawable.addState(new int[]{value}, checkedDrawable);
        listDrawable.addState(new int[]{-value}, normalDrawable);
        return listDrawable;
    }

    public static void cancelVideoCompression(Context context, long id) {
        // Starts the compression service with the cancel action and the id of the job as an extra.
        Intent intent = new Intent(context, VideoCompService.class);
        intent.setAction("video_comp_cancel");
        intent.putExtra("id", id);
        context.startService(intent);
    }


    public static List<OpusListInfo> fillOpusData(List<OpusListInfo> list) {
        // Each item's generic info is serialised to JSON and parsed into the type chosen by rftype
        // 1 to 4; items with other rftype values keep their opusData. The list is changed in place
        // and the same list is returned.
        for (int i = 0; i < list.size(); i++) {
            OpusListInfo info = list.get(i);
            Gson gson = new Gson();
            String json = gson.toJson(info.info);
            switch (info.rftype) {
                case 1://文章
                    ArticleDetailInfo detailInfo = gson.fromJson(json, ArticleDetailInfo.class);
                    // user_info is made non-null so later readers can use its fields without null
                    // checks.
                    if (detailInfo.user_info == null) {
                        detailInfo.user_info = new UserInfo();
                    }
                    list.get(i).opusData = detailInfo;
                    break;

                case 2://活动
                    ActiveDetailInfo activeDetailInfo = gson.fromJson(json, ActiveDetailInfo.class);
                    if (activeDetailInfo.user_info == null) {
                        activeDetailInfo.user_info = new UserInfo();
                    }
                    list.get(i).opusData = activeDetailInfo;
                    break;

                case 3://帖子

                    ThreadDetailInfo threadDetailInfo = gson.fromJson(json, ThreadDetailInfo.class);
                    if (threadDetailInfo.user_info == null) {
                        threadDetailInfo.user_info = new UserInfo();
                    }
                    // Type 3 also copies user_id from user_info; when user_info was just created
                    // above, the field's default is copied.
                    threadDetailInfo.user_id = threadDetailInfo.user_info.user_id;
                    list.get(i).opusData = threadDetailInfo;
                    break;
                case 4://-- 软件，小工具
                    SoftWareDetailInfo softWareDetailInfo = gson.fromJson(json, SoftWareDetailInfo.class);
                    if (softWareDetailInfo.user_info == null) {
                        softWareDetailInfo.user_info = new UserInfo();
                    }

                    list.get(i).opusData = softWareDetailInfo;
                    break;
            }
        }
        return list;
    }


    /**
     * 设置屏幕常亮
     */
    public static void setFullScreenFlag(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        // Only FLAG_KEEP_SCREEN_ON is added or cleared; no full-screen layout flags are touched.
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * 截断保留指定位数的小数（不四舍五入）
     * float num 要处理的数字
     * int radixPoint 要保留的小数位
     */
    public static float roundToDecimals(float num, int radixPoint) { //保留几位小数
        float temp = 1;
        // temp becomes 10 to the power radixPoint; 0 or a negative count leaves 1, which truncates
        // to a whole number.
        for (; radixPoint > 0; radixPoint--) {
            temp *= 10;
        }
        // The int cast truncates toward zero: (3.14159, 2) gives 314.159, then 314, then 3.14, and
        // (-1.239, 2) gives -1.23. A product beyond the int range clamps to Integer.MAX_VALUE or
        // MIN_VALUE.
        return (int) (num * temp) / temp;
    }



    /**
     * month从1开始
     */
    public static String getConstellation(final int month, final int day) {
        // Each month splits at a cutoff day: days from 1 up to it give the earlier sign, and any
        // other day, including invalid ones like 0 or 40, gives the later sign. Example: month 3
        // with day 21 passes the cutoff of 20 and returns the second sign listed for March.
        switch (month) {
            case 1:
                if (day >= 1 && day <= 19) {
                    return "摩羯座";
                } else {
                    return "水瓶座";
                }
            case 2:
                if (day >= 1 && day <= 18) {
                    return "水瓶座";
                } else {
                    return "双鱼座";
                }
            case 3:
                if (day >= 1 && day <= 20) {
                    return "双鱼座";
                } else {
                    return "白羊座";
                }
            case 4:
                if (day >= 1 && day <= 19) {
                    return "白羊座";
                } else {
                    return "金牛座";
                }
            case 5:
                if (day >= 1 && day <= 20) {
                    return "金牛座";
                } else {
                    return "双子座";
                }
            case 6:
                if (day >= 1 && day <= 21) {
                    return "双子座";
                } else {
                    return "巨蟹座";
                }
            case 7:
                if (day >= 1 && day <= 22) {
                    return "巨蟹座";
                } else {
                    return "狮子座";
                }
            case 8:
                if (day >= 1 && day <= 22) {
                    return "狮子座";
                } else {
                    return "处女座";
                }
            case 9:
                if (day >= 1 && day <= 22) {
                    return "处女座";
                } else {
                    return "天秤座";
                }
            case 10:
                if (day >= 1 && day <= 23) {
                    return "天秤座";
                } else {
                    return "天蝎座";
                }
            case 11:
                if (day >= 1 && day <= 22) {
                    return "天蝎座";
                } else {
                    return "射手座";
                }
            case 12:
                if (day >= 1 && day <= 21) {
                    return "射手座";
                } else {
                    return "摩羯座";
                }
        }
        // Reached only for a month outside 1 to 12.
        return "";
    }


}
