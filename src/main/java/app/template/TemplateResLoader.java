/*
 * Base loader for template lists that turns JSON into ResType items gathered in a ResArrType. It
 * reads from three sources: a bundled asset holding a plain array, cached bytes on disk, and a
 * server reply with its list nested under data.ret_data.list. queryRaw builds the request URL and
 * downloads the bytes, and saveResource writes raw bytes to getCachePath. loadRaw reads those
 * bytes back from the same path. Subclasses supply the field naming strategy, item parsing,
 * request URL, asset name and cache paths.
 */
package app.template;

import android.content.Context;
import android.util.Base64;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.tianutils.BitmapUtils;

import com.elnenor.resourcelibs.AsyncResourceCache;
import com.elnenor.resourcelibs.ResourceKey;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TemplateResLoader<ResType extends BaseRes, ResArrType> extends AsyncResourceCache<ResType, ResArrType>
{

	protected abstract FieldNamingStrategy createNamingStrategy();

	/**
	 * Accepts a byte[], decoded with the platform default charset, or a String. Any other input
	 * gives an empty result. A missing data, ret_data or list key throws inside the try. An item
	 * parser that throws stops the loop, and the items added before it are kept. Null items are
	 * skipped.
	 */
	protected ResArrType parseResponse(Object raw, boolean subscribe)
	{
		final ResArrType result = createEmpty();
		final String json;
		if(raw instanceof byte[])
		{
			json = new String((byte[]) raw);
		}
		else if(raw instanceof String)
		{
			json = (String) raw;
		}
		else
		{
			json = null;
		}
		if(json != null)
		{
			try
			{
				final JsonParser parser = new JsonParser();
				final JsonObject obj = parser.parse(json).getAsJsonObject();
				if(obj.isJsonObject())
				{
					final GsonBuilder builder = new GsonBuilder();
					builder.setFieldNamingStrategy(this.createNamingStrategy());
					final Gson gson = builder.create();
					final JsonArray list = obj.getAsJsonObject("data").getAsJsonObject("ret_data").getAsJsonArray("list");
					if(list.isJsonArray() && !list.isJsonNull())
					{
						for(JsonElement item : list)
						{
							final ResType resItem = parseItemWithFlag(gson, item, subscribe);
							if(resItem != null)
							{
								addItem(result, resItem);
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	protected abstract ResType parseItem(Gson gson, JsonElement item);

	protected abstract ResType parseItemWithFlag(Gson gson, JsonElement item, boolean subscribe);

	protected abstract String getRequestUrl(Context context);

	/**
	 * Builds a JSON request, Base64-encodes it without line breaks, and appends it after "&req=".
	 * That assumes the URL from getRequestUrl already has a query part.
	 */
	protected String buildRequestUrl(Context context) throws JSONException
	{
		final String reqUrl = getRequestUrl(context);
		final JSONObject reqObj = new JSONObject();

		final JSONObject param = new JSONObject();
		// is_beta is sent as 1 for beta builds and as 2 otherwise.
		if(AppConfig.isBeta) param.put("is_beta", 1);
		else param.put("is_beta", 2);
		param.put("page_type", "7");
		param.put("group", "-2,-1,0,1");
		reqObj.put("param", param);
		reqObj.put("version", "3.0.0");
		reqObj.put("os_type", "android");
		// The timestamp makes every built URL different, even for the same request.
		reqObj.put("ctime", System.currentTimeMillis());
		reqObj.put("app_name", "material_platform_android");
		// The signature covers only the param object, so changing any param field changes
		// sign_code. The other top-level fields do not.
		String signCode = "vexa_" + param.toString() + "_app";
		signCode = BitmapUtils.getHash("MD5", signCode);
		// Drops the first 5 and last 8 characters of the hash. For a 32-character hex digest this
		// keeps 19 characters.
		reqObj.put("sign_code", signCode.substring(5, signCode.length() - 8));
		reqObj.put("is_enc", 0);

		final JSONObject from = new JSONObject();
		from.put("app_name", AppConfig.appName);
		from.put("version", AppConfig.version);
		from.put("project_name", AppConfig.projectName);
		reqObj.put("come_from", from);
		final StringBuilder sb = new StringBuilder(reqUrl);
		sb.append("&req=");
		sb.append(new String(Base64.encode(reqObj.toString().getBytes(), Base64.NO_WRAP)));
		return sb.toString();
	}

	@Override
	protected ResArrType loadResource(Context context, ResourceKey request)
	{
		InputStream input = null;
		InputStreamReader streamReader = null;
		BufferedReader reader = null;
		try
		{
			input = context.getAssets().open(getAssetName());
			streamReader = new InputStreamReader(input);
			reader = new BufferedReader(streamReader);
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while((line = reader.readLine()) != null)
			{
				buffer.append(line);
				buffer.append("\n");
			}
			reader.close();
			streamReader.close();
			return parseResponseArray(buffer.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			if(reader != null) reader.close();
			if(streamReader != null) streamReader.close();
		}
		catch(IOException e1)
		{
		}
		return null;
	}

	/**
	 * Unlike parseResponse, this expects a top-level JSON array and uses parseItem without the
	 * flag. Bad input gives an empty or partial result, not null.
	 */
	protected ResArrType parseResponseArray(Object raw)
	{
		final ResArrType result = createEmpty();
		final String json;
		if(raw instanceof byte[])
		{
			json = new String((byte[]) raw);
		}
		else if(raw instanceof String)
		{
			json = (String) raw;
		}
		else
		{
			json = null;
		}
		if(json != null)
		{
			try
			{
				final GsonBuilder builder = new GsonBuilder();
				builder.setFieldNamingStrategy(this.createNamingStrategy());
				final Gson gson = builder.create();
				final JsonParser parser = new JsonParser();
				final JsonArray list = parser.parse(json).getAsJsonArray();
				if(list.isJsonArray() && !list.isJsonNull())
				{
					for(JsonElement item : list)
					{
						final ResType resItem = parseItem(gson, item);
						if(resItem != null)
						{
							addItem(result, resItem);
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	protected abstract String getAssetName();

	@Override
	protected void recycleResource(Context context, ResArrType data)
	{

	}

	@Override
	protected Object loadRaw(Context context, ResourceKey request)
	{
		byte[] raw = null;
		try
		{
			final String cachePath = getCachePath(context);
			raw = BitmapUtils.readFile(cachePath);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return raw;
	}

	@Override
	protected Object queryRaw(Context context, ResourceKey request)
	{
		String url = null;
		try
		{
			url = buildRequestUrl(context);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return downloadBytes(url);
	}

	protected abstract String getCachePath(Context context);

	@Override
	protected Object queryRawCache(Context context, ResourceKey request)
	{
		byte[] raw = null;
		try
		{
			final String cachePath = getCacheFilePath(context);
			raw = BitmapUtils.readFile(cachePath);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return raw;
	}

	protected abstract String getCacheFilePath(Context context);

	@Override
	protected ResArrType readResource(Context context, ResourceKey request, Object raw)
	{
		return parseResponse(raw, true);
	}

	/**
	 * Makes a new client for each call. It returns the whole body on a successful response, and
	 * null on an unsuccessful one or on IOException.
	 */
	public byte[] downloadBytes(String url)
	{
		final OkHttpClient client = new OkHttpClient.Builder().build();
		try
		{
			final Request httpRequest = new Request.Builder().url(url).build();
			final Response response = client.newCall(httpRequest).execute();
			if(response.isSuccessful())
			{
				return response.body().bytes();
			}
			response.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected ResArrType buildResource(Context context, ResourceKey request, Object raw)
	{
		return parseResponse(raw, false);
	}

	@Override
	protected void saveResource(Context context, ResourceKey request, Object raw)
	{
		try
		{
			final String cachePath = getCachePath(context);
			BitmapUtils.writeFile(cachePath, (byte[]) raw);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}
}
