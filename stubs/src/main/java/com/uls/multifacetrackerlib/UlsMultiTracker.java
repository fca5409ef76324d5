package com.uls.multifacetrackerlib;

import android.content.Context;

/**
 * Stand-in for the ULSee multi-face tracker SDK (not served; a face tracking engine is not
 * rebuilt here). Its activation is the SDK's licence check and always refuses, so it is never
 * initialised and tracks no face: update answers 0 faces and findFacesAndAdd adds none.
 */
public class UlsMultiTracker
{
	public enum UlsTrackerInterfaceType
	{
		NV21_BYTEARRAY
	}

	public enum ImageDataType
	{
		NV21
	}

	private final int mMaxFaces;

	public UlsMultiTracker(Context context, int maxFaces, UlsTrackerInterfaceType type)
	{
		mMaxFaces = maxFaces;
	}

	public boolean activate(String key)
	{
		return false;
	}

	public void initialise()
	{
	}

	public void setTrackMode(UlsTrackerMode mode)
	{
	}

	public void setHighPrecision(boolean high)
	{
	}

	public void setTrackerConfidenceThreshold(float track, float detect)
	{
	}

	/** The faces tracked in this frame: none. */
	public int update(byte[] data, int width, int height, ImageDataType type)
	{
		return 0;
	}

	public void findFacesAndAdd(byte[] data, int width, int height, int degree, ImageDataType type)
	{
	}

	/** A tracked face's points (x, y pairs in the frame): none are tracked. */
	public float[] getShape(int index)
	{
		return null;
	}
}
