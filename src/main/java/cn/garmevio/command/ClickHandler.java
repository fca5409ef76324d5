package cn.garmevio.command;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Runs the link of a banner, an entry or a web page. A web address (http, https) goes to
 * onOpenWeb. An app command has the form scheme://key=value&key=value (a '?' after "://" is
 * skipped); its first key names what it does, and the listener gets every key=value pair as
 * its arguments, decoded. open opens a page of the app, resource a material, and so on; a first
 * key that names nothing here goes to onOpenOther.
 */
public class ClickHandler
{
	public interface ClickListener
	{
		void onOpenPage(Context context, String... extra);

		void onOpenPageWithArgs(Context context, Object... extra);

		void onOpenWeb(Context context, String... extra);

		void onOpenSystemWeb(Context context, String... extra);

		void onOpenBusiness(Context context, String... extra);

		void onOpenApp(Context context, String... extra);

		void onShare(Context context, String... extra);

		void onOpenCamera(Context context, String... extra);

		void onOpenMall(Context context, String... extra);

		void onOpenTopic(Context context, String... extra);

		void onOpenOther(Context context, String... extra);

		void onOpenResource(Context context, int resType, String... extra);
	}

	public static void handle(Context context, String url, ClickListener listener)
	{
		dispatch(context, url, listener);
	}

	public static void handleClick(Context context, String url, ClickListener listener)
	{
		dispatch(context, url, listener);
	}

	public static void handleUrl(Context context, String url, ClickListener listener, Object... extra)
	{
		dispatch(context, url, listener, extra);
	}

	/**
	 * Shares url through the listener's onShare, with where it is shared from.
	 */
	public static void share(Context context, String url, ClickListener listener, String from)
	{
		if(TextUtils.isEmpty(url) || listener == null)
		{
			return;
		}
		listener.onShare(context, url, from);
	}

	/**
	 * extra, when given, goes with an open command to onOpenPageWithArgs after the arguments.
	 * Nothing happens for an empty url or a null listener.
	 */
	public static void dispatch(Context context, String url, ClickListener listener, Object... extra)
	{
		if(TextUtils.isEmpty(url) || listener == null)
		{
			return;
		}
		url = url.trim();
		String lower = url.toLowerCase();
		if(lower.startsWith("http://") || lower.startsWith("https://"))
		{
			listener.onOpenWeb(context, url);
			return;
		}
		String[] args = parseArgs(url);
		if(args == null || args.length == 0)
		{
			listener.onOpenOther(context, url);
			return;
		}
		String key = keyOf(args[0]);
		switch(key)
		{
			case "open":
				if(extra != null && extra.length > 0)
				{
					Object[] all = new Object[args.length + extra.length];
					System.arraycopy(args, 0, all, 0, args.length);
					System.arraycopy(extra, 0, all, args.length, extra.length);
					listener.onOpenPageWithArgs(context, all);
				}
				else
				{
					listener.onOpenPage(context, args);
				}
				break;
			case "web":
			case "url":
				listener.onOpenWeb(context, replaceFirst(args, getParam(args, key)));
				break;
			case "sysweb":
				listener.onOpenSystemWeb(context, replaceFirst(args, getParam(args, key)));
				break;
			case "business":
				listener.onOpenBusiness(context, args);
				break;
			case "app":
				listener.onOpenApp(context, args);
				break;
			case "share":
				listener.onShare(context, replaceFirst(args, getParam(args, key)));
				break;
			case "camera":
				listener.onOpenCamera(context, args);
				break;
			case "mall":
				listener.onOpenMall(context, args);
				break;
			case "topic":
				listener.onOpenTopic(context, args);
				break;
			case "resource":
				listener.onOpenResource(context, getIntParam(args, "resource"), args);
				break;
			default:
				listener.onOpenOther(context, args);
				break;
		}
	}

	/**
	 * True when url is an app command (scheme://key=value...) rather than a web address.
	 */
	public static boolean checkCommand(String url)
	{
		if(TextUtils.isEmpty(url))
		{
			return false;
		}
		String lower = url.trim().toLowerCase();
		if(lower.startsWith("http://") || lower.startsWith("https://"))
		{
			return false;
		}
		String[] args = parseArgs(url);
		return args != null && args.length > 0;
	}

	/**
	 * The key=value pairs after "://", decoded; null when url has no "://".
	 */
	public static String[] parseArgs(String url)
	{
		int pos = url.indexOf("://");
		if(pos < 0)
		{
			return null;
		}
		pos += 3;
		if(pos < url.length() && url.charAt(pos) == '?')
		{
			pos++;
		}
		ArrayList<String> out = new ArrayList<>();
		if(pos < url.length())
		{
			for(String s : url.substring(pos).split("&"))
			{
				if(s.length() > 0)
				{
					out.add(Uri.decode(s));
				}
			}
		}
		return out.toArray(new String[0]);
	}

	public static boolean hasParam(String[] args, String key)
	{
		return getParam(args, key) != null;
	}

	/**
	 * The value of the first key=value argument with this key, or null.
	 */
	public static String getParam(String[] args, String key)
	{
		if(args == null || key == null)
		{
			return null;
		}
		for(String s : args)
		{
			if(s != null && s.startsWith(key + "="))
			{
				return s.substring(key.length() + 1);
			}
		}
		return null;
	}

	/**
	 * The value as an int; 0 when it is missing or not a number.
	 */
	public static int getIntParam(String[] args, String key)
	{
		String v = getParam(args, key);
		if(v != null)
		{
			try
			{
				return Integer.parseInt(v.trim());
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		return 0;
	}

	private static String keyOf(String arg)
	{
		int pos = arg.indexOf('=');
		return pos < 0 ? arg : arg.substring(0, pos);
	}

	private static String[] replaceFirst(String[] args, String first)
	{
		String[] out = args.clone();
		out[0] = first;
		return out;
	}
}
