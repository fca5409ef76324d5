/*
 * When run, passes the stored int to controller.setFocusMode on the handler's thread.
 */
package app.camera.control;

class SetIntCCommand extends Command {
    final CameraHandler h;
    final int value;
    SetIntCCommand(CameraHandler handler, int value) {
        super();
        this.h = handler;
        this.value = value;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setFocusMode(value);
    }
}
