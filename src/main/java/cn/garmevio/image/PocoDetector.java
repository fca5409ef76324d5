package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.elnenor.tracker.PocoFaceTracker;

import java.util.Date;

/**
 * The still-picture face detector of the older face code. Its SDK checks (read-face, ULSee and the
 * detector's own) are the face tracker's licence at the given date
 * ({@link PocoFaceTracker#isValid(long)}): they stay in force, and no face is found while they
 * refuse. {@link #detectFace4SF} finds the faces through that tracker, each a PocoFaceInfo of the
 * full 106-point layout (tracker type 4) in fractions of the picture's size.
 */
public class PocoDetector
{
	/** Which library finds the faces: none while the SDK is not valid. */
	public enum DetectMethod
	{
		NONE_DETECTOR,
		ULS_DETECTOR
	}

	protected Context context;

	public PocoDetector(Context context)
	{
		this.context = context;
	}

	/** The tracker's licence at date; false when there is no date or the licence refuses. */
	protected static boolean isSdkValid(Date date)
	{
		return date != null && PocoFaceTracker.getInstance().isValid(date.getTime());
	}

	public static boolean isReadFaceSdkValid(Date date)
	{
		return isSdkValid(date);
	}

	public static boolean isULSeeSdkValid(Date date)
	{
		return isSdkValid(date);
	}

	public static boolean detectFaceSdkIsValid(Date date)
	{
		return isSdkValid(date);
	}

	/** The faces on bmp, null when there is none, no picture or the SDK is not valid now. */
	public PocoFaceInfo[] detectFace4SF(Bitmap bmp)
	{
		if(bmp == null || !isSdkValid(new Date()))
		{
			return null;
		}
		FaceLandmarks[] faces = PocoFaceTracker.getInstance().detectFaceInfos(bmp);
		if(faces == null || faces.length == 0)
		{
			return null;
		}
		PocoFaceInfo[] out = new PocoFaceInfo[faces.length];
		for(int i = 0; i < faces.length; i++)
		{
			out[i] = toFaceInfo(faces[i]);
		}
		return out;
	}

	protected static PocoFaceInfo toFaceInfo(final FaceLandmarks face)
	{
		return new PocoFaceInfo()
		{
			{
				setTrackerType(4);
				float[] src = face.getPoints();
				if(src != null)
				{
					pointsCount = src.length / 2;
					points = new PointF[pointsCount];
					for(int i = 0; i < pointsCount; i++)
					{
						points[i] = new PointF(src[i * 2], src[i * 2 + 1]);
					}
				}
				setFaceRect(face.getPose());
				if(face.faceRect != null)
				{
					rect = new RectF(face.faceRect);
				}
				pitch = face.pitch;
				yaw = face.yaw;
				roll = face.roll;
			}
		};
	}
}
