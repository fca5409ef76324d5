/*
 * Maps an integer mode id to a new BaseCamera subclass built with the given context.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

public class CameraFactory {

    /**
     * Ids 1, 2, 5 and 6 pick NormalCamera, LomoCamera, PuzzleCamera and ZipaiCamera. Any other id,
     * such as 3 or 0, falls to NormalCamera, so every path assigns a camera and the result is
     * never null.
     */
    public static BaseCamera creatCamera(Context context, int cameraModeId) {
        BaseCamera camera = null;
        switch (cameraModeId) {
            case 1:
                camera = new NormalCamera(context);
                break;
            case 5:
                camera = new PuzzleCamera(context);
                break;
            case 6:
                camera = new ZipaiCamera(context);
                break;
            case 2:
                camera = new LomoCamera(context);
                break;
            default:
                camera = new NormalCamera(context);
                break;
        }
        return camera;
    }

}
