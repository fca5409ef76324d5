/*
 * Shows a single image from a BusinessRes full screen on a white background and passes taps to its
 * FullScreenDisplayPageSite. SetData takes the resource from the "business" key and decodes its
 * first image. A tap on the image sends the resource's click URL to the site. A tap on the
 * top-left area, or a back press, asks the site to go back. Baidu page statistics start in the
 * constructor and end in onClose.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.business.site.FullScreenDisplayPageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import com.baidu.mobstat.StatService;

import java.util.HashMap;

public class FullScreenDisplayPage extends IPage
{
    private static final String TAG = "全屏广告";
    protected TopAlignView m_img;
    protected View m_backBtn;
    protected BusinessRes m_res;

    public FullScreenDisplayPage(Context context, BaseSite site)
    {
        super(context, site);
        // The site is stored before Init() and is used later by the click listener. m_btnLst is a
        // field initializer, so it has already run when Init() attaches it.
        m_site = (FullScreenDisplayPageSite)site;
        Init();
        StatService.onPageStart(getContext(), TAG);
    }

    protected void Init()
    {
        this.setBackgroundColor(0xffffffff);

        m_img = new TopAlignView(getContext());
        FrameLayout.LayoutParams fl;
        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(m_img, fl);
        m_img.setOnClickListener(m_btnLst);

        // This plain View has no drawable, so it is an invisible tap target in the top-left
        // corner. It is added after m_img so it lies on top and gets the taps in that area.
        m_backBtn = new View(getContext());
        fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xxhdpi(170), ShareData.PxToDpi_xxhdpi(170));
        fl.gravity = Gravity.LEFT | Gravity.TOP;
        this.addView(m_backBtn, fl);
        m_backBtn.setOnClickListener(m_btnLst);
    }

    @Override
    public void SetData(HashMap<String, Object> params)
    {
        ShareData.InitData(getContext());

        m_res = (BusinessRes)params.get("business");

        // The old image is cleared first, so a new call whose resource has no image leaves the
        // view empty instead of showing the earlier picture.
        if(m_img != null) m_img.clear();

        if(m_res != null && m_res.m_img1 != null && m_res.m_img1.length > 0)
        {
            // Only the first entry of m_img1 is shown. The cast requires the page's context to be
            // an Activity.
            Bitmap bmp = Utils.DecodeShowImage((Activity)getContext(), m_res.m_img1[0], 0, -1, 0);
            if(bmp != null) m_img.setImageBitmap(bmp);
        }
    }

    @Override
    public void onBack()
    {
        m_site.OnBack();
    }

    @Override
    public void onClose()
    {
        if(m_img != null)
        {
            m_img.clear();
            // Once m_img is null, the comparison in onClick can no longer match it.
            m_img = null;
        }

        StatService.onPageEnd(getContext(), TAG);
        super.onClose();
    }

    protected FullScreenDisplayPageSite m_site;

    protected OnClickListener m_btnLst = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(v == m_img)
            {
                String url = null;
                // The URL stays null if SetData never provided a resource.
                if(m_res != null) url = m_res.m_clickUrl;
                m_site.OnClickImg(getContext(), url);
            }
            else if(v == m_backBtn)
            {
                m_site.OnBack();
            }
        }
    };
}
