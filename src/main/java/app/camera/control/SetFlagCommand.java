/*
 * When run, passes the stored boolean to controller.setFlag on the handler's thread.
 */
package app.camera.control;

class SetFlagCommand extends Command {
    final CameraHandler h;
    final boolean flag;
    SetFlagCommand(CameraHandler handler, boolean flag) {
        super();
        this.h = handler;
        this.flag = flag;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setFlag(flag);
    }
}
