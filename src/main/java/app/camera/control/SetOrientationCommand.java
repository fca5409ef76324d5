package app.camera.control;

/**
 * Passes the five floats in order to setCropRegion; CameraHandler supplies them as x, y, w, h, z.
 */
class SetOrientationCommand extends Command {
    final CameraHandler h;
    final float v1;
    final float v2;
    final float v3;
    final float v4;
    final float v5;
    SetOrientationCommand(CameraHandler handler, float v1, float v2, float v3, float v4, float v5) {
        super();
        this.h = handler;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
        this.v5 = v5;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setCropRegion(v1, v2, v3, v4, v5);
    }
}
