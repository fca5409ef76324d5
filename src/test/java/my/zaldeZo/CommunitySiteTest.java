package my.zaldeZo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garmevio.communitylib.R;

import cn.garmevio.community.CommunityPageV2;
import cn.garmevio.community.site.CommunitySite;
import cn.garmevio.filterBeautify.site.FilterBeautifyLauncher;

import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.UserPrefs;
import com.velrivex.common.CommunityImpl.CommunityCenterActivity;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.publishpage.PublishActivity;
import com.velrivex.common.serverapi.ProtocolParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * The community as a page (CommunitySite's CommunityPageV2), on a host that holds its fragments: a
 * photo handed to it opens the community's publish page with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunitySiteTest {
	/** The community's screen that the test opened: it closes at its end, as a user's would, leaving the app's event bus. */
	private ActivityController<CommunityMainActivity> screen;

	@After
	public void closeTheScreen() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void aPhotoHandedToTheCommunityOpensThePublishPageWithIt() throws Exception {
		ProtocolParams.sEnvironment = "local";
		Activity boot = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(boot, 1, "/community", "sns");
		UserPrefs.setUserId(boot, "1002");
		UserPrefs.setToken(boot, "token");
		screen = Robolectric.buildActivity(CommunityMainActivity.class);
		Activity host = screen.setup().visible().get();
		File photo = new File(host.getFilesDir(), "shared.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		CommunityPageV2 page = (CommunityPageV2) new CommunitySite().createPage(host);
		HashMap<String, Object> params = new HashMap<>();
		params.put("path", photo.getPath());
		params.put("type", 1);
		params.put("content", "");
		page.initData(params);
		Intent publish = null;
		for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
			publish = next;
		}
		assertEquals(CommunityCenterActivity.class.getName(), publish.getComponent().getClassName());
		assertArrayEquals(new String[]{photo.getPath()}, publish.getStringArrayExtra("PUT_PATH"));
		assertEquals(1, publish.getIntExtra("PUT_PUBLISH_TYPE", 0));
	}

	/**
	 * The filter editor's share to the community, as its page calls it with the photo that its save wrote (the save
	 * itself draws on a GL thread, which Robolectric does not run): the community's publish page opens with the photo.
	 */
	@Test
	public void theEditorsShareToTheCommunityOpensThePublishPageWithThePhoto() throws Exception {
		ProtocolParams.sEnvironment = "local";
		Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(editor, 1, "/community", "sns");
		UserPrefs.setUserId(editor, "1002");
		UserPrefs.setToken(editor, "token");
		File photo = new File(editor.getFilesDir(), "beautified.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		new FilterBeautifyLauncher().openCommunityWithTags(editor, photo.getPath(), "", 1, "{}");
		Intent center = shadowOf(editor).getNextStartedActivity();
		assertEquals(CommunityCenterActivity.class.getName(), center.getComponent().getClassName());
		Activity community = Robolectric.buildActivity(CommunityCenterActivity.class, center).setup().get();
		Intent publish = shadowOf(community).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		assertArrayEquals(new String[]{photo.getPath()}, publish.getStringArrayExtra("image_list"));
	}

	/** A photo wider than tall, shared from the editor: its thumbnail on the publish page keeps the photo's 4:3 shape. */
	@Test
	public void aSharedPhotosThumbnailKeepsItsShape() throws Exception {
		ProtocolParams.sEnvironment = "local";
		Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(editor, 1, "/community", "sns");
		UserPrefs.setUserId(editor, "1002");
		UserPrefs.setToken(editor, "token");
		File photo = new File(editor.getFilesDir(), "wide.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		new FilterBeautifyLauncher().openCommunityWithTags(editor, photo.getPath(), "", 1, "{}");
		Activity community = Robolectric.buildActivity(CommunityCenterActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		Activity page = Robolectric.buildActivity(PublishActivity.class, shadowOf(community).getNextStartedActivity()).setup().visible().get();
		ViewGroup firstRow = (ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_img_container)).getChildAt(0);
		Bitmap thumb = ((BitmapDrawable) ((ImageView) firstRow.getChildAt(0)).getDrawable()).getBitmap();
		assertEquals(thumb.getWidth() * 3 / 4, thumb.getHeight());
	}
}
