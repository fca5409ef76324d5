/*
 * Reads controller.getHeight() when run and passes the int to the listener, if one was given.
 */
package app.camera.control;

import app.camera.listener.ValueCallback2;

class QueryCommand extends Command {
    final CameraHandler h;

    QueryCommand(CameraHandler handler, ValueCallback2 listener) {
        super(listener);
        this.h = handler;
    }

    @Override
    public void execute(CameraController controller) {
        int value = controller.getHeight();
        if (listener != null) {
            listener.onValue(value);
        }
    }
}
