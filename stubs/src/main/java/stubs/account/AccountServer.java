package stubs.account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the account (sign-in) service, on 127.0.0.1: it keeps the accounts that it is
 * given (country code, phone, password, nickname) and the tokens that it hands out. POST /login
 * with {zone, phone, password} answers the account's access info, POST /user_info with
 * {userId, accessToken} the user's info; a wrong password or token is refused. POST /send_code
 * {zone, phone} makes a six-digit verification code for the phone (sentCode tells it), POST
 * /check_code {zone, phone, code} answers whether it is that code, POST /reset_password {zone,
 * phone, code, password} sets a new password with that code, POST /register {accessToken, password,
 * nickname, userIcon} sets them for the account that /register_by_code made. POST /update_user_info {userId,
 * accessToken, nickname, sex, birthdayYear, birthdayMonth, birthdayDay, locationId, userIcon} keeps
 * the user's info (field tells it), POST /change_password {userId, accessToken, oldPassword,
 * newPassword} sets a new password when the old one is right, POST /upload_icon {userId,
 * accessToken, data (base64)} keeps the user's head icon and answers its address (picUrl; icon tells its
 * bytes). The mall login library's screens (com.example.beautylogin, over com.elnenor.beautyaccount's
 * HttpRequest and LoginConstant's addresses) use /login, /send_code, /find_password and /user_info as
 * well, and: /verify_code {zone, phone, code} refuses a wrong code, /register_by_code {zone, phone,
 * code} makes an account of the phone and answers its accessInfo, /register_user_info {userId,
 * accessToken, nickname, password, userIcon} sets them, /send_bind_code refuses a phone that has an
 * account (55033), /bind_phone {zone, phone, code, userId, password} binds the phone to the account,
 * /upload_pic (a multipart form: userId, accessToken, file) keeps the head icon and answers its
 * picUrl, and /mall_point {type} keeps the mall's points that the library asks for (a run points
 * KeyConstant.MALL_POINT_SET there; mallPoints tells them). The app reaches it
 * through the LoginApi stand-in when the system property garmevio.account.server holds its
 * address (address()).
 */
public class AccountServer
{
	private final HttpServer server;
	private final Map<String, JSONObject> accounts = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, String> sentCodes = new HashMap<>();
	private final Map<String, byte[]> icons = new HashMap<>();
	private final java.util.List<Integer> mallPoints = new java.util.ArrayList<>();
	private final java.util.Random random = new java.util.Random();
	private int nextId = 100001;
	private java.util.function.Function<String, Integer> credits = userId -> 0;
	private static final String[] INFO_FIELDS = {"sex", "birthdayYear", "birthdayMonth", "birthdayDay", "locationId", "userIcon"};

	public AccountServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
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

	/** The user id that the access token was handed out to, or null (the credits stand-in asks it). */
	public synchronized String owner(String token)
	{
		return tokens.get(token);
	}

	/** Where the user's credits are kept (e.g. the credits stand-in's total), which user_info answers as freeCredit. */
	public synchronized void creditsFrom(java.util.function.Function<String, Integer> credits)
	{
		this.credits = credits;
	}

	/**
	 * @return the new account's user id
	 */
	public synchronized String addAccount(String zone, String phone, String password, String nickname) throws JSONException
	{
		JSONObject a = new JSONObject();
		a.put("userId", String.valueOf(nextId++));
		a.put("password", password);
		a.put("nickname", nickname);
		a.put("mobile", phone);
		a.put("zoneNum", zone);
		for(String field : INFO_FIELDS)
		{
			a.put(field, "");
		}
		accounts.put(zone + ":" + phone, a);
		return a.getString("userId");
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		JSONObject answer;
		try
		{
			String path = exchange.getRequestURI().getPath();
			if(path.endsWith("/upload_pic"))
			{
				answer = uploadPic(multipart(exchange));
				reply(exchange, answer);
				return;
			}
			JSONObject req = new JSONObject(read(exchange.getRequestBody()));
			if(path.endsWith("/login"))
			{
				answer = login(req);
			}
			else if(path.endsWith("/register"))
			{
				answer = register(req);
			}
			else if(path.endsWith("/mall_point"))
			{
				answer = mallPoint(req);
			}
			else if(path.endsWith("/register_by_code"))
			{
				answer = registerByCode(req);
			}
			else if(path.endsWith("/register_user_info"))
			{
				answer = registerUserInfo(req);
			}
			else if(path.endsWith("/verify_code"))
			{
				answer = verifyCode(req);
			}
			else if(path.endsWith("/send_bind_code"))
			{
				answer = sendBindCode(req);
			}
			else if(path.endsWith("/bind_phone"))
			{
				answer = bindPhone(req);
			}
			else if(path.endsWith("/reset_password") || path.endsWith("/find_password"))
			{
				answer = resetPassword(req);
			}
			else if(path.endsWith("/send_code"))
			{
				answer = sendCode(req);
			}
			else if(path.endsWith("/check_code"))
			{
				answer = checkCode(req);
			}
			else if(path.endsWith("/user_info"))
			{
				answer = userInfo(req);
			}
			else if(path.endsWith("/update_user_info"))
			{
				answer = updateUserInfo(req);
			}
			else if(path.endsWith("/upload_icon"))
			{
				answer = uploadIcon(req);
			}
			else if(path.endsWith("/change_password"))
			{
				answer = changePassword(req);
			}
			else
			{
				answer = failure(404, "no such request");
			}
		}
		catch(JSONException e)
		{
			answer = failure(400, "bad request");
		}
		reply(exchange, answer);
	}

	private static void reply(HttpExchange exchange, JSONObject answer) throws IOException
	{
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized JSONObject login(JSONObject req) throws JSONException
	{
		JSONObject a = accounts.get(req.optString("zone") + ":" + req.optString("phone"));
		if(a == null)
		{
			return failure(10002, "account does not exist");
		}
		if(!a.getString("password").equals(req.optString("password")))
		{
			return failure(10003, "wrong password");
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, a.getString("userId"));
		long now = System.currentTimeMillis() / 1000;
		JSONObject data = new JSONObject();
		data.put("userId", a.getString("userId"));
		data.put("accessToken", token);
		data.put("expireTime", String.valueOf(now + 30 * 24 * 3600));
		data.put("refreshToken", UUID.randomUUID().toString());
		data.put("appId", "1");
		data.put("addTime", String.valueOf(now));
		data.put("updateTime", String.valueOf(now));
		return success(data);
	}

	/** The app's register: the details (registerUserInfo) of the account of accessToken that register_by_code made. */
	private synchronized JSONObject register(JSONObject req) throws JSONException
	{
		req.put("userId", tokens.get(req.optString("accessToken")));
		return registerUserInfo(req);
	}

	/** A password set for the phone of the code; the app's bind phone page sends it with the user (userId) to bind a phone of no account to. */
	private synchronized JSONObject resetPassword(JSONObject req) throws JSONException
	{
		String key = req.optString("zone") + ":" + req.optString("phone");
		String sent = sentCodes.get(key);
		if(sent == null || !sent.equals(req.optString("code")))
		{
			return failure(10006, "wrong verification code");
		}
		JSONObject a = accounts.get(key);
		if(a == null && req.optString("userId").length() > 0)
		{
			return bindPhone(req);
		}
		if(a == null)
		{
			return failure(10002, "account does not exist");
		}
		a.put("password", req.optString("password"));
		sentCodes.remove(key);
		JSONObject data = new JSONObject();
		data.put("userId", a.getString("userId"));
		return success(data);
	}

	/** The mall's points that the mall login asked for (its type: 1 a login, 2 a register, 3 a bound phone), in order. */
	public synchronized java.util.List<Integer> mallPoints()
	{
		return new java.util.ArrayList<>(mallPoints);
	}

	private synchronized JSONObject mallPoint(JSONObject req) throws JSONException
	{
		mallPoints.add(req.getInt("type"));
		return success(new JSONObject());
	}

	/** The mall login's check of a sent code: a wrong code is refused (the code stays for the next step). */
	private synchronized JSONObject verifyCode(JSONObject req) throws JSONException
	{
		String sent = sentCodes.get(req.optString("zone") + ":" + req.optString("phone"));
		if(sent == null || !sent.equals(req.optString("code")))
		{
			return failure(10006, "wrong verification code");
		}
		return success(new JSONObject());
	}

	/**
	 * The register (the mall login's and the app's head icon step): a phone with the code sent to it becomes an account with no
	 * password or nickname yet (register_user_info sets them), logged in; the answer holds its access
	 * info (accessInfo).
	 */
	private JSONObject registerByCode(JSONObject req) throws JSONException
	{
		String zone = req.optString("zone", "86");
		String key = zone + ":" + req.optString("phone");
		synchronized(this)
		{
			String sent = sentCodes.get(key);
			if(sent == null || !sent.equals(req.optString("code")))
			{
				return failure(10006, "wrong verification code");
			}
			if(accounts.containsKey(key))
			{
				return failure(10005, "account exists");
			}
			sentCodes.remove(key);
		}
		addAccount(zone, req.optString("phone"), req.optString("password"), "");
		JSONObject login = new JSONObject();
		login.put("zone", zone);
		login.put("phone", req.optString("phone"));
		login.put("password", req.optString("password"));
		JSONObject access = login(login).getJSONObject("data");
		JSONObject data = new JSONObject();
		data.put("userId", access.getString("userId"));
		data.put("accessInfo", access);
		return success(data);
	}

	/** The registered user's nickname, password and head icon (userIcon, when given). */
	private synchronized JSONObject registerUserInfo(JSONObject req) throws JSONException
	{
		JSONObject a = signedIn(req);
		if(a == null)
		{
			return failure(10004, "not logged in");
		}
		if(req.optString("nickname").length() == 0 || req.optString("password").length() == 0)
		{
			return failure(10001, "no nickname or password");
		}
		a.put("nickname", req.getString("nickname"));
		a.put("password", req.getString("password"));
		if(req.has("userIcon"))
		{
			a.put("userIcon", req.getString("userIcon"));
		}
		JSONObject data = new JSONObject();
		data.put("userId", a.getString("userId"));
		return success(data);
	}

	/** A code for binding a phone to an account: a phone that has an account already is refused (55033). */
	private JSONObject sendBindCode(JSONObject req) throws JSONException
	{
		synchronized(this)
		{
			if(accounts.containsKey(req.optString("zone") + ":" + req.optString("phone")))
			{
				return failure(55033, "phone registered");
			}
		}
		return sendCode(req);
	}

	/** Binds the phone (with the code sent to it) and a password to the account of userId. */
	private synchronized JSONObject bindPhone(JSONObject req) throws JSONException
	{
		String key = req.optString("zone") + ":" + req.optString("phone");
		String sent = sentCodes.get(key);
		if(sent == null || !sent.equals(req.optString("code")))
		{
			return failure(10006, "wrong verification code");
		}
		for(Map.Entry<String, JSONObject> e : accounts.entrySet())
		{
			JSONObject a = e.getValue();
			if(a.getString("userId").equals(req.optString("userId")))
			{
				accounts.remove(e.getKey());
				a.put("mobile", req.optString("phone"));
				a.put("zoneNum", req.optString("zone"));
				a.put("password", req.optString("password"));
				accounts.put(key, a);
				sentCodes.remove(key);
				JSONObject data = new JSONObject();
				data.put("userId", a.getString("userId"));
				data.put("mobile", req.optString("phone"));
				return success(data);
			}
		}
		return failure(10002, "account does not exist");
	}

	/** The mall login's picture upload (a multipart form: userId, accessToken, file): kept as the user's head icon, answered with its address (picUrl). */
	private synchronized JSONObject uploadPic(Map<String, byte[]> form) throws JSONException
	{
		JSONObject req = new JSONObject();
		req.put("userId", new String(form.getOrDefault("userId", new byte[0]), StandardCharsets.UTF_8));
		req.put("accessToken", new String(form.getOrDefault("accessToken", new byte[0]), StandardCharsets.UTF_8));
		JSONObject a = signedIn(req);
		byte[] data = form.get("file");
		if(a == null || data == null || data.length == 0)
		{
			return failure(10001, "no picture");
		}
		icons.put(a.getString("userId"), data);
		JSONObject answer = new JSONObject();
		answer.put("picUrl", address() + "/icon/" + a.getString("userId") + "/" + icons.size());
		return success(answer);
	}

	/** The parts of a multipart/form-data body by name. */
	private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException
	{
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readBytes(exchange.getRequestBody());
		Map<String, byte[]> parts = new HashMap<>();
		int b = type == null ? -1 : type.indexOf("boundary=");
		if(b < 0)
		{
			return parts;
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + type.substring(b + 9).trim();
		for(String part : text.split(java.util.regex.Pattern.quote(delim)))
		{
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if(head < 0 || name < 0 || name > head)
			{
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			parts.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}

	/**
	 * The code last sent to the phone (what its owner would read in the message), or null.
	 */
	public synchronized String sentCode(String zone, String phone)
	{
		return sentCodes.get(zone + ":" + phone);
	}

	private synchronized JSONObject sendCode(JSONObject req) throws JSONException
	{
		if(req.optString("phone").length() == 0)
		{
			return failure(10001, "no phone number");
		}
		String code = String.format(java.util.Locale.ROOT, "%06d", random.nextInt(1000000));
		sentCodes.put(req.optString("zone") + ":" + req.optString("phone"), code);
		return success(new JSONObject());
	}

	private synchronized JSONObject checkCode(JSONObject req) throws JSONException
	{
		String sent = sentCodes.get(req.optString("zone") + ":" + req.optString("phone"));
		JSONObject data = new JSONObject();
		data.put("checkResult", sent != null && sent.equals(req.optString("code")));
		return success(data);
	}

	private synchronized JSONObject userInfo(JSONObject req) throws JSONException
	{
		JSONObject a = signedIn(req);
		if(a == null)
		{
			return failure(10004, "not logged in");
		}
		JSONObject data = new JSONObject();
		data.put("userId", a.getString("userId"));
		data.put("nickname", a.getString("nickname"));
		data.put("mobile", a.getString("mobile"));
		data.put("zoneNum", a.getString("zoneNum"));
		data.put("signature", "");
		for(String field : INFO_FIELDS)
		{
			data.put(field, a.getString(field));
		}
		data.put("freeCredit", credits.apply(a.getString("userId")));
		data.put("regTime", "");
		return success(data);
	}

	private synchronized JSONObject updateUserInfo(JSONObject req) throws JSONException
	{
		JSONObject a = signedIn(req);
		if(a == null)
		{
			return failure(10004, "not logged in");
		}
		// A nickname is not cleared (a registering account has none yet until register gives it).
		if(req.has("nickname") && req.optString("nickname").length() == 0 && a.optString("nickname").length() > 0)
		{
			return failure(10001, "no nickname");
		}
		if(req.has("nickname"))
		{
			a.put("nickname", req.getString("nickname"));
		}
		for(String field : INFO_FIELDS)
		{
			if(req.has(field))
			{
				a.put(field, req.getString(field));
			}
		}
		return success(new JSONObject());
	}

	private synchronized JSONObject uploadIcon(JSONObject req) throws JSONException
	{
		JSONObject a = signedIn(req);
		byte[] data = android.util.Base64.decode(req.optString("data"), android.util.Base64.NO_WRAP);
		if(a == null || data.length == 0)
		{
			return failure(10001, "no icon");
		}
		icons.put(a.getString("userId"), data);
		JSONObject answer = new JSONObject();
		answer.put("picUrl", address() + "/icon/" + a.getString("userId") + "/" + icons.size());
		return success(answer);
	}

	/** The bytes of the user's last uploaded head icon, or null. */
	public synchronized byte[] icon(String userId)
	{
		return icons.get(userId);
	}

	private synchronized JSONObject changePassword(JSONObject req) throws JSONException
	{
		JSONObject a = signedIn(req);
		if(a == null)
		{
			return failure(10002, "not logged in");
		}
		if(!a.getString("password").equals(req.optString("oldPassword")))
		{
			return failure(10003, "wrong password");
		}
		a.put("password", req.optString("newPassword"));
		return success(new JSONObject());
	}

	/** The account of the request's user when its token is that user's, else null. */
	private JSONObject signedIn(JSONObject req) throws JSONException
	{
		String userId = tokens.get(req.optString("accessToken"));
		if(userId == null || !userId.equals(req.optString("userId")))
		{
			return null;
		}
		for(JSONObject a : accounts.values())
		{
			if(a.getString("userId").equals(userId))
			{
				return a;
			}
		}
		return null;
	}

	/** The account's stored field (nickname, sex, birthdayYear ...), or null for no such account. */
	public synchronized String field(String zone, String phone, String name)
	{
		JSONObject a = accounts.get(zone + ":" + phone);
		return a == null ? null : a.optString(name, null);
	}

	private static JSONObject success(JSONObject data) throws JSONException
	{
		JSONObject o = new JSONObject();
		o.put("code", 200);
		o.put("data", data);
		return o;
	}

	private static JSONObject failure(int code, String msg)
	{
		JSONObject o = new JSONObject();
		try
		{
			o.put("code", code);
			o.put("msg", msg);
		}
		catch(JSONException e)
		{
			throw new IllegalStateException(e);
		}
		return o;
	}

	private static String read(InputStream in) throws IOException
	{
		return new String(readBytes(in), StandardCharsets.UTF_8);
	}

	private static byte[] readBytes(InputStream in) throws IOException
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while((n = in.read(b)) > 0)
		{
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}
}
