/*
 * Receives face-detection results for the face page, writes landmarks into its fields and then
 * either processes the image or shows a dialog. With one face, singleFace becomes true and only
 * the first face's landmarks are kept. Processing then runs only when that face has feature 9 and
 * canProcess accepts imageData. With several faces, singleFace becomes false and the landmarks go
 * to onFacesDetected with the source image.
 */
package cn.garmevio.gufeng;

import android.graphics.Bitmap;

import cn.garmevio.business.image.FaceDetector;
import cn.garmevio.image.FaceFeatures;
import cn.garmevio.image.FaceLandmarks;

class FaceImageCallback implements FaceDetector.DetectCallback
{
	final GuFengFacePage facePage;

	FaceImageCallback(GuFengFacePage page)
	{
		super();
		this.facePage = page;
	}

	@Override public void onNoFace()
	{
		facePage.onDetectFinished();
		facePage.showWaiting(false);
		facePage.showNoFaceDialog();
	}

	@Override public void onFacesFound(Bitmap sourceImage, int orientation, FaceFeatures[] faces)
	{
		facePage.singleFace = true;
		if(faces != null && faces.length > 0)
		{
			// only the first face is used
			facePage.faceLandmarks = new FaceLandmarks[1];
			facePage.faceLandmarks[0] = faces[0].landmarks;
			if(faces[0].hasFeature(9))
			{
				if(facePage.canProcess(facePage.imageData))
				{
					facePage.processImage(facePage.imageData);
				}
				else
				{
					facePage.showWaiting(false);
				}
			}
			else
			{
				facePage.showWaiting(false);
				facePage.showFaceInvalidDialog();
			}
		}
		else
		{
			facePage.showNoFaceDialog();
		}
	}

	@Override public void onTooManyFaces(Bitmap sourceImage, int orientation, FaceFeatures[] faces)
	{
		facePage.singleFace = false;
		if(faces != null && faces.length > 0)
		{
			facePage.multiFaceLandmarks = new FaceLandmarks[faces.length];
			facePage.multiFaceValid = new boolean[faces.length];
			for(int i = 0; i < facePage.multiFaceLandmarks.length; i++)
			{
				// multiFaceValid[i] and multiFaceLandmarks[i] describe the same face, so both
				// arrays get faces.length entries.
				facePage.multiFaceValid[i] = faces[i].hasFeature(9);
				facePage.multiFaceLandmarks[i] = faces[i].landmarks;
			}
		}
		facePage.onFacesDetected(facePage.multiFaceLandmarks, sourceImage);
	}
}
