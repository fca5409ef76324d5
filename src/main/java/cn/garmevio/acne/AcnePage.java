/*
 * Edits one picture by smoothing tapped spots, keeping every result in a history that the undo
 * panel walks. SetData puts the "imgs" bitmap in as step 0. Each circle that AcneViewEx reports
 * runs removeSpot on the current step, drops any redo steps and appends the new picture. Undo and
 * redo only move stepIndex through showStep, which shows that step and refreshes the panel's
 * buttons. OK hands the current step to the site and cancel hands back the picture that came in,
 * so steps and stepIndex are the state that all these methods share.
 */
package cn.garmevio.acne;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.acne.site.AcneSite;
import cn.garmevio.acne.view.UndoPanel;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.framework.IPage;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.view.beauty.AcneViewEx;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The acne tool: the picture that the caller hands in ("imgs") in AcneViewEx, where each spot
 * that the user taps is smoothed away, one step of the history that the undo panel steps through;
 * the seek bar sizes the circle. OK hands the picture ("img") to the site's onSave, cancel and back
 * hand the picture as it came to onCancel.
 */
public class AcnePage extends IPage
{
	protected AcneSite site;
	protected Bitmap sourceBitmap;
	/** The pictures after each spot; steps.get(0) is the one handed in. */
	protected final ArrayList<Bitmap> steps = new ArrayList<>();
	/**
	 * Index into steps of the picture on screen; once SetData has run it stays between 0 and
	 * steps.size() - 1.
	 */
	protected int stepIndex;

	protected AcneViewEx acneView;
	protected ImageView magnifier;
	protected UndoPanel undoPanel;
	protected MySeekBar seekBar;
	protected PressedButton cancelBtn;
	protected PressedButton okBtn;

	public AcnePage(Context context, AcneSite site)
	{
		super(context, site);
		this.site = site;
		initUI();
	}

	private void initUI()
	{
		setBackgroundColor(0xff1e1e1e);
		// Height of the bottom panel; the editing view stops above it and the undo panel sits 20
		// units higher still.
		int bottom = ScreenAdapter.scaleFor1280(320);
		acneView = new AcneViewEx(getContext(), new AcneViewEx.OnAcneListener()
		{
			@Override
			public void onCircleMoved(float cx, float cy, float radius)
			{
				// Each reported circle becomes one new history step.
				addSpot(cx, cy, radius);
			}

			@Override
			public void onCacheUpdated(Bitmap cacheBitmap, int offsetX, int offsetY)
			{
				showMagnifier(cacheBitmap, offsetX, offsetY);
			}

			@Override
			public void onTouchFinished()
			{
				updateUndoPanel();
			}

			@Override
			public void onPointerCount(int count)
			{
				// A second finger means a pinch or pan, so the magnifier is hidden.
				if(count > 1)
				{
					showMagnifier(null, 0, 0);
				}
			}

			@Override
			public void onSizeReset()
			{
				showMagnifier(null, 0, 0);
			}
		});
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl.bottomMargin = bottom;
		addView(acneView, fl);

		magnifier = new ImageView(getContext());
		magnifier.setVisibility(View.GONE);
		addView(magnifier, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		undoPanel = new UndoPanel(getContext());
		undoPanel.setCallback(new UndoPanel.UndoPanelListener()
		{
			@Override
			public void onUndo()
			{
				// showStep ignores an index of -1, so undo at step 0 does nothing even if the
				// panel let it through.
				showStep(stepIndex - 1);
			}

			@Override
			public void onRedo()
			{
				showStep(stepIndex + 1);
			}
		});
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
		fl.bottomMargin = bottom + ScreenAdapter.scaleFor1280(20);
		fl.leftMargin = ScreenAdapter.scaleFor720(20);
		addView(undoPanel, fl);

		FrameLayout panel = new FrameLayout(getContext());
		panel.setBackgroundColor(0xe6ffffff);
		addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottom, Gravity.BOTTOM));

		seekBar = new MySeekBar(getContext());
		seekBar.setMax(100);
		// Progress 50 starts the circle at scale 1.
		seekBar.setProgress(50);
		seekBar.setOnProgressChangeListener(new MySeekBar.SeekBarListener()
		{
			@Override
			public void onProgressChanged(MySeekBar bar, int progress)
			{
				acneView.setRadiusScale(radiusScale(progress));
			}

			@Override
			public void onStartTrackingTouch(MySeekBar bar)
			{
			}

			@Override
			public void onStopTrackingTouch(MySeekBar bar)
			{
			}
		});
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(120), Gravity.TOP);
		fl.topMargin = ScreenAdapter.scaleFor1280(40);
		panel.addView(seekBar, fl);

		cancelBtn = new PressedButton(getContext(), R.drawable.beautify_cancel, R.drawable.beautify_cancel);
		cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		cancelBtn.setOnClickListener(v -> onCancel());
		panel.addView(cancelBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.LEFT | Gravity.BOTTOM));

		okBtn = new PressedButton(getContext(), R.drawable.beautify_ok, R.drawable.beautify_ok);
		okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		okBtn.setOnClickListener(v -> onOk());
		panel.addView(okBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.RIGHT | Gravity.BOTTOM));
	}

	/** The circle at 0.5 to 2 times its base size, 1 at the middle of the bar. */
	protected static float radiusScale(int progress)
	{
		// Both branches give 1 at 50, so the scale has no jump: 0 gives 0.5, 25 gives 0.75, 75
		// gives 1.5 and 100 gives 2.
		return progress <= 50 ? 0.5f + progress / 100f : progress / 50f;
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// A missing or non-bitmap value leaves the page as it was; sourceBitmap then stays null
		// and addSpot does nothing.
		Object img = params != null ? params.get("imgs") : null;
		if(img instanceof Bitmap)
		{
			sourceBitmap = (Bitmap)img;
			// A new picture starts a fresh history.
			steps.clear();
			steps.add(sourceBitmap);
			stepIndex = 0;
			acneView.setImage(sourceBitmap);
			updateUndoPanel();
		}
	}

	/** A spot at (cx, cy), fractions of the picture, with a radius that is a fraction of its width. */
	protected void addSpot(float cx, float cy, float radius)
	{
		if(sourceBitmap == null)
		{
			return;
		}
		Bitmap cur = steps.get(stepIndex);
		// The view reports fractions, so they are scaled here: on a 1000 x 800 step, (0.5, 0.25)
		// with radius 0.02 becomes (500, 200) with r 20.
		Bitmap out = removeSpot(cur, cx * cur.getWidth(), cy * cur.getHeight(), radius * cur.getWidth());
		// Steps after the current one are dropped first, so a new spot after an undo discards the
		// redo branch.
		while(steps.size() > stepIndex + 1)
		{
			steps.remove(steps.size() - 1);
		}
		steps.add(out);
		showStep(steps.size() - 1);
	}

	protected void showStep(int index)
	{
		// Out-of-range indices are ignored, which keeps stepIndex valid.
		if(index < 0 || index >= steps.size())
		{
			return;
		}
		stepIndex = index;
		acneView.setImage(steps.get(index));
		updateUndoPanel();
	}

	protected void updateUndoPanel()
	{
		undoPanel.setCanUndo(stepIndex > 0);
		// Redo is possible only while later steps remain.
		undoPanel.setCanRedo(stepIndex < steps.size() - 1);
	}

	protected void showMagnifier(Bitmap bmp, int x, int y)
	{
		// A null bitmap is the signal to hide the magnifier.
		if(bmp == null)
		{
			magnifier.setVisibility(View.GONE);
			return;
		}
		magnifier.setImageBitmap(bmp);
		magnifier.setTranslationX(x);
		magnifier.setTranslationY(y);
		magnifier.setVisibility(View.VISIBLE);
	}

	/**
	 * A copy of bmp with the disc of radius r about (x, y), in pixels, filled with the mean colour
	 * of the ring around it (r to 1.5 r), blended into the skin towards its edge.
	 */
	public static Bitmap removeSpot(Bitmap bmp, float x, float y, float r)
	{
		// Works on a mutable ARGB_8888 copy so the earlier steps in the history stay unchanged and
		// setPixel is allowed.
		Bitmap out = bmp.copy(Bitmap.Config.ARGB_8888, true);
		// A radius under one pixel returns the unchanged copy.
		if(r < 1)
		{
			return out;
		}
		int w = out.getWidth(), h = out.getHeight();
		float outer = r * 1.5f;
		// Box around the outer ring, clamped to the picture: x 5 with r 10 gives outer 15, so left
		// is max(0, -10) = 0 and right is ceil(20) = 20.
		int left = Math.max(0, (int)(x - outer)), right = Math.min(w - 1, (int)Math.ceil(x + outer));
		int top = Math.max(0, (int)(y - outer)), bottom = Math.min(h - 1, (int)Math.ceil(y + outer));
		// The box is empty only when the whole ring lies off the picture.
		if(left > right || top > bottom)
		{
			return out;
		}
		// Sums are long so that large rings cannot overflow them.
		long sa = 0, sr = 0, sg = 0, sb = 0, n = 0;
		for(int j = top; j <= bottom; j++)
		{
			for(int i = left; i <= right; i++)
			{
				float d = (float)Math.hypot(i - x, j - y);
				// Only the ring between r and 1.5 r is sampled, never the spot itself.
				if(d > r && d <= outer)
				{
					int c = out.getPixel(i, j);
					sa += c >>> 24;
					sr += (c >> 16) & 0xff;
					sg += (c >> 8) & 0xff;
					sb += c & 0xff;
					n++;
				}
			}
		}
		// No ring pixels were on the picture, so there is no colour to fill with.
		if(n == 0)
		{
			return out;
		}
		int ma = (int)(sa / n), mr = (int)(sr / n), mg = (int)(sg / n), mb = (int)(sb / n);
		for(int j = top; j <= bottom; j++)
		{
			for(int i = left; i <= right; i++)
			{
				float d = (float)Math.hypot(i - x, j - y);
				// For r 20, k is 1 up to d 14, then falls linearly, 0.5 at d 17 and 0 at d 20.
				if(d <= r)
				{
					// full cover inside 0.7 r, fading to the pixel's own colour at r
					float k = d < r * 0.7f ? 1f : (r - d) / (r * 0.3f);
					int c = out.getPixel(i, j);
					// Each channel moves from its own value toward the ring's mean by k, so it
					// stays within 0..255.
					int a = (int)((c >>> 24) + ((ma - (c >>> 24)) * k));
					int rr = (int)(((c >> 16) & 0xff) + (mr - ((c >> 16) & 0xff)) * k);
					int gg = (int)(((c >> 8) & 0xff) + (mg - ((c >> 8) & 0xff)) * k);
					int bb = (int)((c & 0xff) + (mb - (c & 0xff)) * k);
					out.setPixel(i, j, (a << 24) | (rr << 16) | (gg << 8) | bb);
				}
			}
		}
		return out;
	}

	protected void onOk()
	{
		HashMap<String, Object> params = new HashMap<>();
		// steps is empty only before SetData or after onClose; the source picture is used then.
		params.put("img", steps.isEmpty() ? sourceBitmap : steps.get(stepIndex));
		site.onSave(getContext(), params);
	}

	protected void onCancel()
	{
		HashMap<String, Object> params = new HashMap<>();
		// Cancel always returns the picture as handed in, whatever steps exist.
		params.put("img", sourceBitmap);
		site.onCancel(getContext(), params);
	}

	@Override
	public void onBack()
	{
		// Back behaves exactly like the cancel button.
		onCancel();
	}

	@Override
	public void onClose()
	{
		// Drops the page's references to the pictures.
		steps.clear();
		sourceBitmap = null;
	}
}
