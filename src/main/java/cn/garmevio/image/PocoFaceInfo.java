/*
 * Stores a face as a point list, a 10-value face rectangle and a tracker type that decides where
 * the 43 make-up points live. For types 0 and 3 the points array is the make-up points themselves.
 * For types 1, 2 and 4 it holds the full point set, and landmarkIndices picks the 43 from it. The
 * getters return fresh arrays, so callers can change them freely.
 */
package cn.garmevio.image;

import android.graphics.PointF;
import android.graphics.RectF;

import com.elnenor.face.FaceInfo;

import java.util.Arrays;

public class PocoFaceInfo extends FaceInfo {
	//43个美妆点在完整人脸点中的索引
	private final int [] landmarkIndices = {
			7, 16, 25, 33, 35, 67, 65, 42, 40, 68, 70, 52, 72, 55, 73, 61, 75, 58, 76, 46, 82, 49, 83,
			84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 97, 98, 99, 101, 102, 103, 104, 105
	};

	//人脸追踪算法类型
	private int trackerType;

	//10个值的人脸区域数据
	protected float[] faceRect;

	/**
	 * The largest index is 105, so the full-point types need at least 106 points for make-up
	 * access.
	 */
	public PocoFaceInfo()
	{
		trackerType = 0;
		faceRect = null;
		points = null;
		pointsCount = 0;
		yaw = 0;
		pitch = 0;
		roll = 0;
	}
	
	public void setTrackerType(int type) {
		trackerType = type;
	}
	
	public int getTrackerType() {
		return trackerType;
	}
	
	public PocoFaceInfo(PocoFaceInfo src) 
	{
		// Points are copied only for types 1, 2 and 4, because getFaceFeaturesAll returns null for
		// others. Angles come through the getters, which give 0 when the source has no points.
		trackerType = src.getTrackerType();
		float []fsrcrect = src.getFaceRect();
		if(fsrcrect != null && fsrcrect.length > 0) {
			faceRect = new float[fsrcrect.length];
			for (int i = 0; i < fsrcrect.length; i++) {
				faceRect[i] = fsrcrect[i];
			}
		}
		
		float []ffpoints = src.getFaceFeaturesAll();
		if(ffpoints != null && ffpoints.length > 0) {
			pointsCount = ffpoints.length/2;
			points = new PointF[pointsCount];
			for (int i = 0; i < pointsCount; i++) {
				points[i] = new PointF(ffpoints[i*2], ffpoints[i*2 + 1]);
			}
		}

		if(null != src.rect){
			rect = new RectF(src.rect);
		}

		yaw = src.getYawParam();
		pitch = src.getPitchParam();
		roll = src.getRollParam();
	}
	
	//初始化FaceInfo
	public void initFaceinfo()
	{
		// Sets up a type-0 face with 43 zeroed points and a zeroed rectangle, so setMakeUpFeatures
		// can write into existing point objects.
		trackerType = 0;
		faceRect = new float[10];
		Arrays.fill(faceRect, 0);
		
		//43个人脸美妆点
		pointsCount = 43;
		points = new PointF[pointsCount];
		for (int i = 0; i < pointsCount; i++) {
			points[i] = new PointF();
				points[i].x = 0;
				points[i].y = 0;
		}
	}
	
	//设置美妆点（43个）
	public void setMakeUpFeatures(float[] src)
	{
		// Takes exactly 86 values. Points must already exist with room for the indices used: 43
		// for types 0 and 3, at least 106 for types 1, 2 and 4. Any other type ignores the input.
		if(src == null || src.length != 43*2)
			return ;
		
		if (trackerType == 3 || trackerType == 0){
			for (int i = 0; i < 43; i++) {
				points[i].x = src[2*i];
				points[i].y = src[2*i + 1];
			}
		} else
            if(trackerType == 4 || trackerType == 2 || trackerType == 1) {
			for (int i = 0; i < 43; i++) {
				points[landmarkIndices[i]].x = src[2*i];
				points[landmarkIndices[i]].y = src[2*i + 1];
			}
		}
            
	}
	
	//设置人脸信息
	public void setFaceRect(float[] src)
	{
		// Values are copied in, so the caller's array is not kept; any length other than 10 is
		// ignored.
		if(src == null || src.length != 10)
			return ;
		if(faceRect == null)
			faceRect = new float[10];
		
		for(int i = 0; i < 10; ++i)
			faceRect[i] = src[i];
	}
	
	//获取人脸信息
	public float[] getFaceRect()
	{
		// Returns a copy, or null unless exactly 10 values are held.
		if(faceRect == null || faceRect.length != 10)
			return null;
		float []fR = new float[10];
		for(int i = 0; i < 10; ++i)
			fR[i] = faceRect[i];
		return fR;
	}
	
	//获取全部人脸点信息
	public float[] getFaceFeaturesAll()
	{
		if((this.trackerType != 2 && trackerType != 4 && trackerType != 1) || points == null)
			return null;

		float []fFFA = new float[2 * pointsCount];

		for (int i = 0; i < pointsCount; i++) {
			int step = i * 2;
			fFFA[step] = points[i].x;
			fFFA[step + 1] = points[i].y;
		}

		return fFFA;
	}
	
	public float getPitchParam()
	{
		// The angle getters report 0 while no points are held.
		if(points == null)
			return 0;
		return pitch;
	}
	public float getYawParam()
	{
		if(points == null)
			return 0;
		return yaw;
	}
	public float getRollParam()
	{
		if(points == null)
			return 0;
		return roll;
	}

	//获取美妆点，43个点信息
	public float[] getFaceFeaturesMakeUp()
	{
		// Returns null with fewer than 43 points or with a tracker type outside 0 to 4.
		if(points == null || pointsCount < 43)
			return null;
		float []fFFM = new float[2*43];


		if (trackerType == 3 || trackerType == 0) {
			for (int i = 0; i < 43; i++ ) {
				fFFM[2*i] = points[i].x;
				fFFM[2*i+1] = points[i].y;
			}
		}
		else if(trackerType == 4) {
			for (int i = 0; i < 43; i++) {
				fFFM[2*i] = points[landmarkIndices[i]].x;
				fFFM[2*i+1] = points[landmarkIndices[i]].y;
			}
		}else if(trackerType == 2 || trackerType == 1){
			for (int i = 0; i < 43; i++) {
				fFFM[2*i] = points[landmarkIndices[i]].x;
				fFFM[2*i+1] = points[landmarkIndices[i]].y;
			}
		}
		else{
			fFFM = null;
		}
		return fFFM;
	}

	/**
	 * All the face's points (x, y pairs), its bounds and its roll.
	 */
	public void setFaceFeaturesAll(float[] src, float roll)
	{
		// Bounds start at the first point and grow by union. An empty src leaves rect null and
		// pointsCount 0, and an odd last value is dropped. trackerType is not changed.
		pointsCount = src.length / 2;
		points = new PointF[pointsCount];
		rect = null;
		for (int i = 0; i < pointsCount; i++) {
			points[i] = new PointF(src[i * 2], src[i * 2 + 1]);
			if (rect == null) {
				rect = new RectF(points[i].x, points[i].y, points[i].x, points[i].y);
			} else {
				rect.union(points[i].x, points[i].y);
			}
		}
		this.roll = roll;
	}

	public void resetAll()
	{
		// Returns to an empty type-0 face; rect is left as it was.
		faceRect = null;
		points = null;
		pointsCount = 0;
		trackerType = 0;
		yaw = 0;
		pitch = 0;
		roll = 0;
	}
	
	
}
