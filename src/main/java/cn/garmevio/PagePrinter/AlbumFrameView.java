/*
 * Builds a layout picker as a vertical column with three parts: a title bar with a close button, a
 * weighted frame that hosts an AlbumTypeBox pager, and a strip of page-indicator buttons. The
 * pager is created on the first SetData call and reused after that. Its page-change events feed
 * UpdatePageNum, which resizes the indicator strip and highlights the current page. The caller's
 * BoxCallback is handed to the pager for item and page events, and it also receives close-button
 * clicks through OnBoxBtn.
 */
package cn.garmevio.PagePrinter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.StatusButton;

import java.util.ArrayList;

import my.zaldeZo.R;

public class AlbumFrameView extends LinearLayout
{
	protected FrameLayout m_boxFr;
    protected LinearLayout m_pageNumCtrl;
    protected ArrayList<StatusButton> m_pageNumArr;
	private TextView titleTxt;

	private BoxCallback m_cb;

	public AlbumFrameView(Context context, BoxCallback cb)
	{
		super(context);
		m_cb = cb;
		InitData();
	}

	protected void InitData()
	{
		this.setOrientation(LinearLayout.VERTICAL);
		// m_btnListener is a field initializer, so it is already set when the constructor body
		// calls InitData. Registering it makes the root clickable, so taps on the background are
		// consumed here; the listener ignores every view except the close button.
		this.setOnClickListener(m_btnListener);
		this.setBackgroundColor(0xffe8e6da);

		LinearLayout bkLayout = new LinearLayout(getContext());
		bkLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT);
		bkLayout.setLayoutParams(ll);
		this.addView(bkLayout);

		ll = new LinearLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		ll.topMargin = ShareData.PxToDpi_hdpi(50);
		RelativeLayout topLay = new RelativeLayout(getContext());
		bkLayout.addView(topLay, ll);

		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTxt = new TextView(getContext());
		titleTxt.setText("请选择排版方式");
		titleTxt.setTextSize(16);
		titleTxt.setTextColor(0xff808080);
		titleTxt.setLayoutParams(rParams);
		topLay.addView(titleTxt);
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) this.getContext(), R.drawable.print_album_frame_closebtn_out, R.drawable.print_album_frame_closebtn_over));
		rParams = new RelativeLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.rightMargin = ShareData.PxToDpi_hdpi(15);
		m_cancelBtn.setLayoutParams(rParams);
		topLay.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);

		m_boxFr = new FrameLayout(this.getContext());
		ll = new LinearLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the pager frame take whatever height the title bar and indicator strip
		// leave.
		ll.weight = 1;
		m_boxFr.setLayoutParams(ll);
		bkLayout.addView(m_boxFr);

		m_pageNumCtrl = new LinearLayout(getContext());
		m_pageNumCtrl.setOrientation(LinearLayout.HORIZONTAL);
		// The strip height is a raw 66 pixels, not scaled through PxToDpi_hdpi like the other
		// sizes here.
		ll = new LinearLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, 66);
		ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		m_pageNumCtrl.setLayoutParams(ll);
		bkLayout.addView(m_pageNumCtrl);

		m_pageNumArr = new ArrayList<StatusButton>();
	}

	private ViewPager.OnPageChangeListener m_pageChangeLst = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int arg0)
		{
			// The guard covers page events that arrive before SetData has created the pager and
			// attached its adapter.
			if(m_box != null && m_box.getAdapter() != null)
			{
				UpdatePageNum(arg0, m_box.getAdapter().getCount());
			}
		}
	};

	/**
	 * Keeps one indicator per page and lights only the one at curPageIndex; with fewer than two
	 * pages the strip is emptied instead. Surplus buttons are removed from the front and missing
	 * ones appended. For example, 5 buttons for 3 pages drops the first two, then button 1 alone
	 * is shown on if curPageIndex is 1; an index outside the range leaves every button off.
	 */
	public void UpdatePageNum(int curPageIndex, int pageCount)
	{
		if(pageCount < 2)
		{
			int len = m_pageNumArr.size();
			// len is read once because each pass shrinks m_pageNumArr by removing its first
			// element.
			for(int i = 0; i < len; i++)
			{
				m_pageNumCtrl.removeView(m_pageNumArr.remove(0));
			}
		}
		else
		{
			int aliveCount = m_pageNumArr.size();
			int diffNum = 0;
			if(aliveCount > pageCount)
			{
				diffNum = aliveCount - pageCount;
				for(int i = 0; i < diffNum; i++)
				{
					m_pageNumCtrl.removeView(m_pageNumArr.remove(0));
				}
			}
			else if(pageCount > aliveCount)
			{
				diffNum = pageCount - aliveCount;
				// One LayoutParams object with equal side margins is shared by every button added
				// in this call.
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
				ll.leftMargin = ShareData.PxToDpi_hdpi(5);
				ll.rightMargin = ll.leftMargin;
				for(int i = 0; i < diffNum; i++)
				{
					StatusButton item = new StatusButton(getContext());
					item.setContents(R.drawable.photofactory_res_box_page_num_out, R.drawable.photofactory_res_box_page_num_over, ImageView.ScaleType.CENTER_INSIDE);
					item.setLayoutParams(ll);
					m_pageNumArr.add(item);
					m_pageNumCtrl.addView(item);
				}
			}

			aliveCount = m_pageNumArr.size();
			for(int i = 0; i < aliveCount; i++)
			{
				if(i == curPageIndex)
				{
					m_pageNumArr.get(i).showOn();
				}
				else
				{
					m_pageNumArr.get(i).showOff();
				}
			}
		}
	}

	public void setTitle(String str){
		titleTxt.setText(str);
	}

	/**
	 * Adds the close-button notification to the item and page callbacks the pager uses.
	 */
	public static interface BoxCallback extends AlbumTypeBox.ControlCallback
	{
		public void OnBoxBtn(View v);
	}

	public void SetData(ArrayList<?> arr)
	{
		// The pager is built once; later calls only replace its data.
		if(m_box == null)
		{
			m_boxFr.removeAllViews();
			m_box = null;
			// The pager is sized from the full screen width and the screen height less
			// PxToDpi_hdpi(300), not from the measured size of m_boxFr.
			m_box = new AlbumTypeBox(this.getContext(), ShareData.getScreenW(), ShareData.getScreenH() - ShareData.PxToDpi_hdpi(300), m_cb);
			// These sizes must be assigned before m_box.InitData, which computes the grid from
			// them; setting them later would not change the page layout.
			m_box.p_itemSize = ShareData.PxToDpi_hdpi(150);
			m_box.p_itemSizeH = ShareData.PxToDpi_hdpi(180);
			m_box.p_imgLeftPadding = ShareData.PxToDpi_hdpi(6);
			m_box.p_imgTopPadding = ShareData.PxToDpi_hdpi(6);
			m_box.p_imgRightPadding = ShareData.PxToDpi_hdpi(6);
			m_box.p_imgBottomPadding = ShareData.PxToDpi_hdpi(6);
			m_box.p_hGap = ShareData.PxToDpi_hdpi(20);
			m_box.p_vGap = ShareData.PxToDpi_hdpi(20);
			m_box.InitData();
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT);
			m_box.setLayoutParams(fl);
			m_boxFr.addView(m_box);
			// Registered once the pager is in place, so swipes update the indicator strip.
			m_box.setOnPageChangeListener(m_pageChangeLst);
		}
		m_box.SetData(arr);
	}

	public void UpdateData(ArrayList<?> arr){
		// Precondition: SetData must have been called first, since m_box stays null until then.
		m_box.UpdateData(arr);
	}

	public View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == m_cancelBtn)
			{
				if(m_cb != null)
				{
					m_cb.OnBoxBtn(v);
				}
			}
		}
	};

	public ImageView m_cancelBtn;
	public AlbumTypeBox m_box;
}
