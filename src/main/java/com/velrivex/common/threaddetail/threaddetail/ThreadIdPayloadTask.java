/*
 * Builds a JSON object holding the view's thread id under thread_id and passes it to
 * ServiceUtils.setThreadTop; if the put throws, the trace is printed and the object is still sent.
 */
package com.velrivex.common.threaddetail.threaddetail;

import com.velrivex.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class ThreadIdPayloadTask implements Runnable {

    final ThreadDetailView view;

    ThreadIdPayloadTask(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("thread_id", view.threadId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ServiceUtils.setThreadTop(json);
    }
}
