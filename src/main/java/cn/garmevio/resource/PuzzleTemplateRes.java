package cn.garmevio.resource;

/**
 * A puzzle template: its background and its 3:4 layout picture.
 */
public class PuzzleTemplateRes extends ThemeRes
{
	public Object m_bk;
	public String url_bk;
	public Object m_res3_4;
	public String url_res3_4;
	public int m_bkColor;

	public PuzzleTemplateRes()
	{
		super(ResType.PUZZLE_TEMPLATE.GetValue());
	}

	@Override
	public String GetSaveParentPath()
	{
		return DownloadMgr.PUZZLE_TEMPLATE_PATH;
	}
}
