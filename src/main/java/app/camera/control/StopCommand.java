/*
 * Built by CameraHandler.stopPreview under code 82; when run, it calls controller.stopPreview.
 */
package app.camera.control;

class StopCommand extends Command {
    final CameraHandler h;
    StopCommand(CameraHandler handler) {
        super();
        this.h = handler;
    }
    @Override
    public void execute(CameraController controller) {
        controller.stopPreview();
    }
}
