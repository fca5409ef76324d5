package cn.garmevio.brush;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.MaterialMgr2.CreditsUnlockPopup;
import cn.garmevio.acne.view.UndoPanel;
import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.brush.site.BrushSite;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.graffiti.GraffitiViewV2;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BrushRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.tianutils.FrameHistory;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.recycle.CompactLayoutConfig;
import cn.garmevio.widget.recycle.RecommendExAdapter;
import my.zaldeZo.R;

/**
 * The brush page, opened on the current photo ("imgs" or "img"): the finger stamps the picked
 * brush's pictures along its stroke onto the photo (graffiti.GraffitiViewV2). The brushes are the
 * themes' downloaded ones, a group a theme (BgmResMgr, RecommendExAdapter). Each stroke is kept as
 * a step of the history (saved on the work thread, BrushMsgHandler), which the undo panel steps
 * through; the mode button switches between the fine and the bold stroke. OK hands the painted
 * photo to the site ("img"), cancel asks first when something was painted.
 */
public class BrushPage extends IPage
{
	/** The older photo editor's hold of the page (advanced.AdvancedPage): OK and cancel go to it, not to the site. */
	public interface Callback
	{
		void OnOk(Bitmap bmp);

		void OnCancel();
	}

	BrushSite site;
	Callback m_cb;
	boolean uiEnabled = true;
	boolean dirty;
	boolean changed;
	boolean modeOn;
	int selectedId;
	ArrayList<Integer> usedIds = new ArrayList<>();
	GraffitiViewV2 graffitiView;
	Bitmap orgBmp;
	BrushRes curRes;
	float stampScale = 1f;
	ArrayList<RecommendExAdapter.ItemInfo> listItems;
	RecommendExAdapter listAdapter;
	RecyclerView resList;
	MyStatusButton modeBtn;
	View cancelBtn;
	View okBtn;
	View moreBtn;
	TextView tipView;
	FrameLayout bottomFr;
	UndoPanel undoPanel;
	FrameHistory history;
	Handler uiHandler;
	Handler workHandler;
	private HandlerThread workThread;
	ConfirmDialog confirmDialog;
	/** The credits unlock of a locked brush, while it shows. */
	CreditsUnlockPopup popupView;
	AdRecoController recoController;
	private final ResourceManager.ResourceListener resListener;
	private final int viewW;
	private final int viewH;

	public BrushPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (BrushSite)site;
		setBackgroundColor(0xFF1E1E1E);
		uiHandler = new BrushHandler(this);
		workThread = new HandlerThread("brush_history");
		workThread.start();
		workHandler = new BrushMsgHandler(this, workThread.getLooper());
		history = new FrameHistory(20, false, new FileDeleteCallback(this));

		CompactLayoutConfig row = new CompactLayoutConfig();
		row.release();
		int listH = row.itemHeight + row.paddingTop * 2;
		int barH = ScreenUtils.toPx(100);
		viewW = ScreenUtils.screenWidth > 0 ? ScreenUtils.screenWidth : getResources().getDisplayMetrics().widthPixels;
		viewH = (ScreenUtils.screenHeight > 0 ? ScreenUtils.screenHeight : getResources().getDisplayMetrics().heightPixels) - listH - barH;

		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		FrameLayout canvasFrame = new FrameLayout(context);
		column.addView(canvasFrame, new LinearLayout.LayoutParams(viewW, viewH));
		graffitiView = new GraffitiViewV2(context, viewW, viewH, new GraffitiListener(this));
		canvasFrame.addView(graffitiView, new FrameLayout.LayoutParams(viewW, viewH));
		undoPanel = new UndoPanel(context);
		undoPanel.setCallback(new UndoPanelListener(this));
		canvasFrame.addView(undoPanel, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
		tipView = new TextView(context);
		tipView.setTextColor(Color.WHITE);
		tipView.setBackgroundColor(0x99000000);
		tipView.setPadding(24, 12, 24, 12);
		tipView.setVisibility(INVISIBLE);
		canvasFrame.addView(tipView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		bottomFr = new FrameLayout(context);
		bottomFr.setBackgroundColor(0xFF2B2B2B);
		column.addView(bottomFr, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, listH + barH));
		listItems = BrushRecommendHelper.buildRecommendList(context);
		listAdapter = new RecommendExAdapter(new RecommendExAdapter.RowSizes(row));
		listAdapter.setItems(listItems);
		listAdapter.setListener(new BrushItemClickListener(this));
		resList = new RecyclerView(context);
		resList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		resList.setAdapter(listAdapter);
		bottomFr.addView(resList, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, listH));

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, barH, Gravity.BOTTOM);
		bottomFr.addView(bar, fl);
		cancelBtn = button(context, bar, R.string.brush_cancel);
		modeBtn = new MyStatusButton(context);
		modeBtn.setData(R.drawable.oilmask_posa0, context.getString(R.string.brush_mode));
		modeBtn.setOnClickListener(new BrushToggleClickListener(this));
		bar.addView(modeBtn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		moreBtn = button(context, bar, R.string.brush_more);
		okBtn = button(context, bar, R.string.brush_ok);
		BrushBackClickListener back = new BrushBackClickListener(this);
		cancelBtn.setOnTouchListener(back);
		okBtn.setOnTouchListener(back);
		moreBtn.setOnTouchListener(new BrushStatClickListener(this));

		confirmDialog = new ConfirmDialog(context, ScreenUtils.toPx(540), ScreenUtils.toPx(300));
		confirmDialog.setMessageRes(R.string.brush_exit_tip).setCallback(new BrushPageCallback(this));
		recoController = new AdRecoController(context, new BrushBeautifyCallback(this));
		resListener = new BrushResListener(this);
		MaterialConfig.getInstance().addListener(resListener);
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

	/** params: "imgs" (the beautify page's) or "img", the photo (a bitmap or an image source). */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		Object img = params == null ? null : params.get("imgs") != null ? params.get("imgs") : params.get("img");
		orgBmp = img instanceof Bitmap ? (Bitmap)img : img != null ? Utils.DecodeImage(getContext(), img, 0, -1, -1, -1) : null;
		if(orgBmp != null)
		{
			post(new BrushRefreshTask(this));
		}
	}

	public void SetCallback(Callback cb)
	{
		m_cb = cb;
	}

	/** The photo (bk, the page's background, is not shown here). */
	public void SetBmp(Bitmap bmp, Bitmap bk)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", bmp);
		SetData(params);
	}

	/** Picks the brush of this id, as a tap on it does. */
	public void SetSelUri(int uri)
	{
		listAdapter.selectById(uri, false, true);
	}

	/** Once laid out: the photo goes on the canvas as the history's first step. */
	void initDelayed()
	{
		Bitmap layer = orgBmp.copy(Bitmap.Config.ARGB_8888, true);
		graffitiView.setBitmap(layer);
		graffitiView.invalidate();
		workHandler.obtainMessage(18, layer.copy(Bitmap.Config.ARGB_8888, false)).sendToTarget();
		stampScale = Math.max(orgBmp.getWidth(), orgBmp.getHeight()) / 1024f;
		updateUndoBtns();
	}

	void updateUndoBtns()
	{
		undoPanel.setCanUndo(history.hasPrevious());
		undoPanel.setCanRedo(history.hasNext());
	}

	/** Something was painted: the undo panel shows. */
	void setChangedState(boolean changed)
	{
		this.changed = changed;
		if(changed)
		{
			undoPanel.show();
		}
	}

	/** The mode: the bold stroke (the brush's widest) or the fine one. */
	void applyMode(boolean bold)
	{
		if(curRes != null)
		{
			float width = bold ? curRes.m_db : curRes.m_da + (curRes.m_db - curRes.m_da) * 0.8f;
			graffitiView.setStrokeWidth(width * stampScale);
		}
	}

	/** The mode's name shows over the canvas for a moment. */
	void updateModeTip(boolean bold)
	{
		tipView.setText(bold ? R.string.brush_mode_bold : R.string.brush_mode_fine);
		tipView.setVisibility(VISIBLE);
		tipView.setAlpha(1f);
		ObjectAnimator fade = ObjectAnimator.ofFloat(tipView, "alpha", 1f, 0f);
		fade.setStartDelay(800);
		fade.addListener(new HideAnimListener(this));
		fade.setDuration(300).start();
	}

	void onMoreClick()
	{
		openDownloadMore(ResType.BRUSH);
	}

	void openDownloadMore(ResType type)
	{
		if(site != null)
		{
			site.openMaterialPage(getContext(), type);
		}
	}

	/** The recommended themes' unlock panel, on the first of them. */
	void openRecommend(ArrayList list, int type)
	{
		if(list != null && !list.isEmpty() && list.get(0) instanceof BaseRes)
		{
			recoController.showLayout(this);
			recoController.showResource((BaseRes)list.get(0), type);
			recoController.addToLayout(this);
		}
	}

	HashMap<String, Object> getBackAnimParam()
	{
		HashMap<String, Object> params = new HashMap<>();
		float h = graffitiView.getHeight();
		float imgH = orgBmp == null || viewW == 0 ? h : Math.min(h, viewW * orgBmp.getHeight() / (float)orgBmp.getWidth());
		params.put("back_view_top_margin", (h - imgH) / 2f);
		params.put("back_img_h", imgH);
		return params;
	}

	void showExitDialog()
	{
		confirmDialog.show();
	}

	/** OK in the exit dialog: what was painted is dropped. */
	void onConfirmed()
	{
		cancel();
	}

	void cancel()
	{
		if(m_cb != null)
		{
			m_cb.OnCancel();
		}
		else if(site != null)
		{
			site.openDefaultPage(getContext(), null);
		}
	}

	@Override
	public void onBack()
	{
		if(dirty)
		{
			showExitDialog();
		}
		else
		{
			cancel();
		}
	}

	@Override
	public void onClose()
	{
		MaterialConfig.getInstance().removeListener(resListener);
		recoController.destroy();
		workThread.quit();
		history.clear();
		super.onClose();
	}
}
