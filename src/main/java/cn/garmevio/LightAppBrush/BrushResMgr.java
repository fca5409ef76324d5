package cn.garmevio.LightAppBrush;

import cn.garmevio.resource.BrushRes;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * The brush light app's brushes in their eight classes (a tab of the page each): a brush's
 * pictures (drawables, stamped along the stroke), its logo, and its ranges of angle, scale and
 * spacing. The tree holds no brush data: each class is one brush over a plain placeholder picture.
 */
public class BrushResMgr
{
	public static ArrayList<BrushRes> GetClass1()
	{
		return MakeClass(R.drawable.lightapp_brush_class1, 0.5f, 40, 90);
	}

	public static ArrayList<BrushRes> GetClass2()
	{
		return MakeClass(R.drawable.lightapp_brush_class2, 0.7f, 60, 120);
	}

	public static ArrayList<BrushRes> GetClass3()
	{
		return MakeClass(R.drawable.lightapp_brush_class3, 0.5f, 30, 60);
	}

	public static ArrayList<BrushRes> GetClass4()
	{
		return MakeClass(R.drawable.lightapp_brush_class4, 0.6f, 50, 100);
	}

	public static ArrayList<BrushRes> GetClass5()
	{
		return MakeClass(R.drawable.lightapp_brush_class5, 0.8f, 20, 40);
	}

	public static ArrayList<BrushRes> GetClass6()
	{
		return MakeClass(R.drawable.lightapp_brush_class6, 0.5f, 20, 50);
	}

	public static ArrayList<BrushRes> GetClass7()
	{
		return MakeClass(R.drawable.lightapp_brush_class7, 0.7f, 70, 140);
	}

	public static ArrayList<BrushRes> GetClass8()
	{
		return MakeClass(R.drawable.lightapp_brush_class8, 0.6f, 35, 70);
	}

	/** A class of one brush: its picture turned at random, scaled from sa to 1, spaced da to db. */
	protected static ArrayList<BrushRes> MakeClass(int pic, float sa, float da, float db)
	{
		BrushRes res = new BrushRes();
		res.m_thumb = pic;
		res.m_res = new Object[]{pic};
		res.m_ra = 0;
		res.m_rb = 360;
		res.m_sa = sa;
		res.m_sb = 1f;
		res.m_da = da;
		res.m_db = db;
		ArrayList<BrushRes> out = new ArrayList<BrushRes>();
		out.add(res);
		return out;
	}
}
