/*
 * Main-thread Handler that drives one face swap per request and reports the outcome to the page.
 * Message 0 carries a HashMap of inputs and starts a FaceSwapTask on a new thread. The task stores
 * its result in resultBitmap and posts message 1, or posts message 3 with an error code through
 * sendEffectError. The page is held weakly, so messages arriving after the page is gone are
 * dropped. allocatePaths must run before the first request, because the task indexes imagePaths by
 * request index.
 */
package cn.garmevio.gufeng.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.gufeng.GuFengFacePage;
import cn.garmevio.gufeng.bean.GuFengFaceConfig$ProcessEffectError;
import cn.garmevio.image.FaceLandmarks;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FaceSwapHandler extends Handler
{
	/**
	 * Written on the worker thread before message 1 is posted, and read on the main thread in case
	 * 1.
	 */
	Bitmap resultBitmap;
	WeakReference<GuFengFacePage> pageRef;
	/**
	 * One cached result file path per request index; a non-null entry lets a repeated request skip
	 * swapping.
	 */
	String[] imagePaths;

	public FaceSwapHandler(GuFengFacePage page)
	{
		super(Looper.getMainLooper());
		pageRef = new WeakReference<>(page);
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 0: //取图像数据和效果数据
			{
				// The (float) and (int) unboxing casts below throw if "featureAlpha" or "index" is
				// missing from the map.
				if(msg.obj != null && msg.obj instanceof HashMap)
				{
					@SuppressWarnings("unchecked")
					HashMap<String, Object> args = (HashMap<String, Object>)msg.obj;
					cn.garmevio.gufeng.GuFengFacePage page = pageRef.get();
					if(page != null)
					{
						Context context = page.getContext();

						//处理图像
						startProcessing(context,
								(Bitmap)args.get("src"),
								(FaceLandmarks)args.get("face"),
								(Bitmap)args.get("model"),
								(float[])args.get("modelPoints"),
								(Bitmap)args.get("mask"),
								(float[])args.get("maskPoints"),
								(float)args.get("featureAlpha"),
								(int)args.get("index")
						);
					}
				}
				break;
			}

			case 1:
			{
				cn.garmevio.gufeng.GuFengFacePage page = pageRef.get();
				if(page != null)
				{
					page.showEffectResult(resultBitmap);
				}
				break;
			}

			case 3:
			{
				// Error code 1 is used when the message carries no Integer.
				int error = 1;
				if(msg.obj != null && msg.obj instanceof Integer)
				{
					error = (Integer)msg.obj;
				}
				cn.garmevio.gufeng.GuFengFacePage page = pageRef.get();
				if(page != null)
				{
					page.showEffectError(error);
				}
				break;
			}

			default:
			{
				break;
			}
		}
	}

	//region 错误处理
	//错误消息
	final void sendEffectError(@GuFengFaceConfig$ProcessEffectError int error)
	{
		Message msg = Message.obtain();
		msg.what = 3;
		// Autoboxed to Integer so that case 3 can read it back.
		msg.obj = error;
		sendMessage(msg);
	}
	//endregion

	//region 图像处理

	public void allocatePaths(int length)
	{
		// Replaces the whole array, which drops every cached result path.
		imagePaths = new String[length];
	}

	private void startProcessing(
			Context context, Bitmap src,
			FaceLandmarks face,
			Bitmap model, float[] modelPoints,
			Bitmap mask, float[] maskPoints,
			float featureAlpha, int index
	)
	{
		// Each request gets its own thread, so two requests can finish in either order.
		new Thread(new FaceSwapTask(this, index, src, model, mask, face, modelPoints, maskPoints, featureAlpha)).start();
	}
	//endregion

	public void cancelPending()
	{
		// Only queued messages are removed; a task that is already running still posts its result
		// later.
		removeMessages(0);
		removeMessages(1);
		removeMessages(3);
	}
}
