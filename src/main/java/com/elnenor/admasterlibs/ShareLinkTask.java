/*
 * Runnable that posts requestBody as a signed request and reads data.ret_data.share_link from the
 * reply. It stores the link in the loader's resultPath and posts a ShareResultPoster to the
 * loader's listener holder to deliver it.
 */
package com.elnenor.admasterlibs;

import cn.garmevio.request.SignedRequest;

import org.json.JSONObject;

class ShareLinkTask implements Runnable {
    final AdResourceLoader owner;
    final JSONObject requestBody;

    ShareLinkTask(AdResourceLoader owner, JSONObject requestBody) {
        this.owner = owner;
        this.requestBody = requestBody;
    }
    
    @Override
    public void run() {
        try {
            String appName = owner.adData.requestUrl;
            // When adData.requestUrl is null or empty, the value from infoProvider.getSex is
            // passed as the first argument instead.
            if(appName == null || appName.length() <= 0) {
                appName = owner.infoProvider.getSex(owner.context);
            }
            
            byte[] data = SignedRequest.postSigned(appName, owner.infoProvider.getAppId(),
                    owner.infoProvider.getUserId(owner.context),
                    false,
                    owner.infoProvider.getImei(), requestBody, null, null);

            String json = new String(data);
            JSONObject object = new JSONObject(json);
            // A missing key throws; the failure is only printed and no ShareResultPoster is
            // posted.
            object = object.getJSONObject("data");
            object = object.getJSONObject("ret_data");
            String link = object.getString("share_link");
            owner.resultPath = link;


            if (owner.listener != null) {
                //主线程回调
                owner.listener.post(new ShareResultPoster(this, link));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached after both success and failure, so localReady is always reset when the task
        // ends.
        owner.localReady = false;
    }
}
