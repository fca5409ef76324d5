/*
 * Shows a modal, non-cancelable loading dialog whose content is a full-size frame holding a 216 by
 * 56 box, sized through ShareData.PxToDpi, that stacks a three-frame FrameAnimation and a
 * single-line text label. Init builds the whole view tree once in the constructor, onCreate
 * attaches it, and show, hide, cancel and dismiss start or stop the animation before calling the
 * base Dialog method. SetText changes the label and SetLayout changes where the box sits inside
 * the full-size frame.
 */
package cn.garmevio.beautify;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.FrameAnimation;
import my.zaldeZo.R;

public class LoadingDialogV2 extends Dialog
{
	/**
	 * Set to null by dismiss; onCreate, show, hide and cancel check it, so after dismiss no
	 * animation runs and onCreate sets no content.
	 */
	private FrameAnimation mAnimationView;
	private FrameLayout m_fr;
	private FrameLayout m_animFr;
	private TextView m_tex;
	/**
	 * Layout params of the animation box; SetLayout replaces this object rather than editing it.
	 */
	private FrameLayout.LayoutParams m_fl;

	public LoadingDialogV2(Activity context)
	{
		super(context, R.style.waitDialog);
		Init(context);
	}

	public LoadingDialogV2(Activity context, int theme)
	{
		super(context, theme);
		Init(context);
	}

	protected void Init(Activity context)
	{
		ShareData.InitData(context);
		
		m_fl = new FrameLayout.LayoutParams(ShareData.PxToDpi(216), ShareData.PxToDpi(56));
		m_fl.gravity = Gravity.CENTER;
		
		mAnimationView = new FrameAnimation(getContext());
		mAnimationView.addFrame(R.drawable.photofactory_first_loading_a1, 350);
		mAnimationView.addFrame(R.drawable.photofactory_first_loading_a2, 350);
		mAnimationView.addFrame(R.drawable.photofactory_first_loading_a3, 350);
		
		m_fr = new FrameLayout(getContext());
		m_fr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		m_animFr = new FrameLayout(getContext());
		m_animFr.setLayoutParams(m_fl);
		m_fr.addView(m_animFr);
		
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi(216), ShareData.PxToDpi(56));
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		mAnimationView.setLayoutParams(fl);
		m_animFr.addView(mAnimationView);
		
		m_tex = new TextView(getContext());
		m_tex.setSingleLine();
		m_tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_tex.setTextColor(0xa0000000);
		m_tex.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi(122), ShareData.PxToDpi(56));
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		// The label starts 80 from the box's left edge and is 122 wide, so it ends at 202 of the
		// box's 216, beside the animation, which is drawn from the box's left edge.
		fl.leftMargin = ShareData.PxToDpi(80);
		m_tex.setLayoutParams(fl);
		m_tex.setText("");
		m_animFr.addView(m_tex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 透明背景
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// After dismiss the view tree has been emptied and the reference cleared, so no content is
		// set.
		if (mAnimationView != null)
		{
			setContentView(m_fr);
		}
		// Back presses cannot close it, so the code that shows it has to dismiss it.
		setCancelable(false);
		super.onCreate(savedInstanceState);
	}

	public void SetLayout(FrameLayout.LayoutParams fl)
	{
		// Null restores the centered default; otherwise the caller's params object is kept and
		// mutated, with its width and height forced to the box size while its gravity and margins
		// are used as given.
		if(fl == null)
		{
			m_fl = new FrameLayout.LayoutParams(ShareData.PxToDpi(216), ShareData.PxToDpi(56));
			m_fl.gravity = Gravity.CENTER;
		}
		else
		{
			m_fl = fl;
			m_fl.width = ShareData.PxToDpi(216);
			m_fl.height = ShareData.PxToDpi(56);
		}
		m_animFr.setLayoutParams(m_fl);
	}

	public void SetText(String text)
	{
		if (text == null)
		{
			text = "";
		}
		m_tex.setText(text);
	}

	@Override
	public void show()
	{
		if (mAnimationView != null)
		{
			mAnimationView.play();
		}
		super.show();
	}

	@Override
	public void hide()
	{
		if (mAnimationView != null)
		{
			mAnimationView.stop();
		}
		super.hide();
	}

	@Override
	public void dismiss()
	{
		if (mAnimationView != null)
		{
			// Detaches both containers' children before stopping and clearing the animation, then
			// drops the reference so later show, hide and cancel calls skip it.
			m_fr.removeAllViews();
			m_animFr.removeAllViews();
			mAnimationView.stop();
			mAnimationView.clear();
			mAnimationView = null;
		}
		super.dismiss();
	}

	@Override
	public void cancel()
	{
		if (mAnimationView != null)
		{
			mAnimationView.stop();
		}
		super.cancel();
	}
}
