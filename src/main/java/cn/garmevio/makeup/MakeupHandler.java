package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.beautify.FaceLocalData;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.tianutils.MakeBmp;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.DecorateInfo;
import my.zaldeZo.RotationImg;
import tian.utils.MyBitmapFactoryV2;

/**
 * Message 1 initialises the page from face tracking, and message 2 swaps the displayed bitmap.
 * Other codes are ignored.
 * The older makeup pages' worker (AD6Handler) is this handler on its own looper, answering the
 * page's UI handler (m_UIHandler) with its InitMsg and SaveMsg.
 */
public class MakeupHandler extends Handler
{
	MakeupPage page;
	protected Context m_context;
	protected Handler m_UIHandler;

	MakeupHandler(MakeupPage _page)
	{
		page = _page;
	}

	public MakeupHandler(Looper looper, Context context, Handler ui)
	{
		super(looper);
		m_context = context;
		m_UIHandler = ui;
	}

	/**
	 * The load: the first picture of m_imgs at the view's size (m_frW x m_frH), or at s_img's size
	 * where the page lays the picture out itself; the answer holds the picture (m_thumb) and the
	 * makeups (s_makeupDatas) with their bitmaps.
	 */
	public static class InitMsg
	{
		public RotationImg[] m_imgs;
		public ShapeEx s_img;
		public int m_frW;
		public int m_frH;
		public Bitmap m_thumb;
		public ArrayList<ShapeEx> s_makeupDatas;
	}

	/** The save: the view's picture at m_size, answered with the file it is saved to (m_imgs). */
	public static class SaveMsg
	{
		public MakeupViewV5 m_view;
		public int m_size;
		public RotationImg[] m_imgs;
	}

	/** The faces' makeups (each face's makeups and strengths in m_faceLocalData) to draw on m_bmp. */
	public static class MakeupMsg
	{
		public Bitmap m_bmp;
		public FaceLocalData m_faceLocalData;
	}

	/** Each makeup that holds its decoration (m_ex) gets its picture at its size. */
	protected void InitMakeupData(Context context, ArrayList<ShapeEx> datas)
	{
		for(int i = 0; datas != null && i < datas.size(); i++)
		{
			ShapeEx item = datas.get(i);
			if(item.m_ex instanceof DecorateInfo)
			{
				item.m_bmp = CreateFixBmp(context, (DecorateInfo)item.m_ex, item.m_w, item.m_h);
			}
		}
	}

	/** The decoration's picture fitted into w x h, centred on a clear ground. */
	public static Bitmap CreateFixBmp(Context context, DecorateInfo info, int w, int h)
	{
		Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, info.image, 0, -1, w, h);
		return MakeBmp.CreateFixBitmap(temp, w, h, 0, 0, Bitmap.Config.ARGB_8888);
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
