/*
 * Handles UI-thread messages for the makeup page. Message 1 follows face detection, 2 shows a
 * processed image and the watermark, 3 shows a result image, and 4 hands the final image to the
 * next page. Cases 1 and 3 show face choosing when several faces were found and point editing when
 * there is one, show the failure dialog when no face was found, and create the MakeupStore once,
 * sized by the face count. Most paths end by clearing the wait UI and setting uiEnabled, which
 * gates the page's click listeners. Other what values and a null message are ignored.
 */
package cn.garmevio.makeup.makeup2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.utils.MediaUtils;

import java.util.HashMap;

class MessageHandler extends Handler{
    final MakeupSPage page;
    MessageHandler(MakeupSPage page){
        this.page=page;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1://人脸信息返回
                    // With reuseResult set, the detection handling is skipped and the original
                    // bitmap is re-sent as message 3, so case 3 runs the face logic instead, and
                    // the wait UI stays up until it does.
                    if (page.reuseResult) {
                        Message msg2 = Message.obtain();
                        msg2.what = 3;
                        msg2.obj = page.orgBmp;
                        page.uiHandler.sendMessage(msg2);
                    } else {
                        if (FaceTrackCache.faces != null) {
                            if (FaceTrackCache.faceDetected) {//找到人脸
                                // With several faces the view switches to mode 8 and faceSelected
                                // is cleared until the user picks a face, which
                                // MakeUpViewCallback.onItemSelected handles.
                                if (FaceTrackCache.faces.length > 1) {
                                    //处理多人脸，弹出选择人物页
                                    page.showFaceChoose();
                                    page.makeupView.setMode(8);
                                    page.faceSelected = false;
                                } else {
                                    // With one face, index 0 is written to both FaceTrackCache and
                                    // the view, since MakeupStore reads FaceTrackCache.faceIndex.
                                    FaceTrackCache.faceIndex = 0;
                                    page.makeupView.faceIndex = 0;
                                    page.showChangePointFr();
                                    page.resetBtnState();
                                }
                                //人物选择框的选中状态
                                if (page.faceChooseView != null) {
                                    page.faceChooseView.showSelected();
                                }
                            } else {//此处检出没有人脸
                                page.onFaceDetectFail();
                                //提示人脸检测失败，请重试
                                if (page.faceFailDlg != null) {
                                    page.faceFailDlg.show();
                                }
                            }

                        }
                        // The store is created only once, so later messages keep the existing
                        // per-face data. If faces is null it gets one slot. defaultId comes from
                        // the settings' watermark id, with the manager's default id passed in.
                        if (page.makeupStore == null) {
                            //存储每张脸的妆容集数据
                            if (FaceTrackCache.faces != null) {
                                page.makeupStore = new MakeupStore(FaceTrackCache.faces.length);
                            } else {
                                page.makeupStore = new MakeupStore(1);
                            }
                            //默认水印
                            page.makeupStore.defaultId = SettingManager.getSettingInfo(page.getContext()).getWatermarkId(WatermarkResManager.getInstance().getDefaultWatermarkId(page.getContext()));
                        }
                        page.setWaitUI(false, "");
                        page.uiEnabled = true;
                    }
                    break;
                case 2:
                    if (msg.obj != null) {
                        Bitmap bmp = (Bitmap) msg.obj;
                        if (bmp != null) {
                            // A message without a bitmap still runs the rest of the case, so the
                            // watermark and UI flags are updated either way.
                            page.makeupView.setImage(bmp);
                        }
                    }
                    // waterMarkShown limits the watermark setup to the first such message on a
                    // page that has a watermark.
                    if (page.hasWaterMark && !page.waterMarkShown) {
                        page.waterMarkShown = true;
                        page.makeupView.setDrawWaterMark(true);

                        WatermarkItem curItem = null;
                        if (page.watermarkItems != null && page.watermarkItems.size() > 0) {
                            int m = page.watermarkItems.size();
                            for (int i = 0; i < m; i++) {
                                // The loop does not break, so if several items share defaultId the
                                // last one wins. With no match, curItem stays null and no mask
                                // image is set, though watermark drawing is already on.
                                if (page.watermarkItems.get(i) != null && page.watermarkItems.get(i).mID == page.makeupStore.defaultId) {
                                    curItem = page.watermarkItems.get(i);
                                }
                            }
                        }
                        if (curItem != null) {
                            if (page.firstWaterMark) {
                                // The second argument is true when the chosen item's id equals the
                                // manager's no-watermark id.
                                page.makeupView.setMaskImage(BitmapLoader.loadBitmap(page.getContext(), curItem.res, 0, -1.0f, -1, -1, Bitmap.Config.ARGB_8888),
                                        curItem.mID == WatermarkResManager.getInstance().getNonWatermarkId(page.getContext()));
                            } else {
                                page.makeupView.setMaskImage(BitmapLoader.loadBitmap(page.getContext(), curItem.res, 0, -1.0f, -1, -1, Bitmap.Config.ARGB_8888),
                                        curItem.mID == WatermarkResManager.getInstance().getNonWatermarkId(page.getContext()));
                            }
                            page.firstWaterMark = false;
                        }

                    }
                    page.setWaitUI(false, "");
                    page.uiEnabled = true;
                    // Setting hasEffect makes the save button save the result instead of just
                    // exiting.
                    page.hasEffect = true;
                    page.animateView(page.topBtnFr, false);
                    break;
                case 3:
                    if (msg.obj != null) {
                        // resultBmp is stored and shown before the restoreMode check, so it is
                        // kept on every path.
                        page.resultBmp = (Bitmap) msg.obj;
                        if (page.resultBmp != null) {
                            page.makeupView.setImage(page.resultBmp);
                        }
                    }
                    // In restoreMode the case returns before the face branch, store creation and
                    // setWaitUI, so uiEnabled and hasEffect are left as they were.
                    if (page.restoreMode) {
                        page.resetBtnState();
                        page.showChangePointFr();
                        return;
                    }
                    if (FaceTrackCache.faces != null) {
                        if (FaceTrackCache.faceDetected) {
                            if (FaceTrackCache.faces.length > 1) {
                                page.showFaceChoose();
                                page.makeupView.setMode(8);
                                page.faceSelected = false;
                            } else {
                                FaceTrackCache.faceIndex = 0;
                                page.showChangePointFr();
                                page.resetBtnState();
                            }
                        } else {
                            page.onFaceDetectFail();
                            //提示人脸检测失败，请重试
                            if (page.faceFailDlg != null) {
                                page.faceFailDlg.show();
                            }
                        }
                    }
                    if (page.makeupStore == null) {
                        // This is the same one-time store creation as in case 1, with one slot
                        // when faces is null.
                        page.makeupStore = new MakeupStore(FaceTrackCache.faces != null ? FaceTrackCache.faces.length : 1);
                        page.makeupStore.defaultId = SettingManager.getSettingInfo(page.getContext()).getWatermarkId(WatermarkResManager.getInstance().getDefaultWatermarkId(page.getContext()));
                    }
                    page.setWaitUI(false, "");
                    page.uiEnabled = true;
                    page.hasEffect = true;
                    break;
                case 4:
                    if (msg.obj != null) {
                        // These parameters are passed to site.openWithBackData to open the next
                        // page.
                        HashMap<String, Object> params = new HashMap<>();
                        String tempPath = TempFileCache.pathForActivity(page.getContext());
                        Bitmap temp_bmp = (Bitmap) msg.obj;
                        // In recordMode the bitmap itself is passed with the entries from
                        // getBackAnimParam, and with a watermark the watermark keys are forced
                        // off. Otherwise the bitmap is saved as a JPEG to the activity's temp
                        // path, and the path is passed with the store as backData.
                        if (page.recordMode) {
                            params.put("img", temp_bmp);
                            params.putAll(page.getBackAnimParam());
                            if (page.hasWaterMark) {
                                params.put("has_water_mark", false);
                                params.put("water_mark_id", -1);
                            }

                        } else {
                            boolean result = MediaUtils.saveBitmapAsJpg(temp_bmp, tempPath);
                            // If the JPEG save fails, no "img" key is added, but the next page is
                            // still opened.
                            if (result) {
                                params.put("img", tempPath);
                            }
                            params.put("hide_button", true);
                            params.put("backData", page.makeupStore);
                        }
                        page.site.openWithBackData(page.getContext(), params);
                    }
                    if (page.hasWaterMark) {
                        // Settings are saved only when the page has a watermark.
                        SettingManager.getInstance().saveSettings(page.getContext());
                    }
                    page.setWaitUI(false, "");
                    page.uiEnabled = true;
                    break;
                default:
                    break;

            }
        }
    }
}
