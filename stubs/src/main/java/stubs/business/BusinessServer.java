package stubs.business;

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
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the business campaigns' data server (business-api), on 127.0.0.1: POST
 * /index.php?r=api/v1/appdata/add takes the app's request (a form whose "req" is Base64 of its
 * JSON) and keeps its param (channel, content ...) in received, answering code 200 with
 * ret_code 0; a request without a readable req gets code 400. The app is pointed at it by the
 * system property garmevio.business.server.
 */
public class BusinessServer
{
	private final HttpServer server;
	/** The params received, in the order posted. */
	private final List<JSONObject> received = new ArrayList<>();

	public BusinessServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/index.php", this::add);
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

	private void add(HttpExchange exchange) throws IOException
	{
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String answer;
		try
		{
			String req = null;
			for(String pair : body.split("&"))
			{
				if(pair.startsWith("req="))
				{
					req = URLDecoder.decode(pair.substring(4), "UTF-8");
				}
			}
			JSONObject json = new JSONObject(new String(Base64.getUrlDecoder().decode(req), StandardCharsets.UTF_8));
			synchronized(this)
			{
				received.add(json.getJSONObject("param"));
			}
			answer = "{\"code\":200,\"data\":{\"ret_code\":0,\"ret_data\":{}}}";
		}
		catch(Exception e)
		{
			answer = "{\"code\":400}";
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		try(OutputStream os = exchange.getResponseBody())
		{
			os.write(out);
		}
	}

	public synchronized List<JSONObject> received()
	{
		return new ArrayList<>(received);
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for(int n; (n = in.read(buf)) > 0; )
		{
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
