package cn.garmevio.resource;

import com.elnenor.gl.filter.data.sticker.StickerRes;

import java.io.File;

/**
 * A live sticker: its package (m_res_path, m_res_name), whether it plays music, the shape it goes
 * with and the text shown with it. Its package (url_res) downloads with its thumb to
 * GetSaveParentPath()/m_id/m_res_name; mStickerRes is the package read by StickerParser.
 */
public class VideoStickerRes extends BaseRes
{
	public String m_res_path;
	public String m_res_name;
	public boolean m_has_music;
	public boolean m_isMakeUp;
	public boolean m_is_shape_compose;
	public String m_shape_type;
	public String m_prompt_text;
	public String m_show_type;
	public String m_tracking_link;
	public String m_thumb_tracking_link;
	public String url_res;
	public StickerRes mStickerRes;
	public String[] m_ratios;

	public VideoStickerRes()
	{
		super(ResType.VIDEO_FACE.GetValue());
	}

	public String[] getRatios()
	{
		return m_ratios;
	}

	@Override
	public void OnBuildPath(DownloadTaskThread.DownloadItem item)
	{
		super.OnBuildPath(item);
		if(item != null && url_res != null && m_res_name != null && !item.m_onlyThumb)
		{
			String dir = GetSaveParentPath() + File.separator + m_id;
			new File(dir).mkdirs();
			item.m_paths = new String[]{item.m_paths[0], dir + File.separator + m_res_name};
			item.m_urls = new String[]{item.m_urls[0], url_res};
		}
	}

	@Override
	public void OnBuildData(DownloadTaskThread.DownloadItem item)
	{
		super.OnBuildData(item);
		if(item != null && item.m_paths.length > 1)
		{
			m_res_path = item.m_paths[1];
		}
	}
}
