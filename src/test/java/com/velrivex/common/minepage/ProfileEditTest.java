/*
 * Checks profile editing at two levels: the presenters against a local community server, and the
 * editor activity together with its child editors. Setup starts the server, points the network
 * layer at it, signs in user 1001 and makes Rx run every scheduled step on the calling thread, so
 * each presenter call has finished before the next assertion. Teardown undoes the Rx hooks and
 * stops the server. Small recording views count the callbacks each presenter delivers, so a test
 * can tell which outcome it got.
 */
package com.velrivex.common.minepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import android.content.Context;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.UserPrefs;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.bean.mine.MineInfo;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;
import com.velrivex.common.minepage.location.CityListView;
import com.velrivex.common.minepage.location.LocationPresenter;
import com.velrivex.common.minepage.presenter.MineUploadPresenter;
import com.velrivex.common.minepage.presenter.contract.UploadView;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.community.CommunityServer;

/**
 * The profile editor (MineEditActivity) and its saves (sex, signature, nickname, birthday through
 * MineUploadPresenter; the city through LocationPresenter), against the community server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
	private CommunityServer server;
	private Context context;

	@Before
	public void signInAgainstTheLocalServer() throws Exception {
		server = new CommunityServer();
		server.start();
		AppConfig.setEnvironment("local");
		// In every setup here the base URL is assigned before RequestBuilder.init, so whatever
		// init builds can pick up the local server's address.
		RequestBuilder.baseUrl = server.baseUrl();
		RequestBuilder.init();
		context = RuntimeEnvironment.getApplication();
		UserPrefs.setUserId(context, "1001");
		UserPrefs.setToken(context, "token-1001");
		// The presenters ask for the io thread and answer on the main thread: both run in place here.
		RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
		RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
	}

	@After
	public void stopServer() {
		// Resetting both plugin hooks restores the real schedulers, so later tests in the same JVM
		// do not keep running inline.
		RxJavaPlugins.reset();
		RxAndroidPlugins.reset();
		server.stop();
	}

	/** What an edit screen hears of its save. */
	private static class EditScreen implements UploadView {
		/**
		 * Counts onSaveSuccess calls; the save test expects exactly one.
		 */
		int saved;
		final List<String> messages = new ArrayList<>();

		@Override
		public void showToast(String str) {
			messages.add(str);
		}

		/**
		 * Both upload callbacks are ignored, because no test here uploads through this view.
		 */
		@Override
		public void onMediaUploaded(UpLoadMediaInfo temp) {
		}

		@Override
		public void onMediaUploadFailed(UpLoadMediaInfo info) {
		}

		@Override
		public void onSaveSuccess() {
			saved++;
		}
	}

	/** What the city screen hears of its submit. */
	private static class CityScreen implements CityListView {
		/**
		 * Success and failure are counted separately so a test can tell a refused submit from a
		 * silent one; tips keeps each error message in arrival order.
		 */
		int submitted;
		int failed;
		final List<String> tips = new ArrayList<>();

		@Override
		public void showCities(ArrayList<CityInfo> city_list) {
		}

		@Override
		public void onSubmitSuccess() {
			submitted++;
		}

		@Override
		public void onRequestFailed() {
			failed++;
		}

		@Override
		public void showErrorTips(String errMsg) {
			tips.add(errMsg);
		}
	}

	@Test
	public void aSavedFieldReachesTheServerAndTheScreenHearsOfIt() throws Exception {
		// The server holds Ann as 男 before the edit, so a later read can show which field changed.
		server.putUser(new JSONObject().put("user_id", "1001").put("nickname", "Ann").put("sex", "男"));
		MineUploadPresenter presenter = new MineUploadPresenter(context);
		EditScreen screen = new EditScreen();
		presenter.attachView(screen);

		// putParam only stages the field. The test expects loadMineInfo to send it and, with the
		// inline schedulers, to have called onSaveSuccess once by the time it returns.
		presenter.putParam("sex", "女");
		presenter.loadMineInfo();

		assertEquals(1, screen.saved);
		// Reading back with an empty parameter object is expected to return the record of the
		// signed-in user 1001.
		BaseModel<UserInfo> user = ApiClient.getInstance().getDataManager()
				.getUserInfoById(RequestBuilder.encodeParams(context, new JSONObject())).execute().body();
		assertEquals("女", user.getData().getResult().sex);
		// The nickname was not sent, so it must survive the save unchanged.
		assertEquals("Ann", user.getData().getResult().nickname);
	}

	@Test
	public void aRefusedCityKeepsTheScreenOpenWithTheServersMessage() throws Exception {
		// No user was put on the server in this test, so the submit of location 440100 is expected
		// to be refused.
		LocationPresenter presenter = new LocationPresenter(context);
		CityScreen screen = new CityScreen();
		presenter.attachView(screen);

		presenter.submitField("location_id", "440100");

		// A refusal must not count as success: one onRequestFailed, and the server's text passed
		// through as the first tip.
		assertEquals(0, screen.submitted);
		assertEquals(1, screen.failed);
		assertEquals("no such user", screen.tips.get(0));
	}

	@Test
	public void theEditorShowsTheProfileAndHandsBackWhatAFieldEditorReturned() {
		MineInfo info = new MineInfo();
		info.userinfo = new UserInfo();
		info.userinfo.nickname = "Ann";
		info.userinfo.sex = "女";
		// The birthday parts are joined with dashes as given, with no zero padding, so 1990, 5 and
		// 20 show as 1990-5-20; the sign shown for May 20 must be 金牛座.
		info.userinfo.birthday_year = "1990";
		info.userinfo.birthday_month = "5";
		info.userinfo.birthday_day = "20";
		// With an empty signature the label shows signature_placeholder instead.
		info.userinfo.signature = "";
		info.userinfo.signature_placeholder = "写下你的态度宣言";
		info.userinfo.location_name = "广州";
		MineEditActivity editor = Robolectric.buildActivity(MineEditActivity.class,
				new Intent(context, MineEditActivity.class).putExtra("MINE_INFO", info)).setup().get();

		assertEquals("Ann", text(editor, R.id.tvNickName));
		assertEquals("1990-5-20", text(editor, R.id.tvBirth));
		assertEquals("金牛座", text(editor, R.id.tvConstellation));
		assertEquals("写下你的态度宣言", text(editor, R.id.tvSignature));

		editor.findViewById(R.id.nicknameLayout).performClick();
		// The nickname row starts the nickname editor for a result and passes the current name
		// under STRING_VALUE.
		ShadowActivity.IntentForResult nicknameEditor = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(EditNickNameActivity.class.getName(), nicknameEditor.intent.getComponent().getClassName());
		assertEquals("Ann", nicknameEditor.intent.getStringExtra("STRING_VALUE"));
		// Delivering RESULT_OK with Bob under the same key must update the label straight away.
		shadowOf(editor).receiveResult(nicknameEditor.intent, Activity.RESULT_OK, new Intent().putExtra("STRING_VALUE", "Bob"));
		assertEquals("Bob", text(editor, R.id.tvNickName));

		// Back must return RESULT_OK and the whole edited MineInfo under MINE_INFO, so the caller
		// sees Bob without a reload.
		editor.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		MineInfo back = (MineInfo) shadowOf(editor).getResultIntent().getSerializableExtra("MINE_INFO");
		assertEquals("Bob", back.userinfo.nickname);
	}

	@Test
	public void anAvatarSavedForAProfileWithoutAlbumPhotosComesBackFirstInTheAlbum() {
		MineInfo info = new MineInfo();
		info.userinfo = new UserInfo();
		info.userinfo.nickname = "Ann";
		// The photo section starts with empty album lists rather than null, because the avatar
		// result is read back from album_mixed.
		info.photo = new MineInfo.PhotoInfo();
		info.photo.album = new ArrayList<>();
		info.photo.album_mixed = new ArrayList<>();
		MineEditActivity editor = Robolectric.buildActivity(MineEditActivity.class,
				new Intent(context, MineEditActivity.class).putExtra("MINE_INFO", info)).setup().get();

		// What the upload and the server's acceptance of the new icon tell the editor.
		UpLoadMediaInfo avatar = new UpLoadMediaInfo();
		// The upload report comes first, then the save with the remote URL and the local path. The
		// result must carry the remote URL both as the avatar and as the only album_mixed entry.
		avatar.isAvatar = true;
		editor.onMediaUploaded(avatar);
		editor.onAvatarSaved("http://127.0.0.1/ann.jpg", "/sdcard/ann.jpg");

		editor.onBackPressed();
		MineInfo back = (MineInfo) shadowOf(editor).getResultIntent().getSerializableExtra("MINE_INFO");
		assertEquals("http://127.0.0.1/ann.jpg", back.photo.avatar);
		// List.toString gives [url] for a one-element list, so this also proves that no other
		// entry was added.
		assertEquals("[http://127.0.0.1/ann.jpg]", back.photo.album_mixed.toString());
	}

	/**
	 * Reads a TextView's current text by id; a view of any other type throws ClassCastException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
