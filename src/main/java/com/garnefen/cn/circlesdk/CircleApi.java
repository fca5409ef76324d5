/*
 * Launches a share of text plus one image or one video into another installed app through an
 * explicit ACTION_SEND intent, and reports each outcome to a static listener as a numeric code
 * with a message. A caller gets the single instance from getInstance, attaches a CircleMultiInfo,
 * then calls share(). share() checks that the target package is installed and recent enough, then
 * shareToCircle validates the media, the app key and the version rules and starts the activity for
 * result. The result comes back through handleCallBackMessage, which finishes the returning
 * Activity and posts the cancel or success code to the listener after a delay. The context, key,
 * attached info and the per-share flags all live on that one shared instance.
 */
package com.garnefen.cn.circlesdk;

import BaseDataType.CircleMultiInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

import utils.Utils;

public class CircleApi implements ICIRCLEAPI {

    /**
     * Minimum versionCode of the target package for any share; share() rejects lower codes,
     * including the 0 that getVersionCode returns when the package is missing.
     */
    private static final int IMAGE_SUPPORT_VERSION = 17;
    /**
     * Minimum versionCode for video, checked in shareToCircle only after a video passes
     * validation, so an image-only share still works on codes 17 through 29.
     */
    private static final int VIDEO_SUPPORT_VERSION = 30;
    final String PACKAGE_NAME = "com.garnefen.circle";
    final String TARGET_ACTIVITY = "com.garnefen.circle.XAlien";
    /**
     * Sent as an extra only when greater than zero; -1, 0 or any negative key makes shareToCircle
     * report CODE_WITHOUT_APPKEY.
     */
    int APP_KEY = -1;
    CircleMultiInfo mMultiInfo = null;
    Context mContext;

    /**
     * These codes go to OnCallBackListener.OnMessage as the state argument, the same callback that
     * later carries SHARE_SUCCESS and SHARE_CANCEL.
     */
    final int CODE_SUCCESS = 10000;                 // 启动分享
    final int CODE_UNINSTALL_APP = 10001;      // 没有安装在一起
    final int CODE_WITHOUT_DATA = 10002;       // 缺少分享数据
    final int CODE_WITHOUT_APPKEY = 10003;     // appkey不合法
    final int CODE_UNSUPPORT_VERSON = 10004;   // 版本不支持
    final int CODE_WITHOUT_MEDIA_RES = 10005;     // 请选择一张图片或者一个视频
    final int CODE_ILLEGAL_URI = 10006;        // Uri不合法
    final int CODE_UNSUPPORT_VIDEO = 10007;        // 版本不支持视频分享
    final int CODE_ILLEGAL_PARAMETER = 10008;      // 不能同时分享视频跟图片
    final int CODE_ILLEGAL_VIDEO = 10009;    // 视频的类型或者时长、尺寸不合法




    private static CircleApi instance = null;
    /**
     * Static, so it is kept across getInstance calls and shared by every caller; each report
     * checks it for null first, so with no listener set the outcomes are silent apart from toasts.
     */
    private static OnCallBackListener mCallBackListener;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first builds the instance; that thread needs a Looper, and the delayed callbacks run on
     * it.
     */
    Handler mMessageHandler = new Handler();
    public static final int SHARE_SUCCESS = 0;
    public static final int SHARE_CANCEL = 1;
    /**
     * These three flags are reset at the start of each shareToCircle call and cleared as each part
     * validates; shareStarted is the value share() returns.
     */
    boolean withoutImage = true;
    boolean withoutKey = true;
    boolean withoutVideo = true;
    private boolean shareStarted = false;


    private CircleApi(Context context, int appKey) {
        mContext = context;
        APP_KEY = appKey;
    }

    /**
     * Keeps one instance; a later call overwrites its context and key instead of building a new
     * object, so the most recent caller's Activity launches the share. Synchronized so two threads
     * can't both see null and create two instances.
     */
    public synchronized static CircleApi getInstance(Context context, int appkey) {
        if (instance == null) {
            instance = new CircleApi(context, appkey);
        } else {
            instance.mContext = context;
            instance.APP_KEY = appkey;
        }
        return instance;
    }

    @Override
    public void setAPPKey(int appkey) {
        APP_KEY = appkey;
    }


    /**
     * Must be called with the Activity that received the result, because that Activity is finished
     * first. The "backtype" extra selects the outcome, and any value other than SHARE_SUCCESS or
     * SHARE_CANCEL reports nothing. The listener call is posted 800 ms later. Running it clears
     * every pending callback on the handler, so if two results are queued only the first delivered
     * fires.
     */
    @Override
    public void handleCallBackMessage(Intent intent, Context context) {
        ((Activity)context).finish();
        if(intent != null){

            Bundle bundle = intent.getExtras();
            int distance = bundle.getInt("backtype");
            if(distance == SHARE_CANCEL && mCallBackListener != null){
                mMessageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCallBackListener.OnMessage(SHARE_CANCEL, "取消分享");
                        mMessageHandler.removeCallbacksAndMessages(null);
                    }
                }, 800);
            }
            if(distance == SHARE_SUCCESS && mCallBackListener != null){
                mMessageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCallBackListener.OnMessage(SHARE_SUCCESS, "分享成功");
                        mMessageHandler.removeCallbacksAndMessages(null);
                    }
                },800);
            }
        }
    }

    /**
     * Checks run in the order installed, version, attached data, and each failing check reports
     * its own code. The method returns true only when shareToCircle actually started the activity;
     * a validation failure inside it reports its own code and returns false.
     */
    @Override
    public boolean share() {
        boolean success = false;
        if (isInstallCircle()) {
            if (isSupportVersion()) {
                if (mMultiInfo != null) {
                    shareToCircle();
                    success = shareStarted;
                } else {
                    if (mCallBackListener != null)
                        mCallBackListener.OnMessage(CODE_WITHOUT_DATA, "缺少分享数据");
                }
            } else {
                if (mCallBackListener != null)
                    mCallBackListener.OnMessage(CODE_UNSUPPORT_VERSON, "当前版本在一起不支持分享");
            }
        } else {
            if (mCallBackListener != null)
                mCallBackListener.OnMessage(CODE_UNINSTALL_APP, "没有安装在一起");
        }

        return success;
    }

    public interface OnCallBackListener {
        void OnMessage(int state, String message);
    }

    public static void setOnCallBackListener(OnCallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    @Override
    public void attachInfo(CircleMultiInfo info) {
        mMultiInfo = info;
    }

    /**
     * Opens the store listing for the target package; if no activity handles the market URI,
     * startActivity throws and a toast is shown instead.
     */
    private void linkToAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + "com.garnefen.circle");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(goToMarket);
        } catch (Exception e) {
            Toast.makeText(mContext, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the explicit intent and enforces the media rules, validating the image and the video
     * separately. A bad URI or a bad video returns at once with its own code. Any exception,
     * including mContext not being an Activity, is caught and shown as a toast, and shareStarted
     * stays false.
     */
    private void shareToCircle() {
        try {
            // Reset so that flags from a previous share don't carry over into this one.
            withoutImage = true;
            withoutVideo = true;
            withoutKey = true;
            shareStarted = false;
            Intent intent = new Intent();
            intent.setClassName(PACKAGE_NAME, TARGET_ACTIVITY);
            intent.setAction(Intent.ACTION_SEND);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (mMultiInfo.getTextObject() != null)
                intent.putExtra("circle.share.text", mMultiInfo.getTextObject().text);

            if (mMultiInfo.getImageObject() != null && mMultiInfo.getImageObject().imgUri != null) {


                // A content URI is replaced by a file URI built from the path Utils returns. The
                // new URI is written back into the info object, so checkUri can test it as a file
                // and later shares reuse the file form.
                if ("content".equals(mMultiInfo.getImageObject().imgUri.getScheme())) {
                    String latestUrl = Utils.getAbsoluteImagePath(mMultiInfo.getImageObject().imgUri, mContext);
                    mMultiInfo.getImageObject().imgUri = Uri.parse("file://" + latestUrl);
                }

                // Fails when the URI has no scheme or when its path does not name an existing
                // file.
                if (!checkUri(mMultiInfo.getImageObject().imgUri)) {
                    if (mCallBackListener != null)
                        mCallBackListener.OnMessage(CODE_ILLEGAL_URI, "Uri不合法");
                    return;
                }
                withoutImage = false;
                intent.putExtra("circle.share.imgpath", mMultiInfo.getImageObject().imgUri);
                intent.putExtra("circle.share.imgui", mMultiInfo.getImageObject().imgExtra);
                intent.setType("image/*");
            }



            if (mMultiInfo.getVideoObject() != null && mMultiInfo.getVideoObject().videoUri != null) {

                if ("content".equals(mMultiInfo.getVideoObject().videoUri.getScheme())) {
                    String latestUrl = Utils.getAbsoluteImagePath(mMultiInfo.getVideoObject().videoUri, mContext);
                    mMultiInfo.getVideoObject().videoUri = Uri.parse("file://" + latestUrl);
                }

                if (!checkUri(mMultiInfo.getVideoObject().videoUri)) {
                    if (mCallBackListener != null)
                        mCallBackListener.OnMessage(CODE_ILLEGAL_URI, "Uri不合法");
                    return;
                }
                // Applied only to videos; checkVideoState holds the duration, size and extension
                // limits.
                if(!checkVideoState(mMultiInfo.getVideoObject().videoUri)){
                    if (mCallBackListener != null)
                        mCallBackListener.OnMessage(CODE_ILLEGAL_VIDEO, "视频不合规格");
                    return;
                }
                withoutVideo = false;
                intent.putExtra("circle.share.videopath", mMultiInfo.getVideoObject().videoUri);
                intent.putExtra("circle.share.videoui", mMultiInfo.getVideoObject().videoExtra);
                intent.setType("video/*");
            }
            if (APP_KEY > 0) {
                withoutKey = false;
                intent.putExtra("circle.share.appname", APP_KEY);
            }

            // The order of the checks decides which code is reported: key first, then missing
            // media, then video support, then the image-plus-video conflict. For example, an image
            // and a video with a target versionCode of 20 report CODE_UNSUPPORT_VIDEO, while the
            // same pair at versionCode 30 reports CODE_ILLEGAL_PARAMETER.
            if(withoutKey){
                if (mCallBackListener != null)
                    mCallBackListener.OnMessage(CODE_WITHOUT_APPKEY, "APPKEY不合法");
            } else {
                intent.putExtra("circle.share.time", System.currentTimeMillis());
                intent.putExtra("circle.share.packagename", getPackageName());

                if (withoutImage && withoutVideo) {
                    if (mCallBackListener != null)
                        mCallBackListener.OnMessage(CODE_WITHOUT_MEDIA_RES, "请选择一张图片或者一个视频");
                } else if(!withoutVideo && getVersionCode() < VIDEO_SUPPORT_VERSION){
                    if (mCallBackListener != null)
                        mCallBackListener.OnMessage(CODE_UNSUPPORT_VIDEO, "当前版本在一起不支持分享视频");
                }else if(!withoutVideo && !withoutImage) {
                    if (mCallBackListener != null)
                        mCallBackListener.OnMessage(CODE_ILLEGAL_PARAMETER, "不能同时分享视频跟图片");
                }else {
                    ((Activity)mContext).startActivityForResult(intent, 291);
                    // Set only after the launch above returns without throwing, so share() reports
                    // true only for a real launch.
                    shareStarted = true;

                    if (mCallBackListener != null)
                        mCallBackListener.OnMessage(CODE_SUCCESS, "启动分享");
                }
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "启动分享失败", Toast.LENGTH_SHORT).show();
        }


    }

    //判断视频的尺寸、长度、类型
    private boolean checkVideoState(Uri videoUri){
        // Accepts a video lasting from 2000 to 300000 ms (2 s to 5 min), with width and height
        // each at most 2000, whose path ends in .mp4 or .MP4. For example, a 1920x1080 clip of
        // 60000 ms named clip.mp4 passes, while the same clip at 1500 ms fails. Missing metadata
        // makes Integer.valueOf throw; the exception is caught and the result is false.
        boolean isOk = false;
        String url = videoUri.getPath();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // 根据文件路径设置数据源
            mmr.setDataSource(url);

            // 获得视频的时长
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            int vduration = Integer.valueOf(duration);
            int videowid = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoheight = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            if(vduration < 2000 || vduration > 300000 || videowid > 2000 || videoheight > 2000){
                return isOk;
            }else {
                if(url.endsWith(".mp4") || url.endsWith(".MP4")){
                    isOk = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed on the early return as well as on
                // an exception.
                mmr.release();
            } catch (Exception e) {
            }
        }
        return isOk;
    }

    private boolean checkUri(Uri imgUri) {
        boolean success = false;
        // A URI with no scheme fails without touching the file system.
        if (imgUri.getScheme() != null) {
            try {
                File file = new File(imgUri.getPath());
                if (file.exists()) {
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return success;
    }

    @Override
    public String getPackageName() {
        return mContext.getPackageName();
    }


    private boolean isSupportVersion() {
        boolean supportVersion = getVersionCode() >= IMAGE_SUPPORT_VERSION;
        return supportVersion;
    }

    /**
     * Returns 0 when the package isn't installed, which fails both version checks.
     */
    private int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private boolean isInstallCircle() {
        boolean installed = false;
        try {
            synchronized (CircleApi.class) {
                // Only whether the lookup succeeds matters here; NameNotFoundException means the
                // package is absent.
                mContext.getPackageManager().getPackageInfo(PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


}
