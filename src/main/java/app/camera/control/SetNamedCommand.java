/*
 * Built by CameraHandler.setParameterFlag under code 118. It forwards the name and flag to
 * controller.setNamedFlag; the flag is false when posted through setParameter.
 */
package app.camera.control;

class SetNamedCommand extends Command {
    final CameraHandler h;
    final boolean flag;
    final String name;
    SetNamedCommand(CameraHandler handler, String name, boolean flag) {
        super();
        this.h = handler;
        this.name = name;
        this.flag = flag;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setNamedFlag(name, flag);
    }
}
