/*
 * A vertical panel with a toggle button above a ListView of brush resources. Each row shows a
 * rounded thumbnail made from the resource's m_thumb id. The row whose m_id equals the stored
 * selection gets a rounded highlight behind it. Button taps go to BoxCallback.OnBoxBtn and row
 * taps to onItemClick. UpdateData swaps the list, refreshes the rows and scrolls back to the top.
 */
package cn.garmevio.advanced;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garmevio.resource.BrushRes;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

public class ResBoxComponent3 extends LinearLayout
{

	/**
	 * Gets button and row taps; OnBoxBtn is called only when this is non-null.
	 */
	private BoxCallback m_cb;
	private ImageView m_boxBtn;
	private ListView m_box;
	private MyAdapter m_adapter;
	/**
	 * m_id of the selected brush, or -1 when none is selected; getView compares each row against
	 * it.
	 */
	private int mSelectedUri;
	private int mSelectedPosition;
	/**
	 * Read directly by the adapter on every call, so replacing it in UpdateData and notifying is
	 * enough to refresh the rows.
	 */
	private ArrayList<BrushRes> m_boxRes;
	/**
	 * Rounded highlight 480 by 120 at xhdpi scale, the same size as a row's ImageView, so it fills
	 * the row's background.
	 */
	private BitmapDrawable mColorRoundBmp;

	public ResBoxComponent3(Context context, BoxCallback callback, ArrayList<BrushRes> datas)
	{
		super(context);
		m_cb = callback;
		m_boxRes = datas;
		InitData();
	}

	/**
	 * Skips InitData, so this path creates no button, list or adapter.
	 */
	public ResBoxComponent3(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private void InitData()
	{
		mColorRoundBmp = new BitmapDrawable(getResources(), ImageUtils.MakeColorRoundBmp(0xff18cea7, ShareData.PxToDpi_xhdpi(480), ShareData.PxToDpi_xhdpi(120), ShareData.PxToDpi_xhdpi(10)));
		mSelectedUri = -1;
		mSelectedPosition = -1;
		// The context must be an Activity, or this cast throws ClassCastException.
		ShareData.InitData((Activity)getContext());

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.photofactory_res_box_bk);

		m_boxBtn = new ImageView(getContext());
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(76));
		ll.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ll.bottomMargin = ShareData.PxToDpi_xhdpi(5);
		m_boxBtn.setLayoutParams(ll);
		m_boxBtn.setImageResource(R.drawable.photofactory_res_box_btn);
		addView(m_boxBtn);
		m_boxBtn.setOnClickListener(m_click);

		m_box = new ListView(getContext());
		m_box.setDividerHeight(0);
		// A transparent selector removes the press highlight; selection is shown only through the
		// row background set in getView.
		ColorDrawable c = new ColorDrawable(Color.TRANSPARENT);
		c.setAlpha(0);
		m_box.setSelector(c);
        m_box.setCacheColorHint(Color.TRANSPARENT);
		m_box.setVerticalScrollBarEnabled(false);
		// Height is scaled with PxToDpi_hdpi while the other sizes use the xhdpi scale.
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(330));
		ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		ll.bottomMargin = ShareData.PxToDpi_xhdpi(120);
		m_box.setLayoutParams(ll);
		addView(m_box);

		m_box.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Selection is kept by m_id rather than position, so it still matches after
				// UpdateData swaps the list. The adapter is not notified here, so the highlight
				// changes only when rows are rebuilt.
				m_cb.onItemClick(m_boxRes.get(position));
				mSelectedUri = m_boxRes.get(position).m_id;
			}
		});

		m_adapter = new MyAdapter();
		m_box.setAdapter(m_adapter);
	}

	public void UpdateData(ArrayList<BrushRes> datas)
	{
		m_boxRes = datas;
		m_adapter.notifyDataSetChanged();
		// Returns to the top because the earlier scroll position may not fit the new list.
		m_box.smoothScrollToPosition(0);
	}

	public void setShowBoxBtn(boolean isShow)
	{
		if(m_boxBtn != null)
		{
			if(isShow)
			{
				m_boxBtn.setVisibility(VISIBLE);
			}
			else
			{
				m_boxBtn.setVisibility(INVISIBLE);
			}
		}
	}

	private OnClickListener m_click = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Only the toggle button is handled; other views using this listener are ignored.
			if(v == m_boxBtn)
			{
				if(m_cb != null)
				{
					m_cb.OnBoxBtn(v);
				}
			}
		}
	};

	/**
	 * Implemented by the host that owns the box.
	 */
	public interface BoxCallback
	{
		void OnBoxBtn(View v);

		void onItemClick(BrushRes brushRes);

		void onHide();
	}

	class MyItemView extends FrameLayout
	{
		ImageView Item;

		public MyItemView(Context context)
		{
			super(context);
			Init();
		}

		public void Init()
		{
			Item = new ImageView(getContext());
			// The row image is 480 by 120 while the thumbnail is 470 by 110, so with CENTER
			// scaling the highlight shows as a 5-unit border on each side.
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(480), ShareData.PxToDpi_xhdpi(120));
			fl.gravity = Gravity.CENTER_HORIZONTAL;
			Item.setLayoutParams(fl);
			Item.setScaleType(ImageView.ScaleType.CENTER);
			addView(Item);
		}
	}

	class MyAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return m_boxRes.size();
		}

		@Override
		public Object getItem(int position)
		{
			return m_boxRes.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Uses the position as the id; the stable identity is BrushRes.m_id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Only MyItemView rows are ever created, so casting a recycled convertView is valid.
			if(convertView == null)
			{
				convertView = new MyItemView(getContext());
			}

			// The highlight is chosen by id, and m_thumb is cast to an Integer resource id when a
			// new rounded thumbnail is built for each bound row.
			if(m_boxRes.get(position).m_id == mSelectedUri)
			{
				((MyItemView)convertView).Item.setBackgroundDrawable(mColorRoundBmp);
			}
			else
			{
				((MyItemView)convertView).Item.setBackgroundColor(Color.TRANSPARENT);
			}

			((MyItemView)convertView).Item.setImageBitmap(ImageUtils.MakeResRoundBmp(getContext(), (Integer)m_boxRes.get(position).m_thumb, ShareData.PxToDpi_xhdpi(470), ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(10)));
			return convertView;
		}
	}
}
