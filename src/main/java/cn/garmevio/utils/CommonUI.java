package cn.garmevio.utils;

import android.app.Activity;

import java.util.ArrayList;

import cn.garmevio.beautify.MyFastHSV;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;

/**
 * Makes the scrolling material lists of the editing pages: a FastHSV holding a FastItemList (or a
 * FastDynamicListV2 for materials that may still be downloading) with the pages' sizes, in the
 * 720-wide design: 136 px cells with a 120 px image, 30 px more when titles show.
 */
public class CommonUI
{
	public static FastHSV MakeFastItemList1(Activity ac, ArrayList<? extends FastItemList.ItemInfo> infos, boolean hasTitle, FastItemList.ControlCallback cb)
	{
		ShareData.InitData(ac);
		return MakeList(ac, new FastItemList(ac), infos, hasTitle, cb, 136, 120);
	}

	public static FastHSV MakeFastDynamicList1(Activity ac, ArrayList<? extends FastDynamicListV2.ItemInfo> infos, boolean hasTitle, FastItemList.ControlCallback cb)
	{
		ShareData.InitData(ac);
		return MakeList(ac, new FastDynamicListV2(ac), infos, hasTitle, cb, 136, 120);
	}

	/** The larger dynamic list: 160 px cells with a 144 px image. */
	public static FastHSV MakeFastDynamicList3(Activity ac, ArrayList<? extends FastDynamicListV2.ItemInfo> infos, boolean hasTitle, FastItemList.ControlCallback cb)
	{
		ShareData.InitData(ac);
		return MakeList(ac, new FastDynamicListV2(ac), infos, hasTitle, cb, 160, 144);
	}

	/** The older beautify page's filter list: the blur and dark toggles ahead of the filters. */
	public static MyFastHSV MakeMyFastDynamicList1(Activity ac, ArrayList<? extends FastDynamicListV2.ItemInfo> infos, boolean hasTitle, FastItemList.ControlCallback cb)
	{
		ShareData.InitData(ac);
		return (MyFastHSV)MakeList(ac, new FastDynamicListV2(ac), infos, hasTitle, cb, 136, 120, new MyFastHSV(ac));
	}

	/** The older beautify page's replace list, whose first item is "none". */
	public static FastHSV MakeFixNullItemList1(Activity ac, ArrayList<? extends FastItemList.ItemInfo> infos, boolean hasTitle, FastItemList.ControlCallback cb)
	{
		return MakeFastItemList1(ac, infos, hasTitle, cb);
	}

	protected static FastHSV MakeList(Activity ac, FastItemList svc, ArrayList<? extends FastItemList.ItemInfo> infos, boolean hasTitle, FastItemList.ControlCallback cb, int cell, int img)
	{
		return MakeList(ac, svc, infos, hasTitle, cb, cell, img, new FastHSV(ac));
	}

	protected static FastHSV MakeList(Activity ac, FastItemList svc, ArrayList<? extends FastItemList.ItemInfo> infos, boolean hasTitle, FastItemList.ControlCallback cb, int cell, int img, FastHSV out)
	{
		svc.def_item_width = ShareData.PxToDpi_xhdpi(cell);
		svc.def_item_height = svc.def_item_width;
		svc.def_img_color = 0x80ffffff;
		svc.def_bk_over_color = 0xff19b593;
		svc.def_item_left = ShareData.PxToDpi_xhdpi(12);
		svc.def_item_right = svc.def_item_left;
		svc.def_bk_x = 0;
		svc.def_bk_y = 0;
		svc.def_bk_w = svc.def_item_width;
		svc.def_bk_h = svc.def_item_width;
		svc.def_img_x = ShareData.PxToDpi_xhdpi((cell - img) / 2);
		svc.def_img_y = svc.def_img_x;
		svc.def_img_w = ShareData.PxToDpi_xhdpi(img);
		svc.def_img_h = svc.def_img_w;
		svc.def_img_round_size = ShareData.PxToDpi_xhdpi(8);
		svc.def_move_size = ShareData.PxToDpi_xhdpi(30);
		svc.def_show_title = hasTitle;
		if(hasTitle)
		{
			svc.def_item_height = svc.def_item_width + ShareData.PxToDpi_xhdpi(30);
			svc.def_title_size = ShareData.PxToDpi_xhdpi(20);
			svc.def_title_color_out = 0xffffffff;
			svc.def_title_color_over = 0xff19b593;
			svc.def_title_bottom_margin = ShareData.PxToDpi_xhdpi(4);
		}
		svc.InitData(cb);
		svc.SetData(infos);

		out.SetShowCore(svc);
		return out;
	}
}
