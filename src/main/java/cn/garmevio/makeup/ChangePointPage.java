/*
 * Lets the user drag a face's feature points over a picture; the points live in FaceTrackCache,
 * where other face tools read them. initData reads the params and builds the views with initUI. If
 * there is a picture, it also starts a worker HandlerThread whose ImageProcessHandler calls
 * reprocess, with results going back through ChangePointPageHandler. Each tab picks which
 * feature's points are shown and draggable, and switchTab stays busy while the view's guide
 * animation runs. MakeupStateStore snapshots the points at open: cancel and reset restore them, OK
 * keeps them and hands the picture and face index to ChangePointSite. Cancel, OK and close each
 * quit the worker thread.
 */
package cn.garmevio.makeup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import cn.garmevio.beautify.BeautifyView;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.makeup.makeup2.MakeupStateStore;
import cn.garmevio.makeup.site.ChangePointSite;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.tianutils.Switch;
import my.zaldeZo.R;

/**
 * 改点页面：用户在图片上移动脸部的点（脸、眉毛、眼睛、嘴唇），点保存在 FaceTrackCache 里供美妆和其它脸部工具使用。
 * params: "imgs" 图片，"type" 打开它的页面类型（10000 为三级页），"index" 脸的序号
 */
public class ChangePointPage extends IPage
{
	/**
	 * The constructor casts the site to this type, so the page only works when opened by a
	 * ChangePointSite.
	 */
	protected ChangePointSite callback;

	protected BeautifyView beautifyView;
	/**
	 * Holds the points as they were when the page opened, since initUI saves before anything is
	 * edited.
	 */
	protected MakeupStateStore stateStore = new MakeupStateStore();
	protected SonWindow sonWindow;
	protected View cancelBtn;
	protected View okBtn;
	protected View applyBtn;
	protected View resetBtn;
	protected TitleItem tabBtn0;
	protected TitleItem tabBtn1;
	protected TitleItem tabBtn3;
	protected TitleItem tabBtn4;
	protected Switch showPointsSwitch;
	protected LinearLayout bottomBar;

	protected Bitmap srcBitmap;
	protected Bitmap shapeParams;
	/**
	 * Stays 0 when params has no Integer "type"; it is passed to reshapeFace in reprocess.
	 */
	protected int pageType;
	/**
	 * Tab ids are 0, 1, 3 and 4, with no 2; the value is -1 until initUI selects tab 0.
	 */
	protected int currentTab = -1;
	protected boolean uiEnabled = true;
	/**
	 * Set by switchTab and cleared by ChangePointResetTask; onBack ignores back while it is set.
	 */
	protected boolean busy;
	protected boolean pointsChanged;
	protected boolean pageActive = true;
	/**
	 * Read by ChangePointPageHandler once the worker acknowledges a quit.
	 */
	protected int exitType;

	protected HandlerThread processThread;
	protected ImageProcessHandler imageHandler;
	protected ChangePointPageHandler uiHandler;

	public ChangePointPage(Context context, BaseSite site)
	{
		super(context, site);
		callback = (ChangePointSite)site;
		// Created here, before initData, because the worker's handler needs it as its reply
		// target.
		uiHandler = new ChangePointPageHandler(this);
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		srcBitmap = (Bitmap)params.get("imgs");
		shapeParams = srcBitmap;
		if(params.get("type") instanceof Integer)
		{
			pageType = (Integer)params.get("type");
		}
		// Without an Integer "index", falls back to the cache's current face clamped to at least
		// 0, so a cached -1 becomes 0.
		int index = params.get("index") instanceof Integer ? (Integer)params.get("index") : Math.max(FaceTrackCache.faceIndex, 0);
		initUI(index);
		// With no picture no worker is started and imageHandler stays null.
		if(srcBitmap != null)
		{
			processThread = new HandlerThread("change_point");
			processThread.start();
			imageHandler = new ImageProcessHandler(processThread.getLooper(), getContext(), uiHandler, new BitmapProcessor()
			{
				@Override
				public Bitmap process(Bitmap src)
				{
					// Runs on the worker thread and reads beautifyView.selectedIndex and
					// FaceTrackCache from there.
					return reprocess(src);
				}
			});
		}
	}

	protected void initUI(int index)
	{
		setBackgroundColor(0xFF1E1E1E);
		int barH = ScreenUtils.scale(100);
		int tabH = ScreenUtils.scale(90);
		// Clamped to at least 1 so the view never gets a zero or negative height when the scaled
		// bars fill the screen.
		int viewH = Math.max(ScreenUtils.screenHeight - barH - tabH, 1);

		beautifyView = new BeautifyView(getContext(), Math.max(ScreenUtils.screenWidth, 1), viewH);
		// One handle a point: the face's 3, 4 a brow, 5 an eye, the 2 cheeks, the lip's 16.
		beautifyView.faceResIds = handles(3);
		beautifyView.eyebrowLeftResIds = handles(4);
		beautifyView.eyeLeftResIds = handles(5);
		beautifyView.cheekResIds = handles(2);
		beautifyView.lipResIds = handles(16);
		beautifyView.setListener(new ChangePointBeautifyListener(this));
		// The requested face is used only when the cache has that many faces; otherwise the view
		// and FaceTrackCache.faceIndex keep what they had.
		if(FaceTrackCache.faces != null && index < FaceTrackCache.faces.length)
		{
			beautifyView.selectedIndex = index;
			FaceTrackCache.faceIndex = index;
		}
		if(srcBitmap != null)
		{
			beautifyView.setFaceImage(null, srcBitmap);
		}
		// The snapshot comes before applyFacePoints, so cancel and reset return to the points as
		// they were on entry.
		stateStore.saveState();
		beautifyView.applyFacePoints();
		beautifyView.startDrawing();
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, viewH);
		fl.gravity = Gravity.TOP;
		addView(beautifyView, fl);

		sonWindow = new SonWindow(getContext());
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.screenWidth / 3);
		fl.gravity = Gravity.TOP;
		addView(sonWindow, fl);

		ChangePointClickListener clickListener = new ChangePointClickListener(this);
		LinearLayout tabs = new LinearLayout(getContext());
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		tabs.setBackgroundColor(0xF4FFFFFF);
		tabBtn0 = addTab(tabs, R.string.change_point_face);
		tabBtn1 = addTab(tabs, R.string.change_point_eyebrow);
		tabBtn3 = addTab(tabs, R.string.change_point_eye);
		tabBtn4 = addTab(tabs, R.string.change_point_lip);
		showPointsSwitch = new Switch(getContext());
		showPointsSwitch.setChecked(beautifyView.showSelectionBox);
		showPointsSwitch.setOnCheckedChangeListener(new ChangePointSwitchListener(this));
		tabs.addView(showPointsSwitch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, tabH);
		fl.gravity = Gravity.BOTTOM;
		// The margin of barH stacks the tab row directly above the bottom bar.
		fl.bottomMargin = barH;
		addView(tabs, fl);

		bottomBar = new LinearLayout(getContext());
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.setBackgroundColor(Color.WHITE);
		cancelBtn = addButton(bottomBar, R.string.change_point_cancel, clickListener);
		resetBtn = addButton(bottomBar, R.string.change_point_reset, clickListener);
		applyBtn = addButton(bottomBar, R.string.change_point_apply, clickListener);
		okBtn = addButton(bottomBar, R.string.change_point_ok, clickListener);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barH);
		fl.gravity = Gravity.BOTTOM;
		addView(bottomBar, fl);

		// The bottom bar slides up from barH below its place to 0; ChangePointAnimListener handles
		// its events.
		ObjectAnimator anim = ObjectAnimator.ofFloat(bottomBar, "translationY", barH, 0);
		anim.addListener(new ChangePointAnimListener(this));
		anim.start();

		// Starts on the face tab; currentTab is set last, after content and buttons agree.
		updateTabContent(0);
		updateTabButtons(0);
		currentTab = 0;
	}

	/**
	 * Gives count copies of the same dot drawable, one for each point of a feature; a count of 0
	 * gives an empty array. MakeupPage also uses it.
	 */
	public static int[] handles(int count)
	{
		int[] ids = new int[count];
		java.util.Arrays.fill(ids, R.drawable.change_point_dot);
		return ids;
	}

	protected TitleItem addTab(LinearLayout tabs, int textRes)
	{
		TitleItem item = new TitleItem(getContext());
		// Both resources are 0, so the tabs show text only.
		item.setRes(0, 0, getResources().getString(textRes));
		item.setOnClickListener(new ChangePointTabClickListener(this));
		tabs.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return item;
	}

	protected View addButton(LinearLayout bar, int textRes, View.OnTouchListener listener)
	{
		TextView btn = new TextView(getContext());
		btn.setText(textRes);
		btn.setTextColor(0xFF333333);
		btn.setGravity(Gravity.CENTER);
		// The buttons react to touch, not click; onBack reaches the cancel handling by calling the
		// listener's onClick itself.
		btn.setOnTouchListener(listener);
		bar.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return btn;
	}

	/**
	 * The source again through the face reshape of this page's type, at the points the user set.
	 */
	protected Bitmap reprocess(Bitmap src)
	{
		// Works on a mutable ARGB_8888 copy so the source stays unchanged; with no face in range
		// the plain copy is returned.
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		if(FaceTrackCache.faces != null && beautifyView.selectedIndex < FaceTrackCache.faces.length)
		{
			out = FaceBeautyFilter.reshapeFace(out, FaceTrackCache.faces[beautifyView.selectedIndex], pageType);
		}
		return out;
	}

	/**
	 * Busy until the guide's animation has framed the new feature; the reset task clears it.
	 */
	protected void switchTab(int oldTab, int newTab)
	{
		busy = true;
		switch(newTab)
		{
			case 1:
				beautifyView.addEyebrowGuide();
				break;
			case 3:
				beautifyView.applyFaceGuide();
				break;
			case 4:
				beautifyView.addLipGuide();
				break;
			default:
				beautifyView.addCheekGuide();
				break;
		}
		// The delay matches the view's animDuration, so busy lasts as long as the guide animation.
		postDelayed(new ChangePointResetTask(this), beautifyView.animDuration);
	}

	/**
	 * The points of the tab's feature are shown and movable: 0 face, 1 eyebrows, 3 eyes, 4 lip.
	 */
	protected void updateTabContent(int tab)
	{
		// Tab 1 uses mask 4 (brows), 3 uses 2 (eyes), 4 uses 8 (lip), and anything else uses 1
		// (face). The same mask is set for drawing and touch, so only the shown points can be
		// dragged.
		int mask;
		switch(tab)
		{
			case 1:
				mask = 4;
				break;
			case 3:
				mask = 2;
				break;
			case 4:
				mask = 8;
				break;
			default:
				mask = 1;
				break;
		}
		beautifyView.featureMask = mask;
		beautifyView.touchFeatureMask = mask;
		// The face tab uses edit mode 2; every other tab uses 4.
		beautifyView.setEditMode(tab == 0 ? 2 : 4);
		beautifyView.invalidate();
	}

	protected void updateTabButtons(int tab)
	{
		// The two arrays run in parallel, so a tab id finds its button by position even though id
		// 2 is absent.
		TitleItem[] items = {tabBtn0, tabBtn1, tabBtn3, tabBtn4};
		int[] tabs = {0, 1, 3, 4};
		for(int i = 0; i < items.length; i++)
		{
			if(tabs[i] == tab)
			{
				items[i].setChosen();
			}
			else
			{
				items[i].setUnchosen();
			}
		}
	}

	/** The face's points as they were when the page opened (MakeupStateStore), shown again. */
	protected void restoreParams()
	{
		// The restored points are applied to the view and redrawn, not just put back in the store.
		stateStore.restoreState();
		beautifyView.applyFacePoints();
		beautifyView.invalidate();
	}

	/**
	 * Asks the worker to quit; its acknowledgement (32) comes back to ChangePointPageHandler,
	 * which then ends the page as exitType says.
	 */
	protected void quitImageThread()
	{
		Message m = imageHandler.obtainMessage();
		m.what = 32;
		imageHandler.sendMessage(m);
	}

	protected void releaseThread()
	{
		// The null check and reset let releaseThread run more than once, from cancel, OK and
		// close.
		if(processThread != null)
		{
			processThread.quit();
			processThread = null;
		}
	}

	/**
	 * Leaves without the edits: the face's saved points go back into the cache.
	 */
	protected void onCancel()
	{
		releaseThread();
		// The points go back before the page leaves, so the opener sees the cache as it was on
		// entry.
		stateStore.restoreState();
		pageActive = false;
		MyFramework.SITE_Back(getContext(), null, 0);
	}

	/**
	 * The points stay in FaceTrackCache; the picture and the face go back to the page that opened
	 * this one, with the report of the edit.
	 */
	protected void onOk()
	{
		releaseThread();
		// The report task runs synchronously on this thread, before the page leaves.
		new ChangePointStatTask(this).run();
		pageActive = false;
		HashMap<String, Object> params = new HashMap<>();
		// The unprocessed source picture is passed on; the edited points travel through
		// FaceTrackCache.
		params.put("img", srcBitmap);
		params.put("index", beautifyView.selectedIndex);
		callback.startPage(params, getContext());
	}

	@Override
	public void onBack()
	{
		// Back counts only when input is enabled and no guide animation is running, and then acts
		// like the cancel button.
		if(uiEnabled && !busy)
		{
			new ChangePointClickListener(this).onClick(cancelBtn);
		}
	}

	@Override
	public void onClose()
	{
		pageActive = false;
		releaseThread();
	}

	/**
	 * 在工作线程里重新处理图片
	 */
	public interface BitmapProcessor
	{
		/**
		 * Called on the worker thread.
		 */
		Bitmap process(Bitmap src);
	}

	/**
	 * 标签：图标加文字，选中时用选中的图标和颜色
	 */
	public static class TitleItem extends LinearLayout
	{
		protected ImageView icon;
		protected TextView title;
		protected int normalRes;
		protected int chosenRes;

		public TitleItem(Context context)
		{
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			icon = new ImageView(context);
			addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		/** A resource of 0 shows no icon. */
		public void setRes(int normalRes, int chosenRes, String text)
		{
			this.normalRes = normalRes;
			this.chosenRes = chosenRes;
			title.setText(text);
			// A new label starts unchosen, with its normal icon and grey text.
			setUnchosen();
		}

		public void setChosen()
		{
			setSelected(true);
			// With a resource of 0 the icon keeps its previous image; only the selected state and
			// the text colour change.
			if(chosenRes != 0) icon.setImageResource(chosenRes);
			title.setTextColor(0xFFFF6D8C);
		}

		public void setUnchosen()
		{
			setSelected(false);
			if(normalRes != 0) icon.setImageResource(normalRes);
			title.setTextColor(0xFF666666);
		}
	}
}
