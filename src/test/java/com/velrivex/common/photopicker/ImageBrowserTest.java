/*
 * Opens the older image browser on one picture that starts selected. It then clicks the first
 * check box found in the browser's views and expects the choose-change listener to report that
 * picture once, with selected cleared.
 */
package com.velrivex.common.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {
	/**
	 * Depth-first search that returns the first CheckBox it meets, the view itself included, or
	 * null when the tree has none.
	 */
	private static CheckBox findCheck(View v) {
		if (v instanceof CheckBox) {
			return (CheckBox) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CheckBox c = findCheck(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	@Test
	public void uncheckingThePreviewedPictureReportsItUnchosen() {
		ImageStore.ImageInfo a = new ImageStore.ImageInfo();
		a.image = "/nowhere/a.jpg";
		a.selected = true;
		ImageBrowser browser = new ImageBrowser(RuntimeEnvironment.getApplication());
		// The second argument is the index shown first, and 0 is the only picture.
		browser.setImages(new ImageStore.ImageInfo[]{a}, 0);
		final ArrayList<ImageStore.ImageInfo> changed = new ArrayList<>();
		browser.setOnChooseChangeListener(new ImageBrowser.OnChooseChangeListener() {
			@Override
			public void OnOnChooseChange(ImageStore.ImageInfo[] info) {
				for (ImageStore.ImageInfo i : info) {
					changed.add(i);
				}
			}
		});
		findCheck(browser).performClick();
		// The listener receives an array, so exactly one collected entry means only the previewed
		// picture was reported.
		assertEquals(1, changed.size());
		assertFalse(changed.get(0).selected);
	}
}
