/*
 * A slimming editor. The constructor builds every view; SetData loads the bitmap, runs face
 * detection into the static FaceTrackCache and creates the MakeupConfig singleton sized by face
 * count. refreshPreview rebuilds the shown picture from a fresh copy of the source each time: it
 * applies per-face filters from MakeupConfig's item ids and values, then replays autoStrokes and
 * manualStrokes in list order. undo and redo never recompute a push; they move the last entry
 * between a live list and its undone list, using the step kind that actionInfo returns.
 * FaceTrackCache.faceIndex and the MakeupConfig instance are static state shared with the makeup
 * code, so whatever they hold persists beyond this page.
 */
package cn.garmevio.slim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.acne.view.UndoPanel;
import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.geometry.TexturedVertex;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.image.filter;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.slim.site.SlimSite;
import cn.garmevio.view.beauty.SlimViewEx;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;
import my.zaldeZo.Tooltip;

/**
 * The slim tool: the picture that the caller hands in ("imgs") in SlimViewEx. Each face takes a
 * face type (melon, cone, egg; MakeupConfig's item id per face) at the strength of its bar; the
 * stretch tool (mode 4) pushes the face in where its handles are pressed, the manual circle
 * (mode 1) pushes the picture along the finger. Each push is a step that undo and redo step
 * through (ActionInfo). OK hands the picture ("img") to the site's onSave, cancel (after asking,
 * when there are edits) hands the picture as it came to onCancel.
 */
public class SlimPage extends IPage
{
	final Context context;
	/**
	 * The site this page was opened with; onCancel goes to it.
	 */
	final SlimSite nextPage;
	Bitmap sourceBitmap;
	/**
	 * Set to the same object as sourceBitmap, not a copy.
	 */
	Bitmap compareBitmap;
	Bitmap savedBitmap;

	SlimViewEx compositor;
	ColorSeekBar strengthSeekBar;
	ColorSeekBar sizeSeekBar;
	View melonFaceView, coneFaceView, eggFaceView, selectedFaceView;
	FaceInfoView selectedFaceInfo;
	LinearLayout leftControls, rightControls;
	View beforeView, afterView;
	ImageView primaryIcon, secondaryIcon;
	TextView compareHint;
	View overlayView;
	Tooltip compareHelper, sliderHelper;
	UndoPanel undoPanel;
	ConfirmDialog confirmDialog;
	ValueAnimator circleAnimator;

	/**
	 * Applied after autoStrokes in refreshPreview. Each entry's z, x, y, texU and texV are passed
	 * to manualThinBody.
	 */
	final ArrayList<TexturedVertex> manualStrokes = new ArrayList<>();
	final ArrayList<TexturedVertex> autoStrokes = new ArrayList<>();
	/**
	 * Undone pushes, newest last; redo takes from the end.
	 */
	final ArrayList<TexturedVertex> undoneManualStrokes = new ArrayList<>();
	final ArrayList<TexturedVertex> undoneAutoStrokes = new ArrayList<>();
	/**
	 * Replaced, not cleared, by resetSlim. Its index and size drive the undo and redo buttons.
	 */
	ActionInfo actionInfo = new ActionInfo();
	SlimViewEx.SlimListener cursorCallback;

	/**
	 * -1 means no type picked. refreshPreview counts face filtering as an edit only when this is 0
	 * or more.
	 */
	int faceType = -1;
	int savedMode = 4;
	/**
	 * Height of the bottom panel. The compositor's bottom margin equals it, so the picture never
	 * sits under the panel, and the undo panel's margin is built on it.
	 */
	int baseBottomMargin;
	/**
	 * The strength bar spans these two; the same values go to the width animation in
	 * updateFaceState.
	 */
	int leftEdge, rightEdge;
	boolean touchEnabled = true, animating, comparing, sliderTouched, hasEdits, manualMode, isSwapped, continueStroke;

	public SlimPage(Context context, BaseSite site)
	{
		super(context, site);
		this.context = context;
		nextPage = (SlimSite)site;
		initUI();
	}

	private void initUI()
	{
		setBackgroundColor(0xff1e1e1e);
		baseBottomMargin = ScreenAdapter.scaleFor1280(320);
		compositor = new SlimViewEx(getContext(), new SlimViewCallback(this));
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl.bottomMargin = baseBottomMargin;
		addView(compositor, fl);

		beforeView = hint(R.string.slim_tool_hint);
		afterView = hint(R.string.slim_manual_hint);
		compareHint = hint(R.string.slim_select_face_hint);
		// 0x80 black, about half opacity, over the picture.
		overlayView = hint(R.string.slim_tool_hint);
		overlayView.setBackgroundColor(0x80000000);

		primaryIcon = new ImageView(getContext());
		primaryIcon.setImageResource(R.drawable.beautify_compare);
		primaryIcon.setOnTouchListener(new CompareTouchListener(this));
		addView(primaryIcon, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(80), ScreenAdapter.scaleFor720(80), Gravity.RIGHT | Gravity.TOP));
		secondaryIcon = new ImageView(getContext());
		secondaryIcon.setImageResource(R.drawable.slim_select_face_back);
		secondaryIcon.setOnClickListener(new CompareClickListener(this));
		secondaryIcon.setVisibility(View.INVISIBLE);
		addView(secondaryIcon, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(80), ScreenAdapter.scaleFor720(80), Gravity.LEFT | Gravity.TOP));
		compareHelper = new Tooltip(getContext());
		addView(compareHelper);
		sliderHelper = new Tooltip(getContext());
		addView(sliderHelper);

		undoPanel = new UndoPanel(getContext());
		undoPanel.setCallback(new UndoPanel.UndoPanelListener()
		{
			@Override
			public void onUndo()
			{
				undo();
			}

			@Override
			public void onRedo()
			{
				redo();
			}
		});
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
		fl.bottomMargin = baseBottomMargin + ScreenAdapter.scaleFor1280(20);
		addView(undoPanel, fl);

		FrameLayout panel = new FrameLayout(getContext());
		panel.setBackgroundColor(0xe6ffffff);
		addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, baseBottomMargin, Gravity.BOTTOM));

		// the face types and the strength of the picked one
		leftControls = new LinearLayout(getContext());
		leftControls.setGravity(Gravity.CENTER_VERTICAL);
		FaceTypeClickListener typeClick = new FaceTypeClickListener(this);
		// faceButton adds to leftControls, so these calls must come after leftControls exists.
		// Left to right: melon, cone, egg.
		melonFaceView = faceButton(R.drawable.beauty_slim_awl_face, typeClick);
		coneFaceView = faceButton(R.drawable.beauty_slim_oval_face, typeClick);
		eggFaceView = faceButton(R.drawable.beauty_slim_egg_face, typeClick);
		FrameLayout.LayoutParams row = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(120), Gravity.TOP);
		row.topMargin = ScreenAdapter.scaleFor1280(20);
		panel.addView(leftControls, row);
		selectedFaceInfo = new FaceInfoView(getContext());
		selectedFaceInfo.setVisibility(View.INVISIBLE);
		// The same ImageView as the info view's icon, not a separate view.
		selectedFaceView = selectedFaceInfo.iconView;
		panel.addView(selectedFaceInfo, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(180), ScreenAdapter.scaleFor1280(120), Gravity.TOP | Gravity.LEFT));
		strengthSeekBar = new ColorSeekBar(getContext());
		strengthSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		strengthSeekBar.setVisibility(View.INVISIBLE);
		leftEdge = ScreenAdapter.scaleFor720(194);
		rightEdge = ScreenAdapter.scaleFor720(670);
		// Example: if scaleFor720 returns its input, the bar is 670 - 194 = 476 wide and starts
		// 194 from the left.
		fl = new FrameLayout.LayoutParams(rightEdge - leftEdge, ScreenAdapter.scaleFor1280(120), Gravity.TOP);
		fl.leftMargin = leftEdge;
		fl.topMargin = row.topMargin;
		panel.addView(strengthSeekBar, fl);

		// the manual circle, its size and the reset
		rightControls = new LinearLayout(getContext());
		rightControls.setGravity(Gravity.CENTER_VERTICAL);
		ImageView manual = new ImageView(getContext());
		manual.setImageResource(R.drawable.beauty_slim_btn_manual);
		manual.setOnTouchListener(new ActionClickListener(this));
		rightControls.addView(manual, new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(100)));
		sizeSeekBar = new ColorSeekBar(getContext());
		// onSeekProgressChanged acts only on strengthSeekBar, so moving this bar changes nothing
		// there.
		sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		rightControls.addView(sizeSeekBar, new LinearLayout.LayoutParams(0, ScreenAdapter.scaleFor1280(100), 1));
		ImageView reset = new ImageView(getContext());
		reset.setImageResource(R.drawable.slim_reset);
		reset.setOnTouchListener(new ResetClickListener(this));
		rightControls.addView(reset, new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(100)));
		row = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(100), Gravity.TOP);
		// 140 is the face row's top margin (20) plus its height (120), so this row sits directly
		// below it.
		row.topMargin = ScreenAdapter.scaleFor1280(140);
		panel.addView(rightControls, row);

		PressedButton cancelBtn = new PressedButton(getContext(), R.drawable.beautify_cancel, R.drawable.beautify_cancel);
		cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Goes through onBack, so the touchEnabled check and the confirm dialog apply to the
		// button too.
		cancelBtn.setOnClickListener(v -> onBack());
		panel.addView(cancelBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.LEFT | Gravity.BOTTOM));
		PressedButton okBtn = new PressedButton(getContext(), R.drawable.beautify_ok, R.drawable.beautify_ok);
		okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		okBtn.setOnTouchListener(new SaveClickListener(this));
		panel.addView(okBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.RIGHT | Gravity.BOTTOM));

		circleAnimator = ValueAnimator.ofFloat(0, 100);
		circleAnimator.setDuration(300);
		// The animated value is ignored; each frame re-reads the bar. The scale is 1 + progress /
		// 200: progress 0 gives 1, progress 100 gives 1.5.
		circleAnimator.addUpdateListener(a -> compositor.showCircleSize(1 + sizeSeekBar.getProgress() / 200f));
		circleAnimator.addListener(new BusyAnimListener(this));
	}

	private TextView hint(int text)
	{
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setVisibility(View.INVISIBLE);
		// Every hint starts invisible at top centre; updateViewState fades hints in and out.
		addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
		return view;
	}

	private View faceButton(int res, FaceTypeClickListener click)
	{
		ImageView view = new ImageView(getContext());
		view.setImageResource(res);
		view.setOnTouchListener(click);
		leftControls.addView(view, new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(120), ScreenAdapter.scaleFor1280(120)));
		return view;
	}

	/** The picked face type's icon and name. */
	static class FaceInfoView extends LinearLayout
	{
		final ImageView iconView;
		final TextView nameView;

		FaceInfoView(Context context)
		{
			super(context);
			setGravity(Gravity.CENTER_VERTICAL);
			iconView = new ImageView(context);
			addView(iconView, new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(80), ScreenAdapter.scaleFor720(80)));
			nameView = new TextView(context);
			nameView.setTextColor(0xff333333);
			addView(nameView);
		}
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// Anything but a Bitmap under "imgs" leaves the page empty, before any face detection
		// runs.
		Object img = params != null ? params.get("imgs") : null;
		if(!(img instanceof Bitmap))
		{
			return;
		}
		sourceBitmap = (Bitmap)img;
		compareBitmap = sourceBitmap;
		FaceTrackCache.detectFaces(getContext(), sourceBitmap);
		// A negative index is set to 0, so per-face arrays can be indexed even when no face was
		// picked.
		if(FaceTrackCache.faceIndex < 0)
		{
			FaceTrackCache.faceIndex = 0;
		}
		// Passes the detected face count, or 1 when faces is null.
		MakeupConfig config = MakeupConfig.createInstance(FaceTrackCache.faces != null ? FaceTrackCache.faces.length : 1);
		compositor.faceIndex = FaceTrackCache.faceIndex;
		compositor.setImage(sourceBitmap);
		isSwapped = false;
		updateViewState(beforeView, true);
		ObjectAnimator enter = ObjectAnimator.ofFloat(compositor, "alpha", 0, 1);
		enter.setDuration(300);
		enter.addListener(new SlimPageCallback(this));
		enter.addListener(new ScaleInAnimListener(this));
		enter.start();
		updateHistory();
		// With one slot or fewer the face-switch icon stays hidden; onCompareEnded can still show
		// it later.
		if(config.size <= 1)
		{
			secondaryIcon.setVisibility(View.INVISIBLE);
		}
	}

	/** The picture made again from the one handed in: the faces' types, then the pushes in their order. */
	void refreshPreview()
	{
		if(sourceBitmap == null)
		{
			return;
		}
		// A fresh copy every time leaves the source untouched, so each refresh replays every edit
		// from scratch.
		Bitmap out = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		MakeupConfig config = MakeupConfig.peekInstance();
		FaceLandmarks[] faces = FaceTrackCache.faces;
		// Bounded by both the face list and the config, whichever is shorter.
		for(int i = 0; config != null && faces != null && i < faces.length && i < config.size; i++)
		{
			float[] pose = faces[i].getPose();
			// The bar value is divided by 5. Example: 37 gives level 7, while 0 to 4 give 0 and
			// are skipped. A face with no stored value reads 0 from the SparseIntArray.
			int level = config.itemValues[i].get(config.itemIds[i]) / 5;
			if(pose == null || level <= 0)
			{
				continue;
			}
			// Only these three item ids change the picture; any other id leaves the face as it is.
			switch(config.itemIds[i])
			{
				case 101: out = filter.starFace_v(out, pose, pose.length, level); break;
				case 102: out = filter.starFace_oval(out, pose, pose.length, level); break;
				case 104: out = filter.starFace_circle(out, pose, pose.length, level); break;
			}
		}
		for(TexturedVertex v : autoStrokes)
		{
			// z is scaled by the current width. Example: z 0.05 on a 1000-pixel-wide picture
			// passes 50.
			out = filter.manualThinBody(out, v.z * out.getWidth(), v.x, v.y, v.texU, v.texV);
		}
		for(TexturedVertex v : manualStrokes)
		{
			out = filter.manualThinBody(out, v.z * out.getWidth(), v.x, v.y, v.texU, v.texV);
		}
		// && binds before ||, so this reads: any auto push, or any manual push, or (out is not the
		// source and a face type is picked).
		hasEdits = !autoStrokes.isEmpty() || !manualStrokes.isEmpty() || out != sourceBitmap && faceType >= 0;
		compositor.setImage(out);
	}

	void undo()
	{
		ActionInfo.ActionType type = actionInfo.undo();
		// Any kind but Manual, null included, picks the auto lists; move then ignores a null kind.
		move(type == ActionInfo.ActionType.Manual ? manualStrokes : autoStrokes, type == ActionInfo.ActionType.Manual ? undoneManualStrokes : undoneAutoStrokes, type);
	}

	void redo()
	{
		ActionInfo.ActionType type = actionInfo.redo();
		move(type == ActionInfo.ActionType.Manual ? undoneManualStrokes : undoneAutoStrokes, type == ActionInfo.ActionType.Manual ? manualStrokes : autoStrokes, type);
	}

	private void move(ArrayList<TexturedVertex> from, ArrayList<TexturedVertex> to, ActionInfo.ActionType type)
	{
		if(type != null && !from.isEmpty())
		{
			// The last entry is the newest push, so both list pairs behave as stacks.
			to.add(from.remove(from.size() - 1));
			refreshPreview();
		}
		// Runs even when nothing moved, so the buttons always match actionInfo.
		updateHistory();
	}

	void updateHistory()
	{
		// With 3 steps, index 2 enables undo only, and index -1 enables redo only.
		undoPanel.setCanUndo(actionInfo.getIndex() >= 0);
		undoPanel.setCanRedo(actionInfo.getIndex() < actionInfo.size() - 1);
	}

	/** The picked face type's header and strength bar come in, once; then the picture is made again. */
	void updateFaceState()
	{
		// Once the header is visible, later picks skip the animation and only rebuild the picture.
		if(selectedFaceInfo.getVisibility() == View.VISIBLE)
		{
			refreshPreview();
			return;
		}
		animating = true;
		ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
		anim.setDuration(200);
		anim.addUpdateListener(new WidthAnimUpdateListener(this, leftEdge, rightEdge));
		anim.addListener(new FaceTypeAnimListener(this));
		anim.start();
	}

	void updateFaceTypeView(int icon, int name)
	{
		selectedFaceInfo.iconView.setImageResource(icon);
		selectedFaceInfo.nameView.setText(name);
	}

	void onSeekProgressChanged(ColorSeekBar bar, int progress)
	{
		MakeupConfig config = MakeupConfig.peekInstance();
		if(bar == strengthSeekBar && config != null && FaceTrackCache.faceIndex >= 0 && FaceTrackCache.faceIndex < config.size)
		{
			SparseIntArray values = config.itemValues[FaceTrackCache.faceIndex];
			// Stores the raw progress under the face's current item id; refreshPreview divides it
			// by 5.
			values.put(config.itemIds[FaceTrackCache.faceIndex], progress);
			refreshPreview();
		}
	}

	void setManualCircleSize(int progress)
	{
		compositor.setManualCircleSize(progress);
	}

	/** The manual circle: the picture is pushed along the finger from now on. */
	void showManualCircle()
	{
		manualMode = true;
		isSwapped = true;
		// Mode 1 is the manual circle; the hints swap from the tool hint to the manual one.
		compositor.setMode(1);
		updateViewState(beforeView, false);
		updateViewState(afterView, true);
		circleAnimator.start();
	}

	/** Every push and face type dropped: the picture as it came. */
	void resetSlim()
	{
		manualStrokes.clear();
		autoStrokes.clear();
		undoneManualStrokes.clear();
		undoneAutoStrokes.clear();
		// A new ActionInfo, so updateHistory below disables both undo and redo.
		actionInfo = new ActionInfo();
		MakeupConfig config = MakeupConfig.peekInstance();
		for(int i = 0; config != null && i < config.size; i++)
		{
			// Clears the values but keeps the item ids, so every level reads 0 and refreshPreview
			// draws a plain copy.
			config.itemValues[i].clear();
		}
		animating = true;
		ValueAnimator anim = ValueAnimator.ofFloat(1, 0);
		anim.setDuration(200);
		anim.addListener(new ResetLayoutAnimListener(this));
		anim.start();
		updateHistory();
		refreshPreview();
	}

	void hideOverlay()
	{
		if(overlayView.getVisibility() == View.VISIBLE)
		{
			overlayView.animate().alpha(0).setDuration(200).setListener(new HideAnimListener(this));
		}
	}

	void setCompareViewState(boolean show)
	{
		primaryIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	void updateViewState(View view, boolean show)
	{
		// Cancels a running fade first, so an earlier hide cannot finish after this call.
		view.animate().cancel();
		if(show)
		{
			view.setVisibility(View.VISIBLE);
			// Clears a listener left by an earlier hide; the view's animator keeps its listener
			// between runs, so without this the hide listener would also fire when this fade-in
			// ends.
			view.animate().alpha(1).setDuration(200).setListener(null);
		}
		else
		{
			view.animate().alpha(0).setDuration(200).setListener(new HideViewAnimListener(this, view));
		}
	}

	void onCompareEnded(boolean wasComparing)
	{
		if(wasComparing)
		{
			setCompareViewState(true);
			secondaryIcon.setVisibility(View.VISIBLE);
		}
	}

	/** Where the picture shows, for the page that takes it back. */
	HashMap<String, Object> getBackAnimParam()
	{
		HashMap<String, Object> params = new HashMap<>();
		// The image height, cast to int, and the view's height go to the page that takes the
		// picture back.
		params.put("imgh", (int)compositor.getImgHeight());
		params.put("viewh", compositor.getHeight());
		return params;
	}

	void finishWithoutSave()
	{
		HashMap<String, Object> params = new HashMap<>();
		// The source as it came, not the edited picture.
		params.put("img", sourceBitmap);
		params.putAll(getBackAnimParam());
		nextPage.onCancel(getContext(), params);
	}

	@Override
	public void onBack()
	{
		// Ignored while touch is disabled, which covers the cancel button as well.
		if(!touchEnabled)
		{
			return;
		}
		if(hasEdits)
		{
			confirmDialog = new ConfirmDialog(getContext(), ScreenAdapter.scaleFor720(568), ScreenAdapter.scaleFor1280(300));
			confirmDialog.setMessageRes(R.string.slim_exit_confirm).setCallback(new CloudCallback(this));
			confirmDialog.show();
			return;
		}
		finishWithoutSave();
	}

	@Override
	public void onClose()
	{
		// Only drops the references; nothing is recycled here.
		sourceBitmap = null;
		compareBitmap = null;
		savedBitmap = null;
	}
}
