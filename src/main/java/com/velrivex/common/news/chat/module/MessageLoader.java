/*
 * Runs chat message uploads and downloads on new threads and resolves message attachments to local
 * files. Worker instances are created per name and cached. Image and location transfers go through
 * one static queue so only one runs at a time, while other types start at once. UploadTask and
 * DownloadTask remove the message from messages when done and, for queued types, clear busy and
 * start the next thread. loadFile picks a target file by message type, then notifies the optional
 * resolver.
 */
package com.velrivex.common.news.chat.module;

import com.velrivex.common.notice.ImClient;
import com.velrivex.utils.CommonUtils;
import com.taltabex.mqtt.ChatManager;
import com.taltabex.chat.model.ChatMessage;
import com.garnefen.circle.DebugLog;
import com.garnefen.circle.PathConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;

public class MessageLoader {
	public static ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	public static ArrayList<String> pendingPaths = new ArrayList<String>();
	/**
	 * One Worker per name, created on first request by getLoader.
	 */
	private static Hashtable<String, Worker> loaders = new Hashtable<String, Worker>();

	public static void clearResolver(PathResolver _resolver){
		// Clears the resolver only when it is the one passed.
		if (resolver == _resolver) {
			resolver = null;
		}
	}
	public interface PathResolver {
		public String resolve(String path, String localPath, ChatManager.DownloadProgressListener listener);
	}

	public interface ProgressListener {
		public void onProgress(ChatMessage message, int progress, int total);

		public void onResult(ChatMessage message, boolean ok);
	}

	public static PathResolver resolver;
	public static ProgressListener progressListener;

	public static void setProgressListener(ProgressListener _listener){
		progressListener = _listener;
	}

	public static void clearProgressListener(ProgressListener _listener){
		// Clears the listener only when it is the one passed.
		if (progressListener == _listener) {
			progressListener = null;
		}
	}

	public static void setResolver(PathResolver _resolver) {
		resolver = _resolver;
	}

	/**
	 * Returns null for a null name; otherwise returns the existing Worker for that name, or a new
	 * one that is stored for later calls.
	 */
	public static Worker getLoader(String name) {
		if ((name == null)) {
			return null;
		}
		if (loaders.containsKey(name)) {
			return loaders.get(name);
		}
		if (!loaders.containsKey(name)) {
			loaders.put(name, new Worker());
			return loaders.get(name);
		}

		return null;
	}

	public static class Worker {
		/**
		 * 录音文件创建
		 */
		private String generateVoicePath() {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String dir = CommonUtils.getExternalStoragePath() + PathConfig.voiceDir;
			File dirFile = new File(dir);
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			// The name is the timestamp to the second, an underscore and a random integer from 0
			// to 99999, such as <timestamp>_4821.spx under the voice directory.
			String fn =formatter.format(new Date()) + "_"
					+ ((int) (Math.random() * 100000));
            fn = fn.replaceAll(" ", "_");
            fn = fn.replaceAll(":", "_");
            // getName keeps only the last path element, so the name cannot point into another
            // directory.
            fn = new File(fn).getName();
			return dir + "/" + fn + ".spx";
		}

		/**
		 * True while a queued image or location thread runs; the finishing task clears it.
		 */
		static volatile boolean busy;
		private static Queue<Thread> pendingThreads = new LinkedList<>();
		/**
		 * Static synchronized, so it holds the same Worker.class lock that upload and download
		 * take.
		 */
		private static synchronized void startNextPending() {
			Thread thread = pendingThreads.poll();
			if (thread != null) {
				busy = true;
				thread.start();
			}
		}

		public void upload(ChatMessage message) {
			messages.add(message);
			Thread thread = new Thread(new UploadTask(this, message));
			if(message.text.equals("image")||message.text.equals("location"))
			{
				synchronized (Worker.class) {
					pendingThreads.offer(thread);
					// A thread starts only when it is the sole queued one and nothing is running;
					// otherwise it waits for a finishing task to call resumeQueue. With an empty
					// queue and busy false, a first image starts at once and a second waits.
					if (pendingThreads.size() == 1) {
						if (!busy) {
							startNextPending();
						}
					}
				}
			}
			else
			{
				thread.start();
			}

		}

		/**
		 * Called by UploadTask and DownloadTask after they clear busy.
		 */
		static void resumeQueue() {
			startNextPending();
		}
		public void download(ChatMessage message) {
			messages.add(message);
			Thread thread = new Thread(new DownloadTask(this, message));
			if(message.text.equals("image")||message.text.equals("location"))
			{
				synchronized (Worker.class) {
					pendingThreads.offer(thread);
					if (pendingThreads.size() == 1) {
						if (!busy) {
							startNextPending();
						}
					}
				}
			}
			else
			{
				thread.start();
			}
		}

		/**
		 * 地图目录创建
		 */
		private String generateMapPath() {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			// A random number follows the second, so two maps made in the same second get different
			// paths.
			String location = CommonUtils.getExternalStoragePath() + PathConfig.circleMapDir + "/map_" + formatter.format(new Date()) + "_" + ((int) (Math.random() * 100000)) + ".img";
			String dir = CommonUtils.getExternalStoragePath() + PathConfig.circleMapDir;
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			return location;
		}
		/**
		 * 会话消息缓存文件下载
		 */
		public String loadFile(ChatMessage message, String path, ChatManager.DownloadProgressListener listener) {
			// Holds each path while its load is in progress; if one path loads twice at once it
			// appears twice, and remove drops one occurrence.
			pendingPaths.add(path);
			DebugLog.warn(" MessageManager : " , "MQTTChat load : " + path);
			String retPath;
			// Sound and location messages are saved under a newly generated file name; other types
			// use getCachedFile's own choice.
			if (message.text.equals("sound")) {
				retPath = ImClient.resetSendingMessages().getCachedFile(path,listener,generateVoicePath());
			} else if(message.text.equals("location")) {
				retPath = ImClient.resetSendingMessages().getCachedFile(path,listener,generateMapPath());
			} else {
				retPath = ImClient.resetSendingMessages().getCachedFile(path,listener);
			}

			// The resolver gets the source path and the result, and loadFile returns
			// getCachedFile's result whatever the resolver returns.
			if (resolver != null) {
				resolver.resolve(path, retPath, listener);
			}
			pendingPaths.remove(path);
			return retPath;
		}
	}

}
