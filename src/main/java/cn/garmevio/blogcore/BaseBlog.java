/*
 * Base for the blog platform clients: it holds the app context, a network helper, the access token
 * and its expiry, and declares the per-platform operations. Static helpers parse and encode query
 * strings and build OAuth 1.0 HMAC-SHA1 signed parameter lists. buildSignedParams gathers the
 * query, extra and oauth_* parameters, sorts them by the NameValuePair order, encodes them with
 * oauthEncode into a signature base string and appends the Base64 signature. The expiry setters
 * differ: one turns seconds-from-now into absolute milliseconds, the others store the value as
 * given.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.os.Bundle;

import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.tianutils.NetCore2;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 所有blog父类
 */
public abstract class BaseBlog
{
	//----------------------------------域类定义-------------------------------------------------------
	public static class OAuthToken {
		public String token;
		/**
		 * Sent as oauth_token, while tokenSecret becomes the second half of the HMAC key in
		 * buildSignedParams.
		 */
		public String tokenSecret;

		public OAuthToken()
		{
		}

		public OAuthToken(String token, String secret)
		{
			this.token = token;
			this.tokenSecret = secret;
		}
	}

	//--------------------------------------------------------------------------------------------------

	protected Context appContext;
	protected NetCore2 netCore;
	protected String token;
	public int authType;
	public int status = 0;
	/**
	 * Absolute milliseconds when set through setExpiresInSeconds; the other setters store whatever
	 * value they are given.
	 */
	protected long expireTime;

	public BaseBlog(Context context)
	{
		appContext = context;
		netCore = new NetCore2();
	}

	public void setToken(String token)
	{
		this.token = token;
	}
	public String getToken()
	{
		return this.token;
	}

	public void setExpiresInSeconds(String data)
	{
		try
		{
			expireTime = Long.parseLong(data);
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
			expireTime = 0;
		}
		// Turns a relative count into an absolute time: "3600" becomes now plus 3,600,000 ms, and
		// text that cannot be parsed becomes the current time.
		expireTime *= 1000;
		expireTime += System.currentTimeMillis();
	}

	public void setExpireTimeFromString(String time)
	{
		try{
			// No unit conversion here, unlike setExpiresInSeconds; a parse failure stores 0.
			expireTime = Long.parseLong(time);
		}catch(Throwable ex){
			ex.printStackTrace();
			expireTime = 0;
		}
	}

	public void setExpireTime(long time)
	{
		expireTime = time;
	}

	public long getExpireTime()
	{
		return expireTime;
	}

	public synchronized void release()
	{
		// Clears pending network work and the context; synchronized so two releases do not run at
		// the same time.
		netCore.ClearAll();
		appContext = null;
	}

	//----------------------------------------------------------------------------------------------
	public abstract BlogUser getApi();
	public abstract String getPlatformName();
	public abstract FriendPage requestToken(int code,int filter);
	public abstract String publish(String msg, String pic, Float lat, Float lng);
	public abstract boolean checkAuthResult(Bundle data);

	public static Bundle parseQueryString(String query)
	{
		Bundle args = new Bundle();

		if(query != null)
		{
			String[] nvs = query.split("&");
			for(String nv : nvs)
			{
				// "a=1&b&c=x=y&a=" yields a="1", b="" and a="" (split drops the empty trailing
				// part, so the last value replaces "1"), while c is skipped because it splits into
				// three parts.
				String[] keyValue = nv.split("=");
				if(keyValue.length == 1 && keyValue[0] != null && !keyValue[0].equals(""))
				{
					args.putString(urlDecode(keyValue[0]), "");
				}
				else if(keyValue.length == 2)
				{
					args.putString(urlDecode(keyValue[0]), urlDecode(keyValue[1]));
				}
			}
		}

		return args;
	}

	public static String urlEncode(String value)
	{
		String str = "";

		try
		{
			// Form encoding turns spaces into '+', so signing uses oauthEncode instead.
			str = URLEncoder.encode(value, "UTF-8");
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
		}

		return str;
	}

	public static String urlDecode(String value)
	{
		String str = "";

		try
		{
			// Any decoding error leaves the result as an empty string.
			str = URLDecoder.decode(value, "UTF-8");
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
		}

		return str;
	}

	public static class NameValuePair implements Comparable
	{

		protected String key;
		protected String value;

		@Override
		public int compareTo( Object another ) {
			// Casts the argument, so comparing with anything other than a NameValuePair throws
			// ClassCastException.
			return compareWith( (NameValuePair)another );
		}

		public NameValuePair( String key, String value )
		{
			this.key = key;
			this.value = value;
		}

		public int compareWith( NameValuePair another ) {
			// Orders by key, then by value for equal keys, which is the parameter order OAuth 1.0
			// signing needs.
			int ret = this.getKey().compareTo( another.getKey() );
			if ( ret == 0 ) {
				ret = this.getValue().compareTo( another.getValue() );
			}
			return ret;
		}

		public String getKey()
		{
			return key;
		}

		public String getValue()
		{
			return value;
		}

		@Override
		public String toString()
		{
			if ( value == null ) {
				return key;
			}else {
				// The capacity is exact: key, '=', value.
				int capacity = key.length() + 1 + value.length();
				return new StringBuilder(capacity).append(key).append("=").append(value).toString();
			}
		}

	}

	public static ArrayList<NameValuePair> buildSignedParams(String method, String url, String consumerKey, String consumerSecret, OAuthToken token, ArrayList<NameValuePair> paramter)	{
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// If any of these is null, an empty list is returned with no oauth parameters.
		if(method != null && url != null && consumerKey != null && consumerSecret != null) {
			// get params in the query string
			int startIndex = url.indexOf("?");
			// Query parameters are decoded here and encoded again when the base string is built.
			if(-1 != startIndex && (url.length() > startIndex + 1))
			{
				String queryString = url.substring(startIndex + 1);
				Bundle b = parseQueryString(queryString);
				for(String key : b.keySet())
				{
					params.add(new NameValuePair(key, b.getString(key)));
				}
			}

			// clean url
			if(-1 != startIndex)
			{
				// The host is normalised only when the URL has a '?'.
				url = url.substring(0, startIndex);
				int firstSlash = url.indexOf("/", 8);
				String hostKey = url.substring(0, firstSlash).toLowerCase(Locale.ENGLISH);
				int portIndex = hostKey.indexOf(":", 8);
				if(-1 != portIndex)
				{
					// Default ports are dropped: an http host ending in ":80" or an https host
					// ending in ":443" loses its port, and any other port is kept; the scheme and
					// host are lowercased, the path is not.
					if(hostKey.startsWith("http://") && hostKey.endsWith(":80"))
					{
						hostKey = hostKey.substring(0, portIndex);
					}
					else if(hostKey.startsWith("https://") && hostKey.endsWith(":443"))
					{
						hostKey = hostKey.substring(0, portIndex);
					}
				}
				url = hostKey + url.substring(firstSlash);
			}

			// add other params
			if(paramter != null)
			{
				params.addAll(paramter);
			}

			// add oauth params
			long timestamp = System.currentTimeMillis() / 1000;
			params.add(new NameValuePair("oauth_consumer_key", consumerKey));
			params.add(new NameValuePair("oauth_signature_method", "HMAC-SHA1"));
			params.add(new NameValuePair("oauth_timestamp", String.valueOf(timestamp)));
			params.add(new NameValuePair("oauth_nonce", UUID.randomUUID().toString()));
			params.add(new NameValuePair("oauth_version", "1.0"));
			if(token != null)
			{
				params.add(new NameValuePair("oauth_token", token.token));
			}

			// sort
			Collections.sort(params);

			StringBuffer sb = new StringBuffer(500);
			StringBuffer sb2 = new StringBuffer(500);
			String conKey = url;
			// Base string is method&encoded-url&encoded-params; the method is used exactly as
			// passed, not upper-cased.
			sb.append(method).append('&').append(oauthEncode(conKey)).append('&');

			for ( int i = 0, size = params.size(); i < size; ++i ) {
				NameValuePair nvp = params.get(i);
				if ( i > 0 ) {
					sb2.append( '&' );
				}
				// Each key and value is encoded, and then the joined string is encoded again on
				// the next line, so '=' and '&' become %3D and %26.
				sb2.append( oauthEncode( nvp.getKey() ) ).append( '=' ).append( oauthEncode( nvp.getValue() ) );
			}
			sb.append(oauthEncode(sb2.toString()));
			try {
				Mac mac = Mac.getInstance("HmacSHA1");
				// The key is the encoded consumer secret, then '&', then the encoded token secret;
				// without a token it ends in '&'.
				String keyString = oauthEncode( consumerSecret ) + '&';
				if ( token != null ) {
					keyString += oauthEncode(token.tokenSecret);
				}
				SecretKeySpec key = new SecretKeySpec( keyString.getBytes(), "HmacSHA1" );
				mac.init( key );
				String signatureBase = sb.toString();
				// getBytes() uses the default charset for both the key and the base string.
				byte[] bytes = mac.doFinal(signatureBase.getBytes());
				bytes = ProcessorV2.Base64Encode(bytes, false);
				// Added after sorting, so the signature is last and is not part of its own base
				// string.
				params.add( new NameValuePair("oauth_signature", new String(bytes)) );
			}
			catch ( Throwable nsae ) {
				// On any failure the list is returned without oauth_signature.
				nsae.printStackTrace();
			}
		}

		return params;
	}

	/**
	 * Converts form encoding to OAuth percent-encoding: "a b*~" is form-encoded to "a+b*%7E" and
	 * comes out as "a%20b%2A~".
	 */
	public static String oauthEncode(String url)
	{
		String url_origin;
		try
		{
			url_origin = URLEncoder.encode(url, "UTF-8");
			StringBuilder buf = new StringBuilder(url_origin.length());
			for(int i = 0; i < url_origin.length(); i++)
			{
				char c = url_origin.charAt(i);
				if(c == '*')
				{
					buf.append("%2A");
				}
				else if(c == '+')
				{
					buf.append("%20");
				}
				else if((((i + 2) < url_origin.length()) && (c == '%')) && (url_origin.charAt(i + 1) == '7') && (url_origin.charAt(i + 2) == 'E'))
				{
					buf.append('~');
					i += 2;
				}
				else
				{
					buf.append(c);
				}
			}
			return buf.toString();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		// Reached only when encoding throws, so the caller gets an empty string.
		return "";
	}
}
