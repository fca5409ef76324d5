/*
 * Handles the face page's exit confirmation: index 1 only records a click, while index 2 records a
 * click, sets exitConfirmed and then calls exitPage.
 */
package cn.garmevio.gufeng;

import android.content.DialogInterface;

import cn.garmevio.statistics.MyBeautyStat;

class FaceConfirmListener implements DialogInterface.OnClickListener
{
	final GuFengFacePage facePage;

	FaceConfirmListener(GuFengFacePage page)
	{
		super();
		this.facePage = page;
	}

	@Override public void onClick(DialogInterface dialogInterface, int index)
	{
		switch(index)
		{
			case 1:
				// only the choice is recorded
				MyBeautyStat.trackClick(2131822592);
				break;
			case 2:
				MyBeautyStat.trackClick(2131822593);
				facePage.exitConfirmed = true;
				facePage.exitPage();
				break;
		}
	}
}
