/*
 * Builds the colour-adjusted preview for the ad effect on the looper passed to the constructor,
 * and reports each stage to the UI handler. DoInit decodes the first image at frame size and sends
 * it early as message 2. It then detects a face once into the static MainData.FACE_POSITION,
 * builds the first frame thumbnail when frame info is present, applies AdColor and sends message
 * 1. DoCmd type 1 recolours a fresh copy of m_orgThumb and always replies with message 16. AdColor
 * reads the shared FACE_POSITION, so its result depends on whether detection has already
 * succeeded.
 */
package cn.garmevio.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.beautify.BeautifyHandler;
import cn.garmevio.beautify.MainData;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.MakeBmp;

import tian.utils.MyBitmapFactoryV2;

public class AdHandler extends BeautifyHandler
{
	public AdHandler(Looper looper, Context context, Handler handler)
	{
		super(looper, context, handler);
	}
	
	////////////////////////////////////////////////////////////////////////
	@Override
	protected void DoInit(InitMsg _params)
	{
		//清理资源（一定要回收之前申请的所有额外的内存！）
		if(m_colorBmp != null)
		{
			// Recycling and nulling releases the previous colour bitmap's pixels and keeps a later
			// pass from recycling it twice.
			m_colorBmp.recycle();
			m_colorBmp = null;
		}
		
		InitMsg tempData;
		Bitmap temp;
		Bitmap tempBmp;
		Message ui_msg;
		
		//*1*//加载预览图
		temp = MyBitmapFactoryV2.MyDecodeImage(m_context, _params.m_imgs[0].pic, _params.m_imgs[0].rotation, -1f, _params.m_frW, _params.m_frH);
		// A null decode stops initialisation with the path in the message, before any UI message
		// is sent.
		if(temp == null)
		{
			RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + _params.m_imgs[0].pic);    //自己手动抛出异常 
			throw ex;
		}
		
		System.out.println(temp.getWidth());
		
		tempBmp = MakeBmp.CreateBitmap(temp, _params.m_frW, _params.m_frH, -1f, _params.m_imgs[0].rotation, Bitmap.Config.ARGB_8888);
		temp.recycle();
		
		tempData = new InitMsg();
		tempData.m_imgs = _params.m_imgs;
		
		// A mutable copy is shared by tempData and _params as the untouched original, so DoCmd can
		// recolour from it while tempBmp goes to AdColor.
		tempData.m_orgThumb = tempBmp.copy(Bitmap.Config.ARGB_8888, true);
		_params.m_orgThumb = tempData.m_orgThumb;
		tempData.m_thumb = tempData.m_orgThumb;
		
		ui_msg = m_UIHandler.obtainMessage();
		ui_msg.obj = tempData;
		ui_msg.what = 2;
		m_UIHandler.sendMessage(ui_msg);
		
		//*2*//人脸识别（初始化一次即可）
		if(MainData.FACE_POSITION == null)
		{
			int[] temp0 = MainData.faceRecognition(m_context, _params.m_orgThumb);
			// A result whose first ten values are all zero counts as no face, so FACE_POSITION
			// stays null and detection runs again on the next DoInit.
			if(temp0 != null && 
				(temp0[0] != 0 || temp0[1] != 0 || 
				temp0[2] != 0 || temp0[3] != 0 || 
				temp0[4] != 0 || temp0[5] != 0 || 
				temp0[6] != 0 || temp0[7] != 0 || 
				temp0[8] != 0 || temp0[9] != 0))
			{
				// The position is stored relative to the thumbnail size, so Logical2Physical can
				// map it onto bitmaps of any size.
				MainData.FACE_POSITION = MainData.Physical2Logical(temp0, _params.m_orgThumb.getWidth(), _params.m_orgThumb.getHeight());
			}
		}
		
		//*3*//制作第一个贴图
		if(_params.m_frameInfo != null)
		{
			_params.m_fThumb = MakeFrame(m_context, _params.m_frameInfo, tempBmp.getWidth(), tempBmp.getHeight(),
					_params.m_frW, _params.m_frH);
		}
		
		//*4*//制作第一个调色图
		_params.m_thumb = AdColor(tempBmp);
		
		//*6*//返回UI
		ui_msg = m_UIHandler.obtainMessage();
		ui_msg.obj = _params;
		ui_msg.what = 1;
		m_UIHandler.sendMessage(ui_msg);
	}
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected void DoCmd(CmdMsg _params)
	{
		//处理具体指令
		switch(_params.m_type)
		{
			case 1:
				//清理资源（一定要回收之前申请的所有额外的内存！）
				if(m_colorBmp != null)
				{
					m_colorBmp.recycle();
					m_colorBmp = null;
				}
				//制作调色图
				_params.m_thumb = AdColor(_params.m_orgThumb.copy(Bitmap.Config.ARGB_8888, true));
				break;
		}
		
		//返回UI修改信息
		Message ui_msg = m_UIHandler.obtainMessage();
		ui_msg.obj = _params;
		ui_msg.what = 16;
		m_UIHandler.sendMessage(ui_msg);
	}
	///////////////////////////////////////////////////////////////////////////
	public static Bitmap AdColor(Bitmap bmp)
	{
		Bitmap out;
		// With a stored face, its position is scaled to this bitmap's width and height before
		// being passed as ten coordinates; without one, ten zeros are passed instead.
		if(MainData.FACE_POSITION != null)
		{
			int[] temp = MainData.Logical2Physical(MainData.FACE_POSITION, bmp.getWidth(), bmp.getHeight());
			out = filter.moreBeauteNivea2(bmp, temp[0], temp[1], temp[2], temp[3], temp[4], temp[5], temp[6], temp[7], temp[8], temp[9], ADPage.s_ad_values);
		}
		else
		{
			out = filter.moreBeauteNivea2(bmp, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ADPage.s_ad_values);
		}
		return out;
	}
}
