/*
 * Runs on the view's handler after the images are prepared. It dismisses the progress dialog, then
 * publishes the prepared info and files.
 */
package com.velrivex.common.publishpage;

class PublishDismissRunnable implements Runnable {
	final ImagePrepareRunnable task;

	PublishDismissRunnable(ImagePrepareRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.view.progressDialog.dismiss();
		task.owner.view.onPublish(task.info, task.data);
	}
}
