/*
 * Listens on the face page's retry dialog: only index 2 acts, by leaving the page, and every other
 * index does nothing here.
 */
package cn.garmevio.gufeng;

import android.content.DialogInterface;

class FaceRetryListener implements DialogInterface.OnClickListener
{
	final GuFengFacePage facePage;

	FaceRetryListener(GuFengFacePage page)
	{
		super();
		this.facePage = page;
	}

	@Override public void onClick(DialogInterface dialogInterface, int index)
	{
		switch(index)
		{
			case 2:
				facePage.exitPage();
				break;
		}
	}
}
