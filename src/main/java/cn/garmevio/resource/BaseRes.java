package cn.garmevio.resource;

import java.io.File;

public class BaseRes implements IDownload, ResourceItem, java.io.Serializable
{
    /**
     * The type values are distinct powers of two. Each item holds exactly one of them.
     */
    public static final int TYPE_LOCAL_RES = 1;
    public static final int TYPE_LOCAL_PATH = 2;
    public static final int TYPE_NETWORK_URL = 4;

    public static final int NONE_ID = -1;
    public int m_id = NONE_ID;
    public int m_type = TYPE_LOCAL_RES;
    public Object m_thumb;
    public String m_name;
    public int m_tjId; //打点.

    /**
     * The ResType value of the material, 0 when the subclass gives none.
     */
    public int m_resType;
    public String url_thumb;

    public BaseRes()
    {
    }

    /**
     * Whether the thumbnail can be shown: a resource of the app, or a file that is there.
     */
    public boolean IsThumbOk()
    {
        return m_thumb != null && (!(m_thumb instanceof String) || new File((String)m_thumb).exists());
    }

    public BaseRes(int resType)
    {
        m_resType = resType;
    }

    /**
     * The folder that the files of this material are saved to; null keeps them beside the
     * downloader's temp file.
     */
    @Override
    public String GetSaveParentPath()
    {
        return DownloadMgr.TEMP_PATH;
    }

    /**
     * The plain material has one file, its thumbnail.
     */
    @Override
    public void OnBuildPath(DownloadTaskThread.DownloadItem item)
    {
        if(item != null)
        {
            item.m_paths = new String[1];
            item.m_urls = new String[1];
            String name = DownloadMgr.GetImgFileName(url_thumb);
            if(name != null && name.length() > 0)
            {
                item.m_paths[0] = GetSaveParentPath() + File.separator + name;
                item.m_urls[0] = url_thumb;
            }
        }
    }

    @Override
    public void OnBuildData(DownloadTaskThread.DownloadItem item)
    {
        if(item != null && item.m_paths.length > 0 && item.m_paths[0] != null)
        {
            m_thumb = item.m_paths[0];
            if(!item.m_onlyThumb && m_type == TYPE_NETWORK_URL)
            {
                m_type = TYPE_LOCAL_PATH;
            }
        }
    }

    @Override
    public void OnDownloadComplete(DownloadTaskThread.DownloadItem item, boolean net_res)
    {
    }

    /**
     * The same hooks for DownloadManager (ResourceManager) downloads: the thumbnail alone.
     */
    @Override
    public void OnBuildPath(DownloadManager.DownloadTask task)
    {
        if(task != null)
        {
            task.paths = new String[1];
            task.urls = new String[1];
            String name = DownloadMgr.GetImgFileName(url_thumb);
            if(name != null && name.length() > 0)
            {
                task.paths[0] = GetSaveParentPath() + File.separator + name;
                task.urls[0] = url_thumb;
            }
        }
    }

    @Override
    public void OnBuildData(DownloadManager.DownloadTask task)
    {
        if(task != null && task.paths.length > 0 && task.paths[0] != null)
        {
            m_thumb = task.paths[0];
            if(m_type == TYPE_NETWORK_URL)
            {
                m_type = TYPE_LOCAL_PATH;
            }
        }
    }

    @Override
    public void OnDownloadComplete(DownloadManager.DownloadTask task, boolean success)
    {
    }
}
