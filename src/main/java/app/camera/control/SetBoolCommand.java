/*
 * When run, passes the boolean captured at construction to controller.setEnabled.
 */
package app.camera.control;

class SetBoolCommand extends Command {
    final CameraHandler h;
    final boolean enabled;
    SetBoolCommand(CameraHandler handler, final boolean enabled) {
        super();
        this.h = handler;
        this.enabled = enabled;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setEnabled(enabled);
    }
}
