/*
 * SetData starts a HandlerThread with a BeautyHandler and asks it for the first picture. Every
 * later change (an effect pick, the level, or one of the three custom bars) goes through send,
 * which builds a ProcessTask from the page's current fields and posts it. The handler answers
 * through BitmapTask on the main thread. Codes 1, 16 and 32 pass a picture on to be shown, 8 sets
 * an effect's list icon, and 4 hands the result to the site. levelMap keeps each effect's level,
 * and each BarState drops repeated values from its bar. onClose releases the handler and quits the
 * thread, after which send does nothing.
 */
package cn.garmevio.beauty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.beauty.adapter.BeautyAdapter;
import cn.garmevio.beauty.site.BeautySite;
import cn.garmevio.beauty.view.BeautyView;
import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The beauty tool: the picture that the caller hands in ("imgs") with a beauty effect of the list
 * (BeautyHandler renders it on its own thread, blended with the picture at the effect's level);
 * the custom effect (8329) takes the smooth, bright and tint bars. Pressing the picture shows the
 * original. OK hands the rendered picture ("img") to the site's openWithData, cancel (after asking,
 * once the picture is changed) to open.
 */
public class BeautyPage extends IPage
{
	/** An effect of the list. */
	public static class Item
	{
		public final int effectId;
		public final String name;
		public Bitmap icon;
		public boolean selected;
		public boolean isNew;

		Item(int effectId, String name)
		{
			this.effectId = effectId;
			this.name = name;
		}
	}

	/** The last value a bar asked for, so that a drag renders each value once. */
	static class BarState
	{
		/**
		 * With last at -1, the first call after creation or reset returns true for any value other
		 * than -1.
		 */
		int last = -1;

		boolean changed(int value)
		{
			// The value is recorded whether it changed or not: 40, 40, 41 gives true, false, true.
			boolean changed = value != last;
			last = value;
			return changed;
		}

		void reset()
		{
			last = -1;
		}
	}

	/** Takes the handler's pictures back on the main thread. */
	class BitmapTask extends Handler
	{
		final BeautyPage outer = BeautyPage.this;

		BitmapTask()
		{
			// Bound to the main looper, so handleMessage runs on the UI thread whichever thread
			// sends the message.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg)
		{
			BeautyHandler.ProcessTask task = (BeautyHandler.ProcessTask)msg.obj;
			switch(msg.what)
			{
				// These three codes all carry a finished picture in resultBitmap.
				case 1:
				case 16:
				case 32:
					new BitmapResultRunnable(this, task.resultBitmap).run();
					break;
				case 8:
					// Each item whose effectId matches takes the preview as its icon and is
					// redrawn alone rather than the whole list.
					for(int i = 0; i < items.size(); i++)
					{
						if(items.get(i).effectId == task.effectType)
						{
							items.get(i).icon = task.previewBitmap;
							adapter.notifyItemChanged(i);
						}
					}
					break;
				case 4:
					HashMap<String, Object> params = new HashMap<>();
					// Code 4 answers confirmEdit's send(4). Without a result, the original picture
					// is handed on.
					params.put("img", task.resultBitmap != null ? task.resultBitmap : originalBitmap);
					site.openWithData(getContext(), params);
					break;
			}
		}

		void onBitmapLoaded(Bitmap bitmap)
		{
			// A null picture leaves compareEnabled as it was and posts nothing.
			if(bitmap == null)
			{
				return;
			}
			compareView.setImage(bitmap);
			compareEnabled = true;
			post(new PageLoadRunnable(this));
		}
	}

	final Context context;
	final BeautySite site;
	Bitmap originalBitmap;
	Bitmap savedBitmap;

	BeautyView compareView;
	FrameLayout bottomView;
	FrameLayout contentView;
	InfoPanel infoPanel;
	View dimView;
	TextView hintText;
	MyStatusButton bottomBar;
	ColorSeekBar seekBar, smoothBar, brightBar, tintBar;
	LinearLayout customPanel;
	RecyclerView listView;
	BeautyAdapter adapter;
	ConfirmDialog confirmDialog;
	ValueAnimator showAnim, hideAnim, panelAnim, effectAnim;

	final ArrayList<Item> items = new ArrayList<>();
	/**
	 * The level for each effect id. An effect that was never set reads as 100 through get's
	 * default.
	 */
	final SparseIntArray levelMap = new SparseIntArray();
	/**
	 * One BarState per bar, so a repeated value on one bar never hides a change on another.
	 */
	final BarState smoothState = new BarState(), brightState = new BarState(), tintState = new BarState(), levelState = new BarState();
	/**
	 * The custom effect's three values. Each starts at 50 and goes into every task, whatever the
	 * effect.
	 */
	int smoothProgress = 50, brightProgress = 50, tintProgress = 50;
	/**
	 * 9220 is the effect of list item 1, the item SetData selects, so the first picture and the
	 * list agree.
	 */
	int currentEffect = 9220;
	/**
	 * Stays -1 until SetData runs; updatePanel does nothing while it is -1.
	 */
	int currentIndex = -1;
	/** 0: the list shows; 1: the picked effect's bar (or the custom bars) shows. */
	int currentState;
	/**
	 * isDefaultState stays true until an effect is picked or a bar is held; onBack uses it to
	 * leave without asking.
	 */
	boolean isAnimating, touchEnabled, isExpanded = true, compareEnabled, isDefaultState = true, skipHint, frameRunning;
	int frameIndex;
	final int[] frameResIds = {R.drawable.photofactory_first_loading_a1, R.drawable.photofactory_first_loading_a2, R.drawable.photofactory_first_loading_a3};
	/**
	 * frameDurations matches frameResIds by index, 150 ms per frame.
	 */
	final int[] frameDurations = {150, 150, 150};
	int baseX, baseY, slideHeight, baseBottomMargin, midX;

	private HandlerThread thread;
	private BeautyHandler handler;
	private final BitmapTask replies = new BitmapTask();

	public BeautyPage(Context context, BaseSite site)
	{
		super(context, site);
		this.context = context;
		this.site = (BeautySite)site;
		initUI();
	}

	private void initUI()
	{
		setBackgroundColor(0xff1e1e1e);
		// The bottom area's height is also the picture's bottom margin, so the picture sits above
		// it.
		baseBottomMargin = ScreenUtils.scaleToScreen(320);
		slideHeight = ScreenUtils.scaleToScreen(160);
		midX = ScreenUtils.scaleToScreen(455);
		compareView = new BeautyView(getContext());
		compareView.setOnTouchListener(new CompareTouchListener(this));
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl.bottomMargin = baseBottomMargin;
		addView(compareView, fl);

		dimView = new View(getContext());
		dimView.setBackgroundColor(0x66000000);
		dimView.setVisibility(View.INVISIBLE);
		addView(dimView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		hintText = new TextView(getContext());
		hintText.setTextColor(Color.WHITE);
		hintText.setVisibility(View.INVISIBLE);
		addView(hintText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		bottomView = new FrameLayout(getContext());
		bottomView.setBackgroundColor(0xe6ffffff);
		bottomView.setOnTouchListener(new BlockTouchListener(this));
		addView(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, baseBottomMargin, Gravity.BOTTOM));

		bottomBar = new MyStatusButton(getContext());
		bottomBar.setData(R.drawable.beautify4page_meiyan_btn_out, getResources().getString(R.string.beautify4_meiyan));
		bottomBar.setOnClickListener(new ActionClickListener(this));
		bottomView.addView(bottomBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.scaleToScreen(88), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
		PressedButton cancelBtn = new PressedButton(getContext(), R.drawable.beautify_cancel, R.drawable.beautify_cancel);
		cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		cancelBtn.setOnTouchListener(new ResetClickListener(this));
		bottomView.addView(cancelBtn, new FrameLayout.LayoutParams(ScreenUtils.scaleToScreen(100), ScreenUtils.scaleToScreen(88), Gravity.LEFT | Gravity.BOTTOM));
		PressedButton okBtn = new PressedButton(getContext(), R.drawable.beautify_ok, R.drawable.beautify_ok);
		okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		okBtn.setOnTouchListener(new ConfirmClickListener(this));
		bottomView.addView(okBtn, new FrameLayout.LayoutParams(ScreenUtils.scaleToScreen(100), ScreenUtils.scaleToScreen(88), Gravity.RIGHT | Gravity.BOTTOM));

		// the effects' list
		contentView = new FrameLayout(getContext());
		// The list fills the bottom area except for the 88-unit button row at its foot.
		FrameLayout.LayoutParams top = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, baseBottomMargin - ScreenUtils.scaleToScreen(88), Gravity.TOP);
		bottomView.addView(contentView, top);
		// Pairs of effect id and name string; this order fixes the list positions. Index 1 is
		// 9220. 8328 shows no bar in applyState, and 8329 shows the three custom bars.
		int[][] effects = {{8328, R.string.beauty_effect_none}, {9220, R.string.beauty_effect_natural}, {8341, R.string.beauty_effect_soft},
				{9216, R.string.beauty_effect_bright}, {8321, R.string.beauty_effect_clear}, {8337, R.string.beauty_effect_rosy},
				{8320, R.string.beauty_effect_fair}, {8322, R.string.beauty_effect_glow}, {8329, R.string.beauty_effect_custom}};
		for(int[] e : effects)
		{
			items.add(new Item(e[0], getResources().getString(e[1])));
		}
		adapter = new BeautyAdapter(items);
		adapter.itemClickListener = new ItemClickListener(this);
		listView = new RecyclerView(getContext());
		listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		listView.setAdapter(adapter);
		contentView.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// the picked effect's name and level, or the custom effect's three bars
		infoPanel = new InfoPanel(getContext());
		infoPanel.setVisibility(View.INVISIBLE);
		infoPanel.setOnTouchListener(new PlayAnimClickListener(this));
		bottomView.addView(infoPanel, new FrameLayout.LayoutParams(ScreenUtils.scaleToScreen(220), ScreenUtils.scaleToScreen(120), Gravity.TOP | Gravity.LEFT));
		// One listener serves the level bar and all three custom bars.
		ColorSeekBarListener bars = new ColorSeekBarListener(this);
		seekBar = new ColorSeekBar(getContext());
		seekBar.setOnSeekBarChangeListener(bars);
		seekBar.setVisibility(View.INVISIBLE);
		// The level bar starts 240 units in, past the 220-wide info panel, and is 430 wide.
		bottomView.addView(seekBar, seekBarParams(ScreenUtils.scaleToScreen(240), ScreenUtils.scaleToScreen(430)));
		customPanel = new LinearLayout(getContext());
		customPanel.setOrientation(LinearLayout.VERTICAL);
		customPanel.setVisibility(View.INVISIBLE);
		smoothBar = customBar(bars, smoothProgress);
		brightBar = customBar(bars, brightProgress);
		tintBar = customBar(bars, tintProgress);
		FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		cp.leftMargin = ScreenUtils.scaleToScreen(240);
		bottomView.addView(customPanel, cp);

		// showAnim and hideAnim run between 0 and slideHeight in opposite directions. hideAnim
		// also updates the bottom margin and has two listeners of its own.
		showAnim = ValueAnimator.ofInt(0, slideHeight);
		showAnim.addUpdateListener(new MarginAnimationListener(this));
		showAnim.addListener(new StartEndAnimListener(this));
		hideAnim = ValueAnimator.ofInt(slideHeight, 0);
		hideAnim.addUpdateListener(new MarginAnimationListener(this));
		hideAnim.addUpdateListener(new BottomMarginUpdateListener(this));
		hideAnim.addListener(new PanelShowListener(this));
		hideAnim.addListener(new AnimEndListener(this));
		effectAnim = ValueAnimator.ofFloat(0, 1);
		effectAnim.addUpdateListener(new WidthAnimUpdateListener(this, ScreenUtils.scaleToScreen(240), ScreenUtils.scaleToScreen(670)));
		effectAnim.addListener(new ViewSwitchAnimListener(this));
		panelAnim = ValueAnimator.ofFloat(0, 1);
		panelAnim.addUpdateListener(new SlideAnimUpdateListener(this, ScreenUtils.scaleToScreen(240), ScreenUtils.scaleToScreen(670), ScreenUtils.scaleToScreen(430)));
		panelAnim.addListener(new SwitchAnimListener(this));
		// All four animators last 250 ms.
		for(ValueAnimator a : new ValueAnimator[]{showAnim, hideAnim, effectAnim, panelAnim})
		{
			a.setDuration(250);
		}
	}

	private ColorSeekBar customBar(ColorSeekBarListener listener, int progress)
	{
		ColorSeekBar bar = new ColorSeekBar(getContext());
		bar.setProgress(progress);
		bar.setOnSeekBarChangeListener(listener);
		customPanel.addView(bar, new LinearLayout.LayoutParams(ScreenUtils.scaleToScreen(430), ScreenUtils.scaleToScreen(60)));
		return bar;
	}

	private static FrameLayout.LayoutParams seekBarParams(int left, int width)
	{
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = left;
		params.gravity = Gravity.BOTTOM;
		params.bottomMargin = ScreenUtils.scaleToScreen(41);
		return params;
	}

	/** The picked effect's icon and name. */
	static class InfoPanel extends LinearLayout
	{
		final ImageView iconView;
		final TextView nameText;

		InfoPanel(Context context)
		{
			super(context);
			setGravity(Gravity.CENTER_VERTICAL);
			iconView = new ImageView(context);
			addView(iconView, new LinearLayout.LayoutParams(ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80)));
			nameText = new TextView(context);
			nameText.setTextColor(0xff333333);
			addView(nameText);
		}
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		Object img = params != null ? params.get("imgs") : null;
		// Without a Bitmap under "imgs", no thread or handler is made, so every later send returns
		// at once.
		if(!(img instanceof Bitmap))
		{
			return;
		}
		originalBitmap = (Bitmap)img;
		compareView.setImage(originalBitmap);
		thread = new HandlerThread("beauty");
		thread.start();
		// The handler runs on its own looper thread and answers through replies, which runs on the
		// main thread.
		handler = new BeautyHandler(thread.getLooper(), getContext(), replies);
		// Selects item 1, matching currentEffect's starting value of 9220.
		currentIndex = 1;
		items.get(currentIndex).selected = true;
		adapter.notifyDataSetChanged();
		// the loading frames play while the first picture is made
		touchEnabled = false;
		frameRunning = true;
		ImageView frames = new ImageView(getContext());
		frames.setImageResource(frameResIds[0]);
		addView(frames, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		postDelayed(new FrameAnimRunnable(this, frames), frameDurations[0]);
		send(1);
	}

	/** Asks the handler for the picture with the current effect: 1 the first one (and the previews), 2 again, 4 the one to hand on. */
	private void send(int what)
	{
		if(handler == null)
		{
			return;
		}
		BeautyHandler.ProcessTask task = new BeautyHandler.ProcessTask();
		task.sourceBitmap = originalBitmap;
		task.effectType = currentEffect;
		// An effect with no stored level is sent at 100.
		task.level = levelMap.get(currentEffect, 100);
		task.param1 = smoothProgress;
		task.param2 = brightProgress;
		task.param3 = tintProgress;
		task.applyEffect = true;
		task.view = compareView;
		// Each call posts a new task with the page's values at that moment, so a later change
		// never alters a task already queued.
		handler.sendMessage(handler.obtainMessage(what, task));
	}

	void selectEffect(int index)
	{
		currentEffect = items.get(index).effectId;
		isDefaultState = false;
		// Picking any effect, even the current one again, counts as a change for onBack and asks
		// for a new picture.
		send(2);
	}

	/** The list, or the picked effect's bars, as the state says. */
	void applyState(int state)
	{
		contentView.setVisibility(state == 0 ? View.VISIBLE : View.INVISIBLE);
		infoPanel.setVisibility(state == 0 ? View.INVISIBLE : View.VISIBLE);
		// In state 1 the single bar shows for every effect except 8329, which shows the three
		// bars, and 8328, which shows none.
		seekBar.setVisibility(state == 1 && currentEffect != 8329 && currentEffect != 8328 ? View.VISIBLE : View.INVISIBLE);
		customPanel.setVisibility(state == 1 && currentEffect == 8329 ? View.VISIBLE : View.INVISIBLE);
	}

	/** The picked effect's name, icon and level in the panel. */
	void updatePanel()
	{
		if(currentIndex < 0)
		{
			return;
		}
		Item item = items.get(currentIndex);
		infoPanel.nameText.setText(item.name);
		infoPanel.iconView.setImageBitmap(item.icon);
		// The bars take their stored values before the state is applied, so they already match the
		// effect when they appear.
		seekBar.setProgress(levelMap.get(currentEffect, 100));
		smoothBar.setProgress(smoothProgress);
		brightBar.setProgress(brightProgress);
		tintBar.setProgress(tintProgress);
		// 8328 has nothing to adjust, so picking it keeps the list showing; any other effect opens
		// its bars.
		currentState = currentEffect == 8328 ? 0 : 1;
		applyState(currentState);
		updateSeekBarLayout();
	}

	void updateSeekBarLayout()
	{
		// Puts the level bar back in initUI's place, 240 units in and 430 wide.
		seekBar.setLayoutParams(seekBarParams(ScreenUtils.scaleToScreen(240), ScreenUtils.scaleToScreen(430)));
	}

	/** The special effect's new mark goes once it is tried. */
	void prepareSpecialItem()
	{
		// currentIndex must be set; at -1 the get throws IndexOutOfBoundsException.
		items.get(currentIndex).isNew = false;
		PreferenceUtils.putString(getContext(), "beauty_special_new", "0");
	}

	void onLevelProgress(ColorSeekBar bar, int progress)
	{
		if(levelState.changed(progress))
		{
			// The level is stored under the current effect, so each effect keeps its own level
			// when the user switches back.
			levelMap.put(currentEffect, progress);
			send(2);
		}
	}

	void onSmoothProgress(ColorSeekBar bar, int progress)
	{
		if(smoothState.changed(progress))
		{
			// Unlike the level, the custom values are shared by all effects rather than stored per
			// effect.
			smoothProgress = progress;
			send(2);
		}
	}

	void onBrightProgress(ColorSeekBar bar, int progress)
	{
		if(brightState.changed(progress))
		{
			brightProgress = progress;
			send(2);
		}
	}

	void onTintProgress(ColorSeekBar bar, int progress)
	{
		if(tintState.changed(progress))
		{
			tintProgress = progress;
			send(2);
		}
	}

	/** While a bar (or the picture, for the original) is held, the other controls wait. */
	void onHoldStart(ColorSeekBar bar)
	{
		// Holding a bar counts as a change even if the value ends where it began, so back then
		// asks before leaving.
		isDefaultState = false;
		listView.setEnabled(false);
	}

	void onHoldEnd(ColorSeekBar bar)
	{
		listView.setEnabled(true);
	}

	/** The hint over the picture, shown with its text or hidden. */
	void showView(boolean show, String text)
	{
		if(text != null)
		{
			hintText.setText(text);
		}
		// The hint shows only with non-empty text. A null text keeps the previous text.
		hintText.setVisibility(show && hintText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
		// Visibility changes at once, while the alpha fades over 200 ms toward 1 or 0.
		hintText.animate().alpha(show ? 1 : 0).setDuration(200).setListener(new FadeOutEndListener(this));
	}

	void openPanel()
	{
		// While isAnimating is set, a tap does nothing, so effectAnim is not restarted mid-run.
		if(!isAnimating)
		{
			isAnimating = true;
			effectAnim.start();
		}
	}

	void onPanelHidden()
	{
		dimView.animate().alpha(0).setDuration(200).setListener(new HideAnimListener(this));
	}

	void confirmEdit()
	{
		// touchEnabled goes false before the final picture is asked for.
		touchEnabled = false;
		send(4);
	}

	void showConfirmDialog()
	{
		confirmDialog = new ConfirmDialog(getContext(), ScreenUtils.scaleToScreen(568), ScreenUtils.scaleToScreen(300));
		confirmDialog.setMessageRes(R.string.beauty_exit_confirm).setCallback(new DialogCallback(this));
		confirmDialog.show();
	}

	void exitPage()
	{
		HashMap<String, Object> params = new HashMap<>();
		// Leaving hands back the original picture, so no effect is kept.
		params.put("img", originalBitmap);
		site.open(getContext(), params);
	}

	@Override
	public void onBack()
	{
		// Back leaves at once while nothing has been picked or held; otherwise the confirm dialog
		// asks first.
		if(isDefaultState)
		{
			exitPage();
		}
		else
		{
			showConfirmDialog();
		}
	}

	@Override
	public void onClose()
	{
		if(handler != null)
		{
			// The handler is released before its thread quits. Setting handler to null makes later
			// sends, and a second onClose, skip this block.
			handler.release();
			thread.quit();
			handler = null;
		}
		originalBitmap = null;
		savedBitmap = null;
	}
}
