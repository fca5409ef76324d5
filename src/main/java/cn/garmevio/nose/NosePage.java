/*
 * Shows the picture handed in under "imgs" and runs the nose filter on each face at the seek bar's
 * level on a worker thread. The result shows when it comes back. SetData starts the first run, and
 * each release of the bar starts another. The task counter makes a result show only if no later
 * run or onClose came after its own run started. OK sends the latest shown result to
 * NoseSite.onSave, or the source if none has shown yet. Cancel and back send the source to
 * onCancel.
 */
package cn.garmevio.nose;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.BeautyFilters;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.nose.site.NoseSite;
import cn.garmevio.widget.PressedButton;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The high nose tool: the picture that the caller hands in ("imgs") with the nose filter
 * (BeautyFilters.applyBaseHno) at the seek bar's level on each face. OK hands the result ("img")
 * to the site's onSave, cancel and back hand the picture as it came to onCancel.
 */
public class NosePage extends IPage
{
	/**
	 * Kept as NoseSite so that onOk and onCancel can call its onSave and onCancel.
	 */
	protected NoseSite site;
	protected Bitmap sourceBitmap;
	protected Bitmap resultBitmap;
	/**
	 * The bar's value, from 0 to 100, starting at 50. process reads it once when each run starts.
	 */
	protected int level = 50;
	/**
	 * Raised by each run and by onClose. A posted result shows only while its run's id still
	 * equals task.
	 */
	private int task;

	protected ImageView imageView;
	protected MySeekBar seekBar;
	protected PressedButton cancelBtn;
	protected PressedButton okBtn;

	public NosePage(Context context, NoseSite site)
	{
		super(context, site);
		this.site = site;
		setBackgroundColor(0xff1e1e1e);
		// Height of the bottom panel. The image view takes it as its bottom margin so that the
		// picture ends where the panel begins.
		int bottom = ScreenAdapter.scaleFor1280(320);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl.bottomMargin = bottom;
		addView(imageView, fl);

		FrameLayout panel = new FrameLayout(context);
		panel.setBackgroundColor(0xe6ffffff);
		addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottom, Gravity.BOTTOM));

		seekBar = new MySeekBar(context);
		seekBar.setMax(100);
		seekBar.setProgress(level);
		seekBar.setOnProgressChangeListener(new MySeekBar.SeekBarListener()
		{
			@Override
			public void onProgressChanged(MySeekBar bar, int progress)
			{
			}

			@Override
			public void onStartTrackingTouch(MySeekBar bar)
			{
			}

			@Override
			public void onStopTrackingTouch(MySeekBar bar)
			{
				// The level changes only when the finger lifts, so one drag starts one run rather
				// than one run for each progress step.
				level = bar.getProgress();
				process();
			}
		});
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(120), Gravity.TOP);
		fl.topMargin = ScreenAdapter.scaleFor1280(40);
		panel.addView(seekBar, fl);

		cancelBtn = new PressedButton(context, R.drawable.beautify_cancel, R.drawable.beautify_cancel);
		cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		cancelBtn.setOnClickListener(v -> onCancel());
		panel.addView(cancelBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.LEFT | Gravity.BOTTOM));

		okBtn = new PressedButton(context, R.drawable.beautify_ok, R.drawable.beautify_ok);
		okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		okBtn.setOnClickListener(v -> onOk());
		panel.addView(okBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.RIGHT | Gravity.BOTTOM));
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// Null params, or no Bitmap under "imgs", leave the page unchanged.
		Object img = params != null ? params.get("imgs") : null;
		if(img instanceof Bitmap)
		{
			sourceBitmap = (Bitmap)img;
			imageView.setImageBitmap(sourceBitmap);
			process();
		}
	}

	/** The filter at the current level on a copy of the picture, off the main thread. */
	protected void process()
	{
		if(sourceBitmap == null)
		{
			return;
		}
		// The source and the level are copied into finals, so a later drag or onClose setting
		// sourceBitmap to null cannot change a run already started.
		final Bitmap src = sourceBitmap;
		final int lv = level;
		final int id = ++task;
		new Thread(() -> {
			// The filter works on a mutable ARGB_8888 copy, so sourceBitmap stays as it came for
			// cancel.
			Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
			// Faces are found again on each run and read from the shared FaceTrackCache. If none
			// are found, the plain copy is shown.
			FaceTrackCache.detectFaces(getContext(), src);
			FaceLandmarks[] faces = FaceTrackCache.faces;
			for(int i = 0; faces != null && i < faces.length; i++)
			{
				// Faces are filtered in turn, each on the last output: with two faces, out =
				// applyBaseHno(applyBaseHno(copy, face0), face1).
				out = BeautyFilters.applyBaseHno(out, faces[i], lv);
			}
			final Bitmap result = out;
			post(() -> {
				// Only the latest level's picture shows.
				if(id == task && sourceBitmap != null)
				{
					// Kept for onOk, which otherwise falls back to the source.
					resultBitmap = result;
					imageView.setImageBitmap(result);
				}
			});
		}, "nose").start();
	}

	protected void onOk()
	{
		HashMap<String, Object> params = new HashMap<>();
		// OK pressed before any result has shown returns the picture unchanged.
		params.put("img", resultBitmap != null ? resultBitmap : sourceBitmap);
		site.onSave(getContext(), params);
	}

	protected void onCancel()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", sourceBitmap);
		site.onCancel(getContext(), params);
	}

	@Override
	public void onBack()
	{
		onCancel();
	}

	/** The page closes: no later result shows. */
	@Override
	public void onClose()
	{
		// Raising task makes every pending result fail its id check. Nulling sourceBitmap fails
		// the same check as well.
		task++;
		sourceBitmap = null;
		resultBitmap = null;
	}
}
