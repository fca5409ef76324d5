/*
 * Holds five long counters for a transfer as public fields, with accessors for some of them. speed
 * and offset have setters but no getters, so they are read through the fields. No method computes
 * or checks one value from another, and each starts at 0.
 */
package cn.garmevio.cloudalbumlibs.model;

public class TransferCounters {

    public long uploaded;
    public long total;
    public long elapsed;
    public long speed;
    public long offset;

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getUploaded() {
        return uploaded;
    }

    public long getTotal() {
        return total;
    }

    public void setUploaded(long uploaded) {
        this.uploaded = uploaded;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
