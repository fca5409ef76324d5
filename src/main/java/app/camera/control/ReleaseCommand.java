/*
 * When run, asks the controller to release its camera through releaseCamera.
 */
package app.camera.control;

class ReleaseCommand extends Command {
    final CameraHandler h;
    ReleaseCommand(CameraHandler handler) {
        super();
        this.h = handler;
    }
    @Override
    public void execute(CameraController controller) {
        controller.releaseCamera();
    }
}
