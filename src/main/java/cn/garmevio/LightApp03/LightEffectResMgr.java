package cn.garmevio.LightApp03;

import cn.garmevio.tianutils.ItemListV5;

import java.util.ArrayList;

/**
 * The light effects' catalogue: their groups (the page's group buttons; group 4 is the one that
 * the unlock holds) and each group's effects, an effect being its layers over the photo. A layer
 * is a picture (assets/lighteffect) laid over the photo at its alpha (percent), stretched (align
 * 0) or fitted and centred for each shape of photo; a fixed layer is drawn over the rest at full
 * strength, the others are faded by the page's slider.
 */
public class LightEffectResMgr
{
	public static class LightEffectGroup
	{
		public int m_uri;
		public String m_name;

		LightEffectGroup(int uri, String name)
		{
			m_uri = uri;
			m_name = name;
		}
	}

	public static class ResInfo
	{
		public Object pic;
		public boolean isFixed;
		public int composite;
		public int alpha;
		public int align1_1;
		public int align4_3;
		public int align3_4;
		public int align16_9;
		public int align9_16;

		ResInfo(String pic, boolean isFixed, int alpha)
		{
			this.pic = "lighteffect/" + pic + ".png";
			this.isFixed = isFixed;
			this.alpha = alpha;
		}
	}

	public static class LightEffectRes
	{
		public ArrayList<ResInfo> m_res = new ArrayList<ResInfo>();
	}

	private static final ArrayList<LightEffectGroup> s_groups = new ArrayList<LightEffectGroup>();
	/** Each effect: its group, uri, name and layers (picture, fixed, alpha). */
	private static final Object[][] s_effects = {
		{1, 101, "暖光", new Object[]{"glow_warm", false, 60}},
		{1, 102, "夕照", new Object[]{"glow_warm", false, 45, "frame_white", true, 100}},
		{2, 201, "星点", new Object[]{"glow_star", false, 55}},
		{3, 301, "薄雾", new Object[]{"glow_mist", false, 50}},
		{4, 401, "青柠", new Object[]{"glow_fresh", false, 55, "frame_white", true, 100}},
	};

	static
	{
		s_groups.add(new LightEffectGroup(1, "暖阳"));
		s_groups.add(new LightEffectGroup(2, "星光"));
		s_groups.add(new LightEffectGroup(3, "晨雾"));
		s_groups.add(new LightEffectGroup(4, "清新"));
	}

	public static ArrayList<LightEffectGroup> GetEffectRess()
	{
		return new ArrayList<LightEffectGroup>(s_groups);
	}

	/**
	 * The effects of the group of this uri, as the box's items (m_ex: the LightEffectRes), made
	 * anew for each call: the page clears the layers' list of the effect that it drops.
	 */
	public static ArrayList<ItemListV5.ItemInfo> GetEffectRes(int group)
	{
		ArrayList<ItemListV5.ItemInfo> out = new ArrayList<ItemListV5.ItemInfo>();
		for(Object[] effect : s_effects)
		{
			if((Integer)effect[0] == group)
			{
				LightEffectRes res = new LightEffectRes();
				Object[] layers = (Object[])effect[3];
				for(int i = 0; i + 2 < layers.length; i += 3)
				{
					res.m_res.add(new ResInfo((String)layers[i], (Boolean)layers[i + 1], (Integer)layers[i + 2]));
				}
				ItemListV5.ItemInfo item = new ItemListV5.ItemInfo();
				item.m_uri = (Integer)effect[1];
				item.m_name = (String)effect[2];
				item.m_logo = res.m_res.get(0).pic;
				item.m_ex = res;
				out.add(item);
			}
		}
		return out;
	}
}
