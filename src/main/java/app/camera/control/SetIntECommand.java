/*
 * When run, passes the stored int to controller.setColorEffect on the handler's thread.
 */
package app.camera.control;

class SetIntECommand extends Command {
    final CameraHandler h;
    final int value;
    SetIntECommand(CameraHandler handler, int value) {
        super();
        this.h = handler;
        this.value = value;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setColorEffect(value);
    }
}
