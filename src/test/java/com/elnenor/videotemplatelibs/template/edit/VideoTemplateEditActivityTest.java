/*
 * Exports a template applied to source clips through the edit screen and checks the file handed to
 * the preview screen. A registered H.264 encoder writes one byte per frame. Each clip is a
 * one-byte file whose decoded frames come from ShadowMediaMetadataRetriever. Each output frame
 * gets one position list in the TemplateData passed in the starting intent. After confirm is
 * tapped, each test polls the main looper until a started activity appears. It then checks the
 * preview intent's extras, the exported file's length and bytes, and that busy is false.
 */
package com.elnenor.videotemplatelibs.template.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import cn.garmevio.miniVideo.VideoPreviewActivity;
import cn.garmevio.miniVideo.VideoTemplateEditActivity;
import cn.garmevio.miniVideo.resource.TemplateRes;

import com.elnenor.videotemplatelibs.template.bean.EditBean;
import com.elnenor.videotemplatelibs.template.bean.SourceBean;
import com.elnenor.videotemplatelibs.template.bean.TemplateData;
import com.elnenor.videotemplatelibs.template.bean.info.EditItem;
import com.elnenor.videotemplatelibs.template.bean.info.PositionItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** A template applied to two clips, saved from its edit page and handed to the preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTemplateEditActivityTest {
    /**
     * Gives each test a fresh directory, used as the source resource directory, so clip files from
     * one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Two clips, red then blue, mapped one per frame over ten position lists, must yield ten
     * bytes: five with the red value, then five with the blue.
     */
    @Test
    public void theTemplatesTwoClipsAreExportedAndPreviewed() throws Exception {
        // The device's encoder, as the test sees it: one byte a frame, the luma of its first pixel.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(32 * 32 * 3 / 2, 1,
                (in, out) -> {
                    // The CodecConfig gets an input buffer of 32 * 32 * 3 / 2 = 1536 bytes, one
                    // 4:2:0 frame at 32x32, and an output buffer of one byte. Copying only the
                    // first input byte makes every encoded frame exactly one byte, so the file
                    // length counts frames.
                    if (in.hasRemaining()) out.put(in.get());
                }));
        SourceBean source = new SourceBean();
        source.width = 32;
        source.height = 32;
        // At 10 frames a second, the frames sit 100 ms apart, which matches the i * 100000
        // microsecond times that clip() registers.
        source.frameRate = 10;
        // clip() writes its files into this folder and stores only their names in image.file.
        source.setResDir(folder.getRoot().getPath());
        source.images = new ArrayList<>();
        source.images.add(clip("a", Color.RED, 0));
        // firstFrame 5 registers this clip's frames at 0.5 s to 0.9 s, after the first clip's
        // frames at 0 to 0.4 s.
        source.images.add(clip("b", Color.BLUE, 5));
        TemplateData data = new TemplateData();
        data.sourceData = source;
        data.editData = new EditBean();
        data.editData.width = 32;
        data.editData.height = 32;
        // A single default EditItem; the second test leaves this list empty.
        data.editData.items = Collections.singletonList(new EditItem());
        data.positionItemList = new ArrayList<>();
        // Position lists 0 to 4 use source "a" and 5 to 9 use "b". The vertices span the full
        // -1..1 square, listed top-left, top-right, bottom-right, bottom-left.
        for (int i = 0; i < 10; i++) {
            PositionItem item = new PositionItem();
            item.src = i < 5 ? "a" : "b";
            item.vertexPots = new float[]{-1, 1, 1, 1, 1, -1, -1, -1};
            data.positionItemList.add(Collections.singletonList(item));
        }
        TemplateRes res = new TemplateRes();
        // This id is compared against the "templateRes" extra of the preview intent, which shows
        // that the "templateExtInfo" object reaches the preview.
        res.m_id = 3;
        Intent intent = new Intent().putExtra("template", data).putExtra("templateExtInfo", res);
        VideoTemplateEditActivity activity = Robolectric.buildActivity(VideoTemplateEditActivity.class, intent).setup().get();

        activity.confirmView.performClick();
        // The loop runs up to 500 rounds of 20 ms, about 10 s, and idles the main looper each
        // round so posted callbacks run. peekNextStartedActivity does not consume the intent, so
        // getNextStartedActivity can still return it afterwards.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(res.m_id, ((TemplateRes) preview.getSerializableExtra("templateRes")).m_id);
        // Because each encoded frame is one byte, the file is expected to hold exactly the encoded
        // bytes.
        byte[] frames = Files.readAllBytes(new File(preview.getStringExtra("videoPath")).toPath());
        // Ten frames, a second at 10 a second: the first clip's five, then the second's.
        assertEquals(10, frames.length);
        // The first-pixel luma bytes the encoder copies for a solid red and a solid blue frame; &
        // 0xff turns Java's signed byte into 0..255.
        int red = 82, blue = 41;
        assertEquals(red, frames[0] & 0xff);
        assertEquals(red, frames[4] & 0xff);
        assertEquals(blue, frames[5] & 0xff);
        assertEquals(blue, frames[9] & 0xff);
        // busy must be false once the export has handed off to the preview.
        assertTrue(!activity.busy);
    }

    /**
     * One red clip over five frames, with no edit items and editData width and height left unset,
     * still gives a five-byte file and a preview.
     */
    @Test
    public void aTemplateWithNothingToEditIsSavedToo() throws Exception {
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(32 * 32 * 3 / 2, 1,
                (in, out) -> {
                    if (in.hasRemaining()) out.put(in.get());
                }));
        SourceBean source = new SourceBean();
        source.width = 32;
        source.height = 32;
        source.frameRate = 10;
        source.setResDir(folder.getRoot().getPath());
        source.images = new ArrayList<>();
        source.images.add(clip("a", Color.RED, 0));
        TemplateData data = new TemplateData();
        data.sourceData = source;
        data.editData = new EditBean();
        data.editData.items = new ArrayList<>();
        data.positionItemList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            PositionItem item = new PositionItem();
            item.src = "a";
            item.vertexPots = new float[]{-1, 1, 1, 1, 1, -1, -1, -1};
            data.positionItemList.add(Collections.singletonList(item));
        }
        // A default TemplateRes; this test checks no id on the preview side.
        Intent intent = new Intent().putExtra("template", data).putExtra("templateExtInfo", new TemplateRes());
        VideoTemplateEditActivity activity = Robolectric.buildActivity(VideoTemplateEditActivity.class, intent).setup().get();

        activity.confirmView.performClick();
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Five position lists give five one-byte frames.
        assertEquals(5, Files.readAllBytes(new File(preview.getStringExtra("videoPath")).toPath()).length);
        assertTrue(!activity.busy);
    }

    /** A clip whose frames (one at each tenth of a second it shows) are of one colour. */
    private SourceBean.Image clip(String id, int color, int firstFrame) throws Exception {
        // The single byte makes the file exist and be non-empty; the frames returned for it come
        // from the shadow, not from these bytes.
        File file = folder.newFile(id + ".mp4");
        Files.write(file.toPath(), new byte[]{1});
        Bitmap frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        for (int i = firstFrame; i < firstFrame + 5; i++) {
            // Times are in microseconds: firstFrame 5 gives 500000 through 900000.
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), i * 100000L, frame);
        }
        SourceBean.Image image = new SourceBean.Image();
        image.srcId = id;
        image.file = file.getName();
        image.type = 2;
        return image;
    }
}
