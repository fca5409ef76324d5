package cn.garmevio.ad17;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;
import tian.utils.ResBoxComponent;

/**
 * The AD17 page's box of frames: their pages of items (m_box; a tap goes to the callback) and the
 * box's close button at its top right (OnBoxBtn).
 */
public class AD17Box extends FrameLayout
{
	public ItemBoxV3 m_box;
	protected ImageView m_boxBtn;
	protected TextView m_pageNum;

	public AD17Box(Context context, final ResBoxComponent.BoxCallback cb)
	{
		super(context);
		setBackgroundColor(0xf0ffffff);
		int top = ShareData.PxToDpi_xhdpi(60);
		m_box = new ItemBoxV3(context, ShareData.m_screenWidth, ShareData.m_screenHeight * 3 / 4 - top);
		m_box.InitData(cb);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.topMargin = top;
		addView(m_box, fl);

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

		m_pageNum = new TextView(context);
		m_pageNum.setTextColor(0xff333333);
		addView(m_pageNum, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, top, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
	}

	/** The page shown (from 0) of count, as "page/count" over the box. */
	public void UpdatePageNum(int page, int count)
	{
		m_pageNum.setText(count > 1 ? (page + 1) + "/" + count : "");
	}

	public void ClearAll()
	{
		m_box.ClearAll();
		removeAllViews();
	}
}
