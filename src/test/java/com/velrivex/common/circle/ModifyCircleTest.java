/*
 * Drives the circle info page and its editor end to end under Robolectric, against a local
 * CommunityServer with an ObjectStore attached. openInfoPage seeds the server with user 1002 and
 * circle 31, points RequestBuilder at it, signs in as 1002, opens CommunityMainActivity and pushes
 * a CircleInfomation page. openEditor then taps until ModifyCircle is the top page. The tests act
 * on views found by their visible text, and await pumps the main looper until a condition holds.
 * stopServer tears down the screen, server and store that openInfoPage created, and restores
 * Community.APP_CODE.
 */
package com.velrivex.common.circle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.UserPrefs;
import com.velrivex.common.chatlist.ChatOverMqttTest;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.videocomp.VideoCompService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.community.CommunityServer;
import stubs.oss.ObjectStore;

/** The circle's info page and its editor, on the community stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModifyCircleTest {
	private CommunityServer server;
	private ObjectStore store;
	/**
	 * The CommunityMainActivity the pages are built on; each test reuses it to open a second
	 * CircleInfomation that reads the circle from the server again.
	 */
	private Activity main;
	/** The community's screen that the test opened: it closes at its end, as a user's would, leaving the app's event bus. */
	private ActivityController<CommunityMainActivity> screen;

	/**
	 * The screen is closed while the server is still running, and only then are the server and
	 * store stopped. APP_CODE is static, so it is put back to 9 here after openInfoPage set it to
	 * 1.
	 */
	@After
	public void stopServer() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		Community.APP_CODE = 9;
		server.stop();
		store.stop();
	}

	/**
	 * Tries the condition up to 300 times. Each miss sleeps 100 ms of real time, for the server's
	 * threads, and advances the main looper's clock by 100 ms, so the wait is about 30 s. The
	 * final assertTrue fails the test if the condition never held.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(condition.call());
	}

	/**
	 * Depth-first search for a shown TextView whose text equals the given text exactly; returns
	 * the first in child order, or null. isShown keeps text on hidden pages underneath from
	 * matching. contentEquals compares a String against any CharSequence, spanned text included.
	 */
	private static TextView find(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		// The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Bob's circle "Cats" on the community stand-in, its info page open (the community of app 1; this app, 9, shows home where its modify button is). */
	private CircleInfomation openInfoPage() throws Exception {
		server = new CommunityServer();
		server.putUser(new JSONObject().put("user_id", "1002").put("nickname", "Bob"));
		server.putCircle(new JSONObject().put("quan_id", "31").put("user_id", "1002").put("name", "Cats").put("qtag_id", "1")
				.put("tag_name", "Pets").put("summary", "all cats").put("quan_icon", "").put("cover_img_url", "").put("user_count", "3")
				.put("thread_count", "4").put("follow_thread_count", "5").put("post_count", "6").put("b_join_check", 0)
				.put("name_edit", 1).put("tag_edit", 1).put("add_time", "2026-12-01"));
		store = new ObjectStore();
		server.setObjectStore(store);
		server.start();
		// The environment and base URL are set before RequestBuilder.init, so the client it builds
		// points at this server.
		AppConfig.setEnvironment("local");
		ProtocolParams.sEnvironment = "local";
		RequestBuilder.baseUrl = server.baseUrl();
		RequestBuilder.init();
		// A plain host activity gives CircleConfig and UserPrefs a Context before the community
		// screen exists.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		UserPrefs.setUserId(host, "1002");
		UserPrefs.setToken(host, "token");
		// Makes bindService for VideoCompService return the binder of a service set up by
		// Robolectric, so the main screen's bind to it succeeds.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		screen = Robolectric.buildActivity(CommunityMainActivity.class, new Intent(host, CommunityMainActivity.class));
		main = screen.setup().visible().get();

		// Switched to 1 only after the main screen has been set up, and before the info page is
		// built.
		Community.APP_CODE = 1;
		CircleInfomation info = new CircleInfomation(main);
		// 31 matches the quan_id seeded above.
		info.getParams(31, 1, false);
		CommunityLayout.main.popupPage(info, true);
		// Waiting for both the circle name and the creator's nickname means the server's answer
		// has been rendered.
		await(() -> find(info, "Cats") != null && find(info, "Bob") != null);
		return info;
	}

	/** The info page's modify button (a tap within half a second of the same tap, an earlier test's included, is dropped: tapped until the editor shows). */
	private static ModifyCircle openEditor(CircleInfomation info) throws Exception {
		// The click goes to the label's parent, the clickable row holding "修改". The condition also
		// waits for "圈子名称" to be shown, so the editor has laid out before it is returned.
		await(() -> {
			if (!(CommunityLayout.main.mTopPage instanceof ModifyCircle)) {
				((View) find(info, "修改").getParent()).performClick();
			}
			return CommunityLayout.main.mTopPage instanceof ModifyCircle && find((View) CommunityLayout.main.mTopPage, "圈子名称") != null;
		});
		return (ModifyCircle) CommunityLayout.main.mTopPage;
	}

	/** Its creator renames the circle in the editor that the info page's modify button opens: the server keeps the name and the info page shows it. */
	@Test
	public void aCircleRenamedInItsEditorShowsItsNewName() throws Exception {
		CircleInfomation info = openInfoPage();
		ModifyCircle editor = openEditor(info);
		((View) find(editor, "圈子名称").getParent()).performClick();
		// Tapping the "圈子名称" row opens an AlertDialog. It is taken as the latest one, and its
		// custom view is the EditText that receives the new name.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Dogs");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The editor must show "Dogs" before onBack, so returning to the info page happens after
		// the rename has been applied.
		await(() -> find(editor, "Dogs") != null);
		CommunityLayout.main.onBack();
		await(() -> find(info, "Dogs") != null);
		// the server kept it: the page opened again reads it
		CircleInfomation again = new CircleInfomation(main);
		again.getParams(31, 1, false);
		CommunityLayout.main.popupPage(again, true);
		await(() -> find(again, "Dogs") != null);
	}

	/** A picture chosen in the album for the circle's avatar goes up to the object store: the info page shows it, and so does the page opened again from the server. */
	@Test
	public void aPictureChosenForTheAvatarGoesUpAndShows() throws Exception {
		CircleInfomation info = openInfoPage();
		// Writes a 64x64 solid-blue JPEG. ChatOverMqttTest.picture and the Media provider
		// registered under MediaStore.AUTHORITY hand this file to the album as its picture.
		File blue = new File(main.getFilesDir(), "avatar.jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(blue)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ChatOverMqttTest.picture = blue.getPath();
		Robolectric.setupContentProvider(ChatOverMqttTest.Media.class, MediaStore.AUTHORITY);
		// Blue must be absent first, so the later showsBlue checks prove the new avatar arrived.
		assertTrue(!showsBlue(info));
		((View) find(openEditor(info), "圈子头像").getParent()).performClick();
		await(() -> CommunityLayout.main.mTopPage instanceof MPhotoPickerPage && grid((View) CommunityLayout.main.mTopPage) != null);
		// Taps the first album cell, which holds the one picture provided.
		grid((View) CommunityLayout.main.mTopPage).getChildAt(0).performClick();
		// One object in the store means one upload, and ModifyCircle back on top means the picker
		// closed.
		await(() -> store.size() == 1 && CommunityLayout.main.mTopPage instanceof ModifyCircle);
		CommunityLayout.main.onBack();
		await(() -> showsBlue(info));
		CircleInfomation again = new CircleInfomation(main);
		again.getParams(31, 1, false);
		CommunityLayout.main.popupPage(again, true);
		await(() -> showsBlue(again));
	}

	/**
	 * Returns the first GridView that already has at least one child, so the await above waits
	 * until the album's cells are populated.
	 */
	private static GridView grid(View v) {
		if (v instanceof GridView && ((GridView) v).getChildCount() > 0) {
			return (GridView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			GridView found = grid(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Draws each shown ImageView's drawable onto a 16x16 bitmap and samples the centre pixel
	 * (8,8). Blue above 200 with red and green below 60 counts as blue, which allows for JPEG
	 * loss. For example, pure blue (0,0,255) passes, while a grey (128,128,128) placeholder fails
	 * on red.
	 */
	private static boolean showsBlue(View v) {
		if (v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() != null) {
			Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
			((ImageView) v).getDrawable().setBounds(0, 0, 16, 16);
			((ImageView) v).getDrawable().draw(new Canvas(b));
			int c = b.getPixel(8, 8);
			if (Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60) {
				return true;
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (showsBlue(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}
}
