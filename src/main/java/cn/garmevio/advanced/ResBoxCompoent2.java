/*
 * Builds a vertical resource-picker panel: a header button, a rounded prompt image with a lock
 * icon and a download progress line, a paged ItemBoxV3 grid and a row of page dots. The callback
 * from the constructor goes to the grid through InitData and also receives header-button taps.
 * Page changes from the grid drive UpdatePageNum, which keeps one StatusButton per page and
 * highlights the current one. The AttributeSet constructor builds no views, so InitData must run
 * before any other method.
 */
package cn.garmevio.advanced;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.StatusButton;

import java.util.ArrayList;

import my.zaldeZo.R;

import tian.utils.MyBitmapFactoryV2;

public class ResBoxCompoent2 extends LinearLayout
{
	protected BoxCallback m_cb;

	public ImageView m_prompt;

	public ImageView m_boxBtn;

	public ItemBoxV3 m_box;
	public int m_boxW;

	public Bitmap m_promptBmp;
	public int m_promptW;

	/** The lock over the prompt while the group is locked, and the group's download progress. */
	protected ImageView m_lock;
	protected TextView m_progress;

	//page num
	protected LinearLayout m_pageNumCtrl;
	protected ArrayList<StatusButton> m_pageNumArr;

	public ResBoxCompoent2(Context context, BoxCallback cb)
	{
		super(context);

		m_cb = cb;

		// Field initializers such as m_click and m_pageChangeLst have already run after super, so
		// InitData can attach them here.
		InitData();
	}

	public ResBoxCompoent2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void InitData()
	{
		ShareData.InitData((Activity)getContext());

		m_boxW = ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(50);

		// Counts how many 128-unit items plus an 18-unit gap fit across the box.
		int hCount = m_boxW / (ShareData.PxToDpi_xhdpi(128) + ShareData.PxToDpi_xhdpi(18));

		// With a box width of 670 and unscaled units, hCount is 670 / 146 = 4, the spare width 670
		// - 512 = 158 is shared as 39 per item, and the prompt width becomes 670 - 39 - 8 = 623.
		m_promptW = (m_boxW - (m_boxW - hCount * ShareData.PxToDpi_xhdpi(128)) / hCount - ShareData.PxToDpi_xhdpi(8));

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.photofactory_res_box_bk);
		// The panel itself takes clicks so they do not fall through, but m_click forwards only
		// header-button taps.
		setOnClickListener(m_click);

		//添加提示层
		m_boxBtn = new ImageView(getContext());
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(76));
		ll.gravity = Gravity.LEFT | Gravity.TOP;
		ll.bottomMargin = ShareData.PxToDpi_xhdpi(5);
		m_boxBtn.setLayoutParams(ll);
		m_boxBtn.setImageResource(R.drawable.photofactory_res_box_btn);
		m_boxBtn.setScaleType(ImageView.ScaleType.CENTER);
		addView(m_boxBtn);
		m_boxBtn.setOnClickListener(m_click);

		m_prompt = new ImageView(getContext());
		ll = new LinearLayout.LayoutParams(m_promptW, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.bottomMargin = ShareData.PxToDpi_xhdpi(20);
		ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		m_prompt.setLayoutParams(ll);
		addView(m_prompt);
		m_lock = new ImageView(getContext());
		m_lock.setImageResource(R.drawable.lightapp03_lock);
		m_lock.setVisibility(View.GONE);
		addView(m_lock, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
		m_progress = new TextView(getContext());
		m_progress.setGravity(Gravity.CENTER);
		m_progress.setVisibility(View.GONE);
		addView(m_progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		//添加资源选择层
		m_box = new ItemBoxV3(getContext(), m_boxW, ShareData.PxToDpi_xhdpi(440));
		m_box.def_item_width = ShareData.PxToDpi_xhdpi(128);
		m_box.def_item_height = ShareData.PxToDpi_xhdpi(128);
		m_box.def_bk_over_color = 0xff19b593;
		m_box.def_img_round_size = ShareData.PxToDpi_xhdpi(12);
		m_box.def_bk_x = 0;
		m_box.def_bk_y = 0;
		m_box.def_bk_w = ShareData.PxToDpi_xhdpi(128);
		m_box.def_bk_h = ShareData.PxToDpi_xhdpi(128);
		m_box.def_img_x = ShareData.PxToDpi_xhdpi(4);
		m_box.def_img_y = ShareData.PxToDpi_xhdpi(4);
		m_box.def_img_w = ShareData.PxToDpi_xhdpi(120);
		m_box.def_img_h = ShareData.PxToDpi_xhdpi(120);
		m_box.def_gap_h = ShareData.PxToDpi_xhdpi(18);
		m_box.def_gap_v = ShareData.PxToDpi_xhdpi(22);
		m_box.InitData(m_cb);
		ll = new LinearLayout.LayoutParams(ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(50), ShareData.PxToDpi_xhdpi(440));
		ll.bottomMargin = ShareData.PxToDpi_xhdpi(15);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		m_box.setLayoutParams(ll);
		addView(m_box);
		m_box.setOnPageChangeListener(m_pageChangeLst);

		//添加页码控制器
		m_pageNumCtrl = new LinearLayout(getContext());
		m_pageNumCtrl.setOrientation(LinearLayout.HORIZONTAL);
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ShareData.PxToDpi_xhdpi(13));
		ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		ll.bottomMargin = ShareData.PxToDpi_xhdpi(110);
		m_pageNumCtrl.setLayoutParams(ll);
		addView(m_pageNumCtrl);
		m_pageNumArr = new ArrayList<StatusButton>();
	}

	//page
	public void UpdatePageNum(int position, int max)
	{
		// Fewer than two pages shows no dots; len is read once because each remove shrinks the
		// list.
		if(max < 2)
		{
			for(int len = m_pageNumArr.size(), i = 0; i < len; i++)
			{
				m_pageNumCtrl.removeView(m_pageNumArr.remove(0));
			}
			return;
		}

		int len = m_pageNumArr.size();
		int i;

		//如果View对象太多就移除一些
		if(len > max)
		{
			// len becomes the surplus; with 5 dots and 3 pages the first 2 are removed.
			for(len -= max, i = 0; i < len; i++)
			{
				m_pageNumCtrl.removeView(m_pageNumArr.remove(0));
				m_pageNumCtrl.invalidate();
			}
			len = m_pageNumArr.size();
		}

		//如果View对象太少就创建一些
		if(len < max)
		{
			// len becomes the shortfall; with 2 dots and 4 pages, 2 new dots are appended.
			for(i = 0, len = max - len; i < len; i++)
			{
				StatusButton status = new StatusButton(getContext());
				status.setContents(R.drawable.photofactory_res_box_page_num_out, R.drawable.photofactory_res_box_page_num_over, ImageView.ScaleType.CENTER_INSIDE);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.leftMargin = ShareData.PxToDpi_hdpi(5);
				ll.rightMargin = ll.leftMargin;
				status.setLayoutParams(ll);
				m_pageNumArr.add(status);
				m_pageNumCtrl.addView(status);
			}
		}

		//根据position修改图片状态
		for(len = m_pageNumArr.size(), i = 0; i < len; i++)
		{
			// A position outside the list leaves every dot off.
			if(position == i)
			{
				m_pageNumArr.get(i).showOn();
			}else
			{
				m_pageNumArr.get(i).showOff();
			}
		}
	}

	private ViewPager.OnPageChangeListener m_pageChangeLst = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrollStateChanged(int state)
		{

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{

		}

		@Override
		public void onPageSelected(int position)
		{
			if(m_box != null && m_box.getAdapter() != null)
			{
				// Uses the adapter's current page count, so the dots also follow changes in the
				// number of pages.
				UpdatePageNum(position, m_box.getAdapter().getCount());
			}
		}
	};

	public void SetPrompt(Object res)
	{
		m_prompt.setImageBitmap(null);

		if(m_promptBmp != null)
		{
			m_promptBmp.recycle();
			m_promptBmp = null;
		}

		// Decodes at the prompt width with no height limit; if decoding fails, m_promptBmp stays
		// null and the prompt is left empty.
		Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), res, 0, -1f, m_promptW, -1);
		if(temp != null)
		{
			// Scales height by the same factor as width; a 300 by 150 image with a prompt width of
			// 600 becomes 600 by 300, and each side is kept at 1 or more.
			float scale = (float)m_promptW / (float)temp.getWidth();

			int w = m_promptW;
			if(w < 1) w = 1;
			int h = (int)((float)temp.getHeight() * scale);
			if(h < 1) h = 1;

			Bitmap temp2 = MakeBmp.CreateFixBitmap(temp, w, h, 2, 0, Bitmap.Config.ARGB_8888);
			temp.recycle();

			// Rounds the corners with the grid's own corner radius so the prompt matches the items
			// below it.
			m_promptBmp = ItemListV5.ToRoundBmpV2(temp2, m_box.def_img_round_size);
			temp2.recycle();
		}

		m_prompt.setImageBitmap(m_promptBmp);
	}

	public void setUnlockIcon(boolean locked)
	{
		m_lock.setVisibility(locked ? View.VISIBLE : View.GONE);
	}

	public void showProgress(boolean show)
	{
		// Resets the text to 0% on every call, so a later showing does not start with a stale
		// percentage.
		m_progress.setText("下载中 0%");
		m_progress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** progress: the share (0 to 100) of the group's num materials that came. */
	public void updateProgress(int progress, int num)
	{
		// Integer math gives the count; progress 45 with num 20 gives 900 / 100 = 9, shown as "45%
		// (9/20)".
		m_progress.setText("下载中 " + progress + "% (" + progress * num / 100 + "/" + num + ")");
	}

	public void ClearAll()
	{
		// With the callback cleared, later header-button taps are ignored.
		m_cb = null;

		if(m_box != null)
		{
			m_box.clearAnimation();
			m_box.clearFocus();
			m_box.ClearAll();
		}
	}

	private OnClickListener m_click = new OnClickListener() {
		@Override
		public void onClick(View view)
		{
			if(view == m_boxBtn)
			{
				if(m_cb != null) m_cb.OnBoxBtn(view);
			}
		}
	};

	public interface BoxCallback extends ItemBoxV3.ControlCallback
	{
		public void OnBoxBtn(View v);
	}
}
