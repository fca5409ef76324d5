/*
 * One instance per started upload turns that file's progress, failure and success events into
 * batch-level calls on the UploadCallback. All instances of a batch share the OSSClient,
 * MultiUploadData, task list, file list and message list. Each handler synchronizes on the client,
 * so these shared objects change under one lock. A file counts as finished once its URL is set.
 * The first failure cancels every task, and the collected JSON reports go to getAliyunUploadStatus
 * after the batch's overall success or that first failure.
 */
package com.velrivex.common.aliyun;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.velrivex.common.bean.aliyun.AliyunInfo;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class OssUploadCallback implements OssTransferListener{
    final OSSClient client;
    final AliyunUploadManager.MultiUploadData data;
    /**
     * These raw lists hold OSSAsyncTask, UploadFile and JSONObject elements respectively, and they
     * are cast on use.
     */
    final ArrayList tasks;
    final ArrayList files;
    /**
     * The same index selects the file in files and its entry in the token's name and URL arrays.
     */
    final int index;
    final AliyunUploadManager.UploadCallback callback;
    final AliyunInfo info;
    final Context context;
    final ArrayList messages;
    /**
     * The suffix includes the dot, for example ".mp4".
     */
    final String suffix;
    OssUploadCallback(
            final OSSClient ossClient,
            final AliyunUploadManager.MultiUploadData uploadData,
            final ArrayList<OSSAsyncTask> taskList,
            final ArrayList<UploadFile> fileList,
            final int fileIndex,
            final AliyunUploadManager.UploadCallback uploadCallback,
            final AliyunInfo aliyunInfo,
            final Context appContext,
            final ArrayList<JSONObject> sendMessages,
            final String fileExtension
    ){
        super();
        client = ossClient;
        data = uploadData;
        tasks = taskList;
        files = fileList;
        index = fileIndex;
        callback = uploadCallback;
        info = aliyunInfo;
        context = appContext;
        messages = sendMessages;
        suffix = fileExtension;
    }

    @Override
    public void onProgress(OSSRequest request, long currentSize, long totalSize) {
        synchronized (client) {
            // Once a cancellation has been carried out, further progress events are dropped.
            if(data.canceled && data.taskCanceled){
                return;
            }
            // The first event after the caller sets canceled cancels every task exactly once, and
            // this event's progress is still reported below.
            if(data.canceled && !data.taskCanceled){
                data.taskCanceled = true;
                for(Object t : tasks){
                    final OSSAsyncTask task = (OSSAsyncTask)t;
                    if(!task.isCanceled()) task.cancel();
                }
            }
            ((UploadFile)files.get(index)).size = totalSize;
            ((UploadFile)files.get(index)).uploaded = currentSize;
            // The totals are recomputed over every file, including skipped ones. For example, with
            // 100 and 300 byte files where the first has a URL and the second reports 150, the
            // result is 250 of 400, finishedNum 1 and totalNum 2.
            int finishedNum = 0;
            final int totalNum = files.size();
            long allFileUploaded = 0;
            for (Object fo : files) {
                UploadFile f = (UploadFile) fo;
                if (!TextUtils.isEmpty(f.url)) finishedNum++;
                allFileUploaded += f.uploaded;
            }

            if (callback != null) {
                callback.onProgress(allFileUploaded, data.totalSize, finishedNum, totalNum);
                Log.v("aliyunuploadprogress", index + " progress--->" + 1.0F * allFileUploaded/data.totalSize + " finishedNum--->" + finishedNum + " totalNum--->" + totalNum);
            }
        }
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, final ServiceException serviceException) {
        synchronized (client) {
            // Once tasks have been cancelled, by the caller or by an earlier failure, the failures
            // they raise return here, so onError fires at most once per batch.
            if (data.taskCanceled) {
                Log.v("aliyunuploadtag", "on failure after task canceled");
                return;
            }
            Log.v("aliyunuploadtag", "index failure--->" + index);

            JSONObject json = new JSONObject();
            try {
                // The failure report has no result to read, so request_id is fixed text and
                // "common" holds both exception messages.
                json.put("state", 2);
                json.put("url", info.file_url);
                json.put("user_id", UserPrefs.getUserId(context));
                json.put("token", info.security_token);
                json.put("request_id", "no request_id when upload failed");
                Log.d("aliyuntag", "failed--->" + (clientException != null? clientException.getMessage(): "") +
                        " " + (serviceException != null? serviceException.getMessage(): ""));
                json.put("common", (clientException != null? clientException.getMessage(): "") +
                        " " + (serviceException != null? serviceException.getMessage(): ""));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            messages.add(json);
            // The flag is set before cancelling, so the cancelled tasks' own failures stop at the
            // check above.
            data.taskCanceled = true;
            for(Object t : tasks){
                final OSSAsyncTask task = (OSSAsyncTask)t;
                if(!task.isCanceled()) task.cancel();
            }
            // Unless the caller cancelled, this reports the error and sends every collected
            // report, the successes so far plus this failure.
            if(callback != null && !data.canceled) {
                callback.onError();
                for(int i=0, length=messages.size(); i<length; i++){
                    JSONObject message = (JSONObject)messages.get(i);
                    ApiClient.getInstance().getApi().getAliyunUploadStatus(RequestBuilder.build(context.getApplicationContext(), message));
                }
            }
        }
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        synchronized (client) {
            Log.v("aliyunuploadtag", "index success--->" + index);
            // The success report carries the request id from the OSS result.
            JSONObject json = new JSONObject();
            try {
                json.put("state", 1);
                json.put("url", info.file_url);
                json.put("user_id", UserPrefs.getUserId(context));
                json.put("token", info.security_token);
                json.put("request_id", result.getRequestId());
                json.put("common", "success");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            messages.add(json);
            // A success that arrives after the caller set canceled still cancels the remaining
            // tasks once.
            if(data.canceled && !data.taskCanceled) {
                data.taskCanceled = true;
                for(Object t : tasks){
                    final OSSAsyncTask task = (OSSAsyncTask)t;
                    if(!task.isCanceled()) task.cancel();
                }
            }
            // A resumable file takes the URL chosen in uploadFiles, and any other file takes the
            // token URL at its index plus the suffix. The file is then copied to the local cache,
            // and it is treated as a video only for ".mp4".
            if(((UploadFile)files.get(index)).resumable && ((UploadFile)files.get(index)).resumeData != null){
                ((UploadFile)files.get(index)).url = ((UploadFile)files.get(index)).resumeData.getUrl();
            }
            else ((UploadFile)files.get(index)).url = info.file_base_name_url_arr.get(index) + suffix;
            //Copy the uploaded file into the local cache
            AliyunUploadManager.cacheRemoteFile(((UploadFile)files.get(index)).path, ((UploadFile)files.get(index)).url, ".mp4".equals(suffix));
            // The completion check counts files that have a URL. When all of them do, onSuccess is
            // called and all reports are sent; otherwise the updated progress is reported.
            if(callback != null && !data.canceled) {
                int finishedNum = 0;
                boolean allDone = true;
                long allFileUploaded = 0;
                for(Object fo : files){
                    UploadFile f = (UploadFile) fo;
                    allFileUploaded += f.uploaded;
                    if (TextUtils.isEmpty(f.url)) allDone = false;
                    else finishedNum++;
                }
                if (allDone) {
                    callback.onSuccess();
                    for(int i=0, length=messages.size(); i<length; i++){
                        JSONObject message = (JSONObject)messages.get(i);
                        ApiClient.getInstance().getApi().getAliyunUploadStatus(RequestBuilder.build(context.getApplicationContext(), message));
                    }
                } else if(callback != null) callback.onProgress(allFileUploaded, data.totalSize, finishedNum, files.size());
            }
        }
    }
}
