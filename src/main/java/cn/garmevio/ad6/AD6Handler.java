/*
 * Handles work on a background looper for a makeup screen and replies to the UI handler. Message 1
 * decodes the chosen photo, sends an unprocessed preview as message 2, sets the shared face
 * position, color-converts the bitmap and returns the prepared data as message 1. Message 4
 * renders and saves the view's output and replies with message 4. MSG_REMOVE_CIRCLE filters a copy
 * of the bitmap left in tempBmp around face points and returns it.
 */
package cn.garmevio.ad6;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.MainData;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.makeup.MakeupHandler;
import cn.garmevio.tianutils.MakeBmp;

import java.util.ArrayList;

import my.zaldeZo.DecorateInfo;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

public class AD6Handler extends MakeupHandler
{
	public static final int MSG_REMOVE_CIRCLE = 8;
	
	/**
	 * Working bitmap shared across messages: message 1 sets it and MSG_REMOVE_CIRCLE reads it,
	 * while message 4 overwrites it with the rendered output and then sets it to null.
	 */
	Bitmap tempBmp = null;
	
	public AD6Handler(Looper looper, Context context, Handler ui)
	{
		super(looper, context, ui);
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1:
				InitMsg params = (InitMsg)(msg.obj);
				// With a shape, the target size is the shape's m_w by m_h and CreateFixBitmap is
				// used with mode 2; otherwise the frame size m_frW by m_frH is used with
				// CreateBitmap.
				if(params.s_img != null)//如果是相对布局
				{
					//高清图加载方法！！！
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(m_context, params.m_imgs[0].pic, params.m_imgs[0].rotation, -1, params.s_img.m_w, params.s_img.m_h);
					// A failed decode throws instead of replying, so the UI never receives message
					// 1 or message 2 for this request.
					if(temp == null)
					{
						RuntimeException ex = new RuntimeException("MyLog--Image does not exist!" + " " + "path:" + params.m_imgs[0].pic);
						throw (ex);
					}
					tempBmp = MakeBmp.CreateFixBitmap(temp, params.s_img.m_w, params.s_img.m_h, 2, params.m_imgs[0].rotation, Bitmap.Config.ARGB_8888);
					temp.recycle();
					params.s_img.m_ex = params.m_imgs[0];
				}
				else//传统模式
				{
					//高清图加载方法！！！
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(m_context, params.m_imgs[0].pic, params.m_imgs[0].rotation, -1, params.m_frW, params.m_frH);
					if(temp == null)
					{
						RuntimeException ex = new RuntimeException("MyLog--Image does not exist!" + " " + "path:" + params.m_imgs[0].pic);
						throw (ex);
					}
					tempBmp = MakeBmp.CreateBitmap(temp, params.m_frW, params.m_frH, -1, params.m_imgs[0].rotation, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
				
				//先把未处理的图发给界面显示
				InitMsg tempData = new InitMsg();
				tempData.m_imgs = params.m_imgs;
				// The preview gets its own mutable copy because tempBmp is replaced by the
				// color-converted result below.
				tempData.m_thumb = tempBmp.copy(Bitmap.Config.ARGB_8888, true);
				if(params.s_img != null)
				{
					// The shape is cloned so that setting m_bmp on params.s_img later does not
					// change the preview already sent.
					tempData.s_img = (ShapeEx)(params.s_img.Clone());
					tempData.s_img.m_bmp = tempData.m_thumb;
				}
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = tempData;
				ui_msg.what = 2;
				m_UIHandler.sendMessage(ui_msg);
				
				//人脸识别
				int[] faceParams = MainData.faceRecognition(m_context, tempBmp);
				// A null result, or the first ten values all being zero, means no face was found,
				// so the default position is used. Otherwise the values are converted using the
				// bitmap's width and height.
				if(faceParams == null || (faceParams[0] == 0 && faceParams[1] == 0 && faceParams[2] == 0 && faceParams[3] == 0 && faceParams[4] == 0 && faceParams[5] == 0 && faceParams[6] == 0 && faceParams[7] == 0 && faceParams[8] == 0 && faceParams[9] == 0))
				{
					MainData.FACE_POSITION = MainData.GetDefaultFacePos();
				}
				else
				{
					MainData.FACE_POSITION = MainData.Physical2Logical(faceParams, tempBmp.getWidth(), tempBmp.getHeight());
				}
				tempBmp = ImageProcessor.ConversionImgColor(m_context, 8321, tempBmp);
				if(params.s_img != null)
				{
					params.s_img.m_bmp = tempBmp;
				}
				params.m_thumb = tempBmp;
				
				InitMakeupData(m_context, params.s_makeupDatas);
				ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = params;
				ui_msg.what = 1;
				m_UIHandler.sendMessage(ui_msg);
		
				break;	
				
			case 4:
				SaveMsg params2 = (SaveMsg)msg.obj;
				// The rendered output is saved as a single image with rotation 0, replacing any
				// earlier m_imgs.
				tempBmp = params2.m_view.GetOutputBmp(params2.m_size);
				
				params2.m_imgs = new RotationImg[1];
				params2.m_imgs[0] = new RotationImg();
				params2.m_imgs[0].pic = Utils.saveTempImage(tempBmp, m_context);
				params2.m_imgs[0].rotation = 0;
				tempBmp.recycle();
				tempBmp = null;
				
				ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = params2;
				ui_msg.what = 4;
				m_UIHandler.sendMessage(ui_msg);
				
				break;
				
			case MSG_REMOVE_CIRCLE:
				ui_msg = m_UIHandler.obtainMessage();
				// FACE_POSITION entries 4 and 6 scale with the width and entries 5 and 7 with the
				// height. For example, 0.5 on an 800-pixel-wide bitmap gives x = 400. Filtering a
				// copy leaves tempBmp unchanged for repeated calls.
				ui_msg.obj = filter.remove_circle(tempBmp.copy(Bitmap.Config.ARGB_8888, true), (int)(MainData.FACE_POSITION[4] * tempBmp.getWidth()), (int)(MainData.FACE_POSITION[5] * tempBmp.getHeight()), (int)(MainData.FACE_POSITION[6] * tempBmp.getWidth()), (int)(MainData.FACE_POSITION[7] * tempBmp.getHeight()), msg.arg1);
				ui_msg.what = MSG_REMOVE_CIRCLE;
				m_UIHandler.sendMessage(ui_msg);
				break;
		}
	}
	
	@Override
	protected void InitMakeupData(Context context, ArrayList<ShapeEx> datas)
	{
		// A null list is skipped. Only items with m_ex set get a bitmap, built from their
		// DecorateInfo at the item's own size.
		if(datas != null)
		{
			int len = datas.size();
			ShapeEx item;
			for(int i = 0; i < len; i++)
			{
				item = datas.get(i);
				if(item.m_ex != null)
				{
					item.m_bmp = CreateFixBmp(context, (DecorateInfo)(item.m_ex), item.m_w, item.m_h);
				}
			}
		}
	}
}
