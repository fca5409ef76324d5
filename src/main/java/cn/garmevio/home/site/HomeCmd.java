package cn.garmevio.home.site;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.garmevio.command.ClickHandler;

import com.elnenor.beautymall.constant.BeautyUser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The home as a site to go back or jump to (SiteLauncher.finishToSite(context, HomeCmd.class ...)),
 * with the link handling that the home hands to pages (HomeSiteConfig) and the helpers that carry
 * parameters from the home to the next site.
 */
public class HomeCmd extends HomePageSite
{
	/**
	 * Events of the home's feature list (shown, hidden, tapped, long pressed).
	 */
	public interface Callback
	{
		void onFeatureShown(int feature);

		void onFeatureHidden(int feature);

		void onFeatureTapped(int feature);

		void onFeatureLongPressed(int feature);
	}

	/**
	 * Runs a link for a page. Web links open in the browser; "open=N" commands come to
	 * handleCommand with N and the values of the other arguments, which a page's config
	 * overrides for its own commands.
	 */
	public static class HomeSiteConfig implements ClickHandler.ClickListener
	{
		public void handleCommand(Context context, int type, String... extra)
		{
		}

		@Override
		public void onOpenPage(Context context, String... extra)
		{
			int type = ClickHandler.getIntParam(extra, "open");
			handleCommand(context, type, valuesAfterFirst(extra));
		}

		@Override
		public void onOpenPageWithArgs(Context context, Object... extra)
		{
			String[] args = new String[extra.length];
			for(int i = 0; i < extra.length; i++)
			{
				args[i] = extra[i] instanceof String ? (String)extra[i] : null;
			}
			onOpenPage(context, args);
		}

		@Override
		public void onOpenWeb(Context context, String... extra)
		{
			openUrl(context, extra);
		}

		@Override
		public void onOpenSystemWeb(Context context, String... extra)
		{
			openUrl(context, extra);
		}

		@Override
		public void onOpenBusiness(Context context, String... extra)
		{
		}

		@Override
		public void onOpenApp(Context context, String... extra)
		{
		}

		@Override
		public void onShare(Context context, String... extra)
		{
		}

		@Override
		public void onOpenCamera(Context context, String... extra)
		{
		}

		/**
		 * A mall link opens the mall's home for the user who signed in (BeautyUser.userId, set at
		 * login).
		 */
		@Override
		public void onOpenMall(Context context, String... extra)
		{
			new HomePageSite().openMall(context, BeautyUser.userId);
		}

		@Override
		public void onOpenTopic(Context context, String... extra)
		{
		}

		@Override
		public void onOpenOther(Context context, String... extra)
		{
		}

		@Override
		public void onOpenResource(Context context, int resType, String... extra)
		{
		}

		private static void openUrl(Context context, String... extra)
		{
			if(context == null || extra == null || extra.length == 0 || TextUtils.isEmpty(extra[0]))
			{
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extra[0]));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				context.startActivity(intent);
			}
			catch(ActivityNotFoundException e)
			{
				e.printStackTrace();
			}
		}

		private static String[] valuesAfterFirst(String[] args)
		{
			if(args == null || args.length < 2)
			{
				return new String[0];
			}
			String[] out = Arrays.copyOfRange(args, 1, args.length);
			for(int i = 0; i < out.length; i++)
			{
				if(out[i] != null)
				{
					int pos = out[i].indexOf('=');
					out[i] = pos < 0 ? out[i] : out[i].substring(pos + 1);
				}
			}
			return out;
		}
	}

	/**
	 * Copies the business keys of src into dst, as HomePageSite.CloneBusinessParams does.
	 */
	public static void copyParams(HashMap<String, Object> dst, HashMap<String, Object> src)
	{
		CloneBusinessParams(dst, src);
	}

	/**
	 * Passes every parameter of src on to dst.
	 */
	public static void passParams(HashMap<String, Object> dst, HashMap<String, Object> src)
	{
		if(dst != null && src != null)
		{
			dst.putAll(src);
		}
	}

	/**
	 * Merges the fields of src into dst, replacing those of the same name.
	 */
	public static void fillPostJson(JSONObject dst, JSONObject src)
	{
		if(dst == null || src == null)
		{
			return;
		}
		Iterator<String> keys = src.keys();
		while(keys.hasNext())
		{
			String key = keys.next();
			try
			{
				dst.put(key, src.opt(key));
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
