package app.camera.control;

/**
 * Forwards v1, v2, v3 unchanged to setPreviewRange; CameraHandler passes min, max, step.
 */
class SetTripleCommand extends Command {
    final CameraHandler h;
    final int v1;
    final int v2;
    final int v3;
    SetTripleCommand(CameraHandler handler, int v1, int v2, int v3) {
        super();
        this.h = handler;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setPreviewRange(v1, v2, v3);
    }
}
