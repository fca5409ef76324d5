/*
 * Defines the operations a camera controller offers to CameraHandler. The handler passes lifecycle
 * messages to handleMessage and runs queued Command objects, each of which calls one method here.
 * CAMERA and PARAMETERS are type parameters that no method in this interface uses.
 */
package app.camera.control;

import android.os.Message;

import java.util.Map;

public interface CameraController<CAMERA, PARAMETERS> extends CallbackRegistry {
    /**
     * Receives the codes 1 to 6 and 16 that CameraHandler.processMessage passes on unchanged.
     */
    void handleMessage(Message message);
    boolean hasCapability(int mode);
    boolean isReady();
    boolean isRunning();

    void start();
    void startPreview();

    void stopPreview();
    void releaseCamera();

    void setZoom(float zoom);
    void setSceneMode(int mode);
    void setFocusMode(int mode);
    void setColorEffect(int value);

    void setRotation(int rotation);
    void setFlag(boolean state);
    void setAutoFocus(boolean mutesShutter);
    void setCropRegion(float oldX, float oldY, float newX, float newY, float angle);

    void setSurface(CameraSurface surface);

    int getCameraId();
    int getPreviewPicturePatch();
    int getWidth();
    int getHeight();
    Map<Integer, Resolution> getSizes();

    CameraHandler getHandler();

    void setPictureSize(int width, int height);
    void setPreviewRange(int min, int max, int step);

    void setNamedFlag(String name, boolean flag);
    void setEnabled(boolean enabled);

    void setName(String name);
}
