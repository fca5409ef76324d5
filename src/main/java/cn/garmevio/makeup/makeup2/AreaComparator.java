package cn.garmevio.makeup.makeup2;

import java.util.Comparator;

import cn.garmevio.image.FaceLandmarks;

class AreaComparator implements Comparator<FaceLandmarks>{
    final MakeupSPage real;
    AreaComparator(MakeupSPage real){
        this.real=real;
    }


    /**
     * 按人脸面积排序
     *
     * @param o1 FaceLandmarks
     * @param o2 FaceLandmarks
     * @return int
     */
    @Override
    public int compare(FaceLandmarks o1, FaceLandmarks o2) {
        int result = 0;
        float[] pose1, pose2;
        pose1 = o1.getPose();
        pose2 = o2.getPose();
        // Faces are ordered by the product of pose entries 8 and 9. A smaller product gives -1,
        // a larger one gives 1, otherwise 0.
        float area1 = pose1[8] * pose1[9];
        float area2 = pose2[8] * pose2[9];
        if (area1 < area2) {
            result = -1;
        } else if (area1 > area2) {
            result = 1;
        }
        return result;
    }
}
