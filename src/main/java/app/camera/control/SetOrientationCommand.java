/*
 * CameraHandler.postOrientation builds it, and the values are captured at posting time. The floats
 * used are therefore the posted ones, even when the command is delayed or queued until a surface
 * is set.
 */
package app.camera.control;

/**
 * Passes the five floats in order to setCropRegion.
 */
class SetOrientationCommand extends Command {
    final CameraHandler h;
    final float oldX;
    final float oldY;
    final float newX;
    final float newY;
    final float angle;
    SetOrientationCommand(CameraHandler handler, float oldX, float oldY, float newX, float newY, float angle) {
        super();
        this.h = handler;
        this.oldX = oldX;
        this.oldY = oldY;
        this.newX = newX;
        this.newY = newY;
        this.angle = angle;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setCropRegion(oldX, oldY, newX, newY, angle);
    }
}
