/*
 * A vertical status panel built in code: an icon, a title, a subtitle and a hidden frame-animation
 * image, stacked and centered horizontally. The panel is its own click target through a
 * StatusTipsClickListener, and the retry listener and loading flag are package-visible, so classes
 * in this package can reach them. showLoading swaps the static content for the running animation
 * and shows the panel. Each visibility change is reported to an optional listener as visible or
 * not.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.utils.CommonUtils;

public class StatusTips extends LinearLayout
{
	public interface RetryListener
	{
		void onRetry();
	}
	
	public interface VisibilityListener
	{
		void onVisibilityChanged( boolean visible );
	}

	private VisibilityListener visibilityListener;
	private ImageView iconView;
	private TextView titleText;
	private TextView subtitleText;
	private ImageView animIcon;

	private AnimationDrawable loadingAnimation;

	RetryListener retryListener;
	boolean loading;

	/**
	 * Field initializers run after the super constructor and before the constructor body, so this
	 * listener already exists when initView installs it.
	 */
	private OnClickListener clickListener = new StatusTipsClickListener( this );

	/**
	 * The listener fields are set before initView. The one-argument constructor skips these lines
	 * but gets the same Java defaults of null and false.
	 */
	public StatusTips( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		retryListener = null;
		visibilityListener = null;
		loading = false;
		initView( context );
	}

	public void setOnRetryListener( RetryListener listener )
	{
		retryListener = listener;
	}

	public void setOnVisibleChangeListener( VisibilityListener listener )
	{
		visibilityListener = listener;
	}

	/**
	 * INVISIBLE and GONE both report false, so a listener cannot tell them apart. The call comes
	 * after the change has been applied.
	 */
	@Override
	public void setVisibility( int visibility )
	{
		super.setVisibility( visibility );
		if( visibilityListener != null )
		{
			visibilityListener.onVisibilityChanged( visibility == View.VISIBLE );
		}
	}
	
	private void initView(final Context context)
	{
		LinearLayout.LayoutParams params;

		setOrientation( LinearLayout.VERTICAL );

		params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT );
		params.gravity = Gravity.CENTER_HORIZONTAL;

		iconView = new ImageView( context );
		addView( iconView, params );
		iconView.setImageResource( R.drawable.framework_nonet);


		params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT );
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// Margins use CommonUtils.scaleWidth, so the spacing scales with screen width, while the
		// text sizes are plain sp.
		params.topMargin = CommonUtils.scaleWidth( 20 );

		titleText = new TextView( context );
		titleText.setTextColor( 0xff666666 );
		titleText.setTextSize(15);
		addView( titleText, params );


		params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT );
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = CommonUtils.scaleWidth( 10 );

		subtitleText = new TextView( context );
		subtitleText.setTextColor( 0xff666666 );
		subtitleText.setTextSize( 13 );
		addView( subtitleText, params );

		params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT );

		animIcon = new ImageView( context );
		// The cast requires the loading resource to be an animation-list drawable; any other
		// drawable type throws ClassCastException here.
		animIcon.setImageResource( CommonUtils.getLoadingAnimRes());
		loadingAnimation = (AnimationDrawable)animIcon.getDrawable();
		addView(animIcon, params);
		animIcon.setVisibility(View.GONE);

		setOnClickListener( clickListener );
	}

	public StatusTips( Context context )
	{
		super(context);
		initView(context);
	}

	/**
	 * Hides the icon, title and subtitle, then starts the animation and calls the overridden
	 * setVisibility, so the visibility listener receives true.
	 */
	public void showLoading()
	{
		loading = false;
		subtitleText.setVisibility( View.GONE );
		iconView.setVisibility( View.GONE );
		titleText.setVisibility( View.GONE );
		animIcon.setVisibility( View.VISIBLE );
		loadingAnimation.start();
		setVisibility( View.VISIBLE );
	}
}
