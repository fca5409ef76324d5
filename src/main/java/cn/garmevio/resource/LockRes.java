/*
 * A lock material: text and a picture to show, plus a share type, text, picture and link. When
 * downloaded, its two picture URLs are fetched into LOCK_PATH, and its picture fields are then
 * pointed at the local files.
 */
package cn.garmevio.resource;

import java.io.File;

public class LockRes extends BaseRes {
    public String m_showContent;
    public Object m_showImg;
    public int m_shareType = 0;
    public String m_shareContent;
    public Object m_shareImg;
    public static final int SHARE_TYPE_NONE = 0;
    public static final int SHARE_TYPE_WEIXIN = 1;
    public static final int SHARE_TYPE_MARKET = 2;
    public String url_showImg;
    public String url_shareImg;
    public String m_shareLink;

    public LockRes()
    {
        super(ResType.LOCK.GetValue());
    }

    /**
     * A lock's files are its pictures, shown and shared (LOCK_PATH), as DownloadTaskThread fetches them.
     */
    @Override
    public void OnBuildPath(DownloadManager.DownloadTask task)
    {
        if(task != null)
        {
            // The order is fixed: slot 0 is the shown picture and slot 1 the shared one, which
            // OnBuildData relies on.
            String[] urls = {url_showImg, url_shareImg};
            task.paths = new String[urls.length];
            task.urls = new String[urls.length];
            for(int i = 0; i < urls.length; i++)
            {
                String name = DownloadMgr.GetImgFileName(urls[i]);
                // A URL that yields no file name leaves both slots null, so there is nothing to
                // fetch for it.
                if(name != null && name.length() > 0)
                {
                    task.paths[i] = DownloadMgr.LOCK_PATH + File.separator + name;
                    task.urls[i] = urls[i];
                }
            }
        }
    }

    @Override
    public void OnBuildData(DownloadManager.DownloadTask task)
    {
        // The length check matches the two slots built by OnBuildPath; a null slot keeps that
        // picture's earlier value, but m_type still switches to local paths.
        if(task != null && task.paths.length == 2)
        {
            if(task.paths[0] != null) m_showImg = task.paths[0];
            if(task.paths[1] != null) m_shareImg = task.paths[1];
            m_type = TYPE_LOCAL_PATH;
        }
    }
}
