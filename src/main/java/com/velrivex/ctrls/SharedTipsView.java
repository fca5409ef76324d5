/*
 * A result panel for a publish action, inflated from a layout with an icon, a title and two
 * tappable text labels. The constructors chain into initView, which fills in fixed Chinese labels,
 * sizes, bold rendering and colors. setIsSuccess then switches the icon and the return label
 * between a success form and a failure form. Callers attach behavior through the two click setters
 * and may replace any of the three texts.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.utils.CommonUtils;

public class SharedTipsView extends RelativeLayout
{
	LinearLayout dialogLayout;
	ImageView iconView;
	TextView titleText;
	TextView returnAppText;
	TextView stayAppText;
	LayoutInflater inflater = null;
	
	private void initView(Context context)
	{
		inflater = LayoutInflater.from( context );

		// Inflated without a parent, so the root's XML params give way to the MATCH_PARENT params
		// passed to addView.
		RelativeLayout layout = (RelativeLayout) inflater.inflate( R.layout.sharefinishdialog, null );
		addView( layout, new RelativeLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
	
		dialogLayout = (LinearLayout) layout.findViewById( R.id.share_finish_dialog_layout );
		titleText = (TextView)layout.findViewById( R.id.share_finish_dialog_text );
		returnAppText = (TextView)layout.findViewById( R.id.return_app );
		stayAppText =(TextView)layout.findViewById( R.id.stay_app );
		iconView = (ImageView)layout.findViewById( R.id.share_finish_dialog_icon );

		titleText.setText( "发布成功" );
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these sizes are 16 dp and do not follow the
		// user's font scale.
		titleText.setTextSize( 1, 16 );
		
		returnAppText.setText( "去社区看看" );
		returnAppText.setTextColor( 0xff333333 );
		returnAppText.setTextSize( 1, 16 );
		// Fake bold is set on the label's paint, so it stays in effect when setText later changes
		// the text.
		returnAppText.getPaint().setFakeBoldText(true);
		stayAppText.setText( "完成" );
		stayAppText.setTextColor( 0xff333333 );
		stayAppText.setTextSize( 1, 16 );		
		stayAppText.getPaint().setFakeBoldText(true);

        // A non-zero default color replaces the dark gray on both action labels, and 0 keeps the
        // gray.
        if(CommonUtils.getDefaultColor()!=0){
            returnAppText.setTextColor( CommonUtils.getDefaultColor());
            stayAppText.setTextColor( CommonUtils.getDefaultColor());
        }
	}
	
	public SharedTipsView( Context context )
	{
		this( context, null );
	}
	
	public SharedTipsView( Context context, AttributeSet attrs )
	{
		this( context, attrs, 0 );
	}
	
	public SharedTipsView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		initView( context );
	}
	
	/**
	 * Only the icon and the return label change; the title keeps its text. A later setReturnText
	 * call overrides the label chosen here.
	 */
	public void setIsSuccess( boolean isSuccess)
	{
		if (isSuccess) {
			iconView.setImageResource( R.drawable.share_success_icon );
			this.setReturnText( "去社区看看" );
		}
		else {
			iconView.setImageResource( R.drawable.share_fail_icon );
			this.setReturnText( "重新发布" );
		}
	}
	
	public void setJump2AppClickListener( OnClickListener l )
	{
		returnAppText.setOnClickListener( l );
	}
	
	public void setReturnText( String str )
	{
		returnAppText.setText( str );
	}
	
	public void setStayClickListener( OnClickListener l )
	{
		stayAppText.setOnClickListener( l );
	}
	
	public void setStayText( String str )
	{
		stayAppText.setText( str );
	}
	
	public void setTitleText( String str )
	{
		titleText.setText( str );
	}
}
