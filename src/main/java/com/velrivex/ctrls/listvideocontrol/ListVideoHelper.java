package com.velrivex.ctrls.listvideocontrol;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Plays the video of a feed list: of the visible rows, the first ListVideoView that is wholly on
 * screen plays (its surface is added, and it starts once the surface is ready); the one that
 * played before stops. One video plays at a time, in any list.
 */
public final class ListVideoHelper {

	private static WeakReference<ListVideoView> current;

	private ListVideoHelper() {
	}

	/**
	 * Plays the first wholly visible video among the first visibleCount children of list.
	 */
	public static void play(RecyclerView list, int visibleCount) {
		if (list == null) {
			return;
		}
		ListVideoView target = null;
		int count = Math.min(visibleCount, list.getChildCount());
		for (int i = 0; i < count && target == null; i++) {
			ListVideoView video = findVideo(list.getChildAt(i));
			if (video != null && visibleFraction(video) >= 1f) {
				target = video;
			}
		}
		ListVideoView playing = getCurrent();
		if (playing != null && playing != target) {
			playing.pausePlayback();
		}
		if (target != null) {
			current = new WeakReference<>(target);
			target.addTextureView();
		} else {
			current = null;
		}
	}

	/**
	 * Called when the list comes to rest: the video to play is chosen again.
	 */
	public static void updateVideoState(RecyclerView list, int visibleCount) {
		play(list, visibleCount);
	}

	/**
	 * Called while the list scrolls: the playing video stops once less than half of it shows.
	 */
	public static void OnScroll(int visibleCount) {
		ListVideoView playing = getCurrent();
		if (playing != null && visibleFraction(playing) < 0.5f) {
			playing.pausePlayback();
			current = null;
		}
	}

	public static void pause() {
		ListVideoView playing = getCurrent();
		if (playing != null) {
			playing.pausePlayback();
		}
	}

	/**
	 * Releases the playing video's player, as its page closes.
	 */
	public static void close() {
		ListVideoView playing = getCurrent();
		if (playing != null) {
			playing.releasePlayer();
		}
		current = null;
	}

	private static ListVideoView getCurrent() {
		return current != null ? current.get() : null;
	}

	private static ListVideoView findVideo(View view) {
		if (view instanceof ListVideoView) {
			return view.getVisibility() == View.VISIBLE ? (ListVideoView) view : null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListVideoView found = findVideo(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static float visibleFraction(View view) {
		Rect rect = new Rect();
		if (view.getHeight() <= 0 || !view.isShown() || !view.getLocalVisibleRect(rect)) {
			return 0f;
		}
		return rect.height() / (float) view.getHeight();
	}
}
