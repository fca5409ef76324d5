/*
 * Builds and runs the photo mosaic editor: a canvas (MosaicViewEx) over a bottom panel with a size
 * row, a row of built-in effects or a row of downloaded materials, and a tab row with cancel, the
 * two tabs, switch and OK. SetData loads the photo into the canvas and records it as the first
 * step of a FrameHistory, next to a save handler that runs on its own background thread. The
 * page's listener classes are all built with this page and act through its package-level fields
 * and helpers. onClose tears down what initUI set up.
 */
package cn.garmevio.mosaic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.acne.view.UndoPanel;
import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.OilMaskEffect;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.mosaic.site.MosaicSite;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.tianutils.FrameHistory;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.view.material.MosaicViewEx;
import cn.garmevio.widget.recycle.CompactLayoutConfig;
import cn.garmevio.widget.recycle.RecommendAdapter;
import my.zaldeZo.R;

/**
 * The mosaic page, opened on the current photo ("img": a bitmap or an image source): the
 * mosaic and brush effects (mosaicBtn's row) or the downloaded materials (customBtn's row) are
 * painted with the finger, the rubber brings the photo back; each stroke goes to the undo history.
 * OK hands the painted image to the site under "img", cancel asks first when something was painted.
 */
public class MosaicPage extends IPage
{
	/** The mosaic effect: the photo's own mosaic, painted with the finger. */
	static final int MOSAIC_ID = 1066816;

	/** The older photo editor's hold of the page (advanced.AdvancedPage): OK and cancel go to it, not to the site. */
	public interface MyBtnOnClickListener
	{
		void onCancel();

		void onComplete(Bitmap bmp);
	}

	MosaicSite site;
	MyBtnOnClickListener m_btnListener;
	boolean uiEnabled = true;
	/**
	 * When set, back asks through the exit dialog instead of leaving at once.
	 */
	boolean modified;
	boolean hasDrawn;
	boolean typeReady;
	boolean customMode;
	boolean panelOpen = true;
	boolean rubberOn;
	boolean paintOn;
	boolean rubberSelected;
	boolean rubberMode;
	boolean forceAutoBack;
	boolean sizeMode;
	boolean bubbleFlipped;
	int selectedId;
	int clickedId;
	int customId;
	/**
	 * Brush and rubber sizes are kept apart; the size bar shows one of them at a time, chosen by
	 * switchMode.
	 */
	int paintSize = 50;
	int rubberSize = 50;
	/**
	 * Ids of the materials painted with; onApply clears the new flag of each key.
	 */
	final HashMap<Integer, Integer> itemFlags = new HashMap<>();
	ArrayList<RecommendAdapter.ItemInfo> itemList;
	RecommendAdapter adapter;
	RecommendAdapter listAdapter;
	MosaicViewEx mosaicView;
	PreviewView previewView;
	SizeBubble sizeBubble;
	UndoPanel undoBar;
	UndoPanel undoCtrl;
	FrameHistory history;
	Handler uiHandler;
	Handler saveHandler;
	private HandlerThread saveThread;
	ConfirmDialog confirmDialog;
	AdRecoController adRecoController;
	AdRecoController detailPanel;
	View cancelBtn;
	View okBtn;
	TextView rubberBtn;
	TextView paintBtn;
	View switchBtn;
	MyStatusButton mosaicBtn;
	MyStatusButton customBtn;
	MyStatusButton mainIconView;
	MyStatusButton subIconView;
	RecyclerView mosaicPanel;
	RecyclerView customPanel;
	LinearLayout bottomLayout;
	MySeekBar sizeBar;
	View.OnClickListener tabClickListener;
	private ResourceManager.ResourceListener resListener;

	public MosaicPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (MosaicSite)site;
		initUI(context);
	}

	private void initUI(Context context)
	{
		setBackgroundColor(0xFF1E1E1E);
		uiHandler = new MosaicMessageHandler(this);
		saveThread = new HandlerThread("mosaic_save");
		// The thread is started before its looper is taken on the next line, since
		// HandlerThread.getLooper returns null for a thread that is not alive.
		saveThread.start();
		saveHandler = new MosaicSaveHandler(this, saveThread.getLooper(), context);
		history = new FrameHistory(20, false, new MosaicFileDeleteCallback(this));

		// The canvas over the bottom bar; the canvas takes what the bar leaves.
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		FrameLayout canvasFrame = new FrameLayout(context);
		// Height 0 with weight 1 lets the canvas take whatever height the bottom bar leaves.
		column.addView(canvasFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mosaicView = new MosaicViewEx(context);
		mosaicView.setControlCallback(new MosaicViewListener(this));
		canvasFrame.addView(mosaicView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		previewView = new PreviewView(context);
		canvasFrame.addView(previewView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		sizeBubble = new SizeBubble(context);
		canvasFrame.addView(sizeBubble, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// undoBar and undoCtrl are one panel; updateUndoRedo sets its undo and redo states through
		// undoCtrl.
		undoBar = undoCtrl = new UndoPanel(context);
		undoBar.setCallback(new MosaicUndoListener(this));
		undoBar.setVisibility(INVISIBLE);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
		fl.bottomMargin = 12;
		fl.leftMargin = 12;
		canvasFrame.addView(undoBar, fl);

		bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		bottomLayout.setBackgroundColor(0xFF2B2B2B);
		column.addView(bottomLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		adapter = new RecommendAdapter(layout(new CompactLayoutConfig()));
		adapter.setItemList(buildEffectList(context));
		adapter.setListener(new MosaicItemListener(this));
		mosaicPanel = list(context, adapter);
		// The materials row lists what MosaicResHelper finds and starts hidden, behind the effects
		// row.
		itemList = MosaicResHelper.getItemList(context);
		listAdapter = new RecommendAdapter(layout(new MosaicListLayout()));
		listAdapter.setItemList(itemList);
		listAdapter.setListener(new MosaicItemClickListener(this));
		listAdapter.setListener(new MosaicDragListenerAdapter(this));
		customPanel = list(context, listAdapter);
		customPanel.setVisibility(GONE);

		LinearLayout sizeRow = new LinearLayout(context);
		rubberBtn = button(context, sizeRow, R.string.mosaic_rubber);
		paintBtn = button(context, sizeRow, R.string.mosaic_paint);
		sizeBar = new MySeekBar(context);
		// The size bar starts on the paint size.
		sizeBar.setProgress(paintSize);
		sizeBar.setOnProgressChangeListener(new MosaicSizeSeekListener(this));
		sizeRow.addView(sizeBar, new LinearLayout.LayoutParams(0, ScreenUtils.toPx(60), 1));
		bottomLayout.addView(sizeRow);

		LinearLayout tabRow = new LinearLayout(context);
		tabRow.setGravity(Gravity.CENTER_VERTICAL);
		cancelBtn = button(context, tabRow, R.string.mosaic_cancel);
		// mainIconView and subIconView are the same buttons as mosaicBtn and customBtn.
		mosaicBtn = mainIconView = tab(context, tabRow, R.string.material_mosaic);
		customBtn = subIconView = tab(context, tabRow, R.string.mosaic_material);
		switchBtn = button(context, tabRow, R.string.mosaic_switch);
		okBtn = button(context, tabRow, R.string.mosaic_ok);
		bottomLayout.addView(tabRow);
		// The mosaic tab starts selected, matching the effects row that is shown first.
		mosaicBtn.setBtnStatus(true, false);

		MosaicClickListener click = new MosaicClickListener(this);
		// The four plain buttons share one touch listener, while switch and the two tabs use the
		// click listener kept in tabClickListener.
		for(View v : new View[]{cancelBtn, okBtn, rubberBtn, paintBtn})
		{
			v.setOnTouchListener(click);
		}
		tabClickListener = new MosaicTabClickListener(this);
		for(View v : new View[]{switchBtn, mosaicBtn, customBtn})
		{
			v.setOnClickListener(tabClickListener);
		}

		confirmDialog = new ConfirmDialog(context, ScreenUtils.toPx(540), ScreenUtils.toPx(300));
		confirmDialog.setMessageRes(R.string.mosaic_exit_tip).setCallback(new MosaicCloudListener(this));
		adRecoController = detailPanel = new AdRecoController(context, new MosaicUnlockListener(this));
		resListener = new MosaicResListener(this);
		// Added here and removed in onClose, so each opened page unregisters its own listener.
		MaterialConfig.getInstance().addListener(resListener);
	}

	private static CompactLayoutConfig layout(CompactLayoutConfig config)
	{
		config.release();
		return config;
	}

	private RecyclerView list(Context context, RecommendAdapter a)
	{
		RecyclerView rv = new RecyclerView(context);
		rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		rv.setAdapter(a);
		// Each row is as tall as one item plus the padding above and below it: an itemHeight of
		// 120 with a paddingTop of 10 gives 140.
		bottomLayout.addView(rv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, a.layoutConfig.itemHeight + a.layoutConfig.paddingTop * 2));
		return rv;
	}

	private static TextView button(Context context, LinearLayout row, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(24, 16, 24, 16);
		row.addView(btn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return btn;
	}

	private static MyStatusButton tab(Context context, LinearLayout row, int text)
	{
		MyStatusButton btn = new MyStatusButton(context);
		btn.setData(R.drawable.oilmask_posa0, context.getString(text));
		// Every tab gets the same icon and an equal share of the row's width.
		row.addView(btn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return btn;
	}

	/** The effects row: the mosaic, then the oil-paint brushes (extra: icon and OilMaskEffect type). */
	private static ArrayList<RecommendAdapter.ItemInfo> buildEffectList(Context context)
	{
		ArrayList<RecommendAdapter.ItemInfo> out = new ArrayList<>();
		RecommendAdapter.ItemInfo mosaic = new RecommendAdapter.ItemInfo();
		mosaic.id = MOSAIC_ID;
		mosaic.name = context.getString(R.string.material_mosaic);
		MosaicRes res = new MosaicRes();
		res.m_id = MOSAIC_ID;
		mosaic.extra = res;
		out.add(mosaic);
		int[][] brushes = {{R.drawable.oilmask_fangao, OilMaskEffect.typeFangao}, {R.drawable.oilmask_labi, OilMaskEffect.typeLabi},
				{R.drawable.oilmask_tantiao, OilMaskEffect.typeTantiao}, {R.drawable.oilmask_posa0, OilMaskEffect.typePosa},
				{R.drawable.oilmask_sk01, OilMaskEffect.typeSk01}, {R.drawable.oilmask_sk02, OilMaskEffect.typeSk02},
				{R.drawable.oilmask_sk3_1, OilMaskEffect.typeSk3}, {R.drawable.oilmask_sk04, OilMaskEffect.typeSk04}};
		for(int[] brush : brushes)
		{
			RecommendAdapter.ItemInfo info = new RecommendAdapter.ItemInfo();
			// Each brush's id is offset from MOSAIC_ID by its effect type, so a type of 3 gives
			// 1066803. Its extra holds the {icon, type} pair itself, while the mosaic's extra is a
			// MosaicRes with the same id.
			info.id = MOSAIC_ID - 16 + brush[1];
			info.thumb = brush[0];
			info.extra = brush;
			out.add(info);
		}
		return out;
	}

	/** params: "imgs" (the beautify page's) or "img", the photo (a bitmap or an image source). The mosaic is picked first. */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// "imgs" wins over "img" when both are present; a null params map loads nothing.
		Object img = params == null ? null : params.get("imgs") != null ? params.get("imgs") : params.get("img");
		// Anything that is not a Bitmap is decoded; when that yields null, the page is left as it
		// was.
		Bitmap bmp = img instanceof Bitmap ? (Bitmap)img : img != null ? Utils.DecodeImage(getContext(), img, 0, -1, -1, -1) : null;
		if(bmp == null) return;
		mosaicView.setImageViewBitmap(bmp);
		// The photo is the first step of the undo history.
		new MosaicSaveRunnable(this, bmp).run();
		// The save above runs on the calling thread, not the save thread; only after it is the
		// type marked ready, the mosaic item selected and the paint size applied.
		typeReady = true;
		adapter.selectById(MOSAIC_ID);
		setDrawPaintSize(paintSize);
	}

	public void setMyBtnOnClickListener(MyBtnOnClickListener lst)
	{
		m_btnListener = lst;
	}

	public void setImageBmp(Bitmap bmp)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", bmp);
		SetData(params);
	}

	/** Paints with the mosaic material of this id, as a tap on it does. */
	public void SetDefUri(int uri)
	{
		listAdapter.selectById(uri, false, true);
	}

	void beforeApply()
	{
		// Input is blocked on both the page and the canvas.
		uiEnabled = false;
		mosaicView.setUiEnabled(false);
	}

	/** The materials painted with are no longer new. */
	void onApply()
	{
		for(Integer id : itemFlags.keySet())
		{
			ResourceMgr.DeleteMosaicNewFlag(getContext(), id);
		}
	}

	HashMap<String, Object> getBackAnimParam()
	{
		HashMap<String, Object> params = new HashMap<>();
		Bitmap bmp = mosaicView.getOutBmp();
		float w = mosaicView.getWidth();
		float h = mosaicView.getHeight();
		// The image height is fitted to the view's width and capped by its height: a 1080 x 1500
		// view with a 3000 x 4000 bitmap gives 1440 and a top margin of 30, while a 1000 x 3000
		// bitmap is capped at 1500 with margin 0. A missing bitmap or zero width uses the full
		// height.
		float imgH = bmp == null || w == 0 ? h : Math.min(h, w * bmp.getHeight() / bmp.getWidth());
		params.put("back_view_top_margin", (h - imgH) / 2f);
		params.put("back_img_h", imgH);
		return params;
	}

	void showExitDialog()
	{
		confirmDialog.show();
	}

	/** OK in the exit dialog: what was painted is dropped. */
	void doConfirm()
	{
		doCancel();
	}

	void doCancel()
	{
		// The older editor's listener takes precedence over the site; with neither, cancel does
		// nothing.
		if(m_btnListener != null)
		{
			m_btnListener.onCancel();
		}
		else if(site != null)
		{
			site.onBack(getContext(), null);
		}
	}

	void openDownloadMore(ResType type)
	{
		if(site != null)
		{
			site.openDownloadMore(getContext(), type);
		}
	}

	void unLock(AdRecoController controller, BaseRes res, int type)
	{
		// The controller is shown, given the resource and its type, and then added to this page,
		// in that order.
		controller.showLayout(this);
		controller.showResource(res, type);
		controller.addToLayout(this);
	}

	/** The size bar shows the size of the rubber or of the paint. */
	void switchMode(boolean rubber)
	{
		sizeBar.setProgress(rubber ? rubberSize : paintSize);
	}

	void updateModeIcons(boolean rubber, boolean paint)
	{
		// The active mode's label turns pink and the other stays white.
		rubberBtn.setTextColor(rubber ? 0xFFE75988 : Color.WHITE);
		paintBtn.setTextColor(paint ? 0xFFE75988 : Color.WHITE);
	}

	void updateButtons(boolean rubberSelected, boolean on)
	{
		// The size bar shows the rubber size only while the rubber is both selected and on;
		// otherwise it shows the paint size.
		switchMode(rubberSelected && on);
	}

	void setDrawPaintSize(int size)
	{
		// The same size goes to both the paint brush and the mosaic brush.
		mosaicView.setPaintSize(size);
		mosaicView.setMosaicPaintSize(size);
	}

	void onRubberClick(boolean on, boolean paint)
	{
		rubberOn = on;
		paintOn = paint;
		mosaicView.setRubberMode(on);
		updateModeIcons(on, paint);
	}

	void showSizeMode(boolean show, boolean animate)
	{
		// The bar is hidden only when show is false and animate is true; show false with animate
		// false leaves it visible.
		sizeBar.setVisibility(show || !animate ? VISIBLE : GONE);
		mosaicView.showPaintSize(show);
	}

	void setPaintIcon(Bitmap icon, boolean selected)
	{
		paintBtn.setCompoundDrawablesWithIntrinsicBounds(null, new android.graphics.drawable.BitmapDrawable(getResources(), icon), null, null);
		paintBtn.setSelected(selected);
	}

	void updateIcon(Bitmap icon, boolean selected)
	{
		setPaintIcon(icon, selected);
	}

	/** An open panel makes the canvas shorter by the list's height. */
	void animatePanel(boolean open)
	{
		// The row being shown sets the distance: with a canvas of 1200 and a row of 200, opening
		// animates the canvas to 1000 and closing to 1400, over 300 ms.
		int listH = (customMode ? customPanel : mosaicPanel).getHeight();
		int from = mosaicView.getHeight();
		ValueAnimator anim = ValueAnimator.ofInt(from, open ? from - listH : from + listH);
		anim.addUpdateListener(new MosaicAnimatorUpdateListener(this));
		anim.addListener(new MosaicAnimStateListener(this));
		anim.setDuration(300).start();
	}

	void setPanelOpen(boolean open)
	{
		(customMode ? customPanel : mosaicPanel).setVisibility(open ? VISIBLE : GONE);
	}

	void resetPaintState()
	{
		// Rubber and paint are both turned off and the brush goes back to the paint size.
		rubberOn = false;
		paintOn = false;
		rubberSelected = false;
		mosaicView.setRubberMode(false);
		updateModeIcons(false, false);
		setDrawPaintSize(paintSize);
	}

	/** The row of the mode that was switched to paints again with the item picked there. */
	void updatePaintType()
	{
		AbsAdapter list = customMode ? listAdapter : adapter;
		// With no item picked, the paint type stays as it was; otherwise selectedId is cleared and
		// the row's own listener gets the picked item and its position, as a tap would.
		AbsAdapter.ItemData item = list.getSelectedItem();
		if(item != null)
		{
			selectedId = 0;
			list.listener.onItemClick(item, list.getSelectedPosition());
		}
	}

	void updateUndoRedo()
	{
		undoCtrl.setCanUndo(history.hasPrevious());
		undoCtrl.setCanRedo(history.hasNext());
	}

	void refreshUndoState()
	{
		updateUndoRedo();
	}

	@Override
	public void onBack()
	{
		// Back acts first on the detail panel when it is visible, then asks through the dialog if
		// the photo was modified, and otherwise cancels at once.
		if(detailPanel.isViewVisible())
		{
			detailPanel.setViewVisible(true);
		}
		else if(modified)
		{
			showExitDialog();
		}
		else
		{
			doCancel();
		}
	}

	@Override
	public void onClose()
	{
		// The materials listener goes first, the save thread's looper is quit, and the history is
		// cleared before the base page closes.
		MaterialConfig.getInstance().removeListener(resListener);
		adRecoController.destroy();
		saveThread.quit();
		history.clear();
		super.onClose();
	}

	/** The magnified spot under the finger, in the top corner away from it. */
	static class PreviewView extends ImageView
	{
		PreviewView(Context context)
		{
			super(context);
		}

		void showPreview(Bitmap bmp, int offsetX, int offsetY)
		{
			setImageBitmap(bmp);
			setTranslationX(offsetX);
			setTranslationY(offsetY);
			// A null bitmap hides the preview rather than showing an empty view.
			setVisibility(bmp != null ? VISIBLE : GONE);
		}
	}

	/** The brush size over the size bar's thumb while it is dragged. */
	static class SizeBubble extends TextView
	{
		SizeBubble(Context context)
		{
			super(context);
			setTextColor(Color.WHITE);
			setBackgroundColor(0xCCE75988);
			setPadding(16, 8, 16, 8);
			setVisibility(GONE);
		}

		void setPosition(float x, float y, boolean flipped)
		{
			// The bubble is centred on x; when flipped it sits at -y instead of y.
			setTranslationX(x - getWidth() / 2f);
			setTranslationY(flipped ? -y : y);
		}

		void show()
		{
			setVisibility(VISIBLE);
		}

		void hide()
		{
			setVisibility(GONE);
		}
	}
}
