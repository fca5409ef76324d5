/*
 * Shows a full-screen picker of puzzle templates for a given photo count, in two-column rows, with
 * a poster mode and a simple mode switched by top-bar buttons. SetData or a mode button fills
 * mListItemInfos through loadTemplates(). The ImageAdapter binds each row, and each row asks
 * getItemBitmap for its thumbnails, which returns a cached bitmap or queues a CacheImage for a
 * single background loader thread. That thread renders each thumbnail in loadThumb and posts it to
 * the UI thread through mHandler. Tapping a type 4 template starts a download, whose completion
 * returns through mDownloadListener; tapping any other template toggles its check mark and reports
 * it.
 */
package cn.garmevio.puzzles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.puzzles.site.PolygonTemplateSelectPageSite;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.PuzzleTemplateRes;
import cn.garmevio.resource.PuzzleTemplateResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.JniUtils;
import cn.garmevio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class PolygonTemplateSelectPage extends IPage
{
	/**
	 * Codes passed to ThumbItem.setStatus: STATUS_WAIT and STATUS_LOADING show the downloading
	 * badge, STATUS_FAIL brings back the new badge for type 4 templates, and any other value only
	 * hides the badge.
	 */
	public static final int STATUS_NOACTION = 0;
	public static final int STATUS_WAIT = 1;
	public static final int STATUS_LOADING = 2;
	public static final int STATUS_OK = 3;
	public static final int STATUS_FAIL = 4;
	
	/**
	 * When set, receives selections in place of m_site.OnSelected; simple is the row's mode at the
	 * time of the tap.
	 */
	public interface OnTemplateSelectListener
	{
		abstract void onSelected(PuzzleTemplateRes imageRes, boolean simple);
	}
	
	private boolean mExited = false;
	/**
	 * Cell size in pixels; loadTemplates and loadSimpleTemplates recompute both from the screen
	 * width, with the height set to width*4/3.
	 */
	private int mItemHeight = 150;
	private int mItemWidth = 112;
	/**
	 * Entry limit for mCacheImages before the oldest entry is evicted: one screenful of rows plus
	 * one, times the column count.
	 */
	private int mCacheSize = 18;
	private ArrayList<ListItemInfo> mListItemInfos = new ArrayList<ListItemInfo>();
	private int mColNumber = 3;
	private int mSpace = 20;
	
	/**
	 * Photo count; it picks the template list and the point set GetPoints()[mPicNumber-1], so it
	 * must be at least 1 when thumbnails render.
	 */
	private int mPicNumber;
	/**
	 * User photos drawn into the template slots; when null, the slots are drawn as solid polygons
	 * instead.
	 */
	private RotationImg2[] mPics;
	private boolean mIsSimple = false;
	
	protected PolygonTemplateSelectPageSite m_site;
	
	private ListView mListView;
	private OnTemplateSelectListener mOnImageSelectListener;
	/**
	 * Decoded user photos, one per mPics index and bounded by mItemHeight. Both the decode thread
	 * and loadThumb fill only null entries, so the photos are decoded once and reused across mode
	 * switches.
	 */
	private Bitmap[] mBitmaps;
	private ProgressDialog mProgressDialog = null;
	
	private AbsDownloadMgr.DownloadListener mDownloadListener = new AbsDownloadMgr.DownloadListener()
	{

		public void OnDataChange(int resType, int downloadId, IDownload[] resArr)
		{
			// Acts only on puzzle template batches whose first resource has m_type 2, and marks
			// every resource in such a batch STATUS_OK on the visible rows; the casts assume each
			// IDownload is a BaseRes.
			if(resType == ResType.PUZZLE_TEMPLATE.GetValue() && resArr != null && resArr.length > 0 && ((BaseRes)resArr[0]).m_type == 2)
			{
				for(IDownload res : resArr)
				{
					updateItemStatus(((BaseRes)res).m_id, STATUS_OK);
				}
			}
		}
		
	};
	
	public PolygonTemplateSelectPage(Context context, BaseSite site) 
	{
		super(context, site);
		m_site = (PolygonTemplateSelectPageSite)site;
		initialize(context);
	}
	
	/**
	 * Builds the view tree in z-order: caption bar, then mode buttons 116 xhdpi px down, then the
	 * list 200 xhdpi px down so it starts below both. The default thumbnail is decoded first
	 * because ThumbItem.setImageBitmap shows it whenever a bitmap is null.
	 */
	private void initialize(Context context)
	{
		mDefaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.polygon_default_thumb);
		
		//标题栏
		{
			FrameLayout captionBar = new FrameLayout(getContext());
			captionBar.setBackgroundResource(R.drawable.frame_topbar_bk);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			this.addView(captionBar, fl);
			
			//返回按钮
			mBackBtn = new ImageView(getContext());
	        mBackBtn.setImageDrawable(
				CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.framework_back_btn_out, R.drawable.framework_back_btn_over));
	        FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	        fl1.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
	        captionBar.addView(mBackBtn, fl1);
	        mBackBtn.setOnClickListener(mOnClickListener);
	        
	        mDownloadBtn = new ImageView(getContext());
	        mDownloadBtn.setImageDrawable(
				CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.polygon_downloadbtn_out, R.drawable.polygon_downloadbtn_over));
	        FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	        fl2.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
	        captionBar.addView(mDownloadBtn, fl2);
	        mDownloadBtn.setOnClickListener(mOnClickListener);
	        
	        //标题
	        TextView title = new TextView(context);
			title.setTextColor(0xFF6E6E6E);
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			title.setText("选模板");
	        FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	        fl3.gravity = Gravity.CENTER;
	        captionBar.addView(title, fl3);
		}
		
		{
			mTopBarBtnGroup = new LinearLayout(context);
			mTopBarBtnGroup.setOrientation(LinearLayout.HORIZONTAL);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
			fl.topMargin = ShareData.PxToDpi_xhdpi(116);
			addView(mTopBarBtnGroup, fl);

			mBtnHaiBao = new ImageView(context);
			mBtnHaiBao.setImageResource(R.drawable.polygon_haibao_choosed);
			mTopBarBtnGroup.addView(mBtnHaiBao);
			mBtnHaiBao.setOnClickListener(mOnClickListener);
			
			mBtnSimple = new ImageView(context);
			mBtnSimple.setImageResource(R.drawable.polygon_simple_unchoosed);
			mTopBarBtnGroup.addView(mBtnSimple);
			mBtnSimple.setOnClickListener(mOnClickListener);
		}
		
		//滚动列表
		{
			// The adapter reads mListItemInfos, which stays empty until a load fills it, so the
			// list starts blank.
			mAdapter = new ImageAdapter();
			
			mListView = new ListView(context);
			mListView.setVerticalFadingEdgeEnabled(false);
			mListView.setCacheColorHint(0x00000000);
			mListView.setAdapter(mAdapter);
			mListView.setDividerHeight(0);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			fl.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
			fl.topMargin = ShareData.PxToDpi_xhdpi(200);
			addView(mListView, fl);
		}
		
        // The matching removal is in onClose.
        PocoCamera.s_downloader.AddDownloadListener(mDownloadListener);
        
        Bitmap bk = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_bk);
        BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bk);
        // Only the horizontal axis tiles; the vertical axis uses the drawable's default mode.
        bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
        this.setBackgroundDrawable(bmpDraw);
	}
	
	/**
	 * Matches the template by identity, not equality, and only among rows currently on screen. It
	 * stops at the first row that holds the template.
	 */
	protected void setSelected(PuzzleTemplateRes template, boolean selected)
	{
		int count = mListView.getChildCount();
		for(int i = 0; i<count; i++)
		{
			ListItem listItem = (ListItem)mListView.getChildAt(i);
			ListItemInfo info = listItem.getItemInfo();
			if(info != null)
			{
				int find = -1;
				for(int j = 0; j<info.thumbs.size(); j++)
				{
					if(info.thumbs.get(j).template == template)
					{
						find = j;
						break;
					}
				}
				if(find != -1)
				{
					ThumbItem thumbItem = listItem.getThumbItem(find);
					if(thumbItem != null)
						thumbItem.setChecked(selected);
					break;
				}
			}
		}
	}
	
	/**
	 * Switches to poster mode and sizes the grid. For example, if PxToDpi_hdpi(85) gives 120 and
	 * the screen is 720 px wide: mSpace = 120/3 = 40, mItemWidth = (720 - 3*40)/2 = 300 and
	 * mItemHeight = 400. When photos exist but are not decoded yet, they are decoded on a worker
	 * thread behind a progress dialog and the list is built afterwards; otherwise the list is
	 * built at once.
	 */
	protected void loadTemplates(final int num, final RotationImg2[] pics)
	{
		mPics = pics;
		mPicNumber = num;
		mIsSimple = false;
		mColNumber = 2;
		mBtnSimple.setImageResource(R.drawable.polygon_simple_unchoosed);
		mBtnHaiBao.setImageResource(R.drawable.polygon_haibao_choosed);

		mSpace = ShareData.PxToDpi_hdpi(85) / (mColNumber+1);
		mItemWidth = (ShareData.m_screenWidth - mSpace * (mColNumber+1)) / mColNumber;
		mItemHeight = mItemWidth * 4 / 3;
		
		// Example: a 1000 px list with 400 px cells gives (2 + 1) * 2 = 6 entries. The step is
		// skipped before layout, and onSizeChanged sets the value later.
		int h = mListView.getHeight();
		if (h > 0)
			mCacheSize = (h / mItemHeight + 1) * mColNumber;
		
		if (mBitmaps == null && mPics != null) {
			// Reuses an open dialog so repeated taps during decoding don't stack dialogs.
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(getContext());
				mProgressDialog.setMessage("模板加载中...");
				mProgressDialog.show();
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					mBitmaps = new Bitmap[mPics.length];

					for (int i = 0; i < mPics.length; i++) {
						// i % mBitmaps.length equals i here, because the array has exactly
						// mPics.length entries.
						if (mBitmaps[i % mBitmaps.length] == null) {
							RotationImg2 img = mPics[i % mBitmaps.length];
							if (img != null && img.m_img != null) {
								// Decodes within mItemHeight and then applies the photo's rotation
								// and flip; the intermediate bitmap is recycled once the final
								// copy exists.
								Bitmap bmp = Utils.DecodeImage(
										getContext(), img.m_img, img.m_degree,
										-1, mItemHeight, mItemHeight);
								Bitmap draw = MakeBmpV2.CreateBitmapV2(bmp, img.m_degree,
										img.m_flip, -1, mItemHeight,
										mItemHeight, Bitmap.Config.ARGB_8888);
								if(bmp != null)
									bmp.recycle();
								mBitmaps[i % mBitmaps.length] = draw;
							}
						}
					}
					// Dismissing the dialog and rebuilding the list touch views, so they are
					// posted to mHandler, which was created on the thread that built the page.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							loadTemplates();
						}
					});
				}
			}).start();
		} else
			loadTemplates();
	}
	
	/**
	 * Uses the same sizing as poster mode, with 86 instead of 85 as the spacing base, but does no
	 * up-front photo decoding. The list is rebuilt at once, and loadThumb decodes photos lazily on
	 * the loader thread.
	 */
	protected void loadSimpleTemplates(int num, RotationImg2[] pics)
	{
		mPics = pics;
		mColNumber = 2;
		mSpace = ShareData.PxToDpi_hdpi(86) / (mColNumber+1);
		mItemWidth = (ShareData.m_screenWidth - mSpace * (mColNumber+1)) / mColNumber;
		mItemHeight = mItemWidth * 4 / 3;
		
		mBtnSimple.setImageResource(R.drawable.polygon_simple_choosed);
		mBtnHaiBao.setImageResource(R.drawable.polygon_haibao_unchoosed);
		mIsSimple = true;
		mPicNumber = num;
		
		int h = mListView.getHeight();
		if(h > 0)
			mCacheSize = (h / mItemHeight + 1) * mColNumber;
		
		loadTemplates();
	}
	
	/**
	 * Fetches the template list for the current mode and mPicNumber and packs it into rows of
	 * mColNumber. With 5 templates and 2 columns the rows hold 2, 2 and 1, and setItemInfo hides
	 * the empty cell of the last row. A null list leaves the view empty, and the view always
	 * scrolls back to the top.
	 */
	private void loadTemplates()
	{
		ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
		
		ArrayList<PuzzleTemplateRes> templates = null;
		if(mIsSimple)
			templates = PuzzleTemplateResMgr.GetPuzzleSimpleTemplateArr(mPicNumber);
		else
			templates = PuzzleTemplateResMgr.GetPuzzleHaibaoTemplateArr(mPicNumber);
		
		if(templates != null)
		{
			int size = templates.size();
			// i advances only inside the inner loop, once per template placed, so the outer loop
			// ends when every template is in a row.
			for (int i = 0; i < size;) 
			{
				ListItemInfo itemInfo = new ListItemInfo();
				itemInfo.type = ListItemInfo.TYPE_ICON;
				items.add(itemInfo);
				for(int j = 0; j < mColNumber; j++)
				{
					if(i<size)
					{
						PuzzleTemplateRes template = templates.get(i);
						ThumbInfo info = new ThumbInfo();
						info.template = template;
						itemInfo.thumbs.add(info);
						i++;
					}
				}
			}
		}
		// A fresh list is assigned and then announced, so the visible rows rebind to new ThumbInfo
		// objects.
		mListItemInfos = items;
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(0);
	}
	
	/**
	 * Uses the page height, where loadTemplates uses the list height, so this size can be slightly
	 * larger.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if(w > 0 && h > 0)
			mCacheSize = (h / mItemHeight + 1) * mColNumber;
	}
	
	/**
	 * Looks up the cache by ThumbInfo identity. A hit can still return null while the entry is
	 * being rendered; the cell then shows the default image until updateItemBitmap swaps in the
	 * real one. On a miss it evicts the oldest entry when full (by insertion order, not by use),
	 * appends a placeholder and makes sure the loader runs, returning null.
	 */
	private Bitmap getItemBitmap(ThumbItem item, ThumbInfo info)
	{
		Bitmap bitmap = null;
		synchronized (mCacheImages)
		{
			int count = mCacheImages.size();
			for(int i = 0; i<count; i++)
			{
				CacheImage cache = mCacheImages.get(i);
				if(cache.thumbInfo == info)
				{
					bitmap = cache.bmp;
					return bitmap;
				}
			}
			if(mCacheImages.size() >= mCacheSize)
			{
				CacheImage cache = mCacheImages.get(0);
				cache.bmp = null;
				mCacheImages.remove(0);
			}
			// Aims the loader's round-robin cursor, which starts at mCounter+1, near the newest
			// entries. Example: 9 entries before this add and getItemCount() of 6 give mCounter 3,
			// so loading begins at index 4 and moves toward the new entry at index 9. Small caches
			// clamp it to 0.
			mCounter = mCacheImages.size() - getItemCount();
			if(mCounter < 0)
				mCounter = 0;
			CacheImage cache = new CacheImage();
			cache.thumbInfo = info;
			mCacheImages.add(cache);
			// Called while holding mCacheImages, the same lock under which the loader clears
			// mStarted when it finds no work left.
			startLoader();
		}
		return bitmap;
	}
	
	/**
	 * Counts whole rows that fit the page height, times the column count: a 1000 px page with 400
	 * px cells gives 2 rows, so 4. Before layout, or when one row is taller than the page, it
	 * falls back to 15.
	 */
	private int getItemCount()
	{
		int count = 15;
		int rowNumber = getHeight() / mItemHeight;
		if(rowNumber > 0)
			count = rowNumber * mColNumber;
		return count;
	}
	
	private void showDownloadPage()
	{
		m_site.OnPuzzleResDownloadMore(ResType.PUZZLE_TEMPLATE);
	}
	
	private OnClickListener mOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(v == mBackBtn)
			{
				onBack();
			}
			else if(v == mBtnHaiBao)
			{
				// Both mode buttons reload with the stored photo count and photos, then record a
				// statistics count.
				loadTemplates(mPicNumber, mPics);
				TongJi2.AddCountByRes(getContext(), R.integer.拼图_模板拼图_海报);
			}
			else if(v == mBtnSimple)
			{
				loadSimpleTemplates(mPicNumber, mPics);
				TongJi2.AddCountByRes(getContext(), R.integer.拼图_模板拼图_简单);
			}
			else if(v == mDownloadBtn)
			{
				showDownloadPage();
			}
		}
		
	};
	
	private ImageView mBackBtn;
	private ImageView mDownloadBtn;
	private LinearLayout mTopBarBtnGroup;
	private ImageView mBtnHaiBao;
	private ImageView mBtnSimple;
	private ImageAdapter mAdapter;
	
	private Handler mHandler = new Handler();
	private boolean mStarted = false;
	private int mCounter = 0;
	ArrayList<CacheImage> mCacheImages = new ArrayList<CacheImage>();
	/**
	 * Runs as the single background worker. Each pass checks under the lock whether any entry is
	 * unloaded and, if none is, clears mStarted and exits. That check comes before the modulo, so
	 * an empty cache never reaches a division by zero. Otherwise it advances the cursor
	 * round-robin and renders the chosen entry outside the lock, so cache lookups on the UI thread
	 * aren't blocked while decoding.
	 */
	private Runnable mLoadThumbRunnable = new Runnable()
	{
		
		@Override
		public void run()
		{
			while(true)
			{
				CacheImage img = null;
				synchronized (mCacheImages)
				{
					boolean finished = true;
					int count = mCacheImages.size();
					for(int j = 0; j<count; j++)
					{
						CacheImage img1 = mCacheImages.get(j);
						if(!img1.loaded)
						{
							finished = false;
							break;
						}
					}
					
					if(finished)
					{
						mStarted = false;
						break;
					}
					
					mCounter = (mCounter + 1) % mCacheImages.size();
					img = mCacheImages.get(mCounter);
				}
				if(!img.loaded)
				{
					// Marked loaded before rendering, so later passes skip the entry while its
					// bitmap is still being made. The result is stored on the entry, so rows
					// rebound later get it from getItemBitmap.
					img.loaded = true;
					final ThumbInfo thumbInfo = img.thumbInfo;
					final Bitmap bmp = img.bmp = loadThumb(thumbInfo.template);
					// View updates run on the UI thread; a result posted after mExited is set is
					// dropped.
					mHandler.post(new Runnable()
					{
						
						@Override
						public void run()
						{
							if(!mExited)
								updateItemBitmap(thumbInfo, bmp);
						}
						
					});
					try 
					{
						Thread.sleep(1);
					}
					catch (InterruptedException e) {}
				}
				// Stops with work still pending once the page has exited.
				if(mExited)
					break;
			}
			mStarted = false;
		}
		
	};
	private Bitmap mDefaultBitmap;
	
	/**
	 * Starts a new thread only while mStarted is false, so at most one loader is active between
	 * resets.
	 */
	private void startLoader()
	{
		if(!mStarted)
		{
			new Thread(mLoadThumbRunnable).start();
			mStarted = true;
		}
	}
	
	/**
	 * Renders one thumbnail of mItemHeight*3/4 by mItemHeight px on the loader thread. For m_type
	 * 1, image references are Integer resource ids decoded with decodeResource; for other types
	 * they are String file paths.
	 */
	private Bitmap loadThumb(PuzzleTemplateRes template)
	{
		Bitmap out = null;
		Bitmap bmp = null;
		BitmapFactory.Options opts;
		// Templates passing this test return their stored thumbnail as decoded, skipping the slot
		// rendering below.
		if(template.m_thumb != null && !mIsSimple && template.m_type == 4)
		{
			if(template.m_type == 1)
			{
				bmp = BitmapFactory.decodeResource(getResources(), (Integer)template.m_thumb);
			}
			else
			{
				bmp = BitmapFactory.decodeFile((String)template.m_thumb);
			}
			out = bmp;
		}
		else 
		{
			// Overlay art for this photo count, drawn last over the whole thumbnail.
			Object pic3_4 = template.GetRes34Img(mPicNumber);
			if(pic3_4 != null)
			{
				opts = new BitmapFactory.Options();
				// A bounds-only pass comes first so the real decode can downsample: inSampleSize =
				// longer side / mItemHeight, so a 1200 px image with 400 px cells gives 3. Values
				// below 1 decode at full size.
				opts.inJustDecodeBounds = true;
				if(template.m_type == 1)
				{
					BitmapFactory.decodeResource(getResources(), (Integer)pic3_4, opts);
					if(opts.outWidth > 0 && opts.outHeight > 0)
					{
						opts.inJustDecodeBounds = false;
						int bigOne = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
						opts.inSampleSize = bigOne / mItemHeight;
						bmp = BitmapFactory.decodeResource(getResources(), (Integer)pic3_4, opts);
					}
				}
				else
				{
					// In bounds-only mode decodeFile returns no pixels, so bmp is set by the
					// second decode below.
					bmp = BitmapFactory.decodeFile((String)pic3_4, opts);
					if(opts.outWidth > 0 && opts.outHeight > 0)
					{
						opts.inJustDecodeBounds = false;
						int bigOne = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
						opts.inSampleSize = bigOne / mItemHeight;
						bmp = BitmapFactory.decodeFile((String)pic3_4, opts);
					}
				}
			}
			int h = mItemHeight;
			int w = h * 3 / 4;
			out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			int fcolor = 0xFF666666;
			// Without a background image, the slots use a gray derived from the background colour:
			// the average of R, G and B plus 128, wrapped to 0..255. White gives (255+128)%256 =
			// 127, black gives 128, and mid gray 128 gives 0.
			if(template.m_bk == null)
			{
				canvas.drawColor(template.m_bkColor);
				int r = (template.m_bkColor & 0x00FF0000) >> 16;
				int g = (template.m_bkColor & 0x0000FF00) >> 8;
				int b = (template.m_bkColor & 0x000000FF);
				int c = ((r + g + b) / 3 + 128) % 256;
				fcolor = (0xff << 24) | (c << 16) | (c << 8) | c;
			}
			else
			{
				// The background image is downsampled the same way, stretched over the full w by h
				// thumbnail and recycled right after drawing.
				Bitmap src = null;
				opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				if(template.m_type == 1)
				{
					BitmapFactory.decodeResource(getResources(), (Integer)template.m_bk, opts);
					if(opts.outWidth > 0 && opts.outHeight > 0)
					{
						opts.inJustDecodeBounds = false;
						int bigOne = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
						opts.inSampleSize = bigOne / mItemHeight;
						src = BitmapFactory.decodeResource(getResources(), (Integer)template.m_bk, opts);
					}
				}
				else
				{
					src = BitmapFactory.decodeFile((String)template.m_bk, opts);
					if(opts.outWidth > 0 && opts.outHeight > 0)
					{
						opts.inJustDecodeBounds = false;
						int bigOne = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
						opts.inSampleSize = bigOne / mItemHeight;
						src = BitmapFactory.decodeFile((String)template.m_bk, opts);
					}
				}
				if(src != null)
				{
					canvas.drawBitmap(src, null, new Rect(0, 0, w, h), null);
					src.recycle();
				}
			}
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);

			paint.setColor(fcolor);
			Point[] pts;
			// The outer array is indexed by photo count minus one. Each PointF[] is one slot
			// polygon, in units of the thumbnail size that makePts multiplies by w and h.
			ArrayList<PointF[]> pArr = template.GetPoints()[mPicNumber-1];
			int size = pArr.size();
			for (int i = 0; i < size; i++) 
			{
				PointF[] ptfs = pArr.get(i);
				pts = makePts(ptfs, w, h);
				if(pts == null)
					continue;
				// Without photos, each slot is filled as a solid polygon in fcolor.
				if(mPics == null)
				{
					Path path = ptsToPath(pts);
					canvas.drawPath(path, paint);
				}
				else 
				{
					if(mPics != null && mBitmaps == null)
					{
						mBitmaps = new Bitmap[mPics.length];
					}
					Rect rc = ptsToRect(pts);
					if(mBitmaps[i%mBitmaps.length] == null)
					{
						// Slot i takes photo i % photo count, so with 2 photos and 3 slots the
						// third slot shows the first photo again.
						RotationImg2 img = mPics[i%mBitmaps.length];
						if(img != null && img.m_img != null)
						{
							Bitmap temp = Utils.DecodeImage(getContext(), img.m_img, img.m_degree, -1, mItemHeight, mItemHeight);
							final Bitmap draw = MakeBmpV2.CreateBitmapV2(temp, img.m_degree, img.m_flip, -1, mItemHeight, mItemHeight, Bitmap.Config.ARGB_8888);
							if(temp != null)
							{
								temp.recycle();
								temp = null;
							}
							mBitmaps[i%mBitmaps.length] = draw;
						}
					}
					Bitmap draw = mBitmaps[i%mBitmaps.length];
					if(draw != null)
					{
						// Cover scaling keeps the photo's aspect ratio and fills the slot's
						// bounding box on both axes. Example: a 100x200 box (ratio 0.5) and a
						// 400x300 photo (ratio 1.33); since 0.5 < 1.33, sh = 200 and sw = 266.
						int sw, sh;
						float whscale = (float)draw.getWidth()/draw.getHeight();
						if((float)rc.width()/rc.height() < whscale)
						{
							sh = rc.height();
							sw = (int)(sh * whscale);
						}
						else 
						{
							sw = rc.width();
							sh = (int)(sw / whscale);
						}
						draw = MakeBmp.CreateBitmap(draw, sw, sh, -1, 
								0, Bitmap.Config.ARGB_8888);
					}
					if(draw != null)
					{
						// Centres the scaled photo on the box; with the numbers above x =
						// (100-266)/2 = -83 and y = 0, so cutBitmap crops the overflow equally
						// from both sides.
						int x = (rc.width() - draw.getWidth()) / 2;
						int y = (rc.height() - draw.getHeight()) / 2;
						draw = cutBitmap(draw, pts, x, y, 0, 1.0f);
					}
					if(rc != null && draw != null)
					{
						// The cut bitmap already has the box's size, so drawing it into rc places
						// it without stretching.
						canvas.drawBitmap(draw, null, rc, null);
					}
				}
			}
			// Drawn last so the overlay sits above the background and the photos.
			if(bmp != null)
			{
				canvas.drawBitmap(bmp, null, new Rect(0, 0, w, h), null);
			}
		}
		return out;
	}

	/**
	 * Builds a closed outline by returning to the first point; pts must hold at least one point.
	 */
	private Path ptsToPath(Point[] pts)
	{
		Path path = new Path();
		path.moveTo(pts[0].x, pts[0].y);
		for (int i = 1; i < pts.length; i++) 
		{
			path.lineTo(pts[i].x, pts[i].y);
		}
		path.lineTo(pts[0].x, pts[0].y);
		return path;
	}

	/**
	 * Computes a bounding box, starting from a large left/top and from 0 for right/bottom.
	 * Example: (10,20) and (50,5) give left 10, top 5, right 50, bottom 20. An empty array leaves
	 * left > right and returns null, as null input does.
	 */
	private Rect ptsToRect(Point[] pts)
	{
		Rect rect = null;
		if(pts == null)
			return rect;
		rect = new Rect(Integer.MAX_VALUE>>4, Integer.MAX_VALUE>>4, 0, 0);
		for(int i = 0; i<pts.length; i++)
		{
			if(pts[i].x < rect.left)
				rect.left = pts[i].x;
			if(pts[i].x > rect.right)
				rect.right = pts[i].x;
			if(pts[i].y < rect.top)
				rect.top = pts[i].y;
			if(pts[i].y > rect.bottom)
				rect.bottom = pts[i].y;
		}
		if(rect.left > rect.right || rect.top > rect.bottom)
			rect = null;
		return rect;
	}
	
	/**
	 * Shifts the polygon so its bounds start at (0,0) and paints it white as a mask of
	 * bounding-box size. It then draws src into a transparent bitmap of the same size: scaled,
	 * shifted by the offsets and rotated about the centre of where it landed. That bitmap and the
	 * mask go to JniUtils.getMaskedBitmap, and the first one is returned. In this class it is
	 * called only with rotation 0 and scale 1.
	 */
	private Bitmap cutBitmap(Bitmap src, Point[] pts, int xoffset, int yoffset, int rotation, float scale)
	{
		int left = Integer.MAX_VALUE >> 4;
		int top = Integer.MAX_VALUE >> 4;
		for(int i = 0; i<pts.length; i++)
		{
			if(pts[i].x < left)
				left = pts[i].x;
			if(pts[i].y < top)
				top = pts[i].y;
		}
		Point[] tempPts = new Point[pts.length];
		for(int i = 0; i<pts.length; i++)
		{
			tempPts[i] = new Point(pts[i].x - left, pts[i].y - top);
		}
		Rect rect = ptsToRect(tempPts);
		Bitmap bmp = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Path path = ptsToPath(tempPts);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		canvas.drawPath(path, paint);
		
		Bitmap bmpScaled = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bmpScaled);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		canvas.drawColor(0x00000000);
		
		Matrix matrix = new Matrix();
		// Post operations apply in call order: scale, then offset, then the rotation about the
		// placed centre below.
		matrix.postScale(scale, scale);
		matrix.postTranslate(xoffset, yoffset);
		int sW = (int)(src.getWidth() * scale);
		int sH = (int)(src.getHeight() * scale);
		Rect vRect = new Rect();
		vRect.left = xoffset;
		vRect.right = sW + xoffset;
		vRect.top = yoffset;
		vRect.bottom = sH + yoffset;
		// The rotation pivot is skipped when the placed image has no area.
		if(!vRect.isEmpty())
		{
			//计算中心点
			int rx = vRect.left + (vRect.width() / 2);
			int ry = vRect.top + (vRect.height() / 2);
			
			//平移-->旋转-->平移回去
			matrix.postTranslate(-rx, -ry);
			matrix.postRotate(rotation);
			matrix.postTranslate(rx, ry);
		}
		canvas.drawBitmap(src, matrix, paint);
		JniUtils.getMaskedBitmap(bmpScaled, bmp);
		return bmpScaled;
	}
	
	/**
	 * Converts relative coordinates to pixels by truncation: 0.5 in a 300 px wide thumbnail gives
	 * 150, and 0.333 gives 99. Null input returns null, and loadThumb skips that slot.
	 */
	private Point[] makePts(PointF[] ptfs, int w, int h)
	{
		Point[] points = null;
		if(ptfs != null)
		{
			points = new Point[ptfs.length];
			for (int i = 0; i < ptfs.length; i++) 
			{
				points[i] = new Point();
				points[i].x = (int)(ptfs[i].x * w);
				points[i].y = (int)(ptfs[i].y * h);
			}
		}
		return points;
	}
	
	/**
	 * Searches only the rows on screen, by ThumbInfo identity, and stops at the first match. Rows
	 * off screen pick up the bitmap from the cache when they are rebound; a null bmp shows the
	 * default image.
	 */
	private void updateItemBitmap(ThumbInfo thumbInfo, Bitmap bmp)
	{
		ListItem listItem;
		int count = mListView.getChildCount();
		for(int i = 0; i<count; i++)
		{
			listItem = (ListItem)mListView.getChildAt(i);
			ListItemInfo info = listItem.getItemInfo();
			if(info != null)
			{
				int find = -1;
				for(int j = 0; j<info.thumbs.size(); j++)
				{
					if(info.thumbs.get(j) == thumbInfo)
					{
						find = j;
						break;
					}
				}
				if(find != -1)
				{
					ThumbItem thumbItem = listItem.getThumbItem(find);
					if(thumbItem != null)
						thumbItem.setImageBitmap(bmp);
					break;
				}
			}
		}
	}
	
	/**
	 * Matches by template id on visible rows and updates only the first match, so a template
	 * listed twice updates once.
	 */
	private void updateItemStatus(int id, int status)
	{
		ListItem listItem;
		int count = mListView.getChildCount();
		for(int i = 0; i<count; i++)
		{
			listItem = (ListItem)mListView.getChildAt(i);
			ListItemInfo info = listItem.getItemInfo();
			if(info != null)
			{
				int find = -1;
				for(int j = 0; j<info.thumbs.size(); j++)
				{
					if(info.thumbs.get(j).template.m_id == id)
					{
						find = j;
						break;
					}
				}
				if(find != -1)
				{
					ThumbItem thumbItem = listItem.getThumbItem(find);
					if(thumbItem != null)
						thumbItem.setStatus(status);
					break;
				}
			}
		}
	}
	
	
	/**
	 * Expects the keys "template", "selected", "simple", "picNum" and "imgs". The Boolean and
	 * Integer values are unboxed, so a missing one throws NullPointerException. The check mark is
	 * set on the current rows before the list is rebuilt for the requested mode.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		setSelected((PuzzleTemplateRes)params.get("template"), (Boolean)params.get("selected"));
		if((Boolean)params.get("simple"))
			loadSimpleTemplates((Integer)params.get("picNum"), (RotationImg2[])params.get("imgs"));
		else
			loadTemplates((Integer)params.get("picNum"), (RotationImg2[])params.get("imgs"));
		
	}
	
	/**
	 * One grid cell that stacks the thumbnail, a check mark at the bottom right, a new badge at
	 * the top right and a centred download badge; the last three start hidden.
	 */
	private class ThumbItem extends RelativeLayout
	{
		private ImageView mImage;
		private ImageView mIvSelected;
		private ImageView mImgNew;
		private ImageView mImgStatus;
		
		private PuzzleTemplateRes mTemplate;
		
		public ThumbItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			initialize(context);
		}
		
		public ThumbItem(Context context)
		{
			super(context);
			initialize(context);
		}
		
		public ThumbItem(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			initialize(context);
		}
		
		public void initialize(Context context)
		{
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(CENTER_IN_PARENT);
				mImage = new ImageView(context);
				mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				this.addView(mImage, params);
			}
			//选中标记
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(ALIGN_PARENT_RIGHT);
				params.addRule(ALIGN_PARENT_BOTTOM);
				mIvSelected = new ImageView(context);
				addView(mIvSelected, params);
				mIvSelected.setImageResource(R.drawable.share_dialog_success_normal);
				mIvSelected.setClickable(false);
				mIvSelected.setVisibility(View.GONE);
			}
			//new
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(ALIGN_PARENT_RIGHT);
				params.addRule(ALIGN_PARENT_TOP);
				mImgNew = new ImageView(context);
				addView(mImgNew, params);
				mImgNew.setImageResource(R.drawable.polygon_new);
				mImgNew.setClickable(false);
				mImgNew.setVisibility(View.GONE);
			}
			//状态
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(CENTER_IN_PARENT);
				mImgStatus = new ImageView(context);
				addView(mImgStatus, params);
				mImgStatus.setImageResource(R.drawable.frameupdate_downloading);
				mImgStatus.setClickable(false);
				mImgStatus.setVisibility(View.GONE);
			}
		}
		
		/**
		 * mTemplate is read only by setStatus, to decide whether a failed download brings back the
		 * new badge.
		 */
		public void setTemplate(PuzzleTemplateRes template)
		{
			mTemplate = template;
		}
		
		public void setImageBitmap(Bitmap bmp)
		{
			if(bmp == null)
				mImage.setImageBitmap(mDefaultBitmap);
			else
				mImage.setImageBitmap(bmp);
		}
		
		public void showNewIcon(boolean show)
		{
			mImgNew.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		
		public void setStatus(int status)
		{
			switch(status)
			{
			case STATUS_WAIT:
				mImgNew.setVisibility(View.GONE);
				mImgStatus.setImageResource(R.drawable.frameupdate_downloading);
				mImgStatus.setVisibility(View.VISIBLE);
				break;
			case STATUS_LOADING:
				mImgStatus.setImageResource(R.drawable.frameupdate_downloading);
				mImgStatus.setVisibility(View.VISIBLE);
				mImgNew.setVisibility(View.GONE);
				break;
			case STATUS_FAIL:
				mImgStatus.setVisibility(View.GONE);
				if(mTemplate != null)
				{
					if(mTemplate.m_type == 4)
						mImgNew.setVisibility(View.VISIBLE);
					else
						mImgNew.setVisibility(View.GONE);
				}
				break;
				default:
					mImgStatus.setVisibility(View.GONE);
					break;
			}
		}
		
		/**
		 * 设置选中标记的显示与隐藏
		 * @param checked 
		 * 			true:显示, false:隐藏
		 */
		public void setChecked(boolean checked)
		{
			mIvSelected.setVisibility(checked ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * One list row: a horizontal group of ThumbItems plus a title bar, which is shown only for
	 * TYPE_TITLE rows.
	 */
	private class ListItem extends RelativeLayout
	{
		private boolean mIsSimple = false;
		private RelativeLayout mTitleBar;
		private TextView mTxTitle;
		private LinearLayout mIconGroup;
		/**
		 * Sized from the page's mColNumber when the row is built, so each row instance keeps a
		 * fixed cell count.
		 */
		private ThumbItem[] mThumbItems = new ThumbItem[mColNumber];
		private ListItemInfo mItemInfo;
		public ListItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			initialize(context);
		}
		
		public ListItem(Context context)
		{
			super(context);
			initialize(context);
		}
		
		public ListItem(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			initialize(context);
		}
		
		public void initialize(Context context)
		{
			setClickable(true);
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(CENTER_HORIZONTAL);
				mIconGroup = new LinearLayout(context);
				this.addView(mIconGroup, params);
				mIconGroup.setPadding(0, 0, 0, ShareData.PxToDpi_hdpi(28));
			}
			
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = ShareData.PxToDpi_hdpi(10);
				mTitleBar = new RelativeLayout(context);
				this.addView(mTitleBar, params);
				mTitleBar.setVisibility(View.GONE);
			}
			
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(CENTER_VERTICAL);
				params.leftMargin = ShareData.PxToDpi_hdpi(15);
				mTxTitle = new TextView(context);
				mTitleBar.addView(mTxTitle, params);
				mTxTitle.setTextSize(15);
				mTxTitle.setTextColor(0xFF9C9C9C);
			}
			
			for(int i = 0; i<mThumbItems.length; i++)
			{
				// Each cell is mItemWidth by mItemWidth*4/3 with weight 1, so leftover width is
				// shared among cells; every cell after the first gets a left gap.
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(mItemWidth, mItemWidth*4/3);
				lparams.weight = 1;
				if(i != 0)
					lparams.leftMargin = ShareData.PxToDpi_hdpi(mSpace);
				ThumbItem item = new ThumbItem(context);
				mIconGroup.addView(item, lparams);
				item.setOnClickListener(mOnItemClickListener);
				mThumbItems[i] = item;
			}
		}
		
		
		public ListItemInfo getItemInfo()
		{
			return mItemInfo;
		}
		
		public void setSimple(boolean simple)
		{
			mIsSimple = simple;
		}
		
		public boolean getSimple()
		{
			return mIsSimple;
		}
		
		/**
		 * For icon rows, binds each cell to its ThumbInfo: the bitmap from getItemBitmap (the
		 * default shows until the loader delivers), the check mark from selected, the new badge
		 * for type 4 and a reset status. Cells beyond the row's thumbs become INVISIBLE, not GONE,
		 * so the other cells keep their positions.
		 */
		public void setItemInfo(ListItemInfo info)
		{
			mItemInfo = info;
			if(info.type == ListItemInfo.TYPE_ICON)
			{
				mTitleBar.setVisibility(View.GONE);
				mIconGroup.setVisibility(View.VISIBLE);
				for (int i = 0; i<mThumbItems.length; i++) 
				{
					ThumbItem item = mThumbItems[i];
					if(i < info.thumbs.size())
					{
						ThumbInfo thumbInfo = info.thumbs.get(i);
						item.setImageBitmap(getItemBitmap(item, thumbInfo));
						item.setChecked(thumbInfo.selected);
						item.setTemplate(thumbInfo.template);
						if(thumbInfo.template.m_type == 4)
							item.showNewIcon(true);
						else
							item.showNewIcon(false);
						item.setStatus(STATUS_NOACTION);
						item.setVisibility(View.VISIBLE);
					} 
					else 
					{
						item.setVisibility(View.INVISIBLE);
					}
				}
			}
			else if(info.type == ListItemInfo.TYPE_TITLE)
			{
				mTitleBar.setVisibility(View.VISIBLE);
				mIconGroup.setVisibility(View.GONE);
				mTxTitle.setText(info.title);
			}
		}
		
		/**
		 * Returns null for an index outside the row's cells.
		 */
		public ThumbItem getThumbItem(int index)
		{
			ThumbItem item = null;
			if(index >= 0 && index < mThumbItems.length)
			{
				item = mThumbItems[index];
			}
			return item;
		}

		/**
		 * Finds the tapped cell. Type 4 templates are queued with the shared downloader and show
		 * the waiting badge. Other templates flip their selected flag and go to
		 * mOnImageSelectListener if set, otherwise to m_site. The mIsSimple read here is the row's
		 * own copy, set by the adapter when the row was bound.
		 */
		private OnClickListener mOnItemClickListener = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(mItemInfo != null)
				{
					for(int i = 0; i<mThumbItems.length; i++)
					{
						if(mThumbItems[i] == v)
						{
							ThumbInfo item = mItemInfo.thumbs.get(i);
							if(item.template.m_type == 4)//判断是否是在线素材
							{
								PuzzleTemplateRes[] ress = new PuzzleTemplateRes[]{item.template};
								PocoCamera.s_downloader.DownloadRes(ress, false, null);
								mThumbItems[i].setStatus(STATUS_WAIT);
							}
							else
							{
								item.selected = !item.selected;
								mThumbItems[i].setChecked(item.selected);
								if(mOnImageSelectListener != null)
									mOnImageSelectListener.onSelected(item.template, mIsSimple);
								else
									m_site.OnSelected(item.template, mIsSimple);
							}
							break;
						}
					}
				}
			}
			
		};
	}
	
	class ImageAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return mListItemInfos.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row is reused only if it was built in the current mode; otherwise a new
			// ListItem is built so its cells take the current mItemWidth, mSpace and mColNumber.
			if(convertView == null)
			{
				convertView = new ListItem(getContext());
			}
			else
			{
				ListItem old = (ListItem)convertView;
				if(old.getSimple() != mIsSimple)
				{
					convertView = new ListItem(getContext());
				}
			}
			ListItem item = (ListItem)convertView;
			item.setSimple(mIsSimple);
			item.setItemInfo(mListItemInfos.get(position));
			return convertView;
		}
	}
	
	/**
	 * Row model: TYPE_ICON rows hold up to mColNumber thumbs and TYPE_TITLE rows show title;
	 * loadTemplates creates only icon rows.
	 */
	class ListItemInfo
	{
		public static final int TYPE_ICON = 1;
		public static final int TYPE_TITLE = 2;
		
		public String title;
		public ArrayList<ThumbInfo> thumbs = new ArrayList<ThumbInfo>();
		public int type = TYPE_ICON;
	}
	
	/**
	 * State of one cell; its identity is the key for the thumbnail cache and for updateItemBitmap,
	 * so a rebuilt list gets new entries and renders its thumbnails again.
	 */
	class ThumbInfo
	{
		public boolean selected;
		public PuzzleTemplateRes template;
	}
	
	/**
	 * bmp stays null until rendering ends, while loaded is set as rendering starts.
	 */
	private class CacheImage
	{
		public ThumbInfo thumbInfo;
		public Bitmap bmp = null;
		public boolean loaded = false;
	}
	
	@Override
	public  void onPageResult(int siteID, HashMap<String, Object> params)
	{
		// In poster mode, a result from site 40 reloads the poster list; decoded photos are kept
		// because mBitmaps is not cleared.
		if(siteID == 40 && !mIsSimple)
		{
			loadTemplates(mPicNumber, mPics);
		}
	}
	
	@Override
	public void onBack()
	{
		m_site.OnBack();
	}
	
	/**
	 * Removes the listener added in initialize before the base close runs.
	 */
	public void onClose()
	{
		PocoCamera.s_downloader.RemoveDownloadListener(mDownloadListener);
          
		super.onClose();
	}
	
	/**
	 * Replaces any earlier listener; passing null sends selections back to m_site.
	 */
	public void setOnTemplateSelectListener(OnTemplateSelectListener l)
	{
		mOnImageSelectListener = l;
	}
}
