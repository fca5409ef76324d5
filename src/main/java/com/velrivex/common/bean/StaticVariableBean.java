/*
 * Snapshots the static directory paths held in PathConfig so they can be written back later. save
 * copies each of the 29 PathConfig path fields into its matching instance field, and restore
 * assigns those fields back to PathConfig in the same pairs, so save followed by restore leaves
 * PathConfig unchanged. The bean is Serializable through BaseInfo, so the snapshot can be
 * serialized apart from PathConfig itself. The pairs are kept by hand in both methods, so a new
 * path needs a field, a line in save and a line in restore, or the round trip loses it.
 */
package com.velrivex.common.bean;

import com.garnefen.circle.PathConfig;

public class StaticVariableBean extends BaseInfo {

    /**
     * Mirrors PathConfig.rootDir in both save and restore.
     */
    public String APPPATH;

    public String PATH_APPDATA;
    public String PATH_TEMP;

    public String PATH_AT;

    public String PATH_CACHE;

    public String PATH_SHARE_CACHE;

    /**
     * Mirrors PathConfig.receiveDir, and PATH_THUMB below mirrors thumbsDir.
     */
    public String PATH_PHOTOS;
    public String PATH_THUMB;

    public String PATH_IM;

    public String PATH_ALIYUN_RESUMBLE_UPLOAD_DIR;

    /**
     * 用户头像等保存目录
     */
    public String PATH_USERICON;

    /**
     * 无媒体文件保存目录
     */
    public String PATH_NOMEDIA_VIDEO;

    public String PATH_CHATREC;

    public String PATH_CHAT_VOICE;


    public String PATH_IMAGE_CACHE;

    /**
     * 保存分享出去名片的sdcard路径
     */
    public String PATH_CARD;

    /**
     * 保存从相机图片的sdcard路径
     */
    public String PATH_CAMERA_IMAGE_CACHE;

    /**
     * These four mirror webImageCacheDir, circleImageDir, circleMapDir and videoDir, in that
     * order.
     */
    public String PATH_WEBIMGCACHE;
    public String PATH_WEBIMGSAVE;
    public String PATH_MAP_CACHE;
    public String PATH_CHAT_VIDEO;


    /**
     * The three PATH_UPDADE_ZIP_ fields mirror checkoutDir, localTempDir and localCacheDir
     * respectively.
     */
    public String PATH_UPDADE_ZIP_CHECKOUT;

    public String PATH_UPDADE_ZIP_TEMP;

    public String PATH_UPDADE_ZIP_CACHE;


    public String PATH_PAGE_VIDEO_CACHE;


    public String PATH_PAGEDATACACHE;

    public String PATH_PLUGIN;

    /**
     * Mirrors PathConfig.localWebCacheDir, and PATH_WEBCACHE below mirrors webCacheDir.
     */
    public String PATH_WEBCACHE_TEMP;

    public String PATH_WEBCACHE;

    /**
     * Writes every snapshot field into the static PathConfig fields, so the change is seen by all
     * code reading PathConfig and not just by this bean. Nothing is checked: a field left null, as
     * on a bean that was never saved, overwrites the current path with null.
     */
    public void restore() {
        PathConfig.rootDir = APPPATH;
        PathConfig.appDataDir = PATH_APPDATA;
        PathConfig.tempDir = PATH_TEMP;

        PathConfig.atListDir = PATH_AT;

        PathConfig.cacheDir = PATH_CACHE;

        PathConfig.shareCacheDir = PATH_SHARE_CACHE;

        PathConfig.receiveDir = PATH_PHOTOS;

        PathConfig.thumbsDir = PATH_THUMB;


        PathConfig.imDir = PATH_IM;

        PathConfig.aliyunUploadDir = PATH_ALIYUN_RESUMBLE_UPLOAD_DIR;

        /**
         * 用户头像等保存目录
         */
        PathConfig.userIconDir = PATH_USERICON;

        /**
         * 无媒体文件保存目录
         */
        PathConfig.nomediaVideoDir = PATH_NOMEDIA_VIDEO;


        PathConfig.chatRecDir = PATH_CHATREC;

        PathConfig.voiceDir = PATH_CHAT_VOICE;


        PathConfig.imageCacheDir = PATH_IMAGE_CACHE;


        /**
         * 保存分享出去名片的sdcard路径
         */
        PathConfig.cardDir = PATH_CARD;

        /**
         * 保存从相机图片的sdcard路径
         */
        PathConfig.cameraImageCacheDir = PATH_CAMERA_IMAGE_CACHE;

        PathConfig.webImageCacheDir = PATH_WEBIMGCACHE;
        PathConfig.circleImageDir = PATH_WEBIMGSAVE;
        PathConfig.circleMapDir = PATH_MAP_CACHE;

        PathConfig.videoDir = PATH_CHAT_VIDEO;


        PathConfig.checkoutDir = PATH_UPDADE_ZIP_CHECKOUT;

        PathConfig.localTempDir = PATH_UPDADE_ZIP_TEMP;

        PathConfig.localCacheDir = PATH_UPDADE_ZIP_CACHE;

        PathConfig.pageVideoCacheDir = PATH_PAGE_VIDEO_CACHE;


        PathConfig.pageCacheDir = PATH_PAGEDATACACHE;

        PathConfig.pluginDir = PATH_PLUGIN;

        PathConfig.localWebCacheDir = PATH_WEBCACHE_TEMP;

        PathConfig.webCacheDir = PATH_WEBCACHE;

    }

    /**
     * Copies the current PathConfig values into this bean, and must run before restore has
     * anything to put back. Later changes to PathConfig are not captured until save runs again.
     */
    public void save() {


        APPPATH = PathConfig.rootDir;

        PATH_APPDATA = PathConfig.appDataDir;
        PATH_TEMP = PathConfig.tempDir;

        PATH_AT = PathConfig.atListDir;

        PATH_CACHE = PathConfig.cacheDir;

        PATH_SHARE_CACHE = PathConfig.shareCacheDir;

        PATH_PHOTOS = PathConfig.receiveDir;

        PATH_THUMB = PathConfig.thumbsDir;


        PATH_IM = PathConfig.imDir;

        PATH_ALIYUN_RESUMBLE_UPLOAD_DIR = PathConfig.aliyunUploadDir;

        /**
         * 用户头像等保存目录
         */
        PATH_USERICON = PathConfig.userIconDir;

        /**
         * 无媒体文件保存目录
         */
        PATH_NOMEDIA_VIDEO = PathConfig.nomediaVideoDir;


        PATH_CHATREC = PathConfig.chatRecDir;

        PATH_CHAT_VOICE = PathConfig.voiceDir;


        PATH_IMAGE_CACHE = PathConfig.imageCacheDir;


        /**
         * 保存分享出去名片的sdcard路径
         */
        PATH_CARD = PathConfig.cardDir;

        /**
         * 保存从相机图片的sdcard路径
         */
        PATH_CAMERA_IMAGE_CACHE = PathConfig.cameraImageCacheDir;

        PATH_WEBIMGCACHE = PathConfig.webImageCacheDir;
        PATH_WEBIMGSAVE = PathConfig.circleImageDir;
        PATH_MAP_CACHE = PathConfig.circleMapDir;

        PATH_CHAT_VIDEO = PathConfig.videoDir;


        PATH_UPDADE_ZIP_CHECKOUT = PathConfig.checkoutDir;

        PATH_UPDADE_ZIP_TEMP = PathConfig.localTempDir;

        PATH_UPDADE_ZIP_CACHE = PathConfig.localCacheDir;

        PATH_PAGE_VIDEO_CACHE = PathConfig.pageVideoCacheDir;


        PATH_PAGEDATACACHE = PathConfig.pageCacheDir;

        PATH_PLUGIN = PathConfig.pluginDir;

        PATH_WEBCACHE_TEMP = PathConfig.localWebCacheDir;

        PATH_WEBCACHE = PathConfig.webCacheDir;
    }
}
