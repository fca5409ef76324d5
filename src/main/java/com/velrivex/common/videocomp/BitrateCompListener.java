/*
 * Handles results from the compVideoVerHard path. A true hardwareComp passes through unchanged. A
 * false one turns true only if the output's video bit rate exceeds 3072*1024 = 3,145,728. For
 * example, a rate of 4,000,000 reports true, while null info reports false. Progress and errors go
 * straight to the service.
 */
package com.velrivex.common.videocomp;

import cn.garmevio.utils.VideoUtils;

import com.elnenor.media.AVInfo;

class BitrateCompListener implements VideoUtils.OnVideoCompListener {
 final CompWorker task;

 BitrateCompListener(CompWorker c) {
  task = c;
 }

 @Override
 public void onSuccess(String outputPath, boolean hardwareComp) {
  if(!hardwareComp) {
   hardwareComp = true;
   AVInfo avInfo = VideoUtils.getVideoInfo(outputPath, true);
   if (avInfo == null || avInfo.videoBitRate <= 3072 * 1024)
    hardwareComp = false; //不超过3M
  }
  task.service.onCompSuccess(outputPath, hardwareComp);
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
