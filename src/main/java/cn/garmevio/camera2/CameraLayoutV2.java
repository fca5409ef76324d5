/*
 * Builds a camera page overlay as a RelativeLayout that stacks, in add order, a top control bar, a
 * sticker panel, a bottom control bar, a hidden filter list frame and a full-size frame for pop-up
 * views. initData builds the filter items and indexes them in a FilterSelectionMap, so list
 * positions and filter ids convert both ways. A CameraFilterRecyclerView shows those items and
 * reports clicks through an OnItemClick callback, which stores the current filter id and passes
 * the click to the CameraControlListenerV2 the page sets. Page type 0 or 3 decides whether the
 * bottom bar or the sticker panel shows, and where a filter list fold goes. The constructor must
 * run initData before initView, because the views take the callbacks and item list that initData
 * creates.
 */
package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.filter4.FilterListBuilder;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.camera3.util.PercentUtil;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;

import my.zaldeZo.R;

public class CameraLayoutV2 extends RelativeLayout{
	private static final String TAG = "bbb";
	private boolean buttonClickable = true;

	public CameraTopControlV3 mCameraTopControl;
	public CameraBottomControlV2 mCameraBottomControl;
	public CameraStickerUIV2 mCameraStickerControl;

	protected CameraControlListenerV2 mCameraControlListener;

    public FrameLayout mCameraFilterList;
    public CameraFilterRecyclerView mCameraFilterRecyclerView;
    public FilterSelectionMap mCameraFilterListIndexs;
    protected ArrayList<FilterAdapter.ItemInfo> mCameraFilterItemArr;
    public int mFilterListPosition;
    protected CameraFilterRecyclerView.OnItemClick mCameraFilterCB;

	protected onLayoutCallback mCameraLayoutCB;
	protected int mFilterUri;

	//相机预览view的高度
	private int mCameraViewHeight;

	/**
	 * -1 means no type has been set yet; setPageType ignores -1, and only 0 and 3 change which
	 * panels are visible.
	 */
	private int mPageType = -1;		//判断当前页面，拍照-人脸-拼图-倒计时...

	private FrameLayout mContentView2;
	private boolean mUIEnable = true;

    private WaitAnimDialog mWaitDialog;

	private LayoutParams rParams;
	private Context mContext;

	public CameraLayoutV2(Context context) {
		super(context);
		mContext = context;
		initData();
		initView();
	}

	public void initData()
	{
        // The class cast throws if the context is not an Activity, so this layout can only be
        // built from an Activity.
        mCameraFilterItemArr = FilterListBuilder.buildFilterItemsWithOptions(Activity.class.cast(mContext), false, false);
        // Both init methods return the existing callback when one is already set, so later
        // initData calls keep the same callback objects the child views hold.
        mCameraFilterCB = initCameraFilterCallback();
        mCameraLayoutCB = initCameraLayoutCallback();//返回 onLayoutCallback

		initFilterPositionLists(mCameraFilterItemArr);
	}

	private void initView()
	{
		rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mCameraTopControl = new CameraTopControlV3(mContext);
		mCameraTopControl.setClickable(true);
		mCameraTopControl.setLongClickable(true);
		mCameraTopControl.setId(R.id.camera_layout_top_control);
		// Children added later draw above earlier ones, so mContentView2, added last, covers the
		// bars and the filter list.
		addView(mCameraTopControl, rParams);

		mCameraStickerControl = new CameraStickerUIV2(getContext());
        mCameraStickerControl.setCameraLayoutCallback(mCameraLayoutCB);
		mCameraStickerControl.setVisibility(GONE);
		rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(mCameraStickerControl, rParams);

		rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(ALIGN_PARENT_BOTTOM);

		mCameraBottomControl = new CameraBottomControlV2(mContext);
		mCameraBottomControl.setCameraLayoutCallback(mCameraLayoutCB);
		mCameraBottomControl.setId(R.id.camera_layout_bottom_control);
		addView(mCameraBottomControl, rParams);

		mCameraFilterList = new FrameLayout(getContext());
		mCameraFilterList.setVisibility(GONE);
		// 320 is converted by ShareData.PxToDpi_xhdpi, and initCameraFilterItemList gives the
		// recycler view the same height.
		rParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(320));
		rParams.addRule(ALIGN_PARENT_BOTTOM);
		rParams.addRule(CENTER_HORIZONTAL);
		addView(mCameraFilterList,rParams);
		initCameraFilterItemList();

		rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rParams.addRule(ALIGN_PARENT_BOTTOM);
		mContentView2 = new FrameLayout(mContext);
		addView(mContentView2, rParams);
		// Pop-up views from the filter list and the sticker panel go into the topmost frame, so
		// they are drawn over every other child.
		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.SetPopFrameView(mContentView2);
		}
		if(mCameraStickerControl != null)
		{
			mCameraStickerControl.SetPooFrameView(mContentView2);
		}
        mWaitDialog = new WaitAnimDialog((Activity)mContext);
	}

	public void setButtonClickable(boolean isClickable) {
		this.buttonClickable = isClickable;
		// Only the top control receives the flag; for the rest of the layout it is just stored and
		// returned by isButtonClickable.
		mCameraTopControl.SetButtonClickable(isClickable);
	}

	public boolean isButtonClickable() {
		return buttonClickable;
	}

	public void setWaitDialogShow(boolean showable) {
		if(mWaitDialog != null)
		{
			if(showable)
				mWaitDialog.show();
			else
				mWaitDialog.hide();
		}
	}

	public void SetUIEnable(boolean uiEnable)
	{
		mUIEnable = uiEnable;
	}

	public boolean IsUIEnable()
	{
		return mUIEnable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning true consumes every touch while the UI is disabled, so no child view sees it.
		if(!mUIEnable)
		{
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	public void setRotate(int degrees)
	{
		if(mCameraTopControl != null)
		{
			mCameraTopControl.SetRotate(degrees);
		}
		if(mCameraBottomControl != null)
		{
			mCameraBottomControl.setRotate(degrees);
		}
	}

	//用于判断当前页面，拍照-人脸-拼图-倒计时...
	public void setPageType(int type) {
		// Types other than 0 and 3 are still stored but leave the visibility of the sticker panel
		// and bottom bar as they were.
		if (type != -1) {
			mPageType = type;
			if (mPageType == 0) {
				if (mCameraStickerControl != null)
					mCameraStickerControl.setVisibility(View.GONE);
				if (mCameraBottomControl != null)
					mCameraBottomControl.setVisibility(View.VISIBLE);
			} else if(mPageType == 3){//3应该是动态贴纸
				if (mCameraStickerControl != null)
					mCameraStickerControl.setVisibility(View.VISIBLE);
				if (mCameraBottomControl != null)
					mCameraBottomControl.setVisibility(View.GONE);
			}
			// Entering page type 0 moves a shifted filter list back to its resting offset.
			if (mPageType == 0 && mCameraFilterList != null ){
				float y = mCameraFilterList.getTranslationY();
				if(y != 0)
					mCameraFilterList.setTranslationY(0);
			}
		}
	}
	public void setCameraBottomControlVisible(boolean visible)
	{
		if(mCameraBottomControl != null)
		{
			mCameraBottomControl.setVisibility(visible?View.VISIBLE:View.GONE);
		}
	}

	public void addCustomFrameView(View v,boolean isTopView)
	{
		if(mContentView2 != null)
		{
			mContentView2.addView(v);
			// The visibility applies to the whole frame, so a call with isTopView false also hides
			// every view added before.
			mContentView2.setVisibility(isTopView?View.VISIBLE:View.GONE);
		}
	}

	public void removeCustomFrameView(View v)
	{
		if(mContentView2 != null)
		{
			if(v != null)mContentView2.removeView(v);
		}
	}

	public void setCameraControlListener(CameraControlListenerV2 uiListener) {
		mCameraControlListener = uiListener;
	}

	public void setShowLimitResViewListener(StickerSelectedViewV2.OnShowLimitResViewListener listener) {
		if(mCameraStickerControl != null)
			mCameraStickerControl.setShowLimitResViewListener(listener);
	}

	public void setStickerControlListener(CameraPageControlListener controlListener)
	{
		if(mCameraStickerControl != null)
		{
			mCameraStickerControl.SetCameraPageControlListener(controlListener);
		}
	}

	public int setGifTitleViewVisible(boolean isVisible) {
		return setGifTitleViewVisible(isVisible, true);
	}

	private Toast mToast;

	/**
	 * The toast and its label are built on the first call only and reused by later showGifTitle
	 * calls.
	 */
	private void initToast() {
		if (mToast == null) {
			mToast = new Toast(getContext());
			mToast.setDuration(Toast.LENGTH_SHORT);
			TextView mLabel = new TextView(getContext());
			mLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			mLabel.setText(R.string.camera_gif_title);
			mLabel.setTextColor(Color.WHITE);
			mLabel.setGravity(Gravity.CENTER);
			// 204 of 255 keeps about 80% opacity, and it is applied only when the label has a
			// background.
			if (mLabel.getBackground() != null)
				mLabel.getBackground().setAlpha(204);
			mLabel.setLayoutParams(new ViewGroup.LayoutParams(
					ShareData.PxToDpi_xhdpi(240),
					ShareData.PxToDpi_xhdpi(80)));
			mToast.setView(mLabel);
			mToast.setGravity(Gravity.TOP, 0, PercentUtil.HeightPxToPercent(105));
		}
	}

	public void showGifTitle() {
		initToast();
		mToast.show();
	}

	public int setGifTitleViewVisible(boolean isVisible, boolean isNeedChangeBgType) {
		int gifTop = 0;
		if (isNeedChangeBgType && mCameraTopControl != null) {
				// For a 1080 px wide screen: 1080 * 4 / 3 = 1440, minus 1080 is 360, halved is
				// 180, then getRealPixel_720P(20) is subtracted. SetBgBtnType(1.0f) runs whether
				// the view is shown or hidden.
				gifTop = isVisible ? (int) ((ShareData.getScreenW() * 4 / 3f - ShareData.getScreenW()) / 2 - ShareData.getRealPixel_720P(20)) : 0;
				mCameraTopControl.SetBgBtnType(1.0f);

		}
		return gifTop;
	}

	/**
	 * 滤镜列表滑动时过滤其他事件
	 * @param canTouch
	 */
	public void setCameraFilterRecyclerViewCanTouch(boolean canTouch) {
		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.setRecyclerViewCanTouch(canTouch);
		}
	}

	/**
	 * 收起解锁界面
	 * @return 是否正在解锁中
	 */
	public boolean CloseUnlockView()
	{
		// Short-circuit: false without a recycler view, otherwise the result of
		// closeRecommendView.
		return mCameraFilterRecyclerView != null && mCameraFilterRecyclerView.closeRecommendView();
	}

	public boolean isShowUnlockView()
	{
		if(mCameraFilterRecyclerView != null)
		{
			return mCameraFilterRecyclerView.isShowRecomView();
		}else
			return false;
	}

	public void updateCredit()
	{
		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.updateCredit();
		}
	}

	public int getCameraFilterPosition() {
		return mFilterListPosition;
	}

	public int GetPositionByFilterId(int id) {
		// Turns a filter id into a list position; without an index map it falls back to position
		// 0.
		return mCameraFilterListIndexs != null ? mCameraFilterListIndexs.findKeyByValue(id) : 0;
	}

	/**
	 * The recycler view is created only once; later calls only hand the filter list frame to the
	 * sticker panel again.
	 */
	public void initCameraFilterItemList() {
		if(mCameraFilterRecyclerView == null)
		{
			mCameraFilterRecyclerView = new CameraFilterRecyclerView(mContext);
			mCameraFilterRecyclerView.setMaskFrameViewBGColor(0xfff0f0f0);
			mCameraFilterRecyclerView.setItemClickCallback(mCameraFilterCB);//回调
			mCameraFilterRecyclerView.InitData(mCameraFilterItemArr);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(320));
			params.gravity = Gravity.CENTER;
			mCameraFilterList.removeAllViews();
			mCameraFilterList.addView(mCameraFilterRecyclerView, params);
		}
		if(mCameraStickerControl != null) {
			mCameraStickerControl.setCameraFilterRecyclerView(mCameraFilterList);
		}
	}

	public void setFilterIndex(int index) {
		if (mCameraFilterListIndexs != null) {
			// -1 marks a position with no filter id, and then the selection is left unchanged.
			int filterId = mCameraFilterListIndexs.getMappedValue(index);
			if (filterId != -1) {

				setFilterUri(filterId);
			}
		}
	}


	public void setFilterUri(int filterUri) {
		setFilterUri(filterUri,true);
	}

	/**
	 * @param filterUri
	 * @param isCallbackClick 是否回调点击
	 */
	public void setFilterUri(int filterUri,boolean isCallbackClick) {
		// locateFlatPosition gives a pair of indexes into the item list; null or any negative
		// index means the id is not in the list.
		int[] ints = BaseExAdapter.locateFlatPosition(mCameraFilterItemArr, filterUri);
		if(ints == null || ints[0] < 0 || ints[1] < 0)
		{//找不到时默认无滤镜
			// An unknown id selects -12 instead, clears the adapter selection, collapses any
			// expanded group, and always fires the click callback.
			filterUri = -12;
			isCallbackClick = true;
			FilterAdapter adapter = mCameraFilterRecyclerView.mFilterAdapter;
			adapter.clearSelection();
			adapter.setExpandedPos(-1);
		}
		if(mCameraFilterRecyclerView != null)
		{
			mCameraFilterRecyclerView.SetSelUri(filterUri,isCallbackClick);
		}
	}



	public int getCameraFilterPositionById(int filterId) {
		return GetPositionByFilterId(filterId);
	}

	public int getCameraFilterResListSize() {
		return mCameraFilterListIndexs != null ? mCameraFilterListIndexs.size() : 0;
	}

	public void updateCameraFilterRecyclerData() {
		// Rebuilds the item list and the index map; the callback objects stay the same because
		// initData reuses them.
		initData();
		if (mCameraFilterRecyclerView != null) {
			mCameraFilterRecyclerView.setItemClickCallback(mCameraFilterCB);
			mCameraFilterRecyclerView.InitData(mCameraFilterItemArr);
		}
	}

	public void downloadCameraFilterRecyclerData() {
		initData();
		if (mCameraFilterRecyclerView != null) {
			mCameraFilterRecyclerView.setItemClickCallback(mCameraFilterCB);
			mCameraFilterRecyclerView.InitData(mCameraFilterItemArr);
			// Turns the stored filter id into a position in the rebuilt list, then selects it by
			// position, so the current filter stays selected after new items arrive.
			mFilterListPosition = GetPositionByFilterId(mFilterUri);
			setFilterIndex(mFilterListPosition);
		}
	}

	private CameraFilterRecyclerView.OnItemClick initCameraFilterCallback()
	{

		if(mCameraFilterCB == null)
		{
			mCameraFilterCB = new CameraFilterRecyclerView.OnItemClick() {
				@Override
				public void onItemClick(FilterRes res) {
					if(res != null)
					{
						// Clicking the filter that is already current does nothing, so the
						// listener hears only real changes and mFilterListPosition stays in step
						// with mFilterUri.
						if(mFilterUri != res.m_id)
						{
							mFilterUri = res.m_id;
                            mFilterListPosition = GetPositionByFilterId(mFilterUri);
							if(mCameraControlListener != null)
								mCameraControlListener.onItemClickCameraFilterRes(res);
						}
					}
				}

				@Override
				public void onItemDownload() {
					if(mCameraControlListener != null)
					{
						mCameraControlListener.onItemClickCameraFilterDownloadMore();
					}
				}

				@Override
				public void foldItemList(boolean isDownloadMore) {
					// Only a fold started by the download-more entry closes the filter list: for
					// page 0 through the bottom bar, for page 3 through the sticker panel.
					if(isDownloadMore)
					{
						if (mPageType == 0) {
							if(mCameraBottomControl != null)
							{
								mCameraBottomControl.setColorFilterListVisible();
							}
						} else if(mPageType == 3){//3应该是动态贴纸
							if(mCameraStickerControl != null)
								mCameraStickerControl.CloseFilterList();
						}

					}
				}

				@Override
				public void onRecommendLogin() {
					if(mCameraControlListener != null)
						mCameraControlListener.onUserLogin();
				}

				@Override
				public void OnWxCancel()
				{

				}

				@Override
				public void UnlockSuccess(BaseRes res) {

				}
			};
		}
		return mCameraFilterCB;
	}

	protected onLayoutCallback initCameraLayoutCallback() {
		if (mCameraLayoutCB == null) {
			mCameraLayoutCB = new onLayoutCallback() {
				@Override
				public void onClickShowFilterList(boolean show) {
					// The pop-up frame is set again each time the list opens, and hiding the list
					// does not reset it.
					if (show) {
						mCameraFilterList.setVisibility(VISIBLE);
						mCameraFilterRecyclerView.SetPopFrameView(mContentView2);
					} else {
						mCameraFilterList.setVisibility(GONE);
					}
				}

				@Override
				public void onClickOpenSticker() {//没实现

				}

				@Override
				public void onClickStickerBack() {
					if(mCameraFilterList != null) {
						// Leaving the sticker panel puts a shifted filter list back at its resting
						// offset.
						float y = mCameraFilterList.getTranslationY();
						if(y != 0)
							mCameraFilterList.setTranslationY(0);
					}
				}
			};
		}
		return mCameraLayoutCB;
	}

	private void initFilterPositionLists(ArrayList<FilterAdapter.ItemInfo> list) {
		if (list != null) {
			// An existing map is reset and reused, so references held to it stay valid across data
			// refreshes.
			if(mCameraFilterListIndexs == null)
			{
				mCameraFilterListIndexs = new FilterSelectionMap();
			}else
			{
				mCameraFilterListIndexs.reset();
			}
			mCameraFilterListIndexs.buildIndexMap(list);
		}
	}

	/**
	 * Releases the index map, cancels the toast, dismisses the wait dialog, drops the controls and
	 * removes all children; the layout callback and the page listener are kept.
	 */
	public void clearAll() {
		if (mCameraFilterListIndexs != null) {
			mCameraFilterListIndexs.release();
			mCameraFilterListIndexs = null;
		}
		if (mCameraStickerControl != null) {
			mCameraStickerControl = null;
		}

		if(mToast!=null){
			mToast.cancel();
			mToast=null;
		}
		if (mWaitDialog != null) {
			mWaitDialog.dismiss();
			mWaitDialog = null;
		}
		mCameraFilterCB = null;
		mCameraTopControl = null;
		mCameraBottomControl = null;
		removeAllViews();
	}

	/**
	 * Sent by the bottom bar and the sticker panel to show or hide the filter list and to report
	 * leaving the sticker panel.
	 */
	public interface onLayoutCallback {
		void onClickShowFilterList(boolean show);
		void onClickOpenSticker();
		void onClickStickerBack();
	}
}
