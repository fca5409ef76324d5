package cn.garmevio.storagesystemlibs;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * The storage client's credentials: a fresh upload token for the uploader's file.
 */
class FederationTokenProvider extends OSSFederationCredentialProvider {

	private final Uploader uploader;

	FederationTokenProvider(Uploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public OSSFederationToken getFederationToken() {
		return uploader.convertToken(uploader.config.requestToken(uploader.data, 1));
	}
}
