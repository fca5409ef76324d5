/*
 * Runs a face-based image effect on a worker thread and hands the result to a page on the main
 * thread. A start message carries the inputs in a map. processEffect either reloads a JPEG saved
 * earlier for the same index or applies the effect to a copy of the source, then saves the result
 * and records its path. The worker stores resultBitmap and cManDesc, which the main thread reads,
 * and then posts a finish or error message. handleMessage answers that message by updating the
 * page. setPathCount must run before any start message, because paths is indexed by the map's
 * "index" value.
 */
package cn.garmevio.business.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.business.NewYearCFPage;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PageUtils;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.tianutils.FileUtils;

import com.elnenor.effects.ImageEffects;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NewYearCFHandler extends Handler {
	private WeakReference<Context> contextRef;
	private WeakReference<NewYearCFPage> pageRef;
	private Bitmap resultBitmap;
	private int cManDesc;
	private String[] paths;

	public NewYearCFHandler(NewYearCFPage page, Context context) {
		// Binding to the main looper makes handleMessage, and so every page call, run on the UI
		// thread, even though the worker thread sends the messages.
		super(Looper.getMainLooper());
		this.contextRef = new WeakReference<>(context);
		this.pageRef = new WeakReference<>(page);
	}

	/**
	 * Replacing the array drops every cached path. Later "index" values must lie in 0..count-1.
	 */
	public void setPathCount(int count) {
		paths = new String[count];
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case ADInnisfreeStep.startProcessEffectThread: {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> temp = (HashMap<String, Object>) msg.obj;
				// The map must hold "index" and "picInfo" as Integers, because they are unboxed to
				// int. The other entries are cast and passed on as they are.
				if (temp != null) {
					processEffect(contextRef.get(), (Bitmap) temp.get("src"), (FaceLandmarks[]) temp.get("faces"), (Bitmap) temp.get("sample"), (float[]) temp.get("sampleColor"), (FaceLandmarks[]) temp.get("sampleInfo"), (Bitmap) temp.get("mask"), (float[]) temp.get("maskInfo"), (int) temp.get("index"), (int) temp.get("picInfo"));
				}
			}
			break;
			case ADInnisfreeStep.processEffectThreadFinish:
				NewYearCFPage page = this.pageRef.get();
				if (page != null) {
					page.showEffect(resultBitmap);
					// A picInfo of 0 leaves the page's current description unchanged.
					if (cManDesc != 0) page.setCManDesc(cManDesc);
				}
				break;
			case ADInnisfreeStep.processEffectError:
				page = this.pageRef.get();
				if (page != null) {
					page.setProcessing(false);
					page.onEffectFailed();
				}
				break;
		}
	}

	private void processEffect(final Context context, final Bitmap src, final FaceLandmarks[] faces, final Bitmap sample, final float[] sampleColor, final FaceLandmarks[] sampleInfo, final Bitmap mask, final float[] maskInfo, final int index, final int picInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Cache hit: a result saved earlier for this index is shown without running the
				// effect again. If the file can't be read, the code falls through and recomputes
				// it.
				if (paths[index] != null) {
					Bitmap temp = ImageUtils.ReadJpg(paths[index], 1);
					if (temp != null) {
						resultBitmap = temp;
						cManDesc = picInfo;
						sendEmptyMessage(ADInnisfreeStep.processEffectThreadFinish);
						return;
					}
				}
				if (src == null) {
					resultBitmap = null;
					sendEmptyMessage(ADInnisfreeStep.processEffectError);
					return;
				}
				// The effect gets a mutable ARGB_8888 copy, so src is left untouched. The copy is
				// recycled once the effect returns.
				Bitmap s = src.copy(Bitmap.Config.ARGB_8888, true);
				// stays null if the effect throws
				Bitmap m = null;
				try {
					m = ImageEffects.applyEffect(s, faces, sample, sampleInfo, sampleColor, mask, maskInfo, 0.5f, 0.8f);
				} catch (Exception e) {
					e.printStackTrace();
				}
				s.recycle();
				if (m == null) {
					sendEmptyMessage(ADInnisfreeStep.processEffectError);
					return;
				}
				resultBitmap = m;
				cManDesc = picInfo;
				String savePath = PageUtils.createTempPath((IPage) pageRef.get());
				// The path is recorded before the file is written, so a later request for this
				// index reads this JPEG.
				paths[index] = savePath;
				FileUtils.saveBytes(savePath, ImageUtils.JpgEncode(resultBitmap, 100));
				sendEmptyMessage(ADInnisfreeStep.processEffectThreadFinish);
			}
		}).start();
	}

	/**
	 * Message codes: start carries the input map in obj, while finish and error are sent as empty
	 * messages.
	 */
	public @interface ADInnisfreeStep {
		int startProcessEffectThread = 1;
		int processEffectThreadFinish = 2;
		int processEffectError = 3;
	}

}
