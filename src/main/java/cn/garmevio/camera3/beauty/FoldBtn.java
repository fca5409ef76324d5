/*
 * A FrameLayout holding one centered image that dims to 40% alpha while pressed and returns to
 * full alpha on release.
 */
package cn.garmevio.camera3.beauty;

import my.zaldeZo.R;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class FoldBtn extends FrameLayout
{

	public FoldBtn( @NonNull Context context ) {
		super( context );
		initView();
	}

	private void initView(){
		ImageView imageView = new ImageView( getContext() );
		imageView.setImageResource( R.drawable.comp_back_zipdown_btn );
		LayoutParams layoutParams = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		layoutParams.gravity = Gravity.CENTER;
		addView( imageView, layoutParams );
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			setAlpha( 0.4f );
		} else if ( event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
			setAlpha( 1 );
		}
		// Returning super's result keeps normal click handling; the alpha change is only visual.
		return super.onTouchEvent( event );
	}
}
