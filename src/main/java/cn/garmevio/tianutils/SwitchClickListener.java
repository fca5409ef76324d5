/*
 * Click listener that holds a Switch; its onClick ignores every click.
 */
package cn.garmevio.tianutils;

import android.view.View;

class SwitchClickListener implements View.OnClickListener
{
	final Switch s;

	SwitchClickListener(Switch s)
	{
		this.s = s;
	}

	@Override
	public void onClick(View v)
	{
	}
}
