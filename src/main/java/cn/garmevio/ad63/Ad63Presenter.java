/*
 * Connects the AD63 page view (AD63Imp) to its model. init creates the model and routes the
 * model's callbacks to the view, so it must run before any other method here. The button handlers
 * branch on getCurPage among 0x123123, 0x123124 and 0x123125. Depending on the page, they either
 * ask the model for new effects or save a bitmap to a temp path and open the share page through
 * the site.
 */
package cn.garmevio.ad63;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.ad.abs.ADAbsAdapter;
import cn.garmevio.ad63.imp.AD63Imp;
import cn.garmevio.ad63.imp.AD63ModelImp;
import cn.garmevio.ad63.site.AD63PageSite;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.utils.Utils;
import cn.garmevio.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

public class Ad63Presenter
{
	public AD63Imp m_ad63Imp;
	public AD63ModelImp m_ad63ModelImp;
	public AD63PageSite m_site;
	public Context m_context;

	public Ad63Presenter(BaseSite site, Context context)
	{
		// The site must be an AD63PageSite, or this cast throws ClassCastException.
		m_site = (AD63PageSite)site;
		m_context = context;
	}

	public void init(AD63Imp imp)
	{
		m_ad63Imp = imp;
		m_ad63ModelImp = new AD63Model(m_context);
		AD63ModelImp.ThreadCB cb = new AD63ModelImp.ThreadCB()
		{
			@Override
			public void facecheckFinish()
			{
				m_ad63Imp.finishFaceCheck();
			}

			@Override
			public void updateEffectBmp(Bitmap bmp)
			{
				// Effect bitmaps go to the view only while the page is 0x123123 or 0x123124; on
				// any other page they are dropped.
				if(m_ad63Imp.getCurPage() == 0x123123)
				{
					m_ad63Imp.updateEffectBmp(bmp);
				}
				else if(m_ad63Imp.getCurPage() == 0x123124)
				{
					m_ad63Imp.updateEffectBmp(bmp);
				}
			}

			@Override
			public void updateViewShapes(ArrayList<BaseView.ImageState> shapes)
			{
				m_ad63Imp.updateShapes(shapes);
			}
		};
		m_ad63ModelImp.setThreadCB(cb);
	}

	private void toNextPage(Bitmap bmp)
	{
		HashMap<String,Object> params = new HashMap<String,Object>();
		String path = null;
		path = FileCacheMgr.GetLinePath();
		// If saving fails, the share page still opens, but the params carry no "img" entry.
		if(Utils.SaveTempImg(bmp, path))
		{
			params.put("img", path);
		}
		m_site.openSharePage(params, m_context, false,m_ad63ModelImp.getCurColors());
	}

	public void setImage(Object object)
	{
		m_ad63ModelImp.SetOriInfo(object,m_context);
		// The view gets the original bitmap at once; the wait UI stays up until the model's
		// facecheckFinish callback reaches finishFaceCheck.
		m_ad63Imp.setViewImage(m_ad63ModelImp.getOrgBmp());

		m_ad63Imp.showWaitUI();
		m_ad63ModelImp.faceCheck();
	}

	public ArrayList<ADAbsAdapter.ADItemInfo> getEffectItemInfos()
	{
		return m_ad63ModelImp.getEffectItemInfos();
	}

	public void onBtnOK2(Bitmap bmp)
	{
		if(m_ad63Imp.getCurPage() == 0x123123)
		{
			makechoosePageEffect();
		}
		else if(m_ad63Imp.getCurPage() == 0x123124)
		{
			toNextPage(bmp);
		}
		else if(m_ad63Imp.getCurPage() == 0x123125)
		{
			HashMap<String,Object> params = new HashMap<String,Object>();
			String path = null;
			path = FileCacheMgr.GetLinePath();
			// Follows the same save-and-share steps as toNextPage, but uses the model's preview
			// bitmap and passes true as the third argument.
			if(Utils.SaveTempImg(m_ad63ModelImp.getPreBmp(), path))
			{
				params.put("img", path);
			}
			m_site.openSharePage(params, m_context, true,m_ad63ModelImp.getCurColors());
		}
	}

	public void onBtnBack2()
	{
		if(m_ad63Imp.getCurPage() == 0x123123)
		{
			m_site.onback(m_context);
		}
		else if(m_ad63Imp.getCurPage() == 0x123124)
		{
			m_ad63ModelImp.clearChoosePageData();
		}
		else if(m_ad63Imp.getCurPage() == 0x123125)
		{
			makechoosePageEffect();
		}
	}

	public void resetRandom()
	{
		m_ad63ModelImp.resetRandoms();
	}

	protected void SendLipEffectMsgByChoosePage(int index)
	{
		m_ad63ModelImp.getLipEffectBmpByChoosePage(index);
	}

	public void onclose()
	{
		FaceDataV2.ResetData();
		m_ad63ModelImp.clearAll();
	}

	protected void SendMakeupMsg()
	{
		m_ad63ModelImp.sendInitEffectMsg();
	}

	protected void changeEffect(int index)
	{
		// Choosing the current effect again does nothing, so the seek bar and the wait UI stay as
		// they are.
		if(m_ad63ModelImp.getCurEffectIndex() != index)
		{
			m_ad63Imp.resetSeekBarValue();
			m_ad63Imp.showWaitUI();
			m_ad63ModelImp.changeEffectIndex(index);
		}
	}

	public Bitmap getOrgBmp()
	{
		return m_ad63ModelImp.getOrgBmp();
	}

	public Bitmap getCurBmp()
	{
		return m_ad63ModelImp.getCurBmp();
	}

	private void makechoosePageEffect()
	{
		m_ad63Imp.showWaitUI();
		m_ad63Imp.setShapeImage(m_ad63ModelImp.get9BgBmp());
		m_ad63ModelImp.makeManyEffectMsg();
	}

	public void setProgress(int progress)
	{
		m_ad63ModelImp.setAlpha(progress);
	}
}
