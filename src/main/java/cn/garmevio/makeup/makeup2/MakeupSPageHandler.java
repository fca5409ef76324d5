/*
 * Runs the image work for MakeupSPage on the given looper and posts each result to
 * page.mainHandler under the same what code. Code 1 runs face detection and sends an empty reply.
 * Code 2 applies makeup, reshaping and extra effects to a copy of the source for preview. Code 3
 * blends a style pass over a copy. Code 4 renders the task's source bitmap directly and can also
 * draw the chosen watermark. Codes 2 and 4 loop over FaceTrackCache.faces and index makeupStore
 * arrays and page.makeupInfo.shapeValues by face, so those arrays need at least one entry per
 * face.
 */
package cn.garmevio.makeup.makeup2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.beautify.BeautifyProcessor;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.utils.BitmapUtils;

class MakeupSPageHandler extends Handler {
    final MakeupSPage page;

    MakeupSPageHandler(MakeupSPage target, Looper loop) {
        super(loop);
        this.page = target;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null message is ignored and nothing is posted back.
        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                // A reply is sent only when a bitmap came in; with a null obj the main handler
                // hears nothing.
                if (msg.obj != null) {
                    FaceTrackCache.detectFaces(page.getContext(), (Bitmap) msg.obj);

                    // The reply carries no bitmap; it only tells the main thread that detection
                    // has run.
                    Message m = Message.obtain();
                    m.what = 1;
                    page.mainHandler.sendMessage(m);
                }
                break;
            case 2:
                if (msg.obj != null && msg.obj instanceof MakeupSPage.MakeupResult) {

                    MakeupSPage.MakeupResult result = (MakeupSPage.MakeupResult) msg.obj;

                    //原图备份
                    Bitmap copyBm = null;
                    // The source is copied as a mutable ARGB_8888 bitmap, so makeup works on the
                    // copy and result.srcBitmap is left as it was; a null or recycled source
                    // leaves copyBm null.
                    if (result.srcBitmap != null && !result.srcBitmap.isRecycled()) {
                        copyBm = result.srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    Bitmap dstBm = null;

                    MakeupStore makeups = result.makeupStore;
                    //自动应用所有妆容
                    if (makeups != null) {
                        // Faces are handled in FaceTrackCache order, each on the bitmap left by
                        // the previous one.
                        for (int j = 0; j < FaceTrackCache.faces.length; j++) {
                            // alphas are percentages. alphas[j] = 60 gives alpha 0.6, so a lip
                            // value of 38 becomes 22.8 + 0.5 = 23.3, which is truncated to 23.
                            float alpha = ((float) makeups.alphas[j]) / 100;
                            // Each face index gets its own makeup list and ten strengths in this
                            // fixed order, from eyebrow to foundation; the return value is not
                            // used.
                            BeautifyProcessor.applyMakeup(page.getContext(), j, copyBm, makeups.makeupDataLists[j], new int[]{
                                    (int) (((float) makeups.params[j].eyebrow) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eye) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].kohl) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eyelashUp) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eyelashDown) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eyelinerUp) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eyelinerDown) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].cheek) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].lip) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].foundation) * alpha + 0.5f)
                            });
                            // dstBm stays null when there are no faces, which makes the reply
                            // below fall back to the source.
                            dstBm = copyBm;
                        }

                        for (int j = 0; j < FaceTrackCache.faces.length; j++) {
                            // A shape value of -1 skips reshaping for that face; any other value
                            // goes to reshapeFace unchanged.
                            if (page.makeupInfo.shapeValues[j] != -1) {
                                FaceBeautyFilter.reshapeFace(dstBm, FaceTrackCache.faces[j], page.makeupInfo.shapeValues[j]);
                            }
                        }


                        // Extra effects run once on the whole bitmap after every face is done, and
                        // only on a live bitmap.
                        if (page.makeupInfo.extraEffects != null && page.makeupInfo.extraEffects.length > 0) {
                            if (dstBm != null && !dstBm.isRecycled()) {
                                page.applyExtraEffects(dstBm, page.makeupInfo.extraEffects);
                            }
                        }

                        Message m = Message.obtain();

                        // page.resultBmp is updated only when processing left a live bitmap.
                        // Otherwise the untouched source is sent back.
                        if (dstBm != null && !dstBm.isRecycled()) {

                            page.resultBmp = dstBm;
                            m.obj = dstBm;
                        } else {

                            m.obj = result.srcBitmap;
                        }
                        m.what = 2;

                        // With a null makeupStore nothing is posted for code 2.
                        page.mainHandler.sendMessage(m);
                    }
                }
                break;
            case 3:
                if (msg.obj != null && msg.obj instanceof Bitmap) {

                    Bitmap src = (Bitmap) msg.obj;
                    int[] ab = new int[]{
                            9216
                    };

                    // applyStyle gets its own copy of src, so src is still unmodified for the
                    // blend below; the one-entry array is passed as given.
                    Bitmap styleDstBm = BeautifyProcessor.applyStyle(page.getContext(), false, src.copy(Bitmap.Config.ARGB_8888, true), ab);

                    // A second copy of src receives styleDstBm through drawWithAlpha, and that
                    // copy, not styleDstBm, goes back under what 3.
                    Bitmap temp = src.copy(Bitmap.Config.ARGB_8888, true);
                    BeautifyProcessor.drawWithAlpha(temp, styleDstBm, 75);

                    Message m = Message.obtain();
                    m.what = 3;
                    m.obj = temp;

                    page.mainHandler.sendMessage(m);
                }
                break;
            case 4:
                // bitmap stays null unless makeup ran on at least one face. A what 4 message is
                // always posted, so the main thread must accept a null obj.
                Bitmap bitmap = null;
                if (msg.obj != null && msg.obj instanceof MakeupSPage.MakeupTask) {

                    MakeupSPage.MakeupTask task = (MakeupSPage.MakeupTask) msg.obj;

                    MakeupStore makeups = task.makeupStore;
                    if (makeups == null) {
                        makeups = null;
                    }
                    // No copy is made here, unlike code 2, so makeup, reshaping and the watermark
                    // all draw into the bitmap getSourceBitmap returns.
                    Bitmap bm = page.getSourceBitmap(task.source);

                    //自动应用所有妆容
                    if (makeups != null && bm != null && !bm.isRecycled()) {
                        // Strengths are scaled per face exactly as in code 2.
                        for (int j = 0; j < FaceTrackCache.faces.length; j++) {
                            float alpha = ((float) makeups.alphas[j]) / 100;
                            BeautifyProcessor.applyMakeup(page.getContext(), j, bm, makeups.makeupDataLists[j], new int[]{
                                    (int) (((float) makeups.params[j].eyebrow) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eye) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].kohl) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eyelashUp) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eyelashDown) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eyelinerUp) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].eyelinerDown) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].cheek) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].lip) * alpha + 0.5f),
                                    (int) (((float) makeups.params[j].foundation) * alpha + 0.5f)
                            });
                            bitmap = bm;
                        }

                        for (int j = 0; j < FaceTrackCache.faces.length; j++) {
                            if (page.makeupInfo.shapeValues[j] != -1) {
                                FaceBeautyFilter.reshapeFace(bitmap, FaceTrackCache.faces[j], page.makeupInfo.shapeValues[j]);
                            }
                        }

                        if (page.makeupInfo.extraEffects != null && page.makeupInfo.extraEffects.length > 0) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                page.applyExtraEffects(bitmap, page.makeupInfo.extraEffects);
                            }
                        }

                        //水印
                        if (task.watermarkId != -1) {
                            // A watermarkId of -1 skips the watermark. An id not found in
                            // page.watermarkItems, or one equal to the secondary id, draws
                            // nothing.
                            WatermarkItem item = WatermarkResManager.getInstance().findById(page.watermarkItems, task.watermarkId);
                            if (item != null && item.mID != WatermarkResManager.getInstance().getSecondaryId(page.getContext())) {
                                // The watermark image is decoded from item.res and drawn at
                                // page.watermarkPosition.
                                BitmapUtils.drawWatermark(bitmap, BitmapLoader.decodeBitmap(page.getContext(), item.res, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888), page.watermarkPosition);
                            }
                        }
                    }
                }

                // This message is sent even when there was no task or no usable bitmap.
                Message m = Message.obtain();
                m.what = 4;

                m.obj = bitmap;
                page.mainHandler.sendMessage(m);
                break;

        }
    }
}
