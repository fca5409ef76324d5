package my.Share;

/** A platform's sign-in: its token, how long it lasts, and the user's open id. */
public class AccessItem
{
	String access_token;
	String expires_in;
	String open_id;

	public AccessItem(String accessToken, String expiresIn)
	{
		this.access_token = accessToken;
		this.expires_in = expiresIn;
	}

	public void setOpen_id(String openId)
	{
		this.open_id = openId;
	}
}
