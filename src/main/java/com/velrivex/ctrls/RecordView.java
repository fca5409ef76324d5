/*
 * A recording panel inflated from a layout. initViews finds the child views, sets the move
 * marker's left margin from the screen's short side, tints the two background images and installs
 * one touch listener on the whole view. updateVolume pulses the bottom background image by an
 * amount that follows the volume level, and reset stops that pulse and restores the top image. The
 * event listener is only stored here, and the package-visible fields are within reach of the touch
 * and animation listener classes in this package.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.utils.CommonUtils;

public class RecordView extends RelativeLayout
{
	public interface RecordListener
	{
		void onRecordStart();
		
		void onRecordStop();
		
		void onDelete();
	}

	RecordListener eventListener;
	Context context;
	boolean enabled;
	boolean isLargeScreen;
	int widthPx;
	int heightPx;
	float screenScale;
	boolean recording;
	boolean levelActive;
	/**
	 * Gate for updateVolume. It starts true and is cleared when a pulse starts and by reset. While
	 * it is false, updateVolume returns before building a new animation.
	 */
	boolean animating;
	boolean visible;

	ImageView deleteBgkView;
	ImageView deleteView;
	ImageView voiceBgkTopView;
	ImageView voiceBgkBottomView;

	RelativeLayout viewGroup;
	RelativeLayout deleteArea;
	RelativeLayout moveTag;
	RelativeLayout microphoneArea;

	TextView text;
	
	Animation scaleAnimation;

	/**
	 * Left margin of the move marker in scaled pixels, taken from scaleWidth(210) or
	 * scaleWidth(230).
	 */
	int moveMargin;

	/**
	 * The listener is built with a reference to this view, so its handling runs against this
	 * view's fields. It is installed once, from initViews.
	 */
	private void setupTouchListener()
	{
		RecordView $this = RecordView.this;
		RecordTouchListener listener = new RecordTouchListener( $this );
		this.setOnTouchListener( listener );
	}

	/**
	 * The starting state is set before initViews, so the short-side branch there can overwrite
	 * isLargeScreen, widthPx and heightPx.
	 */
	public RecordView( Context context )
	{
		super( context );
		enabled = true;
		isLargeScreen = false;
		widthPx = 0;
		heightPx = 0;
		screenScale = 0;
		recording = false;
		levelActive = false;
		animating = true;
		visible = true;
		this.context = context;

		initViews();
	}

	void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from( context );
		// The layout is inflated with a null parent, so the root's XML layout params are dropped
		// and replaced by the MATCH_PARENT params passed to addView.
		RelativeLayout rootView = (RelativeLayout) inflater.inflate( R.layout.record_view, null );

		LayoutParams lp = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		addView( rootView, lp );

		viewGroup = (RelativeLayout) rootView.findViewById( R.id.viewgroup );
		
		microphoneArea = (RelativeLayout) rootView.findViewById( R.id.microphone );

		deleteArea = (RelativeLayout) rootView.findViewById( R.id.delete_area );
		moveTag = (RelativeLayout) rootView.findViewById( R.id.movetag );
		// The marker's existing params are edited in place and set back, so only leftMargin
		// changes.
		LayoutParams layoutParams = (RelativeLayout.LayoutParams)moveTag.getLayoutParams();
		screenScale = CommonUtils.getShortSide();
		
		
		// Only a short side of exactly 1440 takes the large branch. Any other value, larger or
		// smaller, uses the 210 margin and leaves widthPx and heightPx at 0.
		if( CommonUtils.getShortSide() != 1440)
		{
			moveMargin = CommonUtils.scaleWidth( 210 );
			layoutParams.leftMargin = moveMargin;
			moveTag.setLayoutParams(layoutParams);
			isLargeScreen = false;
		}
		else
		{
			moveMargin = CommonUtils.scaleWidth( 230 );
			layoutParams.leftMargin = moveMargin;
			moveTag.setLayoutParams(layoutParams);
			isLargeScreen = true;
			widthPx = 360;
			heightPx = 320;
		}		
		text = (TextView) rootView.findViewById( R.id.text );

		deleteBgkView = (ImageView) rootView.findViewById( R.id.delete_bgk_view );
		deleteView = (ImageView) rootView.findViewById( R.id.delete_view );
		
		voiceBgkTopView = (ImageView) rootView.findViewById( R.id.voice_bgk_top_view );
		CommonUtils.applyDefaultFilter(getContext(), voiceBgkTopView);
		voiceBgkBottomView = (ImageView) rootView.findViewById( R.id.voice_bgk_bottom_view );
		// The bottom image is tinted only when a default color exists. A value of 0 leaves the
		// drawable untinted.
		if(CommonUtils.getDefaultColor()!=0) {
			CommonUtils.applyImageColorFilter(getContext(), voiceBgkBottomView, CommonUtils.getDefaultColor());
		}

		setupTouchListener();
	}

	public void setOnEventListener( RecordListener l )
	{
		eventListener = l;
	}
	
	/**
	 * This field is static, so one last level is shared by every RecordView instance and survives
	 * reset.
	 */
	static int lastLevel = -1;
	public void updateVolume( boolean smoothly, int level )
	{
		// Levels above 6 are clamped, which caps the scale at 6 * 0.04 + 1.06 = 1.30. Lower or
		// negative values pass unchanged; for example, -1 gives 1.02.
		if( level > 6 )
		{
			level = 6;
		}
		
		if( lastLevel == level && levelActive )
		{
			lastLevel = level;
			if (!levelActive ){
				voiceBgkTopView.setImageResource(R.drawable.voice_bgk_top_default);
				voiceBgkBottomView.setAnimation(null);
			}
			return;
		}
			
		// Only one pulse runs at a time. The flag is cleared before the animation is built, so
		// later calls return here until animating is true again.
		if( !animating )        return;
		animating = false;
		lastLevel = level;

		// scale grows with the volume level
		float rate = (float) ( level * 0.04 ) + 1.06f;		
		scaleAnimation = new ScaleAnimation( 1f, rate, 1f, rate, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
		scaleAnimation.setDuration( 300 );
		// One reverse repeat makes the image grow for 300 ms and then shrink back for 300 ms
		// around its center.
		scaleAnimation.setRepeatCount( 1 );
		scaleAnimation.setRepeatMode( Animation.REVERSE );
		scaleAnimation.setAnimationListener( new RecordAnimationListener( this ) );
		
		// When smoothly is false, the animation is built and given its listener but never started,
		// and the image is left with no animation.
		if (smoothly) {
			voiceBgkBottomView.startAnimation( scaleAnimation );
		}
		else {
			voiceBgkBottomView.clearAnimation();
			voiceBgkBottomView.setAnimation( null );
		}	
	}

	/**
	 * Clears all three flags. After a reset, updateVolume returns early for as long as animating
	 * stays false.
	 */
	public void reset()
	{
		levelActive = false;
		animating = false;
		recording = false;
		
		voiceBgkTopView.setImageResource(R.drawable.voice_bgk_top_default);
		voiceBgkBottomView.clearAnimation();
		voiceBgkBottomView.setAnimation(null);
	}
}
