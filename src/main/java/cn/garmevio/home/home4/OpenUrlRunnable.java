/*
 * Deferred action that opens the URL as a special topic, using the page's context and the home
 * data's topic parameters.
 */
package cn.garmevio.home.home4;

import cn.garmevio.topic.SpecialTopicTempl;

class OpenUrlRunnable implements Runnable {
	final Home4Page page;
	final String url;
	
	OpenUrlRunnable(Home4Page page, String url) {
		this.page = page;
		this.url = url;
	}
	
	@Override
	public void run() {
		SpecialTopicTempl.OpenSpecialTopic(page.getContext(), url, page.homeData.topicParams);
	}

}
