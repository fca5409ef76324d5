/*
 * Runs on the page after a successful save: closes the wait dialog, removes the history kept under
 * the owner's targetPath field, blocks input and loads the saved file as the new photo before
 * reporting true.
 */
package cn.garmevio.beautify4;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.utils.MediaUtils;

class SaveSuccessTask implements Runnable
{
	final SaveImageTask owner;
	final String path;

	SaveSuccessTask(SaveImageTask arg0, String arg1)
	{
		owner = arg0;
		path = arg1;
	}

	@Override
	public void run()
	{
		this.owner.dialog.dismiss();

		Beautify4Page.historyMap.remove(this.owner.targetPath);
		this.owner.page.ready = false;

		PhotoInfo photo = MediaUtils.getPhotoInfo(path);
		// The photo is loaded from the newly written path, not from the original source.
		this.owner.page.loadPhoto(photo, 0, true);

		this.owner.callback.onSaved(true);
	}
}
