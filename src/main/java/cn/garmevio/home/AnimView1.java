/*
 * Plays a looping before/after reveal: two bitmaps are drawn at the same origin in an inner view,
 * and the after bitmap is clipped to a rectangle whose right edge a TweenLite moves across in two
 * phases. Init loads the bitmaps in initRess before initUI builds the layout, because the inner
 * view is sized from the before bitmap. Start waits 300 ms, then tweens the edge from 0 to half
 * the after width. onDraw moves the clip each frame, schedules the second half after 500 ms, and
 * calls Start again when that ends. Stop cancels pending callbacks and collapses the clip, and
 * m_isUnStartAnim tells onDraw whether to keep the cycle going.
 */
package cn.garmevio.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.transitions.TweenLite;

import my.zaldeZo.R;

public class AnimView1 extends BaseAnimView
{
	/**
	 * Clip area for the after bitmap. onDraw passes it straight to clipRect, so Start or Stop must
	 * set it before the first draw. Its left edge stays at the before bitmap's x plus one.
	 */
	private RectF m_rect;
public int m_viewW;
public int m_viewH;
	private int m_startW;
	private int m_endW;
public ShapeEx m_beforeBeauty;
public ShapeEx m_afterBeauty;
public ShapeEx m_bk;
public ShapeEx m_bottom;
public ShapeEx m_title;
	private Matrix m_matrix = new Matrix();
	private Paint m_paint;
	private Paint m_paint1;
	/**
	 * Drives the reveal's right edge, as an offset from the before bitmap's x.
	 */
	private TweenLite m_anim;
	private AnimView m_view;
	private Handler m_handler;
	/**
	 * True while stopped or while waiting for Start's delayed runnable; onDraw only schedules or
	 * restarts phases when it is false.
	 */
	private boolean m_isUnStartAnim = true;
	
	public AnimView1(Context context)
	{
		super(context);
	}
	
	public AnimView1(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public AnimView1(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}


	@Override
	protected void Init()
	{
		// Must run before initUI, which sizes the inner view from m_beforeBeauty.
		initRess();
		m_paint = new Paint();
		m_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		m_paint.setAntiAlias(true);
		m_paint.setDither(true);
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		m_paint.setAlpha(255);
		
		m_paint1 = new Paint();
		m_paint1.setAntiAlias(true);
		m_paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
		
		m_anim = new TweenLite();
		// Posts the delayed phase starts; Stop removes all of them at once.
		m_handler = new Handler();
		
		initUI();
	}
	
	private void initUI()
	{
		TextView title = new TextView(getContext());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		title.setTextColor(0xff32bea0);
		title.setText("即时美学家");
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(80);
		title.setLayoutParams(fl);
		addView(title);
		
		FrameLayout fpanel = new FrameLayout(getContext());
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(386), ShareData.PxToDpi_xhdpi(756));
		fl.gravity = Gravity.CENTER;
		fpanel.setLayoutParams(fl);
		addView(fpanel);
		
		// The inner drawing view takes exactly the before bitmap's size, so drawing at its origin
		// fills it.
		m_view = new AnimView(getContext());
		m_view.invalidate();
		fl = new FrameLayout.LayoutParams(m_beforeBeauty.m_w, m_beforeBeauty.m_h);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(46);
		m_view.setLayoutParams(fl);
		fpanel.addView(m_view);
		
		ImageView bottom = new ImageView(getContext());
		bottom.setImageResource(R.drawable.homepage_bottom);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(65);
		bottom.setLayoutParams(fl);
		fpanel.addView(bottom);
		
		// Children paint in the order they are added, so this image and the icons after it sit
		// over m_view wherever they overlap.
		ImageView bk = new ImageView(getContext());
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Left without an image when AnimGroup has no background bitmap loaded.
		if(AnimGroup.s_bkBmp != null) bk.setImageBitmap(AnimGroup.s_bkBmp);
		bk.setLayoutParams(fl);
		fpanel.addView(bk);
		
		ImageView little = new ImageView(getContext());
		little.setImageResource(R.drawable.homepage_light);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(50);
		fl.leftMargin= ShareData.PxToDpi_xhdpi(20);
		little.setLayoutParams(fl);
		fpanel.addView(little);

		ImageView setting = new ImageView(getContext());
		setting.setImageResource(R.drawable.homepage_setting);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(50);
		setting.setLayoutParams(fl);
		fpanel.addView(setting);

		ImageView camera = new ImageView(getContext());
		camera.setImageResource(R.drawable.homepage_camera);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(50);
		fl.rightMargin= ShareData.PxToDpi_xhdpi(20);
		camera.setLayoutParams(fl);
		fpanel.addView(camera);
		
		TextView tail = new TextView(getContext());
		tail.setTextColor(0xff32bea0);
		tail.setGravity(Gravity.CENTER_HORIZONTAL);
		// The first four characters form the headline at 22 dip, since the true flag makes the
		// size device-independent. The remaining 13, from the newline to index 17, use 15 dip.
		SpannableString styledText = new SpannableString("实时美颜\n所见即所得 美颜自有掌握");
		styledText.setSpan(new AbsoluteSizeSpan(22, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new AbsoluteSizeSpan(15, true), 4, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new ForegroundColorSpan(0xff32bea0), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tail.setText(styledText, TextView.BufferType.SPANNABLE);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(80);
		tail.setLayoutParams(fl);
		addView(tail);
	}
	
	@Override
	public void Start()
	{
		// Calling Stop first cancels any pending phase and resets the clip, so repeated Start
		// calls do not stack runnables.
		Stop();
		
		m_handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				m_isUnStartAnim = false;
				m_view.m_isSecond = false;
				// First phase: with an after bitmap 600 px wide, the edge tweens from 0 to 300
				// over 1000 ms. m_isSecond is cleared so that onDraw schedules the second half.
				m_anim.Init(m_startW, m_endW / 2, 1000);
				m_anim.M1Start(2052);
				
				float dis = m_anim.M1GetPos();
				if(m_rect == null)m_rect = new RectF();
				// Initial clip runs from x+1 to the tween's current position; onDraw then keeps
				// moving the right edge.
				m_rect.set(m_beforeBeauty.m_x + 1, m_beforeBeauty.m_y, m_beforeBeauty.m_x + dis, m_beforeBeauty.m_y + m_beforeBeauty.m_h);
				m_view.invalidate();
			}
		}, 300);
	}

	@Override
	public void Pause()
	{
		
	}

	@Override
	public void Stop()
	{
		// A null token removes every queued runnable on this handler, including the second-phase
		// one posted from onDraw.
		m_handler.removeCallbacksAndMessages(null);
		
		m_isUnStartAnim = true;
		m_anim.M1End();
		
		if(m_rect == null)m_rect = new RectF();
		// A zero-width clip, with left equal to right, hides the after bitmap and leaves only the
		// before bitmap visible.
		m_rect.set(m_beforeBeauty.m_x + 1, m_beforeBeauty.m_y, m_beforeBeauty.m_x + 1, m_beforeBeauty.m_y + m_beforeBeauty.m_h);
		m_view.invalidate();
	}

	@Override
	public void ClearAll()
	{
		
	}
	
	private void initRess()
	{
		// Casts the context, so this view must be created with an Activity.
		ShareData.InitData((Activity)getContext());
		m_viewH = ShareData.m_screenHeight;
		m_viewW = ShareData.m_screenWidth;

		//需要初始化的资源
		m_beforeBeauty = new ShapeEx();
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_page1_before_beautify);
		m_beforeBeauty.m_w = bmp.getWidth();
		m_beforeBeauty.m_h = bmp.getHeight();
		m_beforeBeauty.m_centerX = m_beforeBeauty.m_w / 2f;
		m_beforeBeauty.m_centerY = m_beforeBeauty.m_h / 2f;
		m_beforeBeauty.m_x = 0;
		m_beforeBeauty.m_y = 0;
		m_beforeBeauty.m_bmp = bmp;

		m_afterBeauty  = new ShapeEx();
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_page1_after_beautify);
		m_afterBeauty.m_w = bmp.getWidth();
		m_afterBeauty.m_h = bmp.getHeight();
		m_afterBeauty.m_centerX = m_afterBeauty.m_w / 2f;
		m_afterBeauty.m_centerY = m_afterBeauty.m_h / 2f;
		m_afterBeauty.m_x = 0;
		m_afterBeauty.m_y = 0;
		m_afterBeauty.m_bmp = bmp;

		m_startW = 0;
		// The reveal runs from 0 to the after bitmap's width, split at the halfway point into two
		// phases.
		m_endW = m_afterBeauty.m_w;
	}
	
	/**
	 * The inner class reads the outer view's bitmaps, clip, tween and handler directly.
	 */
	class AnimView extends View
	{

		public AnimView(Context context)
		{
			super(context);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		
		/**
		 * Set once the first phase finishes, so the second phase is scheduled only once per cycle.
		 */
		public boolean m_isSecond = false;

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.save();
			{
				m_matrix.reset();
				m_matrix.postTranslate(m_beforeBeauty.m_x, m_beforeBeauty.m_y);
				// The before bitmap is drawn in full, then the after bitmap is drawn on top only
				// inside m_rect.
				canvas.clipRect(m_beforeBeauty.m_x, m_beforeBeauty.m_y, m_beforeBeauty.m_x + m_beforeBeauty.m_w, m_beforeBeauty.m_y + m_beforeBeauty.m_h);
				canvas.drawBitmap(m_beforeBeauty.m_bmp, m_matrix, null);
			}
			canvas.restore();
			
			canvas.save();
			{
				m_matrix.reset();
				m_matrix.postTranslate(m_afterBeauty.m_x, m_afterBeauty.m_y);
				canvas.clipRect(m_rect);
				canvas.drawBitmap(m_afterBeauty.m_bmp, m_matrix, null);
			}
			canvas.restore();
			
			// While tweening, move the clip edge and request another frame; this invalidate keeps
			// the animation advancing frame by frame.
			if(!m_anim.M1IsFinish())
			{
				int dis = (int) m_anim.M1GetPos();
				m_rect.right = m_beforeBeauty.m_x + dis;
				invalidate();
			}else if(!m_isSecond && !m_isUnStartAnim)
			{
				m_isSecond = true;

				// Second phase after a 500 ms pause: the edge goes from half width to full, for
				// example from 300 to 600.
				m_handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						m_anim.M1End();
						
						m_anim.Init(m_endW / 2, m_endW, 1000);
						m_anim.M1Start(2052);

						float dis = m_anim.M1GetPos();
						m_rect = new RectF();
						m_rect.set(m_beforeBeauty.m_x + 1, m_beforeBeauty.m_y, m_beforeBeauty.m_x + dis, m_beforeBeauty.m_y + m_beforeBeauty.m_h);
						m_view.invalidate();
					}
				}, 500);
			}else if(!m_isUnStartAnim)
			{
				// Both phases are done, so restart the cycle. Start's call to Stop sets
				// m_isUnStartAnim, so later draws skip this branch until the 300 ms runnable
				// clears it.
				Start();
			}
		}
	}
}
