package stubs.ad;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the ad server (the ad service is not rebuilt), on 127.0.0.1: it keeps the ads that
 * a run gives it (each an ad object as the server sends it: id, pos, type, begin_time, end_time,
 * data ...) and answers GET /ads?req=... (the app's signed request, Base64 of its JSON, whose
 * param.pos names the positions asked for, comma-joined) with those of the asked positions, in
 * the order given, as {code 200, data: {ret_code 0, ret_data: {ad_monitor, ads}}} (the app's ad
 * source, ad2.AdSource, asks for boot_screen, channel_left and channel, its ad slots for theirs); a request
 * without a readable req is answered with code 400. Under /monitor/ it takes the ads' monitor
 * links (show, click, join, sign-up) that the app calls, kept with their queries in monitored. It
 * fetches no ads. For a campaign's share (admasterlibs.AdResourceLoader) it hands out, at /upload_token,
 * a token for the object store that a run names (objectStore, stubs.oss.ObjectStore's address), a
 * new file name each time, and at /share_link keeps each share report (the signed request's param,
 * form field req) in shared and answers it a link. The app is pointed at it
 * by the system property garmevio.ad.server (flags.AppInfo.AD_SERVER_SETTING).
 */
public class AdServer
{
	private final HttpServer server;
	private final List<JSONObject> ads = new ArrayList<>();
	/** The positions of each request, in the order asked. */
	public final List<String> asked = new ArrayList<>();
	/** The monitor links called, path and query, in the order called. */
	public final List<String> monitored = new ArrayList<>();
	/** The object store that the upload tokens name, and the share reports received. */
	public String objectStore;
	public final List<JSONObject> shared = new ArrayList<>();

	public AdServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ads", this::ads);
		server.createContext("/monitor/", this::monitor);
		server.createContext("/upload_token", this::token);
		server.createContext("/share_link", this::shareLink);
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	public String address()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized void add(JSONObject ad)
	{
		ads.add(ad);
	}

	private void monitor(HttpExchange exchange) throws IOException
	{
		synchronized(this)
		{
			monitored.add(exchange.getRequestURI().toString());
		}
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	private void ads(HttpExchange exchange) throws IOException
	{
		JSONObject answer = new JSONObject();
		try
		{
			String query = exchange.getRequestURI().getRawQuery();
			String req = null;
			for(String part : (query != null ? query : "").split("&"))
			{
				if(part.startsWith("req="))
				{
					req = part.substring(4);
				}
			}
			if(req == null)
			{
				answer.put("code", 400);
			}
			else
			{
				JSONObject param = new JSONObject(new String(Base64.getUrlDecoder().decode(req), StandardCharsets.UTF_8)).getJSONObject("param");
				List<String> positions = Arrays.asList(param.optString("pos").split(","));
				JSONArray list = new JSONArray();
				synchronized(this)
				{
					asked.add(param.optString("pos"));
					for(JSONObject ad : ads)
					{
						if(positions.contains(ad.optString("pos")))
						{
							list.put(ad);
						}
					}
				}
				JSONObject data = new JSONObject().put("ad_monitor", new JSONArray()).put("ads", list);
				answer.put("code", 200).put("data", new JSONObject().put("ret_code", 0).put("ret_data", data));
			}
		}
		catch(JSONException | IllegalArgumentException e)
		{
			answer = new JSONObject();
		}
		byte[] reply = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(reply);
		}
	}

	private void token(HttpExchange exchange) throws IOException
	{
		String name = "ad" + System.nanoTime();
		try
		{
			reply(exchange, new JSONObject().put("access_key_id", "id").put("access_key_secret", "secret").put("security_token", "token")
			.put("bucket_name", "ads").put("endpoint", String.valueOf(objectStore)).put("expire_in", "3600")
			.put("file_base_name", name).put("file_base_name_url", objectStore + "/ads/" + name));
		}
		catch(JSONException e)
		{
			throw new IOException(e);
		}
	}

	private void shareLink(HttpExchange exchange) throws IOException
	{
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try
		{
			JSONObject param = new JSONObject(java.net.URLDecoder.decode(body.substring(body.indexOf("req=") + 4), "UTF-8")).getJSONObject("param");
			int n;
			synchronized(this)
			{
				shared.add(param);
				n = shared.size();
			}
			reply(exchange, new JSONObject().put("share_link", address() + "/share/" + n));
		}
		catch(JSONException e)
		{
			throw new IOException(e);
		}
	}

	private static void reply(HttpExchange exchange, JSONObject retData) throws IOException, JSONException
	{
		byte[] reply = new JSONObject().put("code", 200).put("data", new JSONObject().put("ret_code", 0).put("ret_data", retData)).toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(reply);
		}
	}
}
