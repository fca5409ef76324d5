package cn.garmevio.camera3;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.camera2.CameraAudioFocus;
import cn.garmevio.dynamicSticker.DynamicStickerLoader;
import cn.garmevio.statistics.MyBeautyStat;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * Dispatches message ids onto CameraPageV4 on the looper it was built with: the page's handler.
 * The page sends it the shutter's capture request (24, with its 5 s watchdog 12), the timer's
 * countdown (11), the camera's shot (17), the focus (16, 31), the sticker's prompt (21), the
 * lightness slider's hiding (28) and the recording's news (36).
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
                page.ratioBgView.onPreviewStarted();
                break;
            case 11: {
                // 拍照倒计时
                if (page.delayTimer == 0) {
                    page.enableUi();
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
                        page.cameraController.playSound(1, 11, true);
                        page.cameraController.playing = false;
                    } else if (page.delayTimer == 2) {
                        page.cameraController.playSound(page.timerMode <= 2 ? 1 : 2, 11, true);
                        page.cameraController.playing = false;
                    } else if (page.delayTimer == 1) {
                        page.cameraController.playSound(page.timerMode <= 2 ? 2 : 3, 11, true);
                        page.cameraController.playing = false;
                    }
                }
                if (page.delayTimer > 0) {
                    page.delayTimer--;
                    page.handler.sendEmptyMessageDelayed(11, 1000);
                }
                break;
            }
            case 12: {
                // Posted 5 s after a capture request in 24. It clears isTakingPicture and retries
                // unless the page is in the background.
                page.isTakingPicture = false;
                if (page.countDownView != null) {
                    page.countDownView.setText("");
                }
                if (page.cameraController != null) {
                    page.cameraController.stop();
                }
                if (!page.isInBackground) {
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
            case 15: {
                RectF rect = (RectF) msg.obj;
                if (rect != null) {
                    // In state 2 the focus goes to the rect's corner. Otherwise to the centre of
                    // the rect's right and bottom. Message 16 resets the state after 2 s.
                    if (page.autoFocusState == 2) {
                        page.touchFocus(true, rect.left, rect.top);
                    } else {
                        page.touchFocus(false, rect.right / 2, rect.bottom / 2);
                    }
                    this.sendEmptyMessageDelayed(16, 2000);
                }
                // A fresh focus in state 2 also resets a nonzero exposure to 0.
                if (page.autoFocusState == 2) {
                    if (page.exposureSize != 0) {
                        if (page.lightnessBar != null) {
                            page.lightnessBar.setValue(0);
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
                // The camera's shot. Late data is dropped once the page has finished or no
                // longer takes a picture.
                if (page.isFinished || !page.isTakingPicture) {
                    break;
                }
                byte[] buffer = (byte[]) msg.obj;
                // Null is passed on (the page tells that the shot failed).
                page.onPhotoReady(buffer);
                break;
            }
            case 19:
                page.refresh();
                break;
            case 21: {
                // The sticker's prompt, where it has one (the page's onMessage); else the picked
                // sticker, whose package loads, goes to the renderer again.
                if (page.onMessage(msg)) {
                    break;
                }
                String path = DynamicStickerLoader.load(page.getContext(), page.stickerId);
                if (path != null) {
                    page.pickSticker(page.stickerId);
                }
                break;
            }
            case 22:
                page.pickSticker(-1);
                break;
            case 23: {
                // 录像倒计时
                if (page.delayTimer == 0) {
                    page.enableUi();
                    page.delayTimer = -1;
                    if (page.countDownView != null) {
                        page.countDownView.setText("");
                    }
                    page.startRecord();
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
                    // The page's camera takes the plain capture.
                    page.takePicture(0);
                    if (page.handler != null) {
                        // Only one 5 s watchdog (message 12) is pending at a time.
                        page.handler.removeMessages(12);
                        page.handler.sendEmptyMessageDelayed(12, 5000);
                    }
                    break;
                }
                page.startRecord();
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
                // msg.obj must be a Boolean, since unboxing null throws.
                boolean autoHide = (Boolean) msg.obj;
                if (page.lightnessBar != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) page.lightnessBar.getLayoutParams();
                    layoutParams.rightMargin = 0;
                    page.lightnessBar.setVisibility(View.VISIBLE);
                }
                if (autoHide) {
                    // Message 28 hides the bar after 3 s.
                    page.handler.removeMessages(28);
                    page.handler.sendMessageDelayed(Message.obtain(page.handler, 28), 3000);
                }
                break;
            }
            case 28:
                // An extra statistics event for one channel value only.
                if ("newyearchangeface_201902".equals(page.channelValue)) {
                    MyBeautyStat.trackEvent(R.string.camera_page_event);
                }
                if (page.lightnessBar != null) {
                    page.lightnessBar.setVisibility(View.GONE);
                }
                break;
            case 29: {
                Object obj = msg.obj;
                RectF focusRect = null;
                if (obj != null) {
                    focusRect = (RectF) obj;
                }
                // Auto-capture needs the rear camera, cameraMode 2, the foreground, no capture in
                // progress, the touch shot and a controller: it focuses there and takes the shot.
                if (page.cameraMode == 2
                        && !page.isFrontCamera && !page.isInBackground && !page.isTakingPicture && page.touchCapture && page.cameraController != null) {
                    if (focusRect != null) {
                        page.touchFocus(false, focusRect.centerX(), focusRect.centerY());
                    }
                    page.takePicture(0);
                }
                break;
            }
            case 31: {
                // The shake's focus goes to the preview's centre, for example 360, 640 for a
                // 720x1280 preview.
                page.touchFocus(false, page.getWidth() / 2f, page.getHeight() / 2f);
                // Message 16 resets the focus state after 300 ms.
                this.sendEmptyMessageDelayed(16, 300);
                break;
            }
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
                    page.setRatio(value);
                }
                break;
            }
            case 34: {
                String cameraPopupUrl = (String) msg.obj;
                if (cameraPopupUrl != null) {
                    // The camera's pop-up page: the site's web page at that link.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("url", cameraPopupUrl);
                    page.site.openWebView(page.getContext(), params);
                }
                break;
            }
            case 36: {
                page.takePictureHandler(msg.arg1, msg.arg2, msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
