/*
 * Loads the native library "sf" when the class initialises and declares its native entry points.
 * df takes an InputStream and returns bytes, and df0 takes an input and an output stream and
 * returns a flag. The Java helpers open a raw resource, a file or an asset URL and hand the
 * streams to df or df0. They close what they opened in finally and return null or false if any
 * step throws.
 */
package com.elnenor.a;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RawRes;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class c_2 {

    static {
        // Runs once, on first use of the class; if the library is missing, that first use fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("sf");
    }

    /**
     * Does nothing itself; calling it triggers the static initializer that loads the native library.
     */
    public static void Init() {
    }

    /**
     * Every method is static synchronized, so all calls, native or Java, are serialised on the c_2
     * class object.
     */
    public static synchronized native int g1();

    public static synchronized native long g2();

    public static synchronized native boolean g3();

    public static synchronized native void s1(int i);

    public static synchronized native void s2(long l);

    public static synchronized native void s3(boolean b);

    public static synchronized native byte[] df(InputStream i);

    public static synchronized native boolean df0(InputStream i, OutputStream o);

    public static synchronized native void i(Context context);

    public static synchronized native boolean c(Context context);

    public static synchronized native String b(Context context);

    /**
     * Returns df's bytes for the raw resource, or null if opening or reading throws; the stream is
     * closed either way.
     */
    public static synchronized byte[] df2(Context a_con, @RawRes int a_id) {
        byte rst[] = null;
        InputStream is = null;
        try {
            is = a_con.getResources().openRawResource(a_id);
            rst = df(is);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return rst;
    }

    /**
     * Same flow as df2 but opens a file path, so a missing file yields null.
     */
    public static synchronized byte[] df3(String a_path) {
        byte rst[] = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(a_path);
            rst = df(is);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return rst;
    }

    /**
     * If the input opens but the output cannot be created, only the input is closed and false is
     * returned; the output file is truncated even if df0 later fails.
     */
    public static synchronized boolean df5(String from, String to) {
        boolean rst = false;
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(from);
            os = new FileOutputStream(to);
            rst = df0(is, os);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return rst;
    }

    public static synchronized boolean df6(Context con, String from, String to) {
        // Null or empty paths return false before anything is opened.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) return false;
        boolean rst = false;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            if (from.startsWith("file:///android_asset/") && con != null) {
                String name;
                name = from.replace("file:///android_asset/", "");
                is = con.getAssets().open(name);
            } else {
                is = new FileInputStream(from);
            }
            os = new FileOutputStream(to);
            rst = df0(is, os);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return rst;
    }
}
