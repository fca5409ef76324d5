/*
 * Uploads picture bytes to Aliyun OSS with temporary credentials, then reports the stored
 * picture's URL to a second endpoint. uploadPic first calls getALiYunToken, which uses
 * getTokenData to post a signed JSON request to statData.tokenUrl and decodes the reply into an
 * UploadInfo. That result is kept in mInfo, which GetFederationToken turns into OSS credentials,
 * so mInfo has to be set before GetOSS is called. After a successful put, saveToServer posts the
 * URL to statData.saveUrl. Every failure is caught and printed, and the caller sees only a null
 * return.
 */
package cn.garmevio.statisticlibs;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;
import cn.garmevio.storagesystemlibs.AbsAliyunBase;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class AliyunPicUpload extends AbsAliyunBase {
    /**
     * Token reply from the latest uploadPic call, shared with GetFederationToken and replaced on
     * every upload.
     */
    private UploadInfo mInfo;

    public AliyunPicUpload() {

    }


    /**
     * Returns null until uploadPic has stored a token; the expiry string is passed through exactly
     * as the reply's expire_in field gave it.
     */
    @Override
    protected OSSFederationToken GetFederationToken() {
        if (mInfo != null) {
            return new OSSFederationToken(mInfo.mAccessKeyId, mInfo.mAccessKeySecret, mInfo.mSecurityToken, mInfo.mExpire);
        } else {
            return null;
        }
    }

    /**
     * Returns the server-given file_url only after putObject completes; returns null for null
     * picData, a failed token fetch, a null client or any exception. A null statData also ends in
     * null, because the resulting exception is caught below. userId goes only into the save
     * report.
     */
    public String uploadPic(Context context, String userId, PhotoStat.Data statData, byte[] picData) {
        String out = null;
        if (picData != null) {
            try {
                // The token request always sends the literal user id "0", not userId.
                mInfo = getALiYunToken(statData.appVer, "0", statData);
                // getALiYunToken never returns null, so a failed token fetch is caught by this
                // mUrl check, since the empty UploadInfo has a null URL.
                if (mInfo != null && mInfo.mUrl != null) {
                    OSSClient oss = GetOSS(context);
                    if (oss != null) {
                        // Object key comes from the reply's file_name and is null when that field
                        // was absent.
                        String object = mInfo.mKey;
                        // 构造上传请求
                        PutObjectRequest put = new PutObjectRequest(mInfo.mBucketName, object, picData);
                        try {
                            PutObjectResult putResult = oss.putObject(put);
                            // out is set only after putObject returns without throwing;
                            // saveToServer catches its own errors, so a failed report still leaves
                            // out set.
                            out = mInfo.mUrl;
                            saveToServer(statData.appVer, userId, statData, out);
                            Log.d("path", out);
                            Log.d("PutObject", "UploadSuccess");
                            Log.d("ETag", putResult.getETag());
                            Log.d("RequestId", putResult.getRequestId());

                        } catch (ClientException e) {
                            // 本地异常如网络异常等
                            e.printStackTrace();
                        } catch (ServiceException e) {
                            // 服务异常
                            Log.e("RequestId", e.getRequestId());
                            Log.e("ErrorCode", e.getErrorCode());
                            Log.e("HostId", e.getHostId());
                            Log.e("RawMessage", e.getRawMessage());
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return out;
    }

    /**
     * Posts the picture URL on the caller's thread and ignores the response. The sign code is the
     * MD5 of "poco_" + param JSON + "_app" with its first 5 and last 8 characters dropped; for a
     * 32-character hex digest that leaves characters 5 to 23, which is 19 characters. The
     * signature covers the exact param string, so param must not change after it is signed.
     */
    private void saveToServer(String ver, String user_id, PhotoStat.Data statData, String picUrl) {
        try {
            JSONObject tempObj = new JSONObject();
            JSONObject tempParamObj = new JSONObject();
            // A null user_id is left out of param, and that changes the signed string.
            if (user_id != null) {
                tempParamObj.put("user_id", user_id);
            }
            tempParamObj.put("mobile_type", Build.MODEL);
            tempParamObj.put("media_url", picUrl);
            String tempStr = "poco_" + tempParamObj.toString() + "_app";
            tempStr = CommonUtils.Encrypt("MD5", tempStr);
            tempStr = tempStr.substring(5, tempStr.length() - 8);
            tempObj.put("param", tempParamObj);
            tempObj.put("sign_code", tempStr);
            tempObj.put("version", ver);
            tempObj.put("os_type", "android");
            tempObj.put("ctime", System.currentTimeMillis());
            tempObj.put("is_enc", 0);
            tempObj.put("app_name", statData.appName);
            tempObj.put("imei", statData.imei);
            HashMap<String, String> params = new HashMap<>();
            // The one-argument encode uses the platform default charset.
            params.put("req", URLEncoder.encode(tempObj.toString()));
            NetCore2 net = new NetCore2();
            net.HttpPost(statData.saveUrl, params, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Uses the same signing scheme as saveToServer, with file_ext fixed to jpg. Returns the raw
     * response bytes, or null when the post throws or returns no message.
     */
    private byte[] getTokenData(String ver, String user_id, PhotoStat.Data statData) {
        byte[] out = null;
        try {
            JSONObject tempObj = new JSONObject();
            JSONObject tempParamObj = new JSONObject();
            tempParamObj.put("user_id", user_id);
            tempParamObj.put("file_ext", "jpg");
            String tempStr = "poco_" + tempParamObj.toString() + "_app";
            tempStr = CommonUtils.Encrypt("MD5", tempStr);
            tempStr = tempStr.substring(5, tempStr.length() - 8);
            tempObj.put("param", tempParamObj);
            tempObj.put("sign_code", tempStr);
            tempObj.put("version", ver);
            tempObj.put("os_type", "android");
            tempObj.put("ctime", System.currentTimeMillis());
            tempObj.put("is_enc", 0);
            tempObj.put("app_name", statData.appName);
            tempObj.put("imei", statData.imei);
            HashMap<String, String> params = new HashMap<>();
            params.put("req", URLEncoder.encode(tempObj.toString()));
            NetCore2 net = new NetCore2();
            NetCore2.NetMsg msg = net.HttpPost(statData.tokenUrl, params, null);

            if (msg != null) {
                out = msg.m_data;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return out;
    }

    /**
     * Returns an UploadInfo in every case; on failure its fields stay null. new String uses the
     * platform default charset, and decode errors are caught here.
     */
    private UploadInfo getALiYunToken(String ver, String user_id, PhotoStat.Data statData) {
        UploadInfo out = new UploadInfo();

        try {
            byte[] aliData = getTokenData(ver, user_id, statData);
            if (aliData != null) {
                String jsonData = new String(aliData);
                out.DecodeData(jsonData);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return out;
    }
}
