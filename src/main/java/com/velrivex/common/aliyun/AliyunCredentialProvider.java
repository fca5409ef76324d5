/*
 * Adapts an AliyunInfo token response into the OSS SDK's credential provider, so the OSS client
 * signs its requests with those temporary keys.
 */
package com.velrivex.common.aliyun;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.velrivex.common.bean.aliyun.AliyunInfo;

final class AliyunCredentialProvider extends OSSFederationCredentialProvider {
    final AliyunInfo info;
    AliyunCredentialProvider(AliyunInfo aliyunInfo){
        super();
        info = aliyunInfo;
    }
    @Override
    public OSSFederationToken getFederationToken() {
        // Builds a new token on every call from the same stored fields, so the keys and expiry
        // stay whatever the constructor received.
        return new OSSFederationToken(info.access_key_id, info.access_key_secret, info.security_token, info.expire_in);
    }
}
