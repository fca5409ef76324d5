/*
 * Handles results from the compVideoVerSoft path. Success is always reported as not
 * hardware-compressed, whatever flag arrives, and progress and errors go straight to the service.
 */
package com.velrivex.common.videocomp;

import cn.garmevio.utils.VideoUtils;

class SoftCompListener implements VideoUtils.OnVideoCompListener {
 final CompWorker task;

 SoftCompListener(CompWorker c) {
  task = c;
 }

 @Override
 public void onSuccess(String outputPath, boolean hardwareComp) {
  task.service.onCompSuccess(outputPath, false);
 }

 @Override
 public void onProgress(int frameIndex, int totalFrame) {
  task.service.onCompProgress(frameIndex, totalFrame);
 }

 @Override
 public void onError() {
  task.service.onCompError();
 }
}
