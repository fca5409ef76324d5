/*
 * Mutable holder for one frame's raw bytes with its width, height and stride, plus a ready flag;
 * unlike the other beans it is not Serializable.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

public class FrameBuffer {

    /**
     * setData keeps the given array itself, not a copy, and getData hands back that same array.
     */
    private byte[] data;
    private int stride;
    private int width;
    private int height;
    private boolean ready;

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isReady() {
        return ready;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
