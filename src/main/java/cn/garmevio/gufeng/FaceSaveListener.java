/*
 * Handles the face page's save dialog: index 1 shows waiting and processes imageData only if
 * canProcess accepts it, index 2 leaves the page, and every other index dismisses the dialog.
 */
package cn.garmevio.gufeng;

import android.content.DialogInterface;

class FaceSaveListener implements DialogInterface.OnClickListener
{
	final GuFengFacePage facePage;

	FaceSaveListener(GuFengFacePage page)
	{
		super();
		this.facePage = page;
	}

	@Override public void onClick(DialogInterface dialogInterface, int index)
	{
		switch(index)
		{
			case 1:
				if(facePage.canProcess(facePage.imageData))
				{
					facePage.showWaiting(true);
					facePage.processImage(facePage.imageData);
				}
				break;
			case 2:
				facePage.exitPage();
				break;
			default:
				dialogInterface.dismiss();
				break;
		}
	}
}
