/*
 * Calls controller.hasCapability with the stored value when run, and discards the boolean it
 * returns.
 */
package app.camera.control;

class SetModeCommand extends Command {
    final CameraHandler h;
    final int v;
    SetModeCommand(CameraHandler handler, int value) {
        super();
        this.h = handler;
        this.v = value;
    }
    @Override
    public void execute(CameraController controller) {
        controller.hasCapability(v);
    }
}
