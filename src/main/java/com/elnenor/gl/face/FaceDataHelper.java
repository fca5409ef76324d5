package com.elnenor.gl.face;

import com.elnenor.face.FaceData;

import java.util.ArrayList;

/**
 * Stand-in for the GL filter library's face data holder (the renderer is not rebuilt): the faces
 * of the frame being drawn, one of them the current face (changeFace), shared by the filters.
 */
public class FaceDataHelper
{
    private static FaceDataHelper sInstance;

    private ArrayList<FaceData> faceList;
    private int faceIndex;

    public static synchronized FaceDataHelper getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new FaceDataHelper();
        }
        return sInstance;
    }

    public void setFaceData(ArrayList<FaceData> faceList)
    {
        this.faceList = faceList;
        faceIndex = 0;
    }

    public ArrayList<FaceData> getFaceList()
    {
        return faceList;
    }

    public int getFaceSize()
    {
        return faceList == null ? 0 : faceList.size();
    }

    public FaceDataHelper changeFace(int index)
    {
        faceIndex = index;
        return this;
    }

    /**
     * The current face; null when there is no face at that index.
     */
    public FaceData getFace()
    {
        if (faceList == null || faceIndex < 0 || faceIndex >= faceList.size())
        {
            return null;
        }
        return faceList.get(faceIndex);
    }

    /**
     * Goes back to the first face of the frame.
     */
    public void checkAndConvertData()
    {
        faceIndex = 0;
    }

    /**
     * Where the image stands in the view. The face points stay in the image's 0..1 coordinates:
     * no stand-in filter draws a face effect that would need them in the view's.
     */
    public void update(int imageWidth, int imageHeight, int viewWidth, int viewHeight, int marginX, int marginY)
    {
    }

    public void clearAll()
    {
        faceList = null;
        faceIndex = 0;
    }
}
