/*
 * Turns compression broadcasts into EventBus2 events. video_comp_finish sends the id, state and
 * both paths to RECEIVE_SERVICE_COMP_FINISH. video_comp_progress sends the id, current and total
 * to SERVICE_COMP_PROGRESS. Missing number extras default to 0 and missing paths to null, and any
 * other action is only logged.
 */
package com.velrivex.common.videocomp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velrivex.framework.EventBus2;
import com.velrivex.framework.EventId;

public class VideoCompBroadcastReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
   Log.i("aaa", "onReceive: 111"+intent.getAction() );
   if ("video_comp_finish".equals(intent.getAction())){
	int state=intent.getIntExtra("state",0);
	String originalPath=intent.getStringExtra("orginal_path");
	String compedPath=intent.getStringExtra("comped_path");
	long id=intent.getLongExtra("id",0);
	 EventBus2.post2(EventId.RECEIVE_SERVICE_COMP_FINISH,id,state,originalPath,compedPath);
   }else if ("video_comp_progress".equals(intent.getAction())){
	 long id=intent.getLongExtra("id",0);
	int current=intent.getIntExtra("key_current_progress",0);
	int total=intent.getIntExtra("key_total_progress",0);

	 Log.i("aaa", "onReceive: "+current+"  "+total);
	 EventBus2.post2(EventId.SERVICE_COMP_PROGRESS,id,current,total);
   }
  }
}
