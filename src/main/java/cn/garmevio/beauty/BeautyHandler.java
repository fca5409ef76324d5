/*
 * Processes images on the looper it is given. Each message carries a ProcessTask, and the
 * message's what code picks the job; the result returns through the reply handler under a reply
 * code. Code 1 detects faces, renders the full image and then sends one preview per effect id from
 * a cached thumbnail. Code 2 re-renders and replies with 16, code 64 only resolves a source, code
 * 32 resolves and renders, and code 4 reads a view bitmap. Face data lives in FaceTrackCache,
 * static state that code 1 fills.
 */
package cn.garmevio.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Size;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.beauty.view.BeautyView;
import cn.garmevio.beautify.BeautifyProcessor;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera3.beauty.data.BeautyValueUtils;
import cn.garmevio.image.BeautyFilters;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.AssetUtils;

public class BeautyHandler extends Handler {

	private Context context;

	private Handler replyHandler;

	private int[] effectIds;

	/**
	 * Bytes read from assets once in the constructor and passed to the skin-table and table-based
	 * style calls.
	 */
	private byte[] levelTable;

	private boolean tableApplied = false;

	// 生成预览小图用的缩略图
	private Bitmap cachedBitmap;

	/**
	 * A mutable work item that arrives as msg.obj and goes back as the reply's obj. Input
	 * references such as sourceBitmap, sourceObject and view are cleared before replying, so the
	 * reply does not hold them.
	 */
	public static class ProcessTask {
		// 输入数据
		@Size(2L)
		int[] size = new int[]{-1, -1};

		/**
		 * Either a PhotoInfo[] to decode at size or a ready Bitmap; only codes 64 and 32 read it.
		 */
		Object sourceObject;

		Bitmap sourceBitmap;

		BeautyView view;

		int viewIndex;

		// 美颜效果
		int effectType;

		// 渐变程度
		int level;

		/**
		 * param1 to param3 are used only with effect 8329, where they follow the effect id in the
		 * order param2, param1, param3.
		 */
		int param1;

		int param2;

		int param3;

		Bitmap previewBitmap;

		// 输出数据
		Bitmap resultBitmap;

		// 是否应用小脸效果
		boolean applyEffect;
	}

	/**
	 * The order of the seven ids in effectIds fixes the order of the code 1 preview replies.
	 */
	public BeautyHandler(Looper looper, Context c, Handler handler) {
		super(looper);
		context = c;
		replyHandler = handler;
		effectIds = new int[7];
		effectIds[0] = 8341;
		effectIds[1] = 9216;
		effectIds[2] = 8321;
		effectIds[3] = 8337;
		effectIds[4] = 8320;
		effectIds[5] = 8322;
		effectIds[6] = 9220;
		levelTable = AssetUtils.readAssetBytes(c, "skinStyle/level_table_1");
	}

	/**
	 * After this, sendResult posts nothing because replyHandler is null, and code 1 sends no
	 * previews because effectIds is null; bitmaps are dropped, not recycled.
	 */
	public void release() {
		effectIds = null;
		context = null;
		replyHandler = null;
		levelTable = null;
		cachedBitmap = null;
	}

	@Override
	public void handleMessage(Message msg) {
		ProcessTask task = (ProcessTask) msg.obj;
		// Clearing obj after reading it keeps the recycled Message from holding the task.
		msg.obj = null;

		switch (msg.what) {
		case 1:
			// This must run before the preview loop below, which reads cachedBitmap.
			makeThumbnail(task.sourceBitmap);

			// 检测人脸
			if (!FaceTrackCache.faceDetected) {
				// Detection repeats on each code 1 until FaceTrackCache reports a face. After
				// that, only a missing MakeupConfig is created, sized by the number of base
				// features.
				FaceTrackCache.detectFaces(context, task.sourceBitmap, false);
				if (FaceTrackCache.faceDetected && FaceTrackCache.baseFeatures != null) {
					MakeupConfig.createInstance(FaceTrackCache.baseFeatures.length);
				}
			} else if(MakeupConfig.peekInstance() == null) {
				if (FaceTrackCache.baseFeatures != null) {
					MakeupConfig.createInstance(FaceTrackCache.baseFeatures.length);
				}
			}

			task.resultBitmap = renderEffect(task);
			// Effect 8328 never gets face shrinking; other effects get it when the task asks for
			// it.
			if (task.applyEffect && task.effectType != 8328) {
				Bitmap result = task.resultBitmap;
				BeautyFilters.applyAutoShrinkFace(result, FaceTrackCache.faces);
				task.resultBitmap = result;
			}
			task.sourceBitmap = null;
			sendResult(1, task);

			// 加载小缩略图
			int[] ids = effectIds;
			if (ids != null) {
				int len = ids.length;
				for (int i = 0; i < len; ++i) {
					int effect = ids[i];
					ProcessTask task1 = new ProcessTask();
					// Each preview task is new, so its level is the default 0. In applyEffect that
					// skips blending, and for 9220 the strength comes from strengthToUi(0).
					task1.previewBitmap = applyEffect(cachedBitmap, effect, task1.level);
					task1.effectType = effect;
					sendResult(8, task1);
				}
			}
			break;

		// Same rendering as code 1 but without face detection or previews.
		case 2:
			task.resultBitmap = renderEffect(task);
			if (task.applyEffect && task.effectType != 8328) {
				Bitmap result = task.resultBitmap;
				BeautyFilters.applyAutoShrinkFace(result, FaceTrackCache.faces);
				task.resultBitmap = result;
			}
			task.sourceBitmap = null;
			sendResult(16, task);
			break;

		// Only resolves the source: a PhotoInfo[] is decoded at task.size, a Bitmap is used as it
		// is, and anything else keeps the task's sourceBitmap. The result may be null.
		case 64: {
			Object srcObj = task.sourceObject;
			Bitmap srcBmp = task.sourceBitmap;
			task.sourceObject = null;
			task.sourceBitmap = null;
			if (srcObj != null) {
				if (srcObj instanceof PhotoInfo[]) {
					// 解码图片
					srcBmp = ImageUtils2.decodeImage(context, srcObj, task.size[0], task.size[1]);
				} else if (srcObj instanceof Bitmap) {
					srcBmp = (Bitmap) srcObj;
				}
			}
			task.resultBitmap = srcBmp;
			sendResult(64, task);
		}
			break;

		case 32: {
			Object srcObj = task.sourceObject;
			Bitmap srcBmp = task.sourceBitmap;
			task.sourceObject = null;
			task.sourceBitmap = null;
			if (srcObj != null) {
				if (srcObj instanceof PhotoInfo[]) {
					// 解码图片
					srcBmp = ImageUtils2.decodeImage(context, srcObj, task.size[0], task.size[1]);
				} else if (srcObj instanceof Bitmap) {
					srcBmp = (Bitmap) srcObj;
				}
			}
			// With no source, the reply carries a null result instead of a render.
			if (srcBmp == null) {
				task.resultBitmap = null;
				sendResult(32, task);
				break;
			}

			// 作为渲染的背景图片
			task.sourceBitmap = srcBmp;
			// renderEffect reads task.sourceBitmap, so the resolved image has to be stored there
			// first.
			task.resultBitmap = renderEffect(task);
			if (task.applyEffect && task.effectType != 8328) {
				Bitmap result = task.resultBitmap;
				BeautyFilters.applyAutoShrinkFace(result, FaceTrackCache.faces);
				task.resultBitmap = result;
			}
			task.sourceBitmap = null;

			sendResult(32, task);
		}
			break;

		// Reads the bitmap at viewIndex on this handler's thread and drops the view reference
		// before replying.
		case 4:
			Bitmap bitmap = task.view.getBitmap(task.viewIndex);
			task.resultBitmap = bitmap;
			task.view = null;
			sendResult(4, task);
			break;
		}
	}

	/**
	 * Caches a thumbnail of the source for the preview loop, sized through BitmapScaler with 146
	 * screen-scaled units per side.
	 */
	private void makeThumbnail(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int max = Math.max(w, h);
		int max1 = ScreenUtils.scaleToScreen(240);
		Matrix matrix = new Matrix();
		float scale = 1.0f * max1 / max;
		matrix.setScale(scale, scale);
		cachedBitmap = BitmapScaler.scaleBitmap(bitmap,
				ScreenUtils.scaleToScreen(146), ScreenUtils.scaleToScreen(146),
				512, 0, Bitmap.Config.ARGB_8888);
	}

	/**
	 * 应用效果到小图片
	 *
	 * @param level 渐变程度
	 */
	private Bitmap applyEffect(Bitmap src, int effectType, int level) {
		// Returns null when the thumbnail is missing or recycled.
		if (src != null && !src.isRecycled()) {
			// Effect 9220 applies the skin table to a mutable copy instead of a style.
			if (effectType == 9220) {
				int strength = Math.round(BeautyValueUtils.strengthToUi(level));
				Bitmap temp = src.copy(Bitmap.Config.ARGB_8888, true);
				BeautifyProcessor.applySkinTable(temp, FaceTrackCache.faces, levelTable, strength, false);
				return temp;
			} else {
				if (src == null || src.isRecycled()) {
					return src;
				}
				Bitmap result = BeautifyProcessor.applyStyle(context, true, src.copy(Bitmap.Config.ARGB_8888, true), new int[]{effectType});
				// Unlike renderEffect, blending here runs only for levels strictly between 0 and
				// 100, so both 0 and 100 keep the full styled result while 50 blends halfway.
				// Effects 9216 and 8341 and all the others each use a different blend with the
				// source.
				if (effectType != 8328 && level > 0 && level < 100) {
					if (effectType == 9216) {
						result = BeautifyProcessor.blendWithAlpha(src, result, level, false);
					} else if (effectType == 8341) {
						result = BeautifyProcessor.blendWithMaskFlag(src, result, level, false);
					} else {
						result = BeautifyProcessor.blendWithMask(true, src, result, level);
					}
				}
				return result;
			}
		}
		return null;
	}

	/**
	 * Posts to the reply handler, or does nothing once release has cleared it.
	 */
	private void sendResult(int what, Object obj) {
		Handler handler = replyHandler;
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = what;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}

	/**
	 * Returns null for a missing or recycled source; otherwise the work starts from a mutable
	 * ARGB_8888 copy of it.
	 */
	private Bitmap renderEffect(ProcessTask task) {
		int effectType = task.effectType;

		Bitmap src = task.sourceBitmap;
		if (src == null || src.isRecycled()) {
			return null;
		}

		if (effectType == 9220) {
			int strength = Math.round(BeautyValueUtils.strengthToUi(task.level));
			Bitmap temp = src.copy(Bitmap.Config.ARGB_8888, true);
			// The table pass at strength 75 runs on every 9220 render, since each render works on a
			// fresh copy, and realtime beauty follows it.
			BeautyFilters.applyCameraSkinBeauty(temp, levelTable, 75);
			tableApplied = true;
			BeautyFilters.applyRealtimeBeautyV2(temp, FaceTrackCache.faces, strength, true);
			return temp;
		} else {
			Bitmap temp;
			// Only effect 8329 passes its three extra params to the style call.
			if (effectType == 8329) {
				temp = BeautifyProcessor.applyStyleWithTable(context, true, src.copy(Bitmap.Config.ARGB_8888, true), levelTable,
						new int[]{effectType, task.param2, task.param1, task.param3});
			} else {
				temp = BeautifyProcessor.applyStyleWithTable(context, true, src.copy(Bitmap.Config.ARGB_8888, true), levelTable, new int[]{effectType});
			}

			if (effectType != 8328) {
				int level = task.level;
				// Here the blend runs for any level from 0 to 100 inclusive, while a level outside
				// that range, such as -1, keeps the unblended style.
				if (level >= 0 && level <= 100) {
					if (effectType == 9216) {
						temp = BeautifyProcessor.blendWithAlpha(src, temp, level, true);
					} else if (effectType == 8341) {
						temp = BeautifyProcessor.blendWithMaskFlag(src, temp, level, true);
					} else {
						temp = BeautifyProcessor.blendWithMask(true, src, temp, level);
					}
				}
			}

			return temp;
		}
	}
}
