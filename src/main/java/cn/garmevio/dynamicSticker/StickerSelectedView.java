/*
 * Shows a horizontal, tappable list of video face stickers under a toggle button, and drives
 * thumbnail downloads, sticker downloads, lock and time-limit popups, and selection reports to a
 * CameraControlListener. The constructor builds the views, then a worker thread fills
 * stickerInfoList through getItemInfo, which turns each VideoFaceRes into a MyItemInfo with a
 * style and lock or limit flags; posted refreshes make MyStickersAdapter redraw on the UI thread.
 * A tap goes through MyItemClickListener, which either selects the item or, for NEED_DOWNLOAD
 * items, opens a RecomDisplayMgr popup or marks the position in the adapter's download map. The
 * adapter's getView then starts that download through checkNeedDownload. The loader,
 * getItemInfoById, onResume and the adapter lock on stickerInfoList itself when touching it, since
 * it is shared with the loader thread. A nonzero mActiveId switches to a layout with no toggle
 * button, an always-visible list and circular thumbnails.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.camera.CameraControlListener;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LimitResMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.VideoFaceRes;
import cn.garmevio.resource.VideoFaceResMgr;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.utils.FileUtil;
import cn.garmevio.utils.Utils;
import cn.garmevio.widget.HorizontalListView;
import cn.garmevio.widget.MyProgressDialog;
import cn.garmevio.widget.PressedButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.SendWXAPI;

public class StickerSelectedView extends LinearLayout implements View.OnClickListener
{
	private static final String TAG = "bbb";
	private HorizontalListView mStickersListView;
	/**
	 * Index of the last item selected through the click path; reset to 0 by the very first
	 * NEED_DOWNLOAD tap.
	 */
	private int selectedPosition = 0;
	/**
	 * True until the first item click; the first tap on a NEED_DOWNLOAD item only clears it and
	 * refreshes, without starting a download or opening a popup.
	 */
	private boolean isFirstInit = true;
	/**
	 * Backing list for the adapter, indexed by list position; index 0 holds null as the no-sticker
	 * entry when mActiveId is 0.
	 */
	private ArrayList<MyItemInfo> stickerInfoList = new ArrayList<>();
	private MyStickersAdapter mStickersAdapter;
	private MyItemClickListener mItemClickListener;
	private StickerBtn stickerBtn;
	private RelativeLayout btnLayout;
	private CameraControlListener mCameraControlListener;
	private MyProgressDialog mProgressDialog;
	private RecomDisplayMgr mUnlockView;// 解锁UI
	private ResLimitShareUI mResLimitEndUI;
	private ResLimitShareUI mResLimitShareUI;
	/**
	 * True while a popup opened from a tap counts as open; cleared by the popup's close callbacks
	 * and by closeUnlockView.
	 */
	private boolean showUnlockView;
	/**
	 * Prefix of the TagMgr tag checked and set per sticker id; for id 123 the tag is
	 * videoface_unlock_id_123.
	 */
	private String flag_prefix = "videoface_unlock_id_";
	/**
	 * Lock entries whose m_showContent was already URL-decoded; Set.add returning false skips a
	 * second decode, and weak keys let entries drop out once the LockRes objects are no longer
	 * referenced elsewhere.
	 */
	private static final Set<LockRes> sDecodedLockRes = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<LockRes, Boolean>()));

	/**
	 * Guards setCurrentSelectedId so only one delayed selection is pending at a time; calls made
	 * while it is true are dropped.
	 */
	private boolean mIsShowing;
	private FrameLayout mPopFrameView;
	/**
	 * Bottom margin of the toggle button while the list is closed, computed in setBtnLayoutHeight
	 * and restored each time the list closes.
	 */
	private int btnBottomMargin;
	private boolean mHasNone;//是否显示无贴纸
	private boolean isAlignLeft = false;//按钮从左边显示还是右边显示

	private int mActiveId;//活动的id，0非活动
	private boolean mIsBusiness;

	/**
	 * Views are built first so the adapter exists before the loader thread posts its refresh;
	 * initData then runs on a thread named initStickerData, so the list starts empty and fills
	 * asynchronously.
	 */
	public StickerSelectedView(Context context, boolean isBusiness, boolean isAlignLeft,int activeId)
	{
		super(context);
		this.isAlignLeft = isAlignLeft;
		mActiveId = activeId;
		mIsBusiness = isBusiness;
		initView();
		Thread dataThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				initData(isBusiness);
			}
		}, "initStickerData");
		dataThread.start();
	}

	/**
	 * Defaults to non-business stickers, the button aligned left and no activity id.
	 */
	public StickerSelectedView(Context context)
	{
		this(context,false,true);
	}

	public StickerSelectedView(Context context, boolean isBusiness, boolean isAlignLeft) {
		this(context,isBusiness,isAlignLeft,0);
	}

	/**
	 * With mActiveId 0 a RelativeLayout holding the StickerBtn comes first and the list starts
	 * hidden until the button is tapped; otherwise there is no button, the list is visible at once
	 * and a 170-unit Space follows it. The click listener and adapter are attached last in both
	 * layouts.
	 */
	private void initView()
	{
		setOrientation(LinearLayout.VERTICAL);
		if(mActiveId == 0) {
			LinearLayout.LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			btnLayout = new RelativeLayout(getContext());
			addView(btnLayout, lParams);

			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					ShareData.getRealPixel_720P(100), ShareData.getRealPixel_720P(117));
			rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// isAlignLeft picks the side of the row the button sits on; both margins are set so
			// either side gets the same 20-unit inset.
			rParams.addRule(isAlignLeft ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
			rParams.leftMargin = ShareData.getRealPixel_720P(20);
			rParams.rightMargin = ShareData.getRealPixel_720P(20);
			stickerBtn = new StickerBtn(getContext());
			stickerBtn.setId(R.id.sticker_btn);
			stickerBtn.setOnClickListener(this);
			btnLayout.addView(stickerBtn, rParams);
		}

		LinearLayout.LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				ShareData.getRealPixel_720P(150));
		mStickersListView = new HorizontalListView(getContext());
		mStickersListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mStickersListView.setBackgroundColor(0x00000000);
		mStickersListView.setHorizontalScrollBarEnabled(false);
		mStickersListView.setVisibility(View.GONE);
		mStickersListView.setPadding(0,ShareData.getRealPixel_720P(15),0,ShareData.getRealPixel_720P(15));
		addView(mStickersListView, lParams);

		if(mActiveId!=0){
			mStickersListView.setVisibility(View.VISIBLE);
			Space mEmptySpace = new Space(getContext());
			LayoutParams lParams1 = new LayoutParams(LayoutParams.MATCH_PARENT,
					ShareData.getRealPixel_720P(170));
			addView(mEmptySpace, lParams1);
		}

		mItemClickListener = new MyItemClickListener();
		mStickersListView.setOnItemClickListener(mItemClickListener);
		mStickersAdapter = new MyStickersAdapter();
		mStickersListView.setAdapter(mStickersAdapter);
	}

	/**
	 * In business mode only entries with isBusiness set are kept, otherwise only entries without
	 * it; the two nested checks together require the entry's flag to equal isBusiness. With a
	 * nonzero mActiveId the source is always the plain array, but the same filter still applies.
	 */
	private void initData(boolean isBusiness)
	{
		ArrayList<VideoFaceRes> tempData;
		if(mActiveId == 0) {
			mHasNone = true;
			synchronized (stickerInfoList) {
				// The null at index 0 is the no-sticker slot; getView draws it from sticker_none,
				// and selecting it reports id 0 with a null resource.
				stickerInfoList.add(0, null);
			}
			if(isBusiness) {
				tempData = VideoFaceResMgr.GetBusinessVideoFaceResArr();
			} else {
				tempData = VideoFaceResMgr.GetVideoFaceResArr();
			}

		}else{
			tempData = VideoFaceResMgr.GetVideoFaceResArr();
		}
		if (tempData != null && !tempData.isEmpty())
		{
			Log.i(TAG, "tempData size:"+tempData.size());
			for (int i = 0; i < tempData.size(); i++)
			{
				VideoFaceRes videoFaceRes = tempData.get(i);
				if (videoFaceRes != null) {
					if (!isBusiness || videoFaceRes.isBusiness) {
						if (isBusiness || !videoFaceRes.isBusiness) {
							MyItemInfo itemInfo = getItemInfo(videoFaceRes);
							synchronized (stickerInfoList) {
								stickerInfoList.add(itemInfo);//直接加到数组中
							}
							// Type 4 entries need their thumbnail fetched; the callbacks look the
							// item up again by id because the list can change before the download
							// ends.
							if (videoFaceRes.m_type == 4)//需要下载贴图
							{
								PocoCamera.s_downloader.DownloadResThumb(videoFaceRes, new AbsDownloadMgr.Callback() {
									@Override
									public void OnProgress(int downloadId, IDownload res, int progress) {

									}

									@Override
									public void OnComplete(int downloadId, IDownload res) {
										// Swaps in the downloaded resource so getView reads its
										// updated m_thumb; the refresh is posted to the list view
										// so notifyDataSetChanged runs on the UI thread.
										MyItemInfo info = getItemInfoById(((VideoFaceRes) res).m_id);
										if (info != null)
											info.m_ex = res;
										if (mStickersListView != null) {
											mStickersListView.post(new Runnable() {
												@Override
												public void run() {
													mStickersAdapter.notifyDataSetChanged();
												}
											});
										}
									}

									@Override
									public void OnFail(int downloadId, IDownload res) {
										Log.i(TAG, "download thumb fail " + ((VideoFaceRes) res).m_id);
										// A failed thumbnail removes the item entirely; the
										// removal and the refresh happen in the same posted step,
										// so the adapter's count changes together with its redraw.
										final MyItemInfo failInfo = getItemInfoById(((VideoFaceRes) res).m_id);
										if (failInfo != null && mStickersListView != null) {
											mStickersListView.post(new Runnable() {
												@Override
												public void run() {
													synchronized (stickerInfoList) {
														stickerInfoList.remove(failInfo);
													}
													mStickersAdapter.notifyDataSetChanged();
												}
											});
										}
									}
								});
							}
						}
					}
				}
			}
		}else{
			Log.i(TAG, "tempData is null");
		}
		// Final refresh after every entry is added, which covers entries that needed no thumbnail
		// download.
		if (mStickersListView != null) {
			mStickersListView.post(new Runnable() {
				@Override
				public void run() {
					mStickersAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Linear search for the first non-null item whose m_uri equals id. As a side effect it stores
	 * the found index in mPosition, which later callers use to queue downloads and scroll. Returns
	 * null when nothing matches, including after the item was removed by a failed thumbnail.
	 */
	private MyItemInfo getItemInfoById(int id)
	{
		MyItemInfo tempInfo = null;
		if (stickerInfoList != null)
		{
			synchronized (stickerInfoList)
			{
				for (int i = 0; i < stickerInfoList.size(); i++)
				{
					MyItemInfo info = stickerInfoList.get(i);
					if (info != null && info.m_uri == id) {
						tempInfo = info;
						info.mPosition = i;
						break;
					}
				}
			}
		}
		return tempInfo;
	}

	/**
	 * Styles are decided in order: type 4 gives NEED_DOWNLOAD, anything else NORMAL, and a new
	 * flag from VideoFaceResMgr overrides both with NEW. Because the lock and limit checks below
	 * require NEED_DOWNLOAD, an item flagged new never gets m_isLock or mIsLimit here.
	 */
	private MyItemInfo getItemInfo(VideoFaceRes videoFaceRes)
	{
		MyItemInfo info = new MyItemInfo();
		info.m_uri = videoFaceRes.m_id;
		info.m_logo = videoFaceRes.m_thumb;

		info.m_name = videoFaceRes.m_name;
		info.m_ex = videoFaceRes;
		switch (videoFaceRes.m_type)
		{
			case 4://视频贴图需要下载
				info.m_style = FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD;
				break;
			default:
				info.m_style = FastDynamicListV2.ItemInfo.Style.NORMAL;
				break;
		}

		// Both branches make the same call, so mActiveId does not change the result here.
		if(mActiveId == 0) {
			if (VideoFaceResMgr.IsNewVideoFace(info.m_uri))
			{
				info.m_style = FastDynamicListV2.ItemInfo.Style.NEW;
			}
		}else{
			if (VideoFaceResMgr.IsNewVideoFace(info.m_uri))
			{
				info.m_style = FastDynamicListV2.ItemInfo.Style.NEW;
			}
		}

		if (LockResMgr.m_videoFaceLockArr != null && LockResMgr.m_videoFaceLockArr.size() > 0)
		{
			for (LockRes lockRes : LockResMgr.m_videoFaceLockArr)
			{
				if (lockRes.m_id == info.m_uri)
				{
					// 是否（需要下载的项）&&是否（需要特殊权限的项）&&是否（已设置解锁标记）
					if ((info.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD
							&& lockRes.m_shareType != 0) && TagMgr.CheckTag(getContext(), flag_prefix + lockRes.m_id))
					{
						info.m_isLock = true;
					}
				}
				// Decodes each lock entry's m_showContent in place, once per entry, when it contains
				// '%', whether or not the entry matches this sticker.
				try {
					if(!TextUtils.isEmpty(lockRes.m_showContent) && lockRes.m_showContent.contains("%") && sDecodedLockRes.add(lockRes)) {
						lockRes.m_showContent = URLDecoder.decode(lockRes.m_showContent, "UTF-8");
					}
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
					Log.i(TAG, "URLDecoder fail");
				}
			}
		}

		// Limit entries follow the lock pattern but test isLimit instead of m_shareType; an item
		// can end up with both flags, and both the click path and getView test mIsLimit first.
		if (LimitResMgr.m_videoFaceLimitArr != null && LimitResMgr.m_videoFaceLimitArr.size() > 0)
		{
			for (LimitRes limitRes : LimitResMgr.m_videoFaceLimitArr)
			{
				if (limitRes.m_id == info.m_uri)
				{
					// 是否（需要下载的项）&&是否（需要特殊权限的项）&&是否（已设置解锁标记）
					if ((info.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD
							&& limitRes.isLimit) && TagMgr.CheckTag(getContext(), flag_prefix + limitRes.m_id))
					{
						info.mIsLimit = true;
					}
				}
			}
		}

		return info;
	}

	public void onResume()
	{
		if(stickerInfoList!=null) {
			synchronized (stickerInfoList) {
				// Reloads with the constructor's isBusiness flag on the caller's thread while
				// holding the list lock. Type-4 thumbs are requested again.
				stickerInfoList.clear();
				// Clearing also drops the null placeholder; initData puts it back at index 0 when
				// mActiveId is 0.
				initData(mIsBusiness);
			}
		}
	}

	/**
	 * 展开贴纸列表
	 * @param show true 展开 false 隐藏
	 */

	public void showMoreBtn(boolean show)
	{
        // Without the toggle button (mActiveId nonzero) this does nothing; otherwise it goes
        // through onClick so the button images, margin and listener notice stay in step with the
        // list.
        if(stickerBtn!=null){
            if(show){
                // performClick toggles through onClick, so it runs only while the list is hidden.
                if(mStickersListView.getVisibility() != View.VISIBLE) {
                    stickerBtn.performClick();
                }
            }else {
				int visible = mStickersListView.getVisibility();
				if(visible == View.VISIBLE) {
					stickerBtn.performClick();
				}
            }
        }
	}

	/**
	 * Unlike onClick, this hides the toggle row in both cases and notifies no listener; show only
	 * decides the list's visibility.
	 */
	public void showStickerListView(boolean show){
		if(show){
			btnLayout.setVisibility(View.GONE);
			mStickersListView.setVisibility(View.VISIBLE);
		}else{
			btnLayout.setVisibility(View.GONE);
			mStickersListView.setVisibility(View.GONE);
		}
	}

	/**
	 * While the list is closed all three child views are invisible; they appear together when
	 * showOrHideArraw(true) runs as the list opens.
	 */
	public class StickerBtn extends RelativeLayout
	{
		private PressedButton btn;
		private ImageView arraw_down;
		private ImageView moreTip;
		private boolean showMore;
		private SharedPreferences preferences;

		public StickerBtn(Context context)
		{
			super(context);
			init();
		}

		private void init()
		{
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					ShareData.getRealPixel_720P(60), ShareData.getRealPixel_720P(60));
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rParams.topMargin = ShareData.getRealPixel_720P(10);
			btn = new PressedButton(getContext());
			btn.setButtonImage(R.drawable.camera_sticker_normal, R.drawable.camera_sticker_normal);
			btn.setVisibility(View.INVISIBLE);
			addView(btn, rParams);


			RelativeLayout.LayoutParams rParams1 = new RelativeLayout.LayoutParams(
					ShareData.getRealPixel_720P(36), ShareData.getRealPixel_720P(36));
			rParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			moreTip = new ImageView(getContext());
			moreTip.setImageResource(R.drawable.more_sticker);
			moreTip.setVisibility(View.INVISIBLE);
			addView(moreTip, rParams1);


			RelativeLayout.LayoutParams rParams2 = new RelativeLayout.LayoutParams(
					ShareData.getRealPixel_720P(22), ShareData.getRealPixel_720P(16));
			rParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rParams2.topMargin = ShareData.getRealPixel_720P(70);
			arraw_down = new ImageView(getContext());
			arraw_down.setImageResource(R.drawable.camera_sticker_open);
			arraw_down.setVisibility(View.INVISIBLE);
			addView(arraw_down, rParams2);
		}

		public void showOrHideArraw(boolean show)
		{
			if (show)
			{
				if (showMore)//第一次显示更多
				{
					moreTip.setVisibility(View.VISIBLE);
					showMore = false;//显示一次即可
				}
				btn.setButtonImage(R.drawable.camera_sticker_red_selected, R.drawable.camera_sticker_red_selected);
				btn.setVisibility(View.VISIBLE);
				arraw_down.setVisibility(View.VISIBLE);
			}
			else
			{
				moreTip.setVisibility(View.INVISIBLE);
				btn.setButtonImage(R.drawable.camera_sticker_normal, R.drawable.camera_sticker_normal);
				btn.setVisibility(View.INVISIBLE);
				arraw_down.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Only the inner PressedButton is rotated; the arrow and tip images keep their
		 * orientation.
		 */
		public void setRotate(int degree)
		{
			if (btn != null)
				btn.setRotate(degree);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == stickerBtn) {
			int visible = mStickersListView.getVisibility();
			if(mCameraControlListener!=null) mCameraControlListener.onClickSticker(visible == View.VISIBLE);
			if (visible == View.VISIBLE) {
				setBtnBottomMargin(btnBottomMargin);
				stickerBtn.showOrHideArraw(false);
				mStickersListView.setVisibility(View.GONE);
			} else {
				setBtnBottomMargin(ShareData.getRealPixel_720P(2));
				stickerBtn.showOrHideArraw(true);
				mStickersListView.setVisibility(View.VISIBLE);
			}
			setCurrentSelectedId(-2);
		}
	}

	/**
	 * The margin is half the given height minus 67 scaled units: a height of 300 with 67 scaling
	 * to 67 gives 150 - 67 = 83. btnLayout and stickerBtn are created together, so the null check
	 * also covers setBtnBottomMargin's use of the button.
	 */
	public void setBtnLayoutHeight(int height){
		if(btnLayout!=null){
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
			lParams.height = height;
			btnLayout.setLayoutParams(lParams);
			btnBottomMargin = (height/2)-ShareData.getRealPixel_720P(67);
			setBtnBottomMargin(btnBottomMargin);
		}
	}

	/**
	 * Reads the button's existing RelativeLayout params, so it needs stickerBtn to exist, which
	 * holds only when mActiveId is 0.
	 */
	private void setBtnBottomMargin(int margin){
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) stickerBtn.getLayoutParams();
		rParams.bottomMargin = margin;
		stickerBtn.setLayoutParams(rParams);
	}


	/**
	 * Container the lock and limit popups are shown in; while it is null, tapping a locked
	 * sticker, or a limited one with explanation text, opens nothing.
	 */
	public void setPopFrameView(FrameLayout popFrame){
		mPopFrameView = popFrame;
	}

	public void setCameraControlListener(CameraControlListener cameraControlListener){
		mCameraControlListener = cameraControlListener;
	}

	/**
	 * Selects a sticker 100 ms later through the normal click path, so every click side effect
	 * applies. Id -1 picks the first non-null item styled NORMAL or NEW when the list has more
	 * than one entry; any other id above -2 picks the item with that m_uri, and without a match
	 * the position stays 0. Example: [null, A NEED_DOWNLOAD, B NORMAL] with id -1 selects index 2.
	 */
	public void setCurrentSelectedId(final int id)
	{
		if(!mIsShowing) {
			mIsShowing = true;
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (id > -2) {
						int position = 0;
						if (stickerInfoList != null && stickerInfoList.size() > 0) {
							if (id == -1 && stickerInfoList.size() > 1) {
								for (int i = 0; i < stickerInfoList.size(); i++) {
									MyItemInfo info = stickerInfoList.get(i);
									if (info != null && (info.m_style == FastDynamicListV2.ItemInfo.Style.NORMAL || info.m_style == FastDynamicListV2.ItemInfo.Style.NEW)) {
										position = i;
										break;
									}
								}
							} else {
								for (int i = 0; i < stickerInfoList.size(); i++) {
									MyItemInfo info = stickerInfoList.get(i);
									if (info != null && id == info.m_uri) {
										position = i;
										break;
									}
								}
							}
						}
                        // onItemClick uses only the position, so passing a null view is accepted.
                        if(mItemClickListener!=null) mItemClickListener.onItemClick(mStickersListView, null, position, position);
					}
					// Cleared inside the runnable, so the guard covers the whole delay.
					mIsShowing = false;
				}
			}, 100);
		}
	}

	public void setRotate(int degree)
	{
		if (stickerBtn != null)
			stickerBtn.setRotate(degree);
	}


	/**
	 * Handles taps by list position. Items needing download go to a first-tap no-op, a limit
	 * check, an unlock popup or a queued download, and never reach selection; all other items, the
	 * null slot included, are selected and reported.
	 */
	public class MyItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (position < stickerInfoList.size())
			{
				MyItemInfo itemInfo = stickerInfoList.get(position);
				VideoFaceRes videoFaceRes = null;
				if (itemInfo!=null)
				{
					itemInfo.mPosition = position;
					videoFaceRes = (VideoFaceRes) itemInfo.m_ex;
					if(videoFaceRes!=null) {
						if (videoFaceRes.m_tjLink != null && videoFaceRes.m_tjLink.startsWith("http")) {  //统计使用量
							Utils.UrlTrigger(getContext(), videoFaceRes.m_tjLink);
						}
					}
				}
				boolean needUpdateView = true;//是否需要刷新界面
				boolean needDownload = false;
				if(videoFaceRes!=null) {
					if (itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD)//需要网络下载
					{
						needDownload = true;
						// The very first NEED_DOWNLOAD tap after creation only resets
						// selectedPosition and refreshes the list; a later tap takes the branches
						// below.
						if (isFirstInit) {
							isFirstInit = false;
							selectedPosition = 0;
						} else if (itemInfo.mIsLimit && TagMgr.CheckTag(getContext(), flag_prefix + itemInfo.m_uri)) //(限时主题)
						{
							// An empty mRealLimit or "0" marks the limit ended and shows the end
							// UI. Otherwise the explanation popup opens when both title and
							// content exist, or the download is queued and the list is refreshed
							// only if the position was not already queued.
							for (LimitRes limitRes : LimitResMgr.m_videoFaceLimitArr) {
								if (limitRes != null && limitRes.m_id == itemInfo.m_uri && TagMgr.CheckTag(getContext(), flag_prefix + limitRes.m_id)) {
									if (TextUtils.isEmpty(limitRes.mRealLimit) || limitRes.mRealLimit.equals("0"))
										limitRes.isLimitEnd = true;
									if (limitRes.isLimitEnd) {
										showLimitEndUI(limitRes);
									} else {
										if (!TextUtils.isEmpty(limitRes.mLimitExplainTitle) && !TextUtils.isEmpty(limitRes.mLimitExplainContent)) {
											// A recycled popup is discarded so a new one can be
											// built, while a live one blocks a second popup.
											if (mUnlockView != null && mUnlockView.IsRecycle())
												mUnlockView = null;
											if (mUnlockView == null && mPopFrameView != null) {
												showUnlockView = true;
												limitRes.m_type = 4;
												mUnlockView = new RecomDisplayMgr(limitRes, ResType.LIMIT.GetValue(), mUnlockListener);
												mUnlockView.Create(1);
												mUnlockView.Show(mPopFrameView);
											}
										} else {
											boolean b = !mStickersAdapter.isInDownloadList(position);
											mStickersAdapter.setDownloadId(position);
											if (b)
												mStickersAdapter.notifyDataSetChanged();
										}
									}
									break;
								}
							}
						} else if (itemInfo.m_isLock && TagMgr.CheckTag(getContext(), flag_prefix + itemInfo.m_uri)) //需要解锁的贴纸
						{
							for (LockRes lockRes : LockResMgr.m_videoFaceLockArr) {
								if (lockRes.m_id == itemInfo.m_uri && lockRes.m_shareType != 0 && TagMgr.CheckTag(getContext(), flag_prefix + lockRes.m_id)) {
									if (mUnlockView != null && mUnlockView.IsRecycle())
										mUnlockView = null;
									if (mUnlockView == null && mPopFrameView != null) {
										showUnlockView = true;
										mUnlockView = new RecomDisplayMgr(lockRes, 0, mUnlockListener);
										mUnlockView.Create();
										mUnlockView.Show(mPopFrameView);
									}
									break;
								}
							}
						}
						else  //不需要解锁，需要网络下载
						{
							// False means the position was already queued, so the refresh at the
							// end is skipped.
							needUpdateView = !mStickersAdapter.isInDownloadList(position);
							mStickersAdapter.setDownloadId(position);
						}
					} else if (itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEW)//新上线的贴纸
					{
						// Both branches clear the stored new flag the same way; the item then
						// becomes NORMAL and goes on to selection below.
						if(mActiveId == 0) {
							VideoFaceResMgr.DeleteVideoFaceNewFlag(getContext(), itemInfo.m_uri);
						}else{
							VideoFaceResMgr.DeleteVideoFaceNewFlag(getContext(), itemInfo.m_uri);
						}
						itemInfo.m_style = FastDynamicListV2.ItemInfo.Style.NORMAL;
					}
				}
				if (isFirstInit)
					isFirstInit = false;
				// Download paths only redraw. After a completed download restyles the item as NEW,
				// the next tap selects it.
				if(needDownload)
				{
					if(needUpdateView)
						mStickersAdapter.notifyDataSetChanged();
				}
				else
				{
					// Selection runs in order: mark in the adapter, redraw, center the item, then
					// report; the null slot reports id 0 and a null resource.
					mStickersAdapter.setSelectedId(position);
					mStickersAdapter.notifyDataSetChanged();
					mStickersListView.scrollToCenter(position);
					selectedPosition = position;
					if(mCameraControlListener!=null) mCameraControlListener.onSelectSticker(videoFaceRes == null ? 0 : videoFaceRes.m_id, videoFaceRes);
				}

			}
		}
	}

	/**
	 * Result handler for a share of a limited sticker. Any result other than -2 with a LimitRes
	 * starts a check of the remaining limit, and the progress dialog lives in mProgressDialog
	 * between onProgress and onFinish.
	 */
	public class MyWXCallback implements SendWXAPI.WXCallListener
	{
		public BaseRes m_res;
		public int m_themeID;
		public int m_type;

		public MyWXCallback(BaseRes res, int themeID, int type)
		{
			m_res = res;
			m_themeID = themeID;
			m_type = type;
		}

		@Override
		public void onCallFinish(int result)
		{
			if (result != -2 && m_res != null && m_res instanceof LimitRes)
			{
				// 根据ID 在贴纸集合中找到该项item
				final MyItemInfo itemInfo = getItemInfoById(m_res.m_id);
				if (itemInfo != null)
				{

					final LimitRes limitRes = (LimitRes) m_res;
					LimitResMgr.checkVideoFaceRealLimit(getContext(), SysConfig.GetAppVerNoSuffix(getContext()), limitRes, new LimitResMgr.CheckRealLimitResCallback()
					{
						@Override
						public void onProgress()
						{
							if (mProgressDialog == null)
							{
								mProgressDialog = new MyProgressDialog(getContext());
								mProgressDialog.setMessage("获取数据...");
								mProgressDialog.show();
							}
						}

						@Override
						public void onFinish(int resultCode)
						{
							if (mProgressDialog != null)
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							// Codes 0 and 1 show failure toasts; any other code counts as a
							// completed check.
							if (resultCode == 0)
							{
								Toast.makeText(getContext(), "数据获取失败", Toast.LENGTH_SHORT).show();
							}
							else if (resultCode == 1)
							{
								Toast.makeText(getContext(), "网络连接失败，请检查你的网络后重试。", Toast.LENGTH_SHORT).show();
							}
							else
							{
								if (mProgressDialog != null)
								{
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
								// An ended limit shows the end UI after 500 ms on the main looper.
								// Otherwise the success notice runs, the download is queued at the
								// index getItemInfoById stored in mPosition, and the list scrolls
								// there.
								if (limitRes.isLimitEnd || limitRes.mRealLimit.equals("0"))
								{
									limitRes.isLimitEnd = true;
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
									{
										@Override
										public void run()
										{
											showLimitEndUI(limitRes);
										}
									}, 500);
								}
								else
								{
									new Handler(Looper.getMainLooper()).post(new Runnable()
									{
										@Override
										public void run()
										{
											showLimitUnlockSuccess();//显示解锁成功提示
											mStickersAdapter.setDownloadId(itemInfo.mPosition);
											mStickersAdapter.notifyDataSetChanged();
											mStickersListView.scrollToCenter(itemInfo.mPosition);
										}
									});

								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * This and the next two methods forward to mOnShowLimitResViewListener and do nothing while it
	 * is unset.
	 */
	private void showLimitEndUI(LimitRes limitRes)
	{
		if(mOnShowLimitResViewListener!=null) mOnShowLimitResViewListener.onShowLimitResEnd(limitRes);
	}

	private void showLimitShareUI(LimitRes limitRes)
	{
		if(mOnShowLimitResViewListener!=null) mOnShowLimitResViewListener.onShowLimitResShare(limitRes);
	}

	private void showLimitUnlockSuccess(){
		if(mOnShowLimitResViewListener!=null) mOnShowLimitResViewListener.onShowLimitResUnlockSuccess();
	}


	// 解锁UI的监听
	private RecomDisplayMgr.Callback mUnlockListener = new RecomDisplayMgr.Callback()
	{

		@Override
		public void OnBtn(int type)
		{
		}

		@Override
		public void OnClose()
		{
			showUnlockView = false;
		}

		@Override
		public void OnCloseBtn()
		{
			showUnlockView = false;
		}

		@Override
		public void UnlockSuccess(BaseRes res)
		{
			if (res != null)
			{
				final MyItemInfo itemInfo = getItemInfoById(res.m_id);
				if (itemInfo != null)
				{
					if (res instanceof LimitRes)
					{
						LimitRes limitRes = (LimitRes) res;
						showLimitShareUI(limitRes);
					}
					else if (res instanceof LockRes)
					{
						TagMgr.SetTag(getContext(), flag_prefix + itemInfo.m_uri);
						mStickersAdapter.setDownloadId(itemInfo.mPosition);
						mStickersAdapter.notifyDataSetChanged();
						mStickersListView.scrollToCenter(itemInfo.mPosition);
					}
				}
			}
		}

		@Override
		public void OnLogin()
		{
			if(mCameraControlListener!=null) mCameraControlListener.onUserLogin();
		}
	};

	/**
	 * Closes at most one layer per call. Returns true when the unlock popup was flagged open
	 * (closing it if still showing) or the limit-end UI was closed; closing the limit-share UI
	 * returns false.
	 */
	public boolean closeUnlockView()
	{
		boolean isContain = false;
		if (showUnlockView)
		{
			if (mUnlockView != null && mUnlockView.IsShow())
			{
				mUnlockView.OnCancel(true);
				mUnlockView = null;
			}
			showUnlockView = false;
			isContain = true;
		}
		else
		{
			if (mResLimitEndUI != null && mResLimitEndUI.isShow())
			{
				mResLimitEndUI.onCancel(true);
				mResLimitEndUI = null;
				isContain = true;
			}
			else if (mResLimitShareUI != null && mResLimitShareUI.isShow())
			{
				mResLimitShareUI.onCancel(true);
				mResLimitShareUI = null;
			}
		}
		return isContain;
	}

	public void updateCredit()
	{
		// Passes a credit refresh to the current popup, if one exists.
		if (mUnlockView != null)
			mUnlockView.UpdateCredit();
	}

	/**
	 * downloadStateInfos is keyed by list position. setDownloadId only reserves a key with a null
	 * value; the next getView for that position creates the state object and starts the download.
	 */
	public class MyStickersAdapter extends BaseAdapter
	{
		/**
		 * -1 matches no position, so nothing is highlighted until setSelectedId runs.
		 */
		private int currentSelectedId = -1;
		private HashMap<Integer, MyDownloadStateInfo> downloadStateInfos;

		public void setSelectedId(int selectedId)
		{
			currentSelectedId = selectedId;
		}
		public boolean isInDownloadList(int downloadId)
		{
			if (downloadStateInfos != null && downloadStateInfos.containsKey(downloadId))
				return true;
			else
				return false;
		}
		/**
		 * A repeat call keeps the existing state, so a running download is not restarted.
		 */
		public void setDownloadId(int downloadId)
		{
			if (downloadStateInfos == null)
				downloadStateInfos = new HashMap<>();
			if (!downloadStateInfos.containsKey(downloadId))
			{
				downloadStateInfos.put(downloadId, null);
			}
		}

		@Override
		public int getCount()
		{
			if (stickerInfoList == null)
				return 0;
			synchronized (stickerInfoList) {
				return stickerInfoList.size();
			}
		}

		@Override
		public Object getItem(int position)
		{
			// Callers read stickerInfoList directly by position instead of through this method.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			StickerItem item;
			if (convertView == null) {
				AbsListView.LayoutParams aParams = new AbsListView.LayoutParams(
						ShareData.getRealPixel_720P(140),ShareData.getRealPixel_720P(120));
				item = new StickerItem(getContext());
				item.setLayoutParams(aParams);
				// The view stores itself as its tag, so the recycled branch reads back the same
				// StickerItem.
				item.setTag(item);
			} else {
				item = (StickerItem) convertView.getTag();
			}

			item.setIsSelected((position == currentSelectedId));
			item.setPosition(position);
			// Clears any previous badge and spinner for the recycled view.
			item.setState(StickerItem.STATE_INVISIBLE);
			item.setIsDownloadView(false);
			item.setDownloadInfo(null);
			item.setThumb(null);
			item.setLimitThumb(null);

			if (mHasNone && position == 0)
			{
				Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sticker_none);
				item.setThumb(bmp,true);
			}
			else
			{
				MyItemInfo itemInfo = null;
				synchronized (stickerInfoList) {
					if (position < stickerInfoList.size())
						itemInfo = stickerInfoList.get(position);
				}
				if (itemInfo == null) {
					Log.i(TAG, position + " is null");
				} else {
					VideoFaceRes videoFaceRes = (VideoFaceRes) itemInfo.m_ex;
					if(videoFaceRes==null){
						Log.i(TAG,"videoFaceRes is null:"+position);
					}else {

						Bitmap thumb = getThumb(videoFaceRes.m_thumb);
						// A missing thumb is only logged; setThumb(null) then leaves the image
						// empty.
						if (thumb == null || thumb.isRecycled()) {
							Log.i(TAG,position + " thumb is null");
						}
						item.setThumb(thumb);

						// True means a download is running for this position, so the style badges
						// are skipped.
						if(!checkNeedDownload(position,item,videoFaceRes)){
							if (itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD)
							{
								// A limited item shows the limit badge and the image of the first
								// matching LimitRes, and returns before the lock check.
								if (itemInfo.mIsLimit)//（需要限时）
								{
									for (int i = 0; LimitResMgr.m_videoFaceLimitArr != null && i < LimitResMgr.m_videoFaceLimitArr.size(); i++)
									{
										LimitRes limitRes = LimitResMgr.m_videoFaceLimitArr.get(i);
										if (limitRes != null && limitRes.m_id == itemInfo.m_uri)
										{
											item.setLimitRes(limitRes);
											break;
										}
									}
									item.setState(StickerItem.STATE_LIMIT);
									return item;
								}
								if(itemInfo.m_isLock) {
									item.setState(StickerItem.STATE_NEED_UNLOCK);
								}
								else
								{
									item.setState(StickerItem.STATE_NEED_DOWNLOAD);
								}
							}else if (itemInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEW)
							{
								item.setState(StickerItem.STATE_NEW);
							}
						}
					}
				}
			}
			return item;
		}

		/**
		 * Acts only on queued positions. State 0 shows the spinner and, on the first pass, builds
		 * one callback, stores it and starts DownloadRes; later passes reuse it and start nothing.
		 * State 1 shows progress text and, at 100, either clears the badge and removes the entry
		 * when the view is selected and isFlag is set, or shows the completed badge. State 2
		 * resets to 0. Returns true only in state 0.
		 */
		private boolean checkNeedDownload(int position,StickerItem item,VideoFaceRes videoFaceRes){
			if (downloadStateInfos != null && downloadStateInfos.containsKey(position)) {
				MyDownloadStateInfo downloadInfo = downloadStateInfos.get(position);
				if (downloadInfo == null) {
					downloadInfo = new MyDownloadStateInfo();
					downloadStateInfos.put(position, downloadInfo);
				}
				// Rebinds the state to the current view so progress updates reach whichever view
				// now shows this position.
				downloadInfo.setItem(position, item);
				if (downloadInfo.getState() == 0) {
					AbsDownloadMgr.Callback2 callback = downloadInfo.getDownloadCallback();
					item.setState(StickerItem.STATE_DOWNLOADING);
					if (callback == null) {
						final MyDownloadStateInfo tempDownloadInfo = downloadInfo;
						callback = new AbsDownloadMgr.Callback2() {
							@Override
							public void OnProgress(int downloadId, IDownload res, int progress) {
								tempDownloadInfo.setProgress(progress);
								updataState(StickerItem.STATE_DOWNLOADING, progress);
							}

							@Override
							public void OnComplete(int downloadId, IDownload res) {
								// On completion the item stops being limited, is styled NEW with a
								// stored new flag, and leaves the map, so the next redraw shows
								// the NEW badge and the next tap selects it.
								tempDownloadInfo.setProgress(100);
								tempDownloadInfo.setState(1);
								updataState(StickerItem.STATE_DOWNLOAD_COMPLETE, 100);
								MyItemInfo itemInfo = getItemInfoById(((VideoFaceRes) res).m_id);
								if (itemInfo != null) {
									itemInfo.mIsLimit = false;
									itemInfo.m_style = FastDynamicListV2.ItemInfo.Style.NEW;
									if(mActiveId == 0) {
										VideoFaceResMgr.AddVideoFaceNewFlag(getContext(), itemInfo.m_uri);
									}else{
										VideoFaceResMgr.AddVideoFaceNewFlag(getContext(), itemInfo.m_uri);
									}
								}
								if (MyStickersAdapter.this.downloadStateInfos.containsKey(tempDownloadInfo.getPosition())) {
									MyStickersAdapter.this.downloadStateInfos.remove(tempDownloadInfo.getPosition());
								}
							}


							@Override
							public void OnFail(int downloadId, IDownload res) {
								// Failure drops the entry, so a later tap must queue the position
								// again before another download starts.
								Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
								tempDownloadInfo.setProgress(0);
								tempDownloadInfo.setState(2);
								tempDownloadInfo.setDownloadCallback(null);
								MyStickersAdapter.this.downloadStateInfos.remove(tempDownloadInfo.getPosition());
								updataState(StickerItem.STATE_NEED_DOWNLOAD, 0);
							}

							@Override
							public void OnGroupProgress(int downloadId, IDownload[] resArr, int progress) {

							}

							@Override
							public void OnGroupComplete(int downloadId, IDownload[] resArr) {

							}

							@Override
							public void OnGroupFail(int downloadId, IDownload[] resArr) {

							}

							// Updates only when the bound view still shows the download's
							// position; for a download at 3 while the view now shows 7, nothing
							// changes.
							private void updataState(int state, int progress) {
								StickerItem view = (StickerItem) tempDownloadInfo.getItemView();
								if (view != null && view.getPosition() == tempDownloadInfo.getPosition().intValue()) {
									view.setState(state);
									view.setDownloadInfo("p:" + progress);
								}
							}
						};
						downloadInfo.setDownloadCallback(callback);
						downloadStateInfos.put(position, downloadInfo);
						PocoCamera.s_downloader.DownloadRes(videoFaceRes, callback);
					}
					return true;

				} else if (downloadInfo.getState() == 1) {
					downloadInfo.setDownloadCallback(null);
					item.setDownloadInfo("p:" + downloadInfo.getProgress());
					if (downloadInfo != null && downloadInfo.getProgress() == 100) {
						if (item.isItemSelected() && downloadInfo.isFlag()) {
							item.setState(StickerItem.STATE_INVISIBLE);
							downloadStateInfos.remove(Integer.valueOf(position));
						} else {
							item.setState(StickerItem.STATE_DOWNLOAD_COMPLETE);
						}
					}
				} else if (downloadInfo.getState() == 2) {
					downloadInfo.setState(0);
					downloadInfo.setDownloadCallback(null);
				}
			}
			return false;
		}
	}

	/**
	 * Cell view with stacked children: the selection background and thumb, or a circular thumb
	 * when mActiveId is nonzero, then a limit image, a top-right state badge and a centered
	 * progress text.
	 */
	public class StickerItem extends RelativeLayout
	{
		private static final int STATE_INVISIBLE = 0;// 隐藏图
		private static final int STATE_NEED_DOWNLOAD = 2;// 需要下载
		private static final int STATE_NEED_UNLOCK = 1;// 需要解锁
		/**
		 * STATE_DOWNLOAD_COMPLETE shares the value 4 with STATE_NEW, so setState draws the
		 * sticker_new image for both.
		 */
		private static final int STATE_DOWNLOAD_COMPLETE = 4;// 下载完成
		private static final int STATE_DOWNLOADING = 3;// 正在下载
		private static final int STATE_NEW = 4;//新上线
		private static final int STATE_LIMIT = 5;//限时主题
		private int position;
		private boolean isSelected;
		private boolean isDownloadView;
		private ImageView thumb;
		private ImageView stateView;
		private TextView info;

		private StickerCircleThumb mCircleThumb;

		private int mState;
		private RelativeLayout.LayoutParams rParams;
		private ImageView limitThumb;
		private ImageView selectedView;
		private int downloadId;

		public StickerItem(Context context)
		{
			super(context);
			initItemView();
		}

		private void initItemView()
		{
			rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rParams.setMargins(ShareData.getRealPixel_720P(10), 0, ShareData.getRealPixel_720P(10), 0);

			if(mActiveId == 0) {
				selectedView = new ImageView(getContext());
				selectedView.setVisibility(View.GONE);
				// Translucent rounded fill behind the thumb, shown only while the cell is
				// selected.
				selectedView.setBackgroundDrawable(getShapeDrawable(ShareData.getRealPixel_720P(12), 0x26FF6C90));
				addView(selectedView, rParams);

				thumb = new ImageView(getContext());
				addView(thumb, rParams);
			}else{
				rParams = new RelativeLayout.LayoutParams(
						ShareData.getRealPixel_720P(110), ShareData.getRealPixel_720P(110));
				rParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				mCircleThumb = new StickerCircleThumb(getContext());
				mCircleThumb.setProgressColor(0xFF32BEA1);
				mCircleThumb.setProgressWidth(4);

				addView(mCircleThumb, rParams);
			}

			rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rParams.setMargins(ShareData.getRealPixel_720P(10), 0, ShareData.getRealPixel_720P(10), 0);
			limitThumb = new ImageView(getContext());
			limitThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(limitThumb, rParams);

			rParams = new RelativeLayout.LayoutParams(
					ShareData.getRealPixel_720P(34), ShareData.getRealPixel_720P(34));
			rParams.setMargins(ShareData.getRealPixel_720P(10), 0, ShareData.getRealPixel_720P(10), 0);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			stateView = new ImageView(getContext());
			addView(stateView, rParams);

			rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rParams.setMargins(ShareData.getRealPixel_720P(10), 0, ShareData.getRealPixel_720P(10), 0);
			info = new TextView(getContext());
			info.setTextColor(0xFF0000FF);
			info.setGravity(Gravity.CENTER);
			addView(info, rParams);
		}

		public void setPosition(int position)
		{
			this.position = position;
		}

		public int getPosition()
		{
			return position;
		}

		public void setThumb(Bitmap bmp)
		{
			setThumb(bmp,false);
		}

		/**
		 * isNone centers the none image unscaled, or gives it a grey circle when mActiveId is
		 * nonzero. Other thumbs get one of three tints by position % 3: position 4 gives 4 % 3 =
		 * 1, the second tint. getView sets the position before the thumb, so the tint follows the
		 * current cell.
		 */
		public void setThumb(Bitmap bmp,boolean isNone){
			if(mActiveId == 0) {
				thumb.setImageBitmap(bmp);
				if(isNone){
					thumb.setScaleType(ImageView.ScaleType.CENTER);
				}else{
					thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}else{
				mCircleThumb.setImageBitmap(bmp);
				if(isNone){
					mCircleThumb.setBackgroundColor(0xFFEBEBEB);
				}else{
					if(position % 3 == 0)
						mCircleThumb.setBackgroundColor(0x79FCF5D9);
					else if(position % 3 == 1)
						mCircleThumb.setBackgroundColor(0x79FEDAE6);
					else
						mCircleThumb.setBackgroundColor(0x79A1CBF3);
				}
			}
		}

		public void setLimitThumb(Bitmap bitmap)
		{
			limitThumb.setImageBitmap(bitmap);
		}

		/**
		 * 根据路径设置限时主题的 limitThumb 图片
		 */
		public void setLimitThumbPath(String path)
		{
			// Empty paths and failed decodes leave the current limit image in place.
			if (!TextUtils.isEmpty(path))
			{
				Bitmap bmp = Utils.DecodeImage(getContext(), path, 0, -1f, -1, -1);
				if (bmp != null && !bmp.isRecycled())
					setLimitThumb(bmp);
			}
		}

		public void setLimitRes(LimitRes limitRes)
		{
			// Type 4 entries are downloaded first and their image is applied only if this view
			// still shows the position it had when the request started; other entries are decoded
			// from mLimitThumb right away.
			if (limitRes != null)
			{
				if (limitRes.m_type == 4)
				{
					final int bindPosition = position;
					PocoCamera.s_downloader.DownloadRes(limitRes, new AbsDownloadMgr.Callback2()
					{
						@Override
						public void OnProgress(int downloadId, IDownload res, int progress)
						{

						}

						@Override
						public void OnGroupProgress(int downloadId, IDownload[] resArr, int progress)
						{

						}

						@Override
						public void OnComplete(int downloadId, IDownload res)
						{
							if (res != null && res instanceof LimitRes && StickerItem.this.position == bindPosition)
								setLimitThumbPath((String)((LimitRes) res).mLimitThumb);
						}

						@Override
						public void OnFail(int downloadId, IDownload res)
						{

						}

						@Override
						public void OnGroupComplete(int downloadId, IDownload[] resArr)
						{

						}

						@Override
						public void OnGroupFail(int downloadId, IDownload[] resArr)
						{

						}
					});
				}
				else
				{
					setLimitThumbPath((String)limitRes.mLimitThumb);
				}
			}
		}

		public void setIsSelected(boolean isSelected)
		{
			this.isSelected = isSelected;
			if(mActiveId == 0){
				selectedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
			}else{
				mCircleThumb.setSelected(isSelected);
			}
		}

		public boolean isItemSelected(){
			return isSelected;
		}

		public void setIsDownloadView(boolean isDownloadView)
		{
			this.isDownloadView = isDownloadView;
		}

		public void setDownloadId(int downloadId)
		{
			this.downloadId = downloadId;
		}

		public int getDownloadId()
		{
			return this.downloadId;
		}


		public void setInfoText(String text)
		{
			if (TextUtils.isEmpty(text))
			{
				info.setText("");
			}
			else
			{
				info.setText(text);
			}
		}

		public void setState(int state)
		{
			// A repeated state is ignored. Any change stops the spinner first, and only
			// STATE_DOWNLOADING starts it again; unknown values keep the old image.
			if (state != mState)
			{
				mState = state;
				setLoadingAnim(false);
				switch (state)
				{
					case STATE_INVISIBLE:
						stateView.setImageDrawable(null);
						break;
					case STATE_NEED_DOWNLOAD:
						stateView.setImageResource(R.drawable.sticker_download);
						break;
					case STATE_NEW:
						stateView.setImageResource(R.drawable.sticker_new);
						break;
					case STATE_DOWNLOADING:
						stateView.setImageResource(R.drawable.sticker_loading);
						setLoadingAnim(true);
						break;
					case STATE_NEED_UNLOCK:
						stateView.setImageResource(R.drawable.sticker_lock);
						break;
					case STATE_LIMIT:
						stateView.setImageResource(R.drawable.sticker_limit);
						break;
					default:
						break;
				}
			}
		}

		private void setLoadingAnim(boolean needAnim)
		{
			if (needAnim)
			{
				// One full turn about the view's center every 800 ms, repeating until setState
				// changes the state.
				Animation anim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				anim.setDuration(800);
				anim.setFillAfter(true);
				anim.setRepeatCount(Animation.INFINITE);
				stateView.startAnimation(anim);

			}
			else
			{
				stateView.setAnimation(null);
			}
		}

		public void setDownloadInfo(String text)
		{
			// With isDownloadView false the text is cleared whatever is passed.
			if (!isDownloadView)
				info.setText("");
			else
			{
				info.setText(text);
			}
		}

		public ShapeDrawable getShapeDrawable(int r, int color)
		{
			// Eight radii, an x and y value for each corner, all equal to r, with no inner cutout,
			// give a filled rounded rectangle.
			float outerR[] = {r, r, r, r, r, r, r, r};
			RoundRectShape rr = new RoundRectShape(outerR, null, null);
			ShapeDrawable drawable = new ShapeDrawable(rr);
			drawable.getPaint().setColor(color);
			drawable.getPaint().setStyle(Paint.Style.FILL);
			return drawable;
		}
	}

	/**
	 * mPosition caches the index last found by getItemInfoById or set by a tap and holds only
	 * until the list changes; mIsLimit marks a time-limited sticker.
	 */
	public class MyItemInfo extends FastDynamicListV2.ItemInfo
	{
		public int mPosition = -1;
		public boolean mIsLimit = false;
	}

	/**
	 * An Integer is a drawable resource id; a String starting with "/" is a file path and any
	 * other non-blank String an asset path. Null, blank strings and other types give null.
	 */
	private Bitmap getThumb(Object res){
		Bitmap bitmap = null;
		if(res instanceof Integer){
			bitmap = BitmapFactory.decodeResource(getContext().getResources(), (Integer) res);
		}else if(res instanceof  String){
			if(res!=null && !res.toString().trim().equals("")) {
				String path = res.toString();
				if(path.startsWith("/")){
					bitmap = BitmapFactory.decodeFile(path);
				}else{
					bitmap = FileUtil.getAssetsBitmap(getContext(),path);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Receives the three limit-sticker screens this view asks for; the view builds none of them
	 * itself.
	 */
	public interface OnShowLimitResViewListener{
		void onShowLimitResEnd(LimitRes limitRes);
		void onShowLimitResShare(LimitRes limitRes);
		void onShowLimitResUnlockSuccess();
	}

	private OnShowLimitResViewListener mOnShowLimitResViewListener;

	public void setmOnShowLimitResViewListener(OnShowLimitResViewListener onShowLimitResViewListener) {
		mOnShowLimitResViewListener = onShowLimitResViewListener;
	}

	/**
	 * Wraps the entry in a MyWXCallback with the LIMIT type, so a finished share with any result
	 * other than -2 rechecks its limit.
	 */
	public SendWXAPI.WXCallListener getLimitResWxCallback(LimitRes limitRes){
		return new MyWXCallback(limitRes, limitRes.m_id, ResType.LIMIT.GetValue());
	}
}
