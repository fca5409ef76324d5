/*
 * A ShakeDetector built with a null context and no added behaviour.
 */
package cn.garmevio.camera3;

class DefaultCameraView extends ShakeDetector {
    protected DefaultCameraView() {
        super(null);
    }
}
