/*
 * Generates lip-makeup previews for a photo: one full-size result for a chosen effect, and a 3x3
 * grid of small labelled tiles for nine effects. Public calls only queue messages for a single
 * HandlerThread. That thread runs the face check, the one-time beautify pass and the lipstick
 * blending, then posts results through m_uiHandler to the ThreadCB. SetOriInfo must load m_org
 * before work is queued, since the jobs read it. The first sendInitEffectMsg replaces m_org with a
 * beautified version and then queues the current effect. m_curLipEffectIndex and m_progress are
 * shared by the full-size and grid jobs, and clearAll ends the thread.
 */
package cn.garmevio.ad63;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.garmevio.ad.abs.ADAbsAdapter.ADItemInfo;
import cn.garmevio.ad63.imp.AD63ModelImp;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.PocoMakeUpV3;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.view.BaseView;
import cn.garmevio.view.BaseView.ImageState;

import java.util.ArrayList;
import java.util.Random;

import my.zaldeZo.R;

public class AD63Model implements AD63ModelImp
{
	private Context m_context;
	public Object m_oriInfo;
	public Bitmap m_org;
	private ThreadCB m_cb;
	/**
	 * Flag put in arg1 of a what-2 message so the worker also keeps the result in m_preBmp; any
	 * other arg1, such as the 0 left by sendInitEffectMsg, leaves m_preBmp alone.
	 */
	private final int PRE_BMP = 1 << 12;
	/**
	 * Slider strength for the current effect only; results for any other effect use
	 * m_defaultValue, and changeEffectIndex resets this to 80.
	 */
	public int m_progress = 80;
	private Handler m_uiHandler;
	private final int m_defaultValue = 80;
	public Bitmap[] m_smallBmps;
	/**
	 * Effect indices for the nine grid positions in row-major order, built lazily by
	 * getRandomIndex and dropped by resetRandoms.
	 */
	private ArrayList<Integer> m_indexDatas;
	/**
	 * Size of the shared downscaled source the tiles are painted from; initData sets both to three
	 * quarters of the screen width.
	 */
	private int m_smallBmpWidth;

	private int m_smallBmpHeight;

	/**
	 * Final tile size without the name label strip, set once by initData.
	 */
	private int m_smallBmpfinalWidth;
	private int m_smallBmpfinalHeight;

	/**
	 * Downscaled copy of m_org reused by all nine tiles; it is rebuilt only when null or recycled,
	 * not when m_org changes.
	 */
	private Bitmap m_smallBmp;

	/**
	 * Index into m_allLipResDatas, m_nameLogos and the thumbnail list, which all follow the same 0
	 * to 17 order.
	 */
	private int m_curLipEffectIndex = 0;

	private ArrayList<LipRes> m_allLipResDatas;
	private ArrayList<LipRes> m_curLipResDatas;//点击按钮实时生成效果

	/**
	 * Top-left of the tile grid, as fractions of the screen width and of a 4:3 height.
	 */
	private float m_startX;
	private float m_startY;

	private int itemSpace;
	private int itemSpaceV;

	private HandlerThread m_thread;
	private Handler m_threadHandler;

	/**
	 * Set by the first sendInitEffectMsg so the beautify pass is queued only once.
	 */
	private boolean m_onceBeautify;

	private ArrayList<ADItemInfo> m_effectItemInfos;

	private Bitmap m_curBmp;

	/**
	 * Name label images, one per effect in the same order as getAllLipResDatas; getfinalBmp picks
	 * one by effect index.
	 */
	private int[] m_nameLogos = new int[]{
		R.drawable.ad63_name1 ,
		R.drawable.ad63_name2 ,
		R.drawable.ad63_name3 ,
		R.drawable.ad63_name4 ,
		R.drawable.ad63_name5 ,
		R.drawable.ad63_name6 ,

		R.drawable.ad63_name7 ,
		R.drawable.ad63_name8 ,
		R.drawable.ad63_name9 ,
		R.drawable.ad63_name10 ,
		R.drawable.ad63_name11 ,
		R.drawable.ad63_name12 ,

		R.drawable.ad63_name13 ,
		R.drawable.ad63_name14 ,
		R.drawable.ad63_name15 ,
		R.drawable.ad63_name16 ,
		R.drawable.ad63_name17 ,
		R.drawable.ad63_name18 ,
	};
	/**
	 * Upper and lower lip parameter tables, passed unchanged to MakeUpLipstick alongside the
	 * matching lip mask.
	 */
	private int[] mouthParamU = new int[]{230, 147, 158, 120, 85, 131, 156, 139, 204, 129, 183, 117, 136, 111, 110, 122, 132, 138, 185, 142};
	private int[] mouthParamD = new int[]{243, 152, 159, 151, 70, 133, 149, 198, 189, 152, 132, 149, 118, 196, 190, 192};
	public Bitmap m_9bgBmp;
	private Bitmap m_preBmp;

	public AD63Model(Context context)
	{
		m_context = context;
		m_allLipResDatas = getAllLipResDatas();
		// A Handler built with no looper binds to the constructing thread, so callbacks land on
		// whichever thread created the model.
		m_uiHandler = new Handler();
		init();
	}

	@Override
	public void setThreadCB(ThreadCB cb)
	{
		this.m_cb = cb;
	}

	private void init()
	{
		m_startX = ShareData.m_screenWidth * 0.15364583f;
		m_startY = ShareData.m_screenWidth * 4 / 3.0f * 0.12597656f;
		// One background thread runs every job in the order messages are sent, so a face check
		// queued first finishes before later effect jobs that read FaceDataV2.
		m_thread = new HandlerThread("ad63");
		m_thread.start();
		m_threadHandler = new Handler(m_thread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if(msg != null)
				{
					if(msg.what == 1)
					{
						if(msg.obj != null)
						{
							FaceDataV2.CheckFace(m_context, (Bitmap)msg.obj);
						}
						// m_cb is read when the job runs, so a callback set afterwards misses this
						// result.
						if(m_cb != null)
						{
							m_uiHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									m_cb.facecheckFinish();
								}
							});
						}
					}
					else if(msg.what == 2)//打开第二页，实时生成mix图
					{
						Bitmap out = null;
						if(msg.obj != null)
						{
							// arg2 carries the strength; this job always paints on the full-size
							// m_org.
							out = addLipEffect(m_org, (LipRes)msg.obj, msg.arg2);
							if(msg.arg1 == PRE_BMP)
							{
								m_preBmp = out;
							}
						}
						if(m_cb != null)
						{
							final Bitmap finalOut = out;
							m_uiHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									// A null result is still passed to updateEffectBmp, while
									// m_curBmp keeps its previous image.
									if(finalOut != null)
									{
										m_curBmp = finalOut;
									}
									m_cb.updateEffectBmp(finalOut);
								}
							});

						}
					}
					else if(msg.what == 3)//打开第二页，实时生成9张小图
					{
						final ArrayList<ImageState> shapes = new ArrayList<>();
						// Tiles are rendered one at a time; a position whose effect yields null is
						// skipped and its slot stays empty.
						for(int i = 0; i < 9; i++)
						{
							final ImageState shape = makesingleShape(i);
							if(shape != null)
							{
								shapes.add(shape);
								final ArrayList<ImageState> snapshot = new ArrayList<>(shapes);
								// A copy of the list is posted after each tile is added, so the
								// callback sees it grow from one shape up to nine.
								m_uiHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										m_cb.updateViewShapes(snapshot);
									}
								});
							}
						}
					}
					else if(msg.what == 4)//最初美妆的生成
					{
						if(msg.obj != null)
						{
							// A mutable copy is color-converted, then DrawMask2 mixes it over the
							// untouched source at strength 70 and the result becomes the new
							// m_org.
							Bitmap bmp = ((Bitmap)msg.obj).copy(Bitmap.Config.ARGB_8888, true);

							bmp = ImageProcessor.ConversionImgColorNew(m_context, false, bmp, 8320);

							m_org = ImageProcessor.DrawMask2((Bitmap)msg.obj, bmp, 70);

							// m_onceBeautify is already true here, so this queues a what-2 job for
							// the current effect on the beautified image rather than another
							// beautify pass.
							sendInitEffectMsg();
						}
					}
				}
			}
		};
	}

	/**
	 * Builds the tile for grid position 0 to 8. It lazily picks the nine effects and paints one on
	 * the shared small source, then fixes it to tile size and adds the name label. The tile is
	 * placed by row index/3 and column index%3, and null comes back if painting fails. Example on
	 * a 768 px wide screen: tiles are 174 by 232, label strip 40, spacing 6 and origin about (118,
	 * 129). Index 4 (row 1, column 1) then lands near x = 118 + 174 + 6 = 298 and y = 129 + 272 +
	 * 6 = 407.
	 */
	private ImageState makesingleShape(int index)
	{
		ImageState shape = null;
		if(m_indexDatas == null)
		{
			m_indexDatas = getRandomIndex();
		}
		if(m_curLipResDatas == null)
		{
			ArrayList<LipRes> lipRess = new ArrayList<>();
			ArrayList<Integer> temps = m_indexDatas;
			for(int i = 0; i < temps.size(); i++)
			{
				lipRess.add(m_allLipResDatas.get(temps.get(i)));
			}
			m_curLipResDatas = lipRess;
		}
		initData();
		if(m_smallBmp == null || m_smallBmp.isRecycled())
		{
			m_smallBmp = MakeBmpV2.CreateBitmapV2(m_org, 0, 0, -1, m_smallBmpWidth, m_smallBmpHeight, Bitmap.Config.ARGB_8888);
		}
		// Only the tile showing the currently selected effect follows the slider; the others use
		// 80.
		int progress = m_defaultValue;
		if(m_indexDatas.get(index) == m_curLipEffectIndex)
		{
			progress = m_progress;
		}
		Bitmap out = addLipEffect(m_smallBmp, m_curLipResDatas.get(index), progress);
		if(out != null)
		{
			shape = new ImageState();
			Bitmap smallBmp = MakeBmpV2.CreateFixBitmapV2(out, 0, 0, 34, m_smallBmpfinalWidth, m_smallBmpfinalHeight, Bitmap.Config.ARGB_8888);
			Bitmap finalBmp = getfinalBmp(smallBmp, index);
			int v_lineNum = index / 3;
			int h_lineNum = index % 3;
			shape.bitmap = finalBmp;
			float x = m_startX + m_smallBmpfinalWidth * h_lineNum + itemSpace * h_lineNum;
			float y = m_startY + v_lineNum * (m_smallBmpfinalHeight + ShareData.m_screenWidth * 4 / 3.0f * 0.0390625f) + itemSpaceV * v_lineNum;
			shape.matrix.postTranslate(x, y);
		}
		return shape;
	}

	/**
	 * Stacks the tile above a label strip and draws the effect's name image into it. At a 768 px
	 * screen, the logo is first centred in a 34 px box starting 6 px below the tile. It is then
	 * scaled about that box's centre, tile height + 23, so it fills exactly tile width by 34 px
	 * whatever its decoded size.
	 */
	private Bitmap getfinalBmp(Bitmap bmp, int index)
	{
		int nameLogoHeight = (int)(ShareData.m_screenWidth * 4 / 3.0f * 0.033203125f);
		int finalHeight = (int)(m_smallBmpfinalHeight + ShareData.m_screenWidth * 4 / 3.0f * 0.0390625f);
		Bitmap out = Bitmap.createBitmap(m_smallBmpfinalWidth, finalHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(bmp, 0, 0, null);
		Bitmap namelogo = BitmapFactory.decodeResource(m_context.getResources(), m_nameLogos[m_indexDatas.get(index)]);
		Matrix matrix = new Matrix();
		float x = (m_smallBmpfinalWidth - namelogo.getWidth()) / 2.0f;
		float y = (nameLogoHeight - namelogo.getHeight()) / 2.0f + m_smallBmpfinalHeight + ShareData.m_screenWidth * 4 / 3.0f * 0.005859375f;
		float scaleX = m_smallBmpfinalWidth * 1.0f / namelogo.getWidth() * 1.0f;
		float scaleY = nameLogoHeight * 1.0f / namelogo.getHeight() * 1.0f;
		float centerX = m_smallBmpfinalWidth / 2.0f;
		float centerY = m_smallBmpfinalHeight + ShareData.m_screenWidth * 4 / 3.0f * 0.022460938f;
		matrix.postTranslate(x, y);
		matrix.postScale(scaleX, scaleY, centerX, centerY);
		canvas.drawBitmap(namelogo, matrix, null);
		return out;
	}

	/**
	 * Computes tile size and spacing once from the screen width and a 4:3 height; later calls do
	 * nothing while both final sizes are non-zero. A 768 px width gives tiles of 174 by 232 and
	 * spacing of 6 by 6.
	 */
	private void initData()
	{
		if(m_smallBmpfinalWidth == 0 || m_smallBmpfinalHeight == 0)//可以初始化
		{
			int w = ShareData.m_screenWidth;
			int h = (int)(ShareData.m_screenWidth * 4 / 3.0f);

			m_smallBmpfinalWidth = (int)(w * 0.2265625f);
			m_smallBmpfinalHeight = (int)(h * 0.2265625f);

			itemSpace = (int)(6.0f * w / 768.0f);
			itemSpaceV = (int)(6 * h / 1024.0f);

			float scale1 = m_smallBmpfinalWidth * 1.0f / m_org.getWidth() * 1.0f;
			float scale2 = m_smallBmpfinalHeight * 1.0f / m_org.getHeight() * 1.0f;
			m_smallBmpWidth = (int)(ShareData.m_screenWidth * 3.0f / 4.0f);
			m_smallBmpHeight = (int)(ShareData.m_screenWidth * 3.0f / 4.0f);
		}
	}

	private ArrayList<ImageState> makeShape(Bitmap[] bmps)
	{
		ArrayList<BaseView.ImageState> arrs = new ArrayList<>();
		if(bmps != null && bmps.length > 0)
		{
			int edgeSpace = ShareData.PxToDpi_xhdpi(20);
			int itemSpace = ShareData.PxToDpi_xhdpi(20);
			int startSpaceV = ShareData.PxToDpi_xhdpi(30);
			int itemSpaceV = ShareData.PxToDpi_xhdpi(20);
			int outW = (int)((ShareData.m_screenWidth - edgeSpace * 2 - edgeSpace * 2) / 3.0f);
			int outH = (int)(outW * 4 / 3.0f);
			for(int i = 0; i < 9; i++)
			{
				if(bmps[i] != null)
				{
					Bitmap smallBmp = MakeBmpV2.CreateFixBitmapV2(bmps[i], 0, 0, 34, outW, outH, Bitmap.Config.ARGB_8888);
					int v_lineNum = i / 3;
					int h_lineNum = i % 3;
					BaseView.ImageState shape = new BaseView.ImageState();
					shape.bitmap = smallBmp;
					shape.matrix.postTranslate(edgeSpace + h_lineNum * outW + h_lineNum * itemSpace, startSpaceV + v_lineNum * outH + v_lineNum * itemSpaceV);
					arrs.add(shape);
				}
			}
		}
		return arrs;
	}

	/**
	 * Defines the 18 effects. List position is the effect index shared with m_nameLogos, the
	 * thumbnails and the range of 18 in getRandomIndex. Each has one color, blend type 46 and a
	 * texture drawable, and several reuse a texture with a different color.
	 */
	private ArrayList<LipRes> getAllLipResDatas()
	{
		//共18个唇妆效果资源
		ArrayList<LipRes> out = new ArrayList<>();

		LipRes lipRes = new LipRes();
		lipRes.m_color = new int[]{0x7F011C};
		lipRes.m_mixtype = 46;
		lipRes.m_needBmp = R.drawable.ad63_effect_data12;
		out.add(lipRes);

		LipRes lipRes1 = new LipRes();
		lipRes1.m_color = new int[]{0xFD468B};
		lipRes1.m_mixtype = 46;
		lipRes1.m_needBmp = R.drawable.ad63_effect_data10;
		out.add(lipRes1);

		LipRes lipRes2 = new LipRes();
		lipRes2.m_color = new int[]{0xC00101};
		lipRes2.m_mixtype = 46;
		lipRes2.m_needBmp = R.drawable.ad63_effect_data10;
		out.add(lipRes2);

		LipRes lipRes3 = new LipRes();
		lipRes3.m_color = new int[]{0x782B27};
		lipRes3.m_mixtype = 46;
		lipRes3.m_needBmp = R.drawable.ad63_effect_data4;
		out.add(lipRes3);

		LipRes lipRes4 = new LipRes();
		lipRes4.m_color = new int[]{0xFB1F67};
		lipRes4.m_mixtype = 46;
		lipRes4.m_needBmp = R.drawable.ad63_effect_data1;
		out.add(lipRes4);

		LipRes lipRes5 = new LipRes();
		lipRes5.m_color = new int[]{0x9C092F};
		lipRes5.m_mixtype = 46;
		lipRes5.m_needBmp = R.drawable.ad63_effect_data1;
		out.add(lipRes5);

		LipRes lipRes6 = new LipRes();
		lipRes6.m_color = new int[]{0xFD698F};
		lipRes6.m_mixtype = 46;
		lipRes6.m_needBmp = R.drawable.ad63_effect_data7;
		out.add(lipRes6);

		LipRes lipRes7 = new LipRes();
		lipRes7.m_color = new int[]{0x640243};
		lipRes7.m_mixtype = 46;
		lipRes7.m_needBmp = R.drawable.ad63_effect_data1;
		out.add(lipRes7);

		LipRes lipRes8 = new LipRes();
		lipRes8.m_color = new int[]{0xBC06C3};
		lipRes8.m_mixtype = 46;
		lipRes8.m_needBmp = R.drawable.ad63_effect_data1;
		out.add(lipRes8);

		LipRes lipRes9 = new LipRes();
		lipRes9.m_color = new int[]{0xB206AC};
		lipRes9.m_mixtype = 46;
		lipRes9.m_needBmp = R.drawable.ad63_effect_data8;
		out.add(lipRes9);

		LipRes lipRes10 = new LipRes();
		lipRes10.m_color = new int[]{0x0B13B3};
		lipRes10.m_mixtype = 46;
		lipRes10.m_needBmp = R.drawable.ad63_effect_data2;
		out.add(lipRes10);

		LipRes lipRes11 = new LipRes();
		lipRes11.m_color = new int[]{0xA90058};
		lipRes11.m_mixtype = 46;
		lipRes11.m_needBmp = R.drawable.ad63_effect_data11;
		out.add(lipRes11);

		LipRes lipRes12 = new LipRes();
		lipRes12.m_color = new int[]{0x9A5C56};
		lipRes12.m_mixtype = 46;
		lipRes12.m_needBmp = R.drawable.ad63_effect_data6;
		out.add(lipRes12);

		LipRes lipRes13 = new LipRes();
		lipRes13.m_color = new int[]{0xA36F8A};
		lipRes13.m_mixtype = 46;
		lipRes13.m_needBmp = R.drawable.ad63_effect_data5;
		out.add(lipRes13);

		LipRes lipRes14 = new LipRes();
		lipRes14.m_color = new int[]{0xFD429A};
		lipRes14.m_mixtype = 46;
		lipRes14.m_needBmp = R.drawable.ad63_effect_data10;
		out.add(lipRes14);

		LipRes lipRes15 = new LipRes();
		lipRes15.m_color = new int[]{0xFF379A};
		lipRes15.m_mixtype = 46;
		lipRes15.m_needBmp = R.drawable.ad63_effect_data7;
		out.add(lipRes15);

		LipRes lipRes16 = new LipRes();
		lipRes16.m_color = new int[]{0x880543};
		lipRes16.m_mixtype = 46;
		lipRes16.m_needBmp = R.drawable.ad63_effect_data9;
		out.add(lipRes16);

		LipRes lipRes17 = new LipRes();
		lipRes17.m_color = new int[]{0x4E2014};
		lipRes17.m_mixtype = 46;
		lipRes17.m_needBmp = R.drawable.ad63_effect_data3;
		out.add(lipRes17);

		return out;
	}

	@Override
	public Bitmap getOrgBmp()
	{
		return m_org;
	}

	/**
	 * Accepts an array of rotated images, or an ImageFile2 that is saved into that form first; any
	 * other type leaves m_oriInfo as it was before the cast. Only the first entry is decoded, with
	 * its rotation and flip, passing the configured photo size for both dimensions.
	 */
	@Override
	public void SetOriInfo(Object object, Context context)
	{
		if(object instanceof RotationImg2[])
		{
			m_oriInfo = (RotationImg2[])object;
		}
		else if(object instanceof ImageFile2)
		{
			m_oriInfo = ((ImageFile2)object).SaveImg2(context);
		}
		RotationImg2[] info = (RotationImg2[])m_oriInfo;
		m_org = Utils.DecodeFinalImage(context, info[0].m_img, info[0].m_degree, -1, info[0].m_flip, SysConfig.GetPhotoSize(m_context), SysConfig.GetPhotoSize(m_context));
	}

	/**
	 * Maps a grid position, not an effect index, to its LipRes, and gives null out of range;
	 * m_curLipResDatas is built only by makesingleShape, so the grid must have been generated
	 * first.
	 */
	@Override
	public LipRes getLipRes(int index)
	{
		LipRes lipRes = null;
		if(index > -1 && index < m_curLipResDatas.size())
		{
			lipRes = m_curLipResDatas.get(index);
		}
		return lipRes;
	}

	//第二页确定按钮，点击生成效果图之后,拿什么去换
	@Override
	public void getLipEffectBmpByChoosePage(int index)
	{
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = PRE_BMP;
		// The tile's effect index is compared with the current one; the slider value applies only
		// when they match.
		if(m_curLipEffectIndex == m_indexDatas.get(index))
		{
			msg.arg2 = m_progress;
		}
		else
		{
			msg.arg2 = m_defaultValue;
		}
		// Queues a full-size render of the effect at this grid position, flagged with PRE_BMP so
		// the worker also stores it for getPreBmp.
		msg.obj = getLipRes(index);
		m_threadHandler.sendMessage(msg);
	}

	@Override
	public void sendInitEffectMsg()
	{
		// The first call queues the beautify pass, which calls back here to render the current
		// effect. Each later call queues only that render at m_progress, with arg1 left 0 so
		// m_preBmp is not touched.
		if(!m_onceBeautify)//最初美妆
		{
			m_onceBeautify = true;
			Message msg = Message.obtain();
			msg.what = 4;
			msg.obj = m_org;
			m_threadHandler.sendMessage(msg);
		}
		else
		{
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = m_allLipResDatas.get(m_curLipEffectIndex);
			msg.arg2 = m_progress;
			m_threadHandler.sendMessage(msg);
		}

	}

	//生成9张小图消息
	@Override
	public void makeManyEffectMsg()
	{
		// The grid job reuses the current random selection until resetRandoms clears it.
		Message msg = Message.obtain();
		msg.what = 3;
		m_threadHandler.sendMessage(msg);
	}

	//滑动滑杆，实时根据不同的progress实时显示效果
	@Override
	public void setAlpha(int alpha)
	{
		// Only stores the value; nothing re-renders until a later job reads m_progress, such as
		// one from sendInitEffectMsg or a grid job.
		m_progress = alpha;
	}

	@Override
	public void resetRandoms()
	{
		if(m_smallBmps != null)
		{
			for(Bitmap smallBmp : m_smallBmps)
			{
			}
			m_smallBmps = null;
		}
		// Dropping the selection makes the next grid job draw a new random set; the shared small
		// source and the current effect are kept.
		if(m_indexDatas != null)
		{
			m_indexDatas.clear();
			m_indexDatas = null;
		}
		if(m_curLipResDatas != null)
		{
			m_curLipResDatas.clear();
			m_curLipResDatas = null;
		}
	}

	@Override
	public void faceCheck()
	{
		Message msg = Message.obtain();
		msg.what = 1;
		// The message holds the m_org reference at send time, so a check sent before the beautify
		// job runs sees the unbeautified image.
		msg.obj = getOrgBmp();
		m_threadHandler.sendMessage(msg);
	}

	/**
	 * Picks nine distinct effects: 0 to 4 first, then the current effect if not already listed,
	 * then random picks from 0 to 17 until nine are chosen. With current effect 7 the list starts
	 * 0,1,2,3,4,7 and three random indices follow; with current effect 2, four follow. Duplicates
	 * are retried, not counted.
	 */
	private ArrayList<Integer> getRandomIndex()
	{
		Random random = new Random();
		ArrayList<Integer> out = new ArrayList<>();
		out.add(0);
		out.add(1);
		out.add(2);
		out.add(3);
		out.add(4);
		int test = 4;
		if(!out.contains(m_curLipEffectIndex))
		{
			test = 3;
			out.add(m_curLipEffectIndex);
		}
		for(int i = 0; i < test; )
		{
			int index = random.nextInt(18);
			if(!out.contains(index))
			{
				out.add(index);
				i++;
			}
		}
		return out;
	}

	private Bitmap[] generateBmps(ArrayList<LipRes> lipRess)
	{
		int m_smallBmpW = ShareData.PxToDpi_xhdpi(110);
		int m_smallBmpH = (int)(m_smallBmpW * 4 / 3.0f);
		Bitmap[] bmps = new Bitmap[9];
		float scale1 = m_smallBmpW * 1.0f / m_org.getWidth() * 1.0f;
		float scale2 = m_smallBmpH * 1.0f / m_org.getHeight() * 1.0f;
		float finalScale = scale1;
		if(scale1 < scale2)
		{
			finalScale = scale2;
		}

		int tempW = (int)(m_org.getWidth() * finalScale);
		int tempH = (int)(m_org.getHeight() * finalScale);

		if(m_smallBmp == null || m_smallBmp.isRecycled())
		{
			m_smallBmp = MakeBmpV2.CreateBitmapV2(m_org, 0, 0, -1, tempW, tempH, Bitmap.Config.ARGB_8888);
		}
		for(int i = 0; i < bmps.length; i++)
		{
			Bitmap out = null;
			if(lipRess.get(i) != null)
			{
				out = addLipEffect(m_smallBmp, lipRess.get(i), m_defaultValue);
			}
			bmps[i] = out;
		}
		return bmps;
	}

	/**
	 * Paints an effect on a mutable copy, so the bitmap passed in is not handed to MakeUpLipstick.
	 * The texture and both lip masks are decoded on every call. The mouth position comes from the
	 * static face data at FaceDataV2.sFaceIndex, and progress sets the strength. A null source
	 * gives null.
	 */
	private Bitmap addLipEffect(Bitmap bmp, LipRes res, int progress)
	{
		Bitmap out;
		if(bmp == null)
		{
			out = null;
		}
		else
		{
			out = bmp.copy(Bitmap.Config.ARGB_8888, true);
			Bitmap needBmp = BitmapFactory.decodeResource(m_context.getResources(), res.m_needBmp);
			Bitmap shangchunBmp = BitmapFactory.decodeResource(m_context.getResources(), R.drawable.ad63_shangchun_bmp);
			Bitmap xiachunBmp = BitmapFactory.decodeResource(m_context.getResources(), R.drawable.ad63_xiachun_bmp);

			out = PocoMakeUpV3.MakeUpLipstick(out, needBmp, res.m_color, res.m_mixtype, progress
					, null, 0, 0, shangchunBmp, mouthParamU, 45, 28, xiachunBmp, mouthParamD, 45, 50, FaceDataV2.RAW_POS_MULTI[FaceDataV2.sFaceIndex], 4);
		}
		return out;
	}

	@Override
	public void clearAll()
	{
		if(m_org != null)
		{
			m_org = null;
		}
		if(m_curBmp != null)
		{
			m_curBmp = null;
		}
		if(m_smallBmps != null && m_smallBmps.length > 0)
		{
			for(Bitmap smallBmp : m_smallBmps)
			{
			}
			m_smallBmps = null;
		}
		if(m_smallBmp != null)
		{
			m_smallBmp = null;
		}
		// Quitting the looper discards queued messages and later ones are not handled, so no
		// further rendering happens after this.
		if(m_thread != null)
		{
			m_thread.quit();
		}
	}

	@Override
	public Bitmap get9BgBmp()
	{
		// Decoded on first use and cached until clearChoosePageData drops it.
		if(m_9bgBmp == null)
		{
			m_9bgBmp = BitmapFactory.decodeResource(m_context.getResources(), R.drawable.ad63_9bgbmp);
		}
		return m_9bgBmp;
	}

	@Override
	public void clearChoosePageData()
	{
		if(m_9bgBmp != null)
		{
			m_9bgBmp = null;
		}
	}

	@Override
	public Bitmap getPreBmp()
	{
		return m_preBmp;
	}

	@Override
	public void changeEffectIndex(int index)//滑轮滑动
	{
		// Selecting another effect resets strength to 80 and re-renders; if the beautify pass has
		// not run yet, it is queued instead and renders the new effect when done.
		m_curLipEffectIndex = index;
		m_progress = m_defaultValue;
		sendInitEffectMsg();
	}

	@Override
	public int getCurEffectIndex()
	{
		return m_curLipEffectIndex;
	}

	@Override
	public ArrayList<ADItemInfo> getEffectItemInfos()
	{
		// Thumbnails in the same 0 to 17 order as the effects, built once and then reused.
		if(m_effectItemInfos == null)
		{
			m_effectItemInfos = new ArrayList<>();
			ADItemInfo info = new ADItemInfo();
			info.m_res = R.drawable.ad63_thumb1;
			m_effectItemInfos.add(info);

			ADItemInfo info1 = new ADItemInfo();
			info1.m_res = R.drawable.ad63_thumb2;
			m_effectItemInfos.add(info1);

			ADItemInfo info2 = new ADItemInfo();
			info2.m_res = R.drawable.ad63_thumb3;
			m_effectItemInfos.add(info2);

			ADItemInfo info3 = new ADItemInfo();
			info3.m_res = R.drawable.ad63_thumb4;
			m_effectItemInfos.add(info3);

			ADItemInfo info4 = new ADItemInfo();
			info4.m_res = R.drawable.ad63_thumb5;
			m_effectItemInfos.add(info4);

			ADItemInfo info5 = new ADItemInfo();
			info5.m_res = R.drawable.ad63_thumb6;
			m_effectItemInfos.add(info5);

			ADItemInfo info6 = new ADItemInfo();
			info6.m_res = R.drawable.ad63_thumb7;
			m_effectItemInfos.add(info6);

			ADItemInfo info7 = new ADItemInfo();
			info7.m_res = R.drawable.ad63_thumb8;
			m_effectItemInfos.add(info7);

			ADItemInfo info8 = new ADItemInfo();
			info8.m_res = R.drawable.ad63_thumb9;
			m_effectItemInfos.add(info8);

			ADItemInfo info9 = new ADItemInfo();
			info9.m_res = R.drawable.ad63_thumb10;
			m_effectItemInfos.add(info9);

			ADItemInfo info10 = new ADItemInfo();
			info10.m_res = R.drawable.ad63_thumb11;
			m_effectItemInfos.add(info10);

			ADItemInfo info11 = new ADItemInfo();
			info11.m_res = R.drawable.ad63_thumb12;
			m_effectItemInfos.add(info11);

			ADItemInfo info12 = new ADItemInfo();
			info12.m_res = R.drawable.ad63_thumb13;
			m_effectItemInfos.add(info12);

			ADItemInfo info13 = new ADItemInfo();
			info13.m_res = R.drawable.ad63_thumb14;
			m_effectItemInfos.add(info13);

			ADItemInfo info14 = new ADItemInfo();
			info14.m_res = R.drawable.ad63_thumb15;
			m_effectItemInfos.add(info14);

			ADItemInfo info15 = new ADItemInfo();
			info15.m_res = R.drawable.ad63_thumb16;
			m_effectItemInfos.add(info15);

			ADItemInfo info16 = new ADItemInfo();
			info16.m_res = R.drawable.ad63_thumb17;
			m_effectItemInfos.add(info16);

			ADItemInfo info17 = new ADItemInfo();
			info17.m_res = R.drawable.ad63_thumb18;
			m_effectItemInfos.add(info17);
		}

		return m_effectItemInfos;
	}

	public static class LipRes//为效果图的基本单位
	{
		public int[] m_color;//目标颜色
		public int m_mixtype;//归一类型
		public int m_needBmp;//素材
	}

	@Override
	public int[] getCurColors()
	{
		// Returns the stored array itself, so a caller that changes it alters the effect.
		return m_allLipResDatas.get(m_curLipEffectIndex).m_color;
	}

	@Override
	public Bitmap getCurBmp()
	{
		// Last non-null full-size result, set on the callback thread when the worker's result is
		// posted.
		return m_curBmp;
	}
}
