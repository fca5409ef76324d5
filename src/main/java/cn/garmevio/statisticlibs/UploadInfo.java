/*
 * Holds credentials and the target for one OSS upload, read from a token reply whose fields sit
 * under ret_data.data.
 */
package cn.garmevio.statisticlibs;

import cn.garmevio.pocointerfacelibs.AbsBaseInfo;

import org.json.JSONObject;

public class UploadInfo extends AbsBaseInfo {

    public String mAccessKeyId;
    public String mAccessKeySecret;
    public String mSecurityToken;
    public String mBucketName;
    public String mEndpoint;
    public String mExpire;
    public String mImgEndpoint;
    public String mKey;
    public String mUrl;

    @Override
    protected boolean DecodeMyData(Object obj) throws Throwable {
        // getString throws when any required field is missing, so the decode fails. file_name and
        // file_url are optional and stay null when absent. When decoding gets past the field
        // reads, it returns true.
        JSONObject json = ((JSONObject) obj).getJSONObject("ret_data").getJSONObject("data");
        mAccessKeyId = json.getString("access_key_id");
        mAccessKeySecret = json.getString("access_key_secret");
        mSecurityToken = json.getString("security_token");
        mBucketName = json.getString("bucket_name");
        mEndpoint = json.getString("endpoint");
        mExpire = json.getString("expire_in");
        mImgEndpoint = json.getString("img_endpoint");
        if (json.has("file_name")) {
            mKey = json.getString("file_name");
        }
        if (json.has("file_url")) {
            mUrl = json.getString("file_url");
        }
        return true;
    }
}
