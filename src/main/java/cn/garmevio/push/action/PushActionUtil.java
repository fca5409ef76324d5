package cn.garmevio.push.action;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.command.ClickHandler;

import java.util.Arrays;
import java.util.stream.Stream;

/**
 * Runs a push link (the "uri" that PushNewActivity is started with) or an ad's link. A web address
 * (http, https, ftp) goes to onOpenUrl. An app command has ClickHandler's form,
 * scheme://key=value&key=value; its first key names what it does and the callback gets the
 * arguments with the first one given as its value alone (open=N: the value of the argument after
 * it, then the arguments after it whole, N being the action type). A first key that names nothing
 * here goes to onDefault.
 */
public class PushActionUtil
{
	public interface PushActionCallback
	{
		default void onAction(Context context, int actionType, String... strings)
		{
		}

		default void onDefault(Context context, String... strings)
		{
		}

		default void onGoHome(Context context, String... strings)
		{
		}

		default void onGoWebView(Context context, String... strings)
		{
		}

		default void onGoFeedback(Context context, String... strings)
		{
		}

		default void onGoFunctionPage(Context context, String... strings)
		{
		}

		default void onGoMyPage(Context context, String... strings)
		{
		}

		default void onThemeChangeFilter(Context context, String... strings)
		{
		}

		default void onGoAppStore(Context context, String... strings)
		{
		}

		default void onGoAttention(Context context, String... strings)
		{
		}

		default void onOpenCamera(Context context, String... strings)
		{
		}

		default void onOpenPage(Context context, Object... objects)
		{
		}

		/**
		 * A web address; opens in the web view unless the callback handles it otherwise.
		 */
		default void onOpenUrl(Context context, String url)
		{
			onGoWebView(context, url);
		}

		/**
		 * A campaign's link; opens as a page unless the callback handles it otherwise.
		 */
		default void onOpenCampaign(Context context, String url)
		{
			onOpenPage(context, url);
		}
	}

	public static void dispatch(Context context, String uri, PushActionCallback callback)
	{
		handleUrl(context, uri, callback);
	}

	/**
	 * Nothing happens for an empty url or a null callback.
	 */
	public static void handleUrl(Context context, String url, PushActionCallback callback)
	{
		if(TextUtils.isEmpty(url) || callback == null)
		{
			return;
		}
		url = url.trim();
		String lower = url.toLowerCase();
		if(lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("ftp://"))
		{
			callback.onOpenUrl(context, url);
			return;
		}
		String[] args = ClickHandler.parseArgs(url);
		if(args == null || args.length == 0)
		{
			callback.onDefault(context, url);
			return;
		}
		int pos = args[0].indexOf('=');
		String key = pos < 0 ? args[0] : args[0].substring(0, pos);
		switch(key)
		{
			case "open":
			{
				// The first argument's value (the actions that read strings[0] as a number), then the
				// arguments whole (those that read them by name: filter, category, select ...).
				String[] rest = Arrays.copyOfRange(args, 1, args.length);
				String[] first = Arrays.copyOf(valueFirst(rest), Math.min(rest.length, 1));
				callback.onAction(context, getIntParam(args, key), Stream.concat(Arrays.stream(first), Arrays.stream(rest)).toArray(String[]::new));
				break;
			}
			case "home":
				callback.onGoHome(context, valueFirst(args));
				break;
			case "web":
			case "url":
				callback.onGoWebView(context, valueFirst(args));
				break;
			case "campaign":
				callback.onOpenCampaign(context, getParam(args, key));
				break;
			case "feedback":
				callback.onGoFeedback(context, valueFirst(args));
				break;
			case "function":
				callback.onGoFunctionPage(context, valueFirst(args));
				break;
			case "mypage":
				callback.onGoMyPage(context, valueFirst(args));
				break;
			case "filter":
				callback.onThemeChangeFilter(context, valueFirst(args));
				break;
			case "appstore":
				callback.onGoAppStore(context, valueFirst(args));
				break;
			case "attention":
				callback.onGoAttention(context, valueFirst(args));
				break;
			case "camera":
				// The camera takes the whole link.
				callback.onOpenCamera(context, url);
				break;
			default:
				callback.onDefault(context, args);
				break;
		}
	}

	public static String getParam(String[] args, String key)
	{
		return ClickHandler.getParam(args, key);
	}

	/**
	 * 0 when the argument is missing or not a number.
	 */
	public static int getIntParam(String[] args, String key)
	{
		return ClickHandler.getIntParam(args, key);
	}

	/**
	 * The arguments with the first one given as its value alone (key=value gives value).
	 */
	private static String[] valueFirst(String[] args)
	{
		String[] out = args.clone();
		if(out.length > 0)
		{
			int pos = out[0].indexOf('=');
			if(pos >= 0)
			{
				out[0] = out[0].substring(pos + 1);
			}
		}
		return out;
	}
}
