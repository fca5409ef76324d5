/*
 * Maps a type number from 0 to 6 to the matching face field of a ShapeInfo's data, for both reads
 * and writes.
 */
package cn.garmevio.camera3.shape.recycler;

import cn.garmevio.camera3.shape.data.ShapeInfo;

public class ShapeDataUtils {
    // type: 0 thin face, 1 little face, 2 shaved face, 3 big eye, 4 shrink nose, 5 chin, 6 mouth
    public static float GetData(ShapeInfo mData, int type) {
        float result = 0.0f;
        // A null ShapeInfo, null data or a type outside 0 to 6 all return 0.0f.
        if (null != mData && null != mData.data) {
            switch (type) {
                case 0:
                    result = mData.data.getThinFace();
                    break;
                case 1:
                    result = mData.data.getLittleFace();
                    break;
                case 2:
                    result = mData.data.getShavedFace();
                    break;
                case 3:
                    result = mData.data.getBigEye();
                    break;
                case 4:
                    result = mData.data.getShrinkNose();
                    break;
                case 5:
                    result = mData.data.getChin();
                    break;
                case 6:
                    result = mData.data.getMouth();
                    break;
            }
        }
        return result;
    }

    /**
     * A null ShapeInfo, null data or an unknown type leaves the data unchanged.
     */
    public static void UpdateData(ShapeInfo mData, int type, float data) {
        if (null != mData && null != mData.data) {
            switch (type) {
                case 0:
                    mData.data.setThinFace(data);
                    break;
                case 1:
                    mData.data.setLittleFace(data);
                    break;
                case 2:
                    mData.data.setShavedFace(data);
                    break;
                case 3:
                    mData.data.setBigEye(data);
                    break;
                case 4:
                    mData.data.setShrinkNose(data);
                    break;
                case 5:
                    mData.data.setChin(data);
                    break;
                case 6:
                    mData.data.setMouth(data);
                    break;
            }
        }
    }
}
