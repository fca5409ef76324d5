/*
 * Lets the user crop a photo to a 3:4 frame and then blend layered light-effect overlays onto the
 * crop before handing the result to the page's site. SetData feeds RotationImg2[] or ImageFile2
 * input into setImages, which decodes m_org and shows it in a MyClipView. The centre bottom button
 * takes the crop into m_clipBmp and swaps in a SimplePreviewV2 with a category bar, a resource box
 * and a strength seek bar. All bitmap work runs on a HandlerThread through m_imageHandler, which
 * replies to m_uiHandler on the main thread with the same SHOW, CHANGE, SAVE or ISCAMERA code.
 * m_uiEnabled stays false while a job is pending, so taps are ignored until the reply arrives. The
 * OK button rebuilds the image at output size, crops it, renders it, saves it to a temp path and
 * reports it through m_site.OnSave.
 */
package cn.garmevio.LightApp03;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.LightApp03.site.LightEffectPageSite;
import cn.garmevio.advanced.MyClipView;
import cn.garmevio.beautify.AsetUnlock;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.credits.Credit;
import cn.garmevio.display.ClipView;
import cn.garmevio.display.SimplePreviewV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleBtnList;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitAnimDialog;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.SendWXAPI;

@SuppressLint("NewApi")
public class LightEffectPage extends IPage
{
	/**
	 * Page name passed to StatService; onPageStart in the constructor and onPageEnd in onClose use
	 * the same value so the two calls pair up.
	 */
	private static final String TAG = "小时光";
	/**
	 * Message codes shared by both handlers; each worker job posts its reply to the UI handler
	 * with the same what value.
	 */
	public static final int SHOW = 1;
	public static final int CHANGE = 2;
	public static final int SAVE = 3;
	public static final int ISCAMERA = 4;
	/**
	 * Uri of the effect last picked in the resource box, or -1 when none; used for the box
	 * highlight and the credit parameter on save.
	 */
	private int m_uri = -1;
	/**
	 * Strength from 0 to 100 passed to drawEffect for the non-fixed layers; set to 100 when a new
	 * effect is chosen, updated when the slider is released, and reused by SAVE.
	 */
	private int m_progress = 100;

	private LightEffectPageSite m_site;

	private FrameLayout m_topBarFr;
	private FrameLayout m_bottomBarFr;
	private FrameLayout m_viewFr;
	private ImageView m_backBtn;
	private ImageView m_beautyBtn;
	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	private UnlockSimpleBtnList m_btnList;
	private int m_bottomBarHeight;
	private int m_topBarHeight;
	/**
	 * Preview frame size, both rounded down to even numbers in InitData.
	 */
	private int m_frW;
	private int m_frH;
	private SimplePreviewV2 m_view;
	private MyClipView m_clipView;

	/**
	 * Layer list of the applied effect; null until one is chosen and cleared on cancel; the worker
	 * jobs receive it as msg.obj.
	 */
	private ArrayList<LightEffectResMgr.ResInfo> m_res;

	/**
	 * Edge size handed to MakeOutputImg for the saved image, from SysConfig.GetPhotoSize.
	 */
	private int DEF_IMG_SIZE;
	private Handler m_imageHandler;
	private Handler m_uiHandler;
	private HandlerThread m_imageThread;

	private boolean m_uiEnabled;
	private RotationImg2[] m_infos;
	/**
	 * Source decoded at frame size; for camera input the worker replaces it with the tone-blended
	 * version; cancel rebuilds the clip view from it.
	 */
	private Bitmap m_org;
	/**
	 * Crop at preview size and the base of every SHOW and CHANGE render; the OK button recycles
	 * it, and SAVE rebuilds it at output size.
	 */
	private Bitmap m_clipBmp;

	/**
	 * Uri of the category whose box is open, or -1; tapping the same category again closes the box
	 * instead of reloading it.
	 */
	private int m_currentSel;
	private ResBox m_box;
	/**
	 * Items shown in the resource box; UpdataBoxData replaces it, and SetSelectByUri searches it
	 * for the tapped uri.
	 */
	ArrayList<ItemListV5.ItemInfo> m_datas;
	private WaitAnimDialog m_waitDlg;
	private SeekBar m_seekBar;
	private TextView m_seekbarTooltip;

	/**
	 * Set only by setImages(ImageFile2); it decides whether the tone pass runs at load and again
	 * at save.
	 */
	private boolean m_isCamera = false;

	protected XiaoshiguangUnlock m_unlock;
	protected Toast m_unlockTip;

	/**
	 * InitData must run before InitUI because InitUI reads the bar heights and frame size and uses
	 * the effect list that InitData prepares.
	 */
	public LightEffectPage(Context context, BaseSite site)
	{
		super(context, site);
		m_site = (LightEffectPageSite)site;
		InitData();
		InitUI();
		StatService.onPageStart(getContext(), TAG);
	}

	private void InitData()
	{
		// Screen metrics must be initialised before the widths and PxToDpi_xhdpi conversions
		// below.
		ShareData.InitData(getContext());
		m_uiEnabled = true;
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		m_topBarHeight = ShareData.PxToDpi_xhdpi(100);
		m_frW = ShareData.m_screenWidth;
		// Clears the low bit, e.g. a width of 1081 becomes 1080.
		m_frW -= m_frW % 2;
		// The frame height excludes only the bottom bar; the top bar overlays the frame and
		// initClipUI offsets the frame below it.
		m_frH = ShareData.m_screenHeight - m_bottomBarHeight;
		m_frH -= m_frH % 2;
		DEF_IMG_SIZE = SysConfig.GetPhotoSize(getContext());
		m_currentSel = -1;
		// Preloads the items of category 1 so m_datas is never null; UpdataBoxData replaces it
		// when a category opens.
		m_datas = LightEffectResMgr.GetEffectRes(1);
		// A single worker thread runs the bitmap jobs one at a time in the order they are sent.
		m_imageThread = new HandlerThread("LightEffectPage");
		m_imageThread.start();

		m_imageHandler = new Handler(m_imageThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				Bitmap bmp;
				switch(msg.what)
				{
				// Converts a mutable copy of m_org's colours, then blends that copy over m_org at
				// strength 70 with DrawMask2. The copy is recycled afterwards. A reply is sent
				// even when m_org is null, so the wait dialog still closes.
				case ISCAMERA:
					if(m_org != null)
					{
						Bitmap temp = ImageProcessor.ConversionImgColorNew(getContext(), false, m_org.copy(Bitmap.Config.ARGB_8888, true), 0x2081);
						m_org = ImageProcessor.DrawMask2(m_org, temp, 70);
						temp.recycle();
					}
					Message uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = ISCAMERA;
					uiMsg.obj = m_org;
					m_uiHandler.sendMessage(uiMsg);
					break;

				// Renders in two passes: the non-fixed layers are drawn on one copy and masked
				// against a second untouched copy at strength 100. The fixed layers are then drawn
				// on top, so they are not affected by the strength value.
				case SHOW:
					ArrayList<LightEffectResMgr.ResInfo> res = (ArrayList<LightEffectResMgr.ResInfo>)msg.obj;
					bmp = m_clipBmp.copy(Bitmap.Config.ARGB_8888, true);
					// The second copy is the base DrawMask2 blends against; the first copy is
					// decorated in place by the layers.
					bmp = drawEffect(bmp, m_clipBmp.copy(Bitmap.Config.ARGB_8888, true), res, false, 100);

					// With isFrame true and a non-null list, drawEffect overwrites org with the
					// decorated bitmap, so passing null still returns the result.
					bmp = drawEffect(bmp, null, res, true, 0);
					uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = SHOW;
					uiMsg.obj = bmp;
					m_uiHandler.sendMessage(uiMsg);
					break;
				// Same two passes as SHOW, but the strength comes from arg1, which the seek bar
				// listener fills in when the slider is released.
				case CHANGE:
					res = (ArrayList<LightEffectResMgr.ResInfo>)msg.obj;
					int progress = msg.arg1;
					bmp = m_clipBmp.copy(Bitmap.Config.ARGB_8888, true);
					bmp = drawEffect(bmp, m_clipBmp.copy(Bitmap.Config.ARGB_8888, true), res, false, progress);

					bmp = drawEffect(bmp, null, res, true, 0);
					uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = CHANGE;
					uiMsg.obj = bmp;
					m_uiHandler.sendMessage(uiMsg);
					break;
				case SAVE:
					// Decodes again from the source files at DEF_IMG_SIZE rather than enlarging
					// the preview crop, so the saved image keeps full detail.
					bmp = m_clipCB.MakeOutputImg(m_infos, DEF_IMG_SIZE, DEF_IMG_SIZE);

					// Repeats the load-time tone pass on the full-size image so the output matches
					// what was previewed.
					if(m_isCamera)
					{
						Bitmap temp = ImageProcessor.ConversionImgColorNew(getContext(), false, bmp.copy(Bitmap.Config.ARGB_8888, true), 0x2081);
						bmp = ImageProcessor.DrawMask2(bmp, temp, 70);
						temp.recycle();
					}
					// Crops the full-size image through the clip view, which clearView detached
					// but which is still referenced; this refills m_clipBmp after the OK button
					// recycled it.
					m_clipBmp = m_clipView.GetClipBmp(bmp);
					res = (ArrayList<LightEffectResMgr.ResInfo>)msg.obj;
					bmp = m_clipBmp.copy(Bitmap.Config.ARGB_8888, true);
					bmp = drawEffect(bmp, m_clipBmp.copy(Bitmap.Config.ARGB_8888, true), res, false, m_progress);

					bmp = drawEffect(bmp, m_clipBmp, res, true, 0);
					uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = SAVE;
					uiMsg.obj = bmp;
					m_uiHandler.sendMessage(uiMsg);
					break;
				}

			}
		};
		// Created in the constructor, so it runs on the thread that built the page. Every case
		// hides the wait dialog and re-enables input before touching views.
		m_uiHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				HashMap<String, Object> params;
				String path;
				switch(msg.what)
				{
				case ISCAMERA:
					setWaitUI(false, "");
					m_uiEnabled = true;
					if(m_clipView != null)
					{
						// The clip view receives its own copy, so m_org stays available for a
						// later cancel that rebuilds the clip view.
						m_clipView.SetImg(m_infos, m_org.copy(Bitmap.Config.ARGB_8888, true));
						// A width-to-height ratio of 0.75, the same value initClipUI applies.
						m_clipView.SetClipWHScale(3.0F / 4);
					}
					break;
				case SHOW:
					setWaitUI(false, "");
					m_uiEnabled = true;
					// Moves the slider back to 100 to match the m_progress reset done in
					// SetSelectByUri.
					setSeekBarState(true, 100, true);
					if(m_view != null)
					{
						m_view.SetImage((Bitmap)msg.obj);
					}
					break;
				case CHANGE:
					setWaitUI(false, "");
					m_uiEnabled = true;
					if(m_view != null)
					{
						m_view.SetImage((Bitmap)msg.obj);
					}
					break;
				case SAVE:
					setWaitUI(false, "");
					m_uiEnabled = true;
					params = new HashMap<String, Object>();
					// A bitmap result is written to a temp file and the site receives the path. If
					// no path is returned or the write fails, OnSave is not called. Any other
					// object is passed through as is.
					if(msg.obj instanceof Bitmap)
					{
						path = FileCacheMgr.GetLinePath();
						if(path != null && Utils.SaveTempImg((Bitmap)msg.obj, path))
						{
							params.put("img", path);
							m_site.OnSave(params);
						}
					}
					else
					{
						params.put("img", msg.obj);
						m_site.OnSave(params);
					}
					break;

				default:
					break;
				}
			}
		};
		// When unlocking finishes, the list item at index 4 is unlocked. A toast is shown unless
		// s_unlockQing equals 2; the toast is built on first use and reused afterwards.
		m_unlock = new XiaoshiguangUnlock((Activity)getContext(), new AsetUnlock.Callback()
		{
			@Override
			public void OnUnlockFinish()
			{
				m_btnList.unLock(4);
				if(LockResMgr.s_unlockQing != 2)
				{
					if(m_unlockTip == null)
					{
						m_unlockTip = new Toast(getContext().getApplicationContext());
						TextView helpView = new TextView(getContext());
						helpView.setBackgroundResource(R.drawable.framework_toast_bk);
						helpView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						helpView.setTextColor(0xff8a8b8c);
						helpView.setText("解锁成功！");
						helpView.setGravity(Gravity.CENTER);
						m_unlockTip.setView(helpView);
						m_unlockTip.setGravity(Gravity.CENTER, 0, 0);
						m_unlockTip.setDuration(Toast.LENGTH_SHORT);
					}
					m_unlockTip.show();
				}
			}

			@Override
			public void OnUnlockBtn()
			{

			}

			@Override
			public void OnCancel()
			{

			}
		});
	}

	/**
	 * With isFrame false, each non-fixed layer is decorated onto bmp in list order, then DrawMask2
	 * blends the result with org using progress. With isFrame true, only fixed layers are
	 * decorated and no mask is applied. When res is non-null the decorated bitmap is returned;
	 * when res is null, org is returned and bmp is ignored.
	 */
	private Bitmap drawEffect(Bitmap bmp, Bitmap org, ArrayList<LightEffectResMgr.ResInfo> res, boolean isFrame, int progress)
	{
		if(res != null)
		{
			if(isFrame)
			{
				for(LightEffectResMgr.ResInfo resInfo : res)
				{
					if(resInfo.isFixed)
					{
						int composite = resInfo.composite;
						int alpha = resInfo.alpha;
						int align1_1 = resInfo.align1_1;
						int align4_3 = resInfo.align4_3;
						int align3_4 = resInfo.align3_4;
						int align16_9 = resInfo.align16_9;
						int align9_16 = resInfo.align9_16;

						// The alignment values are passed in the order 1:1, 4:3, 16:9, 3:4, 9:16,
						// with composite mode and alpha last.
						bmp = ImageProcessor.ConversionImgDecorate(getContext(), bmp, resInfo.pic, align1_1, align4_3, align16_9, align3_4, align9_16, composite, alpha);
					}
				}
			}
			else
			{
				for(LightEffectResMgr.ResInfo resInfo : res)
				{
					if(!resInfo.isFixed)
					{
						int composite = resInfo.composite;
						int alpha = resInfo.alpha;
						int align1_1 = resInfo.align1_1;
						int align4_3 = resInfo.align4_3;
						int align3_4 = resInfo.align3_4;
						int align16_9 = resInfo.align16_9;
						int align9_16 = resInfo.align9_16;

						bmp = ImageProcessor.ConversionImgDecorate(getContext(), bmp, resInfo.pic, align1_1, align4_3, align16_9, align3_4, align9_16, composite, alpha);
					}
				}
				bmp = ImageProcessor.DrawMask2(org, bmp, progress);
			}
			org = bmp;
		}
		return org;
	}

	/**
	 * Callbacks for the category bar: hover states swap the background and reapply padding, and a
	 * click opens the resource box for that category.
	 */
	private SimpleBtnList.Callback m_listCB = new SimpleBtnList.Callback()
	{
		@Override
		public void OnOver(View view, int uri, int index)
		{
			view.setBackgroundResource(R.drawable.framework_class_btn_over);
			view.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
		}

		@Override
		public void OnOut(View view, int uri, int index)
		{
			view.setBackgroundResource(R.drawable.framework_class_btn_out);
			view.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
		}

		@Override
		public void OnClick(View view, int uri, int index)
		{
			if(m_uiEnabled)
			{
				if(m_currentSel != uri)
				{
					// Category 4 counts as locked under the same tag and s_unlockQing test InitUI
					// uses to lock it; a locked tap shows the unlock dialog instead of opening the
					// box.
					boolean unlockFlag = uri == 4 && TagMgr.CheckTag(getContext(), "qing_xiaoshiguang_unlock") && LockResMgr.s_unlockQing != 0;
					if(unlockFlag)
					{
						if(m_unlock != null)
						{
							m_unlock.ShowDlg();
						}
					}
					else
					{
						if(unlockFlag)
						{
							TagMgr.SetTag(getContext(), "qing_xiaoshiguang_unlock");
						}
						// Opening the box hides the slider and slides the box up; a box already
						// open just gets new data.
						if(m_box.getVisibility() == GONE)
						{
							setSeekBarState(false, 0, false);
							SetRexBoxState(true, true);
						}
						m_btnList.SetSelByIndex(index);
						m_currentSel = uri;
						UpdataBoxData(m_currentSel);
					}
				}
				else
				{
					// A second tap on the open category closes the box through the same path as
					// the box's own button.
					if(m_box.getVisibility() == VISIBLE)
					{
						m_boxCallback.OnBoxBtn(null);
					}
				}
			}
		}
	};

	/**
	 * Rendering runs only when the slider is released; dragging just moves and relabels the
	 * tooltip.
	 */
	private SeekBar.OnSeekBarChangeListener m_seekBarChangeListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			m_progress = seekBar.getProgress();
			m_uiEnabled = false;
			setWaitUI(true, "");
			Message msg = m_imageHandler.obtainMessage();
			msg.what = CHANGE;
			msg.obj = m_res;
			msg.arg1 = m_progress;
			m_imageHandler.sendMessage(msg);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			m_seekBar.setProgress(progress);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			// The tooltip follows the thumb. The track spans 85% of the screen minus the two
			// 40-unit paddings, scaled by progress/100, plus half the remaining 15%, plus the left
			// padding, minus 30. Example with a width of 1080, treating the units as pixels, at
			// 50%: (918 - 80) * 0.5 + 81 + 40 - 30 = 510.
			fl.leftMargin = (int)((ShareData.m_screenWidth * 0.85f - ShareData.PxToDpi_xhdpi(80)) * m_seekBar.getProgress() / 100f +
					(ShareData.m_screenWidth * 0.14999998f) / 2 + ShareData.PxToDpi_xhdpi(40) - ShareData.PxToDpi_xhdpi(30));
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(185);
			m_seekbarTooltip.setLayoutParams(fl);
			m_seekbarTooltip.setText(progress + "%");
		}
	};

	/**
	 * Picking an item applies it and closes the box without animation. The box button closes it
	 * with animation and shows the slider if an effect is applied, keeping its current position.
	 */
	private ResBox.BoxCallback m_boxCallback = new ResBox.BoxCallback()
	{
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{

		}

		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{

		}

		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			SetSelectByUri(info.m_uri);
			SetRexBoxState(false, false);
			m_currentSel = -1;
		}

		@Override
		public void OnBoxBtn(View v)
		{
			SetRexBoxState(false, true);
			if(m_res != null)
			{
				setSeekBarState(true, 0, false);
			}
			m_currentSel = -1;
		}
	};

	/**
	 * Builds bitmaps for the clip view. A Bitmap is returned unchanged; a RotationImg2[] has only
	 * its first entry decoded, rotated and flipped to fit frW by frH.
	 */
	private ClipView.Callback m_clipCB = new ClipView.Callback()
	{
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{
					RotationImg2[] infos = (RotationImg2[])info;
					Bitmap temp = Utils.DecodeImage(getContext(), infos[0].m_img, infos[0].m_degree, -1, frW, frH);
					out = MakeBmpV2.CreateBitmapV2(temp, infos[0].m_degree, infos[0].m_flip, -1, frW, frH, Bitmap.Config.ARGB_8888);
					// The decoded bitmap is recycled only when CreateBitmapV2 produced a different
					// bitmap, so a returned input is never freed.
					if(temp != null && temp != out)
					{
						temp.recycle();
						temp = null;
					}
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			// Output uses the same decode path as the preview, just at the requested output size.
			return MakeShowImg(info, outW, outH);
		}
	};


	private OnClickListener m_btnListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Every button is ignored while a worker job is pending.
			if(m_uiEnabled)
			{
				// Returns to crop mode: the box, slider, category bar, OK and cancel buttons are
				// hidden, the effect list is dropped, and the clip view is rebuilt from m_org.
				if(v == m_cancelBtn)
				{
					SetRexBoxState(false, false);
					setSeekBarState(false, 0, false);
					m_currentSel = -1;
					m_uri = -1;
					m_topBarFr.setVisibility(VISIBLE);
					m_beautyBtn.setVisibility(VISIBLE);
					m_btnList.setVisibility(GONE);
					m_okBtn.setVisibility(GONE);
					m_cancelBtn.setVisibility(GONE);
					clearView(m_view);
					if(m_res != null)
					{
						m_res.clear();
						m_res = null;
					}
					initClipUI(false);
				}
				else if(v == m_okBtn)
				{
					setWaitUI(true, "");
					m_uiEnabled = false;
					if(m_clipBmp != null)
					{
						m_clipBmp.recycle();
						m_clipBmp = null;
					}
					// The credit key is the fixed prefix followed by m_uri; for example, uri 7
					// gives the prefix plus 7.
					String param = "beauty_camera13t" + m_uri;

					Credit.CreditIncome(param, PocoCamera.main, R.integer.积分_首次使用新素材);
					Message msg = m_imageHandler.obtainMessage();
					msg.what = SAVE;
					msg.obj = m_res;
					m_imageHandler.sendMessage(msg);
				}
				else if(v == m_beautyBtn)
				{
					// Takes the crop at preview size before the clip view is removed, then
					// switches the bars to effect mode.
					m_clipBmp = m_clipView.GetClipBmp();
					m_topBarFr.setVisibility(GONE);
					m_beautyBtn.setVisibility(GONE);
					m_btnList.setVisibility(VISIBLE);
					m_okBtn.setVisibility(VISIBLE);
					m_cancelBtn.setVisibility(VISIBLE);
					clearView(m_clipView);
					initEffectUI();
				}
				else if(v == m_backBtn)
				{
					onBack();
				}
			}
		}
	};

	/**
	 * The frame is reset to the full size with no top margin because the top bar is hidden in
	 * effect mode. The crop is shown as is, and the first category is clicked automatically so its
	 * box opens.
	 */
	private void initEffectUI()
	{
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);;
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_viewFr.setLayoutParams(fl);
		m_view = new SimplePreviewV2(getContext());
		fl = new FrameLayout.LayoutParams(m_frW, m_frH);;
		fl.gravity = Gravity.CENTER;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view);
		m_view.SetImage(m_clipBmp);

		ArrayList<LightEffectResMgr.LightEffectGroup> group = LightEffectResMgr.GetEffectRess();
		if(group != null && group.size() > 0)
		{
			// Passes a null view; OnClick only forwards the index to SetSelByIndex and uses the
			// uri, and it does nothing while m_uiEnabled is false.
			m_listCB.OnClick(null, group.get(0).m_uri, 0);
		}
	}

	/**
	 * The frame starts below the top bar, while the clip view is sized to the full frame and
	 * centred in it. When isInit is true the image is supplied later by the ISCAMERA reply.
	 */
	private void initClipUI(boolean isInit)
	{
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH - m_topBarHeight);;
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		fl.topMargin = m_topBarHeight;
		m_viewFr.setLayoutParams(fl);
		m_clipView = new MyClipView((Activity)getContext(), m_frW, m_frH, m_clipCB);
		fl = new FrameLayout.LayoutParams(m_frW, m_frH);;
		fl.gravity = Gravity.CENTER;
		m_clipView.setLayoutParams(fl);
		m_viewFr.addView(m_clipView);
		if(!isInit)
		{
			m_clipView.SetImg(m_infos, m_org.copy(Bitmap.Config.ARGB_8888, true));
		}
		m_clipView.SetClipWHScale(3.0F / 4);
	}

	/**
	 * Detaches a preview or clip view from the frame and clears it; other view types are left
	 * alone. The field that holds the view is not cleared here.
	 */
	private void clearView(View v)
	{
		if(v != null)
		{
			if(v instanceof SimplePreviewV2)
			{
				m_viewFr.removeView(v);
				((SimplePreviewV2)v).ClearAll();
			}
			else if(v instanceof ClipView)
			{
				m_viewFr.removeView(v);
				((ClipView)v).ClearAll();
			}
		}
	}

	/**
	 * Children are added in drawing order: image frame, top bar, box, seek bar, tooltip, category
	 * bar, then bottom bar, so later ones are drawn over earlier ones.
	 */
	private void InitUI()
	{
		setBackgroundColor(0xffedede9);
		FrameLayout.LayoutParams fl;
		m_viewFr = new FrameLayout(getContext());
		fl = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_viewFr.setLayoutParams(fl);
		addView(m_viewFr);

		m_topBarFr = new FrameLayout(getContext());
		BitmapDrawable bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.framework_top_bar_bg);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		m_topBarFr.setBackgroundDrawable(bmpDraw);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, m_topBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_topBarFr.setLayoutParams(fl);
		addView(m_topBarFr);

		m_backBtn = new ImageView(getContext());
		m_backBtn.setBackgroundResource(R.drawable.framework_back_btn);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		m_backBtn.setLayoutParams(fl);
		m_topBarFr.addView(m_backBtn);
		m_backBtn.setOnClickListener(m_btnListener);

		m_box = new ResBox(getContext(), m_boxCallback);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fl.bottomMargin = m_bottomBarHeight;
		m_box.setLayoutParams(fl);
		m_box.setVisibility(View.GONE);
		addView(m_box);

		m_seekBar = new SeekBar(getContext());
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			m_seekBar.setSplitTrack(false);
		}
		m_seekBar.setThumb(getResources().getDrawable(R.drawable.framework_seekbar_thumb));
		m_seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.framework_seekbar));
		m_seekBar.setPadding(ShareData.PxToDpi_xhdpi(40), 0, ShareData.PxToDpi_xhdpi(40), 0);
		m_seekBar.setMinimumHeight(ShareData.PxToDpi_xhdpi(80));
		// A SeekBar's max is 100 by default, so setting progress before setMax still gives a value
		// of 100.
		m_seekBar.setProgress(100);
		m_seekBar.setMax(100);
		m_seekBar.setVisibility(View.GONE);

		fl = new FrameLayout.LayoutParams((int)(ShareData.m_screenWidth * 0.85f), LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(105);
		m_seekBar.setLayoutParams(fl);
		addView(m_seekBar);
		m_seekBar.setOnSeekBarChangeListener(m_seekBarChangeListener);

		m_seekbarTooltip = new TextView(getContext());
		m_seekbarTooltip.setBackgroundResource(R.drawable.framework_seekbar_tooltip_bk);
		m_seekbarTooltip.setTextColor(0xff6e6e6e);
		m_seekbarTooltip.getPaint().setFakeBoldText(true);
		m_seekbarTooltip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		m_seekbarTooltip.setGravity(Gravity.CENTER);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// Initial tooltip position is the formula used in onProgressChanged evaluated at progress
		// 100.
		fl.leftMargin = (int)(ShareData.m_screenWidth * 0.85f - ShareData.PxToDpi_xhdpi(80) + (ShareData.m_screenWidth * 0.14999998f) / 2 + ShareData.PxToDpi_xhdpi(40) - ShareData.PxToDpi_xhdpi(30));
		m_seekbarTooltip.setLayoutParams(fl);
		m_seekbarTooltip.setVisibility(View.GONE);
		addView(m_seekbarTooltip);

		m_btnList = new UnlockSimpleBtnList((Activity)getContext());
		m_btnList.def_item_left = ShareData.PxToDpi_xhdpi(8);
		m_btnList.def_item_right = m_btnList.def_item_left;
		m_btnList.text_out_color = 0xff8c8c8c;
		m_btnList.text_over_color = 0xffffffff;
		ArrayList<SimpleBtnList.ItemInfo> datas = new ArrayList<SimpleBtnList.ItemInfo>();

		// Requires GetEffectRess to return a non-null list, since size is called on it directly.
		ArrayList<LightEffectResMgr.LightEffectGroup> group = LightEffectResMgr.GetEffectRess();
		int len = group.size();
		for(int i = 0; i < len; i++)
		{
			String name = group.get(i).m_name;
			int uri = group.get(i).m_uri;
			SimpleBtnList.ItemInfo info = new SimpleBtnList.ItemInfo(uri, name);
			datas.add(info);
		}
		m_btnList.SetData(datas, m_listCB);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(18);
		m_btnList.setLayoutParams(fl);
		m_btnList.setVisibility(View.GONE);
		addView(m_btnList);
		//lock
		if(TagMgr.CheckTag(getContext(), "qing_xiaoshiguang_unlock") && LockResMgr.s_unlockQing != 0)
		{
			// Uses the same condition as the category click, so a locked button always opens the
			// unlock dialog instead of the box.
			m_btnList.lock(4);
		}

		m_bottomBarFr = new FrameLayout(getContext());
		bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		m_bottomBarFr.setBackgroundDrawable(bmpDraw);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_bottomBarFr.setLayoutParams(fl);
		addView(m_bottomBarFr);

		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		m_cancelBtn.setLayoutParams(fl);
		m_cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_cancelBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_cancelBtn);
		m_cancelBtn.setVisibility(View.GONE);

		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		m_okBtn.setLayoutParams(fl);
		m_okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_okBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_okBtn);
		m_okBtn.setVisibility(View.GONE);

		// Centred in the bottom bar; it is visible only in crop mode and leads to effect mode.
		m_beautyBtn = new ImageView(getContext());
		m_beautyBtn.setImageResource(R.drawable.lightapp03_beauty);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_beautyBtn.setLayoutParams(fl);
		m_beautyBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_beautyBtn);

		m_waitDlg = new WaitAnimDialog((Activity)getContext());
	}

	/**
	 * Shows or hides the slider together with its tooltip. When isReset is true, the value, the
	 * tooltip position and the label are set; otherwise the previous value is kept.
	 */
	private void setSeekBarState(boolean state, int progress, boolean isReset)
	{
		if(state)
		{
			m_seekBar.setVisibility(View.VISIBLE);
			m_seekbarTooltip.setVisibility(View.VISIBLE);
			if(isReset)
			{
				m_seekBar.setProgress(progress);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
				fl.leftMargin = (int)((ShareData.m_screenWidth * 0.85f - ShareData.PxToDpi_xhdpi(80)) * m_seekBar.getProgress() / 100f +
						(ShareData.m_screenWidth * 0.14999998f) / 2 + ShareData.PxToDpi_xhdpi(40) - ShareData.PxToDpi_xhdpi(30));
				fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(185);
				m_seekbarTooltip.setLayoutParams(fl);
				m_seekbarTooltip.setText(progress + "%");
			}
		}
		else
		{
			m_seekBar.setVisibility(View.GONE);
			m_seekbarTooltip.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires the uri to be present in m_datas; the matching item's extra data supplies the layer
	 * list. Input is disabled and the strength is reset to 100 before the SHOW job is queued.
	 */
	private void SetSelectByUri(int uri)
	{
		m_uiEnabled = false;
		m_uri = uri;
		int len = m_datas.size();
		ItemListV5.ItemInfo info = null;
		for(int i = 0; i < len; i++)
		{
			if(m_datas.get(i).m_uri == uri)
			{
				info = m_datas.get(i);
				break;
			}
		}
		LightEffectResMgr.LightEffectRes ex = (LightEffectResMgr.LightEffectRes)info.m_ex;
		ArrayList<LightEffectResMgr.ResInfo> res = ex.m_res;
		m_res = res;
		setWaitUI(true, "");
		m_progress = 100;
		Message msg = m_imageHandler.obtainMessage();
		msg.what = SHOW;
		msg.obj = res;
		m_imageHandler.sendMessage(msg);
	}

	/**
	 * Visibility changes immediately; the optional 350 ms animation moves the box by its own
	 * height, from one height below to its place when opening, and the reverse when closing.
	 */
	private void SetRexBoxState(boolean isOpen, boolean hasAnimation)
	{
		TranslateAnimation ta;
		m_box.clearAnimation();
		int start, end;
		if(isOpen)
		{
			m_box.setVisibility(View.VISIBLE);
			start = 1;
			end = 0;
		}
		else
		{
			m_box.setVisibility(View.GONE);
			start = 0;
			end = 1;
		}
		if(hasAnimation)
		{
			AnimationSet as = new AnimationSet(true);
			ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, start, TranslateAnimation.RELATIVE_TO_SELF, end);
			ta.setDuration(350);
			as.addAnimation(ta);
			m_box.startAnimation(as);
		}
	}

	/**
	 * Loads the items of the given category into the box and highlights m_uri; it returns true in
	 * every case.
	 */
	private boolean UpdataBoxData(int type)
	{
		m_datas = LightEffectResMgr.GetEffectRes(type);
		m_box.SetData(m_datas);
		m_box.setSelect(m_uri);
		return true;
	}

	/**
	 * The dialog is hidden rather than dismissed so it can be shown again; onClose dismisses it.
	 * The text argument is not used.
	 */
	private void setWaitUI(boolean flag, String str)
	{
		if(flag)
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.show();
			}
		}
		else
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.hide();
			}
		}
	}

	@Override
	public void onBack()
	{
		m_site.OnBack();
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data)
	{
		return false;
	}

	/**
	 * Only the "img" key is read; an ImageFile2 or a RotationImg2[] is loaded, and any other type
	 * is ignored.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			Object o = params.get("img");
			if(o != null)
			{
				if(o instanceof ImageFile2)
				{
					setImages((ImageFile2)o);
				}
				else if(o instanceof RotationImg2[])
				{
					setImages((RotationImg2[])o);
				}
			}
		}
	}

	@Override
	public void onClose()
	{
		if(m_imageThread != null)
		{
			// Quitting the looper discards queued jobs, so no reply reaches the UI handler after
			// the bitmaps below are recycled.
			m_imageThread.quit();
			m_imageThread = null;
		}
		if(m_view != null)
		{
			m_viewFr.removeAllViews();
			m_view.ClearAll();
			m_view = null;
		}
		if(m_clipView != null)
		{
			m_clipView.ClearAll();
			m_clipView = null;
		}
		if(m_org != null)
		{
			m_org.recycle();
			m_org = null;
		}
		if(m_clipBmp != null)
		{
			m_clipBmp.recycle();
			m_clipBmp = null;
		}
		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		if(m_unlockTip != null)
		{
			m_unlockTip.cancel();
		}
		if(m_unlock != null)
		{
			m_unlock.ClearAll();
		}
		SendWXAPI.removeAllListener();
		StatService.onPageEnd(getContext(), TAG);
	}

	/**
	 * Throws a RuntimeException when the array is null or any entry's path is null or names no
	 * existing file; each m_img is cast to a String path. Camera input gets an empty clip view
	 * until the ISCAMERA reply arrives; other input is shown at once.
	 */
	public void setImages(RotationImg2[] info)
	{
		if(info == null || info.length < 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		int len = info.length;
		for(int i = 0; i < len; i++)
		{
			if(info[i].m_img == null || (new File((String)info[i].m_img)).exists() == false)
			{
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
				throw ex;
			}
		}
		m_infos = info;
		m_org = m_clipCB.MakeShowImg(m_infos, m_frW, m_frH);
		if(m_isCamera)
		{
			setWaitUI(true, "");
			m_uiEnabled = false;
			initClipUI(true);
			Message msg = m_imageHandler.obtainMessage();
			msg.what = ISCAMERA;
			msg.obj = m_org;
			m_imageHandler.sendMessage(msg);
		}
		else
		{
			initClipUI(false);
		}
	}

	/**
	 * Saves the camera image through SaveImg2 and sets m_isCamera before delegating, since that
	 * flag selects the tone-pass branch in setImages.
	 */
	public void setImages(ImageFile2 infos)
	{
		if(infos != null)
		{
			RotationImg2[] img = infos.SaveImg2(getContext());
			m_isCamera = true;
			setImages(img);
		}
	}

}
