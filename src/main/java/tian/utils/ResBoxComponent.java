package tian.utils;

import android.view.View;

import cn.garmevio.tianutils.ItemBoxV3;

/** The material box of the pages; its callback hears of the box's items and of its button. */
public class ResBoxComponent
{
	public interface BoxCallback extends ItemBoxV3.ControlCallback
	{
		void OnBoxBtn(View v);
	}
}
