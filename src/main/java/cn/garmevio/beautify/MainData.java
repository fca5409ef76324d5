/*
 * Holds process-wide beautify settings as static fields: slider values, face positions, and a face
 * type and value that are edited in memory and written to Configure only by SaveFaceTempData. The
 * saved face settings are read back with range checks that repair bad stored values. ResetData
 * returns the statics and several BeautifyPage fields to their start values. Helper methods run
 * face detection and convert point arrays between pixel and 0-to-1 coordinates.
 */
package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.image.filter;

import my.zaldeZo.Configure;

public class MainData
{	
	public static int m_lightValue = 70;
	public static int m_blurValue = 73;
	public static int m_hueValue = 45;
	public static int highNose_value = 0; 
	public static int brightEye_value = 65;
	public static int eyeBar_value = 60;
	public static float[] FACE_POSITION;
	public static float[] MOUTH_POSITION;
	public static final int FACE_OVAL_DEFAULT = 10;
	public static final int FACE_AWL_DEFAULT = 8;
	public static final int FACE_SQUARE_DEFAULT = 9;
	public static final int FACE_EGG_DEFAULT = 12;
	/**
	 * Working copy changed by SetFaceType; it is not persisted until SaveFaceTempData runs.
	 */
	private static int s_temp_faceType = 100;
	public static int FACE_GOLD_DEFAULT = -1;
	private static int s_temp_faceValue = 0;
	
	public static int GetFaceType()
	{
		return s_temp_faceType;
	}
	
	public static void SetFaceType(int type)
	{
		s_temp_faceType = type;
	}
	
	public static int GetFaceValue()
	{
		return s_temp_faceValue;
	}
	
	public static void SetFaceValue(int value)
	{
		s_temp_faceValue = value;
	}
	
	public static int GetSaveFaceType()
	{
		int type = 100;
		String val = Configure.getMapValue("bueaty_face_type");
		if(val != null && val.length() > 0)
		{
			// A non-numeric stored string makes parseInt throw NumberFormatException, which is not
			// caught here.
			type = Integer.parseInt(val);
			switch(type)
			{
				case 100:
				case 101:
				case 102:
				case 103:
				case 104:
				case 105:
					break;//遍历所有选项，判断是否在映射范围内，如果不在，该值置为100
				// Any type outside 100 to 105, for example a stored 107, becomes 100, and 100 is
				// written back so later reads see a valid value.
				default:
					type = 100;
					Configure.setMapValue("bueaty_face_type", Integer.toString(type));
			}
		}
		return type;
	}
	
	public static int GetSaveFaceValue()
	{
		int value = 0;
		String val = Configure.getMapValue("bueaty_face_value");
		if(val != null && val.length() > 0)
		{
			value = Integer.parseInt(val);
			// Example: a stored 25 or -1 is returned as 0 and 0 is saved, while 0 and 20 are both
			// accepted.
			if(value > 20 || value < 0)//判断是否在有效数值范围内，如果不在，该值置为0
			{
				value = 0;
				Configure.setMapValue("bueaty_face_value", Integer.toString(value));
			}
		}
		
		return value;
	}
	
	public static void SaveFaceTempData()
	{
		Configure.setMapValue("bueaty_face_type", Integer.toString(s_temp_faceType));
		Configure.setMapValue("bueaty_face_value", Integer.toString(s_temp_faceValue));
	}
	
	public static void ResetData()
	{
		filter.resetFace();//美型重置
		BeautifyPage.s_text = "";
		BeautifyPage.s_colorUri = BeautifyResMgr.GetDefColor(Configure.getConfigInfo().nLastColor);
		BeautifyPage.s_frameUri = 0; //0为无边框
		ResetColorValue();
		BeautifyPage.s_img = null;
		BeautifyPage.s_pendantDatas.clear();
		
		FACE_POSITION = null;
		MOUTH_POSITION = null;
		highNose_value = 0;
		brightEye_value = 65;
		eyeBar_value = 60;
		s_temp_faceType = 100;
		s_temp_faceValue = 0;
		// Together with ResetColorValue these match the field initialisers, so afterwards the
		// statics read as they did on first load.
		FACE_GOLD_DEFAULT = -1;
	}
	
	public static void ResetColorValue()
	{
		m_lightValue = 70;
		m_blurValue = 73;
		m_hueValue = 45;
	}
	
	public static int[] faceRecognition(Context context, Bitmap bmp)
	{
		int[] pos = null;
		if(bmp != null && context != null)
		{
			// Runs before detectForShape2; a null bitmap or context skips both calls and returns
			// null.
			filter.preReadandWriteXML(context);
			pos = filter.detectForShape2(bmp);
		}
		return pos;
	}
	
	public static float[] GetDefaultFacePos()
	{
		// Five x,y pairs given as fractions of width and height; a new array is built on each
		// call, so callers may change it.
		float[] def = 
			{
				0.31f, 0.23f,
				0.38f, 0.38f,
				0.43f, 0.36f,
				0.57f, 0.36f,
				0.5f, 0.52f
			};
		return def;
	}
	
	public static float[] Physical2Logical(int[] p, int w, int h)
	{
		float[] l = null;
		if(p != null)
		{
			int len = p.length;
			l = new float[len];
			for(int i = 0; i < len; i++)
			{
				if(i % 2 == 0)
				{
					// Even indices are x divided by w and odd indices are y divided by h: p {108,
					// 56} with w 216 and h 112 gives {0.5, 0.5}. Float division makes a w or h of
					// 0 give Infinity or NaN instead of throwing.
					l[i] = (float)p[i] / w;
				}
				else
				{
					l[i] = (float)p[i] / h;
				}
			}
		}
		return l;
	}
	
	public static int[] Logical2Physical(float[] p, int w, int h)
	{
		int[] l = null;
		if(p != null)
		{
			int len = p.length;
			l = new int[len];
			for(int i = 0; i < len; i++)
			{
				if(i % 2 == 0)
				{
					// The cast truncates toward zero: 0.5 times a w of 215 is 107.5, which becomes
					// 107.
					l[i] = (int)(p[i] * w);
				}
				else
				{
					l[i] = (int)(p[i] * h);
				}
			}
		}
		return l;
	}
}
