/*
 * Decodes a plain img or video ad entry from JSON, then plans and maps its file downloads. Decode
 * stores the remote cover, the media URLs, the click target, the title and the description.
 * OnBuildPath sizes a DownloadTask to one cover slot plus one slot per media URL. OnBuildData
 * reads the local paths back from the same slots after the download, so both methods must keep
 * that layout.
 */
package com.elnenor.admasterlibs.data;

import cn.garmevio.resource.DownloadManager;
import cn.garmevio.resource.ResourceManager;

import com.elnenor.admasterlibs.AdListUtils;

import java.io.File;

import org.json.JSONObject;

public abstract class AbsClickAdRes extends AbsAdRes
{
    public String mTitle;
    public String mDesc;
    public String[] mAdm;
    public String[] url_adm;
    public String mClick;
    
    public AbsClickAdRes(final int n) {
        super(n);
    }
    
    @Override
    public boolean CanDecodeAdType(final String s) {
        return "img".equals(s) || "video".equals(s);
    }
    
    @Override
    public boolean Decode(final JSONObject jsonObject) {
        this.DecodeAdType(jsonObject);
        if (this.CanDecodeAdType(this.mAdType)) {
            this.DecodeBaseData(jsonObject);
            if (jsonObject == null) {
                return false;
            }
            // The adm, click, cover, title and desc keys are all required; a missing one throws,
            // is logged by the catch and makes Decode return false.
            try {
                final JSONObject dataJson = jsonObject.getJSONObject("data");
                if (dataJson != null) {
                    this.url_adm = AdListUtils.toStringArray(dataJson.getJSONArray("adm"));
                    this.mClick = dataJson.getString("click");
                    this.url_thumb = dataJson.getString("cover");
                    this.mTitle = dataJson.getString("title");
                    this.mDesc = dataJson.getString("desc");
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
            // Null when OnBuildPath found no image key for the cover, and in that case m_thumb
            // keeps its old value.
            if (downloadTask.paths[0] != null) {
                this.m_thumb = downloadTask.paths[0];
            }
            if (this.url_adm != null) {
                final int mBuild = this.url_adm.length;
                this.mAdm = new String[mBuild];
                int n = 0;
                // The loop advances i through n so that each pass copies paths[i + 1]. With three
                // media URLs, mAdm[0..2] get paths[1..3], and any index past the end of paths
                // stays null.
                for (int i = 0; i < mBuild; n = i) {
                    if (downloadTask.paths.length > ++n) {
                        this.mAdm[i] = downloadTask.paths[n];
                    }
                    i = n;
                }
            }
            this.mShowOk = true;
            if (this.m_type == 4) {
                this.m_type = 2;
            }
        }
    }
    
    // Slot 0 holds the cover, the ad media follow from slot 1.
    @Override
    public void OnBuildPath(final DownloadManager.DownloadTask downloadTask) {
        if (downloadTask != null) {
            // Without media URLs the task holds only the cover slot.
            int n = 1;
            if (this.url_adm != null) {
                n = 1 + this.url_adm.length;
            }
            downloadTask.paths = new String[n];
            downloadTask.urls = new String[n];
            final String imageKey = ResourceManager.getImageKey(this.url_thumb);
            if (imageKey != null && !imageKey.equals("")) {
                downloadTask.paths[0] = this.GetSaveParentPath() + File.separator + imageKey;
                downloadTask.urls[0] = this.url_thumb;
            }
            if (this.url_adm != null) {
                for (int length = this.url_adm.length, i = 0; i < length; ++i) {
                    final String imageKey2 = ResourceManager.getImageKey(this.url_adm[i]);
                    // An empty or null key leaves this slot's path and URL null.
                    if (imageKey2 != null && !imageKey2.equals("")) {
                        downloadTask.paths[i + 1] = this.GetSaveParentPath() + File.separator + imageKey2;
                        downloadTask.urls[i + 1] = this.url_adm[i];
                    }
                }
            }
        }
    }
}
