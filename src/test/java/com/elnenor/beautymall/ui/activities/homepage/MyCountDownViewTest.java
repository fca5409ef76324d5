package com.elnenor.beautymall.ui.activities.homepage;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.accessibility.AccessibilityNodeIdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCountDownViewTest {
    /** A countdown with no attach listener, put on screen, is set up there as any view: accessibility finds it by its id. */
    @Test
    public void aCountdownOnScreenIsFoundByAccessibility() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyCountDownView countdown = new MyCountDownView(activity);
        activity.setContentView(countdown);
        assertSame(countdown, AccessibilityNodeIdManager.getInstance().findView(countdown.getAccessibilityViewId()));
    }
}
