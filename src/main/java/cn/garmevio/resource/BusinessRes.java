/*
 * Holds a business campaign resource and maps its images onto one download item. OnBuildPath lays
 * out slots as the thumbnail, then url_img1, then url_img2, then each frame of each animation in
 * list order, and also allocates m_img1 and m_img2. OnBuildData walks the downloaded paths in
 * exactly that order to fill m_thumb, those arrays and each frame's img. For a thumbnail-only item
 * both methods handle slot 0 alone. Every index is positional, so the two methods must change
 * together.
 */
package cn.garmevio.resource;

import cn.garmevio.business.ActAnimationInfo;
import cn.garmevio.business.ActInputInfo;
import cn.garmevio.business.ActStepInfo;

import java.io.File;
import java.util.ArrayList;

public class BusinessRes extends BaseRes
{
	public Object[] m_img1;
	public Object[] m_img2;
	public long m_beginTime;
	public long m_endTime;
	public String m_clickUrl;
	public String m_showTjUrl;
	public String m_pickPhotoTjUrl;
	public String m_takePhotoTjUrl;
	public String m_submitTjUrl;
	public String m_shareSendTjUrl;
	public String m_shareWeixinTitle;
	public String m_shareWeixinFriendTitle;
	public String m_shareWeixinText;
	public int m_playTimes;
	public int m_playTimesType;
	public static final int PLAY_TIMES_TYPE_EACH = 1;
	public static final int PLAY_TIMES_TYPE_ALL = 2;
	public int m_probability;
	public String m_channelValue;
	public String[] url_img1;
	public String[] url_img2;

	//分享链接
	public boolean m_isShareLink;
	public String m_shareUrl;

	//活动结束之后跳转页面
	public String m_endGotoPage;

	//活动状态为进行中的跳转页面
	public String m_startGotoPage;
	//引导层的类型
	public int m_guideType;
	public boolean m_justShowSecondPage;
	//是否展示跳过按钮
	public boolean m_showSkipButton;

	public String m_dlgTitle;
	public String m_dlgContent;

	public String m_pos;
	public String m_uploadPocoId;
	public String m_uploadPocoToken;

	public String m_postUrl;
	public String m_joinTjUrl;
	public String m_enterTjUrl;
	public String m_shareDefText;
	public String m_defaultColor;
	public String m_enterShareTjUrl;

	public BusinessRes()
	{
		super(ResType.BUSINESS.GetValue());
	}
	
	@Override
	public void OnBuildPath(DownloadTaskThread.DownloadItem item)
	{
		if(item != null)
		{
			String path;
			// Allocated here even for a thumbnail-only item; OnBuildData fills these arrays only
			// when they exist, so it depends on this method having run first.
			if(url_img1 != null)
			{
				m_img1 = new Object[url_img1.length];
			}

			if(url_img2 != null)
			{
				m_img2 = new Object[url_img2.length];
			}

			// Example: two img1 URLs, one img2 URL and one animation of three frames give 1 + 2 +
			// 1 + 3 = 7 slots: 0 thumbnail, 1 to 2 img1, 3 img2, 4 to 6 frames.
			int len3 = 1;
			if(!item.m_onlyThumb)
			{
				//全部图，包含预览图
				if(url_img1 != null)
				{
					len3 += url_img1.length;
				}

				if(url_img2 != null)
				{
					len3 += url_img2.length;
				}

				int len = m_animations.size();
				for(int j = 0; j < len; j++)
				{
					len3 += m_animations.get(j).frames.size();
				}
			}

			item.m_paths = new String[len3];
			item.m_urls = new String[len3];
			
			String key = DownloadMgr.GetImgFileName(url_thumb);
			path = this.GetSaveParentPath();
			if(key != null && key.length() > 0)
			{
				item.m_paths[0] = path + File.separator + key;
				item.m_urls[0] = url_thumb;
			}
			
			if(!item.m_onlyThumb)
			{
				//全部图，包含预览图
				int cur_index = 1;

				if(url_img1 != null)
				{
					int len = url_img1.length;
					for(int i = 0; i < len; i++)
					{
						key = DownloadMgr.GetImgFileName(url_img1[i]);
						// A URL with no file name leaves a null slot but still advances cur_index,
						// so positions stay aligned with OnBuildData.
						if(key != null && key.length() > 0)
						{
							item.m_paths[cur_index] = path + File.separator + key;
							item.m_urls[cur_index] = url_img1[i];
						}
						cur_index++;
					}
				}

				if(url_img2 != null)
				{
					int len = url_img2.length;
					for(int i = 0; i < len; i++)
					{
						key = DownloadMgr.GetImgFileName(url_img2[i]);
						if(key != null && key.length() > 0)
						{
							item.m_paths[cur_index] = path + File.separator + key;
							item.m_urls[cur_index] = url_img2[i];
						}
						cur_index++;
					}
				}

				int len = m_animations.size();
				for(int j = 0; j < len; j++)
				{
					ActAnimationInfo animation = m_animations.get(j);
					int len2 = animation.frames.size();
					ActAnimationInfo.ActAnimationFrame frame = null;
					for(int i = 0; i < len2; i++)
					{
						frame = animation.frames.get(i);
						key = DownloadMgr.GetImgFileName(frame.url_img);
						if(key != null && key.length() > 0)
						{
							item.m_paths[cur_index] = path + File.separator + key;
							item.m_urls[cur_index] = frame.url_img;
						}
						cur_index++;
					}
				}
			}
		}
	}

	@Override
	public void OnBuildData(DownloadTaskThread.DownloadItem item)
	{
		// Guarded on m_urls rather than m_paths; OnBuildPath gives both the same length.
		if(item != null && item.m_urls.length > 0)
		{
			if(item.m_onlyThumb)
			{
				if(item.m_paths.length > 0)
				{
					if(item.m_paths[0] != null)
					{
						m_thumb = item.m_paths[0];
					}
				}
			}
			else
			{

				int cur_index = 0;
				if(item.m_paths[cur_index] != null)
				{
					m_thumb = item.m_paths[cur_index];
				}
				cur_index++;

				// Unlike the thumbnail, these reads have no null check, so a slot left null in
				// OnBuildPath copies through as null into m_img1, m_img2 or a frame's img.
				if(m_img1 != null)
				{
					int len3 = m_img1.length;

					for(int i = 0; i < len3; i++){
						m_img1[i] = item.m_paths[cur_index];
						cur_index++;
					}
				}

				if(m_img2 != null)
				{
					int len3 = m_img2.length;
					for(int i = 0; i < len3; i++){
						m_img2[i] = item.m_paths[cur_index];
						cur_index++;
					}
				}


				int len = m_animations.size();
				for(int j = 0; j < len; j++)
				{
					ActAnimationInfo animation = m_animations.get(j);
					int len2 = animation.frames.size();
					ActAnimationInfo.ActAnimationFrame frame = null;
					for(int i = 0; i < len2; i++)
					{
						frame = animation.frames.get(i);
						frame.img = item.m_paths[cur_index];
						cur_index ++;
					}
				}

				// Only a full build rewrites m_type 4 to 2; a thumbnail-only build leaves it
				// unchanged.
				if(m_type == 4)
				{
					m_type = 2;
				}
			}
		}
	}
	
	@Override
	public String GetSaveParentPath()
	{
		return DownloadMgr.BUSINESS_PATH;
	}

	@Override
	public void OnDownloadComplete(DownloadTaskThread.DownloadItem item, boolean net_res)
	{
		// Marks the thumbnail ready after any completed download, whether thumbnail-only or full.
		m_thumbOk = true;
		if(item.m_onlyThumb)
		{
		}
	}

	public boolean m_thumbOk = false;
	public ActStepInfo m_card = new ActStepInfo();
	public ActStepInfo m_frame= new ActStepInfo();
	public ActStepInfo m_decorate= new ActStepInfo();

	public int m_defaultColorTrans = 100;

	public ArrayList<ActInputInfo> m_inputInfoArr = new ArrayList<>();
	/**
	 * Initialised here so OnBuildPath and OnBuildData can size and walk it without a null check;
	 * an empty list adds no slots.
	 */
	public ArrayList<ActAnimationInfo> m_animations = new ArrayList<>();
}
