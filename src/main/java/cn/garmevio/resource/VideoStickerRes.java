package cn.garmevio.resource;

/**
 * A live sticker: its package (m_res_path, m_res_name), whether it plays music, the shape it goes
 * with and the text shown with it.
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

	public VideoStickerRes()
	{
		super(ResType.VIDEO_FACE.GetValue());
	}
}
