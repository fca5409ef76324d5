/*
 * When run, passes the stored int to controller.setSceneMode on the handler's thread.
 */
package app.camera.control;

class SetIntDCommand extends Command {
    final CameraHandler h;
    final int v;
    SetIntDCommand(CameraHandler handler, int value) {
        super();
        this.h = handler;
        this.v = value;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setSceneMode(v);
    }
}
