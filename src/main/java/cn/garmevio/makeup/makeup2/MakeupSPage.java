package cn.garmevio.makeup.makeup2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.beautify.BeautifyProcessor;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.filter4.WatermarkAdapter;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.gufeng.bitmap.BitmapDecoder;
import cn.garmevio.makeup.MakeupPage;
import cn.garmevio.makeup.MakeupUIHelper;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup.SeekBarTipsView;
import cn.garmevio.makeup.site.MakeupSSite;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupStrength;
import cn.garmevio.resource.MakeupGroupRes;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.WaitAnimDialog;
import cn.garmevio.view.beauty.MakeUpViewEx1;
import cn.garmevio.widget.recycle.RecommendExAdapter;
import my.zaldeZo.R;

/**
 * 妆容集页：选一张脸（多张时在图上选），选一个妆容集（风格，Makeup2Adapter）和它的强度，
 * 由工作线程（MakeupSPageHandler）画上；点不准时先改点（changePointFr）。保存时画在原图上，加水印，
 * 交给 site（MakeupSSite.openWithBackData，分享）。
 * params: "imgs" the picture (a Bitmap from a page, or a file or photo from the camera),
 * "has_water_mark", "backData" (a MakeupStore to go on with).
 * uiMode: 101 the face's points shown to check, 102 a part's points moved, 103 the looks.
 */
public class MakeupSPage extends IPage
{
	/** A preview to draw (worker 2): the picture and every face's makeup. */
	public static class MakeupResult
	{
		public Bitmap srcBitmap;
		public MakeupStore makeupStore;
	}

	/** The result to save (worker 4): the picture's source, the makeups and the watermark. */
	public static class MakeupTask
	{
		public Object source;
		public MakeupStore makeupStore;
		public int watermarkId = -1;
	}

	/** One makeup of a look (its part), as a face's page items keep it. */
	public static class MakeupOption
	{
		public MakeupRes.MakeupData data;

		public MakeupOption(MakeupRes.MakeupData data)
		{
			this.data = data;
		}
	}

	/** A look of a group: its id, its makeups, and where it stands. */
	public static class SubItemData
	{
		public int id;
		public ArrayList<MakeupOption> pageItems = new ArrayList<>();
		public int selectedIndex = -1;
		public int groupIndex;
		public MakeupRes res;
	}

	/** A group of looks (the list's group, its ItemInfo's ex). */
	public static class GroupData
	{
		public MakeupGroupRes res;
		public ArrayList<SubItemData> items = new ArrayList<>();
	}

	/** What is drawn besides the makeup: each face's shape (-1 none), the effects, the watermark. */
	public static class MakeupInfo
	{
		public int[] shapeValues;
		public int[] extraEffects;
		public int watermarkId = -1;
	}

	/** An item of a campaign page's list (business' pages): its thumbnail, a drawable's id. */
	public static class BaseParams
	{
		public Object thumb;
	}

	/** A campaign page's item (business' Innisfree pages). */
	public static class MakeupItem extends BaseParams
	{
		/** Its makeup combo's id (ResourceMgr.GetMakeupCombo), its parts' strengths, its face colour (-1 none). */
		public int id;
		public MakeupStrength alphaParams;
		public int colorParams = -1;
	}

	/** A piece that such an item lays on a face: its type ("frame", "head", "eye", "nose", "shoulder"), its picture, its offset (x, y, in its size) and scale. */
	public static class MakeupPart
	{
		public String type;
		public int resId;
		public float[] offset;
		public float scale = 1;
	}

	/** Over the picture while several faces are there: the user picks one on it. */
	public static class FaceChooseView extends TextView
	{
		public FaceChooseView(Context context)
		{
			super(context);
			setText(R.string.makeup_choose_face);
			setGravity(Gravity.CENTER);
			setBackgroundColor(0xCC000000);
			setTextColor(0xFFFFFFFF);
		}

		/** The face that is chosen now is marked. */
		public void showSelected()
		{
			setSelected(FaceTrackCache.faceIndex >= 0);
		}

		public void reset()
		{
			setSelected(false);
			setVisibility(View.INVISIBLE);
		}
	}

	protected MakeupSSite site;

	protected MakeUpViewEx1 makeupView;
	protected MakeupUIHelper.ChangePointFr changePointFr;
	protected PointChangeListener changePointListener;
	protected FaceChooseView faceChooseView;
	protected Makeup2RecyclerView mainView;
	protected Makeup2Adapter styleList;
	protected SeekBarTipsView seekTipView;
	protected FrameLayout bottomFr;
	protected LinearLayout topBtnFr;
	protected View changeFaceBtn;
	protected View compareBtn;
	protected View undoBtn;
	protected View resetBtn;
	protected View saveBtn;
	protected FrameLayout watermarkPanel;
	protected RecyclerView watermarkRecyclerView;
	protected WatermarkAdapter watermarkAdapter;
	protected ArrayList<WatermarkItem> watermarkItems;
	protected boolean watermarkPosition;
	protected AlertDialog faceFailDlg;
	protected ConfirmDialog confirmDlg;
	protected WaitAnimDialog waitDialog;

	protected MakeupStore makeupStore;
	protected MakeupInfo makeupInfo = new MakeupInfo();
	protected ArrayList<RecommendExAdapter.ItemInfo> groups = new ArrayList<>();

	protected Object imageSource;
	protected Bitmap orgBmp;
	protected Bitmap resultBmp;
	protected Bitmap lastBmp;
	protected int viewW;
	protected int viewH;
	protected int listH;
	protected int uiMode = 101;
	protected int lastAlpha;

	protected boolean uiEnabled;
	protected boolean faceSelected;
	protected boolean comparing;
	protected boolean undoState;
	protected boolean makeupEdited;
	protected boolean needRestoreBtns;
	protected boolean modified;
	protected boolean hasEffect;
	protected boolean animFinished = true;
	protected boolean reuseResult;
	protected boolean restoreMode;
	protected boolean recordMode;
	protected boolean hasWaterMark;
	protected boolean waterMarkShown;
	protected boolean firstWaterMark = true;
	protected boolean showWatermarkHint = true;

	protected HandlerThread workThread;
	protected MakeupSPageHandler workHandler;
	protected Handler mainHandler;
	protected Handler uiHandler;

	public MakeupSPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (MakeupSSite)site;
		mainHandler = uiHandler = new MessageHandler(this);
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		imageSource = params.get("imgs");
		recordMode = imageSource instanceof Bitmap;
		orgBmp = getSourceBitmap(imageSource);
		hasWaterMark = Boolean.TRUE.equals(params.get("has_water_mark"));
		if(params.get("backData") instanceof MakeupStore)
		{
			makeupStore = (MakeupStore)params.get("backData");
			restoreMode = true;
		}
		initUI();
		setWaitUI(true, "");
		workThread = new HandlerThread("makeupS");
		workThread.start();
		workHandler = new MakeupSPageHandler(this, workThread.getLooper());
		if(restoreMode)
		{
			// The face is the one kept with the makeups: it is drawn again (3 shows it).
			refreshEffect();
			Message msg = uiHandler.obtainMessage(3, orgBmp);
			uiHandler.sendMessage(msg);
		}
		else
		{
			workHandler.sendMessage(workHandler.obtainMessage(1, orgBmp));
		}
	}

	/** The picture of the source: a copy of a Bitmap, or the file or photo decoded. */
	protected Bitmap getSourceBitmap(Object source)
	{
		if(source instanceof Bitmap)
		{
			return ((Bitmap)source).copy(Bitmap.Config.ARGB_8888, true);
		}
		Bitmap bmp = BitmapDecoder.decodeSource(getContext(), source);
		return bmp != null && !bmp.isMutable() ? bmp.copy(Bitmap.Config.ARGB_8888, true) : bmp;
	}

	protected void initUI()
	{
		setBackgroundColor(0xFFF5F5F5);
		viewW = Math.max(ScreenUtils.screenWidth, 1);
		int barH = ScreenUtils.scale(90);
		MakeupItemConfig config = new MakeupItemConfig(getContext());
		config.prepare();
		listH = config.itemHeight + config.paddingTop + config.paddingBottom;
		viewH = Math.max(ScreenUtils.screenHeight - barH - listH, 1);

		makeupView = new MakeUpViewEx1(getContext(), new MakeUpViewCallback(this));
		MakeupPage.loadPointItems(makeupView);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(viewW, viewH);
		fl.topMargin = barH;
		addView(makeupView, fl);
		if(orgBmp != null)
		{
			makeupView.setImage(orgBmp);
		}

		topBtnFr = new LinearLayout(getContext());
		topBtnFr.setBackgroundColor(0xFFFFFFFF);
		ButtonClickListener click = new ButtonClickListener(this);
		addBarButton(R.string.change_point_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		compareBtn = addBarButton(R.string.makeup_hide);
		undoBtn = addBarButton(R.string.makeup_undo);
		resetBtn = addBarButton(R.string.makeup_reset);
		changeFaceBtn = addBarButton(R.string.makeup_swap_face);
		changeFaceBtn.setVisibility(View.INVISIBLE);
		changeFaceBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(uiEnabled)
				{
					showFaceChoose();
					makeupView.setMode(8);
					faceSelected = false;
				}
			}
		});
		if(hasWaterMark)
		{
			addBarButton(R.string.makeup_watermark).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(uiEnabled && makeupStore != null)
					{
						showWatermarkPanel(watermarkPanel.getVisibility() != View.VISIBLE);
					}
				}
			});
		}
		saveBtn = addBarButton(R.string.change_point_ok);
		compareBtn.setOnClickListener(click);
		undoBtn.setOnClickListener(click);
		resetBtn.setOnClickListener(click);
		saveBtn.setOnClickListener(click);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barH);
		fl.gravity = Gravity.TOP;
		addView(topBtnFr, fl);

		bottomFr = new FrameLayout(getContext());
		bottomFr.setBackgroundColor(0xF4FFFFFF);
		bottomFr.setVisibility(View.GONE);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, listH);
		fl.gravity = Gravity.BOTTOM;
		addView(bottomFr, fl);
		styleList = new Makeup2Adapter(config);
		styleList.setItemList(buildGroups());
		styleList.callback = new MakeupSPageCallback(this);
		mainView = new Makeup2RecyclerView(getContext(), styleList);
		bottomFr.addView(mainView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		seekTipView = new SeekBarTipsView(getContext());
		seekTipView.setVisibility(View.GONE);
		fl = new FrameLayout.LayoutParams(ScreenUtils.scale(80), ScreenUtils.scale(80));
		fl.gravity = Gravity.BOTTOM;
		fl.bottomMargin = listH;
		addView(seekTipView, fl);

		faceChooseView = new FaceChooseView(getContext());
		faceChooseView.setVisibility(View.INVISIBLE);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barH);
		fl.gravity = Gravity.BOTTOM;
		addView(faceChooseView, fl);

		if(hasWaterMark)
		{
			watermarkItems = WatermarkResManager.getInstance().getResList(getContext(), null);
			watermarkPanel = new FrameLayout(getContext());
			watermarkPanel.setVisibility(View.GONE);
			watermarkRecyclerView = new RecyclerView(getContext());
			watermarkRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
			watermarkAdapter = new WatermarkAdapter(getContext());
			watermarkAdapter.setItems(watermarkItems);
			watermarkAdapter.setListener(new WatermarkSelectHandler(this));
			watermarkRecyclerView.setAdapter(watermarkAdapter);
			watermarkPanel.addView(watermarkRecyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, listH);
			fl.gravity = Gravity.BOTTOM;
			addView(watermarkPanel, fl);
		}

		changePointListener = new PointChangeListener(this);
		changePointFr = MakeupUIHelper.addChangePointFr(this, changePointListener);
		changePointFr.setVisibility(View.GONE);
		resetBtnState();
	}

	protected TextView addBarButton(int textRes)
	{
		TextView btn = new TextView(getContext());
		btn.setText(textRes);
		btn.setTextColor(0xFF333333);
		btn.setGravity(Gravity.CENTER);
		topBtnFr.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return btn;
	}

	/** One group of the list a makeup group (MakeupGroupRes), its looks the group's makeups. */
	protected ArrayList<RecommendExAdapter.ItemInfo> buildGroups()
	{
		groups.clear();
		ArrayList<MakeupGroupRes> arr = ResourceMgr.GetMakeupGroupResArr();
		if(arr == null)
		{
			return groups;
		}
		for(int g = 0; g < arr.size(); g++)
		{
			MakeupGroupRes group = arr.get(g);
			int n = group.m_group == null ? 0 : group.m_group.size();
			int[] ids = new int[n + 1];
			Object[] thumbs = new Object[n + 1];
			String[] names = new String[n + 1];
			ids[0] = group.m_id;
			thumbs[0] = group.m_thumb;
			names[0] = group.m_name;
			GroupData data = new GroupData();
			data.res = group;
			for(int k = 0; k < n; k++)
			{
				MakeupRes res = group.m_group.get(k);
				ids[k + 1] = res.m_id;
				thumbs[k + 1] = res.m_thumb2;
				names[k + 1] = res.m_name;
				SubItemData sub = new SubItemData();
				sub.id = res.m_id;
				sub.res = res;
				sub.groupIndex = g;
				if(res.m_groupRes != null)
				{
					for(MakeupRes.MakeupData part : res.m_groupRes)
					{
						sub.pageItems.add(new MakeupOption(part));
					}
				}
				data.items.add(sub);
			}
			RecommendExAdapter.ItemInfo info = new RecommendExAdapter.ItemInfo();
			info.id = group.m_id;
			info.setData(ids, thumbs, names, data);
			groups.add(info);
		}
		return groups;
	}

	/** The look of the given id, or null. */
	protected MakeupRes findLook(int id)
	{
		for(RecommendExAdapter.ItemInfo info : groups)
		{
			for(SubItemData sub : ((GroupData)info.ex).items)
			{
				if(sub.id == id)
				{
					return sub.res;
				}
			}
		}
		return null;
	}

	/** The face's look is laid out again and the picture drawn again by the worker (2). */
	protected void refreshEffect()
	{
		if(makeupStore == null || workHandler == null)
		{
			return;
		}
		int face = FaceTrackCache.faceIndex;
		if(face >= 0 && face < makeupStore.size)
		{
			MakeupRes look = findLook(makeupStore.groupIndexes[face]);
			if(look != null)
			{
				makeupStore.loadGroup(look);
			}
			else
			{
				makeupStore.makeupDataLists[face].clear();
			}
		}
		lastBmp = resultBmp;
		drawMakeup();
	}

	/** The makeup drawn again on the picture as it is (after the points moved). */
	protected void refreshMakeup()
	{
		makeupEdited = false;
		drawMakeup();
	}

	/** No face is reshaped unless its shape is given. */
	protected void fillShapes()
	{
		if(makeupInfo.shapeValues == null || makeupInfo.shapeValues.length != FaceTrackCache.faces.length)
		{
			makeupInfo.shapeValues = new int[FaceTrackCache.faces.length];
			java.util.Arrays.fill(makeupInfo.shapeValues, -1);
		}
	}

	protected void drawMakeup()
	{
		fillShapes();
		setWaitUI(true, "");
		MakeupResult result = new MakeupResult();
		result.srcBitmap = orgBmp;
		result.makeupStore = makeupStore;
		workHandler.sendMessage(workHandler.obtainMessage(2, result));
	}

	/** The effects laid over the made-up picture, each a style at its strength. */
	protected void applyExtraEffects(Bitmap bmp, int[] effects)
	{
		for(int effect : effects)
		{
			Bitmap styled = BeautifyProcessor.applyStyle(getContext(), false, bmp.copy(Bitmap.Config.ARGB_8888, true), effect);
			BeautifyProcessor.drawWithAlpha(bmp, styled, 75);
		}
	}

	/** The strength tip over the list shows the bar's value in percent. */
	protected void onSeekProgress(MySeekBar bar, int progress, int max)
	{
		seekTipView.setText(String.valueOf(progress * 100 / max));
		int[] loc = new int[2];
		bar.getLocationInWindow(loc);
		seekTipView.setTranslationX(loc[0] + (bar.getWidth() - seekTipView.getWidth()) * progress / (float)max);
	}

	/** Fades the view in (hide false) or out, where it keeps its place. */
	protected void animateView(View view, boolean hide)
	{
		if(view == null)
		{
			return;
		}
		view.animate().cancel();
		if(!hide)
		{
			view.setVisibility(View.VISIBLE);
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f);
			anim.setDuration(200);
			anim.addListener(new ClearAnimationListener(this, view));
			anim.start();
		}
		else if(view.getVisibility() == View.VISIBLE)
		{
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
			anim.setDuration(200);
			anim.addListener(new HideViewListener(this, view));
			anim.start();
		}
	}

	protected void stopAllAnim()
	{
		makeupView.stopAnimation();
		if(topBtnFr != null)
		{
			topBtnFr.animate().cancel();
		}
		if(faceChooseView != null)
		{
			faceChooseView.animate().cancel();
		}
	}

	/** While waiting the page takes no input and shows the wait dialog. */
	protected void setWaitUI(boolean wait, String text)
	{
		uiEnabled = !wait;
		if(wait)
		{
			if(waitDialog == null && getContext() instanceof Activity)
			{
				waitDialog = new WaitAnimDialog((Activity)getContext());
			}
			if(waitDialog != null)
			{
				waitDialog.SetText(text);
				waitDialog.show();
			}
		}
		else if(waitDialog != null)
		{
			waitDialog.dismiss();
		}
	}

	/** Several faces: the picture asks for one (the view's face mode, MakeUpViewCallback). */
	protected void showFaceChoose()
	{
		if(FaceTrackCache.faces != null && FaceTrackCache.faces.length > 1 && FaceTrackCache.faceIndex < 0 && orgBmp != null)
		{
			// The faces in the order of their size, as the view numbers them.
			java.util.Arrays.sort(FaceTrackCache.faces, new AreaComparator(this));
			FaceTrackCache.extractFeatures(orgBmp.getWidth(), orgBmp.getHeight());
		}
		changePointFr.setVisibility(View.GONE);
		bottomFr.setVisibility(View.GONE);
		faceChooseView.setVisibility(View.VISIBLE);
		animateView(changeFaceBtn, true);
	}

	/** The frame of the mode: the points to check (101) or to move (102), or the looks (103). */
	protected void showChangePointFr()
	{
		if(uiMode == 103)
		{
			changePointFr.setVisibility(View.GONE);
			slideList(true);
			return;
		}
		slideList(false);
		changePointFr.setVisibility(View.VISIBLE);
		if(uiMode == 101)
		{
			changePointFr.setUIFlag(7);
		}
	}

	/**
	 * The looks slide in over the bottom (the picture's frame shrinks back to viewH) or out (it
	 * grows by listH).
	 */
	protected void slideList(boolean show)
	{
		if(show == (bottomFr.getVisibility() == View.VISIBLE))
		{
			return;
		}
		bottomFr.setVisibility(show ? View.VISIBLE : View.GONE);
		ObjectAnimator move = ObjectAnimator.ofFloat(bottomFr, "translationY", show ? listH : 0, show ? 0 : listH);
		move.setDuration(300);
		move.addListener(new TranslateAnimListener(this, !show));
		move.start();
		android.animation.ValueAnimator size = android.animation.ValueAnimator.ofFloat(show ? listH : 0, show ? 0 : listH);
		size.setDuration(300);
		size.addUpdateListener(new HeightAnimatorListener(this));
		size.start();
	}

	/** The watermarks slide in (and the chosen one is scrolled to) or out. */
	protected void showWatermarkPanel(boolean show)
	{
		if(watermarkPanel == null || !animFinished)
		{
			return;
		}
		watermarkPanel.setVisibility(View.VISIBLE);
		watermarkAdapter.selectItem(makeupInfo.watermarkId != -1 ? makeupInfo.watermarkId : makeupStore.defaultId);
		ObjectAnimator anim = ObjectAnimator.ofFloat(watermarkPanel, "translationY", show ? listH : 0, show ? 0 : listH);
		anim.setDuration(300);
		anim.addListener(new MakeupPanelAnimListener(this, show));
		anim.start();
	}

	protected void updateUIMode(int mode)
	{
		switch(mode)
		{
			case 101:
				makeupView.backupPresetPoints();
				makeupView.displayFlags = 63;
				makeupView.selectableFlags = 0;
				makeupView.setMode(2);
				break;
			case 102:
				makeupView.setMode(2);
				break;
			default:
				makeupView.displayFlags = 0;
				makeupView.selectableFlags = 0;
				makeupView.resetView2();
				makeupView.setMode(-1);
				break;
		}
		makeupView.invalidate();
		showChangePointFr();
	}

	/**
	 * The part whose points are moved (the tabs' order): 0 lip, 1 eyes, 3 brows, 4 cheeks, 5 nose
	 * (the view's groups 8, 4, 2, 0x20, 0x10); 7 all of the face.
	 */
	protected void switchPart(int part)
	{
		int group;
		switch(part)
		{
			case 0:
				group = 8;
				break;
			case 1:
				group = 4;
				break;
			case 3:
				group = 2;
				break;
			case 4:
				group = 0x20;
				break;
			case 5:
				group = 0x10;
				break;
			default:
				group = 63;
				break;
		}
		makeupView.displayFlags = group;
		makeupView.selectableFlags = part == 7 ? 0 : group;
		if(part != 7)
		{
			uiMode = 102;
			makeupView.setMode(2);
			makeupView.zoomToGroup();
			showChangePointFr();
		}
		makeupView.invalidate();
	}

	/** No face was found: the points of a standard face are placed, to be checked (101). */
	protected void onFaceDetectFail()
	{
		FaceTrackCache.faceIndex = 0;
		makeupView.faceIndex = 0;
		faceSelected = true;
		if(faceFailDlg == null)
		{
			faceFailDlg = new AlertDialog.Builder(getContext()).setMessage(R.string.makeup_no_face).setPositiveButton(R.string.change_point, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					uiMode = 101;
					updateUIMode(uiMode);
				}
			}).create();
		}
	}

	/** The chosen face: its look is marked in the list. */
	protected void onFaceSelected()
	{
		faceChooseView.showSelected();
		faceChooseView.setVisibility(View.INVISIBLE);
		uiMode = 103;
		updateUIMode(uiMode);
	}

	protected void resetBtnState()
	{
		comparing = false;
		undoState = false;
		compareBtn.setSelected(false);
		undoBtn.setEnabled(lastBmp != null);
		undoBtn.setSelected(false);
		resetBtn.setEnabled(faceSelected);
	}

	/** Comparing shows the picture as it came. */
	protected void showCompare(boolean compare)
	{
		compareBtn.setSelected(compare);
		Bitmap bmp = compare ? orgBmp : (undoState && lastBmp != null ? lastBmp : resultBmp);
		makeupView.setImage(bmp != null ? bmp : orgBmp);
	}

	/** Undone, the picture before the last change shows. */
	protected void setUndoState(boolean undo)
	{
		undoBtn.setSelected(undo);
		Bitmap bmp = undo && lastBmp != null ? lastBmp : resultBmp;
		if(bmp != null)
		{
			makeupView.setImage(bmp);
		}
	}

	protected void showResetTip()
	{
		Toast.makeText(getContext(), R.string.makeup_reset, Toast.LENGTH_SHORT).show();
	}

	/** The chosen face's look is taken off. */
	protected void resetMakeup()
	{
		int face = FaceTrackCache.faceIndex;
		if(makeupStore == null || face < 0 || face >= makeupStore.size)
		{
			return;
		}
		makeupStore.groupIndexes[face] = -1;
		makeupStore.alphas[face] = 80;
		makeupStore.setPageItems(null);
		styleList.selectNone();
		refreshEffect();
	}

	/** Every face's makeup is taken off. */
	protected void clearMakeupData()
	{
		makeupStore = new MakeupStore(FaceTrackCache.faces == null ? 1 : FaceTrackCache.faces.length);
		styleList.selectNone();
		resultBmp = null;
		lastBmp = null;
		hasEffect = false;
		makeupView.setImage(orgBmp);
	}

	/** The worker draws the makeups on the picture at its size and adds the watermark (4). */
	protected void saveResult()
	{
		setWaitUI(true, "");
		MakeupTask task = new MakeupTask();
		task.source = imageSource;
		task.makeupStore = makeupStore;
		task.watermarkId = !hasWaterMark ? -1 : makeupInfo.watermarkId != -1 ? makeupInfo.watermarkId : makeupStore.defaultId;
		fillShapes();
		workHandler.sendMessage(workHandler.obtainMessage(4, task));
	}

	/** The shown picture's and the view's heights, for the page that the result goes back to. */
	protected HashMap<String, Object> getBackAnimParam()
	{
		HashMap<String, Object> params = new HashMap<>();
		Bitmap bmp = resultBmp != null ? resultBmp : orgBmp;
		int imgH = bmp != null && bmp.getWidth() > 0 ? Math.min(viewH, bmp.getHeight() * viewW / bmp.getWidth()) : viewH;
		params.put("imgh", imgH);
		params.put("viewh", viewH);
		return params;
	}

	protected void scrollToWatermark(int position)
	{
		if(watermarkRecyclerView != null && position >= 0)
		{
			watermarkRecyclerView.smoothScrollToPosition(position);
		}
	}

	protected void onExit()
	{
		FaceTrackCache.reset();
		site.openDefault(getContext(), null);
	}

	/** Back with changes asks first (ShareCallback); else the page leaves. */
	@Override
	public void onBack()
	{
		if(!uiEnabled)
		{
			return;
		}
		if(uiMode == 102 && changePointListener != null)
		{
			changePointListener.onClick(changePointFr.leftArrow);
			return;
		}
		if(modified)
		{
			if(confirmDlg == null)
			{
				confirmDlg = new ConfirmDialog(getContext(), ScreenUtils.scale(560), ScreenUtils.scale(300));
				confirmDlg.setMessageRes(R.string.makeup_leave_tip).setCallback(new ShareCallback(this));
			}
			confirmDlg.show();
			return;
		}
		onExit();
	}

	@Override
	public void onClose()
	{
		if(waitDialog != null)
		{
			waitDialog.dismiss();
		}
		if(faceFailDlg != null)
		{
			faceFailDlg.dismiss();
		}
		if(workThread != null)
		{
			workThread.quit();
			workThread = null;
		}
		super.onClose();
	}
}
