/*
 * When run, clears the clickConsumed flag of the SpreadTextView it was built with.
 */
package com.velrivex.ctrls;

class SpreadTextViewEnableRunnable implements Runnable
{
	final SpreadTextView view;
	
	SpreadTextViewEnableRunnable( SpreadTextView view )
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		view.clickConsumed = false;
	}

}
