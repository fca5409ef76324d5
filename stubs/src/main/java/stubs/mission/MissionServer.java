package stubs.mission;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mission hall's server, on 127.0.0.1: it keeps the missions that it is given
 * (id, name, picture, count left of the total, begin and end time, award rules) and answers POST
 * /services/mission/getAllAvailable ({appName, appVersion, timestamp, sign, receiverId?}) with
 * the missions that have not ended and still have some left, in the order given; a request
 * without appName, timestamp or sign is answered with code 400. POST /services/appLog/getTitleInfo
 * answers the hall entry's tip that it is given (setTitleInfo). The app is pointed at it by the
 * hall's own debug address (HttpConstant.BASE_URL_DEBUG = address(), then
 * HttpConstant.setModel(true)); the addresses in the code stay as written.
 */
public class MissionServer
{
	private final HttpServer server;
	private final List<JSONObject> missions = new ArrayList<>();
	private JSONObject titleInfo = new JSONObject();

	public MissionServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/services/mission/getAllAvailable", this::available);
		server.createContext("/services/appLog/getTitleInfo", this::titleInfo);
	}

	public void start()
	{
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
	 * @param awards pairs of award type (2 credits, 3 cash) and amount
	 */
	public synchronized void addMission(int id, String name, int left, int total, long begin, long end, int... awards) throws JSONException
	{
		JSONObject m = new JSONObject();
		m.put("id", id);
		m.put("missionName", name);
		m.put("pic", "");
		m.put("availableCount", left);
		m.put("totalSnapshot", total);
		m.put("beginTime", begin);
		m.put("endTime", end);
		m.put("recommendCreated", 0);
		JSONArray rules = new JSONArray();
		for(int i = 0; i + 1 < awards.length; i += 2)
		{
			rules.put(new JSONObject().put("awardType", awards[i]).put("amount", awards[i + 1]));
		}
		m.put("awardRule", rules);
		missions.add(m);
	}

	/**
	 * The hall entry's tip: its text, and the recommended mission's and the award's titles with their times.
	 */
	public synchronized void setTitleInfo(String des, String recommendTitle, long recommendTime, String awardTitle, long awardTime) throws JSONException
	{
		titleInfo = new JSONObject().put("des", des).put("recommendTitle", recommendTitle).put("recommendTime", recommendTime)
				.put("awardTitle", awardTitle).put("awardTime", awardTime);
	}

	private void titleInfo(HttpExchange exchange) throws IOException
	{
		String reply;
		synchronized(this)
		{
			reply = "{\"code\":200,\"success\":true,\"data\":" + titleInfo + "}";
		}
		send(exchange, reply.getBytes(StandardCharsets.UTF_8));
	}

	private void available(HttpExchange exchange) throws IOException
	{
		JSONObject answer = new JSONObject();
		try
		{
			JSONObject body = new JSONObject(read(exchange.getRequestBody()));
			if(!body.has("appName") || !body.has("timestamp") || !body.has("sign"))
			{
				answer.put("code", 400).put("success", false).put("msg", "missing parameters");
			}
			else
			{
				JSONArray list = new JSONArray();
				long now = System.currentTimeMillis();
				synchronized(this)
				{
					for(JSONObject m : missions)
					{
						if(m.getLong("endTime") > now && m.getInt("availableCount") > 0)
						{
							list.put(m);
						}
					}
				}
				answer.put("code", 200).put("success", true).put("data", list);
			}
		}
		catch(JSONException e)
		{
			answer = new JSONObject();
		}
		send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, byte[] reply) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(reply);
		}
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for(int n; (n = in.read(b)) > 0; )
		{
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}
}
