package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.beautify4.adapter.MyAdapter;
import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.beautify4.view.MyButton1;
import cn.garmevio.beautify4.view.MyImageViewer;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.prompt.PromptBanner;
import cn.garmevio.tianutils.FrameHistory;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.WaitAnimDialog;
import cn.garmevio.widget.SdkOutDatedDialog;
import my.zaldeZo.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The beautify page: it shows the photo that it is handed ("imgs", the one at "index"), and its
 * two tool lists (face and beautify) open each tool's page over it on the current photo. A tool's
 * OK hands its picture back to the tool's result callback (its site), which the page takes as a
 * new step of the photo's edit history (undo and redo); cancel leaves the photo as it was. Save
 * writes the latest step, after which the site opens the share page with the saved file.
 */
public class Beautify4Page extends IPage
{
	/** The photos that the page has marked (by path), which the album shows marked. */
	public static final HashMap<String, Boolean> markedPaths = new HashMap<>();
	/** The edit history of each photo, by its path; read and changed under historyLock. */
	public static final HashMap<String, FrameHistory> historyMap = new HashMap<>();
	public static final Object historyLock = new Object();

	public interface SaveCallback
	{
		void onSaved(boolean result);
	}

	Beautify4Site site;
	UiMode uiMode = UiMode.NORMAL;
	/** The position in the mode's list that setSelect asked for. */
	int selectPosition;
	/** Handed to the next tool that opens (setSelect), then dropped. */
	HashMap<String, Object> pendingModeParams;
	/** What the makeup tool handed back last, handed to it when it opens again. */
	HashMap<String, Object> makeupParams;
	PhotoInfo[] photos;
	PhotoInfo currentItem;
	/** The picture that the page shows next: the decoded photo or what a tool handed back. */
	Bitmap sourceBitmap;
	/** While the original is pressed on (PageTouchListener): the picture to show again. */
	Bitmap savedBitmap;
	SoftReference<Bitmap> cachedRef;
	/** False while the photo loads, an animation or a save runs: the buttons do nothing then. */
	boolean ready;
	boolean uiEnabled = true;
	boolean exiting;
	boolean hasWatermark;
	boolean needEdit;
	boolean fromCamera;
	boolean fromAlbum;
	boolean faceChecked;
	boolean touching;
	boolean idle = true;
	boolean showZenggaoNew;
	boolean yslChoose;
	int watermarkId;
	/** 1 the main view, 2 a tool list shows. */
	int pageState = 1;
	/** The list that shows: 1 face, 2 beautify. */
	int listType;
	int maxWidth;
	int maxHeight;

	MyImageViewer viewer;
	TextView backBtn;
	TextView saveBtn;
	TextView normalTitle;
	FrameLayout normalTopBar;
	LinearLayout normalBottomBar;
	FrameLayout modeBar;
	FrameLayout listContainer;
	ImageView prevBtn;
	ImageView nextBtn;
	ImageView clipBtn;
	ImageView clipBtn2;
	ImageView closeBtn;
	ImageView autoFaceBtn;
	ImageView manualFaceBtn;
	ImageView faceButton;
	ImageView beautifyButton;
	RecyclerView faceList;
	RecyclerView beautifyList;
	ArrayList<MyAdapter.ItemInfo> faceItems = new ArrayList<>();
	ArrayList<MyAdapter.ItemInfo> beautifyItems = new ArrayList<>();
	MyAdapter faceAdapter;
	MyAdapter beautifyAdapter;
	ValueAnimator toBeautifyAnim;
	ValueAnimator toMakeupAnim;
	ValueAnimator backAnim;
	ObjectAnimator faceShowAnim;
	ObjectAnimator faceHideAnim;
	ObjectAnimator beautifyShowAnim;
	ObjectAnimator beautifyHideAnim;
	PromptBanner promptBanner;
	SdkOutDatedDialog sdkOutDatedDialog;
	ConfirmDialog cloudDialog;
	/** The tool that shows over the page, and its site (the tool's result callback). */
	IPage toolPage;
	BaseSite toolSite;

	public Beautify4Page(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (Beautify4Site)site;
		ShareData.InitData((Activity)context);
		maxWidth = ShareData.m_screenWidth;
		maxHeight = ShareData.m_screenHeight;
		showZenggaoNew = cn.garmevio.flags.PreferenceUtils.isNewFlag(context, "zenggao_click_flag");
		initUI();
		initAnims();
	}

	private void initUI()
	{
		setBackgroundColor(0xff1e1e1e);
		viewer = new MyImageViewer(getContext());
		viewer.setOnTouchListener(new PageTouchListener(this));
		addView(viewer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		PageClickListener click = new PageClickListener(this);
		int bar = ShareData.PxToDpi_xhdpi(100);
		normalTopBar = new FrameLayout(getContext());
		addView(normalTopBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bar, Gravity.TOP));
		backBtn = makeButton(R.string.beautify4_back_beautify);
		backBtn.setOnTouchListener(click);
		normalTopBar.addView(backBtn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		normalTitle = new TextView(getContext());
		normalTitle.setText(R.string.beautify4_title);
		normalTitle.setTextColor(Color.WHITE);
		normalTopBar.addView(normalTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		saveBtn = makeButton(R.string.beautify4_save_beautify);
		normalTopBar.addView(saveBtn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		saveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(ready && uiEnabled)
				{
					save(shareCallback);
				}
			}
		});

		// The undo, redo and clip buttons of the main view; the two list buttons stand below in both views.
		normalBottomBar = new LinearLayout(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM);
		fl.bottomMargin = bar;
		addView(normalBottomBar, fl);
		prevBtn = makeIcon(normalBottomBar, R.drawable.beautify4page_undo_btn1, click);
		nextBtn = makeIcon(normalBottomBar, R.drawable.beautify4page_redo_btn1, click);
		clipBtn = makeIcon(normalBottomBar, R.drawable.beautify_page_clip, click);

		LinearLayout buttons = new LinearLayout(getContext());
		addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));
		faceButton = makeIcon(buttons, R.drawable.beautify_page_face, click);
		beautifyButton = makeIcon(buttons, R.drawable.beautify_page_beautify, click);

		// The tool lists' bar: close, the face buttons, clip, and the lists above.
		modeBar = new FrameLayout(getContext());
		modeBar.setBackgroundColor(0xe6303030);
		modeBar.setVisibility(View.INVISIBLE);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bar * 3, Gravity.BOTTOM);
		fl.bottomMargin = bar;
		addView(modeBar, fl);
		LinearLayout modeButtons = new LinearLayout(getContext());
		modeBar.addView(modeButtons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));
		closeBtn = makeIcon(modeButtons, R.drawable.beautify4_close, click);
		autoFaceBtn = makeIcon(modeButtons, R.drawable.beautify4_auto_face, click);
		manualFaceBtn = makeIcon(modeButtons, R.drawable.beautify4_manual_face, click);
		clipBtn2 = makeIcon(modeButtons, R.drawable.beautify_page_clip_normal, click);
		listContainer = new FrameLayout(getContext());
		listContainer.setVisibility(View.INVISIBLE);
		modeBar.addView(listContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bar * 2, Gravity.TOP));

		int[][] face = {{R.drawable.beautify4page_meiyan_btn_out, R.string.beautify4_meiyan}, {R.drawable.beautify4page_shoushen_btn_out, R.string.beautify4_shoushen},
				{R.drawable.beautify4page_caizhuang_btn_out, R.string.beautify4_caizhuang}, {R.drawable.beautify4page_yijianmengzhuang_btn_out, R.string.beautify4_yijianmengzhuang},
				{R.drawable.beautify4page_qudou_btn_out, R.string.beautify4_qudou}, {R.drawable.beautify4page_quyandai_btn_out, R.string.beautify4_quyandai},
				{R.drawable.beautify4page_liangyan_btn_out, R.string.beautify4_liangyan}, {R.drawable.beautify4page_dayan_btn_out, R.string.beautify4_dayan},
				{R.drawable.beautify4page_gaobiliang_btn_out, R.string.beautify4_gaobiliang}, {R.drawable.beautify4page_shoubi_btn_out, R.string.beautify4_shoubi},
				{R.drawable.beautify4page_weixiao_btn_out, R.string.beautify4_weixiao}, {R.drawable.beautify4page_meiya_btn_out, R.string.beautify4_meiya},
				{R.drawable.beautify4page_zenggao_btn_out, R.string.beautify4_zenggao}};
		for(int[] item : face)
		{
			faceItems.add(new MyAdapter.ItemInfo(item[0], item[1]));
		}
		faceItems.get(faceItems.size() - 1).isNew = showZenggaoNew;
		faceAdapter = new MyAdapter(faceItems, new ModeClickListener(this));
		faceList = makeList(faceAdapter);

		int[][] beautify = {{R.drawable.beautify4page_lvjing_btn_out, R.string.beautify4_lvjing}, {R.drawable.beautify4page_xiangkuang_btn_out, R.string.beautify4_xiangkuang},
				{R.drawable.beautify4page_tietu_btn_out, R.string.beautify4_tietu}, {R.drawable.beautify4page_maoboli_btn_out, R.string.beautify4_maoboli},
				{R.drawable.beautify4page_masaike_btn_out, R.string.beautify4_masaike}, {R.drawable.beautify4page_zhijianmofa_btn_out, R.string.beautify4_zhijianmofa}};
		final UiMode[] beautifyModes = {UiMode.LVJING, UiMode.XIANGKUANG, UiMode.TIETU, UiMode.MAOBOLI, UiMode.MASAIKE, UiMode.ZHIJIANMOFA};
		for(int[] item : beautify)
		{
			beautifyItems.add(new MyAdapter.ItemInfo(item[0], item[1]));
		}
		beautifyAdapter = new MyAdapter(beautifyItems, new MyAdapter.ItemListener()
		{
			@Override
			public void onItemSelected(MyButton1 item)
			{
				onItemClick(item.getRes());
			}

			@Override
			public boolean canClick()
			{
				return uiEnabled;
			}

			@Override
			public void onItemClick(int res)
			{
				int i = MyAdapter.indexOf(beautifyItems, res);
				if(uiEnabled && i >= 0 && canChangeMode())
				{
					uiEnabled = false;
					switchUiMode(uiMode, beautifyModes[i], true);
					uiMode = beautifyModes[i];
					enterMode(pendingModeParams, null);
					pendingModeParams = null;
				}
			}
		});
		beautifyList = makeList(beautifyAdapter);
	}

	private TextView makeButton(int text)
	{
		TextView btn = new TextView(getContext());
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(16);
		btn.setBackgroundColor(0xff3a7bd5);
		int pad = ShareData.PxToDpi_xhdpi(24);
		btn.setPadding(pad, pad / 2, pad, pad / 2);
		return btn;
	}

	private ImageView makeIcon(LinearLayout parent, int res, View.OnTouchListener click)
	{
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(res);
		icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		icon.setOnTouchListener(click);
		parent.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return icon;
	}

	private RecyclerView makeList(MyAdapter adapter)
	{
		RecyclerView list = new RecyclerView(getContext());
		list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		list.setAdapter(adapter);
		list.setVisibility(View.INVISIBLE);
		listContainer.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return list;
	}

	/**
	 * The lists' animations: a list button fades the mode bar in and then slides its list up, the
	 * close button (backAnim) slides it down and goes back to the main view.
	 */
	private void initAnims()
	{
		AnimatorListenerAdapter ready = new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				Beautify4Page.this.ready = true;
			}
		};
		toBeautifyAnim = fade(true);
		toBeautifyAnim.addListener(new BeautifyAnimListener(this));
		toBeautifyAnim.addListener(ready);
		toMakeupAnim = fade(true);
		toMakeupAnim.addListener(new ListSwitchAnimListener(this));
		backAnim = fade(false);
		backAnim.addListener(new ModeResetAnimListener(this));
		backAnim.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				pageState = 1;
				listType = 0;
				Beautify4Page.this.ready = true;
			}
		});
		int h = ShareData.PxToDpi_xhdpi(200);
		faceShowAnim = slide(faceList, h, 0, new PageShowAnimListener(this));
		faceShowAnim.addListener(listTypeSetter(1));
		faceHideAnim = slide(faceList, 0, h, new ResetListListener(this));
		beautifyShowAnim = slide(beautifyList, h, 0, new ShowOnStartListener(this));
		beautifyShowAnim.addListener(listTypeSetter(2));
		beautifyHideAnim = slide(beautifyList, 0, h, new HideListOnEndListener(this));
	}

	private ValueAnimator fade(boolean in)
	{
		ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
		anim.setDuration(300);
		if(in)
		{
			anim.addUpdateListener(new FadeInUpdateListener(this));
			anim.addListener(new ModeSwitchAnimListener(this));
		}
		else
		{
			anim.addUpdateListener(new FadeOutUpdateListener(this));
		}
		return anim;
	}

	private ObjectAnimator slide(View list, float from, float to, Animator.AnimatorListener listener)
	{
		ObjectAnimator anim = ObjectAnimator.ofFloat(list, "translationY", from, to);
		anim.setDuration(250);
		anim.addListener(listener);
		return anim;
	}

	private AnimatorListenerAdapter listTypeSetter(final int type)
	{
		return new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				listType = type;
			}
		};
	}

	/**
	 * params: "imgs" the photos (PhotoInfo[]), "index" the one to show, "BEAUTIFY_DEF_OPEN_PAGE"
	 * the value of the mode to open first, "from_camera" and "from_album" where the photo came from.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params == null)
		{
			return;
		}
		Object imgs = params.get("imgs");
		if(imgs instanceof PhotoInfo[])
		{
			photos = (PhotoInfo[])imgs;
		}
		fromCamera = Boolean.TRUE.equals(params.get("from_camera"));
		fromAlbum = Boolean.TRUE.equals(params.get("from_album"));
		int index = 0;
		if(params.get("index") instanceof Integer)
		{
			index = (Integer)params.get("index");
		}
		if(photos != null && photos.length > 0)
		{
			if(index < 0 || index >= photos.length)
			{
				index = 0;
			}
			loadPhoto(photos[index], index, false);
		}
		promptBanner = new PromptBanner(getContext(), "index_pop2", false, new PromptBannerListener(this));
		if(promptBanner.hasBanner())
		{
			promptBanner.showIn(this);
		}
		Object mode = params.get("BEAUTIFY_DEF_OPEN_PAGE");
		if(mode instanceof Integer)
		{
			setSelect((Integer)mode, 0);
		}
	}

	/**
	 * Decodes the photo (turned as it was taken, no larger than the screen), shows it and starts
	 * its history with it. With keepMode the page stays in its mode, else it goes back to the main
	 * view.
	 */
	void loadPhoto(PhotoInfo photo, int index, boolean keepMode)
	{
		ready = false;
		currentItem = photo;
		cachedRef = null;
		FaceTrackCache.reset();
		Bitmap bmp = null;
		if(photo != null && photo.source != null)
		{
			bmp = Utils.DecodeFinalImage(getContext(), photo.source, photo.rotation, -1, MakeBmp.FLIP_NONE, maxWidth, maxHeight);
		}
		if(bmp == null)
		{
			Toast.makeText(getContext(), R.string.beautify4_load_failed_beautify, Toast.LENGTH_SHORT).show();
			return;
		}
		String key = toKey(photo);
		synchronized(historyLock)
		{
			if(key != null && !historyMap.containsKey(key))
			{
				FrameHistory history = new FrameHistory(0, false, null);
				history.push(key);
				historyMap.put(key, history);
			}
		}
		faceChecked = FaceTrackCache.detectFaces(getContext(), bmp, false);
		if(!keepMode)
		{
			uiMode = UiMode.NORMAL;
		}
		showImage(bmp, null);
		ready = true;
	}

	/**
	 * Shows the picture; then runs after, if there is one.
	 */
	void showImage(Bitmap bmp, Runnable after)
	{
		if(bmp != null)
		{
			viewer.setCurBitmap(bmp);
		}
		refreshState();
		if(after != null)
		{
			after.run();
		}
	}

	/** The path that a photo (or a step of its history, a path) is kept and keyed under. */
	String toKey(Object item)
	{
		if(item instanceof String)
		{
			return (String)item;
		}
		if(item instanceof PhotoInfo)
		{
			PhotoInfo photo = (PhotoInfo)item;
			return photo.source instanceof String ? (String)photo.source : photo.filePath;
		}
		return null;
	}

	FrameHistory currentHistory()
	{
		synchronized(historyLock)
		{
			return historyMap.get(toKey(currentItem));
		}
	}

	/** The undo and redo buttons show whether the history has a step before and after. */
	void refreshState()
	{
		FrameHistory history = currentHistory();
		prevBtn.setAlpha(history != null && history.hasPrevious() ? 1f : 0.4f);
		nextBtn.setAlpha(history != null && history.hasNext() ? 1f : 0.4f);
	}

	/** After an undo or redo: the shown step is the one that the tools start from. */
	void refreshView()
	{
		sourceBitmap = viewer.getCurBitmap();
		cachedRef = null;
		viewer.invalidate();
	}

	/**
	 * A tool's result: its picture ("img"), when it is another than the one shown, becomes the
	 * photo's next step, written to a temp file and pushed on the photo's history.
	 */
	static void applyParams(Beautify4Page page, HashMap<String, Object> params)
	{
		Object img = params != null ? params.get("img") : null;
		if(!(img instanceof Bitmap) || img == page.viewer.getCurBitmap())
		{
			return;
		}
		page.sourceBitmap = (Bitmap)img;
		String path = MediaUtils.saveBitmapToFile(page.getContext(), (Bitmap)img, TempFileCache.newPath(), 100, false);
		FrameHistory history = page.currentHistory();
		if(path != null && history != null)
		{
			synchronized(historyLock)
			{
				history.push(path);
			}
		}
	}

	/**
	 * What a tool hands back beside its picture: the makeup tool's settings ("makeup_params"),
	 * which the next makeup opens with.
	 */
	void applyResult(HashMap<String, Object> params)
	{
		if(params != null && params.get("makeup_params") instanceof HashMap)
		{
			updateMakeupParams(params);
		}
	}

	@SuppressWarnings("unchecked")
	void updateMakeupParams(HashMap<String, Object> params)
	{
		if(params != null && params.get("makeup_params") instanceof HashMap)
		{
			makeupParams = (HashMap<String, Object>)params.get("makeup_params");
		}
	}

	/** A material that a tool hands back ("material_type", a mode's value) opens that mode next. */
	void applyMaterial(HashMap<String, Object> params)
	{
		if(params != null && params.get("material_type") instanceof Integer)
		{
			UiMode mode = UiMode.GetMode((Integer)params.get("material_type"));
			if(mode != null)
			{
				selectPosition = 0;
				pendingModeParams = params;
			}
		}
	}

	/** A tool's extra data ("watermark") is the watermark that the save puts on the photo. */
	static void applyExtra(Beautify4Page page, HashMap<String, Object> params)
	{
		if(params != null && params.get("watermark") instanceof Integer)
		{
			page.watermarkId = (Integer)params.get("watermark");
			page.hasWatermark = page.watermarkId != 0;
		}
	}

	/** A mode opens only while the page is ready, with a photo and no tool over it. */
	boolean canChangeMode()
	{
		return ready && !exiting && viewer.getCurBitmap() != null && toolPage == null;
	}

	boolean canClip()
	{
		return canChangeMode() && toolSite(UiMode.CLIP) != null;
	}

	/**
	 * Moves the page from one mode to another: a tool's page that shows closes when its mode is
	 * left; the lists' bar shows for the face and beautify lists (with the list of the mode) and
	 * goes for the main view and the tools.
	 */
	void switchUiMode(UiMode from, UiMode to, boolean anim)
	{
		if(toolPage != null && from != to)
		{
			IPage page = toolPage;
			toolPage = null;
			toolSite = null;
			page.onPageShow();
			page.onPageHide();
			page.onClose();
			removeView(page);
		}
		boolean list = to == UiMode.FACE || to == UiMode.BEAUTIFY;
		modeBar.setVisibility(list ? View.VISIBLE : View.INVISIBLE);
		listContainer.setVisibility(list ? View.VISIBLE : View.INVISIBLE);
		normalTopBar.setVisibility(to == UiMode.NORMAL || list ? View.VISIBLE : View.INVISIBLE);
		normalBottomBar.setVisibility(to == UiMode.NORMAL ? View.VISIBLE : View.INVISIBLE);
		normalTitle.setVisibility(to == UiMode.NORMAL ? View.VISIBLE : View.INVISIBLE);
		if(list)
		{
			boolean face = ModeChecks.isFaceMode(to);
			listType = face ? 1 : 2;
			pageState = 2;
			faceList.setVisibility(face ? View.VISIBLE : View.INVISIBLE);
			faceList.setTranslationY(0);
			beautifyList.setVisibility(face ? View.INVISIBLE : View.VISIBLE);
			beautifyList.setTranslationY(0);
			faceButton.setImageResource(face ? R.drawable.beautify_page_face_selected : R.drawable.beautify_page_face);
			beautifyButton.setImageResource(face ? R.drawable.beautify_page_beautify : R.drawable.beautify_page_beautify_selected);
			uiEnabled = true;
			ready = true;
		}
	}

	/**
	 * The site that opens the tool of a mode: each tool's result callback, which hands the tool's
	 * result back to this page. Null for a mode whose tool page is still out of the build (README).
	 */
	BaseSite toolSite(UiMode mode)
	{
		switch(mode)
		{
			case ZENGGAO:
				return new RiseResultCallback(this);
			case QUYANDAI:
				return new EyeBagResultCallback(this);
			case QUDOU:
				return new AcneResultCallback(this);
			case GAOBILIANG:
				return new NoseResultCallback(this);
			case WEIXIAO:
				return new SmileResultCallback(this);
			case DAYAN:
				return new BigEyesResultCallback(this);
			case LIANGYAN:
				return new BeautyResultCallback(this);
			case MEIYAN:
				return new BeautyPageResultCallback(this);
			case SHOUBI:
				return new ShrinkNoseResultCallback(this);
			case MEIYA:
				return new NoseAndToothResultCallback(this);
			case SHOUSHEN:
				return new SlimResultCallback(this);
			case MASAIKE:
				return new MosaicLoadCallback(this);
			case LVJING:
				return new BeautifyLoadCallback(this);
			case TIETU:
				return new PendantLoadCallback(this);
			case XIANGKUANG:
				return new FrameLoadCallback(this);
			case ZHIJIANMOFA:
				return new BrushLoadCallback(this);
			case MAOBOLI:
				return new FilterPendantLoadCallback(this);
			case CLIP:
				return new ClipResultCallback(this);
			case CAIZHUANG:
				return new MakeupLoadCallback(this);
			case YIJIANMENGZHUANG:
				return new MakeupResultCallback(this);
			default:
				return null;
		}
	}

	/**
	 * Opens the tool of the current mode (or of the given site) over the page on the current
	 * picture: "imgs" the picture, "imgh" and "viewh" the shown picture's and the view's heights,
	 * and the given params. A mode with no tool goes back to its list.
	 */
	void enterMode(HashMap<String, Object> params, BaseSite site)
	{
		BaseSite tool = site != null ? site : toolSite(uiMode);
		Bitmap bmp = viewer.getCurBitmap();
		if(tool == null || bmp == null)
		{
			UiMode back = ModeChecks.isFaceMode(uiMode) ? UiMode.FACE : UiMode.BEAUTIFY;
			switchUiMode(uiMode, back, false);
			uiMode = back;
			return;
		}
		HashMap<String, Object> data = new HashMap<>();
		data.put("imgs", bmp);
		data.put("index", selectPosition);
		data.put("imgh", viewer.getHeight() > 0 && bmp.getWidth() > 0 ? Math.min(viewer.getHeight(), bmp.getHeight() * viewer.getWidth() / bmp.getWidth()) : bmp.getHeight());
		data.put("viewh", viewer.getHeight());
		if(uiMode == UiMode.CAIZHUANG && makeupParams != null)
		{
			data.putAll(makeupParams);
		}
		if(params != null)
		{
			data.putAll(params);
		}
		toolSite = tool;
		tool.params = data;
		toolPage = tool.createPage(getContext());
		addView(toolPage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		toolPage.initData(data);
		uiEnabled = true;
	}

	/**
	 * Opens the mode whose value this is (UiMode.GetValue) at the position in its list: a list
	 * mode shows its list, a tool mode opens its tool as its list's item does. A value that names
	 * no mode changes nothing.
	 */
	public void setSelect(int mode, int position)
	{
		UiMode m = UiMode.GetMode(mode);
		if(m == null)
		{
			return;
		}
		selectPosition = position;
		if(m == UiMode.NORMAL || m == UiMode.FACE || m == UiMode.BEAUTIFY || !canChangeMode())
		{
			switchUiMode(uiMode, m, false);
			uiMode = m;
			return;
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("index", position);
		pendingModeParams = params;
		switchUiMode(uiMode, m, false);
		uiMode = m;
		enterMode(pendingModeParams, null);
		pendingModeParams = null;
	}

	/** The face tools take the faces that the detector found (auto) or the default face (manual). */
	void applyAutoFace()
	{
		FaceTrackCache.reset();
		faceChecked = FaceTrackCache.detectFaces(getContext(), viewer.getCurBitmap(), false);
		Toast.makeText(getContext(), faceChecked ? R.string.beautify4_face_found : R.string.beautify4_face_tip, Toast.LENGTH_SHORT).show();
	}

	void applyManualFace()
	{
		FaceTrackCache.reset();
		FaceTrackCache.detectFaces(getContext(), viewer.getCurBitmap(), true);
		faceChecked = true;
		Toast.makeText(getContext(), R.string.beautify4_face_manual, Toast.LENGTH_SHORT).show();
	}

	void showFaceTip()
	{
		if(sdkOutDatedDialog == null && !FaceTrackCache.ready)
		{
			sdkOutDatedDialog = new SdkOutDatedDialog(getContext());
			sdkOutDatedDialog.setCallback(new MarketRedirectListener(this));
		}
		if(sdkOutDatedDialog != null && !sdkOutDatedDialog.isDialogShowing())
		{
			sdkOutDatedDialog.showDialog();
			return;
		}
		Toast.makeText(getContext(), R.string.beautify4_face_tip, Toast.LENGTH_SHORT).show();
	}

	void onSdkOutDatedCancel()
	{
		sdkOutDatedDialog.dismissDialog();
		Toast.makeText(getContext(), R.string.beautify4_face_tip, Toast.LENGTH_SHORT).show();
	}

	/** The lists' close button: back to the main view. */
	void handleClose()
	{
		if(pageState == 2 && uiEnabled)
		{
			ready = false;
			backAnim.start();
		}
	}

	/** Leaving a photo that came from the camera through the album asks first (CloudAlbumCallback). */
	void confirmExit()
	{
		if(cloudDialog == null)
		{
			cloudDialog = new ConfirmDialog(getContext(), FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			cloudDialog.setMessageRes(R.string.beautify4_exit_confirm);
			cloudDialog.setOkTextRes(R.string.beautify4_exit_ok);
			cloudDialog.setCancelTextRes(R.string.beautify4_exit_stay);
			cloudDialog.setCallback(new CloudAlbumCallback(this));
		}
		cloudDialog.show();
	}

	/**
	 * Saves the latest step of the current photo to the gallery on a thread; the callback hears
	 * the result on the UI thread, and on success the page shows the saved file.
	 */
	void save(SaveCallback callback)
	{
		String key = toKey(currentItem);
		FrameHistory history = currentHistory();
		String path = history != null ? toKey(history.current()) : key;
		if(path == null)
		{
			callback.onSaved(false);
			return;
		}
		ready = false;
		WaitAnimDialog dialog = new WaitAnimDialog((Activity)getContext());
		dialog.show();
		new Thread(new SaveImageTask(this, path, dialog, key, callback)).start();
	}

	/** After a save: a failure is told (SaveResultCallback), the saved photo goes to the share page. */
	private final SaveCallback shareCallback = new SaveCallback()
	{
		private final SaveCallback result = new SaveResultCallback(Beautify4Page.this);

		@Override
		public void onSaved(boolean ok)
		{
			result.onSaved(ok);
			if(ok)
			{
				HashMap<String, Object> params = new HashMap<>();
				params.put("img", toKey(currentItem));
				site.launch(getContext(), params);
			}
		}
	};

	/** Back: a tool that shows takes it first, then a list goes, then the page. */
	@Override
	public void onBack()
	{
		if(toolPage != null)
		{
			toolPage.onBack();
			return;
		}
		if(pageState == 2)
		{
			handleClose();
			return;
		}
		if(exiting)
		{
			return;
		}
		exiting = true;
		site.exit(getContext());
	}

	/** A page that the open tool opened (the filter library ...) hands its result to the tool. */
	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
		if(toolPage != null)
		{
			toolPage.onPageResult(requestCode, data);
		}
	}

	@Override
	public void onClose()
	{
		if(promptBanner != null)
		{
			promptBanner.release();
		}
		viewer.setCurBitmap(null);
		sourceBitmap = null;
		savedBitmap = null;
	}
}
