/*
 * A tap asks the register frame's callback to cancel, unless the frame is loading or has no
 * callback. The press hooks do nothing.
 */
package cn.garmevio.share;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class RegisterFrameListener extends ScaleTouchListener {final RegisterFrame frame;
	RegisterFrameListener(RegisterFrame frame){this.frame = frame;}
	@Override
	public void onClick(View view){
		if(frame.loading) return;
		if(frame.callback != null) frame.callback.cancel();
	}
	@Override
	public void onPressed(View view){}
	@Override
	public void onPressStateChanged(View view){}
}
