/*
 * Runs photo-processing jobs on the Looper it is given: the message code picks the job, jobs that
 * take a request read it from msg.obj and clear it, and each reply goes to the callback Handler
 * under the same code. The filter-pass and final-beauty jobs detect faces and build a shaped base
 * image, kept in sourceBitmap. The beauty jobs copy that base, apply beauty, and return one copy
 * with the default filter and one with the request's filter. The decode and save jobs decode the
 * full photo, pass every setting to one helper call, draw an optional watermark, and return the
 * bitmap or write it to a file. A thread started for camera photos prepares their photo infos, and
 * the decode, save and release jobs wait for it first.
 */
package cn.garmevio.filterBeautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera3.beauty.data.BeautyData2;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.image.BeautyFilters;
import cn.garmevio.image.BeautyImageHelper;
import cn.garmevio.image.BitmapRenderer;
import cn.garmevio.image.FaceFeatures;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.utils.BitmapUtils;
import cn.garmevio.utils.MediaUtils;

import com.elnenor.face.FaceData;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;

import java.util.ArrayList;

public class FilterImageHandler extends Handler {
   /**
    * Latch for face detection: once it is true, cacheImage does nothing until resetCache clears
    * it, even if no face was found.
    */
   private boolean cacheLoaded = false;
   private Context context;
   /**
    * Landmarks from FaceTrackCache, or null when the last detection found no face.
    */
   private FaceLandmarks[] imageCache;
   private Handler callback;
   /**
    * Shaped base built by the filter-pass or final-beauty job. Beauty jobs only copy it, and a
    * null or recycled value means no base is ready.
    */
   private Bitmap sourceBitmap;
   private SaveImageThread saveThread;
   /**
    * Set when a SaveImageThread run ends, after which startSaveThread starts nothing.
    */
   private boolean saveDone;
   private BitmapRenderer imageProcessor;
   private ArrayList<FaceData> faceList;

   public FilterImageHandler(Looper looper, Context context, Handler callback) {
      super(looper);
      this.context = context;
      this.callback = callback;
   }

   @Override
   public void handleMessage(Message msg) {
      // Codes are single bits and each job replies under its own code, so the receiver can match
      // replies to requests. Any other code is ignored.
      switch (msg.what) {
         case 2:
            handleDecodeImage(msg);
            break;
         case 4:
            handleRelease(msg);
            break;
         case 8:
            handleFilterPass(msg);
            break;
         case 16:
            handleBeauty(msg);
            break;
         case 32:
            handleBeautyOnly(msg);
            break;
         case 64:
            handleSaveFile(msg);
            break;
         case 128:
            handleFinalBeauty(msg);
            break;
      }
   }

   /**
    * Needs a base from an earlier filter-pass or final-beauty job. Without one, the request comes
    * back with no bitmaps set.
    */
   private void handleBeauty(Message msg) {
      ProcessRequest request = (ProcessRequest) msg.obj;
      msg.obj = null;
      if (!isInvalid(this.sourceBitmap)) {
         Bitmap finalSrcBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
         this.applyBeauty(this.context, this.getFaceList(), finalSrcBitmap, request);
         Bitmap hasBeautyBitmap = finalSrcBitmap;
         // This copy must be taken before applyFilter draws on finalSrcBitmap. As a result
         // filteredBitmap holds beauty plus the default filter, and originalBitmap holds beauty
         // plus the request's filter.
         Bitmap filterFinalBitmap = hasBeautyBitmap.copy(Config.ARGB_8888, true);
         this.applyDefaultFilter(this.context, this.getFaceList(), filterFinalBitmap, request.faceFlag, request.beautyFlag, request.mirrored);
         request.filteredBitmap = filterFinalBitmap;
         this.applyFilter(this.context, this.getFaceList(), finalSrcBitmap, request);
         request.originalBitmap = finalSrcBitmap;
      }

      this.sendResult(16, request);
   }

   /**
    * Same steps as handleBeauty; only the reply code, 32, differs.
    */
   public void handleBeautyOnly(Message msg) {
      ProcessRequest request = (ProcessRequest) msg.obj;
      msg.obj = null;
      if (!isInvalid(this.sourceBitmap)) {
         Bitmap finalSrcBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
         this.applyBeauty(this.context, this.getFaceList(), finalSrcBitmap, request);
         Bitmap hasBeautyBitmap = finalSrcBitmap;
         Bitmap filterFinalBitmap = hasBeautyBitmap.copy(Config.ARGB_8888, true);
         this.applyDefaultFilter(this.context, this.getFaceList(), filterFinalBitmap, request.faceFlag, request.beautyFlag, request.mirrored);
         request.filteredBitmap = filterFinalBitmap;
         this.applyFilter(this.context, this.getFaceList(), finalSrcBitmap, request);
         request.originalBitmap = finalSrcBitmap;
      }

      this.sendResult(32, request);
   }

   /**
    * Rebuilds the base and faceBitmap only when no valid base exists, so a later call with a new
    * sourceBitmap keeps the old base.
    */
   private void handleFinalBeauty(Message msg) {
      ProcessRequest request = (ProcessRequest) msg.obj;
      msg.obj = null;
      this.startSaveThread(request.source);
      Bitmap srcBitmap = request.sourceBitmap;
      request.sourceBitmap = null;
      if (isInvalid(srcBitmap)) {
         this.sendResult(128, request);
      } else {
         // Detection here sees the input before scaling, and runs only if no earlier job has
         // already set the latch.
         this.cacheImage(this.context, srcBitmap);
         if (isInvalid(this.sourceBitmap)) {
            if (request.mirrored) {
               // applyScale returns the bitmap it was given, so dropping the result loses nothing
               // and srcBitmap itself goes on to the shape step.
               this.applyScale(this.context, srcBitmap, request.strength, request.ratio);
            }

            Bitmap bitmap = this.applyShape(this.context, this.getFaceList(), srcBitmap.copy(Config.ARGB_8888, true), request.shapeData, request.reverse);
            this.sourceBitmap = bitmap;
            Bitmap buttonBmp = srcBitmap.copy(Config.ARGB_8888, true);
            request.faceBitmap = this.applyFlag(this.context, buttonBmp, request.reverse);
         }

         Bitmap finalSrcBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
         this.applyBeauty(this.context, this.getFaceList(), finalSrcBitmap, request);
         Bitmap hasBeautyBitmap = finalSrcBitmap;
         Bitmap filterFinalBitmap = hasBeautyBitmap.copy(Config.ARGB_8888, true);
         this.applyDefaultFilter(this.context, this.getFaceList(), filterFinalBitmap, request.faceFlag, request.beautyFlag, request.mirrored);
         request.filteredBitmap = filterFinalBitmap;
         this.applyFilter(this.context, this.getFaceList(), finalSrcBitmap, request);
         request.originalBitmap = finalSrcBitmap;
         this.sendResult(128, request);
      }

   }

   /**
    * Unlike the final-beauty job, this always replaces sourceBitmap, and it runs face detection
    * after scaling and after the flag copy.
    */
   private void handleFilterPass(Message msg) {
      PartialProcessRequest request = (PartialProcessRequest) msg.obj;
      msg.obj = null;
      Bitmap srcBitmap = request.sourceBitmap;
      request.sourceBitmap = null;
      if (isInvalid(srcBitmap)) {
         this.sendResult(8, request);
      } else {
         if (request.mirrored) {
            this.applyScale(this.context, srcBitmap, request.strength, request.ratio);
         }

         Bitmap buttonBmp = srcBitmap.copy(Config.ARGB_8888, true);
         request.faceBitmap = this.applyFlag(this.context, buttonBmp, request.reverse);
         this.cacheImage(this.context, srcBitmap);
         Bitmap bitmap = this.applyShape(this.context, this.getFaceList(), srcBitmap.copy(Config.ARGB_8888, true), request.shapeData, request.reverse);
         this.sourceBitmap = bitmap;
         // when the flag is set only the shaped source is prepared
         if (request.enabled) {
            this.sendResult(8, request);
         } else {
            Bitmap finalSrcBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
            this.applyBeauty(this.context, this.getFaceList(), finalSrcBitmap, request);
            // Bitmap.copy returns null when the copy cannot be made. In that case the request is
            // returned without beauty outputs.
            if (finalSrcBitmap != null) {
               Bitmap filterFinalBitmap = finalSrcBitmap.copy(Config.ARGB_8888, true);
               this.applyDefaultFilter(this.context, this.getFaceList(), filterFinalBitmap, request.faceFlag, request.beautyFlag, request.mirrored);
               request.filteredBitmap = filterFinalBitmap;
               this.applyFilter(this.context, this.getFaceList(), finalSrcBitmap, request);
               request.originalBitmap = finalSrcBitmap;
            }

            this.sendResult(8, request);
         }
      }

   }

   private void handleSaveFile(Message msg) {
      // Joining ensures preparePhotoInfos has finished before decodeAndProcess reads a
      // CameraPhoto's infos. If interrupted, the job goes on without waiting.
      if (this.saveThread != null) {
         try {
            this.saveThread.join();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      SaveRequest request = (SaveRequest) msg.obj;
      msg.obj = null;
      // decodeAndProcess clears request.source, so source stays null unless photo info is read
      // back from the saved file.
      Bitmap bitmap = this.decodeAndProcess(this.context, request);
      if (!isInvalid(bitmap)) {
         String tempSavePath = TempFileCache.pathForActivity(this.context);
         // Saved at quality 100 to the activity's temp path. The bitmap is recycled only after a
         // successful save.
         String resultPath = MediaUtils.saveBitmapToFile(this.context, bitmap, tempSavePath, 100, false);
         if (resultPath != null) {
            request.savedPath = resultPath;
            PhotoInfo photoInfo = MediaUtils.getPhotoInfo(resultPath);
            if (photoInfo != null) {
               request.source = photoInfo;
            }

            bitmap.recycle();
         }
      }

      this.sendResult(64, request);
   }

   /**
    * Recycles the base but keeps the reference; isInvalid then treats it as absent, so the next
    * final-beauty job rebuilds it.
    */
   private void handleRelease(Message msg) {
      this.recycleBitmap(this.sourceBitmap);
      if (this.saveThread != null) {
         try {
            this.saveThread.join();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      this.sendResult(4, null);
   }

   /**
    * The reply on code 2 carries the request on failure, the processed Bitmap when compress is
    * false, or the saved path when it is true.
    */
   private void handleDecodeImage(Message msg) {
      if (this.saveThread != null) {
         try {
            this.saveThread.join();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      FullProcessRequest request = (FullProcessRequest) msg.obj;
      msg.obj = null;
      Object result = this.decodeAndProcess(this.context, request);
      if (SettingManager.getInstance(this.context).isPostProcessEnabled()) {
         BitmapUtils.postProcess((Bitmap) result);
      }

      if (isInvalid((Bitmap) result)) {
         this.sendResult(2, request);
      } else {
         if (request.compress) {
            // The path is chosen from the aspect ratio; a 4000x3000 result gives 4000/3000 =
            // 1.333.
            String path = MediaUtils.createImagePath(this.context, (float) ((Bitmap) result).getWidth() / (float) ((Bitmap) result).getHeight());
            // From here result is the saved path String or null, no longer the Bitmap.
            result = MediaUtils.saveBitmapToFile(this.context, (Bitmap) result, path, 100, true);
            if (result == null) {
               this.sendResult(2, request);
               return;
            }
         }

         // Both branches reply to callback. This one sets arg1 to 1, which marks deliverToCallback
         // requests.
         if (request.deliverToCallback && this.callback != null) {
            this.callback.obtainMessage(2, 1, 0, result).sendToTarget();
         } else {
            this.sendResult(2, result);
         }
      }

   }

   /**
    * Draws the request's filter at strength 100 onto the bitmap itself and returns that same
    * bitmap. A null request or filterRes leaves it as it was.
    */
   private Bitmap applyFilter(Context context, ArrayList<FaceData> faceList, Bitmap bitmap, ProcessRequest request) {
      if (request != null) {
         FilterRes filterRes = request.filterRes;
         if (filterRes != null) {
            BeautyImageHelper.applyFilterRes(context, bitmap, faceList, filterRes, 100, request.faceFlag, request.beautyFlag, request.mirrored);
         }
      }

      return bitmap;
   }

   /**
    * Takes a PhotoInfo array or a CameraPhoto (the first entry is used, so it must not be empty),
    * a single PhotoInfo, or a Bitmap used as is. Any other source gives null.
    */
   public Bitmap decodeAndProcess(Context context, FullProcessRequest request) {
      PhotoInfo photoInfo = null;
      Bitmap image = null;
      Object resultBitmap;
      if (request.source instanceof PhotoInfo[]) {
         photoInfo = ((PhotoInfo[]) request.source)[0];
      } else if (request.source instanceof CameraPhoto) {
         photoInfo = ((CameraPhoto) request.source).getPhotoInfos()[0];
      } else if (request.source instanceof PhotoInfo) {
         photoInfo = (PhotoInfo) request.source;
      } else if (request.source instanceof Bitmap) {
         image = (Bitmap) request.source;
      }

      request.source = null;
      if (photoInfo != null) {
         resultBitmap = photoInfo.source;
         int rotation = photoInfo.rotation;
         int cropMode = photoInfo.cropMode;
         // targetSize limits both the width and the height of the decoded image.
         int limitWidth = request.targetSize;
         int limitHeight = request.targetSize;
         image = Utils.DecodeFinalImage(context, resultBitmap, rotation, -1.0F, cropMode, limitWidth, limitHeight);
      }

      if (image == null) {
         return null;
      } else {
         // When useCachedImages is true, the face cache is cleared and detection runs again on
         // this image; when false, an earlier detection is reused.
         if (request.useCachedImages) {
            this.resetCache(this.context, image);
         } else {
            this.cacheImage(this.context, image);
         }

         // applyParams returns image itself, so the watermark below lands on the processed result.
         resultBitmap = this.applyParams(this.context, this.imageCache, image, request);
         // Drawn only when enabled and the id differs from the secondary id; the cached item's own
         // id is checked again below.
         if (request.watermarkEnabled && request.watermarkId != WatermarkResManager.getInstance().getSecondaryId(this.context)) {
            try {
               WatermarkItem watermarkItem = WatermarkResManager.getInstance().findCachedById(request.watermarkId);
               if (watermarkItem != null && watermarkItem.res != null && watermarkItem.mID != WatermarkResManager.getInstance().getSecondaryId(this.context)) {
                  Bitmap waterImage = BitmapLoader.load(context, watermarkItem.res, 0, -1.0F, -1, -1, Config.ARGB_8888);
                  BitmapUtils.drawWatermark(image, waterImage, request.watermarkFlag);
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

         return image;
      }
   }

   /**
    * Clearing the latch along with the tracker, landmarks and face list makes cacheImage detect
    * again.
    */
   private void resetCache(Context context, Bitmap image) {
      FaceTrackCache.reset();
      this.imageCache = null;
      this.faceList = null;
      this.cacheLoaded = false;
      this.cacheImage(context, image);
   }

   /**
    * Built once from imageCache and kept until release or resetCache. Returns null when no face
    * was detected.
    */
   private ArrayList<FaceData> getFaceList() {
      if (this.faceList == null && this.imageCache != null && this.imageCache.length > 0) {
         this.faceList = new ArrayList();
         FaceFeatures[] faceArray = new FaceFeatures[this.imageCache.length];

         // Each landmark set gets its own FaceFeatures, in cache order, so two detected faces give
         // a two-entry list.
         for (int n = 0; n < faceArray.length; ++n) {
            faceArray[n] = new FaceFeatures();
            faceArray[n].landmarks = this.imageCache[n];
            this.faceList.add(faceArray[n]);
         }
      }

      return this.faceList;
   }

   public void recycleBitmap(Bitmap bitmap) {
      if (!this.isInvalid(bitmap)) {
         bitmap.recycle();
      }

   }

   /**
    * Passes every request setting, plus the landmarks, to one helper call and returns the same
    * bitmap it received.
    */
   public Bitmap applyParams(Context context, FaceLandmarks[] faceArray, Bitmap srcBitmap, FullProcessRequest request) {
      BeautyImageHelper.processFaceBeauty(context, faceArray, srcBitmap, request.filterRes, request.sharpenLevel, request.faceFlag, request.beautyFlag, request.shapeData, request.beautyData, request.strength, request.mirrored, request.cacheEnabled, request.reverse, request.ratio);
      return srcBitmap;
   }

   /**
    * applyFlag, applyShape and applyScale each forward to one BeautyImageHelper call and return
    * the bitmap they were passed.
    */
   private Bitmap applyFlag(Context context, Bitmap outBitmap, boolean frontCamera) {
      BeautyImageHelper.applyFlagEffect(context, outBitmap, frontCamera);
      return outBitmap;
   }

   private Bitmap applyShape(Context context, ArrayList<FaceData> faceList, Bitmap outBitmap, IShapeData shapeData, boolean frontCamera) {
      BeautyImageHelper.applyShapeData(context, outBitmap, faceList, shapeData, frontCamera);
      return outBitmap;
   }

   private Bitmap applyScale(Context context, Bitmap outBitmap, float compressFactor, float ratio) {
      BeautyImageHelper.applyIntensity(context, outBitmap, compressFactor, ratio);
      return outBitmap;
   }

   private Bitmap applyBeauty(Context context, ArrayList<FaceData> faceList, Bitmap outBitmap, ProcessRequest processRequest) {
      if (processRequest != null) {
         IBeautyData beautyData = processRequest.beautyData;
         // Only BeautyData2 is applied; any other IBeautyData leaves the bitmap unchanged.
         if (beautyData != null && beautyData instanceof BeautyData2) {
            BeautyImageHelper.applyBeautyData(context, faceList, outBitmap, (BeautyData2) beautyData);
            // Blemish removal reads the raw landmarks in imageCache, which are null when no face
            // was found.
            if (processRequest.cacheEnabled) {
               BeautyFilters.applyAutoRemoveBlemish(outBitmap, this.imageCache);
            }
         }
      }

      return outBitmap;
   }

   private Bitmap applyDefaultFilter(Context context, ArrayList<FaceData> faceList, Bitmap outBitmap, boolean isFaceEffect, boolean isBeautyEffect, boolean isFrontCam) {
      // The default filter is the resource ResUtils.removeById returns for id 0. It is applied at
      // strength 100.
      ArrayList filterResList = (ArrayList) FilterResManager.getInstance().getResList(context, null);
      FilterRes defaultFilter = (FilterRes) ResUtils.removeById(filterResList, 0);
      BeautyImageHelper.applyFilterRes(context, outBitmap, faceList, defaultFilter, 100, isFaceEffect, isBeautyEffect, isFrontCam);
      return outBitmap;
   }

   /**
    * Acts only for a CameraPhoto and only until a run has finished. The thread object is created
    * once and is not started while it is alive.
    */
   private void startSaveThread(Object source) {
      if (source instanceof CameraPhoto) {
         if (!this.saveDone) {
            if (this.saveThread == null) {
               this.saveThread = new SaveImageThread();
            }

            if (!this.saveThread.isAlive()) {
               try {
                  this.saveThread.context = this.context;
                  this.saveThread.source = source;
                  // A Thread can be started only once, so starting one that already ran throws
                  // IllegalThreadStateException, which the catch prints.
                  this.saveThread.start();
               } catch (Throwable e) {
                  e.printStackTrace();
               }

            }
         }
      }
   }

   private void cacheImage(Context context, Bitmap bitmap) {
      if (!this.cacheLoaded) {
         if (bitmap != null && !bitmap.isRecycled()) {
            FaceTrackCache.detectFaces(context, bitmap);
         }

         // With a null or recycled bitmap no detection runs, and whatever FaceTrackCache last held
         // is used.
         if (FaceTrackCache.faceDetected) {
            this.imageCache = FaceTrackCache.faces;
         } else {
            this.imageCache = null;
         }

         this.cacheLoaded = true;
      }

   }

   public boolean isInvalid(Bitmap bitmap) {
      return bitmap == null || bitmap.isRecycled();
   }

   /**
    * Once release has cleared callback, results are dropped.
    */
   private void sendResult(int what, Object result) {
      if (this.callback != null) {
         this.callback.obtainMessage(what, result).sendToTarget();
      }

   }

   /**
    * Drops references without recycling; only the release message recycles sourceBitmap.
    * Afterwards callback is null, so later jobs send no reply.
    */
   public void release() {
      this.sourceBitmap = null;
      this.context = null;
      this.callback = null;
      if (this.saveThread != null) {
         this.saveThread.cancel();
         this.saveThread = null;
      }

      if (this.imageProcessor != null) {
         this.imageProcessor.release();
         this.imageProcessor = null;
      }

      if (this.faceList != null) {
         this.faceList.clear();
         this.faceList = null;
      }

   }

   /**
    * Settings and outputs of one job. The jobs fill faceBitmap, filteredBitmap and originalBitmap,
    * and clear input fields once they have read them.
    */
   public static class ProcessRequest {
      public boolean cacheEnabled = true;
      public FilterRes filterRes;
      public int sharpenLevel;
      public boolean faceFlag;
      public boolean beautyFlag;
      public IShapeData shapeData;
      public IBeautyData beautyData;
      public boolean mirrored;
      public boolean reverse;
      public Object source;
      public Bitmap sourceBitmap;
      public Bitmap faceBitmap;
      public Bitmap filteredBitmap;
      public Bitmap originalBitmap;
      public int scale;
      public float strength;
      public float ratio;
      public int brightLevel;
      protected int quality;

      /**
       * frontCamera sets both mirrored and reverse; ratio starts at 1.
       */
      public ProcessRequest(boolean frontCamera) {
         this.quality = 5;
         this.ratio = 1.0F;
         this.reverse = frontCamera;
         this.mirrored = frontCamera;
      }
   }

   public static class FullProcessRequest extends ProcessRequest {
      public boolean compress = true;
      public boolean deliverToCallback = false;
      public int targetSize;
      public boolean useCachedImages;
      public boolean watermarkEnabled;
      public int watermarkId;
      public boolean watermarkFlag;

      public FullProcessRequest(boolean frontCamera) {
         super(frontCamera);
      }
   }

   public static class PartialProcessRequest extends ProcessRequest {
      /**
       * While true, the filter-pass job replies right after building the base and faceBitmap. The
       * field is package-private, so only this package can switch on the full pass.
       */
      boolean enabled = true;

      public PartialProcessRequest(boolean frontCamera) {
         super(frontCamera);
      }
   }

   public static class SaveRequest extends FullProcessRequest {
      public String savedPath;

      /**
       * Always built with frontCamera false, so mirrored and reverse start false.
       */
      protected SaveRequest() {
         super(false);
      }
   }

   /**
    * Prepares a CameraPhoto's photo infos off the handler thread.
    */
   protected final class SaveImageThread extends Thread {
      Context context;
      Object source;

      /**
       * Clears both fields, so a run that has not yet reached its null check does nothing and
       * leaves saveDone false.
       */
      public void cancel() {
         try {
            this.interrupt();
         } catch (Throwable e) {
            e.printStackTrace();
         } finally {
            this.source = null;
            this.context = null;
         }

      }

      @Override
      public void run() {
         Thread.currentThread().setName("save_img_file_thread");
         if (this.source != null && this.context != null) {
            try {
               if (this.source instanceof CameraPhoto) {
                  CameraPhoto photo = (CameraPhoto) this.source;
                  photo.preparePhotoInfos(this.context);
               }
            } catch (Exception e) {
               e.printStackTrace();
            } finally {
               // Set even when preparation throws, so no second thread is started.
               FilterImageHandler.this.saveDone = true;
            }

         }
      }
   }
}
