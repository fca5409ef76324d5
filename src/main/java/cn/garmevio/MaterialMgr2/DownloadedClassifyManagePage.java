/*
 * Lists the given groups as tappable rows in a scroll view between a caption bar and a delete
 * button, and removes the chosen ones. One click listener serves the back button, the delete
 * button and every row. A row tap flips its chosen state. Delete walks the rows, asks ResourceMgr
 * to delete each chosen group according to TAG_CLASSIFY, then drops the row, its data and its
 * bitmap. setTitleByTag must run before a delete, since the static tag decides which ResourceMgr
 * call runs and is shared by every instance of the page.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.resource.GroupRes;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * The downloaded materials of one class of DownloadedClassifyListPage (makeup, stickers or frames),
 * one row a theme's group: its thumbnail, its name and how many materials it holds. A tapped row is
 * chosen or let go; delete takes the chosen groups off the device through ResourceMgr, and back
 * hands over to the list page, which reads the class named by TAG_CLASSIFY again.
 */
public class DownloadedClassifyManagePage extends FrameLayout
{
	/** The class that the page shows (setTitleByTag): one of DownloadedClassifyListPage's tags. */
	public static int TAG_CLASSIFY;

	private Callback mCallback;
	/**
	 * A new list holding the caller's groups, so removals here leave the caller's list unchanged;
	 * null input gives an empty page.
	 */
	private ArrayList<GroupRes> mDatas;
	/**
	 * Rows in the same order as the groups in mDatas; deleteChosen removes from both.
	 */
	private ArrayList<ItemView> mItems = new ArrayList<ItemView>();

	private LinearLayout mListContainer;
	private ImageView mBackBtn;
	private TextView mTextTopBar;
	private TextView mDeleteBtn;
	private TextView mTxInfo;

	public DownloadedClassifyManagePage(Context context, ArrayList<GroupRes> datas, Callback callback)
	{
		super(context);
		mCallback = callback;
		mDatas = new ArrayList<GroupRes>();
		if(datas != null)
		{
			mDatas.addAll(datas);
		}
		// mOnClickListener is a field initializer, so it is already set when InitUI runs, even
		// though it is declared further down.
		InitUI(context);
	}

	public void InitUI(Context context)
	{
		// A full-screen page over the list page: every touch stops here.
		this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Consuming the touch keeps it from reaching the views beneath this page.
				return true;
			}
		});
		this.setBackgroundResource(R.drawable.new_material_bk);

		ScrollView scrollView = new ScrollView(context);
		LayoutParams fl_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The margins keep the list clear of the caption bar at the top and the delete button at
		// the bottom, both 100 high.
		fl_lp.topMargin = ShareData.PxToDpi_xhdpi(102);
		fl_lp.bottomMargin = ShareData.PxToDpi_xhdpi(100);
		this.addView(scrollView, fl_lp);

		mListContainer = new LinearLayout(context);
		mListContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mListContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for(GroupRes group : mDatas)
		{
			ItemView item = new ItemView(context, group);
			mListContainer.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(140)));
			mItems.add(item);
		}

		mTxInfo = new TextView(context);
		mTxInfo.setTextColor(0xff32bea0);
		mTxInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		// Shown only while there are no rows (see updateInfo).
		mTxInfo.setText("(还没有已下载的)");
		LayoutParams fl_lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp1.gravity = Gravity.CENTER;
		this.addView(mTxInfo, fl_lp1);

		FrameLayout captionBar = new FrameLayout(context);
		captionBar.setBackgroundColor(0xCCFFFFFF);
		LayoutParams fl_lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(100));
		fl_lp2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		this.addView(captionBar, fl_lp2);

		mBackBtn = new ImageView(context);
		mBackBtn.setImageResource(R.drawable.framework_back_btn_out);
		LayoutParams fl_lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		captionBar.addView(mBackBtn, fl_lp3);
		mBackBtn.setOnClickListener(mOnClickListener);

		mTextTopBar = new TextView(context);
		mTextTopBar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTextTopBar.setTextColor(0xff8c8c8a);
		LayoutParams fl_lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp4.gravity = Gravity.CENTER;
		captionBar.addView(mTextTopBar, fl_lp4);

		mDeleteBtn = new TextView(context);
		mDeleteBtn.setText("删除");
		mDeleteBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mDeleteBtn.setTextColor(0xffffffff);
		mDeleteBtn.setBackgroundColor(0xffe85a5a);
		mDeleteBtn.setGravity(Gravity.CENTER);
		LayoutParams fl_lp5 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(100));
		fl_lp5.gravity = Gravity.BOTTOM;
		this.addView(mDeleteBtn, fl_lp5);
		mDeleteBtn.setOnClickListener(mOnClickListener);

		// Sets the empty hint for the starting rows.
		updateInfo();
	}

	/**
	 * Names the class that the page shows and keeps it in TAG_CLASSIFY.
	 */
	public void setTitleByTag(int tag)
	{
		// The tag is stored before the title switch, so even a tag outside the three is kept,
		// while the title stays unset.
		TAG_CLASSIFY = tag;
		switch(tag)
		{
			case DownloadedClassifyListPage.TAG_MAKEUP:
				mTextTopBar.setText("彩妆");
				break;
			case DownloadedClassifyListPage.TAG_DECORATE:
				mTextTopBar.setText("贴图");
				break;
			case DownloadedClassifyListPage.TAG_FRAME:
				mTextTopBar.setText("相框");
				break;
		}
	}

	private OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == mBackBtn)
			{
				// Back only tells the callback; the page does not remove itself.
				if(mCallback != null)
				{
					mCallback.onBack();
				}
			}
			else if(v == mDeleteBtn)
			{
				deleteChosen();
			}
			else if(v instanceof ItemView)
			{
				((ItemView)v).setChosen(!((ItemView)v).mChosen);
			}
		}
	};

	/**
	 * Each chosen group is deleted by the manager of the page's class and its row taken off.
	 */
	protected void deleteChosen()
	{
		boolean deleted = false;
		// Walks from the end so that mItems.remove(i) does not shift rows still to be visited:
		// with rows 0 and 2 chosen, row 2 goes first and row 0 keeps its index.
		for(int i = mItems.size() - 1; i >= 0; i--)
		{
			ItemView item = mItems.get(i);
			if(item.mChosen)
			{
				// The ResourceMgr call depends on the static tag, not on the row.
				switch(TAG_CLASSIFY)
				{
					case DownloadedClassifyListPage.TAG_MAKEUP:
						ResourceMgr.DeleteMakeupComboRes(getContext(), item.mData);
						break;
					case DownloadedClassifyListPage.TAG_DECORATE:
						ResourceMgr.DeleteDecorateRes(getContext(), item.mData);
						break;
					case DownloadedClassifyListPage.TAG_FRAME:
						ResourceMgr.DeleteFrameRes(getContext(), item.mData);
						break;
				}
				mListContainer.removeView(item);
				// The row's bitmap is recycled after the row has left the layout.
				item.releaseMem();
				mItems.remove(i);
				// Removes the first equal group from the page's copy.
				mDatas.remove(item.mData);
				deleted = true;
			}
		}
		if(!deleted)
		{
			// Shown when no row was chosen; nothing is removed then.
			Toast.makeText(getContext(), "还没有选择要删除的", Toast.LENGTH_SHORT).show();
		}
		updateInfo();
	}

	private void updateInfo()
	{
		// The hint takes the place of the list once the last row is gone.
		mTxInfo.setVisibility(mItems.isEmpty() ? VISIBLE : GONE);
	}

	public void releaseMem()
	{
		// Frees each row's bitmap and empties the layout; mDatas keeps its groups.
		for(ItemView item : mItems)
		{
			item.releaseMem();
		}
		mItems.clear();
		mListContainer.removeAllViews();
	}

	/**
	 * A group's row; its background tells whether it is chosen.
	 */
	private class ItemView extends LinearLayout
	{
		protected GroupRes mData;
		protected boolean mChosen;
		private ImageView mIcon;
		private Bitmap mIconBmp;

		public ItemView(Context context, GroupRes data)
		{
			super(context);
			mData = data;
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			setPadding(ShareData.PxToDpi_xhdpi(36), 0, ShareData.PxToDpi_xhdpi(34), 0);

			mIcon = new ImageView(context);
			mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(mIcon, new LayoutParams(ShareData.PxToDpi_xhdpi(100), ShareData.PxToDpi_xhdpi(100)));
			Object thumb = null;
			// The thumbnail is the first material's; a group without materials gets none.
			if(data.m_ress != null && data.m_ress.size() > 0)
			{
				thumb = data.m_ress.get(0).m_thumb;
			}
			setIcon(thumb);

			TextView name = new TextView(context);
			name.setTextColor(0xff828282);
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			int count = data.m_ress != null ? data.m_ress.size() : 0;
			// The theme's name, or nothing without a theme, then the count: a group without a
			// theme holding 3 materials reads " (3)".
			name.setText((data.m_themeRes != null ? data.m_themeRes.m_name : "") + " (" + count + ")");
			LayoutParams ll = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			ll.leftMargin = ShareData.PxToDpi_xhdpi(23);
			addView(name, ll);

			// Rows start unchosen, which also sets their background.
			setChosen(false);
			// The outer listener handles a row through its ItemView branch.
			setOnClickListener(mOnClickListener);
		}

		public void setChosen(boolean chosen)
		{
			mChosen = chosen;
			// Pink when chosen, otherwise the caption bar's translucent white.
			setBackgroundColor(chosen ? 0xffff849b : 0xCCFFFFFF);
		}

		/**
		 * An Integer is a drawable's id, a String a file's path; no thumbnail leaves it empty.
		 */
		private void setIcon(Object res)
		{
			Bitmap temp = null;
			if(res instanceof Integer)
			{
				temp = BitmapFactory.decodeResource(getResources(), (Integer)res);
			}
			else if(res instanceof String)
			{
				temp = BitmapFactory.decodeFile((String)res);
			}
			if(temp != null)
			{
				mIconBmp = MakeBmpV2.CreateFixBitmapV2(temp, 0, 0, 34, ShareData.PxToDpi_xhdpi(100), ShareData.PxToDpi_xhdpi(100), Bitmap.Config.ARGB_8888);
				// The decoded source is recycled right after the call; mIconBmp is what the view
				// shows and what releaseMem recycles.
				temp.recycle();
				mIcon.setImageBitmap(mIconBmp);
			}
		}

		public void releaseMem()
		{
			// The view lets go of the bitmap before it is recycled.
			mIcon.setImageBitmap(null);
			if(mIconBmp != null)
			{
				mIconBmp.recycle();
				mIconBmp = null;
			}
		}
	}

	public interface Callback
	{
		/**
		 * Called when the page's back button is used.
		 */
		void onBack();
	}
}
