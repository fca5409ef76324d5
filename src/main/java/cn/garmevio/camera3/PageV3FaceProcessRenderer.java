/*
 * Processes one captured image in two render passes. The source is decoded or used raw, rendered
 * once without beauty parameters, and scanned for faces. It is then rendered again with the faces
 * and the page's beauty flags. The result is encoded to bytes and wrapped as the page's pending
 * photo, which is delivered at once unless the front splash mask is up and saving is not forced; a
 * null bitmap at any stage ends the task with no photo.
 */
package cn.garmevio.camera3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import cn.garmevio.camera.CameraAudioUtils;
import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.filterBeautify.BitFlags;
import cn.garmevio.gldraw2.RenderFilterManager;
import cn.garmevio.image.BeautyParams;
import cn.garmevio.image.GLImgInfo;
import cn.garmevio.utils.LogUtils;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;
import com.elnenor.tracker.PocoFaceTracker;

import java.util.ArrayList;

class PageV3FaceProcessRenderer implements RenderTask<RenderFilterManager> {
    final CameraPageV3 page;
    final GLImgInfo source;
    final Point size;

    PageV3FaceProcessRenderer(CameraPageV3 units, GLImgInfo imgInfo, Point value) {
        page = units;
        source = imgInfo;
        size = value;
    }

    @Override
    public void a(RenderThread renderThread, RenderFilterManager filterManager) {
        // Render state is set to 1 before any work and stays set if a later step returns early.
        renderThread.setRenderState(1);

        GLImgInfo imgInfo = new GLImgInfo();
        Bitmap bitmap;
        long time = System.currentTimeMillis();
        final long start = time;

        //处理图片
        if (source.flipMode == 0) {
            // flipMode 0 means the data holds encoded image bytes to decode; any other value
            // passes the raw data on with the size given to the constructor.
            bitmap = BitmapFactory.decodeByteArray(source.data, 0, source.data.length);
            if (bitmap == null) return;
            imgInfo.source = bitmap;
            imgInfo.width = bitmap.getWidth();
            imgInfo.height = bitmap.getHeight();
        } else {
            imgInfo.source = source.data;
            imgInfo.width = size.x;
            imgInfo.height = size.y;
        }
        time = System.currentTimeMillis();
        final long t1 = time;
        // The first pass takes the source's rotation, format, flip mode and max edge, and gets
        // null instead of beauty parameters.
        imgInfo.version = 0;
        imgInfo.flipMode = source.flipMode;
        imgInfo.type = 0;
        imgInfo.rotation = source.rotation;
        imgInfo.format = source.format;
        imgInfo.maxEdge = source.maxEdge;
        LogUtils.log("CameraPageV3", "run: maxSize:" + imgInfo.maxEdge + ", ratio:" + imgInfo.aspectRatio + ", t:" + (t1 - start));
        bitmap = filterManager.renderImage(renderThread.getEglHelper(), imgInfo, null);
        time = System.currentTimeMillis();
        final long t2 = time;
        LogUtils.log("CameraPageV3", "run: process org img finish t:" + (t2 - t1) + ", all:" + (t2 - start));
        if (bitmap == null) return;
        //人脸识别
        GLImgInfo glImgInfo = new GLImgInfo();
        // The second pass takes the first pass's output with flip mode 0 and type 1, carrying the
        // source's aspect ratio, offset and version.
        glImgInfo.type = 1;
        glImgInfo.flipMode = 0;
        glImgInfo.source = bitmap;
        glImgInfo.width = bitmap.getWidth();
        glImgInfo.height = bitmap.getHeight();
        glImgInfo.aspectRatio = source.aspectRatio;
        glImgInfo.offsetY = source.offsetY;
        glImgInfo.version = source.version;
        glImgInfo.maxEdge = source.maxEdge;
        // Orientation is the version reduced below 360 and counted in quarter turns: version 270
        // gives 3, and 450 gives 90 and then 1.
        int orientation = source.version % 360;
        orientation = orientation / 90;
        ArrayList faces = PocoFaceTracker.getInstance().detectFaceList(bitmap, orientation);
        time = System.currentTimeMillis();
        final long t3 = time;
        LogUtils.log("CameraPageV3", "run: face track t3:" + (t3 - t2) + ", " + glImgInfo.width + "x" + glImgInfo.height + ", orientation:" + orientation);
        BeautyParams params = new BeautyParams();
        // Three bits of the page's beautyFlags switch beauty, shape and the fourth effect in the
        // second pass.
        params.beautyEnabled = BitFlags.isFlagOne(page.beautyFlags);
        params.shapeEnabled = BitFlags.isFlagTwo(page.beautyFlags);
        params.flagFourEnabled = BitFlags.isFlagFour(page.beautyFlags);
        params.faces = faces;
        bitmap = filterManager.renderImage(renderThread.getEglHelper(), glImgInfo, params);
        if (bitmap == null) return;
        time = System.currentTimeMillis();
        final long t4 = time;
        LogUtils.log("CameraPageV3", "run: process effect img finish,  w:" + bitmap.getWidth() + ", h:" + bitmap.getHeight()
                + ", t:" + (t4 - t3) + ", all:" + (t4 - t2) + ", total:" + (t4 - start));
        byte[] data = CameraAudioUtils.encodeBitmap(bitmap, true);
        {
            long end = System.currentTimeMillis();
            LogUtils.log("run:bitmap to byteArray time consuming:", "" + (end - t4));
        }
        page.pendingPhoto = new CameraPhoto();
        page.pendingPhoto.setSource(page.getContext(), data, 0, 0, -1);
        // Set even when delivery is held back below.
        page.isPreviewSizeChanged = true;
        // Held back while the front splash mask is up unless saving is forced; the photo then
        // stays in pendingPhoto.
        if (!page.frontSplashMask || page.forceSave) {
            page.setPhotoResult(page.pendingPhoto);
        }
    }
}
