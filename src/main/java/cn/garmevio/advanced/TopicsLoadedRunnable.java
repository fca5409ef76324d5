/*
 * Finishes a topic load on the handler's thread. It closes and drops the progress dialog, then
 * caches and shows a non-empty topic list or shows a failure toast. It clears loading in every
 * case.
 */
package cn.garmevio.advanced;

import android.widget.Toast;

class TopicsLoadedRunnable implements Runnable
{
	final TopicsLoaderRunnable loader;

	TopicsLoadedRunnable(TopicsLoaderRunnable loader)
	{
		this.loader = loader;
	}

	@Override
	public void run()
	{
		if (loader.layout.progressDialog != null) {
			loader.layout.progressDialog.dismiss();
			loader.layout.progressDialog = null;
		}

		if (loader.layout.topics.size() > 0) {
			// Stored in a static field, so the list outlives this layout instance.
			BlessEditLayout.cachedTopics = loader.layout.topics;
			loader.layout.showTopics(loader.layout.topics);
		} else {
			if (loader.layout.activity != null) {
				Toast.makeText(loader.layout.activity.getApplicationContext(), "加载祝福语列表失败.", Toast.LENGTH_SHORT).show();
			}
		}

		loader.layout.loading = false;
	}
}
