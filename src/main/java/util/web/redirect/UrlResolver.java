package util.web.redirect;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Resolves a redirect link to the address that it sends to: a link that carries its target in a
 * "redirect_url" or "url" query parameter (an http or https address) resolves to that target;
 * any other link is its own address.
 */
public class UrlResolver
{
	public static String resolve(Context context, String url)
	{
		if(TextUtils.isEmpty(url))
		{
			return url;
		}
		Uri uri = Uri.parse(url);
		if(uri.isHierarchical())
		{
			for(String key : new String[]{"redirect_url", "url"})
			{
				String target = uri.getQueryParameter(key);
				if(target != null && (target.startsWith("http://") || target.startsWith("https://")))
				{
					return target;
				}
			}
		}
		return url;
	}
}
