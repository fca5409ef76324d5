/*
 * Builds the makeup campaign's screen and passes every tap and bar release to the presenter, which
 * answers through the IAD64UI methods. The layout stacks, from the bottom up, the cancel and OK
 * buttons, the row of three look buttons and a strength bar that stays hidden until a look has
 * been drawn, all over a full-width 4:3 photo view. SetData hands the incoming picture to the
 * presenter. ShowWaitUI shows a wait dialog and ignores all taps until hideWaitUI runs from
 * updateBmp or finishFaceCheck.
 */
package cn.garmevio.ad64;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ad64.imp.IAD64Presenter;
import cn.garmevio.ad64.imp.IAD64UI;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The makeup campaign: the photo ("imgs") takes one of three looks (foundation, lips and blush,
 * AD64Model) at the strength of its bar; OK saves the made-up photo for the share page, once a look
 * is picked (AD64Presenter).
 */
public class AD64Page extends IPage implements IAD64UI
{
	protected IAD64Presenter m_presenter;
	protected ImageView m_view;
	protected TextView[] m_effectBtns = new TextView[3];
	protected SeekBar m_seekBar;
	protected ImageView m_cancelBtn;
	protected ImageView m_okBtn;
	protected WaitAnimDialog m_waitDlg;
	/**
	 * Starts false, so taps are ignored until the first hideWaitUI call after the face check or a
	 * drawn look.
	 */
	protected boolean m_uiEnabled;

	private View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(!m_uiEnabled) return;
			if(v == m_okBtn)
			{
				m_presenter.onOk();
			}
			else if(v == m_cancelBtn)
			{
				onBack();
			}
			else
			{
				for(int i = 0; i < m_effectBtns.length; i++)
				{
					// Every button is repainted, so only the tapped one keeps the highlight
					// colour, and changeADEffect gets its index, from 0 to 2.
					m_effectBtns[i].setBackgroundColor(v == m_effectBtns[i] ? 0xffcd0044 : 0xff555555);
					if(v == m_effectBtns[i])
					{
						m_presenter.changeADEffect(i);
					}
				}
			}
		}
	};

	public AD64Page(Context context, BaseSite site)
	{
		super(context, site);
		m_presenter = new AD64Presenter(context, site, this);
		initUI();
	}

	protected void initUI()
	{
		int barH = ShareData.PxToDpi_xhdpi(100);
		m_view = new ImageView(getContext());
		// The photo is 4:3 at full screen width: a 1080-pixel-wide screen gives a 1080 x 1440
		// view.
		addView(m_view, new LayoutParams(ShareData.m_screenWidth, ShareData.m_screenWidth * 4 / 3));

		LinearLayout effects = new LinearLayout(getContext());
		for(int i = 0; i < m_effectBtns.length; i++)
		{
			m_effectBtns[i] = new TextView(getContext());
			m_effectBtns[i].setText("妆容" + (i + 1));
			m_effectBtns[i].setGravity(Gravity.CENTER);
			m_effectBtns[i].setTextColor(Color.WHITE);
			m_effectBtns[i].setBackgroundColor(0xff555555);
			m_effectBtns[i].setOnClickListener(m_btnListener);
			effects.addView(m_effectBtns[i], new LinearLayout.LayoutParams(0, barH, 1));
		}
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, barH, Gravity.BOTTOM);
		// Lifts the look row by one bar height, so it sits on top of the cancel and OK buttons,
		// which take the bottom barH.
		fl.bottomMargin = barH;
		addView(effects, fl);

		m_seekBar = new SeekBar(getContext());
		m_seekBar.setMax(100);
		// Hidden until updateBmp shows it, since no look has a strength before one is drawn.
		m_seekBar.setVisibility(View.GONE);
		m_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				// The presenter hears only when the drag ends, not at each step. The new strength
				// is stored before sendADEffectMsg runs, so the message carries the value just
				// chosen.
				m_presenter.changeProgress(seekBar.getProgress());
				m_presenter.sendADEffectMsg();
			}
		});
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		// Two bar heights up puts the bar above both the look row and the button row.
		fl.bottomMargin = barH * 2;
		addView(m_seekBar, fl);

		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.beautify_cancel);
		m_cancelBtn.setOnClickListener(m_btnListener);
		addView(m_cancelBtn, new LayoutParams(barH, barH, Gravity.BOTTOM | Gravity.LEFT));
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.beautify_ok);
		m_okBtn.setOnClickListener(m_btnListener);
		addView(m_okBtn, new LayoutParams(barH, barH, Gravity.BOTTOM | Gravity.RIGHT));

		// The page's context must be an Activity, or this cast throws.
		m_waitDlg = new WaitAnimDialog((Activity)getContext());
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			// A null map is ignored and the photo stays empty. The "imgs" value goes on as a plain
			// Object for the presenter to read.
			m_presenter.setImage(params.get("imgs"));
		}
	}

	@Override
	public void setImage(Bitmap bmp)
	{
		m_view.setImageBitmap(bmp);
	}

	/** A look made: it shows, with its strength on the bar. */
	@Override
	public void updateBmp(Bitmap bmp)
	{
		m_view.setImageBitmap(bmp);
		// The bar takes the stored strength of the look now picked before it becomes visible.
		m_seekBar.setProgress(m_presenter.getCurIndexProgress());
		m_seekBar.setVisibility(View.VISIBLE);
		hideWaitUI();
	}

	@Override
	public void finishFaceCheck()
	{
		hideWaitUI();
	}

	@Override
	public void ShowWaitUI()
	{
		m_uiEnabled = false;
		m_waitDlg.show();
	}

	protected void hideWaitUI()
	{
		m_uiEnabled = true;
		m_waitDlg.dismiss();
	}

	@Override
	public void ShowChooseTips()
	{
		Toast.makeText(getContext(), "请先选择一个妆容", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBack()
	{
		m_presenter.onBack();
	}

	@Override
	public void onClose()
	{
		// The wait dialog is closed first, so it cannot outlive the page while the presenter
		// clears up.
		m_waitDlg.dismiss();
		m_presenter.onClear();
	}
}
