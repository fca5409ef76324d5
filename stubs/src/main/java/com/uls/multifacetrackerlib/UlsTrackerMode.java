package com.uls.multifacetrackerlib;

/** Stand-in for the ULSee tracker's modes (see UlsMultiTracker). */
public enum UlsTrackerMode
{
	TRACK_FACE
}
