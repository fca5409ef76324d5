package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.camera2.CameraFilterRecyclerView;
import cn.garmevio.camera2.FilterSelectionMap;
import cn.garmevio.camera3.beauty.BeautySelectorView;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.camera3.control.StateObservable;
import cn.garmevio.camera3.control.listener.VideoStickerListener;
import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.ui.bgm.BgmConfig;
import cn.garmevio.camera3.ui.bgm.CameraMusicView;
import cn.garmevio.camera3.ui.shutter.video.VideoShutter;
import cn.garmevio.camera3.ui.tab.TabAdapter;
import cn.garmevio.camera3.ui.tab.TabView;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.dynamicSticker.newSticker.StickerManagerPage;
import cn.garmevio.resource.FilterRes;

import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;

import my.zaldeZo.R;

/**
 * The camera page's bottom bar (CameraPageV4 makes it over its preview). It holds the page's beauty
 * panel (the BeautySelectorView, its tabView and beautySelector) and hands the panel's events to the
 * page's uiListener (CameraBottomControlV3BeautyListener); the beauty button's views open and fold
 * the panel (BottomControlClickListener), which fades in (CameraBottomControlV3ShowAnimListener),
 * out (HideAnimListener; CancelAnimListener where the page folds it) and, turning to another tab while it
 * shows, again (TabAnimListener). Its filter list (camera2.CameraFilterRecyclerView, heard by
 * BottomControlFilterListener) hands a taken filter, the random pick and the reset to the page's
 * pageCallback. Its mode tab strip (ui.tab.TabView, marked by CameraLayoutV3: photo 2, video 8, the page's switchTab; heard by
 * BottomControlTabListener, its taps by BottomControlTabScrollListener) shows, in the video tab, the
 * video length picker (CameraVideoDurationLayout, which sets the page's video length); with the
 * page's button row (CameraControlBtnLayout) it shows in the mode shutter's normal mode only. The
 * mode shutter (ui.shutter's VideoShutter, around the page's shutter) switches to its record mode
 * (32) while a video's segment records and back (16); BottomControlShutterListener hears the switch.
 * The page's sticker row hands its picks through the bar (BottomControlStickerListener), and its
 * manage item slides the sticker manager panel up over the bar (toggleStickerMgrPage). The page's
 * music button opens the music panel (ui.bgm.CameraMusicView over the bar), whose events go to the
 * page's musicListener (CameraBottomControlV3MusicListener); folded, the button names the music.
 */
public class CameraBottomControlV3 extends FrameLayout
{
	/** The page's side of the beauty panel: the panel's data and events, and the end of its show (true) or tab (false) animation. */
	public interface UIListener
	{
		Object loadExtra(int pageType, String tag, boolean keep);

		FilterRes getSelectedFilter();

		void onFilterChecked(FilterRes res, boolean apply);

		void onRefresh();

		void onShapeChanged(int cfg, @Nullable ShapeExAdapter.ShapeItem item, IShapeData data);

		void onShapeSelected(@Nullable ShapeExAdapter.ShapeItem item, IShapeData data);

		void onBeautyDataChanged(int cfg, IBeautyData data);

		void onValueChanged(int cfg, int value);

		void onPanelAnimEnd(boolean show, int tabType);
	}

	/** The page's side of the filter list. */
	public interface PageCallback
	{
		void onFilterChanged(FilterRes res, boolean direction);

		void reset();

		void setFilterEffect(int effect, boolean isSet);
	}

	final CameraPageV4 cameraPage;
	final Handler handler = new CameraBottomControlV3Handler(this, Looper.getMainLooper());
	/** The page's album button, which shows the newest photo (message 0). */
	AlbumHelper albumHelper;
	BeautySelectorView beautySelector;
	/** The beauty panel, as its tabs' animations name it. */
	BeautySelectorView tabView;
	UIListener uiListener;
	/** The beauty button's views: any of them opens or folds the panel. */
	View panelButton;
	View panelIcon;
	View panelText;
	View panelBackground;
	/** A test button of the other layout's video tab; the built bar has none. */
	View debugButton;
	boolean isAnimating;
	PageCallback pageCallback;
	CameraFilterRecyclerView filterList;
	FilterSelectionMap filterSelectionMap;
	int selectedFilterId;
	int selectedFilterIndex = -1;
	/** The camera's type, as the statistics of the random filter name it. */
	int cameraType;
	/** The filter is applied again, even if it is the taken one. */
	boolean stickerHasFilter;
	boolean forceFilterUpdate;
	/** The shutter's state, as the other layout's shutters name it (8192: it takes a shot or a new video). */
	int shutterState = 8192;
	TabView tabScrollLayout;
	/** The other layout's test button shows only where this is on. */
	boolean showDebugButton;
	CameraVideoDurationLayout durationLayout;
	/** 1 just after a tap of the length picker, which takes no pick then; 0 again 300 ms later. */
	final StateObservable uiState = new StateObservable();
	/** The page's beauty and face shape buttons. */
	CameraControlBtnLayout controlBtnLayout;
	/** The mode shutter's mode: 16 normal, 32 a video records. */
	int shutterMode = 16;
	VideoShutter modeShutter;
	/** The mode that a running switch leaves, and a switch runs. */
	int pendingMode;
	boolean isSwitchingMode;
	/** Where the tab strip waits, hidden, in the sticker capture mode (64). */
	float tabHideOffset;
	/**
	 * The other layout's sticker mode panel (gone in the normal mode, in its record mode while a
	 * video records), its capture view (the sticker capture mode, 64) and its status callback (told 2
	 * when the capture is done, 128): the built page has none of them, and the shutter listener passes
	 * them over.
	 */
	interface StickerLayout
	{
		void setVisibility(int visibility);

		void enterRecordMode();
	}

	interface StatusCallback
	{
		void onStatusChanged(int status);
	}

	StickerLayout stickerLayout;
	View stickerCaptureView;
	StatusCallback statusCallback;
	/** The page's sticker row hands its picks to the page through the bar (BottomControlStickerListener). */
	final VideoStickerListener videoStickerListener = new BottomControlStickerListener(this);

	/** The page's side of the sticker manager panel: it has slid in (onReset), it goes (onStop). */
	interface StickerListener
	{
		void onReset();

		void onStop();
	}

	/**
	 * The sticker manager panel (StickerManagerPage: the downloaded stickers, to delete) that
	 * slides up over the bar from the sticker row: open once its slide has ended
	 * (CameraBottomControlV3AnimStatListener), removed 100 ms after it has slid down
	 * (CameraBottomControlV3AnimListener, RemoveViewTask); it lists the stickers of this type (8: the
	 * video stickers, as StickerManagerPage's types name them).
	 */
	StickerManagerPage stickerMgrPage;
	boolean isPanelOpen;
	int btnStatus = 8;
	StickerListener stickerListener;

	/** The music panel, the page's side of it and the page's music button. */
	CameraMusicView musicView;
	CameraMusicView.CameraMusicListenerAdapter musicListener;
	TextView musicButton;

	final Runnable hideTask = new Runnable()
	{
		@Override
		public void run()
		{
			if(isBeautyPanelShown())
			{
				hideBeautyPanel();
			}
			updateShutterState();
			updateUiState();
		}
	};
	final Runnable updateTask = new Runnable()
	{
		@Override
		public void run()
		{
			updateUiState();
		}
	};

	public CameraBottomControlV3(Context context, CameraPageV4 page)
	{
		super(context);
		cameraPage = page;
		TabAdapter tabs = new TabAdapter(new int[]{2, 8}, new String[]{context.getString(R.string.camera_v4_tab_photo), context.getString(R.string.camera_v4_tab_video)});
		tabs.setTabClickListener(new BottomControlTabScrollListener(this));
		tabScrollLayout = new TabView(context, tabs);
		tabScrollLayout.setTabListener(new BottomControlTabListener(this));
		page.cameraLayout = new CameraLayoutV3(context, tabScrollLayout);
		addView(page.cameraLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		durationLayout = new CameraVideoDurationLayout(context);
		durationLayout.setCameraPageListener(page);
		durationLayout.setUIObserver(uiState);
		durationLayout.setVisibility(GONE);
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		fl.topMargin = (int)(170 * getResources().getDisplayMetrics().density);
		addView(durationLayout, fl);
		modeShutter = new VideoShutter(context);
		modeShutter.initShapes();
		modeShutter.setCameraPageListener(page);
		modeShutter.setListener(new BottomControlShutterListener(this));
		modeShutter.setAvailable(true);
		int size = ScreenAdapter.scaleFor720(190);
		// Its centre on the page's shutter's (72 dp, 28 dp above the bottom).
		fl = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		fl.bottomMargin = Math.max(0, (int)(64 * getResources().getDisplayMetrics().density) - size / 2);
		addView(modeShutter, fl);
		tabHideOffset = size;
		// The video's length is the one the picker keeps.
		if(durationLayout.selectedItem != null)
		{
			page.setRecordDuration(durationLayout.selectedDuration);
		}
	}

	/** The page's button row, which the mode shutter's modes show and hide; its refresh is the bar's. */
	void setControlBtnLayout(CameraControlBtnLayout layout)
	{
		controlBtnLayout = layout;
		layout.controlListener = new CameraControlBtnLayout.ControlListener()
		{
			@Override
			public void onControlEvent(int event)
			{
				updateUiState();
			}
		};
	}

	/** The page's music button opens the music panel. */
	void setMusicButton(TextView button)
	{
		musicButton = button;
		musicView = new CameraMusicView(getContext());
		musicView.setCameraMusicListener(new CameraBottomControlV3MusicListener(this));
		musicView.setData(new BgmConfig.BgmConfigBuilder().build());
		addView(musicView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				musicView.showBgmPanel();
			}
		});
	}

	/** The music panel has folded: the button names the music taken, or none. */
	void updateMusicState()
	{
		ResourceItem item = musicView.getSelBgmInfo();
		musicButton.setText(item != null && item.isValid() ? item.getName() : getContext().getString(R.string.bgm_button_text));
	}

	/** A video's segment starts: the mode shutter switches to its record mode. */
	void startRecord()
	{
		switchShutter(32);
	}

	/** The mode shutter follows the page: its record mode while a segment records, else the normal one. */
	void updateShutterState()
	{
		switchShutter(cameraPage.recordPressed ? 32 : 16);
	}

	/** A switch that runs ends first: the hide that its end schedules takes the page's state again. */
	private void switchShutter(int mode)
	{
		if(mode != shutterMode && !isSwitchingMode)
		{
			Animator switchAnim = modeShutter.createAnimator(shutterMode, mode, 200);
			if(switchAnim != null)
			{
				switchAnim.start();
			}
		}
	}

	/** The tab strip marks the tab taken; an open length picker folds. */
	void setCurrentTab(int index)
	{
		tabScrollLayout.setSelectedIndex(index);
		durationLayout.setExpanded(false, false);
	}

	/** The beauty panel is its own: its events go to the page through the bar. */
	void setBeautySelector(BeautySelectorView view, View button)
	{
		beautySelector = tabView = view;
		view.setVisibility(View.GONE);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		panelButton = button;
		button.setOnClickListener(new BottomControlClickListener(this));
	}

	/** The filter list stands at the bar's bottom, this far up, with this filter taken. */
	void setFilterList(CameraFilterRecyclerView list, int bottomMargin, int filterId)
	{
		filterList = list;
		filterSelectionMap = list.selectionMap;
		list.setFilterSelectListener(new BottomControlFilterListener(this));
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
		fl.bottomMargin = bottomMargin;
		addView(list, fl);
		markFilter(filterId);
	}

	/** The list marks this filter (0: none) as the taken one. */
	void markFilter(int id)
	{
		selectedFilterId = id;
		selectedFilterIndex = getFilterIndex(id);
		if(id == 0)
		{
			filterList.mFilterAdapter.clearSelection();
		}
		else
		{
			filterList.mFilterAdapter.selectById(id, false, false);
		}
	}

	int getFilterIndex(int id)
	{
		return filterSelectionMap.findKeyByValue(id);
	}

	/** Takes the filter of this id through the list, as a tap would. */
	void setFilterUri(int id)
	{
		post(new FilterSelectRunnable(this, getFilterIndex(id), true));
	}

	/** A group of the filter list unfolds: the beauty panel folds. */
	void onFilterListOpen()
	{
		if(isBeautyPanelShown())
		{
			hideBeautyPanel();
		}
	}

	/** New filters were loaded: the list reads them again. */
	void updateFilterData()
	{
		filterList.updateFilterData();
		markFilter(selectedFilterId);
	}

	boolean isAnimating()
	{
		return isAnimating;
	}

	/** A photo is being taken or a segment recorded. */
	boolean isBusy()
	{
		return cameraPage.isTakingPicture() || cameraPage.recordPressed;
	}

	/** The user is at the bar: a hide that was due waits. */
	void onUserInteraction()
	{
		handler.removeCallbacks(hideTask);
	}

	/** The panel folds this many ms from now, unless the user comes back to the bar first. */
	void scheduleHide(int delay)
	{
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, delay);
	}

	void togglePanel()
	{
		if(isBeautyPanelShown())
		{
			hideBeautyPanel();
		}
		else
		{
			openPanel(1);
		}
	}

	/** Shows the beauty panel at the page of this tab type (1 beauty, 2 shape, 4 filter). */
	void openPanel(int tabType)
	{
		if(!isBeautyPanelShown())
		{
			showBeautyPanel(true);
		}
		else if(tabView.getCurrentTabType() != tabType)
		{
			fade(0.5f, 1f, new CameraBottomControlV3TabAnimListener(this));
		}
		beautySelector.setTab(tabType);
		beautySelector.showPanel(true);
	}

	boolean isBeautyPanelShown()
	{
		return cameraPage.isBeautyShown;
	}

	void showBeautyPanel(boolean anim)
	{
		cameraPage.isBeautyShown = true;
		beautySelector.setVisibility(View.VISIBLE);
		if(anim)
		{
			fade(0f, 1f, new CameraBottomControlV3ShowAnimListener(this));
		}
	}

	void hideBeautyPanel()
	{
		cameraPage.isBeautyShown = false;
		fade(beautySelector.getAlpha(), 0f, new CameraBottomControlV3HideAnimListener(this));
	}

	/** The page folds its panels (a video starts, the logout dialog): broken off, the fade leaves the panel gone at once. */
	void foldPanel()
	{
		if(isBeautyPanelShown())
		{
			cameraPage.isBeautyShown = false;
			fade(beautySelector.getAlpha(), 0f, new CameraBottomControlV3CancelAnimListener(this));
		}
	}

	private void fade(float from, float to, Animator.AnimatorListener listener)
	{
		ObjectAnimator fade = ObjectAnimator.ofFloat(beautySelector, "alpha", from, to);
		fade.addListener(listener);
		isAnimating = true;
		fade.setDuration(200).start();
	}

	void postUpdateDelayed(long delay)
	{
		handler.removeCallbacks(updateTask);
		handler.postDelayed(updateTask, delay);
	}

	/** The panel shows as the page's state says; the tabs and the buttons in the shutter's normal mode, the length picker in its video tab. */
	void updateUiState()
	{
		beautySelector.setVisibility(cameraPage.isBeautyShown ? View.VISIBLE : View.GONE);
		int normal = shutterMode == 16 ? View.VISIBLE : View.GONE;
		tabScrollLayout.setVisibility(normal);
		controlBtnLayout.setVisibility(normal);
		durationLayout.setVisibility(shutterMode == 16 && cameraPage.currentTab == 8 ? View.VISIBLE : View.GONE);
	}

	/** A broken off animation: the panel at its end state at once. */
	void restoreState()
	{
		beautySelector.setAlpha(1f);
		updateUiState();
	}

	/** The page's shutter takes a shot or a video in state 8192 only. */
	void setShutterEnable(int state)
	{
		shutterState = state;
		cameraPage.shutterBtn.setEnabled(state == 8192);
	}

	/** No video recorded: the shutter waits until the page takes it again. */
	void resetRecordState()
	{
		setShutterEnable(0);
	}

	/** The sticker manager panel slides up over the bar, or down again where it is open. */
	void toggleStickerMgrPage()
	{
		if(isAnimating)
		{
			return;
		}
		if(isPanelOpen)
		{
			hideStickerPanel();
			return;
		}
		stickerMgrPage = new StickerManagerPage(getContext(), null);
		stickerMgrPage.setOpenStickerType(btnStatus);
		stickerMgrPage.setClickable(true);
		addView(stickerMgrPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		slide(getHeight(), 0, new CameraBottomControlV3AnimStatListener(this));
	}

	void hideStickerPanel()
	{
		if(isPanelOpen && !isAnimating)
		{
			slide(0, getHeight(), new CameraBottomControlV3AnimListener(this));
		}
	}

	private void slide(float from, float to, Animator.AnimatorListener listener)
	{
		ObjectAnimator slide = ObjectAnimator.ofFloat(stickerMgrPage, "translationY", from, to);
		slide.addListener(listener);
		slide.setDuration(300).start();
	}

	/** The page shows a sticker. */
	boolean isStickerMode()
	{
		return cameraPage.stickerId != -1;
	}

	void closeSticker()
	{
		cameraPage.pickSticker(-1);
	}

	/** A segment being recorded ends before the sticker goes. */
	void closeStickerRecording()
	{
		cameraPage.onPause2();
		closeSticker();
	}

	/** The sticker row marks the page's sticker. */
	void updateStickerState()
	{
		cameraPage.showSticker();
	}

	void release()
	{
		handler.removeCallbacksAndMessages(null);
		musicView.release();
	}
}
