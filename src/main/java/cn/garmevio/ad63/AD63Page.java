/*
 * Drives a lip makeup flow with three states in m_curPage, while Ad63Presenter does the image work
 * and calls back through AD63Imp. On MAIN_PAGE the list picks a colour through changeEffect and
 * the seek bar sets the strength. setShapeImage moves to CHOOSE_PAGE with nine shapes and hides
 * list and bar. Tapping a shape asks for that colour, and its result moves to PREVIEW_PAGE.
 * m_uiEnabled is false while the wait dialog shows, and it blocks buttons, back and shape taps.
 */
package cn.garmevio.ad63;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.ad63.imp.AD63Imp;
import cn.garmevio.ad63.recycler.AD63Adapter;
import cn.garmevio.ad63.recycler.AD63Config;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.WaitAnimDialog;
import cn.garmevio.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The lip campaign: the photo ("imgs") gets the campaign's makeup and the lip colour picked in its
 * list, at the strength of its bar. OK shows nine lip colours on the photo to choose from; OK there
 * shares the nine, a tap on one shows it alone and OK shares that one (Ad63Presenter).
 */
public class AD63Page extends IPage implements AD63Imp
{
	protected static final int MAIN_PAGE = 0x123123;
	protected static final int CHOOSE_PAGE = 0x123124;
	protected static final int PREVIEW_PAGE = 0x123125;

	protected Ad63Presenter m_presenter;
	protected int m_curPage = MAIN_PAGE;
	protected AD63View m_view;
	protected RecyclerView m_list;
	protected AD63Adapter m_adapter;
	protected SeekBar m_seekBar;
	protected ImageView m_cancelBtn;
	protected ImageView m_okBtn;
	protected WaitAnimDialog m_waitDlg;
	/**
	 * Starts false, so buttons and back do nothing until the first result calls hideWaitUI.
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
				// On the choose page OK passes the composed view with the nine colours; elsewhere
				// it passes null.
				m_presenter.onBtnOK2(m_curPage == CHOOSE_PAGE ? m_view.getOutputBmp() : null);
			}
			else if(v == m_cancelBtn)
			{
				onBack();
			}
		}
	};

	public AD63Page(Context context, BaseSite site)
	{
		super(context, site);
		m_presenter = new Ad63Presenter(site, context);
		m_presenter.init(this);
		initUI();
	}

	protected void initUI()
	{
		int barH = ShareData.PxToDpi_xhdpi(100);
		m_view = new AD63View(getContext());
		m_view.setClickCB(new AD63View.OnClickShapeCallBack()
		{
			@Override
			public void onClickShapeItem(BaseView.ImageState shape, int index)
			{
				if(m_uiEnabled && m_curPage == CHOOSE_PAGE)
				{
					showWaitUI();
					m_presenter.SendLipEffectMsgByChoosePage(index);
				}
			}
		});
		// The view is screen wide and four thirds as tall, e.g. 1080 wide gives 1440 high.
		addView(m_view, new LayoutParams(ShareData.m_screenWidth, ShareData.m_screenWidth * 4 / 3));

		AD63Config config = new AD63Config();
		m_adapter = new AD63Adapter(config);
		m_adapter.setItems(m_presenter.getEffectItemInfos());
		m_adapter.setListener(new AbsAdapter.ItemListener()
		{
			@Override
			public void onItemClick(AbsAdapter.ItemData data, int position)
			{
				m_presenter.changeEffect(position);
			}

			@Override
			public void onItemPressed(AbsAdapter.ItemData data, int position)
			{
			}

			@Override
			public void onItemLongPress(AbsAdapter.ItemData data, int position)
			{
			}
		});
		m_list = new RecyclerView(getContext());
		m_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		m_list.setAdapter(m_adapter);
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, config.def_item_h, Gravity.BOTTOM);
		fl.bottomMargin = barH;
		addView(m_list, fl);

		m_seekBar = new SeekBar(getContext());
		m_seekBar.setMax(100);
		// Strength runs from 0 to 100 and starts at 80; resetSeekBarValue returns it to the same
		// 80.
		m_seekBar.setProgress(80);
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
				// Makeup is redone only when the finger lifts, not on each step of the drag.
				showWaitUI();
				m_presenter.setProgress(seekBar.getProgress());
				m_presenter.SendMakeupMsg();
			}
		});
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		fl.bottomMargin = barH + config.def_item_h;
		addView(m_seekBar, fl);

		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.beautify_cancel);
		m_cancelBtn.setOnClickListener(m_btnListener);
		addView(m_cancelBtn, new LayoutParams(barH, barH, Gravity.BOTTOM | Gravity.LEFT));
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.beautify_ok);
		m_okBtn.setOnClickListener(m_btnListener);
		addView(m_okBtn, new LayoutParams(barH, barH, Gravity.BOTTOM | Gravity.RIGHT));

		m_waitDlg = new WaitAnimDialog((Activity)getContext());
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			m_presenter.setImage(params.get("imgs"));
		}
	}

	@Override
	public int getCurPage()
	{
		return m_curPage;
	}

	@Override
	public void finishFaceCheck()
	{
		// The first makeup is asked for only once the presenter reports the face check done.
		m_presenter.SendMakeupMsg();
	}

	@Override
	public void updateEffectBmp(Bitmap bmp)
	{
		// A result arriving on the choose page is the one tapped colour, so the page becomes the
		// preview and the nine shapes go.
		if(m_curPage == CHOOSE_PAGE)
		{
			m_curPage = PREVIEW_PAGE;
			m_view.DelAllShapes();
		}
		if(bmp != null)
		{
			m_view.setImage(bmp);
		}
		hideWaitUI();
	}

	@Override
	public void updateShapes(ArrayList<BaseView.ImageState> shapes)
	{
		m_view.addShapes(shapes);
		// The wait ends only when a call brings all nine shapes.
		if(shapes.size() == 9)
		{
			hideWaitUI();
		}
	}

	@Override
	public void setViewImage(Bitmap bmp)
	{
		m_view.setImage(bmp);
	}

	/** The nine colours' background: the choose page opens over it. */
	@Override
	public void setShapeImage(Bitmap bmp)
	{
		// Entering the choose page removes earlier shapes before the new background is set.
		m_curPage = CHOOSE_PAGE;
		m_view.DelAllShapes();
		m_view.setImage(bmp);
		m_list.setVisibility(View.GONE);
		m_seekBar.setVisibility(View.GONE);
	}

	@Override
	public void showWaitUI()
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
	public void resetSeekBarValue()
	{
		m_seekBar.setProgress(80);
	}

	@Override
	public void onBack()
	{
		// Back is ignored during a wait, as the buttons are.
		if(!m_uiEnabled) return;
		// The presenter is told first on every back, whichever page is shown.
		m_presenter.onBtnBack2();
		if(m_curPage == CHOOSE_PAGE)
		{
			// back to the photo with its colour; the next choose page draws other colours
			m_curPage = MAIN_PAGE;
			m_presenter.resetRandom();
			m_view.DelAllShapes();
			m_view.setImage(m_presenter.getCurBmp());
			m_list.setVisibility(View.VISIBLE);
			m_seekBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClose()
	{
		// Dismisses the dialog in case the page closes during a wait.
		m_waitDlg.dismiss();
		m_presenter.onclose();
		m_view.releaseImages();
	}
}
