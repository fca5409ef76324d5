/*
 * Loads a mini video template off the main thread. loadTemplate starts a fresh thread for each
 * call, and that thread runs load, which unzips the package when needed, parses data.json with
 * Gson and records the folder on the TemplateRes. Every callback call goes through one main-looper
 * Handler, so onProgress(70), onProgress(90) and the closing onSuccess or onFailure arrive on the
 * main thread in the order they were posted.
 */
package cn.garmevio.resource;

import android.os.Handler;
import android.os.Looper;

import cn.garmevio.miniVideo.resource.TemplateRes;

import com.elnenor.videotemplatelibs.template.bean.TemplateData;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a downloaded mini video template on its own thread: its zip (m_download_res) unpacked
 * into the folder beside it (m_res_unzip_path) and its data.json read into a TemplateData whose
 * sources are in that folder. The callback hears the progress and the end on the main thread.
 */
public class TemplateResourceLoader {
    public interface LoadCallback {
        void onProgress(int progress);

        void onSuccess(TemplateData data);

        void onFailure();
    }

    private static TemplateResourceLoader sInstance;
    /**
     * Bound to the main looper, so the loader can be built on any thread and still deliver every
     * callback on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TemplateResourceLoader getInstance() {
        if (sInstance == null) {
            sInstance = new TemplateResourceLoader();
        }
        return sInstance;
    }

    /** reload unpacks the zip again even when its folder is there. */
    public void loadTemplate(final TemplateRes res, final boolean reload, final LoadCallback callback) {
        // Any exception from load, such as a missing zip, bad JSON or a zip entry outside the
        // folder, is printed and becomes a null result, so the caller only hears onFailure and
        // never sees the exception.
        new Thread(() -> {
            TemplateData data = null;
            try {
                data = load(res, reload, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final TemplateData result = data;
            // Posted from the same worker thread after the progress posts made inside load, so the
            // handler runs onSuccess or onFailure after them.
            handler.post(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }

    private TemplateData load(TemplateRes res, boolean reload, final LoadCallback callback) throws Exception {
        // The folder is the zip's path plus "_res": for example ".../7.zip" gives ".../7.zip_res".
        File dir = new File(res.m_download_res + "_res");
        File json = new File(dir, "data.json");
        // An existing data.json is taken as a finished unpack and skips the unzip unless reload is
        // set.
        if (reload || !json.isFile()) {
            unzip(new File(res.m_download_res), dir);
        }
        handler.post(() -> callback.onProgress(70));
        TemplateData data;
        try (InputStreamReader reader = new InputStreamReader(new java.io.FileInputStream(json), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, TemplateData.class);
        }
        // A file that lacks sourceData or editData counts as a failure, and no 90 progress is
        // posted then.
        if (data == null || data.sourceData == null || data.editData == null) {
            return null;
        }
        data.sourceData.setResDir(dir.getPath());
        // Set only on success, and on the worker thread.
        res.m_res_unzip_path = dir.getPath();
        handler.post(() -> callback.onProgress(90));
        return data;
    }

    private static void unzip(File zip, File dir) throws Exception {
        dir.mkdirs();
        String root = dir.getCanonicalPath();
        try (ZipFile file = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                String path = out.getCanonicalPath();
                // The separator is appended so that a sibling such as "7.zip_res2" does not pass
                // the prefix test for "7.zip_res". A failing entry ends the whole load and leaves
                // the files already written in place.
                if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made for each file, because a zip need not list folder
                // entries before their files.
                out.getParentFile().mkdirs();
                try (InputStream in = file.getInputStream(entry); OutputStream o = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    // Copies in chunks of up to 8192 bytes until read returns -1, overwriting any
                    // file already at that path.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        o.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
