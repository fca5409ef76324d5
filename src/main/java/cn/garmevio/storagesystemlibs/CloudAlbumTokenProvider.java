package cn.garmevio.storagesystemlibs;

/**
 * The cloud album's upload tokens and upload callbacks. The code names no address for this
 * service: the system property garmevio.cloudalbum.server (http://host:port) gives it, where the
 * token is asked at /storage/token and the storage calls the album back at /storage/callback.
 * Requests are signed with the app's version and name (as SignedRequest signs them).
 */
public class CloudAlbumTokenProvider implements TokenProvider {

	@Override
	public UploadToken requestToken(UploadData info, int count) {
		return ServiceHelper.requestToken(info.userId, info.accessToken, count, false, this);
	}

	@Override
	public String buildCallbackBody(PhotoRequest request) {
		return ServiceHelper.buildRequestParam(request, this);
	}

	@Override
	public String getServerUrl() {
		return System.getProperty("garmevio.cloudalbum.server") + "/storage/token";
	}

	@Override
	public String getCallbackUrl() {
		return System.getProperty("garmevio.cloudalbum.server") + "/storage/callback";
	}

	@Override
	public String getApiKey() {
		return null;
	}

	@Override
	public String getApiSecret() {
		return cn.garmevio.cloudAlbum.page.util.AppConfig.APP_VERSION;
	}

	@Override
	public String getSignature() {
		return cn.garmevio.cloudAlbum.page.util.AppConfig.APP_NAME;
	}
}
