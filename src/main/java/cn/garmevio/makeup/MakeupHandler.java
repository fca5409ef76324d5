package cn.garmevio.makeup;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;

import java.util.HashMap;

/**
 * Message 1 initialises the page from face tracking, and message 2 swaps the displayed bitmap.
 * Other codes are ignored.
 */
class MakeupHandler extends Handler
{
	MakeupPage page;

	MakeupHandler(MakeupPage _page)
	{
		page = _page;
	}

	@Override
	public void handleMessage(Message _msg)
	{
		if(_msg != null)
		{
			switch(_msg.what)
			{
				case 1: //初始化
				{
					if(FaceTrackCache.faces != null)
					{
						// An existing MakeupConfig is reused. A new one is sized by faces.length.
						if(MakeupConfig.peekInstance() == null)
						{
							page.makeupConfig = MakeupConfig.createInstance(FaceTrackCache.faces.length);
						}
						else
						{
							page.makeupConfig = MakeupConfig.peekInstance();
						}

						// The per-face arrays here are sized by baseFeatures.length, not
						// faces.length.
						page.faceFlags = new int[FaceTrackCache.baseFeatures.length];
						page.resetFaceFlags();

						page.statIdMaps = new HashMap[FaceTrackCache.baseFeatures.length];
						page.initStatIdMaps();

						// With several faces the list stays disabled and hidden until a face is
						// chosen.
						if(FaceTrackCache.baseFeatures.length > 1)
						{
							//不允许list点击事件
							page.listEnabled = false;
							page.setEnableForList(false);
							MakeupPage.setViewShown(page, page.popList, false);
							page.showFaceChooser();
						}
						else
						{
							page.makeupView.faceIndex = 0;
							page.listEnabled = true;
						}

						if(!FaceTrackCache.faceDetected) //人脸未检测到
						{
							page.createNoFaceDialog();
							if(page.noFaceDialog != null)
							{
								page.noFaceDialog.show();
							}
						}
						else
						{
							// A defaultIndex of -1 means no preset. With several faces the pick is
							// deferred through pendingSelect.
							if(page.defaultIndex != -1)
							{
								//初始化列表选中项，多张人脸时延后选中
								if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures.length > 1)
								{
									page.pendingSelect = true;
								}
								else
								{
									page.selectItem(page.defaultIndex);
								}
							}
							MakeupPage.setViewShown(page, page.popList, true);
						}
					}

					// Runs even when faces is null, so loading always ends.
					page.initFinished = true;
					page.checkInitFinished();
					MakeupPage.setLoadingState(page, false, "");
					break;
				}
				case 2: //更新图片
				{
					if(_msg.obj != null)
					{
						// The old bitmap is recycled before it is replaced, so nothing may still
						// be drawing it.
						if(page.curBitmap != null)
						{
							page.curBitmap.recycle();
							page.curBitmap = null;
						}
						page.curBitmap = (Bitmap)_msg.obj;
						if(page.makeupView != null)
						{
							page.makeupView.setImage(page.curBitmap);
						}
					}
					// Set even when obj is null.
					page.imageReady = true;
					MakeupPage.setLoadingState(page, false, "");
					if(page.shouldHideSwapBtn())
					{
						MakeupPage.setViewShown(page, page.swapBtn, false);
					}
					else
					{
						MakeupPage.setViewShown(page, page.swapBtn, true);
					}
					break;
				}
			}
		}
	}
}
