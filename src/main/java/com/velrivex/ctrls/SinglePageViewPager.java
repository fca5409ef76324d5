/*
 * A ViewPager whose swipe handling can be switched off with setNotToScroll. The remaining
 * overrides only pass through to ViewPager.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SinglePageViewPager extends ViewPager
{
	private boolean notToScroll = false;

	public SinglePageViewPager( Context context )
	{
		super( context );
	}

	public SinglePageViewPager( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev )
	{
		// While notToScroll is set, both touch methods return false. The pager then neither takes
		// over nor consumes gestures, so touches go to children and parents, while setCurrentItem
		// still changes pages from code.
		if( notToScroll)
		{
			return false;
		}
		else
		{
			return super.onInterceptTouchEvent( ev );
		}
	}

	@Override
	public boolean onTouchEvent( MotionEvent ev )
	{
		if( notToScroll)
		{
			return false;
		}
		else
		{
			return super.onTouchEvent( ev );
		}
	}

	@Override
	public void scrollTo( int x, int y )
	{
		super.scrollTo( x, y );
	}

	@Override
	public void setCurrentItem( int position, boolean smoothScroll )
	{
		super.setCurrentItem( position, smoothScroll );
	}

	public void setNotToScroll( boolean bool )
	{
		notToScroll = bool;
	}

	@Override
	public void setCurrentItem( int position )
	{
		super.setCurrentItem( position );
	}

}
