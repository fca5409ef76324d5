/*
 * Turns taps on a TextView into clicks on the ClickableSpan under the finger. On ACTION_DOWN it
 * maps the touch point to a character offset, and if a span covers that offset it selects the
 * span's text, overlays a highlight and remembers the spans; otherwise it paints the whole widget
 * background. ACTION_UP calls the remembered span's onClick and clears selection, highlight and
 * background, while any other action except a move only clears. Every event is then passed on to
 * Touch for scrolling.
 */
package com.velrivex.common.threaddetail;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

public class ClickSpanMovementMethod extends BaseMovementMethod
{
	public final String tag = ClickSpanMovementMethod.class.getSimpleName();
	
	/**
	 * These are resource ids, not color values; transparentColor is given to setBackgroundResource
	 * when the press ends.
	 */
	private static final int transparentColor = R.color.transparent;
	
	private static final int selectorColor = R.color.praise_item_selector_default;
	
	/**
	 * Set on each ACTION_DOWN and read on the following ACTION_UP, so the click goes to the span
	 * that was pressed, not the one under the finger at release.
	 */
	private ClickableSpan[] clickableSpans = null;
	
	private BackgroundColorSpan highlightSpan = null;
	
	/**
	 * Cleared while a span is pressed and set again when a press lands off every span; it is only
	 * exposed through getEnabled.
	 */
	private boolean enabled = true;
	
	private int backgroundColor;
	
	private int highlightColor;
	
	
	/**
	 * Both are color values, not resource ids: highlightColor fills the pressed span's text, and
	 * backgroundColor fills the whole widget when a press hits no span.
	 */
	public ClickSpanMovementMethod(int highlightColor, int backgroundColor){
		this.backgroundColor = backgroundColor;
		this.highlightColor = highlightColor;
	}
	
	public boolean getEnabled(){
		return enabled;
	}
	
	@Override
	public boolean onTouchEvent( TextView widget, Spannable text, MotionEvent event ){

		int action = event.getAction();

		if( action == MotionEvent.ACTION_DOWN ){

			int x = (int) event.getX( );
			int y = (int) event.getY( );
			// Converts view coordinates to layout coordinates by removing padding and adding
			// scroll; for example, a tap at x=120 with left padding 20 and scrollX 30 gives layout
			// x=130.
			x -= widget.getTotalPaddingLeft( );
			y -= widget.getTotalPaddingTop( );
			x += widget.getScrollX( );
			y += widget.getScrollY( );

			Layout layout = widget.getLayout( );
			int line = layout.getLineForVertical( y );
			int startOffset = layout.getOffsetForHorizontal( line , x );

			// 查找点击位置上的可点击文字
			clickableSpans = text.getSpans( startOffset , startOffset , ClickableSpan.class );
			// When several spans overlap at the offset, only the first one returned is selected,
			// highlighted and clicked.
			if( clickableSpans.length > 0 ){
				setEnabled( false );
				Selection.setSelection( text , text.getSpanStart( clickableSpans[0] ) , text.getSpanEnd( clickableSpans[0] ) );
				//设置高亮
				highlightSpan = new BackgroundColorSpan(highlightColor);
				// The highlight covers exactly the span's range, and the span object is kept in
				// highlightSpan so ACTION_UP or a cancel can remove that same object.
				text.setSpan( highlightSpan, text.getSpanStart( clickableSpans[0] ), text.getSpanEnd( clickableSpans[0] ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				setEnabled( true );
				
				widget.setBackgroundColor(backgroundColor);
			}

		}else if( action == MotionEvent.ACTION_UP ){
			if( clickableSpans.length > 0 ){
				clickableSpans[0].onClick( widget );
				//去除高亮
				if (highlightSpan != null){
					text.removeSpan(highlightSpan);
				}
			}
			// Selection and background are reset on every release, whether or not a span was
			// pressed.
			Selection.removeSelection( text );
			
			widget.setBackgroundResource(transparentColor);
		}else if (action != MotionEvent.ACTION_MOVE){
			//去除高亮
			if (highlightSpan != null){
				text.removeSpan(highlightSpan);
			}
			
			widget.setBackgroundResource(transparentColor);
		}


		// Touch still handles the event, so dragging scrolls the text; its result is what the view
		// receives.
		return Touch.onTouchEvent( widget , text , event );
	}

	private void setEnabled( boolean enabled ){
		this.enabled = enabled;
	}
	
	
	
	
}
