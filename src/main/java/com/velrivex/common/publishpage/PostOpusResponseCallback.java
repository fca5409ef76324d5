/*
 * Handles the server reply to the article-creation request that PostOpusUploadListener enqueues
 * once the file uploads finish. It reads and updates the PostOpusInfo held by its owner. A reply
 * whose status code is 0 marks the opus done, removes it from the manager, notifies the listeners
 * and the share page, and posts an event. A transport failure or any other reply sets state 3 and
 * calls each listener's onStart, or removes the opus when it is cancelled or has no listener list.
 */
package com.velrivex.common.publishpage;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.event.EventPayload;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PostOpusResponseCallback implements Callback<BaseModel<ArticleDetailInfo>> {
   /**
    * Gives access both to the opus info and to the publish task whose manager holds the queued
    * opus.
    */
   final PostOpusUploadListener owner;

   PostOpusResponseCallback(PostOpusUploadListener uploadListener) {
      this.owner = uploadListener;
   }

   @Override
   public void onFailure(Call<BaseModel<ArticleDetailInfo>> call, Throwable throwable) {
      PostOpusManagerV2.PostOpusInfo opusInfo = this.owner.opusInfo;
      // Handled the same way as the failure branch of onResponse, so a transport error never
      // reaches the success path.
      if (!opusInfo.cancelled && opusInfo.mListenerList != null) {
         opusInfo.mState = 3;

         for(int i = 0; i < this.owner.opusInfo.mListenerList.size(); ++i) {
            this.owner.opusInfo.mListenerList.get(i).onStart();
         }
      } else {
         this.owner.publishTask.manager.removeOpus(this.owner.opusInfo.id);
      }

   }

   @Override
   public void onResponse(Call<BaseModel<ArticleDetailInfo>> call, Response<BaseModel<ArticleDetailInfo>> response) {
      PostOpusManagerV2.PostOpusInfo opusInfo = this.owner.opusInfo;
      // Each link of the chain is null-checked, so a missing body, data or status falls to the
      // failure branch instead of throwing.
      if (!opusInfo.cancelled && opusInfo.mListenerList != null && response.body() != null && response.body().getData() != null && response.body().getData().getStatus() != null && response.body().getData().getStatus().getCode() == 0) {
         opusInfo = this.owner.opusInfo;
         opusInfo.mState = 1;
         // The opus leaves the manager before the listeners receive onSuccess.
         this.owner.publishTask.manager.removeOpus(opusInfo.id);

         for(int i = 0; i < this.owner.opusInfo.mListenerList.size(); ++i) {
            this.owner.opusInfo.mListenerList.get(i).onSuccess();
         }

         // The share page gets whichever activity is on top of ActivityStack when the reply
         // arrives, along with the created article's result.
         PostOpusManagerV2.notifySharePage(ActivityStack.getTopActivity(), response.body().getData().getResult());
         EventBus.getDefault().post(new EventPayload(EventId.POST_OPUS_SUCCEEDED));
      } else {
         // A failed reply leaves the opus in the manager. A cancelled opus, or one without
         // listeners, is removed from the manager.
         opusInfo = this.owner.opusInfo;
         if (!opusInfo.cancelled && opusInfo.mListenerList != null) {
            opusInfo.mState = 3;

            for(int i = 0; i < this.owner.opusInfo.mListenerList.size(); ++i) {
               this.owner.opusInfo.mListenerList.get(i).onStart();
            }
         } else {
            this.owner.publishTask.manager.removeOpus(this.owner.opusInfo.id);
         }
      }

   }
}
