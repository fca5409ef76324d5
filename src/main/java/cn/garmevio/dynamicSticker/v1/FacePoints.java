/*
 * Turns one detected face from normalized coordinates into pixels and derives measures for placing
 * stickers on it. The constructor scales the face rect and the detected points, copies the points
 * into a larger array, and adds three extension points built from points 67, 68 and 46. It then
 * computes the offset of point 46 from the rect centre, two tilt estimates from that offset, and a
 * roll angle from points 104 and 105. The getters read fixed indices of the extended array, so
 * they rely on the constructor having had a non-null rect and points.
 */
package cn.garmevio.dynamicSticker.v1;

import android.graphics.PointF;
import android.graphics.Rect;

import cn.garmevio.image.PocoFace;

public class FacePoints
{
	final static private String TAG = FacePoints.class.getName();
	private Rect faceRect;
	/**
	 * Detected points at their own indices, with null entries replaced by the origin, followed by
	 * three derived points.
	 */
	private PointF[] points; //扩展后的
	/**
	 * Holds the array returned by the face after it has been scaled to pixels.
	 */
	private PointF[] oriPoints; //检测到的

	private final int extPointSize = 3; //扩展点个数
	/**
	 * Detected count from getPointsCount plus the three extension slots; it sizes the points
	 * array.
	 */
	private int pointSize; //检测点数 + 扩展点数
	private float zoom; //缩放比
	private float skewX; //俯仰角
	private float skewY; //左右
	private float rotate; //旋转角
	private float dx; //活体检测 左右
	private float dy; //活体检测 俯仰

	/**
	 * Equals the detected array's length; the eye measures read extStartIndex+1.
	 */
	private int extStartIndex; //扩展点开始所引

	/**
	 * Converts a face with normalized coordinates into pixel coordinates. face.getPoints() is
	 * scaled in place, so the caller's PocoFace holds pixels afterwards. Indices up to 111 are
	 * read, so at least 112 detected points are needed.
	 */
	public FacePoints(PocoFace face, int width, int height){
		if(face != null && face.getRect() != null){
			faceRect = new Rect();
			faceRect.left = (int)(face.getRect().left * width);
			faceRect.right = (int)(face.getRect().right * width);
			faceRect.top = (int)(face.getRect().top * height);
			faceRect.bottom = (int)(face.getRect().bottom * height);

			//.换成真实坐标
			if(face.getPoints() != null){
				pointSize = face.getPointsCount()+extPointSize;
				oriPoints = face.getPoints();
				// Scaling runs before the copy, so points receives pixel values; for example (0.5,
				// 0.25) on a 720x1280 frame becomes (360, 320).
				toRealPoint(oriPoints, width, height);
				points = new PointF[pointSize];
				toFacePoint(face, extPointSize);

				zoom = (int) (getHeadWidth() / 4f);
				zoom = 0;

				//.46点与人脸框中心点的偏差
				int dw = (faceRect.right- faceRect.left)/2;
				int dh = (faceRect.bottom - faceRect.top)/2;
				// Pixel offset of point 46 from the rect centre: positive dx is right of centre,
				// positive dy is below it.
				dx = (int) points[46].x - (faceRect.left + faceRect.right)/2;
				dy = (int) points[46].y - (faceRect.top + faceRect.bottom)/2;
				//.中心偏差计算 头像识别有误差所以只要在中心附近就当作中心
				float ll = 10; //点到中心10个像素点就当作是在中心啦
				// For example, point 46 eight pixels right of centre gives dx = 8, which snaps to
				// 0.
				if(Math.abs(dx) <= ll){
					//.居中
					dx = 0; //当作居中啦
				}
				if(Math.abs(dy) <= ll){
					dy = 0; //当作居中啦
				}
				//.活体检测左右 难度较大
				skewY = Math.round(Math.toDegrees(Math.acos((dw - Math.abs(dx)) / dw)) * (dx/Math.abs(dx)) / 1.5d * 100)/100f; //活体检测(左右)
				// Same method on the half-height, divided by 4 with the sign of dy flipped and
				// rounded to a whole number; dh = 100 and dy = 50 give -15.
				skewX = Math.round(Math.toDegrees(Math.acos((dh - Math.abs(dy)) / dh)) * -(dy/Math.abs(dy)) / 4d );//活体检测(俯仰)
				// If points 104 and 105 lie on one horizontal line, in either order, rotate()
				// returns -90 or 90, so the stored roll is 0.
				rotate = 90 - Math.abs(rotate(points[104], points[105])); //旋转
			}
		}
	}

	/**
	 * Multiplies each point in place and returns the same array; a null array is returned
	 * unchanged.
	 */
	public PointF[] toRealPoint(PointF[] points, int width, int height){
		if(points != null){
			for (int i = 0; i < points.length; i++) {
				PointF p = points[i];
				p.x *= width;
				p.y *= height;
			}
		}
		return points;
	}

	/**
	 * Copies the detected points to the same indices, then fills the slots after them; extSize
	 * only turns the extension on, because the three slots are written whatever its positive
	 * value.
	 */
	private void toFacePoint(PocoFace pocoFace, int extSize){
		PointF[] pointF = pocoFace.getPoints();
		if(pointF != null){
			for (int i = 0; i < pointF.length; i++) {
				if(pointF[i] == null){
					points[i] = getDefaultPointF();
				}else {
					points[i] = pointF[i];
				}
			}
			if(extSize > 0){
				extStartIndex = pointF.length; //扩展点开始所引
				points[extStartIndex] = midPoint(points[67],points[68]); //67、68点的中点
				// Places this point 30% of the way from the 67–68 midpoint toward point 46; a
				// midpoint of (100,200) and point 46 at (100,300) give (100,230), and the next
				// point is then (100,265).
				points[extStartIndex+1] = new PointF(
					points[extStartIndex].x + (points[46].x - points[extStartIndex].x) * 0.3f,
					points[extStartIndex].y + (points[46].y - points[extStartIndex].y) * 0.3f);
				points[extStartIndex+2] = midPoint(points[extStartIndex+1] ,points[46]) ; //上一扩展点与46点的中点
			}
		}
	}

	private PointF getDefaultPointF(){
		return new PointF(0,0);
	}

	public Rect getRect(){
		return faceRect;
	}
	public PointF[] getOriPoints(){
		return oriPoints;
	}
	public PointF[] getPoints(){
		return points;
	}
	public float getZoom() {
		return zoom;
	}
	public float getSkewX() {
		return skewX;
	}
	public float getSkewY() {
		return skewY;
	}
	public float getRotate() {
		return rotate;
	}
	public float getDx() {
		return dx;
	}
	public float getDy() {
		return dy;
	}


	//人脸中心点
	public float getCenterX() {
		return points[46].x;
	}
	public float getCenterY() {
		return points[46].y;
	}

	/**
	 * 头
	 * */
	public float getHeadWidth() {
		// Distance between points 109 and 111; shoulder width scales it by 1.8.
		return getDistance(points[109] ,points[111]);
	}

	public float getHead_CenterH() {
		return getDistance(points[46] , points[110]);
	}

	/**
	 * 眼睛
	 */
	public float getEyeWidth() {
		// The three-argument getDistance ignores its middle point, so this is the straight
		// distance from point 52 to point 61.
		return getDistance(points[52] , points[extStartIndex+1], points[61]);
	}

	public float getEye_CenterH() {
		return getDistance(points[46] , points[extStartIndex+1]);
	}

	/**
	 * 鼻子
	 */
	public float getNoseWidth() {
		return getDistance(points[82] , points[46],  points[83]);
	}

	public float getNose_CenterH() {
		return getDistance(points[46] , points[46]);
	}

	/**
	 * 嘴
	 * */
	public float getMouthWidth() {
		return getDistance(points[84] , points[106], points[90]);
	}

	public float getMouth_CenterH() {
		return getDistance(points[46] , points[106]);
	}

	/**
	 * 肩
	 * */
	public float getShoulderWidth() {
		return getHeadWidth() * 1.8f;
	}

	public float getShoulder_CenterH() {
		// Puts the shoulder line below the face centre by 1.7 times the distance from the centre
		// to point 110; centre y 400 and a distance of 100 give 570.
		return getCenterY()+getHead_CenterH()*1.7f;
	}

	//取得两点之间的距离
	public static float getDistance(PointF p1,PointF p2){
		// A null point counts as the origin.
		if(p1 == null) p1 = new PointF(0,0);
		if(p2 == null) p2 = new PointF(0,0);
		float dx = p1.x - p2.x;
		float dy = p1.y - p2.y;
		float distance = (float) Math.sqrt((dx * dx) + (dy * dy));
		return distance;
	}

	//参考点不参与计算
	public static float getDistance(PointF p1 , PointF center , PointF p2){
		return getDistance(p1,p2);
	}

	/***
	 * 求中点坐标
	 */
	public static PointF midPoint(PointF point1,PointF point2){
		//计算中点坐标
		float centerX = (point1.x + point2.x) / 2;
		float centerY = (point1.y + point2.y) / 2;
		return new PointF(centerX,centerY);
	}

	//旋转角
	public static float rotate(PointF p1, PointF p2){
		float dx = p2.x - p1.x;
		float dy = p2.y - p1.y;
		//根据弧度计算角度
		double radian = Math.atan2(dy, dx);
		// Converts atan2 to degrees and subtracts 90, so a vector pointing straight down the
		// screen (positive y) gives 0.
		return (float)Math.toDegrees(radian)  - 90;
	}

	@Override
	public String toString() {
		return "FacePoints{" +
			"dy=" + dy +
			", dx=" + dx +
			", pointSize=" + pointSize +
			", rotate=" + rotate +
			", skewX=" + skewX +
			", skewY=" + skewY +
			", zoom=" + zoom +
			", "+ (faceRect == null ? "" : faceRect.toString()) +
			", points(" + printPoints(points) +
			")" +
			'}';
	}

	private String printPoints(PointF[] pointF){
		String str = "";
		if(pointF != null){
			StringBuffer stringBuffer = new StringBuffer();
			// Prints only the first five points.
			for (int i = 0; i < 5; i++) {
				PointF p = pointF[i];
				stringBuffer.append("[")
						.append(p.x)
						.append(", ")
						.append(p.y)
						.append("]");
			}
			str = stringBuffer.toString();
		}
		return str;
	}

}
