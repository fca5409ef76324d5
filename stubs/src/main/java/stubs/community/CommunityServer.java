package stubs.community;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the community server, which can't be had here. It listens on 127.0.0.1 and answers,
 * from the users and articles that it keeps, the calls that the community's base makes: the user's
 * info (User/LoginUserInfo, User/UserInfoById), the first feed list (article/friendsTimeline,
 * Article/MyTimeline), thread likes (quanThread/incrThreadLike, decrThreadLike) and the profile
 * editor's saves (User/EditUserInfo: the request's fields go to the user of its user_id). A request comes
 * as the route in "r" and the signed envelope of RequestBuilder or of ServiceUtils in "req" (Base64
 * in a GET query, a raw JSON part in a multipart POST); an envelope whose sign_code does not match
 * is refused. Friend/ChatState opens the chat of a say-hello that the user answers. common/getImToken answers a chat token of the chat service's stand-in (setImServer) for a
 * user that it keeps. User/UserInfoById answers the user of target_user_id when the request names one.
 * Common/AliyunOSSToken hands out an upload token for the object store's stand-in (setObjectStore): its
 * address, a bucket and names to store a post's files under; article/create publishes the user's post
 * from its stored files at the top of the feed, which first_id/last_id page (newer than, older than).
 * Article/Like and Article/Dislike keep who likes an article; the feeds and a thread (article/detailPage) give each
 * article its like count, the viewer's like and its time (kept in seconds) in the words of a row ("刚刚", "5分钟前",
 * a date). UiMine/Index answers the Mine tab: the user, its follow and fan counts, its articles and their likes.
 * articleCmt/create keeps a user's comment on an article (newest first; articleCmt/destroy takes it away for its
 * author or the article's), which a thread (article/detailPage) and Article/CommentList page, and which, like a
 * like, becomes a notice to the article's author: notice/aboutCommentList, notice/aboutLikeList, notice/aboutArtList (both),
 * Notice/systemSmsList (sendSystemMessage), notice/unreadCount and notice/delNotice read and clear them; a post or
 * reply under a circle's thread (quanThread/createPost, createReply) is a notice to the thread's author and the answered
 * post's, which notice/aboutQuanList reads. The meet page's
 * homePage/getBanner (addBanner), Article/RecommendArticle and recflow/recflow/list (with the circles' threads, newest
 * first among them) page the articles that it keeps; Article/Visit counts their views. OAuth/ReLoginWithDiff answers the community's session of a user that it
 * keeps (a refresh_token kept from its first session) with the user's info; lts/Query/QueryAppShieldIM answers whom
 * the user blocked (User/AtBlock); common/AliyunUploadStatus keeps each uploaded file's report.
 * quan/moreData answers a circle that it keeps with its creator, quan/edit changes the circle's fields
 * for its creator (a type by its qtag_id, named from the tags that quan/tags lists). The
 * answer has the form that BaseModel reads: {"code":200,"data":{"status":{"code":0,"msg":""},"result":...}}.
 * Point the app at it with RequestBuilder.baseUrl = baseUrl() and AppConfig.environment = "local". The next
 * requests, as many as failing says, are answered with HTTP 500, as by a server that is down.
 */
public class CommunityServer
{
	/** RequestBuilder's salt, then ServiceUtils's. */
	private static final String[] SIGN_SALTS = {"SIGN_SALT_", "poco_"};
	private static final int FEED_PAGE_SIZE = 10;
	/** The names that one upload token holds: as many as the files of a post (the picker's 9 pictures). */
	private static final int TOKEN_NAMES = 9;

	private final HttpServer server;
	/** How many of the next requests are answered with HTTP 500. */
	public volatile int failing;
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	private final List<JSONObject> articles = new ArrayList<>();
	private final Map<String, Integer> threadLikes = new HashMap<>();
	/** Who liked each article (Article/Like, Article/Dislike), by art_id. */
	private final Map<String, java.util.Set<String>> articleLikes = new HashMap<>();
	/** The chat service whose tokens common/getImToken hands out (none: no token). */
	private stubs.im.ImServer imServer;
	/** The object store whose uploads Common/AliyunOSSToken grants (none: no token). */
	private stubs.oss.ObjectStore objectStore;
	private int lastArticleId = 9000;
	/** The circles by quan_id, each as its quan_info. */
	private final Map<String, JSONObject> circles = new HashMap<>();
	/** The circles' tags (qtag_id, name). */
	private final JSONArray circleTags = new JSONArray();
	/** Whom each user follows, in the order followed (Friend/GetFriendList). */
	private final Map<String, List<String>> follows = new HashMap<>();
	/** "user>friend" for each say-hello that the user answered (Friend/ChatState): the two may chat. */
	private final java.util.Set<String> chats = new java.util.HashSet<>();

	public CommunityServer() throws IOException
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

	/** The address to put in RequestBuilder.baseUrl. */
	public String baseUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/circle/api/";
	}

	public void setImServer(stubs.im.ImServer imServer)
	{
		this.imServer = imServer;
	}

	public void setObjectStore(stubs.oss.ObjectStore objectStore)
	{
		this.objectStore = objectStore;
	}

	public synchronized void putCircle(JSONObject circle) throws JSONException
	{
		circles.put(circle.getString("quan_id"), circle);
	}

	public synchronized void addCircleTag(JSONObject tag)
	{
		circleTags.put(tag);
	}

	public synchronized void putUser(JSONObject user) throws JSONException
	{
		if (!user.has("user_idents"))
		{
			user.put("user_idents", new JSONObject().put("kol", 0));
		}
		users.put(user.getString("user_id"), user);
	}

	/** Newest first, as the feed shows them. */
	public synchronized void addArticle(JSONObject article)
	{
		articles.add(0, article);
	}

	public synchronized void follow(String userId, String friendId)
	{
		List<String> list = follows.get(userId);
		if (list == null)
		{
			follows.put(userId, list = new ArrayList<>());
		}
		if (!list.contains(friendId))
		{
			list.add(friendId);
		}
	}

	public synchronized boolean isFollowing(String userId, String friendId)
	{
		List<String> list = follows.get(userId);
		return list != null && list.contains(friendId);
	}

	public synchronized boolean isChatOpen(String userId, String friendId)
	{
		return chats.contains(userId + ">" + friendId);
	}

	public synchronized int getThreadLikes(String threadId)
	{
		Integer n = threadLikes.get(threadId);
		return n == null ? 0 : n;
	}

	/** Who likes the article. */
	public synchronized java.util.Set<String> likes(String artId)
	{
		return new java.util.HashSet<>(likers(artId));
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		if (failing > 0)
		{
			failing--;
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
			return;
		}
		String answer;
		try
		{
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String req = query.get("req");
			if ("POST".equals(exchange.getRequestMethod()))
			{
				req = multipartField(exchange, "req");
			}
			else if (req != null)
			{
				req = new String(Base64.getMimeDecoder().decode(req), StandardCharsets.UTF_8);
			}
			answer = answer(query.get("r"), req == null ? null : new JSONObject(req));
		}
		catch (Exception e)
		{
			answer = "{\"code\":400,\"message\":\"" + e.getClass().getSimpleName() + "\"}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private synchronized String answer(String route, JSONObject envelope) throws Exception
	{
		if (route == null || envelope == null)
		{
			return "{\"code\":400,\"message\":\"no route or request\"}";
		}
		JSONObject param = envelope.getJSONObject("param");
		if (!signed(param, envelope.optString("sign_code")))
		{
			return status(1, "sign_code does not match", null);
		}
		switch (route)
		{
			case "User/LoginUserInfo":
			case "User/UserInfoById":
			{
				JSONObject user = users.get(param.has("target_user_id") ? param.optString("target_user_id") : param.optString("user_id"));
				return user == null ? status(1, "no such user", null) : status(0, "", user);
			}
			case "article/friendsTimeline":
				return status(0, "", feed(null, param.optString("first_id", "0"), param.optString("last_id"), param.optString("user_id")));
			case "Article/MyTimeline":
				return status(0, "", feed(param.optString("user_id"), "0", "", param.optString("user_id")));
			case "Article/Like":
			case "Article/Dislike":
			{
				// The user's like of an article that it keeps, given or taken back; the answer is the article's like count.
				if (article(param.optString("art_id")) == null)
				{
					return status(1, "no such article", null);
				}
				java.util.Set<String> likers = likers(param.optString("art_id"));
				if (route.equals("Article/Like"))
				{
					if (likers.add(param.optString("user_id")))
					{
						JSONObject liked = article(param.optString("art_id"));
						notify("like", liked, param.optString("user_id"), null, liked.optString("user_id"));
					}
				}
				else
				{
					likers.remove(param.optString("user_id"));
				}
				return status(0, "", String.valueOf(likers.size()));
			}
			case "article/detailPage":
			{
				// A thread: the article as the user sees it, and one page of its comments, newest first.
				JSONObject article = article(param.optString("art_id"));
				return article == null ? status(1, "no such article", null)
						: status(0, "", new JSONObject().put("article", shown(article, param.optString("user_id")))
						.put("cmt_list", commentPage(param.optString("art_id"), param.optInt("page", 1), param.optInt("page_size", 10), param.optString("user_id"))));
			}
			case "articleCmt/create":
			{
				// The user's comment on an article that it keeps (a reply when to_cmt_id names one of its comments),
				// newest first; the article's author, and the replied comment's, get a notice of it.
				JSONObject article = article(param.optString("art_id"));
				if (article == null || param.optString("content").trim().isEmpty())
				{
					return status(1, article == null ? "no such article" : "no comment", null);
				}
				JSONObject toComment = comment(param.optString("art_id"), param.optString("to_cmt_id"));
				JSONObject comment = new JSONObject().put("cmt_id", String.valueOf(++lastCommentId)).put("art_id", param.optString("art_id"))
						.put("user_id", param.optString("user_id")).put("content", param.optString("content").trim())
						.put("type", param.optString("type", "1")).put("add_time", System.currentTimeMillis() / 1000);
				if (toComment != null)
				{
					comment.put("to_cmt_id", toComment.getString("cmt_id"));
				}
				comments(param.optString("art_id")).add(0, comment);
				notify("comment", article, param.optString("user_id"), comment, article.optString("user_id"));
				if (toComment != null && !toComment.optString("user_id").equals(article.optString("user_id")))
				{
					notify("comment", article, param.optString("user_id"), comment, toComment.optString("user_id"));
				}
				return status(0, "", new JSONObject().put("cmt_id", comment.getString("cmt_id")));
			}
			case "articleCmt/destroy":
			{
				// The comment's author or the article's takes a comment away, and its notices go with it.
				JSONObject article = article(param.optString("art_id"));
				JSONObject comment = comment(param.optString("art_id"), param.optString("cmt_id"));
				String userId = param.optString("user_id");
				if (comment == null || !(userId.equals(comment.optString("user_id")) || userId.equals(article.optString("user_id"))))
				{
					return status(1, "no such comment of yours", null);
				}
				comments(param.optString("art_id")).remove(comment);
				for (java.util.Iterator<JSONObject> it = notices.iterator(); it.hasNext(); )
				{
					if (comment.getString("cmt_id").equals(it.next().optString("uid")))
					{
						it.remove();
					}
				}
				return status(0, "", null);
			}
			case "article/destroy":
			{
				// Its author takes an article away, with its comments.
				JSONObject article = article(param.optString("art_id"));
				if (article == null || !param.optString("user_id").equals(article.optString("user_id")))
				{
					return status(1, "no such article of yours", null);
				}
				articles.remove(article);
				comments(param.optString("art_id")).clear();
				return status(0, "deleted", null);
			}
			case "Article/CommentList":
				return status(0, "", commentPage(param.optString("art_id"), param.optInt("page", 1), param.optInt("page_size", 10), param.optString("user_id")));
			case "notice/aboutCommentList":
			case "notice/aboutLikeList":
			case "notice/aboutArtList":
			case "notice/aboutQuanList":
			{
				// One page (page_size, 10 unless named) of the comments on, or likes of, the user's articles (aboutArtList: both),
				// or of the posts and replies under the user's circle threads and posts (aboutQuanList), newest first; the page read is read.
				List<JSONObject> mine = notices(param.optString("user_id"), route.endsWith("CommentList") ? "comment" : route.endsWith("LikeList") ? "like"
						: route.endsWith("QuanList") ? "quan" : "comment,like");
				JSONArray page = new JSONArray();
				int size = param.optInt("page_size", NOTICE_PAGE_SIZE);
				int first = (Math.max(1, param.optInt("page", 1)) - 1) * size;
				for (int i = first; i < mine.size() && i < first + size; i++)
				{
					mine.get(i).put("is_read", 1);
					page.put(noticeShown(mine.get(i)));
				}
				return status(0, "", page);
			}
			case "Notice/systemSmsList":
			{
				// The user's system messages, newest first: page_size of them newer than first_id, or older than last_id
				// (none or "0": from the newest); the page read is read.
				List<JSONObject> mine = notices(param.optString("user_id"), "system");
				JSONArray page = new JSONArray();
				boolean older = param.optString("last_id").isEmpty() || param.optString("last_id").equals("0");
				for (JSONObject notice : mine)
				{
					if (page.length() == param.optInt("page_size", 10) || notice.optString("notice_id").equals(param.optString("first_id")))
					{
						break;
					}
					if (older)
					{
						notice.put("is_read", 1);
						page.put(noticeShown(notice));
					}
					older |= notice.optString("notice_id").equals(param.optString("last_id"));
				}
				return status(0, "", page);
			}
			case "notice/delNotice":
			{
				// The user's notices that notice_ids names (comma-separated), or all of its notices of a type ("sys": its system messages).
				List<String> ids = java.util.Arrays.asList(param.optString("notice_ids").split(","));
				String kind = "sys".equals(param.optString("type")) ? "system" : param.optString("type");
				for (java.util.Iterator<JSONObject> it = notices.iterator(); it.hasNext(); )
				{
					JSONObject notice = it.next();
					if (notice.optString("to_user_id").equals(param.optString("user_id"))
							&& (param.has("notice_ids") ? ids.contains(notice.optString("notice_id")) : kind.equals(notice.optString("kind"))))
					{
						it.remove();
					}
				}
				return status(0, "", null);
			}
			case "notice/unreadCount":
			{
				// The user's unread notices by kind, and their sum.
				int likes = unread(param.optString("user_id"), "like");
				int replies = unread(param.optString("user_id"), "comment");
				int system = unread(param.optString("user_id"), "system");
				return status(0, "", new JSONObject().put("uid", param.optString("user_id")).put("like_unread", likes).put("reply_unread", replies)
						.put("system_unread", system).put("unread", likes + replies + system).put("show_unread", likes + replies)
						.put("art_unread", likes + replies).put("quan_unread", unread(param.optString("user_id"), "quan")));
			}
			case "homePage/getBanner":
			{
				// The meet page's banners that it keeps: its topics and its ads.
				return status(0, "", new JSONObject().put("topic", new JSONArray(bannerTopics.toString())).put("ad", new JSONArray(bannerAds.toString())));
			}
			case "Article/RecommendArticle":
			{
				// One page of all the articles, newest first, as the user sees them.
				JSONArray page = new JSONArray();
				int size = param.optInt("page_size", 20);
				int first = (Math.max(1, param.optInt("page", 1)) - 1) * size;
				for (int i = first; i < articles.size() && i < first + size; i++)
				{
					page.put(shown(articles.get(i), param.optString("user_id")));
				}
				return status(0, "", page);
			}
			case "Article/Visit":
			{
				// visit_count_multiple: how often each article (by art_id) was seen; the counts add up to the article's visit_count.
				JSONObject counts = param.optJSONObject("visit_count_multiple");
				for (java.util.Iterator<String> keys = counts == null ? java.util.Collections.<String>emptyIterator() : counts.keys(); keys.hasNext(); )
				{
					String artId = keys.next();
					if (article(artId) != null)
					{
						visits.put(artId, (visits.containsKey(artId) ? visits.get(artId) : 0) + counts.optInt(artId));
					}
				}
				return status(0, "", null);
			}
			case "recflow/recflow/list":
			{
				// The meet page's flow (mp names the list, 1 the meet page's, 2 the more page's): page (of 10) of the articles and the circles' threads older than time
				// (seconds; 0: from the newest), newest first, each as an article row (rftype 1) or a thread row (rftype 3);
				// time is that of the page's last one, for the next page.
				List<JSONObject> rows = new ArrayList<>();
				for (JSONObject article : articles)
				{
					rows.add(new JSONObject().put("id", article.optString("art_id")).put("rftype", 1)
							.put("time", article.optInt("add_time")).put("info", shown(article, param.optString("user_id"))));
				}
				for (JSONObject thread : threads)
				{
					JSONObject circle = circles.containsKey(thread.optString("quan_id")) ? circles.get(thread.optString("quan_id")) : new JSONObject();
					rows.add(new JSONObject().put("id", thread.optString("thread_id")).put("rftype", 3).put("time", thread.optInt("add_time"))
							.put("info", threadRow(thread, param.optString("user_id")).put("time", thread.optString("add_time")).put("is_top", "0")
							.put("topic", thread.has("topic") ? thread.get("topic") : new JSONArray())
							.put("quan_info", new JSONObject().put("quan_id", thread.optString("quan_id")).put("name", circle.optString("name"))
							.put("quan_icon", circle.optString("quan_icon")))));
				}
				rows.sort((a, b) -> Integer.compare(b.optInt("time"), a.optInt("time")));
				JSONArray list = new JSONArray();
				long time = param.optLong("time", 0);
				int size = FEED_PAGE_SIZE;
				int skip = time == 0 ? (Math.max(1, param.optInt("page", 1)) - 1) * size : 0;
				String last = String.valueOf(time);
				for (JSONObject row : rows)
				{
					if (list.length() == size)
					{
						break;
					}
					if ((time == 0 || row.optLong("time") < time) && skip-- <= 0)
					{
						list.put(row);
						last = row.optString("time");
					}
				}
				return status(0, "", new JSONObject().put("time", last).put("list", list));
			}
			case "UiMine/Index":
			{
				// The Mine tab: the user, whom it follows and who follows it, its articles and their likes.
				String userId = param.optString("user_id");
				JSONObject user = users.get(userId);
				if (user == null)
				{
					return status(1, "no such user", null);
				}
				int fans = 0;
				for (String other : follows.keySet())
				{
					fans += isFollowing(other, userId) ? 1 : 0;
				}
				int num = 0;
				int love = 0;
				for (JSONObject article : articles)
				{
					if (userId.equals(article.optString("user_id")))
					{
						num++;
						love += likers(article.optString("art_id")).size();
					}
				}
				JSONObject mine = new JSONObject().put("userinfo", user)
						.put("friend", new JSONObject().put("friend_statval", follows.containsKey(userId) ? follows.get(userId).size() : 0).put("fans_statval", fans))
						.put("photo", new JSONObject().put("avatar", user.optString("user_icon")).put("album", new JSONArray(album(userId))).put("album_mixed", new JSONArray(album(userId))))
						.put("article", new JSONObject().put("num", num).put("love", String.valueOf(love)).put("browse", "0"))
						.put("thread", new JSONObject().put("count", String.valueOf(threadsOf(userId))));
				return status(0, "", new JSONObject().put("mine", new JSONObject().put("data", mine)));
			}
			case "User/EditUserInfo":
			{
				// The profile editor's fields (nickname, sex, signature, location_id, user_icon, birthday_*) replace the user's.
				JSONObject user = users.get(param.optString("user_id"));
				if (user == null)
				{
					return status(1, "no such user", null);
				}
				for (java.util.Iterator<String> keys = param.keys(); keys.hasNext(); )
				{
					String key = keys.next();
					if (!key.equals("user_id") && !key.equals("access_token") && !key.equals("GET_CACHE_TAG_KEY"))
					{
						user.put(key, param.get(key));
					}
				}
				return status(0, "", null);
			}
			case "Friend/GetFriendList":
			{
				// One page of whom friend_user_id follows, each as its user with the signed-in user's follow_state towards it.
				List<String> list = follows.get(param.optString("friend_user_id"));
				JSONArray page = new JSONArray();
				int size = param.optInt("page_size", 10);
				int first = (Math.max(1, param.optInt("page", 1)) - 1) * size;
				for (int i = first; list != null && i < list.size() && i < first + size; i++)
				{
					JSONObject friend = new JSONObject(users.containsKey(list.get(i)) ? users.get(list.get(i)).toString() : "{}");
					friend.put("user_id", list.get(i));
					boolean mine = isFollowing(param.optString("user_id"), list.get(i));
					boolean theirs = isFollowing(list.get(i), param.optString("user_id"));
					friend.put("follow_state", mine ? (theirs ? "both" : "follow") : (theirs ? "fans" : "none"));
					page.put(friend);
				}
				return status(0, "", page);
			}
			case "common/getImToken":
				return imServer == null || !users.containsKey(param.optString("user_id")) ? status(1, "no chat service", null)
						: status(0, "", new JSONObject().put("data", imServer.issueToken(param.optString("user_id"))));
			case "Common/AliyunOSSToken":
			{
				if (objectStore == null)
				{
					return status(1, "no object store", null);
				}
				JSONObject token = new JSONObject().put("access_key_id", "id").put("access_key_secret", "secret")
						.put("security_token", java.util.UUID.randomUUID().toString()).put("bucket_name", "circle")
						.put("endpoint", objectStore.address())
						.put("expire_in", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
				JSONArray names = new JSONArray();
				JSONArray urls = new JSONArray();
				for (int i = 0; i < TOKEN_NAMES; i++)
				{
					names.put(param.optString("user_id") + "/" + java.util.UUID.randomUUID());
					urls.put(objectStore.address() + "/circle/" + names.getString(i));
				}
				token.put("file_base_name_arr", names).put("file_base_name_url_arr", urls);
				return status(0, "", token.put("file_url", urls.get(0)));
			}
			case "article/create":
			{
				// The post of the user, its pictures (multi_img) or its video, each of which the store must hold.
				JSONArray images = param.optJSONArray("multi_img");
				JSONArray sources = new JSONArray();
				List<String> files = new ArrayList<>();
				for (int i = 0; images != null && i < images.length(); i++)
				{
					sources.put(images.getJSONObject(i).getString("url"));
					files.add(images.getJSONObject(i).getString("url"));
				}
				files.add(param.optString("cover_img_url"));
				if (param.has("video_url"))
				{
					files.add(param.getString("video_url"));
				}
				for (String url : files)
				{
					if (objectStore == null || objectStore.get(url) == null)
					{
						return status(1, "no such file " + url, null);
					}
				}
				JSONObject article = new JSONObject().put("art_id", String.valueOf(++lastArticleId))
						.put("user_id", param.optString("user_id")).put("user_info", users.get(param.optString("user_id")))
						.put("type", param.optInt("type")).put("content", param.optString("content"))
						.put("add_time", String.valueOf(System.currentTimeMillis() / 1000))
						.put("cover_img_url", param.optString("cover_img_url")).put("cover_img_width", param.optInt("cover_width"))
						.put("cover_img_height", param.optInt("cover_height")).put("video_url", param.optString("video_url"))
						.put("source_img_url", sources).put("img_count", sources.length());
				// Its topics (titles, each with the link that opens its topic page) and the activity it was posted to.
				JSONArray named = new JSONArray();
				for (int i = 0; param.optJSONArray("topic") != null && i < param.getJSONArray("topic").length(); i++)
				{
					String title = param.getJSONArray("topic").getString(i);
					named.put(new JSONObject().put("title", title).put("uri", "sns://goto?type=inner_app&pid=1280213&tag=" + java.net.URLEncoder.encode(title, "UTF-8")));
				}
				article.put("topic", named).put("activity_tag", param.optJSONObject("activity_tag"));
				article.put("share_info_web", new JSONObject().put("title", article.getString("content"))
						.put("share_url", baseUrl() + "article/" + lastArticleId).put("share_img_url", article.getString("cover_img_url")).put("default_share_way", "1"));
				addArticle(article);
				return status(0, "", article);
			}
			case "quan/moreData":
			{
				JSONObject circle = circles.get(param.optString("quan_id"));
				if (circle == null)
				{
					return status(1, "no such circle", null);
				}
				JSONObject creator = users.containsKey(circle.optString("user_id")) ? users.get(circle.optString("user_id")) : new JSONObject();
				JSONObject createrInfo = new JSONObject().put("user_id", circle.optString("user_id"))
						.put("nickname", creator.optString("nickname")).put("user_icon", creator.optString("user_icon"));
				return status(0, "", new JSONObject().put("quan_info", circle).put("creater_info", createrInfo).put("store", new JSONObject()));
			}
			case "quan/edit":
			{
				JSONObject circle = circles.get(param.optString("quan_id"));
				if (circle == null || !circle.optString("user_id").equals(param.optString("user_id")))
				{
					return status(1, "only its creator changes a circle", null);
				}
				for (String key : new String[]{"name", "summary", "quan_icon", "cover_img_url", "qtag_id"})
				{
					if (param.has(key))
					{
						circle.put(key, param.get(key));
					}
				}
				for (int i = 0; i < circleTags.length(); i++)
				{
					if (circleTags.getJSONObject(i).optString("qtag_id").equals(circle.optString("qtag_id")))
					{
						circle.put("tag_name", circleTags.getJSONObject(i).optString("name"));
					}
				}
				return status(0, "", null);
			}
			case "quan/tags":
				return status(0, "", circleTags);
			case "Friend/ChatState":
				chats.add(param.optString("user_id") + ">" + param.optString("friend_id"));
				return status(0, "", null);
			case "Friend/Follow":
				follow(param.optString("user_id"), param.optString("friend_id"));
				return status(0, "", null);
			case "Friend/UnFollow":
			{
				List<String> list = follows.get(param.optString("user_id"));
				if (list != null)
				{
					list.remove(param.optString("friend_id"));
				}
				return status(0, "", "none");
			}
			case "quanThread/incrThreadLike":
			case "quanThread/decrThreadLike":
			{
				String threadId = param.optString("thread_id");
				int likes = getThreadLikes(threadId) + (route.endsWith("incrThreadLike") ? 1 : -1);
				threadLikes.put(threadId, Math.max(0, likes));
				return status(0, "", String.valueOf(threadLikes.get(threadId)));
			}
			case "UserDefaultAlbum/AddImg":
				album(param.optString("user_id")).add(param.optString("img_url"));
				return status(0, "", null);
			case "UserDefaultAlbum/DelImg":
				album(param.optString("user_id")).remove(param.optString("img_url"));
				return status(0, "", null);
			case "Friend/GetFanList":
			{
				// One page of who follows friend_user_id (the user itself when none is named), each with the user's follow_state towards it.
				String userId = param.optString("user_id");
				String of = param.has("friend_user_id") ? param.optString("friend_user_id") : userId;
				List<String> fans = new ArrayList<>();
				for (String other : follows.keySet())
				{
					if (isFollowing(other, of))
					{
						fans.add(other);
					}
				}
				JSONArray page = new JSONArray();
				int size = param.optInt("page_size", 10);
				int first = (Math.max(1, param.optInt("page", 1)) - 1) * size;
				for (int i = first; i < fans.size() && i < first + size; i++)
				{
					page.put(listed(fans.get(i), userId));
				}
				return status(0, "", page);
			}
			case "Friend/RmFan":
			{
				List<String> list = follows.get(param.optString("fan_id"));
				if (list != null)
				{
					list.remove(param.optString("user_id"));
				}
				return status(0, "", null);
			}
			case "Friend/Chat":
			{
				// A say-hello from the user to friend_id: the chat state after it (2 open, 1 more hellos allowed, 3 no more).
				String hello = param.optString("user_id") + ">" + param.optString("friend_id");
				Integer sent = hellos.get(hello);
				hellos.put(hello, sent == null ? 1 : sent + 1);
				return status(0, "", new JSONObject().put("chat_state", chatState(param.optString("user_id"), param.optString("friend_id"))));
			}
			case "quanThread/threadList":
			{
				// One page of the threads of target_user_id (or of quan_id), older than last_id.
				JSONArray page = new JSONArray();
				String lastId = param.optString("last_id", "0");
				boolean older = lastId.isEmpty() || "0".equals(lastId);
				for (JSONObject thread : threads)
				{
					if (page.length() == param.optInt("page_size", 10))
					{
						break;
					}
					if (older && (!param.has("target_user_id") || param.optString("target_user_id").equals(thread.optString("user_id")))
							&& (!param.has("quan_id") || param.optString("quan_id").equals(thread.optString("quan_id"))))
					{
						page.put(threadRow(thread, param.optString("user_id")));
					}
					older |= thread.optString("thread_id").equals(lastId);
				}
				return status(0, "", page);
			}
			case "quanThread/myThreads":
			case "quanThread/CollectList":
			{
				// The user's threads ("我的发言"), or those it collected ("我的收藏"), a page of 10.
				String userId = param.optString("user_id");
				List<JSONObject> list = new ArrayList<>();
				for (JSONObject thread : threads)
				{
					if (route.endsWith("myThreads") ? userId.equals(thread.optString("user_id")) : collected(userId).contains(thread.optString("thread_id")))
					{
						list.add(thread);
					}
				}
				JSONArray page = new JSONArray();
				int first = (Math.max(1, param.optInt("page", 1)) - 1) * FEED_PAGE_SIZE;
				for (int i = first; i < list.size() && i < first + FEED_PAGE_SIZE; i++)
				{
					page.put(collectionRow(list.get(i)));
				}
				return status(0, "", page);
			}
			case "quanThread/CollectThread":
			case "quanThread/CancelCollect":
			{
				if (thread(param.optString("thread_id")) == null)
				{
					return status(1, "no such thread", null);
				}
				List<String> list = collected(param.optString("user_id"));
				list.remove(param.optString("thread_id"));
				if (route.endsWith("CollectThread"))
				{
					list.add(0, param.optString("thread_id"));
				}
				return status(0, "", route.endsWith("CollectThread") ? "1" : "0");
			}
			case "quanThread/detailPages":
			{
				// A thread as the viewer sees it: its circle, the thread, the viewer's actions and a page of its posts.
				JSONObject thread = thread(param.optString("thread_id"));
				if (thread == null)
				{
					return status(1, "no such thread", null);
				}
				String viewer = param.optString("user_id");
				JSONObject circle = circles.containsKey(thread.optString("quan_id")) ? circles.get(thread.optString("quan_id")) : new JSONObject();
				List<JSONObject> posts = posts(thread.optString("thread_id"));
				JSONObject main = new JSONObject(thread.toString()).put("like_count", String.valueOf(getThreadLikes(thread.optString("thread_id"))))
						.put("post_count", String.valueOf(posts.size())).put("view_count", "0").put("user_info", userOf(thread.optString("user_id")))
						.put("actions", new JSONObject().put("can_del", viewer.equals(thread.optString("user_id")) ? 1 : 0).put("post_permission", 1)
								.put("is_like", 0).put("is_collect", collected(viewer).contains(thread.optString("thread_id")) ? 1 : 0).put("can_top", 0))
						.put("reply_list", new JSONObject().put("more", posts.size() > param.optInt("page_size", 10) ? "1" : "0")
								.put("data", postPage(posts, param.optString("last_id", "0"), param.optInt("page_size", 10), viewer)));
				return status(0, "", new JSONObject().put("quan_info", new JSONObject().put("quan_id", thread.optString("quan_id"))
						.put("name", circle.optString("name")).put("quan_icon", circle.optString("quan_icon"))).put("main_thread", main));
			}
			case "quanThread/PostThreadList":
			{
				List<JSONObject> posts = posts(param.optString("thread_id"));
				return status(0, "", new JSONObject().put("id", param.optString("thread_id"))
						.put("post_thread_list", postPage(posts, param.optString("last_id", "0"), param.optInt("page_size", 10), param.optString("user_id"))));
			}
			case "quanThread/getReplyList":
			{
				List<JSONObject> posts = posts(param.optString("thread_id"));
				int size = param.optInt("page_size", 10);
				int first = (Math.max(1, param.optInt("page", 1)) - 1) * size;
				JSONArray page = new JSONArray();
				for (int i = first; i < posts.size() && i < first + size; i++)
				{
					page.put(postRow(posts.get(i), param.optString("user_id")));
				}
				return status(0, "", page);
			}
			case "quanThread/createPost":
			case "quanThread/createReply":
			{
				// A post (its pictures in imgs) or a reply to to_post_id under a thread that it keeps.
				if (thread(param.optString("thread_id")) == null)
				{
					return status(1, "no such thread", null);
				}
				JSONObject post = new JSONObject().put("post_id", String.valueOf(++lastPostId)).put("thread_id", param.optString("thread_id"))
						.put("user_id", param.optString("user_id")).put("content", param.optString("content"))
						.put("add_time", String.valueOf(System.currentTimeMillis() / 1000)).put("to_post_id", param.optString("to_post_id"))
						.put("imgs", param.has("imgs") ? param.get("imgs") : new JSONArray());
				posts(param.optString("thread_id")).add(post);
				// The thread's author, and the answered post's, get a notice of it.
				JSONObject thread = thread(param.optString("thread_id"));
				JSONObject toPost = post(param.optString("thread_id"), param.optString("to_post_id"));
				notifyOfPost(thread, post, thread.optString("user_id"), "\u56de\u590d\u4e86\u4f60\u7684\u5e16\u5b50");
				if (toPost != null && !toPost.optString("user_id").equals(thread.optString("user_id")))
				{
					notifyOfPost(thread, post, toPost.optString("user_id"), "\u56de\u590d\u4e86\u4f60");
				}
				return status(0, "", new JSONObject().put("post_id", post.getString("post_id")));
			}
			case "quanThread/stopPost":
			case "quanThread/destroy":
			{
				// A post taken back by its author; quanThread/destroy takes back a thread of the user (or a post of the user by its id).
				String userId = param.optString("user_id");
				JSONObject thread = thread(param.optString("thread_id"));
				if (route.endsWith("destroy") && thread != null && userId.equals(thread.optString("user_id")))
				{
					threads.remove(thread);
					return status(0, "", "1");
				}
				String postId = param.has("post_id") ? param.optString("post_id") : param.optString("thread_id");
				for (List<JSONObject> posts : threadPosts.values())
				{
					for (JSONObject post : posts)
					{
						if (post.optString("post_id").equals(postId) && userId.equals(post.optString("user_id")))
						{
							posts.remove(post);
							for (java.util.Iterator<JSONObject> it = notices.iterator(); it.hasNext(); )
							{
								JSONObject notice = it.next();
								if (notice.optString("kind").equals("quan") && postId.equals(notice.optString("uid")))
								{
									it.remove();
								}
							}
							return status(0, "", "1");
						}
					}
				}
				return status(1, "no such thread or post of the user", null);
			}
			case "Article/MyLove":
			{
				// The articles that art_user_id likes, older than last_time (an article's add_time).
				String of = param.optString("art_user_id");
				JSONArray list = new JSONArray();
				int count = 0;
				String maxTime = "";
				String minTime = "";
				for (JSONObject article : articles)
				{
					if (!likers(article.optString("art_id")).contains(of))
					{
						continue;
					}
					count++;
					if (list.length() < FEED_PAGE_SIZE && (!param.has("last_time") || article.optLong("add_time") < param.optLong("last_time")))
					{
						list.put(shown(article, param.optString("user_id")));
						maxTime = maxTime.isEmpty() ? article.optString("add_time") : maxTime;
						minTime = article.optString("add_time");
					}
				}
				return status(0, "", new JSONObject().put("count", String.valueOf(count)).put("is_love", of.equals(param.optString("user_id")))
						.put("max_time", maxTime).put("min_time", minTime).put("list", list));
			}
			case "Topic/Detail":
			{
				// A topic: its summary, its articles and the featured ones among them (those liked).
				String tag = param.optString("tag");
				List<JSONObject> all = topicArticles(tag, false);
				JSONObject topic = topics.containsKey(tag) ? topics.get(tag) : new JSONObject();
				return status(0, "", new JSONObject().put("detail", new JSONObject().put("summary", topic.optString("summary"))
						.put("article_num", String.valueOf(all.size())).put("choice_num", String.valueOf(topicArticles(tag, true).size()))));
			}
			case "Topic/GetListByTopic":
			{
				// The topic's articles (type 1: the newest; 2: the featured, the most liked first), older than last_id.
				List<JSONObject> list = topicArticles(param.optString("tag"), param.optInt("type") == 2);
				JSONArray page = new JSONArray();
				String lastId = param.optString("last_id");
				boolean older = lastId.isEmpty();
				for (JSONObject article : list)
				{
					if (page.length() == FEED_PAGE_SIZE)
					{
						break;
					}
					if (older)
					{
						page.put(new JSONObject().put("id", article.optString("art_id")).put("rftype", 1).put("is_top", 0)
								.put("time", article.optInt("add_time")).put("info", shown(article, param.optString("user_id"))));
					}
					older |= article.optString("art_id").equals(lastId);
				}
				return status(0, "", page);
			}
			case "Topic/GetTitleList":
			{
				// The topics of the user's own articles, and every topic that it keeps.
				JSONArray mine = new JSONArray();
				for (String title : topicTitles())
				{
					for (JSONObject article : topicArticles(title, false))
					{
						if (param.optString("user_id").equals(article.optString("user_id")))
						{
							mine.put(title);
							break;
						}
					}
				}
				return status(0, "", new JSONObject().put("user_topic", mine).put("recommend_topic", new JSONArray(topicTitles())));
			}
			case "search/topic":
			{
				JSONArray list = new JSONArray();
				for (String title : topicTitles())
				{
					if (title.toLowerCase(java.util.Locale.ROOT).contains(param.optString("key_word").toLowerCase(java.util.Locale.ROOT)))
					{
						list.put(new JSONObject().put("topic_id", topics.containsKey(title) ? topics.get(title).optString("topic_id") : title).put("title", title));
					}
				}
				return status(0, "", new JSONObject().put("total", String.valueOf(list.length())).put("list", page(list, param)));
			}
			case "search/user":
			{
				JSONArray list = new JSONArray();
				for (String other : users.keySet())
				{
					if (users.get(other).optString("nickname").toLowerCase(java.util.Locale.ROOT).contains(param.optString("key_word").toLowerCase(java.util.Locale.ROOT)))
					{
						list.put(listed(other, param.optString("user_id")));
					}
				}
				return status(0, "", new JSONObject().put("user", new JSONObject().put("total", list.length()).put("data", page(list, param))));
			}
			case "User/AtBlock":
			case "User/UnBlock":
			{
				if (!users.containsKey(param.optString("tuid")))
				{
					return status(1, "no such user", null);
				}
				List<String> list = blocked(param.optString("user_id"));
				list.remove(param.optString("tuid"));
				if (route.equals("User/AtBlock"))
				{
					list.add(0, param.optString("tuid"));
				}
				return status(0, "", null);
			}
			case "User/BlockList":
			{
				JSONArray list = new JSONArray();
				for (String other : blocked(param.optString("user_id")))
				{
					JSONObject user = userOf(other);
					list.put(new JSONObject().put("user_id", other).put("nickname", user.optString("nickname")).put("user_icon", user.optString("user_icon"))
							.put("signature", user.optString("signature")).put("sex", user.optString("sex")).put("location_name", user.optString("location_name")));
				}
				return status(0, "", new JSONObject().put("imshield", list));
			}
			case "UserVisitor/MasterDetail":
				return masterDetail(param.optString("target_user_id"), param.optString("user_id"));
			case "common/getCityList":
				return status(0, "", cityTree("0"));
			case "quanChat/getQuanChatInfo":
			{
				// The chat of a circle that it keeps, by its unique_key (the circle's own, else its quan_id).
				for (JSONObject circle : circles.values())
				{
					if (circle.optString("unique_key", circle.optString("quan_id")).equals(param.optString("unique_key")))
					{
						boolean creator = circle.optString("user_id").equals(param.optString("user_id"));
						return status(0, "", new JSONObject().put("chat_id", circle.optString("quan_id")).put("quan_id", circle.optString("quan_id"))
								.put("quan_icon", circle.optString("quan_icon")).put("title", circle.optString("name")).put("unique_key", param.optString("unique_key"))
								.put("identity", creator ? 1 : 0).put("in_chat", creator ? 1 : 0).put("b_ban", 0).put("can_apply", 1).put("join_check", 0));
					}
				}
				return status(1, "no such chat", null);
			}
			case "quanChat/getQuanChatIDByUser":
			{
				// The circles' chats that the user is in (those of the circles it created), for the chat list.
				JSONArray list = new JSONArray();
				for (JSONObject circle : circles.values())
				{
					if (circle.optString("user_id").equals(param.optString("user_id")))
					{
						list.put(new JSONObject().put("chat_id", circle.optString("quan_id")).put("quan_id", circle.optString("quan_id"))
								.put("unique_key", circle.optString("unique_key", circle.optString("quan_id"))));
					}
				}
				return status(0, "", list);
			}
			case "activity/activity/GetDetail":
			case "activity/activity/GetArticleListByTopic":
			{
				// An activity that it keeps (by topic_id) and a page of the articles posted to it (type 1: the newest; 3: the most liked).
				JSONObject activity = activities.get(param.optString("topic_id"));
				if (activity == null)
				{
					return status(1, "no such activity", null);
				}
				List<JSONObject> list = activityArticles(activity, param.optInt("type", 1) == 3);
				JSONArray page = new JSONArray();
				int first = (Math.max(1, param.optInt("page", 1)) - 1) * FEED_PAGE_SIZE;
				for (int i = first; i < list.size() && i < first + FEED_PAGE_SIZE; i++)
				{
					page.put(shown(list.get(i), param.optString("user_id")));
				}
				JSONObject answer = new JSONObject().put("article_list", page);
				if (route.endsWith("GetDetail"))
				{
					answer.put("detail", new JSONObject(activity.toString()).put("article_num", list.size())
							.put("choice_num", activityArticles(activity, true).size()).put("user_info", userOf(activity.optString("user_id"))));
				}
				return status(0, "", answer);
			}
			case "OAuth/ReLoginWithDiff":
			{
				// The community's session of a user that it keeps, for the app's access_token: the user's refresh_token
				// (issued at its first session and kept), the session's times and the user's info, under the names that
				// the two readers take it from (MergeUserData's sub.user_info, ServiceUtils' sub.tencent_token.user_info).
				String userId = param.optString("user_id");
				if (!users.containsKey(userId) || param.optString("access_token").isEmpty())
				{
					return status(1, "no such user", null);
				}
				long now = System.currentTimeMillis() / 1000;
				JSONObject session = sessions.get(userId);
				if (session == null)
				{
					sessions.put(userId, session = new JSONObject().put("id", String.valueOf(sessions.size() + 1)).put("user_id", userId)
							.put("refresh_token", java.util.UUID.randomUUID().toString()).put("add_time", String.valueOf(now)));
				}
				session.put("access_token", param.optString("access_token")).put("update_time", String.valueOf(now));
				JSONObject user = userOf(userId);
				JSONObject sub = new JSONObject().put("user_info", user).put("tencent_token", new JSONObject().put("user_info", user))
						.put("user_flags", new JSONObject());
				return status(0, "", new JSONObject(session.toString()).put("sub", sub));
			}
			case "lts/Query/QueryAppShieldIM":
			{
				// Whom the user blocked (User/AtBlock): the chat filters out their messages.
				JSONArray shield = new JSONArray();
				for (String other : blocked(param.optString("user_id")))
				{
					shield.put(Integer.parseInt(other));
				}
				return status(0, "", new JSONObject().put("shield", shield));
			}
			case "common/AliyunUploadStatus":
			{
				// An uploaded file's report (state 1 stored, 2 failed), kept under the url of its upload token (file_url,
				// which each file of one upload reports); the answer is the state kept.
				String url = param.optString("url");
				if (!uploadReports.containsKey(url))
				{
					uploadReports.put(url, new ArrayList<JSONObject>());
				}
				uploadReports.get(url).add(new JSONObject(param.toString()));
				return status(0, "", String.valueOf(param.optInt("state")));
			}
			default:
				return "{\"code\":404,\"message\":\"no route " + route + "\"}";
		}
	}

	/** The page size of the notice lists. */
	private static final int NOTICE_PAGE_SIZE = 10;
	/** The comments on each article (articleCmt/create), newest first, by art_id. */
	private final Map<String, List<JSONObject>> articleComments = new HashMap<>();
	private int lastCommentId = 500;
	/** The users' notices, newest first: a comment or like on their articles, or a system message (kind). */
	private final List<JSONObject> notices = new ArrayList<>();
	private int lastNoticeId = 800;
	/** How often each article was seen (Article/Visit), by art_id. */
	private final Map<String, Integer> visits = new HashMap<>();
	/** Each user's community session (OAuth/ReLoginWithDiff): its access and refresh tokens and times, by user_id. */
	private final Map<String, JSONObject> sessions = new HashMap<>();
	/** The upload reports of the object store's files (common/AliyunUploadStatus), by their upload token's url. */
	private final Map<String, List<JSONObject>> uploadReports = new HashMap<>();
	/** The meet page's banners (homePage/getBanner): topics and ads. */
	private final JSONArray bannerTopics = new JSONArray();
	private final JSONArray bannerAds = new JSONArray();

	/** A system message to the user, as the community's staff send one. */
	public synchronized void sendSystemMessage(String toUserId, String title, String content) throws JSONException
	{
		notices.add(0, new JSONObject().put("notice_id", String.valueOf(++lastNoticeId)).put("kind", "system").put("to_user_id", toUserId)
				.put("send_user_id", "0").put("title", title).put("type", "sys").put("is_read", 0)
				.put("add_time", System.currentTimeMillis() / 1000).put("extra_data", new JSONObject().put("main", new JSONObject().put("content", content))));
	}

	/** A banner of the meet page: a topic (title, img_url, link_url) or, without a title, an ad. */
	public synchronized void addBanner(JSONObject banner)
	{
		(banner.has("title") ? bannerTopics : bannerAds).put(banner);
	}

	private List<JSONObject> comments(String artId)
	{
		if (!articleComments.containsKey(artId))
		{
			articleComments.put(artId, new ArrayList<JSONObject>());
		}
		return articleComments.get(artId);
	}

	private JSONObject comment(String artId, String cmtId)
	{
		for (JSONObject comment : comments(artId))
		{
			if (comment.optString("cmt_id").equals(cmtId))
			{
				return comment;
			}
		}
		return null;
	}

	/**
	 * One page of an article's comments as the viewer gets them: each with its author's nickname, avatar and
	 * idents, its time in the words of a row, whether the viewer may take it away, and the comment it answers.
	 */
	private JSONArray commentPage(String artId, int page, int size, String viewer) throws JSONException
	{
		JSONArray list = new JSONArray();
		List<JSONObject> all = comments(artId);
		JSONObject article = article(artId);
		int first = (Math.max(1, page) - 1) * size;
		for (int i = first; i < all.size() && i < first + size; i++)
		{
			JSONObject copy = new JSONObject(all.get(i).toString());
			JSONObject author = users.containsKey(copy.optString("user_id")) ? users.get(copy.optString("user_id")) : new JSONObject();
			copy.put("nickname", author.optString("nickname")).put("avatar", author.optString("user_icon"))
					.put("user_idents", author.has("user_idents") ? author.get("user_idents") : new JSONObject().put("kol", 0))
					.put("add_time", words(all.get(i).optLong("add_time")));
			String del = viewer.equals(copy.optString("user_id")) || (article != null && viewer.equals(article.optString("user_id"))) ? "1" : "0";
			copy.put("action", new JSONObject().put("del", del).put("is_del", del));
			JSONObject to = comment(artId, copy.optString("to_cmt_id"));
			if (to != null)
			{
				JSONObject toAuthor = users.containsKey(to.optString("user_id")) ? users.get(to.optString("user_id")) : new JSONObject();
				copy.put("to_cmt_info", new JSONObject().put("cmt_id", to.optString("cmt_id")).put("user_id", to.optString("user_id"))
						.put("nickname", toAuthor.optString("nickname")).put("content", to.optString("content")));
			}
			list.put(copy);
		}
		return list;
	}

	/** A notice to toUserId of a comment on, or like of, the article by the sender. */
	private void notify(String kind, JSONObject article, String sender, JSONObject comment, String toUserId) throws JSONException
	{
		JSONObject main = new JSONObject().put("id", article.optString("art_id")).put("img", article.optString("cover_img_url"))
				.put("content", article.optString("content")).put("is_video", article.optString("video_url").isEmpty() ? 0 : 1);
		JSONObject extra = new JSONObject().put("main", main);
		if (comment != null)
		{
			extra.put("comment", comment.optString("content")).put("comment_type", comment.optString("type"));
		}
		notices.add(0, new JSONObject().put("notice_id", String.valueOf(++lastNoticeId)).put("kind", kind).put("type", kind).put("which", "article")
				.put("to_user_id", toUserId).put("send_user_id", sender).put("uid", comment == null ? "" : comment.optString("cmt_id"))
				.put("title", kind.equals("like") ? "\u8d5e\u4e86\u4f60\u7684\u4f5c\u54c1" : comment.has("to_cmt_id") ? "\u56de\u590d\u4e86\u4f60" : "\u8bc4\u8bba\u4e86\u4f60\u7684\u4f5c\u54c1")
				.put("is_read", 0).put("add_time", System.currentTimeMillis() / 1000).put("extra_data", extra));
	}

	/** A post's text: the app sends its content as HTML (CommonUtils.buildArticleHtml), whose tags go and whose escapes are read. */
	private static String plain(String html)
	{
		return html.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	/** A notice to toUserId of a post or reply under the circle's thread (its main: the thread's id, title and first picture). */
	private void notifyOfPost(JSONObject thread, JSONObject post, String toUserId, String title) throws JSONException
	{
		JSONArray images = thread.optJSONArray("img_source");
		JSONObject main = new JSONObject().put("id", thread.optString("thread_id")).put("content", thread.optString("title"))
				.put("img", images != null && images.length() > 0 ? images.getString(0) : "").put("is_video", 0);
		notices.add(0, new JSONObject().put("notice_id", String.valueOf(++lastNoticeId)).put("kind", "quan").put("type", "quan").put("which", "thread")
				.put("to_user_id", toUserId).put("send_user_id", post.optString("user_id")).put("uid", post.optString("post_id")).put("title", title)
				.put("is_read", 0).put("add_time", System.currentTimeMillis() / 1000)
				.put("extra_data", new JSONObject().put("main", main).put("comment", plain(post.optString("content")))));
	}

	/** The user's notices of the kinds (comma-separated), newest first. */
	private List<JSONObject> notices(String userId, String kinds)
	{
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject notice : notices)
		{
			if (notice.optString("to_user_id").equals(userId) && java.util.Arrays.asList(kinds.split(",")).contains(notice.optString("kind")))
			{
				list.add(notice);
			}
		}
		return list;
	}

	private int unread(String userId, String kind)
	{
		int n = 0;
		for (JSONObject notice : notices(userId, kind))
		{
			n += notice.optInt("is_read") == 0 ? 1 : 0;
		}
		return n;
	}

	/** A notice as a list shows it: its sender's user info and its time in the words of a row. */
	private JSONObject noticeShown(JSONObject notice) throws JSONException
	{
		JSONObject copy = new JSONObject(notice.toString());
		JSONObject sender = users.containsKey(notice.optString("send_user_id")) ? users.get(notice.optString("send_user_id")) : new JSONObject();
		copy.put("userinfo", new JSONObject().put("user_id", notice.optString("send_user_id")).put("nickname", sender.optString("nickname"))
				.put("avatar", sender.optString("user_icon")).put("user_idents", sender.has("user_idents") ? sender.get("user_idents") : new JSONObject().put("kol", 0)));
		copy.put("add_time", words(notice.optLong("add_time")));
		if (notice.has("which"))
		{
			// whether the article or thread that it is about is still kept
			String about = notice.getJSONObject("extra_data").getJSONObject("main").optString("id");
			copy.put("source_exist", ("article".equals(notice.optString("which")) ? article(about) : thread(about)) != null ? 1 : 0);
		}
		return copy;
	}

	/** A time (seconds) in the words of a row: "刚刚", "5分钟前", "2小时前", a date. */
	private static String words(long seconds)
	{
		long ago = System.currentTimeMillis() / 1000 - seconds;
		return ago < 60 ? "\u521a\u521a" : ago < 3600 ? ago / 60 + "\u5206\u949f\u524d" : ago < 86400 ? ago / 3600 + "\u5c0f\u65f6\u524d"
				: new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date(seconds * 1000));
	}

	private JSONObject article(String artId)
	{
		for (JSONObject article : articles)
		{
			if (article.optString("art_id").equals(artId))
			{
				return article;
			}
		}
		return null;
	}

	private java.util.Set<String> likers(String artId)
	{
		if (!articleLikes.containsKey(artId))
		{
			articleLikes.put(artId, new java.util.HashSet<String>());
		}
		return articleLikes.get(artId);
	}

	/**
	 * An article as the viewer gets it: its like count, whether the viewer liked it, and its time
	 * (kept in seconds) in the words that a row shows.
	 */
	private JSONObject shown(JSONObject article, String viewer) throws JSONException
	{
		JSONObject copy = new JSONObject(article.toString());
		java.util.Set<String> likers = likers(article.optString("art_id"));
		copy.put("stats", new JSONObject().put("like_count", String.valueOf(likers.size())).put("cmt_count", comments(article.optString("art_id")).size())
				.put("visit_count", String.valueOf(visits.containsKey(article.optString("art_id")) ? visits.get(article.optString("art_id")) : 0)));
		copy.put("actions", new JSONObject().put("is_like", likers.contains(viewer) ? 1 : 0));
		if (!copy.has("location_info"))
		{
			copy.put("location_info", new JSONObject());
		}
		if (!copy.has("user_info") && users.containsKey(article.optString("user_id")))
		{
			copy.put("user_info", users.get(article.optString("user_id")));
		}
		long seconds = article.optLong("add_time", -1);
		long ago = System.currentTimeMillis() / 1000 - seconds;
		if (seconds >= 0)
		{
			copy.put("add_time", ago < 60 ? "\u521a\u521a" : ago < 3600 ? ago / 60 + "\u5206\u949f\u524d" : ago < 86400 ? ago / 3600 + "\u5c0f\u65f6\u524d"
					: new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date(seconds * 1000)));
		}
		return copy;
	}

	/** One page of the feed: newer than firstId (unless "0"), older than lastId (unless none or "0": the first page), as the viewer gets it. */
	private JSONArray feed(String userId, String firstId, String lastId, String viewer) throws JSONException
	{
		JSONArray list = new JSONArray();
		boolean older = lastId.isEmpty() || lastId.equals("0");
		for (JSONObject article : articles)
		{
			if (list.length() == FEED_PAGE_SIZE || article.optString("art_id").equals(firstId))
			{
				break;
			}
			if (older && (userId == null || userId.equals(article.optString("user_id"))))
			{
				list.put(shown(article, viewer));
			}
			older |= article.optString("art_id").equals(lastId);
		}
		return list;
	}

	private static String status(int code, String msg, Object result) throws JSONException
	{
		JSONObject status = new JSONObject();
		status.put("code", code);
		status.put("msg", msg);
		JSONObject data = new JSONObject();
		data.put("status", status);
		data.put("result", result == null ? JSONObject.NULL : result);
		JSONObject answer = new JSONObject();
		answer.put("code", 200);
		answer.put("message", "");
		answer.put("data", data);
		return answer.toString();
	}

	private static boolean signed(JSONObject param, String signCode) throws Exception
	{
		for (String salt : SIGN_SALTS)
		{
			if (signCode(salt, param).equals(signCode))
			{
				return true;
			}
		}
		return false;
	}

	/** As RequestBuilder and ServiceUtils sign: characters 5 to 23 of the MD5 hex of salt + param + "_app". */
	private static String signCode(String salt, JSONObject param) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("MD5").digest((salt + param.toString() + "_app").getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest)
		{
			hex.append(String.format("%02x", b));
		}
		return hex.substring(5, hex.length() - 8);
	}

	/** The app URL-encodes the Base64 it puts into the query; a bare '+' is still taken as '+'. */
	private static Map<String, String> parseQuery(String rawQuery) throws IOException
	{
		Map<String, String> query = new HashMap<>();
		if (rawQuery == null)
		{
			return query;
		}
		for (String pair : rawQuery.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
			}
		}
		return query;
	}

	private static String multipartField(HttpExchange exchange, String name) throws IOException
	{
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary)))
		{
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd > 0 && part.substring(0, headEnd).contains("name=\"" + name + "\""))
			{
				String value = part.substring(headEnd + 4);
				return value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The pictures of each user's album (UserDefaultAlbum/AddImg, DelImg), by user_id. */
	private final Map<String, List<String>> albums = new HashMap<>();
	/** The circles' threads, newest first. */
	private final List<JSONObject> threads = new ArrayList<>();
	/** The posts and replies under each thread, oldest first, by thread_id. */
	private final Map<String, List<JSONObject>> threadPosts = new HashMap<>();
	private int lastPostId = 5000;
	/** The threads that each user collected, the last collected first. */
	private final Map<String, List<String>> collects = new HashMap<>();
	/** Whom each user blocked (User/AtBlock), the last first. */
	private final Map<String, List<String>> blocks = new HashMap<>();
	/** "user>friend": how many say-hellos the user sent to friend (Friend/Chat). */
	private final Map<String, Integer> hellos = new HashMap<>();
	/** The topics by title, each with its topic_id and summary; an article names its topics in "topic" ([{"title": ...}]). */
	private final Map<String, JSONObject> topics = new LinkedHashMap<>();
	/** The activities by topic_id (title, summary, content, cover_img_url ...); an article joins one by its activity_tag. */
	private final Map<String, JSONObject> activities = new LinkedHashMap<>();
	/** The places of the location picker (location_id, location_name, parent_id "0" for a province). */
	private final List<JSONObject> cities = new ArrayList<>();

	/** A thread of a circle (thread_id, quan_id, user_id, title, content, add_time in seconds, img_source), newest first. */
	public synchronized void addThread(JSONObject thread)
	{
		threads.add(0, thread);
	}

	public synchronized void putTopic(JSONObject topic) throws JSONException
	{
		topics.put(topic.getString("title"), topic);
	}

	public synchronized void putActivity(JSONObject activity) throws JSONException
	{
		activities.put(activity.getString("topic_id"), activity);
	}

	public synchronized void addCity(JSONObject city)
	{
		cities.add(city);
	}

	private int threadsOf(String userId)
	{
		int count = 0;
		for (JSONObject thread : threads)
		{
			count += userId.equals(thread.optString("user_id")) ? 1 : 0;
		}
		return count;
	}

	/** The user as the stand-in keeps it (a copy). */
	public synchronized JSONObject user(String userId) throws JSONException
	{
		return users.containsKey(userId) ? new JSONObject(users.get(userId).toString()) : null;
	}

	/** The user blocks another, as User/AtBlock keeps it. */
	public synchronized void block(String userId, String otherId)
	{
		blocked(userId).remove(otherId);
		blocked(userId).add(0, otherId);
	}

	/** Whom the user blocked. */
	public synchronized List<String> blockedBy(String userId)
	{
		return new ArrayList<>(blocked(userId));
	}

	private List<String> album(String userId)
	{
		if (!albums.containsKey(userId))
		{
			albums.put(userId, new ArrayList<String>());
		}
		return albums.get(userId);
	}

	private List<String> collected(String userId)
	{
		if (!collects.containsKey(userId))
		{
			collects.put(userId, new ArrayList<String>());
		}
		return collects.get(userId);
	}

	private List<String> blocked(String userId)
	{
		if (!blocks.containsKey(userId))
		{
			blocks.put(userId, new ArrayList<String>());
		}
		return blocks.get(userId);
	}

	private List<JSONObject> posts(String threadId)
	{
		if (!threadPosts.containsKey(threadId))
		{
			threadPosts.put(threadId, new ArrayList<JSONObject>());
		}
		return threadPosts.get(threadId);
	}

	private JSONObject post(String threadId, String postId)
	{
		for (JSONObject post : posts(threadId))
		{
			if (post.optString("post_id").equals(postId))
			{
				return post;
			}
		}
		return null;
	}

	private JSONObject thread(String threadId)
	{
		for (JSONObject thread : threads)
		{
			if (thread.optString("thread_id").equals(threadId))
			{
				return thread;
			}
		}
		return null;
	}

	private JSONObject userOf(String userId) throws JSONException
	{
		JSONObject user = new JSONObject(users.containsKey(userId) ? users.get(userId).toString() : "{}");
		return user.put("user_id", userId).put("avatar", user.optString("user_icon")).put("level", user.optString("level", "1"));
	}

	/** A user as a row of a list (fans, search): its fields, its avatar and the viewer's follow_state towards it. */
	private JSONObject listed(String userId, String viewer) throws JSONException
	{
		boolean mine = isFollowing(viewer, userId);
		boolean theirs = isFollowing(userId, viewer);
		return userOf(userId).put("follow_state", mine ? (theirs ? "both" : "follow") : (theirs ? "fans" : "none"));
	}

	/** 2: the two may chat (a hello answered, or they follow each other); 3: three hellos sent unanswered; 1: a hello may be sent. */
	private int chatState(String userId, String friendId)
	{
		if (isChatOpen(userId, friendId) || isChatOpen(friendId, userId) || (isFollowing(userId, friendId) && isFollowing(friendId, userId)))
		{
			return 2;
		}
		Integer sent = hellos.get(userId + ">" + friendId);
		return sent != null && sent >= 3 ? 3 : 1;
	}

	/** The page of list that the request's page and page_size name. */
	private static JSONArray page(JSONArray list, JSONObject param) throws JSONException
	{
		JSONArray page = new JSONArray();
		int size = param.optInt("page_size", 10);
		int first = (Math.max(1, param.optInt("page", 1)) - 1) * size;
		for (int i = first; i < list.length() && i < first + size; i++)
		{
			page.put(list.get(i));
		}
		return page;
	}

	/** A thread as a row of a circle's or a user's list (ThreadDetailInfo). */
	private JSONObject threadRow(JSONObject thread, String viewer) throws JSONException
	{
		JSONArray images = thread.optJSONArray("img_source");
		return new JSONObject().put("thread_id", thread.optString("thread_id")).put("user_id", thread.optString("user_id"))
				.put("user_info", userOf(thread.optString("user_id"))).put("title", thread.optString("title")).put("summary", thread.optString("content"))
				.put("cover_img", images != null && images.length() > 0 ? images.getString(0) : "").put("add_time", thread.optString("add_time"))
				.put("view_count", "0").put("follow_count", String.valueOf(posts(thread.optString("thread_id")).size()))
				.put("is_like", 0).put("follow_state", listed(thread.optString("user_id"), viewer).optString("follow_state"));
	}

	/** A thread as a row of "我的发言" and "我的收藏" (CollectionThreadInfo): its counts and its pictures' thumbnails. */
	private JSONObject collectionRow(JSONObject thread) throws JSONException
	{
		JSONArray images = thread.optJSONArray("img_source");
		JSONArray data = new JSONArray();
		for (int i = 0; images != null && i < images.length(); i++)
		{
			data.put(new JSONObject().put("size145", new JSONObject().put("url", images.getString(i))).put("size440", new JSONObject().put("url", images.getString(i))));
		}
		String threadId = thread.optString("thread_id");
		return new JSONObject().put("quan_id", thread.optString("quan_id")).put("thread_id", threadId).put("user_id", thread.optString("user_id"))
				.put("post_count", String.valueOf(posts(threadId).size())).put("like_count", String.valueOf(getThreadLikes(threadId)))
				.put("title", thread.optString("title")).put("summary", thread.optString("content")).put("content", thread.optString("content"))
				.put("add_time", thread.optString("add_time")).put("type", "1").put("view_count", "0").put("status", 0)
				.put("custom_data", new JSONObject().put("img_info", new JSONObject().put("data", data)));
	}

	/** A post of a thread (ThreadReplyInfo): its author, the post it answers, its pictures and its replies. */
	private JSONObject postRow(JSONObject post, String viewer) throws JSONException
	{
		JSONObject row = new JSONObject(post.toString()).put("user_info", userOf(post.optString("user_id"))).put("content_text", plain(post.optString("content")))
				.put("like_count", "0").put("view_count", "0").put("actions", new JSONObject().put("can_del", viewer.equals(post.optString("user_id")) ? 1 : 0).put("is_like", 0));
		JSONArray images = new JSONArray();
		JSONArray urls = post.optJSONArray("imgs");
		for (int i = 0; urls != null && i < urls.length(); i++)
		{
			String url = urls.get(i) instanceof JSONObject ? urls.getJSONObject(i).optString("url") : urls.optString(i);
			images.put(new JSONObject().put("source", url).put("l640", url).put("s260", url).put("m165", url));
		}
		row.put("img", images).put("img_count", String.valueOf(images.length()));
		if (images.length() > 0)
		{
			row.put("first_img", images.get(0));
		}
		JSONArray replies = new JSONArray();
		for (JSONObject other : posts(post.optString("thread_id")))
		{
			if (other.optString("to_post_id").equals(post.optString("post_id")))
			{
				replies.put(new JSONObject(other.toString()).put("user_info", userOf(other.optString("user_id"))).put("content_text", plain(other.optString("content"))));
			}
			if (other.optString("post_id").equals(post.optString("to_post_id")))
			{
				row.put("to_post_info", userOf(other.optString("user_id")));
			}
		}
		return row.put("post_count", String.valueOf(replies.length())).put("reply_list", new JSONObject().put("more", 0).put("data", replies));
	}

	/** The posts (not the replies) after last_id ("0": from the first), a page of size. */
	private JSONArray postPage(List<JSONObject> posts, String lastId, int size, String viewer) throws JSONException
	{
		JSONArray page = new JSONArray();
		boolean after = lastId.isEmpty() || "0".equals(lastId);
		for (JSONObject post : posts)
		{
			if (page.length() == size)
			{
				break;
			}
			if (after && post.optString("to_post_id").isEmpty())
			{
				page.put(postRow(post, viewer));
			}
			after |= post.optString("post_id").equals(lastId);
		}
		return page;
	}

	/** The topics that it keeps and those that its articles name, in that order. */
	private List<String> topicTitles()
	{
		java.util.Set<String> titles = new java.util.LinkedHashSet<>(topics.keySet());
		for (JSONObject article : articles)
		{
			JSONArray named = article.optJSONArray("topic");
			for (int i = 0; named != null && i < named.length(); i++)
			{
				titles.add(named.optJSONObject(i) != null ? named.optJSONObject(i).optString("title") : named.optString(i));
			}
		}
		return new ArrayList<>(titles);
	}

	/** The articles that name the topic, newest first; the featured: those liked, the most liked first. */
	private List<JSONObject> topicArticles(String title, boolean featured)
	{
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject article : articles)
		{
			JSONArray named = article.optJSONArray("topic");
			for (int i = 0; named != null && i < named.length(); i++)
			{
				if (title.equals(named.optJSONObject(i) != null ? named.optJSONObject(i).optString("title") : named.optString(i)))
				{
					list.add(article);
					break;
				}
			}
		}
		return featured ? featured(list) : list;
	}

	/** The articles posted to the activity (their activity_tag's topic_id) or naming its title as a topic. */
	private List<JSONObject> activityArticles(JSONObject activity, boolean featured)
	{
		List<JSONObject> list = topicArticles(activity.optString("title"), false);
		for (JSONObject article : articles)
		{
			JSONObject tag = article.optJSONObject("activity_tag");
			if (tag != null && tag.optString("topic_id").equals(activity.optString("topic_id")) && !list.contains(article))
			{
				list.add(article);
			}
		}
		return featured ? featured(list) : list;
	}

	private List<JSONObject> featured(List<JSONObject> list)
	{
		List<JSONObject> liked = new ArrayList<>();
		for (JSONObject article : list)
		{
			if (!likers(article.optString("art_id")).isEmpty())
			{
				liked.add(article);
			}
		}
		liked.sort((a, b) -> likers(b.optString("art_id")).size() - likers(a.optString("art_id")).size());
		return liked;
	}

	/** The places under parent_id, each with its own under it (child). */
	private JSONArray cityTree(String parentId) throws JSONException
	{
		JSONArray tree = new JSONArray();
		for (JSONObject city : cities)
		{
			if (city.optString("parent_id", "0").equals(parentId))
			{
				tree.put(new JSONObject(city.toString()).put("child", cityTree(city.optString("location_id"))));
			}
		}
		return tree;
	}

	/** Another user's page (UserVisitor/MasterDetail, TaInfo): the user, its counts and album, and how the viewer stands with it. */
	private String masterDetail(String targetId, String viewer) throws JSONException
	{
		if (!users.containsKey(targetId))
		{
			return status(1, "no such user", null);
		}
		int fans = 0;
		for (String other : follows.keySet())
		{
			fans += isFollowing(other, targetId) ? 1 : 0;
		}
		int num = 0;
		int love = 0;
		for (JSONObject article : articles)
		{
			if (targetId.equals(article.optString("user_id")))
			{
				num++;
				love += likers(article.optString("art_id")).size();
			}
		}
		JSONObject user = userOf(targetId).put("friend_num", follows.containsKey(targetId) ? follows.get(targetId).size() : 0).put("fans_num", fans)
				.put("my_show_num", num).put("my_love_num", String.valueOf(love)).put("browse", "0").put("my_thread_num", String.valueOf(threadsOf(targetId)))
				.put("imgs", new JSONArray(album(targetId))).put("img_shows", new JSONArray(album(targetId)))
				.put("state_with_me", new JSONObject().put("im_shield_state", blocked(viewer).contains(targetId) ? 1 : 0));
		return status(0, "", new JSONObject().put("user_info_reform", user)
				.put("ui_info", new JSONObject().put("follow_state", listed(targetId, viewer).optString("follow_state")))
				.put("is_shield", blocked(viewer).contains(targetId)).put("chat_state", chatState(viewer, targetId)));
	}
}
