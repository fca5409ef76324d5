/*
 * Receives a share's outcome: success with its target, or cancellation.
 */
package cn.garmevio.gifEmoji;

public interface ShareCallback
{
	void onShareSucceeded(String shareTo);

	void onShareCancelled();
}
