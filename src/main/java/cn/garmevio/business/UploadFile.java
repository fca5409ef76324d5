/*
 * Uploads a local image, or an image plus a video, to cloud storage through AliyunStorage, then
 * posts the resulting links with user and device fields to a backend that answers with a share
 * link. Each constructor calls Retry at once, and Retry works out from the stored URLs and
 * completion flags which steps still need to run, so a failed attempt can resume without
 * re-uploading finished files. Storage callbacks record each file's URL, and UploadMyWeb then
 * builds a MyWebDataVO, posts it on a worker thread and reports back on the main looper through
 * the shared handler. mIsRunning keeps attempts from overlapping, and a stored mShareUrl turns any
 * later Retry into an immediate success report. Progress, success and failure reach the caller
 * through the Callback held in the AbsCallback wrapper.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.garmevio.protocol.PocoProtocol;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.storagesystemlibs.AliyunStorage;
import cn.garmevio.storagesystemlibs.IStorage;
import cn.garmevio.storagesystemlibs.StorageStruct;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;

import java.io.File;

import my.zaldeZo.PocoCamera;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance runs one upload job, and its fields carry that job's partial results between Retry
 * calls.
 */
public class UploadFile {

    /**
     视频后台返回数据的接口
     */
    public interface Callback{
        /**
         * 提交进度监听
         * @param progress 进度值0~100
         */
        void onProgress(int progress);

        /**
         * 成功获得分享链接
         * @param shareUrl 分享链接
         */
        void onSuccess(String shareUrl);

        /**
         * 后台处理失败
         */
        void onFailure();
    }

    /**
     * Values for mType. The constructor that is used decides which one is stored, and Retry
     * switches on it.
     */
    public static final int TYPE_IMG = 1;
    public static final int TYPE_IMG_VIDEO = 2;
    protected int mType;        //类型：1上传图片，2上传视频

    protected Context mContext;

    /**
     * When this is null or empty, sendToPocoGetUrl falls back to the debug or release address from
     * generatePostPocoUrl.
     */
    protected String mUrlPostPoco;
    protected String mChannelValue;
    protected String mStatisticID;

    protected String mImgPath;         //图片路径
    protected float mImgProgress;  //用于辅助统计进度，视频上传的时候
    protected String mImgUrl;           //图片在阿里云返回的链接

    protected String mVideoPath;    //视频路径
    protected float mVideoProgress;  //用于辅助统计进度，视频上传的时候
    protected String mVideoUrl;         //视频在阿里云返回的链接

    /**
     * Turned into a string with toString and sent as the extend field of the post. When it is
     * null, extend is left at its default.
     */
    protected JSONObject mParams;
    /**
     * Every notification checks both this wrapper and its mObj for null before calling, so a
     * cleared wrapper makes callbacks silent without stopping the work.
     */
    protected AbsCallback<Callback> mCb;

    /**
     * Set when Retry starts real work and cleared when a final success or failure is reported.
     * Retry returns at once while it is true, and UploadMyWeb refuses to post while it is false.
     */
    protected boolean mIsRunning;
    /**
     * Filled by sendToPocoGetUrl, and left empty when the response cannot be parsed. Only a
     * non-empty value makes Retry skip all network work.
     */
    protected String mShareUrl;     //成功获得POCO返回的
    /**
     * Rebuilt by initMyWebData before every post and read field by field in generateParamsJson.
     */
    protected MyWebDataVO mWebDataVO;

    /**
     * In the image-only flow these flags mean the file uploaded successfully. In the
     * image-plus-video flow they mean that file's attempt has finished, with or without success,
     * and the URL fields tell the two apart.
     */
    protected boolean mImgUploadComplete = false;
    protected boolean mVideoUploadComplete = false;


    /**
     * 只上传图片的构造函数
     * --------------参数-----------------
     * @param context 上下文
     * @param webUrl 后台接口链接
     * @param channelValue 渠道标识符
     * @param statistic_id 统计id
     * @param jpgPath 上传图片本地路径
     * @param params 接口扩展字段
     * @param callback 回调
     */
    public UploadFile(Context context, String webUrl, String channelValue, String statistic_id, String jpgPath,
                      JSONObject params, AbsCallback<Callback> callback) {
        // If the image file is missing, onFailure fires before the constructor returns.
        mType = TYPE_IMG;

        mContext = context;
        mUrlPostPoco = webUrl;
        mChannelValue = channelValue;
        mStatisticID = statistic_id;
        mImgPath = jpgPath;
        mParams = params;
        mCb = callback;

        Retry();
    }

    /**
     * 上传图片和视频的构造函数
     * --------------参数-----------------
     * @param context 上下文
     * @param webUrl 后台接口链接
     * @param channelValue 渠道标识符
     * @param statistic_id 统计id
     * @param jpgPath 上传图片本地路径
     * @param videoPath 上传视频本地路径
     * @param params 接口扩展字段
     * @param callback 回调
     */
    public UploadFile(Context context, String webUrl, String channelValue, String statistic_id, String jpgPath,
                      String videoPath, JSONObject params, AbsCallback<Callback> callback) {
        // Marks the job as image plus video, so Retry starts both file uploads and the later post
        // sets is_video to 1.
        mType = TYPE_IMG_VIDEO;

        mContext = context;
        mUrlPostPoco = webUrl;
        mChannelValue = channelValue;
        mStatisticID = statistic_id;
        mImgPath = jpgPath;
        mVideoPath = videoPath;
        mParams = params;
        mCb = callback;

        Retry();
    }

    /**
     * 重试上传
     */
    public void Retry(){
        // Ignoring calls while a job is in flight stops a second set of storage callbacks from
        // writing the same fields.
        if (mIsRunning) return;

        if (mShareUrl != null && mShareUrl.length() > 0) {      //已上传成功
            if (mCb != null && mCb.mObj != null) mCb.mObj.onSuccess(mShareUrl);
            return;
        }

        // The flags are rebuilt from the stored URLs, so only a file without a URL is uploaded
        // again. A video that failed keeps a null URL, so on retry it is sent again while an image
        // that succeeded is skipped.
        if(mImgUrl != null && mImgUrl.length() > 0)   mImgUploadComplete = true;
        if(mVideoUrl != null && mVideoUrl.length() > 0)   mVideoUploadComplete = true;

        switch(mType){
            case TYPE_IMG:
                // The image is already in storage, so the job goes straight to the backend post.
                if (mImgUploadComplete) {
                    mIsRunning = true;
                    UploadMyWeb();
                    return;
                }
                if (mImgPath == null || new File(mImgPath).exists() == false) {      //图片文件不存在
                    if (mCb != null && mCb.mObj != null) mCb.mObj.onFailure();
                    return;
                }
                mIsRunning = true;
                UploadAliyun(mContext, mImgPath, new MyIStorage2(mContext, mChannelValue), new AliyunStorage.Callback() {
                    @Override
                    public void onProgress(int curr, int total, StorageStruct req) {
                        if (mCb != null && mCb.mObj != null) {
                            // For example, 300 of 1000 bytes gives 30. The cap at 99 leaves 100
                            // for the moment the share link arrives.
                            int progress = (int) (((float) curr / (float) total) * 100);
                            if (progress >= 100) progress = 99;
                            mCb.mObj.onProgress(progress);
                        }
                    }

                    @Override
                    public void onSuccess(StorageStruct req) {
                        mImgUrl = req.mMyUrl;
                        mImgUploadComplete = true;

                        // mIsRunning stays true here so that UploadMyWeb goes ahead; it is cleared
                        // only when the post finishes.
                        UploadMyWeb();
                    }

                    @Override
                    public void onFailure(StorageStruct req) {
                        // A failure ends the attempt: the flag and the running state are reset so
                        // that a later Retry uploads the image again.
                        mImgUrl = null;
                        mImgUploadComplete = false;

                        mIsRunning = false;
                        if (mCb != null && mCb.mObj != null) mCb.mObj.onFailure();
                    }

                    @Override
                    public void onOtherFailure(StorageStruct req) {
                        mImgUrl = null;
                        mImgUploadComplete = false;

                        mIsRunning = false;
                        if (mCb != null && mCb.mObj != null) mCb.mObj.onFailure();
                    }
                });
                break;
            case TYPE_IMG_VIDEO:
                // In this mode the files are checked before the completion flags, so both local
                // files must still exist even when their URLs are already stored.
                if (mImgPath == null || new File(mImgPath).exists() == false
                        || mVideoPath == null || new File(mVideoPath).exists() == false) {      //图片或视频文件不存在
                    if (mCb != null && mCb.mObj != null) mCb.mObj.onFailure();
                    return;
                }
                // Set before either upload starts, so that UploadMyWeb, called from the last
                // callback, is allowed to run.
                mIsRunning = true;

                if (mImgUploadComplete && mVideoUploadComplete) {       //图片和视频都已上传
                    UploadMyWeb();
                    return;
                }

                // Only uploads that are still missing are started. A file finished on an earlier
                // attempt keeps its URL, and no callback for it is expected.
                if(!mImgUploadComplete){        //图片未上传成功
                    UploadAliyun(mContext, mImgPath, new MyIStorage2(mContext, mChannelValue), new AliyunStorage.Callback() {
                        @Override
                        public void onProgress(int curr, int total, StorageStruct req) {
                            // Kept as a float percentage and combined with the video share in
                            // OnMyProgress instead of being reported directly.
                            mImgProgress = (((float) curr / (float) total) * 100);
                            OnMyProgress();
                        }

                        @Override
                        public void onSuccess(StorageStruct req) {
                            mImgUrl = req.mMyUrl;
                            mImgUploadComplete = true;

                            OnImgVideoComplete();
                        }

                        @Override
                        public void onFailure(StorageStruct req) {
                            mImgUrl = null;
                            // A failure still marks the image as finished, so OnImgVideoComplete
                            // can decide once the video settles. The null URL makes that decision
                            // a failure.
                            mImgUploadComplete = true;

                            OnImgVideoComplete();
                        }

                        @Override
                        public void onOtherFailure(StorageStruct req) {
                            mImgUrl = null;
                            mImgUploadComplete = true;

                            OnImgVideoComplete();
                        }
                    });
                }

                // Started right after the image upload without waiting for it. Either callback can
                // arrive first, and OnImgVideoComplete acts only once both have arrived.
                if(!mVideoUploadComplete){        //视频未上传成功
                    UploadAliyun(mContext, mVideoPath, new MyIStorage2(mContext, mChannelValue), new AliyunStorage.Callback() {
                        @Override
                        public void onProgress(int curr, int total, StorageStruct req) {
                            mVideoProgress = (((float) curr / (float) total) * 100);
                            OnMyProgress();
                        }

                        @Override
                        public void onSuccess(StorageStruct req) {
                            mVideoUrl = req.mMyUrl;
                            mVideoUploadComplete = true;

                            OnImgVideoComplete();
                        }

                        @Override
                        public void onFailure(StorageStruct req) {
                            mVideoUrl = null;
                            mVideoUploadComplete = true;

                            OnImgVideoComplete();
                        }

                        @Override
                        public void onOtherFailure(StorageStruct req) {
                            mVideoUrl = null;
                            mVideoUploadComplete = true;

                            OnImgVideoComplete();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Weights the image at 20 percent and the video at 80. With the image at 100 and the video at
     * 50, the result is 20 + 40 = 60. A file not re-uploaded on a retry keeps the value it reached
     * earlier.
     */
    protected void OnMyProgress() {
        if (mCb != null && mCb.mObj != null){
            int progress = (int) (mImgProgress*0.2f + mVideoProgress*0.8f);
            if (progress >= 100) progress = 99;
            mCb.mObj.onProgress(progress);
        }
    }

    /**
     * Called from every storage callback in the image-plus-video flow, and does nothing until both
     * flags are set. If either URL is missing, both flags are cleared so that Retry rebuilds them
     * from the URLs and re-uploads only the file that failed.
     */
    protected void OnImgVideoComplete() {
        if (mImgUploadComplete && mVideoUploadComplete) {   //图片和视频都已处理完
            if (mImgUrl != null && mImgUrl.length() > 0 && mVideoUrl != null && mVideoUrl.length() > 0) {
                UploadMyWeb();
            } else {
                mImgUploadComplete = false;
                mVideoUploadComplete = false;
                mIsRunning = false;
                if (mCb != null && mCb.mObj != null) mCb.mObj.onFailure();
            }
        }
    }

    /**
     获取POCO后台链接
     * ---------返回参数-------------
     * @return POCO后台链接
     */
    protected String generatePostPocoUrl(){
        // Used only when no backend URL was given. SysConfig.IsDebug chooses between the test
        // endpoint and the release endpoint.
        if(SysConfig.IsDebug()) return "http://test.business-api.example/zt/web/index.php?r=api/v1/appdata/add";
        else return "http://business-api.example/index.php?r=api/v1/appdata/add";
    }

    /**
     * Copies each MyWebDataVO field into the request body under the backend's key names. A
     * JSONException is printed, and the partly filled object is still returned.
     */
    protected JSONObject generateParamsJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", mWebDataVO.channel);
            jsonObject.put("statistic_id", mWebDataVO.statistic_id);
            jsonObject.put("title", mWebDataVO.title);
            jsonObject.put("img", mWebDataVO.img);
            jsonObject.put("user_id", mWebDataVO.user_id);
            jsonObject.put("name", mWebDataVO.name);
            jsonObject.put("sex", mWebDataVO.sex);
            jsonObject.put("age", mWebDataVO.age);
            jsonObject.put("phone", mWebDataVO.phone);
            jsonObject.put("email", mWebDataVO.email);
            jsonObject.put("ip", mWebDataVO.ip);
            jsonObject.put("content", mWebDataVO.content);
            jsonObject.put("province", mWebDataVO.province);
            jsonObject.put("city", mWebDataVO.city);
            jsonObject.put("app_name", mWebDataVO.app_name);
            jsonObject.put("camera_type", mWebDataVO.camera_type);
            jsonObject.put("share_type", mWebDataVO.share_type);
            jsonObject.put("video_url", mWebDataVO.video_url);
            jsonObject.put("is_video", mWebDataVO.is_video);
            jsonObject.put("hash", mWebDataVO.hash);
            jsonObject.put("extend", mWebDataVO.extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Must run before generateParamsJson, which reads mWebDataVO without a null check. The payload
     * is rebuilt from scratch each time, so values from an earlier attempt never carry into a
     * retry.
     */
    private void initMyWebData(Activity activity) {
        //设置公用的上传字段
        mWebDataVO = new MyWebDataVO();
        //渠道号
        mWebDataVO.channel = mChannelValue;
        //获取statistic_id
        if(mStatisticID != null) mWebDataVO.statistic_id = mStatisticID;
        //设置图片链接
        if(mImgUrl != null && mImgUrl.length() > 0) mWebDataVO.img = mImgUrl;
        // User fields are filled only when a non-empty user id string is stored. Otherwise
        // user_id, name, sex and phone keep MyWebDataVO's defaults. The id must parse as an int.
        String user_id = SettingInfoMgr.GetSettingInfo(activity).GetPoco2Id(false);
        if (user_id != null && user_id.length() > 0) {
            int userId = Integer.parseInt(user_id);
            mWebDataVO.user_id = userId;
            mWebDataVO.name = SettingInfoMgr.GetSettingInfo(activity).GetPocoNick();
            mWebDataVO.sex = SettingInfoMgr.GetSettingInfo(activity).GetPoco2Sex();
            mWebDataVO.phone = SettingInfoMgr.GetSettingInfo(activity).GetPoco2Phone();
        }

        //获取本机ip
        mWebDataVO.ip = CommonUtils.GetLocalIpAddress();
        //应用名
        mWebDataVO.app_name = "beauty_camera_android";
        //设置视频链接
        if(mVideoUrl != null && mVideoUrl.length() > 0) mWebDataVO.video_url = mVideoUrl;
        // Image-only jobs leave is_video at its default.
        if(mType == TYPE_IMG_VIDEO) mWebDataVO.is_video = 1;

        if(mParams != null) mWebDataVO.extend = mParams.toString();
    }

    /**
     * 上传至POCO后台数据并获得分享链接
     */
    protected void UploadMyWeb(){
        // Stops a post from starting after the attempt has already ended.
        if (!mIsRunning) return;
        // The Activity held in this static field is used for the settings lookup in initMyWebData.
        Activity topActivity = PocoCamera.main;
        // Runs on the caller's thread before the worker starts, so the payload holds the URLs as
        // they are at this moment.
        initMyWebData(topActivity);

        // The blocking HTTP post runs off the main thread. The result comes back through the
        // main-looper handler, so the callbacks and the mIsRunning reset happen on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String share_url = sendToPocoGetUrl();
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty link counts as failure. On success, 100 is sent just before
                            // onSuccess, and this is the only place progress reaches 100.
                            if (share_url != null && share_url.length() > 0){
                                mIsRunning = false;
                                if (mCb != null && mCb.mObj != null){
                                    mCb.mObj.onProgress(100);
                                    mCb.mObj.onSuccess(share_url);
                                }

                            } else {
                                mIsRunning = false;
                                if (mCb != null && mCb.mObj != null) mCb.mObj.onFailure();
                            }
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * 上传数据后获取分享链接
     */
    private String sendToPocoGetUrl() {
        // A URL given to the constructor takes priority over the built-in endpoints.
        String url = (mUrlPostPoco != null && mUrlPostPoco.length() > 0) ? mUrlPostPoco : generatePostPocoUrl();
        JSONObject jsonObject = generateParamsJson();

        // A blocking call on the worker thread started by UploadMyWeb. The response bytes are
        // decoded with the platform's default charset.
        byte[] re_buf = PocoProtocol.Post(url, CommonUtils.GetAppVer(mContext), "beauty_business", false, CommonUtils.GetIMEI(mContext), jsonObject, null, null);

        String re_str = new String(re_buf);
        String share_url = "";
        try {
            JSONObject reJSON = new JSONObject(re_str);
            // The link is read from data.ret_data.share_link. If any level is missing, a
            // JSONException is thrown and share_url stays empty, which UploadMyWeb treats as
            // failure.
            share_url = reJSON.getJSONObject("data").getJSONObject("ret_data").getString("share_link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written from the worker thread. Because Retry checks the length, an empty value does not
        // make later calls report success.
        mShareUrl = share_url;
        return share_url;
    }

    /**
     * 上传文件至阿里云
     * @param context 上下文
     * @param path 文件路径
     * @param cb 回调
     */
    protected static void UploadAliyun(Context context, String path, IStorage iStorage, AliyunStorage.Callback cb) {
        // Builds the storage request for one file; mIsAlbum is false for every upload made here.
        StorageStruct req = new StorageStruct();
        req.mPath = path;
        req.mIsAlbum = false;
        // When the path already has a suffix, mFileSuffix is not set here; only paths without one
        // go through the detection below.
        String suffix = NetCore2.GetFileSuffix(req.mPath);
        if(suffix == null || suffix.length() <= 0)
        {
            //没有后缀时根据图片类型判断，非图片按视频处理
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes only the header to read the MIME type without loading pixels. A file that is
            // not a readable image leaves outMimeType null.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if(opts.outMimeType != null && opts.outMimeType.length() > 0)
            {
                if(opts.outMimeType.contains("jpeg"))
                {
                    req.mFileSuffix = ".jpg";
                }
                else if(opts.outMimeType.contains("png"))
                {
                    req.mFileSuffix = ".png";
                }
                else if(opts.outMimeType.contains("gif"))
                {
                    req.mFileSuffix = ".gif";
                }
            }
            // Any file not recognised as jpeg, png or gif, including one that cannot be read, is
            // given the .mp4 suffix.
            if(req.mFileSuffix == null) req.mFileSuffix = ".mp4";
        }
        // The storage object receives the request, the callback and the IStorage, and the caller's
        // progress and result callbacks come from it.
        new AliyunStorage(context, req, cb, iStorage);
    }



    /**
     * 清除回调，在不再需要回调的时候调用
     */
    public void clearCallBack(){
        // The upload itself is not stopped; only the callback wrapper is cleared.
        if (mCb != null){
            mCb.Clear();
        }
    }

    /**
     * In this class the handler is used only through post, to run result code on its looper's
     * thread.
     */
    protected static class MyViewHandler extends Handler {
        public MyViewHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
            }
        }
    }

    /**
     * Built on the main looper so that results posted from the upload thread run on the main
     * thread.
     */
    final MyViewHandler handler = new MyViewHandler(Looper.getMainLooper());


    /**
     * Runs the image-plus-video flow on two files in external storage and shows the outcome as a
     * Toast. It passes no statistic id and no extra params.
     */
    public void testUploadToAli(final Activity activity) {

        //测试图片路径
        String img_path = Environment.getExternalStorageDirectory() + "/152012470201706121129140728.jpg";
        //测试视频路径
        String video_path = Environment.getExternalStorageDirectory() + "/meipai_20170313172322.mp4";

        String webUrl;
        if(SysConfig.IsDebug()) webUrl =  "http://test.business-api.example/zt/web/index.php?r=api/v1/appdata/add";
        else webUrl =  "http://business-api.example/index.php?r=api/v1/appdata/add";

        // The backend result comes through the main-looper handler, but a missing file triggers
        // onFailure on the calling thread while the constructor is still running.
        AbsCallback<UploadFile.Callback> mCallback = new AbsCallback<>(new UploadFile.Callback() {

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String shareUrl) {
                Toast.makeText(activity, "成功获取分享链接 ： " + shareUrl, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
            }
        });

        // The constructor starts the upload. The object is not kept, so Retry and clearCallBack
        // can't be called on it later.
        new UploadFile(activity, webUrl, "demo_2017", null, img_path, video_path, null, mCallback);
    }


}
