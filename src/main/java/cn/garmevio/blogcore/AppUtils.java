/*
 * Static helpers that check whether a package is installed and which of its activities accept
 * image/jpeg sends, read an image's MIME type, and build names and file Uris. Others test validity
 * windows on numeric timestamps, turn response bodies into strings, encode bitmaps as PNG bytes,
 * and run a share HTTP request in the background. shareAsync gives the request to
 * ShareRequestRunnable, which posts its result back through a Handler created on the caller's
 * thread, so the callback runs there.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.garmevio.tianutils.HttpRequester;
import cn.garmevio.tianutils.NetCore2;

public class AppUtils {
    public interface ShareCallback {
        /**
         * @param success 请求是否成功
         */
        void onResult(boolean success);
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 应用管理
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name counts as not installed. Any lookup failure, including a
        // RuntimeException, also returns false.
        if (packageName != null && !"".equals(packageName)) {
            try {
                synchronized (context) {
                    context.getPackageManager()
                            .getApplicationInfo(packageName,
                                    PackageManager.GET_UNINSTALLED_PACKAGES);
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            } catch (RuntimeException rte) {
            }
        }

        return false;
    }

    public static ArrayList<String> getShareActivities(Context context, String packageName) {
        // Null inputs give null, not an empty list; findContaining accepts that null.
        if (context == null || packageName == null) {
            return null;
        }

        ArrayList<String> shareList = new ArrayList<String>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // Lists every activity that handles an image/jpeg ACTION_SEND, then keeps the class names
        // of those in the given package.
        List<ResolveInfo> resInfo = context.getPackageManager()
                .queryIntentActivities(shareIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);

        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo resolveInfo = resInfo.get(i);
            String pkName = resolveInfo.activityInfo.packageName.toString();

            if (pkName != null && pkName.equals(packageName)) {
                shareList.add(resolveInfo.activityInfo.name.toString());
            }
        }

        return shareList;
    }

    /*
     * 文件管理
     */
    public static boolean isGifFile(String path) {
        // Decodes only the header (inJustDecodeBounds), so no pixels are allocated. An unreadable
        // file leaves outMimeType null and returns false.
        if (path != null && path.length() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            String mime = options.outMimeType;
            if (mime != null && mime.length() > 0 && options.outMimeType.equals("image/gif")) {
                return true;
            }
        }
        return false;
    }

    public static String makeUniqueName(String prefix) {
        // Appends the current epoch milliseconds to the prefix, or uses them alone for a null
        // prefix. Two calls in the same millisecond give the same name.
        return (prefix == null) ? String.valueOf(System.currentTimeMillis()) : (prefix + System.currentTimeMillis());
    }

    /*
     * 时间管理
     */
    public static boolean isTimeValid(String validity, String createdAt, long time) {

        // A missing validity or creation time counts as valid, as does any number that fails to
        // parse below.
        if (validity == null || validity.length() <= 0 ||
                createdAt == null || createdAt.length() <= 0)
            return true;
        try {
            Long validityLong = Long.valueOf(validity);
            Long createdAtLong = Long.valueOf(createdAt);
            // Elapsed seconds: the current time in seconds minus createdAt, so createdAt is read
            // as epoch seconds.
            Long timeLong = System.currentTimeMillis() / 1000 - createdAtLong;
            // Remaining time (validity minus elapsed) must be at most time. E.g. validity 3600 and
            // elapsed 3000 leave 600, so time 900 gives true and time 300 gives false.
            if (validityLong - timeLong <= time) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
        return false;
    }

    public static Uri toUri(String path) {
        if (path == null)
            return null;

        Uri uri = null;
        if (path.startsWith("file:///storage")) {
            uri = Uri.parse(path);
        }

        if (path.startsWith("/storage")) {
            uri = Uri.parse("file://" + path);
        }

        return uri;
    }


    public static boolean isValidWithin(String data, long createAt, long valid) {
        if (data == null || data.length() <= 0)
            return true;
        try {

            Long dataLong = Long.valueOf(data);
            // True when data minus createAt is at most valid. E.g. data 1500, createAt 1000 and
            // valid 600 give 500 ≤ 600, so true. Empty or non-numeric data also counts as valid.
            if (dataLong - createAt <= valid) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
        return false;
    }

    public static String bytesToString(HttpRequester.HttpResult httpResult) {
        if (httpResult != null && httpResult.body != null) {
            // Decodes with the platform default charset, unlike getResponseText, which asks for
            // UTF-8.
            return new String(httpResult.body);
        }

        return null;
    }

    /**
     * The body of a NetCore2 answer as text (UTF-8), or null when there is none.
     */
    public static String getResponseText(NetCore2.NetMsg msg) {
        if (msg != null && msg.m_data != null) {
            try {
                return new String(msg.m_data, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                return new String(msg.m_data);
            }
        }
        return null;
    }

    /**
     * The bitmap as PNG bytes (a share's thumbnail); recycle frees the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            // After recycling, bmp must not be used again; its bytes are already in out.
            bmp.recycle();
        }
        return out.toByteArray();
    }

    public static String findContaining(ArrayList<String> haystack, String needle) {
        if (haystack == null || haystack.size() <= 0 || needle == null) {
            return null;
        }

        for (String straw : haystack) {
            // Returns the first entry, in list order, that contains needle as a substring; e.g.
            // "composer" matches any activity class name with that text.
            if (straw.indexOf(needle) != -1) {
                return straw;
            }
        }

        return null;
    }



    public static void shareAsync(String url, String file, ShareCallback callback)
    {
        if(callback == null)
            return;

        // A null callback returns silently. A null url or file reports false at once, on the
        // caller's thread.
        if (url == null || file == null)
        {
            callback.onResult(false);
            return;
        }

        // Binds to the calling thread's Looper, so shareAsync must be called on a thread that has
        // one, such as the main thread.
        Handler handler = new Handler();
        // file goes to ShareRequestRunnable as its text, which is passed on to downloadFile.
        new Thread(new ShareRequestRunnable(url, file, handler, callback)).start();
    }
}
