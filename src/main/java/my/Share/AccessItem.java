package my.Share;

/** A platform's sign-in: its token, how long it lasts, its refresh token, and the user's open id and name. */
public class AccessItem
{
	String access_token;
	String expires_in;
	String open_id;
	String user_name;
	String refresh_token;

	public AccessItem(String accessToken, String expiresIn)
	{
		this.access_token = accessToken;
		this.expires_in = expiresIn;
	}

	public void setOpen_id(String openId)
	{
		this.open_id = openId;
	}

	public String getAccessToken()
	{
		return access_token;
	}

	public String getExpiresIn()
	{
		return expires_in;
	}

	public String getOpen_id()
	{
		return open_id;
	}

	public String getUserName()
	{
		return user_name;
	}

	public String getRefreshToken()
	{
		return refresh_token;
	}
}
