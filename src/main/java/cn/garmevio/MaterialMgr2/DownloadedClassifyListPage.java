/*
 * Shows a full-screen page listing three downloaded material categories (makeup, stickers,
 * frames), each as a row with a rounded thumbnail, a name and a count of downloaded groups. The
 * rows sit in a vertical scroll list under a translucent caption bar that has a back button.
 * Tapping a row stacks a DownloadedClassifyManagePage over the list, filled with that row's
 * groups. When that page calls back, the row for the category in
 * DownloadedClassifyManagePage.TAG_CLASSIFY is reloaded from ResourceMgr, and the page is removed
 * and released. onBackKey closes the stacked page first and otherwise forwards to the owner's
 * Callback, while clearAll frees the stacked page and the row bitmaps.
 */
package cn.garmevio.MaterialMgr2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.resource.GroupRes;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

public class DownloadedClassifyListPage extends FrameLayout
{
	/**
	 * Constructors without a Callback leave mCallback null, so the back button does nothing and
	 * onBackKey does nothing once no manage page is open.
	 */
	public DownloadedClassifyListPage(Context context)
	{
		super(context);
		InitData(context);
		InitUI(context);
	}

	public DownloadedClassifyListPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData(context);
		InitUI(context);
	}

	public DownloadedClassifyListPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData(context);
		InitUI(context);
	}

	////////////////////////////////////////////////////////////
	private LinearLayout mlistContainer;

	private ListItemView mMakeupItem;
	private ListItemView mDecorateItem;
	private ListItemView mFrameItem;
	private ListItemView mPuzzleItem;
	private ListItemView mPuzzleBGItem;
	private ListItemView mCardItem;

	/**
	 * Manage page currently stacked over the list, or null. It is set by a row tap and cleared
	 * when its callback closes it or by clearAll.
	 */
	private DownloadedClassifyManagePage mClassifyManagePage;

	/**
	 * Owner notified when the user leaves this page; may be null.
	 */
	private Callback mCallback;
	private boolean mUiEnabled;

	/**
	 * Only constructor that sets mCallback; like the others, it needs an Activity context because
	 * InitData casts it.
	 */
	public DownloadedClassifyListPage(Context context, Callback callback)
	{
		super(context);
		mCallback = callback;
		InitData(context);
		InitUI(context);
	}

	/**
	 * Runs before InitUI in every constructor, and InitUI takes its sizes from
	 * ShareData.PxToDpi_xhdpi; a context that is not an Activity makes the cast throw.
	 */
	public void InitData(Context context)
	{
		ShareData.InitData((Activity)context);
	}


	public void InitUI(Context context)
	{
		// Consuming every touch on the page stops taps from falling through to views behind this
		// full-screen page.
		this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

		this.setBackgroundResource(R.drawable.new_material_bk);

		ScrollView mScrollView = new ScrollView(context);
		LayoutParams fl_lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		fl_lp.gravity = Gravity.CENTER_HORIZONTAL;
		mScrollView.setLayoutParams(fl_lp);
		this.addView(mScrollView);

		mlistContainer = new LinearLayout(context);
		mlistContainer.setOrientation(LinearLayout.VERTICAL);
		// Top padding of 102 keeps the first row clear of the 100-high caption bar, which is added
		// later and so draws over the scroll view.
		mlistContainer.setPadding(0, ShareData.PxToDpi_xhdpi(102), 0, 0);

		fl_lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		fl_lp.gravity = Gravity.CENTER_HORIZONTAL;
		mlistContainer.setLayoutParams(fl_lp);
		mScrollView.addView(mlistContainer);

		{
			//彩妆
			ArrayList<GroupRes> tempDatas = ResourceMgr.GetMakeupDownloadedGroupResArr();
			// The default icon is the category's drawable id. It is replaced by the thumbnail of
			// the first resource in the first downloaded group when that thumbnail exists. A
			// non-empty list is expected to have at least one resource in its first group for
			// get(0).
			Object o = R.drawable.new_material_manage_icon_makeup;
			if(tempDatas != null && tempDatas.size() > 0)
			{
				Object obj = tempDatas.get(0).m_ress.get(0).m_thumb;
				if(obj != null)
				{
					o = obj;
				}
			}
			// The icon is either an Integer resource id or whatever m_thumb holds; setIcon treats
			// any non-Integer as a file path String.
			mMakeupItem = addItemView(TAG_MAKEUP, "彩妆", o, tempDatas);

			//贴图
			tempDatas = ResourceMgr.GetDecorateDownloadedGroupResArr();
			o = R.drawable.new_material_manage_icon_decorate;
			if(tempDatas != null && tempDatas.size() > 0)
			{
				Object obj = tempDatas.get(0).m_ress.get(0).m_thumb;
				if(obj != null)
				{
					o = obj;
				}
			}
			mDecorateItem = addItemView(TAG_DECORATE, "贴图", o, ResourceMgr.GetDecorateDownloadedGroupResArr());

			//相框
			tempDatas = ResourceMgr.GetFrameDownloadedGroupResArr();
			o = R.drawable.new_material_manage_icon_frame;
			if(tempDatas != null && tempDatas.size() > 0)
			{
				Object obj = tempDatas.get(0).m_ress.get(0).m_thumb;
				if(obj != null)
				{
					o = obj;
				}
			}
			mFrameItem = addItemView(TAG_FRAME, "相框", o, ResourceMgr.GetFrameDownloadedGroupResArr());
		}

		// Added after the scroll view so it stays on top. Its touch listener swallows touches so
		// taps on the bar don't scroll or click the list below.
		FrameLayout captionBar = new FrameLayout(context);
		captionBar.setBackgroundColor(0xCCFFFFFF);
		LayoutParams fl_lp2 = new LayoutParams(LayoutParams.FILL_PARENT, ShareData.PxToDpi_xhdpi(100));
		fl_lp2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		captionBar.setLayoutParams(fl_lp2);
		this.addView(captionBar);
		captionBar.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

		mBackBtn = new ImageView(context);
		mBackBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)context, R.drawable.framework_back_btn_out, R.drawable.framework_back_btn_over));
		LayoutParams fl_lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		captionBar.addView(mBackBtn, fl_lp3);
		mBackBtn.setOnClickListener(mOnClickListener);

		mTextTopBar = new TextView(context);
		mTextTopBar.setText("素材管理");
		mTextTopBar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTextTopBar.setTextColor(0xff8c8c8a);
		LayoutParams fl_lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp4.gravity = Gravity.CENTER;
		captionBar.addView(mTextTopBar, fl_lp4);
	}

	private ImageView mBackBtn;
	private TextView  mTextTopBar;
	/**
	 * Builds a row, sets its label, icon and count, and appends it to the list container. It then
	 * routes the row's clicks to the page listener, replacing the no-op listener the row set on
	 * itself.
	 */
	public ListItemView addItemView(int tag, String describe, Object icon, ArrayList<GroupRes> datas)
	{
		ListItemView out = new ListItemView(this.getContext());
		out.setUI(tag, describe, icon);
		out.setData(datas);

		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mlistContainer.addView(out, ll_lp);

		out.setOnClickListener(mOnClickListener);

		return out;
	}

	/**
	 * Shared by the back button and every row. The back button forwards to mCallback. A row opens
	 * a new full-page manage page, filled with that row's groups and titled by its tag.
	 */
	private OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == mBackBtn)
			{
				if(mCallback != null)
				{
					mCallback.onBack();
				}
			}
			else if(v instanceof ListItemView)
			{
				// Each tap creates a new page and overwrites mClassifyManagePage.
				mClassifyManagePage = new DownloadedClassifyManagePage(getContext(), ((ListItemView)v).mDatas, mClassifyManagePageCallback);
				mClassifyManagePage.setTitleByTag(((ListItemView)v).mTag);

				FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				mClassifyManagePage.setLayoutParams(fl_lp);

				addView(mClassifyManagePage);
			}
		}
	};

	/**
	 * Category tags passed to the manage page for its title and matched against its static
	 * TAG_CLASSIFY when it closes.
	 */
	public static final int TAG_MAKEUP = 0x35;//彩妆
	public static final int TAG_DECORATE = 0x36;//贴图
	public static final int TAG_FRAME = 0x37;//相框

	/**
	 * Refreshes only the row whose tag equals the static
	 * DownloadedClassifyManagePage.TAG_CLASSIFY, so that value decides which category is reloaded.
	 * For example, with TAG_CLASSIFY 0x36 the sticker row gets a fresh thumbnail and group count.
	 * onBackKey also calls this, and it needs mClassifyManagePage to be non-null.
	 */
	private DownloadedClassifyManagePage.Callback mClassifyManagePageCallback = new DownloadedClassifyManagePage.Callback()
	{
		@Override
		public void onBack()
		{
			//更新UI
			switch(DownloadedClassifyManagePage.TAG_CLASSIFY)
			{
				case TAG_MAKEUP://彩妆
				{
					ArrayList<GroupRes> tempDatas = ResourceMgr.GetMakeupDownloadedGroupResArr();
					Object o = R.drawable.new_material_manage_icon_makeup;
					if(tempDatas != null && tempDatas.size() > 0)
					{
						Object obj = tempDatas.get(0).m_ress.get(0).m_thumb;
						if(obj != null)
						{
							o = obj;
						}
					}
					mMakeupItem.setIcon(o);
					mMakeupItem.setData(tempDatas);
				}
				break;
				case TAG_DECORATE://贴图
				{
					//贴图
					ArrayList<GroupRes> tempDatas = ResourceMgr.GetDecorateDownloadedGroupResArr();
					Object o = R.drawable.new_material_manage_icon_decorate;
					if(tempDatas != null && tempDatas.size() > 0)
					{
						Object obj = tempDatas.get(0).m_ress.get(0).m_thumb;
						if(obj != null)
						{
							o = obj;
						}
					}
					mDecorateItem.setIcon(o);
					mDecorateItem.setData(tempDatas);
				}
				break;
				case TAG_FRAME://相框
				{
					ArrayList<GroupRes> tempDatas = ResourceMgr.GetFrameDownloadedGroupResArr();
					Object o = R.drawable.new_material_manage_icon_frame;
					if(tempDatas != null && tempDatas.size() > 0)
					{
						Object obj = tempDatas.get(0).m_ress.get(0).m_thumb;
						if(obj != null)
						{
							o = obj;
						}
					}
					mFrameItem.setIcon(o);
					mFrameItem.setData(tempDatas);
				}
				break;

			}

			// The page is detached only after the row is refreshed, then released and forgotten so
			// onBackKey goes to the owner next time.
			removeView(mClassifyManagePage);
			mClassifyManagePage.releaseMem();
			mClassifyManagePage = null;
		}
	};

	/**
	 * One row of the list: a 160-high translucent container holding icon, label, count badge and
	 * arrow, with a 2-high divider beneath it. The row owns the rounded icon bitmap it displays.
	 */
	private class ListItemView extends RelativeLayout
	{
		public int mTag;
		protected ImageView mBtnArrow;

		public ListItemView(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			initialize(context);
		}

		public ListItemView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			initialize(context);
		}

		public ListItemView(Context context)
		{
			super(context);
			initialize(context);
		}

		private RelativeLayout mItemContainer;
		private ImageView mIcon;
		private TextView mTxDescribe;

		private ArrayList<GroupRes> mDatas;

		protected TextView mNumber;

		private void initialize(Context context)
		{
			// Post-increment gives container 210, icon 211, label 212 and arrow 213, so the
			// RIGHT_OF, LEFT_OF and BELOW rules can name siblings.
			int ID = 210;//总控
			int ID_CONTAINER = ID++;//容器
			int ID_ICON = ID++;//图标
			int ID_DESCRIBE = ID++;//描述
			int ID_ARROW = ID++;//箭头

			LayoutParams rl_lp = new LayoutParams(LayoutParams.FILL_PARENT, ShareData.PxToDpi_xhdpi(160));
			{
				//容器
				mItemContainer = new RelativeLayout(context);
				mItemContainer.setBackgroundColor(0xCCFFFFFF);
				this.addView(mItemContainer, rl_lp);
				mItemContainer.setId(ID_CONTAINER);

				//图标
				rl_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl_lp.addRule(RelativeLayout.CENTER_VERTICAL);
				rl_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rl_lp.leftMargin = ShareData.PxToDpi_xhdpi(36);
				mIcon = new ImageView(context);
				mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mItemContainer.addView(mIcon, rl_lp);
				mIcon.setId(ID_ICON);

				//描述
				rl_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl_lp.addRule(RelativeLayout.CENTER_VERTICAL);
				rl_lp.leftMargin = ShareData.PxToDpi_xhdpi(23);
				rl_lp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);

				mTxDescribe = new TextView(context);
				mTxDescribe.setTextColor(0xff828282);
				mTxDescribe.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

				mItemContainer.addView(mTxDescribe, rl_lp);
				mTxDescribe.setId(ID_DESCRIBE);

				//箭头
				rl_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl_lp.addRule(RelativeLayout.CENTER_VERTICAL);
				rl_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rl_lp.rightMargin = ShareData.PxToDpi_xhdpi(34);

				mBtnArrow = new ImageView(context);
				mItemContainer.addView(mBtnArrow, rl_lp);
				mBtnArrow.setImageResource(R.drawable.new_materialmgr_rightarrow);
				mBtnArrow.setId(ID_ARROW);
				//已下载数量
				rl_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl_lp.addRule(RelativeLayout.CENTER_VERTICAL);
				// The badge sits left of the arrow; its text is the number of groups set by
				// setData.
				rl_lp.addRule(RelativeLayout.LEFT_OF, ID_ARROW);
				rl_lp.rightMargin = ShareData.PxToDpi_xhdpi(42);
				RelativeLayout numberHolder = new RelativeLayout(context);
				numberHolder.setBackgroundResource(R.drawable.new_material_downloadable_num);
				mItemContainer.addView(numberHolder, rl_lp);
				{
					RelativeLayout.LayoutParams tempParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					tempParam.addRule(RelativeLayout.CENTER_IN_PARENT);
					mNumber = new TextView(context);
					mNumber.setTextColor(0xffffffff);
					mNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
					mNumber.setText("0");
					mNumber.setGravity(Gravity.CENTER);
					numberHolder.addView(mNumber, tempParam);
				}

				//分割线
				ImageView mLine = new ImageView(context);
				rl_lp = new LayoutParams(LayoutParams.FILL_PARENT, ShareData.PxToDpi_xhdpi(2));
				// The divider is placed below the container by its id inside this row's
				// RelativeLayout.
				rl_lp.addRule(RelativeLayout.BELOW, ID_CONTAINER);
				mLine.setLayoutParams(rl_lp);
				this.addView(mLine);
			}

			{
				// Placeholder listener; addItemView replaces it with the page's listener.
				this.setOnClickListener(mOnClickListener);
			}
		}

		private View.OnClickListener mOnClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}

		};

		/**
		 * Rounded icon currently shown; replaced in setIcon and freed by releaseMem.
		 */
		private Bitmap mIconBmp;

		public void setUI(int shopTag, String shopName, Object res)
		{
			mTag = shopTag;
			mTxDescribe.setText(shopName);
			setIcon(res);
		}

		/**
		 * Decodes the icon from a resource id (Integer) or a file path (anything else, cast to
		 * String). It scales the image into a 100x100 xhdpi-scaled bitmap, rounds the corners with
		 * radius 10 and shows it. A null res leaves the current icon unchanged.
		 */
		public void setIcon(Object res)
		{
			if(res != null)
			{
				Bitmap tempBitmap = null;
				if(res instanceof Integer)
				{
					tempBitmap = BitmapFactory.decodeResource(getResources(), (Integer)res);
				}
				else
				{
					tempBitmap = BitmapFactory.decodeFile((String)res);
				}
				Bitmap fixBitmap = MakeBmpV2.CreateFixBitmapV2(tempBitmap, 0, 0, 34, ShareData.PxToDpi_xhdpi(100), ShareData.PxToDpi_xhdpi(100), Bitmap.Config.ARGB_8888);
				// The decoded source is recycled straight after scaling, since only the scaled
				// copy is used from here on.
				if(tempBitmap != null)
				{
					tempBitmap.recycle();
					tempBitmap = null;
				}
				Bitmap oldBmp = mIconBmp;
				mIconBmp = ImageUtils.MakeRoundBmp(fixBitmap, ShareData.PxToDpi_xhdpi(10));
				mIcon.setImageBitmap(mIconBmp);
				// The previous icon is recycled only after the new one is set on the ImageView, so
				// the view never holds a recycled bitmap.
				if(oldBmp != null && oldBmp != mIconBmp)
				{
					oldBmp.recycle();
					oldBmp = null;
				}

				if(fixBitmap != null)
				{
					fixBitmap.recycle();
					fixBitmap = null;
				}
			}
		}

		/**
		 * Keeps the list that is later handed to the manage page and shows its size on the badge.
		 * For example, 3 groups shows "3", and a null list shows "0".
		 */
		public void setData(ArrayList<GroupRes> datas)
		{
			mDatas = datas;
			if(mDatas != null)
			{
				mNumber.setText(String.valueOf(mDatas.size()));
			}
			else
			{
				mNumber.setText("0");
			}
		}

		/**
		 * Frees only the icon bitmap; clearAll calls it after removing the row from the list.
		 */
		public void releaseMem()
		{
			if(mIconBmp != null)
			{
				mIconBmp.recycle();
				mIconBmp = null;
			}
		}
	}

	/**
	 * The back key closes the stacked manage page first, refreshing its row. Only when no page is
	 * open does it reach the owner.
	 */
	public void onBackKey()
	{
		if(mClassifyManagePage != null)
		{
			mClassifyManagePageCallback.onBack();
		}
		else if(mCallback != null)
		{
			mCallback.onBack();
		}
	}

	/**
	 * Tears down the stacked page and the makeup, frame and sticker rows, recycling their bitmaps.
	 * Fields are nulled, so a repeat call skips them, and the list stays empty because InitUI is
	 * not rerun.
	 */
	public void clearAll()
	{
		if(mClassifyManagePage != null)
		{
			removeView(mClassifyManagePage);
			mClassifyManagePage.releaseMem();
			mClassifyManagePage = null;
		}

		if(mMakeupItem != null)
		{
			mlistContainer.removeView(mMakeupItem);
			mMakeupItem.releaseMem();
			mMakeupItem = null;
		}
		if(mFrameItem != null)
		{
			mlistContainer.removeView(mFrameItem);
			mFrameItem.releaseMem();
			mFrameItem = null;
		}
		if(mDecorateItem != null)
		{
			mlistContainer.removeView(mDecorateItem);
			mDecorateItem.releaseMem();
			mDecorateItem = null;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////回调

	public interface Callback
	{
		/**
		 * Invoked from the back button, and from onBackKey when no manage page is open.
		 */
		void onBack();
	}
}
