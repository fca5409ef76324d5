package cn.garmevio.nose;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.widget.PressedButton;
import my.zaldeZo.R;

import java.util.HashMap;

/**
 * The page of a face shape tool (the smile): the picture that the caller hands in ("imgs") with
 * the tool's filter (its ShapeInfo) on each face at that face's step value, which the seek bar
 * sets for the current face. OK (onConfirm) hands the result to onApply, cancel and back the
 * picture as it came to onNext; the points button opens the face points' editor (onItemClick).
 */
public abstract class AbsShapePage extends IPage
{
	/** What a shape tool does to one face at a strength (0 to 100). */
	public interface ShapeInfo
	{
		Bitmap apply(Bitmap bmp, FaceLandmarks face, int strength);
	}

	protected ShapeInfo info;
	protected Bitmap originalImage;
	protected Bitmap currentImage;
	protected int strength = 50;
	protected MakeupConfig config;
	private int task;
	private int done;
	private boolean pendingApply;

	protected ImageView imageView;
	protected MySeekBar seekBar;
	protected PressedButton cancelBtn;
	protected PressedButton okBtn;
	protected PressedButton pointBtn;

	public AbsShapePage(Context context, BaseSite site, ShapeInfo info)
	{
		super(context, site);
		this.info = info;
		setBackgroundColor(0xff1e1e1e);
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
		seekBar.setProgress(strength);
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
				setStepValue(config, Math.max(FaceTrackCache.faceIndex, 0), bar.getProgress());
				process();
			}
		});
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(120), Gravity.TOP);
		fl.topMargin = ScreenAdapter.scaleFor1280(40);
		panel.addView(seekBar, fl);

		cancelBtn = new PressedButton(context, R.drawable.beautify_cancel, R.drawable.beautify_cancel);
		cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		cancelBtn.setOnClickListener(v -> onBack());
		panel.addView(cancelBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.LEFT | Gravity.BOTTOM));

		okBtn = new PressedButton(context, R.drawable.beautify_ok, R.drawable.beautify_ok);
		okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		okBtn.setOnClickListener(v -> onConfirm());
		panel.addView(okBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.RIGHT | Gravity.BOTTOM));

		pointBtn = new PressedButton(context, R.drawable.beautify4_manual_face, R.drawable.beautify4_manual_face);
		pointBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		pointBtn.setOnClickListener(v -> onItemClick(Math.max(FaceTrackCache.faceIndex, 0)));
		panel.addView(pointBtn, new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(100), ScreenAdapter.scaleFor1280(88), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			setArgs(params);
		}
	}

	/** Takes the picture ("imgs"), finds its faces and shows it with the tool at each face's step. */
	public void setArgs(HashMap<String, Object> params)
	{
		Object img = params.get("imgs");
		if(img instanceof Bitmap)
		{
			originalImage = (Bitmap)img;
			imageView.setImageBitmap(originalImage);
			FaceTrackCache.detectFaces(getContext(), originalImage);
			int faces = FaceTrackCache.baseFeatures != null ? FaceTrackCache.baseFeatures.length : 0;
			config = MakeupConfig.createInstance(faces);
			for(int i = 0; i < faces; i++)
			{
				setStepValue(config, i, strength);
			}
			process();
		}
	}

	/** The tool on each face at its step value, on a copy of the picture, off the main thread. */
	protected void process()
	{
		if(originalImage == null)
		{
			return;
		}
		final Bitmap src = originalImage;
		final int id = ++task;
		final FaceLandmarks[] faces = FaceTrackCache.faces;
		final int[] steps = new int[faces != null ? faces.length : 0];
		for(int i = 0; i < steps.length && config != null && i < config.size; i++)
		{
			steps[i] = getStepValue(config, i);
		}
		new Thread(() -> {
			Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
			for(int i = 0; i < steps.length; i++)
			{
				out = info.apply(out, faces[i], steps[i]);
			}
			final Bitmap result = out;
			post(() -> {
				// Only the latest steps' picture shows.
				if(id == task && originalImage != null)
				{
					currentImage = result;
					imageView.setImageBitmap(result);
					done = id;
					if(pendingApply)
					{
						pendingApply = false;
						saveResult();
					}
				}
			});
		}, "shape").start();
	}

	/** OK. */
	public void onConfirm()
	{
		saveResult();
	}

	protected void saveResult()
	{
		if(originalImage != null && done != task)
		{
			// The latest steps' picture is still being made: it goes back once it shows.
			pendingApply = true;
			return;
		}
		if(currentImage == null)
		{
			currentImage = originalImage;
		}
		onApply(new HashMap<String, Object>());
	}

	@Override
	public void onBack()
	{
		pendingApply = false;
		onNext(new HashMap<String, Object>());
	}

	/** The page leaves: no later result shows. */
	public void onLeave()
	{
		task++;
	}

	@Override
	public void onClose()
	{
		pendingApply = false;
		onLeave();
	}

	/** Cancel: the picture as it came goes back. */
	protected abstract void onNext(HashMap<String, Object> params);

	/** OK: the picture with the tool goes back. */
	protected abstract void onApply(HashMap<String, Object> params);

	/** Opens the face points' editor for this face. */
	protected abstract void onItemClick(int item);

	protected abstract void setStepValue(MakeupConfig config, int which, int value);

	protected abstract int getStepValue(MakeupConfig config, int step);
}
