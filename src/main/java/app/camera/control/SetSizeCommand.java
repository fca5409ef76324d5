/*
 * Built by CameraHandler.setPictureSize under code 87. When run, it calls
 * controller.setPictureSize with the width and height captured at construction.
 */
package app.camera.control;

class SetSizeCommand extends Command {
    final CameraHandler h;
    final int width;
    final int height;
    SetSizeCommand(CameraHandler handler, int w, int h) {
        super();
        this.h = handler;
        this.width = w;
        this.height = h;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setPictureSize(width, height);
    }
}
