/*
 * Hosts a square puzzle editor above a row of three buttons: one asks the PuzzlesFrame for a new
 * layout, and the other two zoom it by +15 and -15. SetImages waits 100 ms so the host frame has a
 * measured size. It then sizes a PuzzlesFrame to the smaller side and hands it the images.
 * SaveImage renders again at the requested size and passes the bitmap to the Callback stored by
 * SetImages. The inherited m_uiEnabled flag is cleared while either step runs and set again by its
 * completion listener, so clicks, saves and ClearAll are refused in between, and a loading dialog
 * covers that span.
 */
package cn.garmevio.puzzles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.beautify.LoadingDialogV2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;
import my.zaldeZo.TongJi;

public class WagPage extends BasePage
{

	private LoadingDialogV2 m_loading;
	/**
	 * Routes clicks by comparing the view with the three buttons; each action is dropped while
	 * m_uiEnabled is false, that is while images load or a save runs.
	 */
	private View.OnClickListener m_btnListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(v == m_changeBtn){
				if(m_uiEnabled){
					m_view.updateLayout();
				}
			}else if(v == m_addBtn){
				if(m_uiEnabled){
					// Each press zooms by a fixed step of 15, and the reduce button passes the
					// negative of the same step.
					m_view.zoomPic(15);
				}
			}else if(v == m_reduceBtn){
				if(m_uiEnabled){
					m_view.zoomPic(-15);
				}
			}	
		}
		
	};
	private FrameLayout m_viewFr;
	private ImageView m_changeBtn;
	private ImageView m_reduceBtn;
	private ImageView m_addBtn;

	/**
	 * Field initializers run after super(context) returns, so getContext() is already valid here;
	 * this vertical column becomes the page's only direct child.
	 */
	private LinearLayout m_fr = new LinearLayout(getContext());
	private PuzzlesFrame m_view;
	private int m_frW;
	private int m_frH;
	private Callback m_cb;

	public WagPage(Context context)
	{
		super(context);
		
		m_fr.setOrientation(LinearLayout.VERTICAL);			
		FrameLayout.LayoutParams mainlayoutlp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(m_fr);
		m_viewFr = new FrameLayout(getContext());
		LinearLayout.LayoutParams viewFrparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Height WRAP_CONTENT with weight 1 lets the puzzle area take all the height left after
		// the button row, and SetImages later measures this area.
		viewFrparams.weight = 1.0f;
		m_viewFr.setLayoutParams(viewFrparams);
		m_fr.addView(m_viewFr);
		
		FrameLayout tempLayout = new FrameLayout(getContext());
		// Bottom padding of 30, scaled by ShareData.m_resScale, keeps the buttons off the lower
		// edge.
		tempLayout.setPadding(0, 0, 0, (int)(30.0f * ShareData.m_resScale));
		LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tempParams.weight = 0;
		m_fr.addView(tempLayout);
		m_changeBtn = new ImageView(getContext());
		m_changeBtn.setImageResource(R.drawable.puzzles_change_btn);
		m_changeBtn.setOnClickListener(m_btnListener);
		FrameLayout.LayoutParams btnfr = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The change button sits at the left, while reduce and add share the right edge with
		// margins of 135 and 50, so reduce appears to the left of add.
		btnfr.gravity = Gravity.TOP|Gravity.LEFT;
		btnfr.leftMargin = ShareData.PxToDpi(50);
		m_changeBtn.setLayoutParams(btnfr);
		tempLayout.addView(m_changeBtn);
		m_reduceBtn = new ImageView(getContext());
		m_reduceBtn.setImageResource(R.drawable.puzzles_decrease_btn);
		m_reduceBtn.setOnClickListener(m_btnListener);
		FrameLayout.LayoutParams btnfr1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnfr1.gravity = Gravity.TOP|Gravity.RIGHT;
		btnfr1.rightMargin = ShareData.PxToDpi(135);
		m_reduceBtn.setLayoutParams(btnfr1);
		tempLayout.addView(m_reduceBtn);
		m_addBtn = new ImageView(getContext());
		m_addBtn.setImageResource(R.drawable.puzzles_add_btn);
		m_addBtn.setOnClickListener(m_btnListener);
		FrameLayout.LayoutParams btnfr2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnfr2.gravity = Gravity.TOP|Gravity.RIGHT;
		btnfr2.rightMargin = ShareData.PxToDpi(50);
		m_addBtn.setLayoutParams(btnfr2);
		tempLayout.addView(m_addBtn);
	}

	@Override
	public boolean SetImages(RotationImg2[] infos, Callback cb)
	{
		boolean flag = false;
		// A second call while a load or save is running returns false and does nothing.
		if(m_uiEnabled){
			TongJi.add_using_count("\u62cd\u7167/\u62fc\u56fe/\u624b\u6447\u62fc\u56fe");
			flag = true;
			m_cb = cb;
			// Cleared before the delayed work so taps, a repeat SetImages, SaveImage and ClearAll
			// are all refused until onInitializeComplete runs.
			m_uiEnabled = false;
			SetWaitUI(true, "\u52a0\u8f7d\u56fe\u7247\u4e2d...", null);
			((View)m_viewFr).postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Runs 100 ms after posting so that m_viewFr has been through layout and
					// reports its measured width and height.
					m_frW = ((View)m_viewFr).getWidth();
					m_frH = ((View)m_viewFr).getHeight();
					DisplayMetrics dm = new DisplayMetrics();   
					((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
					// current orientation differs from the stored screen size: shift by the width/height difference
					if(dm.widthPixels != ShareData.m_screenWidth){
						// Example: a stored size of 1080x1920 with the frame measured as 1920x900
						// gives a width of 1920-840=1080 and a height of 900+840=1740.
						m_frW += (ShareData.m_screenWidth - ShareData.m_screenHeight);
						m_frH += (ShareData.m_screenHeight - ShareData.m_screenWidth);
					}
					// The exception leaves the Runnable with m_uiEnabled still false and the wait
					// dialog still showing.
					if(m_frW <= 0 || m_frH <= 0){
						RuntimeException ex = new RuntimeException("MyLog--W or H is 0!");
						throw ex;
					}
					// The puzzle is square: a 1080x1740 area gives a 1080x1080 view centred in
					// m_viewFr, and the same size is set as the output for now.
					int cellSize = Math.min(m_frW, m_frH);
					m_view = new PuzzlesFrame(getContext());
					m_view.setOutputSize(cellSize, cellSize);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cellSize, cellSize);
					lp.gravity = Gravity.CENTER;
					m_view.setLayoutParams(lp);
					m_viewFr.addView(m_view);
					m_view.setImages(infos, new PuzzlesView.OnInitializeListener()
					{
						@Override
						public void onInitializeComplete()
						{
							// This is the only place a load re-enables the UI; if initialization
							// never completes, the page stays locked.
							m_uiEnabled = true;
							SetWaitUI(false, "", null);
						}
					});
				}
			}, 100);
		}
		return flag;
	}

	@Override
	public boolean SaveImage(int outputSize)
	{
		boolean flag = false;
		if(m_uiEnabled){
			// Requires an enabled UI and a PuzzlesFrame built by SetImages; otherwise false is
			// returned and nothing is rendered.
			if(m_view != null){
				flag = true;
				// Replaces the on-screen cell size with the caller's size before rendering, so an
				// outputSize of 300 requests a 300x300 bitmap.
				m_view.setOutputSize(outputSize, outputSize);
				m_uiEnabled = false;
				// Detaches all child views; m_view is still held in its field.
				removeAllViews();
				SetWaitUI(true, "\u751f\u6210\u56fe\u7247\u4e2d...", null);
				m_view.createBitmap(new PuzzlesView.OnCreateBitmapCompleteListener()
				{				
					@Override
					public void onCreateBitmapComplete(Bitmap bmp)
					{
						m_uiEnabled = true;
						SetWaitUI(false, "", null);
						// The Callback saved in SetImages receives the bitmap after the UI is
						// re-enabled and the dialog is hidden.
						m_cb.OnSave(bmp);
					}
				});
			}
		}
		return flag;
	}

	@Override
	public boolean ClearAll()
	{
		boolean flag = false;
		// Refused while loading or saving, so a PuzzlesFrame in the middle of initializing or
		// rendering is not cleared.
		if(m_uiEnabled){
			flag = true;
			if(m_changeBtn != null){
				// Detaching the listeners stops later clicks from reaching m_view once it has been
				// cleared and set to null.
				m_changeBtn.setOnClickListener(null);
			}
			if(m_addBtn != null){
				m_addBtn.setOnClickListener(null);
			}
			if(m_reduceBtn != null){
				m_reduceBtn.setOnClickListener(null);
			}
			removeAllViews();
			if(m_view != null){
				m_view.clear();
				m_view = null;
			}
			if(m_loading != null){
				// dismiss here, unlike hide in SetWaitUI, ends the dialog, and the null lets
				// SetWaitUI build a new one if the page is used again.
				m_loading.dismiss();
				m_loading = null;
			}
		}
		return flag;
	}
	
	/**
	 * Creates one LoadingDialogV2 lazily and reuses it; params goes straight to SetLayout, and
	 * every call in this class passes null.
	 */
	private void SetWaitUI(boolean show, String showString, FrameLayout.LayoutParams params){
		if(m_loading == null){
			m_loading = new LoadingDialogV2((Activity)getContext());
		}
		if(show){
			m_loading.SetText(showString);
			m_loading.SetLayout(params);
			m_loading.show();
		}else{
			m_loading.hide();
		}
	}
}
