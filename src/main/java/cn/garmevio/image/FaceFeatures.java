/*
 * Face data holding a FaceLandmarks, a FaceAction and several float arrays, created either by
 * deep-copying another instance or from raw detector output. The raw-output constructor converts
 * the detector points through FaceGeometry: it builds the landmark model first, then normalizes
 * the origin points, and then derives the action from the finished landmarks. Scaling and rotation
 * are handed to FaceGeometry, which receives this object whole.
 */
package cn.garmevio.image;

import com.elnenor.face.FaceAction;
import com.elnenor.face.FaceData;
import com.elnenor.face.FaceObject;

public class FaceFeatures extends FaceData<FaceLandmarks,FaceAction> {
	public FaceFeatures() {
	}

	/**
	 * A null source yields an empty object; otherwise each non-null member is rebuilt or its array
	 * copied element by element, so later changes to the copy never reach the source.
	 */
	FaceFeatures(FaceFeatures src) {
		if (src != null) {
			if (src.landmarks != null) landmarks = new FaceLandmarks(src.landmarks);
			if (src.faceAction != null) faceAction = new FaceAction(src.faceAction);

			if (src.featureValues != null) {
				featureValues = new float[src.featureValues.length];
				System.arraycopy(src.featureValues, 0, featureValues, 0, src.featureValues.length);
			}
			if (src.originPoints != null) {
				originPoints = new float[src.originPoints.length];
				System.arraycopy(src.originPoints, 0, originPoints, 0, src.originPoints.length);
			}
			if (src.transformValues != null) {
				transformValues = new float[src.transformValues.length];
				System.arraycopy(src.transformValues, 0, transformValues, 0, src.transformValues.length);
			}
			if (src.rawValues != null) {
				rawValues = new float[src.rawValues.length];
				System.arraycopy(src.rawValues, 0, rawValues, 0, src.rawValues.length);
			}
		}
	}

	/**
	 * Fields are set only when landmarks is non-null and non-empty; with an empty array the object
	 * stays as the no-argument constructor leaves it.
	 */
	FaceFeatures(float[] landmarks, float[] blends, float[] transforms, float[] originPoints, float[] points, float[] rawPoints, float zenith, float azimuth, float roll, boolean front, int imgWidth, int imgHeight, int rotation, GestureDetector2 gesture, int displayWidth, int displayHeight) {
		if (landmarks != null && landmarks.length > 0) {
			this.landmarks = FaceGeometry.buildFaceModel(landmarks, zenith, azimuth, roll, front, imgWidth, imgHeight, rotation, displayWidth, displayHeight);
			this.originPoints = FaceGeometry.normalizePoints(originPoints, front, imgWidth, imgHeight, rotation, displayWidth, displayHeight);
			// Built from the landmarks assigned above, so it must run after buildFaceModel.
			this.faceAction = FaceGeometry.buildFaceData(this.landmarks, gesture, imgWidth, imgHeight, rotation, displayWidth);
		}
	}

	/** Whether the face carries landmark point i (its x and y), which a face swap aligns on. */
	public boolean hasFeature(int i) {
		// getLandmarks returns 86 floats, so point i needs index i*2+1 to fall inside it: i = 42
		// checks 86 > 85 and passes, while i = 43 checks 86 > 87 and fails.
		return landmarks != null && landmarks.getLandmarks() != null && landmarks.getLandmarks().length > i * 2 + 1;
	}

	@Override
	public FaceObject scale(float scale) {
		return FaceGeometry.scaleFaceData(this, scale);
	}

	@Override
	public FaceObject rotate(int angle) {
		return FaceGeometry.rotateFaceData(this, angle);
	}

	@Override
	public String toString() {
		// Falls back to the inherited text form when getInfo() has nothing to show.
		if(getInfo() != null) {
			return getInfo().toString();
		}
		return super.toString();
	}
}
