package stubs.credits;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the credits (score) service that cn.garmevio.scorelibs.ScoreApi asks, which can't be
 * had here. It listens on 127.0.0.1 and takes the app's signed form (a "req" field, the URL-encoded
 * request) with the user's user_id and access_token, which the account service's owner function
 * must tie together. It keeps the actions that earn or cost credits (their credit value and
 * message), each user's credit total and the actions that the user has earned by:
 * POST /credit/list gives the action's credits once per user and unique_code, and answers the
 * credits given (none when they were given before); POST /credit/submit adds the action's value,
 * which a cost makes negative, and refuses it when the total would go below nothing. Point the app
 * at it with the system property garmevio.credits.server = address().
 */
public class CreditsServer
{
	private final HttpServer server;
	private final Function<String, String> owners;
	private final Map<String, Object[]> actions = new HashMap<>();
	private final Map<String, Integer> totals = new HashMap<>();
	private final Set<String> earned = new HashSet<>();

	/** @param owners the user id of an access token, as the account service hands them out */
	public CreditsServer(Function<String, String> owners) throws IOException
	{
		this.owners = owners;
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

	/** An action (the app's action id) that earns value credits, or costs them when negative. */
	public synchronized void addAction(String actionId, int value, String message)
	{
		actions.put(actionId, new Object[]{value, message});
	}

	/** Credits that the user earned before (as the actions earn them). */
	public synchronized void award(String userId, int credits)
	{
		totals.put(userId, total(userId) + credits);
	}

	/** The user's credit total. */
	public synchronized int total(String userId)
	{
		return totals.getOrDefault(userId, 0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		byte[] answer;
		int code = 200;
		try
		{
			String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
			JSONObject req = new JSONObject(form(body).get("req"));
			JSONObject data = route(exchange.getRequestURI().getPath(), req.getJSONObject("param"));
			answer = new JSONObject().put("code", 200).put("message", "").put("data", data).toString().getBytes(StandardCharsets.UTF_8);
		}
		catch(Exception e)
		{
			code = 400;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(code, answer.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(answer);
		}
	}

	private synchronized JSONObject route(String path, JSONObject param) throws Exception
	{
		String userId = param.optString("user_id");
		if(userId.isEmpty() || !userId.equals(owners.apply(param.optString("access_token"))))
		{
			return new JSONObject().put("ret_code", 10001).put("ret_msg", "not signed in");
		}
		String actionId = param.optString("action_id");
		Object[] action = actions.get(actionId);
		if(action == null)
		{
			return new JSONObject().put("ret_code", 10002).put("ret_msg", "no such action");
		}
		int value = (Integer)action[0];
		int total = total(userId);
		switch(path)
		{
			case "/credit/list":
			{
				JSONObject details = new JSONObject();
				if(earned.add(userId + "/" + actionId + "/" + param.optString("unique_code")))
				{
					total += value;
					totals.put(userId, total);
					details.put(actionId, new JSONObject().put("ret_data", new JSONObject().put("credit_value", value).put("credit_message", action[1])));
				}
				return new JSONObject().put("ret_code", 0).put("ret_msg", "ok")
						.put("ret_data", new JSONObject().put("credit_total", total).put("credit_detail", details));
			}
			case "/credit/submit":
			{
				if(total + value < 0)
				{
					return new JSONObject().put("ret_code", 10003).put("ret_msg", "not enough credits");
				}
				totals.put(userId, total + value);
				return new JSONObject().put("ret_code", 0).put("ret_msg", "ok")
						.put("ret_data", new JSONObject().put("credit_total", total + value).put("credit_message", action[1]));
			}
			default:
				return new JSONObject().put("ret_code", 404).put("ret_msg", "no such request");
		}
	}

	private static Map<String, String> form(String body) throws Exception
	{
		Map<String, String> out = new HashMap<>();
		for(String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if(eq > 0)
			{
				out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return out;
	}

	private static byte[] read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for(int n; (n = in.read(buf)) > 0; )
		{
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
