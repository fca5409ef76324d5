/*
 * Sets up screen metrics and the default file cache settings for the camera, then preloads
 * resources on the current thread. After that it starts a second thread running ResourceLoadTask,
 * which carries out the full resource initialisation.
 */
package my.zaldeZo;

import android.content.Context;

import cn.garmevio.flags.CameraConfig2;
import cn.garmevio.resource.ResourceInitializer;
import cn.garmevio.tianutils.ScreenUtils;
import com.velrivex.utils.imagecache.FileCache;

class CameraInitTask implements Runnable {
   final PocoCamera camera;

   CameraInitTask(PocoCamera camera) {
      this.camera = camera;
   }

   @Override
   public void run() {
      ScreenUtils.init((Context) this.camera);
      FileCache.setDefaultCacheDir(CameraConfig2.getInstance(this.camera).cacheDir);
      // 52428800 is 50 × 1024 × 1024.
      FileCache.setDefaultMaxSize(52428800);
      FileCache.setDefaultThreadCount(3);
      // preload finishes on this thread before the ResourceLoadTask thread starts, so init always
      // begins after preload has returned.
      ResourceInitializer.preload(this.camera.getApplicationContext());
      (new Thread(new ResourceLoadTask(this))).start();
   }
}
