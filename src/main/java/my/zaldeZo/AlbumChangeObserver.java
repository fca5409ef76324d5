/*
 * Watches content changes for the camera's album. Each change resets the AlbumManager page. When
 * no load is running, a new thread runs AlbumEnableTask, which refreshes with true.
 */
package my.zaldeZo;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import cn.garmevio.album.AlbumManager;

class AlbumChangeObserver extends ContentObserver {
   final PocoCamera camera;

   AlbumChangeObserver(PocoCamera camera, Handler handler) {
      super(handler);
      this.camera = camera;
   }

   @Override
   public void onChange(boolean selfChange, Uri uri) {
      AlbumManager.getInstance(this.camera).resetPage();
      // A change that arrives while a load is running only resets the page and starts no extra
      // refresh thread.
      if(!AlbumManager.getInstance(this.camera).isLoading()) {
         (new Thread(new AlbumEnableTask(this))).start();
      }

   }
}
