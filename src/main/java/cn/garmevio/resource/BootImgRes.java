/*
 * Describes a downloadable boot-image resource and maps it onto a download item: OnBuildPath puts
 * the thumbnail in slot 0 and url_ress in slots 1 onward, and OnBuildData reads the downloaded
 * paths back in that same order into m_thumb and m_ress.
 */
package cn.garmevio.resource;

import java.io.File;

public class BootImgRes extends BaseRes
{
	public int m_showTime = 1 * 1000;
	public Object[] m_ress;
	public long m_beginTime;
	public long m_endTime;
	public String m_clickUrl;
	public String m_tjUrl;
	public int m_playTimes;
	public int m_playTimesType;
	public static final int PLAY_TIMES_TYPE_EACH = 1;
	public static final int PLAY_TIMES_TYPE_ALL = 2;
	public int m_probability;
	public String m_channelValue;
	//所有图的Url
	public String[] url_ress;
	
	public BootImgRes()
	{
		super(ResType.BOOT_IMG.GetValue());
	}
	
	@Override
	public String GetSaveParentPath()
	{
		return DownloadMgr.BUSINESS_PATH;
	}
	
	@Override
	public void OnBuildPath(DownloadTaskThread.DownloadItem item)
	{
		if(item != null)
		{
			String path;
			//全部图，包含预览图
			int len3 = 1;
			// Example: three url_ress give four slots, index 0 the thumbnail and 1 to 3 the
			// images.
			if(url_ress != null)
			{
				len3 += url_ress.length;
			}
			
			item.m_paths = new String[len3];
			item.m_urls = new String[len3];
			
			String key = DownloadMgr.GetImgFileName(url_thumb);
			path = this.GetSaveParentPath();
			if(key != null && !key.equals(""))
			{
				item.m_paths[0] = path + File.separator + key;
				item.m_urls[0] = url_thumb;
			}
			
			if(len3 > 1)
			{
				int cur_index = 1;
				int len = url_ress.length;
				for(int i = 0; i < len; i++)
				{
					key = DownloadMgr.GetImgFileName(url_ress[i]);
					// A URL that yields no file name leaves its slot null but still advances
					// cur_index, so later images keep their positions.
					if(key != null && key.length() > 0)
					{
						item.m_paths[cur_index] = path + File.separator + key;
						item.m_urls[cur_index] = url_ress[i];
					}
					cur_index++;
				}
			}
		}
	}

	@Override
	public void OnBuildData(DownloadTaskThread.DownloadItem item)
	{
		if(item != null && item.m_paths.length > 0)
		{
			if(item.m_paths.length > 0)
			{
				if(item.m_paths[0] != null)
				{
					m_thumb = item.m_paths[0];
				}
			}
			
			//全部图，包含预览图
			int cur_index = 1;
			// Relies on m_paths having one slot per url_ress after the thumbnail, as OnBuildPath
			// builds it; a null path leaves its m_ress entry null.
			int len3 = url_ress != null ? url_ress.length : 0;
			m_ress = new Object[len3];
			for(int i = 0; i < len3; i++)
			{
				if(item.m_paths[cur_index] != null)
				{
					m_ress[i] = item.m_paths[cur_index];
				}
				cur_index++;
			}
			
			if(m_type == 4)
			{
				m_type = 2;
			}
		}
	}

	@Override
	public void OnDownloadComplete(DownloadTaskThread.DownloadItem item, boolean net_res)
	{
		if(item.m_onlyThumb)
		{

		}
	}
}
