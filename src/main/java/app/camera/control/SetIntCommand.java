/*
 * When run, passes the stored int to controller.setRotation on the handler's thread.
 */
package app.camera.control;

class SetIntCommand extends Command {
    final CameraHandler h;
    final int value;
    SetIntCommand(CameraHandler handler, int value) {
        super();
        this.h = handler;
        this.value = value;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setRotation(value);
    }
}
