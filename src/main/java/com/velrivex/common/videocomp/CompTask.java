/*
 * One queued compression request, holding the id, the path, the flag CompWorker uses to choose the
 * compression call, and the handle a cancel uses to stop it.
 */
package com.velrivex.common.videocomp;

import cn.garmevio.utils.VideoUtils;

public class CompTask {
 public CompTask(long id, String path, boolean hardCompAvailable) {
  this.id = id;
  this.path = path;
  hardwareComp = hardCompAvailable;
 }
 public long id;
 public String path;
 public boolean hardwareComp = false;
 VideoUtils.VideoCompAndEditTask cancelHandle;
}
