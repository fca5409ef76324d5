/*
 * Describes one downloadable video template and plugs it into the download manager's callbacks.
 * For a task that has not started, OnBuildPath gives it one URL and one target path, and
 * OnBuildData later copies that path into m_download_res. The URL gets a "?time=" query holding
 * the current millisecond clock. The file is saved under the material config's lock directory,
 * named by the key ResourceManager derives from the bare URL.
 */
package cn.garmevio.miniVideo.resource;

import android.text.TextUtils;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DownloadManager;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceManager;

import java.io.File;

/**
 * 视频模板资源类
 * 继承 {@link BaseRes}
 */
public class TemplateRes extends BaseRes {
    private static final long serialVersionUID = -4189774965789164646L;
    public int m_type;
    /**
     * 模板描述
     */
    public String m_desc;
    /**
     * 下载后的资源路径
     */
    public String m_download_res;

    public String m_download_res_url;//资源下载链接

    public String m_share_link;

    public String m_share_title;

    public String m_share_content;

    public String m_res_unzip_path;

    public int m_aspect_type;

    public String m_video_url;

    /**
     * Registers the resource under the video-template type value so the base class can tell it
     * apart from other resource kinds.
     */
    public TemplateRes() {
        super(ResType.VIDEO_TEMPLATE.GetValue());
    }

    @Override
    public String GetSaveParentPath() {
        return MaterialConfig.getInstance().lockDir;
    }

    @Override
    public void OnBuildData(DownloadManager.DownloadTask task) {
        // m_download_res changes only when the task is non-null, not yet started, and has a
        // non-null first path; otherwise it keeps its old value.
        if (task != null) {
            String[] paths = task.paths;
            if (paths.length > 0) {
                if (task.started == false) {
                    if (paths[0] != null) {
                        m_download_res = paths[0];
                    }
                }
            }
        }
    }

    @Override
    public void OnDownloadComplete(DownloadManager.DownloadTask task, boolean success) {
        if (task != null) {
            boolean started = task.started;
        }
    }

    @Override
    public void OnBuildPath(DownloadManager.DownloadTask task) {
        if (task != null) {
            if (task.started == false) {
                task.urls = new String[1];
                task.paths = new String[1];

                String key = null;

                // With an empty URL or an empty derived key, the task still gets one-slot arrays,
                // but both slots stay null.
                if (!TextUtils.isEmpty(m_download_res_url)) {
                    key = ResourceManager.getFileKey(m_download_res_url);
                    if (!TextUtils.isEmpty(key)) {
                        // For example, URL "a/b.zip" at clock 12345 becomes "a/b.zip?time=12345".
                        task.urls[0] = m_download_res_url + "?time=" + System.currentTimeMillis();
                        // The key is taken from the URL without the time suffix, so repeated
                        // downloads of one template map to the same file name.
                        task.paths[0] = GetSaveParentPath() + File.separator + key;
                    }
                }
            }
        }
    }
}
