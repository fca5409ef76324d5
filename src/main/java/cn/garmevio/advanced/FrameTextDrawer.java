/*
 * Draws card texts onto a photo bitmap in place. Each public method sorts the photo by aspect
 * ratio into one of five frame shapes or an unmatched sixth, takes that shape's text areas and
 * frame picture from a CardRes, reads only the frame's width, and scales every area by photo width
 * over frame width. drawText prefers a text image rendered by a remote service and cached on disk
 * per card id, and falls back to drawing with a Paint. A failed request turns the service off
 * until resetNetFlag or clear is called.
 */
package cn.garmevio.advanced;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;

import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.resource.CardRes;
import cn.garmevio.resource.CardResMgr;
import cn.garmevio.tianutils.ShareData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class FrameTextDrawer
{
	/**
	 * Per card id, maps the hash of area type plus text to the path of a cached server image;
	 * created lazily by cacheTextImage and dropped by clear, which also deletes the files.
	 */
	private HashMap<Integer, HashMap<Integer,String>> mMapImages;
	/**
	 * Lookup for scaled font sizes below 32: such a size is used as an index and replaced by the
	 * entry stored there; the constructor fills all 32 indices.
	 */
	private byte[] mFontTab = new byte[32];
	/**
	 * Cleared by getTextBitmap when a request throws, so drawText stops asking the server; set
	 * again by resetNetFlag and clear.
	 */
	private boolean mNetAlive = true;
	
	public FrameTextDrawer()
	{
		mFontTab[0] = 1;
		mFontTab[1] = 4;
		mFontTab[2] = 5;
		mFontTab[3] = 6;
		mFontTab[4] = 7;
		mFontTab[5] = 8;
		mFontTab[6] = 9;
		mFontTab[7] = 10;
		mFontTab[8] = 11;
		mFontTab[9] = 13;
		mFontTab[10] = 14;
		mFontTab[11] = 15;
		mFontTab[12] = 16;
		mFontTab[13] = 18;
		mFontTab[14] = 19;
		mFontTab[15] = 20;
		mFontTab[16] = 21;
		mFontTab[17] = 22;
		mFontTab[18] = 23;
		mFontTab[19] = 24;
		mFontTab[20] = 25;
		mFontTab[21] = 26;
		mFontTab[22] = 27;
		mFontTab[23] = 28;
		mFontTab[24] = 29;
		mFontTab[25] = 30;
		mFontTab[26] = 31;
		mFontTab[27] = 32;
		mFontTab[28] = 33;
		mFontTab[29] = 34;
		mFontTab[30] = 35;
		mFontTab[31] = 36;
	}
	
	/** The text on the card of that id (the older lists name a card by its id). */
	public boolean drawText(Context context, Bitmap src, String content, String name, int cardId)
	{
		// Resolves the id through CardResMgr and defers to the CardRes overload, so a null card
		// from the lookup makes this return false.
		return drawText(context, src, content, name, CardResMgr.GetCard(cardId));
	}

	public void drawDefaultText(Context context, Bitmap src, int cardId)
	{
		drawDefaultText(context, src, CardResMgr.GetCard(cardId));
	}

	/**
	 * 绘制边框文字
	 * @param context
	 * @param src
	 * @param content 文字内容
	 * @param name 签名内容
	 * @return
	 */
	public boolean drawText(Context context, Bitmap src, String content, String name, CardRes info)
	{
		boolean result = false;
		// Nothing is drawn and false is returned for a missing card or bitmap, or for null or
		// empty content, even when some areas would show only the model or date.
		if(info == null || src == null || content == null || content.length() == 0)
		{
		}
		else
		{
			Resources res = context.getResources();
			int srcW = src.getWidth();
			int srcH = src.getHeight();
			final float r_dst = (srcW/(float)srcH);
			
			// Width over height picks the area set: 1920x1080 gives 1.78 and type 3, 1080x1920
			// gives 0.5625 and type 4, and 3000x2000 gives 1.5, which fits no window and becomes
			// type 5. Each window is 0.05 wide on each side, and no two overlap.
			int type;
			if(r_dst > 0.95 && r_dst < 1.05)
			{
				type = 0;
			}
			else if(r_dst > (4/3f-0.05f) && r_dst < (4/3f+0.05f))
			{
				type = 1;
			}
			else if(r_dst > (16/9f-0.05f) && r_dst < (16/9f+0.05f))
			{
				type = 3;
			}
			else if(r_dst > (0.75f-0.05f) && r_dst < (0.75f+0.05f))
			{
				type = 2;
			}
			else if(r_dst > (0.5625f-0.05f) && r_dst < (0.5625f+0.05f))
			{
				type = 4;
			}
			else
			{
				type = 5;
			}
			
			// m_textAreas is indexed by the shape type, so it must hold six entries; a null entry
			// means the card has no text for that shape.
			ArrayList<CardRes.TextArea> textAreas = info.m_textAreas[type];
			if(textAreas == null)
			{
				result = false;
			}
			else
			{
				int frameSrcW = 0;
				Object pic = null;
				BitmapFactory.Options ops = new BitmapFactory.Options();
				// Only the header of the frame picture is decoded, to learn its pixel width
				// without loading pixels.
				ops.inJustDecodeBounds = true;
				// Type 5 has no frame picture, so its width stays 0 and the check below returns
				// false without drawing.
				if(type == 5)
				{
					frameSrcW = 0;
				}
				else
				{
					switch(type)
					{
						case 0:
							pic = info.f1_1;
							break;

						case 1:
							pic = info.f4_3;
							break;

						case 2:
							pic = info.f3_4;
							break;

						case 3:
							pic = info.f16_9;
							break;

						case 4:
							pic = info.f9_16;
							break;
					}

					if(pic == null)
					{
						return false;
					}

					// m_type 1 means pic holds an Integer resource id; any other value is treated
					// as a String file path, and the cast throws if the card holds the other kind.
					if(info.m_type == 1)
					{
						BitmapFactory.decodeResource(res, (Integer)pic, ops);
					}
					else
					{
						BitmapFactory.decodeFile((String)pic, ops);
					}

					frameSrcW = ops.outWidth;
				}
				
				// A frame whose width could not be read, or type 5, leaves nothing to scale by, so
				// false is returned.
				if(frameSrcW <= 0)
				{
					result = false;
				}
				else
				{
					int w;
					int h;
					int fontSize;
					int len;
					int x_dst = 0;
					int y_dst = 0;
					int fHeight = 3;
					int pos;
					int num;
					int count;
					int bgcolor = 0;
					int del;
					int dot;
					String strSpace;
					String modelName = null;
					String text;
					String str;
					String dateText = null;
					Paint paint;
					Paint.FontMetricsInt fmi;
					int limit;
					int end;
					// The canvas draws straight into src, so the caller's bitmap is changed in
					// place.
					Canvas canvas = new Canvas(src);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					Bitmap bmp = null;
					
					//时间信息
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

					//机型信息
					modelName = Build.MODEL;

					//获取机型及日期
					dateText = sdf.format(new Date());

					//获取文字区域个数
					count = textAreas.size();
					// One Paint serves all areas; its colour and size are set again before each
					// local draw.
					paint = new Paint();
					for(int i=0;i<count;i++)
					{
						CardRes.TextArea txArea = textAreas.get(i);

						// Area coordinates are in frame pixels; both axes scale by photo width
						// over frame width, since the shape match keeps the two ratios close. A
						// frame 1000 px wide on a 2000 px photo maps x=100, y=50 to 200, 100.
						if(type != 5)
						{
							//根据比例计算相对坐标
							x_dst = (int)((txArea.x * srcW / frameSrcW));
							y_dst = (int)((txArea.y * srcW / frameSrcW));

							//获取背景颜色
							if(info.m_type == 2)
							{
								// Averages the frame pixels under the area, in frame coordinates,
								// as the background colour for the server image; the whole frame
								// picture is decoded again for each area. Other m_type values keep
								// the previous bgcolor, 0 at first.
								bgcolor = getBgColor(BitmapFactory.decodeFile((String)pic), (int)txArea.x, (int)txArea.y, (int)txArea.w, (int)txArea.h);
							}
							else if(info.m_type == 1)
							{
								bgcolor = getBgColor(BitmapFactory.decodeResource(res, (Integer)pic), (int)txArea.x, (int)txArea.y, (int)txArea.w, (int)txArea.h);
							}
						}
						
						// Unknown area types leave text empty and the area is skipped; a name area
						// is filled only when content is also present.
						text = "";
						//设置文字
						if(txArea.type.equals("model") && modelName != null)
						{
							text = modelName;
						}
						else if(txArea.type.equals("date") && dateText != null)
						{
							text = dateText;
						}
						else if(txArea.type.equals("content") && content != null)
						{
							strSpace = "";
							len = txArea.space;
							// The indent is capped at 10 spaces so the substring stays inside the
							// space string; zero or negative space gives no indent.
							if(len > 10)
							{
								len = 10;
							}
							if(len > 0)
							{
								strSpace = "            ".substring(0, len);
							}
							text = strSpace + content;
						}
						else if(txArea.type.equals("name") && content != null && name != null)
						{
							text = name;
						}

						if(text.length() != 0)
						{
							bmp = null;
							// The server is asked only while no earlier request made by this
							// object has thrown.
							if(mNetAlive)
							{
								bmp = getTextBitmap(context, info.m_id, txArea.type, text, txArea.layout, txArea.align, (int)txArea.w, (int)txArea.h, txArea.color, bgcolor, txArea.size, txArea.font);
							}
							// Local fallback: wrap the text with the Paint inside the scaled area,
							// ending with dots when it does not fit.
							if(bmp == null)
							{
								//根据比例计算相对坐标
								w = (int)((txArea.w * srcW / frameSrcW));
								h = (int)((txArea.h * srcW / frameSrcW));

								//绘制文字
								len = text.length();
								pos = 0;

								// The font size scales like the coordinates; a result under 32 is
								// swapped for the table entry at that index, so a scaled 10
								// becomes mFontTab[10].
								fontSize = txArea.size * srcW / frameSrcW;
								if(fontSize < 32)
								{
									fontSize = mFontTab[fontSize];
								}

								fHeight = 3;
								paint.setColor(0xff000000 | txArea.color);
								paint.setTextSize(fontSize);
								fmi = paint.getFontMetricsInt();
								// Line pitch is the distance from top to baseline (top is
								// negative) plus 3 px; the first baseline sits at the area top
								// minus top, so the first line's ascent starts at the area top.
								fHeight = fHeight - fmi.top;

								limit = y_dst + h;
								y_dst -= fmi.top;
								while(pos < len)
								{
									// breakText returns how many characters from pos fit within w
									// pixels.
									num = paint.breakText(text, pos, len, true, w, null);
									str = text.substring(pos, pos + num);
									// When text remains but the next line would cross the area
									// bottom, this becomes the last line: up to three characters
									// above 0x80 among its last six are counted, that many
									// characters are cut from its end, and six dots are added.
									if(pos + num < len && y_dst + fHeight > limit)
									{
										dot = 0;
										del = 0;
										end = str.length();
										for(int k=0;k<6;k++)
										{
											if(end - k - 1 >= 0 && str.charAt(end - k - 1) > 0x80)
											{
												dot += 2;
												del += 1;
												if(dot >= 6)
												{
													break;
												}
											}
										}
										str = str.substring(0, str.length() - del) + "......";
									}
									canvas.drawText(str, x_dst, y_dst, paint);
									pos += num;
									y_dst += fHeight;

									// Stops once the next baseline has moved past the area bottom.
									if(y_dst > limit)
									{
										break;
									}
								}
							}
							else
							{
								//根据比例计算相对坐标
								w = bmp.getWidth() * srcW / frameSrcW;
								// Server images scale by the same width ratio and keep their own
								// aspect, so a 400x100 image with ratio 2 is drawn at 800x200.
								h = bmp.getHeight() * w / bmp.getWidth();

								// Non-content areas are centred vertically within the scaled area
								// height; content stays at the area top.
								if(!txArea.type.equals("content"))
								{
									//根据比例计算相对坐标
									y_dst = (int)(y_dst + (txArea.h * srcW / frameSrcW - h) / 2f);
								}

								//绘制
								canvas.drawBitmap(bmp, null, new Rect(x_dst, y_dst, x_dst + w, y_dst + h), null);
							}
						}
					}
					// bmp is reset only when an area has text, so the result reflects the last
					// area with text: true if it used a server or cached image, false if it was
					// drawn locally.
					result = bmp != null;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Draws each area's default image (defimg) instead of text, using the same shape choice and
	 * scaling; areas without one, or whose image fails to decode, are skipped, and type 5 draws
	 * nothing.
	 */
	public void drawDefaultText(Context context, Bitmap src, CardRes info)
	{
		if(info == null || src == null)
		{
		}
		else
		{
			Resources res = context.getResources();
			int srcW = src.getWidth();
			int srcH = src.getHeight();
			final float r_dst = (srcW/(float)srcH);
			
			int type;
			if(r_dst > 0.95 && r_dst < 1.05)
			{
				type = 0;
			}
			else if(r_dst > (4/3f-0.05f) && r_dst < (4/3f+0.05f))
			{
				type = 1;
			}
			else if(r_dst > (16/9f-0.05f) && r_dst < (16/9f+0.05f))
			{
				type = 3;
			}
			else if(r_dst > (0.75f-0.05f) && r_dst < (0.75f+0.05f))
			{
				type = 2;
			}
			else if(r_dst > (0.5625f-0.05f) && r_dst < (0.5625f+0.05f))
			{
				type = 4;
			}
			else
			{
				type = 5;
			}
			
			ArrayList<CardRes.TextArea> textAreas = info.m_textAreas[type];
			if(textAreas != null)
			{
				int frameSrcW = 0;
				Object pic = null;
				BitmapFactory.Options ops = new BitmapFactory.Options();
				ops.inJustDecodeBounds = true;
				if(type == 5)
				{
					frameSrcW = 0;
				}
				else
				{
					switch(type)
					{
						case 0:
							pic = info.f1_1;
							break;

						case 1:
							pic = info.f4_3;
							break;

						case 2:
							pic = info.f3_4;
							break;

						case 3:
							pic = info.f16_9;
							break;

						case 4:
							pic = info.f9_16;
							break;
					}

					if(pic == null)
					{
						return;
					}

					if(info.m_type == 1)
					{
						BitmapFactory.decodeResource(res, (Integer)pic, ops);
					}
					else
					{
						BitmapFactory.decodeFile((String)pic, ops);
					}

					frameSrcW = ops.outWidth;
				}
				
				if(frameSrcW > 0)
				{
					int x_dst = 0;
					int y_dst = 0;
					CardRes.TextArea txArea;
					Canvas canvas = new Canvas(src);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					//获取文字区域个数
					int count = textAreas.size();
					for(int i=0;i<count;i++)
					{
						txArea = textAreas.get(i);

						if(type != 5)
						{
							//根据比例计算相对坐标
							x_dst = (int)((txArea.x * srcW / frameSrcW));
							y_dst = (int)((txArea.y * srcW / frameSrcW));
						}
						if(txArea.defimg != null)
						{
							Bitmap bmp = null;
							if(info.m_type == 1)
							{
								bmp = BitmapFactory.decodeResource(res, (Integer)txArea.defimg);
							}
							else
							{
								bmp = BitmapFactory.decodeFile((String)txArea.defimg);
							}
							if(bmp != null)
							{
								//根据比例计算相对坐标
								final int w = bmp.getWidth() * srcW / frameSrcW;
								// Both sides scale by the width ratio, so the image keeps its
								// aspect.
								final int h = bmp.getHeight() * srcW / frameSrcW;

								//绘制
								canvas.drawBitmap(bmp, null, new Rect(x_dst, y_dst, x_dst + w, y_dst + h), null);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Computes, without drawing, the scaled rectangle of the first content area for a photo of
	 * srcW by srcH; returns null for no card, no areas for the shape, type 5, an unreadable frame
	 * or no content area.
	 */
	public Rect getContentBound(Context context, int srcW, int srcH, CardRes info)
	{
		Rect result;
		if(info == null)
		{
			result = null;
		}
		else
		{
			Resources res = context.getResources();
			final float r_dst = (srcW/(float)srcH);

			int type;
			if(r_dst > 0.95 && r_dst < 1.05)
			{
				type = 0;
			}
			else if(r_dst > (4/3f-0.05f) && r_dst < (4/3f+0.05f))
			{
				type = 1;
			}
			else if(r_dst > (16/9f-0.05f) && r_dst < (16/9f+0.05f))
			{
				type = 3;
			}
			else if(r_dst > (0.75f-0.05f) && r_dst < (0.75f+0.05f))
			{
				type = 2;
			}
			else if(r_dst > (0.5625f-0.05f) && r_dst < (0.5625f+0.05f))
			{
				type = 4;
			}
			else
			{
				type = 5;
			}

			ArrayList<CardRes.TextArea> textAreas = info.m_textAreas[type];
			if(textAreas == null)
			{
				result = null;
			}
			else
			{
				int frameSrcW = 0;
				Object pic = null;
				BitmapFactory.Options ops = new BitmapFactory.Options();
				ops.inJustDecodeBounds = true;
				if(type == 5)
				{
					frameSrcW = 0;
				}
				else
				{
					switch(type)
					{
						case 0:
							pic = info.f1_1;
							break;

						case 1:
							pic = info.f4_3;
							break;

						case 2:
							pic = info.f3_4;
							break;

						case 3:
							pic = info.f16_9;
							break;

						case 4:
							pic = info.f9_16;
							break;
					}

					if(pic == null)
					{
						return null;
					}

					if(info.m_type == 1)
					{
						BitmapFactory.decodeResource(res, (Integer)pic, ops);
					}
					else
					{
						BitmapFactory.decodeFile((String)pic, ops);
					}

					frameSrcW = ops.outWidth;
				}

				if(frameSrcW <= 0)
				{
					result = null;
				}
				else
				{
					int x_dst = 0;
					int y_dst = 0;
					int count = textAreas.size();
					for(int i=0;i<count;i++)
					{
						CardRes.TextArea txArea = textAreas.get(i);
						if(txArea.type.equals("content"))
						{
							if(type != 5)
							{
								//根据比例计算相对坐标
								x_dst = (int)((txArea.x * srcW / frameSrcW));
								y_dst = (int)((txArea.y * srcW / frameSrcW));
							}
							int w = (int)((txArea.w * srcW / frameSrcW));
							int h = (int)((txArea.h * srcW / frameSrcW));
							// The box is widened by 3 px on the left and top, and by
							// ShareData.PxToDpi_hdpi(16) plus 3 px on the right; the bottom is not
							// padded.
							return new Rect(x_dst - 3, y_dst - 3, x_dst + w + ShareData.PxToDpi_hdpi(16) + 3, y_dst + h);
						}
					}
					result = null;
				}
			}
		}
		return result;
	}
	
	/**
	 * Lets drawText try the server again after a failed request.
	 */
	public void resetNetFlag()
	{
		mNetAlive = true;
	}
	
	/**
	 * Deletes every cached text image file, empties the cache map and re-enables the server, so
	 * the next draw starts with an empty cache.
	 */
	public void clear()
	{
		mNetAlive = true;
		if(mMapImages != null)
		{
			Iterator<Map.Entry<Integer, HashMap<Integer, String>>> iter1 = mMapImages.entrySet().iterator();
			Map.Entry<Integer, HashMap<Integer, String>> e1;
			Iterator<Map.Entry<Integer, String>> iter2;
			Map.Entry<Integer, String> e2;
			HashMap<Integer, String> mapFiles;
			String strFile;
			File file;
			while(iter1.hasNext())
			{
				e1 = iter1.next();
				mapFiles = e1.getValue();
				
				if(mapFiles != null)
				{
					iter2 = mapFiles.entrySet().iterator();
					while(iter2.hasNext())
					{
						e2 = iter2.next();
						strFile = e2.getValue();
						file = new File(strFile);
						if(file.exists())
						{
							file.delete();
						}
					}
				}
				mapFiles.clear();
			}
			
			mMapImages.clear();
			mMapImages = null;
		}
	}
	
	/**
	 * Writes the downloaded bytes to the path given by FileCacheMgr.GetLinePath and records it
	 * under the card id and the type-plus-text key; returns false if there are no bytes or writing
	 * throws, and then nothing is recorded.
	 */
	private boolean cacheTextImage(int id, String type, String text, byte[] bytes, Context context)
	{
		boolean result = false;
		
		if(bytes != null)
		{
			int key = getHashCode(type, text);
			String strPath = FileCacheMgr.GetLinePath();
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(strPath);
				fos.write(bytes);
				fos.close();
				
				if(mMapImages == null)
				{
					mMapImages = new HashMap<Integer, HashMap<Integer,String>>();
				}

				HashMap<Integer, String> mapFiles = mMapImages.get(id);
				if(mapFiles == null)
				{
					mapFiles = new HashMap<Integer, String>();
					mMapImages.put(id, mapFiles);
				}
				mapFiles.put(key, strPath);
				result = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(fos != null)
				{
					try { fos.close(); } catch(Exception e2) {}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * The key is the String hash of type and text joined, so equal joins such as "da"+"te" and
	 * "dat"+"e" share a key, as can any colliding hashes.
	 */
	private int getHashCode(String type, String text)
	{
		String hashSrc = type + text;
		return hashSrc.hashCode();
	}
	
	/**
	 * Returns a text image for one area: a cached file if it decodes, otherwise one fetched from
	 * the text image service with the text, colours, layout, alignment, font and area size as
	 * query parameters. Returns null on a non-200 reply, an undecodable body or any exception;
	 * only an exception disables later requests.
	 */
	private Bitmap getTextBitmap(Context context, int id, String type, String text, int layout, int align, int w, int h, int color, int bgcolor, int size, String font)
	{
		Bitmap bmp = null;
		if(mMapImages != null)
		{
			HashMap<Integer, String> mapFiles = mMapImages.get(id);
			if(mapFiles != null)
			{
				String strFile = mapFiles.get(getHashCode(type, text));
				if(strFile != null)
				{
					bmp = BitmapFactory.decodeFile(strFile);
					if(bmp != null)
					{
						return bmp;
					}
				}
			}
		}

		// Colours are sent as decimal r,g,b and the alpha byte is dropped, so 0xff336699 becomes
		// 51,102,153.
		int r = 0xff & (color >> 16);
		int g = 0xff & (color >> 8);
		int b = 0xff & color;

		int br = 0xff & (bgcolor >> 16);
		int bg = 0xff & (bgcolor >> 8);
		int bb = 0xff & bgcolor;
		
		
		// Carriage returns are removed and each newline becomes '|' before UTF-8 URL encoding.
		final String s = text.replace("\r", "").replace('\n', '|');
		String textUrl = null;
		try
		{
			textUrl = URLEncoder.encode(s, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
		}
		String url = "http://textimg.example/topic/txtimg/cra_img_v4.php";
		url += "?tr=" + textUrl + "&rgb=" + r + "," + g + "," + b + "&layout=" + layout + "&align=" + align
				+ "&fontsize=" + size + "&fonttype=" + font + "&btype=1&brgb=" + br + "," + bg + "," + bb
				+ "&imgwidth=" + w + "&imgheight=" + h;

		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try
		{
			URL urlObj = new URL(url);
			conn = (HttpURLConnection) urlObj.openConnection();
			// Timeouts are 5 s to connect and 4 s per read; a timeout throws and so disables the
			// service.
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(4 * 1000);
			conn.setDoOutput(true);
			conn.connect();
			int code = conn.getResponseCode();
			if(code == 200)
			{
				int l = 0;
				inputStream = conn.getInputStream();
				// 读取图片到ByteArrayOutputStream
				ByteArrayOutputStream outstream = new ByteArrayOutputStream();
				// The body is read in 10 KB chunks until end of stream and decoded from memory;
				// only bodies that decode as a bitmap are cached.
				byte[] data = new byte[10 * 1024];
				while(true)
				{
					l = inputStream.read(data, 0, data.length);
					if(l == -1)
					{
						break;
					}
					outstream.write(data, 0, l);
				}
				byte[] file = outstream.toByteArray();
				outstream.close();
				inputStream.close();
				bmp = BitmapFactory.decodeByteArray(file, 0, file.length);
				if(bmp != null)
				{
					cacheTextImage(id, type, text, file, context);
				}
			}
			conn.disconnect();
		}
		catch(Exception e)
		{
			// Any failure, timeouts included, marks the network as down for this object until
			// resetNetFlag or clear.
			mNetAlive = false;
		}
		finally
		{
			if(inputStream != null)
			{
				try { inputStream.close(); } catch(Exception e) {}
			}
			if(conn != null)
			{
				conn.disconnect();
			}
		}
		
		return bmp;
	}

	/**
	 * Returns the opaque average colour of the w by h region at x,y, clamped to the bitmap; a null
	 * bitmap gives opaque black.
	 */
	private int getBgColor(Bitmap bitmap, int x, int y, int w, int h)
	{
		int result = 0xff000000;
		if(bitmap == null)
		{
		}
		else
		{
			if(x < 0)
			{
				x = 0;
			}
			if(y < 0)
			{
				y = 0;
			}
			if(x + w > bitmap.getWidth())
			{
				w = bitmap.getWidth() - x;
			}
			if(y + h > bitmap.getHeight())
			{
				h = bitmap.getHeight() - y;
			}
			
			// Channel sums are divided by the pixel count with integer division: pixels 0xffff0000
			// and 0xff0000ff average to r=127, g=0, b=127, giving 0xff7f007f.
			int len = w * h;
			int[] pix = new int[len];
			bitmap.getPixels(pix, 0, w, x, y, w, h);
			int r = 0;
			int g = 0;
			int b = 0;
			int color;
			for(int i=0;i<pix.length;i++)
			{
				color = pix[i];
				r += (color & 0x00ff0000) >> 16;
				g += (color & 0x0000ff00) >> 8;
				b += (color & 0x000000ff);
			}
			
			r /= len;
			g /= len;
			b /= len;
			
			result = 0xff000000 | (r << 16) | (g << 8) | (b);
		}
		return result;
	}
}
