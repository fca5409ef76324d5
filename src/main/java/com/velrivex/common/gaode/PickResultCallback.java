/*
 * Receives a chosen place, latitude first; errorCode 0 marks success.
 */
package com.velrivex.common.gaode;

public interface PickResultCallback {
    public void onPick(double latitude, double longitude, String locationName, String detailedAddress, int errorCode, String city);
}
