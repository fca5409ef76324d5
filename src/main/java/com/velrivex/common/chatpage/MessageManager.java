/*
 * Keeps one Manager per user id and runs message sends and file downloads through
 * ComunityMQTTChat. Each send runs on its own thread; image and location sends go through a static
 * queue shared by every Manager, so only one of them runs at a time, while other types start at
 * once. Static lists track messages being sent and URLs being downloaded, and the two listener
 * slots are static and called from worker threads. load picks a target path by message type and
 * lets LoadFileListener replace the result.
 */
package com.velrivex.common.chatpage;

import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.utils.Utils;
import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.garnefen.circle.Constant;
import com.garnefen.circle.PLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

public class MessageManager {

    /**
     * A message is added before its send thread is created and removed after sendMsg or reSendMsg
     * returns, always under a lock on this list.
     */
    public static ArrayList<MQTTChatMsg> onSendList = new ArrayList<MQTTChatMsg>();
    /**
     * URLs currently inside load; each call adds one entry and removes one occurrence, so a URL
     * loaded twice at once appears twice.
     */
    public static ArrayList<String> onLoadList = new ArrayList<String>();

    /**
     * One Manager per user id, created on first request by getInstance.
     */
    private static Hashtable<String, Manager> maps = new Hashtable<String, MessageManager.Manager>();
    /**
     * A single static slot shared by all Managers; setting a listener replaces the previous one.
     */
    public static LoadFileListener mLoadFileListener;
    public static SendMsgListener mSendMsgListener;
    private static final String TAG = " MessageManager : ";

    /**
     * Replaces any earlier listener; its callbacks run on the send threads.
     */
    public static void setOnSendMsgListener(SendMsgListener listener) {
        mSendMsgListener = listener;

    }

    public static void setOnLoadFileListener(LoadFileListener listener) {
        mLoadFileListener = listener;

    }

    /**
     * Clears the listener only when it is the one passed.
     */
    public static void removeOnLoadFileListener(LoadFileListener listener) {

        if (mLoadFileListener == listener) {
            mLoadFileListener = null;
        }

    }

    /**
     * Compares by reference, so clearing with an outdated listener leaves a newer one in place.
     */
    public static void removeOnSendMsgListener(SendMsgListener listener) {

        if (mSendMsgListener == listener) {
            mSendMsgListener = null;
        }

    }

    /**
     * Returns null for a null userId; otherwise it creates the Manager on first use and returns
     * the same instance afterwards.
     */
    public static Manager getInstance(String userId) {
        if (userId != null) {
            if (maps.containsKey(userId)) {
                return maps.get(userId);
            } else {
                if (!maps.containsKey(userId)) {
                    maps.put(userId, new Manager());

                    return maps.get(userId);

                }

            }
        }

        return null;

    }

    /**
     * Matches on the message's id field, not on object identity.
     */
    public static boolean isOnSend(long id) {
        synchronized (onSendList) {
            for (MQTTChatMsg info : onSendList) {
                if (info.id == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a new list, so the caller can iterate it without holding the lock.
     */
    public static ArrayList<MQTTChatMsg> getOnSendList(String userId) {
        ArrayList<MQTTChatMsg> list = new ArrayList<MQTTChatMsg>();
        synchronized (onSendList) {
            for (MQTTChatMsg info : onSendList) {
                if (info.userId.equals(userId)) {
                    list.add(info);
                }
            }
        }
        return list;

    }

    /**
     * Its methods are per instance, but the send queue and its flag are static, so image and
     * location sends from every user wait in one line.
     */
    public static class Manager {
        /**
         * Holds image and location send threads that have not started yet; every access holds the
         * Manager.class lock, because a static synchronized method locks the same object as
         * synchronized (Manager.class).
         */
        private static Queue<Thread> mSendQueue = new LinkedList<Thread>();
        /**
         * Starts the head of the queue and marks a queued send as running; an empty queue leaves
         * the flag unchanged.
         */
        private static synchronized void startSendQueue() {
            Thread thread = mSendQueue.poll();
            if (thread != null) {
                onSendQueue = true;
                thread.start();
            }
        }

        /**
         * True while a queued send thread is running; volatile because the sending thread clears
         * it outside the lock.
         */
        private static volatile boolean onSendQueue = false;

        /**
         * Registers the message in onSendList, then builds a thread that sends it, reports through
         * SendMsgListener, removes it from the list and, for image or location messages, starts
         * the next queued send.
         */
        public void send(final MQTTChatMsg info) {
            synchronized (onSendList) {
                onSendList.add(info);
            }

            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    ComunityMQTTChat.getInstance().sendMsg(info, new MQTTChat.SendMsgCallback() {
                        @Override
                        public void onSuccess(MQTTChatMsg mqttMsg) {
                            if (mSendMsgListener != null) {
                                mSendMsgListener.finish(mqttMsg, true);
                            }

                        }

                        @Override
                        public void onProgress(long progress, long total) {
                            if (mSendMsgListener != null) {

                                // Progress is passed as total first, then progress, both narrowed
                                // to int.
                                mSendMsgListener.onWriteProgress(info, (int) total, (int) progress);
                            }

                        }

                        @Override
                        public void onFailure(MQTTChatMsg mqttMsg) {
                            if (mSendMsgListener != null) {
                                mSendMsgListener.finish(mqttMsg, false);
                            }
                        }
                    });

                    synchronized (onSendList) {
                        onSendList.remove(info);
                    }
                    // Clearing the flag and polling the queue chains image and location sends so
                    // that they run one after another.
                    if (info.type.equals("image")
                            || info.type.equals("location")) {
                        onSendQueue = false;
                        startSendQueue();
                    }
                }
            });
            // Example: a first image is offered while nothing runs, so size is 1 and the flag is
            // false and it starts at once; a second image offered meanwhile sees the flag set and
            // waits until the first thread clears it and polls the queue.
            if (info.type.equals("image")
                    || info.type.equals("location")) {
                synchronized (Manager.class) {
                    mSendQueue.offer(thread);
                    if (mSendQueue.size() == 1 && !onSendQueue)
                        startSendQueue();
                }
            } else {
                thread.start();
            }

        }

        /**
         * Same flow and queueing as send, but calls reSendMsg.
         */
        public void reSend(final MQTTChatMsg info) {
            synchronized (onSendList) {
                onSendList.add(info);
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ComunityMQTTChat.getInstance().reSendMsg(info, new MQTTChat.SendMsgCallback() {
                        @Override
                        public void onSuccess(MQTTChatMsg mqttMsg) {
                            if (mSendMsgListener != null) {
                                mSendMsgListener.finish(mqttMsg, true);
                            }

                        }

                        @Override
                        public void onProgress(long progress, long total) {
                            if (mSendMsgListener != null) {
                                mSendMsgListener.onWriteProgress(info, (int) total, (int) progress);
                            }

                        }

                        @Override
                        public void onFailure(MQTTChatMsg mqttMsg) {
                            if (mSendMsgListener != null) {
                                mSendMsgListener.finish(mqttMsg, false);
                            }
                        }
                    });

                    synchronized (onSendList) {
                        onSendList.remove(info);
                    }
                    if (info.type.equals("image")
                            || info.type.equals("location")) {
                        onSendQueue = false;
                        startSendQueue();
                    }
                }
            });
            if (info.type.equals("image")
                    || info.type.equals("location")) {

                synchronized (Manager.class) {
                    mSendQueue.offer(thread);
                    if (mSendQueue.size() == 1 && !onSendQueue)
                        startSendQueue();
                }

            } else {
                thread.start();

            }
        }

        /**
         * Blocks the calling thread while it downloads. Sound and location messages get a
         * generated target path, and other types use downloadFile's own naming; a set
         * LoadFileListener may replace the result, and FileLoader treats a null result as a failed
         * download.
         */
        public String load(final MQTTChatMsg info, String url, MQTTChat.OnDownloadListener listener) {
            String filePath = null;
            synchronized (onLoadList) {
                onLoadList.add(url);
            }
            PLog.out(TAG, "MQTTChat load : " + url);

            if (info.type.equals("sound")) {
                filePath = ComunityMQTTChat.getInstance().downloadFile(url, listener, getSoundFileName());
            } else if (info.type.equals("location")) {
                filePath = ComunityMQTTChat.getInstance().downloadFile(url, listener, getMapFileName());
            } else {
                filePath = ComunityMQTTChat.getInstance().downloadFile(url, listener);
            }

            if (mLoadFileListener != null) {
                filePath = mLoadFileListener.onLoadFileFinish(url, filePath, listener);
            }
            synchronized (onLoadList) {
                onLoadList.remove(url);
            }
            return filePath;
        }


        /**
         * Builds <sdcard><voice dir>/<yyyyMMddHHmmss>_<random 0 to 99999>.spx and creates the
         * directory if it is missing; the file itself is not created.
         */
        private String getSoundFileName() {
            String filename = null;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");


            String temp = Utils.getSdcardPath() + Constant.PATH_CHAT_VOICE;
            final File file = new File(temp);
            if (!file.exists()) {
                file.mkdirs();
            }
            int rand = (int) (100000 * Math.random());

            filename =
                    formatter.format(new Date()) + "_" + rand;
            filename = filename.replaceAll(" ", "_");
            filename = filename.replaceAll(":", "_");
            temp = temp + "/" + new File(filename).getName() + ".spx";
            filename = temp;
            return filename;
        }

        /**
         * Map files are named as map_<yyyyMMddHHmmss>_<uuid>.img, so two calls within the same
         * second return different paths.
         */
        private String getMapFileName() {
            String fileName = null;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String path = Utils.getSdcardPath() + Constant.PATH_MAP_CACHE + "/map_" + formatter.format(new Date()) + "_" + UUID.randomUUID() + ".img";
            // Only the directory is created here; the file is written by the download.
            String temp = Utils.getSdcardPath() + Constant.PATH_MAP_CACHE;
            final File file = new File(temp);
            if (!file.exists()) {
                file.mkdirs();
            }
            fileName = path;
            return fileName;

        }


    }

    /**
     * The value returned replaces the path that load returns, so returning null makes FileLoader
     * treat the download as failed.
     */
    public interface LoadFileListener {
        String onLoadFileFinish(String url, String filePath, MQTTChat.OnDownloadListener listener);

    }


    /**
     * finish carries the callback's message and whether the send succeeded; onWriteProgress
     * receives total before progress.
     */
    public interface SendMsgListener {
        void finish(MQTTChatMsg mqttMsg, boolean success);

        void onReadProgress(MQTTChatMsg info, int total, int progress);

        void onWriteProgress(MQTTChatMsg info, int total, int progress);
    }

    public interface ManagerSendListener {
        void finish(boolean result, String msg);
    }
}
