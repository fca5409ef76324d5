/*
 * A button made of an image button with a text label stacked over it in a FrameLayout, both
 * centered. Clicks are wired to the inner button, not to the frame. setSize resizes the inner
 * button and this frame together, and the text setters only touch the label.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TextButton extends FrameLayout
{
	private TextView label;
	private ImageButton button;
	
	@SuppressWarnings( "deprecation" )
	private void initView(final Context context)
	{
		FrameLayout.LayoutParams params;

		params =  new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT );
		params.gravity = Gravity.CENTER;

		button = new ImageButton( context );
		addView( button, params );


		params = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT );
		params.gravity = Gravity.CENTER;

		label = new TextView( context );
		// The label is added second, so it draws above the button. Making it non-clickable lets
		// touches on the text fall through to the button below.
		addView( label, params );
		label.setClickable( false );
	}

	public TextButton( Context context, AttributeSet attrs )
	{
		super(context,attrs);
		initView(context);
	}

	public TextButton( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		initView(context);
	}
	
	public TextButton( Context context  )
	{
		super(context);
		initView(context);
	}
	
	public void setButtonImage( int resImg, int alphaImg )
	{
		button.setButtonImage( resImg, alphaImg );
	}
	
	/**
	 * The listener goes to the inner button, wrapped in a TextButtonClickListener. A null listener
	 * is ignored, so it never clears one set earlier.
	 */
	@Override
	public void setOnClickListener( OnClickListener l )
	{
		if( l != null )
			button.setOnClickListener( new TextButtonClickListener( this, l ) );
	}
	
	public void setSize( int width, int height )
	{
		// The button's image is stretched to the exact size with FIT_XY. The frame's own params
		// change only once the frame has them, so a call made before it is attached resizes the
		// button alone.
		LayoutParams lp = (LayoutParams) button.getLayoutParams();
		if ( lp != null)
		{
			lp.width = width;
			lp.height = height;
			button.setLayoutParams( lp );
			button.setScaleType( ImageView.ScaleType.FIT_XY );
		}

		ViewGroup.LayoutParams parentLp = getLayoutParams();
		if ( parentLp != null)
		{
			parentLp.width = width;
			parentLp.height = height;
			setLayoutParams(parentLp);
		}
	}
	
	public void setText( String text )
	{
		label.setText( text );
	}
	
	public void setTextColor( int color )
	{
		label.setTextColor( color );
	}

	public void setTextSize(int size){
		label.setTextSize(size);
	}
	
}
