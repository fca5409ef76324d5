package cn.garmevio.camera3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.camera2.CameraAudioFocus;
import cn.garmevio.dynamicSticker.StickerPathHelper;
import cn.garmevio.statistics.MyBeautyStat;

import app.camera.control.CameraHandler;

/**
 * Dispatches message ids onto CameraPageV4 on the looper it was built with.
 */
class CameraPageHandler extends Handler {
    final CameraPageV4 page;

    CameraPageHandler(CameraPageV4 page, Looper looper) {
        super(looper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                page.takePicture(0);
                break;
            case 10:
                // Only the first preview start is recorded.
                if (page.previewStartTime == 0) {
                    page.previewStartTime = System.currentTimeMillis();
                }
                page.ratioBgView.onPreviewStarted();
                break;
            case 11: {
                // 拍照倒计时
                if (page.delayTimer == 0) {
                    page.setUiState();
                    page.delayTimer = -1;
                    if (page.countDownView != null) {
                        page.countDownView.setText("");
                    }
                    page.handler.sendEmptyMessage(24);
                    break;
                }
                if (page.countDownView != null && page.timerMode > 0) {
                    page.countDownView.setText("" + page.delayTimer);
                }
                if (page.timerMode > 1 && page.timerSoundOn && page.cameraController != null) {
                    CameraAudioFocus.requestMusicFocus(page.getContext());
                    // Sounds play only when timerMode is above 1. For ticks 3, 2, 1, timerMode 2
                    // or lower plays 1, 1, 2; higher modes play 1, 2, 3.
                    if (page.delayTimer == 3) {
                        page.cameraController.play(1, 11, true);
                        page.cameraController.firstPlay = false;
                    } else if (page.delayTimer == 2) {
                        page.cameraController.play(page.timerMode <= 2 ? 1 : 2, 11, true);
                        page.cameraController.firstPlay = false;
                    } else if (page.delayTimer == 1) {
                        page.cameraController.play(page.timerMode <= 2 ? 2 : 3, 11, true);
                        page.cameraController.firstPlay = false;
                    }
                }
                if (page.delayTimer > 0) {
                    page.delayTimer--;
                    page.handler.sendEmptyMessageDelayed(11, 1000);
                }
                break;
            }
            case 12: {
                // Posted 5 s after a capture request in 24. It clears capturing2 and retries
                // unless the page is in the background.
                page.capturing2 = false;
                if (page.countDownView != null) {
                    page.countDownView.setText("");
                }
                if (page.cameraController != null) {
                    page.cameraController.stop();
                }
                if (!page.isBackgrounded) {
                    page.takePicture(0);
                }
                break;
            }
            case 13:
                // arg1 0 means true and 2 means false. Other values are ignored.
                if (msg.arg1 == 0) {
                    page.onCameraStateChanged(true);
                } else if (msg.arg1 == 2) {
                    page.onCameraStateChanged(false);
                }
                break;
            case 14:
                if (page.gestureListener != null) {
                    page.gestureListener.handle();
                }
                break;
            case 15: {
                RectF rect = (RectF) msg.obj;
                if (rect != null) {
                    // In state 2 the focus uses the whole rect. Otherwise it passes -1, -1 with
                    // the rect's right and bottom. Message 16 resets the state after 2 s.
                    if (page.autoFocusState == 2) {
                        page.touchFocus(true, rect.left, rect.top, rect.right, rect.bottom);
                    } else {
                        page.touchFocus(false, -1, -1, rect.right, rect.bottom);
                    }
                    this.sendEmptyMessageDelayed(16, 2000);
                }
                // A fresh focus in state 2 also resets a nonzero exposure to 0.
                if (page.autoFocusState == 2) {
                    if (page.exposureSize != 0) {
                        if (page.lightnessSeekBar != null) {
                            page.lightnessSeekBar.setValue(0);
                        }
                        page.setDrawScale(0);
                    }
                }
                break;
            }
            case 16:
                page.autoFocusState = 0;
                if (page.ratioBgView != null) {
                    page.ratioBgView.setFocusFinish();
                }
                break;
            case 17: {
                // Late data is dropped once the page has finished or is no longer busy.
                if (page.isFinished || !page.busy2) {
                    break;
                }
                byte[] buffer = (byte[]) msg.obj;
                // Decoding can yield null, and null is passed on.
                Bitmap bitmap = buffer != null ? BitmapFactory.decodeByteArray(buffer, 0, buffer.length) : null;
                page.jumpEditBeautify(3, bitmap);
                break;
            }
            case 19:
                page.updateUi(true);
                break;
            case 21: {
                // Priority is pending, then selected, then last (only when stickers are enabled).
                // The pending path is consumed once.
                String path = StickerPathHelper.getStickerPath(page.getContext(), page.selectedStickerId);
                String lastPath = StickerPathHelper.getStickerPath(page.getContext(), page.lastStickerId);
                String pendingPath = page.pendingStickerPath;
                page.pendingStickerPath = null;
                if (pendingPath != null) {
                    page.loadSticker(pendingPath);
                } else if (path != null) {
                    page.loadSticker(path);
                } else if (lastPath != null && page.isStickerEnabled()) {
                    page.loadSticker(lastPath);
                }
                break;
            }
            case 22:
                page.resetSticker(false);
                break;
            case 23: {
                // 录像倒计时
                if (page.delayTimer == 0) {
                    page.setUiState();
                    page.delayTimer = -1;
                    if (page.countDownView != null) {
                        page.countDownView.setText("");
                    }
                    if (page.bottomControl != null) {
                        page.bottomControl.startRecord();
                    }
                } else if (page.delayTimer > 0) {
                    if (page.countDownView != null && page.timerMode > 0) {
                        page.countDownView.setText(String.format("%d", page.delayTimer));
                    }
                    page.delayTimer--;
                    page.handler.sendEmptyMessageDelayed(23, 1000);
                }
                break;
            }
            case 24: {
                // In cameraMode 2 this is a capture request and is skipped while a picture is
                // already being taken. Other modes start recording.
                if (page.cameraMode == 2) {
                    if (page.isTakingPicture()) {
                        return;
                    }
                    CameraHandler cameraHandler = page.getCameraHandler();
                    if (cameraHandler != null) {
                        // && binds tighter than ||. The plain capture is used when neither busy2
                        // nor frameEnabled is set, or when busy2 is set and the frame is ready.
                        if (!page.busy2 && !page.frameEnabled || page.busy2 && page.frameReady) {
                            cameraHandler.takePicture();
                        } else if (page.busy2) {
                            cameraHandler.takePicture(2);
                        } else {
                            cameraHandler.takePicture(1);
                        }
                    }
                    if (page.handler != null) {
                        // Only one 5 s watchdog (message 12) is pending at a time.
                        page.handler.removeMessages(12);
                        page.handler.sendEmptyMessageDelayed(12, 5000);
                    }
                    break;
                }
                page.onRecordStart();
                break;
            }
            case 25:
                if (page.ratioBgView != null) {
                    page.ratioBgView.resetView();
                }
                break;
            case 26:
                page.activeFilterIndex = -1;
                page.switchTab(8);
                break;
            case 27: {
                // msg.obj must be a Boolean, since unboxing null throws. In cameraMode 1 the
                // margin is set only while it is 0.
                boolean autoHide = (Boolean) msg.obj;
                page.isWaitingForCapture = true;
                if (page.lightnessSeekBar != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.lightnessSeekBar.getLayoutParams();
                    if (layoutParams.rightMargin == 0 && page.cameraMode == 1) {
                        layoutParams.rightMargin = (int) page.getGifScaleOffset();
                    } else if (page.cameraMode != 1) {
                        layoutParams.rightMargin = 0;
                    }
                    page.lightnessSeekBar.setVisibility(View.VISIBLE);
                }
                if (autoHide) {
                    // Message 28 hides the bar after 3 s.
                    page.handler.sendMessageDelayed(Message.obtain(page.handler, 28), 3000);
                }
                break;
            }
            case 28:
                // An extra statistics event for one channel value only.
                if ("newyearchangeface_201902".equals(page.channelValue)) {
                    MyBeautyStat.trackEvent(2131822585);
                }
                page.isWaitingForCapture = false;
                if (page.lightnessSeekBar != null) {
                    page.lightnessSeekBar.setVisibility(View.GONE);
                }
                break;
            case 29: {
                Object obj = msg.obj;
                RectF focusRect = null;
                if (obj != null) {
                    focusRect = (RectF) obj;
                }
                // Auto-capture needs the rear camera, cameraMode 2, the foreground, no capture in
                // progress, beautyFlag and a controller.
                if (page.cameraMode == 2
                        && !page.isFrontCamera && !page.isBackgrounded && !page.capturing2 && page.beautyFlag && page.cameraController != null) {
                    page.doCapture(focusRect);
                }
                break;
            }
            case 30:
                page.delayState = 0;
                break;
            case 31: {
                // The front camera outside modes 1 and 8 uses the preview rect size. Otherwise
                // focus goes to the centre, for example 640, 360 for a 1280x720 preview.
                if (page.isFrontCamera && page.cameraMode != 1 && page.cameraMode != 8) {
                    if (page.previewRect != null) {
                        page.touchFocus(false, -1, -1, page.previewRect.right, page.previewRect.bottom);
                    } else {
                        page.autoFocusState = 0;
                    }
                } else {
                    page.touchFocus(false, page.previewWidth / 2, page.previewHeight / 2, page.previewWidth / 2, page.previewHeight / 2);
                }
                // Message 16 resets the focus state after 300 ms.
                this.sendEmptyMessageDelayed(16, 300);
                break;
            }
            case 32:
                page.maxCountdown = 0;
                break;
            case 33: {
                float value = page.ratio;
                float[] obj = (float[]) msg.obj;
                // arg1 picks a ratio from the array. A null array or -1 keeps page.ratio. Ratios
                // above 16/9 (about 1.778) become 10.
                if (obj != null && msg.arg1 > -1) {
                    value = obj[msg.arg1];
                }
                if (value > 16 / 9f) {
                    value = 10;
                }
                if (page.popSetting != null) {
                    // previewMatrix is only updated when popSetting exists.
                    page.previewMatrix = obj;
                    page.popSetting.setRatio(value, obj);
                }
                break;
            }
            case 34: {
                String cameraPopupUrl = (String) msg.obj;
                if (cameraPopupUrl != null) {
                    page.showPopup(cameraPopupUrl);
                }
                break;
            }
            case 35:
                if (page.coverView != null) {
                    page.coverView.setImageDrawable(null);
                }
                break;
            case 36: {
                page.takePictureHandler(msg.arg1, msg.arg2, msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
