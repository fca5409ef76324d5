/*
 * Runnable that refreshes beauty resources with its flag, then runs the page's checks and its data
 * load with the page's needRefresh value.
 */
package cn.garmevio.camera3;

class CameraPageV3RefreshTask implements Runnable {
   final boolean flag;
   final CameraPageV3 page;

   CameraPageV3RefreshTask(CameraPageV3 camerapagev3, boolean flag) {
      this.page = camerapagev3;
      this.flag = flag;
   }

   @Override
   public void run() {
      this.page.refreshBeautyResources(this.flag);
      this.page.checkBgmLoaderState(this.page.needRefresh);
      this.page.checkPostProcessorState(this.page.needRefresh);
      this.page.checkBeautyDataBuilder(this.page.needRefresh);
      this.page.checkBeautyFaceData(this.page.needRefresh);
      this.page.loadBeautyData(this.page.needRefresh);
      // needRefresh is cleared last, so all five calls above see the same value.
      this.page.needRefresh = false;
   }
}
