/*
 * When run, passes the stored boolean to controller.setAutoFocus on the handler's thread.
 */
package app.camera.control;

class SetRecordingCommand extends Command {
    final CameraHandler h;
    final boolean flag;
    SetRecordingCommand(CameraHandler handler, boolean flag) {
        super();
        this.h = handler;
        this.flag = flag;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setAutoFocus(flag);
    }
}
