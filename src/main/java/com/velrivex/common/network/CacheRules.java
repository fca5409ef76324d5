/*
 * Keeps a fixed list of route strings (the r values of API calls), filled once when the class
 * loads and only read afterwards.
 */
package com.velrivex.common.network;

import java.util.ArrayList;
import java.util.List;

public class CacheRules {

	private static List<String> cachePaths = new ArrayList<String>();

	static {
		cachePaths.add("homePage/getBanner");
		cachePaths.add("UserVisitor/MasterDetail");
		cachePaths.add("article/friendsTimeline");
		cachePaths.add("recflow/recflow/list");
		cachePaths.add("UiMine/Index");
		cachePaths.add("Article/MyTimeline");
		cachePaths.add("Article/RecommendArticle");
	}

	public static boolean isCachePath(String url) {
		// The match is exact and case-sensitive: "UiMine/Index" matches, but "uimine/Index" or a
		// full URL does not.
		return cachePaths.contains(url);
	}
}
