/*
 * Uploads a batch of local files to OSS. uploadFiles sums the file sizes and returns early if
 * every file already has a URL. Otherwise it fetches a temporary token from the app's API on the
 * calling thread, builds an OSSClient from it, and starts a PutObjectTask or ResumableUploadTask
 * for each file without an http URL. Every started task reports to its own OssUploadCallback. All
 * of those callbacks share the MultiUploadData flags, the task list and the message list, and they
 * coordinate cancellation and completion through them. cacheRemoteFile and buildCachePath copy an
 * uploaded file to a local path derived from its remote URL.
 */
package com.velrivex.common.aliyun;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.aliyun.AliyunInfo;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.PathConfig;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AliyunUploadManager {

    /**
     * call.execute() below blocks until the token request returns, so this must run off the main
     * thread. The UploadCallback methods are invoked later from the OSS callbacks, not from this
     * method.
     */
    public static void uploadFiles(final Context context, final MultiUploadData uploadData, final UploadCallback callback){
        ArrayList<UploadFile> files = uploadData.files;
        // A null or empty file list goes straight to onError in the final else branch.
        if (files != null && files.size() > 0) {
            uploadData.totalSize = 0;
            boolean allFileDone = true;
            for(UploadFile f : files){
                // File.length() yields 0 for a missing file, so such a file adds nothing to
                // totalSize.
                File mf = new File(f.path);
                f.size = mf.length();

                uploadData.totalSize += f.size;
                // A file that already has a URL counts as fully uploaded, so progress starts from
                // its size. For example, with files of 100 and 300 bytes where only the second has
                // a URL, totalSize is 400 and uploaded is 0 and 300.
                if(TextUtils.isEmpty(f.url)){
                    f.uploaded = 0;
                    allFileDone = false;
                }else{
                    f.uploaded = f.size;
                }
            }

            if(allFileDone) {
                if(callback != null) callback.onSuccess();
                return;
            }

            final int fileCount = files.size();
            // Only the first file's extension is sent with the token request. For example,
            // "clip.MP4" gives "mp4". With no dot, lastIndexOf is -1 and the whole lowercased path
            // is used instead.
            final UploadFile temp = files.get(0);
            final String filePath = temp.path;
            String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length()).toLowerCase();
            // Any extension other than these six is sent as "jpg".
            if(!fileExt.equals("jpg") && !fileExt.equals("jpeg") && !fileExt.equals("png")
                    && !fileExt.equals("gif")
                    && !fileExt.equals("mp4") && !fileExt.equals("spx")) {
                fileExt = "jpg";
            }

            /**
             * 获取云token 鉴权
             */
            JSONObject json = new JSONObject();
            try {
                json.put("file_ext", fileExt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // RequestBuilder wraps the json into the request body for the token endpoint.
            Call<BaseModel<AliyunInfo>> call = ApiClient.getInstance().getApi().getAliyunToken(RequestBuilder.build(context.getApplicationContext(), json));
            Response<BaseModel<AliyunInfo>> response = null;
            try {
                // If execute throws, response stays null and the outer else reports onError.
                response = call.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The token is accepted only from an HTTP 200 response with a body whose data has
            // status code 0 and a non-null result.
            if (null != response && null != response.body() && response.code() == 200){
                AliyunInfo aliyunInfo = null;
                if (null != response.body().getData()) {
                    if (null != response.body().getData().getStatus() && 0 == response.body().getData().getStatus().getCode()) {
                        if(null != response.body().getData().getResult()){
                            aliyunInfo = response.body().getData().getResult();
                        }
                    }
                }
                //判断token是否可用
                if (null == aliyunInfo ||TextUtils.isEmpty(aliyunInfo.access_key_id) || TextUtils.isEmpty(aliyunInfo.access_key_secret) ||
                        TextUtils.isEmpty(aliyunInfo.security_token) || TextUtils.isEmpty(aliyunInfo.bucket_name) ||
                        aliyunInfo.file_base_name_arr.size() < fileCount || aliyunInfo.file_base_name_url_arr.size() < fileCount) {
                    // The token is rejected if any credential or the bucket is empty, or if either
                    // name array is shorter than the file count, because index i picks file i's
                    // key and URL from both arrays. No error is reported once the caller has set
                    // canceled.
                    if(callback != null && !uploadData.canceled) callback.onError();
                    return;
                }

                AliyunCredentialProvider credentialProvider = new AliyunCredentialProvider(aliyunInfo);

                ClientConfiguration conf = new ClientConfiguration();
                // The connection and socket timeouts are 60 seconds each. Up to 5 requests run at
                // once, and each is retried at most twice.
                conf.setConnectionTimeout(60*1000);
                conf.setSocketTimeout(60*1000);
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);
                OSSLog.enableLog();

                OSSClient client = new OSSClient(context, aliyunInfo.endpoint, credentialProvider, conf);

                // Every OssUploadCallback of this batch appends its report JSON to messages. The
                // callbacks cancel the entries of tasks on failure or cancellation.
                final ArrayList<JSONObject> messages = new ArrayList<>();
                final ArrayList<OSSAsyncTask> tasks = new ArrayList<>();
                /**
                 * resset cancel flag
                 */
                uploadData.setCanceled(false);
                // Both flags are reset so an earlier batch's cancellation doesn't stop this one.
                // taskCanceled is later set by a callback once it has cancelled the tasks.
                uploadData.taskCanceled = false;
                for (int i = 0; i < fileCount; i++) {
                    // Cancellation is checked only between task starts. Tasks already started are
                    // cancelled by the callbacks.
                    if(uploadData.canceled) break;

                    // Files whose URL starts with "http" are skipped, but i still advances, so
                    // later files stay aligned with the token's name arrays.
                    if(TextUtils.isEmpty(files.get(i).url) || !files.get(i).url.startsWith("http")) {
                        final String mPath = files.get(i).path;
                        // Unlike fileExt, this extension keeps its dot. A path without a dot gets
                        // "" here, which becomes ".jpg" below.
                        String extension = mPath.lastIndexOf(".") != -1 ? mPath.substring(mPath.lastIndexOf("."), mPath.length()).toLowerCase() : "";
                        if(!extension.equals(".jpg") && !extension.equals(".jpeg") && !extension.equals(".png")
                                && !extension.equals(".gif")
                                && !extension.equals(".mp4") && !extension.equals(".spx")) {
                            extension = ".jpg";
                        }
                        // The object key is the server-given base name for index i plus the
                        // extension, for example "base123" + ".png".
                        String objectKey = aliyunInfo.file_base_name_arr.get(i) + extension;
                        // fall back to a timestamp based key
                        if (TextUtils.isEmpty(objectKey)) {
                            // The fallback key is a fourteen-digit local timestamp followed by a
                            // random integer below 10000, plus the extension when the path has
                            // one.
                            String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
                            String random = String.format(Locale.CHINA, "%d", Integer.valueOf((int) (Math.random() * 10000.0)));
                            if (mPath.lastIndexOf(".") != -1) {
                                objectKey = timestamp + random + extension;
                            } else {
                                objectKey = timestamp + random;
                            }
                        }
                        OSSAsyncTask mTask;
                        //断点续传
                        if (files.get(i).resumable){
                            final ResuambleUploadData mUploadData = new ResuambleUploadData();
                            if(files.get(i).resumeData != null) {
                                mUploadData.setBucket(files.get(i).resumeData.getBucket());
                                mUploadData.setObject(files.get(i).resumeData.getObject());
                                mUploadData.setUrl(files.get(i).resumeData.getUrl());
                            }
                            if(TextUtils.isEmpty(mUploadData.getBucket()) || TextUtils.isEmpty(mUploadData.getObject())
                                    || TextUtils.isEmpty(mUploadData.getUrl())) {
                                mUploadData.setBucket(aliyunInfo.bucket_name);
                                mUploadData.setObject(objectKey);
                                mUploadData.setUrl(aliyunInfo.file_base_name_url_arr.get(i) + extension);
                            }
                            // The data is stored back on the file so OssUploadCallback.onSuccess
                            // takes the final URL from resumeData, and a later call to uploadFiles
                            // can reuse it.
                            files.get(i).resumeData = mUploadData;
                            mTask = new ResumableUploadTask(client, mUploadData.getBucket(), mUploadData.getObject(), mPath)
                                    .upload(new OssUploadCallback(client, uploadData, tasks, files, i, callback, aliyunInfo, context, messages, extension));
                        }
                        else{
                            mTask = new PutObjectTask(client, aliyunInfo.bucket_name, objectKey, mPath)
                                    .upload(new OssUploadCallback(client, uploadData, tasks, files, i, callback, aliyunInfo, context, messages, extension));
                        }
                        // The task handle is kept so any callback can cancel every upload of the
                        // batch.
                        tasks.add(mTask);
                    }
                }
            }
            else{
                // This branch covers a missing response, a missing body or a non-200 code, unless
                // the caller has already cancelled.
                if(callback != null && !uploadData.canceled) callback.onError();
            }
        }
        else{
            if(callback != null) callback.onError();
        }
    }

    public static void cacheRemoteFile(final String filePath, final String fileUrl, final boolean video){
        // Nothing happens when either argument is empty, and copy failures are only printed.
        if(!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileUrl)){
            try {
                CommonUtils.copyFile(filePath, buildCachePath(fileUrl, video));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * build local file cache path
     * @param url remote file url
     * @param video false image or true video
     * @return local file path
     */
    protected static String buildCachePath(final String url, final boolean video){
        // A null URL yields a null path.
        if(url == null) return null;

        // The directory is the video or the image cache directory under external storage, created
        // if it does not exist.
        String mCache = CommonUtils.getExternalStoragePath() + (video? PathConfig.pageVideoCacheDir: PathConfig.imageCacheDir);
        final File mFile = new File(mCache);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }

        // A video is named "/" plus the MD5 of the URL. An image is named from its last path
        // segment with ?, &, =, . and : removed, followed by url.hashCode(). For example,
        // "/a.jpg?x=1" becomes "/ajpgx1" plus the hash.
        String tmp = video? "/" + CommonUtils.md5(url) : (url.lastIndexOf('/')==-1 ? url :
                url.substring(url.lastIndexOf('/')))
                        .replace("?", "")
                        .replace("&", "")
                        .replace("=", "")
                        .replace(".", "")
                        .replace(":", "") + url.hashCode();

        // Videos end in ".cmp4" and images in ".img".
        return mCache + tmp + (video? ".cmp4":".img");
    }

    /**
     * One object holds the state shared by all callbacks of a batch. uploadFiles recomputes
     * totalSize before any task starts, replacing its initial 1.
     */
    public static class MultiUploadData implements Serializable {
        public ArrayList<UploadFile> files;
        public long totalSize = 1;
        /**
         * canceled is set by the caller to request a stop. taskCanceled records that a callback
         * has already cancelled every task, so the cancelling happens once.
         */
        public boolean canceled = false;
        public boolean taskCanceled = false;

        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }
    }

    /**
     * onProgress receives the bytes uploaded across all files, data.totalSize, the number of files
     * that have a URL, and the file count. The calls arrive from OssUploadCallback while it holds
     * the lock on the OSS client.
     */
    public interface UploadCallback {
        void onProgress(long currentSize, long totalSize, int finishedNum, int totalNum);

        void onSuccess();

        void onError();
    }

    /**
     * Holds the bucket, object key and final URL of a resumable upload. It is kept on UploadFile,
     * so a later call to uploadFiles resumes into the same object.
     */
    public static class ResuambleUploadData implements Serializable{
        String bucket;
        String object;
        String url;

        public String getBucket() {
            return bucket;
        }

        public String getObject() {
            return object;
        }

        public String getUrl() {
            return url;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        ResuambleUploadData(){
            super();
        }
        ResuambleUploadData(String bucket, String object, String url){
            super();
            this.bucket = bucket;
            this.object = object;
            this.url = url;
        }
    }
}
