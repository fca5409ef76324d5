/*
 * Shows a full-screen promotional dialog whose card holds a banner image, an action label over a
 * button, a don't-show-again checkbox and a close arrow. The static Init creates one shared
 * BannerCore whose callback stores the fetched image in s_img_res, which ShowDlg later decodes
 * into m_bmp. ShowDlg builds the view tree once through MakeDlg, chooses the label from
 * GetAppState, attaches m_fr to the given parent and slides the card in. The OK button removes the
 * dialog at once and calls OnBtn; OnCancel slides it out and calls OnClose only when the animation
 * ends. m_uiEnabled lets only the first of these taps act per showing.
 */
package cn.garmevio.advanced;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.home.BannerCore;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.Configure;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

public class PocoEntry{
	/**
	 * Kept for the lifetime of the dialog; it supplies the Context for every view and the package
	 * lookup in GetAppState.
	 */
	protected Activity m_ac;
	protected Callback m_cb;

	/**
	 * Owned here and recycled whenever it is replaced or ClearAll runs, so no other code should
	 * keep a reference to it.
	 */
	protected Bitmap m_bmp;
	protected FrameLayout m_parent;
	protected FrameLayout m_fr;
	protected FrameLayout m_fr2;
	protected ImageView m_bk;
	protected ImageView m_img;
	protected ImageView m_okBtn;
	protected TextView m_name;
	protected CheckBox m_checkBtn;
	protected ImageView m_cancelBtn;
	protected int m_frW;
	protected int m_frH;
	protected int m_imgW;
	protected int m_imgH;
	/**
	 * Set by ShowDlg and cleared by the first OK or close tap, so repeated taps during the close
	 * animation do nothing.
	 */
	protected boolean m_uiEnabled;

	public static final String CHECK_FLAG = "advanced_beautify_text_dlg_need_show";

	public PocoEntry(Activity ac, Callback cb)
	{
		m_ac = ac;
		m_cb = cb;
	}

	//<editor-fold desc="Banner">
	public static final String URL1 = "http://img.example/MobileAPI/Ad/beauty_camera_ads.php?ctype=android&pos=text_pop_frm";
	/**
	 * Written by the banner callback and read by ShowDlg; it stays null until the banner delivers
	 * an image, and the dialog then shows no picture.
	 */
	public static Object s_img_res = null;
	protected static BannerCore m_banner = null;

	public static void Init()
	{
		// The banner is created only once and shared by every instance, but the URL is set and an
		// update check is started on each call.
		if(m_banner == null)
		{
			m_banner = new BannerCore(Utils.getSdcardPath() + "/beautyCamera/appdata/adv2" + "/banner_text.xml", new BannerCore.Callback() {
				@Override
				public void ShowImg(BannerCore banner, Object res)
				{
					s_img_res = res;
				}
			});
		}

		m_banner.setUrl(URL1);
		m_banner.checkUpdate();
	}
	//</editor-fold>

	public void ClearAll()
	{
		if(m_banner != null)
		{
			m_banner.clear();
			// Nulling the static lets a later Init build a fresh banner.
			m_banner = null;
		}

		if(m_fr2 != null)
		{
			m_fr2.clearAnimation();
		}

		if(m_bmp != null)
		{
			m_bmp.recycle();
			m_bmp = null;
		}

		if(m_img != null)
		{
			m_img.setImageBitmap(null);
		}
	}

	public static final int SUCCESS = 0;
	public static final int UPDATE = 1;
	public static final int DOWNLOAD = 2;

	public static int GetAppState(Context context)
	{
		// Starts as DOWNLOAD, which is returned if the package lookup throws, for example when the
		// package is not installed.
		int out = 2;

		try
		{
			PackageInfo pi = context.getPackageManager().getPackageInfo("my.PCamera", 0);
			// A version code of 80 or higher gives SUCCESS, anything lower gives UPDATE.
			if(pi.versionCode >= 80)
			{
				out = 0;
			}else
			{
				out = 1;
			}
		}
		catch(Throwable e){}

		return out;
	}

	protected void MakeDlg()
	{
		// Builds the views only on the first call; later calls reuse them, so ShowDlg refreshes
		// their content every time.
		if(m_fr == null)
		{
			ShareData.InitData(m_ac);

			m_frW = ShareData.PxToDpi_xhdpi(550);
			m_frH = ShareData.PxToDpi_xhdpi(975);

			m_imgW = ShareData.PxToDpi_xhdpi(550);
			m_imgH = ShareData.PxToDpi_xhdpi(690);

			//总层
			{
				m_fr = new FrameLayout(m_ac);

				//背景
				m_bk = new ImageView(m_ac);
				// Full-screen, nearly opaque white backdrop behind the card; its alpha is animated
				// by SetFr2State.
				m_bk.setBackgroundColor(0xeeffffff);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight);
				fl.gravity = Gravity.LEFT | Gravity.TOP;
				m_bk.setLayoutParams(fl);
				m_fr.addView(m_bk);
				// The empty listener makes the backdrop clickable, so taps on it are consumed
				// instead of reaching views under the dialog.
				m_bk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
					}
				});

				m_fr2 = new FrameLayout(m_ac);
				fl = new FrameLayout.LayoutParams(m_frW, m_frH);
				fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				// The card is anchored to the bottom centre, 50 scaled units up, which is where
				// the slide animation starts and ends.
				fl.bottomMargin = ShareData.PxToDpi_xhdpi(50);
				m_fr2.setLayoutParams(fl);
				m_fr.addView(m_fr2);

				//广告图片
				m_img = new ImageView(m_ac);
				m_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				fl = new FrameLayout.LayoutParams(m_imgW, m_imgH);
				fl.gravity = Gravity.LEFT | Gravity.TOP;
				m_img.setLayoutParams(fl);
				m_fr2.addView(m_img);

				//确认按钮
				m_okBtn = new ImageView(m_ac);
				m_okBtn.setImageResource(R.drawable.advanced_beautify_text_dlg_ok_btn);
				m_okBtn.setScaleType(ImageView.ScaleType.FIT_XY);
				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(108));
				fl.gravity = Gravity.LEFT | Gravity.TOP;
				// Placed directly below the image; m_name uses the same margin and height and is
				// added later, so its text is drawn on top of this button.
				fl.topMargin = m_imgH;
				m_okBtn.setLayoutParams(fl);
				m_fr2.addView(m_okBtn);
				m_okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						if(m_uiEnabled)
						{
							m_uiEnabled = false;
							// A checked box clears the flag that ShowDlg set, on both the OK and
							// the close path.
							if(m_checkBtn.isChecked())
							{
								Configure.clearHelpFlag(CHECK_FLAG);
							}

							// Hides the card without animation, so the listener is not needed and
							// the removal below can happen at once.
							SetFr2State(false, false, null);

							if(m_parent != null && m_fr != null)
							{
								m_parent.removeView(m_fr);
								if(m_fr2 != null)
								{
									m_fr2.clearAnimation();
								}
							}

							if(m_cb != null) m_cb.OnBtn();
						}
					}
				});

				//软件名称
				m_name = new TextView(m_ac);
				m_name.setSingleLine();
				m_name.getPaint().setFakeBoldText(true);
				m_name.setTextColor(0xffffffff);
				m_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				m_name.setGravity(Gravity.CENTER);
				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(108));
				fl.gravity = Gravity.LEFT | Gravity.TOP;
				fl.topMargin = m_imgH;
				m_name.setLayoutParams(fl);
				m_fr2.addView(m_name);

				//不再提示
				m_checkBtn = new CheckBox(m_ac);
				m_checkBtn.setSingleLine();
				m_checkBtn.setTextColor(0xff808080);
				m_checkBtn.setText("不再提示");
				m_checkBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkBtn.setButtonDrawable(R.drawable.advanced_beautify_text_dlg_checkbox);
				// On API 17 and later the checkbox's left padding is no longer added to the width
				// of its button drawable, so older platforms need a larger value to keep the text
				// clear of the box.
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
				{
					m_checkBtn.setPadding(ShareData.PxToDpi_xhdpi(37), 0, 0, 0);
				}else
				{
					m_checkBtn.setPadding(ShareData.PxToDpi_xhdpi(5), 0, 0, 0);
				}
				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.LEFT | Gravity.TOP;
				// Puts the checkbox 130 scaled units below the top of the OK button, that is 22
				// units past its 108-unit height.
				fl.topMargin = m_imgH + ShareData.PxToDpi_xhdpi(130);
				m_checkBtn.setLayoutParams(fl);
				m_fr2.addView(m_checkBtn);

				//关闭按钮
				m_cancelBtn = new ImageView(m_ac);
				m_cancelBtn.setScaleType(ImageView.ScaleType.CENTER);
				m_cancelBtn.setImageResource(R.drawable.homepage_vip_arrow_btn);
				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(80));
				fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				m_cancelBtn.setLayoutParams(fl);
				m_fr2.addView(m_cancelBtn);
				m_cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						OnCancel();
					}
				});
			}
		}
	}

	public boolean IsShow()
	{
		boolean out = false;

		// Reports true only while m_fr is a direct child of the parent last given to ShowDlg.
		if(m_parent != null && m_fr != null)
		{
			int len = m_parent.getChildCount();
			for(int i = 0; i < len; i++)
			{
				if(m_parent.getChildAt(i) == m_fr)
				{
					out = true;
					break;
				}
			}
		}

		return out;
	}

	public void OnCancel()
	{
		if(m_uiEnabled)
		{
			m_uiEnabled = false;
			if(m_checkBtn.isChecked())
			{
				Configure.clearHelpFlag(CHECK_FLAG);
			}

			// Unlike the OK path, removal and OnClose are deferred to the end of the slide-out so
			// the animation is seen.
			SetFr2State(false, true, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{

					if(m_parent != null && m_fr != null)
					{
						m_parent.removeView(m_fr);
						if(m_fr2 != null)
						{
							m_fr2.clearAnimation();
						}
					}

					if(m_cb != null) m_cb.OnClose();
				}
			});
		}
	}

	public boolean NeedShowDlg()
	{
		// Returns true unconditionally.
		return true;
	}

	public void ShowDlg(FrameLayout parent)
	{
		m_parent = parent;
		m_uiEnabled = true;

		// Set on every showing; only a checked box on dismissal clears it again.
		Configure.setHelpFlag(CHECK_FLAG);

		MakeDlg();

		if(m_bmp != null)
		{
			m_bmp.recycle();
			m_bmp = null;
		}

		if(m_img != null)
		{
			m_img.setImageBitmap(null);
		}

		if(s_img_res != null)
		{
			// Decodes to the image area size, then CreateBitmap redraws it at exactly m_imgW by
			// m_imgH; the intermediate bitmap is recycled right away.
			Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(m_ac, s_img_res, 0, -1f, m_imgW, m_imgH);
			if(temp != null)
			{
				m_bmp = MakeBmp.CreateBitmap(temp, m_imgW, m_imgH, -1f, 0, Bitmap.Config.ARGB_8888);
				temp.recycle();
			}
		}

		if(m_img != null)
		{
			m_img.setImageBitmap(m_bmp);
		}

		if(m_name != null)
		{
			// Only an up-to-date installed app shows the checkbox; the update and download labels
			// hide it.
			switch(GetAppState(m_ac))
			{
				case UPDATE:
					{
						m_name.setText("升级使用");
						m_checkBtn.setVisibility(View.GONE);
					}
					break;
				case DOWNLOAD:
					{
						m_name.setText("下载安装");
						m_checkBtn.setVisibility(View.GONE);
					}
					break;
				default:
					{
						m_name.setText("马上使用");
						m_checkBtn.setVisibility(View.VISIBLE);
					}
					break;
			}
		}

		if(m_parent != null && m_fr != null)
		{
			// Removing first means a second ShowDlg on the same parent does not add a view that
			// already has a parent.
			m_parent.removeView(m_fr);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight);
			m_fr.setLayoutParams(fl);
			m_parent.addView(m_fr);
			SetFr2State(true, true, null);
		}
	}

	/**
	 * Visibility changes at once, except that an animated close leaves the card visible so the slide
	 * can run. Only the animated path uses lst, so callers that pass false must
	 * not rely on the listener.
	 */
	private void SetFr2State(boolean isOpen, boolean hasAnimation,Animation.AnimationListener lst)
	{
		if(m_fr2 != null)
		{
			m_fr2.clearAnimation();
			m_bk.clearAnimation();

			TranslateAnimation ta = null;
			AlphaAnimation aa = null;
			if(isOpen)
			{
				m_fr2.setVisibility(View.VISIBLE);
				// The card slides up from one parent height below its place while the backdrop
				// fades in.
				if(hasAnimation)
				{
					ta = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_PARENT, 1.f,
							Animation.RELATIVE_TO_SELF, 0.f
					);
					aa = new AlphaAnimation(0.f, 1.f);
				}
			}else
			{
				if(!hasAnimation)
				{
					m_fr2.setVisibility(View.GONE);
				}
				else
				{
					// The card slides down by one parent height while the backdrop fades out; the
					// card stays visible, so callers must remove m_fr afterwards.
					ta = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.f,
							Animation.RELATIVE_TO_PARENT, 1.f
					);
					aa = new AlphaAnimation(1.f, 0.f);
				}
			}

			if(hasAnimation)
			{
				AnimationSet as = new AnimationSet(true);
				ta.setDuration(350);
				as.addAnimation(ta);
				// The listener is attached only to the card's set, so its end callback fires when
				// the card's 350 ms slide ends.
				as.setAnimationListener(lst);
				m_fr2.startAnimation(as);

				aa.setDuration(350);
				m_bk.startAnimation(aa);
			}
		}
	}


	public static boolean IsNonlocal()
	{
		boolean out = false;
		// True only when getStartBy returns one of the four listed values; every other value gives
		// false.
		switch(PocoCamera.main.getStartBy()) {
			case 1:
			case 7:
			case 8:
			case 11:
			{
				out = true;
			}
		}

		return out;
	}

	public interface Callback
	{
		public void OnBtn();
		public void OnClose();
	}
}
