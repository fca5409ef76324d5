package com.velrivex.common.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data that a share hands on to the publish pages.
 */
public class ShareData
{
	/**
	 * Extra key/value pairs that the sharing caller adds to a post (parsed from its JSON, see
	 * CommonUtils.parseShareExtraInfo); the publish page sends them with the post. keyList and
	 * valueList stay index-aligned. Handed between activities as a Serializable extra under
	 * SHARE_EXTRA_INFO_KEY.
	 */
	public static class ShareExtraInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public static final String SHARE_EXTRA_INFO_KEY = "EXTRA";

		public List<String> keyList = new ArrayList<>();
		public List<Object> valueList = new ArrayList<>();
	}
}
