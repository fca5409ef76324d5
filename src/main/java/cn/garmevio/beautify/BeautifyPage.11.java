package cn.garmevio.beautify;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.filter;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;
import java.util.ArrayList;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class BeautifyPage extends IPage
{
	protected BeautifyView2 m_view;
	protected SonWindow m_sonWin;
	protected boolean m_uiEnabled;
	protected boolean m_selFace = false;
	protected boolean m_resetSlimSize;
	protected boolean m_posModify = false;

	/**
	 * These statics hold the editing state shared by every page instance, which MakeOutputImg
	 * reads to render the output.
	 */
	public static int s_colorUri = BeautifyResMgr2.GetDefColor(SettingInfoMgr.GetSettingInfo(PocoCamera.main).GetLastSaveColor() ? TagMgr.GetTagValue(PocoCamera.main, "bty_color_id") : null);
	public static SparseIntArray s_colorAlphaMap = new SparseIntArray();
	public static int s_lightValue = 70;
	public static int s_blurValue = 73;
	public static int s_hueValue = 45;
	public static int s_filterUri = 0;
	public static FaceLocalData s_faceLocalData = new FaceLocalData();
	public static boolean s_hasBlur = false;
	public static boolean s_hasDark = false;
	public static ArrayList<PointData> s_acneDatas = new ArrayList<PointData>();
	public static ArrayList<LineData> s_slimDatas = new ArrayList<LineData>();
	public static ArrayList<LineData> s_slimToolDatas = new ArrayList<LineData>();
	protected ArrayList<PointData> temp_acneDatas = new ArrayList<PointData>();
	protected ArrayList<LineData> temp_slimDatas = new ArrayList<LineData>();
	protected ArrayList<LineData> temp_slimToolDatas = new ArrayList<LineData>();

	public

	static class PointData
	{
		public float m_x;
		public float m_y;
		public float m_r;

		public PointData(float x, float y, float r)
		{
			m_x = x;
			m_y = y;
			m_r = r;
		}
	}

	public

	static class LineData extends PointData
	{
		public float m_x2;
		public float m_y2;

		public LineData(float x1, float y1, float x2, float y2, float r)
		{
			super(x1, y1, r);
			m_x2 = x2;
			m_y2 = y2;
		}
	}

	protected MakeupType m_replaceTypeSel;
	protected boolean m_replaceZoomView;

	protected BeautyModuleType m_moduleSel;
	protected BeautyModuleType m_checkOldModule;
	protected int m_checkClassSel;
	protected BeautyModuleType m_firstDefModuleSel;
	protected Integer m_firstDefSelUri;

	public void OpenAD61Dlg(final View.OnClickListener lst)
	{
		final FullScreenDlg dlg = new FullScreenDlg((Activity) getContext(), R.style.waitDialog)
		{
			@Override
			public void dismiss()
			{
				super.dismiss();
				lst.onClick(null);
			}
		};

		//广告图
		FrameLayout ad61Img = new FrameLayout(getContext());
		ad61Img.setBackgroundResource(R.drawable.ad61_dlg_img);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		fl.topMargin = ShareData.PxToDpi_xhdpi(200);
		dlg.AddView(ad61Img, fl);

		//关闭
		View btn = new View(getContext());
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(62), ShareData.PxToDpi_xhdpi(62));
		fl1.gravity = Gravity.TOP | Gravity.LEFT;
		fl1.leftMargin = ShareData.PxToDpi_xhdpi(374);
		fl1.topMargin = ShareData.PxToDpi_xhdpi(85);
		btn.setLayoutParams(fl1);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(dlg != null) dlg.dismiss();
			}
		});
		ad61Img.addView(btn);

		//点击跳转
		btn = new View(getContext());
		fl1 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(170), ShareData.PxToDpi_xhdpi(45));
		fl1.gravity = Gravity.TOP | Gravity.LEFT;
		fl1.leftMargin = ShareData.PxToDpi_xhdpi(150);
		fl1.topMargin = ShareData.PxToDpi_xhdpi(247);
		btn.setLayoutParams(fl1);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(dlg != null)
				{
					dlg.dismiss();
				}
				CommonUtils.OpenBrowser(getContext(), "http://ad.example/cav/?url=http://click.example/c/");
			}
		});
		ad61Img.addView(btn);

		dlg.show();
	}

	class BeautifyViewCB implements BeautifyView2.ControlCallback
	{
		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y)
		{
			if(m_sonWin != null)
			{
				m_sonWin.SetData(bmp, x, y);
			}
		}

		@Override
		public void OnTouchFoundation()
		{
			OnTouchFoundation(true);
		}

		public void OnTouchFoundation(boolean showRectFlag)
		{
			// Touching a face part only switches to REPLACE while MAKEUP or REPLACE is selected;
			// SetSelModule gets the old module before the field is updated.
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.FOUNDATION;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;

				if(showRectFlag)
				{
					m_view.SetShowRectFlag();
				}
			}
		}

		@Override
		public void OnTouchLip()
		{
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.LIP;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;
				m_checkClassSel = 0;
				m_view.SetShowRectFlag();
			}
		}

		@Override
		public void OnTouchEyebrow(boolean isLeft)
		{
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.EYEBROW_L;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;
				m_checkClassSel = 2;
				m_view.SetShowRectFlag();
			}
		}

		@Override
		public void OnTouchEye(boolean isLeft)
		{
			OnTouchEye(isLeft, true);
		}

		public void OnTouchEye(boolean isLeft, boolean showRectFlag)
		{
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.EYELASH_UP_L;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;
				m_checkClassSel = 1;

				if(showRectFlag)
				{
					m_view.SetShowRectFlag();
				}
			}
		}

		@Override
		public void OnTouchCheek(boolean isLeft)
		{
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.CHEEK_L;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;
				m_view.SetShowRectFlag();
			}
		}

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			return null;
		}

		/**
		 * A RotationImg2 array uses its first entry, and an ImageFile2 is saved first and its
		 * first result used, so everything below works on a single RotationImg2.
		 */
		@Override
		public Bitmap MakeOutputImg(Object o, int outW, int outH)
		{
			if(o instanceof RotationImg2[])
			{
				o = ((RotationImg2[]) o)[0];
			}
			else if(o instanceof ImageFile2)
			{
				o = ((ImageFile2) o).SaveImg2(getContext())[0];
			}

			Bitmap temp = Utils.DecodeImage(getContext(), ((RotationImg2) o).m_img, ((RotationImg2) o).m_degree, -1.0f, outW, outH);
			Bitmap out = MakeBmpV2.CreateBitmapV2(temp, ((RotationImg2) o).m_degree, ((RotationImg2) o).m_flip, -1.0f, outW, outH, Bitmap.Config.ARGB_8888);
			// The decoded bitmap is only an intermediate once rotated and flipped into out, so it
			// is released here.
			temp.recycle();

			// A colour with no stored alpha counts as 100, which takes the full-conversion branch
			// below.
			final int colorAlpha = s_colorAlphaMap.get(s_colorUri, 100);
			// An alpha strictly between 0 and 100 blends a converted copy over the original; 0,
			// 100 or colour 8328 converts out directly.
			if(s_colorUri != 8328 && colorAlpha > 0 && colorAlpha < 100)
			{
				Bitmap mask;
				if(s_colorUri == 8329)
				{
					// Only colour 8329 also takes the light, blur and hue values.
					mask = ImageProcessor.ConversionImgColorNew(getContext(), true, out.copy(Bitmap.Config.ARGB_8888, true), s_colorUri, s_lightValue, s_blurValue, s_hueValue);
				}
				else
				{
					mask = ImageProcessor.ConversionImgColorNew(getContext(), true, out.copy(Bitmap.Config.ARGB_8888, true), s_colorUri);
				}

				if(s_colorUri == 9216)
				{
					// The blended result is kept in mask, so the original out is recycled and
					// replaced by it.
					ImageProcessor.DrawNewBeeMask3(out, mask, colorAlpha, false);
					out.recycle();
					out = mask;
				}
				else if(s_colorUri == 8341)
				{
					ImageProcessor.DrawDefaultMask4(out, mask, colorAlpha, false);
					out.recycle();
					out = mask;
				}
				else
				{
					ImageProcessor.DrawMask(true, out, mask, colorAlpha);
					out.recycle();
					out = mask;
				}
			}
			else
			{
				if(s_colorUri == 8329)
				{
					out = ImageProcessor.ConversionImgColorNew(getContext(), true, out, s_colorUri, s_lightValue, s_blurValue, s_hueValue);
				}
				else
				{
					out = ImageProcessor.ConversionImgColorNew(getContext(), true, out, s_colorUri);
				}
			}

			//修型
			BeautifyHandler2.DoAllFaceFeature(getContext(), out, s_slimDatas, s_slimToolDatas, s_acneDatas, s_faceLocalData);
			//两个及以上脸->美妆
			if(FaceDataV2.RAW_ALL_POS_MULTI != null)
			{
				if(s_faceLocalData.m_makeupDatas_multi != null && s_faceLocalData.m_makeupAlphas_multi != null)
				{
					for(int i = 0; i < s_faceLocalData.m_faceNum; i++)
					{
						BeautifyResMgr2.MakeupAlpha ma = s_faceLocalData.m_makeupAlphas_multi[i];
						// 整体透明度按比例缩放下面各部位的透明度
						float alphaScale = s_faceLocalData.m_asetAlpha_multi[i] / 100.0F;
						ImageProcessor.DoMakeup(getContext(), i, out, s_faceLocalData.m_makeupDatas_multi[i],
								(int) (ma.m_eyebrowAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyeAlpha * alphaScale + 0.5F),
								(int) (ma.m_kohlAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyelashUpAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyelashDownAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyelineUpAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyelineDownAlpha * alphaScale + 0.5F),
								(int) (ma.m_cheekAlpha * alphaScale + 0.5F),
								(int) (ma.m_lipAlpha * alphaScale + 0.5F),
								(int) (ma.m_foundationAlpha * alphaScale + 0.5F));
					}
				}
			}

			if(s_hasBlur)
			{
				out = filter.circleBlur(out, getContext());
			}
			if(s_hasDark)
			{
				out = filter.darkCorner(out, getContext());
			}
			final int filterAlpha = GetFilterAlpha(s_filterUri);
			// Like the colour step, the filter is blended only for an alpha strictly between 0 and
			// 100, and the mask copy is then released.
			if(s_filterUri != 0 && filterAlpha > 0 && filterAlpha < 100)
			{
				Bitmap mask = ImageProcessor.ConversionImgFilter(getContext(), out.copy(Bitmap.Config.ARGB_8888, true), s_filterUri);
				out = ImageProcessor.DrawMask2(out, mask, filterAlpha);
				mask.recycle();
			}
			else
			{
				out = ImageProcessor.ConversionImgFilter(getContext(), out, s_filterUri);
			}
			return out;
		}

		@Override
		public void On3PosModify()
		{
			m_posModify = true;
		}

		@Override
		public void OnAllPosModify()
		{
			// Unlike On3PosModify, this also sends a makeup message when the UI is enabled.
			m_posModify = true;
			if(m_uiEnabled ) SendMakeupMsg();
		}

		@Override
		public void OnTouchAcne(float x, float y, float rw)
		{
			if(m_uiEnabled )
			{
				s_acneDatas.add(new PointData(x, y, rw));
				temp_acneDatas.clear();
				UpdateUndoCtrl(s_acneDatas, temp_acneDatas);
				SetWaitUI(true, "正在处理");
				SendShapeMsg();
			}
		}

		@Override
		public void OnClickSlimTool(float x1, float y1, float x2, float y2, float rw)
		{
			if(m_uiEnabled )
			{
				// Without a reset, a new segment continues from the previous segment's end point,
				// moved by this drag's offset; for example, a previous end of (100,50) and a drag
				// from (10,10) to (15,20) add (100,50)->(105,60).
				if(m_resetSlimSize == false && s_slimToolDatas.size() > 0)
				{
					LineData temp = s_slimToolDatas.get(s_slimToolDatas.size() - 1);
					s_slimToolDatas.add(new LineData(temp.m_x2, temp.m_y2, temp.m_x2 + x2 - x1, temp.m_y2 + y2 - y1, rw));
				}
				else
				{
					s_slimToolDatas.add(new LineData(x1, y1, x2, y2, rw));
					// Only the first segment after a reset uses the raw drag coordinates.
					m_resetSlimSize = false;
				}
				// Each new stroke empties the temp list before the undo controls are refreshed
				// from both lists.
				temp_slimToolDatas.clear();
				UpdateUndoCtrl(s_slimToolDatas, temp_slimToolDatas);
				SetWaitUI(true, "正在处理");
				SendShapeMsg();
			}
		}

		@Override
		public void OnResetSlimTool(float rw)
		{
			// Only sets the flag so that the next slim-tool click starts a fresh chain.
			m_resetSlimSize = true;
		}

		@Override
		public void OnDragSlim(float x1, float y1, float x2, float y2, float rw)
		{
			if(m_uiEnabled )
			{
				s_slimDatas.add(new LineData(x1, y1, x2, y2, rw));
				temp_slimDatas.clear();
				UpdateUndoCtrl(s_slimDatas, temp_slimDatas);
				SetWaitUI(true, "正在处理");
				SendShapeMsg();
			}
		}

		@Override
		public void OnSelFaceIndex(int index)
		{
			if(m_view != null)
			{
				m_view.m_faceIndex = index;
				m_view.m_showSelFaceRect = true;
				s_faceLocalData.m_faceIndex = m_view.m_faceIndex;
				m_view.Data2UI();
				// The old module is passed before m_moduleSel is overwritten, because SetSelModule
				// receives both the outgoing and the incoming module.
				SetSelModule(m_moduleSel, m_checkOldModule);
				m_moduleSel = m_checkOldModule;
				m_view.DoAnim2Cheek();

				//初始化时界面停留在美妆的第一个默认素材
				if(!m_selFace && m_firstDefModuleSel != null && m_firstDefSelUri != 0)
				{
					if(m_firstDefModuleSel == m_moduleSel)
					{
						MySetSelect(m_firstDefModuleSel, m_firstDefSelUri);
					}
				}
				m_selFace = true;
			}
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return Utils.DecodeImage(getContext(), info, 0, -1.0f, outW, outH);
		}
	}
}
