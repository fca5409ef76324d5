/*
 * Fetches voice message files in the background, turns each into a local file plus a duration, and
 * reports back. downloadAudio feeds AudioLoadTask on a two-thread pool, and loadAudio feeds
 * AudioFetchTask on one of two single-thread executors. Both tasks load through the message's
 * MessageLoader worker and drop empty files. They read the length with SpeexPlayer into
 * messageFlags, record the remote-to-local mapping for getLocalPath, update ChatDatabase and call
 * the callback on the worker thread. The pendingIds lock guards both pendingIds and loadingIds,
 * while the path map uses the instance lock.
 */
package com.velrivex.common.news.chat.module;

import android.os.Handler;
import android.os.Looper;

import com.taltabex.mqtt.ChatDatabase;
import com.taltabex.chat.model.ChatMessage;
import com.gardenix.audio.SpeexPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioLoader {
	private static int poolSize = 2;
	private AudioCallback callback;
	private Map<String, String> pathMap = new HashMap<String, String>();
	public static ArrayList<String> downloadedPaths = new ArrayList<String>();

	/**
	 * Names queued by downloadAudio without play; a name stays here until its AudioLoadTask
	 * finishes, whether or not the load worked.
	 */
	public ArrayList<String> loadingIds = new ArrayList<String>();
	/**
	 * Names whose task is running now; each task adds its name on entry and removes it before the
	 * database update.
	 */
	private ArrayList<String> pendingIds = new ArrayList<String>();

	private String httpPrefix = "http";
	public boolean isLoading(String audioId) {
		// The pendingIds lock guards loadingIds as well, so both lists are always read and changed
		// under the same monitor.
		synchronized (pendingIds) {
			return loadingIds.contains(audioId);
		}
	}

	public void setCallback(AudioCallback callback) {
		this.callback = callback;
	}


	private ExecutorService executor;

	private ExecutorService networkExecutor;
	private ExecutorService localExecutor;

	private Handler mainHandler;

	public AudioLoader() {
		mainHandler = new Handler(Looper.getMainLooper());
		executor = Executors.newFixedThreadPool(poolSize);
		networkExecutor = Executors.newFixedThreadPool(1);
		localExecutor = Executors.newFixedThreadPool(1);
	}

	/**
	 * 语音信息下载
	 * @param message
	 * @param path
	 * @param play
	 * @param txt
	 */
	public void downloadAudio(ChatMessage message,String path, boolean play,String txt) {
		PathHolder holder = new PathHolder(path);
		// Playback requests skip the duplicate check, so the same message may be loaded more than
		// once when it is played.
		if (play) {
			executor.submit(new AudioLoadTask(holder, message, txt));
			return;
		}
		synchronized (pendingIds) {
			// A name that is already running or queued is not queued again, so repeat calls for
			// one message are dropped until its task ends.
			if (pendingIds.contains(message.name) || loadingIds.contains(message.name)) {
				return;
			}

			// Added inside the lock before submitting, so a concurrent call sees the name at once.
			loadingIds.add(message.name);
		}
		try {
			executor.submit(new AudioLoadTask(holder, message, txt));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void loadAudio(ChatMessage message, String txt) {
		String path = message.deviceId;
		// A non-null deviceId that does not start with http goes to the network executor without
		// the pending check; a null or http path is checked against pendingIds and goes to the
		// local executor.
		if (path != null && !path.startsWith(httpPrefix)) {
			networkExecutor.submit(new AudioFetchTask(message, txt));
			return;
		}
		synchronized (pendingIds) {
			if (pendingIds.contains(message.name)) {
				return;
			}
		}
		localExecutor.submit(new AudioFetchTask(message, txt));
	}




	/**
	 * Stops all loading tasks and drops pending main-thread callbacks.
	 */
	public void release() {
		// shutdownNow interrupts running tasks, and the executors are not recreated, so later
		// submits are rejected.
		if (executor != null) executor.shutdownNow();
		if (networkExecutor != null) networkExecutor.shutdownNow();
		if (localExecutor != null) localExecutor.shutdownNow();
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
	}
	private class AudioFetchTask implements Runnable {
		private ChatMessage audioMessage;
		private String path;

		AudioFetchTask(ChatMessage audioMessage, String path) {
			this.audioMessage = audioMessage;
			this.path = path;
		}

		public void run() {
			synchronized (pendingIds) {
				pendingIds.add(String.valueOf(audioMessage.name));
			}
			MessageLoader.Worker worker = MessageLoader.getLoader(audioMessage.guid);
			ChatMessage message = this.audioMessage;
			// Uses the message's current deviceId as the source path; a null result is treated as
			// failure.
			String retPath = worker.loadFile(message, message.deviceId, null);
			if (retPath != null) {
				File file = new File(retPath);
				// A missing or zero-length file counts as failure, and an empty file is deleted so
				// it is not picked up again.
				if (!file.exists() || file.length() < 1L) {
					if (file.exists()) {
						file.delete();
					}
					retPath = null;
				}
			}
			if (retPath != null) {
				int remoteSeconds;
				SpeexPlayer player = new SpeexPlayer();
				player.setSpxFile(retPath);
				// Milliseconds become whole seconds, rounded down and raised to at least 1, so
				// 2500 ms gives 2 and 400 ms gives 1.
				remoteSeconds = player.getDuration() / 1000;

				if (remoteSeconds <= 0) {
					remoteSeconds = 1;
				}


				audioMessage.messageFlags = remoteSeconds;

				// Keyed by the original deviceId, so this must run before deviceId is replaced
				// with the local path below.
				AudioLoader.this.putPath(audioMessage.deviceId, retPath);
			}

			synchronized (pendingIds) {
				if (AudioLoader.this.pendingIds.contains(audioMessage.name)) {
					AudioLoader.this.pendingIds.remove(audioMessage.name);
				}
			}

			// On success the message points at the local file and is saved; the txt argument goes
			// through as the second updateMessages parameter.
			if (retPath != null) {
				audioMessage.deviceId = retPath;
				ChatDatabase.updateMessages(new ChatMessage[]{audioMessage}, this.path,audioMessage.guid,audioMessage.state);
			}
			// Runs on the executor thread, not through mainHandler.
			if (callback != null) {
				callback.onAudioLoaded(audioMessage, retPath != null);
			}
		}
	}

	private class AudioLoadTask implements Runnable {
		PathHolder pathHolder;
		ChatMessage message;
		String path;

		AudioLoadTask(PathHolder pathHolder, ChatMessage message, String path) {
			this.pathHolder = pathHolder;
			this.message = message;
			this.path = path;
		}

		public void run() {
			synchronized (pendingIds) {
				pendingIds.add(message.name);
			}

			String retPath = null;
			MessageLoader.Worker worker = MessageLoader.getLoader(message.guid);
			// The source is the path given to downloadAudio, not the message's deviceId.
			if ((retPath = worker.loadFile(message, pathHolder.path, null)) != null) {
				File file = new File(retPath);
				if (!file.exists() || file.length() < 1L) {
					if (file.exists()) {
						file.delete();
					}
					retPath = null;
				}
			}


			int remoteSeconds = -1;
			if (retPath != null) {
				SpeexPlayer player = new SpeexPlayer();
				player.setSpxFile(retPath);
				remoteSeconds = player.getDuration() / 1000;

				if (remoteSeconds <= 0) {
					remoteSeconds = 1;
				}
				AudioLoader.this.formatDuration(remoteSeconds);
				message.messageFlags = remoteSeconds;

				AudioLoader.this.putPath(pathHolder.path, retPath);
			}

			synchronized (pendingIds) {
				// Clears the downloadAudio guard on success and failure alike.
				AudioLoader.this.loadingIds.remove(message.name);
				if (AudioLoader.this.pendingIds.contains(message.name)) {
					AudioLoader.this.pendingIds.remove(message.name);
				}
			}

			if (retPath != null) {
				message.deviceId = retPath;
				// deviceId and extInfo both receive the local path.
				message.extInfo = retPath;
				ChatDatabase.updateMessages(new ChatMessage[]{message}, this.path,message.guid,message.state);
			}
			if (callback != null) {
				// Both outcomes go through onAudioFailed, with ok true when a usable file was
				// obtained.
				callback.onAudioFailed(message, retPath != null);
			}
		}
	}

	public interface AudioCallback {
		public void onAudioLoaded(ChatMessage message, boolean ok);
		public void onAudioFailed(ChatMessage message, boolean ok);
	}

	private class PathHolder {
		public String path;

		public PathHolder(String path) {
			this.path = path;
		}
	}

	/**
	 * Below a minute the result is seconds plus one double quote, so 42 gives 42". From a minute
	 * up it is minutes, two dots, seconds and two double quotes, with hours and a dot in front
	 * when nonzero: 75 gives 1..15"" and 3725 gives 1.2..5"". No field is zero-padded.
	 */
	private String formatDuration(int seconds) {
		String ret;
		String mark = String.valueOf(".");
		String mark2 = String.valueOf("\"");
		if (seconds >= 60) {
			int hour = seconds / 3600;
			int minute = seconds % 3600 / 60;
			seconds %= 60;
			ret = String.valueOf(minute) + mark + mark + String.valueOf(seconds) + mark2 + mark2;
			if (hour > 0) {
				ret = String.valueOf(hour) + mark + ret;
			}
		} else {
			ret = String.valueOf(seconds) + mark2;
		}
		return ret;
	}

	/**
	 * Keeps the first cache path stored for a source path; later values and null arguments are
	 * ignored.
	 */
	private synchronized void putPath(String path, String cachePath) {
		if (path == null || cachePath == null) {
			return;
		}
		if (!this.pathMap.containsKey(path)) {
			this.pathMap.put(path, cachePath);
		}
	}

	/**
	 * Returns the cached local path only while that file still exists on disk; otherwise, or for a
	 * null path, it returns null.
	 */
	public synchronized String getLocalPath(String path) {
		if (path != null && this.pathMap.containsKey(path)
				&& new File(this.pathMap.get(path)).exists()) {
			return this.pathMap.get(path);
		}
		return null;
	}
}
