/*
 * Answers a request from HttpCache without calling the network when HttpCache.shouldUseCache
 * accepts it. Otherwise it sends the request on and passes the live response to
 * HttpCache.cacheResponse.
 */
package com.velrivex.common.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class CacheInterceptor implements Interceptor {

	public CacheInterceptor() {
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		// proc is the value of the r query parameter, such as "homePage/getBanner", or null when
		// the URL has no r.
		String proc = request.url().queryParameter("r");
		if (HttpCache.shouldUseCache(request)) {
			return HttpCache.buildCachedResponse(request, proc);
		} else {
			Response response = chain.proceed(request);
			HttpCache.cacheResponse(response, proc);
			return response;
		}
	}
}
