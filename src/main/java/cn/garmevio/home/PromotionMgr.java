/*
 * Runs a full-screen promotional overlay: the constructor builds a dialog with a tinted backdrop
 * and a panel holding a rotating image, a join button and an arrow. show() opens the dialog,
 * slides the panel up, fades the backdrop in and starts a two-second timer that cycles the image
 * through five drawables. Any click on the backdrop, button or arrow calls hide(), which slides
 * the panel down and fades the backdrop out. When that fade ends, the dialog is dismissed, and the
 * overridden dismiss() reports onCancel and stops the timer.
 */
package cn.garmevio.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleTimer;

import my.zaldeZo.R;

public class PromotionMgr
{
	private Activity m_activity;
	private FullScreenDlg m_dialog;
	private CallBack m_cb;

	private ImageView m_bg;
	private RelativeLayout m_animFr;
	private ImageView m_img;
	private TextView m_join;
	private ImageView m_popDown;

	/**
	 * Drawable ids shown in turn; m_curShow indexes them and wraps within 0..4.
	 */
	private int[] m_ress;
	private int m_curShow = 0;

	private SimpleTimer m_timer;

	public PromotionMgr(Activity act, CallBack cb)
	{
		this.m_activity = act;
		this.m_cb = cb;
		m_ress = new int[5];
		m_ress[0] = R.drawable.promotion_mgr_1;
		m_ress[1] = R.drawable.promotion_mgr_2;
		m_ress[2] = R.drawable.promotion_mgr_3;
		m_ress[3] = R.drawable.promotion_mgr_4;
		m_ress[4] = R.drawable.promotion_mgr_5;

		initUI();
	}

	private void initUI()
	{
		// Every close path, whether ClearAll or the end of the fade-out, goes through this
		// dismiss(), so the callback always hears onCancel, even after onJoinClick, and the timer
		// never outlives the dialog.
		m_dialog = new FullScreenDlg(m_activity, R.style.waitDialog)
		{
			@Override
			public void dismiss()
			{
				if(m_cb != null)
				{
					m_cb.onCancel();
				}
				if(m_timer != null)
				{
					m_timer.Cancel();
					m_timer = null;
				}
				super.dismiss();
			}
		};

		FrameLayout.LayoutParams fl = null;

		m_bg = new ImageView(m_activity);
		m_bg.setBackgroundColor(0xEEFFFFFF);
		m_bg.setOnClickListener(m_clickListener);

		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_dialog.AddView(m_bg, fl);

		m_animFr = new RelativeLayout(m_activity);

		// The panel is as wide as the image and starts 288 xhdpi-scaled units from the top,
		// filling the rest of the screen height.
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(500), ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(288));
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(288);
		m_animFr.setLayoutParams(fl);
		m_dialog.m_fr.addView(m_animFr);

		m_img = new ImageView(m_activity);
		m_img.setId(R.id.promotion_img);
		m_img.setImageResource(m_ress[0]);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(500), ShareData.PxToDpi_xhdpi(500));
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		m_img.setLayoutParams(rl);
		m_animFr.addView(m_img);

		m_join = new TextView(m_activity);
		m_join.setId(R.id.promotion_join);
		m_join.setOnClickListener(m_clickListener);
		m_join.setBackgroundResource(R.drawable.advanced_beautify_text_dlg_ok_btn);
		m_join.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		m_join.setTextColor(0xffffffff);
		m_join.setText("「毛玻璃」特效 马上试试");
		m_join.setGravity(Gravity.CENTER);
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(92));
		rl.addRule(RelativeLayout.BELOW, R.id.promotion_img);
		m_join.setLayoutParams(rl);
		m_animFr.addView(m_join);

		m_popDown = new ImageView(m_activity);
		m_popDown.setOnClickListener(m_clickListener);
		m_popDown.setImageResource(R.drawable.homepage_vip_arrow_btn);
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.bottomMargin = ShareData.PxToDpi_xhdpi(102);
		m_popDown.setLayoutParams(rl);
		m_animFr.addView(m_popDown);
	}

	public void show()
	{
		// Only the counter is reset; the image already set stays until the first tick, which shows
		// index 1.
		m_curShow = 0;

		if(m_dialog != null)
		{
			m_dialog.show();
			doAnim(m_animFr, true);
		}

		doBgAnim(0.0f, 1.0f);

		// Each tick advances one image, wrapping after index 4, so successive ticks show 1, 2, 3,
		// 4, 0, 1 and so on.
		m_timer = new SimpleTimer(2000, new SimpleTimer.TimerEventListener()
		{
			@Override
			public void OnTimer(int currentCount)
			{
				m_curShow ++;
				if(m_curShow > 4)
				{
					m_curShow = 0;
				}

				if(m_img != null)
				{
					m_img.setImageResource(m_ress[m_curShow]);
				}
			}
		});
		m_timer.Start();
	}

	/**
	 * The dialog is not dismissed here; it closes when the fade to 0 started below finishes.
	 */
	public void hide()
	{
		doAnim(m_animFr, false);
		doBgAnim(1.0f, 0.0f);

		if(m_timer != null)
		{
			m_timer.Cancel();
			m_timer = null;
		}
	}

	/**
	 * The bitmap replaces the backdrop's translucent white colour; a null bitmap leaves the
	 * current background as it is.
	 */
	public void setBg(Bitmap bmp)
	{
		if(bmp != null)
		{
			m_bg.setBackgroundDrawable(new BitmapDrawable(bmp));
			m_bg.invalidate();
		}
	}

	/**
	 * Dismisses at once without the closing animations; the timer checks repeat what dismiss()
	 * already does and are harmless thanks to the null test.
	 */
	public void ClearAll()
	{
		if(m_dialog != null)
			m_dialog.dismiss();
		if(m_timer != null)
		{
			m_timer.Cancel();
			m_timer = null;
		}
	}

	public interface CallBack
	{
		public void onJoinClick();

		public void onCancel();
	}

	private View.OnClickListener m_clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Only the join button logs a count and calls onJoinClick; the backdrop and arrow just
			// close the overlay.
			if(v == m_join)
			{
				TongJi2.AddCountById("1066828");
				if(m_cb != null)
					m_cb.onJoinClick();
			}
			hide();
		}
	};


	/**
	 * Offsets are fractions of the view's own height: opening moves from one full height down to
	 * its place (1 to 0), closing does the reverse, and fillAfter keeps the panel in its final
	 * position.
	 */
	private void doAnim(View view, final boolean isOpen)
	{
		int start = 0;
		int end = 0;
		if(isOpen)
		{
			start = 1;
			end = 0;
		}
		else
		{
			start = 0;
			end = 1;
		}

		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF,start, TranslateAnimation.RELATIVE_TO_SELF, end);
		ta.setDuration((long) 350);
		animSet.setFillEnabled(true); //使其可以控制填充效果
		animSet.setFillAfter(true); //动画执行完后是否停留在执行完的状态
		animSet.addAnimation(ta);
		//开始动画
		view.startAnimation(animSet);
	}

	/**
	 * end is final so the listener can read it to decide whether this fade should close the
	 * dialog.
	 */
	private void doBgAnim(float start, final float end)
	{
		AnimationSet as = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(start, end);
		aa.setDuration(350);
		as.addAnimation(aa);

		//动画监听
		as.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{}

			@Override
			public void onAnimationRepeat(Animation animation)
			{}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// hide() passes end 0, so the dialog is dismissed after the 350 ms fade; the 0 to
				// 1 fade from show() leaves it open.
				if(m_dialog != null && end == 0)
					m_dialog.dismiss();
			}
		});

		//开始动画
		m_bg.startAnimation(as);
	}
}
