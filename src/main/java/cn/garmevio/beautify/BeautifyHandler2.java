/*
 * Runs the photo beautify pipeline on the Looper given to the constructor and posts each result to
 * a separate UI handler. The pipeline order is colour, then face shaping, then makeup, then corner
 * blur, then dark corners, then filter. MSG_INIT builds the first result from an InitMsg whose
 * m_thumb must already be set, usually by InitParams. MSG_CYC_QUEUE replays one queued CmdMsg per
 * message. It reuses two cached intermediate bitmaps so that a later stage can be redone without
 * repeating the earlier ones. MSG_SAVE and MSG_CANCEL empty the queue and free both caches.
 */
package cn.garmevio.beautify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ProcessQueue;
import cn.garmevio.utils.Utils;

import java.util.ArrayList;

public class BeautifyHandler2 extends Handler
{
	/**
	 * Message codes are distinct powers of two; the UI handler receives the same code back as the
	 * reply's what.
	 */
	public static final int MSG_INIT = 1;
	public static final int MSG_SAVE = 4;
	public static final int MSG_CYC_QUEUE = 8;
	/**
	 * No case below handles this code; it is only the what of replies to queued commands.
	 */
	public static final int MSG_UPDATE_UI = 16;
	public static final int MSG_CANCEL = 32;
	
	protected Context m_context;
	protected Handler m_UIHandler;
	
	/**
	 * Holds a copy of the image after the colour stage. CMD_SHAPE starts from this copy, and it is
	 * recycled before being replaced or on save or cancel.
	 */
	public Bitmap m_colorBmp;
	/**
	 * Holds a copy of the image after face shaping, before makeup. CMD_MAKEUP and CMD_FILTER start
	 * from this copy.
	 */
	public Bitmap m_shapeBmp;
	/**
	 * Holds pending CmdMsg items, which MSG_CYC_QUEUE takes one at a time.
	 */
	public ProcessQueue m_queue;
	
	public BeautifyHandler2(Looper looper, Context context, Handler uiHandler)
	{
		super(looper);
		m_context = context;
		m_UIHandler = uiHandler;
		this.m_queue = new ProcessQueue();
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case MSG_INIT:
			{
				// The caller must set m_thumb first; its pixels are never written here because
				// every stage starts from a copy.
				InitMsg temp = (InitMsg)msg.obj;
				msg.obj = null;
				
				Bitmap thumb = temp.m_thumb;
				
				Bitmap bmp;
				//找脸
				FaceDataV2.CheckFace(m_context, thumb);

				//加颜色效果
				{
					// Colour id 8329 is the only one that also passes light, blur and hue values.
					if(temp.m_colorUri == 8329)
					{
						bmp = ImageProcessor.ConversionImgColorCache(m_context, true, thumb.copy(Bitmap.Config.ARGB_8888, true), temp.m_colorUri, temp.m_lightValue, temp.m_blurValue, temp.m_hueValue);
					}
					else
					{
						bmp = ImageProcessor.ConversionImgColorCache(m_context, true, thumb.copy(Bitmap.Config.ARGB_8888, true), temp.m_colorUri);
					}
					// Blending with the untouched thumb happens only for alpha strictly between 0
					// and 100. Colour id 8328 skips it, and ids 9216 and 8341 use their own mask
					// routines.
					if(temp.m_colorUri != 8328 && temp.m_colorAlpha > 0 && temp.m_colorAlpha < 100) //混合
					{
						if(temp.m_colorUri == 9216)
						{
							bmp = ImageProcessor.DrawNewBeeMask3(thumb, bmp, temp.m_colorAlpha, true);
						}
						else if(temp.m_colorUri == 8341)
						{
							bmp = ImageProcessor.DrawDefaultMask4(thumb, bmp, temp.m_colorAlpha, true);
						}
						else
						{
							bmp = ImageProcessor.DrawMask(true, thumb, bmp, temp.m_colorAlpha);
						}
					}
					// The copy is cached before shaping mutates bmp, so a later CMD_SHAPE can
					// restart from colour-only pixels.
					m_colorBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
				}
				
				//美型
				DoAllFaceFeature(m_context, bmp, temp.m_slimDatas, temp.m_slimToolDatas, temp.m_acneDatas, temp.m_faceLocalData);
				// The cached copy excludes makeup, so CMD_MAKEUP and CMD_FILTER can redraw makeup
				// from scratch.
				m_shapeBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
				
				//画妆
				{
					if(FaceDataV2.RAW_ALL_POS_MULTI != null)
					{
						if(temp.m_faceLocalData.m_faceNum > 0)
						{
							for(int i = 0; i < temp.m_faceLocalData.m_faceNum; i++)
							{
								BeautifyResMgr2.MakeupAlpha alpha = temp.m_faceLocalData.m_makeupAlphas_multi[i];
								// Each part's alpha is scaled by the face's overall percentage and
								// rounded half up. For example, 75 × 0.5 + 0.5 = 38.0 gives 38.
								float scale = (float)temp.m_faceLocalData.m_asetAlpha_multi[i] / 100.0f;
								ImageProcessor.DoMakeup(m_context,
										i,
										bmp,
										temp.m_faceLocalData.m_makeupDatas_multi[i],
										(int)(alpha.m_eyebrowAlpha * scale + 0.5f),
										(int)(alpha.m_eyeAlpha * scale + 0.5f),
										(int)(alpha.m_kohlAlpha * scale + 0.5f),
										(int)(alpha.m_eyelashUpAlpha * scale + 0.5f),
										(int)(alpha.m_eyelashDownAlpha * scale + 0.5f),
										(int)(alpha.m_eyelineUpAlpha * scale + 0.5f),
										(int)(alpha.m_eyelineDownAlpha * scale + 0.5f),
										(int)(alpha.m_cheekAlpha * scale + 0.5f),
										(int)(alpha.m_lipAlpha * scale + 0.5f),
										(int)(alpha.m_foundationAlpha * scale + 0.5f));
							}
						}
					}
				}
				
				//虚角
				if(temp.m_hasBlur)
				{
					bmp = filter.circleBlur(bmp, m_context);
				}
				
				//暗角
				if(temp.m_hasDark)
				{
					bmp = filter.darkCorner(bmp, m_context);
				}
				
				//滤镜
				if(temp.m_filterUri != 0 && temp.m_filterAlpha > 0 && temp.m_filterAlpha < 100)
				{
					// For partial filter strength, the filter runs on a copy and is blended back
					// at m_filterAlpha, then the filtered copy is freed. For example, alpha 60
					// blends the two.
					Bitmap shadow = ImageProcessor.ConversionImgFilter(m_context, bmp.copy(Bitmap.Config.ARGB_8888, true), temp.m_filterUri);
					bmp = ImageProcessor.DrawMask2(bmp, shadow, temp.m_filterAlpha);
					shadow.recycle();
				}
				else
				{
					// At alpha 0, alpha 100 or above, or filter id 0, the filter call is made
					// directly on bmp with m_filterUri, without blending.
					bmp = ImageProcessor.ConversionImgFilter(m_context, bmp, temp.m_filterUri);
				}
				
				//挂件
				if(temp.s_pendantDatas != null)
				{
					// Decodes a bitmap for each pendant shape into its m_bmp.
					InitPendantData(m_context, temp.s_pendantDatas);
				}

				//保存图片
				{
					if(temp.m_imgs instanceof ImageFile2)
					{
						((ImageFile2)temp.m_imgs).SaveImg2(m_context);
					}
				}
				
				//更新UI
				temp.m_thumb = bmp;
				// The reply carries the same InitMsg with m_thumb replaced by the finished image
				// and uses what MSG_INIT.
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = temp;
				ui_msg.what = msg.what;
				m_UIHandler.sendMessage(ui_msg);
				break;
			}
			case MSG_SAVE:
			{
				SaveMsg saveMsg = (SaveMsg)msg.obj;
				msg.obj = null;
				// Only a ready save stops pending work and frees the caches before rendering the
				// output.
				if(saveMsg.m_ready)
				{
					this.m_queue.ClearAll();
					if(m_colorBmp != null)
					{
						m_colorBmp.recycle();
						m_colorBmp = null;
					}
					if(m_shapeBmp != null)
					{
						m_shapeBmp.recycle();
						m_shapeBmp = null;
					}
					// The output is rendered by the view at the requested size and stored in the
					// message for the UI thread.
					saveMsg.m_saveBmp = saveMsg.m_view.GetOutputBmp(saveMsg.m_size);
				}
				// A reply is sent even when m_ready is false, in which case m_saveBmp stays unset.
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = saveMsg;
				ui_msg.what = msg.what;
				m_UIHandler.sendMessage(ui_msg);
				break;
			}
			case MSG_CYC_QUEUE:
			{
				// Each MSG_CYC_QUEUE handles at most one item; a null item ends handling with no
				// reply.
				CmdMsg temp = (CmdMsg)this.m_queue.GetItem();
				if(temp != null)
				{
					switch(temp.m_type)
					{
						// A colour change invalidates both caches, so the whole pipeline reruns
						// from m_orgBmp.
						case CmdMsg.CMD_COLOR:
						{
							if(m_colorBmp != null)
							{
								m_colorBmp.recycle();
								m_colorBmp = null;
							}
							if(m_shapeBmp != null)
							{
								m_shapeBmp.recycle();
								m_shapeBmp = null;
							}
							
							Bitmap bmp;
							//处理颜色
							{
								if(temp.m_colorUri == 8329)
								{
									bmp = ImageProcessor.ConversionImgColorCache(m_context, true, temp.m_orgBmp.copy(Bitmap.Config.ARGB_8888, true), temp.m_colorUri, temp.m_lightValue, temp.m_blurValue, temp.m_hueValue);
								}
								else
								{
									bmp = ImageProcessor.ConversionImgColorCache(m_context, true, temp.m_orgBmp.copy(Bitmap.Config.ARGB_8888, true), temp.m_colorUri);
								}
							}
							if(temp.m_colorUri != 8328 && temp.m_colorAlpha > 0 && temp.m_colorAlpha < 100) //混合
							{
								if(temp.m_colorUri == 9216)
								{
									bmp = ImageProcessor.DrawNewBeeMask3(temp.m_orgBmp, bmp, temp.m_colorAlpha, true);
								}
								else if(temp.m_colorUri == 8341)
								{
									bmp = ImageProcessor.DrawDefaultMask4(temp.m_orgBmp, bmp, temp.m_colorAlpha, true);
								}
								else
								{
									bmp = ImageProcessor.DrawMask(true, temp.m_orgBmp, bmp, temp.m_colorAlpha);
								}
							}
							// Refills the colour cache so later shape-only commands start from
							// this result.
							this.m_colorBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

							//处理美型
							{
								DoAllFaceFeature(m_context, bmp, temp.m_slimDatas, temp.m_slimToolDatas, temp.m_acneDatas, temp.m_faceLocalData);
								m_shapeBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
							}

							//画妆
							{
								if(FaceDataV2.RAW_ALL_POS_MULTI != null)
								{
									// Unlike MSG_INIT, the makeup loop here runs only when both
									// per-face makeup arrays exist.
									if(temp.m_faceLocalData.m_makeupDatas_multi != null && temp.m_faceLocalData.m_makeupAlphas_multi != null)
									{
										for(int i = 0; i < temp.m_faceLocalData.m_faceNum; i++)
										{
											BeautifyResMgr2.MakeupAlpha alpha = temp.m_faceLocalData.m_makeupAlphas_multi[i];
											float scale = (float)temp.m_faceLocalData.m_asetAlpha_multi[i] / 100.0f;
											ImageProcessor.DoMakeup(m_context,
													i,
													bmp,
													temp.m_faceLocalData.m_makeupDatas_multi[i],
													(int)(alpha.m_eyebrowAlpha * scale + 0.5f),
													(int)(alpha.m_eyeAlpha * scale + 0.5f),
													(int)(alpha.m_kohlAlpha * scale + 0.5f),
													(int)(alpha.m_eyelashUpAlpha * scale + 0.5f),
													(int)(alpha.m_eyelashDownAlpha * scale + 0.5f),
													(int)(alpha.m_eyelineUpAlpha * scale + 0.5f),
													(int)(alpha.m_eyelineDownAlpha * scale + 0.5f),
													(int)(alpha.m_cheekAlpha * scale + 0.5f),
													(int)(alpha.m_lipAlpha * scale + 0.5f),
													(int)(alpha.m_foundationAlpha * scale + 0.5f));
										}
									}
								}
							}

							//虚角
							if(temp.m_hasBlur)
							{
								bmp = filter.circleBlur(bmp, m_context);
							}

							//暗角
							if(temp.m_hasDark)
							{
								bmp = filter.darkCorner(bmp, m_context);
							}

							//滤镜
							if(temp.m_filterUri != 0 && temp.m_filterAlpha > 0 && temp.m_filterAlpha < 100)
							{
								Bitmap shadow = ImageProcessor.ConversionImgFilter(m_context, bmp.copy(Bitmap.Config.ARGB_8888, true), temp.m_filterUri);
								bmp = ImageProcessor.DrawMask2(bmp, shadow, temp.m_filterAlpha);
								shadow.recycle();
							}
							else
							{
								bmp = ImageProcessor.ConversionImgFilter(m_context, bmp, temp.m_filterUri);
							}
							temp.m_thumb = bmp;
							break;
						}
						// Reuses the colour cache and redoes shaping and everything after it. The
						// old shape cache is always freed first.
						case CmdMsg.CMD_SHAPE:
						{
							Bitmap bmp;
							if(m_shapeBmp != null)
							{
								m_shapeBmp.recycle();
								m_shapeBmp = null;
							}
							//处理美型
							if(m_colorBmp != null)
							{
								// Shaping works on a copy so m_colorBmp keeps its colour-only
								// pixels for the next command.
								bmp = m_colorBmp.copy(Bitmap.Config.ARGB_8888, true);
								DoAllFaceFeature(m_context, bmp, temp.m_slimDatas, temp.m_slimToolDatas, temp.m_acneDatas, temp.m_faceLocalData);
								m_shapeBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

								//画妆
								{
									if(FaceDataV2.RAW_ALL_POS_MULTI != null)
									{
										if(temp.m_faceLocalData.m_makeupDatas_multi != null && temp.m_faceLocalData.m_makeupAlphas_multi != null)
										{
											for(int i = 0; i < temp.m_faceLocalData.m_faceNum; i++)
											{
												BeautifyResMgr2.MakeupAlpha alpha = temp.m_faceLocalData.m_makeupAlphas_multi[i];
												float scale = (float)temp.m_faceLocalData.m_asetAlpha_multi[i] / 100.0f;
												ImageProcessor.DoMakeup(m_context,
														i,
														bmp,
														temp.m_faceLocalData.m_makeupDatas_multi[i],
														(int)(alpha.m_eyebrowAlpha * scale + 0.5f),
														(int)(alpha.m_eyeAlpha * scale + 0.5f),
														(int)(alpha.m_kohlAlpha * scale + 0.5f),
														(int)(alpha.m_eyelashUpAlpha * scale + 0.5f),
														(int)(alpha.m_eyelashDownAlpha * scale + 0.5f),
														(int)(alpha.m_eyelineUpAlpha * scale + 0.5f),
														(int)(alpha.m_eyelineDownAlpha * scale + 0.5f),
														(int)(alpha.m_cheekAlpha * scale + 0.5f),
														(int)(alpha.m_lipAlpha * scale + 0.5f),
														(int)(alpha.m_foundationAlpha * scale + 0.5f));
											}
										}
									}
								}

								//虚角
								if(temp.m_hasBlur)
								{
									bmp = filter.circleBlur(bmp, m_context);
								}

								//暗角
								if(temp.m_hasDark)
								{
									bmp = filter.darkCorner(bmp, m_context);
								}

								//滤镜
								if(temp.m_filterUri != 0 && temp.m_filterAlpha > 0 && temp.m_filterAlpha < 100)
								{
									Bitmap shadow = ImageProcessor.ConversionImgFilter(m_context, bmp.copy(Bitmap.Config.ARGB_8888, true), temp.m_filterUri);
									bmp = ImageProcessor.DrawMask2(bmp, shadow, temp.m_filterAlpha);
									shadow.recycle();
								}
								else
								{
									bmp = ImageProcessor.ConversionImgFilter(m_context, bmp, temp.m_filterUri);
								}
								
								temp.m_thumb = bmp;
							}
							// Without a colour cache, m_thumb is left as is and m_shapeBmp stays
							// null, but a UI update is still posted.
							break;
						}
						// Makeup and filter changes share one path that starts from the shape
						// cache and redraws makeup, corners and filter.
						case CmdMsg.CMD_MAKEUP:
						case CmdMsg.CMD_FILTER:
						{
							Bitmap bmp;
							if(m_shapeBmp != null)
							{
								bmp = m_shapeBmp.copy(Bitmap.Config.ARGB_8888, true);
								//画妆
								{
									if(FaceDataV2.RAW_ALL_POS_MULTI != null)
									{
										if(temp.m_faceLocalData.m_makeupDatas_multi != null && temp.m_faceLocalData.m_makeupAlphas_multi != null)
										{
											for(int i = 0; i < temp.m_faceLocalData.m_faceNum; i++)
											{
												BeautifyResMgr2.MakeupAlpha alpha = temp.m_faceLocalData.m_makeupAlphas_multi[i];
												float scale = (float)temp.m_faceLocalData.m_asetAlpha_multi[i] / 100.0f;
												ImageProcessor.DoMakeup(m_context,
														i,
														bmp,
														temp.m_faceLocalData.m_makeupDatas_multi[i],
														(int)(alpha.m_eyebrowAlpha * scale + 0.5f),
														(int)(alpha.m_eyeAlpha * scale + 0.5f),
														(int)(alpha.m_kohlAlpha * scale + 0.5f),
														(int)(alpha.m_eyelashUpAlpha * scale + 0.5f),
														(int)(alpha.m_eyelashDownAlpha * scale + 0.5f),
														(int)(alpha.m_eyelineUpAlpha * scale + 0.5f),
														(int)(alpha.m_eyelineDownAlpha * scale + 0.5f),
														(int)(alpha.m_cheekAlpha * scale + 0.5f),
														(int)(alpha.m_lipAlpha * scale + 0.5f),
														(int)(alpha.m_foundationAlpha * scale + 0.5f));
											}
										}
									}
								}

								//虚角
								if(temp.m_hasBlur)
								{
									bmp = filter.circleBlur(bmp, m_context);
								}

								//暗角
								if(temp.m_hasDark)
								{
									bmp = filter.darkCorner(bmp, m_context);
								}

								//滤镜
								if(temp.m_filterUri != 0 && temp.m_filterAlpha > 0 && temp.m_filterAlpha < 100)
								{
									Bitmap shadow = ImageProcessor.ConversionImgFilter(m_context, bmp.copy(Bitmap.Config.ARGB_8888, true), temp.m_filterUri);
									bmp = ImageProcessor.DrawMask2(bmp, shadow, temp.m_filterAlpha);
									shadow.recycle();
								}
								else
								{
									bmp = ImageProcessor.ConversionImgFilter(m_context, bmp, temp.m_filterUri);
								}
								
								temp.m_thumb = bmp;
							}
							break;
						}
					}
					// Every non-null queued command gets a MSG_UPDATE_UI reply carrying the same
					// CmdMsg, whether or not m_thumb was set.
					Message ui_msg = m_UIHandler.obtainMessage();
					ui_msg.obj = temp;
					ui_msg.what = BeautifyHandler2.MSG_UPDATE_UI;
					m_UIHandler.sendMessage(ui_msg);
				}
				break;
			}
			// Empties the queue and frees both caches, then replies with the code only and no
			// object.
			case MSG_CANCEL:
			{
				this.m_queue.ClearAll();
				if(m_colorBmp != null)
				{
					m_colorBmp.recycle();
					m_colorBmp = null;
				}
				if(m_shapeBmp != null)
				{
					m_shapeBmp.recycle();
					m_shapeBmp = null;
				}
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.what = msg.what;
				m_UIHandler.sendMessage(ui_msg);
				break;
			}
		}
	}
	
	/**
	 * Applies face edits in a fixed order: line slimming, tool slimming, per-face shape, acne
	 * removal, then per-face nose, bright eye, big eye, eye bags and smile. The result of each
	 * step feeds the next, and the final bitmap is returned.
	 */
	public static Bitmap DoAllFaceFeature(Context context, Bitmap bmp, ArrayList<BeautifyPage.LineData> lines, ArrayList<BeautifyPage.LineData> slimDatas, ArrayList<BeautifyPage.PointData> acneDatas, FaceLocalData faceLocalData)
	{
		if(bmp != null)
		{
			// A null bitmap or zero faces returns bmp untouched, including the manual line and
			// acne edits.
			if(faceLocalData.m_faceNum > 0)
			{
				//划线美型
				bmp = ImageProcessor.Slim(context, bmp, lines);
				
				//手动美型
				bmp = ImageProcessor.SlimTool(context, bmp, slimDatas);
				
				//设置脸型
				for(int i = 0; i < faceLocalData.m_faceNum; i++)
				{
					// Face shape is applied only to faces with a positive level and only when the
					// face point arrays exist.
					if(faceLocalData.GetFaceLevel(i) > 0)
					{
						if(FaceDataV2.RAW_FACE_POS_MULTI != null)
						{
							bmp = ImageProcessor.ConversionImgShape(context, i, bmp, faceLocalData.m_faceType_multi[i], faceLocalData.GetFaceLevel(i));
						}
					}
				}
				
				//祛斑祛痘
				bmp = ImageProcessor.DelAcne(context, bmp, acneDatas);

				for(int i = 0; i < faceLocalData.m_faceNum; i++)
				{
					// Each feature is drawn only when its level is above zero, using that face's
					// point array and its length.
					if(FaceDataV2.RAW_FACE_POS_MULTI != null && FaceDataV2.RAW_FACE_POS_MULTI.length > 0)
					{
						//高鼻
						if(faceLocalData.m_highNoseLevel_multi[i] > 0)
						{
							bmp = filter.BaseHno(bmp, FaceDataV2.RAW_FACE_POS_MULTI[i], FaceDataV2.RAW_FACE_POS_MULTI[i].length, faceLocalData.m_highNoseLevel_multi[i]);
						}

						//亮眼
						if(faceLocalData.m_brightEyeLevel_multi[i] > 0)
						{
							bmp = filter.brightEye(bmp, FaceDataV2.RAW_FACE_POS_MULTI[i], FaceDataV2.RAW_FACE_POS_MULTI[i].length, faceLocalData.m_brightEyeLevel_multi[i]);
						}

						//大眼
						if(faceLocalData.m_bigEyeLevel_multi[i] > 0)
						{
							bmp = filter.bigeye(bmp, FaceDataV2.RAW_FACE_POS_MULTI[i], FaceDataV2.RAW_FACE_POS_MULTI[i].length, faceLocalData.m_bigEyeLevel_multi[i]);
						}

						//去眼袋
						if(faceLocalData.m_eyeBagsLevel_multi[i] > 0)
						{
							bmp = filter.remove_circle(bmp, FaceDataV2.RAW_FACE_POS_MULTI[i], FaceDataV2.RAW_FACE_POS_MULTI[i].length, faceLocalData.m_eyeBagsLevel_multi[i]);
						}

						//微笑
						if(faceLocalData.m_smileLevel_multi[i] > 0)
						{
							bmp = filter.smile(bmp, FaceDataV2.RAW_FACE_POS_MULTI[i], FaceDataV2.RAW_FACE_POS_MULTI[i].length, faceLocalData.m_smileLevel_multi[i]);
						}
					}
				}
			}
		}
		return bmp;
	}
	
	/**
	 * Returns the width-to-height ratio for layout modes 4 (4:3), 5 (16:9) and 7 (square). Any
	 * other mode returns -1.
	 */
	public static float GetImgScale(Context context, Object data, int modeMode)
	{
		float scale = -1;
		if(data instanceof ImageFile2)
		{
			// An ImageFile2 is replaced by its raw RotationImg2 array; only the first entry's
			// image and rotation are used.
			data = ((ImageFile2)data).GetRawImg();
		}
		int degree = 0;
		if(data instanceof RotationImg2[])
		{
			degree = ((RotationImg2[])data)[0].m_degree;
			data = ((RotationImg2[])data)[0].m_img;
		}
		// The degree is truncated to a multiple of 90 toward zero; for example, 135 becomes 90 and
		// -90 stays -90.
		int rest = degree / 90 * 90;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the size is read, so no pixel memory is allocated.
		opts.inJustDecodeBounds = true;
		if(data instanceof String)
		{
			Utils.DecodeFile((String)data, opts, false);
		}
		else if(data instanceof Integer)
		{
			BitmapFactory.decodeResource(context.getResources(), (Integer)data, opts);
		}
		else if(data instanceof byte[])
		{
			BitmapFactory.decodeByteArray((byte[])data, 0, ((byte[])data).length, opts);
		}
		int w = opts.outWidth;
		int h = opts.outHeight;
		// For a quarter turn, width and height are swapped by arithmetic. For example, 4000×3000
		// at 90 degrees becomes 3000×4000, and mode 4 then gives 3/4.
		if(rest % 180 != 0)
		{
			w += h;
			h = w - h;
			w -= h;
		}
		
		switch(modeMode)
		{
			case 4:
			{
				// A square image takes the portrait branch, so 1000×1000 in mode 4 gives 0.75.
				if(w > h)
				{
					scale = 4.0f / 3f;
				}
				else
				{
					scale = 3f / 4f;
				}
				break;
			}
			case 5:
			{
				if(w > h)
				{
					scale = 16.0f / 9f;
				}
				else
				{
					scale = 9.0f / 16f;
				}
				break;
			}
			case 7:
			{
				scale = 1.0f;
				break;
			}
		}
		return scale;
	}
	
	/**
	 * Decodes the first image of m_imgs, applying its rotation, flip and layout ratio, into
	 * m_thumb. The context must be an Activity because of the cast, and any failed decode or
	 * unsupported type throws a RuntimeException.
	 */
	public static void InitParams(Context context, InitMsg initMsg)
	{
		Bitmap bmp = null;
		// The ratio is computed before decoding so the shown image already matches the layout.
		float scale = GetImgScale(context, initMsg.m_imgs, initMsg.m_layoutMode);
		if(initMsg.m_imgs instanceof ImageFile2)
		{
			RotationImg2[] datas = ((ImageFile2)initMsg.m_imgs).GetRawImg();
			Object org = datas[0].m_img;
			int degree = datas[0].m_degree;
			int flip = datas[0].m_flip;
			bmp = Utils.DecodeShowImage((Activity)context, org, degree, scale, flip);
			if(bmp == null)
			{
				RuntimeException ex = new RuntimeException("MyLog--Image data does not exist!");
				throw ex;
			}
		}
		else if(initMsg.m_imgs instanceof RotationImg2[])
		{
			int degree = ((RotationImg2[])initMsg.m_imgs)[0].m_degree;
			int flip = ((RotationImg2[])initMsg.m_imgs)[0].m_flip;
			bmp = Utils.DecodeShowImage((Activity)context, ((RotationImg2[])initMsg.m_imgs)[0].m_img, degree, scale, flip);
			if(bmp == null)
			{
				RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + (((RotationImg2[])initMsg.m_imgs)[0].m_img));
				throw ex;
			}
		}
		else
		{
			// Only ImageFile2 or a RotationImg2 array are accepted.
			RuntimeException ex = new RuntimeException("MyLog--Image type error!");
			throw ex;
		}
		initMsg.m_thumb = bmp;
	}
	
	/**
	 * Fills m_bmp for each shape with a bitmap of exactly m_w by m_h. A null list does nothing.
	 */
	public static void InitPendantData(Context context, ArrayList<? extends ShapeEx> list)
	{
		if(list != null)
		{
			Bitmap temp, temp2;
			int len = list.size();
			for(int i = 0; i < len; i++)
			{
				ShapeEx item = list.get(i);
				// Decodes from the shape's m_ex, bounded by its target size.
				temp = Utils.DecodeImage(context, item.m_ex, 0, -1, item.m_w, item.m_h);
				// A failed decode leaves that item's previous m_bmp in place.
				if(temp != null)
				{
					// The intermediate decode is recycled once it has been copied into the
					// fixed-size bitmap.
					temp2 = MakeBmp.CreateFixBitmap(temp, item.m_w, item.m_h, 2, 0, Bitmap.Config.ARGB_8888);
					temp.recycle();
					item.m_bmp = temp2;
				}
			}
		}
	}
	
	/**
	 * Input for MSG_INIT and the reply to it. On return, m_thumb holds the finished image.
	 */
	public static class InitMsg
	{
		public Object m_imgs;
		public int m_layoutMode;
		public int m_frW;
		public int m_frH;
		public Bitmap m_thumb;

		//颜色
		public int m_colorUri;
		public int m_lightValue;
		public int m_blurValue;
		public int m_hueValue;
		public int m_colorAlpha;

		//美型
		public ArrayList<BeautifyPage.LineData> m_slimDatas;
		public ArrayList<BeautifyPage.LineData> m_slimToolDatas;
		public ArrayList<BeautifyPage.PointData> m_acneDatas;
		public FaceLocalData m_faceLocalData;

		//暗角和虚角
		public boolean m_hasBlur;
		public boolean m_hasDark;

		//滤镜
		public int m_filterUri;
		public int m_filterAlpha;
		
		//挂件
		public ArrayList<BeautifyView.MakeupShape> s_pendantDatas;
	}
	
	/**
	 * Request and reply for MSG_SAVE. m_saveBmp is filled only when m_ready is true.
	 */
	public static class SaveMsg
	{
		public BeautifyView2 m_view;
		public int m_size;
		public boolean m_ready;
		public Bitmap m_saveBmp;
	}
	
	/**
	 * A queued edit whose m_type picks how much of the pipeline reruns: colour reruns all of it,
	 * shape reruns from the colour cache, and makeup or filter reruns from the shape cache.
	 */
	public static class CmdMsg
	{
		public static final int CMD_COLOR = 1;
		public static final int CMD_SHAPE = 2;
		public static final int CMD_MAKEUP = 4;
		public static final int CMD_FILTER = 8;
		
		public int m_time;
		public int m_type;
		public Bitmap m_orgBmp;
		public Bitmap m_thumb;

		//颜色
		public int m_colorUri;
		public int m_lightValue;
		public int m_blurValue;
		public int m_hueValue;
		public int m_colorAlpha;

		//美型
		public ArrayList<BeautifyPage.LineData> m_slimDatas;
		public ArrayList<BeautifyPage.LineData> m_slimToolDatas;
		public ArrayList<BeautifyPage.PointData> m_acneDatas;
		public FaceLocalData m_faceLocalData;

		//暗角和虚角
		public boolean m_hasBlur;
		public boolean m_hasDark;

		//滤镜
		public int m_filterUri;
		public int m_filterAlpha;
	}
}
