package stubs.materials;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the materials server, which can't be had here. It serves, on 127.0.0.1, the files
 * of a data folder (stubs/data/materials) under the path that the app asks for: a material list
 * at the path of the list address that the code names, the materials' files at the paths that the
 * list gives. In a served text file "{server}" stands for this server's address, so a list names
 * files on this server. A list of the materials protocol whose address others share is the file
 * of its page type (see PageType). A path with no file answers 404.
 */
public class MaterialServer
{
	protected final File m_root;
	protected final HttpServer m_server;
	protected final String m_base;

	public MaterialServer(File root) throws IOException
	{
		m_root = root.getCanonicalFile();
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_server.createContext("/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				Serve(exchange);
			}
		});
		m_server.start();
		m_base = "http://127.0.0.1:" + m_server.getAddress().getPort();
	}

	/**
	 * The address of this server, as http://127.0.0.1:port.
	 */
	public String GetBase()
	{
		return m_base;
	}

	public void Stop()
	{
		m_server.stop(0);
	}

	/**
	 * The page type of a request of the materials protocol (its query's "req", base64 JSON, names
	 * it in param.page_type), for the lists that share one address: the list of that page type is
	 * the file's name with ".page_type" after it. -1 for none.
	 */
	protected static int PageType(String query)
	{
		try
		{
			String req = query.replaceAll(".*(^|&)req=([^&]*).*", "$2");
			String json = new String(java.util.Base64.getUrlDecoder().decode(req), StandardCharsets.UTF_8);
			return new org.json.JSONObject(json).getJSONObject("param").getInt("page_type");
		}
		catch(Exception e)
		{
			return -1;
		}
	}

	protected void Serve(HttpExchange exchange) throws IOException
	{
		try
		{
			File file = new File(m_root, exchange.getRequestURI().getPath()).getCanonicalFile();
			File byType = new File(file.getPath() + "." + PageType(exchange.getRequestURI().getRawQuery()));
			if(byType.isFile())
			{
				file = byType;
			}
			if(!"GET".equals(exchange.getRequestMethod()) || !file.getPath().startsWith(m_root.getPath() + File.separator) || !file.isFile())
			{
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			String name = file.getName();
			if(name.endsWith(".json") || name.endsWith(".php"))
			{
				body = new String(body, StandardCharsets.UTF_8).replace("{server}", m_base).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			}
			else
			{
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			}
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		finally
		{
			exchange.close();
		}
	}
}
