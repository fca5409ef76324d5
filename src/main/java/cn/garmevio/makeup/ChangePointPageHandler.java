/*
 * Runs messages for a ChangePointPage that come back from ImageProcessHandler. Message 16 puts the
 * processed bitmap into the beautify view's face sprite and refreshes it. Message 32 finishes the
 * exit chosen by exitType. Any message that arrives after the page is inactive is dropped.
 */
package cn.garmevio.makeup;

import android.os.Handler;
import android.os.Message;

/**
 * ChangePointPage 界面线程的消息处理器
 */
class ChangePointPageHandler extends Handler
{
	final ChangePointPage page;

	ChangePointPageHandler(ChangePointPage changePointPage)
	{
		page = changePointPage;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(!page.pageActive)
		{
			return;
		}
		switch(msg.what)
		{
			// 图片处理完成
			case 16:
			{
				ImageProcessHandler.BitmapPair pair = (ImageProcessHandler.BitmapPair)msg.obj;
				// Clears obj so the message no longer references the pair once it has been
				// handled.
				msg.obj = null;
				if(page.beautifyView != null)
				{
					page.beautifyView.faceSprite.bitmap = pair.result;
					page.beautifyView.refresh();
				}
			}
			break;
			// 图片处理线程已退出
			case 32:
			{
				// Any exitType other than 1 or 2 leaves the page open.
				if(page.exitType == 1)
				{
					page.onCancel();
				} else if(page.exitType == 2)
				{
					page.onOk();
				}
			}
			break;
		}
	}
}
