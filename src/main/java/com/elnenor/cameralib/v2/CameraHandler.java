/*
 * Turns camera requests into CameraRunnable tasks, sends them as messages to this Handler and, in
 * handleMessageHasReturn, runs each task against the CameraThread it holds through a weak
 * reference. Until the surface task (what 128) has run, sendOrQueue keeps every other task in
 * pendingMessages instead of sending it. When 128 runs, the surface is marked attached, the
 * orientation listener message is sent and, if tasks are waiting, a message that runs them in call
 * order is sent after it. Internal codes 1 to 6 and the quit code are forwarded to
 * CameraThread.handleInternalMsg. quitThread and clearAll set quitting, after which sendOrQueue
 * drops new requests.
 */
package com.elnenor.cameralib.v2;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.elnenor.cameralib.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @Description : 相机操作处理Handler
 */
public class CameraHandler extends Handler {
    /**
     * Internal codes 1 to 6 carry no task; handleMessageHasReturn passes them straight to
     * CameraThread.handleInternalMsg.
     */
    public final static int MSG_I_REQUEST_VIEW = 1;

    public final static int MSG_I_CANCEL_FOCUS = 2;

    public final static int MSG_I_LOOP_FOCUS = 3;

    public final static int MSG_I_RESUME_LOOP_FOCUS = 4;

    public final static int MSG_I_INIT_ORIENTATION_EVENT_LISTENER = 5;

    public final static int MSG_I_SET_FLASH_OFF = 6;

    /**
     * Sent only after the surface task runs with tasks waiting; handling it runs every queued task
     * in one pass on this thread and then empties the list.
     */
    public final static int MSG_I_WAIT_UNTIL_SURFACE_READY = 17;

    public final static int MSG_I_QUIT_THREAD = 16;

    /**
     * Code for tasks given through sendMsg; handling runs the attached CameraRunnable with the
     * current camera.
     */
    public final static int MSG_I_RUNNABLE_TASK = 32;

    /**
     * Weak, so this handler does not keep the camera thread reachable; once it is cleared or
     * collected, handleMessageHasReturn ignores every message.
     */
    private WeakReference<CameraThread> cameraRef;//持有tmCamera弱引用
    /**
     * Set by quitThread and clearAll; once true, sendOrQueue drops every task. Nothing shown sets
     * it back to false.
     */
    private boolean quitting;//是否退出线程
    /**
     * Becomes true only when the 128 task is handled; while false, sendOrQueue stores every task
     * except 128 instead of sending it.
     */
    private boolean surfaceAttached; //控制消息队列的
    /**
     * Created on first use by sendOrQueue; holds obtained but unsent messages in call order.
     */
    private ArrayList<Message> pendingMessages;

    public CameraHandler(CameraThread tmCamera) {
        cameraRef = new WeakReference<>(tmCamera);
        quitting = false;
        surfaceAttached = false;
    }

    public CameraThread getCamera() {
        // cameraRef is null after clearAll, so this returns null then as well as after the
        // referent is collected.
        return cameraRef == null ? null : cameraRef.get();
    }

    /**
     * Queued tasks are dropped without running. Because getCamera then returns null, messages
     * already sent are ignored when handled, and quitting blocks new ones.
     */
    public void clearAll() {
        surfaceAttached = false;
        quitting = true;
        if (pendingMessages != null) {
            pendingMessages.clear();
            pendingMessages = null;
        }
        cameraRef = null;
    }

    @Override
    public void handleMessage(Message msg) {
        handleMessageHasReturn(msg);
    }

    /**
     * Returns true when msg.what is a code handled here; returns false for unknown codes and
     * whenever the camera is gone, in which case the message's task never runs.
     */
    public boolean handleMessageHasReturn(Message msg) {
        CameraThread camera = getCamera();
        if (camera == null) {
            return false;
        }
        switch (msg.what) {
            // A message whose obj is not a CameraRunnable is skipped but still reported as
            // handled.
            case MSG_I_RUNNABLE_TASK: //执行任务
                if (msg.obj != null && msg.obj instanceof CameraRunnable) {
                    ((CameraRunnable) msg.obj).run(camera);
                }
                return true;
            case MSG_I_QUIT_THREAD:  //结束线程
                // arg1 and arg2 carry the stopNow and release flags set by quitThread;
                // CameraThread decides what they do.
                camera.handleInternalMsg(msg);
                return true;
            case MSG_I_REQUEST_VIEW:
            case MSG_I_CANCEL_FOCUS: //取消对焦
            case MSG_I_LOOP_FOCUS: //开启轮询
            case MSG_I_RESUME_LOOP_FOCUS:
                //初始化OrientationEventListener
            case MSG_I_INIT_ORIENTATION_EVENT_LISTENER:
            case MSG_I_SET_FLASH_OFF: //关闭闪光
                camera.handleInternalMsg(msg);
                return true;
            case MSG_I_WAIT_UNTIL_SURFACE_READY: //SurfaceView处于ready状态
                // Queued tasks run directly here, not re-sent, so all of them finish within this
                // one message. The list is emptied but kept, and later tasks are sent directly
                // because the surface is attached by now.
                if (pendingMessages != null && !pendingMessages.isEmpty()) {
                    for (Message message : pendingMessages) {
                        if (message != null && (message.obj != null) && (message.obj instanceof CameraRunnable)) {
                            ((CameraRunnable) message.obj).run(camera);
                        }
                    }
                    pendingMessages.clear();
                }
                return true;
            // Codes 80 to 135 only label the message; every case runs the attached task the same
            // way, and only 128 has extra effects below.
            case 80: //打开默认相机
            case 81: //打开指定相机
            case 82: //重新开启Camera
            case 83: //切换摄像头
            case 84: //设置预览尺寸
            case 85: //设置预览尺寸
            case 86: //设置照片尺寸
            case 87: //设置照片尺寸
            case 88: //设置预览和照片的尺寸
            case 89: //同时设置预览和图片的旋转角度
            case 96: //设置预览的方向
            case 97: //设置照片的方向
            case 98: //拍照
            case 101: //SurfaceView创建
            case 102: //SurfaceView改变
            case 103: //SurfaceView销毁
            case 104: //拉近或者拉远镜头
            case 105: //直接设置镜头的倍数
            case 112: //设置自动对焦
            case 113: //设置自动轮询对焦
            case 114: //手动设置对焦区域和测光区域
            case 115: //触摸设置对焦区域和测光区域
            case 116: //只进行一次对焦
            case 117: //切换对焦模式
            case 118: //设置闪光模式
            case 119: //自动曝光锁定
            case 120: //设置曝光的值
            case 121: //设置OrientationEventListener是否响应
            case 128: //设置相机绘制区域
            case 129:
            case 130:
            case 131:
            case 132: //设置拍照是否静音
            case 133: //重新设置预览下的旋转角度
            case 134: //重新设置图片下的旋转角度
            case 135: //设置测光模式
                if (msg.obj != null && msg.obj instanceof CameraRunnable) {
                    ((CameraRunnable) msg.obj).run(camera);
                }
                // The surface task is the one that opens the gate: later sendOrQueue calls send
                // directly instead of queuing.
                if (msg.what == 128) {
                    surfaceAttached = true;
                    // Sent before the flush message and both at once, so the orientation listener
                    // is set up before any queued task runs.
                    sendEmptyMessage(MSG_I_INIT_ORIENTATION_EVENT_LISTENER); //绘制区域已设置，发送消息初始化方向传感器
                    // No flush message is sent when nothing was queued.
                    if (pendingMessages != null && !pendingMessages.isEmpty()) {
                        sendEmptyMessage(MSG_I_WAIT_UNTIL_SURFACE_READY); //同时让队列中的消息执行，连续操作
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * 清除所有消息
     */
    public void removeAllMsg() {
        // Removes only the internal codes 1 to 4; task messages already sent and tasks in
        // pendingMessages stay.
        removeMessages(CameraHandler.MSG_I_REQUEST_VIEW);
        removeMessages(CameraHandler.MSG_I_CANCEL_FOCUS);
        removeMessages(CameraHandler.MSG_I_LOOP_FOCUS);
        removeMessages(CameraHandler.MSG_I_RESUME_LOOP_FOCUS);
    }

    /**
     * 如果surface 还不可用，缓存消息，等surface 可用时用来处理
     *
     * @param msg                 消息
     * @param cameraRunnable      处理内容
     * @param postMessageInTurnMs 延迟时间
     */
    private void sendOrQueue(int msg, CameraRunnable cameraRunnable, int postMessageInTurnMs) {
        // A null task or a handler that is quitting drops the request without obtaining a message.
        if (cameraRunnable == null || quitting) {
            return;
        }
        // 128 must bypass the queue because only handling it sets surfaceAttached; queued, it
        // would never run and the queue would never be flushed.
        if (surfaceAttached || msg == 128) {
            sendMessageDelayed(obtainMessage(msg, cameraRunnable), postMessageInTurnMs);
        } else {
            if (pendingMessages == null) {
                pendingMessages = new ArrayList<>();
            }
            // The delay is not kept for queued tasks: sendMsg(task, 500) made before the surface
            // is attached runs with no delay when the queue is flushed.
            pendingMessages.add(obtainMessage(msg, cameraRunnable));
        }
    }

    /**
     * Sends any caller-built task under code 32, with the delay in milliseconds once the surface
     * is attached.
     */
    public void sendMsg(CameraRunnable cameraRunnable, int postDelayed) {
        sendOrQueue(MSG_I_RUNNABLE_TASK, cameraRunnable, postDelayed);
    }

    public void sendMsg(CameraRunnable cameraRunnable) {
        sendOrQueue(MSG_I_RUNNABLE_TASK, cameraRunnable, 0);
    }

    /**
     * 立即停止线程
     */
    public void quitThread(boolean stopCamera) {
        // Always passes stopNow as true; the argument becomes the release flag.
        quitThread(true, stopCamera);
    }

    /**
     * 根据情况，是否立即停止线程
     *
     * @param stopNow     是否立即停止线程
     * @param stoprelease 是否releaseCamera
     */
    public void quitThread(boolean stopNow, boolean stoprelease) {
        // quitting is set first so requests made after this call are dropped. The quit message is
        // sent directly, not through sendOrQueue, so it is sent even while the surface is not
        // attached, behind messages already sent.
        quitting = true;
        sendMessage(obtainMessage(MSG_I_QUIT_THREAD, stopNow ? 1 : 0, stoprelease ? 1 : 0));
    }

    /**
     * 设置相机绘制区域
     *
     * @param surface 绘制区域
     */
    public void setCameraSurface(CameraSurface surface) {
        // Only the flag set on handling guards this, so two calls made before the first 128 task
        // is handled both send a task.
        if (surfaceAttached || surface == null){
            return;
        }
        // Uses code 128, which sendOrQueue always sends directly.
        sendOrQueue(128, new CameraRunnable() {
            @Override
            void run(CameraThread tmCamera) {
                tmCamera.setCameraSurface(surface);
            }
        },0);
    }

    /**
     * 打开默认相机
     */
    public void openCamera() {
        sendOrQueue(80, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.openCamera();
            }
        }, 0);
    }

    /**
     * 打开相机
     *
     * @param cameraId 相机ID
     */
    public void openCamera(final int cameraId) {
        sendOrQueue(81, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.openCamera(cameraId);
            }
        }, 0);
    }

    /**
     * 重新打开相机
     */
    public void reopenCamera() {
        sendOrQueue(82, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.reopenCamera();
            }
        }, 0);
    }

    /**
     * 切换相机
     */
    public void switchCamera() {
        sendOrQueue(83, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.switchCamera();
            }
        }, 0);
    }

    /**
     * 设置预览尺寸
     *
     * @param width     尺寸宽
     * @param height    尺寸高
     * @param imageType 尺寸类型 不一定存在
     */
    public void setPreviewSize(final int width, final int height, final int imageType) {
        // Variant that passes an image type through; CameraThread decides how it is used.
        sendOrQueue(84, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setPreviewSize(width, height, imageType);
            }
        }, 0);
    }

    /**
     * 设置预览尺寸
     *
     * @param width  尺寸宽
     * @param height 尺寸高
     */
    public void setPreviewSize(final int width, final int height) {
        sendOrQueue(85, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setPreviewSize(width, height);
            }
        }, 0);
    }

    /**
     * 设置照片尺寸
     *
     * @param width     尺寸宽
     * @param height    尺寸高
     * @param imageType 尺寸类型 不一定存在
     */
    public void setPictureSize(final int width, final int height, final int imageType) {
        sendOrQueue(86, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setPictureSize(width, height, imageType);
            }
        }, 0);
    }

    /**
     * 重新适配设置拍照尺寸
     *
     * @param width     尺寸宽
     * @param height    尺寸高
     * @param imageType 尺寸类型 不一定存在
     */
    public void resetPictureSize(final int width, final int height, final int imageType) {
        // Shares code 86 with setPictureSize; only the CameraThread method called differs.
        sendOrQueue(86, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.resetPictureSize(width, height, imageType);
            }
        }, 0);
    }

    /**
     * 设置照片尺寸
     *
     * @param width  尺寸宽
     * @param height 尺寸高
     */
    public void setPictureSize(final int width, final int height) {
        sendOrQueue(87, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setPictureSize(width, height);
            }
        }, 0);
    }

    /**
     * 同时设置预览和照片的尺寸
     *
     * @param width     尺寸宽
     * @param height    尺寸高
     */
    public void setPreviewAndPictureSize(final int width, final int height) {
        sendOrQueue(88, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setPreviewAndPictureSize(width, height);
            }
        }, 0);
    }

    /**
     * 打补丁设置预览的顺时针旋转角度
     */
    public void patchPreviewDegree(ResultCallback<Integer> callback) {
        // The callback runs on this handler's thread with the degree returned by CameraThread, and
        // only if the task is not dropped.
        sendOrQueue(133, new CameraRunnable(callback) {
            @Override
            public void run(CameraThread tmCamera) {
                int degree = tmCamera.patchPreviewDegree();
                if (mResultCallback != null) {
                    mResultCallback.onCallback(degree);
                }
            }
        }, 0);
    }

    /**
     * 打补丁设置照片的顺时针旋转角度
     */
    public void patchPictureDegree(ResultCallback<Integer> callback) {
        // Same pattern as patchPreviewDegree, for the picture degree, under code 134.
        sendOrQueue(134, new CameraRunnable(callback) {
            @Override
            public void run(CameraThread tmCamera) {
                int degree = tmCamera.patchPictureDegree();
                if (mResultCallback != null) {
                    mResultCallback.onCallback(degree);
                }
            }
        }, 0);
    }

    /**
     * 打补丁同时设置预览和图片的顺时针旋转角度
     */
    public void patchPreviewAndPictureDegree() {
        sendOrQueue(89, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.patchPreviewAndPictureDegree();
            }
        }, 0);
    }

    /**
     * 设置预览角度
     */
    public void setPreviewOrientation(final int orientation) {
        sendOrQueue(96, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setPreviewOrientation(orientation);
            }
        }, 0);
    }

    /**
     * 设置照片旋转角度
     *
     * @param orientation 角度
     */
    public void setPictureOrientation(final int orientation) {
        sendOrQueue(97, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setPictureOrientation(orientation);
            }
        }, 0);
    }

    /**
     * 设置拍照模式
     *
     * @param type 拍照模式
     */
    public void takePictureByType(final int type) {
        // The type is passed unchanged to CameraThread.takePictureByType; the three helpers below
        // differ only in the value they pass.
        sendOrQueue(98, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.takePictureByType(type);
            }
        }, 0);
    }

    /**
     * 拍摄一张图片
     */
    public void takePicture() {
        // Passes type 0.
        takePictureByType(0);
    }

    /**
     * 拍摄一张图片
     */
    public void takeOnePicture() {
        // Passes type 3, while takeOnePicture2 passes type 2.
        takePictureByType(3);
    }
    public void takeOnePicture2() {
        takePictureByType(2);
    }

    /**
     * 设置SurfaceView为创建状态
     */
    public void onSurfaceViewCreate() {
        // The surface lifecycle notices also go through sendOrQueue, so before the surface task
        // runs they are queued like any other request.
        sendOrQueue(101, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.onSurfaceViewCreate();
            }
        }, 0);
    }

    /**
     * 设置SurfaceView为改变状态
     */
    public void onSurfaceViewChange() {
        sendOrQueue(102, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.onSurfaceViewChange();
            }
        }, 0);
    }

    /**
     * 设置SurfaceView为销毁状态
     */
    public void onSurfaceViewDestroy() {
        sendOrQueue(103, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.onSurfaceViewDestroy();
            }
        }, 0);
    }

    /**
     * 镜头拉大或者拉近
     *
     * @param delta 拉大或者拉近的值
     */
    public void setCameraZoomInOrOut(final int delta) {
        // delta goes unchanged to CameraThread.setCameraZoomInOrOut, whereas setCameraZoom below
        // sets the zoom value directly under code 105.
        sendOrQueue(104, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setCameraZoomInOrOut(delta);
            }
        }, 0);
    }

    /**
     * 直接设置镜头倍数
     * @param zoom 镜头倍数
     */
    public void setCameraZoom(final int zoom) {
        sendOrQueue(105, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setCameraZoom(zoom);
            }
        }, 0);
    }

    /**
     * 设置自动对焦
     *
     * @param autoFocusEnabled 是否自动对焦
     */
    public void setAutoFocus(final boolean autoFocusEnabled) {
        sendOrQueue(112, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setAutoFocus(autoFocusEnabled);
            }
        }, 0);
    }

    /**
     * 设置自动轮询对焦
     *
     * @param autoLoopFocusEnabled 是否自动轮询对焦
     */
    public void setAutoLoopFocus(final boolean autoLoopFocusEnabled) {
        sendOrQueue(113, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setAutoLoopFocus(autoLoopFocusEnabled);
            }
        }, 0);
    }

    /**
     * 设置对焦和测光区域
     *
     * @param focusedLeft               对焦的左上角x坐标
     * @param focusedTop                对焦的左上角y坐标
     * @param focusedRight              对焦的右下角x坐标
     * @param focusedBottom             对焦的右下角y坐标
     * @param focusedAndMeteringAreaMax 测光区域和对焦区域的倍数
     */
    public void setFocusAndMeteringArea(final float focusedLeft, final float focusedTop, final float focusedRight, final float focusedBottom, final float focusedAndMeteringAreaMax) {
        // All five values are captured and passed unchanged when the task runs.
        sendOrQueue(114, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setFocusAndMeteringArea(focusedLeft, focusedTop, focusedRight, focusedBottom, focusedAndMeteringAreaMax);
            }
        }, 0);
    }

    /**
     * 设置对焦和测光区域
     *
     * @param focusedLeft   对焦的左上角x坐标
     * @param focusedTop    对焦的左上角y坐标
     * @param focusedRight  对焦的右下角x坐标
     * @param focusedBottom 对焦的右下角y坐标
     */
    public void setFocusAndMeteringArea(float focusedLeft, float focusedTop, float focusedRight, float focusedBottom) {
        // Uses a multiplier of 1f between the metering area and the focus area.
        setFocusAndMeteringArea(focusedLeft, focusedTop, focusedRight, focusedBottom, 1f);
    }

    /**
     * 设置相机触摸区域
     *
     * @param motionEvent 传递过来的
     */
    public void setFocusOnTouch(final MotionEvent motionEvent) {
        // Uses 1f as the default for focusedAndMeteringAreaMax.
        setFocusOnTouch(motionEvent, 1f);
    }

    /**
     * 设置相机触摸区域
     *
     * @param motionEvent               事件
     * @param focusedAndMeteringAreaMax 测光区域
     */
    public void setFocusOnTouch(final MotionEvent motionEvent, final float focusedAndMeteringAreaMax) {
        // The MotionEvent is captured by reference and read only when the task runs, which may be
        // after a delay or a flush.
        sendOrQueue(115, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setFocusOnTouch(motionEvent, focusedAndMeteringAreaMax);
            }
        }, 0);
    }

    /**
     * 设置测光模式
     * @param mode 测光值
     */
    public void setMeteringMode(String mode){
        sendOrQueue(135, new CameraRunnable() {
            @Override
            void run(CameraThread tmCamera) {
                tmCamera.setMeteringMode(mode);
            }
        }, 0);
    }
    /**
     * 只进行一次对焦
     */
    public void justDoFocus() {
        sendOrQueue(116, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.justDoFocus();
            }
        }, 0);
    }

    /**
     * 自动对焦或非自动对焦
     *
     * @param autoFocus 对焦模式
     */
    public void autoFocus(final boolean autoFocus) {
        sendOrQueue(117, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.autoFocus(autoFocus);
            }
        }, 0);
    }

    /**
     * 设置闪光灯的模式
     *
     * @param flashMode {@link Camera.Parameters#FLASH_MODE_ON}...
     *                  {@link Camera.Parameters#FLASH_MODE_TORCH}
     */
    public void setFlashMode(final String flashMode) {
        // immediateResponse defaults to false.
        setFlashMode(flashMode, false);
    }

    /**
     * 设置闪光灯的模式
     *
     * @param flashMode         {@link Camera.Parameters#FLASH_MODE_ON}...
     * @param immediateResponse 立即响应
     *                          {@link Camera.Parameters#FLASH_MODE_TORCH}
     */
    public void setFlashMode(final String flashMode, final boolean immediateResponse) {
        sendOrQueue(118, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setFlashMode(flashMode, immediateResponse);
            }
        }, 0);
    }

    /**
     * 自动曝光锁定
     *
     * @param lockExposure 是否锁定曝光
     */
    public void setAutoExposureLock(final boolean lockExposure) {
        sendOrQueue(119, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setAutoExposureLock(lockExposure);
            }
        }, 0);
    }

    /**
     * 设置曝光的值
     *
     * @param exposureValue 曝光的值
     */
    public boolean setExposureValue(final int exposureValue) {
        // The CameraThread result is discarded here.
        sendOrQueue(120, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setExposureValue(exposureValue);
            }
        }, 0);
        // Returns true as soon as sendOrQueue returns, even when the task was dropped or queued;
        // the callback overload reports the actual result.
        return true;
    }

    /**
     * 设置曝光的值
     *
     * @param exposureValue 曝光的值
     */
    public void setExposureValue(final int exposureValue, ResultCallback<Boolean> callback) {
        sendOrQueue(120, new CameraRunnable(callback) {
            @Override
            public void run(CameraThread tmCamera) {
                // The result of CameraThread.setExposureValue is passed to the callback on this
                // handler's thread.
                boolean success = tmCamera.setExposureValue(exposureValue);
                if (mResultCallback != null) {
                    mResultCallback.onCallback(success);
                    // Cleared after one call, so the task drops its callback reference.
                    mResultCallback = null;
                }
            }
        }, 0);
    }
    /**
     * 设置拍照是否静音
     *
     * @param silenceOnTaken 静音设置
     */
    public void setSilenceOnTaken(final boolean silenceOnTaken) {
        sendOrQueue(132, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setSilenceOnTaken(silenceOnTaken);
            }
        }, 0);
    }

    /**
     * 设置OrientationEventListener是否可用
     *
     * @param enable false不可用true可用
     */
    public void setOrientationEventListenerEnable(final boolean enable) {
        // Code 121; CameraThread decides how enable affects the listener set up by code 5.
        sendOrQueue(121, new CameraRunnable() {
            @Override
            public void run(CameraThread tmCamera) {
                tmCamera.setOrientationEventListenerEnable(enable);
            }
        }, 0);
    }
}
