package com.velrivex.ctrls.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a photo page's image to savePath, off the UI thread: a bitmap is written as JPEG; a
 * local file is copied; an address is fetched through Glide's cache first. The saved file is
 * handed to the media scanner so that the gallery shows it. The callback is told on this thread.
 */
class ImageSaver implements Runnable {

    interface Callback {
        void onSaved();

        void onFailed();
    }

    private final Context context;
    private final Object data;
    private final String savePath;
    private final Callback callback;

    ImageSaver(Context context, Object data, String savePath, Callback callback) {
        this.context = context.getApplicationContext();
        this.data = data;
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean saved;
        try {
            saved = save();
        } catch (Exception e) {
            saved = false;
        }
        if (saved) {
            MediaScannerConnection.scanFile(context, new String[]{savePath}, null, null);
            callback.onSaved();
        } else {
            new File(savePath).delete();
            callback.onFailed();
        }
    }

    private boolean save() throws Exception {
        if (data instanceof Bitmap) {
            try (OutputStream out = new FileOutputStream(savePath)) {
                return ((Bitmap) data).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        if (!(data instanceof String)) {
            return false;
        }
        String source = (String) data;
        File file = new File(source);
        if (!file.exists()) {
            file = Glide.with(context).load(source).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        }
        if (file == null || !file.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(savePath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
