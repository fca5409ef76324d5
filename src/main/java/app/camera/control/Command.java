/*
 * Base for deferred camera operations that CameraHandler carries in Message.obj and runs against
 * the controller.
 */
package app.camera.control;

import app.camera.listener.ValueCallback2;

public abstract class Command {
    protected ValueCallback2 listener;
    abstract void execute(CameraController controller);

    public Command() {

    }

    public Command(ValueCallback2 listener) {
        this.listener = listener;
    }

}
