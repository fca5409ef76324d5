/*
 * Request configuration that also fetches upload tokens, builds callback bodies and supplies
 * server and callback URLs.
 */
package cn.garmevio.storagesystemlibs;

import cn.garmevio.pocointerfacelibs.RequestConfig;

public interface TokenProvider extends RequestConfig {

	UploadToken requestToken(UploadData info, int count);

	String buildCallbackBody(PhotoRequest request);

	String getServerUrl();

	String getCallbackUrl();
}
