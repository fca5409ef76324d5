/*
 * Builds a TransitionPage by hand in a plain activity with three scenes that all start on the
 * alpha transition, then picks a scene and a transition by touch. It checks that only that scene's
 * transition changed, that the selected icons follow the picks, and that confirming calls the
 * callback once. The page's children are reached by index: 0 is the confirm view, 2 the transition
 * row, 3 the scene list. Each tap is followed by idling the main looper, so the lists update
 * before the next step.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.MusicTemplateBean;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;
import com.elnenor.videotemplatelibs.xx.entity.GLFrame;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The transition page: a scene picked, a transition picked for it, and the page confirmed. */
@RunWith(RobolectricTestRunner.class)
public class TransitionPageTest {
    @Test
    public void aPickedTransitionGoesToThePickedSceneOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MusicRhythmData data = new MusicRhythmData();
        data.templateData = new MusicTemplateBean();
        data.templateData.sceneList = new ArrayList<>();
        data.images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Scene scene = new Scene();
            scene.transitionId = TransitionFilterUtils.alphaType;
            data.templateData.sceneList.add(scene);
            // One image per scene, so the data holds as many images as scenes.
            data.images.add(new Image("/sdcard/p" + i + ".jpg", new GLFrame()));
        }
        TransitionPage page = new TransitionPage(activity);
        final int[] confirmed = {0};
        // Counts calls of the confirm callback; clicking the page's first child must call it
        // exactly once.
        page.setTransitionPageCallBack(() -> confirmed[0]++);
        HashMap<String, Object> params = new HashMap<>();
        params.put("musicTemplate", data);
        page.setMusicData(params);
        // A fixed 720 by 1280 size and the idle after it let both lists lay out, so item() finds
        // their holders.
        activity.setContentView(page, new ViewGroup.LayoutParams(720, 1280));
        shadowOf(Looper.getMainLooper()).idle();

        // The second scene (its transition mark after it), then the "black" transition (the third of the row).
        tap(((ViewGroup) item((RecyclerView) page.getChildAt(3), 1)).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        tap(item((RecyclerView) page.getChildAt(2), 2));
        shadowOf(Looper.getMainLooper()).idle();

        // Black lands on scene 1 only; scenes 0 and 2 keep alpha.
        assertEquals(TransitionFilterUtils.blackType, data.templateData.sceneList.get(1).transitionId);
        assertEquals(TransitionFilterUtils.alphaType, data.templateData.sceneList.get(0).transitionId);
        assertEquals(TransitionFilterUtils.alphaType, data.templateData.sceneList.get(2).transitionId);
        // The picked scene's mark and the picked transition show the selected icon; the others the plain one.
        RecyclerView scenes = (RecyclerView) page.getChildAt(3), transitions = (RecyclerView) page.getChildAt(2);
        assertEquals(R.drawable.list_transition_black_selected, icon(((ViewGroup) item(scenes, 1)).getChildAt(1)));
        assertEquals(R.drawable.list_transition_cross_none, icon(((ViewGroup) item(scenes, 0)).getChildAt(1)));
        assertEquals(R.drawable.list_transition_black_selected, icon(((ViewGroup) item(transitions, 2)).getChildAt(0)));
        assertEquals(R.drawable.list_transition_cross_none, icon(((ViewGroup) item(transitions, 1)).getChildAt(0)));

        page.getChildAt(0).performClick();
        assertEquals(1, confirmed[0]);
    }

    /**
     * A down and an up at (2, 2) with the same event time and no idling; each caller idles
     * afterwards.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    /**
     * The resource id the image's drawable was created from, read through its Robolectric shadow.
     */
    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Needs the list laid out: findViewHolderForAdapterPosition returns null for a position that
     * has no bound holder.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
