package cn.garmevio.makeup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.beautify.BeautifyMakeupBuilder;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.makeup.makeup1.Makeup1ExAdapter;
import cn.garmevio.makeup.makeup1.Makeup1RecyclerView;
import cn.garmevio.makeup.makeup1.Makeup1Sizes;
import cn.garmevio.makeup.makeup_abs.AbsAlphaFrExAdapter;
import cn.garmevio.makeup.makeup_rl.DefaultSizeConfig;
import cn.garmevio.makeup.makeup_rl.MakeupCheekRecyclerLayout;
import cn.garmevio.makeup.makeup_rl.MakeupLipRecyclerLayout;
import cn.garmevio.makeup.makeup_rl.MakeupRLAdapter;
import cn.garmevio.makeup.makeup_rl.MakeupRLRecyclerView;
import cn.garmevio.makeup.site.MakeupSite;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.resource.MakeupGroupRes;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.WaitAnimDialog;
import cn.garmevio.view.beauty.MakeUpViewEx;
import cn.garmevio.view.beauty.MakeUpViewEx1;
import my.zaldeZo.R;

/**
 * 美妆页：在脸部的点上画所选的妆容（套装或单项）和它的强度，点不准时进入改点（changePointFr）。
 * params: "imgs" 图片；结果 "img" 交回 site（MakeupSite）。
 * Category 0 is the looks (套装, Makeup1ExAdapter); 1..8 are foundation, cheek, lip, eyebrow,
 * kohl, upper eyeliner, upper eyelash and eye, each a MakeupRLAdapter list of one makeup type.
 */
public class MakeupPage extends IPage
{
	/** The makeup type of each category; category 0 (looks) has none. */
	static final MakeupType[] CATEGORY_TYPES = {null, MakeupType.FOUNDATION, MakeupType.CHEEK_L, MakeupType.LIP, MakeupType.EYEBROW_L, MakeupType.KOHL_L, MakeupType.EYELINER_UP_L, MakeupType.EYELASH_UP_L, MakeupType.EYE_L};
	static final int[] CATEGORY_NAMES = {R.string.makeup_type_combo, R.string.makeup_type_foundation, R.string.makeup_type_cheek, R.string.makeup_type_lip, R.string.makeup_type_eyebrow, R.string.makeup_type_kohl, R.string.makeup_type_eyeliner, R.string.makeup_type_eyelash, R.string.makeup_type_eye};

	protected MakeupSite site;

	protected MakeUpViewEx1 makeupView;
	protected MakeupUIHelper.ChangePointFr changePointFr;
	protected ChangePointListener tabClickListener;
	protected MakeupTypeList typeSelector;
	protected FrameLayout popList;
	protected Makeup1RecyclerView comboList;
	protected Makeup1ExAdapter adapter;
	protected ArrayList<AbsAlphaFrExAdapter.AlphaFrExGroupItem> items;
	protected FrameLayout resLayoutParent;
	protected MakeupRLRecyclerView resRecyclerLayout;
	protected MakeupRLAdapter resList;
	protected MakeupRLAdapter subResList;
	protected MakeupRLAdapter cheekAdapter;
	protected SeekBarTipsView seekValueView;
	protected TextView multiFaceLayout;
	protected View swapBtn;
	protected LinearLayout topBar;
	protected AlertDialog noFaceDialog;
	protected ConfirmDialog confirmDialog;
	protected WaitAnimDialog waitDialog;
	protected AdRecoController recommendView;
	protected MakeupResListener resListener;

	protected MakeupConfig makeupConfig;
	protected HashMap<Integer, Integer>[] statIdMaps;
	protected int statKey = 0;
	protected int[] faceFlags;
	protected ArrayList<MakeupRLAdapter.ItemData> groupTypes = new ArrayList<>();
	protected ArrayList<MakeupRLAdapter.ItemData> subGroupTypes = new ArrayList<>();
	protected int[] typeSelectedIndexes = new int[CATEGORY_TYPES.length];
	protected int curTypeIndex = -1;
	protected int selectedIndex = -1;
	protected int subSelectedIndex = -1;
	protected int cheekSelectedIndex = -1;
	protected int selectedEffectId;
	protected int defaultIndex = -1;
	protected int pendingIndex = -1;
	protected int currentTab;
	protected int backMode;
	protected String zhiDiType;
	protected boolean specialEffectSelected;
	protected boolean yslChoose;

	protected boolean uiEnabled;
	protected boolean interactive = true;
	protected boolean listEnabled;
	protected boolean resReady;
	protected boolean initFinished;
	protected boolean animFinished = true;
	protected boolean imageReady;
	protected boolean pendingSelect;
	protected boolean makeupHidden;
	protected boolean modified;
	protected boolean faceMode;
	protected boolean maskDirty;
	protected boolean needsRefresh;

	protected Bitmap faceBitmap;
	protected Bitmap curBitmap;
	protected int imageWidth;
	protected int imageHeight;
	protected int pageWidth;
	protected int baseHeight;
	protected int itemHeight;
	protected int itemSpacing;

	protected HandlerThread processThread;
	protected MakeupBitmapHandler bitmapHandler;
	protected MakeupHandler uiHandler;

	public MakeupPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (MakeupSite)site;
		uiHandler = new MakeupHandler(this);
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		faceBitmap = (Bitmap)params.get("imgs");
		if(params.get("index") instanceof Integer)
		{
			defaultIndex = (Integer)params.get("index");
		}
		if(faceBitmap != null)
		{
			imageWidth = faceBitmap.getWidth();
			imageHeight = faceBitmap.getHeight();
		}
		initUI();
		setLoadingState(this, true, "");
		processThread = new HandlerThread("makeup");
		processThread.start();
		bitmapHandler = new MakeupBitmapHandler(uiHandler, processThread.getLooper(), getContext());
		Message msg = bitmapHandler.obtainMessage(1, faceBitmap);
		bitmapHandler.sendMessage(msg);
		resListener = new MakeupResListener(this);
		if(MaterialConfig.getInstance() != null)
		{
			MaterialConfig.getInstance().addListener(resListener);
		}
	}

	protected void initUI()
	{
		setBackgroundColor(0xFFF5F5F5);
		pageWidth = Math.max(ScreenUtils.screenWidth, 1);
		itemHeight = ScreenUtils.scale(162);
		itemSpacing = ScreenUtils.scale(8);
		int typeH = ScreenUtils.scale(88);
		int barH = ScreenUtils.scale(90);
		baseHeight = Math.max(ScreenUtils.screenHeight - typeH - itemHeight - itemSpacing - barH, 1);

		makeupView = new MakeUpViewEx1(getContext(), new MakeUpViewEx.MakeUpListener()
		{
			@Override
			public void onItemSelected(int index)
			{
				onFaceChosen(index);
			}

			@Override
			public void onRestore()
			{
			}

			@Override
			public void applyBitmap(Bitmap bitmap, float x, float y)
			{
				if(changePointFr != null && changePointFr.subWindow != null)
				{
					changePointFr.subWindow.updateImage(bitmap, (int)x, (int)y);
				}
			}

			@Override
			public void onEditStart()
			{
			}

			/** A point was moved: the makeup is drawn again on leaving the editor. */
			@Override
			public void onEditEnd()
			{
				maskDirty = true;
				needsRefresh = true;
			}

			@Override
			public void onTouchEnd()
			{
				if(changePointFr != null && changePointFr.subWindow != null)
				{
					changePointFr.subWindow.updateImage(null, 0, 0);
				}
			}

			@Override
			public void onLipChanged()
			{
			}

			@Override
			public void onFoundationChanged()
			{
			}

			@Override
			public void onEyeChanged(boolean left)
			{
			}

			@Override
			public void onEyebrowChanged(boolean left)
			{
			}

			@Override
			public void onCheekChanged(boolean left)
			{
			}

			@Override
			public void onUndo()
			{
			}
		});
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(pageWidth, baseHeight);
		fl.topMargin = barH;
		addView(makeupView, fl);
		loadPointItems(makeupView);
		if(faceBitmap != null)
		{
			makeupView.setImage(faceBitmap);
		}

		topBar = new LinearLayout(getContext());
		topBar.setBackgroundColor(0xFFFFFFFF);
		View cancel = addBarButton(R.string.change_point_cancel);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		swapBtn = addBarButton(R.string.makeup_swap_face);
		swapBtn.setVisibility(View.INVISIBLE);
		swapBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(uiEnabled)
				{
					showFaceChooser();
				}
			}
		});
		addBarButton(R.string.makeup_hide).setOnClickListener(new HideMakeupClickListener(this));
		View points = addBarButton(R.string.change_point);
		points.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(uiEnabled && listEnabled && !faceMode)
				{
					setStep(2);
				}
			}
		});
		View ok = addBarButton(R.string.change_point_ok);
		ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(uiEnabled && !faceMode)
				{
					onOk();
				}
			}
		});
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barH);
		fl.gravity = Gravity.TOP;
		addView(topBar, fl);

		popList = new FrameLayout(getContext());
		popList.setBackgroundColor(0xF4FFFFFF);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight);
		fl.gravity = Gravity.BOTTOM;
		fl.bottomMargin = typeH;
		addView(popList, fl);

		items = BeautifyMakeupBuilder.buildRecommendAdapterItems(getContext());
		Makeup1Sizes sizes = new Makeup1Sizes();
		sizes.prepare();
		adapter = new Makeup1ExAdapter(getContext(), sizes);
		adapter.setItems(items);
		adapter.setListener(new Makeup1Listener(this));
		comboList = new Makeup1RecyclerView(getContext(), adapter);
		popList.addView(comboList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		resLayoutParent = new FrameLayout(getContext());
		resLayoutParent.setVisibility(View.GONE);
		popList.addView(resLayoutParent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setViewShown(this, popList, false);

		typeSelector = new MakeupTypeList(getContext());
		ArrayList<MakeupTypeList.BaseItem> types = new ArrayList<>();
		for(int i = 0; i < CATEGORY_NAMES.length; i++)
		{
			MakeupTypeList.MakeupTypeItem item = new MakeupTypeList.MakeupTypeItem(getContext());
			item.setupItem(0, i, getResources().getString(CATEGORY_NAMES[i]));
			item.code = i;
			item.id = i;
			types.add(item);
		}
		typeSelector.setItems(types, new TypeSelectListener(this));
		typeSelector.setBackgroundColor(0xFFFFFFFF);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, typeH);
		fl.gravity = Gravity.BOTTOM;
		addView(typeSelector, fl);
		curTypeIndex = 0;

		seekValueView = new SeekBarTipsView(getContext());
		seekValueView.setVisibility(View.GONE);
		fl = new FrameLayout.LayoutParams(ScreenUtils.scale(80), ScreenUtils.scale(80));
		fl.gravity = Gravity.BOTTOM;
		fl.bottomMargin = typeH + itemHeight;
		addView(seekValueView, fl);

		multiFaceLayout = new TextView(getContext());
		multiFaceLayout.setText(R.string.makeup_choose_face);
		multiFaceLayout.setGravity(Gravity.CENTER);
		multiFaceLayout.setBackgroundColor(0xCC000000);
		multiFaceLayout.setTextColor(0xFFFFFFFF);
		multiFaceLayout.setVisibility(View.GONE);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, typeH);
		fl.gravity = Gravity.TOP;
		fl.topMargin = barH;
		addView(multiFaceLayout, fl);

		tabClickListener = new ChangePointListener(this);
		changePointFr = MakeupUIHelper.addChangePointFr(this, tabClickListener);
		changePointFr.setVisibility(View.GONE);

		recommendView = new AdRecoController(getContext(), new BeautifyEmptyListener(this));
	}

	protected TextView addBarButton(int textRes)
	{
		TextView btn = new TextView(getContext());
		btn.setText(textRes);
		btn.setTextColor(0xFF333333);
		btn.setGravity(Gravity.CENTER);
		topBar.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return btn;
	}

	/** The face at index was chosen among several: its makeup is edited from now on. */
	protected void onFaceChosen(int index)
	{
		FaceTrackCache.faceIndex = index;
		makeupView.faceIndex = index;
		makeupView.setMode(-1);
		multiFaceLayout.setVisibility(View.GONE);
		listEnabled = true;
		setEnableForList(true);
		setViewShown(this, popList, true);
		if(pendingSelect)
		{
			pendingSelect = false;
			selectItem(defaultIndex);
		}
		else
		{
			restoreSelection();
		}
	}

	public static void setViewShown(MakeupPage page, View view, boolean shown)
	{
		if(view == null)
		{
			return;
		}
		view.animate().cancel();
		if(shown)
		{
			view.setVisibility(View.VISIBLE);
			view.setAlpha(1f);
		}
		else if(view.getVisibility() == View.VISIBLE)
		{
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
			anim.setDuration(200);
			anim.addListener(new FadeOutAnimListener(page, view));
			anim.start();
		}
	}

	/** While loading the page takes no input and shows the wait dialog. */
	public static void setLoadingState(MakeupPage page, boolean loading, String text)
	{
		page.uiEnabled = !loading;
		if(loading)
		{
			if(page.waitDialog == null && page.getContext() instanceof Activity)
			{
				page.waitDialog = new WaitAnimDialog((Activity)page.getContext());
			}
			if(page.waitDialog != null)
			{
				page.waitDialog.SetText(text);
				page.waitDialog.show();
			}
		}
		else if(page.waitDialog != null)
		{
			page.waitDialog.dismiss();
		}
	}

	/** Slides the view down by distance; at its end the lists hide (HideViewAnimListener). */
	public static void animateOut(MakeupPage page, View view, int distance, int delay)
	{
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", 0, distance);
		anim.setStartDelay(delay);
		anim.setDuration(300);
		anim.addListener(new HideViewAnimListener(page, view));
		anim.addListener(new AnimFlagListener(page));
		anim.addListener(new ChangeAnimStartListener(page, true));
		anim.start();
	}

	/** Adds the makeup data to the face's items in drawing order. */
	public static void applyMakeupData(MakeupPage page, MakeupRes.MakeupData data)
	{
		ArrayList<MakeupRes.MakeupData> list = page.makeupConfig.itemLists[FaceTrackCache.faceIndex];
		int pos = BeautifyMakeupBuilder.findFirstGreaterIndex(list, MakeupType.GetType(data.m_makeupType));
		list.add(pos >= 0 ? pos : list.size(), data);
	}

	/**
	 * Whether the category's list may show no pick: the face holds makeup of the category's type
	 * that no item of the list gives (from a look), so none of them is selected instead of
	 * "no makeup".
	 */
	public static boolean canSelectDefault(MakeupPage page, ArrayList<MakeupRes.MakeupData> items, int typeIndex)
	{
		if(typeIndex <= 0 || typeIndex >= CATEGORY_TYPES.length)
		{
			return false;
		}
		return BeautifyMakeupBuilder.findTypeIndex(items, CATEGORY_TYPES[typeIndex]) >= 0;
	}

	/** The face's makeup drawn again on the picture by the worker (MakeupBitmapHandler, 2). */
	protected void refreshMakeup()
	{
		if(bitmapHandler == null || makeupConfig == null)
		{
			return;
		}
		MakeupBitmapHandler.BitmapTask task = new MakeupBitmapHandler.BitmapTask();
		task.params = makeupConfig.copy();
		task.bitmap = faceBitmap;
		Message msg = bitmapHandler.obtainMessage(2, task);
		bitmapHandler.sendMessage(msg);
	}

	/** The strength tip over the list shows the bar's value in percent. */
	protected void onSeekProgressListener(MySeekBar bar, int progress, int max)
	{
		seekValueView.setText(String.valueOf(progress * 100 / max));
		int[] loc = new int[2];
		bar.getLocationInWindow(loc);
		seekValueView.setTranslationX(loc[0] + (bar.getWidth() - seekValueView.getWidth()) * progress / (float)max);
	}

	/** A look (combo) sub item: its makeup replaces the face's, at the look's strengths. */
	protected void applyMakeupRes(MakeupRes res)
	{
		int face = FaceTrackCache.faceIndex;
		makeupConfig.itemLists[face].clear();
		makeupConfig.strengths[face].reset();
		if(res.m_groupRes != null)
		{
			for(MakeupRes.MakeupData data : res.m_groupRes)
			{
				applyMakeupData(this, data);
				makeupConfig.applyMakeup(data);
			}
		}
		refreshMakeup();
	}

	/** A look's group: one that is not downloaded opens the materials' download. */
	protected void onGroupResClick(AbsAlphaFrExAdapter.AlphaFrExGroupItem item)
	{
		if(item.resData instanceof MakeupGroupRes && item.mode == cn.garmevio.widget.recycle.RecommendExAdapter.ItemInfo.Style.NEED_DOWNLOAD)
		{
			site.openMaterial(getContext(), ResType.MAKEUP_GROUP);
		}
	}

	protected void setSelectedEffect(int id)
	{
		if(id <= 0)
		{
			adapter.resetSelection();
		}
		else
		{
			post(new UpdateSelectionRunnable(this, id));
		}
	}

	protected void setModified(boolean modified)
	{
		this.modified = modified;
	}

	/** Leaving the old category: its list's strength frame closes. */
	protected void changeType(int index)
	{
		if(curTypeIndex == 0)
		{
			adapter.closeAlphaFr();
		}
		else if(resList != null)
		{
			resList.closeAlphaFr();
		}
	}

	/**
	 * The category's list: its makeup type's materials (BeautifyMakeupBuilder), the lip with its
	 * finishes, the cheek with its shapes.
	 */
	protected void setResListType(int index)
	{
		resLayoutParent.removeAllViews();
		DefaultSizeConfig sizes = new DefaultSizeConfig();
		sizes.prepare();
		resList = new MakeupRLAdapter(sizes);
		groupTypes = buildItems(CATEGORY_TYPES[index]);
		resList.setItems(groupTypes);
		subResList = null;
		if(index == 2)
		{
			cheekAdapter = resList;
			cheekAdapter.setListener(new AlphaAdapterListener(this));
			DefaultSizeConfig shapeSizes = new DefaultSizeConfig();
			shapeSizes.prepare();
			subResList = new MakeupRLAdapter(shapeSizes);
			subGroupTypes = buildItems(MakeupType.CHEEK_SHAPE);
			subResList.setItems(subGroupTypes);
			subResList.setListener(new AlphaAdapterListener(this));
			MakeupCheekRecyclerLayout layout = new MakeupCheekRecyclerLayout(getContext(), cheekAdapter, subResList);
			layout.setCheekShapeTransformCB(new CheekLayoutListener(this));
			resRecyclerLayout = layout;
		}
		else
		{
			resList.setListener(new MakeupSeekListener(this));
			if(index == 3)
			{
				MakeupLipRecyclerLayout layout = new MakeupLipRecyclerLayout(getContext(), resList);
				layout.setZhiDiListener(new LipTypeChangeListener(this));
				resRecyclerLayout = layout;
			}
			else
			{
				resRecyclerLayout = new MakeupRLRecyclerView(getContext(), resList);
			}
		}
		resLayoutParent.addView(resRecyclerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		resLayoutParent.setVisibility(View.VISIBLE);
	}

	/**
	 * The point editor's handles on the view, a dot each point of FaceTrackCache's arrays: the
	 * face's 3, an eye's 4, a brow's 5, the nose's 2, the lip's 16 and the cheeks' 2.
	 */
	public static void loadPointItems(MakeUpViewEx1 view)
	{
		view.faceResIds = ChangePointPage.handles(3);
		view.eyeResIds = ChangePointPage.handles(4);
		view.browResIds = ChangePointPage.handles(5);
		view.noseResIds = ChangePointPage.handles(2);
		view.mouthResIds = ChangePointPage.handles(16);
		view.cheekResIds = ChangePointPage.handles(2);
		view.loadItems();
	}

	/**
	 * One item a material of the type, tagged with it; the builder's list starts with its "no
	 * makeup" entry (m_id 0), but for the cheek shapes.
	 */
	protected ArrayList<MakeupRLAdapter.ItemData> buildItems(MakeupType type)
	{
		ArrayList<MakeupRLAdapter.ItemData> out = new ArrayList<>();
		for(MakeupRes res : BeautifyMakeupBuilder.getMakeupList(type, true))
		{
			MakeupRLAdapter.ItemData data = new MakeupRLAdapter.ItemData(res.m_id, res.m_thumb, res.m_id == 0 ? getResources().getString(R.string.makeup_none) : res.m_name);
			data.tag = res;
			out.add(data);
		}
		return out;
	}

	/** The current face's picks come back into the lists (ZhiDiSetupTask). */
	protected void restoreSelection()
	{
		if(makeupConfig != null && FaceTrackCache.faceIndex >= 0)
		{
			post(new ZhiDiSetupTask(this));
		}
	}

	protected void onTypeClicked(int index)
	{
		resReady = true;
		if(index == 0)
		{
			resLayoutParent.setVisibility(View.GONE);
		}
	}

	/** The look list scrolls to the group. */
	protected void focusOnListTag(AbsAlphaFrExAdapter.AlphaFrExGroupItem item)
	{
		post(new MakeupPageRunnable(this, items.indexOf(item)));
	}

	/** Several faces: the view lets the user tap the face to make up. */
	protected void showFaceChooser()
	{
		makeupView.setMode(8);
		multiFaceLayout.setVisibility(View.VISIBLE);
		setEnableForList(false);
	}

	/** No face was found: the user may place the face points on the picture. */
	protected void createNoFaceDialog()
	{
		noFaceDialog = new AlertDialog.Builder(getContext())
				.setMessage(R.string.makeup_no_face)
				.setPositiveButton(R.string.change_point, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						makeupView.faceIndex = 0;
						FaceTrackCache.faceIndex = 0;
						listEnabled = true;
						setStep(2);
					}
				})
				.setNegativeButton(R.string.change_point_cancel, null)
				.create();
	}

	/** The look whose sub item has this id is applied and shown selected. */
	protected void selectItem(int id)
	{
		for(AbsAlphaFrExAdapter.AlphaFrExGroupItem item : items)
		{
			if(item.resData instanceof MakeupGroupRes && item.ids != null)
			{
				for(int i = 1; i < item.ids.length; i++)
				{
					if(item.ids[i] == id)
					{
						applyMakeupRes(((MakeupGroupRes)item.resData).m_group.get(i - 1));
						selectedEffectId = id;
						post(new SelectItemRunnable(this, id));
						return;
					}
				}
			}
		}
	}

	protected void resetFaceFlags()
	{
		for(int i = 0; i < faceFlags.length; i++)
		{
			faceFlags[i] = 0;
		}
	}

	@SuppressWarnings("unchecked")
	protected void initStatIdMaps()
	{
		for(int i = 0; i < statIdMaps.length; i++)
		{
			statIdMaps[i] = new HashMap<>();
		}
	}

	/** Input comes back once the faces are read and no animation runs. */
	protected void checkInitFinished()
	{
		if(initFinished && animFinished)
		{
			uiEnabled = true;
			resReady = true;
			post(new SetPositionRunnable(this, curTypeIndex));
		}
	}

	protected void setEnableForList(boolean enable)
	{
		comboList.setUIEnable(enable);
		if(resRecyclerLayout != null)
		{
			resRecyclerLayout.setUIEnable(enable);
		}
		typeSelector.setEnabled(enable);
	}

	protected boolean shouldHideSwapBtn()
	{
		return FaceTrackCache.faces == null || FaceTrackCache.faces.length <= 1;
	}

	/** What back does: 5 while the makeup is hidden (back shows it again), else leave. */
	protected void setBackMode(int mode)
	{
		backMode = mode;
	}

	/** 2: the top bar hides with the makeup; any other shows it. */
	protected void setTitleFlag(int flag)
	{
		topBar.setVisibility(flag == 2 ? View.INVISIBLE : View.VISIBLE);
	}

	/** The lip's finishes were turned to: they show the face's finish. */
	protected void onTransformShown()
	{
		if(resRecyclerLayout instanceof MakeupLipRecyclerLayout && zhiDiType != null)
		{
			((MakeupLipRecyclerLayout)resRecyclerLayout).setCurrentZhiDiType(zhiDiType);
		}
	}

	protected void onCheekLayoutDown()
	{
		if(cheekAdapter != null)
		{
			cheekAdapter.closeAlphaFr();
		}
	}

	/** The brand's look was taken: the beautify page is told with the result (yslchoose). */
	protected void onAdSelected()
	{
		yslChoose = true;
	}

	/** Leave was confirmed: the picture goes back unchanged. */
	protected void onCloudConfirmed()
	{
		exit();
		site.onMaterialResult(getContext(), null);
	}

	/** New materials arrived: the lists are built again. */
	protected void refreshResList()
	{
		items = BeautifyMakeupBuilder.buildRecommendAdapterItems(getContext());
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		if(curTypeIndex > 0)
		{
			setResListType(curTypeIndex);
			restoreSelection();
		}
	}

	/**
	 * 1 the makeup lists; 2 the point editor (all points shown, its bottom panel); 3 one
	 * feature's points (its tab).
	 */
	protected void setStep(int step)
	{
		switch(step)
		{
			case 2:
				ResStatTracker.startPageRes(getContext(), R.string.change_point);
				faceMode = true;
				makeupView.backupPresetPoints();
				makeupView.displayFlags = 63;
				makeupView.selectableFlags = 63;
				makeupView.setMode(2);
				makeupView.invalidate();
				setViewShown(this, popList, false);
				typeSelector.setVisibility(View.GONE);
				changePointFr.setVisibility(View.VISIBLE);
				changePointFr.setUIFlag(7);
				break;
			case 3:
				changePointFr.setVisibility(View.VISIBLE);
				break;
			default:
				changePointFr.setVisibility(View.GONE);
				typeSelector.setVisibility(View.VISIBLE);
				setViewShown(this, popList, listEnabled);
				if(needsRefresh)
				{
					needsRefresh = false;
					refreshMakeup();
				}
				break;
		}
	}

	/**
	 * The feature of the point editor's tab (the titles' order in ChangePointFr): 0 lip, 1 eyes,
	 * 3 brows, 4 cheeks, 6 nose (MakeUpViewEx1's groups 8, 4, 2, 0x20, 0x10); the view frames it.
	 */
	protected void setTabPage(int tab)
	{
		int group;
		switch(tab)
		{
			case 1:
				group = 4;
				break;
			case 3:
				group = 2;
				break;
			case 4:
				group = 0x20;
				break;
			case 6:
				group = 0x10;
				break;
			default:
				group = 8;
				break;
		}
		makeupView.displayFlags = group;
		makeupView.selectableFlags = group;
		makeupView.setMode(4);
		makeupView.zoomToGroup();
		makeupView.invalidate();
	}

	/** The lip list's item is picked again (the lip waiting from before the point editor). */
	protected void selectLip(int index)
	{
		pendingIndex = -1;
		if(curTypeIndex == 3 && resList != null)
		{
			resList.selectPosition(index, true, true);
		}
	}

	/** OK: the made-up picture goes back to the site. */
	protected void onOk()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", curBitmap != null ? curBitmap : faceBitmap);
		params.put("yslchoose", yslChoose);
		curBitmap = null;
		exit();
		site.onLoginResult(getContext(), params);
	}

	protected void exit()
	{
		uiEnabled = false;
		if(processThread != null)
		{
			processThread.quit();
			processThread = null;
		}
		if(resListener != null && MaterialConfig.getInstance() != null)
		{
			MaterialConfig.getInstance().removeListener(resListener);
			resListener = null;
		}
		setLoadingState(this, false, "");
	}

	@Override
	public void onBack()
	{
		if(faceMode)
		{
			tabClickListener.onClick(changePointFr.leftArrow);
			return;
		}
		if(backMode == 5)
		{
			backMode = 0;
			makeupHidden = false;
			setTitleFlag(0);
			setViewShown(this, popList, true);
			ObjectAnimator anim = ObjectAnimator.ofFloat(changePointFr, "translationY", changePointFr.getTranslationY(), 0);
			anim.setDuration(300);
			anim.addListener(new ChangeAnimStartListener(this, false));
			anim.start();
			return;
		}
		if(modified)
		{
			if(confirmDialog == null)
			{
				confirmDialog = new ConfirmDialog(getContext(), ScreenUtils.scale(560), ScreenUtils.scale(300));
				confirmDialog.setMessageRes(R.string.makeup_leave_tip);
				confirmDialog.setCallback(new CloudAlbumCallback(this));
			}
			confirmDialog.show();
			return;
		}
		onCloudConfirmed();
	}

	@Override
	public void onClose()
	{
		exit();
		if(recommendView != null)
		{
			recommendView.destroy();
		}
	}

	/** Drops what the makeup pages found on the last picture: the faces that FaceTrackCache holds. */
	public static void ClearData()
	{
		FaceTrackCache.reset();
	}

	/** A zoom of the older makeup pages' view: its origin's place and scale. */
	public static class ZoomData
	{
		public float m_x;
		public float m_y;
		public float m_scale;
	}
}
