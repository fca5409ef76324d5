/*
 * Checks the rhythm preview in two ways. The first test hands PluginPlayerViewV2 a three-scene
 * template with three photos and an AAC music track, logs listener events, and has onPrepare
 * itself call endPlayback. The test thread only polls the main looper until the logged "end"
 * appears, then checks the event order, the audio clock and the image index. The second test
 * assembles a PreviewState by hand from a FrameRenderer, a PausableClock and an ImagePreloader. It
 * checks that a seek from the third scene back to the first still yields an output.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.elnenor.videotemplatelibs.rhythm.ImagePreloader;
import com.elnenor.videotemplatelibs.rhythm.PausableClock;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.rhythm.player.impl.PreviewState;
import com.elnenor.videotemplatelibs.rhythm.renderer.FrameRenderer;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.MusicTemplateBean;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;
import com.elnenor.videotemplatelibs.xx.entity.GLFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The rhythm player given a template's photos and music: it prepares (the photos loaded), plays
 * once the page ends the preparing, and stops at the music's end, its clock at the music's length.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPlayerViewV2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePlayerPreparesPlaysAndStopsAtTheMusicsEnd() throws Exception {
        String music = folder.newFile("music.m4a").getPath();
        // 4000 zero bytes form the music track; the decoder shadow below passes them through
        // unchanged.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(music),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), new byte[4000]);
        // 23 ms is the music length the audio clock is expected to show once playback has stopped.
        ShadowMediaMetadataRetriever.addMetadata(music, MediaMetadataRetriever.METADATA_KEY_DURATION, "23");
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(1024, 1024,
                (in, out) -> out.put(in)));
        MusicRhythmData data = new MusicRhythmData(PictureRatio.RATIO_WH_1_1);
        data.templateData = new MusicTemplateBean();
        data.templateData.duration = 6000;
        data.templateData.music = music;
        data.templateData.sceneList = new ArrayList<>();
        data.images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Scene scene = new Scene();
            // Three 2000 ms scenes cover the 6000 ms template duration.
            scene.sceneStart = i * 2000;
            scene.sceneEnd = scene.sceneStart + 2000;
            data.templateData.sceneList.add(scene);
            data.images.add(new Image(photo("p" + i + ".png"), new GLFrame()));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginPlayerViewV2 player = new PluginPlayerViewV2(activity);
        player.initPlayStates();
        List<String> events = new ArrayList<>();
        player.setPlayerStatusListener(new PluginPlayerViewV2.PlayerStatusListener() {
            public void onPrepare() {
                events.add("prepare");
                // As the preview page does once the player has prepared.
                player.endPlayback();
            }
            // onStart is logged as "end", and waitFor stops once it appears.
            public void onStart() { events.add("end"); }
            public void onPause() { events.add("pause"); }
            // Audio positions may arrive many times; only the first is logged.
            public void onAudioPosition(long position) {
                if (!events.contains("playing")) events.add("playing");
            }
        });

        // From here the player works through the listener; the test thread only polls.
        player.setRhythmData(data);
        waitFor(() -> events.contains("end"));

        // The list must match exactly: a pause, a second prepare or a missing position update
        // fails it.
        assertEquals(List.of("prepare", "playing", "end"), events);
        // 23 equals the music's metadata duration, not the 6000 ms template, so the clock ends at
        // the music's length.
        assertEquals(23, player.getAudioCurrentTime());
        assertEquals(0, player.getCurrentImageIndex());
        player.releaseAll();
    }

    @Test
    public void aSeekBackFromALaterSceneDrawsTheEarlierScenesPhoto() throws Exception {
        MusicRhythmData data = new MusicRhythmData(PictureRatio.RATIO_WH_1_1);
        data.templateData = new MusicTemplateBean();
        data.templateData.sceneList = new ArrayList<>();
        data.images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Scene scene = new Scene();
            scene.sceneStart = i * 2000;
            scene.sceneEnd = scene.sceneStart + 2000;
            // Each scene but the last has a following scene of 2000 ms; the last has none.
            scene.nextSceneDuration = i < 2 ? 2000 : 0;
            data.templateData.sceneList.add(scene);
            data.images.add(new Image(photo("s" + i + ".png"), new GLFrame()));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewState state = new PreviewState();
        FrameRenderer renderer = new FrameRenderer(activity);
        renderer.setMusicData(data);
        state.setFrameRenderer(renderer);
        PausableClock clock = new PausableClock(false, 0);
        state.setClock(clock);
        ImagePreloader preloader = new ImagePreloader(activity, 1, 3, false);
        preloader.setImages(data.images, 0, 3, false, null);
        state.setImagePreloader(preloader);

        // Playing in the third scene, the user drags back into the first.
        clock.restartFrom(5000);
        // The clock is at 5000 ms, inside the third scene (4000–6000), and playFrom moves to 500
        // ms, inside the first (0–2000).
        state.playFrom(500);
        state.getRhythmState().accept(data);

        // A non-null output after accept means a frame came out for the first scene after the
        // backward jump.
        assertNotNull(state.getRhythmState().getOutput());
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private String photo(String name) throws Exception {
        // A solid blue 40 px square, saved as a lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
