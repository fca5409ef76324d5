/*
 * Hosts a nose or teeth tool whose subclass supplies the NoseAndToothPresenter. initUI builds the
 * makeup view, a compare overlay, a magnifier, a row of tool icons, a bottom bar with seek bar and
 * buttons, and the point panel. It runs before createController, so every view exists when the
 * controller is made. SetData hands the picture to the controller and calls its onSave. The
 * controller answers through clearBackImage, which picks the face or shows the face picker, and
 * through setBackImage, which shows the result. Listener classes built with this page act on its
 * package-visible fields and flags.
 */
package cn.garmevio.noseAndtooth.abs;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.makeup.MakeupPage;
import cn.garmevio.makeup.MakeupUIHelper;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.view.beauty.MakeUpViewEx1;
import cn.garmevio.widget.PressedButton;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The nose and teeth tools' page: the picture that the caller hands in ("imgs") in the makeup
 * view, the faces found on it (one picked where there are several), the tool's strength for the
 * picked face on the seek bar; the controller's processor retouches a copy on its thread and the
 * result shows over the picture. The face's points can be moved (the point panel); OK hands the
 * result to the site, cancel the picture as it came.
 */
public abstract class AbsNoseAndToothPage extends IPage implements BackAnimPage
{
	/** A button that pulses until it is used. */
	static class PulseButton extends ImageView
	{
		PulseButton(Context context)
		{
			super(context);
		}

		void startAnim()
		{
			// One pulse goes from alpha 1 to 0.5 and back in 800 ms. A repeat count of 2 gives
			// three pulses, 2400 ms in all.
			ObjectAnimator pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f, 1f);
			pulse.setDuration(800);
			pulse.setRepeatCount(2);
			pulse.start();
			// The animator is kept in the tag so that stopAnim can reach it.
			setTag(pulse);
		}

		void stopAnim()
		{
			// The instanceof test covers stopAnim being called before any startAnim, when the tag
			// is null.
			if(getTag() instanceof ObjectAnimator)
			{
				((ObjectAnimator)getTag()).cancel();
			}
			// Cancel leaves alpha wherever the pulse was, so it is set back to fully opaque.
			setAlpha(1f);
		}
	}

	/** The picture under the finger, over the page. */
	static class Magnifier extends ImageView
	{
		Magnifier(Context context)
		{
			super(context);
		}

		void show(Bitmap bmp, int x, int y)
		{
			setImageBitmap(bmp);
			setTranslationX(x);
			setTranslationY(y);
			// Positioned by translation from the page's top-left corner, since its layout params
			// set no gravity. A null bitmap hides it.
			setVisibility(bmp != null ? View.VISIBLE : View.GONE);
		}
	}

	protected NoseAndToothPresenter controller;
	/**
	 * The same object as controller, seen through the PageController type.
	 */
	protected PageController pageController;
	MakeUpViewEx1 makeUpView;
	ImageView compareView;
	ImageView compareBtn, selectFaceBtn, multiFaceBtn, switchBtn;
	PulseButton changePointBtn;
	PressedButton cancelBtn, okBtn;
	FrameLayout bottomLayout;
	TextView selectFaceTip, seekBarTip;
	MySeekBar seekBar;
	Magnifier magnifier;
	PopupWindow hintPopup;
	/**
	 * Both names refer to one panel, the same instance (see initUI).
	 */
	MakeupUIHelper.ChangePointFr changePointFr, changePointPanel;
	NoseToothChangeListener changePointListener;
	ConfirmDialog confirmDialog;
	ObjectAnimator backAnim;
	Bitmap backImage;
	int viewWidth, viewHeight, heightOffset;
	/**
	 * switchOn starts true, and every other flag starts false.
	 */
	boolean uiEnabled, faceSelected, processed, needRestoreUI, pointEdited, pointsModified, changePointMode, changePointShowing,
			changePointFinished, switchOn = true, progressChanged, showCompare;

	public AbsNoseAndToothPage(Context context, BaseSite site)
	{
		super(context, site);
		initUI();
		controller = createController(site);
		pageController = controller;
	}

	/** The tool's controller, with its processor. */
	protected abstract NoseAndToothPresenter createController(BaseSite site);

	private void initUI()
	{
		setBackgroundColor(0xff1e1e1e);
		int bottom = ScreenAdapter.scaleFor1280(320);
		// viewHeight and bottom use the same scaleFor1280 scale, so the makeup view ends where the
		// bottom bar begins.
		viewWidth = ScreenAdapter.scaleFor720(720);
		viewHeight = ScreenAdapter.scaleFor1280(1280) - bottom;
		// How far the view slides up while the point panel shows, and also how much taller that
		// panel is than the bar.
		heightOffset = ScreenAdapter.scaleFor1280(200);
		makeUpView = new MakeUpViewEx1(getContext(), new MakeUpEventHandler(this));
		MakeupPage.loadPointItems(makeUpView);
		addView(makeUpView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, viewHeight, Gravity.TOP));
		compareView = new ImageView(getContext());
		compareView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		compareView.setVisibility(View.INVISIBLE);
		// Same size and place as the makeup view, so the original covers the result exactly while
		// compare is held.
		addView(compareView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, viewHeight, Gravity.TOP));
		magnifier = new Magnifier(getContext());
		magnifier.setVisibility(View.GONE);
		addView(magnifier, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		selectFaceTip = text(my.zaldeZo.R.string.nose_tooth_select_face);
		addView(selectFaceTip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));

		PageClickListener click = new PageClickListener(this);
		LinearLayout tools = new LinearLayout(getContext());
		selectFaceBtn = icon(tools, my.zaldeZo.R.drawable.slim_select_face_back);
		selectFaceBtn.setOnTouchListener(click);
		// One icon serves both roles.
		multiFaceBtn = selectFaceBtn;
		changePointBtn = new PulseButton(getContext());
		changePointBtn.setImageResource(my.zaldeZo.R.drawable.beautify4_manual_face);
		changePointBtn.setOnTouchListener(click);
		tools.addView(changePointBtn, new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(80), ScreenAdapter.scaleFor720(80)));
		compareBtn = icon(tools, my.zaldeZo.R.drawable.beautify_compare);
		// compare returns true for every event, so this button consumes all its touches.
		compareBtn.setOnTouchListener((v, e) -> compare(e));
		switchBtn = icon(tools, my.zaldeZo.R.drawable.pink_ring_checked);
		switchBtn.setOnClickListener(new ToggleClickListener(this));
		// Every icon in the row starts invisible. animView fades them in when they are needed.
		for(int i = 0; i < tools.getChildCount(); i++)
		{
			tools.getChildAt(i).setVisibility(View.INVISIBLE);
		}
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
		// The icon row sits 20 scaled units above the bottom bar.
		fl.bottomMargin = bottom + ScreenAdapter.scaleFor1280(20);
		addView(tools, fl);

		bottomLayout = new FrameLayout(getContext());
		bottomLayout.setBackgroundColor(0xe6ffffff);
		addView(bottomLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottom, Gravity.BOTTOM));
		// Passing 0 sets no text, and showSeekBarTip fills it in later.
		seekBarTip = text(0);
		seekBarTip.setTextColor(0xff333333);
		seekBarTip.setVisibility(View.GONE);
		bottomLayout.addView(seekBarTip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		seekBar = new MySeekBar(getContext());
		seekBar.setMax(100);
		seekBar.setOnProgressChangeListener(new PageSeekBarListener(this));
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(120), Gravity.TOP);
		fl.topMargin = ScreenAdapter.scaleFor1280(40);
		bottomLayout.addView(seekBar, fl);
		cancelBtn = new PressedButton(getContext(), R.drawable.beautify_cancel, R.drawable.beautify_cancel);
		cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		cancelBtn.setOnTouchListener(click);
		bottomLayout.addView(cancelBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.LEFT | Gravity.BOTTOM));
		okBtn = new PressedButton(getContext(), R.drawable.beautify_ok, R.drawable.beautify_ok);
		okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		okBtn.setOnTouchListener(click);
		bottomLayout.addView(okBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.RIGHT | Gravity.BOTTOM));

		changePointListener = new NoseToothChangeListener(this);
		changePointFr = new MakeupUIHelper.ChangePointFr(getContext(), changePointListener);
		changePointPanel = changePointFr;
		changePointFr.setVisibility(View.GONE);
		// Anchored at the bottom and taller than the bar by heightOffset, so it covers the bar and
		// the strip that the view leaves free when it slides up.
		addView(changePointFr, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottom + heightOffset, Gravity.BOTTOM));
	}

	private TextView text(int res)
	{
		TextView view = new TextView(getContext());
		// A value of 0 means no string resource.
		if(res != 0)
		{
			view.setText(res);
		}
		view.setTextColor(Color.WHITE);
		view.setVisibility(View.GONE);
		return view;
	}

	private ImageView icon(LinearLayout row, int res)
	{
		ImageView view = new ImageView(getContext());
		view.setImageResource(res);
		row.addView(view, new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(80), ScreenAdapter.scaleFor720(80)));
		return view;
	}

	/** Pressing the compare button shows the picture as it came. */
	private boolean compare(MotionEvent e)
	{
		// Down shows the original only once the controller has one. Up or cancel hides it. Other
		// actions, such as a move, keep the current state.
		if(e.getAction() == MotionEvent.ACTION_DOWN && controller.getBitmap() != null)
		{
			compareView.setImageBitmap(controller.getBitmap());
			compareView.setVisibility(View.VISIBLE);
		}
		else if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
		{
			compareView.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		Object img = params != null ? params.get("imgs") : null;
		if(!(img instanceof Bitmap))
		{
			return;
		}
		// uiEnabled stays false until the faces are known, and onBack does nothing until then.
		uiEnabled = false;
		// Clears the last picture's faces before the new picture goes to the controller.
		FaceTrackCache.reset();
		controller.setData(img);
		// the faces are found first (clearBackImage follows)
		controller.onSave();
	}

	/** After the faces are found: one face is picked at once, several wait for the user's pick. */
	@Override
	public void clearBackImage()
	{
		backImage = null;
		// More than one face shows the picker. One face, and also no face found, is selected as
		// index 0, just as if it had been tapped.
		if(FaceTrackCache.faces != null && FaceTrackCache.faces.length > 1)
		{
			uiEnabled = true;
			showSelectFaceUI();
			makeUpView.showAllFaces();
			return;
		}
		new MakeUpEventHandler(this).onItemSelected(0);
	}

	/** The controller's result: it shows over the picture. */
	@Override
	public void setBackImage(Bitmap bmp)
	{
		// A null result is ignored, and uiEnabled keeps its value.
		if(bmp == null)
		{
			return;
		}
		backImage = bmp;
		processed = true;
		uiEnabled = true;
		makeUpView.setImage(bmp);
		// The bar takes the controller's getCurrentIndex value for the picked face.
		seekBar.setProgress(controller.getCurrentIndex());
		// The compare icon fades in only for a value above 0.
		if(seekBar.getProgress() > 0)
		{
			animView(compareBtn, false);
		}
	}

	@Override
	public void setViewImage(Bitmap bmp)
	{
		makeUpView.setImage(bmp);
	}

	@Override
	public boolean isBackAnimating()
	{
		return backAnim != null && backAnim.isRunning();
	}

	@Override
	public void onBackAnimEnd()
	{
		if(backAnim != null)
		{
			// end jumps the fade to its final value and runs its end listeners at once.
			backAnim.end();
		}
	}

	@Override
	public void resetBackAnim()
	{
		if(backAnim != null)
		{
			// cancel stops the fade where it is, so alpha is set back to 1 after it.
			backAnim.cancel();
			backAnim = null;
		}
		makeUpView.setAlpha(1f);
	}

	/** Where the picture shows, for the page that takes it back. */
	@Override
	public HashMap<String, Object> getBackAnimParams()
	{
		HashMap<String, Object> params = new HashMap<>();
		// "imgh" is the makeup view's height and "viewh" is the whole page's height.
		params.put("imgh", makeUpView.getHeight());
		params.put("viewh", getHeight());
		return params;
	}

	/** Fades a view in (hide false) or out. */
	void animView(View view, boolean hide)
	{
		if(view == null)
		{
			return;
		}
		// Cancels any fade still running, so quick hide-then-show calls do not overlap.
		view.animate().cancel();
		if(hide)
		{
			view.animate().alpha(0).setDuration(200).setListener(new HideViewListener(this, view));
		}
		else
		{
			// The fade-in always starts from transparent, even when called in the middle of a
			// fade-out.
			view.setAlpha(0);
			view.setVisibility(View.VISIBLE);
			// The ViewPropertyAnimator keeps its listener for later animations. Clearing it stops
			// a HideViewListener left by an earlier hide from running when this fade-in ends.
			view.animate().alpha(1).setDuration(200).setListener(null);
		}
	}

	void updateView(View view, boolean hide)
	{
		animView(view, hide);
	}

	/** The picked face's strength shows on the bar; the points button pulses once. */
	void onFaceSelected()
	{
		seekBar.setProgress(controller.getCurrentIndex());
		// Pulses the points icon, which stopAnim halts early.
		changePointBtn.startAnim();
	}

	void showSelectFaceUI()
	{
		selectFaceTip.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the bar's space in the layout.
		bottomLayout.setVisibility(View.INVISIBLE);
		animView(selectFaceBtn, true);
		animView(changePointBtn, true);
		animView(compareBtn, true);
	}

	/** The point panel over the bottom bar (the view made taller for it) or back to the bar. */
	void setChangepointUI(boolean editing)
	{
		changePointShowing = editing;
		bottomLayout.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
		changePointFr.setVisibility(editing ? View.VISIBLE : View.GONE);
		// Opening runs from 0 to -heightOffset and closing runs back to 0. The update listener
		// receives each value.
		ValueAnimator anim = editing ? ValueAnimator.ofFloat(0, -heightOffset) : ValueAnimator.ofFloat(-heightOffset, 0);
		anim.addListener(new SlideAnimatorListener(this, !editing));
		anim.addUpdateListener(new HeightAnimatorListener(this));
		anim.addListener(new PageAnimEndListener(this, changePointFr));
		anim.setDuration(200);
		anim.start();
		// The face points are drawn only while editing.
		makeUpView.pointVisible = editing;
		makeUpView.invalidate();
	}

	void showPanel(View panel)
	{
		panel.setVisibility(View.VISIBLE);
		// The panel starts one panel height below its place and slides up. Before its first layout
		// the height is 0, so it just appears.
		panel.setTranslationY(panel.getHeight());
		panel.animate().translationY(0).setDuration(200);
	}

	void setSwitchState(boolean on)
	{
		switchBtn.setImageResource(on ? my.zaldeZo.R.drawable.pink_ring_checked : my.zaldeZo.R.drawable.pink_ring_uncheck);
	}

	/** The bar's value over its thumb while it is dragged. */
	void showSeekBarTip(MySeekBar bar, int progress, int max)
	{
		seekBarTip.setText(String.valueOf(progress));
		// Keeps the tip over the thumb. With the bar's left at 20, width 600, tip width 40,
		// progress 50 and max 100, this gives 20 + 560 × 50 / 100 = 300.
		seekBarTip.setTranslationX(bar.getLeft() + (bar.getWidth() - seekBarTip.getWidth()) * progress / (float)max);
	}

	@Override
	public void onBack()
	{
		// Back does nothing while the UI is disabled, which is from SetData until the faces are
		// known. Otherwise it goes to controller.onShow.
		if(uiEnabled)
		{
			controller.onShow();
		}
	}

	@Override
	public void onClose()
	{
		// Leaves the controller's onHide to handle the close, and drops the shown result.
		controller.onHide();
		backImage = null;
	}
}
