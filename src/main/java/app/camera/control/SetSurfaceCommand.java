/*
 * Built by CameraHandler.setSurface under code 128. Handling this command is what makes the
 * handler replay its queued commands.
 */
package app.camera.control;

class SetSurfaceCommand extends Command {
    final CameraHandler h;
    final CameraSurface surface;
    SetSurfaceCommand(CameraHandler handler, CameraSurface surface) {
        super();
        this.h = handler;
        this.surface = surface;
    }
    @Override
    void execute(CameraController controller) {
        controller.setSurface(surface);
    }
}
