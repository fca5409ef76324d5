/*
 * A decoration material whose real resource downloads with its thumbnail, after which m_res holds
 * the saved file's path.
 */
package cn.garmevio.resource;

public class DecorateRes extends BaseRes
{
    /**
     * 真实资源，根据该资源的类型的来加载
     */
    public Object m_res;
    public String url_res;

    public DecorateRes()
    {
        super(ResType.DECORATE.GetValue());
    }

    /**
     * Its picture (url_res) downloads with its thumbnail.
     */
    @Override
    public void OnBuildPath(DownloadManager.DownloadTask task)
    {
        // Reset on each call, so a null url_res also clears any earlier extra file and only the
        // thumbnail is built.
        url_files = url_res != null ? new String[]{url_res} : null;
        super.OnBuildPath(task);
    }

    @Override
    public void OnBuildData(DownloadManager.DownloadTask task)
    {
        super.OnBuildData(task);
        // Slot 1 is url_res's file; its path is null when the address gives no file name.
        if(task != null && task.paths.length > 1 && task.paths[1] != null)
        {
            m_res = task.paths[1];
        }
    }
}
