/*
 * Builds a page that lists resources of one ResType (card, puzzle background or puzzle template)
 * that are not yet downloaded, lets the user choose items in a paged ItemBoxView grid, and
 * downloads them through PocoCamera.s_downloader; a management mode lists downloaded resources
 * instead and deletes the chosen ones. SetData must run first, because it reads the type, builds
 * every view in initUI and starts the list load, and all other methods use those views. The
 * onAction flag blocks clicks and back navigation while a check or download runs, and pageRun,
 * cleared in onBack, stops late downloader callbacks from touching the views. Each grid item keeps
 * its BaseRes in m_ex, so select, download and delete read resources back from the grid rather
 * than from mResArray.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.garmevio.MaterialMgr2.site.DownloadMoreOldPageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.CardResMgr;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.PuzzleBkResMgr;
import cn.garmevio.resource.PuzzleTemplateResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.share.ImageButton;
import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.StatusButton;

import com.baidu.mobstat.StatService;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class DownloadMoreOldPage extends IPage
{
	/**
	 * TAG is also the page name passed to StatService.onPageStart and onPageEnd, so the two calls
	 * pair up on the same string.
	 */
	private static final String TAG = "旧下载更多";

	/**
	 * Holds the site cast from the constructor argument; onBack hands the result parameters to it.
	 */
	protected DownloadMoreOldPageSite mSite;

	private ImageButton mBackBtn;
	private TextView mTxTopBar;
	private ImageButton mMgrBtn;

	private ItemBoxView mBox;

	private ProgressBar mProgressBar;
	private TextView mTxInfo;
	/**
	 * Holds one StatusButton per grid page, in the same order as their views in m_pageNumCtrl, so
	 * updatePageNum can remove from the front of both together.
	 */
	protected ArrayList< StatusButton > m_pageNumArr;
	protected LinearLayout m_pageNumCtrl;

	private ImageButton mBtnSelAll;
	private ImageButton mBtnDownload;
	private ImageButton mBtnDelete;

	/**
	 * Set in SetData. Every switch on it handles only CARD, PUZZLE_BK and PUZZLE_TEMPLATE, so any
	 * other type gets no list, no new flag and no toast.
	 */
	private ResType mResType;
	/**
	 * True while the page shows downloaded resources for deletion; it also lets OnItemClick toggle
	 * any item whatever its type.
	 */
	private boolean isDownloadManagement = false;
	/**
	 * Set while a check or download group runs; the click handler and onBack return early while it
	 * is true.
	 */
	private boolean onAction = false;
	/**
	 * Cleared only in onBack. Downloader callbacks check it and do nothing once the page has been
	 * left.
	 */
	private boolean pageRun = true;
	/**
	 * Sent back as download_more_del in onBack. It is set whenever the delete button runs over a
	 * non-empty list, even if nothing was chosen.
	 */
	private boolean mDeleteOperate = false;		// 删除操作(返回时告知资源有变化)

	/**
	 * Elements are BaseRes objects, cast when read; each list load replaces the list.
	 */
	private ArrayList< ? > mResArray;
	/**
	 * Group handle returned by the user download call; its m_subIds give the per-resource download
	 * ids that the callbacks match against.
	 */
	private AbsDownloadMgr.DownloadGroupInfo mIdGroup;

	public DownloadMoreOldPage( Context context, BaseSite site )
	{
		super( context, site );
		mSite = ( DownloadMoreOldPageSite )site;

		// Runs before anything else because initUI sizes the layout from ShareData screen values
		// and PxToDpi helpers.
		ShareData.InitData( context );

		StatService.onPageStart( getContext(), TAG );
	}

	@Override
	public void onClose()
	{
		StatService.onPageEnd( getContext(), TAG );
		super.onClose();
	}

	@Override
	public void SetData( HashMap< String, Object > params )
	{
		if( params != null )
		{
			// A missing or null "type" leaves the page without views: initUI never runs, and the
			// view fields stay null.
			mResType = ( ResType )params.get( "type" );
			if( mResType != null )
			{
				// initUI must run before the list load, which writes to mTxInfo, mBox and the
				// progress bar.
				initUI();
				getResNoDownloadList();
			}
		}
	}

	// 获取未下载列表
	private void getResNoDownloadList()
	{
		// Shows the spinner and blocks clicks until one of the branches below, or a group
		// callback, turns it off.
		setOnAction( true );
		mTxInfo.setVisibility( GONE );
		// The old list is dropped so that the null test below reflects only this fetch; a type
		// outside the switch also ends in the failure branch.
		if( mResArray != null )
		{
			mResArray.clear();
			mResArray = null;
		}

		switch( mResType )
		{
			case CARD:
				mResArray = CardResMgr.GetCardNoDownloadResArr();
				break;
			case PUZZLE_BK:
				mResArray = PuzzleBkResMgr.GetPuzzleBkNoDownloadResArr();
				break;
			case PUZZLE_TEMPLATE:
				mResArray = PuzzleTemplateResMgr.GetPuzzleHaibaoTemplateNoDownloadArr();
				break;
		}

		// A null list from the resource manager counts as a failed check: the grid is emptied, the
		// page dots are removed and the message is shown.
		if( mResArray == null )
		{
			setOnAction( false );
			mTxInfo.setText( "(检查更新失败,请重试)" );
			mTxInfo.setVisibility( VISIBLE );
			Utils.msgBox( getContext(), "检查更新失败,请重试" );
			mBox.SetData( new ArrayList< ItemBoxV3.ItemInfo >(), 0 );
			updatePageNum( 0, mBox.getAdapter().getCount() );
		}
		else if( mResArray.size() == 0 )
		{
			setOnAction( false );
			mTxInfo.setText( "(已经没有了,全部都下载完了哦)" );
			mTxInfo.setVisibility( VISIBLE );

			mBox.SetData( new ArrayList< ItemBoxV3.ItemInfo >(), 0 );
			updatePageNum( 0, mBox.getAdapter().getCount() );
		}
		else
		{
			// 将整个下载列表给下载管理器(用来检查更新)
			BaseRes[] res_list = new BaseRes[ mResArray.size() ];
			mResArray.toArray( res_list );
			// This call passes true, where the user download below passes false. Only the two
			// group callbacks do anything here.
			PocoCamera.s_downloader.DownloadRes( res_list, true, new AbsDownloadMgr.Callback2()
			{
				@Override
				public void OnProgress( int downloadId, IDownload res, int progress )
				{

				}

				@Override
				public void OnComplete( int downloadId, IDownload res )
				{

				}

				@Override
				public void OnFail( int downloadId, IDownload res )
				{

				}

				@Override
				public void OnGroupComplete( int downloadId, IDownload[] resArr )	// 检查更新成功
				{
					// The callback can arrive after the page was left, so pageRun guards the
					// views.
					if( pageRun )
					{
						// 显示
						setOnAction( false );
						ArrayList< ItemBoxV3.ItemInfo > boxItemArray = new ArrayList< ItemBoxV3.ItemInfo >();
						// Each item gets its index in mResArray as m_uri, which the download code
						// later uses to match the same resource across pages. m_ex keeps the
						// BaseRes, so later actions do not need mResArray.
						for( int i = 0; i < mResArray.size(); ++i )
						{
							ItemBoxView.BoxItemInfo info = new ItemBoxView.BoxItemInfo();
							info.m_uri = i;
							info.m_logo = ( ( BaseRes )mResArray.get( i ) ).m_thumb;
							info.m_ex = mResArray.get( i );	// 额外的链接(BaseRes)
							boxItemArray.add( info );
						}
						mBox.SetData( boxItemArray, 0 );
						updatePageNum( 0, mBox.getAdapter().getCount() );
					}
				}

				@Override
				public void OnGroupFail( int downloadId, IDownload[] resArr )
				{
					// On failure the spinner stops and the message shows, but the grid keeps
					// whatever it held before the check.
					if( pageRun )
					{
						// 出错
						setOnAction( false );
						mTxInfo.setText( "(检查更新失败,请重试)" );
						mTxInfo.setVisibility( VISIBLE );
						Utils.msgBox( getContext(), "检查更新失败,请重试" );
					}
				}

				@Override
				public void OnGroupProgress( int downloadId, IDownload[] resArr, int progress )
				{

				}
			} );
		}
	}

	// 获取已下载列表
	private void getResDownloadList()
	{
		// Loads straight from the resource manager, so unlike the not-downloaded list it shows no
		// spinner and makes no downloader call.
		mTxInfo.setVisibility( GONE );
		if( mResArray != null )
		{
			mResArray.clear();
			mResArray = null;
		}

		switch( mResType )
		{
			case CARD:
				mResArray = CardResMgr.GetCardDownloadResArr();
				break;
			case PUZZLE_BK:
				mResArray = PuzzleBkResMgr.GetPuzzleBkDownloadResArr();
				break;
			case PUZZLE_TEMPLATE:
				mResArray = PuzzleTemplateResMgr.GetPuzzleHaibaoTemplateDownloadArr();
				break;
		}

		// Null and empty both show the same message here, while the not-downloaded list tells a
		// failed check apart.
		if( mResArray == null || mResArray.size() == 0 )
		{
			// 无数据
			setOnAction( false );
			mTxInfo.setText( "(还没有已下载的)" );
			mTxInfo.setVisibility( VISIBLE );
			mBox.SetData( new ArrayList< ItemBoxV3.ItemInfo >(), 0 );
			updatePageNum( 0, mBox.getAdapter().getCount() );
		}
		else
		{
			// 显示
			ArrayList< ItemBoxV3.ItemInfo > boxItemArray = new ArrayList< ItemBoxV3.ItemInfo >();
			// Items are built exactly as in the not-downloaded list, so the select, delete and
			// page code can treat both modes alike.
			for( int i = 0; i < mResArray.size(); ++i )
			{
				ItemBoxView.BoxItemInfo info = new ItemBoxView.BoxItemInfo();
				info.m_uri = i;
				info.m_logo = ( ( BaseRes )mResArray.get( i ) ).m_thumb;
				info.m_ex = mResArray.get( i );	// 额外的链接(BaseRes)

				boxItemArray.add( info );
			}

			mBox.SetData( boxItemArray, 0 );
			updatePageNum( 0, mBox.getAdapter().getCount() );
		}
	}

	/**
	 * Changes the flag and the spinner together. The download path sets onAction directly and so
	 * leaves the spinner hidden.
	 */
	private void setOnAction( boolean onAction )
	{
		this.onAction = onAction;
		if( onAction )
		{
			mProgressBar.setVisibility( VISIBLE );
		}
		else
		{
			mProgressBar.setVisibility( GONE );
		}
	}

	private void initUI()
	{
		this.setBackgroundColor( 0xffedede9 );

		// Vertical column: the caption bar, then the grid area with weight 1 taking the remaining
		// height, then the bottom button bar.
		LinearLayout mainFrame = new LinearLayout( getContext() );
		mainFrame.setOrientation( LinearLayout.VERTICAL );
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		this.addView( mainFrame, fl );

		FrameLayout captionBar = new FrameLayout( getContext() );
		captionBar.setBackgroundResource( R.drawable.frame_topbar_bk );
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		ll.gravity = Gravity.TOP | Gravity.LEFT;
		ll.weight = 0;
		mainFrame.addView( captionBar, ll );

		mBackBtn = new ImageButton( getContext() );
		mBackBtn.setButtonImage( R.drawable.framework_back_btn_out, R.drawable.framework_back_btn_over );
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		fl1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		captionBar.addView( mBackBtn, fl1 );
		mBackBtn.setOnClickListener( mClickListener );

		mMgrBtn = new ImageButton( getContext() );
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		fl2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl2.rightMargin = ShareData.PxToDpi_xhdpi( 24 );
		captionBar.addView( mMgrBtn, fl2 );
		mMgrBtn.setButtonImage( R.drawable.frameupdate_managerbtn, R.drawable.frameupdate_managerbtn_over );
		mMgrBtn.setOnClickListener( mClickListener );

		mTxTopBar = new TextView( getContext() );
		mTxTopBar.setText( "下载更多" );
		mTxTopBar.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
		mTxTopBar.setTextColor( 0xff8c8c8a );
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		fl3.gravity = Gravity.CENTER;
		captionBar.addView( mTxTopBar, fl3 );

		FrameLayout boxFrame = new FrameLayout( getContext() );
		ll = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
		ll.gravity = Gravity.TOP | Gravity.LEFT;
		ll.weight = 1;
		mainFrame.addView( boxFrame, ll );

		// 格子
		int item_w;
		int item_h;
		// If the conversion returned its input, a 1280-high screen would give box_h = 1280 - 124 -
		// 100 - 20 = 1036 for the grid.
		int box_h = ShareData.getScreenH() - ShareData.PxToDpi_xhdpi( 124 ) - ShareData.PxToDpi_xhdpi( 100 ) - ShareData.PxToDpi_xhdpi( 20 );	// 整个屏幕高度-顶栏高度-工具栏高度-box上下边距
		// Poster templates get 200 by 267 images; all other types get square 120 images, both
		// before scaling.
		switch( mResType )
		{
			case PUZZLE_TEMPLATE:
				item_w = ShareData.PxToDpi_xhdpi( 200 );
				item_h = ShareData.PxToDpi_xhdpi( 267 );
				break;
			default:
				item_w = ShareData.PxToDpi_xhdpi( 120 );
				item_h = ShareData.PxToDpi_xhdpi( 120 );
				break;
		}

		mBox = new ItemBoxView( getContext(), ShareData.m_screenWidth, box_h );

		// Each cell adds 16 units around the image. The background fills the whole cell and the
		// image sits 8 in from the top-left, leaving an 8-unit border on every side. For example,
		// a 120 card image gives a 136 cell.
		mBox.def_item_width = item_w + ShareData.PxToDpi_xhdpi( 16 );	// 格子宽(包含边)
		mBox.def_item_height = item_h + ShareData.PxToDpi_xhdpi( 16 );	// 格子高(包含边)
		mBox.def_bk_out_color = 0xffffffff;
		mBox.def_bk_over_color = 0xffff849b;
		mBox.def_bk_x = 0;		// 背景的宽高和坐标
		mBox.def_bk_y = 0;
		mBox.def_bk_w = item_w + ShareData.PxToDpi_xhdpi( 16 );
		mBox.def_bk_h = item_h + ShareData.PxToDpi_xhdpi( 16 );
		mBox.def_img_x = ShareData.PxToDpi_xhdpi( 8 );		// 图片宽高和坐标
		mBox.def_img_y = ShareData.PxToDpi_xhdpi( 8 );
		mBox.def_img_w = item_w;
		mBox.def_img_h = item_h;

		mBox.def_gap_h = ShareData.PxToDpi_xhdpi( 18 );		// 列间距
		mBox.def_gap_v = ShareData.PxToDpi_xhdpi( 22 );

		// Page swipes update the dot indicator through m_pageChangeLst.
		mBox.setOnPageChangeListener( m_pageChangeLst );

		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams( ShareData.m_screenWidth, box_h );
		fl4.gravity = Gravity.TOP | Gravity.LEFT;
		fl4.topMargin = ShareData.PxToDpi_xhdpi( 20 );
		boxFrame.addView( mBox, fl4 );
		// Only OnItemClick acts; the other callbacks are left empty.
		mBox.InitData(
				new ItemBoxV3.ControlCallback()
				{
					@Override
					public void OnItemDown( ItemBoxV3 box, ItemBoxV3.Item v )
					{
					}

					@Override
					public void OnItemUp( ItemBoxV3 box, ItemBoxV3.Item v )
					{
					}

					@Override
					public void OnItemClick( ItemBoxV3 box, ItemBoxV3.Item v )		//设置或取消选择状态
					{
						// 管理模式下,或已选中、可下载的项目才能切换选择
						if( isDownloadManagement || ( ( ItemBoxView.BoxItemInfo )v.m_info ).isChosen || ( ( BaseRes )v.m_info.m_ex ).m_type == 4 )
						{
							( ( ItemBoxView.BoxItemInfo )v.m_info ).isChosen = !( ( ItemBoxView.BoxItemInfo )v.m_info ).isChosen;
							( ( ItemBoxView.BoxItem )v ).setBackgroundColor( ( ( ItemBoxView.BoxItemInfo )v.m_info ).isChosen );
						}
					}

					@Override
					public void UpdatePageNum( ItemBoxV3 box, int index, int max )
					{
					}

					@Override
					public void UpdateItem( ItemBoxV3.Item v )
					{
					}
				}
		);

		// The dot indicator sits at the bottom of the grid area and is filled by updatePageNum.
		m_pageNumCtrl = new LinearLayout( getContext() );
		m_pageNumCtrl.setOrientation( LinearLayout.HORIZONTAL );
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ShareData.PxToDpi_xhdpi( 13 ) );
		fl5.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl5.bottomMargin = ShareData.PxToDpi_xhdpi( 16 );
		boxFrame.addView( m_pageNumCtrl, fl5 );

		m_pageNumArr = new ArrayList< StatusButton >();

		// The status text and the spinner are both centred over the grid and stay hidden until a
		// list load needs them.
		mTxInfo = new TextView( getContext() );
		mTxInfo.setTextColor( 0xff32bea0 );
		mTxInfo.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 17 );
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		fl6.gravity = Gravity.CENTER;
		boxFrame.addView( mTxInfo, fl6 );
		mTxInfo.setVisibility( GONE );

		mProgressBar = new ProgressBar( getContext() );
		FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams( ShareData.PxToDpi_hdpi( 81 ), ShareData.PxToDpi_hdpi( 81 ) );
		fl7.gravity = Gravity.CENTER;
		boxFrame.addView( mProgressBar, fl7 );
		mProgressBar.setVisibility( GONE );

		FrameLayout bottomFrame = new FrameLayout( getContext() );
		bottomFrame.setBackgroundResource( R.drawable.framework_bottom_bar_bk_out );
		ll = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		ll.gravity = Gravity.TOP | Gravity.LEFT;
		ll.weight = 0;
		mainFrame.addView( bottomFrame, ll );

		LinearLayout buttonFrame = new LinearLayout( getContext() );
		buttonFrame.setOrientation( LinearLayout.HORIZONTAL );
		FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		fl8.gravity = Gravity.CENTER;
		bottomFrame.addView( buttonFrame, fl8 );

		mBtnSelAll = new ImageButton( getContext() );
		mBtnSelAll.setButtonImage( R.drawable.frameupdate_selectall, R.drawable.frameupdate_selectall_over );
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		ll3.gravity = Gravity.TOP | Gravity.LEFT;
		buttonFrame.addView( mBtnSelAll, ll3 );
		mBtnSelAll.setOnClickListener( mClickListener );

		// Download and delete share one frame at the same spot; the mode switches always show
		// exactly one of them.
		FrameLayout rightBtnFrame = new FrameLayout( getContext() );	// 放不同按钮
		ll3 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		ll3.gravity = Gravity.TOP | Gravity.LEFT;
		ll3.leftMargin = ShareData.PxToDpi_xhdpi( 30 );
		buttonFrame.addView( rightBtnFrame, ll3 );
		{
			mBtnDownload = new ImageButton( getContext() );
			mBtnDownload.setButtonImage( R.drawable.frameupdate_download, R.drawable.frameupdate_download_over );
			FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
			fl9.gravity = Gravity.TOP | Gravity.LEFT;
			rightBtnFrame.addView( mBtnDownload, fl9 );
			mBtnDownload.setOnClickListener( mClickListener );

			mBtnDelete = new ImageButton( getContext() );
			mBtnDelete.setButtonImage( R.drawable.frameupdate_deletebtn, R.drawable.frameupdate_deletebtn_over );
			FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
			fl10.gravity = Gravity.TOP | Gravity.LEFT;
			rightBtnFrame.addView( mBtnDelete, fl10 );
			mBtnDelete.setOnClickListener( mClickListener );
			// Delete starts hidden because the page opens in download mode.
			mBtnDelete.setVisibility( GONE );
		}
	}

	//OnClick:   返回：退出管理模式或返回上一页   管理：切换到管理模式，按钮改成删除   全选	下载/删除
	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			// Every button is ignored while a check or download runs, or after the page has been
			// left.
			if( onAction || !pageRun )
			{
				return;
			}

			if( v == mBackBtn )
			{
				// 处于管理状态
				if( isDownloadManagement )
				{
					isDownloadManagement = false;
					mTxTopBar.setText( "下载更多" );
					mBtnDownload.setVisibility( VISIBLE );
					mBtnDelete.setVisibility( GONE );
					mMgrBtn.setVisibility( VISIBLE );
					// Reloads the not-downloaded list, which starts a new update check; the new
					// items arrive later in its callback.
					getResNoDownloadList();		// 重新获得列表
					// Runs right after the reload call, while the grid may still hold the
					// downloaded list, because the not-downloaded items are set asynchronously.
					mBox.resetItemStatus();		// 项目取消选择状态
				}
				else
				{
					onBack();
				}
			}
			else if( v == mMgrBtn )
			{
				isDownloadManagement = true;
				mTxTopBar.setText( "管理已下载" );
				mBtnDownload.setVisibility( GONE );
				mBtnDelete.setVisibility( VISIBLE );
				mMgrBtn.setVisibility( GONE );
				getResDownloadList();		// 重新获得列表
				// In management mode SetData has already run synchronously, so this applies to the
				// new list.
				mBox.resetItemStatus();		// 项目取消选择状态
			}
			else if( v == mBtnSelAll )
			{
				// Select-all acts on the visible page only.
				ItemBoxV3.ItemPage current_page = ( ItemBoxV3.ItemPage )mBox.GetCurrentPageView();
				if( current_page != null )
				{
					if( current_page.GetItemArr() != null && current_page.GetItemArr().size() != 0 )
					{
						boolean all_chosen = true;
						for( int i = 0; i < current_page.m_showCount; ++i )
						{
							ItemBoxV3.Item item = current_page.GetItemArr().get( i );
							// An item is newly chosen when it is not yet chosen and its status is
							// not STATUS_OK, and any such change clears all_chosen. Unlike
							// OnItemClick, m_type is not checked. Example: on a page of 4 items
							// where 2 are chosen and 1 is OK, 1 item becomes chosen.
							if( item != null && item.m_info != null && !( ( ItemBoxView.BoxItemInfo )item.m_info ).isChosen && ( ( ItemBoxView.BoxItemInfo )item.m_info ).status != ItemBoxView.BoxItem.STATUS_OK )
							{
								( ( ItemBoxView.BoxItemInfo )item.m_info ).isChosen = true;
								( ( ItemBoxView.BoxItem )item ).setBackgroundColor( true );
								all_chosen = false;
							}
						}
						// Pressing again when nothing was left to choose turns the button into
						// deselect-all for every shown item, including those with STATUS_OK.
						if( all_chosen )
						{
							// 全部已选，全部取消选中
							for( int i = 0; i < current_page.m_showCount; ++i )
							{
								ItemBoxV3.Item item = current_page.GetItemArr().get( i );
								if( item != null && item.m_info != null )
								{
									( ( ItemBoxView.BoxItemInfo )item.m_info ).isChosen = false;
									( ( ItemBoxView.BoxItem )item ).setBackgroundColor( false );
								}
							}
						}
					}
				}
			}
			else if( v == mBtnDownload )
			{
				ItemBoxV3.ItemPage current_page = ( ItemBoxV3.ItemPage )mBox.GetCurrentPageView();
				if( current_page != null )
				{
					if( current_page.GetItemArr() != null && current_page.GetItemArr().size() != 0 )
					{
						ArrayList< ItemBoxV3.Item > itemArray = current_page.GetItemArr();
						final ArrayList< BaseRes > download_list = new ArrayList< BaseRes >();
						// download_list and download_result grow together, so index i in one names
						// the same resource in the other and, through the submitted array, the
						// i-th sub-id of the group.
						final ArrayList< DownloadItem > download_result = new ArrayList< DownloadItem >();

						// 当前页 选中且可下载的项目(记录位置)
						for( int i = 0; i < current_page.m_showCount; ++i )
						{
							ItemBoxV3.Item item = current_page.GetItemArr().get( i );
							if( item != null && item.m_info != null && ( ( ItemBoxView.BoxItemInfo )item.m_info ).isChosen && ( ( BaseRes )item.m_info.m_ex ).m_type == 4 )
							{
								( ( ItemBoxView.BoxItem )item ).setStatus( ItemBoxView.BoxItem.STATUS_DOWNLOAD );		// 0可点 1已下载 2下载失败
								download_list.add( ( BaseRes )item.m_info.m_ex );
								DownloadItem downloadItem = new DownloadItem();
								downloadItem.array_position = i;		// 显示数据的位置
								downloadItem.info = ( ItemBoxView.BoxItemInfo )item.m_info;
								download_result.add( downloadItem );
							}
						}

						// 其他页 选中的项目(不记录位置)
						ArrayList< ItemBoxView.BoxItemInfo > info_array = ( ArrayList< ItemBoxView.BoxItemInfo > )mBox.getAllItemInfo();
						if( info_array != null && info_array.size() > 0 )
						{
							for( ItemBoxView.BoxItemInfo info : info_array )
							{
								// 在当前页中已添加,无需再次添加
								boolean same = false;
								for( ItemBoxV3.Item item : itemArray )
								{
									if( item != null && item.m_info != null && info.m_uri == item.m_info.m_uri )
									{
										same = true;
										break;
									}
								}

								if( !same && info.isChosen )		// 不在当前页 && 选中了
								{
									download_list.add( ( BaseRes )info.m_ex );
									DownloadItem downloadItem = new DownloadItem();
									downloadItem.info = info;
									download_result.add( downloadItem );
								}
							}
						}

						// When nothing is chosen, no download starts and no message is shown.
						if( download_list.size() > 0 )
						{
							BaseRes[] res_list = new BaseRes[ download_list.size() ];
							download_list.toArray( res_list );

							// onAction is set without setOnAction, so buttons and back are blocked
							// but the spinner stays hidden.
							onAction = true;
							// Scrolling is locked because the callbacks reach current-page items
							// by their recorded positions in itemArray.
							mBox.setLockScroll( true );		// 锁定移动，防止下载时误判断位置
							mIdGroup = null;
							mIdGroup = PocoCamera.s_downloader.DownloadRes( res_list, false, new AbsDownloadMgr.Callback2()
							{
								@Override
								public void OnProgress( int downloadId, IDownload res, int progress )
								{
								}

								@Override
								public void OnComplete( int downloadId, IDownload res )		//下载完成后，将状态改为已下载并取消选中
								{
									if( pageRun )
									{
										if( mIdGroup != null )
										{
											// Finds the resource by the position of downloadId in
											// m_subIds, relying on that order matching res_list
											// and download_result.
											for( int i = 0; i < mIdGroup.m_subIds.length; ++i )
											{
												if( downloadId == mIdGroup.m_subIds[ i ] )
												{
													download_result.get( i ).download_success = true;

													// 已下载
													download_result.get( i ).info.status = 1;
													download_result.get( i ).info.isChosen = false;

													if( download_result.get( i ).array_position != -1 )	// 在当前页
													{
														( ( ItemBoxView.BoxItem )itemArray.get( download_result.get( i ).array_position ) ).setStatus( ItemBoxView.BoxItem.STATUS_OK );						// 下载完成
														( ( ItemBoxView.BoxItem )itemArray.get( download_result.get( i ).array_position ) ).setBackgroundColor( false );    // 下载完成 置成未选中
														( ( ItemBoxView.BoxItemInfo )itemArray.get( download_result.get( i ).array_position ).m_info ).isChosen = false;
													}
													else	// 在其他页
													{
														// array_position为-1时，需要在缓存的页面中找到其所在的项目
														ArrayList< SoftReference< ItemBoxV3.ItemPage > > page_array = mBox.getItemPage();
														if( page_array != null && page_array.size() > 0 )
														{
															boolean updateUI = false;
															for( int j = 0; j < page_array.size(); ++j )
															{
																if( page_array.get( j ).get() != null )
																{
																	ArrayList< ItemBoxV3.Item > item_array = page_array.get( j ).get().GetItemArr();
																	if( item_array != null && item_array.size() > 0 )
																	{
																		for( int k = 0; k < item_array.size(); ++k )
																		{
																			if( item_array.get( k ) != null && item_array.get( k ).m_info != null && item_array.get( k ).m_info.m_uri == download_result.get( i ).info.m_uri )
																			{
																				( ( ItemBoxView.BoxItem )item_array.get( k ) ).setStatus( ItemBoxView.BoxItem.STATUS_OK );						// 下载完成
																				( ( ItemBoxView.BoxItem )item_array.get( k ) ).setBackgroundColor( false );    // 下载完成 置成未选中
																				( ( ItemBoxView.BoxItemInfo )item_array.get( k ).m_info ).isChosen = false;    // 下载完成 置成未选中

																				updateUI = true;
																				break;
																			}
																		}

																		if( updateUI )
																			break;
																	}
																}
															}
														}
													}

													// 添加new标志
													switch( mResType )
													{
														case CARD:
															CardResMgr.AddCardNewFlag( getContext(), res_list[ i ].m_id );
															break;
														case PUZZLE_BK:
															PuzzleBkResMgr.AddPuzzleBkNewFlag( getContext(), res_list[ i ].m_id );
															break;
														case PUZZLE_TEMPLATE:
															PuzzleTemplateResMgr.AddPuzzleHaibaoNewFlag( getContext(), res_list[ i ].m_id );
															break;
													}

													// A download id matches at most one sub-id, so the
													// scan stops at the first hit.
													return;
												}
											}
										}
									}
								}

								@Override
								public void OnFail( int downloadId, IDownload res )		// 标记下载失败
								{
									if( pageRun )
									{
										if( mIdGroup != null )
										{
											for( int i = 0; i < mIdGroup.m_subIds.length; ++i )
											{
												if( downloadId == mIdGroup.m_subIds[ i ] )
												{
													// Failure sets status 2. Only current-page items are
													// redrawn; items on other pages keep just the info
													// change.
													download_result.get( i ).info.status = 2;
													if( download_result.get( i ).array_position != -1 )	// 在当前页
													{
														( ( ItemBoxView.BoxItem )itemArray.get( download_result.get( i ).array_position ) ).setStatus( ItemBoxView.BoxItem.STATUS_FAIL );
													}

													return;
												}
											}
										}
									}
								}

								@Override
								public void OnGroupComplete( int downloadId, IDownload[] resArr )	// 下载成功
								{
									if( pageRun )
									{
										// The two group callbacks are the only places on the
										// download path that clear onAction and unlock scrolling.
										onAction = false;
										mBox.setLockScroll( false );
										switch( mResType )
										{
											case CARD:
												Toast.makeText( getContext(), "卡片素材下载完毕", Toast.LENGTH_LONG ).show();
												break;
											case PUZZLE_BK:
												Toast.makeText( getContext(), "背景素材下载完毕", Toast.LENGTH_LONG ).show();
												break;
											case PUZZLE_TEMPLATE:
												Toast.makeText( getContext(), "海报素材下载完毕", Toast.LENGTH_LONG ).show();
												break;
										}
										// Drops the per-download records once the group has been
										// reported.
										download_result.clear();
									}
								}

								@Override
								public void OnGroupFail( int downloadId, IDownload[] resArr )
								{
									if( pageRun )
									{
										onAction = false;
										mBox.setLockScroll( false );
										// Counts come from download_success, set in OnComplete.
										// For example, five queued downloads with three
										// completions report 成功3个,失败2个.
										int success = 0;
										int fail = 0;
										for( DownloadItem item : download_result )
										{
											if( item.download_success )
											{
												success++;
											}
											else
											{
												fail++;
											}
										}

										switch( mResType )
										{
											case CARD:
												Utils.msgBox( getContext(), "卡片素材下载完成," + "成功" + success + "个,失败" + fail + "个" );
												break;
											case PUZZLE_BK:
												Utils.msgBox( getContext(), "背景素材下载完成," + "成功" + success + "个,失败" + fail + "个" );
												break;
											case PUZZLE_TEMPLATE:
												Utils.msgBox( getContext(), "海报素材下载完成," + "成功" + success + "个,失败" + fail + "个" );
												break;
										}
										download_result.clear();
									}
								}

								@Override
								public void OnGroupProgress( int downloadId, IDownload[] resArr, int progress )
								{
								}
							} );
						}
					}
				}
			}
			else if( v == mBtnDelete )
			{
				// Delete works over every item info the box returns, not just the current page.
				final ArrayList< ItemBoxView.BoxItemInfo > info_array = ( ArrayList< ItemBoxView.BoxItemInfo > )mBox.getAllItemInfo();
				if( info_array != null && info_array.size() != 0 )
				{
					mDeleteOperate = true;
					ArrayList< ItemBoxV3.ItemInfo > updateArray = new ArrayList< ItemBoxV3.ItemInfo >();
					// Chosen items are deleted through the manager for the type; unchosen ones are
					// kept in updateArray, in their order, to rebuild the grid.
					for( ItemBoxView.BoxItemInfo info : info_array )
					{
						if( info.isChosen )		// 选中要删除
						{
							switch( mResType )
							{
								case CARD:
									CardResMgr.DeleteCardRes( getContext(), ( ( BaseRes )info.m_ex ).m_id );
									break;
								case PUZZLE_BK:
									PuzzleBkResMgr.DeletePuzzleBkRes( getContext(), ( ( BaseRes )info.m_ex ).m_id );
									break;
								case PUZZLE_TEMPLATE:
									PuzzleTemplateResMgr.DeletePuzzleHaibaoRes( getContext(), ( ( BaseRes )info.m_ex ).m_id );
									break;
							}
						}
						else
						{
							updateArray.add( info );
						}
					}

					// 更新页面,回到第一页
					mBox.SetData( updateArray, 0 );
					updatePageNum( 0, mBox.getAdapter().getCount() );
				}
				else		// 没有项目时提示
				{
					// Shown only when the box has no item info at all. With items present but none
					// chosen, the grid is rebuilt unchanged and mDeleteOperate is still set.
					Utils.msgBox( getContext(), "还没有选择要删除的" );
				}
			}
		}
	};

	// 页面滑动导致页索引的改变
	private ViewPager.OnPageChangeListener m_pageChangeLst = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
		{
		}

		@Override
		public void onPageSelected( int position )
		{
			// Guards against page events that arrive before mBox or its adapter exists.
			if( mBox != null && mBox.getAdapter() != null )
			{
				updatePageNum( position, mBox.getAdapter().getCount() );
			}
		}

		@Override
		public void onPageScrollStateChanged( int state )
		{
		}
	};

	/**
	 * Keeps one dot per page: max is the adapter's page count and index is the page to highlight.
	 */
	public void updatePageNum( int index, int max )
	{
		// Fewer than two pages shows no dots, so all of them are removed.
		if( max < 2 )
		{
			int len = m_pageNumArr.size();
			for( int i = 0; i < len; i++ )
			{
				// remove(0) and removeView together keep m_pageNumArr and the layout in step; len
				// is read once so the shrinking list does not cut the loop short.
				m_pageNumCtrl.removeView( m_pageNumArr.remove( 0 ) );
			}
		}
		else
		{
			int len = m_pageNumArr.size();
			// Surplus dots come off the front: 5 dots for 3 pages removes the first 2. Missing
			// dots are appended: 3 dots for 5 pages adds 2, all sharing one LayoutParams with 5
			// hdpi margins on each side.
			if( len > max )
			{
				len -= max;
				for( int i = 0; i < len; i++ )
				{
					m_pageNumCtrl.removeView( m_pageNumArr.remove( 0 ) );
					m_pageNumCtrl.invalidate();
				}
			}
			else if( max > len )
			{
				len = max - len;
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
				ll.leftMargin = ShareData.PxToDpi_hdpi( 5 );
				ll.rightMargin = ll.leftMargin;
				StatusButton status;
				for( int i = 0; i < len; i++ )
				{
					status = new StatusButton( getContext() );
					status.setContents( R.drawable.photofactory_res_box_page_num_out, R.drawable.photofactory_res_box_page_num_over, ImageView.ScaleType.CENTER_INSIDE );
					status.setLayoutParams( ll );
					m_pageNumArr.add( status );
					m_pageNumCtrl.addView( status );
				}
			}

			// After resizing, only the dot at index is on; for example, index 1 lights the second
			// of five. An index outside 0 to max-1 leaves every dot off.
			len = m_pageNumArr.size();
			for( int i = 0; i < len; i++ )
			{
				if( index == i )
				{
					m_pageNumArr.get( i ).showOn();
				}
				else
				{
					m_pageNumArr.get( i ).showOff();
				}
			}
		}
	}

	@Override
	public void onBack()
	{
		// Back does nothing while a check or download is running, so the page cannot close
		// mid-download.
		if( !onAction )
		{
			// Cleared first so that any callback still arriving finds pageRun false and skips the
			// views.
			pageRun = false;
			if( mResArray != null )
			{
				mResArray.clear();
				mResArray = null;
			}
			mIdGroup = null;

			System.gc();

			if( mSite != null )
			{
				HashMap< String, Object > params = new HashMap< String, Object >();
				// The result for the site carries the resource type and whether delete ran.
				params.put( "download_more_type", mResType );
				params.put( "download_more_del", mDeleteOperate );
				mSite.OnBack( params );
			}
		}
	}

	/**
	 * Record for one queued download, kept in the same order as the submitted resources.
	 */
	public static class DownloadItem
	{
		public ItemBoxView.BoxItemInfo info;	// 记录项目数据 用来下载完成后设置状态
		public int array_position = -1;			// 记录项目在当前页的位置,-1表示不在当前页

		public boolean download_success = false;// 当前下载是否成功,用于统计成功、失败个数
	}
}
