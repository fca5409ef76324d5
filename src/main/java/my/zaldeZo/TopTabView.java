/*
 * A top bar built in code: a full-width image view with six image buttons, three anchored to the
 * left edge and three to the right, whose margins scale with the screen's shorter side. Each
 * button swaps between an "out" and an "over" drawable while pressed. All six share one click
 * listener that forwards to PocoCamera, partly through its static main reference and partly
 * through the context the bar was built with. switchToPage hides every button and then shows the
 * set for a page number; it relies on InitData having run, which every constructor does.
 */
package my.zaldeZo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class TopTabView extends FrameLayout {
	
	/**
	 * Kept so the click listener can cast it to PocoCamera for the finish action, so the bar must
	 * be created with a PocoCamera context.
	 */
	private Context		m_parent;		
	private ImageView   m_cameraBtn;
	private ImageView   m_homeBtn;	
	private ImageView	m_ok;
	private ImageView   m_shareBtn;
	private ImageView   m_backBtn;
	private ImageView   m_settingBtn;
	
	/**
	 * Ratio of the shorter screen side to 320, multiplied into every margin; on a 480x800 display
	 * it is 480/320 = 1.5, so an 8-unit margin becomes 12 px.
	 */
	private float 		m_scale;
	
	public TopTabView(Context context) {
		super(context);
		InitData(context);		
	}

	public TopTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitData(context);		
	}

	public TopTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		InitData(context);
	}
	
	/**
	 * The context must be an Activity, or the casts below throw ClassCastException. Children are
	 * added in order, so a later button draws over an earlier one where they overlap.
	 */
	protected void InitData(Context context){
		m_parent = context;		
				
		int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
						
		// Taking the shorter side gives the same scale in portrait and landscape.
		if( w < h )
			m_scale = ((float)w)/320;
		else 
			m_scale = ((float)h)/320;
		
		ImageView imageView = new 	ImageView(context);

		imageView.setScaleType(ScaleType.FIT_XY);
		// The view spans the bar's full width, and its height follows its own content.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		addView(imageView);			
						
		m_homeBtn = new ImageView(context);	
		m_homeBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_homeBtn.setImageResource(R.drawable.frame_topbar_home_out);
		// LayoutParams here is FrameLayout.LayoutParams, inherited as a nested class, so gravity
		// and margins position the child inside this frame.
		LayoutParams hs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hs.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// Left group offsets are home 8, back 10 and camera 70 scaled units. Home and back sit
		// almost on the same spot, and switchToPage never shows both at once.
		hs.leftMargin = (int) (8 * m_scale);
		m_homeBtn.setLayoutParams(hs);	
		m_homeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					m_homeBtn.setImageResource(R.drawable.frame_topbar_home_over);break;
				case MotionEvent.ACTION_UP:
					m_homeBtn.setImageResource(R.drawable.frame_topbar_home_out);break;
				}
				// Returning false leaves the event unconsumed, so the view still gets the sequence
				// and fires the shared click listener; returning true would stop onClick.
				return false;
			}
		});
		m_homeBtn.setOnClickListener(m_myClickListener);
		addView(m_homeBtn);
		
		m_backBtn = new ImageView(context);	
		m_backBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_backBtn.setImageResource(R.drawable.frame_topbar_back_out);
		LayoutParams bs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bs.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		bs.leftMargin = (int) (10 * m_scale);
		m_backBtn.setLayoutParams(bs);
		m_backBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					m_backBtn.setImageResource(R.drawable.frame_topbar_back_over);break;
				case MotionEvent.ACTION_UP:
					m_backBtn.setImageResource(R.drawable.frame_topbar_back_out);break;
				}
				return false;
			}
		});
		m_backBtn.setOnClickListener(m_myClickListener);
		addView(m_backBtn);
		
		m_cameraBtn = new ImageView(context);	
		m_cameraBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_cameraBtn.setImageResource(R.drawable.frame_topbar_camera_out);
		LayoutParams cs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cs.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		cs.leftMargin = (int) (70 * m_scale);
		m_cameraBtn.setLayoutParams(cs);
		m_cameraBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					m_cameraBtn.setImageResource(R.drawable.frame_topbar_camera_over);break;
				case MotionEvent.ACTION_UP:
					m_cameraBtn.setImageResource(R.drawable.frame_topbar_camera_out);break;
				}
				return false;
			}
		});
		m_cameraBtn.setOnClickListener(m_myClickListener);
		addView(m_cameraBtn);
		
		m_shareBtn = new ImageView(context);	
		m_shareBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_shareBtn.setImageResource(R.drawable.frame_topbar_share_out);
		LayoutParams ss = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right group offsets are share 10, ok 15 and settings 10. Share and settings share a
		// position, and no page in switchToPage shows both.
		ss.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		ss.rightMargin = (int) (10 * m_scale);
		m_shareBtn.setLayoutParams(ss);
		m_shareBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					m_shareBtn.setImageResource(R.drawable.frame_topbar_share_over);break;
				case MotionEvent.ACTION_UP:
					m_shareBtn.setImageResource(R.drawable.frame_topbar_share_out);break;
				}
				return false;
			}
		});
		m_shareBtn.setOnClickListener(m_myClickListener);
		addView(m_shareBtn);
		
		m_ok = new ImageView(context);	
		m_ok.setScaleType(ScaleType.CENTER_INSIDE);
		m_ok.setImageResource(R.drawable.frame_topbar_ok_out);
		LayoutParams os = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		os.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		os.rightMargin = (int) (15 * m_scale);
		m_ok.setLayoutParams(os);
		m_ok.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					m_ok.setImageResource(R.drawable.frame_topbar_ok_over);break;
				case MotionEvent.ACTION_UP:
					m_ok.setImageResource(R.drawable.frame_topbar_ok_out);break;
				}
				return false;
			}
		});
		m_ok.setOnClickListener(m_myClickListener);
		addView(m_ok);
		
		m_settingBtn = new ImageView(context);	
		m_settingBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_settingBtn.setImageResource(R.drawable.frame_topbar_setting_out); 
		LayoutParams ps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		ps.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		ps.rightMargin = (int) (10 * m_scale);
		m_settingBtn.setLayoutParams(ps);
		m_settingBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					m_settingBtn.setImageResource(R.drawable.frame_topbar_setting_over);break;
				case MotionEvent.ACTION_UP:
					m_settingBtn.setImageResource(R.drawable.frame_topbar_setting_out); break;
				}
				return false;
			}
		});
		m_settingBtn.setOnClickListener(m_myClickListener);
		addView(m_settingBtn);
	}	
	
	/**
	 * Instance field initializers run after super() and before the constructor body, so this
	 * listener already exists when InitData attaches it.
	 */
	protected  OnClickListener  m_myClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// Buttons are matched by reference against the fields, so only the six views created
			// in InitData trigger an action.
			if( v == m_homeBtn){
				PocoCamera.main.onHomeBtn();
			}else if( v == m_cameraBtn){
				PocoCamera.main.onTabCamera();
			}else if( v == m_shareBtn ){
				((PocoCamera)m_parent).onFinishBtn(); 
			}else if( v == m_settingBtn ){
				PocoCamera.main.onSettingBtn();
			}else if( v == m_ok ){
				((PocoCamera)m_parent).onFinishBtn();
			}else if( v == m_backBtn ){
				PocoCamera.main.onBackPressed();
			}
		}
	};
	
	/**
	 * Every button is hidden first, so the result depends only on page and no earlier state
	 * carries over. A page number with no case leaves the bar with no visible buttons.
	 */
	public void switchToPage(int page, int m_lastIndex){
		
		m_homeBtn.setVisibility(View.GONE);
		m_cameraBtn.setVisibility(View.GONE);
		m_shareBtn.setVisibility(View.GONE);
		m_ok.setVisibility(View.GONE);
		m_settingBtn.setVisibility(View.GONE);
		m_backBtn.setVisibility(View.GONE);
		
		switch(page){

		case 1:
			m_homeBtn.setVisibility(View.VISIBLE);
			m_cameraBtn.setVisibility(View.VISIBLE);
			// Page 1 shows ok instead of share when isStartByOther is true; both buttons call
			// onFinishBtn.
			if(PocoCamera.main.isStartByOther())
				m_ok.setVisibility(View.VISIBLE);
			else
				m_shareBtn.setVisibility(View.VISIBLE);
			break;
		case 2:
			m_homeBtn.setVisibility(View.VISIBLE);
			m_cameraBtn.setVisibility(View.VISIBLE);
			m_settingBtn.setVisibility(View.VISIBLE);			
			break;
		case 3:
			m_homeBtn.setVisibility(View.VISIBLE);
			m_cameraBtn.setVisibility(View.VISIBLE);
			m_settingBtn.setVisibility(View.VISIBLE);			
			break;
		case 8:
			m_homeBtn.setVisibility(View.VISIBLE);
			m_cameraBtn.setVisibility(View.VISIBLE);
			m_settingBtn.setVisibility(View.VISIBLE);
			break;
		case 6:
			m_homeBtn.setVisibility(View.VISIBLE);
			m_cameraBtn.setVisibility(View.VISIBLE);
			m_ok.setVisibility(View.VISIBLE);
			break;
		// Pages 9 and 16 show only the back button, which calls PocoCamera.main.onBackPressed.
		case 9:
			m_backBtn.setVisibility(View.VISIBLE);
			break;
		case 16:
			m_backBtn.setVisibility(View.VISIBLE);
			break;
		}
	}

}
