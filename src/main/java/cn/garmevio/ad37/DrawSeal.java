/*
 * Stamps a location label onto a copy of an image. The city name, or a default text when none is
 * known, is drawn one character at a time onto a new ARGB_8888 bitmap, which is passed to an
 * OnDrawComplete listener. The constructor starts an AMap locator. When it reports a city,
 * drawSeal runs again with the last image and TextInfo, so a seal drawn before the fix is redrawn
 * with the city. Longitude and latitude are read lazily and cached, with -1 meaning unknown.
 */
package cn.garmevio.ad37;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.garmevio.getPosition.AMap;

public class DrawSeal
{
	private Bitmap m_bmp;
	private Canvas m_canvas;
	private Paint m_paint;
	private Context m_context;
	private String m_text = "悦享盛夏";
	public AMap m_map;
	private boolean m_isLocatedSuccess = false;
	private int m_bmpH, m_bmpW;
	private int m_centerX, m_centerY;
	private double m_longtitute = -1, m_latitute = -1;
	private TextInfo m_info;
	private OnDrawComplete m_onDrawComplete;
	private Object m_imgInfo;
	private OnLocationComplete m_onLocationComplete;

	
	public DrawSeal(Context cont, OnDrawComplete listener)
	{
		m_context = cont;
		m_onDrawComplete = listener;
		m_map = new AMap();
		m_map.initAMap(cont, 6000, new AMap.LocationListener() {
			
			@Override
			public void locateComplete()
			{
				// A null city counts as a failed fix: only the fail listener is told, and no
				// redraw happens.
				if(m_map.getCity() == null)
				{
					m_isLocatedSuccess = false;
					if(m_onLocationComplete != null)
					{
						m_onLocationComplete.onLocationFail();
					}
					System.out.println("定位失败");
				}
				else 
				{
					m_isLocatedSuccess = true;
					// Reuses the latest image and TextInfo; if drawSeal was never called,
					// m_imgInfo is null and nothing is drawn.
					drawSeal(m_imgInfo, m_info);
				}
			}
		});
		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		m_paint.setColor(Color.WHITE);
		m_paint.setTextSize(15);
	}

	/**
	 * 
	 * @param imgInfo int 资源Id 或者 Bitmap
	 * @param info
	 */
	public void drawSeal(Object imgInfo, TextInfo info)
	{
		if(imgInfo != null)
		{
			// A bitmap handed out by an earlier onDrawComplete is recycled here, so callers must
			// not keep using it after the next draw.
			if(m_bmp != null)
			{
				m_bmp.recycle();
				m_bmp = null;
			}
			m_info = info != null ? info : new TextInfo();
			m_imgInfo = imgInfo;
			if(m_info != null)
			{
				m_paint.setTextSize(m_info.m_size);
				m_paint.setColor(m_info.m_textColor);
			}
			Bitmap bmp;
			if(imgInfo instanceof Integer)
			{
				 bmp = BitmapFactory.decodeResource(m_context.getResources(), (Integer) imgInfo);
			}
			else 
			{
				bmp = (Bitmap) imgInfo;
			}
			m_bmpH = bmp.getHeight();
			m_bmpW = bmp.getWidth();
			// The width cancels out, so m_centerX equals m_x up to rounding; for example, m_x 100
			// on a 400-wide image gives 100.
			m_centerX = (int)(m_bmpW * ((float)m_info.m_x / m_bmpW));
			m_centerY = (m_bmpH / 2);
			m_bmp = Bitmap.createBitmap(m_bmpW, m_bmpH, Bitmap.Config.ARGB_8888);
			m_canvas = new Canvas(m_bmp);
			// Drawing onto a fresh mutable bitmap leaves the decoded resource or the caller's
			// bitmap untouched.
			m_canvas.drawBitmap(bmp, new Matrix(), null);
			drawText();
		}
	}
	
	private void drawText()
	{
		String city = getCity();
		if(city == null) city = m_text;
		int size = city.length();
		// The baseline sits one line height below m_y, so the text hangs down from that point.
		int height = (int)(m_paint.descent() - m_paint.ascent());
		int x, y;
		float width = m_paint.measureText(city);
		float charW;
		for (int i = 0; i < size; i++)
		{
			charW = m_paint.measureText(String.valueOf(city.charAt(i)));
			if(m_info.isCenter)
			{
				// Example: four characters of width 15 (total 60) around m_centerX 100 start at x
				// 70, 85, 100 and 115.
				x = (int)(m_centerX - width / 2) + (int)(i * charW);
			}
			else 
			{
				x = (int)(m_bmpW * ((float)m_info.m_x / m_bmpW)) + (int)(i * charW);
			}
			y = (int)(m_bmpH * ((float)m_info.m_y / m_bmpH)) + height;
			m_canvas.drawText(String.valueOf(city.charAt(i)), x, y, m_paint);
			//提示绘制完成
			if(i == (size - 1) && m_onDrawComplete != null)
			{
				m_onDrawComplete.onDrawComplete(m_bmp);
			}
		}
		
	}

	private void setLongtitude()
	{
		if(m_map != null && m_isLocatedSuccess)
		{
			m_longtitute = m_map.getLongitude();
		}
		else 
		{
			m_longtitute = -1;
		}
	}
	
	/**
	 * 获取经度
	 * @return 如果获取失败，则返回-1.
	 */
	public double getLongtitude()
	{
		// Because -1 also means "not cached", the lookup repeats until a fix succeeds.
		if(m_longtitute == -1) setLongtitude();
		return m_longtitute;
	}
	
	private void setLatitute()
	{
		if(m_map != null && m_isLocatedSuccess)
		{
			m_latitute = m_map.getLatitude();
		}
		else 
		{
			m_latitute = -1;
		}
	}
	
	/**
	 * 获取纬度
	 * @return 如果获取失败，则返回-1
	 */
	public double getLatitude()
	{
		if(m_latitute == -1) setLatitute();
		return m_latitute;
	}
	
	public String getCity()
	{
		String city = null;
		if(m_map != null && m_isLocatedSuccess)
		{
			city = m_map.getCity();
		}
		//对城市进行截取，防止绘制时溢出
		if(city != null && city.length() > 6)
		{
			city = city.substring(0, 5);
		}
		return city;
	}
	
	public String getCountry()
	{
		return "中国";
	}
	
	public void setPositions()
	{
		// m_map is null after clearAll, so call this only before it.
		m_map.getPositions();
	}
	
	public void setOnLocationCompleteListener(OnLocationComplete listener)
	{
		m_onLocationComplete = listener;
	}
	
	/**
	 * Defaults: origin 0,0, size 15, white, centered on m_x; m_space is not read in this class.
	 */
	public static class TextInfo
	{
		int m_x = 0, m_y = 0;
		int m_space = 1;
		int m_size = 15;
		int m_textColor = Color.WHITE;
		boolean isCenter = true;
	}

	public interface OnDrawComplete
	{
		/**
		 * 绘制完成
		 * @param bmp
		 */
		void onDrawComplete(Bitmap bmp);
	}
	
	public interface OnLocationComplete
	{
		/**
		 * 定位失败
		 */
		void onLocationFail();
	}
	
	public void clearAll()
	{
		if(m_map != null)
		{
			// After this, getCity returns null, so later seals fall back to the default text.
			m_map.clean();
			m_map = null;
		}
	}
}
