/*
 * Posted by SaveImageTask when no output path was produced; closes the wait dialog, re-enables the
 * page and reports false.
 */
package cn.garmevio.beautify4;

class SaveFailureTask implements Runnable
{
	final SaveImageTask owner;

	SaveFailureTask(SaveImageTask arg0)
	{
		owner = arg0;
	}

	@Override
	public void run()
	{
		this.owner.dialog.dismiss();
		this.owner.page.ready = true;
		this.owner.callback.onSaved(false);
	}
}
