package cn.garmevio.beautify4.view;

import android.content.Context;

/**
 * A tool of the beautify page's lists: MyButton2's icon and name, with the icon res that the
 * page's listeners take the tool by (getRes).
 */
public class MyButton1 extends MyButton2
{
	protected int res;

	public MyButton1(Context context)
	{
		super(context);
	}

	public void setData(int res, int text, boolean isNew)
	{
		this.res = res;
		icon.setImageResource(res);
		label.setText(text);
		setNew(isNew);
	}

	public int getRes()
	{
		return res;
	}
}
