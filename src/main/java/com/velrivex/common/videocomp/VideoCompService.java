/*
 * Service that queues compression requests from video_comp intents and runs them one at a time. A
 * request is added only if its id is not already queued, and video_comp_cancel removes one by id.
 * startNextTask starts a CompWorker thread for the head task whenever busy is false. The listeners
 * then call onCompSuccess, onCompProgress or onCompError, which notify the bound callback about
 * the head task, drop it, clear busy and start the next.
 */
package com.velrivex.common.videocomp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.ICompCallback;
import cn.garmevio.utils.VideoUtils;

import com.elnenor.media.AVInfo;
import com.elnenor.nativeio.NativeIoHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 服务回调参数
 * [0]--->long 当前压缩视频ID
 * [1]--->int 1：压缩成功；0：压缩失败
 * [2]--->String 结果路径（若失败，返回原始路径）
 * [3]--->boolean 硬压或软压
 */
public class VideoCompService extends Service {
 /**
  * Compared with videoDuration / 1000 using integer division, so 30999 passes while 31000 gives 31
  * and is rejected.
  */
 private final int maxDurationSec = 30;
 ArrayList<CompTask> tasks = new ArrayList<>(); //压缩任务列表
 boolean busy = false; //是否有任务在压缩
 ICompCallback callback;

 private Binder binder = new CompBinder(this);
 private Runnable worker = new CompWorker(this);

 @Override
 public void onCreate() {
  super.onCreate();
  NativeIoHelper.init(this);
 }

 @Override
 public int onStartCommand(Intent intent, int flags, int startId) {
  if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
   if ("video_comp".equals(intent.getAction())) {
    String path = intent.getStringExtra("video_path");
    boolean valid = true;
    // valid is stored as the task's hardwareComp flag. CompWorker sends true to compVideoVerSoft and
    // false to compVideoVerHard.
    if(TextUtils.isEmpty(path) || !new File(path).exists())   //压缩内容为空
     valid = false;
    else {
     AVInfo avInfo = VideoUtils.getVideoInfo(path, false);

     if (avInfo == null) valid = false;
     else if (avInfo.videoDuration / 1000 > maxDurationSec) valid = false; //超过最大时长
    }
    // A request without an id gets 0, so two such requests count as duplicates.
    long compID = intent.getLongExtra("id", 0);
    boolean isContain = false;
    synchronized (tasks) {
     for (CompTask item : tasks) {
      if (compID == item.id) {
       isContain = true;
       break;
      }
     }
    }
    // A repeated id is dropped even when the earlier task is still waiting, so it is never queued
    // twice.
    if (!isContain) { //避免重复压缩
     synchronized (tasks) {
      tasks.add(new CompTask(compID, path, valid));
     }
     startNextTask();
    }
   }
   else if ("video_comp_cancel".equals(intent.getAction())) { //取消压缩
    // The -1 default makes a cancel without an id do nothing.
    long id = intent.getLongExtra("id", -1);
    if (id != -1) {
     synchronized (tasks) {
      for (CompTask item : tasks) { //遍历是否有相同id的正在压缩，并取消
       if (id == item.id) {
        // Index 0 is the running task, because only the head is ever started.
        boolean running = tasks.indexOf(item) == 0;
        tasks.remove(item);
        if (item.cancelHandle != null) {
         item.cancelHandle.cancel();
        }
        // busy is cleared only when the removed task was the one running.
        if (running) {
         busy = false;
         startNextTask();
        }
        // Stopping right after remove is required, because continuing the for-each over a modified
        // list would throw ConcurrentModificationException.
        break;
       }

      }
     }
    }
   }
  }
  super.onStartCommand(intent, flags, startId);
  // START_STICKY asks the system to recreate the service after it is killed.
  return START_STICKY;
 }

 private void startNextTask(){
  // The busy check stops a second worker thread from starting while the head task is running.
  if(!busy && tasks.size() > 0) {
   busy = true;
   new Thread(worker).start();
  }
 }

 @Override
 @Nullable
 public IBinder onBind(Intent intent) {
  return binder;
 }

 /**
  * 压缩成功通知回调
  *
  * @param compedPath 结果路径
  * @param hardComp   硬压或软压
  */
 void onCompSuccess(String compedPath, boolean hardComp){
  if (tasks.size() > 0) {
   if (null != callback) {
    try {
     callback.notifyMessage(tasks.get(0).id, 1, compedPath, hardComp);
    } catch (RemoteException e) {
     e.printStackTrace();
    }
   }

   Log.v("servicecomp", "onSuccess--->" + (hardComp ? "hard" : "soft"));

   synchronized (tasks) {
    tasks.remove(0);
   }
   // Clearing busy before startNextTask lets the new head start.
   busy = false;
   startNextTask();
  }
 }

 /**
  * 压缩进度回调
  */
 void onCompProgress(int cur, int total){
  if (tasks.size() > 0) {
   sendBroadcast(new Intent());
  }

  try {
   if (null != callback && tasks.size() > 0) {

    callback.notifyCode(tasks.get(0).id, cur, total);

   }
  } catch (RemoteException e) {
   e.printStackTrace();
  }
 }

 /**
  * 压缩失败通知回调
  */
 final void onCompError(){
  Log.v("servicecomp", "onError");
  // Returns early when the queue is already empty, for example after a cancel removed the task.
  if (tasks.size() == 0) return;
  if (null != callback) {
   try {
    callback.notifyMessage(tasks.get(0).id, 0, tasks.get(0).path, true);
   } catch (RemoteException e) {
    e.printStackTrace();
   }
  }
  synchronized (tasks) {
   tasks.remove(0);
  }
  busy = false;
  startNextTask();
 }
}
