/*
 * Runs face blending for a template on a worker thread and reports back through the main looper. A
 * start message carries a map with the photo, the sample, the faces, per-face resource values,
 * mask infos, the face count and the template index. The worker first tries a JPEG already saved
 * for that face count and template. Otherwise it blends each face in turn into the sample, saves
 * the result, records its path and posts it; on failure an error message makes the page hide its
 * tip dialog and show a confirm dialog.
 */
package cn.garmevio.business.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.business.ADInnisfreePageV2;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PageUtils;
import cn.garmevio.image.FaceBlender;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.tianutils.FileUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ADInnisfreeHandlerV2 extends Handler
{
	private WeakReference<ADInnisfreePageV2> pageRef;
	private WeakReference<Context> contextRef;

	/**
	 * Rows are face count minus one, so only one or two faces fit; columns are template indices.
	 */
	private String[][] savedPaths; //同脸个数 - 模板
	private Bitmap resultBitmap;

	public ADInnisfreeHandlerV2(ADInnisfreePageV2 page, Context context, int templates)
	{
		// Bound to the main looper, so page callbacks run on the UI thread even though the worker
		// thread sends the messages.
		super(Looper.getMainLooper());
		pageRef = new WeakReference<>(page);
		contextRef = new WeakReference<>(context);
		savedPaths = new String[2][templates];
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			//开启线程处理效果
			case ADInnisfreeStep.startProcessEffectThread:
				// The "faceSum" and "index" entries are unboxed and must be present; a missing one
				// throws.
				HashMap<String, Object> data = (HashMap<String, Object>)msg.obj;
				if(data != null)
				{
					processFaces(contextRef.get(),
							(Bitmap) data.get("src"),
							(Bitmap) data.get("sample"),
							(FaceLandmarks[]) data.get("faces"),
							(int[][]) data.get("resData"),
							(FaceLandmarks[]) data.get("maskInfo"),
							(Integer) data.get("faceSum"),
							(Integer) data.get("index")
					);
				}
				break;
			//处理效果线程已结束
			case ADInnisfreeStep.processEffectThreadFinish:
				ADInnisfreePageV2 page = pageRef.get();
				if(page != null)
				{
					page.showResult((Bitmap) msg.obj);
				}
				break;
			//错误
			case ADInnisfreeStep.processEffectError:
				page = pageRef.get();
				if(page != null)
				{
					page.hideTipDialog();
					page.showConfirmDialog();
				}
				break;
		}
	}

	//可能支持多个人
	private void processFaces(final Context context, final Bitmap src, final Bitmap sample, final FaceLandmarks[] faces, final int[][] resData, final FaceLandmarks[] maskInfo, final int faceSum, final int index){
		//multiFace
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				//优化
				if(savedPaths[faceSum-1][index] != null){
					// A cached file that no longer decodes falls through to a fresh blend.
					Bitmap bmp = ImageUtils.ReadJpg(savedPaths[faceSum-1][index], 1);
					if(bmp != null){
						resultBitmap = bmp;
						ADInnisfreeHandlerV2.this.obtainMessage(ADInnisfreeStep.processEffectThreadFinish, bmp).sendToTarget();
						return;
					}
				}
				if(src == null)
				{
					resultBitmap = null;
					ADInnisfreeHandlerV2.this.sendEmptyMessage(ADInnisfreeStep.processEffectError);
				}
				else
				{
					Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
					Bitmap sampleBmp = sample;
					int[] idxIdxArr = new int[]{0, 1};
					// With two faces, the left face by rect centre x is blended first. Example:
					// centres at x 300 and 120 give order {1,0}: pass 0 uses faces[1] and
					// resData[1] with maskInfo[0]. maskInfo follows the pass number, not the
					// reordering.
					if(faceSum > 1)
					{
						//调整面的顺序
						RectF r1 = faces[0].getFaceRect();
						RectF r2 = faces[1].getFaceRect();
						if(r1 != null && r2 != null)
						{
							float cX1 = (r1.left + r1.right) * 0.5f;
							float cX2 = (r2.left + r2.right) * 0.5f;

							if(cX1 > cX2)
							{
								idxIdxArr[0] = 1;
								idxIdxArr[1] = 0;
							}
						}
					}

					int mod = 65; //模式
					for(int i = 0; i < faceSum; i++)
					{
						try
						{
							// The three entries of each resData row are passed to blendFace as its
							// last three arguments.
							int[] t = resData[idxIdxArr[i]];
							// Each blend takes the previous output as input, so faces accumulate.
							// An exception or a null result stops the run.
							sampleBmp = FaceBlender.blendFace(context, bitmap, sampleBmp, faces[idxIdxArr[i]], maskInfo[i], mod, t[0], t[1], t[2]);
						}
						catch(Exception e)
						{
							e.printStackTrace();
							sampleBmp = null;
						}
						if(sampleBmp == null)
						{
							ADInnisfreeHandlerV2.this.sendEmptyMessage(ADInnisfreeStep.processEffectError);
							return;
						}
					}
					resultBitmap = sampleBmp;

					//缓存
					String path = PageUtils.getSavePath((IPage) pageRef.get());
					// The path is recorded after the file is written.
					FileUtils.saveFile(path, ImageUtils.JpgEncode(sampleBmp, 100));
					// A later request for the same face count and template reuses this file
					// instead of blending again.
					savedPaths[faceSum-1][index] = path;

					ADInnisfreeHandlerV2.this.obtainMessage(ADInnisfreeStep.processEffectThreadFinish, sampleBmp).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Message codes this handler understands.
	 */
	public
	@interface ADInnisfreeStep
	{
		int startProcessEffectThread = 1;
		int processEffectThreadFinish = 2;
		int processEffectError = 3;
	}
}
