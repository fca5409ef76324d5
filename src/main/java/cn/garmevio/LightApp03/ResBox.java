package cn.garmevio.LightApp03;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * The box of a group's effects over the bottom bar: their list (its taps go to the callback) and
 * the box's fold button at its top right (OnBoxBtn).
 */
public class ResBox extends FrameLayout
{
	public interface BoxCallback extends ItemListV5.ControlCallback
	{
		void OnBoxBtn(View v);
	}

	protected ItemListV5 m_list;
	protected ImageView m_boxBtn;

	public ResBox(Context context, final BoxCallback cb)
	{
		super(context);
		setBackgroundColor(0xf0ffffff);
		m_list = new ItemListV5(context);
		m_list.InitData(cb);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		fl.topMargin = ShareData.PxToDpi_xhdpi(50);
		addView(m_list, fl);

		m_boxBtn = new ImageView(context);
		m_boxBtn.setImageResource(R.drawable.framework_close_btn);
		m_boxBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cb.OnBoxBtn(v);
			}
		});
		addView(m_boxBtn, new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(50), ShareData.PxToDpi_xhdpi(50), Gravity.RIGHT | Gravity.TOP));
	}

	public void SetData(ArrayList<ItemListV5.ItemInfo> datas)
	{
		m_list.SetData(datas);
	}

	/** Marks the effect of this uri (none when the box has no such effect). */
	public void setSelect(int uri)
	{
		m_list.SetSelectByUri(uri);
	}
}
