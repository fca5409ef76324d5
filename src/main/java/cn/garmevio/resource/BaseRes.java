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
    /**
     * The addresses of the material's other files (a frame's masks, a brush's stamps ...), which
     * download with its thumbnail to beside it; none for the plain material.
     */
    public String[] url_files;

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
     * The same hooks for DownloadManager (ResourceManager) downloads: the thumbnail, then the
     * other files (url_files), each at GetLocalPath.
     */
    @Override
    public void OnBuildPath(DownloadManager.DownloadTask task)
    {
        if(task != null)
        {
            int n = 1 + (url_files != null ? url_files.length : 0);
            task.paths = new String[n];
            task.urls = new String[n];
            for(int i = 0; i < n; i++)
            {
                String url = i == 0 ? url_thumb : url_files[i - 1];
                task.paths[i] = GetLocalPath(url);
                task.urls[i] = task.paths[i] != null ? url : null;
            }
        }
    }

    /**
     * Where the file of this address is kept once downloaded; null for no address.
     */
    public String GetLocalPath(String url)
    {
        String name = DownloadMgr.GetImgFileName(url);
        return name != null && name.length() > 0 ? GetSaveParentPath() + File.separator + name : null;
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

    /**
     * Its files are on the device (success: downloaded now, else they were there already): the
     * material joins the list of the materials on the device that its manager keeps
     * (ResourceMgr's older lists, a ListResMgr's kept list), as DownloadMgr's downloads do.
     */
    @Override
    public void OnDownloadComplete(DownloadManager.DownloadTask task, boolean success)
    {
        ResourceMgr.OnDownloadResComplete(this);
        ListResMgr.OnDownloadResComplete(this);
    }
}
