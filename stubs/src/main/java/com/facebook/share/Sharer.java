package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's sharer: the result of a share that was posted.
 */
public interface Sharer
{
	class Result
	{
	}
}
