/*
 * Binder returned by VideoCompService.onBind. Both methods only store the callback on the service,
 * replacing any earlier one. That callback then receives the head task's messages and progress.
 */
package com.velrivex.common.videocomp;

import android.os.RemoteException;

import cn.garmevio.communitylib.ICompCallback;
import cn.garmevio.communitylib.IVideoCompInterface;

class CompBinder extends IVideoCompInterface.Stub {
 final VideoCompService service;

 CompBinder(VideoCompService s) {
  service = s;
 }

 @Override
 public void startComp(long compID, String path, ICompCallback callback) throws RemoteException {
  service.callback = callback;
 }

 @Override
 public void registerCallback(final long appID, ICompCallback callback) throws RemoteException {
  service.callback = callback;
 }
}
