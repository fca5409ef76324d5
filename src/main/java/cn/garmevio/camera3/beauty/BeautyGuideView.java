/*
 * Full-screen guide that shows a centered card over a dimmed black background and closes it by
 * shrinking and fading the card toward a point. The constructor builds the whole view tree once.
 * Confirm, cancel and a tap on the dimmed overlay all go through hide, which records the choice,
 * calls the listener's onPrepare, restarts the shared Tweener and posts MoveRunnable. MoveRunnable
 * and FadeRunnable poll that tween each frame, write the panel transform and the background alpha,
 * and re-post themselves until the tween finishes. Then they clear the animating flag and call
 * back the listener. release removes queued frames, listeners and the BesselView's resources.
 */
package cn.garmevio.camera3.beauty;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.ui.customization.BesselView;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.easing.Tweener;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DeviceUtils2;
import my.zaldeZo.R;

public class BeautyGuideView extends FrameLayout implements View.OnClickListener
{
	/**
	 * May be null; every call site in hide and in both runnables checks before calling it.
	 */
	BeautyGuideView.Listener listener;
	/**
	 * Full-size tap target behind the panel; a tap on it counts as cancel only while the
	 * background is dimmed.
	 */
	View overlay;
	/**
	 * Card that holds the guide content; the runnables move, scale and fade it.
	 */
	FrameLayout panel;
	/**
	 * Choice stored by hide, which MoveRunnable passes to onCloseResult when the close animation
	 * ends.
	 */
	boolean confirmed = false;

	private BesselView besselView;
	private FrameLayout confirmButton;
	private TextView cancelButton;
	private Toast toast;

	/**
	 * True from startAnimation until a runnable sees the tween finish; overlay taps are ignored
	 * meanwhile.
	 */
	private boolean animating = false;
	/**
	 * Only stored and returned; nothing here ties it to the view's visibility.
	 */
	private boolean shown = false;
	private boolean shortScreen = false;
	/**
	 * Each runnable is created once and re-posted as the same instance every frame, so
	 * removeCallbacks can cancel it by reference.
	 */
	private Runnable moveRunnable = new MoveRunnable( this );
	private Runnable fadeRunnable = new FadeRunnable( this );

	/**
	 * Negative full screen height, so a panel translated by it sits wholly above the top edge.
	 * FadeRunnable starts here, and MoveRunnable parks the panel here.
	 */
	int hiddenOffset;
	/**
	 * Created lazily by startAnimation and shared by both runnables, which read its current value
	 * as progress.
	 */
	Tweener tween;
	/**
	 * Point the closing panel shrinks toward: index 0 is x and index 1 is y, both measured against
	 * screen center in MoveRunnable.
	 */
	float[] touchPos;

	public BeautyGuideView( @NonNull Context context )
	{
		super( context );
		shortScreen = DeviceUtils2.isShortScreen( context );
		if ( shortScreen ) {
			hiddenOffset = -ScreenUtils.screenHeight;
		} else {
			hiddenOffset = -ScreenUtils.screenHeight;
		}
		touchPos = new float[2];
		// Black with alpha 0 is fully transparent until a runnable raises the alpha to dim the
		// screen; the overlay tap handler checks this alpha.
		setBackgroundColor( 0xff000000 );
		getBackground().setAlpha( 0 );
		// shortScreen and hiddenOffset must be set first, because initViews reads them for sizes
		// and for the panel's start position.
		initViews();
	}

	public boolean isExpanded()
	{
		// Exact zero is reached when FadeRunnable's progress hits 1. Mid-slide, or when parked at
		// hiddenOffset, this returns false.
		boolean result = panel.getVisibility() == View.VISIBLE && panel.getTranslationY() == 0;
		return result;
	}


	public boolean isAnimating()
	{
		return animating;
	}

	final void setAnimating( boolean animating )
	{
		this.animating = animating;
	}

	public void setShown( boolean shown )
	{
		this.shown = shown;
	}

	public boolean isGuideShown()
	{
		return shown;
	}

	@Override
	public void onClick( View v )
	{
		// Confirm and cancel each log two statistics events, end the guide page, then close with
		// the matching result.
		if ( v == confirmButton ) {
			StatTracker.trackResId( getContext(), R.integer.ch_screen_beauty_confirm );
			MyBeautyStat.onClickByRes( R.string.美颜_确认引导页 );
			MyBeautyStat.onPageEndByRes( R.string.camera_beauty_guide_page );
			hide( true );
		} else if ( v == cancelButton ) {
			StatTracker.trackResId( getContext(), R.integer.ch_screen_beauty_cancel );
			MyBeautyStat.onClickByRes( R.string.美颜_取消引导页 );
			MyBeautyStat.onPageEndByRes( R.string.camera_beauty_guide_page );
			hide( false );
		} else if ( v == overlay ) {
			// Taps during an animation are dropped, so a second hide cannot restart the tween
			// mid-way.
			if(animating) return;
			if ( panel.getVisibility() == VISIBLE ) {
				if ( getBackground() instanceof ColorDrawable ) {
					int alpha = ( ( ColorDrawable ) getBackground() ).getAlpha();
					// Alpha 0 means nothing is dimmed, so the tap is neither logged nor treated as
					// a cancel.
					if ( alpha != 0 ) {
						StatTracker.trackResId( getContext(), R.integer.ch_screen_beauty_cancel );
						MyBeautyStat.onClickByRes( R.string.美颜_取消引导页 );
						MyBeautyStat.onPageEndByRes( R.string.camera_beauty_guide_page );
						hide( false );
					}
				}
			}
		}
	}


	/**
	 * Queued frames are cancelled before the tween restarts, and onPrepare fires before any frame
	 * changes the panel. MoveRunnable is posted last so its first frame reads the fresh tween.
	 */
	private void hide( boolean confirm )
	{
		confirmed = confirm;
		removeRunnables();
		if ( listener != null ) {
			listener.onPrepare();
		}
		startAnimation( 514 );
		post( moveRunnable );
	}

	/**
	 * Called only from release, after removeRunnables has taken the queued instances off the
	 * queue; in the other order the queued ones could not be removed.
	 */
	private void releaseRunnables()
	{
		fadeRunnable = null;
		moveRunnable = null;
	}

	private void initViews()
	{
		overlay = new View( getContext() );
		overlay.setOnClickListener( this );
		overlay.setLongClickable( true );
		// Starts GONE, so it receives no taps until the view is shown.
		overlay.setVisibility( GONE );
		{
			LayoutParams lps = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
			addView( overlay, lps );
		}
		panel = new FrameLayout( getContext() );
		// Clickable so taps on the card are consumed here instead of falling through to the
		// overlay, where they would cancel the guide.
		panel.setClickable( true );
		// Starts above the screen; the slide-in moves it from here to 0.
		panel.setTranslationY( hiddenOffset );
		{
			LayoutParams lps = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			lps.gravity = Gravity.CENTER;
			addView( panel, lps );
		}

		besselView = new BesselView( getContext() );
		{
			// Width and height go through ScreenAdapter; short screens use 758 instead of 824 for
			// the height.
			FrameLayout.LayoutParams params = new LayoutParams( ScreenAdapter.scaleFor720( 568 ), ScreenAdapter.scaleFor1280( shortScreen ? 758 : 824 ) );
			panel.addView( besselView, params );
		}

		RelativeLayout layout = new RelativeLayout( getContext() );
		{
			// Text block sits at the bottom center of the card and is drawn over the lower part of
			// the BesselView, 400 or 466 tall before scaling.
			LayoutParams lps = new LayoutParams( ScreenAdapter.scaleFor720( 528 ), ScreenAdapter.scaleFor1280( shortScreen ? 400 : 466 ) );
			lps.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			panel.addView( layout, lps );
		}

		TextView textView = new TextView( getContext() );
		// Ids are set before any sibling names them in a BELOW rule; the chain runs title,
		// subtitle, description, confirm button, cancel button.
		textView.setId( R.id.beauty_guide_title );
		textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
		textView.setTextColor( 0xff333333 );
		textView.getPaint().setFakeBoldText( true );
		textView.setText( R.string.beautify_guide_top_title );
		{
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			lps.addRule( RelativeLayout.CENTER_HORIZONTAL );
			lps.topMargin = ScreenAdapter.scaleFor1280( 30 );
			layout.addView( textView, lps );
		}

		textView = new TextView( getContext() );
		textView.setId( R.id.beauty_guide_sub_title );
		textView.setGravity( Gravity.CENTER );
		textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, shortScreen ? 13 : 12 );
		textView.setTextColor( 0xff666666 );
		textView.setText( R.string.beautify_guide_top_sub_title );
		{
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			lps.addRule( RelativeLayout.CENTER_HORIZONTAL );
			lps.addRule( RelativeLayout.BELOW, R.id.beauty_guide_title );
			lps.topMargin = ScreenAdapter.scaleFor1280( 18 );
			layout.addView( textView, lps );
		}

		textView = new TextView( getContext() );
		textView.setId( R.id.beauty_guide_desc );
		textView.setGravity( Gravity.CENTER );
		textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, shortScreen ? 13 : 12 );
		textView.setTextColor( 0xff666666 );
		textView.setText( R.string.beautify_guide_desc );
		{
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			lps.addRule( RelativeLayout.CENTER_HORIZONTAL );
			lps.addRule( RelativeLayout.BELOW, R.id.beauty_guide_sub_title );
			lps.topMargin = ScreenAdapter.scaleFor1280( 8 );
			layout.addView( textView, lps );
		}

		// Gives pressed feedback: half alpha on down, full alpha on up. The click itself still
		// goes through super to onClick.
		confirmButton = new FrameLayout( getContext() )
		{
			@Override
			public boolean onTouchEvent( MotionEvent event )
			{
				if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
					setAlpha( 0.5f );
				} else if ( event.getAction() == MotionEvent.ACTION_UP ) {
					setAlpha( 1.0f );
				}
				return super.onTouchEvent( event );
			}
		};
		confirmButton.setId( R.id.beauty_guide_btn );
		confirmButton.setOnClickListener( this );
		{
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams( ScreenAdapter.scaleFor720( 450 ), ScreenAdapter.scaleFor1280( 78 ) );
			lps.addRule( RelativeLayout.CENTER_HORIZONTAL );
			lps.addRule( RelativeLayout.BELOW, R.id.beauty_guide_desc );
			lps.topMargin = ScreenAdapter.scaleFor1280( 30 );
			layout.addView( confirmButton, lps );
		}

		ImageView imageView = new ImageView( getContext() );
		imageView.setScaleType( ImageView.ScaleType.FIT_XY );
		imageView.setImageResource( R.drawable.beauty_guide_confirm_button );
		ImageUtils2.applyThemeTint( getContext(), imageView );
		{
			FrameLayout.LayoutParams lps = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
			confirmButton.addView( imageView, lps );
		}

		textView = new TextView( getContext() );
		textView.setTextColor( 0xffffffff );
		textView.getPaint().setFakeBoldText( true );
		textView.setText( R.string.beautify_guide_confirm_button );
		{
			FrameLayout.LayoutParams lps = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			lps.gravity = Gravity.CENTER;
			confirmButton.addView( textView, lps );
		}

		cancelButton = new TextView( getContext() );
		cancelButton.setTextColor( 0xffa0a0a0 );
		cancelButton.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 12 );
		cancelButton.setText( R.string.beautify_guide_cancel_button );
		cancelButton.setGravity( Gravity.CENTER );
		cancelButton.getPaint().setFakeBoldText( true );
		cancelButton.setOnClickListener( this );
		// Minimum width widens the tap area beyond the short label.
		cancelButton.setMinWidth( ScreenAdapter.scaleFor720( 200 ) );
		{
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenAdapter.scaleFor1280( 120 ) );
			lps.addRule( RelativeLayout.CENTER_HORIZONTAL );
			lps.addRule( RelativeLayout.BELOW, R.id.beauty_guide_btn );
			layout.addView( cancelButton, lps );
		}

	}

	/**
	 * Removing a runnable that is not queued does nothing, so this can run at any time.
	 */
	private void removeRunnables()
	{
		removeCallbacks( fadeRunnable );
		removeCallbacks( moveRunnable );
	}

	public void release()
	{
		if ( tween != null ) {
			if ( !tween.isFinished() ) {

			}
		}
		// Runnables are removed while the fields still hold them; releaseRunnables clears the
		// fields next.
		removeRunnables();
		releaseRunnables();

		listener = null;

		// With the click listeners cleared and listener set to null, no tap and no runnable can
		// reach a caller after release.
		confirmButton.setOnClickListener( null );
		cancelButton.setOnClickListener( null );
		overlay.setOnClickListener( null );

		besselView.recycle();

		if ( toast != null ) {
			toast.cancel();
			toast = null;
		}
	}

	/**
	 * finish ends any tween still running, so each close starts again from 0. The mode is applied
	 * right after start.
	 */
	private void startAnimation( int mode )
	{
		if ( tween == null ) {
			tween = new Tweener();
		}

		tween.finish();
		animating = true;
		tween.start( 0, 1, 300 );
		tween.setMode( mode );
	}

	/**
	 * onPrepare fires in hide before the close animation. onCloseResult fires at the end of
	 * MoveRunnable with the confirm flag, and onDismissed at the end of FadeRunnable.
	 */
	public interface Listener
	{
		void onPrepare();

		void onCloseResult( boolean confirmed );

		void onDismissed();
	}


}
