/*
 * Integer codes for face-shape choices, numbered consecutively from 100 to 105; nothing here reads
 * or checks them.
 */
package cn.garmevio.slim;

public class FaceType {
    public static final int FACE_NO = 100;//不瘦脸
    public static final int FACE_AWL = 101;//瓜子脸
    public static final int FACE_OVAL = 102;//鹅蛋脸
    public static final int FACE_SQUARE = 103;//方形脸
    public static final int FACE_EGG = 104;
    public static final int FACE_GOLD = 105;

}
