package stubs.market;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app market's server (the recommended apps' list, AppMarketResMgr2), on
 * 127.0.0.1: it keeps the apps that a run gives it (the tab they are listed in, their name,
 * description, icon and download link) and answers GET /index.php?r=api/recommend/app/list&req=...
 * (Base64 of the app's JSON envelope, its sign_code made from its param as AppMarketResMgr2 signs)
 * with them, grouped by tab in the order given, as {code 200, message "Success!", data: the JSON
 * text of {ret_code 0, ret_msg "success", ret_data: [{type, type_name, list}]}}; a request without
 * a readable req or with a wrong sign_code is answered with code 400. It serves each app's icon at
 * the address that the list names (/icon/N). The app is pointed at it by the system property
 * garmevio.market.server (AppMarketResMgr2.MARKET_SERVER_SETTING).
 */
public class MarketServer
{
	private final HttpServer server;
	private final List<JSONObject> apps = new ArrayList<>();
	private final List<byte[]> icons = new ArrayList<>();

	public MarketServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/index.php", this::list);
		server.createContext("/icon/", this::icon);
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

	/**
	 * An app listed in the tab of that type and name; icon is the picture's file (PNG), or null
	 * for none.
	 */
	public synchronized void add(int type, String typeName, String name, String description, String downloadUrl, byte[] icon) throws JSONException
	{
		apps.add(new JSONObject().put("type", type).put("type_name", typeName).put("app_name", name)
				.put("description", description).put("download_url", downloadUrl)
				.put("icon", icon != null ? address() + "/icon/" + icons.size() : ""));
		if(icon != null)
		{
			icons.add(icon);
		}
	}

	private void list(HttpExchange exchange) throws IOException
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
			JSONObject envelope = req != null ? new JSONObject(new String(Base64.getUrlDecoder().decode(req), StandardCharsets.UTF_8)) : null;
			if(envelope == null || !signCode(envelope.getJSONObject("param")).equals(envelope.optString("sign_code")))
			{
				answer.put("code", 400).put("message", "bad request");
			}
			else
			{
				Map<Integer, JSONObject> tabs = new LinkedHashMap<>();
				synchronized(this)
				{
					for(JSONObject app : apps)
					{
						JSONObject tab = tabs.get(app.getInt("type"));
						if(tab == null)
						{
							tab = new JSONObject().put("type", app.getInt("type")).put("type_name", app.getString("type_name")).put("list", new JSONArray());
							tabs.put(app.getInt("type"), tab);
						}
						tab.getJSONArray("list").put(new JSONObject().put("app_name", app.getString("app_name"))
								.put("description", app.getString("description")).put("icon", app.getString("icon"))
								.put("download_url", app.getString("download_url")));
					}
				}
				JSONObject data = new JSONObject().put("ret_code", 0).put("ret_msg", "success").put("ret_data", new JSONArray(tabs.values()));
				answer.put("code", 200).put("message", "Success!").put("data", data.toString());
			}
		}
		catch(JSONException | IllegalArgumentException | NoSuchAlgorithmException e)
		{
			answer = new JSONObject();
		}
		reply(exchange, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private void icon(HttpExchange exchange) throws IOException
	{
		byte[] icon = null;
		try
		{
			int n = Integer.parseInt(exchange.getRequestURI().getPath().substring("/icon/".length()));
			synchronized(this)
			{
				icon = n >= 0 && n < icons.size() ? icons.get(n) : null;
			}
		}
		catch(NumberFormatException e)
		{
			icon = null;
		}
		if(icon == null)
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		reply(exchange, icon, "image/png");
	}

	private static void reply(HttpExchange exchange, byte[] body, String type) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/** As AppMarketResMgr2 signs: characters 5 to 23 of the MD5 hex of its salts round the param. */
	private static String signCode(JSONObject param) throws NoSuchAlgorithmException
	{
		byte[] digest = MessageDigest.getInstance("MD5").digest(("<SIGN_SALT_PREFIX>" + param + "<SIGN_SALT_SUFFIX>").getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for(byte b : digest)
		{
			hex.append(String.format("%02x", b));
		}
		return hex.substring(5, hex.length() - 8);
	}
}
