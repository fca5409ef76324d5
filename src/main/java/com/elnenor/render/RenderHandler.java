/*
 * Turns render-thread requests into Android messages and routes each handled message to the
 * RenderThread, which is held by weak reference. Draw and render requests are counted so that a
 * backlog past ten is dropped. Task messages carry a RenderTask under a rotating id. A
 * start-render request, or release, refuses later dispatched requests and tasks. Messages are
 * handled on the Looper of the thread that constructs the handler.
 */
package com.elnenor.render;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class RenderHandler extends Handler {
	private static final boolean keepAlive = false;
	private static final int MSG_UNKNOWN = -1;

	public static final int MSG_START   = 4097;
	public static final int MSG_RESUME = 4098;
	public static final int MSG_SET_SIZE = 4099;
	public static final int MSG_RELOAD = 4100;
	public static final int MSG_START_RENDER = 4101;
	public static final int MSG_SET_POSITION = 4103;
	public static final int MSG_DRAW = 4104;
	public static final int MSG_RENDER = 4105;
	public static final int MSG_PAUSE = 4112;
	public static final int MSG_TASK_00 = 4176;
	public static final int MSG_TASK_LAST = 4196;

	private WeakReference<RenderThread> threadRef;
	private final int maxPending;
	
	/**
	 * Set by release or by a start-render request; once set, dispatched requests and new tasks are
	 * refused.
	 */
	private boolean stopped;
	private int taskSeq;

	/**
	 * Counts of queued draw and render messages: raised on send, lowered when handled, zeroed on
	 * cancel.
	 */
	private int drawPending, renderPending;

	public RenderHandler(final RenderThread thread) {
		super();
		maxPending = 10;
		threadRef = new WeakReference<RenderThread>(thread);
		stopped = false;
		taskSeq = 0;
		drawPending = renderPending = 0;
	}

	/**
	 * After this, handled messages find no thread and return false.
	 */
	public void release() {
		stopped = true;
		threadRef = null;
	}

	/**
	 * Returns the code that was sent, or -1 once stopped, which callers test with result > 0.
	 */
	private int dispatchMessage(final int Msg) {
		if (!stopped) {
			// a start-render request is the last message accepted
			if (Msg == MSG_START_RENDER) {
				stopped = true;
				// Queued draws and renders are dropped along with the stop.
				cancelPendingMessages(0);
			}
			sendEmptyMessage(Msg);
			return Msg;
		}
		return MSG_UNKNOWN;
	}
	
	private RenderThread getRenderThread() {
		return (threadRef != null) ? threadRef.get() : null;
	}
	
	public void requestStart() {
		dispatchMessage(MSG_START_RENDER);
	}

	public void requestPause() {
		dispatchMessage(MSG_PAUSE);
	}

	public void requestDecreaseRender() {
		// Example: with 11 render messages still queued, the 12th request clears them all, and the
		// count restarts at 1 for this one.
		if (renderPending > maxPending) {
			cancelPendingMessages(MSG_RENDER);
		}
		int result = dispatchMessage(MSG_RENDER);
		if (result > 0) {
			renderPending++;
		}
	}

	public void requestDecreaseDraw() {
		if (drawPending > maxPending) {
			cancelPendingMessages(MSG_DRAW);
		}
		int result = dispatchMessage(MSG_DRAW);
		if (result > 0) {
			drawPending++;
		}
	}
	
	@Override
	public void handleMessage(final Message msg) {
		handleThreadMessage(msg);
	}

	public boolean handleThreadMessage(final Message msg) {
		RenderThread thread = getRenderThread();
		// Leaves the message unhandled once released or once the thread has been collected.
		if (thread == null) {
			return false;
		}
		boolean handled = true;
		switch (msg.what) {
		case MSG_START_RENDER:
			thread.handleStartRender(true);
			break;

		case MSG_RENDER:
			if (renderPending > 0) renderPending--;
			thread.handleRender();
			break;

		case MSG_DRAW:
			if (drawPending > 0) drawPending--;
			thread.handleDraw();
			break;

		case MSG_RESUME:
			thread.handleResume();
			break;
		case MSG_PAUSE:
			thread.handlePause();
			break;
		case MSG_START:
			thread.handleStart();
			break;
		case MSG_SET_SIZE:
			thread.handleSetSize(msg.arg1, msg.arg2);
			break;
		case MSG_SET_POSITION:
			thread.handleSetPosition(msg.arg1, msg.arg2);
			break;
		case MSG_RELOAD:
			thread.handleReload();
			break;
		default:
			handled = false;
			break;
		}
		if (!handled) {
			if ((msg.what >= MSG_TASK_00) && (msg.what <= MSG_TASK_LAST)) {
				Object obj = msg.obj;
				if ((obj != null) && (obj instanceof RenderTask)) {
					final RenderTask task = (RenderTask)obj;
					task.run(thread, thread.getRenderManager());
				}
				// Any id in the task range counts as handled, even when its object is not a
				// RenderTask.
				handled = true;
			}
		}
		return handled;
	}

	public void requestResume() {
		dispatchMessage(MSG_RESUME);
	}

/**
 * Posts a task to run on the render thread.
 * @param task
 * @param delayMillis
 * @return the message id used for the task, or -1 if it was not posted
 */
	public int postTask(final RenderTask task, final int delayMillis) {
		if (!stopped && (task != null)) {
			// task ids cycle through a window of 20 message ids
			if (taskSeq >= MSG_TASK_LAST - MSG_TASK_00) taskSeq = 0;
			// Ids run from 4176 to 4195; the 21st task reuses 4176.
			final int taskTag = taskSeq + MSG_TASK_00;
			// A zero delay clears queued draws and renders so the task does not wait behind them;
			// any other delay leaves them queued.
			if (delayMillis == 0) cancelPendingMessages(0);
			sendMessageDelayed(obtainMessage(taskSeq++ + MSG_TASK_00, task), delayMillis);
			return taskTag;
		} else {
			return -1;
		}
	}

	public int postTask(RenderTask task) {
		return postTask(task, 0);
	}

	public void postSurfaceSize(int width, int height) {
		// clear reserved MSG_SET_SIZE
		removeMessages(MSG_SET_SIZE);
		// Also drops queued draws and renders; unlike dispatched requests, the size is sent even
		// after stop.
		cancelPendingMessages(0);
		sendMessage(obtainMessage(MSG_SET_SIZE, width, height));
	}

	/**
	 * Type 0 clears both draw and render messages and their counters; MSG_DRAW or MSG_RENDER
	 * clears only that one.
	 */
	private void cancelPendingMessages(final int type) {
		if (type == 0 || type == MSG_DRAW ) {
			drawPending = 0;
			removeMessages(MSG_DRAW);
		}
		if (type == 0 || type == MSG_RENDER) {
			renderPending = 0;
			removeMessages(MSG_RENDER);
		}
	}
}
