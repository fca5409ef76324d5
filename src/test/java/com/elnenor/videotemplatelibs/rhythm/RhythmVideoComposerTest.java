/*
 * Runs RhythmVideoComposer to completion on a worker thread, with an encoder shadow that keeps one
 * byte per frame, so the output file can be indexed by frame number. Solid red, green and blue
 * photos fill three 2 s scenes, and only the first scene has a transition. The test checks the
 * single success callback, the frame count, the colour of frames at scene edges and that no
 * intermediate video remains.
 */
package com.elnenor.videotemplatelibs.rhythm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.MusicTemplateBean;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;
import com.elnenor.videotemplatelibs.xx.entity.GLFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The export of three photos over a three-scene template: a frame every 1/30 s for the template's
 * 6 s, each scene's photo in its time and a cross fade inside the first scene's transition.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RhythmVideoComposerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theVideoFollowsTheTemplatesScenes() throws Exception {
        // The device's encoder, as the test sees it: one byte a frame, the luma of its first pixel.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(32 * 32 * 3 / 2, 1,
                (in, out) -> {
                    // An empty input buffer writes nothing to the output.
                    if (in.hasRemaining()) out.put(in.get());
                }));
        MusicRhythmData data = new MusicRhythmData(PictureRatio.RATIO_WH_1_1);
        // Keeps the 1:1 frame at the 32 px the encoder buffer is sized for.
        data.setMaxSize(32);
        data.templateData = new MusicTemplateBean();
        data.templateData.duration = 6000;
        data.templateData.music = new File(folder.getRoot(), "music.mp3").getPath();
        data.templateData.sceneList = new ArrayList<>();
        data.images = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Scene scene = new Scene();
            // Scenes run 0–2000, 2000–4000 and 4000–6000 ms; only the first has transition id 1.
            scene.sceneStart = i * 2000;
            scene.sceneEnd = scene.sceneStart + 2000;
            scene.transitionId = i == 0 ? 1 : 0;
            data.templateData.sceneList.add(scene);
            data.images.add(new Image(photo("p" + i + ".png", colors[i]), new GLFrame()));
        }
        data.savePath = new File(folder.getRoot(), "out.mp4").getPath();
        List<String> results = new ArrayList<>();
        RhythmVideoComposer composer = new RhythmVideoComposer(RuntimeEnvironment.getApplication(), data, time -> null);
        composer.setListener(new RhythmVideoComposer.ComposeListener() {
            public void onSuccess(String path) { results.add(path); }
            public void onCancelled() { results.add("cancelled"); }
            public void onError() { results.add("error"); }
        });
        Thread worker = new Thread(composer);
        worker.start();
        // If the composer has not finished within 20 s, results stays empty and the first assert
        // fails.
        worker.join(20000);

        assertEquals(List.of(data.savePath), results);
        byte[] frames = Files.readAllBytes(new File(data.savePath).toPath());
        // 6 s at 30 frames per second gives 180 frames of one byte each.
        assertEquals(180, frames.length);
        // These are the luma bytes the encoder shadow keeps for a pure red, green and blue first
        // pixel.
        int red = 82, green = 144, blue = 41;
        assertEquals(red, frames[0] & 0xff);
        // Frame 53 is at about 1767 ms, just before the transition starts at 1800 ms (frame 54).
        assertEquals(red, frames[53] & 0xff);
        // 2000 ms: halfway through the transition (1800 to 2200 ms).
        int fade = frames[60] & 0xff;
        // A mix of red and green gives a luma strictly between 82 and 144.
        assertTrue(fade > red && fade < green);
        // Frame 67, about 2233 ms, is past the 2200 ms transition end; frame 119, about 3967 ms,
        // is the last frame of the second scene.
        assertEquals(green, frames[67] & 0xff);
        assertEquals(green, frames[119] & 0xff);
        // The second scene has no transition: the third photo comes at 4000 ms.
        assertEquals(blue, frames[121] & 0xff);
        // Frame 121 is at about 4033 ms, and frame 179, about 5967 ms, is the last frame.
        assertEquals(blue, frames[179] & 0xff);
        // A successful run leaves no file at savePath + ".video.mp4".
        assertFalse(new File(data.savePath + ".video.mp4").exists());
    }

    private String photo(String name, int color) throws Exception {
        // A solid 48 px square, larger than the 32 px output, so every pixel, the first included,
        // has the photo's colour.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
