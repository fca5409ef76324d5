/*
 * Obtains an UploadToken for the storage uploader by sending the configured channel in a signed
 * request and copying the credential fields out of the JSON reply. Subclasses supply the app id,
 * position and IMEI, and any failure in the request or the parsing yields a null token.
 */
package com.elnenor.admasterlibs;

import android.content.Context;

import cn.garmevio.request.SignedRequest;
import cn.garmevio.storagesystemlibs.TokenProvider;
import cn.garmevio.storagesystemlibs.UploadData;
import cn.garmevio.storagesystemlibs.UploadToken;

import com.elnenor.admasterlibs.data.AdConfig;

import org.json.JSONObject;

public abstract class AdRequest implements TokenProvider {

    protected AdConfig adConfig;
    protected Context context;


    public AdRequest(Context context, AdConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }

    @Override
    public UploadToken requestToken(UploadData bean, int progressId) {
        UploadToken token = null;
        try {
            JSONObject params = new JSONObject();
            params.put("channel", adConfig.channel);
            // The reply bytes are decoded with the platform default charset.
            byte[] data = SignedRequest.getSigned(getServerUrl(), getAppId(), getPosition(), false,
                    getImei(), params, null);
            String str = new String(data);
            JSONObject obj = new JSONObject(str);
            obj = obj.getJSONObject("data");
            // ret_data must hold all eight keys read below; a missing one throws, and the token
            // becomes null rather than partly filled.
            JSONObject ret_data = obj.getJSONObject("ret_data");
            token = new UploadToken();
            token.accessKeyId = ret_data.getString("access_key_id");
            token.accessKeySecret = ret_data.getString("access_key_secret");
            token.securityToken = ret_data.getString("security_token");
            token.bucketName = ret_data.getString("bucket_name");
            token.endpoint = ret_data.getString("endpoint");
            token.expireIn = ret_data.getString("expire_in");
            // Each name array holds exactly one element.
            token.fileBaseNames = new String[]{ret_data.getString("file_base_name")};
            token.fileBaseNameUrls = new String[]{ret_data.getString("file_base_name_url")};
        }catch (Throwable e) {
            e.printStackTrace();
            // Any failure returns null, never a half-built token.
            token = null;
        }
        return token;
    }


    public abstract String getPosition();

    public abstract String getAppId();

    public abstract String getImei();
}
