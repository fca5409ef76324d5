/*
 * Click listener tied to the management page; its onClick is empty, so views using it accept
 * clicks without acting on them.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

class IntroClickListener implements View.OnClickListener
{

	final ManageIntroPage page;

	IntroClickListener(ManageIntroPage owner)
	{
		this.page = owner;
	}

	@Override
	public void onClick(View v)
	{

	}
}
