/*
 * Runs the shared PocoFaceTracker over a bitmap and reports the outcome synchronously on the
 * calling thread. The result goes to exactly one DetectCallback method, or to none when the
 * callback is null.
 */
package cn.garmevio.business.image;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.image.FaceFeatures;

import com.elnenor.tracker.PocoFaceTracker;

public class FaceDetector
{

	private FaceDetector()
	{

	}

	public static FaceDetector create()
	{
		return new FaceDetector();
	}

	public void detect(Context context, Bitmap bitmap, int number, DetectCallback callback)
	{
		// -1 means no upper limit; for example, with number 2, finding 3 faces goes to
		// onTooManyFaces while finding 2 goes to onFacesFound.
		if (number == -1) {
			number = Integer.MAX_VALUE;
		}
		FaceFeatures[] faces = null;
		try {
			PocoFaceTracker faceTracker = PocoFaceTracker.getInstance();
			faces = faceTracker.detectFaces(bitmap, 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (faces == null || faces.length == 0) {
			if (callback != null) {
				callback.onNoFace();
			}
		}
		else {
			if (faces.length > number) {
				if (callback != null) {
					callback.onTooManyFaces(bitmap, faces.length, faces);
				}
			}
			else {
				if (callback != null) {
					callback.onFacesFound(bitmap, faces.length, faces);
				}
			}
		}
	}

	public interface DetectCallback
	{
		void onNoFace();

		void onTooManyFaces(Bitmap bmp, int number, FaceFeatures[] features);

		void onFacesFound(Bitmap bmp, int number, FaceFeatures[] features);
	}

}
