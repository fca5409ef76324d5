/*
 * Plain holder passed between camera steps, where source holds either JPEG bytes or a file path.
 * copy makes a shallow clone and returns null if cloning fails.
 */
package cn.garmevio.camera;

/**
 * 照片信息
 */
public class PhotoInfo implements Cloneable {
    public String filePath = null;
    public Object source = null;
    public int rotation = 0;
    public int cropMode = 0;

    /**
     * 复制当前对象
     */
    public PhotoInfo copy() {
        PhotoInfo ret = null;
        try {
            ret = (PhotoInfo) clone();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;
    }
}
