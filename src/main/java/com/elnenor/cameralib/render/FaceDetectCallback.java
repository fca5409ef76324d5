/*
 * Gets preview-size changes, runs detection on a copied preview frame and receives the result list
 * with the surface size, all on the GL thread.
 */
package com.elnenor.cameralib.render;

import java.util.ArrayList;

public interface FaceDetectCallback<TRACK_DATA>{
    void onFaceDetectSizeChanged(int previewWidth, int previewHeight);
    ArrayList<TRACK_DATA> detectFaces(byte[] bytes, int previewWidth, int previewHeight, int cameraScreenDisplayRotation, boolean mirror, int faceRotation, int cameraOrientation);
    void onFaceDataReady(ArrayList<TRACK_DATA> trackDataArrayList, int width, int height);
}
