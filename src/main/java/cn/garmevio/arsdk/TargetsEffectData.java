/*
 * Plain data holders passed to and from the native layer: image target sets to load or unload,
 * per-frame target results, and two version ID constants.
 */
package cn.garmevio.arsdk;

import java.util.ArrayList;

public class TargetsEffectData {

	public class VersionID{
		public static final int APP_NORMAL_VERSION   = 0;
		public static final int APP_GOOGLE_VERSION   = 1;
	}

	public static class ImageTargets{
		public int mDataStorageType;
		public ArrayList<ImageTargetsDataSet> mImageTargetsDataSet;
	}

	public static class ImageTargetsDataSet{

		public String mImageName;
		public String mImagePath;
	}

	public static class TargetsResults{

		public int mStatus;
		public String mTargetName;

	}
}
