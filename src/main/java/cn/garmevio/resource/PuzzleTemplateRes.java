package cn.garmevio.resource;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * A puzzle template: its background and its 3:4 layout picture, and for each number of pictures
 * that it takes (index: the number less one) the pictures' polygons, their corners as fractions of
 * the template's width and height. A simple template is a plain layout; the others are posters.
 */
public class PuzzleTemplateRes extends ThemeRes
{
	public Object m_bk;
	public String url_bk;
	public Object m_res3_4;
	public String url_res3_4;
	public int m_bkColor;
	public boolean m_simple;
	public ArrayList<PointF[]>[] m_points;

	public PuzzleTemplateRes()
	{
		super(ResType.PUZZLE_TEMPLATE.GetValue());
	}

	@Override
	public String GetSaveParentPath()
	{
		return DownloadMgr.PUZZLE_TEMPLATE_PATH;
	}

	public ArrayList<PointF[]>[] GetPoints()
	{
		return m_points;
	}

	/**
	 * Whether the template lays out num pictures.
	 */
	public boolean Fits(int num)
	{
		return m_points != null && num > 0 && num <= m_points.length && m_points[num - 1] != null;
	}

	/**
	 * The picture laid over num pictures, or null where the template has no layout for them.
	 */
	public Object GetRes34Img(int num)
	{
		return Fits(num) ? m_res3_4 : null;
	}
}
