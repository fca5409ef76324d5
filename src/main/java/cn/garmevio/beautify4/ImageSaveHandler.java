/*
 * Handler for a worker looper that takes a SaveRequest in a what == 2 message and writes its
 * bitmap to a fresh temp path. It then posts that same request object back to replyHandler, also
 * with what == 2.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Saves a bitmap to a temporary file and replies to the given handler with the path.
 */
public class ImageSaveHandler extends android.os.Handler
{
	private Context context;
	private android.os.Handler			replyHandler;
	
	public ImageSaveHandler(android.os.Looper looper, Context context, android.os.Handler replyHandler)
	{
		super(looper);
		this.context = context;
		this.replyHandler = replyHandler;
	}

	@Override
	public void handleMessage(android.os.Message msg)
	{
		// Messages with any other what value are dropped without a reply.
		if(msg.what == 2)
		{
			SaveRequest request = (SaveRequest)msg.obj;
			// Drops this message's reference to the request before the slow file write.
			msg.obj = null;
			if(request.bitmap != null)
			{
				String path = cn.garmevio.framework.TempFileCache.newPath();
				// path stays null when the bitmap is null or saveBitmapToFile returns null, so a
				// null path marks a failed or skipped save.
				if(cn.garmevio.utils.MediaUtils.saveBitmapToFile(this.context, request.bitmap, path, 100, false) != null)
					request.path = path;
			}
			
			// The reply is sent on failure as well, so each save message gets exactly one answer
			// carrying the caller's tag.
			android.os.Message msg2 = this.replyHandler.obtainMessage();
			msg2.obj = request;
			msg2.what = 2;
			this.replyHandler.sendMessage(msg2);
		}
	}

	/**
	 * Passed in both directions: the caller fills bitmap and tag, and the handler adds path.
	 */
	public static class SaveRequest
	{
		public Bitmap bitmap;
		public String path;
		public Object tag;
	}
}
