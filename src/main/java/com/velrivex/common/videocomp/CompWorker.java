/*
 * Starts compression of the head task in the service queue. It stores the returned handle on that
 * task so a later cancel can stop it; a cancel that comes before the call returns finds no handle.
 */
package com.velrivex.common.videocomp;

import cn.garmevio.utils.VideoUtils;

class CompWorker implements Runnable {
 final VideoCompService service;

 CompWorker(VideoCompService s) {
  service = s;
 }

 @Override
 public void run() {
  service.busy = true;
  VideoUtils.VideoCompAndEditTask h;
  // A true flag selects compVideoVerSoft; a false flag selects compVideoVerHard.
  if(service.tasks.get(0).hardwareComp){
   h = VideoUtils.compVideoVerSoft(service.tasks.get(0).path, new SoftCompListener(this));
  }else{
   h = VideoUtils.compVideoVerHard(service, service.tasks.get(0).path, new BitrateCompListener(this));
  }
  service.tasks.get(0).cancelHandle = h;
 }
}
