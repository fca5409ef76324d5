/*
 * Shows a full-screen dialog that previews a lockable resource (a LockRes or a RecommendRes theme)
 * with an image, a title and text. It lets the user unlock the resource by a WeiXin share or by
 * opening the app market to rate the app, and then download the theme's frames. setData chooses
 * the resource and the starting state (UNLOCK or DOWNLOAD). If no preview image is loaded yet,
 * setData starts a download and shows a spinner. The button click passes through promptDlg to
 * unlock(), which picks a path by share type; on success the state becomes DOWNLOAD and the
 * UnlockCallback is told. show() slides the content in and fades the backdrop; hide() reverses
 * both, and the dialog is dismissed when the fade-out ends.
 */
package cn.garmevio.advanced;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.MaterialMgr2.MgrUtils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.NetConfigure;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.SendWXAPI;

/**
 * Not a View subclass: it owns a FullScreenDlg and builds every widget in code in initUI.
 */
public class UnlockView
{
	/**
	 * Full-screen translucent backdrop: tapping it hides the dialog, and the end of its fade-out
	 * animation dismisses the dialog.
	 */
	private ImageView m_bg;
	
	/**
	 * Holds the image, text block, button and arrow, and is the view that doAnim slides
	 * vertically.
	 */
	private RelativeLayout m_contentFr;
	private ImageView m_showImg;
	private TextView m_showTitle;
	private TextView m_showContent;
	private ProgressBar m_progressBar;
	/**
	 * One button serves both steps; its icon shows m_state (unlock icon in UNLOCK, download icon
	 * in DOWNLOAD).
	 */
	private ImageView m_downloadBtn;
	private ImageView m_popDownBtn;
	private FullScreenDlg m_dialog;
	private Activity m_activity;
	
	/**
	 * After setData, at most one of m_lockRes and m_recommendRes is non-null; m_themeInfo and
	 * m_themeRes are set only alongside m_recommendRes.
	 */
	private RecommendRes m_recommendRes;
	private LockRes m_lockRes;
	private ThemeRes m_themeRes;
	
	private NetConfigure.ThemeInfo m_themeInfo;
	/**
	 * The confirmation dialog currently shown, kept so either of its buttons can dismiss and
	 * forget it.
	 */
	private AlertDialog m_dlg;
	
	private MgrUtils.MyDownloadCB m_downloadCB = null;
	/**
	 * Gates clicks on the button: false until a preview image is available, whether set directly
	 * or by a finished download.
	 */
	private boolean m_downloadEnabled;
	/**
	 * True only after downloadFrameRes, so OnGroupComplete reacts to a frame download and not to a
	 * preview download.
	 */
	private boolean m_isLoadFrame;
	private UnlockCallback m_unlockCB;

	public final static int UNLOCK = 291;//解锁
	public final static int DOWNLOAD = 292;//下载
	private int m_state = UNLOCK;
	
	/**
	 * Fallback share link that unlockWeiXin uses when the resource supplies no link.
	 */
	public final static String URL = "http://share.example/app/beautycamera/share_friend/?big_title=%E7%B4%A0%E6%9D%90%E5%95%86%E5%BA%97%20%E6%96%B0%E6%98%A5%E7%85%A7%E7%89%87%E8%A3%85%E9%A5%B0%E5%BF%85%E5%A4%87&title=%E6%B4%8B%E7%BE%8A%E5%A5%B3%E7%A5%9E&content=%E4%B8%80%E5%A4%A7%E6%B3%A2%E5%BE%97%E6%84%8F%E5%B0%8F%E7%BE%8A%E6%9D%A5%E9%99%AA%E4%BD%A0%E8%BF%87%E5%B9%B4%E5%92%AF%EF%BC%8C%E4%BB%8A%E5%B9%B4%E5%8F%AF%E7%88%B1%E4%B8%8D%E6%89%93%E7%83%8A%EF%BC%81%E5%92%A9~&url=http://img.example/new_mobile/app/beautycamera/share_friend/images/2015lunarnewyear.jpg";

	@SuppressLint("NewApi")
	public UnlockView(Activity activity, UnlockCallback cb)
	{
		m_activity = activity;
		m_unlockCB = cb;
		m_downloadEnabled = false;
		// Must run before initUI, which reads ShareData.m_screenHeight and PxToDpi_xhdpi for its
		// sizes.
		ShareData.InitData(m_activity);
		initUI();
		m_isLoadFrame = false;
	}

	private void initUI()
	{
		m_dialog = new FullScreenDlg(m_activity, R.style.waitDialog);
		
		m_bg = new ImageView(m_activity);
		m_bg.setBackgroundColor(0xeeffffff);
		m_bg.setOnClickListener(m_clickListener);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_dialog.AddView(m_bg, fl);
		
		// Top gap is 40% of the height left after a 644-unit block scaled by PxToDpi_xhdpi; for
		// example, a 1280-pixel screen with a scale that leaves 644 at 644 gives (1280-644)*0.4 =
		// 254.4, truncated to 254, so the content frame is 1026 high.
		int topDis = (int)((ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(644))*0.4f);
		m_contentFr = new RelativeLayout(m_activity);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ShareData.m_screenHeight - topDis);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		fl.topMargin = topDis;
		m_contentFr.setLayoutParams(fl);
		// Added to m_dialog.m_fr directly rather than through AddView like the backdrop, so it
		// lies on top of m_bg.
		m_dialog.m_fr.addView(m_contentFr);
		
		// 图片
		m_showImg = new ImageView(m_activity);
		m_showImg.setBackgroundResource(R.drawable.unlock_img_bg);
		// Ids 12, 13 and 14 serve only as RelativeLayout anchors: the text block sits below the
		// image at the left, and the download frame sits below the image to the right of the text
		// block.
		m_showImg.setId(12);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(500), ShareData.PxToDpi_xhdpi(500));
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		m_showImg.setLayoutParams(rl);
		m_contentFr.addView(m_showImg);
		
		LinearLayout lin = new LinearLayout(m_activity);
		lin.setId(13);
		lin.setOrientation(LinearLayout.VERTICAL);
		lin.setBackgroundResource(R.drawable.unlock_text_bg);
		lin.setPadding(ShareData.PxToDpi_xhdpi(22), ShareData.PxToDpi_xhdpi(12), ShareData.PxToDpi_xhdpi(22), ShareData.PxToDpi_xhdpi(12));
		// Widths 356 for the text block and 144 for the download frame add up to the image's 500,
		// so the row lines up under the image.
		rl = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(356), ShareData.PxToDpi_xhdpi(144));
		rl.addRule(RelativeLayout.BELOW, 12);
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lin.setLayoutParams(rl);
		m_contentFr.addView(lin);
		
		m_showTitle = new TextView(m_activity);
		m_showTitle.getPaint().setFakeBoldText(true);
		m_showTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		m_showTitle.setTextColor(0xffffffff);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_showTitle.setLayoutParams(ll);
		lin.addView(m_showTitle);
		
		m_showContent = new TextView(m_activity);
		m_showContent.setMaxLines(2);
		m_showContent.setEllipsize(TextUtils.TruncateAt.END);// 自动添加 ...
		m_showContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		m_showContent.setTextColor(0xffffffff);
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.topMargin = ShareData.PxToDpi_xhdpi(5);
		m_showContent.setLayoutParams(ll);
		lin.addView(m_showContent);
		
		FrameLayout loadFr = new FrameLayout(m_activity);
		loadFr.setId(14);
		loadFr.setBackgroundResource(R.drawable.unlock_download_bg);
		rl = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(144), ShareData.PxToDpi_xhdpi(144));
		rl.addRule(RelativeLayout.BELOW, 12);
		rl.addRule(RelativeLayout.RIGHT_OF, 13);
		loadFr.setLayoutParams(rl);
		m_contentFr.addView(loadFr);
		
		// 下载
		m_downloadBtn = new ImageView(m_activity);
		// Starts hidden, with the spinner visible, until setData or OnComplete swaps them.
		m_downloadBtn.setVisibility(View.GONE);
		m_downloadBtn.setOnClickListener(m_clickListener);
		m_downloadBtn.setImageResource(R.drawable.unlock_icon);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_downloadBtn.setLayoutParams(fl);
		loadFr.addView(m_downloadBtn);
		
		//下载提示
		m_progressBar = new ProgressBar(m_activity);
		m_progressBar.setVisibility(View.VISIBLE);
		m_progressBar.setIndeterminateDrawable(m_activity.getResources().getDrawable(R.drawable.unlock_progress));
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(46), ShareData.PxToDpi_xhdpi(46));
		fl.gravity = Gravity.CENTER;
		m_progressBar.setLayoutParams(fl);
		loadFr.addView(m_progressBar);
		
		// 收起箭头
		m_popDownBtn = new ImageView(m_activity);
		m_popDownBtn.setOnClickListener(m_clickListener);
		m_popDownBtn.setImageResource(R.drawable.homepage_vip_arrow_btn);
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.bottomMargin = ShareData.PxToDpi_xhdpi(102);
		m_popDownBtn.setLayoutParams(rl);
		m_contentFr.addView(m_popDownBtn);
	}
	
	/**
	 * Type 2 asks for a rating and any other value asks for a share; "是" dismisses the dialog and
	 * calls unlock(), and "否" only dismisses it.
	 */
	private void promptDlg(int unlock_type)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(m_activity);
		ad.setTitle("解锁");
		if (unlock_type == 2) {
			ad.setMessage("给我们个五星评价就能抢先使用新素材了哦");
		}else {
			ad.setMessage("分享到朋友圈就能使用限量级套装哦");
		}
		ad.setPositiveButton("是", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if(m_dlg != null)
				{
					m_dlg.dismiss();
					m_dlg = null;
				}
				unlock();
			}
		});
		ad.setNegativeButton("否", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if(m_dlg != null)
				{
					m_dlg.dismiss();
					m_dlg = null;
				}
			}
		});
		m_dlg = ad.create();
		m_dlg.show();
	}
	/**
	 * A LockRes takes precedence and chooses its path by m_shareType; a theme chooses by
	 * m_themeInfo.type. For both, 2 opens the market, 1 shares by WeiXin, and any other value does
	 * nothing.
	 */
	private void unlock()
	{
		if(m_lockRes != null)
		{
			if(m_lockRes.m_shareType == 2)
			{
				unlockStar(m_lockRes.m_id);
			}else if(m_lockRes.m_shareType == 1)
			{
				String url = null;
				// An empty link becomes null so that unlockWeiXin replaces it with URL.
				if (m_lockRes.m_shareLink != null && !"".equals(m_lockRes.m_shareLink)) {
					url = m_lockRes.m_shareLink;
				}
				Bitmap shareBmp;
				// m_shareImg may be a Bitmap or a file path String; when it is null the app icon
				// is shared instead.
				if(m_lockRes.m_shareImg != null)
				{
					if(m_lockRes.m_shareImg instanceof Bitmap)
					{
						shareBmp = (Bitmap)m_lockRes.m_shareImg;
					}else
					{
						shareBmp = BitmapFactory.decodeFile((String)m_lockRes.m_shareImg);
					}
				}else
				{
					shareBmp = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.icon);
				}
				unlockWeiXin(m_lockRes.m_id, m_lockRes.m_shareContent, shareBmp, url);
			}
		} else if (m_recommendRes != null) {
			if (m_themeInfo.type == 2) {
				unlockStar(m_recommendRes.m_id);
			}else if (m_themeInfo.type == 1) {
				String url = null;
				if (m_themeInfo.share_url != null && !"".equals(m_themeInfo.share_url)) {
					url = m_themeInfo.share_url;
				}
				Bitmap shareBmp;
				// The theme's image path is decoded from file; a missing path falls back to the
				// app icon.
				if(m_themeInfo.path != null)
				{
					shareBmp = BitmapFactory.decodeFile(m_themeInfo.path);
				}else
				{
					shareBmp = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.icon);
				}
				unlockWeiXin(m_themeInfo.id, m_themeInfo.share_title, shareBmp, url);
			}
		}
	}
	/**
	 * Opens the market details page for this package and treats the resource as unlocked as soon
	 * as the activity starts, without checking for a rating. If startActivity throws (for example
	 * when no app handles the market URI), a toast is shown and the state does not change.
	 */
	private void unlockStar(int id)
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + m_activity.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			m_activity.startActivity(intent);

			// Only a LockRes closes the dialog here; a theme stays open so its frames can be
			// downloaded next.
			if(m_lockRes != null)
			{
				hide();
			}
			if(m_themeInfo != null)
			{
				// Clearing this flag makes later setData calls see the theme as unlocked, because
				// setData keeps UNLOCK only while the flag is still set.
				Configure.clearHelpFlag("theme_unlock_id_" +m_themeInfo.id);
			}
			if (m_unlockCB != null) {
				m_unlockCB.unlockSuccess(id);
			}
			m_state = DOWNLOAD;
			m_downloadBtn.setImageResource(R.drawable.unlock_download_btn);
		} catch (Exception e)
		{
			Toast.makeText(m_activity, "还没有安装安卓市场，请先安装", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	private void unlockWeiXin(final int id, String shareContent, Bitmap shareBmp, String url)
	{
		if(url == null || url.equals(""))
		{
			url = URL;
		}
		
		// The unlock happens in the share callback, so the state changes only after the share flow
		// returns.
		PocoCamera.main.unlockResourceByWeiXin(shareContent, url, shareBmp, new SendWXAPI.WXCallListener()
		{
			@Override
			public void onCallFinish(int result)
			{
				// -2：用户取消
				if(result != -2)
				{
					// 设置为已解锁状态
					m_state = DOWNLOAD;
					m_downloadBtn.setImageResource(R.drawable.unlock_download_btn);
				
					if(m_lockRes != null)
					{
						hide();
					}
					if(m_themeInfo != null)
					{
						Configure.clearHelpFlag("theme_unlock_id_" +m_themeInfo.id);
					}
					
					if (m_unlockCB != null) {
						m_unlockCB.unlockSuccess(id);
					}
				}
			}
		});
	}
	
	public void show()
	{
		// The dialog must be showing before its views can animate; the content slides up from one
		// own height below while the backdrop fades in.
		m_dialog.show();
		doAnim(m_contentFr, true);
		doBgAnim(0.0f, 1.0f);
	}
	
	public void hide()
	{
		// The dialog is not dismissed here; doBgAnim's listener dismisses it once the alpha
		// reaches 0.
		doAnim(m_contentFr, false);
		doBgAnim(1.0f, 0.0f);
	}
	
	private View.OnClickListener m_clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// A LockRes always goes to the prompt, even after unlocking. A theme prompts in
			// UNLOCK, and in DOWNLOAD it swaps the button for the spinner and downloads the
			// frames.
			if(v == m_downloadBtn && m_downloadEnabled) // 下载
			{
				if(m_lockRes != null)
				{
					promptDlg(m_lockRes.m_shareType);
				} else if (m_recommendRes != null) {
					if (m_state == UNLOCK) {
						promptDlg(m_themeInfo.type);
					} else{
						m_progressBar.setVisibility(View.VISIBLE);
						m_downloadBtn.setVisibility(View.GONE);
						downloadFrameRes(m_recommendRes);
					}
				}
			}
			// A separate check, not an else, so the close test runs for every click.
			if (v == m_popDownBtn || v == m_bg) {
				hide();
			}
		}
	};

	/**
	 * Moves the view vertically by a fraction of its own height: opening goes from 1 to 0 (from
	 * one height below into place), closing from 0 to 1. Fill-after keeps a closed frame off its
	 * resting place until the next show.
	 */
	private void doAnim(View view, boolean isOpen)
	{
		int start = 0;
		int end = 0;
		if(isOpen)
		{
			start = 1;
			end = 0;
		}else
		{
			start = 0;
			end = 1;
		}
		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
		ta.setDuration(350);
		animSet.setFillEnabled(true);
		animSet.setFillAfter(true);
		animSet.addAnimation(ta);
		view.startAnimation(animSet);
	}
	
	/**
	 * end is final because the listener reads it to decide whether this run is a fade-out.
	 */
	private void doBgAnim(float start, final float end)
	{
		AnimationSet as = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(start, end);
		aa.setDuration(350);
		as.setFillEnabled(true);
		as.setFillAfter(true);
		as.addAnimation(aa);
		
		as.setAnimationListener(new Animation.AnimationListener()
		{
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
				// 淡出结束后关闭对话框
				if(m_dialog != null && end == 0.0f)
				{
					m_dialog.dismiss();
				}
			}
		});
		
		m_bg.startAnimation(as);
	}
	
	/**
	 * A null argument is ignored and the previous state stays. Otherwise all resource fields are
	 * cleared and a fresh download callback is built before the new resource is read.
	 */
	public void setData(BaseRes lockRes)
	{
		if(lockRes != null)
		{
			m_recommendRes = null;
			m_lockRes = null;
			m_themeInfo = null;
			m_themeRes = null;
			initDownloadCB();
			
			if(lockRes instanceof LockRes)
			{
				// A LockRes starts in UNLOCK on every call.
				m_state = UNLOCK;
				m_downloadBtn.setImageResource(R.drawable.unlock_icon);
				m_lockRes = (LockRes)lockRes;
				setText(m_lockRes.m_name, m_lockRes.m_showContent);
				
				// With a preview already loaded, the button is enabled at once; otherwise
				// downloadRes fetches it and OnComplete fills in the image and text.
				if(m_lockRes.m_showImg != null)
				{
					m_progressBar.setVisibility(View.GONE);
					m_downloadBtn.setVisibility(View.VISIBLE);
					m_downloadEnabled = true;
					Bitmap bmp;
					if(m_lockRes.m_showImg instanceof String)
					{
						bmp = BitmapFactory.decodeFile((String)m_lockRes.m_showImg);
					}else
					{
						bmp = (Bitmap)m_lockRes.m_showImg;
					}
					m_showImg.setImageBitmap(bmp);
				}else
				{
					downloadRes(m_lockRes);
				}
			} else if (lockRes instanceof RecommendRes) {

				int themeID = -1;
				m_recommendRes = (RecommendRes)lockRes;
				if (m_recommendRes != null) {
					themeID = m_recommendRes.m_id;//获取资源解锁id
				}
				m_themeInfo =  MgrUtils.unLockTheme(themeID);//获取解锁信息
				if (m_themeInfo != null) {
				//本地是否有该标签 ,true：有此标签 false：无此标签
					if (Configure.queryHelpFlag("theme_unlock_id_" +themeID) && m_themeInfo.type != 0) {
					//未解锁，设置按钮为解锁
						m_state = UNLOCK;
						m_downloadBtn.setImageResource(R.drawable.unlock_icon);
					} else{//已解锁或无需解锁，设置按钮为下载
						m_state = DOWNLOAD;
						m_downloadBtn.setImageResource(R.drawable.unlock_download_btn);
					}
				}else {
					m_state = DOWNLOAD;
					m_downloadBtn.setImageResource(R.drawable.unlock_download_btn);
				}
				// The title comes from the ThemeRes and the body text from the RecommendRes.
				m_themeRes = MgrUtils.getThemeRes(m_recommendRes.m_id);
				setText(m_themeRes.m_name, m_recommendRes.m_showContent);
				if(m_recommendRes.m_showImg != null)
				{
					m_progressBar.setVisibility(View.GONE);
					m_downloadBtn.setVisibility(View.VISIBLE);
					m_downloadEnabled = true;
					Bitmap bmp;
					if(m_recommendRes.m_showImg instanceof String)
					{
						bmp = BitmapFactory.decodeFile((String)m_recommendRes.m_showImg);
					}else
					{
						bmp = (Bitmap)m_recommendRes.m_showImg;
					}
					m_showImg.setImageBitmap(bmp);
				}else {
					downloadRes(m_recommendRes);
				}
			}
			
		}
	}

	/**
	 * One callback serves both the preview download and the frame group download. It reads the
	 * fields when it fires, so it reflects whichever resource setData last set.
	 */
	private void initDownloadCB()
	{
		m_downloadCB = new MgrUtils.MyDownloadCB(m_activity.getApplicationContext(), new MgrUtils.MyCB()
		{

			@Override
			public void OnProgress(int downloadId, IDownload[] resArr, int progress)
			{
				if(resArr != null && resArr.length > 0)
				{
					
				}
			}

			@Override
			public void OnGroupComplete(int downloadId, IDownload[] resArr) {
				// Acts only on a group started by downloadFrameRes: it hides the dialog and
				// reports the theme id with the downloaded items.
				if(resArr != null && resArr.length > 0 && m_isLoadFrame)
				{
					hide();
					if(m_unlockCB != null)
					{
						m_unlockCB.onGroupDownloadComplete(m_themeRes.m_id, downloadId, resArr);
					}
				}
			}

			@Override
			public void OnFail(int downloadId, IDownload res)
			{
				// Only shows a toast; button visibility and m_downloadEnabled are left as they
				// are.
				Toast.makeText(m_activity, "下载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnComplete(int downloadId, IDownload res)
			{
				// Fires for the preview download: it enables the button, swaps out the spinner and
				// shows the finished resource's image and text.
				if(res != null)
				{
					if(res instanceof LockRes || res instanceof RecommendRes)
					{
						m_downloadEnabled = true;
						m_progressBar.setVisibility(View.GONE);
						m_downloadBtn.setVisibility(View.VISIBLE);

						if(res instanceof LockRes)
						{
							LockRes lockRes = (LockRes)res;
							Bitmap bmp;
							if(lockRes.m_showImg instanceof String)
							{
								bmp = BitmapFactory.decodeFile((String)lockRes.m_showImg);
							}else
							{
								bmp = (Bitmap)lockRes.m_showImg;
							}
							m_showImg.setImageBitmap(bmp);
							setText(lockRes.m_name, lockRes.m_showContent);
						}
						else if(res instanceof RecommendRes)
						{
							RecommendRes recommendRes = (RecommendRes)res;
							Bitmap bmp;
							if(recommendRes.m_showImg instanceof String)
							{
								bmp = BitmapFactory.decodeFile((String)recommendRes.m_showImg);
							}else
							{
								bmp = (Bitmap)recommendRes.m_showImg;
							}
							m_showImg.setImageBitmap(bmp);
							setText(m_themeRes.m_name, recommendRes.m_showContent);
						}
					}
					
				}
			}
		});
	}
	
	private void downloadRes(BaseRes lockRes)
	{
		// Reset so that OnGroupComplete ignores this single-resource download.
		m_isLoadFrame = false;
		m_downloadEnabled = false;
		m_progressBar.setVisibility(View.VISIBLE);
		m_downloadBtn.setVisibility(View.GONE);

		PocoCamera.s_downloader.DownloadRes(lockRes, false, m_downloadCB);
	}
	
	/**
	 * Looks up the theme's frames from its frame id array and builds two arrays in the same order.
	 * For example, three frames give ids and ress arrays of length 3. setDatas gets the ids with 1
	 * and the theme id before the download starts.
	 */
	private void downloadFrameRes(BaseRes lockRes) {
		m_isLoadFrame = true;
		// 下载边框
		ArrayList<FrameRes> frameRes = ResourceMgr.GetFrameArr(MgrUtils.getThemeRes(lockRes.m_id).m_frameIDArr);
		int size = frameRes.size();
		int[] ids = new int[size];
		IDownload[] ress = new IDownload[size];
		for (int i = 0; i < size; i++) {
			ids[i] = frameRes.get(i).m_id;
			ress[i] = frameRes.get(i);
		}
		m_downloadCB.setDatas(ids, 1, lockRes.m_id);
		PocoCamera.s_downloader.DownloadRes(ress, false, m_downloadCB);
	}
	
	private void setText(String name, String content)
	{
		m_showTitle.setText(name);
		m_showContent.setText(content);
	}
	
	public void clear()
	{
		// After this m_dialog is null, so isDlgShow returns false; pending downloads on the
		// callback are cleared too.
		m_dialog.dismiss();
		m_dialog = null;
		if (m_downloadCB != null) {
			m_downloadCB.ClearAll();
		}
	}
	
	public boolean isDlgShow()
	{
		return m_dialog != null ? m_dialog.isShowing() : false;
	}
	
	/**
	 * unlockSuccess gets the resource or theme id from both unlock paths, and
	 * onGroupDownloadComplete fires after a frame group download finishes.
	 */
	public interface UnlockCallback
	{
		public void unlockSuccess(int id);
		public void unlockFailed(int id);
		public void onDownloadBtn(BaseRes res);
		public void onGroupDownloadComplete(int themeId, int downLoadId, IDownload[] ress);
	}
}
