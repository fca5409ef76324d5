/*
 * Integer codes for face-shape categories, running consecutively from 0x64 for an invalid face to
 * 0x69.
 */
package cn.garmevio.beautify;

public class FaceType {

	public static final int FACE_NO = 0x64;         //人脸无效
	public static final int FACE_AWL = 0x65;        //瓜子脸
	public static final int FACE_OVAL = 0x66;       //椭圆
	public static final int FACE_SQUARE = 0x67;     //方脸
	public static final int FACE_EGG = 0x68; 	    //鹅蛋脸
	public static final int FACE_GOLD = 0x69; 	    //黄金脸

}
