/*
 * A subclass names its tool only through getPageType, which the constructor maps to a
 * BeautifyModule and passes to the stat manager. SetData stores the picture and calls process.
 * process runs face detection and the effect on a new thread for each request and posts the result
 * back to the main thread. The task counter lets only the newest request's result reach the view,
 * and onClose bumps it so nothing shows after closing. The seek bar starts a new run only when the
 * drag stops.
 */
package cn.garmevio.beautifyEyes.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.eyes.site.EyesSite;
import cn.garmevio.eyes.stat.EyesStatManager;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.BeautyFilters;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.widget.PressedButton;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The page of the eye tools (big eyes, eye bags, bright eyes): the picture that the caller hands
 * in ("imgs") with the tool's effect at the seek bar's level on each face; OK hands the result
 * ("img") to the site's applyParams, cancel and back hand the picture as it came to onCancel.
 */
public abstract class BeautifyEyesBasePage extends IPage
{
	/** The tool of the page; getPageType is its ordinal. */
	public enum BeautifyModule
	{
		BIGEYES,
		DROPEYESBAG,
		BRIGHTEYES
	}

	protected EyesSite site;
	protected BeautifyModule module;
	protected EyesStatManager stat;

	protected Bitmap sourceBitmap;
	protected Bitmap resultBitmap;
	protected int level = 50;
	private int task;

	protected ImageView imageView;
	protected MySeekBar seekBar;
	protected PressedButton cancelBtn;
	protected PressedButton okBtn;

	public BeautifyEyesBasePage(Context context, EyesSite site)
	{
		super(context, site);
		this.site = site;
		// getPageType is called here, before the subclass constructor body runs, so it must return
		// a constant, as the shown subclasses do. A value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		module = BeautifyModule.values()[getPageType()];
		stat = EyesStatManager.init(module, module);
		initUI();
	}

	/** 0 big eyes, 1 eye bags, 2 bright eyes (BeautifyModule's order). */
	protected abstract int getPageType();

	private void initUI()
	{
		setBackgroundColor(0xff1e1e1e);
		// The bottom panel's height is also the image's bottom margin, so the picture is never
		// under the panel.
		int bottom = ScreenAdapter.scaleFor1280(320);
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl.bottomMargin = bottom;
		addView(imageView, fl);

		FrameLayout panel = new FrameLayout(getContext());
		panel.setBackgroundColor(0xe6ffffff);
		addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottom, Gravity.BOTTOM));

		seekBar = new MySeekBar(getContext());
		seekBar.setMax(100);
		// level starts at 50, so the first run uses the middle of the 0 to 100 range.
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
				// Only the release stores the level and runs again, so a drag makes one run, not
				// one per step.
				level = bar.getProgress();
				process();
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

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// A null map, or anything but a Bitmap under "imgs", leaves the page as it was and starts
		// no run.
		Object img = params != null ? params.get("imgs") : null;
		if(img instanceof Bitmap)
		{
			sourceBitmap = (Bitmap)img;
			imageView.setImageBitmap(sourceBitmap);
			stat.prepareView(getContext());
			process();
		}
	}

	/** Applies the tool at the current level to a copy of the picture, off the main thread. */
	protected void process()
	{
		if(sourceBitmap == null)
		{
			return;
		}
		// The picture, the level and the request number are captured now, so the thread works on
		// this request's values even if the fields change meanwhile.
		final Bitmap src = sourceBitmap;
		final int lv = level;
		// Each call takes a new number. The posted result is kept only if no later call and no
		// onClose has changed task since.
		final int id = ++task;
		new Thread(() -> {
			// The effect works on a mutable ARGB_8888 copy, so sourceBitmap stays as it came and
			// cancel can still hand it back.
			Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
			FaceTrackCache.detectFaces(getContext(), src);
			FaceLandmarks[] faces = FaceTrackCache.faces;
			// With no faces found, the result is the plain copy. With two faces, the effect runs
			// twice in turn, each time on the previous output.
			for(int i = 0; faces != null && i < faces.length; i++)
			{
				out = applyEffect(out, faces[i], lv);
			}
			final Bitmap result = out;
			// post runs the check on the main thread, the same thread that changes task in process
			// and onClose.
			post(() -> {
				// Only the latest level's picture shows.
				if(id == task && sourceBitmap != null)
				{
					resultBitmap = result;
					imageView.setImageBitmap(result);
				}
			});
		}, "eyes").start();
	}

	protected Bitmap applyEffect(Bitmap bmp, FaceLandmarks face, int level)
	{
		switch(module)
		{
			case BIGEYES:
				return BeautyFilters.applyBigEye(bmp, face, level);
			case DROPEYESBAG:
				return BeautyFilters.applyRemoveCircle(bmp, face, level);
			default:
				return BeautyFilters.applyBrightEye(bmp, face, level);
		}
	}

	protected void onOk()
	{
		stat.saveState(getContext());
		HashMap<String, Object> params = new HashMap<>();
		// Before the first run posts back, resultBitmap is null, so the unchanged picture is
		// handed on.
		params.put("img", resultBitmap != null ? resultBitmap : sourceBitmap);
		site.applyParams(getContext(), params);
	}

	protected void onCancel()
	{
		stat.clearState(getContext());
		HashMap<String, Object> params = new HashMap<>();
		// Cancel always hands back the picture as it came, never the result.
		params.put("img", sourceBitmap);
		site.onCancel(getContext(), params);
	}

	@Override
	public void onBack()
	{
		onCancel();
	}

	@Override
	public void onResume()
	{
		stat.resume(getContext());
	}

	@Override
	public void onPause()
	{
		stat.pause(getContext());
	}

	/** The page closes: no later result shows. */
	@Override
	public void onClose()
	{
		// Bumping task makes any run still in progress fail the id check when it posts back. With
		// sourceBitmap null, that result is dropped either way.
		task++;
		sourceBitmap = null;
		resultBitmap = null;
	}
}
