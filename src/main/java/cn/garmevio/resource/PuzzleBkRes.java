/*
 * A collage background saved under PUZZLE_BK_PATH: a picture (m_res, or url_res on the server) and
 * a colour.
 */
package cn.garmevio.resource;

/**
 * A background of the puzzle pages.
 */
public class PuzzleBkRes extends ThemeRes
{
	public Object m_res;
	public String url_res;
	public int m_bkColor;

	public PuzzleBkRes()
	{
		super(ResType.PUZZLE_BK.GetValue());
	}

	@Override
	public String GetSaveParentPath()
	{
		return DownloadMgr.PUZZLE_BK_PATH;
	}
}
