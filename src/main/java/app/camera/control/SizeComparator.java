/*
 * Orders resolutions by area, then by the larger side, then by the smaller side. The order is
 * ascending unless descending is set. For example, 1920x1080 and 1440x1440 have the same area,
 * 2073600, so 1920 against 1440 decides and 1920x1080 comes after 1440x1440 in ascending order.
 * Returns 0 only when all three measures match.
 */
package app.camera.control;

import java.util.Comparator;

class SizeComparator implements Comparator<Resolution> {
    final CameraThread owner;

    final boolean descending;

    SizeComparator(CameraThread owner, boolean descending) {
        this.owner = owner;
        this.descending = descending;
    }

    @Override
    public int compare(Resolution a, Resolution b) {
        int sizeA = a.getArea();
        int sizeB = b.getArea();
        if (sizeA > sizeB) {
            return this.descending ? -1 : 1;
        }
        if (sizeB == sizeA) {
            int largerA = a.getLarger();
            int largerB = b.getLarger();
            if (largerA > largerB) {
                return this.descending ? -1 : 1;
            }
            if (largerA == largerB) {
                int smallerA = a.getSmaller();
                int smallerB = b.getSmaller();
                if (smallerA > smallerB) {
                    return this.descending ? -1 : 1;
                }
                return smallerA == smallerB ? 0 : this.descending ? 1 : -1;
            }
            return this.descending ? 1 : -1;
        }
        return this.descending ? 1 : -1;
    }
}
