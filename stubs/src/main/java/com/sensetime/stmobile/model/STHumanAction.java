package com.sensetime.stmobile.model;

/**
 * Stand-in for the SenseTime SDK's detection result: the faces found.
 */
public class STHumanAction {
    public int faceCount;
    public STMobileFaceInfo[] faces = new STMobileFaceInfo[0];

    public STMobileFaceInfo[] getFaceInfos() {
        return faces;
    }
}
