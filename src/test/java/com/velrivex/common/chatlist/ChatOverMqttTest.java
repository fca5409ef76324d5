/*
 * Robolectric tests run the app's chat, logged in as user 1002, against a Moquette broker started
 * in-process on a free loopback port, plus ImServer, CommunityServer and ObjectStore stubs wired
 * to each other before each test. Other users' messages enter as form posts to the IM server's
 * sender endpoint. Where the test must see what the app sends, a Paho MqttClient subscribed to
 * client/1001 receives it. startTheServers clears the static chat singleton and check timer before
 * anything connects. stopTheServers closes the connection and clears the block-list filter,
 * because these statics outlive one test. The view-tree helpers look for text, types and red
 * pixels, and await polls the main looper.
 */
package com.velrivex.common.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.UserPrefs;
import com.taltabex.mqtt.HttpExecutor;
import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.MQTTChatMsgDb;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.velrivex.common.chatpage.ChatPage;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.mqtt_v2.MyIMConnect;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.videocomp.VideoCompService;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.community.CommunityServer;
import stubs.im.ImServer;
import stubs.oss.ObjectStore;

/** Two users chat through the chat service's stand-in and a real MQTT broker on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatOverMqttTest {
	/**
	 * The in-memory broker, started on a fresh port for each test.
	 */
	private Server broker;
	private ImServer im;
	private CommunityServer community;
	private ObjectStore store;
	/**
	 * The tcp URI of that broker. The IM stub, the peer clients and a system property all use it.
	 */
	private String brokerUri;
	/**
	 * Static because Robolectric builds Media from its class, so the provider can only read the
	 * picture's path from here. It is set before the provider is registered.
	 */
	public static String picture;

	/** The device's media store: Bob's picture. */
	public static class Media extends ContentProvider {
		/**
		 * Builds the cursor with the caller's projection as its columns. For URIs containing
		 * "images" it adds one row: the picture path, "Camera", an epoch-seconds time and the file
		 * length. MatrixCursor.addRow requires the projection to have exactly four columns, or it
		 * throws. Other URIs get an empty cursor.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.toString().contains("images")) {
				cursor.addRow(new Object[]{picture, "Camera", 1700000000L, new File(picture).length()});
			}
			return cursor;
		}
		/**
		 * The remaining provider operations do nothing: they report success on create and return
		 * null or 0 otherwise.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void startTheServers() throws Exception {
		// A new process: no chat client yet, nor its check timer (an earlier test's, with its connection, stay behind).
		new MyIMConnect().stopCheckIMConnectState();
		// Sets the private static mMQTTChat to null by reflection, since it is static state.
		java.lang.reflect.Field chat = ComunityMQTTChat.class.getDeclaredField("mMQTTChat");
		chat.setAccessible(true);
		chat.set(null, null);
		Properties config = new Properties();
		// Port 0 makes the OS pick a free port. The socket is closed before the broker binds to
		// that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			config.setProperty("port", String.valueOf(socket.getLocalPort()));
		}
		config.setProperty("host", "127.0.0.1");
		config.setProperty("allow_anonymous", "true");
		// No persistence, so no sessions or messages carry over from an earlier test's broker.
		config.setProperty("persistence_enabled", "false");
		broker = new Server();
		broker.startServer(new MemoryConfig(config));
		brokerUri = "tcp://127.0.0.1:" + config.getProperty("port");
		im = new ImServer(brokerUri);
		im.start();
		community = new CommunityServer();
		// The community stub gets the IM stub and the object store before it starts.
		community.setImServer(im);
		store = new ObjectStore();
		community.setObjectStore(store);
		community.start();
		// Users 1001 and 1002 exist on the community server in every test; the block test adds
		// 1003.
		community.putUser(new JSONObject().put("user_id", "1001").put("nickname", "Ann"));
		community.putUser(new JSONObject().put("user_id", "1002").put("nickname", "Bob"));
		AppConfig.setEnvironment("local");
		ProtocolParams.sEnvironment = "local";
		RequestBuilder.baseUrl = community.baseUrl();
		RequestBuilder.init();
		// Published as system properties, and cleared again in stopTheServers.
		System.setProperty("garmevio.im.server", im.baseUrl());
		System.setProperty("garmevio.im.broker", brokerUri);
	}

	@After
	public void stopTheServers() throws Exception {
		// Stops the timer and closes the connection first, then stops the servers.
		new MyIMConnect().stopCheckIMConnectState();
		ComunityMQTTChat.getInstance().closeMqtt();
		ComunityMQTTChat.getInstance().setFilterUserIds(null); // a block list of a test filters no later test's messages
		community.stop();
		store.stop();
		im.stop();
		broker.stopServer();
		System.clearProperty("garmevio.im.server");
		System.clearProperty("garmevio.im.broker");
	}

	/**
	 * True if any shown TextView in the subtree holds exactly this text. contentEquals compares
	 * the whole text, so "1" does not match "10" or "Hi Bob 1".
	 */
	private static boolean showsText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (showsText(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike showsText, this ignores visibility and returns the first pre-order match. A non-null
	 * text casts the match to TextView, so text must be null unless type is TextView or a
	 * subclass.
	 */
	private static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Polls up to 300 times, about 30 s of real and looper time, then asserts the condition once
	 * more, so a timeout fails the test.
	 */
	private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		assertTrue(condition.call());
	}

	/** Ann's text reaches Bob's chat list with an unread count and his chat page; Bob's reply reaches Ann; Ann's picture shows on his chat page; his picture from the album reaches her through the object store. */
	@Test
	public void aTextSentByOneUserReachesTheOther() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		// The app runs as user 1002; the test plays 1001 from outside.
		UserPrefs.setUserId(host, "1002");
		UserPrefs.setToken(host, "token");
		UserPrefs.setNickname(host, "Bob");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		final Activity activity = Robolectric.buildActivity(CommunityMainActivity.class,
				new Intent(host, CommunityMainActivity.class)).setup().visible().get();
		// The app's chat client must be connected to the broker before the tab is opened and
		// messages are sent.
		await(() -> ComunityMQTTChat.getInstance().isConnected());
		for (View item : activity.findViewById(cn.garmevio.communitylib.R.id.main_fragment_bottomBar).getTouchables()) {
			if (showsText(item, "消息")) {
				item.performClick();
			}
		}

		JSONObject annToken = im.issueToken("1001");
		// A null persistence makes the Paho client keep no on-disk state. Its client id differs
		// from the app's.
		MqttClient ann = new MqttClient(brokerUri, "1001/test", null);
		// Capacity 4: add throws in the callback once four payloads sit unread.
		final BlockingQueue<String> annReceives = new ArrayBlockingQueue<>(4);
		ann.connect();
		ann.subscribe("client/1001", (topic, message) -> annReceives.add(new String(message.getPayload(), "UTF-8")));
		MQTTChatMsg msg = new MQTTChatMsg();
		msg.type = "text";
		msg.txt_content = "Hi Bob";
		msg.sender = "1001";
		msg.peer = "1002";
		msg.from = msg.to = "client";
		msg.time = System.currentTimeMillis() / 1000;
		// The message goes as the form field "data", posted with the token issued to 1001. A
		// "code" of "0" is the accepted answer.
		String sender = im.baseUrl() + "/imcore/sender?identify=1001&access_token=" + annToken.getString("access_token");
		String answer = new HttpExecutor().openUrl2(sender, "POST",
				Collections.singletonList(new Pair<>("data", MQTTChat.msgToJsonStr(msg))), null, null, null);
		assertEquals("0", new JSONObject(answer).getString("code"));

		final View list = activity.findViewById(cn.garmevio.communitylib.R.id.main_page_container);
		// Waits for the text and for a shown TextView reading exactly "1", the unread count.
		await(() -> showsText(list, "Hi Bob") && showsText(list, "1"));

		// the row opens the chat page over the tabs
		ListView rows = find(list, ListView.class, null);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (showsText(rows.getChildAt(i), "Hi Bob")) {
				// performItemClick needs the adapter position, which is the first visible position
				// plus the child's index.
				rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
			}
		}
		// The row click has put the chat page on top of the layout's page stack.
		ChatPage page = (ChatPage) CommunityLayout.main.mTopPage;
		await(() -> showsText(page, "Hi Bob"));
		find(page, EditText.class, null).setText("Hi Ann");
		((View) find(page, TextView.class, "发送").getParent()).performClick();
		String reply = annReceives.poll(30, TimeUnit.SECONDS);
		// The reply's text sits under "items", and its peer is the app's user 1002.
		assertEquals("Hi Ann", new JSONObject(reply).getJSONObject("items").getString("txt_content"));
		assertEquals("1002", new JSONObject(reply).getString("peer"));

		// Ann's picture (put in the object store): Bob's chat page shows it
		assertTrue(!showsRed(page));
		// A 64×48 solid red JPEG is stored under 1001's path with a PUT, which must answer 200.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		HttpURLConnection put = (HttpURLConnection) new URL(store.address() + "/circle/1001/red.jpg").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		try (OutputStream out = put.getOutputStream()) {
			out.write(jpeg.toByteArray());
		}
		assertEquals(200, put.getResponseCode());
		MQTTChatMsg picture = new MQTTChatMsg();
		picture.type = "image";
		// The full image and the thumbnail point to the same stored object.
		picture.img_url = picture.img_thumb = store.address() + "/circle/1001/red.jpg";
		picture.sender = "1001";
		picture.peer = "1002";
		picture.from = picture.to = "client";
		picture.time = System.currentTimeMillis() / 1000;
		new HttpExecutor().openUrl2(sender, "POST",
				Collections.singletonList(new Pair<>("data", MQTTChat.msgToJsonStr(picture))), null, null, null);
		await(() -> showsRed(page));

		// Bob's picture, chosen in the album of his chat page's more bar, goes up to the store and reaches Ann
		File blue = new File(RuntimeEnvironment.getApplication().getFilesDir(), "blue.jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(blue)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ChatOverMqttTest.picture = blue.getPath();
		// Registered under MediaStore's authority, so the app's media queries reach Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		((View) find(page, TextView.class, activity.getString(cn.garmevio.communitylib.R.string.album)).getParent().getParent()).performClick();
		MPhotoPickerPage picker = (MPhotoPickerPage) CommunityLayout.main.mTopPage;
		// Waits until the picker's grid has laid out at least one cell, the provider's single row.
		await(() -> find(picker, GridView.class, null) != null && find(picker, GridView.class, null).getChildCount() > 0);
		find(picker, GridView.class, null).getChildAt(0).performClick();
		((View) find(picker, TextView.class, "完成").getParent()).performClick();
		String sent = annReceives.poll(30, TimeUnit.SECONDS);
		// Skips payloads whose type is not "image". A 30 s poll that times out returns null and
		// ends the loop.
		while (sent != null && !"image".equals(new JSONObject(sent).getString("type"))) {
			sent = annReceives.poll(30, TimeUnit.SECONDS);
		}
		ann.disconnect();
		JSONObject items = new JSONObject(sent).getJSONObject("items");
		// Fetches the uploaded bytes by their URL from the store stub and decodes them.
		byte[] stored = store.get(items.getString("img_url"));
		Bitmap got = BitmapFactory.decodeByteArray(stored, 0, stored.length);
		int c = got.getPixel(got.getWidth() / 2, got.getHeight() / 2);
		// JPEG is lossy, so the centre pixel is checked against thresholds, strongly blue and weak
		// in red and green, rather than matched exactly.
		assertTrue(Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60);
	}

	/** Bob blocked Ann (his block list on the community server): her text does not reach his chat list, Carl's does. */
	@Test
	public void aBlockedUsersTextDoesNotReachTheChatList() throws Exception {
		community.putUser(new JSONObject().put("user_id", "1003").put("nickname", "Carl"));
		// The block is recorded on the community server: 1002 blocks 1001.
		community.block("1002", "1001");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		UserPrefs.setUserId(host, "1002");
		UserPrefs.setToken(host, "token");
		UserPrefs.setNickname(host, "Bob");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		final Activity activity = Robolectric.buildActivity(CommunityMainActivity.class,
				new Intent(host, CommunityMainActivity.class)).setup().visible().get();
		await(() -> ComunityMQTTChat.getInstance().isConnected());
		for (View item : activity.findViewById(cn.garmevio.communitylib.R.id.main_fragment_bottomBar).getTouchables()) {
			if (showsText(item, "消息")) {
				item.performClick();
			}
		}
		// 1001 sends first and 1003 second, each with their own token.
		for (String[] text : new String[][]{{"1001", "Hi Bob"}, {"1003", "Hi from Carl"}}) {
			MQTTChatMsg msg = new MQTTChatMsg();
			msg.type = "text";
			msg.txt_content = text[1];
			msg.sender = text[0];
			msg.peer = "1002";
			msg.from = msg.to = "client";
			msg.time = System.currentTimeMillis() / 1000;
			String sender = im.baseUrl() + "/imcore/sender?identify=" + text[0] + "&access_token=" + im.issueToken(text[0]).getString("access_token");
			new HttpExecutor().openUrl2(sender, "POST", Collections.singletonList(new Pair<>("data", MQTTChat.msgToJsonStr(msg))), null, null, null);
		}
		final View list = activity.findViewById(cn.garmevio.communitylib.R.id.main_page_container);
		await(() -> showsText(list, "Hi from Carl"));
		// Checked only once Carl's later text has shown, so a delivered "Hi Bob" would already be
		// visible by then.
		assertTrue(!showsText(list, "Hi Bob"));
	}

	/** A message saved again (its resend) keeps its row, so its later updates do not land on the chat's first message. */
	@Test
	public void aMessageSavedAgainKeepsItsRow() {
		// Uses only the message database, with no servers or UI.
		String dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "resend").getPath();
		MQTTChatMsg[] msgs = new MQTTChatMsg[2];
		for (int i = 0; i < 2; i++) {
			msgs[i] = new MQTTChatMsg();
			msgs[i].type = "text";
			msgs[i].txt_content = "Hi Ann " + i;
			msgs[i].sender = "1002";
			msgs[i].peer = "1001";
			msgs[i].from = msgs[i].to = "client";
			msgs[i].time = System.currentTimeMillis() / 1000;
			// Adding a message assigns its id.
			MQTTChatMsgDb.add(msgs[i], dir, "1001");
		}
		long id = msgs[1].id;
		// Changes the status and adds the same message again, as a resend would; both the returned
		// id and the field must keep the first id.
		msgs[1].sendStatus = 1;
		assertEquals(id, MQTTChatMsgDb.add(msgs[1], dir, "1001"));
		assertEquals(id, msgs[1].id);
	}

	/**
	 * Draws each shown ImageView's drawable into a 16×16 bitmap and samples the centre pixel at
	 * (8, 8); a red channel above 200 with green and blue below 60 counts as red. Searches the
	 * subtree depth-first.
	 */
	private static boolean showsRed(View v) {
		if (v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() != null) {
			Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
			((ImageView) v).getDrawable().setBounds(0, 0, 16, 16);
			((ImageView) v).getDrawable().draw(new Canvas(b));
			int c = b.getPixel(8, 8);
			if (Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60) {
				return true;
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (showsRed(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** Ann says hello to Bob: his say-hello list shows her, and his answer opens the chat, which Ann hears of. */
	@Test
	public void theSayHelloListAnswersAHello() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		UserPrefs.setUserId(host, "1002");
		UserPrefs.setToken(host, "token");
		UserPrefs.setNickname(host, "Bob");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		final Activity activity = Robolectric.buildActivity(CommunityMainActivity.class,
				new Intent(host, CommunityMainActivity.class)).setup().visible().get();
		await(() -> ComunityMQTTChat.getInstance().isConnected());

		JSONObject annToken = im.issueToken("1001");
		MqttClient ann = new MqttClient(brokerUri, "1001/test", null);
		final BlockingQueue<String> annReceives = new ArrayBlockingQueue<>(4);
		ann.connect();
		ann.subscribe("client/1001", (topic, message) -> annReceives.add(new String(message.getPayload(), "UTF-8")));
		MQTTChatMsg msg = new MQTTChatMsg();
		msg.type = "text";
		msg.txt_content = "Hello Bob";
		msg.sender = "1001";
		msg.peer = "1002";
		msg.from = msg.to = "client";
		msg.time = System.currentTimeMillis() / 1000;
		// The extra marks the text as a hello and carries the sender's nickname.
		msg.extra = new JSONObject().put("type", "sayHello").put("nickname", "Ann").toString();
		String sender = im.baseUrl() + "/imcore/sender?identify=1001&access_token=" + annToken.getString("access_token");
		new HttpExecutor().openUrl2(sender, "POST",
				Collections.singletonList(new Pair<>("data", MQTTChat.msgToJsonStr(msg))), null, null, null);
		// Waits until the app's chat singleton holds exactly one hello.
		await(() -> ComunityMQTTChat.getInstance().getHelloList() != null && ComunityMQTTChat.getInstance().getHelloList().size() == 1);

		final SayHelloListPage page = new SayHelloListPage(activity);
		// The page is pushed on top of the main layout.
		CommunityLayout.main.popupPage(page, true);
		await(() -> showsText(page, "Ann"));
		find(page, TextView.class, activity.getString(cn.garmevio.communitylib.R.string.sayhellolist_talk)).performClick();
		// The answer to the hello reaches 1001 as a "tips" message sent by 1002, and the community
		// stub records the chat as open.
		String answer = annReceives.poll(30, TimeUnit.SECONDS);
		ann.disconnect();
		assertTrue(community.isChatOpen("1002", "1001"));
		assertEquals("tips", new JSONObject(answer).getString("type"));
		assertEquals("1002", new JSONObject(answer).getString("sender"));
	}

	/** Ann says hello four times; Bob picks two of the hellos, the top one first, and deletes them: the other two stay on his list. */
	@Test
	public void helloRowsDeletedTogetherLeaveTheOthers() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		UserPrefs.setUserId(host, "1002");
		UserPrefs.setToken(host, "token");
		UserPrefs.setNickname(host, "Bob");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		final Activity activity = Robolectric.buildActivity(CommunityMainActivity.class,
				new Intent(host, CommunityMainActivity.class)).setup().visible().get();
		await(() -> ComunityMQTTChat.getInstance().isConnected());
		// One token serves all four posts.
		String sender = im.baseUrl() + "/imcore/sender?identify=1001&access_token=" + im.issueToken("1001").getString("access_token");
		for (int i = 1; i <= 4; i++) {
			MQTTChatMsg msg = new MQTTChatMsg();
			msg.type = "text";
			msg.txt_content = "Hello " + i;
			msg.sender = "1001";
			msg.peer = "1002";
			msg.from = msg.to = "client";
			msg.time = System.currentTimeMillis() / 1000;
			msg.extra = new JSONObject().put("type", "sayHello").put("nickname", "Ann").toString();
			new HttpExecutor().openUrl2(sender, "POST", Collections.singletonList(new Pair<>("data", MQTTChat.msgToJsonStr(msg))), null, null, null);
		}
		// Waits until all four hellos are in the singleton's list.
		await(() -> ComunityMQTTChat.getInstance().getHelloList() != null && ComunityMQTTChat.getInstance().getHelloList().size() == 4);

		final SayHelloListPage page = new SayHelloListPage(activity);
		CommunityLayout.main.popupPage(page, true);
		await(() -> showsText(page, "Hello 1") && showsText(page, "Hello 4"));
		// Switches the page into edit mode; idling lets the rows show their check boxes.
		page.findViewById(cn.garmevio.communitylib.R.id.edit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup rows = page.findViewById(cn.garmevio.communitylib.R.id.say_hello_rv);
		// The first and the third rows are picked; the second and the fourth stay.
		String[] kept = new String[2];
		for (int i = 0; i < 2; i++) {
			// Indices 2i + 1 take children 1 and 3; this relies on all four rows being laid out as
			// children.
			kept[i] = ((TextView) rows.getChildAt(2 * i + 1).findViewById(cn.garmevio.communitylib.R.id.sayhellolist_item_msg)).getText().toString();
		}
		// Picks children 0 and 2, the top row first.
		rows.getChildAt(0).findViewById(cn.garmevio.communitylib.R.id.sayhellolist_item_check).performClick();
		rows.getChildAt(2).findViewById(cn.garmevio.communitylib.R.id.sayhellolist_item_check).performClick();
		page.findViewById(cn.garmevio.communitylib.R.id.delete_btn).performClick();
		// The confirm dialog is the latest one shown; the parent of its label is clicked.
		View confirm = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, activity.getString(cn.garmevio.communitylib.R.string.ensure));
		((View) confirm.getParent()).performClick();
		// Two seconds of looper time let the deletion and the list refresh run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// Two rows remain, holding the texts read before deletion, and the singleton's hello list
		// shrinks to match.
		assertEquals(2, rows.getChildCount());
		assertTrue(showsText(rows.getChildAt(0), kept[0]));
		assertTrue(showsText(rows.getChildAt(1), kept[1]));
		assertEquals(2, ComunityMQTTChat.getInstance().getHelloList().size());
		page.findViewById(cn.garmevio.communitylib.R.id.edit).performClick(); // editing ends, for the tests that follow
	}
}
