/*
 * Runs on the processor's worker thread. It performs face detection or retouching, then posts the
 * outcome to the main thread for the callback.
 */
package cn.garmevio.noseAndtooth.abs;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.makeup2.FaceTrackCache;

class ProcessHandler extends Handler
{
	final BaseImageProcessor processor;

	ProcessHandler(BaseImageProcessor baseImageProcessor, Looper looper)
	{
		super(looper);
		processor = baseImageProcessor;
	}

	@Override public void handleMessage(Message msg)
	{
		if(msg != null)
		{
			// 1: detect faces, 2: process a copy of the image
			switch(msg.what)
			{
				case 1:
					if(msg.obj!=null)
					{
						// Fills FaceTrackCache, which the processors and getParams later read.
						FaceTrackCache.detectFaces(processor.context, (Bitmap)msg.obj);
					}

					if(processor.callback != null)
					{
						processor.mainHandler.post(new HideProgressTask(this));

					}
					break;
				case 2:
					Bitmap bitmap = null;
					if(msg.obj != null)
					{
						// A mutable ARGB_8888 copy is retouched, so the input bitmap stays intact
						// for later passes.
						bitmap = processor.process(((Bitmap)msg.obj).copy(Bitmap.Config.ARGB_8888, true));
					}

					// A null result keeps the previous resultImage, yet ShowBitmapTask still posts
					// null.
					if(bitmap != null)
					{
						processor.resultImage = bitmap;
					}

					if(processor.callback != null)
					{
						processor.mainHandler.post(new ShowBitmapTask(this, bitmap));
					}
					break;
			}
		}
	}
}
