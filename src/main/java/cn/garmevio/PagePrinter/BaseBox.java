package cn.garmevio.PagePrinter;

import android.content.Context;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * The pager that the print pages' choice boxes are built on: InitData builds its adapter, SetData
 * shows a list from its first page, UpdateData shows a new list where it is.
 */
public abstract class BaseBox extends ViewPager
{
	public BaseBox(Context context)
	{
		super(context);
	}

	public abstract void InitData();

	public abstract void SetData(ArrayList<?> arr);

	public abstract void UpdateData(ArrayList<?> arr);
}
