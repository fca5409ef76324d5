/*
 * Two-step page that lets the user crop an input image and then preview it placed into a tall
 * scrolling poster before sharing. The constructor stacks a ClipView and a hidden PreImgview above
 * a bottom bar holding cancel, tip and OK controls, and SetData then loads the image into the
 * ClipView. One click listener drives the flow from mCurrentPage. OK moves from cropping to
 * preview, and from preview it saves the result and opens the share site. Cancel steps back from
 * preview to cropping, or leaves the page from cropping, and the back key reuses that cancel path.
 */
package cn.garmevio.ad58;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.ad58.site.AD58PageSite;
import cn.garmevio.advanced.AdvancedHandler;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.IPage;
import cn.garmevio.login.ClipView;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.HashMap;

import my.zaldeZo.R;

public class AD58Page extends IPage {
	protected static final int CLIP_PAGE = 1;
	protected static final int SHOW_PAGE = 2;
	/**
	 * Tracks which step is shown; the click listener switches it between CLIP_PAGE and SHOW_PAGE
	 * and always swaps the ClipView/PreImgview visibility along with it.
	 */
	protected int mCurrentPage = CLIP_PAGE;
	protected int mFrW, mFrH;
	protected Bitmap m_org;
	protected AD58PageSite m_site;
	protected Object m_info;
	protected TextView m_TipsText;
	protected WaitAnimDialog m_waitDlg;

	private ImageView m_cancelBtn, m_clearBtn, m_okBtn;
	private View.OnClickListener m_btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == m_okBtn) {
				if (mCurrentPage == CLIP_PAGE) {
					m_view.setVisibility(View.GONE);
					m_preView.setVisibility(View.VISIBLE);
					Bitmap temp = m_view.getClipBmp();
					// Scales the crop to 284x378, the same size as placements 1 to 4 in
					// getAllInfos, before the preview filters it and places it.
					Bitmap outBmp = MakeBmpV2.CreateBitmapV2(temp, 0, 0, -1.0f, 284, 378, Bitmap.Config.ARGB_8888);
					m_preView.setClipBmp(outBmp);
					mCurrentPage = SHOW_PAGE;
					m_TipsText.setText("向上滑动，预览全图");
				} else if (mCurrentPage == SHOW_PAGE) {
					HashMap<String, Object> params = new HashMap<String, Object>();

					// Saves a copy of the finished poster to a temp path; "img" is put only when
					// the save succeeds, so the share site can receive an empty map.
					String path = FileCacheMgr.GetLinePath();
					Bitmap bmp = m_preView.getOutputBmp();
					if(Utils.SaveTempImg(bmp, path))
					{
						params.put("img", path);
					}

					// getOutputBmp returns a copy, so recycling it here leaves the preview's own
					// bitmap intact.
					if (bmp != null) {
						bmp.recycle();
					}
					m_site.openSharePage(params);
				}
			} else if(v == m_cancelBtn) {
				if (mCurrentPage == CLIP_PAGE) {
					m_site.onBack();
				} else if (mCurrentPage == SHOW_PAGE) {
					// Back to cropping: ClearAll recycles the preview's bitmaps so the next OK
					// rebuilds them from a fresh crop.
					mCurrentPage = CLIP_PAGE;
					m_preView.setVisibility(View.GONE);
					m_preView.ClearAll();
					m_view.setVisibility(View.VISIBLE);
					m_TipsText.setText("请调节图片显示范围");
				}
			}
		}
	};

	private ClipView m_view;
	private PreImgview m_preView;
	private FrameLayout m_bottomBarFr;

	private int m_bottomBarHeight;

	public AD58Page(Context context, BaseSite site) {
		super(context, site);
		m_site = (AD58PageSite)site;
		initData();
		initUI();
	}

	@Override
	public void SetData(HashMap<String, Object> params) {
		// A null map is ignored, but a map without "imgs" throws, so callers must pass the image
		// under that key.
		if(params != null) {
			if(params.get("imgs") == null) {
				RuntimeException ex = new RuntimeException("MyLog--Input params is null!");
				throw ex;
			}
			setImage(params.get("imgs"));
		}
	}

	private void initData(){
		mFrW = ShareData.m_screenWidth;
		// The crop frame is screen-wide with a 3:4 width:height shape; for example, 1080 px wide
		// gives 1080 * 4 / 3 = 1440 px tall.
		mFrH = ShareData.m_screenWidth * 4 / 3;
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
	}

	private void initUI(){
		m_view = new ClipView(getContext());
		LayoutParams fl = new LayoutParams(mFrW, mFrH);
		fl.gravity = Gravity.LEFT|Gravity.TOP;
		m_view.setLayoutParams(fl);
		addView(m_view);

		m_preView = new PreImgview(getContext(),getAllInfos());
		// The preview fills the screen height above the bottom bar so the bar does not cover its
		// scrolling area.
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenHeight - m_bottomBarHeight);
		fl.gravity = Gravity.LEFT|Gravity.TOP;
		m_preView.setLayoutParams(fl);
		addView(m_preView);
		m_preView.setVisibility(GONE);

		m_bottomBarFr = new FrameLayout(getContext());
		// The background bitmap repeats horizontally to span the full-width bar.
		BitmapDrawable bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		m_bottomBarFr.setBackgroundDrawable(bmpDraw);
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_bottomBarFr.setLayoutParams(fl);
		addView(m_bottomBarFr);
		//取消按钮
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(21);
		m_cancelBtn.setLayoutParams(fl);
		m_cancelBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_cancelBtn);
		//提示
		m_TipsText = new TextView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_TipsText.setLayoutParams(fl);
		m_TipsText.setText("请调节图片显示范围");
		m_TipsText.setTextColor(0xff18cea8);
		m_TipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,18);
		m_TipsText.setVisibility(View.VISIBLE);
		m_bottomBarFr.addView(m_TipsText);
		//确定按钮
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(21);
		m_okBtn.setLayoutParams(fl);
		m_okBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_okBtn);
		//进度
		m_waitDlg = new WaitAnimDialog((Activity)getContext());
	}

	private void setImage(Object imgs)
	{
		m_info = imgs;
		// Builds the crop source from imgs with SysConfig's photo size passed for both dimensions,
		// while m_info keeps the raw input.
		m_org = AdvancedHandler.MakeBmp(getContext(), imgs, SysConfig.GetPhotoSize(getContext()), SysConfig.GetPhotoSize(getContext()));
		m_view.setImage(m_org);
	}

	/**
	 * Five placements, one per filtered bitmap in PreImgview, given in that view's
	 * background-bitmap pixels: centre (m_x, m_y), rotation m_degree in degrees, and size. In
	 * low-memory mode PreImgview halves these values in place, once.
	 */
	private PreImgview.AD58Item[] getAllInfos(){
		PreImgview.AD58Item[] m_outs = new PreImgview.AD58Item[5];
		m_outs[0] = new PreImgview.AD58Item();
		m_outs[0].m_x = 441f;
		m_outs[0].m_y = 1148;
		m_outs[0].m_degree = 40f;
		m_outs[0].m_width = 250f;
		m_outs[0].m_height = 333f;
		m_outs[1] = new PreImgview.AD58Item();
		m_outs[1].m_x = 280f;
		m_outs[1].m_y = 2263f;
		m_outs[1].m_degree = -74f;
		m_outs[1].m_width = 284f;
		m_outs[1].m_height = 378f;
		m_outs[2] = new PreImgview.AD58Item();
		m_outs[2].m_x = 416f;
		m_outs[2].m_y = 2921;
		m_outs[2].m_degree = 32f;
		m_outs[2].m_width = 284f;
		m_outs[2].m_height = 378f;
		m_outs[3] = new PreImgview.AD58Item();
		m_outs[3].m_x = 150f;
		m_outs[3].m_y = 3911;
		m_outs[3].m_degree = 0f;
		m_outs[3].m_width = 284f;
		m_outs[3].m_height = 378f;
		m_outs[4] = new PreImgview.AD58Item();
		m_outs[4].m_x = 339f;
		m_outs[4].m_y = 4851;
		m_outs[4].m_degree = 59f;
		m_outs[4].m_width = 284f;
		m_outs[4].m_height = 378f;

		return m_outs;
	}

	protected void SetWaitUI(boolean flag, String text)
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
	public void onBack() {
		// The back key behaves exactly like the cancel button: from preview it returns to
		// cropping, and from cropping it leaves through the site.
		m_btnListener.onClick(m_cancelBtn);
	}
}
