package stubs.live;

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
import java.util.List;

/**
 * Stand-in for the home's live feed (the live row of cn.garmevio.home.home4.MainPage, read by
 * LiveDataCallback), on 127.0.0.1: it keeps the lives that a run gives it (title, link, cover
 * picture) and answers GET /live/list with them, in the order given, as {list: [{title, openUrl,
 * coverUrl}]} (the fields that FeedData and CampaignInfo read). It serves each cover picture it
 * keeps at the address that the list names (/cover/N). The app is pointed at it by the system
 * property garmevio.live.feed (MainPage.LIVE_SERVER_SETTING = address()).
 */
public class LiveFeedServer
{
	private final HttpServer server;
	private final List<JSONObject> lives = new ArrayList<>();
	private final List<byte[]> covers = new ArrayList<>();

	public LiveFeedServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/live/list", this::list);
		server.createContext("/cover/", this::cover);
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
	 * A live with that title and link (the link the row's "Watch" runs); cover is the picture's
	 * file (PNG), or null for none.
	 */
	public synchronized void add(String title, String link, byte[] cover) throws JSONException
	{
		lives.add(new JSONObject().put("title", title).put("openUrl", link)
				.put("coverUrl", cover != null ? address() + "/cover/" + covers.size() : ""));
		if(cover != null)
		{
			covers.add(cover);
		}
	}

	private void list(HttpExchange exchange) throws IOException
	{
		byte[] body;
		synchronized(this)
		{
			try
			{
				body = new JSONObject().put("list", new JSONArray(lives)).toString().getBytes(StandardCharsets.UTF_8);
			}
			catch(JSONException e)
			{
				throw new IOException(e);
			}
		}
		reply(exchange, body, "application/json; charset=utf-8");
	}

	private void cover(HttpExchange exchange) throws IOException
	{
		byte[] cover;
		try
		{
			int n = Integer.parseInt(exchange.getRequestURI().getPath().substring("/cover/".length()));
			synchronized(this)
			{
				cover = n >= 0 && n < covers.size() ? covers.get(n) : null;
			}
		}
		catch(NumberFormatException e)
		{
			cover = null;
		}
		if(cover == null)
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		reply(exchange, cover, "image/png");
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
}
