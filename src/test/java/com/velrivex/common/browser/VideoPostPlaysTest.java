/*
 * Robolectric tests drive the community video player from a local CommunityServer stub, with
 * ShadowMediaPlayer given fake media for the fixed VIDEO URL so the player can prepare and play
 * without a real stream. The first test opens the main screen, switches the bottom bar, taps a
 * feed post and then builds AutoPlayActivity from the intent that tap started; the other two start
 * AutoPlayActivity directly with a VideoPlayInfo extra. Each test hands the TextureView its
 * surface through its listener, then polls with idle until the player view reports playing or
 * completed. The server field is assigned inside each test, and stopServer stops it.
 */
package com.velrivex.common.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.UserPrefs;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.mainpage.HomePageNavigationBar;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.publish.VideoPlayInfo;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.videocomp.VideoCompService;
import com.velrivex.ctrls.communityvideoplayer.CommunityVideoPlayerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubs.ad.AdServer;
import stubs.community.CommunityServer;

/** A video post of the follow feed, tapped: the community's player plays it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPostPlaysTest {
	/**
	 * The URL acts as the key under which ShadowMediaPlayer.addMediaInfo registers fake media, so
	 * the article's video_url and every VideoPlayInfo carry exactly this string.
	 */
	private static final String VIDEO = "http://127.0.0.1:9/video/post.mp4";
	private CommunityServer server;
	/** The community's screen that the test opened: it closes at its end, as a user's would, leaving the app's event bus. */
	private ActivityController<CommunityMainActivity> screen;

	/**
	 * Runs pause, stop and destroy in lifecycle order before stopping the server. Only the feed
	 * test sets screen, so the null check lets the other two tests skip the activity teardown.
	 */
	@After
	public void stopServer() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		server.stop();
	}

	/**
	 * Alternates a real 100 ms sleep, which gives background threads wall time, with 100 ms of
	 * main-looper time, which runs posted work and timers. The step count uses integer division:
	 * idle(250) runs two steps and idle(50) runs none.
	 */
	private static void idle(int ms) throws Exception {
		for (int i = 0; i < ms / 100; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * Depth-first, pre-order search for the first view of the type that is shown. A hidden match
	 * is not returned, but its children are still searched. Returns null when nothing matches.
	 */
	private static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v) && v.isShown()) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aVideoPostOfTheFeedPlaysInThePlayer() throws Exception {
		server = new CommunityServer();
		// The post's video_url is VIDEO, so the player the tap opens resolves to the media
		// registered below.
		server.addArticle(new JSONObject().put("art_id", "7001").put("user_id", "1005").put("type", 2)
				.put("content", "a walk").put("add_time", "1700000000").put("video_url", VIDEO)
				.put("cover_img_url", "").put("cover_img_width", 640).put("cover_img_height", 360));
		server.start();
		AppConfig.setEnvironment("local");
		ProtocolParams.sEnvironment = "local";
		RequestBuilder.baseUrl = server.baseUrl();
		RequestBuilder.init();
		// The arguments are a duration of 5000 ms and a preparation delay of 0. The
		// rendering-start info is scheduled 100 ms into playback.
		ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(5000, 0);
		media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), media);

		// A plain host activity supplies the context for CircleConfig and UserPrefs before the
		// community screen is built.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		UserPrefs.setUserId(host, "1001");
		UserPrefs.setToken(host, "token");
		// Routes bindService for VideoCompService to the binder of a service that Robolectric
		// creates and sets up.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		// Kept in the field so stopServer can destroy it after the test.
		screen = Robolectric.buildActivity(CommunityMainActivity.class, new Intent(host, CommunityMainActivity.class));
		Activity main = screen.setup().visible().get();
		idle(300);
		// Clicks each touchable bottom-bar item that is a HomePageNavigationBar.ItemView and whose
		// first shown TextView carries exactly this label.
		for (View item : main.findViewById(R.id.main_fragment_bottomBar).getTouchables()) {
			TextView name = find(item, TextView.class);
			if (item instanceof HomePageNavigationBar.ItemView && name != null && "关注".contentEquals(name.getText())) {
				item.performClick();
			}
		}
		View post = null;
		// Polls up to 150 times at roughly 100 ms each, about 15 s, until the post appears.
		for (int i = 0; i < 150 && post == null; i++) {
			idle(100);
			// the feed's own (the meet page, hidden beneath, shows the post too)
			post = main.findViewById(R.id.friend_recyclerview).findViewById(R.id.listVedioView);
			// A match counts only once it is shown. Its parent is the view that receives the tap,
			// and post stays null until then, which keeps the loop going.
			post = post != null && post.isShown() ? (View) post.getParent() : null;
		}
		long t = SystemClock.uptimeMillis();
		// Both events share downTime t. The up event's eventTime is t + 50, giving a 50 ms tap at
		// (20, 20) in the post's coordinates.
		post.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		post.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		idle(500);
		// Robolectric records the started intent instead of launching it, so the test asserts its
		// target and builds the activity itself.
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(AutoPlayActivity.class.getName(), play.getComponent().getClassName());

		Activity player = Robolectric.buildActivity(AutoPlayActivity.class, play).setup().visible().get();
		CommunityVideoPlayerView view = find(player.getWindow().getDecorView(), CommunityVideoPlayerView.class);
		TextureView texture = find(view, TextureView.class);
		// the window hands the texture its surface (Robolectric draws none)
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
		// Waits up to 30 steps of 100 ms for playback.
		for (int i = 0; i < 30 && !view.isPlaying(); i++) {
			idle(100);
		}
		assertTrue(view.isPlaying());
	}

	@Test
	public void aVideoThatEndedPlaysAgainFromItsPlayButton() throws Exception {
		server = new CommunityServer();
		server.start();
		// A duration of 1000 ms lets completion arrive well within the 3 s poll below.
		ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(1000, 0);
		media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), media);
		// The player activity reads its video from the "VIDEOINFO" extra.
		Intent play = new Intent(RuntimeEnvironment.getApplication(), AutoPlayActivity.class)
				.putExtra("VIDEOINFO", new VideoPlayInfo(VIDEO, "", 640, 360, false));
		Activity player = Robolectric.buildActivity(AutoPlayActivity.class, play).setup().visible().get();
		CommunityVideoPlayerView view = find(player.getWindow().getDecorView(), CommunityVideoPlayerView.class);
		find(view, TextureView.class).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
		// Polls until the 1000 ms clip reports completion.
		for (int i = 0; i < 30 && !view.isCompleted(); i++) {
			idle(100);
		}
		assertTrue(view.isCompleted());
		// the controls' first button is play/pause, showing ">" at the end
		TextView playButton = find(view, TextView.class);
		assertEquals(">", playButton.getText().toString());
		// The click replays the video. The texture is looked up again below, not reused, because
		// the replay builds a new one.
		playButton.performClick();
		// the replay's new texture gets its surface
		find(view, TextureView.class).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
		for (int i = 0; i < 30 && !view.isPlaying(); i++) {
			idle(100);
		}
		assertTrue(view.isPlaying());
	}

	@Test
	public void theVideosMonitorLinksAreCalledAtItsStartAndAtItsEnd() throws Exception {
		server = new CommunityServer();
		server.start();
		// The stub records the path of each request it receives in monitored, in order of arrival.
		AdServer monitor = new AdServer();
		ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(1000, 0);
		media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), media);
		VideoPlayInfo video = new VideoPlayInfo(VIDEO, "", 640, 360, false);
		video.mointor = new ArticleDetailInfo.Monitor();
		video.mointor.start.add(monitor.address() + "/monitor/start");
		video.mointor.end.add(monitor.address() + "/monitor/end");
		// Epoch seconds. The window runs from 60 s ago to an hour ahead, so the current time falls
		// inside it; with now = 1000 the strings are "940" and "4600".
		long now = System.currentTimeMillis() / 1000;
		video.begin_time = String.valueOf(now - 60);
		video.end_time = String.valueOf(now + 3600);
		Intent play = new Intent(RuntimeEnvironment.getApplication(), AutoPlayActivity.class).putExtra("VIDEOINFO", video);
		Activity player = Robolectric.buildActivity(AutoPlayActivity.class, play).setup().visible().get();
		CommunityVideoPlayerView view = find(player.getWindow().getDecorView(), CommunityVideoPlayerView.class);
		find(view, TextureView.class).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
		// Loops until playback has started and at least one monitor request has been recorded.
		for (int i = 0; i < 30 && !(view.isPlaying() && monitor.monitored.size() > 0); i++) {
			idle(100);
		}
		// The start link must be hit first, and the end link must not yet have been called while
		// the clip is still playing.
		assertEquals("/monitor/start", monitor.monitored.get(0));
		assertFalse(monitor.monitored.contains("/monitor/end"));
		// Waits up to about 3 s for the end link, after the 1000 ms clip finishes.
		for (int i = 0; i < 30 && !monitor.monitored.contains("/monitor/end"); i++) {
			idle(100);
		}
		// Stops the stub before asserting; its recorded list can still be read afterwards.
		monitor.stop();
		assertTrue(view.isCompleted());
		assertEquals("/monitor/end", monitor.monitored.get(monitor.monitored.size() - 1));
	}
}
