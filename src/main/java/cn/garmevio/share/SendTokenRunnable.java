/*
 * Calls followUser on the page's weiboShare with a fixed id and the new access token;
 * ShareLoginCallback runs it on a new thread.
 */
package cn.garmevio.share;

class SendTokenRunnable implements Runnable
{
	final ShareLoginCallback owner;
	final String token;

	SendTokenRunnable(ShareLoginCallback owner, String token) {
		this.owner = owner;
		this.token = token;
	}

	@Override
	public void run() {
		owner.page.weiboShare.followUser("1000000000", token);
	}
}
