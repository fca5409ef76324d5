/*
 * Runs on a background looper and processes bitmaps for a ChangePointPage. A producer pushes a
 * BitmapPair into the queue and sends message 8. The handler then polls the pair, fills result
 * through the page's BitmapProcessor and posts the pair back to the UI handler as message 16.
 * Message 32 empties the queue, drops the processor and forwards 32, so any later 8 finds no
 * processor and sends no reply.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.tianutils.BoundedQueue;

/**
 * 封装 图片处理消息处理器
 */
public class ImageProcessHandler extends Handler
{
	protected Context context;
	protected Handler uiHandler;
	protected ChangePointPage.BitmapProcessor pageCallback;
	public BoundedQueue queue;

	public ImageProcessHandler(Looper looper, Context context, Handler uiHandler, ChangePointPage.BitmapProcessor pageCallback)
	{
		super(looper);
		this.context = context;
		this.uiHandler = uiHandler;
		this.pageCallback = pageCallback;
		this.queue = new BoundedQueue();
		this.queue.setCapacity(1);
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			// 处理图片，结果以 16 发回界面线程
			case 8:
			{
				// A null poll, such as after the queue was cleared by 32, sends no reply to the UI
				// thread.
				BitmapPair pair = (BitmapPair)queue.poll();
				if(pair != null && pageCallback != null)
				{
					pair.result = pageCallback.process(pair.source);
					Message m = uiHandler.obtainMessage();
					m.obj = pair;
					m.what = 16;
					uiHandler.sendMessage(m);
				}
			}
			break;
			// 退出处理，并通知界面线程
			case 32:
			{
				queue.clear();
				// Drops the processor so that 8 messages still pending behind this one do nothing.
				pageCallback = null;
				Message m = uiHandler.obtainMessage();
				m.what = msg.what;
				uiHandler.sendMessage(m);
			}
			break;
		}
	}

	/**
	 * Carries a source bitmap to the worker thread and, in the same object, its processed result
	 * back to the UI thread.
	 */
	public static class BitmapPair
	{
		public Bitmap source;
		public Bitmap result;
	}
}
