/*
 * Runs the bitmap work for an image beautify screen on its own looper thread. It decodes and
 * scales the source photo, builds frame and pendant bitmaps, applies color and face-shape
 * processing, renders the save output and runs face detection. Each request arrives as a Message,
 * and most carry one of the nested parameter classes in obj. The handler writes result bitmaps
 * into that object and posts it back to the UI handler under the same what code. m_colorBmp keeps
 * the color-processed image between calls so face-shape commands can skip the color step. Queued
 * commands come from m_queue, one per MSG_CYC_QUEUE.
 */
package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.resource.CardResMgr;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ProcessQueue;

import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.DecorateInfo;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

public class BeautifyHandler extends Handler
{
	/**
	 * Used by MSG_INIT, MSG_ROTATION_IMG, MSG_CREATE_PENDANT_IMG and MSG_CHECK_FACE; the handler
	 * fills m_orgThumb, m_thumb and m_fThumb before posting the object back.
	 */
	public static class InitMsg
	{
		public RotationImg[] m_imgs;
		public Bitmap m_orgThumb;
		public Bitmap m_thumb;

		public int m_frW;
		public int m_frH;
		public int m_colorUri;
		/**
		 * Passed unchanged to ImageProcessor.DrawMask as its alpha argument; -1 is the value when
		 * the sender sets none.
		 */
		public int m_colorAlpha = -1;
		public Bitmap m_fThumb;
		public Object m_frameInfo;
		public int m_faceType;
		public int m_faceValue;

		/**
		 * When non-null, DoInit decodes to this shape's m_w and m_h with CreateFixBitmap instead
		 * of the frame size, and stores the source RotationImg in its m_ex.
		 */
		public ShapeEx s_img;
		public ArrayList<ShapeEx> s_pendantDatas;
	}

	/**
	 * m_type selects recoloring from m_orgThumb (CMD_COLOR) or only reshaping the cached color
	 * bitmap (CMD_FACE); m_time is not read in this handler.
	 */
	public static class CmdMsg
	{
		public static final int CMD_COLOR = 1;
		public static final int CMD_FACE = 2;

		public int m_type;
		public Bitmap m_orgThumb;
		public Bitmap m_thumb;

		public int m_colorUri;
		public int m_colorAlpha = -1;
		public int m_faceType;
		public int m_faceValue;

		public int m_time;
	}

	/**
	 * The original thumb size picks the frame's aspect-ratio resource, while m_frW and m_frH set
	 * the size of the bitmap produced.
	 */
	public static class FrameMsg
	{
		public Object m_frameInfo;
		public int m_orgThumbW;
		public int m_orgThumbH;
		public int m_frW;
		public int m_frH;
		public Bitmap m_fThumb;
	}

	/**
	 * m_view renders at m_size, and the result is returned in m_saveBmp.
	 */
	public static class SaveMsg
	{
		public Bitmap m_saveBmp;
		public int m_size;
		public CoreView2 m_view;
	}

	protected Handler m_UIHandler;
	protected Context m_context;

	/**
	 * MSG_INIT_IMG and MSG_UPDATE_UI are only sent to the UI handler; handleMessage has no case
	 * for them.
	 */
	public static final int MSG_INIT = 1;
	public static final int MSG_SAVE = 4;
	public static final int MSG_CYC_QUEUE = 8;
	public static final int MSG_ROTATION_IMG = 32;
	public static final int MSG_UPDATE_FRAME = 64;
	public static final int MSG_UPDATE_UI = 16;
	public static final int MSG_CREATE_PENDANT_IMG = 128;
	public static final int MSG_CHECK_FACE = 256;
	public static final int MSG_INIT_IMG = 2;


	/**
	 * The looper decides which thread runs handleMessage; ui receives every result message.
	 */
	public BeautifyHandler(Looper looper, Context context, Handler ui)
	{
		super(looper);
		m_context = context;
		m_UIHandler = ui;

		m_queue = new ProcessQueue();
	}

	public ProcessQueue m_queue;

	@Override
	public void handleMessage(Message msg)
	{
		// Unknown what codes fall through the switch and are ignored.
		switch(msg.what)
		{
			case MSG_INIT:
				DoInit((InitMsg)msg.obj);
				break;

			case MSG_UPDATE_FRAME:
			{
				FrameMsg params = (FrameMsg)msg.obj;
				// With no frame info, m_fThumb keeps whatever the sender set, and the message is
				// still posted.
				if(params.m_frameInfo != null)
				{
					params.m_fThumb = MakeFrame(m_context, params.m_frameInfo, params.m_orgThumbW, params.m_orgThumbH, params.m_frW, params.m_frH);
				}
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = params;
				ui_msg.what = MSG_UPDATE_FRAME;
				m_UIHandler.sendMessage(ui_msg);
				break;
			}

			case MSG_SAVE:
			{
				// Frees the cached color bitmap before the full-size render; after a save,
				// CMD_FACE does nothing until a color step rebuilds it.
				if(m_colorBmp != null)
				{
					m_colorBmp.recycle();
					m_colorBmp = null;
				}

				SaveMsg params = (SaveMsg)msg.obj;
				params.m_saveBmp = params.m_view.GetOutputBmp(params.m_size);
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = params;
				ui_msg.what = MSG_SAVE;
				m_UIHandler.sendMessage(ui_msg);
				break;
			}

			case MSG_CYC_QUEUE:
			{
				// Takes one command per message; an empty queue gives null and nothing is posted.
				CmdMsg params = (CmdMsg)m_queue.GetItem();
				if(params != null) DoCmd(params);
				break;
			}

			case MSG_ROTATION_IMG:
			{
				if(m_colorBmp != null)
				{
					m_colorBmp.recycle();
					m_colorBmp = null;
				}

				InitMsg params = (InitMsg)msg.obj;

				// The caller's previous original thumb is recycled here, so the UI must stop
				// drawing it once this message is sent.
				if(params.m_orgThumb != null)
				{
					params.m_orgThumb.recycle();
					params.m_orgThumb = null;
				}
				// The image changed, so cached face data is reset; the next MSG_CHECK_FACE or
				// auto-beauty init detects again.
				MainData.FACE_GOLD_DEFAULT = -1;
				MainData.FACE_POSITION = null;
				MainData.MOUTH_POSITION = null;
				Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(m_context, params.m_imgs[0].pic, params.m_imgs[0].rotation, -1f, params.m_frW, params.m_frH);
				if(temp == null)
				{
					RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + params.m_imgs[0].pic);
					throw ex;
				}
				Bitmap tempBmp = MakeBmp.CreateBitmap(temp, params.m_frW, params.m_frH, -1f, params.m_imgs[0].rotation, Bitmap.Config.ARGB_8888);
				temp.recycle();
				temp = null;
				// Mutable copy taken before color processing, so it stays the uncolored base that
				// DrawMask blends against and CMD_COLOR later starts from.
				params.m_orgThumb = tempBmp.copy(Bitmap.Config.ARGB_8888, true);
				if(params.m_frameInfo != null)
				{
					params.m_fThumb = MakeFrame(m_context, params.m_frameInfo, tempBmp.getWidth(), tempBmp.getHeight(), params.m_frW, params.m_frH);
				}
				tempBmp = ImageProcessor.ConversionImgColorCache(m_context, true, tempBmp, params.m_colorUri);
				tempBmp = ImageProcessor.DrawMask(tempBmp, params.m_orgThumb, params.m_colorAlpha);
				// Cached before any shape step; unlike DoInit, this path leaves m_thumb with color
				// and mask only, without ConversionImgShape.
				m_colorBmp = tempBmp.copy(Bitmap.Config.ARGB_8888, true);
				params.m_thumb = tempBmp;
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = params;
				ui_msg.what = MSG_ROTATION_IMG;
				m_UIHandler.sendMessage(ui_msg);
				break;
			}

			case MSG_CREATE_PENDANT_IMG:
			{
				InitMsg params = (InitMsg)msg.obj;

				InitPendantData(m_context, params.s_pendantDatas);
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.what = MSG_CREATE_PENDANT_IMG;
				ui_msg.obj = params;
				m_UIHandler.sendMessage(ui_msg);
				break;
			}

			case MSG_CHECK_FACE:
			{
				InitMsg params = (InitMsg)msg.obj;
				Bitmap tempBmp = params.m_orgThumb;

				// Detection runs only when no position is cached; the message is posted back
				// either way.
				if(MainData.FACE_POSITION == null)
				{
					int[] face = MainData.faceRecognition(m_context, tempBmp);

					if(face != null)
					{
						// All ten values zero counts as no face, so FACE_POSITION stays null and a
						// later request retries detection.
						if(face[0] != 0 || face[1] != 0 || face[2] != 0 || face[3] != 0 || face[4] != 0
								|| face[5] != 0 || face[6] != 0 || face[7] != 0 || face[8] != 0 || face[9] != 0)
						{
							MainData.FACE_POSITION = MainData.Physical2Logical(face, tempBmp.getWidth(), tempBmp.getHeight());
						}
					}
				}
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = params;
				ui_msg.what = MSG_CHECK_FACE;
				m_UIHandler.sendMessage(ui_msg);


				break;
			}
		}
	}

	/**
	 * Color-and-mask result without face shaping. It is replaced by init, rotation and CMD_COLOR,
	 * and recycled by save.
	 */
	protected Bitmap m_colorBmp;

	/**
	 * Posts twice: first MSG_INIT_IMG with the plain decoded image, then MSG_INIT with frame,
	 * pendants and processed thumb.
	 */
	protected void DoInit(InitMsg params)
	{
		if(m_colorBmp != null)
		{
			m_colorBmp.recycle();
			m_colorBmp = null;
		}

		Bitmap tempBmp;
		// A target shape fixes the decode size; otherwise the frame size bounds it through
		// CreateBitmap.
		if(params.s_img != null)
		{
			Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(m_context, params.m_imgs[0].pic, params.m_imgs[0].rotation, -1f, params.s_img.m_w, params.s_img.m_h);
			if(temp == null)
			{
				RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + params.m_imgs[0].pic);
				throw ex;
			}
			tempBmp = MakeBmp.CreateFixBitmap(temp, params.s_img.m_w, params.s_img.m_h, 2, params.m_imgs[0].rotation, Bitmap.Config.ARGB_8888);
			temp.recycle();
			temp = null;
			params.s_img.m_ex = params.m_imgs[0];
		}
		else
		{
			Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(m_context, params.m_imgs[0].pic, params.m_imgs[0].rotation, -1f, params.m_frW, params.m_frH);
			if(temp == null)
			{
				RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + params.m_imgs[0].pic);
				throw ex;
			}
			tempBmp = MakeBmp.CreateBitmap(temp, params.m_frW, params.m_frH, -1f, params.m_imgs[0].rotation, Bitmap.Config.ARGB_8888);
			temp.recycle();
			temp = null;
		}


		// Sent first so the UI can show the unprocessed image before the slower steps; m_thumb and
		// m_orgThumb are the same bitmap here, and s_img is a clone holding it.
		InitMsg tempData = new InitMsg();
		tempData.m_imgs = params.m_imgs;
		tempData.m_orgThumb = tempBmp.copy(Bitmap.Config.ARGB_8888, true);
		params.m_orgThumb = tempData.m_orgThumb;
		tempData.m_thumb = tempData.m_orgThumb;
		if(params.s_img != null)
		{
			tempData.s_img = (ShapeEx)params.s_img.Clone();
			tempData.s_img.m_bmp = tempData.m_orgThumb;
		}
		Message ui_msg = m_UIHandler.obtainMessage();
		ui_msg.obj = tempData;
		ui_msg.what = MSG_INIT_IMG;
		m_UIHandler.sendMessage(ui_msg);

		// Face detection runs on the decoded bitmap, and Face_feture is called on it only when no
		// position was cached.
		if(Configure.getConfigInfo().boolAutoBeauty)
		{
			if(MainData.FACE_POSITION == null)
			{
				int[] face = MainData.faceRecognition(m_context, tempBmp);

				if(face != null)
				{
					if(face[0] != 0 || face[1] != 0 || face[2] != 0 || face[3] != 0 || face[4] != 0
							|| face[5] != 0 || face[6] != 0 || face[7] != 0 || face[8] != 0 || face[9] != 0)
					{
						MainData.FACE_POSITION = MainData.Physical2Logical(face, tempBmp.getWidth(), tempBmp.getHeight());
					}
				}

				filter.Face_feture(tempBmp);
			}
		}

		if(params.m_frameInfo != null)
		{
			params.m_fThumb = MakeFrame(m_context, params.m_frameInfo, tempBmp.getWidth(), tempBmp.getHeight(), params.m_frW, params.m_frH);
		}
		if(params.s_pendantDatas != null)
		{
			InitPendantData(m_context, params.s_pendantDatas);
		}
		// Color, then mask against the original, then cache in m_colorBmp before the face-shape
		// step, so CMD_FACE can reshape without recoloring.
		tempBmp = ImageProcessor.ConversionImgColorCache(m_context, true, tempBmp, params.m_colorUri);
		tempBmp = ImageProcessor.DrawMask(tempBmp, params.m_orgThumb, params.m_colorAlpha);
		m_colorBmp = tempBmp.copy(Bitmap.Config.ARGB_8888, true);
		params.m_thumb = ImageProcessor.ConversionImgShape(m_context, params.m_faceType, params.m_faceValue, tempBmp);
		ui_msg = m_UIHandler.obtainMessage();
		ui_msg.obj = params;
		ui_msg.what = MSG_INIT;
		m_UIHandler.sendMessage(ui_msg);
	}

	/**
	 * Posts MSG_UPDATE_UI for every command type, even one that changed nothing.
	 */
	protected void DoCmd(CmdMsg params)
	{
		switch(params.m_type)
		{
			case CmdMsg.CMD_COLOR:
			{
				if(m_colorBmp != null)
				{
					m_colorBmp.recycle();
					m_colorBmp = null;
				}

				// Works on a fresh copy of m_orgThumb so each color command starts from the same
				// uncolored base.
				params.m_thumb = ImageProcessor.ConversionImgColorCache(m_context, true, params.m_orgThumb.copy(Bitmap.Config.ARGB_8888, true), params.m_colorUri);
				params.m_thumb = ImageProcessor.DrawMask(params.m_thumb, params.m_orgThumb, params.m_colorAlpha);
				m_colorBmp = params.m_thumb.copy(Bitmap.Config.ARGB_8888, true);
				params.m_thumb = ImageProcessor.ConversionImgShape(m_context, params.m_faceType, params.m_faceValue, params.m_thumb);
			}
			break;
			case CmdMsg.CMD_FACE:
				// Without a cached color bitmap, m_thumb stays as the sender gave it.
				if(m_colorBmp != null)
				{
					params.m_thumb = ImageProcessor.ConversionImgShape(m_context, params.m_faceType, params.m_faceValue, m_colorBmp.copy(Bitmap.Config.ARGB_8888, true));
				}
				break;
		}

		Message ui_msg = m_UIHandler.obtainMessage();
		ui_msg.obj = params;
		ui_msg.what = MSG_UPDATE_UI;
		m_UIHandler.sendMessage(ui_msg);
	}

	/**
	 * Entries whose m_ex is null keep their bitmap; the others are decoded unrotated at m_w by
	 * m_h, and their m_ex must be a DecorateInfo.
	 */
	protected void InitPendantData(Context context, ArrayList<ShapeEx> datas)
	{
		if(datas != null)
		{
			ShapeEx item;
			int len = datas.size();
			for(int i = 0; i < len; i++)
			{
				item = datas.get(i);
				if(item.m_ex != null)
				{
					item.m_bmp = MakeBmp.CreateFixBitmap(MyBitmapFactoryV2.MyDecodeImage(context, ((DecorateInfo)item.m_ex).image, 0, -1f, item.m_w, item.m_h), item.m_w, item.m_h, 2, 0, Bitmap.Config.ARGB_8888);
				}
			}
		}
	}

	/**
	 * The switch cases follow the list order: index 0 is 1:1, then 4:3, 16:9, 3:4, 9:16. Any other
	 * index from ImageUtils.GetScale gives null.
	 */
	public static FrameRatio GetScale(float w_h_s)
	{
		FrameRatio out = null;

		ArrayList<Float> ss = new ArrayList<Float>();
		ss.add(1f);
		ss.add(4f / 3f);
		ss.add(16f / 9f);
		ss.add(3f / 4f);
		ss.add(9f / 16f);

		switch(ImageUtils.GetScale(w_h_s, ss))
		{
			case 0:
				out = FrameRatio.F_1_1;
				break;
			case 1:
				out = FrameRatio.F_4_3;
				break;
			case 2:
				out = FrameRatio.F_16_9;
				break;
			case 3:
				out = FrameRatio.F_3_4;
				break;
			case 4:
				out = FrameRatio.F_9_16;
				break;
		}

		return out;
	}

	/**
	 * Only non-null resources are listed, in the order 16:9, 4:3, 1:1, 3:4, 9:16, so the index
	 * points into that shorter list. For example, with only f4_3 and f1_1 present, index 1 means
	 * f1_1. A negative index gives null.
	 */
	public static Object GetFrameRes(Object info, float w_h_s)
	{
		Object out = null;

		FrameInfo finfo = (FrameInfo)info;
		ArrayList<Object> objs = new ArrayList<Object>();
		ArrayList<Float> ss = new ArrayList<Float>();
		if(!BeautifyResMgr.IsNull(finfo.res.f16_9))
		{
			objs.add(finfo.res.f16_9);
			ss.add(16f / 9f);
		}
		if(!BeautifyResMgr.IsNull(finfo.res.f4_3))
		{
			objs.add(finfo.res.f4_3);
			ss.add(4f / 3f);
		}
		if(!BeautifyResMgr.IsNull(finfo.res.f1_1))
		{
			objs.add(finfo.res.f1_1);
			ss.add(1f);
		}
		if(!BeautifyResMgr.IsNull(finfo.res.f3_4))
		{
			objs.add(finfo.res.f3_4);
			ss.add(3f / 4f);
		}
		if(!BeautifyResMgr.IsNull(finfo.res.f9_16))
		{
			objs.add(finfo.res.f9_16);
			ss.add(9f / 16f);
		}

		int index = ImageUtils.GetScale(w_h_s, ss);
		if(index >= 0)
		{
			out = objs.get(index);
		}

		return out;
	}

	/**
	 * Only styles 1 and 4 build a bitmap; any other style returns null. The resource is chosen by
	 * thumbW/thumbH. A zero thumbH makes that float ratio infinite or NaN instead of throwing.
	 */
	public static Bitmap MakeFrame(Context context, Object info, int thumbW, int thumbH, int frW, int frH)
	{
		Bitmap out = null;

		FrameInfo finfo = (FrameInfo)info;

		switch(finfo.res.style)
		{
			case 1:
			{
				Object img = GetFrameRes(info, (float)thumbW / (float)thumbH);
				Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, img, 0, -1f, frW, frH);
				if(temp == null)
				{
					RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + img);
					throw ex;
				}
				// Asks for a garbage collection before allocating the full-size frame bitmap.
				System.gc();
				out = MakeBmp.CreateBitmap(temp, frW, frH, -1f, 0, Bitmap.Config.ARGB_8888);
				temp.recycle();
				temp = null;
			}
			break;
			case 4:
			{
				Object img = GetFrameRes(info, (float)thumbW / (float)thumbH);
				Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, img, 0, -1f, frW, frH);
				if(temp == null)
				{
					RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + img);
					throw ex;
				}
				System.gc();
				out = MakeBmp.CreateBitmap(temp, frW, frH, -1f, 0, Bitmap.Config.ARGB_8888);
				temp.recycle();
				temp = null;
				// Style 4 draws the text stored in BeautifyPage onto the frame; an empty s_text
				// draws the card's default text instead.
				if(BeautifyPage.s_text.equals(""))
				{
					BeautifyPage.s_textDrawer.drawDefaultText(context, out, CardResMgr.GetCard(finfo.id));
				}
				else
				{
					BeautifyPage.s_textDrawer.drawText(context, out, BeautifyPage.s_text, BeautifyPage.s_name, CardResMgr.GetCard(finfo.id));
				}
			}
			break;
		}

		return out;
	}

	/**
	 * Same as MakeFrame, but the output size also chooses the aspect ratio, the decode is
	 * stretched to exactly outW by outH with CreateTensileBitmap, and no collection is requested.
	 */
	public static Bitmap MakeFixFrame(Context context, Object info, int outW, int outH)
	{
		Bitmap out = null;

		FrameInfo finfo = (FrameInfo)info;

		switch(finfo.res.style)
		{
			case 1:
			{
				Object img = GetFrameRes(info, (float)outW / (float)outH);
				Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, img, 0, -1f, outW, outH);
				if(temp == null)
				{
					RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + img);
					throw ex;
				}
				out = MakeBmp.CreateTensileBitmap(temp, outW, outH, 0, Bitmap.Config.ARGB_8888);
				temp.recycle();
				temp = null;
			}
			break;
			case 4:
			{
				Object img = GetFrameRes(info, (float)outW / (float)outH);
				Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, img, 0, -1f, outW, outH);
				if(temp == null)
				{
					RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + img);
					throw ex;
				}
				out = MakeBmp.CreateTensileBitmap(temp, outW, outH, 0, Bitmap.Config.ARGB_8888);
				temp.recycle();
				temp = null;
				if(BeautifyPage.s_text.equals(""))
				{
					BeautifyPage.s_textDrawer.drawDefaultText(context, out, CardResMgr.GetCard(finfo.id));
				}
				else
				{
					BeautifyPage.s_textDrawer.drawText(context, out, BeautifyPage.s_text, BeautifyPage.s_name, CardResMgr.GetCard(finfo.id));
				}
			}
			break;
		}

		return out;
	}
}
