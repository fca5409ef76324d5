package com.elnenor.videotemplatelibs.rhythm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnenor.videotemplatelibs.rhythm.renderer.impl.SceneRhythmState;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.MusicTemplateBean;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

/** A template's scenes follow the preview clock: the scene, its transition, pauses, the audio's position. */
@RunWith(RobolectricTestRunner.class)
public class SceneTimingTest {

    private static Scene scene(int start, int end, int transitionId, int next) {
        Scene scene = new Scene();
        scene.sceneStart = start;
        scene.sceneEnd = end;
        scene.transitionId = transitionId;
        scene.nextSceneDuration = next;
        return scene;
    }

    @Test
    public void scenesSwitchWithTheirTransitionAsTheClockRuns() {
        MusicRhythmData data = new MusicRhythmData();
        data.templateData = new MusicTemplateBean();
        data.templateData.sceneList = new ArrayList<>();
        data.templateData.sceneList.add(scene(0, 2000, 3, 2000));
        data.templateData.sceneList.add(scene(2000, 4000, 0, 0));
        PausableClock clock = new PausableClock(false, 0);
        SceneRhythmState state = new SceneRhythmState();
        state.setTimeSource(clock);

        clock.restartFrom(0);
        clock.signalNotify(true);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        state.accept(data);
        assertEquals(1000, state.getTime());
        assertFalse(state.isInTransition());

        // 200 ms before the first scene's end its transition (400 ms) to the second begins.
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        state.accept(data);
        assertTrue(state.isInTransition());
        assertEquals(3, state.getTransitionId());
        assertEquals(1800, state.getTransitionStart());

        // Paused, the time stands.
        clock.signalNotify(false);
        clock.markPauseStart();
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        state.accept(data);
        assertEquals(1900, state.getTime());

        // The audio goes on from 3000: the second scene, no transition.
        clock.setOffset(3000);
        clock.signalNotify(true);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        state.accept(data);
        assertEquals(3100, state.getTime());
        assertFalse(state.isInTransition());
        assertEquals(1, state.getSwitchIndex());

        // A frozen clock shows the frame at the frozen time.
        clock.setFrozenTime(500);
        clock.setFrozen(true);
        state.accept(data);
        assertEquals(500, state.getTime());
        assertEquals(0, state.getSwitchIndex());
    }

    @Test
    public void aScenesLengthIsRoundedToATenthOfASecond() {
        // 1050 ms is 1.05 s, which rounds half up to 1.1 s.
        assertEquals(1.1f, scene(0, 1050, 0, 0).getDurationSecond(), 0f);
    }
}
