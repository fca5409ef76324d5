package stubs.blog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the POCO blog service, which can't be had here; it listens on 127.0.0.1. It keeps
 * the accounts that it is given (addAccount) and the activities (addActivity: an id and its code).
 * A multipart form to a path ending in send_blog.php (uid, password, content, lat, lon, pic) posts
 * the text for a known account and answers {"code":"0000","blog_id":n}, else {"code":"1001"}; any
 * other form (id, code, pic) uploads an activity's picture when the id and code are an activity's
 * and answers {"code":"0000","url":the picture's page}, else {"code":"1002"}. posts() tells the
 * posts' texts, pictures() the pictures received. A form to get_share_keyword_list_android.php
 * (content, account, atwho) is kept in topicAsks and answered with the topics given (addTopic), by
 * theme, as the share API's xml: {result: {code 0000}, types: {type: [{name, items: [{title,
 * link}]}]}}. The POCO accounts kept for partner accounts (addPartner: "sina:UID" or "qzone:OPENID")
 * answer a form to get_bind_info.php (psid: such ids joined by commas) and to bind_by_partner.php
 * (partner, sid and a token) with {code 0000, poco_id, poco_password, nick_name, icon_url, tips}
 * (the icon, /icon.png, is a one-pixel picture),
 * else {"code":"1003"}. Point the app at it with the system property garmevio.blog.server = address().
 */
public class PocoBlogServer
{
	private final HttpServer server;
	private final Map<String, String> accounts = new HashMap<>();
	private final Map<String, String> activities = new HashMap<>();
	private final List<String> posts = new ArrayList<>();
	private final List<byte[]> pictures = new ArrayList<>();
	private final Map<String, List<String[]>> topics = new java.util.LinkedHashMap<>();
	public final List<String> topicAsks = new ArrayList<>();
	private final Map<String, String[]> partners = new HashMap<>();

	public PocoBlogServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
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

	public synchronized void addAccount(String uid, String password)
	{
		accounts.put(uid, password);
	}

	public synchronized void addActivity(String id, String code)
	{
		activities.put(id, code);
	}

	public synchronized void addPartner(String partnerId, String pocoId, String password, String nick)
	{
		partners.put(partnerId, new String[]{pocoId, password, nick});
	}

	public synchronized void addTopic(String theme, String title, String link)
	{
		topics.computeIfAbsent(theme, k -> new ArrayList<>()).add(new String[]{title, link});
	}

	public synchronized List<String> posts()
	{
		return new ArrayList<>(posts);
	}

	public synchronized List<byte[]> pictures()
	{
		return new ArrayList<>(pictures);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		if(ex.getRequestURI().getPath().equals("/icon.png"))
		{
			byte[] icon = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN44OYHAAN+AXVBV3SaAAAAAElFTkSuQmCC");
			ex.sendResponseHeaders(200, icon.length);
			try(OutputStream out = ex.getResponseBody())
			{
				out.write(icon);
			}
			return;
		}
		Map<String, byte[]> form = multipart(ex);
		String answer;
		synchronized(this)
		{
			byte[] pic = form.get("pic");
			if(ex.getRequestURI().getPath().endsWith("get_share_keyword_list_android.php"))
			{
				topicAsks.add(text(form, "content"));
				org.json.JSONArray types = new org.json.JSONArray();
				for(Map.Entry<String, List<String[]>> theme : topics.entrySet())
				{
					org.json.JSONArray items = new org.json.JSONArray();
					for(String[] t : theme.getValue())
					{
						items.put(new org.json.JSONObject(Map.of("title", t[0], "link", t[1])));
					}
					types.put(new org.json.JSONObject(Map.of("name", theme.getKey(), "items", items)));
				}
				answer = new org.json.JSONObject(Map.of("xml", Map.of("result", Map.of("code", "0000"), "types", Map.of("type", types)))).toString();
			}
			else if(ex.getRequestURI().getPath().endsWith("_bind_info.php") || ex.getRequestURI().getPath().endsWith("bind_by_partner.php"))
			{
				String[] account = null;
				String ids = ex.getRequestURI().getPath().endsWith("_bind_info.php") ? text(form, "psid") : text(form, "token").isEmpty() ? "" : text(form, "partner") + ":" + text(form, "sid");
				for(String id : ids.split(","))
				{
					account = account != null ? account : partners.get(id);
				}
				answer = account == null ? "{\"code\":\"1003\"}" : new org.json.JSONObject(Map.of("code", "0000", "poco_id", account[0], "poco_password", account[1], "nick_name", account[2], "icon_url", address() + "/icon.png", "tips", "bind " + account[2])).toString();
			}
			else if(ex.getRequestURI().getPath().endsWith("send_blog.php"))
			{
				String uid = text(form, "uid");
				if(uid.length() > 0 && text(form, "password").equals(accounts.get(uid)))
				{
					posts.add(text(form, "content"));
					if(pic != null)
					{
						pictures.add(pic);
					}
					answer = "{\"code\":\"0000\",\"blog_id\":" + posts.size() + "}";
				}
				else
				{
					answer = "{\"code\":\"1001\",\"message\":\"wrong account\"}";
				}
			}
			else if(pic != null && text(form, "code").equals(activities.get(text(form, "id"))))
			{
				pictures.add(pic);
				answer = "{\"code\":\"0000\",\"url\":\"" + address() + "/act/" + text(form, "id") + "/" + pictures.size() + "\"}";
			}
			else
			{
				answer = "{\"code\":\"1002\",\"message\":\"no such activity\"}";
			}
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try(OutputStream out = ex.getResponseBody())
		{
			out.write(body);
		}
	}

	private static String text(Map<String, byte[]> form, String name)
	{
		byte[] v = form.get(name);
		return v != null ? new String(v, StandardCharsets.UTF_8) : "";
	}

	/** The parts of a multipart/form-data body by name (or the fields of a urlencoded one). */
	private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException
	{
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try(InputStream in = ex.getRequestBody())
		{
			byte[] b = new byte[8192];
			for(int n; (n = in.read(b)) > 0; )
			{
				buf.write(b, 0, n);
			}
		}
		Map<String, byte[]> parts = new HashMap<>();
		int b = type == null ? -1 : type.indexOf("boundary=");
		if(b < 0)
		{
			for(String pair : buf.toString("UTF-8").split("&"))
			{
				String[] kv = pair.split("=", 2);
				parts.put(kv[0], java.net.URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8").getBytes(StandardCharsets.UTF_8));
			}
			return parts;
		}
		String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
		for(String part : body.split(java.util.regex.Pattern.quote("--" + type.substring(b + 9).trim())))
		{
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if(head < 0 || name < 0 || name > head)
			{
				continue;
			}
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}
}
