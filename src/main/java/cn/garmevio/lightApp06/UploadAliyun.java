/*
 * Uploads a local file to object storage through the OSS SDK, using short-lived credentials
 * fetched from a token service. getServiceJson posts a signed JSON request, and Decode turns the
 * reply into an Item holding the keys, security token, bucket and endpoint; GetFederationToken
 * wraps the same data for the SDK base class. Upload does the fetch on a new thread, queues an
 * asynchronous put under a random UUID key, and routes progress, success and failure through
 * MyHandler so the Callback runs on the main thread. Any failure before the put is queued is
 * reported as onOtherFailure.
 */
package cn.garmevio.lightApp06;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.storagesystemlibs.AbsAliyunBase;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import my.zaldeZo.PocoCamera;

import org.json.JSONObject;

public class UploadAliyun extends AbsAliyunBase
{
    /**
     * Every token request in this class is posted to this address.
     */
    protected final String m_url = "https://open.api.example/beauty_camera/biz/prod/api/public/index.php?r=common/GetAliyunOSSUploadFlashToken";
    protected final String m_ver;
    protected final String m_appName;

    public UploadAliyun()
    {
        // The version is read once, at construction, and sent as "version" in every request.
        this.m_ver = SysConfig.GetAppVerNoSuffix(PocoCamera.main);
        this.m_appName = "beauty_camera_android";
    }

    @Override
    protected OSSFederationToken GetFederationToken()
    {
        // Stays null when the request or the decoding fails, so the SDK gets no credentials for
        // that attempt.
        OSSFederationToken out = null;

        Item item = Decode(getServiceJson(m_url, null));
        if(item != null)
        {
            out = new OSSFederationToken(item.m_accessKeyId, item.m_accessKeySecret, item.m_securityToken, item.m_expire);
        }

        return out;
    }

    public void Upload(Context context, String path, Callback cb)
    {
        // The handler is bound to the main looper, so SDK callbacks that arrive on other threads
        // reach cb on the UI thread.
        final MyHandler handler = new MyHandler(Looper.getMainLooper(), cb);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Stays true unless the put is queued; once it is, this thread ends and the result
                // arrives later through the SDK callbacks.
                boolean bf = true;

                // Credentials are fetched here as well because the bucket name and endpoint are
                // needed to build the request and the returned URL.
                Item item = Decode(getServiceJson(m_url, null));

                if(item != null)
                {
                    OSSClient oss = GetOSS(context);
                    if(oss != null)
                    {
                        // A fresh random UUID is used as the key on each call, so two uploads of
                        // the same file get different object keys.
                        String objectKey = UUID.randomUUID().toString();
                        PutObjectRequest put = new PutObjectRequest(item.m_bucketName, objectKey, path);
                        final String finalPath = "http://" + item.m_bucketName + "." + item.m_endpoint + "/" + objectKey;

                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>()
                        {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize)
                            {
                                Message msg = handler.obtainMessage();
                                msg.what = PROGRESS;
                                // The byte counts are narrowed to int to fit Message's arg fields;
                                // the Callback receives them widened back to long.
                                msg.arg1 = (int)currentSize;
                                msg.arg2 = (int)totalSize;
                                handler.sendMessage(msg);
                            }
                        });

                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>(){
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result)
                            {
                                Message msg = handler.obtainMessage();
                                msg.what = SUCCESS;
                                msg.obj = finalPath;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
                            {
                                Message msg = handler.obtainMessage();
                                msg.what = FAILURE;
                                msg.obj = finalPath;
                                handler.sendMessage(msg);
                            }
                        });

                        // Reached only when GetOSS returned a client and the put was queued.
                        bf = false;
                    }
                }
                if(bf)
                {
                    // Without a callback nothing is posted, because no one would receive the
                    // failure.
                    if(cb != null)
                    {
                        Message msg = handler.obtainMessage();
                        msg.what = OTHER_FAILURE;
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Codes carried in msg.what; the values are distinct bits, but handleMessage matches each one
     * exactly.
     */
    public static final int PROGRESS = 1;
    public static final int SUCCESS = 2;
    public static final int FAILURE = 4;
    public static final int OTHER_FAILURE = 8;
    protected static class MyHandler extends Handler
    {
        protected UploadAliyun.Callback m_cb;

        public MyHandler(Looper looper, UploadAliyun.Callback cb)
        {
            super(looper);
            m_cb = cb;
        }

        /**
         * Dropping the callback turns every later message into a no-op, including messages already
         * queued.
         */
        public void ClearAll()
        {
            m_cb = null;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Codes that match no case are ignored.
            switch(msg.what)
            {
                case PROGRESS:
                {
                    if(m_cb != null)
                    {
                        m_cb.onProgress(msg.arg1, msg.arg2);
                    }
                    break;
                }
                case SUCCESS:
                {
                    if(m_cb != null)
                    {
                        m_cb.onSuccess((String)msg.obj);
                    }
                    break;
                }
                case FAILURE:
                {
                    if(m_cb != null)
                    {
                        m_cb.onFailure((String)msg.obj);
                    }
                    break;
                }
                case OTHER_FAILURE:
                {
                    if(m_cb != null)
                    {
                        m_cb.onOtherFailure();
                    }
                    break;
                }
            }
        }
    }

    public interface Callback
    {
        void onProgress(long currentSize, long totalSize);
        void onSuccess(String path);
        /**
         * Receives the URL the object would have had, not an error description.
         */
        void onFailure(String url);
        void onOtherFailure();
    }

    /**
     * Plain holder for the fields Decode reads from the token reply; all are kept as strings, the
     * expiry included.
     */
    protected static class Item
    {
        public String m_accessKeyId;
        public String m_accessKeySecret;
        public String m_securityToken;
        public String m_bucketName;
        public String m_endpoint;
        public String m_expire;
    }

    /**
     * Expects {"code":200,"data":{"ret_data":{...}}}; any other code gives null. A null or
     * malformed reply, or a missing key, throws inside the try and also gives null, since
     * Throwable is caught.
     */
    protected static Item Decode(String data)
    {
        Item out = null;
        try
        {
            JSONObject json = new JSONObject(data);
            if(json.getInt("code") == 200)
            {
                json = json.getJSONObject("data").getJSONObject("ret_data");
                out = new Item();
                out.m_accessKeyId = json.getString("access_key_id");
                out.m_accessKeySecret = json.getString("access_key_secret");
                out.m_securityToken = json.getString("security_token");
                out.m_bucketName = json.getString("bucket_name");
                out.m_endpoint = json.getString("endpoint");
                out.m_expire = json.getString("expire_in");
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            out = null;
        }
        return out;
    }

    protected String getServiceJson(String url, JSONObject paramJson)
    {
        String result = null;

        {
            JSONObject json = new JSONObject();

            try
            {
                if(paramJson == null) paramJson = new JSONObject();
                // The signature is an MD5 of the param JSON wrapped in a fixed prefix and suffix;
                // with no params the hashed text is the prefix, then "{}", then the suffix.
                String str = "poco_" + paramJson.toString() + "_app";
                str = CommonUtils.Encrypt("MD5", str);
                // Keeps the digest from index 5 up to 8 characters before the end; for a
                // 32-character digest that is characters 5 through 23, 19 in all.
                str = str.substring(5, str.length() - 8);

                json.put("version", m_ver);
                json.put("os_type", "android");
                // ctime is the current time in milliseconds since the epoch.
                json.put("ctime", System.currentTimeMillis());
                json.put("app_name", m_appName);
                json.put("is_enc", 0);
                json.put("sign_code", str);
                json.put("param", paramJson);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // The whole envelope is sent as the single form field "req" of the POST.
            String postData = json.toString();

            NetCore2 net = new NetCore2();
            Map<String, String> map = new HashMap<String, String>();
            map.put("req", postData);
            NetCore2.NetMsg msg = net.HttpPost(url, map, null);
            // Returns null when the post gives no message or no body; otherwise the bytes are
            // decoded with the platform default charset.
            if(msg != null && msg.m_data != null) result = new String(msg.m_data);
        }

        return result;
    }
}
