/*
 * Opens the advanced editor on its brush module and runs a two-thread load in which the image is
 * prepared in the background and then shown. SetData picks the brush module and, for ImageFile2
 * input, installs its own UI handler and a worker handler on m_imageThread's looper. MySetImages
 * shows a preview and posts message 1 to the worker. The worker saves the source, builds a
 * colour-converted, masked version of the preview, writes it to a temp file and posts message 1
 * back to the UI handler. That handler records the temp path in s_storeData, shows the result and
 * re-enables input.
 */
package cn.garmevio.LightApp04;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.advanced.AdvancedHandler;
import cn.garmevio.advanced.AdvancedModuleType;
import cn.garmevio.advanced.AdvancedPage;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import java.util.HashMap;

public class BrushPage extends AdvancedPage
{
	public BrushPage(Context context, BaseSite site)
	{
		super(context, site);
	}

	@SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		params.put("def_page", AdvancedModuleType.BRUSH.GetValue());
		Object imgs = params.get("imgs");
		if(imgs instanceof ImageFile2)
		{
			// Both handlers are replaced only for ImageFile2 input; any other input keeps the
			// inherited handlers.
			m_UIHandler = new MyUIHandler();
			m_mainHandler = new MyAdvancedHandler(m_imageThread.getLooper(), getContext(), m_UIHandler);
		}
		super.SetData(params);
		SetWaitUI(false, "");
	}

	@Override
	public void onBack()
	{
		OnCancelBtn();
	}

	@Override
	protected void OnCancelBtn()
	{
		// The positive button disables input, detaches the view and frees the bitmap before
		// returning through the site; the negative button has no listener and only closes the
		// dialog.
		AlertDialog alert = new AlertDialog.Builder(getContext()).create();
		alert.setTitle("提示");
		alert.setMessage("正在编辑的内容将会丢失,确定要返回上一级吗?");
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				m_uiEnabled = false;
				m_viewFr.removeView(m_view);
				if(m_bmp != null)
				{
					m_bmp.recycle();
					// Cleared after recycling so no later code draws or reuses a freed bitmap.
					m_bmp = null;
				}
				m_site.OnBack();
			}
		});
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);
		alert.show();
	}

	@Override
	protected void OnOkBtn(Object obj)
	{
		m_uiEnabled = false;
		m_viewFr.removeView(m_view);
		// The editor's brush tool (brush.BrushPage) hands its brushed bitmap in.
		m_bmp = (Bitmap)obj;
		// The result goes to a fresh temp file, and the stored list is reset to hold only that
		// path at index 0.
		String path = FileCacheMgr.GetLinePath();
		Utils.SaveTempImg(m_bmp, path);
		s_storeData.clear();
		s_storeData.add(path);
		s_index = 0;

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("img", m_bmp);
		params.put("save_path", m_savePath);
		// The brush module is passed on again so the page that receives the save opens on the same
		// module.
		params.put("def_page", AdvancedModuleType.BRUSH.GetValue());
		m_site.OnSave(params);
	}

	@SuppressWarnings({"unchecked"})
	@Override
	protected void MySetImages(HashMap<String, Object> params)
	{
		// Input stays disabled until MyUIHandler handles message 1 and sets m_uiEnabled back to
		// true.
		SetWaitUI(true, "载入图片中");
		m_uiEnabled = false;
		m_module = AdvancedModuleType.NONE;
		Object path = params.get("save_path");
		if(path != null)
		{
			m_savePath = (String)path;
		}
		Object page = params.get("def_page");
		if(page != null)
		{
			// def_page must hold an Integer; when it is absent the module stays NONE.
			m_module = AdvancedModuleType.GetType((Integer)page);
		}
		else
		{
			m_module = AdvancedModuleType.NONE;
		}

		if(m_view != null)
		{
			m_viewFr.removeView(m_view);
		}
		SetModuleUI(null, m_module, false);

		m_orgInfo = params.get("imgs");

		// The preview is limited to DEF_IMG_SIZE on both sides, and the background is built from
		// it at screen size.
		m_bmp = AdvancedHandler.MakeBmp(getContext(), m_orgInfo, DEF_IMG_SIZE, DEF_IMG_SIZE);
		m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_bmp, ShareData.m_screenWidth, ShareData.m_screenHeight);
		setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
		SetShowImg(m_bmp);
		UpdateView();

		AdvancedHandler.InitMsg info = new AdvancedHandler.InitMsg();
		info.m_imgs = m_orgInfo;
		info.m_thumb = m_bmp;
		// The what value 1 must match case 1 in MyAdvancedHandler, which does the background work.
		Message msg = m_mainHandler.obtainMessage();
		msg.what = 1;
		msg.obj = info;
		m_mainHandler.sendMessage(msg);
	}

	public class MyUIHandler extends UIHandler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// When m_cmdEnabled is false, and for any other what value, the message goes to the
			// parent handler.
			if(m_cmdEnabled)
			{
				switch(msg.what)
				{
					case 1:
					{
						AdvancedHandler.InitMsg params = (AdvancedHandler.InitMsg)msg.obj;
						msg.obj = null;
						// The path is appended without clearing, unlike OnOkBtn, which replaces
						// the list.
						if(params.m_tempPath != null)
						{
							s_index = 0;
							s_storeData.add(params.m_tempPath);
						}
						SetShowImg(params.m_thumb);
						m_view.invalidate();
						SetWaitUI(false, "");
						m_uiEnabled = true;
					}
					return;
				}
			}
			super.handleMessage(msg);
		}
	}

	public class MyAdvancedHandler extends AdvancedHandler
	{
		public MyAdvancedHandler(Looper looper, Context context, Handler UIHandler)
		{
			super(looper, context, UIHandler);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Runs on the m_imageThread looper, so the slow image work stays off the UI thread.
			switch(msg.what)
			{
				case 1:
				{
					Message ui_msg;
					InitMsg params = (InitMsg)msg.obj;
					msg.obj = null;

					if(params.m_imgs instanceof ImageFile2)
					{
						((ImageFile2)params.m_imgs).SaveImg2(BrushPage.this.getContext());
					}
					if(params.m_thumb != null)
					{
						// Converts a mutable ARGB_8888 copy so the original thumb stays intact for
						// DrawMask to blend against.
						Bitmap temp = ImageProcessor.ConversionImgColorNew(BrushPage.this.getContext(), false, params.m_thumb.copy(Bitmap.Config.ARGB_8888, true), 8321);
						temp = ImageProcessor.DrawMask(false, params.m_thumb, temp, 70);
						String path = FileCacheMgr.GetLinePath();
						Utils.SaveTempImg(temp, path);
						params.m_tempPath = path;
						params.m_thumb = temp;
					}
					// The same InitMsg, now holding the processed thumb and temp path, is posted
					// back as message 1.
					ui_msg = m_UIHandler.obtainMessage();
					ui_msg.obj = params;
					ui_msg.what = 1;
					m_UIHandler.sendMessage(ui_msg);
				}
				break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}


}
