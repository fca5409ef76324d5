/*
 * Feeds orientation changes into its CameraThread owner as bearings. Each non-flat reading goes
 * through CameraThread.getPreviousBearing, is turned into a bearing of (360 - t) mod 360, and is
 * reported with the previous bearing and a wrap-adjusted value.
 */
package app.camera.control;

import android.content.Context;

class OrientationTracker extends OrientationSensorMonitor {
    final CameraThread owner;
    float lastAzimuth = -1.0f;
    float lastReported = -1.0f;
    OrientationTracker(CameraThread owner, Context context, int type) {
        super(context, type);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int azimuth) {
        // -1 means the device is near flat; those readings are skipped, and the stored state is
        // left unchanged.
        if (azimuth != -1) {
            float t = CameraThread.getPreviousBearing(azimuth, lastAzimuth);
            lastAzimuth = t;
            // Example: t = 30 gives (30 - 360) * -1 = 330, and 330 mod 360 stays 330.
            float bearing = (t - 360.0f) * -1.0f;
            bearing %= 360.0f;
            // Negative bearings and repeats of the last reported value produce no callback.
            if (bearing >= 0.0f && bearing != this.lastReported) {
                // Before the first report, the previous bearing counts as 0 rather than -1.
                if (this.lastReported == -1.0f) {
                    this.lastReported = 0.0f;
                }
                float delta = bearing;
                // Shifts by 360 so the jump from the last value is at most 180. For example, going
                // from 10 to 350 gives -10, and going from 350 to 10 gives 370.
                if (this.lastReported - bearing < -180.0f) {
                    delta = bearing - 360.0f;
                }
                if (this.lastReported - bearing > 180.0f) {
                    delta = bearing + 360.0f;
                }
                // The second argument is t rotated by 90 degrees, for example t = 300 gives 30.
                // The bearing itself, not delta, is stored for the next comparison.
                owner.onFocusChanged(azimuth, (int) ((t + 90.0f) % 360.0f), this.lastReported, delta);
                this.lastReported = bearing;
            }
        }
    }

}
