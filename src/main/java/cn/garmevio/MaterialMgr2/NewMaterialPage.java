/*
 * Shows a store page listing theme resources, where a tapped theme opens a detail page stacked
 * over the list. getThemeItemDatas turns the raw theme resources into list items, each marked
 * locked or unlocked. InitData must run before InitUI, because the adapter is built from
 * mThemeRes. The detail page and the downloaded-manage page are overlays added as child views.
 * Both are torn down by remove, clearAll and null, by onBack, by their callbacks and by onClose.
 * clickedThemeId and mClickItemView carry the opened item from openTheme to backToThemeList, so
 * its lock state can be refreshed on return.
 */
package cn.garmevio.MaterialMgr2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.MaterialMgr2.ThemeAdapter.ThemeItemViewInfo;
import cn.garmevio.MaterialMgr2.ThemeAdapter.ThemeView;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.NetConfigure;
import my.zaldeZo.NetConfigure.ThemeInfo;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.PocoWI;
import my.zaldeZo.R;

public class NewMaterialPage extends FrameLayout implements IPage
{
	/**
	 * Every theme resource from ResourceMgr, before filtering by type and hidden flag.
	 */
	private ArrayList<ThemeRes> orgThemeRes;
	
	/**
	 * Filtered items in list order; list position n maps to index n-1 here because position 0 is a
	 * top placeholder.
	 */
	private ArrayList<ThemeItemViewInfo> mThemeRes;
	
	/**
	 * Keeps only non-hidden resources of type 1, 2 or 4 and returns an empty list when orgThemeRes
	 * is null. An item is locked when an unlockTheme entry has its id and a non-zero type and the
	 * help flag "theme_unlock_id_<id>" is set. Example: a theme with id 7 and an entry {id 7, type
	 * 1} with that flag set comes out locked; with type 0 it stays unlocked.
	 */
	public ArrayList<ThemeItemViewInfo> getThemeItemDatas()
	{
		ArrayList<ThemeItemViewInfo> out = new ArrayList<ThemeItemViewInfo>();
		
		if(orgThemeRes != null)
		{
			for(ThemeRes res : orgThemeRes)
			{
				switch(res.m_type)
				{
				case 1:
				case 2:
				case 4:
					if(!res.m_isHide)
					{
						ThemeItemViewInfo info = new ThemeItemViewInfo();
						info.themeBmpPath = res.m_thumb;
						info.themeName = res.m_name;
						info.mRes = res;
						info.themeId = res.m_id;
						
						//是否锁住
						info.isLock = false;
						
						// Does not break on a match, so any later entry with the same id can also
						// set the lock.
						for(ThemeInfo themeInfo : NetConfigure.getNetConfigureInfo().unlockTheme)
						{
							if(themeInfo.id == info.themeId && themeInfo.type != 0)
							{
								if(Configure.queryHelpFlag("theme_unlock_id_"+themeInfo.id))
								{
									//尚未解锁，锁住
									info.isLock = true;
								}
							}
						}
						
						out.add(info);
					}
					break;
				default:
					break;
				}
			}
		}
		
		return out;
	}
	
	private ListView mThemeList;
	
	private boolean mUiEnabled;
	
	private ThemeAdapter mThemeAdapter;
	
	private NetCore mNetCore;
	
	//头部
	private ImageView mBackBtn;
	private ImageView mManageBtn;
	private TextView mTextTopBar;
	
	private SubjectPage1 mThemeDetailPage;
	private DownloadedClassifyListPage mDownloadedManagePage;
	
	/**
	 * Stays -1 until openTheme runs; backToThemeList reads it to find the item to re-check.
	 */
	private int clickedThemeId = -1;
	
	public NewMaterialPage(Context context)
	{
		super(context);
		InitData(context);
		InitUI(context);
	}

	public NewMaterialPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData(context);
		InitUI(context);
	}

	public NewMaterialPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		InitData(context);
		InitUI(context);
	}

	/**
	 * Opens only the first item whose id matches. Type 4 resources are downloaded first and opened
	 * from OnComplete; other types open at once. mClickItemView is cleared in both paths, so
	 * backToThemeList invalidates the whole adapter instead of unlocking one row view.
	 */
	public void SetDefThemeId(int id)
	{
		//设置默认的主题id
		System.out.println("def theme id---:"+id);
		if(mThemeRes != null)
		{
			for(final ThemeItemViewInfo themeItemInfo : mThemeRes)
			{
				if(themeItemInfo.themeId == id)
				{
					if(((BaseRes)themeItemInfo.mRes).m_type == 4) //模板类型，点击下载并打开
					{
						PocoCamera.s_downloader.DownloadRes((IDownload) themeItemInfo.mRes, new DownloadMgr.Callback() {
							
							@Override
							public void OnProgress(int progress_id, IDownload res, int progress) {
								Log.d("cgfstag","progress");
							}
							
							@Override
							public void OnFail(int fail_id, IDownload res) {
								Log.d("cgfstag","fail");
							}
							
							@Override
							public void OnComplete(int complete_id, IDownload res) {
								Log.d("cgfstag","Complete");
								
								// Loops without break, so every item whose id equals the finished
								// resource's id is opened in turn.
								if(res != null)
								{
									for(ThemeItemViewInfo themeItemInfo : mThemeRes)
									{
										if(themeItemInfo.themeId == ((BaseRes)res).m_id)
										{
											Log.d("cgfstag","complete open");
											mClickItemView = null;
											openTheme(themeItemInfo, themeItemInfo.themeId);
										}
									}
								}
							}
						});
					}
					else
					{
						Log.d("cgfstag","open");
						mClickItemView = null;
						openTheme(themeItemInfo, themeItemInfo.themeId);
					}
					
					break;
				}
			}
		}
	}
	
	public void InitData(Context context)
	{
		// The context must be an Activity, or the cast throws ClassCastException.
		ShareData.InitData((Activity) context);
		
		//获取全部主题资源
		orgThemeRes = ResourceMgr.GetAllThemeResArr();
		//通过处理，获取到ThemeItemViewInfo 类型数组
		mThemeRes = getThemeItemDatas();
		
		mUiEnabled = true;
		
		mNetCore = new NetCore(context);
	}
	
	public void InitUI(Context context)
	{
		setBackgroundResource(R.drawable.new_material_bk);
		
		mThemeList = new ListView(context);
		FrameLayout.LayoutParams fl_ll = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl_ll.gravity = Gravity.CENTER_HORIZONTAL;
		// A zero cache hint and a fully transparent selector stop the list from drawing a
		// highlight on rows.
		mThemeList.setCacheColorHint(0);
		ColorDrawable c = new ColorDrawable(0);
		c.setAlpha(0);
		mThemeList.setSelector(c);
		mThemeList.setDividerHeight(0);
		mThemeList.setOnItemClickListener(mThemeListItemClickListener);
		mThemeList.setLayoutParams(fl_ll);
		addView(mThemeList);
		
		mThemeAdapter = new ThemeAdapter(getContext(), mThemeRes);
		mThemeList.setAdapter(mThemeAdapter);
		
		// Added after the list, so it is drawn over the list's top edge.
		FrameLayout captionBar = new FrameLayout(context);
		captionBar.setBackgroundColor(0xccffffff);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(100));
		fl_lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		captionBar.setLayoutParams(fl_lp);
		addView(captionBar);
		
		// Consumes every touch so taps on the bar never reach the list rows beneath it.
		captionBar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		mBackBtn = new ImageView(context);
		mBackBtn.setImageResource(R.drawable.framework_back_btn);
		FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		captionBar.addView(mBackBtn,fl_lp2);
		mBackBtn.setOnClickListener(mOnClickListener);
		
		mManageBtn = new ImageView(context);
		FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl_lp3.rightMargin = ShareData.PxToDpi_xhdpi(25);
		captionBar.addView(mManageBtn,fl_lp3);
		
		mManageBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)context, R.drawable.new_material_manage_btn_out, R.drawable.new_material_manage_btn_hover));
		mManageBtn.setOnClickListener(mOnClickListener);
		
		mTextTopBar = new TextView(context);
		mTextTopBar.setText("素材商店");
		mTextTopBar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTextTopBar.setTextColor(0xff8c8c8a);
		FrameLayout.LayoutParams fl_lp4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp4.gravity = Gravity.CENTER;
		captionBar.addView(mTextTopBar,fl_lp4);
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v)
		{
			// mUiEnabled is set true in InitData; when false, both header buttons do nothing.
			if(mUiEnabled)
			{
				if(v == mBackBtn)
				{
					//退出此页面
					PocoCamera.main.onBackPressed();
				}
				else if(v == mManageBtn)
				{
					// Each tap adds a fresh overlay page; the previous reference is overwritten
					// without being removed.
					mDownloadedManagePage = new DownloadedClassifyListPage(getContext(), mDownLoadedManagePageCallback);
					FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					fl_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
					addView(mDownloadedManagePage,fl_lp);
				}
			}
		}
	};
	
	private DownloadedClassifyListPage.Callback mDownLoadedManagePageCallback = new DownloadedClassifyListPage.Callback() {
		
		@Override
		public void onBack()
		{
			backToThemeListFromManagePage();
		}
	};
	
	/**
	 * Safe to call repeatedly; the null check makes later calls no-ops.
	 */
	public void backToThemeListFromManagePage()
	{
		if(mDownloadedManagePage != null)
		{
			removeView(mDownloadedManagePage);
			mDownloadedManagePage.clearAll();
			mDownloadedManagePage = null;
		}
	}
	
	private OnItemClickListener mThemeListItemClickListener = new OnItemClickListener()
	{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// Position 0 is the top placeholder and opens nothing.
			if(position != 0) {
				// Remembered so backToThemeList can unlock this row view directly.
				mClickItemView = (ThemeView)view;
				
				//减去顶部占位项
				position = position -1;
				openTheme(mThemeRes.get(position), mThemeRes.get(position).themeId);
			}
		}
	};
	
	private ThemeView mClickItemView;
	
	/**
	 * Builds the detail page first, then records the id its onBack callback will pass to
	 * backToThemeList.
	 */
	private void openTheme(ThemeItemViewInfo data, int themeId) {
		InitThemeDetailUi((ThemeRes)data.mRes);
		clickedThemeId = themeId;
	}
	
	/**
	 * Sends the resource's m_tjLink through PocoWI.sendTj, then replaces any detail page already
	 * shown, so at most one exists.
	 */
	private void InitThemeDetailUi(ThemeRes res)
	{
		//统计
		PocoWI.sendTj(getContext(),res.m_tjLink);
		
		if(mThemeDetailPage != null)
		{
			removeView(mThemeDetailPage);
			mThemeDetailPage.clearAll();
			mThemeDetailPage = null;
		}
		
		//详情页面回掉实现
		SubjectPage1.PageCallback mPageCallback = new SubjectPage1.PageCallback() {
			
			@Override
			public void onBack() {
				backToThemeList(clickedThemeId);
			}
		};
		
		mThemeDetailPage = new SubjectPage1(getContext(), mPageCallback);

		mThemeDetailPage.setThemeDatas(res);
		
		FrameLayout.LayoutParams fl_ll = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mThemeDetailPage.setLayoutParams(fl_ll);
		addView(mThemeDetailPage);
		
		// Consumes all touches so the list underneath cannot be scrolled or tapped through the
		// overlay.
		mThemeDetailPage.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
	}
	/**
	 * After closing the detail page, re-checks the lock. When an unlockTheme entry with non-zero
	 * type matches and the "theme_unlock_id_<id>" flag is now cleared, the item is unlocked. The
	 * change goes to the remembered row view if there is one, otherwise the adapter is
	 * invalidated. This path only ever clears isLock and never sets it.
	 */
	private void backToThemeList(int themeId)
	{
		if(mThemeDetailPage != null)
		{
			removeView(mThemeDetailPage);
			mThemeDetailPage.clearAll();
			mThemeDetailPage = null;
			
			ThemeItemViewInfo themeItemViewInfo = getThemeResById(themeId);
			if(themeItemViewInfo != null)
			{
				for(ThemeInfo themeInfo : NetConfigure.getNetConfigureInfo().unlockTheme)
				{
					if(themeInfo.id == themeItemViewInfo.themeId && themeInfo.type != 0)
					{
						if(!Configure.queryHelpFlag("theme_unlock_id_"+themeItemViewInfo.themeId))
						{
							themeItemViewInfo.isLock = false;
							
							if(mClickItemView != null)
							{
								mClickItemView.unlock();
								mClickItemView = null;
							}
							else
							{
								mThemeAdapter.notifyDataSetInvalidated();
							}
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Linear search over mThemeRes; returns null when no item matches, including the initial
	 * clickedThemeId of -1.
	 */
	public ThemeItemViewInfo getThemeResById(int themeId)
	{
		ThemeItemViewInfo info = null;
		
		for(ThemeItemViewInfo res : mThemeRes)
		{
			if(res.themeId == themeId)
			{
				info = res;
				break;
			}
		}
		
		return info;
	}

	/**
	 * The detail page has priority over the manage page; returning false lets the caller handle
	 * the back key itself.
	 */
	@Override
	public boolean onBack()
	{
		if(mThemeDetailPage != null)
		{
			backToThemeList(clickedThemeId);
			return true;
		}
		else if(mDownloadedManagePage != null)
		{
			mDownloadedManagePage.onBackKey();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public void onRestore() {
		
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Tears down both overlays, releases the adapter's memory, clears the network core and saves
	 * the configuration.
	 */
	@Override
	public void onClose()
	{
		if(mThemeDetailPage != null)
		{
			removeView(mThemeDetailPage);
			mThemeDetailPage.clearAll();
			mThemeDetailPage = null;
		}
		
		//界面删除
		if(mDownloadedManagePage != null)
		{
			removeView(mDownloadedManagePage);
			mDownloadedManagePage.clearAll();
			mDownloadedManagePage = null;
		}
		
		if(mThemeAdapter != null)
		{
			removeView(mThemeList);
			mThemeAdapter.releaseMem();
			mThemeAdapter = null;
		}
		
		if(mNetCore != null)
			mNetCore.ClearAll();
		
		removeAllViews();
		
		Configure.saveConfig(getContext());
	}
}
