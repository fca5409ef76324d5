/*
 * Takes one opus through its upload stage and then submits it. Upload progress is mapped onto the
 * second half of the opus's overall progress. On success, every uploaded file must carry a URL
 * before an article-creation request is built from the opus fields and enqueued with
 * PostOpusResponseCallback. The PostOpusInfo is shared with that callback and with the opus
 * listeners. The empty-URL and upload-error paths set state 3 and, unless the opus is cancelled,
 * call the listeners' onStart.
 */
package com.velrivex.common.publishpage;

import android.text.TextUtils;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;

import retrofit2.Call;

class PostOpusUploadListener implements AliyunUploadManager.UploadCallback {
   final PublishMessageHandler publishTask;
   final PostOpusManagerV2.PostOpusInfo opusInfo;

   PostOpusUploadListener(PublishMessageHandler task, PostOpusManagerV2.PostOpusInfo info) {
      this.publishTask = task;
      this.opusInfo = info;
   }

   @Override
   public void onProgress(long current, long total, int count, int max) {
      // State 5 is set on every progress call, even for a cancelled opus.
      this.opusInfo.mState = 5;
      long size = this.opusInfo.compTotalSize;
      // upload progress fills the second half after compression
      this.opusInfo.m_currentSize = (int)((float)current / (float)total * (float)size) + size;
      // Doubling the total makes the compressed size count as the first half. For example,
      // compTotalSize 1000 with 50 of 200 bytes sent gives a current size of 250 + 1000 = 1250 out
      // of 2000.
      this.opusInfo.m_totalSize = size * 2L;

      for(int i = 0; i < this.opusInfo.mListenerList.size(); ++i) {
         // Cancellation is checked for each listener, so a cancel that happens mid-loop skips the
         // remaining notifications.
         if (!this.opusInfo.cancelled) {
            this.opusInfo.mListenerList.get(i).onProgress(this.opusInfo.m_currentSize, this.opusInfo.m_totalSize);
         }
      }

   }

   @Override
   public void onSuccess() {
      this.opusInfo.mState = 8;

      try {
         // Any file with an empty url stops the submission, and the request is never built.
         for(int i = 0; i < this.opusInfo.uploadData.files.size(); ++i) {
            if (TextUtils.isEmpty(this.opusInfo.uploadData.files.get(i).url)) {
               this.opusInfo.mState = 3;
               if (!this.opusInfo.cancelled && this.opusInfo.mListenerList != null) {
                  for(int j = 0; j < this.opusInfo.mListenerList.size(); ++j) {
                     this.opusInfo.mListenerList.get(j).onStart();
                  }
               }

               return;
            }
         }
      } catch (Exception e) {
         // An exception during the file check returns without notifying listeners and leaves the
         // state at 8.
         e.printStackTrace();
         return;
      }

      // Builds the multipart body from the opus fields, including the uploaded files with their
      // urls, using the application context of the manager's context.
      Call<BaseModel<ArticleDetailInfo>> call = ApiClient.getInstance().getDataManager().createArticle(RequestBuilder.buildMultipartBody(this.publishTask.manager.context.getApplicationContext(), PostOpusManagerV2.buildPublishRequestJson(this.opusInfo.tags, this.opusInfo.content, this.opusInfo.uploadData.files, this.opusInfo.locLat, this.opusInfo.locLon, this.opusInfo.locName, this.opusInfo.locAddress, this.opusInfo.activityInfo, this.opusInfo.type, this.opusInfo.extraInfo, this.opusInfo.needServerComp, this.opusInfo.needShowLoc)));

      try {
         call.enqueue(new PostOpusResponseCallback(this));
      } catch (Exception e) {
         e.printStackTrace();
         // When enqueue throws, state 3 and onStart apply only to an opus that is not cancelled
         // and has listeners; otherwise the state stays at 8.
         if (!this.opusInfo.cancelled && this.opusInfo.mListenerList != null) {
            this.opusInfo.mState = 3;

            for(int i = 0; i < this.opusInfo.mListenerList.size(); ++i) {
               this.opusInfo.mListenerList.get(i).onStart();
            }
         }
      }

   }

   @Override
   public void onError() {
      // Unlike the enqueue error path, state 3 is set here before the cancel check.
      this.opusInfo.mState = 3;
      if (!this.opusInfo.cancelled && this.opusInfo.mListenerList != null) {
         for(int i = 0; i < this.opusInfo.mListenerList.size(); ++i) {
            this.opusInfo.mListenerList.get(i).onStart();
         }
      }

   }
}
