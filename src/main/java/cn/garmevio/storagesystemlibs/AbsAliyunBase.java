package cn.garmevio.storagesystemlibs;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

abstract public class AbsAliyunBase {
	public static final String ALIYUN_ENDPOINT = "oss-cn-shenzhen.aliyuncs.com";
    /**
     * One client per instance, built on first use with this instance's provider; the first
     * caller's context is kept afterwards.
     */
    private OSSClient client;

    public synchronized OSSClient GetOSS(Context context) {
        if (client == null) {
            OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    // Each token request goes to the instance that created the client.
                    return GetFederationToken();
                }
            };

            ClientConfiguration conf = new ClientConfiguration();
            // 3 * 60 * 1000 = 180000 ms, three minutes, for both connect and socket.
            conf.setConnectionTimeout(3 * 60 * 1000); // 连接超时
            conf.setSocketTimeout(3 * 60 * 1000); // socket超时
            // The application context is passed so the client does not hold a shorter-lived
            // context.
            // The system property garmevio.aliyun.oss (http://host:port) points a run at another storage.
            client = new OSSClient(context.getApplicationContext(), System.getProperty("garmevio.aliyun.oss", ALIYUN_ENDPOINT), credentialProvider, conf);
        }
        return client;
    }

	abstract protected OSSFederationToken GetFederationToken();
}
