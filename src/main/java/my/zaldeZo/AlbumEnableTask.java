/*
 * Started on a new thread by AlbumChangeObserver, it reaches the camera through that observer and
 * refreshes its AlbumManager with true.
 */
package my.zaldeZo;

import cn.garmevio.album.AlbumManager;

class AlbumEnableTask implements Runnable {
   final AlbumChangeObserver observer;

   AlbumEnableTask(AlbumChangeObserver observer) {
      this.observer = observer;
   }

   @Override
   public void run() {
      AlbumManager.getInstance(this.observer.camera).refresh(true);
   }
}
