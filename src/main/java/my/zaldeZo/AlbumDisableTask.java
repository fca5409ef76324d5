/*
 * Runnable that asks the AlbumManager for the held camera to refresh with false, on whichever
 * thread runs it.
 */
package my.zaldeZo;

import cn.garmevio.album.AlbumManager;

class AlbumDisableTask implements Runnable {
   final PocoCamera camera;

   AlbumDisableTask(PocoCamera camera) {
      this.camera = camera;
   }

   @Override
   public void run() {
      AlbumManager.getInstance(this.camera).refresh(false);
   }
}
