/*
 * Loads chat images and voice clips off the UI thread and reports results through listeners. Three
 * executors split the work: a two-thread pool for network images and sounds the user needs now,
 * one thread for local files, and one thread for background sound downloads. Every download goes
 * through MessageManager.getInstance(userId).load; image results are posted to the main thread,
 * while sound results update the message database and call LoadSoundFinishListener on the worker
 * thread. Shared lists keep a message from being queued twice and remember URLs that failed, and
 * shutdown stops all three pools.
 */
package com.velrivex.common.chatpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrivex.utils.Utils;
import com.taltabex.mqtt.MQTTChatMsgDb;
import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.gardenix.audio.SpeexPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLoader {

    private static int POOL_SIZE = 2; // 网络加载线程数

    /**
     * Static, so it is shared by every loader instance; holds URLs whose latest download attempt
     * gave no usable file, and an entry is removed when a later attempt succeeds. Always accessed
     * while synchronized on the list itself.
     */
    public static ArrayList<String> LoadFail = new ArrayList<String>();

    /**
     * Remote sound URL to local file path; the first path recorded for a URL is kept.
     */
    private Map<String, String> UrlToLocal = new HashMap<String, String>();
    /**
     * Message ids of sounds being loaded, checked by loadSound and DisplaySound to avoid
     * submitting the same message twice.
     */
    private ArrayList<String> onLoadlist = new ArrayList<String>();
    private LoadSoundFinishListener mLoadSoundFinishListener;
    /**
     * Holds message ids rather than URLs; an id is added before a task is submitted and removed by
     * that task when it ends, all under a lock on this list.
     */
    public ArrayList<String> LoadorWait = new ArrayList<String>(); //当前图片是否要加载或等待

    private ExecutorService executorService; // 线程池
    private ExecutorService localService; // 本地文件读取线程池
    private ExecutorService loadSoundService; // 语音加载线程池

    private String NET_HEAD = "http";

    public void setOnLoadSoundFinishListener(LoadSoundFinishListener l) {
        mLoadSoundFinishListener = l;
    }

    public void removeOnLoadSoundFinishListener(LoadSoundFinishListener l) {
        if(mLoadSoundFinishListener == l)
            mLoadSoundFinishListener = null;
    }
    /**
     * Bound to the main looper, so every ImageLoadListener callback runs on the UI thread.
     */
    private Handler mhandler = new Handler(Looper.getMainLooper());

    public FileLoader() {
        executorService = Executors.newFixedThreadPool(POOL_SIZE);
        localService = Executors.newFixedThreadPool(1);
        loadSoundService = Executors.newFixedThreadPool(1);
    }


    /**
     * A URL in LoadFail is skipped unless isScroll is true; in that case nothing is submitted and
     * the listener is never called. An existing img_path file goes to the local pool with no
     * duplicate check; otherwise the message is deduplicated by msg_id and downloaded on the
     * network pool. Any exception, including a rejected submit after shutdown, is caught and
     * printed.
     */
    public void DisplayImage(boolean isScroll, MQTTChatMsg info, ImageLoadListener listener) {
        try {
            String url = info.img_url;
            boolean failed;
            synchronized (LoadFail) {
                failed = LoadFail.contains(url);
            }
            if (!failed || isScroll) {
                File f = null;
                if(!TextUtils.isEmpty(info.img_path)){
                    f = new File(info.img_path);
                }
                if (f != null && f.exists()) {
                    PhotoToLoad photoToLoad = new PhotoToLoad(info, listener);
                    localService.submit(new PhotosLoader(photoToLoad));

                } else {
                    boolean queued;
                    // Checking and adding inside one lock keeps two callers from both submitting
                    // the same message.
                    synchronized (LoadorWait) {
                        queued = LoadorWait.contains(info.msg_id);
                        if (!queued) LoadorWait.add(info.msg_id);
                    }
                    if (!queued) {
                        PhotoToLoad photoToLoad = new PhotoToLoad(info, listener);
                        executorService.submit(new PhotosLoader(photoToLoad));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Chooses the pool by whether img_url starts with "http", not by img_path, and does not
     * consult LoadFail. A null img_url throws NullPointerException here.
     */
    public void DisplayMap(MQTTChatMsg info, ImageLoadListener listener) {
        String url = info.img_url;

        if (!url.startsWith(NET_HEAD)) {
            PhotoToLoad photoToLoad = new PhotoToLoad(info, listener);
            localService.submit(new PhotosLoader(photoToLoad));
        } else {
            boolean queued;
            synchronized (LoadorWait) {
                queued = LoadorWait.contains(info.msg_id);
                if (!queued) LoadorWait.add(info.msg_id);
            }
            if (!queued) {
                PhotoToLoad photoToLoad = new PhotoToLoad(info, listener);
                executorService.submit(new PhotosLoader(photoToLoad));
            }
        }

    }

    /**
     * isCurrent submits at once with no duplicate check; otherwise the message is skipped when its
     * id is already in onLoadlist or LoadorWait, and LoadorWait is marked before submitting.
     */
    public void DisplaySound(MQTTChatMsg info, String url, boolean isCurrent, String dbName) {
        SoundToLoad soundToLoad = new SoundToLoad(url);
        if (isCurrent) { //要马上加载
            executorService.submit(new CurrentSoundLoader(soundToLoad, info, dbName));
        } else {

            boolean queued;
            synchronized (LoadorWait) {
                queued = onLoadlist.contains(info.msg_id) || LoadorWait.contains(info.msg_id);
                if (!queued) LoadorWait.add(info.msg_id);
            }
            if (!queued) {
                try {
                    executorService.submit(new CurrentSoundLoader(soundToLoad, info, dbName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * A local, non-http sound_url goes to the local pool on every call; a null or http URL is
     * deduplicated through onLoadlist and goes to the dedicated sound pool.
     */
    public void loadSound(MQTTChatMsg info, String dbName) {
        if (info.sound_url != null && !info.sound_url.startsWith(NET_HEAD)) {
            localService.submit(new DelaySoundLoader(info, dbName));
        } else {
            if (!onLoadlist.contains(info.msg_id)) {
                onLoadlist.add(info.msg_id);
                loadSoundService.submit(new DelaySoundLoader(info, dbName));
            }
        }
    }

    /**
     * shutdownNow interrupts running tasks, and later submits are rejected with
     * RejectedExecutionException; DisplayImage and the non-current branch of DisplaySound catch
     * it, the other submit paths do not.
     */
    public void shutdown() {
        if (executorService != null)
            executorService.shutdownNow();

        if (localService != null)
            localService.shutdownNow();

        if (loadSoundService != null)
            loadSoundService.shutdownNow();
    }

    /**
     * Both methods run on the loader's worker thread; finish is true only when a non-empty local
     * file was obtained.
     */
    public interface LoadSoundFinishListener {
        void onCurrentLoadSoundFinish(MQTTChatMsg info, boolean finish);

        void onDelayLoadSoundFinish(MQTTChatMsg info, boolean finish);
    }

    public void reMoveHistory(Map<String, String> postRecord) {
        if (onLoadlist.contains(postRecord)) {
            onLoadlist.remove(postRecord);
        }

    }

    /**
     * Carries the URL given to DisplaySound, which CurrentSoundLoader downloads instead of
     * info.sound_url.
     */
    private class SoundToLoad {
        public String url;

        public SoundToLoad(String u) {
            url = u;

        }
    }

    /**
     * Downloads info.sound_url, rejects a missing or empty file, measures the clip, records the
     * URL mapping, rewrites sound_url to the local path, saves the message and reports
     * onDelayLoadSoundFinish.
     */
    private class DelaySoundLoader implements Runnable {


        private MQTTChatMsg info;
        private String dbName;

        DelaySoundLoader(MQTTChatMsg info, String dbName) {
            this.info = info;

            this.dbName = dbName;
        }

        @Override
        public void run() {

            // Local-path submissions from loadSound never added the id, so the task adds it itself
            // while it runs.
            if (!onLoadlist.contains(info.msg_id)) onLoadlist.add(String.valueOf(info.msg_id));

            String speexPath = MessageManager.getInstance(info.userId).load(info, info.sound_url, null);
            if (speexPath != null) {
                File f = new File(speexPath);

                // A missing or zero-length file counts as failure; an empty file is deleted and
                // the path cleared so the message is reported as failed.
                if (!f.exists() || f.length() < 1) {
                    if (f.exists()) f.delete();
                    speexPath = null;
                }
            }
            int time = 0;
            if (speexPath != null) {

                SpeexPlayer player = new SpeexPlayer();
                player.setSpxFile(speexPath);

                // The duration is divided by 1000 in integer arithmetic and raised to at least 1,
                // so 800 gives 1 and 2500 gives 2.
                time = player.getDuration() / 1000;
                time = time <= 0 ? 1 : time;
                info.soundLength = time;

                // Must run before sound_url is overwritten below, because the mapping is keyed by
                // the remote URL.
                setLocalPath(info.sound_url, speexPath);

            }

            if (onLoadlist.contains(info.msg_id)) {
                onLoadlist.remove(info.msg_id);
            }

            if (speexPath != null) {
                // After this update the stored message holds a local path, so a later loadSound
                // call takes the local branch.
                info.sound_url = speexPath;
                MQTTChatMsgDb.update(new MQTTChatMsg[]{info}, dbName, info.userId, info.peer);
            }

            if (mLoadSoundFinishListener != null) {
                mLoadSoundFinishListener.onDelayLoadSoundFinish(info, speexPath == null ? false : true);
            }


        }


    }

    /**
     * Same steps as DelaySoundLoader, but downloads the URL carried in SoundToLoad, clears the
     * LoadorWait entry made by DisplaySound and reports onCurrentLoadSoundFinish.
     */
    private class CurrentSoundLoader implements Runnable {

        SoundToLoad soundToLoad;
        MQTTChatMsg info;
        String dbName;

        CurrentSoundLoader(SoundToLoad soundToLoad, MQTTChatMsg info, String dbName) {
            this.soundToLoad = soundToLoad;
            this.info = info;
            this.dbName = dbName;
        }

        @Override
        public void run() {
            onLoadlist.add(info.msg_id);

            String speexPath = MessageManager.getInstance(info.userId).load(info, soundToLoad.url, null);
            if (speexPath != null) {
                File f = new File(speexPath);
                if (!f.exists() || f.length() < 1) {
                    if(f.exists()) f.delete();
                    speexPath = null;
                }
            }

            int time = 0;
            if (speexPath != null) {

                SpeexPlayer player = new SpeexPlayer();
                player.setSpxFile(speexPath);

                time = player.getDuration() / 1000;
                time = time <= 0 ? 1 : time;
                timeFormat(time);

                info.soundLength = time;

                setLocalPath(soundToLoad.url, speexPath);


            }

            // Releases the id so DisplaySound can queue this message again.
            synchronized (LoadorWait) {
                LoadorWait.remove(info.msg_id);
            }
            if (onLoadlist.contains(info.msg_id)) {
                onLoadlist.remove(info.msg_id);
            }

            if (speexPath != null) {
                info.sound_url = speexPath;

                MQTTChatMsgDb.update(new MQTTChatMsg[]{info}, dbName, info.userId, info.peer);
            }
            if (mLoadSoundFinishListener != null) {
                mLoadSoundFinishListener.onCurrentLoadSoundFinish(info, speexPath == null ? false : true);
            }

        }

    }


    private class PhotoToLoad {
        public MQTTChatMsg info;
        public ImageLoadListener listener;

        public PhotoToLoad(MQTTChatMsg info, ImageLoadListener listener) {
            this.info = info;
            this.listener = listener;
        }
    }


    //负责加载本地或者网络图片 生成bitmap
    private class PhotosLoader implements Runnable {
        /**
         * Written on the worker thread and read by the runnable posted to the main thread; stays
         * null when no file is found or decoding fails, and the listener then receives null.
         */
        PhotoToLoad photoToLoad;
        Bitmap bmp = null;

        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run() {
            String path = null;
            File f = null;
            // An existing img_path file is used without downloading; otherwise only an http URL is
            // downloaded, and a non-http URL without a local file leaves path null.
            if(!TextUtils.isEmpty(photoToLoad.info.img_path)){
                f = new File(photoToLoad.info.img_path);
            }
            if (f != null && f.exists()) {
                path = photoToLoad.info.img_path;
            } else {
                if (photoToLoad.info.img_url.startsWith(NET_HEAD)) {
                    // Number of download attempts: 3, or 4 for a URL ending in ".gif".
                    int count = 3;
                    //GIF图片多重试一次
                    if (photoToLoad.info.img_url.endsWith(".gif")) {
                        count = 4;
                    }

                    path = load(photoToLoad, photoToLoad.info.img_url, count);
                }

            }
            // The id is released before decoding, whether or not a file was found.
            synchronized (LoadorWait) {
                LoadorWait.remove(photoToLoad.info.msg_id);
            }
            if (path != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(path, null);

                if (bitmap != null) {
                    // Location images are scaled to a width of getRealPixel2(400) and all others
                    // to getRealPixel2(260); the height keeps the aspect ratio.
                    if (photoToLoad.info.type.equals("location")) {
                        bmp = scaleBitmap(bitmap, Utils.getRealPixel2(400));
                    } else {
                        bmp = scaleBitmap(bitmap, Utils.getRealPixel2(260));
                    }
                    // The two-argument scaleBitmap passes best as false and so always returns a
                    // newly created bitmap, which makes it safe to recycle the decoded original
                    // here.
                    bitmap.recycle();
                }
            }


            // The listener is called on every run, so the UI gets a result even after a failure.
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    photoToLoad.listener.onLoadFinish(photoToLoad.info, bmp);
                }
            });
        }

        /**
         * Tries up to count downloads. Each failed attempt adds the URL to LoadFail, decrements
         * count and sleeps 500 ms, and a success removes the URL and stores the path in img_path.
         * With count 3 and every attempt failing, that is three downloads and about 1.5 s of
         * sleeping before null is returned. An interrupt, such as from shutdownNow, restores the
         * flag and stops retrying.
         */
        private String load(final PhotoToLoad photoToLoad, String url, int count) {
            String path = null;
            while (path == null && count > 0) {
                // Download progress and completion are forwarded to the main thread through
                // mhandler.
                path = MessageManager.getInstance(photoToLoad.info.userId).load(photoToLoad.info, url, new MQTTChat.OnDownloadListener() {

                    @Override
                    public void onProgress(String fileUrl, final int downloadedSize, final int totalSize) {
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                photoToLoad.listener.onProgress(photoToLoad.info, downloadedSize, totalSize);
                            }
                        });
                    }

                    @Override
                    public void onFinish(String fileUrl) {
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                photoToLoad.listener.onProgressFinish(photoToLoad.info);
                            }
                        });
                    }
                });
                if (path != null) {
                    File f = new File(path);
                    // An existing zero-length file is deleted and the attempt counts as a failure.
                    if (f.exists() && f.length() < 1) {
                        if(f.exists()) f.delete();
                        path = null;
                    }
                }
                if (path != null) {
                    synchronized (LoadFail) {
                        LoadFail.remove(url);
                    }
                    photoToLoad.info.img_path = path;


                } else {
                    synchronized (LoadFail) {
                        if (!LoadFail.contains(url)) {
                            LoadFail.add(url);

                        }
                    }
                    count--;

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }

                }


            }
            return path;

        }
    }

    /**
     * Splits the seconds into hours, minutes and seconds when time is at least 60; below that it
     * returns the seconds followed by a double quote, so 45 gives 45".
     */
    private String timeFormat(int time) {
        String formatTime = null;
        if (time >= 60) {
            int h = time / 3600;
            int tm = time % 3600 / 60;
            int ts = time % 60;

            formatTime = tm + ".";
            String second = ts + "\"";
            if (h > 0) {
                formatTime = h + "." + formatTime + "." + second + "\"";
            } else {
                formatTime = formatTime + "." + second + "\"";
            }
        } else {

            formatTime = time + "\"";
        }
        return formatTime;
    }

    /**
     * Null URLs or paths are ignored, and the first path stored for a URL is never replaced.
     */
    private void setLocalPath(String url, String path) {
        if (url != null && path != null) {
            if (!UrlToLocal.containsKey(url)) {
                UrlToLocal.put(url, path);

            }
        }
    }

    /**
     * Returns the mapped path only while that file still exists; otherwise it returns null and
     * leaves the entry in the map.
     */
    public String getLocalPath(String url) {
        if (url != null) {
            if (UrlToLocal.containsKey(url)) {
                File f = new File(UrlToLocal.get(url));
                if (f != null && f.exists()) {

                    return UrlToLocal.get(url);
                }
            }
        }

        return null;

    }

    /**
     * Every method is invoked on the main thread through mhandler.
     */
    public interface ImageLoadListener {
        void onLoadFinish(MQTTChatMsg info, Bitmap bmp);

        void onProgress(MQTTChatMsg info, int downloadedSize, int totalSize);

        void onProgressFinish(MQTTChatMsg info);
    }

    /**
     * True when the value is present in LoadorWait, which holds message ids queued by the Display
     * methods.
     */
    public boolean isOnload(String url) {
        synchronized (LoadorWait) {
            return LoadorWait.contains(url) ? true : false;
        }
    }


    /**
     * Uses the source's config, or ARGB_8888 when getConfig returns null, and always scales
     * because best is false.
     */
    public static Bitmap scaleBitmap(Bitmap src, int length) {
        Bitmap.Config config = src.getConfig();
        if (config == null)
            config = Bitmap.Config.ARGB_8888;
        return scaleBitmap(src, length, config, false);
    }

    /**
     * With best set, a source smaller than length on both sides is returned unchanged rather than
     * copied.
     */
    public static Bitmap scaleBitmap(Bitmap src, int length, boolean best) {
        Bitmap.Config config = src.getConfig();
        if (config == null)
            config = Bitmap.Config.ARGB_8888;
        return scaleBitmap(src, length, config, best);
    }

    /**
     * The width becomes length and the height follows the aspect ratio: 800x600 scaled to 260
     * gives rate 1.333 and a height of 195. Only the width is bounded, so 300x1200 to 260 gives a
     * height of 1040, and smaller images are enlarged unless best is set.
     */
    public static Bitmap scaleBitmap(Bitmap src, int length, Bitmap.Config config, boolean best) {

        int w = src.getWidth();
        int h = src.getHeight();
        if (best && w < length && h < length)
            return src;
        float rate = (float) w / h;
        int nw;
        int nh;
        nw = length;
        nh = (int) ((float) nw / rate);

        return scaleBitmap(src, nw, nh, config);
    }

    /**
     * Sizes below 1 are raised to 1 because Bitmap.createBitmap rejects zero or negative
     * dimensions; the source is then stretched over the whole new bitmap with bitmap filtering and
     * anti-aliasing.
     */
    public static Bitmap scaleBitmap(Bitmap src, int w, int h, Bitmap.Config config) {
        if (w < 1) {
            w = 1;

        }
        if (h < 1) {
            h = 1;

        }

        Bitmap des = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(des);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        canvas.drawBitmap(src, null, new Rect(0, 0, w, h), null);

        return des;

    }

}
