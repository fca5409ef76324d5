/*
 * A camera page's bottom control panel, built as a FrameLayout that stacks a sticker gallery
 * strip, a filter list that starts hidden, a row with close and filter buttons, and a shutter on
 * top. The constructor builds the filter items and sticker entries before it creates any views,
 * because the views are filled from them. A sticker tap goes through sendStickerParse: a resource
 * whose stickers are already parsed is reported at once; otherwise a request goes to a
 * StickerJsonParseHandler on a background HandlerThread, and the result comes back through
 * UIHandler to sendItemClick. The filter button flips isFilterFold and runs setFilterLayoutAnim,
 * which uses mUIEnable to block a new toggle while a slide is running. clearAll stops the handlers
 * and drops the shared lists and callbacks.
 */
package cn.garmevio.camera2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.dynamicSticker.MyItemInfo;
import cn.garmevio.dynamicSticker.newSticker.StickerGalleryLayout;
import cn.garmevio.dynamicSticker.newSticker.StickerInfo;
import cn.garmevio.dynamicSticker.newSticker.StickerResourceMgr;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.dynamicSticker.v2.StickerJsonParseHandler;
import cn.garmevio.filter4.FilterListBuilder;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * Registers itself as the click listener on the close, filter and shutter buttons; the touch and
 * long-click listeners are set only on the shutter, so onTouch and onLongClick serve the shutter
 * alone.
 */
public class CameraBottomUI extends FrameLayout implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener
{
	/**
	 * Created with no Looper argument, so it runs on the thread that built this view; it is handed
	 * to the sticker parser so that parse results come back to this thread.
	 */
	protected UIHandler mUiHandler;
	protected StickerJsonParseHandler mStickerHandler;
	/**
	 * Background looper on which StickerJsonParseHandler parses sticker JSON; removeHandler quits
	 * it.
	 */
	protected HandlerThread mHandlerThread;
	/**
	 * Built once by loadData(-1); the gallery shows this list, and setSelectedId and
	 * removeResStickerRes work on the same list.
	 */
	protected ArrayList<StickerInfo> mStickerInfoArr;

	protected StickerGalleryLayout mStickerGalleryLayout;
	protected CameraFilterRecyclerView mCameraFilterRecyclerView;
	protected CameraShutter mShutterBtn;
	protected PressedButton mCloseBtn;
	protected PressedButton mFilterBtn;
	protected CameraPageControlListener mCameraPageControlCB;
	protected CameraControlListenerV2 mCameraControlCB;
	protected CameraFilterRecyclerView.OnItemClick mCameraFilterCB;
	protected FrameLayout mPopFrameView;
	/**
	 * Height of the button row and of the square shutter; it is also the sticker strip's bottom
	 * margin and the distance the strip slides in setFilterLayoutAnim.
	 */
	protected int mBtnLayoutH;
	/**
	 * Maps a filter list index to a filter id (getMappedValue) and back (findKeyByValue); it must
	 * be rebuilt whenever mCameraFilterItemArr is replaced.
	 */
	protected FilterSelectionMap mFilterListPositionList;
	protected ArrayList<FilterAdapter.ItemInfo> mCameraFilterItemArr;
	protected FrameLayout mStickerLayout;
	protected FrameLayout mBtnLayout;
	protected FrameLayout mFilterLayout;
	/**
	 * Set when the shutter is released and cleared by onClick; if it is still set 50 ms later,
	 * onTouch's delayed task performs a click.
	 */
	protected boolean isTouchUp;

	/**
	 * Stays -1 until setPageType receives another value; when it is 0, a long press does not
	 * change the shutter type.
	 */
	private int mPageType = -1;
	protected boolean    mCanClosePage = true; //是否可以点击关闭
	protected boolean    mHideFilterBtn = false;
	/**
	 * False while a filter slide animation runs; the filter button and foldItemList do nothing
	 * while it is false.
	 */
	protected boolean    mUIEnable = true;
	/**
	 * True while the filter panel is hidden; it starts true to match mFilterLayout starting as
	 * GONE.
	 */
	protected boolean    isFilterFold = true;

	public CameraBottomUI(@NonNull Context context)
	{
		super(context);
		// initData must run first: initUI reads mBtnLayoutH, mStickerInfoArr and
		// mCameraFilterItemArr, and the callbacks need the handlers it creates.
		initData();
		initUI();
	}

	private void initData()
	{
		// getContext() is cast to Activity, so building this view from any other kind of Context
		// throws ClassCastException.
		mCameraFilterItemArr = FilterListBuilder.buildFilterItemsWithOptions((Activity) getContext(), false, false);
		mFilterListPositionList = new FilterSelectionMap();
		// The index map is built from the same list that initUI later passes to the recycler, so
		// indexes and ids agree.
		mFilterListPositionList.buildIndexMap(mCameraFilterItemArr);

		mStickerInfoArr = loadData(-1);
		mBtnLayoutH = ShareData.PxToDpi_xhdpi(150);

		mHandlerThread = new HandlerThread("sticker_handler_thread");
		// The thread is started before getLooper(); for a thread that is not running, getLooper()
		// returns null.
		mHandlerThread.start();

		mUiHandler = new UIHandler();
		mStickerHandler = new StickerJsonParseHandler(mHandlerThread.getLooper(), getContext(), mUiHandler);
	}

	/**
	 * Only replaces the list. The index map and recycler keep the old data until
	 * updataCameraFilterArr is called.
	 */
	public  ArrayList<FilterAdapter.ItemInfo> upData() {
		mCameraFilterItemArr = FilterListBuilder.buildFilterItemsWithOptions((Activity) getContext(), false, false);
		return mCameraFilterItemArr;
	}

	/**
	 * Children are added in this order: sticker strip, hidden filter panel, button row, then the
	 * shutter. The shutter goes straight into this layout, not into mBtnLayout, so it draws last
	 * and can be slid on its own.
	 */
	private void initUI()
	{
		//贴纸界面
		mStickerLayout = new FrameLayout(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Lifts the sticker strip so it sits above the button row instead of behind it.
		lp.bottomMargin = mBtnLayoutH;
		addView(mStickerLayout, lp);

		mStickerGalleryLayout = new StickerGalleryLayout(getContext());
		mStickerGalleryLayout.setOnItemClickCallback(mStickerCB);
		mStickerGalleryLayout.setData(mStickerInfoArr);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(170));
		lp.gravity = Gravity.CENTER;
		mStickerLayout.addView(mStickerGalleryLayout, lp);

		//滤镜界面
		mFilterLayout = new FrameLayout(getContext());
		mFilterLayout.setVisibility(View.GONE);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(320));
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(mFilterLayout, lp);

		mCameraFilterRecyclerView = new CameraFilterRecyclerView(getContext());
		mCameraFilterRecyclerView.setMaskFrameViewBGColor(0xfff0f0f0);
		mCameraFilterRecyclerView.setItemClickCallback(mFilterCB);
		mCameraFilterRecyclerView.InitData(mCameraFilterItemArr);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(320));
		lp.gravity = Gravity.CENTER;
		mFilterLayout.addView(mCameraFilterRecyclerView, lp);

		//关闭、快门、滤镜按钮
		mBtnLayout = new FrameLayout(getContext());
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, mBtnLayoutH);
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(mBtnLayout, lp);

		mCloseBtn = new PressedButton(getContext());
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.camera_close);
		bmp = ImageUtils.AddSkin2(getContext(), bmp, -1);
		mCloseBtn.setButtonImage(bmp, bmp, 0.5f);
		mCloseBtn.setOnClickListener(this);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		lp.leftMargin = ShareData.PxToDpi_xhdpi(40);
		mBtnLayout.addView(mCloseBtn, lp);

		mFilterBtn = new PressedButton(getContext());
		mFilterBtn.setButtonImage(R.drawable.camera_sticker_color_filter_white, R.drawable.camera_sticker_color_filter_white, 0.5f);
		mFilterBtn.setOnClickListener(this);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// Places the filter button to the right of the close button, whose left margin is 40.
		lp.leftMargin = ShareData.PxToDpi_xhdpi(165);
		mBtnLayout.addView(mFilterBtn, lp);

		mShutterBtn = new CameraShutter(getContext());
		mShutterBtn.setBtnImgType(2);
		mShutterBtn.setOnClickListener(this);
		mShutterBtn.setOnTouchListener(this);
		mShutterBtn.setOnLongClickListener(this);
		mShutterBtn.setSkinColor(ImageUtils.GetSkinColor(-1615480));
		lp = new LayoutParams(mBtnLayoutH, mBtnLayoutH);
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(mShutterBtn, lp);

	}

	/**
	 * Selects a gallery item by sticker id, searching the same list the gallery was given.
	 */
	public void setSelectedId(int selectedId)
	{
		if(mStickerGalleryLayout != null)
		{
			mStickerGalleryLayout.setClickAtViewById(mStickerInfoArr, selectedId);
		}
	}

	public void setCameraFilterRecyclerViewCanTouch(boolean canTouch)
	{
		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.setRecyclerViewCanTouch(canTouch);
		}
	}

	public void setCameraFilterCB(CameraFilterRecyclerView.OnItemClick cameraFilterCB)
	{
		this.mCameraFilterCB = cameraFilterCB;
	}

	public void setCameraControlListener(CameraControlListenerV2 cb)
	{
		this.mCameraControlCB = cb;
	}

	public void setStickerControlListener(CameraPageControlListener mController)
	{
		mCameraPageControlCB = mController;
	}

	public void setVideoProgress(int progress)
	{
		if(mShutterBtn != null)
		{
			mShutterBtn.setProgress(progress);
		}
	}

	public void setHideFilterBtn(boolean mHideFilterBtn)
	{
		this.mHideFilterBtn = mHideFilterBtn;
		if (mFilterBtn != null)
		{
			mFilterBtn.setVisibility(this.mHideFilterBtn ? View.GONE : View.VISIBLE);
		}
	}

	public void setShutterBtnVisible(boolean visible)
	{
		if(mShutterBtn != null)
		{
			mShutterBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setCloseBtnVisible(boolean visible)
	{
		if(mCloseBtn != null)
		{
			mCloseBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Goes through mFilterCB.foldItemList, so the panel folds only if it is open and no animation
	 * is running.
	 */
	public void setCameraFilterViewFold()
	{
		if(mFilterCB != null)
		{
			mFilterCB.foldItemList(true);
		}
	}

	public boolean isFilterFold()
	{
		return isFilterFold;
	}

	public void setNonSticker()
	{
		if(mStickerGalleryLayout != null)
		{
			mStickerGalleryLayout.setNonSticker();
		}
	}

	//设置快门按钮类型
	public void setShutterBtnType(int type)
	{
		if(mShutterBtn != null)
		{
			mShutterBtn.setBtnType(type);
		}
	}

	public void setCanClosePage(boolean canClosePage)
	{
		mCanClosePage = canClosePage;
	}

	/**
	 * Rotates only the close and filter buttons; the shutter is not rotated.
	 */
	public void setRotate(int rotate)
	{
		if(mCloseBtn != null)
		{
			mCloseBtn.setRotate(rotate);
		}

		if(mFilterBtn != null)
		{
			mFilterBtn.setRotate(rotate);
		}
	}

	public void setPopFrameView(FrameLayout mPopFrameView)
	{
		this.mPopFrameView = mPopFrameView;
		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.SetPopFrameView(mPopFrameView);
		}

	}

	public void setPageType(int type)
	{
		// A value of -1 is ignored, so the earlier page type is kept.
		if(type != -1)
		{
			mPageType = type;
		}
	}

	public boolean closeUnlockView()
	{
		if(mCameraFilterRecyclerView != null)
		{
			// Returns the recycler's result; after clearAll it returns false.
			return mCameraFilterRecyclerView.closeRecommendView();
		}

		return false;
	}

	public void closeRecommendView()
	{
		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.closeRecommendView();
		}
	}

	public int getFilterListIndexsSize()
	{
		return mFilterListPositionList != null ? mFilterListPositionList.size() : 0;
	}

	/**
	 * Turns a list index into a filter id through the map; -1 means the index has no entry, and
	 * then nothing changes. A found id is applied as a click.
	 */
	public void setFilterIndex(int index)
	{
		if(mFilterListPositionList != null)
		{
			int uri = mFilterListPositionList.getMappedValue(index);
			if(uri != -1)
			{
				setFilterUri(uri, true);
			}
		}
	}

	public int getPositionByFilterId(int filterId)
	{
		// Returns 0 once the map has been released by clearAll.
		return mFilterListPositionList != null ? mFilterListPositionList.findKeyByValue(filterId) : 0;
	}

	public int getCameraFilterArrSize()
	{
		return mCameraFilterItemArr != null ? mCameraFilterItemArr.size() : 0;
	}

	public void setFilterUri(int MakeUpUri, boolean isClick)
	{
		// locateFlatPosition gives a two-slot position in the flat filter list. If it is null or
		// either slot is negative, the id is not in the list: the call falls back to the fixed id
		// -12 and forces a click, and the adapter's selection is cleared and its expanded group
		// collapsed first.
		int[] indes = BaseExAdapter.locateFlatPosition(mCameraFilterItemArr, MakeUpUri);
		if(indes == null || indes[0] < 0 || indes[1] < 0)
		{
			MakeUpUri = -12;
			isClick = true;
			if(mCameraFilterRecyclerView != null && mCameraFilterRecyclerView.mFilterAdapter != null)
			{
				FilterAdapter adapter = mCameraFilterRecyclerView.mFilterAdapter;
				adapter.clearSelection();
				adapter.setExpandedPos(-1);
			}
		}

		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.SetSelUri(MakeUpUri, isClick);
		}
	}

	/**
	 * Rebuilds the index map from the current mCameraFilterItemArr and reloads the recycler; call
	 * it after upData so all three hold the same list.
	 */
	public void updataCameraFilterArr()
	{
		if(mFilterListPositionList == null)
		{
			mFilterListPositionList = new FilterSelectionMap();
		}

		mFilterListPositionList.reset();
		mFilterListPositionList.buildIndexMap(mCameraFilterItemArr);

		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.InitData(mCameraFilterItemArr);
		}
	}

	public void updateFilterFold()
	{
		// Folds only when the panel is open; foldItemList checks this again together with
		// mUIEnable.
		if(!isFilterFold() && mFilterCB != null)
		{
			mFilterCB.foldItemList(true);
		}
	}

	public void updateCredit()
	{
		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.updateCredit();
		}
	}

	public void notifyCameraFilterItemDownLoad(int updateSize)
	{
		if(mCameraFilterRecyclerView != null && mCameraFilterRecyclerView.mFilterAdapter != null)
		{
			mCameraFilterRecyclerView.mFilterAdapter.notifyItemDownLoad(updateSize);
		}
	}

	protected void sendItemClick(int groupPosition, int position, VideoStickerRes stickerRes)
	{
		// Both the selection callback and the tracking call are skipped when no page controller is
		// set. stickerRes is dereferenced, so it must not be null.
		if(mCameraPageControlCB != null)
		{
			mCameraPageControlCB.onSelectSticker(stickerRes);
			StickerSelectedViewV2.clickBusinessTrack(getContext(), stickerRes.m_id);
		}
	}

	protected void sendStickerParse(int groupPosition, int position, VideoStickerRes videoStickerRes)
	{
		if(videoStickerRes == null)
		{
			return;
		}

		// The direct path needs IS_ALL_UN_ZIP to be false and an order list that was already
		// parsed and is not empty. Example: a resource whose mStickerRes is null, or any resource
		// while IS_ALL_UN_ZIP is true, is sent to be parsed.
		if(!StickerSelectedViewV2.IS_ALL_UN_ZIP &&
			videoStickerRes.mStickerRes != null &&
				videoStickerRes.mStickerRes.mOrderStickerRes != null &&
				videoStickerRes.mStickerRes.mOrderStickerRes.size() > 0)
		{
			sendItemClick(groupPosition, position, videoStickerRes);
		}
		else
		{
			StickerJsonParseHandler.ParseMsg parseMsg = new StickerJsonParseHandler.ParseMsg();
			parseMsg.m_res = videoStickerRes;
			parseMsg.m_position = position;
			parseMsg.m_groupPosition = groupPosition;

			Message msg = mStickerHandler.obtainMessage();
			// Code 1 is the parse request; UIHandler handles the reply under the same code, and
			// removeHandler clears it.
			msg.what = 1;
			msg.obj = parseMsg;
			mStickerHandler.sendMessage(msg);
		}
	}

	protected StickerGalleryLayout.OnItemClickCallback mStickerCB = new StickerGalleryLayout.OnItemClickCallback()
	{
		@Override
		public void onItemClickCallback(View view, int position, VideoStickerRes videoStickerRes)
		{
			// The gallery has no groups, so -1 is passed as the group position.
			sendStickerParse(-1, position, videoStickerRes);
		}
	};

	/**
	 * Sits between the filter recycler and the outside mCameraFilterCB: it folds the panel on
	 * download, on a login prompt and on a WeChat cancel, and forwards the rest.
	 */
	public CameraFilterRecyclerView.OnItemClick mFilterCB = new CameraFilterRecyclerView.OnItemClick()
	{
		@Override
		public void UnlockSuccess(BaseRes resData)
		{

		}

		@Override
		public void onItemClick(FilterRes item)
		{
			if(mCameraFilterCB != null)
			{
				mCameraFilterCB.onItemClick(item);
			}
		}

		@Override
		public void onItemDownload()
		{
			foldItemList(true);
			if(mCameraFilterCB != null)
			{
				mCameraFilterCB.onItemDownload();
			}
		}

		@Override
		public void foldItemList(boolean isfolded)
		{
			// Folds only when the UI is enabled, a fold is asked for and the panel is open; a
			// false argument never opens the panel.
			if(mUIEnable && isfolded && !isFilterFold)
			{
				isFilterFold = true;
				setFilterLayoutAnim(true);
			}
		}

		@Override
		public void onRecommendLogin()
		{
			foldItemList(true);
			if(mCameraFilterCB != null)
			{
				mCameraFilterCB.onRecommendLogin();
			}
		}

		@Override
		public void OnWxCancel()
		{
			updateFilterFold();
		}
	};

	@Override
	public void onClick(View v)
	{
		// Clearing the flag tells the pending task in onTouch that a real click arrived, so no
		// extra click is sent.
		isTouchUp = false;
		if(v == mCloseBtn)
		{
			if(mCameraControlCB != null)
			{
				mCameraControlCB.onClickPageClose();
			}
		}
		else if(v == mFilterBtn)
		{
			if(mUIEnable)
			{
				// Flips the state; true means the panel is now folded, so setFilterLayoutAnim
				// slides it out.
				isFilterFold = !isFilterFold ? true : false;
				setFilterLayoutAnim(isFilterFold);
			}
		}
		else if(v == mShutterBtn)
		{
			if(mCameraControlCB != null)
			{
				// The outside-touch call is made before the shutter call for every shutter click.
				mCameraControlCB.onClickTouchOutsize();
				mCameraControlCB.onClickShutter();
			}
		}
	}

	/**
	 * Called when a touch event is dispatched to a view. This allows listeners to
	 * get a chance to respond before the target view.
	 *
	 * @param v     The view the touch event has been dispatched to.
	 * @param event The MotionEvent object containing full information about
	 *              the event.
	 * @return True if the listener has consumed the event, false otherwise.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(v == mShutterBtn)
		{
			if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				isTouchUp = true; //变量用于重新触发点击事件
				// If no click arrives within 50 ms of the release, for example when the button
				// swallowed it, one click is sent; a click that did arrive has cleared isTouchUp,
				// so nothing is sent twice.
				mShutterBtn.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						//抬起后未触发点击时补发一次点击
						if(isTouchUp)
						{
							mShutterBtn.performClick();
							isTouchUp = false;
						}
					}
				}, 50);
			}

		}
		// Returning false lets the shutter go on with its own touch handling, so its click and
		// long-press detection still run.
		return false;
	}

	@Override
	public boolean onLongClick(View v)
	{
		if(mCameraControlCB != null)
		{
			// Starts recording through the controller; this listener is registered only on the
			// shutter, so v is not checked.
			mCameraControlCB.onClickRecordVideo();
		}

		// Every page type except 0 switches the shutter to type 2 when a long press starts.
		if(mPageType != 0 && mShutterBtn != null)
		{
			mShutterBtn.setBtnType(2);
		}
		return false;
	}

	private void removeHandler()
	{
		if(mHandlerThread != null)
		{
			// Quits the parse thread first, then drops pending messages with codes 1 and 2 from
			// both handlers and nulls them.
			mHandlerThread.quit();
			mHandlerThread = null;
		}

		if(mStickerHandler != null)
		{
			mStickerHandler.removeMessages(1);
			mStickerHandler.removeMessages(2);
			mStickerHandler = null;
		}

		if(mUiHandler != null)
		{
			mUiHandler.removeMessages(1);
			mUiHandler.removeMessages(2);
			mUiHandler = null;
		}
	}

	public void clearAll()
	{
		// The handlers are removed first, so pending parse requests and replies are dropped before
		// the sticker and filter data they point to is released. After this, the setters that
		// check for null do nothing.
		removeHandler();
		removeResStickerRes();
		if(mStickerGalleryLayout != null)
		{
			mStickerGalleryLayout.clearAll();
		}

		if(mFilterListPositionList != null)
		{
			mFilterListPositionList.release();
		}

		if(mCameraFilterItemArr != null)
		{
			mCameraFilterItemArr.clear();
		}

		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.ClearAll();
		}

		mStickerGalleryLayout = null;
		mCameraFilterRecyclerView = null;
		mCameraFilterItemArr = null;
		mFilterListPositionList = null;
		mStickerInfoArr = null;
		mCameraControlCB = null;
		mStickerCB = null;
		mCameraPageControlCB = null;
		mCameraFilterCB = null;
	}

	/**
	 * Drops the parsed sticker data from every gallery entry that holds a VideoStickerRes; a later
	 * selection of such a resource then has a null mStickerRes and is sent to be parsed again.
	 */
	private void removeResStickerRes()
	{
		if(mStickerInfoArr != null)
		{
			for(StickerInfo iteminfo : mStickerInfoArr)
			{
				if(iteminfo != null && iteminfo.mInfo != null && iteminfo.mInfo.m_ex != null && iteminfo.mInfo.m_ex instanceof VideoStickerRes)
				{
					if(((VideoStickerRes) iteminfo.mInfo.m_ex).mStickerRes != null)
					{
						((VideoStickerRes) iteminfo.mInfo.m_ex).mStickerRes = null;
					}
				}
			}
		}
	}

	/**
	 * Handles only code 1. A reply whose m_out is null, meaning no parse result, is dropped
	 * without reporting a selection.
	 */
	public class UIHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 1:
				{
					StickerJsonParseHandler.ParseMsg parseMsg = (StickerJsonParseHandler.ParseMsg) msg.obj;
					msg.obj = null;
					if(parseMsg != null && parseMsg.m_out != null)
					{
						VideoStickerRes videoStickerRes = parseMsg.m_res;
						// Stores the parse result on the resource, so the next tap can take the
						// direct path in sendStickerParse.
						videoStickerRes.mStickerRes = parseMsg.m_out;

						sendItemClick(parseMsg.m_groupPosition, parseMsg.m_position, videoStickerRes);
					}
				}
				break;
			}
		}
	}

	/***									动画								 ***/
	public void setFilterLayoutAnim(final boolean cameraFilterLayoutIsFold)
	{
		// A true argument folds the panel. Folding: the filter panel slides from 0 down to 320
		// (its own height), the sticker strip rises from mBtnLayoutH to 0, and the shutter drops
		// from -320 to 0. Opening runs the reverse: the panel rises from 320 to 0, the strip sinks
		// behind the buttons, and the shutter lifts 320 above the panel. Start values are fixed,
		// not read from the views, so each call expects the last slide to have ended; mUIEnable is
		// false for that span.
		int filterStart = 0, filterEnd = 0, btnStart = 0, btnEnd = 0, shutterStart = 0, shutterEnd = 0;
		if(cameraFilterLayoutIsFold)
		{
			filterStart = 0;
			filterEnd = ShareData.PxToDpi_xhdpi(320);
			btnStart = mBtnLayoutH;
			btnEnd = 0;
			shutterStart = -ShareData.PxToDpi_xhdpi(320);
			shutterEnd = 0;
		}
		else
		{
			filterStart = ShareData.PxToDpi_xhdpi(320);
			filterEnd = 0;
			btnStart = 0;
			btnEnd = mBtnLayoutH;
			shutterStart = 0;
			shutterEnd = -ShareData.PxToDpi_xhdpi(320);
		}

		ObjectAnimator anim_filter = ObjectAnimator.ofFloat(mFilterLayout, "translationY", filterStart, filterEnd);
		ObjectAnimator anim_sticker_btn = ObjectAnimator.ofFloat(mStickerLayout, "translationY", btnStart, btnEnd);
		ObjectAnimator anim_shutter = ObjectAnimator.ofFloat(mShutterBtn, "translationY", shutterStart, shutterEnd);

		final AnimatorSet set = new AnimatorSet();
		set.play(anim_filter).with(anim_sticker_btn).with(anim_shutter);
		set.setDuration(300);
		set.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				// Views that appear are shown when the slide starts and views that leave are
				// hidden when it ends, so both are visible while they move. Opening hides the
				// close and filter buttons at once.
				mUIEnable = false;
				if(cameraFilterLayoutIsFold)
				{
					if(mStickerLayout != null)
					{
						mStickerLayout.setVisibility(VISIBLE);
					}
				}
				else
				{
					if(mFilterLayout != null)
					{
						mFilterLayout.setVisibility(VISIBLE);
					}

					if(mCloseBtn != null)
					{
						mCloseBtn.setVisibility(GONE);
					}

					if(mFilterBtn != null)
					{
						mFilterBtn.setVisibility(GONE);
					}
				}
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				mUIEnable = true;
				if(cameraFilterLayoutIsFold)
				{
					if(mFilterLayout != null)
					{
						mFilterLayout.setVisibility(GONE);
					}

					if(mCloseBtn != null)
					{
						mCloseBtn.setVisibility(VISIBLE);
					}

					// Honours mHideFilterBtn, so folding does not show a filter button the caller
					// has hidden.
					if(mFilterBtn != null && !mHideFilterBtn)
					{
						mFilterBtn.setVisibility(VISIBLE);
					}
				}
				else
				{
					if(mStickerLayout != null)
					{
						mStickerLayout.setVisibility(GONE);
					}
				}
			}
		});
		set.start();
	}

	public ArrayList<StickerInfo> loadData(int seletectedId)
	{
		// Returns an empty list, never null, when the manager has no stickers, and null entries
		// are skipped.
		ArrayList<StickerInfo> out = new ArrayList<>();
		ArrayList<VideoStickerRes> list = VideoStickerResMgr2.getInstance().GetResArr(getContext(), true);
		if(list != null && list.size() > 0)
		{
			for(VideoStickerRes stickerRes : list)
			{
				if(stickerRes == null)
				{
					continue;
				}

				StickerInfo info = new StickerInfo();
				info.mId = stickerRes.m_id;
				info.m_name = stickerRes.m_name;
				// A local thumbnail takes priority over the thumbnail URL; with neither, m_thumb
				// keeps its default.
				if(stickerRes.m_thumb != null)
				{
					info.m_thumb = stickerRes.m_thumb;
				}
				else if(!TextUtils.isEmpty(stickerRes.url_thumb))
				{
					info.m_thumb = stickerRes.url_thumb;
				}

				MyItemInfo itemInfo = StickerResourceMgr.getItemInfo(getContext(), stickerRes);
				if(itemInfo != null)
				{
					// NEED_DOWNLOAD starts at progress 0 and NORMAL or NEW at 100; any other
					// style, or a null item info, keeps the default progress.
					if(itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD)
					{
						info.mProgress = 0;
					}
					else if(itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NORMAL || itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEW)
					{
						info.mProgress = 100;
					}
				}
				info.mInfo = itemInfo;

				// -1 never selects anything; for example, loadData(5) marks only the entry whose
				// id is 5.
				if(seletectedId != -1 && seletectedId == info.mId)
				{
					info.mIsSelected = true;
				}
				out.add(info);
			}
		}
		return out;
	}

}
