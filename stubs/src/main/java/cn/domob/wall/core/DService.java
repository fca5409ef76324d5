package cn.domob.wall.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Domob offer wall SDK's service (cn.domob.wall, not served; an ad service is not
 * rebuilt): it fetches nothing and serves the offers that a run hands it in {@link #offers}.
 */
public class DService
{
	public enum ErrorCode { NO_FILL }

	/** The offers (their titles) that the wall shows. */
	public static final List<String> offers = new ArrayList<String>();

	public DService(Context context, String publisherId, String placementId)
	{
	}
}
