/*
 * Fills layout.topics from getAllTopics, then posts TopicsLoadedRunnable to the layout's handler
 * so the result is handled on that handler's thread.
 */
package cn.garmevio.advanced;

import java.util.ArrayList;

class TopicsLoaderRunnable implements Runnable
{
	final BlessEditLayout layout;

	TopicsLoaderRunnable(BlessEditLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void run()
	{
		layout.topics = new ArrayList<>();
		layout.topics = layout.getAllTopics();

		// show topics
		layout.handler.post(new TopicsLoadedRunnable(this));
	}
}
