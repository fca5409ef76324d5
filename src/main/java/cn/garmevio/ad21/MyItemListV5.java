package cn.garmevio.ad21;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.ShareData;

/**
 * The campaign pages' material row: an ItemListV5 whose items' background (the selected one's
 * colour, def_bk_over_color) starts def_bk_y from the top and whose pictures start def_img_y from
 * the top, with def_item_left before the first item and def_item_right after the last.
 */
public class MyItemListV5 extends ItemListV5
{
	public int def_bk_y;
	public int def_img_y = ShareData.PxToDpi_xhdpi(4);
	public int def_bk_over_color = 0xff19b593;
	public int def_item_left;
	public int def_item_right;

	public MyItemListV5(Activity activity)
	{
		super(activity);
	}

	@Override
	public void SetData(ArrayList<? extends ItemInfo> data)
	{
		super.SetData(data);
		m_fr.setPadding(def_item_left, 0, def_item_right, 0);
		for(int i = 0; i < m_fr.getChildCount(); i++)
		{
			View item = m_fr.getChildAt(i);
			((LinearLayout.LayoutParams)item.getLayoutParams()).topMargin = def_bk_y;
			item.setPadding(0, Math.max(0, def_img_y - def_bk_y), 0, 0);
		}
	}

	@Override
	public void SetSelectByIndex(int index)
	{
		def_sel_color = def_bk_over_color;
		super.SetSelectByIndex(index);
	}
}
