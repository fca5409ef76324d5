package cn.garmevio.frame;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.MaterialMgr2.CreditsUnlockPopup;
import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.filterPendant.ColorChangeLayoutV2;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.filterPendant.PendantTriple;
import cn.garmevio.frame.site.FrameSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.recycle.CompactLayoutConfig;
import cn.garmevio.widget.recycle.RecommendAdapter;
import cn.garmevio.widget.recycle.RecommendExAdapter;
import my.zaldeZo.R;

/**
 * The frame page, opened on the current photo ("imgs" or "img"): the photo in a FrameView, which
 * a finger moves and two fingers scale inside the frame; below it the frames tab (the themes'
 * frames, a group a theme, RecommendExAdapter) and the colour frames tab (Frame2ResMgr's frames,
 * RecommendAdapter), whose frame is painted in the colour picked in the colour panel
 * (ColorChangeLayoutV2). The frames are decoded on their own thread (FrameDecodeHandler). OK hands
 * the framed photo to the site ("img"); cancel asks first when a frame is on.
 */
public class FramePage extends IPage
{
	/** The older photo editor's hold of the page (advanced.AdvancedPage): OK and cancel go to it, not to the site. */
	public interface Callback
	{
		void OnOk(Bitmap bmp);

		void OnCancel();
	}

	FrameSite site;
	Callback m_cb;
	FrameView frameView;
	Bitmap orgBmp;
	Object orgSource;
	View bottomView;
	View cancelBtn;
	View okBtn;
	View colorBtn;
	View foldBtn;
	MyStatusButton frameTabBtn;
	MyStatusButton colorTabBtn;
	MyStatusButton mFrameBtn;
	MyStatusButton mFrame2Btn;
	RecyclerView frameList;
	RecyclerView colorFrameList;
	RecommendExAdapter mFrameAdapter;
	ArrayList<RecommendExAdapter.ItemInfo> mFrameList;
	RecommendAdapter mFrame2Adapter;
	ArrayList<RecommendAdapter.ItemInfo> mFrame2List;
	FrameClickListener tabClickListener;
	FrameColorListener colorListener;
	ColorChangeLayoutV2 colorLayout;
	ArrayList<PendantTriple> colorList;
	int colorIndex;
	int curColor;
	boolean colorLayoutShown;
	int curTab = 1;
	boolean isFrameTab = true;
	boolean listFolded;
	boolean animFinished = true;
	int curFrameId;
	int mSelectedId;
	int mFrameType;
	boolean mShowFrameList = true;
	boolean mUiEnabled = true;
	ConfirmDialog exitDialog;
	/** The credits unlock of a locked frame, while it shows. */
	CreditsUnlockPopup popupView;
	AdRecoController recoController;
	Handler uiHandler;
	FrameDecodeHandler decodeHandler;
	private HandlerThread decodeThread;
	FrameDecodeHandler.DecodeRequest pendingRequest;
	boolean decoding;
	boolean pendingInit;
	private final ResourceManager.ResourceListener resListener;

	public FramePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (FrameSite)site;
		setBackgroundColor(0xFF1E1E1E);
		int w = ScreenUtils.screenWidth > 0 ? ScreenUtils.screenWidth : getResources().getDisplayMetrics().widthPixels;
		int h = ScreenUtils.screenHeight > 0 ? ScreenUtils.screenHeight : getResources().getDisplayMetrics().heightPixels;
		uiHandler = new UiHandler(this);
		decodeThread = new HandlerThread("frame_decode");
		decodeThread.start();
		decodeHandler = new FrameDecodeHandler(decodeThread.getLooper(), context, uiHandler);

		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		CompactLayoutConfig listConfig = new CompactLayoutConfig();
		listConfig.release();
		int listH = listConfig.itemHeight + listConfig.paddingTop * 2;
		int barH = ScreenUtils.toPx(100);
		int viewH = h - listH - barH;
		frameView = new FrameView(context, w, viewH);
		frameView.setListener(new FrameImageProvider(this));
		column.addView(frameView, new LinearLayout.LayoutParams(w, viewH));

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.VERTICAL);
		bottom.setBackgroundColor(0xFF2B2B2B);
		bottomView = bottom;
		column.addView(bottom, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mFrameList = FrameDataBuilder.buildFrameExList(context);
		mFrameAdapter = new RecommendExAdapter(new RecommendExAdapter.RowSizes(listConfig));
		mFrameAdapter.setItemList(mFrameList);
		mFrameAdapter.setListener(new FrameExItemClickListener(this));
		frameList = list(context, bottom, mFrameAdapter, listH);
		mFrame2List = FrameDataBuilder.buildFrameList(context);
		mFrame2Adapter = new RecommendAdapter(listConfig);
		mFrame2Adapter.setItemList(mFrame2List);
		mFrame2Adapter.setListener(new FrameItemClickListener(this));
		colorFrameList = list(context, bottom, mFrame2Adapter, listH);
		colorFrameList.setVisibility(GONE);

		LinearLayout tabRow = new LinearLayout(context);
		tabRow.setGravity(Gravity.CENTER_VERTICAL);
		cancelBtn = button(context, tabRow, R.string.frame_cancel);
		frameTabBtn = mFrameBtn = tab(context, tabRow, R.string.frame_tab_frames);
		colorTabBtn = mFrame2Btn = tab(context, tabRow, R.string.frame_tab_colour);
		colorBtn = button(context, tabRow, R.string.frame_colour);
		colorBtn.setVisibility(GONE);
		foldBtn = button(context, tabRow, R.string.frame_fold);
		okBtn = button(context, tabRow, R.string.frame_ok);
		bottom.addView(tabRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barH));
		frameTabBtn.setBtnStatus(true, false);

		tabClickListener = new FrameClickListener(this);
		for(View v : new View[]{frameTabBtn, colorTabBtn, foldBtn})
		{
			v.setOnClickListener(tabClickListener);
		}
		FrameTouchAdapter touch = new FrameTouchAdapter(this);
		for(View v : new View[]{cancelBtn, okBtn, colorBtn})
		{
			v.setOnTouchListener(touch);
		}
		colorListener = new FrameColorListener(this);

		exitDialog = new ConfirmDialog(context, ScreenUtils.toPx(540), ScreenUtils.toPx(300));
		exitDialog.setMessageRes(R.string.frame_exit_tip).setCallback(new FrameCloudListener(this));
		recoController = new AdRecoController(context, new FrameBeautifyListener(this));
		resListener = new FrameResLoadListener(this);
		MaterialConfig.getInstance().addListener(resListener);
	}

	private static RecyclerView list(Context context, LinearLayout parent, RecyclerView.Adapter<?> a, int h)
	{
		RecyclerView rv = new RecyclerView(context);
		rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		rv.setAdapter(a);
		parent.addView(rv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h));
		return rv;
	}

	private static TextView button(Context context, LinearLayout row, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(20, 16, 20, 16);
		row.addView(btn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return btn;
	}

	private static MyStatusButton tab(Context context, LinearLayout row, int text)
	{
		MyStatusButton btn = new MyStatusButton(context);
		btn.setData(R.drawable.oilmask_posa0, context.getString(text));
		row.addView(btn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return btn;
	}

	/** params: "imgs" (the beautify page's) or "img", the photo (a bitmap or an image source). */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		Object img = params == null ? null : params.get("imgs") != null ? params.get("imgs") : params.get("img");
		Bitmap bmp = img instanceof Bitmap ? (Bitmap)img : img != null ? Utils.DecodeImage(getContext(), img, 0, -1, -1, -1) : null;
		if(bmp == null)
		{
			return;
		}
		orgBmp = bmp;
		orgSource = img;
		frameView.createMainItem(img, bmp);
		frameView.enableCache();
		frameView.setEditMode(4);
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

	/** Puts on the frame of this id, as a tap on it in the frames tab does. */
	public void SetSelUri(int uri)
	{
		mFrameAdapter.selectById(uri, false, true);
	}

	/** Puts a frame on: a colour frame (FrameExRes) in its colour, or a frame (FrameRes). */
	void setFrame(BaseRes res, boolean initTransform, int color)
	{
		if(res instanceof FrameExRes)
		{
			setFrameExRes((FrameExRes)res, initTransform, color != 0 ? color : ((FrameExRes)res).mMaskColor);
		}
		else if(res != null)
		{
			curFrameId = res.m_id;
			decode(res, null, initTransform);
		}
		else
		{
			clearFrame();
		}
	}

	/** The colour frame in this colour; the id 0 entry takes the frame off. */
	void setFrameExRes(FrameExRes res, boolean initTransform, int color)
	{
		if(res.m_id == 0)
		{
			clearFrame();
			return;
		}
		curFrameId = res.m_id;
		curColor = color;
		decode(res, color, initTransform);
	}

	/** A decode runs at a time; a frame picked meanwhile waits for it (runPendingTask). */
	void decode(Object source, Integer color, boolean initTransform)
	{
		FrameDecodeHandler.DecodeRequest req = new FrameDecodeHandler.DecodeRequest();
		req.source = source;
		req.maskColor = color;
		req.width = orgBmp != null ? orgBmp.getWidth() : 1;
		req.height = orgBmp != null ? orgBmp.getHeight() : 1;
		pendingRequest = req;
		pendingInit = initTransform;
		if(!decoding)
		{
			runPendingTask();
		}
	}

	void runPendingTask()
	{
		if(pendingRequest != null)
		{
			decoding = true;
			mUiEnabled = false;
			decodeHandler.obtainMessage(64, pendingRequest).sendToTarget();
			pendingRequest = null;
		}
	}

	/** The decoded frame: laid over the photo, unless another was picked meanwhile. */
	void onFrameDecoded(FrameDecodeHandler.DecodeRequest req)
	{
		decoding = false;
		mUiEnabled = true;
		if(pendingRequest == null && req.bitmap != null && req.source instanceof BaseRes && ((BaseRes)req.source).m_id == curFrameId)
		{
			frameView.setImage(req.source, req.bitmap, req.rect, pendingInit || frameView.overlayItem == null);
			frameView.enableCache();
			frameView.invalidate();
		}
		post(new FramePageRunnable(this));
	}

	/** The frame off: the photo back as it came, fitted. */
	void clearFrame()
	{
		curFrameId = 0;
		frameView.overlayItem = null;
		if(orgBmp != null)
		{
			frameView.createMainItem(orgSource, orgBmp);
		}
		frameView.enableCache();
		frameView.invalidate();
	}

	/** The frames tab shows the pick; the colour button is for colour frames only. */
	void updateFrameUI()
	{
		if(mFrameType == 1)
		{
			mFrameAdapter.selectById(mSelectedId);
			if(colorBtn.getVisibility() == VISIBLE)
			{
				ObjectAnimator anim = ObjectAnimator.ofFloat(colorBtn, "alpha", 1, 0);
				anim.addListener(new FrameHideListener(this));
				anim.setDuration(200).start();
			}
		}
	}

	void updateFrame2UI()
	{
		if(mFrameType == 2)
		{
			mFrame2Adapter.selectById(mSelectedId);
			if(mSelectedId != 0 && colorBtn.getVisibility() != VISIBLE)
			{
				ObjectAnimator anim = ObjectAnimator.ofFloat(colorBtn, "alpha", 0, 1);
				anim.addListener(new FrameShowListener(this));
				anim.setDuration(200).start();
			}
		}
	}

	/** Folds the shown list down out of the way, or brings it back. */
	void foldList(boolean fold)
	{
		View list = isFrameTab ? frameList : colorFrameList;
		ObjectAnimator anim = ObjectAnimator.ofFloat(list, "translationY", fold ? 0 : list.getHeight(), fold ? list.getHeight() : 0);
		anim.addListener(new FrameAnimStartListener(this));
		anim.setDuration(300).start();
	}

	/** The photo follows: down by half the list's height while it is folded. */
	void foldImageView(boolean fold)
	{
		View list = isFrameTab ? frameList : colorFrameList;
		ObjectAnimator anim = ObjectAnimator.ofFloat(frameView, "translationY", fold ? 0 : list.getHeight() / 2f, fold ? list.getHeight() / 2f : 0);
		anim.addListener(new FrameAnimEndListener(this, frameView));
		anim.setDuration(300).start();
	}

	/** shown: the colour panel showed and slides out (the bar comes back); else it slides in. */
	void switchColorLayout(boolean shown, boolean anim)
	{
		if(colorLayout == null)
		{
			return;
		}
		colorLayout.setVisibility(shown ? GONE : VISIBLE);
		bottomView.setVisibility(shown ? VISIBLE : GONE);
		if(anim)
		{
			animFinished = false;
			TranslateAnimation move = shown ? new TranslateAnimation(0, 0, 0, ScreenUtils.toPixel(320)) : new TranslateAnimation(0, 0, ScreenUtils.toPixel(320), 0);
			move.setDuration(300);
			move.setAnimationListener(new FrameAnimationListener(this));
			colorLayout.startAnimation(move);
		}
	}

	HashMap<String, Object> getBackAnimParam()
	{
		HashMap<String, Object> params = new HashMap<>();
		float h = frameView.getHeight();
		params.put("back_view_top_margin", 0f);
		params.put("back_img_h", h);
		return params;
	}

	void confirmCancel()
	{
		exitDialog.show();
	}

	void openDownloadMore(ResType type)
	{
		if(site != null)
		{
			site.openMaterial(getContext(), type);
		}
	}

	/** The recommended themes' unlock panel, on the first of them. */
	void openRecommendPage(ArrayList list, int type)
	{
		if(list != null && !list.isEmpty() && list.get(0) instanceof BaseRes)
		{
			recoController.showLayout(this);
			recoController.showResource((BaseRes)list.get(0), type);
			recoController.addToLayout(this);
		}
	}

	/** Leaves the page; the photo stays as it came. */
	@Override
	public void onBack()
	{
		if(m_cb != null)
		{
			m_cb.OnCancel();
		}
		else if(site != null)
		{
			site.openDefault(getContext(), null);
		}
	}

	@Override
	public void onClose()
	{
		MaterialConfig.getInstance().removeListener(resListener);
		recoController.destroy();
		decodeThread.quit();
		super.onClose();
	}

	/** The decoded frames come back here (64). */
	static class UiHandler extends Handler
	{
		final FramePage page;

		UiHandler(FramePage page)
		{
			super(Looper.getMainLooper());
			this.page = page;
		}

		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == 64)
			{
				page.onFrameDecoded((FrameDecodeHandler.DecodeRequest)msg.obj);
			}
		}
	}
}
