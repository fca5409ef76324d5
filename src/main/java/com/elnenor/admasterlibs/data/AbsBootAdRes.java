/*
 * Decodes a boot-screen ad entry of type img-boot or video-boot from JSON, then plans and maps its
 * file downloads. Decode fills in the remote URLs and display settings. OnBuildPath lays out a
 * DownloadTask as fixed slots: the cover first, the replay button second, then each ad media.
 * OnBuildData reads the local paths back from those same slots once the task is filled, so the two
 * methods must keep the same layout. Fields starting with url_ hold remote addresses, and their
 * m-prefixed partners hold the local file paths.
 */
package com.elnenor.admasterlibs.data;

import android.text.TextUtils;

import cn.garmevio.resource.DownloadManager;
import cn.garmevio.resource.ResourceManager;

import com.elnenor.admasterlibs.AdListUtils;

import java.io.File;

import org.json.JSONObject;

public abstract class AbsBootAdRes extends AbsAdRes
{
    public String mClick;
    public int mPlayTimes;
    public int mPlayType;
    public String mReplayBtn;
    public String mTitle;
    public String mDesc;
    public int mShowTime;
    public String url_replayBtn;
    public String[] mAdm;
    public String[] url_adm;
    /**
     * Set to default_mode by the constructor and replaced only when the data object carries
     * content_mode.
     */
    public String mContentMode;
    
    public AbsBootAdRes(final int n) {
        super(n);
        this.mContentMode = "default_mode";
    }
    
    @Override
    public boolean CanDecodeAdType(final String s) {
        return "img-boot".equals(s) || "video-boot".equals(s);
    }
    
    @Override
    public boolean Decode(final JSONObject jsonObject) {
        this.DecodeAdType(jsonObject);
        // Any other ad type returns false at once, before base data or the data object are read.
        if (this.CanDecodeAdType(this.mAdType)) {
            this.DecodeBaseData(jsonObject);
            if (jsonObject == null) {
                return false;
            }
            // Every key read here with getString or getJSONArray is required. org.json throws when
            // one is missing, the catch below logs it and Decode returns false, while fields set
            // before the failing key keep their new values.
            try {
                final JSONObject dataJson = jsonObject.getJSONObject("data");
                if (dataJson != null) {
                    if (dataJson.has("content_mode")) {
                        this.mContentMode = dataJson.getString("content_mode");
                    }
                    this.url_adm = AdListUtils.toStringArray(dataJson.getJSONArray("adm"));
                    this.mClick = dataJson.getString("click");
                    this.mTitle = dataJson.getString("title");
                    this.mDesc = dataJson.getString("desc");
                    final String playTimes = dataJson.getString("play_times");
                    // A non-empty value such as "3" sets mPlayTimes to 3, an empty string leaves
                    // the field as it was, and a non-number throws and fails the decode.
                    if (!TextUtils.isEmpty(playTimes)) {
                        this.mPlayTimes = Integer.parseInt(playTimes);
                    }
                    final String playType = dataJson.getString("play_type");
                    if (!TextUtils.isEmpty(playType)) {
                        this.mPlayType = Integer.parseInt(playType);
                    }
                    final String showTime = dataJson.getString("show_time");
                    if (!TextUtils.isEmpty(showTime)) {
                        this.mShowTime = Integer.parseInt(showTime);
                    }
                    this.url_replayBtn = dataJson.getString("replay_btn_icon");
                    this.url_thumb = dataJson.getString("cover");
                    return true;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }
    
    @Override
    public void OnBuildData(final DownloadManager.DownloadTask downloadTask) {
        if (downloadTask != null && downloadTask.urls.length > 0) {
            // Slot 0 stays null when OnBuildPath found no image key for the cover, and then
            // m_thumb is left untouched.
            if (downloadTask.paths[0] != null) {
                this.m_thumb = downloadTask.paths[0];
            }
            if (downloadTask.paths.length > 1) {
                this.mReplayBtn = downloadTask.paths[1];
            }
            if (this.url_adm != null) {
                final int mBuild = this.url_adm.length;
                this.mAdm = new String[mBuild];
                for (int i = 0; i < mBuild; ++i) {
                    // With two ad URLs and a four-slot task, mAdm[0] gets paths[2] and mAdm[1]
                    // gets paths[3]; a shorter paths array leaves the remaining entries null.
                    if (downloadTask.paths.length > i + 2) {
                        this.mAdm[i] = downloadTask.paths[i + 2];
                    }
                }
            }
            this.mShowOk = true;
            if (this.m_type == 4) {
                this.m_type = 2;
            }
        }
    }
    
    // Slot 0 holds the cover, slot 1 the replay button, the ad media follow from slot 2.
    @Override
    public void OnBuildPath(final DownloadManager.DownloadTask downloadTask) {
        if (downloadTask != null) {
            int n = 2;
            if (this.url_adm != null) {
                n = 2 + this.url_adm.length;
            }
            downloadTask.paths = new String[n];
            downloadTask.urls = new String[n];
            final String imageKey = ResourceManager.getImageKey(this.url_thumb);
            // An empty or null key leaves this slot's path and URL null.
            if (imageKey != null && !imageKey.equals("")) {
                downloadTask.paths[0] = this.GetSaveParentPath() + File.separator + imageKey;
                downloadTask.urls[0] = this.url_thumb;
            }
            final String imageKey2 = ResourceManager.getImageKey(this.url_replayBtn);
            if (imageKey2 != null && !imageKey2.equals("")) {
                downloadTask.paths[1] = this.GetSaveParentPath() + File.separator + imageKey2;
                downloadTask.urls[1] = this.url_replayBtn;
            }
            if (this.url_adm != null) {
                for (int length = this.url_adm.length, i = 0; i < length; ++i) {
                    final String imageKey3 = ResourceManager.getImageKey(this.url_adm[i]);
                    if (imageKey3 != null && !imageKey3.equals("")) {
                        downloadTask.paths[i + 2] = this.GetSaveParentPath() + File.separator + imageKey3;
                        downloadTask.urls[i + 2] = this.url_adm[i];
                    }
                }
            }
        }
    }
}
