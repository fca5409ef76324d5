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
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mission hall's server, on 127.0.0.1: it keeps the missions that it is given
 * (id, name, type, link, picture, count left of the total, begin and end time, award rules), the
 * missions that each user took (their instances), the users' bound phones and the credits and cash
 * that the missions done earned them. It answers, as JSON posts with a sign and a timestamp (a
 * request without them gets code 400):
 * /services/mission/getAllAvailable ({appName, receiverId?}): the missions that have not ended and
 * still have some left, in the order given; getMissionDefineDetail ({missionId, receiverId?}): the
 * mission with the user's instance and its status ("null" when not taken; code 120 for no such
 * mission); getAgreement: the rules' text and address; createMissionInstance ({receiverId,
 * missionId}): takes one of the mission (code 11022 when the user took it already, 11028 when none
 * is left); invokeVideoMission ({receiverId, missionInstanceId}): the ad of the user's mission was
 * seen, the mission is done (SUCCESS) and its awards are added to the user's credits (type 2) and
 * cash (type 3); searchMissionInstanceGroupByDay ({receiverId, size}): the user's missions, newest
 * first, with their day; clickFinish; appLog/readMissionLog (the outcome read); appLog/getTitleInfo:
 * the hall entry's tip that it is given (setTitleInfo). The wallet's and coupons' services answer on
 * the same address (the hall's wallet and coupon debug addresses point here): GET /mission/ID.png
 * (the mission's picture, a plain square, whose address the mission's "pic" gives), GET
 * /services/wallet/balance (the cash that the user's missions earned), wallet/withdrawAccount/find
 * (code 30003 while none is bound), wallet/agreement, wallet/getWithdrawRule; POST
 * wallet/withdrawAccount/create and wallet/withdraw: a withdrawal asked for is kept as PROCESSING and
 * never paid (this stand-in makes no payment; the balance stays as it is); POST
 * /services/coupon/cash/findCouponNumInCash, findCouponListInCash (the user's coupons by state) and
 * deleteCouponListInCash (the listed coupons of the user removed). GET
 * /services/walletAccountBinds/hasBindMobile and /services/sms/getUserInfo (userId) answer from the
 * bound phones. The app is pointed at it by the hall's own debug address
 * (HttpConstant.BASE_URL_DEBUG = address(), then HttpConstant.setModel(true)); the addresses in
 * the code stay as written.
 */
public class MissionServer
{
	private final HttpServer server;
	private final List<JSONObject> missions = new ArrayList<>();
	private final List<JSONObject> instances = new ArrayList<>();
	private final Map<String, String> phones = new HashMap<>();
	private final Map<String, int[]> earned = new HashMap<>();
	private String agreementText = "";
	private String agreementUrl = "";
	private JSONObject titleInfo = new JSONObject();
	private final List<JSONObject> coupons = new ArrayList<>();
	private final Map<String, JSONObject> accounts = new HashMap<>();
	private final List<JSONObject> withdrawals = new ArrayList<>();

	interface Answer
	{
		JSONObject answer(JSONObject request) throws JSONException;
	}

	/** A mission's picture: a plain red square (PNG, 1 x 1). */
	private static final byte[] PICTURE = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	public MissionServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/services/mission/getAllAvailable", this::available);
		server.createContext("/services/appLog/getTitleInfo", this::titleInfo);
		server.createContext("/mission/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, PICTURE.length);
			exchange.getResponseBody().write(PICTURE);
			exchange.close();
		});
		post("/services/mission/getMissionDefineDetail", this::detail);
		post("/services/mission/getAgreement", r -> ok(new JSONArray()
				.put(new JSONObject().put("paramKey", "text").put("missionParamValue", agreementText))
				.put(new JSONObject().put("paramKey", "url").put("missionParamValue", agreementUrl))));
		post("/services/mission/createMissionInstance", this::take);
		post("/services/mission/invokeVideoMission", this::adSeen);
		post("/services/mission/searchMissionInstanceGroupByDay", this::records);
		post("/services/mission/clickFinish", r -> ok(true));
		post("/services/appLog/readMissionLog", this::read);
		get("/services/wallet/balance", q -> ok(new JSONObject().put("userId", q.optString("userId")).put("balance", (double)cash(q.optString("userId")))));
		get("/services/wallet/withdrawAccount/find", q -> accounts.containsKey(q.optString("userId")) ? ok(accounts.get(q.optString("userId")))
				: new JSONObject().put("code", 30003).put("success", false).put("msg", "no account"));
		get("/services/wallet/agreement", q -> ok(agreementText));
		get("/services/wallet/getWithdrawRule", q -> ok(new JSONObject().put("maxValue", 200.0).put("minValue", 1.0)
				.put("withdrawDays", new JSONArray(days())).put("remainingTime", 3)));
		get("/services/account/transactionPassword/checkBindPhone", q -> ok(new JSONObject().put("phone", phones.get(q.optString("userId")))));
		post("/services/wallet/withdrawAccount/create", r -> {
			accounts.put(r.optString("userId"), new JSONObject().put("withdrawAccount", r.optString("withdrawAccount"))
					.put("withdrawUserName", r.optString("withdrawUserName")).put("withdrawType", r.optString("withdrawType")));
			return ok("bound");
		});
		post("/services/wallet/withdraw", this::withdraw);
		post("/services/coupon/cash/findCouponNumInCash", r -> ok(new JSONObject().put("count", couponsOf(r.optString("userId"), "available").length())));
		post("/services/coupon/cash/findCouponListInCash", this::couponList);
		post("/services/coupon/cash/deleteCouponListInCash", this::deleteCoupons);
		get("/services/walletAccountBinds/hasBindMobile", q -> ok(phones.containsKey(q.optString("userId"))));
		get("/services/sms/getUserInfo", q -> ok(new JSONObject().put("userId", q.optString("userId")).put("mobile", phones.get(q.optString("userId")))));
	}

	/**
	 * The mission's type (VIDEO an ad to see, NEWER a share ...), link type ("0" the browser, "1" in
	 * the app) and link, and the description (HTML) that its page shows.
	 */
	public synchronized void setMissionLink(int id, String type, String linkType, String link, String content) throws JSONException
	{
		JSONObject m = mission(id);
		m.put("missionType", type).put("linkType", linkType).put("link", link).put("linkTarget", link).put("contentList", content);
	}

	public synchronized void setAgreement(String text, String url)
	{
		agreementText = text;
		agreementUrl = url;
	}

	public synchronized void bindPhone(String userId, String mobile)
	{
		phones.put(userId, mobile);
	}

	/**
	 * A coupon of the user: state "available", "used" or "invalid" (expired); worth denomination
	 * yuan on an order of amountLimit or more.
	 */
	public synchronized void addCoupon(String userId, int couponInstanceId, String name, double denomination, double amountLimit, String state) throws JSONException
	{
		coupons.add(new JSONObject().put("userId", userId).put("state", state).put("couponInstanceId", couponInstanceId).put("couponDefineId", couponInstanceId)
				.put("couponName", name).put("couponType", 1).put("denomination", denomination).put("amountLimit", amountLimit)
				.put("canuse", "available".equals(state) ? 1 : 0).put("leftDay", 7).put("datetime", "").put("summary", "").put("status", 0));
	}

	/**
	 * Credits and cash that the user earned before (as missions done add them).
	 */
	public synchronized void award(String userId, int credits, int cash)
	{
		int[] e = earned.get(userId);
		if(e == null)
		{
			earned.put(userId, e = new int[2]);
		}
		e[0] += credits;
		e[1] += cash;
	}

	/**
	 * The user's withdrawal account (an Alipay account and its holder), as withdrawAccount/create keeps it.
	 */
	public synchronized void bindWithdrawAccount(String userId, String account, String name) throws JSONException
	{
		accounts.put(userId, new JSONObject().put("withdrawAccount", account).put("withdrawUserName", name).put("withdrawType", "ALIPAY"));
	}

	/**
	 * The coupon ids of the user in the state.
	 */
	public synchronized List<Integer> couponIds(String userId, String state) throws JSONException
	{
		List<Integer> ids = new ArrayList<>();
		JSONArray list = couponsOf(userId, state);
		for(int i = 0; i < list.length(); i++)
		{
			ids.add(list.getJSONObject(i).getInt("couponInstanceId"));
		}
		return ids;
	}

	/**
	 * The withdrawals that the user asked for (amount and status), in order.
	 */
	public synchronized List<JSONObject> withdrawals(String userId) throws JSONException
	{
		List<JSONObject> list = new ArrayList<>();
		for(JSONObject w : withdrawals)
		{
			if(w.getString("userId").equals(userId))
			{
				list.add(w);
			}
		}
		return list;
	}

	/**
	 * The credits that the user's missions done earned.
	 */
	public synchronized int credits(String userId)
	{
		int[] e = earned.get(userId);
		return e == null ? 0 : e[0];
	}

	/**
	 * The cash that the user's missions done earned.
	 */
	public synchronized int cash(String userId)
	{
		int[] e = earned.get(userId);
		return e == null ? 0 : e[1];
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
		m.put("pic", address() + "/mission/" + id + ".png");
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
		m.put("missionType", "VIDEO");
		missions.add(m);
	}

	private JSONObject mission(int id) throws JSONException
	{
		for(JSONObject m : missions)
		{
			if(m.getInt("id") == id)
			{
				return m;
			}
		}
		return null;
	}

	private JSONObject instanceOf(String receiverId, int missionId) throws JSONException
	{
		for(JSONObject i : instances)
		{
			if(i.getString("receiverId").equals(receiverId) && i.getInt("missionId") == missionId)
			{
				return i;
			}
		}
		return null;
	}

	private JSONObject instance(int id) throws JSONException
	{
		for(JSONObject i : instances)
		{
			if(i.getInt("id") == id)
			{
				return i;
			}
		}
		return null;
	}

	private synchronized JSONObject detail(JSONObject r) throws JSONException
	{
		JSONObject m = mission(r.optInt("missionId", -1));
		if(m == null && r.has("missionInstanceId"))
		{
			JSONObject i = instance(r.optInt("missionInstanceId"));
			m = i == null ? null : mission(i.getInt("missionId"));
		}
		if(m == null)
		{
			return new JSONObject().put("code", 120).put("success", false).put("msg", "mission does not exist");
		}
		JSONObject d = new JSONObject(m.toString());
		JSONObject i = instanceOf(r.optString("receiverId"), m.getInt("id"));
		d.put("status", i == null ? "null" : i.getString("status"));
		d.put("missionInstanceId", i == null ? -1 : i.getInt("id"));
		d.put("isUpload", false).put("isFinish", i != null && "SUCCESS".equals(i.getString("status"))).put("isUploaded", false);
		return ok(d);
	}

	private synchronized JSONObject take(JSONObject r) throws JSONException
	{
		JSONObject m = mission(r.optInt("missionId", -1));
		String receiver = r.optString("receiverId");
		if(m == null)
		{
			return new JSONObject().put("code", 120).put("success", false);
		}
		if(instanceOf(receiver, m.getInt("id")) != null)
		{
			return new JSONObject().put("code", 11022).put("success", false).put("msg", "taken already");
		}
		if(m.getInt("availableCount") <= 0 || m.getLong("endTime") < System.currentTimeMillis())
		{
			return new JSONObject().put("code", 11028).put("success", false).put("msg", "none left");
		}
		m.put("availableCount", m.getInt("availableCount") - 1);
		JSONObject i = new JSONObject().put("id", 1000 + instances.size()).put("missionId", m.getInt("id")).put("receiverId", receiver)
				.put("status", "RUNNING").put("created", System.currentTimeMillis()).put("hasLog", false);
		instances.add(i);
		return ok(new JSONObject().put("missionInstanceId", i.getInt("id")).put("status", "RUNNING"));
	}

	private synchronized JSONObject adSeen(JSONObject r) throws JSONException
	{
		JSONObject i = instance(r.optInt("missionInstanceId", -1));
		if(i == null || !i.getString("receiverId").equals(r.optString("receiverId")) || !"RUNNING".equals(i.getString("status")))
		{
			return new JSONObject().put("code", 120).put("success", false);
		}
		i.put("status", "SUCCESS").put("hasLog", true);
		int[] e = earned.get(i.getString("receiverId"));
		if(e == null)
		{
			earned.put(i.getString("receiverId"), e = new int[2]);
		}
		JSONArray rules = mission(i.getInt("missionId")).getJSONArray("awardRule");
		for(int k = 0; k < rules.length(); k++)
		{
			JSONObject rule = rules.getJSONObject(k);
			int type = rule.getInt("awardType");
			if(type == 2 || type == 3)
			{
				e[type - 2] += rule.getInt("amount");
				i.put(type == 2 ? "score" : "cash", rule.getInt("amount"));
			}
		}
		return ok(true);
	}

	private synchronized JSONObject records(JSONObject r) throws JSONException
	{
		JSONArray list = new JSONArray();
		int total = 0;
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		for(int k = instances.size() - 1; k >= 0; k--)
		{
			JSONObject i = instances.get(k);
			if(!i.getString("receiverId").equals(r.optString("receiverId")))
			{
				continue;
			}
			total++;
			if(list.length() < r.optInt("size", 20))
			{
				list.put(new JSONObject().put("id", i.getInt("id")).put("missionId", i.getInt("missionId"))
						.put("missionName", mission(i.getInt("missionId")).getString("missionName")).put("status", i.getString("status"))
						.put("gtmCreated", day.format(new Date(i.getLong("created")))).put("hasLog", i.getBoolean("hasLog"))
						.put("score", i.optInt("score")).put("cash", i.optInt("cash")));
			}
		}
		return ok(new JSONObject().put("totalCount", total).put("data", list));
	}

	private synchronized JSONObject read(JSONObject r) throws JSONException
	{
		JSONObject i = instance(r.optInt("missionInstanceId", -1));
		if(i != null && i.getString("receiverId").equals(r.optString("receiverId")))
		{
			i.put("hasLog", false);
		}
		return ok(true);
	}

	private static List<Integer> days()
	{
		List<Integer> days = new ArrayList<>();
		for(int d = 1; d <= 31; d++)
		{
			days.add(d);
		}
		return days;
	}

	private JSONArray couponsOf(String userId, String state) throws JSONException
	{
		JSONArray list = new JSONArray();
		for(JSONObject c : coupons)
		{
			if(c.getString("userId").equals(userId) && c.getString("state").equals(state))
			{
				list.put(c);
			}
		}
		return list;
	}

	private synchronized JSONObject couponList(JSONObject r) throws JSONException
	{
		String user = r.optString("userId");
		JSONArray available = couponsOf(user, "available"), used = couponsOf(user, "used"), invalid = couponsOf(user, "invalid");
		return ok(new JSONObject().put("availableNum", available.length()).put("usedNum", used.length()).put("invalidNum", invalid.length())
				.put("availableList", available).put("usedList", used).put("invalidList", invalid));
	}

	private synchronized JSONObject deleteCoupons(JSONObject r) throws JSONException
	{
		JSONArray ids = r.optJSONArray("ids");
		if(ids == null)
		{
			return new JSONObject().put("code", 400).put("success", false).put("msg", "no coupons");
		}
		for(int i = 0; i < ids.length(); i++)
		{
			for(int k = coupons.size() - 1; k >= 0; k--)
			{
				JSONObject c = coupons.get(k);
				if(c.getString("userId").equals(r.optString("userId")) && c.getInt("couponInstanceId") == ids.getInt(i))
				{
					coupons.remove(k);
				}
			}
		}
		return ok(true).put("msg", "deleted");
	}

	private synchronized JSONObject withdraw(JSONObject r) throws JSONException
	{
		String user = r.optString("userId");
		double amount = r.optDouble("count", 0);
		JSONObject account = accounts.get(user);
		if(account == null)
		{
			return new JSONObject().put("code", 30003).put("success", false).put("msg", "no account");
		}
		if(amount <= 0 || amount > cash(user))
		{
			return new JSONObject().put("code", 30005).put("success", false).put("msg", "not enough balance");
		}
		JSONObject w = new JSONObject().put("userId", user).put("withdrawCount", amount).put("status", "PROCESSING")
				.put("applyDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
				.put("withdrawType", account.getString("withdrawType")).put("withdrawUserName", account.getString("withdrawUserName"))
				.put("withdrawAccount", account.getString("withdrawAccount"));
		withdrawals.add(w);
		return ok(w);
	}

	private static JSONObject ok(Object data) throws JSONException
	{
		return new JSONObject().put("code", 200).put("success", true).put("data", data);
	}

	private void post(String path, Answer answer)
	{
		server.createContext(path, exchange -> {
			JSONObject reply;
			try
			{
				JSONObject body = new JSONObject(read(exchange.getRequestBody()));
				reply = !body.has("sign") || !body.has("timestamp")
						? new JSONObject().put("code", 400).put("success", false).put("msg", "missing parameters")
						: answer.answer(body);
			}
			catch(JSONException e)
			{
				reply = new JSONObject();
			}
			send(exchange, reply);
		});
	}

	private void get(String path, Answer answer)
	{
		server.createContext(path, exchange -> {
			JSONObject reply;
			try
			{
				JSONObject query = new JSONObject();
				String raw = exchange.getRequestURI().getRawQuery();
				for(String pair : raw == null ? new String[0] : raw.split("&"))
				{
					int eq = pair.indexOf('=');
					if(eq > 0)
					{
						query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
				synchronized(this)
				{
					reply = !query.has("sign") || !query.has("timestamp")
							? new JSONObject().put("code", 400).put("success", false)
							: answer.answer(query);
				}
			}
			catch(JSONException e)
			{
				reply = new JSONObject();
			}
			send(exchange, reply);
		});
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
		send(exchange, answer);
	}

	private static void send(HttpExchange exchange, JSONObject answer) throws IOException
	{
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
